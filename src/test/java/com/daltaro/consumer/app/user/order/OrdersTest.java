/*
 * Exercises the order screens under Robolectric against the shared backend store, signing in as
 * the existing customer 100001 rather than a new one. Each test creates the orders it needs with
 * OrderFixtures.order, whose seed gives the payment mode, how many days ago it was placed and the
 * items. In these tests that age decides the status shown: 0.05 days is CONFIRMED, 2.2 SHIPPED, 5
 * or 7 DELIVERED. Screens are opened as NavigationScreenActivity with fragment_type and orderId
 * extras, or as their own activities. The tests then poll with waitUntil while settle steps the
 * main looper, and check both the views and the store.
 */
package com.daltaro.consumer.app.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.NavigationScreenActivity;
import com.daltaro.consumer.app.cartAndCheckout.shoppingCart.ShoppingCartActivity;
import com.daltaro.consumer.app.user.order.cancelorder.CancelOrderReasonsFragment;
import com.daltaro.consumer.app.user.order.history.MyOrdersActivity;
import com.daltaro.consumer.app.user.order.history.MyOrdersStatusFragment;
import com.daltaro.consumer.app.user.order.history.OrderHistoryHolder;
import com.daltaro.consumer.app.user.order.returnorder.ReturnRequestActivityNew;
import com.daltaro.consumer.app.user.order.returnorder.RpuReasonsDialogFragment;
import com.daltaro.consumer.app.user.order.returnorder.RpuStepThreeFragment;
import com.daltaro.consumer.app.user.order.returnorder.RpuStepTwoAdapter;
import com.daltaro.consumer.app.user.order.returnorder.RpuStepTwoFragment;
import com.daltaro.consumer.app.user.order.success.OrderSuccessFeedBackAdapter;
import com.daltaro.consumer.app.user.order.success.OrderSuccessFragment;
import com.daltaro.consumer.app.user.order.trackorder.OrderDetailFragment;
import com.daltaro.consumer.app.user.order.trackorder.OrderTrackingFragment;
import com.daltaro.consumer.app.user.reviews.AppPlaystoreRatingPopup;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.Order;
import com.daltaro.consumer.service.model.TabItemModel;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Customer;
import backend.OrderFixtures;
import backend.Store;

