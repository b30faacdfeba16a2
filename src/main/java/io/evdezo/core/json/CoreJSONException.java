package io.evdezo.core.json;

/**
 * Thrown by CoreJSONObject and CoreJSONArray for malformed JSON and for missing or mistyped values.
 */
public class CoreJSONException extends Exception {

    public CoreJSONException(String message) {
        super(message);
    }
}
