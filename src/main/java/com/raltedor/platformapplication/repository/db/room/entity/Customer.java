/*
 * A customer's name and image URL, built directly or from a JSON object such as the one
 * AppRepository stores at login or one element of the customers list.
 */
package com.raltedor.platformapplication.repository.db.room.entity;

import org.json.JSONObject;

public class Customer {
    private final String name;
    private final String imageUrl;

    public Customer(String name, String imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public static Customer fromJson(JSONObject json) {
        // A missing name becomes "", while the null fallback keeps a missing imageUrl as null.
        return new Customer(json.optString("name"), json.optString("imageUrl", null));
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
