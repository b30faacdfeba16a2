/*
 * Robolectric tests that drive OrderServices against the backend started by TestBackend, checking
 * both what each call reports to its OperationCompleteListener and the models the service keeps
 * afterwards. Before every test, logIn issues tokens for customer 100001 and writes them to shared
 * preferences. Each test then seeds its own orders through OrderFixtures and calls one service
 * method. It waits on a Result until the callback has run, then reads the service's getters or the
 * store's state through OrderFixtures. While waiting, the Robolectric main looper is advanced in
 * 50 ms steps, so work queued on it runs while the test polls.
 */
package com.daltaro.consumer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.user.order.OrderItem;
import com.daltaro.consumer.service.model.Order;
import com.daltaro.consumer.service.model.OrderHistory;
import com.daltaro.consumer.service.model.ShippingAddress;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Customer;
import backend.OrderFixtures;
import backend.Store;

/**
 * The rules the order jobs rest on, through OrderServices against the backend stand-in: which tab
 * an order's status puts it in, whether an order shows its cancel and its return, a cancel, a
 * return request's reasons and its cancel, and reorder into the bag. Each test makes the orders it
 * needs.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderServicesTest {

    /** Sizes of catalog.json: leggings S (839, MRP 1199), tank top M (899), hipster M (out of stock). */
    private static final String LEGGINGS_S = "100901";
    private static final String TANK_M = "101002";
    private static final String HIPSTER_M = "100602";

    /**
     * JUnit runs this once for the class, before any test, so every test shares one backend and
     * one store.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    /**
     * Runs before each test, so a test that switches customer must overwrite these preferences
     * after this has run.
     */
    @Before
    public void logIn() {
        Store store = TestBackend.store();
        Customer customer = store.customer("100001");
        Store.Token token = store.issueTokens(customer);
        SharedPreferenceUtils.writeString(app(), "customerId", customer.id);
        // The access token is stored with its "Bearer " prefix, while the refresh token is stored
        // bare.
        SharedPreferenceUtils.writeString(app(), "access_token", "Bearer " + token.accessToken);
        SharedPreferenceUtils.writeString(app(), "refresh_token", token.refreshToken);
        SharedPreferenceUtils.writeString(app(), "user_email", customer.email);
        SharedPreferenceUtils.writeBoolean(app(), "logged_status", true);
    }

    /**
     * The cast only holds while the Robolectric application is a DaltaroApplication; otherwise
     * every helper fails with ClassCastException.
     */
    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    private static OrderServices orders() {
        return app().getOrderServices();
    }

    /**
     * The returned string is the new order's increment id, which tests pass to detail, find and
     * the service calls.
     */
    private static String order(String seed) {
        return OrderFixtures.order(TestBackend.store(), seed);
    }

    /**
     * Each step advances the main looper by 50 ms of virtual time and sleeps 10 ms of real time,
     * letting background threads progress. ms is rounded up to whole steps: settle(120) runs steps
     * at 0, 50 and 100, so three steps.
     */
    private static void settle(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * The 15000 ms deadline is wall-clock time. It is checked only after the condition has failed,
     * so a condition already true returns at once without touching the looper.
     */
    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle(50);
        }
    }

    /** What a service call reported. */
    private static final class Result implements OperationCompleteListener {
        volatile boolean done;
        volatile boolean status;
        volatile int code;
        volatile String message;

        @Override
        public void operationComplete(boolean status, int code, String message) {
            this.status = status;
            this.code = code;
            this.message = message;
            // done is written last. A test that reads done as true (a volatile read) is then
            // guaranteed to see status, code and message as they were set.
            this.done = true;
        }

        /**
         * Returns this so a test can write r.await().status in one expression.
         */
        Result await() throws InterruptedException {
            waitUntil("the order service", () -> done);
            return this;
        }
    }

    /**
     * The order is read back from the service after the callback succeeds, not taken from the
     * callback's message.
     */
    private static Order detail(String incrementId) throws InterruptedException {
        Result r = new Result();
        orders().getOrderPlacedStatus(1, 0, incrementId, r);
        // The failure text carries the service's message, so a failed detail call shows why.
        assertTrue("detail of " + incrementId + ": " + r.await().message, r.status);
        return orders().getOrderDetails();
    }

    /**
     * Linear scan by order id. It returns null when no entry matches, so a caller that chains a
     * getter fails with NullPointerException rather than an assertion message.
     */
    private static OrderHistory find(List<OrderHistory> list, String incrementId) {
        for (OrderHistory h : list) {
            if (incrementId.equals(h.getOrderID())) {
                return h;
            }
        }
        return null;
    }

    @Test
    public void historyPutsEachOrderInTheTabOfItsStatus() throws Exception {
        // The placedDaysAgo values and the returnRequest and cancel fields are what give these
        // five orders five different statuses.
        String confirmed = order("{paymentMode:'COD', placedDaysAgo:0.1, items:[{childId:'" + LEGGINGS_S + "', quantity:1}]}");
        String shipped = order("{paymentMode:'PREPAID', placedDaysAgo:2.2, items:[{childId:'" + LEGGINGS_S + "', quantity:1}]}");
        String delivered = order("{paymentMode:'PREPAID', placedDaysAgo:6, items:[{childId:'" + TANK_M + "', quantity:1}]}");
        String returning = order("{paymentMode:'PREPAID', placedDaysAgo:6, items:[{childId:'" + TANK_M + "', quantity:1}],"
                + " returnRequest:{requestedDaysAgo:0.2, lines:[{childId:'" + TANK_M + "', quantity:1, returnType:'RETURN', reasonCode:101}]}}");
        String canceled = order("{paymentMode:'PREPAID', placedDaysAgo:3, canceledDaysAgo:2.9, cancelReason:'Ordered by mistake',"
                + " items:[{childId:'" + LEGGINGS_S + "', quantity:2}]}");

        Result r = new Result();
        orders().getOrderHistory(r);
        assertTrue(r.await().status);

        // The tab order is taken from the iteration order of the map's keys, so this asserts that
        // order as well as the keys themselves.
        List<String> tabs = new ArrayList<>(orders().getHistoryOrdersContent().keySet());
        assertEquals("IN PROCESS", tabs.get(0));
        assertEquals("COMPLETED", tabs.get(1));
        assertEquals("CANCELLED", tabs.get(2));
        List<OrderHistory> inProcess = orders().getHistoryInProgressOrders();
        List<OrderHistory> completed = orders().getHistoryCompletedOrders();
        List<OrderHistory> cancelled = orders().getHistoryCancelledOrders();
        assertEquals("Confirmed", find(inProcess, confirmed).getCurrentStatus());
        assertEquals("Shipped", find(inProcess, shipped).getCurrentStatus());
        assertEquals("Return Requested", find(inProcess, returning).getCurrentStatus());
        assertEquals("Delivered", find(completed, delivered).getCurrentStatus());
        assertEquals("Cancelled", find(cancelled, canceled).getCurrentStatus());
        // an order in process shows its details; one that is over can be ordered again
        assertTrue(find(inProcess, shipped).isViewDetailsEnabled());
        assertFalse(find(inProcess, shipped).isReorderEnabled());
        assertTrue(find(completed, delivered).isReorderEnabled());
        assertFalse(find(completed, delivered).isViewDetailsEnabled());
        // The only line has quantity 2, and the count is 2, so units are counted rather than order
        // lines.
        assertEquals(2, find(cancelled, canceled).getTotalItemsCount());
        // the newest status first
        assertTrue(inProcess.indexOf(find(inProcess, confirmed)) < inProcess.indexOf(find(inProcess, shipped)));
        assertTrue(orders().getInProgressNotification().toString().contains("'" + shipped + "'"));
    }

    // the support card shows the newest order of the first group that has one: once the only
    // order in process is cancelled, the next load shows it as cancelled
    @Test
    public void theSupportCardFollowsAnOrderCancelledSinceTheLastLoad() throws Exception {
        // A new customer with a nanoTime-based id starts with an empty history, so the order
        // placed below is its only order and the one the card must show.
        Store store = TestBackend.store();
        Customer customer = new Customer();
        customer.id = "support" + System.nanoTime();
        customer.email = customer.id + "@example.com";
        store.addCustomer(customer);
        SharedPreferenceUtils.writeString(app(), "customerId", customer.id);
        // Only customerId and the access token are replaced; the refresh token and email written
        // by logIn still belong to customer 100001.
        SharedPreferenceUtils.writeString(app(), "access_token", "Bearer " + store.issueTokens(customer).accessToken);
        String placed = order("{customerId:'" + customer.id + "', paymentMode:'PREPAID', placedDaysAgo:0.2,"
                + " items:[{childId:'" + LEGGINGS_S + "', quantity:1}]}");

        Result r = new Result();
        orders().getOrderHistory(r);
        assertTrue(r.await().status);
        assertEquals("IN PROCESS", orders().getOrderDetailsObjForSupport().getOrderStatus());

        Result cancel = new Result();
        orders().getCancelOrderApiCall(placed, "Ordered by mistake", "", cancel);
        assertTrue(cancel.await().status);
        // The card is checked again only after a fresh history load that follows the cancel.
        Result again = new Result();
        orders().getOrderHistory(again);
        assertTrue(again.await().status);
        assertEquals("CANCELLED", orders().getOrderDetailsObjForSupport().getOrderStatus());
        assertEquals("Cancelled", orders().getOrderDetailsObjForSupport().getCurrentStatus());
    }

    @Test
    public void anOrderShowsWhetherItCanBeCancelledAndACancelIsSentForIt() throws Exception {
        // A prepaid order 0.2 days old can still be cancelled, while a COD order 1.5 days old
        // cannot; the reason text mentions packing.
        String confirmed = order("{paymentMode:'PREPAID', placedDaysAgo:0.2, items:[{childId:'" + LEGGINGS_S + "', quantity:1}]}");
        String packed = order("{paymentMode:'COD', placedDaysAgo:1.5, items:[{childId:'" + LEGGINGS_S + "', quantity:1}]}");

        Order confirmedOrder = detail(confirmed);
        assertTrue(confirmedOrder.isShowCancelButton());
        // paid online: 839 and 99 shipping (below the free shipping amount) come back
        assertEquals(938, confirmedOrder.getRefundOnCancel());
        Order packedOrder = detail(packed);
        assertFalse(packedOrder.isShowCancelButton());
        assertTrue(packedOrder.getCancelDisabledReason().contains("packed"));

        Result cancel = new Result();
        orders().getCancelOrderApiCall(confirmed, "Ordered by mistake", "", cancel);
        assertTrue(cancel.await().status);
        // On success the callback's message holds the raw JSON reply, so it is parsed here to
        // check its status and text.
        JSONObject reply = new JSONObject(cancel.message);
        assertEquals("success", reply.getString("status"));
        assertTrue(reply.getJSONObject("data").getString("message").contains(confirmed));
        // The store records the lowercase "canceled", whereas the detail call below reports
        // "CANCELED".
        assertEquals("canceled", OrderFixtures.status(TestBackend.store(), confirmed));
        // the order now shows as cancelled
        assertEquals("CANCELED", detail(confirmed).getCurrentStatus());
    }

    @Test
    public void anOrderShowsWhetherItCanBeReturnedAndOffersItsItemsWithTheirReasons() throws Exception {
        // The order 2.2 days old cannot be returned yet; the one 6 days old can, with days still
        // left to return.
        String onTheWay = order("{paymentMode:'PREPAID', placedDaysAgo:2.2, items:[{childId:'" + TANK_M + "', quantity:1}]}");
        String delivered = order("{paymentMode:'PREPAID', placedDaysAgo:6, items:[{childId:'" + TANK_M + "', quantity:2}]}");
        Handler handler = new Handler(Looper.getMainLooper());

        assertFalse(detail(onTheWay).isRPUAvailable());
        Order deliveredOrder = detail(delivered);
        assertTrue(deliveredOrder.isRPUAvailable());
        assertTrue(deliveredOrder.getDaysToReturn() > 0);
        Result items = new Result();
        orders().getRPUItems(delivered, "", handler, items);
        assertTrue(items.await().status);
        OrderItem item = orders().getRPUOrderItems().get(0);
        // The returned item's cart item id equals the ordered child id read as an int. Its
        // updatable quantity, 2, matches the quantity ordered.
        assertEquals(Integer.parseInt(TANK_M), item.getCartItemId());
        assertEquals(2, item.getReturnUpdatableQuantity());
        assertEquals(4, item.getRpuReasonsList().size());
        // only the reasons that allow an exchange are offered for one
        assertEquals(2, item.getExchangeReasonsList().size());
    }

    @Test
    public void aReturnRequestNeedsAReasonThatFitsAndCanBeCancelledBeforePickup() throws Exception {
        // Two units of one line, delivered 5 days ago, so a partial request and a full request can
        // be told apart.
        String delivered = order("{paymentMode:'PREPAID', placedDaysAgo:5, items:[{childId:'" + TANK_M + "', quantity:2}]}");
        ShippingAddress address = new ShippingAddress();
        address.setDefaultShippingAddress(true);

        // "Damaged or defective" (201) does not allow an exchange
        JSONArray exchange = new JSONArray().put(new JSONObject().put("orderItemId", Integer.parseInt(TANK_M))
                .put("qtyReturned", 1).put("reasonCode", 201).put("returnType", "EXCHANGE")
                .put("exchangeProductIds", new JSONArray().put(101003)));
        Result refused = new Result();
        // The call is refused with code 400, and unitsInReturn stays 0, so the refused request
        // leaves the store unchanged.
        orders().getRPUSubmitRequest(delivered, 0, false, address, "", exchange, refused);
        assertFalse(refused.await().status);
        assertEquals(400, refused.code);
        assertEquals(0, OrderFixtures.unitsInReturn(TestBackend.store(), delivered));

        // The same reason code 201 is accepted when the type is RETURN, here for both units.
        JSONArray ret = new JSONArray().put(new JSONObject().put("orderItemId", Integer.parseInt(TANK_M))
                .put("qtyReturned", 2).put("reasonCode", 201).put("returnType", "RETURN"));
        Result placed = new Result();
        orders().getRPUSubmitRequest(delivered, 0, false, address, "", ret, placed);
        assertTrue(placed.await().status);
        assertTrue(placed.message.startsWith("Your request is placed"));
        assertEquals(2, OrderFixtures.unitsInReturn(TestBackend.store(), delivered));
        Order requested = detail(delivered);
        assertEquals("RETURN_REQUESTED", requested.getCurrentStatus());
        assertTrue(requested.isRPUCancelAvail());
        // Both units sit in the TO_BE_RETURNED bucket as a single entry with quantity 2.
        assertEquals(2, requested.getRpuItemBuckets().get("TO_BE_RETURNED").get(0).getItemQuantity());

        Result cancel = new Result();
        // Cancelling before pickup puts the units in return back to 0, and the order's status
        // becomes RETURN_CANCELLED.
        orders().getRPUCancelRequest(delivered, "", cancel);
        assertTrue(cancel.await().status);
        assertEquals(0, OrderFixtures.unitsInReturn(TestBackend.store(), delivered));
        assertEquals("RETURN_CANCELLED", detail(delivered).getCurrentStatus());
    }

    @Test
    public void reorderPutsTheSizesStillInStockInTheBag() throws Exception {
        // One line is in stock and one is out of stock, while soldOut holds only the out-of-stock
        // size, so the two calls cover a partial success and a complete failure.
        String mixed = order("{paymentMode:'COD', placedDaysAgo:20, items:[{childId:'" + TANK_M + "', quantity:1},"
                + " {childId:'" + HIPSTER_M + "', quantity:1}]}");
        String soldOut = order("{paymentMode:'COD', placedDaysAgo:20, items:[{childId:'" + HIPSTER_M + "', quantity:2}]}");
        // Measured as a difference, because customer 100001's cart may already hold the tank top.
        int before = OrderFixtures.inCart(TestBackend.store(), "100001", TANK_M);

        Result r = new Result();
        orders().reOrderItems(mixed, r);
        assertTrue(r.await().status);
        assertTrue(r.message.contains("out of stock"));
        // Exactly one tank top is added, and the hipster is not, while the message still names
        // what was out of stock.
        assertEquals(before + 1, OrderFixtures.inCart(TestBackend.store(), "100001", TANK_M));
        assertEquals(0, OrderFixtures.inCart(TestBackend.store(), "100001", HIPSTER_M));

        Result none = new Result();
        orders().reOrderItems(soldOut, none);
        assertFalse(none.await().status);
        // With nothing left to add, the call fails with code 406.
        assertEquals(406, none.code);
    }

    @Test
    public void trackingNeedsTheEmailTheOrderWasPlacedWith() throws Exception {
        String delivered = order("{paymentMode:'PREPAID', placedDaysAgo:6, items:[{childId:'" + TANK_M + "', quantity:1}]}");

        Result wrong = new Result();
        // An email other than the one on the order gets code 404.
        orders().getTrackOrderDetails(delivered, "someone@example.com", wrong);
        assertFalse(wrong.await().status);
        assertEquals(404, wrong.code);

        Result right = new Result();
        orders().getTrackOrderDetails(delivered, "ASHA.RAO@example.com", right);
        assertTrue(right.await().status);
        OrderHistory card = orders().getOrderDetails().getOrderHistory();
        assertEquals(delivered, card.getOrderID());
        assertEquals("Delivered", card.getCurrentStatus());
        // A delivered order reports stage 100.
        assertEquals(100, card.getOrderStage());
    }
}
