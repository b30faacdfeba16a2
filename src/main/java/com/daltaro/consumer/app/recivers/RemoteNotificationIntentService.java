/*
 * Decides when to show a server-delivered AbandonNotification. A polling intent
 * (pull_ziv_remote_notification) always checks with the server and logs a polling event. Other
 * notifications are checked only when no reminder time is recorded or polling_time_thershold has
 * passed since is_notification_triggered_in_last_one_hour. Boot or "network connected" intents
 * without extras check with no notification. raiseTheNotification posts under id 1000, shared with
 * local reminders, and refreshes that timestamp when notificationSyncTime is 0.
 */
package com.daltaro.consumer.app.recivers;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.notification.AbandonNotification;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.NetworkUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class RemoteNotificationIntentService extends IntentService implements AppConstants {
    public Context mContext;
    public long mLastApiCallTimeTime = 0L;
    public String TAG = "REMOTE NOTIFICATION : ";

    public RemoteNotificationIntentService() {
        super("RemoteNotificationIntentService");
    }

    /**
     * NotificationAlarmReciver calls this on an instance it does not keep; onHandleIntent sets
     * mContext on the running instance itself.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onHandleIntent(@Nullable Intent workIntent) {
        Bundle extras = workIntent.getExtras();
        mContext = getApplicationContext();
        LogUtils.d(TAG + "notification received in intent service" + extras);
        if (extras != null) {
            AbandonNotification remoteNotification = (AbandonNotification) extras.getSerializable("remote_notification");

            //Action type pull data from localnotification server's
            if (extras.containsKey("pull_ziv_remote_notification")) {
                LogUtils.d(TAG + "api calling for sync" + remoteNotification.notificationSyncTime);
                checkDoesNotificationExist(remoteNotification);
                AnalyticsManager.remoteNotificationPolling(this, remoteNotification.notificationSyncTime);
            } else {
                // A missing threshold defaults to 60, and a missing timestamp reads as -1.
                int oneHour = SharedPreferenceUtils.readInteger(this, "polling_time_thershold", 60, true);
                long timelocal = SharedPreferenceUtils.readLong(this, "is_notification_triggered_in_last_one_hour", -1, true);
                long timeLaspeed = AppUtils.isIntervalGreater(timelocal, System.currentTimeMillis(), 2);
                LogUtils.d(TAG + "notification " + "checking for thershold " + timeLaspeed + ": " + oneHour + " :" + remoteNotification.toString());
                // -1 means no reminder has been recorded yet, so the server check always runs;
                // otherwise the elapsed value from AppUtils.isIntervalGreater must reach the
                // threshold.
                if (timelocal == -1 || timeLaspeed >= oneHour) {
                    LogUtils.d(TAG + "api calling to check notification life time" + remoteNotification.notificationSyncTime);
                    checkDoesNotificationExist(remoteNotification);
                }
            }

        } else {
            // Reached only for intents without extras; NotificationAlarmReciver sends the boot
            // action this way.
            if (android.content.Intent.ACTION_BOOT_COMPLETED.equals(workIntent.getAction()) || workIntent.getAction().equalsIgnoreCase("network connected")) {
                LogUtils.d(TAG + "notification " + "checking for thershold notification null " + "Boot Completed/Network Change");
                checkDoesNotificationExist(null);
            } else {
                LogUtils.d(TAG + "notification " + "checking for thershold notification null" + workIntent.getAction());
            }
        }
    }

    /**
     * When the device is offline, the notification is raised at once and the server request is
     * still made; a successful reply raises it again under the same id 1000, replacing the earlier
     * post.
     */
    public void checkDoesNotificationExist(AbandonNotification notification) {
        mContext = getApplicationContext();
        LogUtils.d(TAG + "api call no network context chk before");
        if (mContext != null && !NetworkUtils.isNetworkAvailable(mContext)) {
            LogUtils.d(TAG + "api call: network not available");
            raiseTheNotification(notification);
        }

        ((DaltaroApplication) mContext).getUserServices().getLocalNotifications(notification, (isSuccess, code, message) -> {
            LogUtils.d(TAG + "api call succesful" + isSuccess);
            if (isSuccess && mContext != null) {
              LogUtils.d(TAG + "notification preparing step 1" + isSuccess);
                raiseTheNotification(notification);
            }

        });
    }

    /**
     * A null notification, as from boot or network checks, is dropped; if AppUtils returns no
     * builder or no manager, neither the post nor the analytics happen.
     */
    private void raiseTheNotification(AbandonNotification remoteNotification) {
        LogUtils.d(TAG + "notification preparing builder step 2");
        if (remoteNotification == null)
            return;
        LogUtils.d(TAG + "notification preparing builder step 3 notification present ");
        NotificationCompat.Builder builder = AppUtils.raiseNotification(mContext, remoteNotification);
        NotificationManager notificationManger = AppUtils.getNotificationMangerInstance(mContext);

        if (builder != null && notificationManger != null) {
            LogUtils.d(TAG + "notification preparing builder step 4 builder present ");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (AppUtils.getChannelInfo() != null) {
                    LogUtils.d(TAG + "notification preparing builder step 5 for oreo");
                    notificationManger.createNotificationChannel(AppUtils.getChannelInfo());
                }
            }

            notificationManger.notify(1000, builder.build());
            // Only a notification with notificationSyncTime 0 updates the shared timestamp that
            // the threshold check in onHandleIntent reads.
            if (remoteNotification.notificationSyncTime == 0) {
                long milliSeconds = System.currentTimeMillis();
                SharedPreferenceUtils.writeLong(mContext, "is_notification_triggered_in_last_one_hour", milliSeconds, true);
            }

            // Sent is always logged; Showed only when the user has notifications enabled for the
            // app.
            if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
                AnalyticsManager.remoteNotificationStatus(mContext, "Remote Notification Sent", remoteNotification);
                AnalyticsManager.remoteNotificationStatus(mContext, "Remote Notification Showed", remoteNotification);
            } else {

                AnalyticsManager.remoteNotificationStatus(mContext, "Remote Notification Sent", remoteNotification);
            }
            LogUtils.d(TAG + "notification raised");
        }
    }

    /**
     * Posts a fixed polling notification under id 1000, overwriting the title, subtitle and
     * message of the object passed in; a null input gets a fresh AbandonNotification. The title
     * appends notificationSyncTime, so 5 gives "Polling Notification5".
     */
    public void showPollingNotification(AbandonNotification inotification) {
        AbandonNotification notification;
        if (inotification == null) {
            notification = new AbandonNotification();
            notification.subTitle = "Polling Notification After Reeboot";
        } else {
            notification = inotification;
            notification.subTitle = "Polling Notification";
        }
        notification.title = new StringBuilder("Polling Notification").append(notification.notificationSyncTime).toString();
        notification.message = "Polling Notification,Polling Notification,Polling Notification";
        NotificationCompat.Builder builder = AppUtils.raiseNotification(mContext, notification);
        NotificationManager notificationManger = AppUtils.getNotificationMangerInstance(mContext);
        if (builder == null)
            return;
        LogUtils.d(TAG + "notification preparing builder step 2");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (AppUtils.getChannelInfo() != null) {
                LogUtils.d(TAG + "notification preparing builder step 3 for oreo");
                notificationManger.createNotificationChannel(AppUtils.getChannelInfo());
            }
        }

        notificationManger.notify(1000, builder.build());
    }

}
