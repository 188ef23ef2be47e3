package com.raltedor.platformapplication.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * The first run of exactly length digits in text, or "" when there is none.
     */
    public static String extractDigits(String text, int length) {
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + length + "}(?!\\d)").matcher(text);
        return matcher.find() ? matcher.group() : "";
    }
}
