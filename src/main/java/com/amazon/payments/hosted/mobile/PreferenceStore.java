package com.amazon.payments.hosted.mobile;

import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * To store the data in shared prefence and corresponding apis to support this
 * operation
 */
public class PreferenceStore
{

    //~--- fields -----------------------------------------------------------

    public SharedPreferences preferences;

    //~--- constructors -----------------------------------------------------

    public PreferenceStore(SharedPreferences preferences)
    {

        // Every method is synchronized on this store, so reads and writes on one instance do not
        // interleave.
        this.preferences = preferences;
    }

    //~--- methods ----------------------------------------------------------

    /**
     * Removes all saved keys and values from SharedPreference
     */
    public synchronized void clearAll()
    {

        SharedPreferences.Editor editor = this.preferences.edit();

        editor.clear();
        // commit writes synchronously, so the change is persisted once the call returns. Its
        // boolean result is ignored.
        editor.commit();
    }

    /**
     * to determine whether the key exists or not
     *
     * @param key
     * @return boolean if key exists or not
     */
    public synchronized boolean hasKey(String key)
    {

        return this.preferences.contains(key);
    }

    /**
     * determines the size in bytes of all values in the shared preference store
     *
     * @return size of the stored values in UTF-8 bytes
     */
    public synchronized long getStoredSize() throws UnsupportedEncodingException
    {

        // Only values are counted, not keys, as the UTF-8 bytes of their toString. A 13-digit
        // millisecond time counts 13 bytes, and "é" counts 2.
        Map<String, ?> keySet;
        StringBuilder storedValues = new StringBuilder();

        keySet = this.preferences.getAll();

        if (keySet != null) {

            for (Map.Entry<String, ?> entry : keySet.entrySet()) {
                storedValues.append(entry.getValue().toString());
            }

            return storedValues.toString().getBytes("UTF-8").length;
        }

        return 0;
    }

    //~--- get methods ------------------------------------------------------

    /**
     * retrieve the shared preference
     *
     * @param key
     * @return
     */
    public synchronized long getLong(String key)
    {

        // An absent key reads as 0.
        return this.preferences.getLong(key, 0);
    }

    /**
     * retrieve the shared preference
     *
     * @param key
     * @return
     */
    public synchronized String getString(String key)
    {

        // An absent key reads as null.
        return this.preferences.getString(key, null);
    }

    //~--- methods ----------------------------------------------------------

    /**
     * add key-value pair in shared prefence
     *
     * @param key
     * @param value
     */
    public synchronized void putLong(String key, long value)
    {

        SharedPreferences.Editor editor = this.preferences.edit();

        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * add key value pair in shared prefence
     *
     * @param key
     * @param value
     */
    public synchronized void putString(String key, String value)
    {

        SharedPreferences.Editor editor = this.preferences.edit();

        editor.putString(key, value);
        editor.commit();
    }
}
