/*
 * Exercises the checkout screen, plus the screens and payment SDK code it hands off to, with
 * Robolectric against TestBackend. Before every test a new customer is added to the Store and
 * signed in by writing session preferences, so bags and address books never carry over between
 * tests. bag() fills that customer's bag through the checkout service and attaches a newly saved
 * address. openCheckout() then waits until the payment modes are listed and the service's cart
 * request queue is empty. Tests drive the real views (tapMode reproduces the list's group click)
 * and check started intents, activity results, preferences or the Store's order state.
 */
package com.daltaro.consumer.app.checkout_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.amazon.pwain.sdk.PWAINActivity;
import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.NavigationScreenActivity;
import com.daltaro.consumer.app.address.AddressActivityV2;
import com.daltaro.consumer.app.checkout_v2.model.PaymentOptionsModel;
import com.daltaro.consumer.app.checkout_v2.model.WalletModel;
import com.daltaro.consumer.app.custom.popup.ConfirmationBottomSheet;
import com.daltaro.consumer.service.CheckoutService;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.service.model.ShippingAddress;
import com.daltaro.consumer.service.model.TransactionDetails;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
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
import java.util.function.BooleanSupplier;

import backend.Customer;
import backend.Store;
import in.dortarix.hypersdk.core.AxisUpiSdkMerchant;
import in.dortarix.juspayppsafemode.DortarixSafeModeActivity;
import in.dortarix.juspayppsafemode.d.SafeModeWebClient;

