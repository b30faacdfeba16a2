/*
 * Schedules, shows and snoozes local cart reminders built from stored AbandonNotification rows.
 * onHandleIntent either handles a Snooze tap (action_type 106) by clearing notification 1000 and
 * re-arming one alarm, or asks CheckoutService for the cart. The cart callback hands a non-empty
 * cart to sheduleNotification, which posts a notification with a Checkout or View Cart button and
 * a Snooze button when commingFrom is empty, or arms one exact alarm per stored row when it is
 * "reset_alarms". Alarms target NotificationAlarmReciver with the row's type as request code, and
 * CancelAlarm rebuilds the same PendingIntents to cancel them. Instance fields carry state between
 * these steps, so commingFrom, mContext and cartNew must be set before the callback runs.
 */
package com.daltaro.consumer.app.recivers;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.database.HistoryDbHelper;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.service.CheckoutService;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.service.model.notification.AbandonNotification;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NotificationIntentService extends IntentService implements AppConstants {
    public CheckoutService mService;
    public AlarmManager alarmMgr;
    public PendingIntent alarmPendingIntent;
    public Intent intent;
    public HistoryDbHelper historyDbHelper;

    public Context mContext;

    public CartNew cartNew;
    /**
     * 300000 ms is 5 × 60 × 1000; only the repeat path of snoozeAlarm uses it, when the
     * app_went_to_background flag is false.
     */
    public int FIVE_MIN_TIME_INTERVAL = 300000;//5min to miliseconds
    /**
     * Empty means post the reminder now, and "reset_alarms" means re-arm every alarm instead;
     * written by onHandleIntent and getCartDetails, read by sheduleNotification and
     * ConfigureAlarm.
     */
    public String commingFrom = "";
    /**
     * The type delivered by the alarm; it keys the database lookups and the snooze request code,
     * and 0 selects the alarm-reset path.
     */
    public int notificationType = -1;


    public NotificationIntentService() {
        super("NotificationIntentService");
    }

    /**
     * NotificationAlarmReciver calls this on an instance it does not keep; the instance the system
     * runs sets mContext itself in onHandleIntent.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onHandleIntent(@Nullable Intent workIntent) {
        mContext = getApplicationContext();
        Bundle extras = workIntent.getExtras();
        // Missing extras end the work; a missing notification_type key reads as 0 through getInt,
        // which selects the reset path below.
        if (extras == null)
            return;
        //checking action type
        notificationType = extras.getInt("notification_type");
        // Action type 106 is the Snooze button: the posted notification with id 1000 is removed
        // and one alarm for this type is re-armed from the row's snooze time, with no cart fetch.
        if (extras.getInt("action_type") == 106) {

            ((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1000);
            snoozeAlarm(getApplicationContext(), notificationType, false);
            return;
        }
        if (notificationType == 0)
            commingFrom = "reset_alarms";
        else
            commingFrom = "";
        // The cart result comes back through cartAPICallback, which continues in
        // sheduleNotification using the commingFrom value stored on this instance.
        getCartDetails(commingFrom, mContext);
    }


    /**
     * Builds and posts the actionable reminder for notificationType under the flow type stored in
     * preferences. Flow 102 gives a Checkout button with action_type 105, flow 101 a View Cart
     * button with action_type 104; both pass coupon and analytics data to HomeActivity and build a
     * Snooze intent with action_type 106 back to this service. Any other flow leaves the message
     * empty, which stops the post when the background flag is set.
     */
    private void setDataForNotificationWithActionButton() {
        historyDbHelper = HistoryDbHelper.getInstance(mContext);
        int notification_flow_type = SharedPreferenceUtils.readInteger(this, "notification_type", 0, true);
        AbandonNotification notificationDetail = historyDbHelper.getIndiviualNotificationDetail(notification_flow_type, notificationType);

        String messsage = "", buttonText = "";
        Intent resultIntent = new Intent(this, HomeActivity.class);
        resultIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The button intent and the content intent receive the same extras bundle in each flow.
        Intent continueCheckout = new Intent(this, HomeActivity.class);
        Intent snoozeCartPush = new Intent(this, NotificationIntentService.class);
        switch (notification_flow_type) {
            case 102:
                Bundle checkoutData = new Bundle();
                checkoutData.putInt("action_type", 105);
                checkoutData.putInt("notification_type", notificationType);
                checkoutData.putString("apply_coupon_code", notificationDetail.couponCode);
                checkoutData.putString("local_notification_type_for_analytics", notificationDetail.notificationTypeForAnalytics);
                checkoutData.putSerializable("all_utm_data", notificationDetail);
                continueCheckout.putExtras(checkoutData);
                resultIntent.putExtras(checkoutData);
                messsage = notificationDetail.message;
                buttonText = "Checkout";
                Bundle snoozePushData = new Bundle();
                snoozePushData.putInt("action_type", 106);
                snoozePushData.putString("local_notification_type_for_analytics", notificationDetail.notificationTypeForAnalytics);
                snoozePushData.putInt("notification_type", notificationType);
                snoozeCartPush.putExtras(snoozePushData);

                break;
            case 101:
                Bundle viewData = new Bundle();
                viewData.putInt("action_type", 104);
                viewData.putInt("notification_type", notificationType);
                viewData.putString("local_notification_type_for_analytics", notificationDetail.notificationTypeForAnalytics);
                viewData.putString("apply_coupon_code", notificationDetail.couponCode);
                viewData.putSerializable("all_utm_data", notificationDetail);
                continueCheckout.putExtras(viewData);
                resultIntent.putExtras(viewData);
                Bundle snoozeCardPushAction = new Bundle();
                snoozeCardPushAction.putInt("action_type", 106);
                snoozeCardPushAction.putInt("notification_type", notificationType);
                snoozeCardPushAction.putString("local_notification_type_for_analytics", notificationDetail.notificationTypeForAnalytics);
                snoozeCartPush.putExtras(snoozeCardPushAction);
                messsage = notificationDetail.message;
                buttonText = "View Cart";
                break;
            default:
                break;
        }

        // Tapping the notification body opens HomeActivity with the flow's extras;
        // FLAG_UPDATE_CURRENT replaces the extras of any existing PendingIntent with this request
        // code.
        PendingIntent action_IntentViewCart = PendingIntent.getActivity(
                this,
                103,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        // Sends the Snooze extras (action_type 106) back to this service's onHandleIntent.
        PendingIntent checkoutPendingIntent = PendingIntent.getService(
                this,
                106,
                snoozeCartPush,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Uses request code 103 and the same HomeActivity component as the content intent, so both
        // resolve to one PendingIntent whose extras FLAG_UPDATE_CURRENT sets to the same bundle.
        PendingIntent continuePendingIntent = PendingIntent.getActivity(
                this,
                103,
                continueCheckout,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // When app_went_to_background (default true) is set, the reminder is posted now; otherwise
        // snoozeAlarm re-arms this type five minutes from now.
        boolean doesNotificationTypeComesOnce = SharedPreferenceUtils.readBoolean(this, "app_went_to_background", true, true);
        if (doesNotificationTypeComesOnce) {

            if (AppUtils.isNullOrEmpty(messsage))
                return;

            Notification.Builder mBuilder = new Notification.Builder(this);

            mBuilder.setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(AppUtils.getNotificationIcon())
                    .setColor(ContextCompat.getColor(this, R.color.color_brand))
                    .setContentTitle(getString(R.string.app_name))
                    .setStyle(new Notification.BigTextStyle().bigText(messsage))
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                    .addAction(android.R.drawable.ic_lock_idle_alarm, buttonText, continuePendingIntent)
                    .addAction(R.drawable.show, "Snooze", checkoutPendingIntent)
                    .setContentText(messsage)
                    .setContentIntent(action_IntentViewCart);


            // These calls replace the small icon and color set in the chain above and add the
            // launcher image as the large icon.
            mBuilder.setColor(ContextCompat.getColor(mContext, R.color.color_brand));
            mBuilder.setSmallIcon(R.mipmap.ic_notification);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher));

            // Updates the stored trigger time and shown status for the same flow and type pair the
            // detail was read with, before the notification is posted.
            historyDbHelper.updateNotificationTriggerdTimeAndShownStatus(notification_flow_type, notificationType);

            NotificationManager notificationManagerh = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from Android O; the channel id is set only when AppUtils
            // supplies a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (AppUtils.getChannelInfo() != null) {
                    notificationManagerh.createNotificationChannel(AppUtils.getChannelInfo());
                    mBuilder.setChannelId(AppUtils.getChannelInfo().getId());
                }
            }

            // Id 1000 is also used by the remote service, so a new post replaces whichever
            // reminder is showing, and the Snooze handler cancels it by this id.
            notificationManagerh.notify(1000, mBuilder.build());


            // The Sent event is always logged; the Received event is logged only when the user has
            // notifications enabled for the app.
            if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
                AnalyticsManager.AbandoneNotificationSent(mContext, cartNew, notificationDetail);
                AnalyticsManager.AbandoneNotificationRecieved(mContext, cartNew, notificationDetail);
            } else {
                AnalyticsManager.AbandoneNotificationSent(mContext, cartNew, notificationDetail);
            }

            long milliSeconds = System.currentTimeMillis();
            // RemoteNotificationIntentService reads this timestamp and skips its server check for
            // non-polling notifications until polling_time_thershold has passed.
            SharedPreferenceUtils.writeLong(this, "is_notification_triggered_in_last_one_hour", milliSeconds, true);

        } else
            snoozeAlarm(this, notificationType, true);


    }

    /**
     * An empty cart does nothing; a non-empty one is kept in cartNew for the analytics calls, then
     * posted now or turned into alarms depending on commingFrom.
     */
    private void sheduleNotification(CartNew data) {
        if (data.cartProducts.size() > 0) {
            cartNew = data;//for action and analytics
            if (AppUtils.isNullOrEmpty(commingFrom))
                setDataForNotificationWithActionButton();
            else
                setAlarm();

        }
    }


    /**
     * Only a few outcomes act here: loaded data and a network error both go on to scheduling,
     * while a missing cart or an unexpected error cancels every alarm of the current flow.
     */
    public CheckoutService.CartOperationCallback cartAPICallback = new CheckoutService.CartOperationCallback() {
        @Override
        public void onCartDataLoaded(CartNew data) {
            sheduleNotification(data);
        }

        @Override
        public void onCartOperationError(String error) {

        }

        @Override
        public void onCartNotFound(CartNew cartNotFound, String couponNotFound) {
            CancelAlarm(mContext);
        }

        @Override
        public void operationComplete(boolean isError, int cartCount, String message) {
        }

        // The network-error path receives cart data and proceeds exactly as if it had loaded.
        @Override
        public void onNetworkError(String error,  CartNew failinDataWithSVCbEnabled) {
            sheduleNotification( failinDataWithSVCbEnabled);
        }

        @Override
        public void onUnexpectedError(String error) {
            CancelAlarm(mContext);
        }

        @Override
        public void onCartRequestProcessed(String cartRequestID) {

        }

        @Override
        public void onCartUpdated(Boolean isCartUpdated) {

        }

        @Override
        public void onCouponsLoaded(CartNew cartdata) {

        }


        @Override
        public void onTempCartDataLoaded(CartNew data) {

        }

        @Override
        public void onCrossSellingProductsLoaded(CartNew data) {

        }

        @Override
        public void onItemQuantityChanged(int quantity) {

        }

        @Override
        public void onItemRemovedFromCart(int cartCount) {

        }

        @Override
        public void onGiftWrapAddedToCart(CartNew giftWrapInfo) {

        }

        @Override
        public void onGiftWrapRemovedFromCart(CartNew giftWrapInfo) {

        }
    };


    /**
     * The context is cast to DaltaroApplication to reach the shared CheckoutService, so it must be
     * the application object; cartAPICallback is registered before the request so the result
     * reaches this instance.
     */
    public void getCartDetails(String commingFrom, Context context) {
        mContext = context;
        this.commingFrom = commingFrom;
        mService = ((DaltaroApplication) context).getCheckoutServices();
        mService.setCartOperationCallback(cartAPICallback);
        LogUtils.d("callback -> getCartDetails NotifIntSer initDataSource");
        mService.getCartDetails();
    }


    //Alram Schedule Work
    public void ConfigureAlarm(AbandonNotification abandonNotification) {
        // Uses the alarmPendingIntent field that setAlarm prepares just before each call. On reset
        // the alarm returns to the stored triggeredTime. Otherwise a row shown before is re-armed
        // only when more than thershold has passed since triggeredTime, both in milliseconds: a
        // difference of 7,200,000 against 3,600,000 schedules, one of 1,800,000 does not. Rows
        // never shown always schedule.
        if (commingFrom.equals("reset_alarms")) {
            setAlarmExactly(abandonNotification.triggeredTime, alarmPendingIntent);
            return;
        }
        long currenttime = System.currentTimeMillis();
        if (abandonNotification.isThisNotificationShownBefore == 1) {
            long differance = millisBetween(abandonNotification.triggeredTime, currenttime);
            if (differance > abandonNotification.thershold)
                proceedToSheduleNotification(currenttime, abandonNotification);
        } else {
            proceedToSheduleNotification(currenttime, abandonNotification);
        }

    }

    /**
     * Re-arms one alarm per stored row of the current flow. One receiver intent is reused with
     * notification_type overwritten on each pass, and the request code equals the row's type, so
     * each type has its own PendingIntent.
     */
    public void setAlarm() {
        historyDbHelper = HistoryDbHelper.getInstance(mContext);
        int notification_flow_type = SharedPreferenceUtils.readInteger(mContext, "notification_type", 0, true);
        ArrayList<AbandonNotification> arrayListOfNotifications = historyDbHelper.getAllLocalNotificationList(notification_flow_type);
        intent = new Intent(mContext, NotificationAlarmReciver.class);
        alarmMgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        for (int i = 0; i < arrayListOfNotifications.size(); i++) {
            AbandonNotification abandonNotification = arrayListOfNotifications.get(i);
            Bundle bundle = new Bundle();
            bundle.putInt("notification_type", abandonNotification.type);
            intent.putExtras(bundle);
            // A PendingIntent with this request code and receiver already in place has its extras
            // replaced rather than a second one being created.
            alarmPendingIntent = PendingIntent.getBroadcast(mContext, abandonNotification.type, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            ConfigureAlarm(abandonNotification);

        }
    }


    /**
     * Fires duration ms from now; when triggerBeforeNineAm is 1, the time is capped at 21:00
     * today. With a one-hour duration, 18:00 gives 19:00, while 20:30 gives 21:00.
     */
    public void proceedToSheduleNotification(long currenttime, AbandonNotification abandonNotification) {
        if (abandonNotification.triggerBeforeNineAm == 1) {
            if (currenttime + abandonNotification.duration < get9PMInMilliSeconds()) {
                setAlarmExactly(currenttime + abandonNotification.duration, alarmPendingIntent);
            } else {
                setAlarmExactly(get9PMInMilliSeconds(), alarmPendingIntent);
            }
        } else {

            setAlarmExactly(currenttime + abandonNotification.duration, alarmPendingIntent);
        }

    }


    /**
     * Keeps the current seconds and milliseconds, since only hour and minute are set, so the
     * result lies between 21:00:00 and 21:00:59.999 today in the default time zone.
     */
    public long get9PMInMilliSeconds() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * RTC_WAKEUP uses wall-clock time and wakes the device; from API 23 setExactAndAllowWhileIdle
     * also lets the alarm fire in Doze. An equal PendingIntent replaces its earlier alarm.
     */
    public void setAlarmExactly(long miliSeconds, PendingIntent alarmPendingIntent) {
        PrintDate(miliSeconds, false);
        if (Build.VERSION.SDK_INT < 23) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, miliSeconds, alarmPendingIntent);
        } else if (Build.VERSION.SDK_INT >= 23) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, miliSeconds, alarmPendingIntent);
        }
    }

    public void snoozeAlarm(Context context, int notificationType, boolean isItRepeatNotificationAfterFiveMin) {
        historyDbHelper = HistoryDbHelper.getInstance(context);
        int notification_flow_type = SharedPreferenceUtils.readInteger(this, "notification_type", 0, true);
        // The lookup reads the notificationType field while the request code below uses the
        // parameter; both callers pass the field, so the two agree.
        AbandonNotification abandonNotification = historyDbHelper.getIndiviualNotificationDetail(notification_flow_type, this.notificationType);
        mContext = context;
        intent = new Intent(mContext, NotificationAlarmReciver.class);
        Bundle data = new Bundle();
        data.putInt("notification_type", abandonNotification.type);
        intent.putExtras(data);
        alarmMgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // A user snooze fires at now + snoozeTime, capped at 21:00 when triggerBeforeNineAm is 1
        // and 21:00 today is still ahead.
        // The repeat path fires at now + 5 min, ignoring the cap.
        long snoozeTime = System.currentTimeMillis() + abandonNotification.snoozeTime;
        // Request code equals the type, so this replaces any alarm setAlarm armed for the same
        // type.
        alarmPendingIntent = PendingIntent.getBroadcast(mContext, notificationType, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (!isItRepeatNotificationAfterFiveMin) {
            if (abandonNotification.triggerBeforeNineAm == 1) {
                if (snoozeTime >= get9PMInMilliSeconds() && System.currentTimeMillis() < get9PMInMilliSeconds()) {
                    snoozeTime = get9PMInMilliSeconds();
                }
            }
        } else {
            snoozeTime = System.currentTimeMillis() + FIVE_MIN_TIME_INTERVAL;
        }

        setAlarmExactly(snoozeTime, alarmPendingIntent);

    }

    /**
     * Rebuilds, for each row's type, a PendingIntent equal to the one setAlarm made (same receiver
     * and request code; extras take no part in matching), then cancels the alarm and the
     * PendingIntent. A null context does nothing.
     */
    public void CancelAlarm(Context context) {
        if (context == null) return;
        HistoryDbHelper historyDbHelper;
        historyDbHelper = HistoryDbHelper.getInstance(context);

        int notification_flow_type = SharedPreferenceUtils.readInteger(context, "notification_type", 0, true);

        ArrayList<AbandonNotification> arrayListOfNotifications = historyDbHelper.getAllLocalNotificationList(notification_flow_type);
        intent = new Intent(context, NotificationAlarmReciver.class);
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < arrayListOfNotifications.size(); i++) {
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, arrayListOfNotifications.get(i).type, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmMgr.cancel(alarmPendingIntent);
            alarmPendingIntent.cancel();
        }
    }

    /**
     * Returns end minus start in milliseconds, negative when end is earlier: 1,000 and 4,000 give
     * 3,000.
     */
    public long millisBetween(long starttime, long endtime) {
        long difference = 0;
        try {
            Date startDate, endDate;
            startDate = new Date(starttime);
            endDate = new Date(endtime);

            //milliseconds
            difference = endDate.getTime() - startDate.getTime();

        } catch (Exception e) {
            e.printStackTrace();
            return difference;
        }
        return difference;
    }

    /**
     * Logs the alarm time as day-month-year:hour:minute:second in the device locale; formatting
     * errors are only printed.
     */
    public void PrintDate(long miliSeconds, boolean skipLog) {
        try {
            Date date = new Date(miliSeconds);
            DateFormat formatter = new SimpleDateFormat("dd-MM-yy:HH:mm:ss", Locale.getDefault());
            // Logs only when skipLog is false.
            if (!skipLog)
                LogUtils.d("Differens in  ::" + formatter.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
