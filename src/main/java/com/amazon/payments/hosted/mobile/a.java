package com.amazon.payments.hosted.mobile;

public final class a {
    /**
     * Throws IllegalArgumentException carrying errorMessage unchanged when the check fails.
     */
    public static void a(boolean isValid, String errorMessage) {
        if (!isValid) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void a(Object obj, String fieldName) {
        // Message example: fieldName "key" gives "key cannot be null".
        a(null != obj, fieldName + " cannot be null");
    }

    /**
     * Whitespace-only text such as "  " counts as blank.
     */
    public static void a(String string, String fieldName) {
        a(null != string && !string.trim().isEmpty(),
                fieldName + " cannot be blank");
    }
}
