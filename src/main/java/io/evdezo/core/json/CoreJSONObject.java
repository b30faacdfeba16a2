/*
 * Wraps an org.json object, turning the SDK's own wrappers and Java collections into org.json
 * values when storing, and org.json objects and arrays back into wrappers when reading, so callers
 * never handle org.json types. The get methods throw CoreJSONException where org.json throws,
 * while the opt methods return null, empty text, zero or the given fallback. CoreJSONArray uses
 * the same two helpers, so both classes convert values the same way.
 */
package io.evdezo.core.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The SDK's JSON object, over org.json. Nested objects and arrays it hands out share their
 * content with this one, so a change made through them shows here too.
 */
public class CoreJSONObject {

    public final JSONObject json;

    public CoreJSONObject() {
        this(new JSONObject());
    }

    /**
     * Parse failures and a null source both surface as CoreJSONException, so callers need only one
     * catch.
     */
    public CoreJSONObject(String source) throws CoreJSONException {
        try {
            json = new JSONObject(source);
        } catch (JSONException | NullPointerException e) {
            throw new CoreJSONException(e.getMessage());
        }
    }

    public CoreJSONObject(JSONObject json) {
        this.json = json;
    }

    /** org.json values for the SDK's own types: a CoreJSON value by its content, a collection as an array. */
    static Object unwrap(Object value) {
        if (value instanceof CoreJSONObject) {
            return ((CoreJSONObject) value).json;
        } else if (value instanceof CoreJSONArray) {
            return ((CoreJSONArray) value).json;
        } else if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection) value) {
                array.put(unwrap(item));
            }
            return array;
        }
        return value;
    }

    /** The value under name, nested objects and arrays as CoreJSON ones; null when absent. */
    static Object wrap(Object value) {
        // JSONObject.NULL becomes null, so a key holding JSON null reads the same as an absent key
        // through opt.
        if (value instanceof JSONObject) {
            return new CoreJSONObject((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return new CoreJSONArray((JSONArray) value);
        }
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * A null value removes the key in org.json; the config sync depends on this when there is no
     * code-module report.
     */
    public CoreJSONObject put(String name, Object value) throws CoreJSONException {
        try {
            json.put(name, unwrap(value));
            return this;
        } catch (JSONException e) {
            throw new CoreJSONException(e.getMessage());
        }
    }

    public Object opt(String name) {
        return wrap(json.opt(name));
    }

    public String optString(String name) {
        return json.optString(name);
    }

    public String optString(String name, String fallback) {
        return json.optString(name, fallback);
    }

    /**
     * Returns 0 when the key is missing or can't be read as a number.
     */
    public int optInt(String name) {
        return json.optInt(name);
    }

    public double optDouble(String name, double fallback) {
        return json.optDouble(name, fallback);
    }

    public CoreJSONObject optJSONObject(String name) {
        JSONObject value = json.optJSONObject(name);
        return value == null ? null : new CoreJSONObject(value);
    }

    public CoreJSONArray optJSONArray(String name) {
        JSONArray value = json.optJSONArray(name);
        return value == null ? null : new CoreJSONArray(value);
    }

    public String getString(String name) throws CoreJSONException {
        try {
            return json.getString(name);
        } catch (JSONException e) {
            throw new CoreJSONException(e.getMessage());
        }
    }

    public int getInt(String name) throws CoreJSONException {
        try {
            return json.getInt(name);
        } catch (JSONException e) {
            throw new CoreJSONException(e.getMessage());
        }
    }

    public CoreJSONObject getJSONObject(String name) throws CoreJSONException {
        try {
            return new CoreJSONObject(json.getJSONObject(name));
        } catch (JSONException e) {
            throw new CoreJSONException(e.getMessage());
        }
    }

    public CoreJSONArray getJSONArray(String name) throws CoreJSONException {
        try {
            return new CoreJSONArray(json.getJSONArray(name));
        } catch (JSONException e) {
            throw new CoreJSONException(e.getMessage());
        }
    }

    public Iterator<String> keys() {
        return json.keys();
    }

    /**
     * A snapshot in the object's key order: changing the set doesn't change this object, while
     * keys returns org.json's own iterator.
     */
    public Set<String> keySet() {
        Set<String> keys = new LinkedHashSet<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return keys;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
