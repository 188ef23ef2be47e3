package com.google.android.libraries.places.api.net;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Google Places SDK's client (not served here): searches the small list of
 * places below instead of Google's service.
 */
public class PlacesClient {
    private static final Object[][] PLACES = {
            {"Olaya Street", "Olaya Street, Al Olaya, Riyadh 12214", 24.6986, 46.6853, "sa"},
            {"King Fahd Road", "King Fahd Road, Al Aqiq, Riyadh 13515", 24.7634, 46.6297, "sa"},
            {"Corniche Road", "Corniche Road, Al Shati, Jeddah 23414", 21.5869, 39.1062, "sa"},
            {"MG Road", "MG Road, Ashok Nagar, Bengaluru 560001", 12.9755, 77.6067, "in"},
            {"Marine Drive", "Marine Drive, Churchgate, Mumbai 400020", 18.9432, 72.8236, "in"},
            {"Park Street", "Park Street, Mullick Bazar, Kolkata 700016", 22.5535, 88.3524, "in"},
    };

    public PlacesClient(Context context) {
    }

    /**
     * Places whose name or address contains query, in the country given (any country when null).
     */
    public List<Place> findPlaces(String query, String countryCode) {
        String text = query.toLowerCase(Locale.ROOT);
        List<Place> found = new ArrayList<>();
        for (Object[] place : PLACES) {
            boolean matches = ((String) place[0]).toLowerCase(Locale.ROOT).contains(text)
                    || ((String) place[1]).toLowerCase(Locale.ROOT).contains(text);
            if (matches && (countryCode == null || countryCode.equalsIgnoreCase((String) place[4])))
                found.add(new Place((String) place[0], (String) place[1], new LatLng((double) place[2], (double) place[3])));
        }
        return found;
    }
}
