package com.daltaro.consumer.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringUtils {

    public static final String SLOT = "~";

    /**
     * Fills each "~" of the template with the next argument, in order. Example:
     * getString("/api/v1/pincode/~?productId=~", "560001", 12) gives "/api/v1/pincode/560001?productId=12".
     * Slots past the last argument stay as they are.
     */
    public static String getString(String template, Object... args) {
        if (template == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        int start = 0;
        int argIndex = 0;
        int slot;
        while (args != null && argIndex < args.length && (slot = template.indexOf(SLOT, start)) != -1) {
            result.append(template, start, slot).append(args[argIndex++]);
            start = slot + SLOT.length();
        }
        result.append(template.substring(start));
        return result.toString();
    }

    /**
     * Upper-cases the first character and leaves the rest as it is; null gives "" (callers such as
     * CustomTextView.setSpannableStringTitle pass a null word and match the result).
     */
    public static String captilizeTheFirstCharacter(String value) {
        if (AppUtils.isNullOrEmpty(value)) {
            return value == null ? "" : value;
        }
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }

    public static String encodeBase64(String value) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
