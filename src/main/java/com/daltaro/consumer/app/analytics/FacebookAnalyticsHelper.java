/*
 * Sends app events and purchases to Facebook's AppEventsLogger off the calling thread. Each method
 * builds a logger from the context on the caller's thread. It then runs one logging call in a
 * one-shot AsyncTask whose result is always null, so nothing comes back to the caller.
 */
package com.daltaro.consumer.app.analytics;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.daltaro.consumer.utils.AppUtils;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookAnalyticsHelper {
    public static void sendDataToFb(Context context, final String eventName, final Bundle eventValue) {
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... params) {
                logger.logEvent(eventName, eventValue);
                return null;
            }
        }.execute(new Void[0]);
    }

    /**
     * Logs nothing when valueToSum is null or empty per AppUtils. Otherwise the string is parsed
     * in the background as an INR amount, so a non-numeric value like "12,5" throws
     * NumberFormatException there, not here.
     */
    public static void sendDataToFbPurchase(Context context, final Bundle eventValue, final String valueToSum) {
        if (!AppUtils.isNullOrEmpty(valueToSum)) {
            final AppEventsLogger logger = AppEventsLogger.newLogger(context);
            new AsyncTask<Void, Void, String>() {
                @Override
                public String doInBackground(Void... params) {
                    logger.logPurchase(new BigDecimal(valueToSum), Currency.getInstance("INR"), eventValue);
                    return null;
                }
            }.execute(new Void[0]);
        }
    }

    /**
     * Like the two-argument overload, but also passes valueToSum as the event's numeric value
     * alongside the bundle.
     */
    public static void sendDataToFb(Context context, final String eventName, final Bundle eventValue, final double valueToSum) {
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... params) {
                logger.logEvent(eventName, valueToSum, eventValue);
                return null;
            }
        }.execute(new Void[0]);
    }
}