/**
 * My orders with reorder, order detail (screen type 9), guest tracking (type 17), cancel
 * (type 10), a return request and the order success screen (type 11), opened as the app opens
 * them, against the backend stand-in. Each test makes the orders it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** Sizes of catalog.json: leggings S (839), tank top M (899), tank top L. */
    private static final String LEGGINGS_S = "100901";
    private static final String TANK_M = "101002";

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

    /**
     * Returns the id of the order the seed creates, used for the orderId extra and for store
     * lookups.
     */
    private static String order(String seed) {
        return OrderFixtures.order(TestBackend.store(), seed);
    }

    /**
     * Runs 50 ms virtual-time slices with a 10 ms real sleep each, so answers from network threads
     * get posted; settle(3000) is 60 slices.
     */
    private static void settle(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Returns at once if the condition already holds; otherwise it settles 100 ms per round and
     * fails after 15 seconds of real time.
     */
    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle(100);
        }
    }

    /**
     * Uses the store's existing customer 100001, so orders and cart contents can build up over
     * tests; first_name is written as well because the success screen greets by it.
     */
    private static Customer logIn() {
        Store store = TestBackend.store();
        Customer customer = store.customer("100001");
        Store.Token token = store.issueTokens(customer);
        SharedPreferenceUtils.writeString(app(), "customerId", customer.id);
        SharedPreferenceUtils.writeString(app(), "access_token", "Bearer " + token.accessToken);
        SharedPreferenceUtils.writeString(app(), "refresh_token", token.refreshToken);
        SharedPreferenceUtils.writeString(app(), "user_email", customer.email);
        SharedPreferenceUtils.writeString(app(), "first_name", customer.firstname);
        SharedPreferenceUtils.writeBoolean(app(), "logged_status", true);
        return customer;
    }

    /**
     * Neither the controller nor the activity is kept; the orderId extra may be null, as for guest
     * tracking.
     */
    private static NavigationScreenActivity screen(int type, String orderId) {
        Intent intent = new Intent(app(), NavigationScreenActivity.class).putExtra("fragment_type", type).putExtra("orderId", orderId);
        return Robolectric.buildActivity(NavigationScreenActivity.class, intent).setup().get();
    }

    /** The holder of an order's card in a My orders tab, scrolled into view. */
    private static OrderHistoryHolder card(MyOrdersStatusFragment tab, String orderId) throws InterruptedException {
        // Finds the order's position in the tab's data, keeping the last match, then scrolls and
        // settles so the holder is bound before it is returned.
        int position = -1;
        for (int i = 0; i < tab.orderHistories.size(); i++) {
            if (orderId.equals(tab.orderHistories.get(i).getOrderID())) {
                position = i;
            }
        }
        assertTrue("order " + orderId + " in the tab", position >= 0);
        tab.recyclerView.scrollToPosition(position);
        settle(200);
        RecyclerView.ViewHolder holder = tab.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return (OrderHistoryHolder) holder;
    }

    private static void yes() throws InterruptedException {
        // Clicks yes on whichever dialog was shown last, so it is called right after the action
        // that asks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a yes / no question", dialog);
        dialog.findViewById(R.id.dialog_yes).performClick();
        settle(200);
    }

    @Test
    public void myOrdersShowsTheTabsOfTheHistoryAndReordersIntoTheBag() throws Exception {
        Customer customer = logIn();
        String delivered = order("{paymentMode:'PREPAID', placedDaysAgo:7, items:[{childId:'" + TANK_M + "', quantity:1}]}");
        String confirmed = order("{paymentMode:'COD', placedDaysAgo:0.05, items:[{childId:'" + LEGGINGS_S + "', quantity:1}]}");
        // The count is taken before reordering because the bag may already hold this size from
        // earlier tests; the final check expects exactly one more.
        int inBag = OrderFixtures.inCart(TestBackend.store(), customer.id, TANK_M);

        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class, new Intent(app(), MyOrdersActivity.class)).setup().get();
        // Three tabs, in process, completed and cancelled, load asynchronously before their
        // fragments have lists.
        waitUntil("the tabs", () -> orders.myItems.size() == 3);
        List<String> tabs = new ArrayList<>();
        for (TabItemModel item : orders.myItems) {
            tabs.add(item.getTabName());
        }
        assertEquals(Arrays.asList("IN PROCESS", "COMPLETED", "CANCELLED"), tabs);

        waitUntil("the cards", () -> orders.inProcessFragment.recyclerView != null && orders.inProcessFragment.recyclerView.getChildCount() > 0);
        OrderHistoryHolder newest = card(orders.inProcessFragment, confirmed);
        // A confirmed order offers view details but not reorder; the delivered one on the
        // completed tab offers reorder.
        assertEquals("CONFIRMED", newest.orderStatus.getText().toString());
        assertEquals(View.VISIBLE, newest.viewDetails.getVisibility());
        assertEquals(View.GONE, newest.reorder.getVisibility());

        orders.mViewPager.setCurrentItem(1);
        waitUntil("the completed cards", () -> orders.completedFragment.recyclerView != null
                && orders.completedFragment.recyclerView.getChildCount() > 0);
        OrderHistoryHolder over = card(orders.completedFragment, delivered);
        assertEquals("DELIVERED", over.orderStatus.getText().toString());
        assertEquals(View.VISIBLE, over.reorder.getVisibility());

        over.reorder.performClick();
        // Reorder starts the cart only after adding to it, so the test waits by peeking, which
        // leaves the intent for the get below.
        waitUntil("the bag", () -> shadowOf(orders).peekNextStartedActivity() != null);
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        assertEquals(inBag + 1, OrderFixtures.inCart(TestBackend.store(), customer.id, TANK_M));
    }

    @Test
    public void orderDetailShowsTheTimelineItemsAddressAndTheReturnAction() throws Exception {
        logIn();
        // Two lines with quantities 1 and 2 give two line-item rows and a count of 3 items.
        String delivered = order("{paymentMode:'PREPAID', placedDaysAgo:5, items:[{childId:'" + TANK_M + "', quantity:1},"
                + " {childId:'" + LEGGINGS_S + "', quantity:2}]}");

        NavigationScreenActivity host = screen(9, delivered);
        Fragment fragment = host.getCurrentFragment();
        assertTrue(fragment instanceof OrderDetailFragment);
        OrderDetailFragment detail = (OrderDetailFragment) fragment;
        waitUntil("the order", () -> detail.mOrderDetails != null && detail.mDetailsMainLayout.getVisibility() == View.VISIBLE);

        assertEquals(host.getString(R.string.tracking_order_id, delivered), detail.orderMainIdTv.getText().toString());
        assertEquals(host.getString(R.string.order_completed_str), detail.orderStatusTv.getText().toString());
        // delivered: the last step is reached, no cancel, a return can be asked for
        assertTrue(detail.mOrderDeliveredDot.isActivated());
        assertTrue(detail.mOrderDeliveryDateDetails.getText().toString().startsWith("Delivered on"));
        assertEquals(View.GONE, detail.cancelOrder.getVisibility());
        assertEquals(View.VISIBLE, detail.returnRequestLayout.getVisibility());
        assertEquals(2, detail.lineItemsDynamicLayout.getChildCount());
        assertTrue(detail.mShippingAddress.getText().toString().contains("MG Road"));
        assertEquals("3 items", detail.noOfItems.getText().toString());

        detail.returnRequest.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ReturnRequestActivityNew.class.getName(), next.getComponent().getClassName());
        // The detail screen hands the whole order to the return screen as a serializable extra.
        assertEquals(delivered, ((Order) next.getSerializableExtra("orderDetails")).getOrderId());
    }

    @Test
    public void guestTracksAnOrderByItsNumberAndEmail() throws Exception {
        // Logged out with an empty access token, so tracking runs as a guest.
        SharedPreferenceUtils.writeBoolean(app(), "logged_status", false);
        SharedPreferenceUtils.writeString(app(), "access_token", "");
        String shipped = order("{paymentMode:'PREPAID', placedDaysAgo:2.2, items:[{childId:'" + LEGGINGS_S + "', quantity:1}]}");

        NavigationScreenActivity host = screen(17, null);
        assertTrue(host.getCurrentFragment() instanceof OrderTrackingFragment);
        OrderTrackingFragment tracking = (OrderTrackingFragment) host.getCurrentFragment();

        tracking.mTrackButton.performClick();
        // Tapping track with no order number shows the enter-order-id error without sending
        // anything.
        assertEquals(host.getString(R.string.track_order_enter_order_id), tracking.mErrorTv.getText().toString());

        tracking.mOrderIdEt.setText(shipped);
        tracking.mEmailEt.setText("someone@example.com");
        tracking.mTrackButton.performClick();
        // The right number with an email that does not match the order is refused, and the result
        // card stays hidden.
        waitUntil("the refusal", () -> tracking.mErrorTv.getText().toString().startsWith("No order with this number"));
        assertEquals(View.GONE, tracking.mResultLayout.getVisibility());

        tracking.mEmailEt.setText("asha.rao@example.com");
        tracking.mTrackButton.performClick();
        waitUntil("the order card", () -> tracking.mResultLayout.getVisibility() == View.VISIBLE);
        assertEquals("SHIPPED", ((TextView) tracking.mResultLayout.findViewById(R.id.track_order_status)).getText().toString());
        assertEquals(host.getString(R.string.tracking_order_id, shipped),
                ((TextView) tracking.mResultLayout.findViewById(R.id.track_order_id)).getText().toString());
        // A successful lookup saves the email used in the order_tracking_email preference.
        assertEquals("asha.rao@example.com", SharedPreferenceUtils.readString(app(), "order_tracking_email", ""));
    }

    // from the order detail, which reloads the order once the cancel screen answers
    @Test
    public void cancellingACashOrderWithAReasonCancelsItOnTheServer() throws Exception {
        logIn();
        String confirmed = order("{paymentMode:'COD', placedDaysAgo:0.1, items:[{childId:'" + LEGGINGS_S + "', quantity:1}]}");
        // Cleared first so that finding it true later shows the cancel set it.
        MyOrdersActivity.reload = false;
        NavigationScreenActivity detailHost = screen(9, confirmed);
        OrderDetailFragment detail = (OrderDetailFragment) detailHost.getCurrentFragment();
        waitUntil("the order", () -> detail.mOrderDetails != null && detail.cancelOrder.getVisibility() == View.VISIBLE);

        detail.cancelOrder.performClick();
        // The detail screen starts the cancel screen for a result with request code 1 and fragment
        // type 10; Robolectric does not launch it, so the test builds it from that intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult cancel = shadowOf(detailHost).getNextStartedActivityForResult();
        assertEquals(1, cancel.requestCode);
        assertEquals(10, cancel.intent.getIntExtra("fragment_type", 0));
        NavigationScreenActivity host = Robolectric.buildActivity(NavigationScreenActivity.class, cancel.intent).setup().get();
        assertTrue(host.getCurrentFragment() instanceof CancelOrderReasonsFragment);
        CancelOrderReasonsFragment reasons = (CancelOrderReasonsFragment) host.getCurrentFragment();
        // Five reasons load, and the first row is picked and confirmed with yes.
        waitUntil("the reasons", () -> reasons.reasonsAdapter != null && reasons.mRecyclerView.getChildCount() == 5);
        assertEquals("Ordered by mistake", reasons.mReasonsList.get(0).getReason());

        reasons.mRecyclerView.getChildAt(0).performClick();
        settle(200);
        yes();
        // The cancel screen finishes once the server accepts, leaving the order canceled in the
        // store.
        waitUntil("the cancel", host::isFinishing);
        assertEquals("Your order " + confirmed + " is cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("canceled", OrderFixtures.status(TestBackend.store(), confirmed));
        assertTrue(MyOrdersActivity.reload);

        // The result is handed back to the detail activity by hand; the detail reloads the order
        // and hides cancel.
        shadowOf(detailHost).receiveResult(cancel.intent, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
        waitUntil("the reloaded order", () -> detail.cancelOrder.getVisibility() == View.GONE);
    }

    @Test
    public void aReturnIsRequestedThroughTheThreeSteps() throws Exception {
        logIn();
        String delivered = order("{paymentMode:'PREPAID', placedDaysAgo:5, items:[{childId:'" + TANK_M + "', quantity:1}]}");
        // An order carrying only its id is enough; the return screen loads the rest, and step one
        // shows once the pick-up address has arrived.
        Order details = new Order();
        details.setOrderId(delivered);
        Intent intent = new Intent(app(), ReturnRequestActivityNew.class).putExtra("orderDetails", details);
        ReturnRequestActivityNew host = Robolectric.buildActivity(ReturnRequestActivityNew.class, intent).setup().get();
        waitUntil("the pick-up address", () -> host.shippingAddress != null && host.stepLinearLayout.getVisibility() == View.VISIBLE);

        host.mNext.performClick();
        settle(300);
        assertTrue(host.getCurrentFragment() instanceof RpuStepTwoFragment);
        RpuStepTwoFragment step = (RpuStepTwoFragment) host.getCurrentFragment();
        waitUntil("the item", () -> step.recyclerView.getChildCount() == 1);

        // The product is selected and marked for return; next stays disabled until both reason
        // fields are filled, and the quantity starts at 1.
        row(step).selectProduct.performClick();
        settle(200);
        row(step).return_tv.performClick();
        settle(200);
        // a return without its reasons can't go on
        assertFalse(host.mNext.isEnabled());
        assertEquals("1", row(step).selectQuantity.getText().toString());

        pickReason(host, row(step).selectReasonOne, 0);
        pickReason(host, row(step).selectReasonTwo, 1);
        assertEquals("Too large", row(step).selectReasonTwo.getText().toString());
        assertTrue(host.mNext.isEnabled());

        host.mNext.performClick();
        settle(300);
        assertTrue(host.getCurrentFragment() instanceof RpuStepThreeFragment);
        // Next on step three asks a yes / no question before sending; the screen finishes after
        // the request is placed.
        host.mNext.performClick();
        settle(200);
        yes();
        waitUntil("the request", host::isFinishing);
        // One unit of the delivered order is now in a return.
        assertEquals(1, OrderFixtures.unitsInReturn(TestBackend.store(), delivered));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your request is placed"));
    }

    private static RpuStepTwoAdapter.itemViewHolder row(RpuStepTwoFragment step) {
        // The order has a single item, so its row is always at adapter position 0.
        return (RpuStepTwoAdapter.itemViewHolder) step.recyclerView.findViewHolderForAdapterPosition(0);
    }

    /** Opens a reasons list from its field and picks the reason at the position. */
    private static void pickReason(ReturnRequestActivityNew host, View field, int position) throws InterruptedException {
        // The dialog is looked up among all fragments after settling, with the last match kept;
        // the rows load asynchronously, so the test waits until the wanted position exists.
        field.performClick();
        settle(300);
        RpuReasonsDialogFragment dialog = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof RpuReasonsDialogFragment) {
                dialog = (RpuReasonsDialogFragment) f;
            }
        }
        assertNotNull("the reasons", dialog);
        RpuReasonsDialogFragment shown = dialog;
        waitUntil("the reason rows", () -> shown.mRecycleView.getChildCount() > position);
        shown.mRecycleView.getChildAt(position).performClick();
        settle(400);
    }

    @Test
    public void orderSuccessThanksTheCustomerAndShowsTheOrder() throws Exception {
        logIn();
        String placed = order("{paymentMode:'COD', placedDaysAgo:0.001, items:[{childId:'" + LEGGINGS_S + "', quantity:1}]}");
        // Seeded so the test can show the success screen clearing them.
        SharedPreferenceUtils.writeString(app(), "quoteId", "123");
        SharedPreferenceUtils.writeString(app(), "cartCount", "1");

        NavigationScreenActivity host = screen(11, placed);
        assertTrue(host.getCurrentFragment() instanceof OrderSuccessFragment);
        OrderSuccessFragment success = (OrderSuccessFragment) host.getCurrentFragment();
        waitUntil("the order", () -> success.mSuccessParentLayout.getVisibility() == View.VISIBLE);

        assertEquals("Thank you, Asha!", success.mThankStr.getText().toString());
        assertEquals(host.getString(R.string.order_success_formatted_str, placed), success.mOrderDesc.getText().toString());
        assertEquals("CONFIRMED", ((TextView) success.rootView.findViewById(R.id.track_order_status)).getText().toString());
        assertTrue(success.mPaymentModeValue.getText().toString().contains("Cash on delivery"));
        // the bag is over
        assertEquals("", SharedPreferenceUtils.readString(app(), "quoteId", "x"));
        // cleared, or "0" once the profile the screen loads tells the empty bag's count
        assertTrue(Arrays.asList("", "0").contains(SharedPreferenceUtils.readString(app(), "cartCount", "x")));
        // The screen also stores a postcode as an integer preference.
        assertEquals(560001, SharedPreferenceUtils.readInteger(app(), "pinCode", 0));

        // a registered customer gets the feedback card alone; feedback hides its shortcut
        OrderSuccessFeedBackAdapter feedback = (OrderSuccessFeedBackAdapter) success.mFeedBackViewPager.getAdapter();
        // A signed-in customer gets a single feedback page; tapping positive hides the
        // give-feedback shortcut and shows the thanks text.
        assertEquals(1, feedback.getCount());
        settle(200);
        success.mFeedBackViewPager.findViewById(R.id.feedback_positive).performClick();
        assertEquals(View.GONE, success.mGiveFeedBak.getVisibility());
        assertEquals(host.getString(R.string.order_success_feedback_thanks),
                ((TextView) success.mFeedBackViewPager.findViewById(R.id.feedback_description)).getText().toString());
    }

    // the app rating prompt comes back once the days it waits are over
    @Test
    public void theAppRatingPromptComesBackOnceItsDelayIsOver() throws Exception {
        logIn();
        // shown before, and due again since a minute ago
        SharedPreferenceUtils.writeLong(app(), "last_open_app_rating", System.currentTimeMillis() - 60000, true);
        String placed = order("{paymentMode:'COD', placedDaysAgo:0.001, items:[{childId:'" + LEGGINGS_S + "', quantity:1}]}");

        NavigationScreenActivity host = screen(11, placed);
        OrderSuccessFragment success = (OrderSuccessFragment) host.getCurrentFragment();
        waitUntil("the order", () -> success.mSuccessParentLayout.getVisibility() == View.VISIBLE);
        settle(200);
        // The prompt is found by a tag equal to the popup's simple class name.
        assertNotNull("the rating prompt", host.getSupportFragmentManager().findFragmentByTag(AppPlaystoreRatingPopup.class.getSimpleName()));
    }

    // a low app rating closes its prompt by itself, also once the app went to the background
    @Test
    public void aLowAppRatingClosesThePromptAfterTheAppWentToTheBackground() throws Exception {
        logIn();
        String placed = order("{paymentMode:'COD', placedDaysAgo:0.001, items:[{childId:'" + LEGGINGS_S + "', quantity:1}]}");
        Intent intent = new Intent(app(), NavigationScreenActivity.class).putExtra("fragment_type", 11).putExtra("orderId", placed);
        ActivityController<NavigationScreenActivity> controller = Robolectric.buildActivity(NavigationScreenActivity.class, intent).setup();
        String tag = AppPlaystoreRatingPopup.class.getSimpleName();
        waitUntil("the rating prompt", () -> controller.get().getSupportFragmentManager().findFragmentByTag(tag) != null);
        AppPlaystoreRatingPopup prompt = (AppPlaystoreRatingPopup) controller.get().getSupportFragmentManager().findFragmentByTag(tag);
        settle(200);

        // A two-star rating is given, then the activity is paused and stopped; 3000 ms of looper
        // time pass before the prompt is checked to have gone.
        prompt.ratingAppStar.setRating(2f);
        controller.pause().stop();
        settle(3000);
        assertFalse(prompt.isAdded());
    }
}
