/*
 * Keeps values in insertion order and writes them out through org.json. Nested dictionaries become
 * nested objects, and parsing turns nested objects back into dictionaries, while arrays and other
 * parsed values stay as org.json gave them.
 */
package io.evdezo.data.dictionary;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A dictionary of values and nested dictionaries that keeps the objects put in it and is stored
 * as JSON: toString writes other values, and numbers that are not finite, by their text, so after
 * parsing they come back as text.
 */
public class DataDictionary {

    public final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public DataDictionary() {
    }

    /**
     * A null source ends in a NullPointerException, which is reported as a DataDictionaryException
     * like malformed text.
     */
    public DataDictionary(String json) throws DataDictionaryException {
        try {
            read(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            throw new DataDictionaryException(String.valueOf(e.getMessage()));
        }
    }

    private void read(JSONObject json) {
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof JSONObject) {
                DataDictionary nested = new DataDictionary();
                nested.read((JSONObject) value);
                value = nested;
            }
            values.put(key, value);
        }
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /**
     * Throws only for an absent key; a key holding null returns null, which opt can't tell apart
     * from an absent key.
     */
    public Object get(String key) throws DataDictionaryException {
        if (!values.containsKey(key)) {
            throw new DataDictionaryException("No value for " + key);
        }
        return values.get(key);
    }

    public Object opt(String key) {
        return values.get(key);
    }

    public Object remove(String key) {
        return values.remove(key);
    }

    private JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            // Example: 1.5 and true stay as they are, while Double.NaN is written as "NaN" and a
            // JSONArray as its JSON text, so parsing the output gives back strings for both.
            json.put(entry.getKey(), value instanceof DataDictionary ? ((DataDictionary) value).toJson()
                    : value instanceof Number && Double.isFinite(((Number) value).doubleValue()) || value instanceof Boolean || value == null || value == JSONObject.NULL
                    ? value : value.toString());
        }
        return json;
    }

    @Override
    public String toString() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            // If org.json rejects an entry, such as a null key, the whole dictionary prints as
            // "{}".
            return "{}";
        }
    }
}
