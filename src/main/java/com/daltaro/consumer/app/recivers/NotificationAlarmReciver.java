/*
 * Routes incoming broadcasts to the two intent services in this package. An intent with action
 * "remote_notification" has its nested "notification" bundle logged and copied into an intent for
 * RemoteNotificationIntentService. Any other intent with extras goes to NotificationIntentService
 * with all of its extras. A boot-completed broadcast also starts RemoteNotificationIntentService,
 * carrying only the boot action, which that service treats as a check with no notification. Before
 * each start, a service instance that is not kept is given the application context.
 */
package com.daltaro.consumer.app.recivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daltaro.consumer.utils.LogUtils;

public class NotificationAlarmReciver extends BroadcastReceiver {

    public String TAG = "REMOTE NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Any broadcast without extras stops here, so a boot broadcast that carries no extras
            // reaches neither service.
            if (intent == null || context == null || intent.getExtras() == null){
                return;
            }
            if (intent.getAction() != null && intent.getAction().equals("remote_notification")) {
                Bundle bundle = intent.getBundleExtra("notification");
                new RemoteNotificationIntentService().setContext(context.getApplicationContext());
                Intent remoteService = new Intent(context, RemoteNotificationIntentService.class);
                // When the nested "notification" bundle is absent, no service is started for a
                // remote broadcast.
                if (bundle != null) {
                    String logString = "Extras:\n";
                    for (String key : bundle.keySet()) {
                        Object value = bundle.get(key);
                        logString += key + ": " + value + "\n";
                    }
                    LogUtils.d(TAG + "notification received in broadcast reciver" + logString);
                    remoteService.putExtras(bundle);
                    context.startService(remoteService);
                }

            } else {

                if (intent.getAction() != null && intent.getAction().equals(android.content.Intent.ACTION_BOOT_COMPLETED)) {
                    new RemoteNotificationIntentService().setContext(context.getApplicationContext());
                    Intent serviceR = new Intent(context, RemoteNotificationIntentService.class);
                    // No extras are copied here, so RemoteNotificationIntentService takes its
                    // no-extras branch and matches this boot action.
                    serviceR.setAction(intent.getAction());
                    context.startService(serviceR);

                }
                new NotificationIntentService().setContext(context.getApplicationContext());
                Intent service = new Intent(context, NotificationIntentService.class);
                service.putExtras(intent.getExtras());
                context.startService(service);
            }

        } catch (Exception e) {
            // A failure anywhere in routing is only printed, and the broadcast ends without
            // starting a further service.
            e.printStackTrace();
        }
    }
}
