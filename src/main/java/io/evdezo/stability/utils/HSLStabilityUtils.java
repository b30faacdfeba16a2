/*
 * Reflection helper that rewrites an existing String object in place, so every reference to that
 * object sees the new text.
 */
package io.evdezo.stability.utils;

import io.evdezo.core.logger.HSLLogLevel;
import io.evdezo.core.logger.HSLLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class HSLStabilityUtils {

    // Replaces the characters of an existing String instance through reflection.
    public static boolean modifyString(String mutator, String replacement) {
        // Null input returns false without touching anything.
        if (mutator == null || replacement == null) return false;

        try {
            char[] chars = replacement.toCharArray();
            Field f = String.class.getDeclaredField("value");
            f.setAccessible(true);
            Field modifiersField = Field.class.getDeclaredField("modifiers");
            modifiersField.setAccessible(true);
            // Clears FINAL from the Field object's own modifiers so that the set call below is
            // allowed.
            modifiersField.setInt(f, f.getModifiers() & ~Modifier.FINAL);
            f.set(mutator, chars);

            // The count field holds the length, so it is set to the new number of characters.
            Field count = String.class.getDeclaredField("count");
            count.setAccessible(true);
            modifiersField.setInt(count, count.getModifiers() & ~Modifier.FINAL);
            count.set(mutator, chars.length);

            return true;
        } catch (Exception e) {
            HSLLogger.printStackTrace(e);
            HSLLogger.e(e.getMessage(), HSLLogLevel.mid);
        }

        return false;
    }

}
