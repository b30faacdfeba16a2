package com.daltaro.consumer.utils;

import java.util.HashMap;

/**
 * Builds the attribute map of an analytics event by chained puts. Values are kept as text (the
 * analytics SDKs take string attributes); a null value stays null.
 */
public class CustomHaspMapBuilder<T> {

    private final HashMap<String, T> hashMap = new HashMap<>();

    @SuppressWarnings("unchecked")
    public CustomHaspMapBuilder<T> put(String key, Object value) {
        hashMap.put(key, value == null ? null : (T) String.valueOf(value));
        return this;
    }

    public HashMap<String, T> getHashMap() {
        return hashMap;
    }
}
