package com.daltaro.consumer.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import backend.Json;

import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.NavigationScreenActivity;
import com.daltaro.consumer.app.explore.MenuCategoryExploreFragment;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.TimerStripModel;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.SourceAttributionResetReceiver;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The home feed, the app configuration and sale strip, deep links and
 * session attribution, the category explore page and the block landing page, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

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

    private static HomeActivity home(Intent intent) throws InterruptedException {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                intent != null ? intent : new Intent(app(), HomeActivity.class)).setup().get();
        settle(300);
        return activity;
    }

    private static NavigationScreenActivity host(int fragmentType, Bundle extras) throws InterruptedException {
        Intent intent = new Intent(app(), NavigationScreenActivity.class).putExtra("fragment_type", fragmentType).putExtras(extras);
        NavigationScreenActivity activity = Robolectric.buildActivity(NavigationScreenActivity.class, intent).setup().get();
        settle(300);
        return activity;
    }

    // the feed of the stand-in becomes the home list: banner first, the footer last
    @Test
    public void homeShowsFeedWidgets() throws Exception {
        HomeActivity activity = home(null);
        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
        RecyclerView list = ((HomeFragment) activity.getCurrentFragment()).mRecyclerView;
        waitUntil("the feed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        int widgets = app().getHomeDataServices().getHomeContent().size();
        assertEquals(widgets + 1, list.getAdapter().getItemCount());
        assertEquals(9110, list.getAdapter().getItemViewType(0));
        assertEquals(9111, list.getAdapter().getItemViewType(widgets));
        List<Integer> keys = new ArrayList<>(app().getHomeDataServices().getHomeContent().keySet());
        for (int i = 0; i < keys.size(); i++) {
            assertEquals(Integer.valueOf(i), keys.get(i));
        }

        // every row is made and bound on the way down to the footer
        settle(300);
        list.findViewById(R.id.banner_action).performClick();
        for (int scrolls = 0; list.canScrollVertically(1) && scrolls < 100; scrolls++) {
            list.scrollBy(0, list.getHeight() / 2);
            settle(50);
        }
        assertEquals(9111, list.getChildViewHolder(list.getChildAt(list.getChildCount() - 1)).getItemViewType());

        // the banner's action opens the listing its link routes to
        waitUntil("the banner's listing", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(5, shadowOf(activity).getNextStartedActivity().getIntExtra("fragment_type", -1));
    }

    // a banner lacking a field it needs (its link text) fails the home load: the home shows its
    // error rather than a feed with the widgets from the broken one on left out
    @Test
    public void homeContentThatFailsToParseIsAFailedLoad() throws Exception {
        JsonObject banner = Json.array(TestBackend.store().section("home"), "banner").get(0).getAsJsonObject();
        JsonElement linkText;
        synchronized (TestBackend.store()) { // the server reads its data under this lock
            linkText = banner.remove("linkText");
        }
        try {
            HomeActivity activity = home(null);
            waitUntil("the home's answer", () -> !app().getHomeDataServices().isHomeContentParssing);
            assertFalse("the home load is reported as a success", app().getHomeDataServices().mHomeContentStatus);
            waitUntil("the error", () -> activity.errorNormalSnackBar != null);
            assertEquals(app().getHomeDataServices().errorMessage,
                    ((TextView) activity.errorNormalSnackBar.getView().findViewById(R.id.snackbar_text)).getText().toString());
        } finally {
            synchronized (TestBackend.store()) {
                banner.add("linkText", linkText);
            }
        }
    }

    // a testimonial's product shows its special price as the price, its MRP beside it
    @Test
    public void testimonialShowsSpecialPriceThenMrp() throws Exception {
        HomeActivity activity = home(null);
        RecyclerView list = ((HomeFragment) activity.getCurrentFragment()).mRecyclerView;
        waitUntil("the feed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        int row = -1;
        for (Map.Entry<Integer, CategoryWidget> widget : app().getHomeDataServices().getHomeContent().entrySet()) {
            if (widget.getValue().getWidgetType() == 13) {
                row = widget.getKey();
            }
        }
        assertTrue("no testimonials row", row >= 0);
        settle(300);
        for (int scrolls = 0; list.findViewHolderForAdapterPosition(row) == null && scrolls < 100; scrolls++) {
            list.scrollBy(0, list.getHeight() / 2);
            settle(50);
        }
        RecyclerView.ViewHolder testimonials = list.findViewHolderForAdapterPosition(row);
        assertNotNull("no testimonials row on screen", testimonials);
        // the first testimonial is of product 1001: MRP 1299, special price 899
        View page = testimonials.itemView.findViewWithTag(0);
        assertEquals(activity.getString(R.string.rs_symbole, "899"),
                ((TextView) page.findViewById(R.id.review_item_discounted_price)).getText().toString());
        assertEquals(activity.getString(R.string.rs_symbole, "1299"),
                ((TextView) page.findViewById(R.id.review_item_original_price)).getText().toString());
    }

    // the sale strip follows the server time against the sale window
    @Test
    public void saleStripFollowsTheSaleWindow() throws Exception {
        HomeActivity activity = home(null);
        // the start's own config answer sets the timer up once, with the "Date" of an answer stored
        // before its main-looper part runs (its own is stored after its callback): let it land first,
        // its request's thread done and that part run
        waitUntil("the start's config", () -> app().getUserServices().getTimerStripModel() != null);
        TestBackend.awaitRequests();
        settle(200);
        List<Intent> strips = new ArrayList<>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                strips.add(intent);
            }
        }, new android.content.IntentFilter("sale_timer_action"));
        TimerStripModel strip = new TimerStripModel();
        strip.setShowStrip(true);
        strip.setPreSaleMessage("Sale starts soon");
        strip.setSaleMessage("Sale ends in <timer>");
        strip.setPostSaleMessage("Sale is over");
        strip.setStripColor("#5B2C83");
        strip.setStripTextColor("#FFFFFF");
        // server time Mon, 01 Jan 2024 10:00:00 GMT
        long now = 1704103200000L;
        strip.setSaleStartTime(now + 3_600_000L);
        strip.setSaleEndTime(now + 7_200_000L);
        app().getUserServices().setTimerStripModel(strip);
        SharedPreferenceUtils.writeString(activity, "Date", "Mon,01 Jan 2024 10:00:00 GMT", true);

        activity.setUpTimer();
        assertEquals(false, SharedPreferenceUtils.readBoolean(activity, "is_strip_visible", true, true));
        settle(100);
        assertTrue(broadcast(strips, "Sale starts soon"));

        strip.setSaleStartTime(now - 3_600_000L);
        strip.setSaleEndTime(now + 60_000L);
        activity.setUpTimer();
        assertTrue(SharedPreferenceUtils.readBoolean(activity, "is_strip_visible", false, true));
        settle(1100);
        assertTrue(broadcast(strips, "Sale ends in .* sec"));
    }

    private static boolean broadcast(List<Intent> strips, String message) {
        for (Intent strip : strips) {
            if (strip.getStringExtra("message") != null && strip.getStringExtra("message").matches(message)) {
                return true;
            }
        }
        return false;
    }

    // a direct push to a product opens its page; order details without an id open order tracking
    @Test
    public void directPushRoutesToItsScreen() throws Exception {
        Intent push = new Intent(app(), HomeActivity.class).putExtra("directPush", true).putExtra("branch", "product/1001");
        HomeActivity activity = home(push);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(4, opened.getIntExtra("fragment_type", -1));
        assertEquals(1001, opened.getIntExtra("product_id", -1));
        assertEquals(false, activity.getIntent().hasExtra("directPush"));

        Intent orders = new Intent(app(), HomeActivity.class).putExtra("directPush", true).putExtra("branch", "order-details/");
        HomeActivity second = home(orders);
        assertEquals(17, shadowOf(second).getNextStartedActivity().getIntExtra("fragment_type", -1));
    }

    // a product's link opened outside the app reaches HomeActivity through the manifest's filters and opens the product's page
    @Test
    public void productLinkOpensItsPage() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.storefront.example/product/1003")).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = app().getPackageManager().resolveActivity(link, 0);
        assertNotNull("no activity takes the link", handler);
        assertEquals(HomeActivity.class.getName(), handler.activityInfo.name);
        HomeActivity activity = home(link.setClassName(app(), handler.activityInfo.name));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(4, opened.getIntExtra("fragment_type", -1));
        assertEquals(1003, opened.getIntExtra("product_id", -1));
    }

    // a link's utm source holds for the source's session, then the reset alarm clears it
    @Test
    public void sessionSourceIsSetThenReset() throws Exception {
        JSONObject params = new JSONObject().put("utm_source", "newsletter").put("utm_campaign", "summer");
        final boolean[] done = {false};
        app().getHomeDataServices().setSessionSource(params, (status, code, message) -> done[0] = status);
        waitUntil("the session source", () -> done[0]);
        assertEquals("newsletter", SharedPreferenceUtils.readString(app(), "utm_source", "", true));
        assertEquals("summer", SharedPreferenceUtils.readString(app(), "utm_campaign", "", true));
        assertEquals("NA", SharedPreferenceUtils.readString(app(), "utm_medium", "", true));
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        Intent reset = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SourceAttributionResetReceiver.class.getName(), reset.getComponent().getClassName());

        new SourceAttributionResetReceiver().onReceive(app(), reset);
        assertEquals("NA", SharedPreferenceUtils.readString(app(), "utm_source", "", true));
        assertEquals("NA", SharedPreferenceUtils.readString(app(), "utm_campaign", "", true));
        assertEquals("newsletter", SharedPreferenceUtils.readString(app(), "new_utm_source", "", true));
    }

    // a category's explore page shows its widgets, buckets and cues among them
    @Test
    public void explorePageShowsCategoryWidgets() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("categoryid", "10");
        extras.putString("categoryname", "Bras");
        NavigationScreenActivity activity = host(3, extras);
        MenuCategoryExploreFragment explore = (MenuCategoryExploreFragment) activity.getCurrentFragment();
        waitUntil("the explore widgets", () -> explore.menuCategoryExploreAdapter.getItemCount() > 0);
        boolean buckets = false;
        for (CategoryWidget widget : explore.menuCategoryExploreAdapter.mRows) {
            buckets |= widget.getWidgetType() == 20;
        }
        assertTrue(buckets);
    }

    // a landing page's rows become blocks, then the footer
    @Test
    public void landingPageShowsBlocks() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("categoryid", "5001");
        NavigationScreenActivity activity = host(21, extras);
        BlockLayoutLandingPage page = (BlockLayoutLandingPage) activity.getCurrentFragment();
        waitUntil("the blocks", () -> app().getHomeDataServices().getBlockContent().size() > 0);
        // the service has them before the page hears its answer and hands them to its list
        waitUntil("the page's blocks", () -> page.blockLayoutAdapter != null && page.blockLayoutAdapter.getItemCount() > 0);
        BlockLayoutAdapter adapter = page.blockLayoutAdapter;
        assertNotNull(adapter);
        assertEquals(BlockLayoutAdapter.VIEW_ITEM_FOOTER, adapter.getItemViewType(adapter.getItemCount() - 1));
    }

    // the page left before its blocks answer: the late answer finds no page and is dropped,
    // nothing fails (on the request thread either)
    @Test
    public void landingPageLeftBeforeItsBlocksAnswerDropsTheAnswer() throws Exception {
        Intent intent = new Intent(app(), NavigationScreenActivity.class).putExtra("fragment_type", 21).putExtra("categoryid", "5001");
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
        try {
            // the stand-in answers under its store's lock: held, the blocks answer only once the page is gone
            synchronized (TestBackend.store()) {
                ActivityController<NavigationScreenActivity> host = Robolectric.buildActivity(NavigationScreenActivity.class, intent).setup();
                assertEquals("5001", ((BlockLayoutLandingPage) host.get().getCurrentFragment()).mCategoryId);
                host.pause().stop().destroy();
            }
            TestBackend.finishRequests();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertTrue("failed: " + failures, failures.isEmpty());
    }
}
