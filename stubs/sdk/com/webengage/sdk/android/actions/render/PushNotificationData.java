// Stand-in for the WebEngage SDK's PushNotificationData
// (com.webengage.sdk.android.actions.render.PushNotificationData): a push message, its text, its
// custom data and its action buttons.
package com.webengage.sdk.android.actions.render;

import android.os.Bundle;

import java.util.List;

public class PushNotificationData {

    private final String variationId;
    private final String contentText;
    private final Bundle customData;
    private final List<CallToAction> callToActions;

    public PushNotificationData(String variationId, String contentText, Bundle customData,
                                List<CallToAction> callToActions) {
        this.variationId = variationId;
        this.contentText = contentText;
        this.customData = customData;
        this.callToActions = callToActions;
    }

    public String getVariationId() {
        return variationId;
    }

    public String getContentText() {
        return contentText;
    }

    public Bundle getCustomData() {
        return customData;
    }

    public CallToAction getCallToActionById(String id) {
        if (callToActions != null) {
            for (CallToAction callToAction : callToActions) {
                if (callToAction.getId().equals(id)) {
                    return callToAction;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "PushNotificationData{" + variationId + ", " + contentText + ", " + customData + "}";
    }
}
