package com.daltaro.consumer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ends a session's source attribution: HomeDataServices.setSessionSource sets an alarm to this
 * receiver for the session interval of the source, and when it fires the session's utm values go
 * back to "NA". The install attribution (install_*, new_install_*) and new_utm_* stay.
 */
public class SourceAttributionResetReceiver extends BroadcastReceiver {

    public static final String[] SESSION_UTM_KEYS = {"utm_source", "utm_medium", "utm_campaign", "utm_term",
            "utm_content", "utm_ref", "utm_id"};

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("session source attribution reset");
        for (String key : SESSION_UTM_KEYS) {
            SharedPreferenceUtils.writeString(context, key, "NA", true);
        }
        AppUtils.setUTMValues(context);
    }
}
