// Stand-in for the Facebook SDK's app events logger (com.facebook.appevents.AppEventsLogger). It
// records the app's activation and each event and purchase it is sent through android.util.Log
// with the tag "FacebookAppEvents". It sends nothing anywhere.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each call turns into one log line and nothing else: activateApp only stores the application
 * context, and a logger keeps just its context's simple class name; unlike the real SDK, no event
 * is queued, flushed or sent.
 */
public class AppEventsLogger {

    private static final String TAG = "FacebookAppEvents";

    private final String contextName;

    private AppEventsLogger(Context context) {
        contextName = context.getClass().getSimpleName();
    }

    public static void activateApp(Application application) {
        FacebookSdk.setApplicationContext(application);
        Log.i(TAG, "activateApp " + application.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, "logEvent " + eventName + " " + format(parameters) + " from " + contextName);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.i(TAG, "logEvent " + eventName + " value=" + valueToSum + " " + format(parameters) + " from " + contextName);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.i(TAG, "logPurchase " + purchaseAmount.toPlainString() + " " + currency.getCurrencyCode() + " "
                + format(parameters) + " from " + contextName);
    }

    private static Map<String, Object> format(Bundle bundle) {
        Map<String, Object> map = new TreeMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                map.put(key, bundle.get(key));
            }
        }
        return map;
    }
}
