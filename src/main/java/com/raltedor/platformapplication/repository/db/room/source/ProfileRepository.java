/*
 * Owns the "profile" preferences file, which AppRepository reads and writes through the
 * package-private field; clearProfile empties it, and getCustomer then returns null.
 */
package com.raltedor.platformapplication.repository.db.room.source;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in customer kept on the device.
 */
public class ProfileRepository {
    final SharedPreferences profile;

    public ProfileRepository(Context context) {
        profile = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
    }

    public void clearProfile() {
        profile.edit().clear().apply();
    }
}
