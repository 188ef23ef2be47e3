/*
 * Fills an ArrayAdapter of Places through the framework's filtering. performFiltering searches for
 * the typed text with the stored or PlacesHelper client and region. publishResults replaces the
 * list contents and redraws. getView labels each row with the place's address.
 * convertResultToString puts the place's name into the text field once a row is picked.
 */
package com.raltedor.platformapplication.modules.address.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.raltedor.platformapplication.utils.PlacesHelper;

import java.util.List;

/**
 * Place suggestions for the typed text, each shown by its address. A null client or country code
 * means the ones PlacesHelper was set up with.
 */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<Place> {
    private final PlacesClient client;
    private final String countryCode;

    public PlacesAutoCompleteAdapter(Context context, int resource, PlacesClient client, String countryCode) {
        super(context, resource);
        this.client = client;
        this.countryCode = countryCode;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // ArrayAdapter inflates or reuses the row from the given resource, and the cast requires
        // that row to be a TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getAddress());
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                FilterResults results = new FilterResults();
                // A null query leaves values null and count at 0, so publishResults just empties
                // the list.
                if (query != null) {
                    // The fallback to PlacesHelper is checked on each search, so a client or
                    // region set by PlacesHelper.init after the adapter was built is still picked
                    // up. This runs on Filter's worker thread.
                    List<Place> places = (client != null ? client : PlacesHelper.getClient())
                            .findPlaces(query.toString(), countryCode != null ? countryCode : PlacesHelper.getRegionCode());
                    results.values = places;
                    results.count = places.size();
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // Runs on the UI thread. Clearing first means a search with no results leaves no
                // earlier suggestions behind.
                clear();
                if (results.values != null)
                    addAll((List<Place>) results.values);
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object place) {
                // The name, not the address shown in the row, is what goes into the text view when
                // a suggestion is chosen.
                return ((Place) place).getName();
            }
        };
    }
}
