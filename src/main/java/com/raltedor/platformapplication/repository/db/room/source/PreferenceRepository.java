package com.raltedor.platformapplication.repository.db.room.source;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session kept on the device: the backend's token and the selected place.
 */
public class PreferenceRepository {
    final SharedPreferences preferences;

    public PreferenceRepository(Context context) {
        preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public void clearPreferences() {
        preferences.edit().clear().apply();
    }
}
