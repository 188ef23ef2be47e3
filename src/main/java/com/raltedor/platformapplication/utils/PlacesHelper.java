package com.raltedor.platformapplication.utils;

import android.content.Context;
import android.widget.AdapterView;

import androidx.core.util.Consumer;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.raltedor.platformapplication.modules.address.ui.PlacesAutoCompleteAdapter;

/**
 * Holds the place search client and the region that suggestions are limited to.
 */
public final class PlacesHelper {
    private static PlacesClient client;
    private static String regionCode;

    private PlacesHelper() {
    }

    public static void init(Context context, String regionCode) {
        PlacesHelper.client = new PlacesClient(context);
        PlacesHelper.regionCode = regionCode;
    }

    public static PlacesClient getClient() {
        return client;
    }

    public static String getRegionCode() {
        return regionCode;
    }

    /**
     * Hands the place chosen from the adapter's suggestions to onPlace.
     */
    public static AdapterView.OnItemClickListener getItemClickListener(PlacesAutoCompleteAdapter adapter, Consumer<Place> onPlace) {
        return (parent, view, position, id) -> onPlace.accept(adapter.getItem(position));
    }
}
