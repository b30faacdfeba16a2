/*
 * Checks the cart rules CheckoutService keeps by driving it under Robolectric against the test
 * backend and reading both the callbacks it sends to the cart screen and the values it stores in
 * shared preferences. Events records those callbacks, and listen registers a new one for each
 * test. The helpers add, reload and apply start an asynchronous service call, then poll while
 * idling the main looper until the answer or the replaced bag arrives, so the assertions read the
 * bag the service has just stored. Tests share the app's service and the Store, switching customer
 * or quote id through preferences where a case needs a different bag.
 */
package com.daltaro.consumer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.cartAndCheckout.checkout.model.GiftCardModel;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.service.model.OrderLineItem;
import com.daltaro.consumer.service.model.PincodeDetails;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Customer;
import backend.Store;

/**
 * The rules the cart jobs rest on, through CheckoutService against the backend stand-in: counts,
 * totals and savings, quantity limits, out of stock, coupons (listed, applied, dropped when the
 * bag shrinks, the loyalty tier's coupon), the bag's pincode, guest bag merge, gift card
 * redemption and the cart request queue.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutServiceCartTest {

    /**
     * Prices and stock as the backend's catalog serves them; the assertions below rely on these
     * figures.
     */
    private static final int BRA_32B = 100101;       // 899 (MRP 1299), 4 in stock
    private static final int BRA_34C = 100103;       // out of stock
    private static final int CORRA_BRA = 100301;     // 559
    private static final int BIKINI_S = 100501;      // 349 (MRP 499), 10 in stock

    @BeforeClass
    public static void startBackend() throws IOException {
        // Started once for the class, so all tests share one backend and its Store.
        TestBackend.start();
    }

    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    private static CheckoutService service() {
        return app().getCheckoutServices();
    }

    /**
     * settle(300) runs six steps, each moving the looper's clock 50 ms and sleeping 10 ms of real
     * time.
     */
    private static void settle(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The 15 s deadline is wall-clock time; each failed check idles one 50 ms step before
        // checking again.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle(50);
        }
    }

    /** What the service reported to the cart screen. */
    private static final class Events implements CheckoutService.CartOperationCallback {
        /**
         * The callbacks that record something are synchronized, as is loadedCount, so a count
         * taken on the test thread stays consistent with adds made on the thread that runs the
         * callback.
         */
        final List<CartNew> loaded = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        final List<String> unexpected = new ArrayList<>();
        /**
         * Counted rather than flagged so a test can wait first for one and then for a second
         * not-found answer.
         */
        int notFound;

        @Override public synchronized void onCartDataLoaded(CartNew cartNew) { loaded.add(cartNew); }
        @Override public void onTempCartDataLoaded(CartNew cartNew) { }
        @Override public synchronized void onCartNotFound(CartNew cartNew, String message) { notFound++; }
        @Override public void onNetworkError(String message, CartNew cartNew) { }
        @Override public void onCartRequestProcessed(String message) { }
        @Override public synchronized void onCartOperationError(String message) { errors.add(String.valueOf(message)); }
        @Override public void onCartUpdated(Boolean isValid) { }
        @Override public void onItemQuantityChanged(int itemPosition) { }
        @Override public void onItemRemovedFromCart(int itemPosition) { }
        @Override public synchronized void onUnexpectedError(String message) { unexpected.add(String.valueOf(message)); }
        @Override public void onGiftWrapAddedToCart(CartNew cartNew) { }
        @Override public void onGiftWrapRemovedFromCart(CartNew cartNew) { }
        @Override public void onCouponsLoaded(CartNew cartNew) { }
        @Override public void onCrossSellingProductsLoaded(CartNew cartNew) { }
        @Override public void operationComplete(boolean isSuccessful, int code, String message) { }

        /**
         * Taken before a request so the wait can end when the count grows.
         */
        synchronized int loadedCount() { return loaded.size(); }
    }

    private static Events listen() {
        Events events = new Events();
        service().setCartOperationCallback(events);
        return events;
    }

    /** Adds one unit of each size (the product page's add to cart); false when refused. */
    private static boolean add(int childId) throws InterruptedException {
        // Index 0 marks that an answer came, index 1 holds its status; the array lets the lambda
        // write them.
        boolean[] done = new boolean[2];
        // The current bag reference is kept so the second wait can tell when the service has put a
        // new object in its place.
        CartNew before = service().getCart();
        service().addItemToCartWithChildId(childId, false, (status, code, message) -> {
            done[1] = status;
            done[0] = true;
        });
        waitUntil("the add to cart", () -> done[0]);
        // the service has stored the bag it was answered before it tells the caller
        waitUntil("the bag stored", () -> !done[1] || service().getCart() != before);
        return done[1];
    }

    /** Fetches the bag again and waits for it. */
    private static CartNew reload(Events events) throws InterruptedException {
        // The count is taken before the request so a load from an earlier call cannot end the
        // wait.
        int before = events.loadedCount();
        service().getCartDetails();
        waitUntil("the bag", () -> events.loadedCount() > before);
        return service().getCart();
    }

    /**
     * Matches on productId, which holds the child id the line was added with; a missing line fails
     * the test.
     */
    private static CartNew.CartProduct line(CartNew cart, int childId) {
        for (CartNew.CartProduct p : cart.cartProducts) {
            if (p.productId == childId) {
                return p;
            }
        }
        throw new AssertionError("no line " + childId);
    }

    /**
     * Each total line becomes name=value, for example Bag total=₹1798, so whole lists compare as
     * strings.
     */
    private static List<String> labels(CartNew cart) {
        List<String> labels = new ArrayList<>();
        for (OrderLineItem item : cart.mTotalLineItems) {
            labels.add(item.getItemName() + "=" + item.getTotalValue());
        }
        return labels;
    }

    private static boolean apply(String code) throws InterruptedException {
        boolean[] done = new boolean[2];
        service().applyCouponCode(code, (status, c, message) -> {
            done[1] = status;
            done[0] = true;
        });
        waitUntil("the coupon", () -> done[0]);
        return done[1];
    }

    /**
     * Makes the app act as a new signed-in customer; quoteId in preferences is left as it was.
     */
    private static Customer newCustomer() {
        Store store = TestBackend.store();
        Customer customer = store.addCustomer(new Customer());
        customer.email = "bag" + customer.id + "@example.com";
        Store.Token token = store.issueTokens(customer);
        SharedPreferenceUtils.writeString(app(), "customerId", customer.id);
        SharedPreferenceUtils.writeString(app(), "access_token", "Bearer " + token.accessToken);
        SharedPreferenceUtils.writeBoolean(app(), "logged_status", true);
        return customer;
    }

    @Test
    public void theBagsCountsTotalsAndSavingsAreReadAndKept() throws Exception {
        Events events = listen();
        add(BIKINI_S);
        add(BIKINI_S);
        add(BIKINI_S);
        CartNew cart = reload(events);

        // three of one size, a value pack: the totals' lines in the server's order, the last the net payable
        assertEquals(1, cart.itemsCount);
        // itemsCount counts lines, 1 here, while itemsQuantity counts units, 3, and the label
        // shows units.
        assertEquals(3, cart.itemsQuantity);
        assertEquals("(3 Items)", cart.itemsCountString);
        List<String> labels = labels(cart);
        assertEquals(5, labels.size());
        assertTrue(labels.toString(), labels.get(0).startsWith("Bag total=") && labels.get(2).startsWith("Offer discount="));
        // The last of the five lines is built from netPayable, so the label and the field agree.
        assertEquals("Net payable=₹" + cart.netPayable, labels.get(4));
        assertEquals("₹ " + cart.totalSavings + " (" + cart.savingPercent + " %)", cart.savingAmountString);
        assertEquals(1, line(cart, BIKINI_S).offerMessages.size());
        assertTrue(line(cart, BIKINI_S).offerMessages.get(0).isApplied);
        assertEquals(3, line(cart, BIKINI_S).offerMessages.get(0).quantityUsed);
        // The service also stores the unit count as a string and the net payable as an integer in
        // preferences.
        assertEquals("3", SharedPreferenceUtils.readString(app(), "cartCount", ""));
        assertEquals(cart.netPayable, SharedPreferenceUtils.readInteger(app(), "cartTotal", 0));
    }

    @Test
    public void quantityIsLimitedByStockAndTheSaleLimit() throws Exception {
        Events events = listen();
        add(BRA_32B);
        add(BIKINI_S);
        CartNew cart = reload(events);
        // maxQuantityPossible is the smaller of stock and the sale limit: Bra 32B has 4 in stock,
        // giving 4; Bikini S has 10, so its 5 comes from the limit.
        assertEquals(4, line(cart, BRA_32B).maxQuantityPossible);
        assertEquals(5, line(cart, BIKINI_S).maxQuantityPossible);
        assertEquals("ONLY 4 IN STOCK", line(cart, BRA_32B).stockStatusString);

        // Asking for 5 of a size with 4 left is refused through onCartOperationError, and a fresh
        // read shows the line still at 1.
        service().changeQuantity(line(cart, BRA_32B), 5);
        waitUntil("the refusal", () -> !events.errors.isEmpty());
        assertEquals("Only 4 left in stock", events.errors.get(0));
        assertEquals(1, line(reload(events), BRA_32B).quantity);
    }

    @Test
    public void anOutOfStockSizeIsRefusedAndAnEmptyBagIsNotFound() throws Exception {
        Events events = listen();
        service().getCartDetails();
        // The first fetch reports no bag, and adding an out-of-stock size through the product
        // page's path is refused.
        waitUntil("no bag", () -> events.notFound == 1);
        assertFalse(add(BRA_34C));

        add(BIKINI_S);
        // The other add path reports its refusal through onUnexpectedError, with a message
        // containing is out of stock.
        service().addItemToCart(BRA_34C);
        waitUntil("the refusal", () -> !events.unexpected.isEmpty());
        assertTrue(events.unexpected.get(0).contains("is out of stock"));

        // a quote id the server doesn't know: no bag, and the stored id is reset
        SharedPreferenceUtils.writeString(app(), "quoteId", "987654");
        service().getCartDetails();
        waitUntil("no bag", () -> events.notFound == 2);
        // An unknown quote id is replaced by "0" in preferences and counted as the second
        // not-found.
        assertEquals("0", SharedPreferenceUtils.readString(app(), "quoteId", ""));
    }

    @Test
    public void aCouponIsListedAppliedAndDroppedWithTheBag() throws Exception {
        Events events = listen();
        add(BRA_32B);
        add(CORRA_BRA);
        boolean[] listed = new boolean[1];
        // The listener records only the status, so the wait ends only on a successful listing; a
        // failure shows as the 15 s timeout.
        service().getCouponList((status, code, message) -> listed[0] = status);
        waitUntil("the coupons", () -> listed[0]);
        CartNew cart = service().getCart();
        // At 899 + 559 = 1458, SAVE10 is offered as an upsell with an amount still to go, so it is
        // not yet usable.
        assertEquals("COMEBACK10", cart.getShoppingCartCoupon().get("available_coupons").couponCode);
        assertEquals("SAVE10", cart.getShoppingCartCoupon().get("upsale_coupons").couponCode);
        assertTrue(cart.getShoppingCartCoupon().get("upsale_coupons").remaining > 0);

        // A second Bra 32B brings the bag to 2357 before applying; the code is sent in lower case
        // and stored as SAVE10.
        add(BRA_32B);
        assertTrue(apply("save10"));
        assertEquals("SAVE10", service().getCart().couponCode);
        assertTrue(labels(service().getCart()).toString().contains("Coupon discount="));

        // the bag shrinks below the coupon's minimum: the bag read after it has no coupon
        service().changeQuantity(line(service().getCart(), BRA_32B), 1);
        // Waits on the stored bag reaching 2 units instead of on a callback; back at 1458 that bag
        // carries no coupon.
        waitUntil("the smaller bag", () -> service().getCart().itemsQuantity == 2);
        assertEquals("", service().getCart().couponCode);
        assertNull(service().getCart().getAppliedCoupon());
    }

    @Test
    public void aCustomerGetsTheCouponOfTheirLoyaltyTier() throws Exception {
        listen();
        newCustomer();
        // The listing is expected to show WELCOME5, the code stored for the BASE tier, as
        // loyalty_coupon.
        SharedPreferenceUtils.writeString(app(), "user_loyality_tier", "BASE");
        SharedPreferenceUtils.writeString(app(), "base_loyalty_coupon_code", "WELCOME5", true);
        add(BIKINI_S);
        boolean[] listed = new boolean[1];
        service().getCouponList((status, code, message) -> listed[0] = status);
        waitUntil("the coupons", () -> listed[0]);
        CartNew cart = service().getCart();
        assertEquals("WELCOME5", cart.getShoppingCartCoupon().get("loyalty_coupon").couponCode);
        // the first order coupon is the customer's too, once the bag reaches 999
        CartNew.Coupon first = null;
        for (CartNew.Coupon coupon : cart.getCouponArrayList()) {
            if ("FIRST150".equals(coupon.couponCode)) {
                first = coupon;
            }
        }
        assertNotNull(first);
        // At 349 the first order coupon is listed but inactive, with an amount still to reach.
        assertFalse(first.isActive);
        assertTrue(first.remaining > 0);
        // A code outside this customer's tier is refused while the tier's own code applies.
        assertFalse(apply("GOLD15"));
        assertTrue(apply("WELCOME5"));
    }

    @Test
    public void theBagsPincodeGivesItsDeliveryOrAnError() throws Exception {
        Events events = listen();
        add(BRA_32B);
        add(BIKINI_S);
        // Each reload takes the bag's pincode from the pinCode preference, so every write below
        // changes the next bag's delivery details.
        SharedPreferenceUtils.writeInteger(app(), "pinCode", 560001);
        PincodeDetails details = reload(events).getPincodeDetails();
        assertNotNull(details);
        assertEquals("Bengaluru", details.city);
        assertTrue(details.codAvailable);
        assertNotNull(details.additionalMessage);

        SharedPreferenceUtils.writeInteger(app(), "pinCode", 110001);
        CartNew delhi = reload(events);
        assertFalse(delhi.getPincodeDetails().codAvailable);
        assertFalse(delhi.isCODAvailable);

        SharedPreferenceUtils.writeInteger(app(), "pinCode", 999999);
        CartNew nowhere = reload(events);
        // An unserved pincode leaves the details null and puts the message in getPinCodeError
        // instead.
        assertNull(nowhere.getPincodeDetails());
        assertEquals("Sorry, we do not deliver to 999999 yet", nowhere.getPinCodeError());

        // the address step's lookup of the same pincode
        Message[] answer = new Message[1];
        // The message is copied because the looper recycles it after dispatch; only what 101 is
        // kept.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 101) {
                answer[0] = Message.obtain(msg);
            }
            return true;
        });
        service().getPostalDetails("400001", handler);
        waitUntil("the lookup", () -> answer[0] != null);
        assertEquals("Mumbai", ((PincodeDetails) answer[0].obj).city);
    }

    @Test
    public void aGuestBagIsMergedIntoTheCustomersBagAtLogin() throws Exception {
        Events events = listen();
        add(BIKINI_S);
        add(BIKINI_S);
        // The guest's quote id, whose bag holds 2 Bikini S, is kept to be restored after the
        // customer's own bag gets 1 Bikini S and 1 Bra 32B.
        String guestQuote = SharedPreferenceUtils.readString(app(), "quoteId", "");
        newCustomer();
        add(BIKINI_S);
        add(BRA_32B);
        // Putting the guest quote id back makes it the bag the merge takes from.
        SharedPreferenceUtils.writeString(app(), "quoteId", guestQuote);

        boolean[] done = new boolean[2];
        service().mergeCarttoLoggedUser((status, code, message) -> {
            done[1] = status;
            done[0] = true;
        });
        waitUntil("the merge", () -> done[0]);
        assertTrue(done[1]);
        CartNew merged = service().getCart();
        assertTrue(merged.isCartMerged());
        // The same size adds up, 2 + 1 = 3 Bikini S, plus 1 Bra 32B for 4 units, and the merged
        // bag gets a quote id other than the guest's.
        assertEquals(3, line(merged, BIKINI_S).quantity);
        assertEquals(1, line(merged, BRA_32B).quantity);
        assertFalse(guestQuote.equals(SharedPreferenceUtils.readString(app(), "quoteId", "")));
        assertEquals(4, reload(events).itemsQuantity);
    }

    @Test
    public void aGiftCardPaysUpToItsBalanceAndStaysRedeemedAcrossReloads() throws Exception {
        Events events = listen();
        add(BRA_32B);
        add(BIKINI_S);
        CartNew cart = reload(events);

        Object[] answer = new Object[2];
        // answer[0] stays null until the callback runs, so it doubles as the done flag; the status
        // is stored boxed.
        service().checkGiftCard("4000 5678 5678 5678", "654321", (status, code, message, model) -> {
            answer[1] = model;
            answer[0] = status;
        });
        waitUntil("the balance", () -> answer[0] != null);
        GiftCardModel card = (GiftCardModel) answer[1];
        assertEquals(500, card.getData().getAvailableBalance());

        // The card is attached to the cart object and redeemed in memory, so the totals change
        // without a reload.
        cart.giftCardModel = card;
        service().addGiftCard(cart);
        service().calculateGiftCardRedemption(cart, true);
        assertEquals("500", cart.mGiftCardValue);
        // The 1798 MRP less the 550 discount is the 1248 price; the 500 balance brings it to 748.
        assertEquals(748, cart.netPayable);
        assertEquals(Arrays.asList("Bag total=₹1798", "Bag discount=(-) ₹550", "Gift Card=(-) ₹500",
                "Shipping=FREE", "Net payable=₹748"), labels(cart));

        // the bag grows: the redemption is worked out again on the new payable
        add(BIKINI_S);
        CartNew again = reload(events);
        assertTrue(again.isGiftCardRedeemed);
        // After the reload the redemption is still on: 1248 + 349 = 1597, less the same 500.
        assertEquals(1597 - 500, again.netPayable);

        Object[] wrong = new Object[2];
        // The same number without spaces but with a wrong PIN is refused with the backend's
        // message.
        service().checkGiftCard("4000567856785678", "000000", (status, code, message, model) -> {
            wrong[1] = message;
            wrong[0] = status;
        });
        waitUntil("the refusal", () -> wrong[0] != null);
        assertFalse((Boolean) wrong[0]);
        assertEquals("Invalid gift card number or PIN", wrong[1]);
    }

    @Test
    public void queuedQuantityChangesAreSentInTurnAndOnlyTheLastRedrawsTheBag() throws Exception {
        Events events = listen();
        add(BIKINI_S);
        CartNew cart = reload(events);
        int before = events.loadedCount();

        CartNew.CartProduct bikini = line(cart, BIKINI_S);
        // Two changes queued back to back on the same line; the second is sent only after the
        // first has finished.
        service().changeQuantity(bikini, 2);
        service().changeQuantity(bikini, 4);
        // The queue empties as requests finish; 300 ms more lets any extra load arrive before
        // counting.
        waitUntil("both changes", () -> service().mCartRequestQueue.size() == 0);
        settle(300);

        // Exactly one new load: the change to 2 redrew nothing, and the bag ends at 4.
        assertEquals(before + 1, events.loadedCount());
        assertEquals(4, service().getCart().itemsQuantity);
        assertTrue(events.errors.isEmpty());
    }
}
