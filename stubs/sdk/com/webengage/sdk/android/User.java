// Stand-in for the WebEngage SDK's User (com.webengage.sdk.android.User): the profile of the
// current user. It stores the logged-in id, the profile fields and the attributes it is given, and
// records each change through android.util.Log with the tag "WebEngage".
package com.webengage.sdk.android;

import android.util.Log;

import com.webengage.sdk.android.utils.Gender;

import java.util.HashMap;
import java.util.Map;

public class User {

    private final Map<String, Object> attributes = new HashMap<>();
    private String userId;

    User() {
    }

    private synchronized void set(String key, Object value) {
        attributes.put(key, value);
        Log.i(WebEngage.TAG, "user " + (userId == null ? "(anonymous)" : userId) + " " + key + " = " + value);
    }

    public synchronized void login(String userId) {
        this.userId = userId;
        Log.i(WebEngage.TAG, "user login " + userId);
    }

    public synchronized void logout() {
        Log.i(WebEngage.TAG, "user logout " + userId);
        userId = null;
        attributes.clear();
    }

    public void setAttribute(String key, Object value) {
        set(key, value);
    }

    public void setEmail(String email) {
        set("we_email", email);
    }

    public void setFirstName(String firstName) {
        set("we_first_name", firstName);
    }

    public void setLastName(String lastName) {
        set("we_last_name", lastName);
    }

    public void setPhoneNumber(String phoneNumber) {
        set("we_phone", phoneNumber);
    }

    public void setGender(Gender gender) {
        set("we_gender", gender);
    }

    public void setUserProfile(UserProfile profile) {
        setEmail(profile.email);
        setFirstName(profile.firstName);
        setLastName(profile.lastName);
        setPhoneNumber(profile.phoneNumber);
        setGender(profile.gender);
    }
}
