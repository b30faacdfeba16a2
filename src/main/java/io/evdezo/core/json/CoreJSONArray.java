/*
 * Wraps an org.json array, converting values on the way in and out through CoreJSONObject's unwrap
 * and wrap, so callers see CoreJSON objects and arrays instead of org.json ones; the opt methods
 * return defaults where the get ones throw CoreJSONException.
 */
package io.evdezo.core.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's JSON array, over org.json; see CoreJSONObject.
 */
public class CoreJSONArray {

    public final JSONArray json;

    public CoreJSONArray() {
        this(new JSONArray());
    }

    /**
     * A null source makes org.json throw a NullPointerException, which is reported here as a
     * CoreJSONException like malformed text.
     */
    public CoreJSONArray(String source) throws CoreJSONException {
        try {
            json = new JSONArray(source);
        } catch (JSONException | NullPointerException e) {
            throw new CoreJSONException(e.getMessage());
        }
    }

    public CoreJSONArray(JSONArray json) {
        this.json = json;
    }

    public int length() {
        return json.length();
    }

    public CoreJSONArray put(Object value) {
        json.put(CoreJSONObject.unwrap(value));
        return this;
    }

    /**
     * org.json pads the array with nulls up to index; a negative index or a rejected value, such
     * as a non-finite number, becomes a CoreJSONException.
     */
    public CoreJSONArray put(int index, Object value) throws CoreJSONException {
        try {
            json.put(index, CoreJSONObject.unwrap(value));
            return this;
        } catch (JSONException e) {
            throw new CoreJSONException(e.getMessage());
        }
    }

    public Object get(int index) throws CoreJSONException {
        try {
            return CoreJSONObject.wrap(json.get(index));
        } catch (JSONException e) {
            throw new CoreJSONException(e.getMessage());
        }
    }

    public Object opt(int index) {
        return CoreJSONObject.wrap(json.opt(index));
    }

    public long optLong(int index) {
        return json.optLong(index);
    }

    public String optString(int index) {
        return json.optString(index);
    }

    /**
     * Returns null when the slot is missing or is not an object; the wrapper shares the nested
     * object, so changes made through it show in this array.
     */
    public CoreJSONObject optJSONObject(int index) {
        JSONObject value = json.optJSONObject(index);
        return value == null ? null : new CoreJSONObject(value);
    }

    public CoreJSONArray optJSONArray(int index) {
        JSONArray value = json.optJSONArray(index);
        return value == null ? null : new CoreJSONArray(value);
    }

    public CoreJSONObject getJSONObject(int index) throws CoreJSONException {
        try {
            return new CoreJSONObject(json.getJSONObject(index));
        } catch (JSONException e) {
            throw new CoreJSONException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
