package io.evdezo.userjourney;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The journey data kept across launches: the data versions last synced, server URLs that replace
 * the build's (none unless set), and the prompts of each journey.
 */
public class JourneyPrefs {

    public static final String PREFS_NAME = "evdezo_journeys";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The version of the data of the given kind ("GET_DATA", "DIL_DATA") last synced, or null. */
    public static String getStoredVersion(Context context, String dataKind) {
        return prefs(context).getString("version_" + dataKind, null);
    }

    public static void setStoredVersion(Context context, String dataKind, String version) {
        prefs(context).edit().putString("version_" + dataKind, version).apply();
    }

    /** A UJM server URL template that replaces the build's, or null. */
    public static String getUjmServerUrl(Context context) {
        return prefs(context).getString("ujm_url", null);
    }

    public static String getDilServerUrl(Context context) {
        return prefs(context).getString("dil_url", null);
    }

    /** The names of the prompts of a journey (by its key), or null. */
    public static Set<String> getPromptKeys(Context context, String journeyKey) {
        Set<String> keys = prefs(context).getStringSet("prompts_" + journeyKey, null);
        return keys == null ? null : new HashSet<>(keys);
    }

    public static String getPrompt(Context context, String promptName) {
        return prefs(context).getString("prompt_" + promptName, null);
    }

    public static void setPrompt(Context context, String journeyKey, String promptName, String promptJson) {
        Set<String> keys = getPromptKeys(context, journeyKey);
        if (keys == null) {
            keys = new HashSet<>();
        }
        keys.add(promptName);
        prefs(context).edit().putStringSet("prompts_" + journeyKey, keys).putString("prompt_" + promptName, promptJson).apply();
    }
}
