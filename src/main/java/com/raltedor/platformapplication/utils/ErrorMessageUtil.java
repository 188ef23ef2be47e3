package com.raltedor.platformapplication.utils;

import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.PlatformApplication;

public final class ErrorMessageUtil {

    private ErrorMessageUtil() {
    }

    /**
     * The server's message as it is, or a general message in the stored language when there is none.
     */
    public static String localize(String message) {
        if (message == null || message.isEmpty())
            return LocalizationUtil.getString(PlatformApplication.get(), R.string.something_went_wrong);
        return message;
    }
}
