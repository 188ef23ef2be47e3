/*
 * Returns the colorPrimary color resource ID, not a resolved color value.
 */
package com.raltedor.platformapplication.utils;

import com.raltedor.apnidukan.R;

public class ResourceProvider {

    public int getPrimaryColor() {
        return R.color.colorPrimary;
    }
}
