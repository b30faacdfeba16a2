package com.amazon.payments.hosted.mobile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils2 {

    /**
     * Returns false when the service is unavailable or there is no active network; a connecting
     * network counts as available.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isNetworkAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            isNetworkAvailable = null != activeNetworkInfo && activeNetworkInfo.isConnectedOrConnecting();
        }
        return isNetworkAvailable;
    }


}
