/*
 * Writes to Android's log under one tag. d, i and e are filtered by comparing the message's level
 * with the static level through the enum's order (all, mid, min); w and printStackTrace skip the
 * filter.
 */
package io.evdezo.core.logger;

import android.util.Log;

/**
 * The SDK's log, under the tag "Evdezo". Messages without a level count as mid.
 */
public class HSLLogger {

    public static final String TAG = "Evdezo";
    public static HSLLogLevel level = HSLLogLevel.mid;

    /**
     * With level mid, min and mid messages pass and all messages don't; setting level to all shows
     * every message.
     */
    private static boolean shown(HSLLogLevel messageLevel) {
        return messageLevel.ordinal() >= level.ordinal();
    }

    /**
     * A null tag gives the bare message, e.g. text(null, "x") is "x", while text("net", "x") is
     * "net: x".
     */
    private static String text(String tag, String message) {
        return tag == null ? String.valueOf(message) : tag + ": " + message;
    }

    public static void d(String message) {
        d(null, message);
    }

    public static void d(String tag, String message) {
        if (shown(HSLLogLevel.mid)) {
            Log.d(TAG, text(tag, message));
        }
    }

    public static void i(String message) {
        i(null, message, HSLLogLevel.mid);
    }

    public static void i(String tag, String message, HSLLogLevel messageLevel) {
        if (shown(messageLevel)) {
            Log.i(TAG, text(tag, message));
        }
    }

    public static void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        e(null, message, HSLLogLevel.mid);
    }

    public static void e(String message, HSLLogLevel messageLevel) {
        e(null, message, messageLevel);
    }

    public static void e(String tag, String message, HSLLogLevel messageLevel) {
        if (shown(messageLevel)) {
            Log.e(TAG, text(tag, message));
        }
    }

    public static void printStackTrace(Throwable t) {
        Log.w(TAG, String.valueOf(t), t);
    }
}
