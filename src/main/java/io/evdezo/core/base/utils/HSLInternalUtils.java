package io.evdezo.core.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences and its server URL templates.
 */
public class HSLInternalUtils {

    public static final String PREFS_NAME = "evdezo_sdk";
    public static final String KEY_APP_ID = "evdezo_app_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** A null value removes the key. */
    public static void setStringInSharedPreferences(Context context, String key, String value) {
        if (value == null) {
            clearKey(context, key);
        } else {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static String getStringFromSharedPreferences(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void setBooleanInSharedPreferences(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanFromSharedPreferences(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void clearKey(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Fills a URL template: &lt;os&gt; is "android", &lt;app_id&gt; the app id given at init and
     * &lt;rv&gt; the data version. A null version drops the "&lt;rv&gt;/" part, so the server sends
     * its current data whatever the version.
     */
    public static String getUrlFromFormat(Context context, String url, String version) {
        if (version == null) {
            url = url.replace("<rv>/", "");
        }
        return url.replace("<os>", "android")
                .replace("<app_id>", getStringFromSharedPreferences(context, KEY_APP_ID, ""))
                .replace("<rv>", version == null ? "" : version);
    }
}
