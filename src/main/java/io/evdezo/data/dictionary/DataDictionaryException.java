/*
 * Thrown by DataDictionary for unparsable JSON and for getting an absent key.
 */
package io.evdezo.data.dictionary;

public class DataDictionaryException extends Exception {

    public DataDictionaryException(String message) {
        super(message);
    }
}
