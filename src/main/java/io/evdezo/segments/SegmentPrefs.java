package io.evdezo.segments;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The segment settings kept across launches: the bound keys whose events are stored, how many days
 * stored events are kept, and per prompt the times it was shown.
 */
public class SegmentPrefs {

    public static final String PREFS_NAME = "evdezo_segments";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Set<String> getBoundKeys(Context context) {
        Set<String> keys = prefs(context).getStringSet("bound_keys", null);
        return keys == null ? null : new HashSet<>(keys);
    }

    public static void setBoundKeys(Context context, Set<String> boundKeys) {
        prefs(context).edit().putStringSet("bound_keys", new HashSet<>(boundKeys)).apply();
    }

    /** Days that stored events are kept; 0 until a config sets it. */
    public static int getCounterDuration(Context context) {
        return prefs(context).getInt("counter_duration", 0);
    }

    public static void setCounterDuration(Context context, int days) {
        prefs(context).edit().putInt("counter_duration", days).apply();
    }

    public static String getPromptFrequency(Context context, String promptName) {
        return prefs(context).getString("prompt_frequency_" + promptName, null);
    }

    public static void setPromptFrequency(Context context, String promptName, String frequency) {
        prefs(context).edit().putString("prompt_frequency_" + promptName, frequency).apply();
    }
}
