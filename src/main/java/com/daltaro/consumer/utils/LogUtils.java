/*
 * Static wrappers over android.util.Log at the debug, verbose, info and error levels.
 */
package com.daltaro.consumer.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class LogUtils {

    public static final String TAG = "Daltaro";

    public static void d(String message) {
        // String.valueOf turns a null message into the text "null", so Log is never handed null
        // here.
        Log.d(TAG, String.valueOf(message));
    }

    public static void v(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
