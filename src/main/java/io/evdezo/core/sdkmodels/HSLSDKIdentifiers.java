/*
 * Holds the app id, secret, app version and device id that identify an SDK install. The getters
 * return the fields as set, except getDeviceId, which never returns null.
 */
package io.evdezo.core.sdkmodels;

import io.evdezo.core.base.utils.HSLVersion;

public class HSLSDKIdentifiers {

    public String appId;

    public String deviceId;

    public String secret;

    public HSLVersion appVersion;

    public HSLSDKIdentifiers(String appId, String secret, HSLVersion appVersion, String deviceId) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.secret = secret;
    }


    public String getAppId() {
        return appId;
    }

    public HSLVersion getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        // A null device id is replaced by an empty string and stored, so this and every later read
        // return that same string.
        if (deviceId == null) {
            deviceId = "";
        }
        return deviceId;
    }

    public String getSecret() {
        return secret;
    }
}
