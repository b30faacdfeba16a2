package com.daltaro.consumer.service.others;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.daltaro.consumer.app.recivers.RemoteNotificationIntentService;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

/**
 * Follows the app's activities: when the last started one stops (the user left the app) the
 * session is marked closed ("is_session_closed"; the splash screen opens a new one) and the app
 * is in the background ("app_went_to_background", since "app_went_to_background_time"); the first
 * one started brings it to the foreground, and starts the server's promotion schedule until it has
 * been loaded once ("start_local_notification_alarm").
 */
public class ApplicationLifecycleHandler implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    public int startedActivities;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            SharedPreferenceUtils.writeBoolean(activity, "app_went_to_background", false, true);
            // Until the server's promotion schedule has been loaded once, it is asked for; its
            // alarms keep it going from then on.
            if (!SharedPreferenceUtils.readBoolean(activity, "start_local_notification_alarm", false, true)) {
                activity.startService(new Intent(activity, RemoteNotificationIntentService.class).setAction("network connected"));
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
        if (startedActivities == 0 && !activity.isChangingConfigurations()) {
            LogUtils.d("app in background");
            SharedPreferenceUtils.writeBoolean(activity, "is_session_closed", true);
            SharedPreferenceUtils.writeBoolean(activity, "app_went_to_background", true, true);
            SharedPreferenceUtils.writeLong(activity, "app_went_to_background_time", System.currentTimeMillis(), true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }
}
