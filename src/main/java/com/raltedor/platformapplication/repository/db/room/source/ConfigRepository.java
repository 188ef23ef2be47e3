/*
 * Keeps the backend's "config" reply in its own "config" preferences file. fetchConfig posts
 * without a token, stores the reply and returns it, and getConfig reads the last stored copy
 * without any network call.
 */
package com.raltedor.platformapplication.repository.db.room.source;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltedor.platformapplication.repository.webservice.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the organization config from the backend and keeps the last one on the device.
 */
public class ConfigRepository {
    private final SharedPreferences settings;
    private final ApiClient api;

    public ConfigRepository(Context context, ApiClient api) {
        this.settings = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        this.api = api;
    }

    public JSONObject fetchConfig() throws Exception {
        JSONObject config = api.post("config", null, null);
        // Saved only after a successful post, so a failed fetch keeps the previous copy.
        settings.edit().putString("config", config.toString()).apply();
        return config;
    }

    public JSONObject getConfig() {
        try {
            // Before any fetch, the "{}" default yields an empty object, as does stored text that
            // fails to parse.
            return new JSONObject(settings.getString("config", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
