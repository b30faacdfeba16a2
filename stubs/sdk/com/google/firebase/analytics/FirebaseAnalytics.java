// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): no served
// version has every constant the app uses (Param.PROMOTIONS). The constants keep the real event and
// parameter names. It records each event, user id, user property and screen it is sent through
// android.util.Log with the tag "FirebaseAnalytics", and keeps the user id and properties in memory.
// It sends nothing anywhere.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Only the members the app calls are declared, and each of them just writes a log line, so this
 * stub shows nothing of how the real SDK checks, batches or uploads data.
 */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final Map<String, String> userProperties = new HashMap<>();
    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Names and parameters are logged without any check, whereas the real SDK drops events whose
     * names are reserved or too long.
     */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent " + name + " " + format(params));
    }

    /**
     * The id and properties stay in this object and are never added to later logged events, unlike
     * the real SDK, which attaches them to the events it records.
     */
    public synchronized void setUserId(String id) {
        userId = id;
        Log.i(TAG, "setUserId " + id);
    }

    public synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
        Log.i(TAG, "setUserProperty " + name + " = " + value);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "setCurrentScreen " + screenName + " (" + (screenClassOverride != null
                ? screenClassOverride : activity.getClass().getSimpleName()) + ")");
    }

    private static Object format(Object value) {
        if (value instanceof Bundle) {
            Bundle bundle = (Bundle) value;
            Map<String, Object> map = new TreeMap<>();
            for (String key : bundle.keySet()) {
                map.put(key, format(bundle.get(key)));
            }
            return map;
        }
        if (value instanceof Iterable) {
            StringBuilder builder = new StringBuilder("[");
            for (Object item : (Iterable<?>) value) {
                builder.append(builder.length() > 1 ? ", " : "").append(format(item));
            }
            return builder.append(']').toString();
        }
        if (value instanceof Object[]) {
            StringBuilder builder = new StringBuilder("[");
            for (Object item : (Object[]) value) {
                builder.append(builder.length() > 1 ? ", " : "").append(format(item));
            }
            return builder.append(']').toString();
        }
        return value;
    }

    public static class Event {
        public static final String LOGIN = "login";
        public static final String SIGN_UP = "sign_up";
        public static final String VIEW_ITEM_LIST = "view_item_list";
    }

    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEMS = "items";
        public static final String ITEM_BRAND = "item_brand";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_VARIANT = "item_variant";
        public static final String METHOD = "method";
        public static final String PRICE = "price";
        public static final String PROMOTIONS = "promotions";
        public static final String QUANTITY = "quantity";
        public static final String VALUE = "value";
    }
}
