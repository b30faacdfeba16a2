/*
 * Exercises checkout's order and payment rules end to end under Robolectric: each test signs in a
 * fresh customer in the shared test backend, fills a bag through the app's CheckoutService, then
 * places orders and reads their outcome. Every asynchronous call goes through await, which hands a
 * new Result to a listener adapter (to or toObject) and polls until that listener marks it done.
 * The polling idles the main looper in 50 ms steps, so callbacks posted there run while the test
 * thread waits. The backend's Store is read and changed directly to set balances, stock and
 * one-time codes, and to check what an order spent.
 */
package com.daltaro.consumer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.cartAndCheckout.checkout.model.LoginInfo;
import com.daltaro.consumer.app.checkout_v2.model.PaymentOptionsModel;
import com.daltaro.consumer.app.checkout_v2.model.WalletModel;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.service.model.DortaRixSavedCard;
import com.daltaro.consumer.service.model.ShippingAddress;
import com.daltaro.consumer.service.model.TransactionDetails;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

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
import java.util.function.BooleanSupplier;

import backend.Customer;
import backend.Store;

import com.google.gson.JsonObject;

/**
 * The rules checkout's order and payment steps rest on, through the app's CheckoutService and
 * DortaRixServices against the backend stand-in: an online payment stays pending and fails, the
 * refusals the payment step handles (out of stock, no address, no cash on delivery, something left
 * to pay, zCoins on a cash order), a linked wallet and its declined debit, saved cards and the
 * payment modes offered. (A cash order placed from the screen: CheckoutV2Test.)
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutPaymentsTest {

    /** Nimbus bra 32B: 899, 4 in stock (catalog.json). */
    private static final int BRA_32B = 100101;
    /** Nimbus bikini S: 349. */
    private static final int BIKINI_S = 100501;

    /**
     * The customer signed in by signIn for the current test; tests set its zCoins directly on the
     * Store's object and read them back to see what an order spent.
     */
    private Customer customer;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Started once for the class, so every test talks to the same backend and the same Store.
        TestBackend.start();
    }

    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    private static CheckoutService checkout() {
        return app().getCheckoutServices();
    }

    /**
     * Each step moves the main looper's clock on by 50 ms and then sleeps 10 ms of real time so
     * background work can progress; the counter grows by 50 per step, so settle(50) runs one step
     * and settle(120) three (0, 50, 100).
     */
    private static void settle(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, 15 s from the first check; each failed check idles one
        // 50 ms step, and the assertion fails the test once the deadline passes with the condition
        // still false.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle(50);
        }
    }

    /** What a listener was told. */
    private static final class Result {
        /**
         * Volatile and written last by both adapters, so once the polling thread sees it true, the
         * fields written before it are visible too, whichever thread ran the listener.
         */
        volatile boolean done;
        boolean status;
        int code;
        String message;
        Object data;
    }

    /**
     * The call must pass the Result to a listener that sets done, as to and toObject do; otherwise
     * waitUntil fails after 15 s.
     */
    private static Result await(String what, java.util.function.Consumer<Result> call) throws InterruptedException {
        Result r = new Result();
        call.accept(r);
        waitUntil(what, () -> r.done);
        return r;
    }

    /**
     * Adapter for listeners that report only status, code and message; data stays null.
     */
    private static OperationCompleteListener to(Result r) {
        return (status, code, message) -> {
            r.status = status;
            r.code = code;
            r.message = message;
            r.done = true;
        };
    }

    /**
     * Adapter for listeners that also pass an object, such as the TransactionDetails or
     * WalletModel the tests cast data to.
     */
    private static OperationCompleteObjectCallbackListener toObject(Result r) {
        return (status, code, message, data) -> {
            r.status = status;
            r.code = code;
            r.message = message;
            r.data = data;
            r.done = true;
        };
    }

    /** A signed-in customer of their own, with one saved address in Bengaluru (cash on delivery). */
    @Before
    public void signIn() {
        // A new customer per test keeps zCoins, linked wallets and saved cards from carrying over
        // between tests that share the Store.
        Store store = TestBackend.store();
        customer = store.addCustomer(new Customer());
        customer.email = "pay" + customer.id + "@example.com";
        customer.firstname = "Mira";
        Store.Token token = store.issueTokens(customer);
        SharedPreferenceUtils.writeString(app(), "customerId", customer.id);
        SharedPreferenceUtils.writeString(app(), "user_email", customer.email);
        // The session the app reads on later calls: customer id, email, the access token with its
        // Bearer prefix, and the logged-in flag.
        SharedPreferenceUtils.writeString(app(), "access_token", "Bearer " + token.accessToken);
        SharedPreferenceUtils.writeBoolean(app(), "logged_status", true);
        // Clears the quote id left by the previous test so its bag is not reused.
        SharedPreferenceUtils.writeString(app(), "quoteId", "");
    }

    private static ShippingAddress address(String pincode) {
        ShippingAddress a = new ShippingAddress();
        a.setPrefix("Ms");
        a.setFirstName("Mira");
        a.setLastName("Sen");
        a.setTelephone("9876501234");
        a.setPostcode(pincode);
        a.setStreet("4 Park Street");
        a.setCity("Somewhere");
        a.setState("Somestate");
        a.setCountryId("IN");
        a.setPostalType("home");
        return a;
    }

    /** The customer's bag with these sizes, delivered to this pincode, fetched into the service. */
    private CartNew bag(String pincode, int... childIds) throws InterruptedException {
        // Adds one unit of each size and stops the test at the first refusal; the address goes on
        // after the items, and the cart returned is whatever the service holds once the address
        // call has answered.
        for (int childId : childIds) {
            Result added = await("add to bag", r -> checkout().addItemToCartWithChildId(childId, false, to(r)));
            assertTrue("added " + childId + ": " + added.message, added.status);
        }
        Result addressed = await("the address", r -> checkout().addNewAddressToCart(address(pincode), to(r)));
        assertTrue(addressed.message, addressed.status);
        return checkout().getCart();
    }

    private static Result order(int option, String mode, boolean isContinue) throws InterruptedException {
        // isContinue is passed straight to createOrder; the zCoins test sends false to get the
        // confirmation answer and true to place the order.
        LoginInfo login = new LoginInfo(801, SharedPreferenceUtils.readString(app(), "user_email", ""));
        return await("the order", r -> checkout().createOrder(isContinue, option, mode, login, toObject(r)));
    }

    private static Result upiStatus(String incrementId) throws InterruptedException {
        return await("the UPI status", r -> checkout().getTransactionStatus(incrementId, toObject(r)));
    }

    /**
     * Returns the Store's live JSON for this size, so a property changed on it changes what the
     * backend serves.
     */
    private static JsonObject size(int childId) {
        Store store = TestBackend.store();
        return store.size(store.productOfChild(String.valueOf(childId)), String.valueOf(childId));
    }

    @Test
    public void onlinePaymentStaysPendingAndFailsWhenANewAttemptStarts() throws Exception {
        // Bikini S at 349 to a pincode with cash on delivery, so only the payment option decides
        // each outcome below.
        bag("560001", BIKINI_S);

        Result collect = order(12, "name@bank", false);
        assertTrue(collect.message, collect.status);
        TransactionDetails first = (TransactionDetails) collect.data;
        assertFalse("a collect request gets its token", first.getPaytmTransactionId().isEmpty());
        assertEquals("PENDING", upiStatus(first.getIncrementId()).message);

        // A second attempt for the same customer; the next assertions show that starting it fails
        // the first, still pending, attempt.
        Result intent = order(13, "", false);
        TransactionDetails second = (TransactionDetails) intent.data;
        assertTrue(second.getDeepLink(), second.getDeepLink().startsWith("upi://pay?") && second.getDeepLink().contains("tr=" + second.getIncrementId()));
        assertEquals("the first attempt failed", "TXN_FAILURE", upiStatus(first.getIncrementId()).message);
        assertEquals("PENDING", upiStatus(second.getIncrementId()).message);

        // A success response the backend cannot verify: the order moves to TXN_FAILURE instead of
        // being confirmed.
        Result amazon = await("the pay-with-wallet response", r -> checkout().updatePaymentStatusToAmazonPay(
                new com.amazon.pwain.sdk.PWAINProcessPaymentResponse(true, "A-1", second.getIncrementId(), "", "", "req", "sig", "SUCCESS",
                        "349.00", "INR", "", null), toObject(r)));
        assertFalse("an unverifiable payment response is never confirmed", amazon.status);
        assertEquals("TXN_FAILURE", upiStatus(second.getIncrementId()).message);
    }

    @Test
    public void orderRefusalsTheStepHandles() throws Exception {
        // no address yet
        Result added = await("add to bag", r -> checkout().addItemToCartWithChildId(BRA_32B, false, to(r)));
        assertTrue(added.status);
        // The bag helper is not used here because it would also set an address; the cart is
        // fetched and awaited so createOrder has one to read.
        checkout().getCartDetails();
        waitUntil("the bag", () -> checkout().getCart() != null);
        // Option 5 with no address on the bag is refused with 400.
        assertEquals(400, order(5, "", false).code);

        // a pincode without cash on delivery, and nothing to pay is not zero payment
        Result addressed = await("the address", r -> checkout().addNewAddressToCart(address("110001"), to(r)));
        assertTrue(addressed.message, addressed.status);
        Result cod = order(5, "", false);
        assertEquals(400, cod.code);
        assertTrue(cod.message, cod.message.contains("Cash on delivery"));
        assertEquals(400, order(4, "", false).code);

        // out of stock since it went into the bag: 406, the app's stock check
        JsonObject size = size(BRA_32B);
        // The stock is saved before it is zeroed on the live JSON and restored in finally, so
        // later tests see the catalog's 4 again even if the assertion fails.
        int stock = size.get("stock").getAsInt();
        size.addProperty("stock", 0);
        try {
            assertEquals(406, order(1, "", false).code);
        } finally {
            size.addProperty("stock", stock);
        }
    }

    @Test
    public void zCoinsOnACashOrderAreConfirmedOnceThenUsed() throws Exception {
        // Set on the Store's customer object, which the backend reads when the order is priced.
        customer.zCoins = 100;
        bag("560001", BIKINI_S);
        // The flag is set on the service's own cart object rather than through a call, so
        // createOrder reads it from memory.
        checkout().getCart().isZcoinsApplied = true;

        Result asked = order(5, "", false);
        // The first attempt answers 403 and takes no coins; only the repeat with isContinue true
        // spends them, all 100 against a 349 order.
        assertEquals(403, asked.code);
        assertEquals("nothing used yet", 100, customer.zCoins);

        Result placed = order(5, "", true);
        assertTrue(placed.message, placed.status);
        assertEquals(0, customer.zCoins);
    }

    @Test
    public void aLinkedWalletsDebitIsDeclined() throws Exception {
        bag("560001", BRA_32B);
        // Wallet sign-in makes the backend record a one-time code under wallet:<walletId>, which
        // the test reads from the Store below instead of from a message.
        Result auth = await("wallet sign-in", r -> checkout().authenticateWalletV2("9876501234", "PAYTM", toObject(r)));
        assertTrue(auth.message, auth.status);
        WalletModel wallet = (WalletModel) auth.data;
        wallet.setGateway("PAYTM");

        ArrayList<PaymentOptionsModel> options = new ArrayList<>();
        PaymentOptionsModel paytm = new PaymentOptionsModel();
        paytm.setPaymentMode("PAYTM");
        options.add(paytm);
        String code = TestBackend.store().lastOtp("wallet:" + wallet.getWalletId());
        Result linked = await("the code", r -> checkout().verifyWalletOtp(code, wallet, options, false, 0, to(r)));
        assertTrue(linked.message, linked.status);
        // verifyWalletOtp stores the linked wallet on the option in the list it was given, so the
        // result is read from paytm rather than from the listener.
        WalletModel linkedWallet = paytm.getWalletModel();
        assertTrue(linkedWallet.getLinked());
        // Bra 32B costs 899, more than the wallet holds, so a deficit is reported and the funds
        // are not sufficient.
        assertTrue(linkedWallet.getDeficitAmount() > 0);
        assertFalse(linkedWallet.getFundSufficient());

        Result listed = await("the wallets", r -> checkout().getWalletDetailsV2(options, false, 0, to(r)));
        assertTrue(listed.message, listed.status);
        // Listing the wallets refreshes the same option's model, now showing a balance of 250.
        assertEquals(250, paytm.getWalletModel().getCurrentBalance());

        Result pending = order(10, "PAYTM", false);
        assertTrue(pending.message, pending.status);
        // pending.message carries the order's increment id, which both the debit and the UPI
        // status lookup take.
        Result debit = await("the debit", r -> app().getDortaRixServices().getWalletAutoDebitV2(linkedWallet, pending.message, to(r)));
        assertFalse("no wallet payment is ever taken", debit.status);
        assertEquals(402, debit.code);
        assertEquals("TXN_FAILURE", upiStatus(pending.message).message);
    }

    @Test
    public void savedCardsAndTheModesOffered() throws Exception {
        DortaRixServices cards = app().getDortaRixServices();
        // Pincode 110001 has no cash on delivery, so po-cod must be missing from the modes listed.
        bag("110001", BIKINI_S);

        Result modes = await("the payment modes", r -> checkout().getPaymentV2Options(false, to(r)));
        assertTrue(modes.message, modes.status);
        ArrayList<String> names = new ArrayList<>();
        for (PaymentOptionsModel m : checkout().getPaymentOptions()) {
            names.add(m.getPaymentMode());
        }
        assertFalse("no cards saved, no saved-cards group", names.contains("saved-cards"));
        assertFalse("no cash on delivery to 110001", names.contains("po-cod"));
        assertTrue(names.toString(), names.contains("upi") && names.contains("netbanking") && names.contains("PAYTM"));

        // A two-digit year and an empty nickname; the test expects the backend to work out the
        // brand (VISA) and a number ending in the last four digits.
        JSONObject good = new JSONObject().put("cardNumber", "4111111111111111").put("cardExpMonth", "12")
                .put("cardExpYear", "40").put("nameOnCard", "Mira Sen").put("nickname", "");
        Result saved = await("adding a card", r -> cards.addNewCard(good, to(r)));
        assertTrue(saved.message, saved.status);

        Result listed = await("the cards", r -> cards.getSavedCardsByCustomerId(to(r)));
        assertTrue(listed.message, listed.status);
        assertEquals(1, cards.getDortaRixSavedCards().size());
        DortaRixSavedCard card = cards.getDortaRixSavedCards().get(0);
        assertEquals("VISA", card.getCardBrand());
        assertTrue(card.getCardNumber().endsWith("1111"));

        await("the payment modes", r -> checkout().getPaymentV2Options(false, to(r)));
        // Once a card is saved, the saved-cards group comes first in the modes.
        assertEquals("saved-cards", checkout().getPaymentOptions().get(0).getPaymentMode());

        Result deleted = await("deleting the card", r -> cards.deleteCard(card.getCardToken(), to(r)));
        assertTrue(deleted.message, deleted.status);
        await("the cards", r -> cards.getSavedCardsByCustomerId(to(r)));
        // After the only card is deleted the list is empty rather than null.
        assertNotNull(cards.getDortaRixSavedCards());
        assertEquals(0, cards.getDortaRixSavedCards().size());
    }
}
