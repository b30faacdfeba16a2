package io.evdezo.core;

import android.content.Context;

import io.evdezo.core.base.utils.HSLInternalUtils;
import io.evdezo.core.filters.HSLFiltersInternal;

/**
 * The app's current user. Its id, kept across launches, is the unique id the SDK buckets and
 * reports under; without one the device id is used.
 */
public class UserManager {

    public static final String KEY_USER_ID = "evdezo_user_id";
    public static UserManager instance = new UserManager();
    public Context context;

    public static UserManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getUserId() {
        return context == null ? null : HSLInternalUtils.getStringFromSharedPreferences(context, KEY_USER_ID, null);
    }

    public void setUserId(String userId) {
        if (context != null) {
            HSLInternalUtils.setStringInSharedPreferences(context, KEY_USER_ID, userId);
        }
    }

    /** Forgets the user id and the user's attributes. */
    public void clear() {
        if (context != null) {
            HSLInternalUtils.clearKey(context, KEY_USER_ID);
        }
        HSLFiltersInternal.getInstance().clear();
    }
}
