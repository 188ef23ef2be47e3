/*
 * Holds an address with its latitude and longitude, built either from a Places SDK Place or from
 * the three values that AppRepository stores as JSON and reads back.
 */
package com.raltedor.platformapplication.model;

import com.google.android.libraries.places.api.model.Place;

/**
 * The part of a chosen place that the app keeps: its address and coordinates.
 */
public class GooglePlace {
    private final String address;
    private final double latitude;
    private final double longitude;

    /**
     * getLatLng() is dereferenced twice, so a place without coordinates fails here with a
     * NullPointerException, while a null address is kept as null.
     */
    public GooglePlace(Place place) {
        this(place.getAddress(), place.getLatLng().latitude, place.getLatLng().longitude);
    }

    public GooglePlace(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
