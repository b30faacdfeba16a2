/*
 * Saves two JSON arrays as strings in shared preferences and reads them back. The save methods and
 * clear write or remove the two keys. getSavedFilters and getServerEvaluatedList both go through
 * read, which turns a missing or unparsable value into null. Each of them then returns an empty
 * result in place of null.
 */
package io.evdezo.stability.patch;

import android.content.Context;

import io.evdezo.core.base.utils.HSLInternalUtils;
import io.evdezo.core.json.CoreJSONArray;
import io.evdezo.core.json.CoreJSONException;
import io.evdezo.core.logger.HSLLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * The patch filters the server sent with the last secondary patch set: the original filters, and
 * the list the server evaluated itself. Both go back to the server with the next config request.
 */
public class FilterStore {

    public static final String KEY_ORIGINAL_FILTERS = "evdezo_original_filters";
    public static final String KEY_SERVER_EVALUATED = "evdezo_server_evaluated_list";

    public static void saveOriginalFilters(Context context, CoreJSONArray filters) {
        // A null array is stored as a null string rather than serialized.
        HSLInternalUtils.setStringInSharedPreferences(context, KEY_ORIGINAL_FILTERS, filters == null ? null : filters.toString());
    }

    public static void saveServerEvaluatedList(Context context, CoreJSONArray list) {
        HSLInternalUtils.setStringInSharedPreferences(context, KEY_SERVER_EVALUATED, list == null ? null : list.toString());
    }

    /** The saved original filters, or an empty array. */
    public static CoreJSONArray getSavedFilters(Context context) {
        CoreJSONArray filters = read(context, KEY_ORIGINAL_FILTERS);
        return filters == null ? new CoreJSONArray() : filters;
    }

    public static Set<String> getServerEvaluatedList(Context context) {
        Set<String> list = new HashSet<>();
        CoreJSONArray array = read(context, KEY_SERVER_EVALUATED);
        // The array != null check in the loop condition makes a missing or unreadable list give an
        // empty set. Repeated entries collapse into one.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public static void clear(Context context) {
        // Both keys are removed together here, while the save methods write them one at a time.
        HSLInternalUtils.clearKey(context, KEY_ORIGINAL_FILTERS);
        HSLInternalUtils.clearKey(context, KEY_SERVER_EVALUATED);
    }

    private static CoreJSONArray read(Context context, String key) {
        String stored = HSLInternalUtils.getStringFromSharedPreferences(context, key, null);
        if (stored == null) {
            return null;
        }
        try {
            return new CoreJSONArray(stored);
        } catch (CoreJSONException e) {
            HSLLogger.printStackTrace(e);
            return null;
        }
    }
}
