/*
 * Delegates the connectivity check to AppUtils.isOnline and returns its answer unchanged.
 */
package com.daltaro.consumer.utils;

import android.content.Context;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isOnline(context);
    }
}
