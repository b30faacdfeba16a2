/*
 * Static helpers over Android SharedPreferences for strings, booleans, ints and longs. Each type
 * has a short overload that uses the session file and a long one whose last flag selects the
 * persistent file; a value stored in one file is not seen by reads of the other. Writes go through
 * apply, so they update the in-memory values at once and reach disk in the background.
 */
package com.daltaro.consumer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings. Two files: the session file, which logout clears, and the
 * persistent file (the 4th argument {@code true}), which outlives a logout.
 */
public class SharedPreferenceUtils {

    public static final String PREFERENCE_FILE = "daltaro_preferences";
    public static final String PERSISTENT_PREFERENCE_FILE = "daltaro_persistent_preferences";

    public static SharedPreferences getPreferences(Context context, boolean persistent) {
        // Both files are opened in private mode. The framework keeps one instance per file name,
        // so repeated calls reuse it.
        return context.getSharedPreferences(persistent ? PERSISTENT_PREFERENCE_FILE : PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Empties the session file; the persistent file stays.
     */
    public static void clear(Context context) {
        // apply returns before the file is rewritten, but a read straight after already sees the
        // cleared state in memory.
        getPreferences(context, false).edit().clear().apply();
    }

    public static String readString(Context context, String key, String defaultValue) {
        return readString(context, key, defaultValue, false);
    }

    public static String readString(Context context, String key, String defaultValue, boolean persistent) {
        // Returns the default when the key is missing. A key stored with another type makes the
        // getter throw ClassCastException.
        return getPreferences(context, persistent).getString(key, defaultValue);
    }

    public static void writeString(Context context, String key, String value) {
        writeString(context, key, value, false);
    }

    public static void writeString(Context context, String key, String value, boolean persistent) {
        getPreferences(context, persistent).edit().putString(key, value).apply();
    }

    public static boolean readBoolean(Context context, String key, boolean defaultValue) {
        return readBoolean(context, key, defaultValue, false);
    }

    public static boolean readBoolean(Context context, String key, boolean defaultValue, boolean persistent) {
        // Follows the same default rule as readString: a missing key yields defaultValue.
        return getPreferences(context, persistent).getBoolean(key, defaultValue);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        writeBoolean(context, key, value, false);
    }

    public static void writeBoolean(Context context, String key, boolean value, boolean persistent) {
        getPreferences(context, persistent).edit().putBoolean(key, value).apply();
    }

    public static int readInteger(Context context, String key, int defaultValue) {
        return readInteger(context, key, defaultValue, false);
    }

    public static int readInteger(Context context, String key, int defaultValue, boolean persistent) {
        return getPreferences(context, persistent).getInt(key, defaultValue);
    }

    public static void writeInteger(Context context, String key, int value) {
        writeInteger(context, key, value, false);
    }

    public static void writeInteger(Context context, String key, int value, boolean persistent) {
        // Each write opens its own editor and applies at once, so several values written in a row
        // are not saved together as one step.
        getPreferences(context, persistent).edit().putInt(key, value).apply();
    }

    public static long readLong(Context context, String key, long defaultValue) {
        return readLong(context, key, defaultValue, false);
    }

    public static long readLong(Context context, String key, long defaultValue, boolean persistent) {
        return getPreferences(context, persistent).getLong(key, defaultValue);
    }

    public static void writeLong(Context context, String key, long value) {
        writeLong(context, key, value, false);
    }

    public static void writeLong(Context context, String key, long value, boolean persistent) {
        getPreferences(context, persistent).edit().putLong(key, value).apply();
    }
}
