package io.evdezo.hanselsdk;

import io.evdezo.core.UserManager;
import io.evdezo.core.filters.HSLFiltersInternal;

public class User {

    /**
     * Put String attribute.
     *
     * @param key   the key
     * @param value the value
     */
    public void putAttribute(String key, String value) {
        HSLFiltersInternal.getInstance().put(key, value);
    }

    /**
     * Put number attribute.
     *
     * @param key   the key
     * @param value the value
     */
    public void putAttribute(String key, double value) {
        HSLFiltersInternal.getInstance().put(key, value);
    }

    /**
     * Put boolean attribute.
     *
     * @param key   the key
     * @param value the value
     */
    public void putAttribute(String key, boolean value) {
        HSLFiltersInternal.getInstance().put(key, value);
    }

    /**
     * Put private String attribute.
     *
     * @param key   the key
     * @param value the value
     */
    public void putPrivateAttribute(String key, String value) {
        HSLFiltersInternal.getInstance().put(key, value, true);
    }

    /**
     * Put private number attribute.
     *
     * @param key   the key
     * @param value the value
     */
    public void putPrivateAttribute(String key, double value) {
        HSLFiltersInternal.getInstance().put(key, value, true);
    }

    /**
     * Put private boolean attribute.
     *
     * @param key   the key
     * @param value the value
     */
    public void putPrivateAttribute(String key, boolean value) {
        HSLFiltersInternal.getInstance().put(key, value, true);
    }


    /**
     * Clear attribute.
     *
     * @param key the key
     */
    public void clearAttribute(String key) {
        HSLFiltersInternal.getInstance().remove(key);
    }

    /**
     * Clears the current user.
     */
    public void clear() {
        UserManager.getInstance().clear();
    }


    public void setUserId(String userId) {
        UserManager.getInstance().setUserId(userId);
    }
}
