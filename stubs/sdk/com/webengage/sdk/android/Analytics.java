// Stand-in for the WebEngage SDK's Analytics (com.webengage.sdk.android.Analytics): it records each
// event and screen it is sent through android.util.Log with the tag "WebEngage".
package com.webengage.sdk.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Analytics {

    Analytics() {
    }

    public void track(String eventName, Map<String, Object> attributes) {
        Log.i(WebEngage.TAG, "track " + eventName + " " + (attributes == null ? "{}" : new TreeMap<>(attributes)));
    }

    public void screenNavigated(String screenName) {
        Log.i(WebEngage.TAG, "screenNavigated " + screenName);
    }
}
