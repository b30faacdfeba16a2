// Stand-in for the WebEngage Android SDK's entry point (com.webengage.sdk.android.WebEngage), which
// no registry serves. It hands out the one User and Analytics of the process, keeps the config, push
// registration id and callbacks it is given, and records each of them through android.util.Log with
// the tag "WebEngage". It sends nothing anywhere.
package com.webengage.sdk.android;

import android.util.Log;

import com.webengage.sdk.android.callbacks.InAppNotificationCallbacks;
import com.webengage.sdk.android.callbacks.PushNotificationCallbacks;

public class WebEngage {

    static final String TAG = "WebEngage";

    private static final WebEngage instance = new WebEngage();
    private static InAppNotificationCallbacks inAppNotificationCallbacks;
    private static PushNotificationCallbacks pushNotificationCallbacks;

    private final User user = new User();
    private final Analytics analytics = new Analytics();
    private WebEngageConfig config;
    private String registrationId;

    private WebEngage() {
    }

    public static WebEngage get() {
        return instance;
    }

    public User user() {
        return user;
    }

    public Analytics analytics() {
        return analytics;
    }

    public void setRegistrationID(String registrationId) {
        this.registrationId = registrationId;
        Log.i(TAG, "setRegistrationID " + registrationId);
    }

    void engage(WebEngageConfig config) {
        if (this.config == null) {
            Log.i(TAG, "engaged with " + config);
        }
        this.config = config;
    }

    public static void registerInAppNotificationCallback(InAppNotificationCallbacks callbacks) {
        inAppNotificationCallbacks = callbacks;
    }

    public static void registerPushNotificationCallback(PushNotificationCallbacks callbacks) {
        pushNotificationCallbacks = callbacks;
    }
}
