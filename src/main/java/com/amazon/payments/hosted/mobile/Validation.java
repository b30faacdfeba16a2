package com.amazon.payments.hosted.mobile;

public final class Validation {
    /**
     * Throws IllegalArgumentException carrying errorMessage unchanged when the check fails.
     */
    public static void checkArgument(boolean isValid, String errorMessage) {
        if (!isValid) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkNotNull(Object obj, String fieldName) {
        // Message example: fieldName "key" gives "key cannot be null".
        checkArgument(null != obj, fieldName + " cannot be null");
    }

    /**
     * Whitespace-only text such as "  " counts as blank.
     */
    public static void checkNotBlank(String string, String fieldName) {
        checkArgument(null != string && !string.trim().isEmpty(),
                fieldName + " cannot be blank");
    }
}
