// Stand-in for the WebEngage SDK's InAppNotificationData
// (com.webengage.sdk.android.actions.render.InAppNotificationData): an in-app message and its data.
package com.webengage.sdk.android.actions.render;

import org.json.JSONObject;

public class InAppNotificationData {

    private final JSONObject data;

    public InAppNotificationData(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return "InAppNotificationData" + data;
    }
}
