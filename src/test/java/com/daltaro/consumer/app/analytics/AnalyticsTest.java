/*
 * Tests the analytics fan-out and the clickstream queue. The analytics SDKs record each call as a
 * log line under their own tag, which the tests collect through ShadowLog and poll while running
 * the main looper. Viewed products are written as JSON rows to the DALTARO_EVENTS table through
 * HistoryDbHelper, and the netcore service uploads rows older than 15 s and removes them. The
 * upload and the recommendation requests answer on callbacks, and the test threads wait on latches
 * for them.
 */
package com.daltaro.consumer.app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.database.HistoryDbHelper;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The analytics fan-out, read from what the analytics stand-ins record (their log lines).
 * The clickstream queue in DALTARO_EVENTS and its upload to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Starts the backend once per class so that uploads and recommendations get answers.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    /**
     * Drains pending requests so that a late callback cannot reach the next test.
     */
    @After
    public void finishRequests() throws InterruptedException {
        TestBackend.finishRequests();
    }

    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    /** The messages the stand-in of this SDK (log tag) has recorded so far. */
    private static List<String> recorded(String tag) {
        List<String> lines = new ArrayList<>();
        // Collects every message logged so far under the tag, in logging order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static boolean anyStartsWith(List<String> lines, String prefix) {
        for (String line : lines) {
            if (line.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** Waits (running the main looper) until the stand-in of this tag recorded a line with this prefix. */
    private static void awaitRecorded(String tag, String prefix) throws InterruptedException {
        // Polls every 50 ms for up to 15 s of wall-clock time, idling the main looper each round
        // so that posted work runs.
        long end = System.currentTimeMillis() + 15000;
        while (!anyStartsWith(recorded(tag), prefix)) {
            assertTrue(tag + " never recorded \"" + prefix + "\", only " + recorded(tag), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void homeScreenReachesEveryAnalyticsStandIn() throws Exception {
        // Only builds and resumes home. Every check below waits on log lines rather than on the
        // activity.
        Robolectric.buildActivity(HomeActivity.class).setup();

        awaitRecorded("Localytics", "tagScreen Home");
        awaitRecorded("WebEngage", "screenNavigated Home");
        awaitRecorded("FirebaseAnalytics", "setCurrentScreen Home");
        // The app-events tag is checked without waiting, because the earlier awaits have already
        // let the start-up calls run.
        assertTrue(anyStartsWith(recorded("FacebookAppEvents"), "activateApp"));
        // once the home feed is in, HomeFragment reports the page view (Localytics on a background task)
        awaitRecorded("Localytics", "tagEvent Homepage Viewed");
        awaitRecorded("WebEngage", "track Homepage Viewed New");
    }

    @Test
    public void pendingEventRunsOncePerRegistration() {
        List<String> ran = new ArrayList<>();
        // The test shows that a registered event runs only the first push. The second push is
        // dropped, and registering again then unregistering leaves the third push unrun, so
        // exactly one callback runs.
        AnalyticsManager.registerEvent("Cart Viewed");
        AnalyticsManager.pushEvent("Cart Viewed", () -> ran.add("first"));
        AnalyticsManager.pushEvent("Cart Viewed", () -> ran.add("second"));
        AnalyticsManager.registerEvent("Cart Viewed");
        AnalyticsManager.unRegisterEvent("Cart Viewed");
        AnalyticsManager.pushEvent("Cart Viewed", () -> ran.add("third"));

        assertEquals(1, ran.size());
        assertEquals("first", ran.get(0));
    }

    private static AnalyticsModel.AnalyticsProductViewed viewed(int productId, String name) {
        // Builds an event from fixed values plus the id. For example, viewed(1003, ...) gives SKU
        // "SKU-1003" and URL "product-1003".
        AnalyticsModel.AnalyticsProductViewed viewed = new AnalyticsModel.AnalyticsProductViewed();
        viewed.productId = productId;
        viewed.itemName = name;
        viewed.itemSku = "SKU-" + productId;
        viewed.category = "Bras";
        viewed.brand = "Corra";
        viewed.itemPrice = 699;
        viewed.specialPrice = 559;
        viewed.productURL = "product-" + productId;
        viewed.productType = "configurable";
        return viewed;
    }

    private static List<JSONObject> queuedEvents(HistoryDbHelper db) throws Exception {
        List<JSONObject> events = new ArrayList<>();
        // try-with-resources closes the cursor. Each row's event column is parsed as one JSON
        // object, in table order.
        try (Cursor cursor = db.getReadableDatabase().rawQuery("SELECT event FROM DALTARO_EVENTS", null)) {
            while (cursor.moveToNext()) {
                events.add(new JSONObject(cursor.getString(0)));
            }
        }
        return events;
    }

    /** Stands in for the time the app waits before it uploads an event (15 s). */
    private static void ageQueuedEvents(HistoryDbHelper db) {
        // Shifts every row's created_at back by 20000, which is 20 s if the unit is milliseconds
        // as the 15 s wait suggests. That puts every row past the upload threshold.
        db.getWritableDatabase().execSQL("UPDATE DALTARO_EVENTS SET created_at = created_at - 20000");
    }

    private static final class Upload implements OperationCompleteListener {
        /**
         * The latch is released once, by the callback. status is volatile because it is written on
         * the callback's thread and read on the test thread.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile boolean status;

        @Override
        public void operationComplete(boolean status, int code, String message) {
            this.status = status;
            done.countDown();
        }
    }

    @Test
    public void viewedProductsAreQueuedThenUploadedAndRemoved() throws Exception {
        HistoryDbHelper db = HistoryDbHelper.getInstance(app());
        // Clears earlier rows so the counts below start from an empty queue.
        db.deleteDaltaroEvents(Long.MAX_VALUE);

        // events are kept only once the app is told to send them
        AnalyticsManager.productViewed(app(), viewed(1003, "Corra Everyday Cotton Bra"));
        // With the send flag off, a viewed product is not stored.
        assertEquals(0, queuedEvents(db).size());

        SharedPreferenceUtils.writeBoolean(app(), "send_netcore_event_data", true, true);
        AnalyticsManager.productViewed(app(), viewed(1003, "Corra Everyday Cotton Bra"));
        AnalyticsManager.productViewed(app(), viewed(1011, "Corra Wirefree Lace Bra"));
        List<JSONObject> queued = queuedEvents(db);
        assertEquals(2, queued.size());
        JSONObject first = queued.get(0);
        assertEquals("Product_Viewed", first.getString("Event_Name"));
        assertEquals("view", first.getString("Type"));
        // The event's token is the app's UUID, as returned by NetcoreEvent.getUUID.
        assertEquals(new NetcoreEvent("x", "y").getUUID(app()), first.getString("Boxx_Token_Id"));
        assertEquals("1003", first.getJSONObject("Data").getJSONArray("Product_List").getJSONObject(0).getString("Product_Id"));

        // events younger than 15 s stay queued: nothing is sent
        Upload early = new Upload();
        app().getNetcoreService().uploadTransaction(early);
        // Neither event is old enough yet, so the callback never fires within 2 s and both rows
        // stay.
        assertFalse(early.done.await(2, TimeUnit.SECONDS));
        assertEquals(2, queuedEvents(db).size());

        ageQueuedEvents(db);
        Upload upload = new Upload();
        app().getNetcoreService().uploadTransaction(upload);
        assertTrue("no answer from the clickstream upload", upload.done.await(15, TimeUnit.SECONDS));
        assertTrue(upload.status);
        // A successful upload removes the rows it sent.
        assertEquals(0, queuedEvents(db).size());
    }

    @Test
    public void moreLikeThisLeavesOutTheProductAndWhatIsShown() throws Exception {
        ZProductDetails product = new ZProductDetails();
        product.productId = 1003;
        product.mainCategoryName = "Non-Padded Bras";
        ArrayList<ZProduct> shown = new ArrayList<>();
        ZProduct similar = new ZProduct();
        similar.productId = 1011;
        shown.add(similar);

        CountDownLatch done = new CountDownLatch(1);
        boolean[] status = new boolean[1];
        // The request runs off the test thread, and the four-argument callback releases the latch
        // with the status.
        app().getNetcoreService().getMoreProductsFromNetcore(product, shown, (ok, code, message, object) -> {
            status[0] = ok;
            done.countDown();
        });
        assertTrue("no answer from the recommendations", done.await(15, TimeUnit.SECONDS));
        assertTrue(status[0]);

        List<Integer> ids = new ArrayList<>();
        for (ZProduct p : product.netcoreRecommendedProducts) {
            ids.add(p.productId);
            // Each recommended product has a non-empty name.
            assertFalse(p.getName().isEmpty());
        }
        assertFalse(ids.isEmpty());
        // Neither the product itself nor the product already shown is among the recommendations.
        assertFalse(ids.contains(1003));
        assertFalse(ids.contains(1011));
    }
}
