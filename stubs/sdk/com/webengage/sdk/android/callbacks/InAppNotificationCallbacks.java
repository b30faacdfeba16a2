// Stand-in for the WebEngage SDK's InAppNotificationCallbacks
// (com.webengage.sdk.android.callbacks.InAppNotificationCallbacks): hooks around its in-app
// messages. No message reaches the stand-in, so nothing calls them here.
package com.webengage.sdk.android.callbacks;

import android.content.Context;

import com.webengage.sdk.android.actions.render.InAppNotificationData;

public interface InAppNotificationCallbacks {

    InAppNotificationData onInAppNotificationPrepared(Context context, InAppNotificationData data);

    void onInAppNotificationShown(Context context, InAppNotificationData data);

    boolean onInAppNotificationClicked(Context context, InAppNotificationData data, String actionId);

    void onInAppNotificationDismissed(Context context, InAppNotificationData data);
}