/**
 * Checkout v2 opened as the bag opens it (a signed-in customer with a bag and an
 * address), the address screen, the review, the payment modes, placing a cash order and starting
 * online payments, linking a wallet, the pay-with-wallet SDK and the payment SDK's glue, against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutV2Test {

    /** Nimbus bikini S: 349 (catalog.json). */
    private static final int BIKINI_S = 100501;
    /** Corra bra 32B: 559. */
    private static final int CORRA_BRA = 100301;

    /**
     * Set by signIn before each test, so every test has a customer of its own.
     */
    private Customer customer;

    /**
     * Runs once, before signIn adds the first customer to the Store.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void finishRequests() throws InterruptedException {
        TestBackend.finishRequests();
    }

    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    private static CheckoutService service() {
        return app().getCheckoutServices();
    }

    /**
     * Same stepping as in the bag tests: 50 ms of fake looper time and 10 ms of real sleep per
     * step, with the step count rounded up.
     */
    private static void settle(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * The 15 s limit is wall-clock time; each failed poll advances the looper by 100 ms.
     */
    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle(100);
        }
    }

    @Before
    public void signIn() {
        Store store = TestBackend.store();
        // addCustomer assigns the id, and the email is built from it, so it is unique for every
        // test.
        customer = store.addCustomer(new Customer());
        customer.email = "co" + customer.id + "@example.com";
        customer.firstname = "Mira";
        Store.Token token = store.issueTokens(customer);
        SharedPreferenceUtils.writeString(app(), "customerId", customer.id);
        SharedPreferenceUtils.writeString(app(), "user_email", customer.email);
        SharedPreferenceUtils.writeString(app(), "access_token", "Bearer " + token.accessToken);
        SharedPreferenceUtils.writeBoolean(app(), "logged_status", true);
        // Writes quoteId as empty, together with the signed-in session values above.
        SharedPreferenceUtils.writeString(app(), "quoteId", "");
    }

    /** The customer's bag with these sizes, to a saved address in Bengaluru, as the bag leaves it. */
    private static void bag(int... childIds) throws InterruptedException {
        for (int childId : childIds) {
            boolean[] done = new boolean[2];
            // Kept for an identity check: the wait below ends once getCart() returns a different
            // object, not just an equal one.
            CartNew before = service().getCart();
            service().addItemToCartWithChildId(childId, false, (status, code, message) -> {
                done[1] = status;
                done[0] = true;
            });
            // The callback can arrive before the stored bag changes, so the add is confirmed first
            // and the stored bag is waited for separately.
            waitUntil("the add to bag", () -> done[0]);
            assertTrue(done[1]);
            // the service has stored the bag it was answered before it tells the caller
            waitUntil("the bag stored", () -> service().getCart() != before);
        }
        // The Bengaluru postcode is 560001, which the address tests below check.
        ShippingAddress a = new ShippingAddress();
        a.setPrefix("Ms");
        a.setFirstName("Mira");
        a.setLastName("Sen");
        a.setTelephone("9876501234");
        a.setPostcode("560001");
        a.setStreet("4 Park Street");
        a.setCity("Bengaluru");
        a.setState("Karnataka");
        a.setCountryId("IN");
        a.setPostalType("home");
        // saved to the address book, then chosen for the bag, as the address screen and checkout do
        boolean[] saved = new boolean[2];
        // The address is saved first; a.getId() is read after this callback, when the save has
        // given it an id.
        app().getUserServices().addCustomerAddress(a, (status, code, message) -> {
            saved[1] = status;
            saved[0] = true;
        });
        waitUntil("the saved address", () -> saved[0]);
        assertTrue(saved[1]);
        boolean[] done = new boolean[2];
        // Chooses the saved address for the bag by that id, in the same order the address screen
        // and checkout use.
        service().addPreviousAddressToCart(a.getId(), (status, code, message) -> {
            done[1] = status;
            done[0] = true;
        });
        waitUntil("the bag's address", () -> done[0]);
        assertTrue(done[1]);
    }

    private static CheckoutV2 openCheckout() throws InterruptedException {
        // setup() resumes the screen, so it requests the bag and the payment modes at once.
        CheckoutV2 checkout = Robolectric.buildActivity(CheckoutV2.class, new Intent(app(), CheckoutV2.class)).setup().get();
        // and the bag the screen asks for on opening, whose answer also rewrites the stored count
        waitUntil("the payment modes", () -> modes(checkout).getExpandableListAdapter() != null
                && modes(checkout).getExpandableListAdapter().getGroupCount() > 0 && service().mCartRequestQueue.size() == 0);
        // After the waits, 300 ms of fake time let the list lay out its group rows.
        settle(300);
        return checkout;
    }

    /**
     * The payment modes list, looked up again on every call instead of cached.
     */
    private static ExpandableListView modes(CheckoutV2 checkout) {
        return checkout.findViewById(R.id.elv_option_payment_frag);
    }

    /**
     * Compares each group's payment mode string exactly and returns its index. It throws if none
     * matches, so a bare call works as an assertion that the mode is offered.
     */
    private static int group(CheckoutV2 checkout, String paymentMode) {
        ExpandableListView list = modes(checkout);
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if (paymentMode.equals(((PaymentOptionsModel) list.getExpandableListAdapter().getGroup(i)).getPaymentMode())) {
                return i;
            }
        }
        throw new AssertionError("no payment mode " + paymentMode);
    }

    /** Taps a payment mode's row, as the list hands a tap to its group click listener. */
    private static void tapMode(CheckoutV2 checkout, String paymentMode) throws InterruptedException {
        ExpandableListView list = modes(checkout);
        int groupPosition = group(checkout, paymentMode);
        // Converts the group index to its position in the flattened list of groups and children.
        // For example, group 2, with 3 children of group 0 expanded, is at flat position 5.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
        // getChildAt counts from the first visible row, hence the subtraction. The row id argument
        // is the group position.
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, groupPosition);
        settle(300);
    }

    private static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Pops the next started intent, so a second call returns the one after it, or null.
     */
    private static Intent nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void checkoutShowsTheAddressTheBagAndThePaymentModes() throws Exception {
        // The bikini and the bra make a two-line bag.
        bag(BIKINI_S, CORRA_BRA);
        CheckoutV2 checkout = openCheckout();

        assertTrue(text(checkout, R.id.tv_destination_address_frag).getText().toString().contains("4 Park Street"));
        assertEquals(checkout.getString(R.string.items_number, "2"), text(checkout, R.id.tv_item_count_review_frag).getText().toString());
        // 349 + 559 = 908: under the free shipping threshold (999), so 99 for shipping
        assertEquals(checkout.getString(R.string.rs_symbole, "1007"), text(checkout, R.id.tv_checkout_amount).getText().toString());
        // The pay button stays disabled until a payment mode is chosen.
        assertFalse("nothing chosen yet", checkout.findViewById(R.id.tv_checkout_submit).isEnabled());
        // Both calls only check that cash on delivery and UPI are offered; group throws otherwise.
        group(checkout, "po-cod");
        group(checkout, "upi");
    }

    // checkout comes back to a bag that was emptied meanwhile, and offers to leave
    @Test
    public void checkoutResumedOnAnEmptiedBagOffersToLeave() throws Exception {
        // Same waits as openCheckout, but built with a controller so the lifecycle can be stepped
        // by hand.
        bag(BIKINI_S);
        ActivityController<CheckoutV2> controller = Robolectric.buildActivity(CheckoutV2.class, new Intent(app(), CheckoutV2.class)).setup();
        CheckoutV2 checkout = controller.get();
        waitUntil("the payment modes", () -> modes(checkout).getExpandableListAdapter() != null
                && modes(checkout).getExpandableListAdapter().getGroupCount() > 0 && service().mCartRequestQueue.size() == 0);
        // The screen is stopped before the bag is emptied behind it.
        controller.pause().stop();
        service().removeItemFromCart(service().getCart().cartProducts.get(0));
        // The emptying counts as done when the service's request queue drains.
        waitUntil("the emptied bag", () -> service().mCartRequestQueue.size() == 0);

        // Only the resume is expected to show the dialog, so the check must follow
        // start().resume().
        controller.start().resume();
        waitUntil("the leave confirmation", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals(checkout.getString(R.string.abort_checkout_confirmation), message.getText().toString());
    }

    // checkout's sheets that the system re-creates (rotation, process restore) have lost their host's
    // callbacks, and close
    @Test
    public void checkoutSheetsReCreatedByTheSystemClose() {
        // A plain AppCompatActivity hosts the sheets, so no checkout screen is involved.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        FragmentManager sheets = controller.get().getSupportFragmentManager();
        ConfirmationBottomSheet.newInstance(controller.get()).show(sheets, "confirm");
        WalletLoginBottomSheet.newInstance(controller.get(), new WalletModel()).show(sheets, "login");
        AddMoneyBottomSheet.newInstance(controller.get(), new WalletModel()).show(sheets, "money");
        shadowOf(Looper.getMainLooper()).idle();
        // All three sheets are attached before the recreation.
        assertEquals(3, sheets.getFragments().size());

        // recreate() destroys and rebuilds the activity, and the fragment manager restores the
        // sheets it held. Each restored sheet then has to remove itself.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    // signed out, checkout hands over to the login screen (which takes its mode from these extras)
    @Test
    public void signedOutCheckoutOpensTheLoginScreen() {
        // Only the login flag is cleared; the rest of signIn's session values stay in place.
        SharedPreferenceUtils.writeBoolean(app(), "logged_status", false);
        CheckoutV2 checkout = Robolectric.buildActivity(CheckoutV2.class, new Intent(app(), CheckoutV2.class)).setup().get();
        // The screen finishes during setup and starts the login activity with user_coming_from set
        // to login_checkout.
        assertTrue(checkout.isFinishing());
        Intent login = nextScreen(checkout);
        assertEquals(com.daltaro.consumer.app.login.ui.activity.LoginInActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("login_checkout", login.getStringExtra("user_coming_from"));
    }

    @Test
    public void theAddressScreenReturnsTheChosenAddress() throws Exception {
        bag(BIKINI_S);
        // The id the bag was given by addPreviousAddressToCart in bag().
        String addressId = service().getCart().shippingAddress.customerAddressId;
        Intent intent = new Intent(app(), AddressActivityV2.class).putExtra("selected_address_id", addressId);
        // selected_address_id tells the screen which saved address is currently chosen.
        ActivityController<AddressActivityV2> controller = Robolectric.buildActivity(AddressActivityV2.class, intent).setup();
        AddressActivityV2 screen = controller.get();
        // The list may be absent until the addresses load, so the wait checks for it before
        // counting children.
        waitUntil("the saved addresses", () -> screen.findViewById(R.id.rv_saved_addresses) != null
                && ((ViewGroup) screen.findViewById(R.id.rv_saved_addresses)).getChildCount() > 0);

        // The action button with an address already chosen returns it at once.
        screen.findViewById(R.id.tv_action_address).performClick();
        settle(200);
        // The screen finishes with result code 1002 and the address in the selected_address extra.
        assertEquals(1002, shadowOf(screen).getResultCode());
        ShippingAddress chosen = (ShippingAddress) shadowOf(screen).getResultIntent().getSerializableExtra("selected_address");
        assertEquals("560001", chosen.getPostcode());
    }

    // a first address, with a mistake the form checks
    @Test
    public void aFirstAddressIsCheckedThenSaved() throws Exception {
        // The new customer has no saved address, so the screen opens on the form.
        AddressActivityV2 screen = Robolectric.buildActivity(AddressActivityV2.class, new Intent(app(), AddressActivityV2.class)).setup().get();
        waitUntil("the address form", () -> screen.findViewById(R.id.et_fname_address) != null);
        ((TextView) screen.findViewById(R.id.et_fname_address)).setText("Mira");
        ((TextView) screen.findViewById(R.id.et_lname_address)).setText("Sen");
        ((TextView) screen.findViewById(R.id.et_mobile_num_address)).setText("12345");
        ((TextView) screen.findViewById(R.id.et_user_destination_address)).setText("4 Park Street");
        ((TextView) screen.findViewById(R.id.et_postal_code_address)).setText("400001");
        // Typing postcode 400001 fills the city through a lookup; the save is attempted only after
        // it arrives.
        waitUntil("the pincode's city", () -> "Mumbai".equals(((TextView) screen.findViewById(R.id.et_city_address)).getText().toString()));

        screen.findViewById(R.id.tv_action_address).performClick();
        settle(300);
        // The save is refused on the 5-digit mobile number and the screen stays open.
        assertFalse("a 5 digit mobile number is refused", screen.isFinishing());

        ((TextView) screen.findViewById(R.id.et_mobile_num_address)).setText("9876501234");
        // With a 10-digit number the save goes through, and the screen closes with the stored
        // address.
        screen.findViewById(R.id.tv_action_address).performClick();
        waitUntil("the saved address", screen::isFinishing);
        assertEquals(1002, shadowOf(screen).getResultCode());
        ShippingAddress saved = (ShippingAddress) shadowOf(screen).getResultIntent().getSerializableExtra("selected_address");
        assertEquals("Mumbai", saved.getCity());
        // A non-empty id shows the address came back from the server, not just from the form.
        assertFalse(saved.getId().isEmpty());
    }

    @Test
    public void theReviewOpensItsDetailsAndAnItemSoldOutStopsTheOrder() throws Exception {
        bag(BIKINI_S, CORRA_BRA);
        CheckoutV2 checkout = openCheckout();
        // The toggle's own text changes to hide_details once the details open.
        TextView toggle = text(checkout, R.id.tv_details_toggle_review_frag);
        toggle.performClick();
        settle(200);
        assertEquals(checkout.getString(R.string.hide_details), toggle.getText().toString());

        // productOfChild finds the parent product of the size. The live JSON entry is edited, as
        // in the bag test, and restored in finally.
        com.google.gson.JsonObject size = TestBackend.store().size(TestBackend.store().productOfChild(String.valueOf(CORRA_BRA)),
                String.valueOf(CORRA_BRA));
        int stock = size.get("stock").getAsInt();
        size.addProperty("stock", 0);
        try {
            // The stock drops after checkout has loaded, so the sold-out line is only found when
            // the order is attempted.
            tapMode(checkout, "po-cod");
            checkout.findViewById(R.id.tv_checkout_submit).performClick();
            // Waits for a Dialog that holds the out-of-stock count view, since other dialogs may
            // be the latest first.
            waitUntil("the stock alert", () -> android.app.Dialog.class.isInstance(org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_oos_items_number) != null);
            TextView count = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_oos_items_number);
            // The plural form for one item, with the count 1 as its argument.
            assertEquals(checkout.getResources().getQuantityString(R.plurals.oos_items_total, 1, 1), count.getText().toString());
        } finally {
            // Restores the stock even if the alert never showed.
            size.addProperty("stock", stock);
        }
    }

    // the opened details show the bag's total under the list
    @Test
    public void theReviewsOpenedDetailsShowTheTotalUnderTheList() throws Exception {
        bag(BIKINI_S, CORRA_BRA);
        CheckoutV2 checkout = openCheckout();
        text(checkout, R.id.tv_details_toggle_review_frag).performClick();
        settle(200);

        // 349 + 559 + 99 = 1007, shown in the vertical total; the horizontal total is hidden while
        // the details are open.
        TextView total = text(checkout, R.id.tv_amount_review_frag_vertical);
        assertEquals(View.VISIBLE, total.getVisibility());
        assertEquals(checkout.getString(R.string.amount_price, "1007"), total.getText().toString());
        assertEquals(View.GONE, text(checkout, R.id.tv_amount_review_frag).getVisibility());
    }

    // cash on delivery places the order
    @Test
    public void cashOnDeliveryPlacesTheOrder() throws Exception {
        // A one-line bag paid by cash on delivery.
        bag(BIKINI_S);
        CheckoutV2 checkout = openCheckout();
        tapMode(checkout, "po-cod");
        TextView pay = text(checkout, R.id.tv_checkout_submit);
        assertTrue(pay.isEnabled());

        pay.performClick();
        // peek leaves the intent in place, so nextScreen can still read it below.
        waitUntil("the order", () -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent success = nextScreen(checkout);
        assertEquals(NavigationScreenActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(11, success.getIntExtra("fragment_type", 0));
        assertFalse(success.getStringExtra("orderId").isEmpty());
        // The default "x" tells an empty string apart from a missing key: the bag count is cleared
        // to "", not removed.
        assertEquals("", SharedPreferenceUtils.readString(app(), "cartCount", "x"));
    }

    // a UPI collect request waits for the payment; leaving the wait cancels the order
    @Test
    public void aUpiIdStartsACollectRequestAndWaits() throws Exception {
        // A one-line bag paid by a UPI ID.
        bag(BIKINI_S);
        CheckoutV2 checkout = openCheckout();
        tapMode(checkout, "upi");
        TextView vpa = checkout.findViewById(R.id.et_upi_input);
        // Without a handle after "@", the ID is incomplete and the pay button stays disabled.
        vpa.setText("mira@");
        assertFalse("a half-typed UPI ID can't pay", checkout.findViewById(R.id.tv_checkout_submit).isEnabled());
        vpa.setText("mira@okbank");
        assertTrue(checkout.findViewById(R.id.tv_checkout_submit).isEnabled());

        checkout.findViewById(R.id.tv_checkout_submit).performClick();
        waitUntil("the waiting screen", () -> shadowOf(checkout).peekNextStartedActivity() != null);
        // Started for a result; the returned request's intent is what the test answers through
        // receiveResult.
        org.robolectric.shadows.ShadowActivity.IntentForResult waiting = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(29, waiting.intent.getIntExtra("fragment_type", 0));
        // The waiting screen gets the typed ID inside its TransactionDetails parcel.
        TransactionDetails details = waiting.intent.getParcelableExtra("upi_waiting_screen_params");
        assertEquals("mira@okbank", details.getVpa());

        // the customer leaves the wait: the screen answers payment_status 14
        String orderId = service().getCart().orderIncId;
        // The order id was read before answering. The reply with payment_status 14 must make
        // checkout cancel that order in the Store.
        shadowOf(checkout).receiveResult(waiting.intent, Activity.RESULT_OK, new Intent().putExtra("payment_status", 14));
        waitUntil("the cancelled order", () -> "canceled".equals(backend.OrderFixtures.status(TestBackend.store(), orderId)));
    }

    @Test
    public void aWalletIsLinkedWithTheCodeSentToItsNumber() throws Exception {
        // A one-line bag paid from a wallet.
        bag(BIKINI_S);
        CheckoutV2 checkout = openCheckout();
        tapMode(checkout, "PAYTM");
        View walletRow = checkout.findViewById(R.id.cl_wallet_parent);
        assertNotNull("the wallet's row", walletRow);
        walletRow.performClick();
        settle(300);
        // The sheet is attached to the payment fragment's parent fragment manager, so it is
        // searched for there, not in the activity.
        WalletLoginBottomSheet sheet = (WalletLoginBottomSheet) checkout.paymentOptionFragment.getParentFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WalletLoginBottomSheet).findFirst().orElse(null);
        assertNotNull("the wallet sheet", sheet);

        sheet.numberInputText.setText("9876501234");
        sheet.submitNumber.performClick();
        // Submitting the number makes the server send a code, and the code field appears.
        waitUntil("the code's field", () -> sheet.otpInputText.getVisibility() == View.VISIBLE);
        // walletModel is private, so it is read by reflection to get the id that the Store files
        // the code under.
        java.lang.reflect.Field walletField = WalletLoginBottomSheet.class.getDeclaredField("walletModel");
        walletField.setAccessible(true);
        String walletId = ((com.daltaro.consumer.app.checkout_v2.model.WalletModel) walletField.get(sheet)).getWalletId();

        // A wrong code shows the link error without closing the sheet.
        sheet.otpInputText.setText("0000");
        sheet.verifyOtp.performClick();
        waitUntil("the refusal", () -> sheet.walletLinkError.getVisibility() == View.VISIBLE);

        // The code the Store last issued for "wallet:" plus the wallet id.
        String code = TestBackend.store().lastOtp("wallet:" + walletId);
        sheet.otpInputText.setText(code);
        sheet.verifyOtp.performClick();
        // The sheet closing means the link succeeded; the mode's wallet model then shows as
        // linked, with a balance of 250.
        waitUntil("the linked wallet", () -> !sheet.isAdded());
        PaymentOptionsModel paytm = (PaymentOptionsModel) modes(checkout).getExpandableListAdapter().getGroup(group(checkout, "PAYTM"));
        assertTrue(paytm.getWalletModel().getLinked());
        assertEquals(250, paytm.getWalletModel().getCurrentBalance());
    }

    // the pay-with-wallet SDK as checkout starts it, and its answer
    @Test
    public void payWithWalletOpensItsPageAndAnUnsignedAnswerFailsThePayment() throws Exception {
        // a fresh config in the SDK's own cache, so it fetches none
        JSONObject config = new JSONObject().put("paySelectEndpoint", TestBackend.start()).put("processPaymentPath", "/initiatePayment")
                .put("responsePath", "/finish").put("metricsEndpoint", TestBackend.start()).put("metricsPath", "/postRecords")
                .put("dynamicConfigEndpoint", TestBackend.start()).put("dynamicConfigPath", "/getDynamicConfig")
                .put("processingText", "Processing").put("titleBarBackgroundColor", "#232F3E").put("processingTextColor", "#FFFFFF")
                .put("processingTextSize", "30").put("maxMetricSize", 1000).put("publishMetricsInMilliSeconds", 1800000)
                .put("minimumLogLevel", 5).put("publishMetricsMaxRetryCount", 5).put("isCustomTabsEnabled", false);
        // The SDK reads this cached config; the update time is set an hour ahead so the cache is
        // treated as current. TestBackend.start() is called again only for the address it returns,
        // which is used for every endpoint.
        app().getSharedPreferences("PWAINConfigSharedPref", Context.MODE_PRIVATE).edit()
                .putString("PWAINDynamicConfig", config.toString())
                .putLong("updateConfigInMilliSeconds", System.currentTimeMillis() + 3_600_000L).commit();
        // A one-line bag for the wallet SDK check.
        bag(BIKINI_S);
        CheckoutV2 checkout = openCheckout();
        TransactionDetails details = new TransactionDetails();
        details.setIncrementId("1");
        details.setAmazonPayload("cGF5bG9hZA%3D%3D");
        details.setAmazonIv("aXY%3D");
        details.setAmazonKey("a2V5");

        // startAmazonPay is given only the order id and the three encrypted fields; the assertion
        // checks that it opens the SDK's activity.
        checkout.startAmazonPay(details);
        Intent sdk = nextScreen(checkout);
        assertEquals(PWAINActivity.class.getName(), sdk.getComponent().getClassName());

        // the page answers without a signature: the SDK fails the payment, checkout shows it failed
        String requestId = com.amazon.pwain.sdk.PayWithAmazon.requestId;
        // The answer carries the requestId the SDK stored when the payment started, so the SDK
        // treats it as the reply to that request.
        Intent answer = new Intent(app(), PWAINActivity.class).setData(Uri.parse("amzn://amazonpay.amazon.in/" + app().getPackageName()
                + "?status=FAILURE&reasonCode=Declined&requestId=" + requestId + "&sellerOrderId=1&description=no"));
        // Launching the SDK activity with this data is how its reply comes back in; it fails the
        // payment because the answer carries no signature.
        Robolectric.buildActivity(PWAINActivity.class, answer).setup();
        settle(300);
        Intent failed = nextScreen(checkout);
        assertNotNull("the failure screen", failed);
        // Checkout answers by starting the fragment type 28 screen, the same one the
        // payment-failed test opens.
        assertEquals(28, failed.getIntExtra("fragment_type", 0));
    }

    // the safe-mode page ends on a return URL; the UPI bridge answers a bad request itself
    @Test
    public void safeModePageEndsOnItsReturnUrlAndTheUpiBridgeAnswersABadPayload() throws Exception {
        // The safe-mode page and its web client are built directly, without checkout.
        DortarixSafeModeActivity page = Robolectric.buildActivity(DortarixSafeModeActivity.class).setup().get();
        SafeModeWebClient client = new SafeModeWebClient(page, new JSONObject()
                .put("regexes", new org.json.JSONArray().put(".*shop\\.example\\/checkout\\/status.*"))
                .put("url", "https://shop.example/app/dortarix-status"));
        // This URL matches neither the regex nor the configured url, so the page stays open.
        client.checkUrlMatch("https://shop.example/cart");
        assertFalse(page.isFinishing());
        // This URL starts with the configured url (the regex does not match it), and the page
        // finishes with status PENDING_ORDER_STATUS.
        client.checkUrlMatch("https://shop.example/app/dortarix-status?order=1");
        assertTrue(page.isFinishing());
        assertEquals("PENDING_ORDER_STATUS", shadowOf(page).getResultIntent().getStringExtra("status"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String[] answer = new String[1];
        // The bridge is built with no payload object and a handler that consumes nothing.
        AxisUpiSdkMerchant bridge = new AxisUpiSdkMerchant(host, null, msg -> false);
        // The callback fills answer[0], which is read right after this call, so the reply is
        // delivered before executeOnSdk returns.
        bridge.executeOnSdk("r1", "getStatus", "{not json", (Handler.Callback) msg -> {
            answer[0] = (String) msg.obj;
            return true;
        });
        // The reply is a JSON envelope that echoes request_id r1, with a FAILURE response and
        // error code 501.
        JSONObject envelope = new JSONObject(answer[0]);
        assertEquals("r1", envelope.getString("request_id"));
        assertEquals("FAILURE", envelope.getJSONObject("response").getString("status"));
        assertEquals(501, envelope.getJSONObject("response").getInt("errorCode"));
    }
}
