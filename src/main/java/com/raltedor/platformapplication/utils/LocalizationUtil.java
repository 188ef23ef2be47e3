/*
 * Stores the chosen language code in the "settings" preferences file. Every string lookup goes
 * through withLanguage, which builds a context with that locale on each call, so getString and
 * getFormattedString follow a change at once. Views already built keep their text until they are
 * created again, which is why the tests rebuild MainActivity after a switch.
 */
package com.raltedor.platformapplication.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Strings in the language stored on the device ("en" until one is chosen).
 */
public final class LocalizationUtil {

    private LocalizationUtil() {
    }

    public static void setLanguage(Context context, String code) {
        // Only stores the code. It is read back at the next lookup, not pushed to running screens.
        settings(context).edit().putString("language", code).apply();
    }

    public static String getString(Context context, int resId) {
        return resources(context).getString(resId);
    }

    public static String getFormattedString(Context context, int resId, Object... args) {
        return resources(context).getString(resId, args);
    }

    /**
     * The context in the stored language, such as an activity's base context.
     */
    public static Context withLanguage(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // The code is used as a bare language tag; for example, "ar" selects values-ar resources
        // where they exist, else the defaults.
        configuration.setLocale(new Locale(settings(context).getString("language", "en")));
        // A new context is built each time rather than cached, which keeps lookups in step with
        // the stored code.
        return context.createConfigurationContext(configuration);
    }

    private static Resources resources(Context context) {
        return withLanguage(context).getResources();
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }
}
