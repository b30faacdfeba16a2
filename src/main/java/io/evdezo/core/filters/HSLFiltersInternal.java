/*
 * Keeps user attributes in two maps, public and private, and writes both to shared preferences as
 * JSON text after every change. put keeps each key in only one of the maps. init must run first:
 * it sets the context that save needs and reloads both maps, which drops anything put before it.
 * Criteria read the merged map from getAttributes, while only the public map is serialized by
 * getPublicAttributes for requests.
 */
package io.evdezo.core.filters;

import android.content.Context;

import io.evdezo.core.UserManager;
import io.evdezo.core.base.utils.HSLInternalUtils;
import io.evdezo.core.json.CoreJSONException;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.logger.HSLLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The user's attributes (set through User, and the flags the DIL server computes), kept across
 * launches. Private attributes are only evaluated on the device and never sent.
 */
public class HSLFiltersInternal {

    public static final String KEY_ATTRIBUTES = "evdezo_attributes";
    public static final String KEY_PRIVATE_ATTRIBUTES = "evdezo_private_attributes";
    /**
     * Shared instance; getInstance only returns it, so every caller sees the same maps.
     */
    public static HSLFiltersInternal instance = new HSLFiltersInternal();

    public Context context;
    /**
     * Empty until init; getUniqueId falls back to it when no user id is set.
     */
    public String deviceId = "";
    public HashMap<String, Object> attributes = new HashMap<>();
    public HashMap<String, Object> privateAttributes = new HashMap<>();

    public static HSLFiltersInternal getInstance() {
        return instance;
    }

    public synchronized void init(Context context, String deviceId) {
        this.context = context.getApplicationContext();
        this.deviceId = deviceId;
        load(KEY_ATTRIBUTES, attributes);
        load(KEY_PRIVATE_ATTRIBUTES, privateAttributes);
    }

    /** The user id when one is set, else the device id. */
    public String getUniqueId() {
        String userId = UserManager.getInstance().getUserId();
        return userId != null ? userId : deviceId;
    }

    public void put(String key, Object value) {
        put(key, value, false);
    }

    /**
     * Removes the key from the other map first, so moving a key between public and private leaves
     * no stale copy; e.g. put("plan", "pro", true) after put("plan", "free") leaves plan only in
     * the private map.
     */
    public synchronized void put(String key, Object value, boolean isPrivate) {
        (isPrivate ? attributes : privateAttributes).remove(key);
        (isPrivate ? privateAttributes : attributes).put(key, value);
        save();
    }

    public synchronized void remove(String key) {
        attributes.remove(key);
        privateAttributes.remove(key);
        save();
    }

    public synchronized void clear() {
        attributes.clear();
        privateAttributes.clear();
        save();
    }

    /** Every attribute, private ones included, as criteria read them. */
    public synchronized HashMap<String, Object> getAttributes() {
        // Private entries are copied last, so they win on a shared key; the result is a new map,
        // so a caller's changes don't reach the store.
        HashMap<String, Object> all = new HashMap<>(attributes);
        all.putAll(privateAttributes);
        return all;
    }

    /** The attributes that may leave the device. */
    public synchronized CoreJSONObject getPublicAttributes() {
        return toJson(attributes);
    }

    private CoreJSONObject toJson(HashMap<String, Object> map) {
        CoreJSONObject json = new CoreJSONObject();
        // Iterates a copy of the keys; a value org.json rejects, such as a non-finite number, is
        // logged and left out instead of failing the whole object.
        for (String key : new HashSet<>(map.keySet())) {
            try {
                json.put(key, map.get(key));
            } catch (CoreJSONException e) {
                HSLLogger.printStackTrace(e);
            }
        }
        return json;
    }

    private void load(String prefsKey, HashMap<String, Object> into) {
        // Cleared first, so a missing or unparsable stored text leaves the map empty; nested JSON
        // comes back as CoreJSON objects and arrays, and JSON null as null.
        into.clear();
        String stored = HSLInternalUtils.getStringFromSharedPreferences(context, prefsKey, null);
        if (stored == null) {
            return;
        }
        try {
            CoreJSONObject json = new CoreJSONObject(stored);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                into.put(key, json.opt(key));
            }
        } catch (CoreJSONException e) {
            HSLLogger.printStackTrace(e);
        }
    }

    private void save() {
        // Before init there is no context, so changes stay in memory only.
        if (context != null) {
            HSLInternalUtils.setStringInSharedPreferences(context, KEY_ATTRIBUTES, toJson(attributes).toString());
            HSLInternalUtils.setStringInSharedPreferences(context, KEY_PRIVATE_ATTRIBUTES, toJson(privateAttributes).toString());
        }
    }
}
