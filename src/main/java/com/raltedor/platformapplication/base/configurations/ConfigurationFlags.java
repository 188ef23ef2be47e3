/*
 * Static shortcuts to the application's Config for code with no injected one. They work only after
 * the application's onCreate has run. The region test ignores case.
 */
package com.raltedor.platformapplication.base.configurations;

import com.raltedor.platformapplication.PlatformApplication;

/**
 * Flags of the organization config last fetched.
 */
public final class ConfigurationFlags {

    private ConfigurationFlags() {
    }

    public static boolean isSaudiRegion() {
        return "sa".equalsIgnoreCase(PlatformApplication.get().config.getRegion());
    }

    public static boolean isLocalNumberFormat() {
        return PlatformApplication.get().config.isLocalNumberFormat();
    }
}
