// Stand-in for the Localytics SDK's messaging listener (com.localytics.android.MessagingListenerV2):
// the hooks the SDK calls around the push and in-app messages of its campaigns. No campaign reaches
// the stand-in, so nothing calls them here.
package com.localytics.android;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

public interface MessagingListenerV2 {

    boolean localyticsShouldShowPlacesPushNotification(@NonNull PlacesCampaign campaign);

    @NonNull
    NotificationCompat.Builder localyticsWillShowPlacesPushNotification(@NonNull NotificationCompat.Builder builder,
                                                                        @NonNull PlacesCampaign campaign);

    boolean localyticsShouldShowPushNotification(@NonNull PushCampaign campaign);

    @NonNull
    NotificationCompat.Builder localyticsWillShowPushNotification(@NonNull NotificationCompat.Builder builder,
                                                                  @NonNull PushCampaign campaign);

    boolean localyticsShouldShowInAppMessage(@NonNull InAppCampaign campaign);

    @NonNull
    InAppConfiguration localyticsWillDisplayInAppMessage(@NonNull InAppCampaign campaign,
                                                         @NonNull InAppConfiguration configuration);

    void localyticsWillDismissInAppMessage();

    void localyticsDidDismissInAppMessage();

    void localyticsDidDisplayInAppMessage();

    boolean localyticsShouldDelaySessionStartInAppMessages();

    boolean localyticsShouldDeeplink(@NonNull String url);
}
