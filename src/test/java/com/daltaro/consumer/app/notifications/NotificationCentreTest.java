/*
 * Robolectric tests drive the notification centre activity, its pager tabs and list rows, the
 * notification table behind them through HistoryDbHelper, and the push listeners that the app
 * registers with the Localytics and WebEngage SDKs, against a TestBackend started once for the
 * class. A test signs in by writing tokens straight into shared preferences, or stays a guest by
 * skipping that step. It then loads the server's list or inserts rows, and checks activity fields,
 * table rows and the intents recorded by the shadow activity or application. Asynchronous work is
 * awaited by polling: waitUntil keeps advancing the paused main looper through settle until a
 * condition holds or 15 seconds of wall time pass.
 */
package com.daltaro.consumer.app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.NavigationScreenActivity;
import com.daltaro.consumer.app.database.HistoryDbHelper;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.firebase.RichPushService;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.notification.NotificationDetails;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.localytics.android.Localytics;
import com.localytics.android.MessagingListenerV2;
import com.localytics.android.PushCampaign;
import com.webengage.sdk.android.WebEngage;
import com.webengage.sdk.android.actions.render.PushNotificationData;
import com.webengage.sdk.android.callbacks.PushNotificationCallbacks;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Customer;
import backend.Store;

/**
 * The notification centre (tabs, counts, read and seen, a tap routing to its screen) and a push
 * (saved to the centre, its notification opening the app), against the backend stand-in
 * (notifications.json: 3 universal notifications, 2 offers and an update; 3 of customer 100001,
 * an order update and two alerts).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCentreTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    @After
    public void finishRequests() throws InterruptedException {
        // Runs after every test, so requests one test started are dealt with before the next test
        // begins.
        TestBackend.finishRequests();
    }

    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    private static HistoryDbHelper db() {
        return HistoryDbHelper.getInstance(app());
    }

    /**
     * Each step advances the main looper by 50 ms of virtual time, then sleeps 10 ms of real time
     * so other threads get to run between steps. The step count rounds up: settle(300) makes 6
     * steps, and settle(120) makes 3 steps (done = 0, 50, 100), which is 150 ms of looper time.
     */
    private static void settle(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * The condition is checked before any idling, so one that already holds returns at once. The
     * deadline is wall-clock time, not looper time, and running past it fails the test with the
     * given description.
     */
    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle(100);
        }
    }

    /**
     * Signs in customer 100001 without a login screen. The store issues a token pair, the access
     * token is saved with its "Bearer " prefix, and logged_status is set to true.
     */
    private static void logIn() {
        Store store = TestBackend.store();
        Customer customer = store.customer("100001");
        Store.Token token = store.issueTokens(customer);
        SharedPreferenceUtils.writeString(app(), "customerId", customer.id);
        SharedPreferenceUtils.writeString(app(), "access_token", "Bearer " + token.accessToken);
        SharedPreferenceUtils.writeString(app(), "refresh_token", token.refreshToken);
        SharedPreferenceUtils.writeBoolean(app(), "logged_status", true);
    }

    /** The server's list loaded into the table by the app's service; false when it failed. */
    private static boolean fetch() throws InterruptedException {
        // A lambda cannot assign a local variable, so a two-slot array carries the result out.
        // Slot 0 records that the callback ran, and slot 1 holds its success flag.
        boolean[] done = new boolean[2];
        app().getNotificationServices().getNotifications((success, code, message) -> {
            done[1] = success;
            done[0] = true;
        });
        waitUntil("the notification list", () -> done[0]);
        return done[1];
    }

    /**
     * A linear scan over every row in the table. It returns null when the id is absent, and the
     * tests rely on that to check that a row was deleted or never stored.
     */
    private static NotificationDetails row(String id) {
        for (NotificationDetails n : db().getAllNotificationsData()) {
            if (id.equals(n.id)) {
                return n;
            }
        }
        return null;
    }

    private static ActivityController<NotificationActivity> openCentre() throws InterruptedException {
        // setup() creates, starts and resumes the activity. The wait then requires all four tabs
        // (All plus three types), and the extra 300 ms gives the pages time to build their lists.
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class).setup();
        NotificationActivity centre = controller.get();
        waitUntil("the tabs", () -> centre.mTabItems != null && centre.mTabItems.size() == 4);
        settle(300);
        return controller;
    }

    /** The fragment that the pager shows at this position. */
    private static NotificationUpdateFragment shown(NotificationActivity centre, int position) {
        // The cast assumes every pager page is a NotificationUpdateFragment.
        return (NotificationUpdateFragment) centre.mPagerAdapter.instantiateItem(centre.mViewPager, position);
    }

    private static RecyclerView.ViewHolder item(NotificationUpdateFragment tab, int adapterPosition) throws InterruptedException {
        // Waits for both the fragment's RecyclerView and a laid-out holder at that position.
        // Position 0 of a tab carries the Mark as read control, so the first notification sits at
        // position 1.
        waitUntil("the tab's list", () -> tab.mRecyclerView != null
                && tab.mRecyclerView.findViewHolderForAdapterPosition(adapterPosition) != null);
        return tab.mRecyclerView.findViewHolderForAdapterPosition(adapterPosition);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void centreShowsTabsWithCountsAndATapReadsAndRoutes() throws Exception {
        logIn();
        ActivityController<NotificationActivity> controller = openCentre();
        NotificationActivity centre = controller.get();

        // All, then the types that have rows, each with its unseen count; the bell counts all.
        NotificationPagerAdapter pager = centre.mPagerAdapter;
        assertEquals("ALL", pager.getPageTitle(0));
        assertEquals("OFFER", pager.getPageTitle(1));
        assertEquals("UPDATE", pager.getPageTitle(2));
        assertEquals("ALERT", pager.getPageTitle(3));
        // 6 = 2 offers + 2 updates + 2 alerts, which is the All tab and each type tab added
        // together.
        assertEquals(6, pager.getBadgeCount(0));
        assertEquals(2, pager.getBadgeCount(1));
        assertEquals(2, pager.getBadgeCount(2));
        assertEquals(2, pager.getBadgeCount(3));
        assertEquals(6, centre.mNotificationCount);
        assertEquals(View.VISIBLE, centre.mSlidingTabLayout.getVisibility());

        // Opening the offers tab: its notifications are seen, the All badge loses them.
        centre.mViewPager.setCurrentItem(1);
        settle(300);
        assertEquals(0, db().getUnSeenCountOfSpecificTab("OFFER"));
        // The All badge falls from 6 to 4 because the two offers were seen when their tab opened.
        assertEquals(4, centre.mTabItems.get(0).badgeCount);

        // The updates tab: newest first, the order update on top, unread; a tap reads it and
        // opens the order.
        centre.mViewPager.setCurrentItem(2);
        settle(300);
        NotificationUpdateFragment updates = shown(centre, 2);
        // Position 1 is the first notification below the tab's top row.
        RecyclerView.ViewHolder order = item(updates, 1);
        assertEquals("Your order 400000102 is on its way", text(order.itemView, R.id.tv_notification_item_name));
        // A visible seen marker on the row means the notification is still unread.
        assertEquals(View.VISIBLE, order.itemView.findViewById(R.id.notification_item_seen).getVisibility());
        // The click goes to the row's foreground layer, which is the part shown over the swipe
        // actions.
        order.itemView.findViewById(R.id.ll_foreground).performClick();
        // The read flag is polled, not asserted at once, because it is written to the table
        // asynchronously.
        waitUntil("the read status", () -> row("c-201").read);

        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(NavigationScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("fragment_type", -1));
        assertEquals("400000102", next.getStringExtra("orderId"));

        // The server has it read too: a reload brings the read status back.
        db().updateNotificationReadStatus("c-201", false);
        assertTrue(fetch());
        assertTrue(row("c-201").read);
        // c-202 was never tapped, so the fetch does not mark every customer notification read.
        assertFalse(row("c-202").read);

        // Leaving the centre marks everything seen, here and on the server.
        controller.pause();
        assertEquals(0, db().getAllUnSeenNotificationsCount());
        // the server has it when the list fetched again brings it back seen (the PUT gives no sign)
        long end = System.currentTimeMillis() + 15000;
        // Each round clears the local seen flag and fetches again, so only the server can set it
        // back. The loop ends when the server's list returns c-202 as seen or after 15 seconds,
        // and the assert below the loop fails on a timeout.
        do {
            settle(100);
            NotificationDetails alert = row("c-202");
            alert.seen = false;
            db().updateNotification(alert);
            assertTrue(fetch());
        } while (!row("c-202").seen && System.currentTimeMillis() < end);
        assertTrue(row("c-202").seen);

        // Back in the centre, Mark all as read: on the offers tab (universal ones, read here
        // only), then on All (the customer's go to the server); every badge ends at 0.
        controller.resume();
        centre.mViewPager.setCurrentItem(1);
        settle(300);
        // Position 0 of the offers tab holds the Mark as read control.
        item(shown(centre, 1), 0).itemView.findViewById(R.id.tv_notification_mark_as_read).performClick();
        settle(300);
        assertTrue(row("u-101").read);
        centre.mViewPager.setCurrentItem(0);
        settle(300);
        item(shown(centre, 0), 0).itemView.findViewById(R.id.tv_notification_mark_as_read).performClick();
        // c-203 is one of the customer's own notifications, so its read flag depends on the server
        // call; the test polls for it.
        waitUntil("the read status", () -> row("c-203").read);
        for (int tab = 0; tab < 4; tab++) {
            assertEquals(0, pager.getBadgeCount(tab));
        }
        // Clearing the flag locally and fetching again shows the bulk read reached the server as
        // well.
        db().updateNotificationReadStatus("c-202", false);
        assertTrue(fetch());
        assertTrue(row("c-202").read);
    }

    // A row without a picture takes part in the one-open-row rule as a row with one does.
    @Test
    public void openingARowClosesTheOpenRowWithoutAPicture() throws Exception {
        logIn();
        // the All tab (a visit to another tab would mark its rows seen on the server)
        NotificationUpdateFragment all = shown(openCentre().get(), 0);
        // Rows are taken from the All tab, where the order update is at position 1 and the offer
        // at position 2.
        assertEquals("Your order 400000102 is on its way", text(item(all, 1).itemView, R.id.tv_notification_item_name));
        SwipeLayout order = item(all, 1).itemView.findViewById(R.id.swipe);
        SwipeLayout offer = item(all, 2).itemView.findViewById(R.id.swipe);
        assertEquals("the order update has no picture", "", row("c-201").image);
        assertFalse(row("u-101").image.isEmpty());

        // Each open is checked in both directions. Opening the offer closes the order update, and
        // reopening the order update closes the offer.
        order.open();
        offer.open();
        assertEquals("the order update closed", SwipeLayout.Status.Close, order.getOpenStatus());
        order.open();
        assertEquals("the offer closed", SwipeLayout.Status.Close, offer.getOpenStatus());
    }

    @Test
    public void emptyCentreShowsTheEmptyStateAndNoTabs() throws Exception {
        // A guest offline: nothing in the table, nothing to load.
        shadowOf(app().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        NotificationActivity centre = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        settle(300);
        // With no rows there are no tabs at all, not even All.
        assertEquals(0, centre.mTabItems.size());
        assertEquals(View.GONE, centre.mSlidingTabLayout.getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.empty_state_layout).getVisibility());
    }

    @Test
    public void listKeepsLocalStatusOfUniversalOnesAndDropsThoseTheServerNoLongerLists() throws Exception {
        // A guest gets the universal notifications only.
        assertTrue(fetch());
        assertEquals(3, db().getAllNotificationsData().size());
        assertNull(row("c-201"));

        // Read here: a reload keeps it read (universal ones are added once).
        db().updateNotificationReadStatus("u-101", true);
        // u-999 is inserted only locally, so the next fetch's list cannot contain it.
        NotificationDetails stale = new NotificationDetails();
        stale.id = "u-999";
        stale.universal = true;
        stale.type = "OFFER";
        stale.createdAt = System.currentTimeMillis();
        db().insertUniversalNotificationIfNotExistsInDB(stale);
        assertTrue(fetch());
        assertTrue(row("u-101").read);
        assertNull("gone from the server, gone here", row("u-999"));

        // Past 15 days (3 for a push) a notification is dropped.
        NotificationDetails old = new NotificationDetails();
        old.id = "p-1";
        old.isPushNotification = true;
        old.type = "OFFER";
        // 4 days = 4 × 24 × 60 × 60 × 1000 = 345,600,000 ms before now. That is past the 3-day
        // limit for a push but well under 15 days, so only the push rule can drop it.
        old.createdAt = System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000;
        db().insertUserSpecificNotificationIfNotExistsInDB(old);
        assertNotNull(row("p-1"));
        db().deleteOldNotifications();
        assertNull(row("p-1"));
        // u-102 came from the server, not from a push, and it survives the same pruning.
        assertNotNull(row("u-102"));
    }

    @Test
    public void readingOnTheServerNeedsTheCustomerAndTheirNotification() throws Exception {
        // A synchronized list, because the callback may add its result from another thread while
        // the test thread polls the size.
        List<Object[]> results = Collections.synchronizedList(new ArrayList<>());
        // A notification that is not the customer's own is not found (a guest is never sent
        // here: the transport answers no 401).
        logIn();
        // The id string uses the same joined form that getListOfNotificationIdsBasedOnType
        // produces ("a&id=b"), so two ids are sent in one call.
        app().getNotificationServices().readNotificationsApi("u-101&id=c-999", null, (success, code, message) ->
                results.add(new Object[]{success, code}));
        waitUntil("the answer", () -> results.size() == 1);
        assertEquals(false, results.get(0)[0]);
        assertEquals(404, results.get(0)[1]);
    }

    private static NotificationDetails notification(String id, String type, String category, String primaryKey,
                                                    boolean universal) {
        NotificationDetails n = new NotificationDetails();
        n.id = id;
        n.type = type;
        n.category = category;
        n.primaryKey = primaryKey;
        n.universal = universal;
        // Universal rows carry customer id 0. The creation time is set to now, so the age rules
        // never prune these rows during the test.
        n.customerId = universal ? 0 : 100001;
        n.createdAt = System.currentTimeMillis();
        return n;
    }

    @Test
    public void tableRulesOfTabsAndCategories() throws Exception {
        logIn();
        db().insertUniversalNotificationIfNotExistsInDB(notification("u-1", "ALERT", "APP", "", true));
        db().insertUserSpecificNotificationIfNotExistsInDB(notification("c-1", "ALERT", "WISHLIST", "1003", false));
        db().insertUserSpecificNotificationIfNotExistsInDB(notification("c-2", "ALERT", "REVIEW", "1001", false));
        db().insertUserSpecificNotificationIfNotExistsInDB(notification("c-3", "UPDATE", "ORDER", "500001", false));
        // The unseen ids of a tab that go to the server: the customer's only, joined as a query.
        assertEquals("c-1&id=c-2", db().getListOfNotificationIdsBasedOnType("ALERT"));
        assertEquals(3, db().getUnSeenCountOfSpecificTab("ALERT"));
        // The order screen's rule: read (and seen) by category and order id.
        assertEquals(1, db().updateNotificationReadStatusBasedOnType("ORDER", "500001", true));
        assertTrue(row("c-3").read && row("c-3").seen);
        // A visited screen's category is seen.
        assertEquals(1, db().getSpecificUnSeenCountOfSpecificCategory("WISHLIST"));
        db().UpdateSpecificCategoryUnSeenNotification("WISHLIST");
        assertEquals(0, db().getSpecificUnSeenCountOfSpecificCategory("WISHLIST"));
        // Once WISHLIST is marked seen, c-1 drops out of the unseen ids, and only c-2 remains.
        assertEquals("c-2", db().getListOfNotificationIdsBasedOnType("ALERT"));
        // Logging out drops the customer's notifications, the universal ones stay.
        assertEquals(3, db().getUserSpecificNotificationsCount());
        db().deleteUserSpecificNotifications();
        assertEquals(0, db().getUserSpecificNotificationsCount());
        // The one row left is the universal u-1.
        assertEquals(1, db().getAllNotificationsData().size());
    }

    @Test
    public void richPushIsSavedToTheCentreAndOpensTheApp() throws Exception {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("message", "Lace week: 3 for 999");
        attributes.put("image_url", "https://cdn.store.example/media/push/lace.jpg");
        attributes.put("branch", "product/1005");
        // The listener is a private static field inside the SDK, so it is read by reflection to
        // get the instance the app registered.
        MessagingListenerV2 listener = (MessagingListenerV2) staticField(Localytics.class, "messagingListener");

        // The app builds a push with a picture itself.
        assertFalse(listener.localyticsShouldShowPushNotification(new PushCampaign(attributes)));
        Intent started;
        // Skips any other services the application started. Running out of started services before
        // reaching RichPushService fails the assertNotNull.
        do {
            started = shadowOf(app()).getNextStartedService();
            assertNotNull("RichPushService started", started);
        } while (!RichPushService.class.getName().equals(started.getComponent().getClassName()));
        RichPushService service = Robolectric.buildService(RichPushService.class, started).create().get();
        // onHandleIntent is called directly, so the notification is built on the test thread
        // before the checks that follow.
        service.onHandleIntent(started);

        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(RichPushService.RICH_PUSH_NOTIFICATION_ID);
        assertNotNull(notification);
        assertEquals("Lace week: 3 for 999", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // EXTRA_TEMPLATE holds the class name of the notification's style, which shows whether the
        // picture layout was used.
        assertEquals("the picture", Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        // The shadow exposes the intent saved in the PendingIntent, which is the intent a tap on
        // the notification would launch.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("product/1005", open.getStringExtra("branch"));
        assertTrue(open.getBooleanExtra("branch_force_new_session", false));

        List<NotificationDetails> offers = db().getNotificationsDataBySorting("OFFER");
        assertEquals(1, offers.size());
        assertEquals("Lace week: 3 for 999", offers.get(0).message);
        assertTrue(offers.get(0).isPushNotification);
        assertEquals("product/1005", offers.get(0).appDestinations);
        // The count is 1 because the table was empty before this push, and the saved push starts
        // unseen.
        assertEquals(1, db().getAllUnSeenNotificationsCount());

        // A push without a picture is left to the SDK.
        attributes.remove("image_url");
        assertTrue(listener.localyticsShouldShowPushNotification(new PushCampaign(attributes)));
    }

    @Test
    public void webEngagePushIsSavedUnlessItIsADirectPush() throws Exception {
        PushNotificationCallbacks callbacks = (PushNotificationCallbacks) staticField(WebEngage.class, "pushNotificationCallbacks");
        Bundle data = new Bundle();
        data.putString("branch", "collection/7");
        // The first payload has no directPush key, and the second sets it to "true".
        callbacks.onPushNotificationReceived(app(), new PushNotificationData("v-1", "Your wishlist is on sale", data, null));
        Bundle direct = new Bundle();
        direct.putString("branch", "product/1001");
        direct.putString("directPush", "true");
        callbacks.onPushNotificationReceived(app(), new PushNotificationData("v-2", "Back in stock", direct, null));

        assertNotNull(row("v-1"));
        assertEquals("collection/7", row("v-1").appDestinations);
        assertNull(row("v-2"));
    }

    /**
     * setAccessible opens the private field, and the null receiver works because the field is
     * static.
     */
    private static Object staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
