package com.daltaro.consumer.app.recivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.app.notifications.NotificationActivity;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.notification.AbandonNotification;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Json;

/**
 * Cart reminders (the app going to the background arms a cart reminder, whose alarm posts its
 * notification with its actions; snooze) and promotions (the app's start loads the server's promotion schedule: poll
 * and notification alarms, a notification alarm posting the promotion), through the alarm receiver and the services it starts, against the backend
 * stand-in (config_android's abandonNotificationSetup: cart reminder type 1, checkout type 2;
 * android_promotion_notification_config: polls at 9, 12, 18, 21 and two promotions).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationRemindersTest {

    /** Nimbus bra 32B of catalog.json. */
    private static final int BRA_32B = 100101;

    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    @After
    public void finishRequests() throws InterruptedException {
        TestBackend.finishRequests();
    }

    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    private static void settle(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle(100);
        }
    }

    /** The reminders of the app's configuration, stored as the app stores them at start. */
    private static void loadConfiguration() throws InterruptedException {
        boolean[] done = new boolean[1];
        app().getUserServices().getAppConfigurations((success, code, message) -> done[0] = true);
        waitUntil("the configuration", () -> done[0]);
    }

    private static void guestCart() throws InterruptedException {
        boolean[] done = new boolean[2];
        app().getCheckoutServices().addItemToCartWithChildId(BRA_32B, false, (status, code, message) -> {
            done[1] = status;
            done[0] = true;
        });
        waitUntil("the add to cart", () -> done[0]);
        assertTrue(done[1]);
        // The cart is synced only with no cart request pending: the add's cross-sell goes first.
        waitUntil("the cross-sell", () -> app().getCheckoutServices().getCrossSellProducts().size() > 0
                && app().getCheckoutServices().mCartRequestQueue.size() == 0);
    }

    /** The alarm's broadcast delivered: the receiver starts this service with the alarm's extras. */
    private static Intent fire(Intent alarm, Class<?> service) throws InterruptedException {
        new NotificationAlarmReciver().onReceive(app(), alarm);
        return started(service);
    }

    /** The intent of the service's next start. */
    private static Intent started(Class<?> service) {
        Intent started;
        do {
            started = shadowOf(app()).getNextStartedService();
            assertNotNull(service.getSimpleName() + " started", started);
        } while (!service.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    private static void runReminderService(Intent intent) {
        Robolectric.buildService(NotificationIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    private static void runPromotionService(Intent intent) {
        Robolectric.buildService(RemoteNotificationIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    private static Intent reminderAlarm(int type) {
        return new Intent(app(), NotificationAlarmReciver.class).putExtra("notification_type", type);
    }

    @Test
    public void cartReminderAlarmPostsTheReminderWithItsActions() throws Exception {
        loadConfiguration();
        guestCart();
        // The app goes to the background with items in the bag: the cart flow's reminder (type 1)
        // is armed for its duration (2 h) from now; its alarm goes off.
        long left = System.currentTimeMillis();
        Robolectric.buildActivity(NotificationActivity.class).setup().pause().stop();
        waitUntil("the reminder's alarm", () -> alarms().peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm armed = alarms().getNextScheduledAlarm();
        assertTrue(armed.triggerAtTime >= left + 7200000 && armed.triggerAtTime <= System.currentTimeMillis() + 7200000);
        runReminderService(fire(shadowOf(armed.operation).getSavedIntent(), NotificationIntentService.class));
        waitUntil("the reminder", () -> notifications().getNotification(1000) != null);

        Notification reminder = notifications().getNotification(1000);
        assertEquals("Your bag misses you: the items are still waiting", String.valueOf(reminder.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(2, reminder.actions.length);
        assertEquals("View Cart", reminder.actions[0].title.toString());
        assertEquals("Snooze", reminder.actions[1].title.toString());
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(104, open.getIntExtra("action_type", 0));
        assertEquals("COMEBACK10", open.getStringExtra("apply_coupon_code"));
        AbandonNotification utm = (AbandonNotification) open.getSerializableExtra("all_utm_data");
        assertEquals("cart_abandon", utm.utm_campaign);

        // Snooze: the reminder goes and its alarm is set again, snoozeTime later.
        Intent snooze = shadowOf(reminder.actions[1].actionIntent).getSavedIntent();
        assertEquals(106, snooze.getIntExtra("action_type", 0));
        long before = System.currentTimeMillis();
        runReminderService(snooze);
        assertNull(notifications().getNotification(1000));
        ShadowAlarmManager.ScheduledAlarm again = alarms().getNextScheduledAlarm();
        assertNotNull(again);
        assertTrue(again.triggerAtTime >= before + 1800000 && again.triggerAtTime <= System.currentTimeMillis() + 1800000);
        Intent alarm = shadowOf(again.operation).getSavedIntent();
        assertEquals(NotificationAlarmReciver.class.getName(), alarm.getComponent().getClassName());
        assertEquals(1, alarm.getIntExtra("notification_type", 0));
    }

    @Test
    public void cartReminderIsPostedOnTheAppsChannel() throws Exception {
        loadConfiguration();
        guestCart();
        SharedPreferenceUtils.writeInteger(app(), "notification_type", 101, true);
        runReminderService(fire(reminderAlarm(1), NotificationIntentService.class));
        waitUntil("the reminder", () -> notifications().getNotification(1000) != null);
        // From Android 8 on, a notification without a channel is not shown.
        assertEquals("remote", notifications().getNotification(1000).getChannelId());
    }

    @Test
    public void reminderRulesEmptyCartCheckoutFlowAndAppInForeground() throws Exception {
        loadConfiguration();
        // No cart: nothing is posted.
        SharedPreferenceUtils.writeInteger(app(), "notification_type", 101, true);
        runReminderService(fire(reminderAlarm(1), NotificationIntentService.class));
        settle(1500);
        assertNull(notifications().getNotification(1000));

        // The checkout flow (102): its own message and "Checkout", which opens the cart as 105.
        guestCart();
        SharedPreferenceUtils.writeInteger(app(), "notification_type", 102, true);
        runReminderService(fire(reminderAlarm(2), NotificationIntentService.class));
        waitUntil("the reminder", () -> notifications().getNotification(1000) != null);
        Notification reminder = notifications().getNotification(1000);
        assertEquals("Almost there: finish your order", String.valueOf(reminder.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals("Checkout", reminder.actions[0].title.toString());
        assertEquals(105, shadowOf(reminder.contentIntent).getSavedIntent().getIntExtra("action_type", 0));

        // With the app in the foreground (a screen started) the reminder waits five minutes instead.
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        Robolectric.buildActivity(NotificationActivity.class).setup();
        long before = System.currentTimeMillis();
        runReminderService(fire(reminderAlarm(2), NotificationIntentService.class));
        waitUntil("the retry alarm", () -> alarms().peekNextScheduledAlarm() != null);
        assertNull(notifications().getNotification(1000));
        assertTrue(alarms().peekNextScheduledAlarm().triggerAtTime >= before + 300000);
    }

    @Test
    public void promotionScheduleAlarmPostsThePromotion() throws Exception {
        // The app's start asks the server for the schedule, which nothing has loaded yet.
        Robolectric.buildActivity(NotificationActivity.class).setup();
        runPromotionService(started(RemoteNotificationIntentService.class));
        // the schedule is set alarm by alarm on the network thread; the app marks it loaded after the last
        waitUntil("the schedule", () -> SharedPreferenceUtils.readBoolean(app(), "start_local_notification_alarm", false, true)
                && alarms().getScheduledAlarms().size() >= 6);

        List<Integer> pollHours = new ArrayList<>();
        Intent promotion = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (!"remote_notification".equals(intent.getAction())) {
                continue;
            }
            Bundle bundle = intent.getBundleExtra("notification");
            AbandonNotification scheduled = (AbandonNotification) bundle.getSerializable("remote_notification");
            if (bundle.containsKey("pull_ziv_remote_notification")) {
                pollHours.add(scheduled.notificationSyncTime);
            } else if ("New in: activewear".equals(scheduled.title)) {
                promotion = intent;
                assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
            }
        }
        assertTrue(pollHours.containsAll(java.util.Arrays.asList(9, 12, 18, 21)));
        assertNotNull("the promotion's alarm", promotion);

        // The promotion's alarm goes off: the server still lists it, so it is posted.
        runPromotionService(fire(promotion, RemoteNotificationIntentService.class));
        waitUntil("the promotion", () -> notifications().getNotification(1000) != null);
        Notification posted = notifications().getNotification(1000);
        assertEquals("New in: activewear", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Move freely", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("category/activewear", open.getStringExtra("branch"));
        assertNotNull(open.getStringExtra("remote_notification_action"));

        // Within the threshold (60 min) after a posted notification, another alarm posts nothing.
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        runPromotionService(fire(promotion, RemoteNotificationIntentService.class));
        settle(1500);
        assertNull(notifications().getNotification(1000));
    }

    @Test
    public void aDroppedPromotionIsNotPostedWhenTheScheduleHasNoPollList() throws Exception {
        JsonObject schedule = Json.object(Json.object(TestBackend.store().catalog(), "config"), "android_promotion_notification_config");
        JsonObject saved = Json.copy(schedule);
        try {
            // With no poll list the polls go at the default hours.
            synchronized (TestBackend.store()) { // the server reads its data under this lock
                schedule.remove("poling_time_list");
            }
            Robolectric.buildActivity(NotificationActivity.class).setup();
            runPromotionService(started(RemoteNotificationIntentService.class));
            waitUntil("the schedule", () -> SharedPreferenceUtils.readBoolean(app(), "start_local_notification_alarm", false, true));
            Intent promotion = null;
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
                Bundle bundle = shadowOf(alarm.operation).getSavedIntent().getBundleExtra("notification");
                if (bundle != null && "New in: activewear".equals(((AbandonNotification) bundle.getSerializable("remote_notification")).title)) {
                    promotion = shadowOf(alarm.operation).getSavedIntent();
                }
            }
            assertNotNull("the promotion's alarm", promotion);

            // The server drops the promotion before its alarm goes off: it is not posted.
            synchronized (TestBackend.store()) {
                Json.array(schedule, "notification_list").remove(0);
            }
            runPromotionService(fire(promotion, RemoteNotificationIntentService.class));
            TestBackend.finishRequests();
            assertNull(notifications().getNotification(1000));
        } finally {
            synchronized (TestBackend.store()) {
                for (String key : saved.keySet()) {
                    schedule.add(key, saved.get(key));
                }
            }
        }
    }
}
