package io.evdezo.core.utils;

public class HSLUtils {

    /** True for a non-null, non-empty string. */
    public static boolean isSet(String value) {
        return value != null && value.length() > 0;
    }
}
