// Stand-in for the Google Mobile Ads SDK's internal logger class zzaza (play-services-ads-lite),
// whose static zzc(String, Throwable) the app calls; the served versions don't have it. It logs
// what it is given, as the ads SDK's error log does.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzaza {

    private static final String TAG = "Ads";

    public static void zzc(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
