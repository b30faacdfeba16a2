/*
 * Robolectric tests that call BaseActivity's launch and routing methods on a
 * NavigationScreenActivity and check the Intent each call starts: the target class, the
 * "fragment_type" extra and the ids passed along. The test backend is started before the class, so
 * routing and startup requests have a server to answer them. After each test, the login flag is
 * cleared and pending requests are drained. The helpers share one pattern: clear the recorded
 * started activities, trigger one action, then read the next started Intent.
 */
package com.daltaro.consumer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity;
import com.daltaro.consumer.app.user.order.history.MyOrdersActivity;
import com.daltaro.consumer.app.wishlist.WishListActivity;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.Consumer;

/**
 * BaseActivity: the router (which screen a launcher or a deep link opens) and the error snackbar's
 * retry.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        // Runs once per class, before any activity of these tests is built.
        TestBackend.start();
    }

    @After
    public void logOut() throws InterruptedException {
        // Each test starts as a guest; tests that need a login set the flag themselves.
        SharedPreferenceUtils.writeBoolean(RuntimeEnvironment.getApplication(), "logged_status", false);
        TestBackend.finishRequests();
    }

    private static void settle(long ms) throws InterruptedException {
        // Runs the main looper in 50 ms steps, with short real sleeps so background requests can
        // post their answers; settle(200) makes 4 rounds.
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The plain screen host, no fragment in it. */
    private static NavigationScreenActivity host() throws InterruptedException {
        NavigationScreenActivity activity = Robolectric.buildActivity(NavigationScreenActivity.class).setup().get();
        // Lets the startup work and its requests finish. The screens opened during startup are
        // then cleared so they are not taken for a launcher's Intent.
        settle(200);
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static Intent opened(Activity activity, Consumer<BaseActivity> launch) {
        // Cleared first so that the Intent read below can only come from launch.
        shadowOf(activity).clearNextStartedActivities();
        // The host is used as a BaseActivity, the type on which the launchers are called.
        launch.accept((BaseActivity) activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        return intent;
    }

    private static void assertHostType(Intent intent, int fragmentType) {
        assertEquals(NavigationScreenActivity.class.getName(), intent.getComponent().getClassName());
        // -1 as the default makes a missing extra fail the check.
        assertEquals(fragmentType, intent.getIntExtra("fragment_type", -1));
    }

    @Test
    public void launchersOpenTheHostWithTheirFragmentType() throws Exception {
        NavigationScreenActivity activity = host();
        // Each row holds the expected fragment_type and the launcher that should open the host
        // with it, for example 5 for launchProductListActivity.
        Object[][] rules = {
                {0, (Consumer<BaseActivity>) a -> a.launchOffersActivity(new Bundle())},
                {1, (Consumer<BaseActivity>) a -> a.launchStaticPageActivity(new Bundle(), 1)},
                {2, (Consumer<BaseActivity>) a -> a.launchFitzoneActivity(new Bundle())},
                {4, (Consumer<BaseActivity>) a -> a.launchProductDetailActivity(new Bundle())},
                {5, (Consumer<BaseActivity>) a -> a.launchProductListActivity(new Bundle(), 1)},
                {6, (Consumer<BaseActivity>) a -> a.launchSavedCardsActivity(null)},
                {8, (Consumer<BaseActivity>) a -> a.launchUserProfileActivity(null)},
                {9, (Consumer<BaseActivity>) a -> a.launchOrderDetailActivity(new Bundle())},
                {10, (Consumer<BaseActivity>) a -> a.launchOrderCancelActivity(new Bundle())},
                {11, (Consumer<BaseActivity>) a -> a.launchOrderSuccessActivity(new Bundle())},
                {16, (Consumer<BaseActivity>) a -> a.launchBrandsActivity(new Bundle())},
                {17, (Consumer<BaseActivity>) a -> a.launchOrderTrackingActivity(new Bundle())},
                {22, (Consumer<BaseActivity>) a -> a.launchLandingTestActivity(new Bundle())},
                {28, (Consumer<BaseActivity>) a -> a.launchPaymentFailourActivity(new Bundle())},
                {29, (Consumer<BaseActivity>) a -> a.launchUPIWaitingActivity(new Bundle())},
                {30, (Consumer<BaseActivity>) a -> a.launchUpiPendingActivity(new Bundle())},
        };
        for (Object[] rule : rules) {
            // The table holds Objects, so the launcher is cast back to its type.
            @SuppressWarnings("unchecked")
            Consumer<BaseActivity> launch = (Consumer<BaseActivity>) rule[1];
            assertHostType(opened(activity, launch), (Integer) rule[0]);
        }
        // loadProductDetailsFragment opens the same type as launchProductDetailActivity and
        // carries the id as "product_id".
        Intent product = opened(activity, a -> a.loadProductDetailsFragment(123));
        assertHostType(product, 4);
        assertEquals(123, product.getIntExtra("product_id", 0));
    }

    @Test
    public void accountScreensNeedALogin() throws Exception {
        NavigationScreenActivity activity = host();
        // As a guest, the account menu opens login and tells it where the user came from.
        Intent login = opened(activity, BaseActivity::openUserAccount);
        assertEquals(LoginInActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("menu_account", login.getStringExtra("user_coming_from"));
        // a guest tracks an order instead of listing his orders
        assertHostType(opened(activity, a -> a.openUserOrders(null)), 17);
        assertEquals(LoginInActivity.class.getName(), opened(activity, a -> a.openUserWishlist(null)).getComponent().getClassName());

        // With the flag set, the same calls open the account host (7), the orders list and the
        // wishlist.
        SharedPreferenceUtils.writeBoolean(activity, "logged_status", true);
        assertHostType(opened(activity, BaseActivity::openUserAccount), 7);
        assertEquals(MyOrdersActivity.class.getName(), opened(activity, a -> a.openUserOrders(null)).getComponent().getClassName());
        assertEquals(WishListActivity.class.getName(), opened(activity, a -> a.openUserWishlist(null)).getComponent().getClassName());
    }

    private static Bundle deepLink(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("deep_link_url", url);
        return bundle;
    }

    @Test
    public void deepLinksOpenTheirScreens() throws Exception {
        NavigationScreenActivity activity = host();

        // A relative product link opens product details with the id taken from the path.
        Intent product = opened(activity, a -> a.goTo(deepLink("product/42")));
        assertHostType(product, 4);
        assertEquals(42, product.getIntExtra("product_id", 0));

        // A full URL of another site opens a view Intent with the URL unchanged.
        Intent browser = opened(activity, a -> a.goTo(deepLink("https://twitter.com/examplebrand")));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://twitter.com/examplebrand", browser.getDataString());

        // a link of the store's site is resolved by the routing API: a category opens its listing
        activity.goTo(deepLink("https://www.storefront.example/bras/padded"));
        Intent listing = null;
        // The route comes back asynchronously, so the test polls up to 100 times, settling 100 ms
        // each time, for the started Intent.
        for (int i = 0; i < 100 && listing == null; i++) {
            settle(100);
            listing = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the route was not followed", listing);
        assertHostType(listing, 5);
        // 11 is the category that the test backend's routing gives this path.
        assertEquals("11", listing.getStringExtra("categoryid"));

        // The order-details link is followed after a login, and the order id passes as a string.
        SharedPreferenceUtils.writeBoolean(activity, "logged_status", true);
        Intent order = opened(activity, a -> a.goTo(deepLink("#order-details/100045")));
        assertHostType(order, 9);
        assertEquals("100045", order.getStringExtra("orderId"));
    }

    @Test
    public void errorSnackBarRetriesOnceOnlyForNetworkErrors() throws Exception {
        NavigationScreenActivity activity = host();
        int[] retries = {0};

        // Code -1 is treated as a network error: the action snackbar shows the no-network text and
        // a retry action.
        activity.showErrorSnackBarLayout(-1, "", () -> retries[0]++);
        settle(100);
        assertNotNull(activity.errorActionSnackBar);
        assertEquals(activity.getString(R.string.no_network_connecton),
                ((TextView) activity.errorActionSnackBar.getView().findViewById(R.id.snackbar_text)).getText().toString());
        View retry = activity.errorActionSnackBar.getView().findViewById(R.id.snackbar_action);
        // Two clicks give one retry: the snackbar runs the retry once and then its field is
        // cleared.
        retry.performClick();
        retry.performClick();
        assertEquals(1, retries[0]);
        assertNull(activity.errorActionSnackBar);

        // any other code only shows the message
        activity.showErrorSnackBarLayout(400, "Invalid coupon", () -> retries[0]++);
        settle(100);
        // A 400 gets no action snackbar; the message goes to the normal snackbar, and the retry
        // count stays at 1.
        assertNull(activity.errorActionSnackBar);
        assertEquals("Invalid coupon",
                ((TextView) activity.errorNormalSnackBar.getView().findViewById(R.id.snackbar_text)).getText().toString());
        assertEquals(1, retries[0]);
    }
}
