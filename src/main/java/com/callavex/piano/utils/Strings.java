/*
 * Null-tolerant string helpers: an emptiness test and a null-to-empty conversion.
 */
package com.callavex.piano.utils;

public class Strings {

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.length() == 0;
    }

    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }
}
