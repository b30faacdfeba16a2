/*
 * Drives the shopping bag, its dialogs and a few nearby screens through Robolectric against
 * TestBackend's HTTP server, which starts once for the class and serves every test from the same
 * Store. Each test first builds its state through the app's own services (guestCart, logIn, the
 * card service), then opens a real activity and reads its fields and the shared CartNew directly.
 * settle and waitUntil are used together: the first moves the main looper's fake clock, and the
 * second lets real time pass so the background request threads can answer. Tests that set a size's
 * stock to zero put it back in a finally block, and the extra saved card is deleted, because later
 * tests see the same Store.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.NavigationScreenActivity;
import com.daltaro.consumer.app.cartAndCheckout.checkout.view.ApplyCouponDialogFragment;
import com.daltaro.consumer.app.cartAndCheckout.checkout.view.CheckoutShippingFragment;
import com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment.AddCardDialogFragment;
import com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment.CheckoutPaymentFailedFragment;
import com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment.SavedCardsFragment;
import com.daltaro.consumer.app.checkout_v2.CheckoutV2;
import com.daltaro.consumer.app.user.order.returnorder.ReturnRequestActivityNew;
import com.daltaro.consumer.service.CheckoutService;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.service.model.DortaRixSavedCard;
import com.daltaro.consumer.service.model.Order;
import com.daltaro.consumer.service.model.OrderLineItem;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Customer;
import backend.GiftingFixtures;
import backend.OrderFixtures;
import backend.Store;

/**
 * The shopping bag (lines, quantity, remove, out of stock, checkout), coupons, gift wrap,
 * gift card, cart offers, saved cards, the address step of a return and the payment failed
 * screen, opened as the app opens them, against the backend stand-in. Every test starts with a
 * guest bag of its own (the app's add to cart), so the server's carts don't cross.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    /** Sizes of catalog.json: Nimbus bra 32B (899, 4 in stock), Corra bra 32B (559), Nimbus bikini S (349). */
    private static final int BRA_32B = 100101;
    private static final int CORRA_BRA = 100301;
    private static final int BIKINI_S = 100501;

    /**
     * Runs once before any test, so every test here shares one server and one Store; this is why
     * stock edits below are undone in finally blocks.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    /**
     * Runs after each test, whether it passed or failed, before the next test makes its own guest
     * bag.
     */
    @After
    public void finishRequests() throws InterruptedException {
        TestBackend.finishRequests();
    }

    /**
     * Robolectric's application, cast because the checkout and card services are reached through
     * DaltaroApplication.
     */
    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    private static CheckoutService service() {
        return app().getCheckoutServices();
    }

    /**
     * Advances the main looper in 50 ms steps and sleeps 10 ms of real time after each step, so
     * network threads can post their answers between steps. The step count rounds up: settle(300)
     * runs 6 steps, and settle(120) runs 3 steps, which is 150 ms of fake time.
     */
    private static void settle(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Polls the condition with settle(100) between tries and fails the test with the given
     * description once 15 s of wall-clock time have passed, not fake looper time.
     */
    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle(100);
        }
    }

    /** A guest bag with these sizes, put there the way the product page adds to the cart. */
    private static void guestCart(int... childIds) throws InterruptedException {
        // Adds the sizes one at a time, each waiting for its callback. Passing the same childId
        // twice adds it twice, which makes one line of quantity 2.
        for (int childId : childIds) {
            // done[0] marks that the callback ran and done[1] holds its status; an array is used
            // because the lambda can only capture effectively final variables.
            boolean[] done = new boolean[2];
            service().addItemToCartWithChildId(childId, false, (status, code, message) -> {
                done[1] = status;
                done[0] = true;
            });
            // Fails right after the callback if the service reported failure, so a later wait on
            // the bag's lines cannot hang on an add that never happened.
            waitUntil("the add to cart", () -> done[0]);
            assertTrue("added " + childId, done[1]);
        }
    }

    private static ShoppingCartActivity openCart(int lines) throws InterruptedException {
        // setup() runs the create, start and resume callbacks, so the activity issues its bag
        // request at once.
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(app(), ShoppingCartActivity.class)).setup().get();
        // All three conditions must hold: the bag is loaded, it has the expected number of lines,
        // and the totals overlay has gone, which means the totals were drawn after the last
        // answer.
        waitUntil("the bag's lines", () -> cart.mCart != null && cart.mCart.cartProducts.size() == lines
                && cart.mTotalsBlockingView.getVisibility() == View.GONE);
        // Gives the list another 300 ms of fake time to lay out rows, which the view lookups in
        // the tests depend on.
        settle(300);
        return cart;
    }

    /**
     * Matches on productId, which holds the size's child id. It throws instead of returning null,
     * so a missing line fails with the id in the message.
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
     * Matches the label ignoring case and returns the first match, or null when the bag has no
     * such total. An absent line therefore fails the caller's assertEquals instead of throwing.
     */
    private static String totalLine(CartNew cart, String label) {
        for (OrderLineItem item : cart.mTotalLineItems) {
            if (item.getItemName().equalsIgnoreCase(label)) {
                return item.getTotalValue();
            }
        }
        return null;
    }

    /**
     * Searches depth-first for a TextView whose whole text equals the string. Only views that are
     * actually shown count, so a hidden copy of the same text is skipped.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The bag's row view of the gift wrap / coupon / gift card block, scrolled into view (it follows the lines). */
    private static View giftWrapRow(ShoppingCartActivity cart) throws InterruptedException {
        // The RecyclerView only binds rows near the screen, so each poll scrolls to the third row
        // from the end, where the gift wrap, coupon and gift card block sits. It then checks
        // whether that row is bound.
        waitUntil("the gift wrap row", () -> {
            cart.mProductsList.scrollToPosition(cart.mProductsList.getAdapter().getItemCount() - 3);
            return cart.mProductsList.findViewById(R.id.gift_wrap_layout) != null;
        });
        // Returns the list, not the row. Callers use findViewById on it, which finds the first
        // bound view with that id.
        return cart.mProductsList;
    }

    /**
     * Signs in Store customer 100001 by writing the session values into preferences. No login
     * screen runs; the token comes straight from the Store.
     */
    private static Customer logIn() {
        Store store = TestBackend.store();
        Customer customer = store.customer("100001");
        Store.Token token = store.issueTokens(customer);
        SharedPreferenceUtils.writeString(app(), "customerId", customer.id);
        // The stored access token carries the "Bearer " prefix itself.
        SharedPreferenceUtils.writeString(app(), "access_token", "Bearer " + token.accessToken);
        SharedPreferenceUtils.writeString(app(), "refresh_token", token.refreshToken);
        SharedPreferenceUtils.writeString(app(), "user_email", customer.email);
        SharedPreferenceUtils.writeBoolean(app(), "logged_status", true);
        return customer;
    }

    @Test
    public void bagShowsItsLinesAndTotalsChangesAQuantityRemovesALineAndGoesToCheckout() throws Exception {
        // 899 + 349 = 1248. In the next steps, quantity changes, removal and checkout are checked
        // on the same bag.
        guestCart(BRA_32B, BIKINI_S);
        ShoppingCartActivity cart = openCart(2);

        // 899 + 349: above the free shipping threshold
        assertEquals(1248, cart.mCart.netPayable);
        assertEquals("₹1248", totalLine(cart.mCart, "Net payable"));
        assertEquals("FREE", cart.mCart.shippingAmountString);
        assertEquals(cart.mCart.orderTotalString, cart.mOrderTotalsValue.getText().toString());
        assertNotNull(findText(cart.mProductsList, "Nimbus Padded T-Shirt Bra"));
        // 4 in stock with a sale limit of 5: the picker offers 4
        assertEquals(4, line(cart.mCart, BRA_32B).maxQuantityPossible);

        // quantity: the row's quantity opens the picker, the second row is 2
        cart.mPresenter.changeQuantityClicked(line(cart.mCart, BRA_32B));
        // Lets the picker dialog show before ShadowDialog looks for it.
        settle(200);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView quantities = picker.findViewById(R.id.list_sort);
        assertEquals(4, quantities.getAdapter().getCount());
        // Position 1 of the 1..4 list is quantity 2. This gives 2 bras + 1 bikini = 3 items and 2
        // × 899 + 349 = 2147.
        quantities.performItemClick(quantities.getChildAt(1), 1, 1);
        waitUntil("the new quantity", () -> cart.mCart.itemsQuantity == 3 && cart.mCart.netPayable == 2147);
        // The item count is also written to the cartCount preference; String.valueOf makes a null
        // read compare as "null" instead of throwing.
        assertEquals("3", String.valueOf(SharedPreferenceUtils.readString(app(), "cartCount", "")));

        // remove the bikini
        cart.mPresenter.removeFromCart(line(cart.mCart, BIKINI_S));
        // With the bikini gone, 2 × 899 = 1798.
        waitUntil("the removal", () -> cart.mCart.cartProducts.size() == 1 && cart.mCart.netPayable == 1798);

        cart.mCheckout.performClick();
        settle(200);
        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // only once.
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertNotNull("checkout opened", next);
        assertEquals(CheckoutV2.class.getName(), next.getComponent().getClassName());
    }

    // the line's amount follows the picked quantity at once, while the bag is on its way
    @Test
    public void aPickedQuantityShowsTheLinesNewAmountAtOnce() throws Exception {
        guestCart(BRA_32B);
        ShoppingCartActivity cart = openCart(1);
        CartNew.CartProduct bra = line(cart.mCart, BRA_32B);
        cart.mPresenter.changeQuantityClicked(bra);
        settle(200);
        ListView quantities = ShadowDialog.getLatestDialog().findViewById(R.id.list_sort);
        // No settle or wait before the assertion: the line's amount has to change synchronously
        // inside the click, while the new bag is still being fetched.
        quantities.performItemClick(quantities.getChildAt(1), 1, 1);
        // 2 × 899 = 1798, in the line's own format with two spaces after the sign.
        assertEquals("₹  1798", bra.amountValueString);
    }

    // the cross-sell row; a reload (here after a line is added) hands the bag a new list and
    // leaves the one the row shows as it was, since the row reads it on the main thread
    @Test
    public void theCrossSellRowsListIsNotRefilledInPlaceByAReload() throws Exception {
        guestCart(CORRA_BRA);
        ShoppingCartActivity cart = openCart(1);
        // Product 1001 is recommended while only the Corra bra is in the bag.
        waitUntil("the cross-sell row", () -> productIds(cart.mCart.getCrossSellProducts()).contains(1001));
        // Keeps the list object the row was built from; the test later checks that its contents
        // are unchanged.
        List<CartNew.CartProduct> shown = cart.mCart.getCrossSellProducts();
        List<Integer> shownIds = productIds(shown);

        // the Nimbus bra goes into the bag, so the server no longer recommends it
        cart.mPresenter.addToCart(BRA_32B);
        // Waits until the reloaded bag has both lines and a non-empty list without 1001, so the
        // reload has really replaced the recommendations.
        waitUntil("the reloaded recommendations", () -> cart.mCart.cartProducts.size() == 2
                && !cart.mCart.getCrossSellProducts().isEmpty()
                && !productIds(cart.mCart.getCrossSellProducts()).contains(1001));
        // The old list still holds its original ids, so the reload did not clear or refill it in
        // place.
        assertEquals(shownIds, productIds(shown));
    }

    private static List<Integer> productIds(List<CartNew.CartProduct> products) {
        List<Integer> ids = new ArrayList<>();
        for (CartNew.CartProduct product : products) {
            ids.add(product.productId);
        }
        return ids;
    }

    // a size that sold out while in the bag
    @Test
    public void aSoldOutLineBlocksCheckoutAndCantBeAddedAgain() throws Exception {
        // The Store's size entry is a live JsonObject. Setting its stock to 0 changes what the
        // server reports for every later request until the finally block restores it.
        guestCart(CORRA_BRA, BIKINI_S);
        com.google.gson.JsonObject size = TestBackend.store().size(TestBackend.store().product("1003"), String.valueOf(CORRA_BRA));
        int stock = size.get("stock").getAsInt();
        size.addProperty("stock", 0);
        try {
            ShoppingCartActivity cart = openCart(2);
            // The stock is lowered before openCart, so the first bag the screen receives already
            // reports the line as out of stock.
            assertEquals(1, cart.mCart.outOfStockItemCount);
            assertEquals("OUT OF STOCK", line(cart.mCart, CORRA_BRA).stockStatusString);
            // only the bikini counts
            assertEquals(349 + 99, cart.mCart.netPayable);

            // Checkout must refuse while an out-of-stock line remains: a toast is shown and no
            // activity is started.
            cart.mCheckout.performClick();
            settle(200);
            assertEquals(cart.getString(R.string.cart_out_of_stock), ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(cart).getNextStartedActivity());

            // Adding the sold-out size again should be refused with a toast; the wait matches on
            // "out of stock" in the toast text.
            cart.mPresenter.addToCart(CORRA_BRA);
            waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("out of stock"));
        } finally {
            // Runs even when an assertion fails, so the next test sees the original stock.
            size.addProperty("stock", stock);
        }
    }

    @Test
    public void aWrongCouponIsRefusedAndAnApplicableOneIsAppliedThenRemoved() throws Exception {
        // 899 + 559 = 1458, which is the base for both coupon checks.
        guestCart(BRA_32B, CORRA_BRA);
        ShoppingCartActivity cart = openCart(2);
        // The coupon row is only worked once the bag's coupon list has arrived.
        waitUntil("the coupon list", () -> !cart.mCart.getCouponArrayList().isEmpty());

        giftWrapRow(cart).findViewById(R.id.have_coupon_code).performClick();
        settle(300);
        // The dialog is looked up by the class's simple name, which is the tag it is shown under.
        ApplyCouponDialogFragment dialog = (ApplyCouponDialogFragment) cart.getSupportFragmentManager()
                .findFragmentByTag(ApplyCouponDialogFragment.class.getSimpleName());
        assertNotNull(dialog);
        dialog.enterCode.setText("NOPE");
        dialog.applyCoupon.performClick();
        // The error is polled because it is set after the server answers.
        waitUntil("the refusal", () -> dialog.enterCodeInputLayout.getError() != null
                && dialog.enterCodeInputLayout.getError().length() > 0);
        assertEquals("Invalid coupon code", dialog.enterCodeInputLayout.getError().toString());

        // 1458 is short of SAVE10's 1999
        dialog.enterCode.setText("SAVE10");
        dialog.applyCoupon.performClick();
        // 1999 − 1458 = 541, so the refusal names the amount still needed.
        waitUntil("the second refusal", () -> String.valueOf(dialog.enterCodeInputLayout.getError()).contains("541"));

        dialog.enterCode.setText("COMEBACK10");
        dialog.applyCoupon.performClick();
        // The dialog closing together with the bag carrying the code shows that the coupon was
        // applied and the dialog dismissed itself.
        waitUntil("the coupon", () -> "COMEBACK10".equals(cart.mCart.couponCode) && !dialog.isAdded());
        // 10% of 1458
        assertEquals("(-) ₹145", totalLine(cart.mCart, "Coupon discount"));
        // 10% of 1458 is 145.8, shown and subtracted as 145: 1458 − 145 = 1313.
        assertEquals(1458 - 145, cart.mCart.netPayable);

        cart.mPresenter.removeCoupon();
        // After removal, couponCode is the empty string (not null) and the payable is back to
        // 1458.
        waitUntil("the removal", () -> "".equals(cart.mCart.couponCode) && cart.mCart.netPayable == 1458);
    }

    @Test
    public void giftWrapNeedsBothNamesAndAddsItsChargeToTheBag() throws Exception {
        guestCart(BIKINI_S);
        ShoppingCartActivity cart = openCart(1);

        giftWrapRow(cart).findViewById(R.id.gift_wrap_add).performClick();
        settle(300);
        AddGiftWrapDialogFragment dialog = (AddGiftWrapDialogFragment) cart.getSupportFragmentManager()
                .findFragmentByTag(AddGiftWrapDialogFragment.class.getSimpleName());
        assertNotNull(dialog);
        // Tapped with every field empty: the sender name error is set synchronously, without a
        // request.
        dialog.mAddGiftWrap.performClick();
        assertEquals(cart.getString(R.string.please_enter_your_name), String.valueOf(dialog.mSenderNameInput.getError()));

        dialog.mSenderName.setText("Asha");
        dialog.mRecipientName.setText("Mira");
        dialog.mGiftWrapMessage.setText("Happy birthday");
        dialog.mAddGiftWrap.performClick();
        // Waits for both the status flag and the 50 charge, since the bag might be redrawn before
        // the amount is set.
        waitUntil("the gift wrap", () -> cart.mCart.giftWrapStatus && cart.mCart.giftwrapAmount == 50);
        assertEquals(cart.getString(R.string.gift_wrap_added), cart.mCart.giftWrapString);
        assertEquals("Mira", cart.mCart.giftWrapRecipientName);
        // 349 + 99 shipping + 50
        assertEquals(498, cart.mCart.netPayable);
    }

    /** The bag's gift card dialog, opened from its gift card row. */
    private static RedeemGiftCardDialogFragment redeemDialog(ShoppingCartActivity cart) throws InterruptedException {
        // The gift card row is bound in the same list block as gift wrap, so it is reached through
        // giftWrapRow.
        giftWrapRow(cart).findViewById(R.id.gift_card_layout).performClick();
        settle(300);
        // This dialog is found by its own TAG constant, not by its class name.
        RedeemGiftCardDialogFragment dialog = (RedeemGiftCardDialogFragment) cart.getSupportFragmentManager()
                .findFragmentByTag(RedeemGiftCardDialogFragment.TAG);
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void aGiftCardIsCheckedAndRedeemedAgainstThePayable() throws Exception {
        guestCart(BIKINI_S);
        ShoppingCartActivity cart = openCart(1);

        RedeemGiftCardDialogFragment dialog = redeemDialog(cart);
        // A number with a space and only 8 digits is rejected locally, before any request.
        dialog.giftCardNumber.setText("4000 1234");
        dialog.mCheckGiftCard.performClick();
        assertEquals(cart.getString(R.string.card_error_msg), String.valueOf(dialog.giftCardNumberInput.getError()));

        dialog.giftCardNumber.setText("4000123412341234");
        dialog.giftCardPin.setText("654321");
        dialog.mCheckGiftCard.performClick();
        // The refusal appears inside the dialog's own window, so the search starts from its decor
        // view, not the activity.
        waitUntil("the refusal", () -> findText(dialog.getDialog().getWindow().getDecorView(), "Invalid gift card number or PIN") != null);
        assertFalse(cart.mCart.isGiftCardRedeemed);

        // Same card, right PIN: the redemption closes the dialog.
        dialog.giftCardPin.setText("123456");
        dialog.mCheckGiftCard.performClick();
        waitUntil("the redemption", () -> cart.mCart.isGiftCardRedeemed && !dialog.isAdded());
        // 448 payable, 1500 on the card: all of it is paid by the card
        assertEquals("448", cart.mCart.mGiftCardValue);
        // 349 + 99 shipping = 448, all covered by the 1500 card, so mGiftCardValue is the amount
        // applied (448) and the payable drops to 0.
        assertEquals(0, cart.mCart.netPayable);
        assertEquals("(-) ₹448", totalLine(cart.mCart, "Gift Card"));
        assertEquals("₹0", totalLine(cart.mCart, "Net payable"));
    }

    // a PIN that starts with 0 is redeemed and kept whole, as the order sends it
    @Test
    public void aGiftCardPinThatStartsWithZeroIsKeptWhole() throws Exception {
        // The card is added while holding the Store's monitor, the same lock the server takes to
        // read its data, so a request in flight never sees a half-added card.
        synchronized (TestBackend.store()) { // the server reads its data under this lock
            GiftingFixtures.addGiftCard(TestBackend.store(), "4000987698769876", "012345", 300);
        }
        guestCart(BIKINI_S);
        ShoppingCartActivity cart = openCart(1);

        RedeemGiftCardDialogFragment dialog = redeemDialog(cart);
        dialog.giftCardNumber.setText("4000987698769876");
        dialog.giftCardPin.setText("012345");
        dialog.mCheckGiftCard.performClick();
        waitUntil("the redemption", () -> cart.mCart.isGiftCardRedeemed && !dialog.isAdded());
        // 300 is the card's whole balance, so all of it is applied. The PIN check below
        // concatenates with "" so it compiles whatever getCardPin returns. A numeric PIN would
        // print as 12345 and fail.
        assertEquals("300", cart.mCart.mGiftCardValue);
        // the card's PIN as createOrder puts it in the order's appliedGiftCard
        assertEquals("012345", "" + service().getCart().giftCardModel.getData().getCardPin());
    }

    @Test
    public void cartOffersListEveryOfferWithWhatTheBagHasOfIt() throws Exception {
        // The same size twice: one line of quantity 2.
        guestCart(BIKINI_S, BIKINI_S);
        // Opening the bag loads it into the service, which the offers screen reads. The bag screen
        // is then finished so only the offers screen is live.
        openCart(1).finish();
        CartOfferActivity offers = Robolectric.buildActivity(CartOfferActivity.class,
                new Intent(app(), CartOfferActivity.class)).setup().get();
        settle(300);
        // The offers screen hosts its list as a fragment in fragment_content.
        Fragment fragment = offers.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue(fragment instanceof CartTocOffers);
        CartTocOffers list = (CartTocOffers) fragment;
        waitUntil("the offers", () -> list.cartOfferAdapter.getItemCount() == 3);
        // The first offer needs 3; with 2 in the bag it asks for 1 more and is not yet applied.
        CartNew.CartItemTocAndOfferMessage panties = list.cartOfferAdapter.cartLevelOffersList.get(0);
        assertEquals("Any 3 panties for ₹899", panties.valuePackOfferDisplayName);
        assertEquals("1", panties.toBeAddedQuantity);
        assertFalse(panties.isApplied);

        // The offers screen has its own checkout button that starts CheckoutV2 directly.
        offers.mCheckout.performClick();
        assertEquals(CheckoutV2.class.getName(), shadowOf(offers).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedCardsAreListedAndOneIsDeletedAfterTheConfirmation() throws Exception {
        // Customer 100001 is expected to start with no saved cards; the next test removes the card
        // it adds, so that stays true.
        logIn();
        // Shaped as the card service's addNewCard expects; an empty nickname is sent as "".
        org.json.JSONObject card = new org.json.JSONObject();
        card.put("cardNumber", "4111111111111111");
        card.put("cardExpYear", "2030");
        card.put("cardExpMonth", "08");
        card.put("nickname", "");
        card.put("nameOnCard", "Asha Rao");
        boolean[] saved = new boolean[2];
        app().getDortaRixServices().addNewCard(card, (status, code, message) -> {
            saved[1] = status;
            saved[0] = true;
        });
        waitUntil("the saved card", () -> saved[0]);
        assertTrue(saved[1]);

        // Fragment type 6 makes the host show SavedCardsFragment.
        Intent intent = new Intent(app(), NavigationScreenActivity.class).putExtra("fragment_type", 6);
        NavigationScreenActivity host = Robolectric.buildActivity(NavigationScreenActivity.class, intent).setup().get();
        settle(300);
        Fragment fragment = host.getCurrentFragment();
        assertTrue(fragment instanceof SavedCardsFragment);
        SavedCardsFragment cards = (SavedCardsFragment) fragment;
        // Two children means the one card row plus the add-card row are both laid out.
        waitUntil("the cards", () -> cards.savedCards.size() == 1 && cards.recyclerView.getChildCount() == 2);
        // the card, then the row that adds one
        assertEquals(2, cards.savedCardsAdapter.getItemCount());
        // The list shows only the last four digits.
        assertEquals("XXXX XXXX XXXX 1111", cards.savedCards.get(0).getCardNumber());
        assertEquals("City Union Bank", cards.savedCards.get(0).getCardIssuer());

        // Child 0 is the card row; its delete icon opens an in-layout confirmation, not a Dialog.
        cards.recyclerView.getChildAt(0).findViewById(R.id.card_delete_image).performClick();
        settle(200);
        assertEquals(View.VISIBLE, cards.deleteDialogLayout.getVisibility());
        cards.rootView.findViewById(R.id.dialog_yes).performClick();
        // The card leaves the list and the confirmation hides only after the server confirms the
        // deletion.
        waitUntil("the deletion", () -> cards.savedCards.isEmpty() && cards.deleteDialogLayout.getVisibility() == View.GONE);
        assertEquals(cards.getString(R.string.delete_card_success_str), ShadowToast.getTextOfLatestToast());
    }

    // a Maestro card has no expiry to pick, so it is saved with the default one
    @Test
    public void aMaestroCardIsSavedWithTheDefaultExpiry() throws Exception {
        // Same customer as the previous test. This card is deleted in the finally block so that
        // test still finds exactly one.
        logIn();
        Intent intent = new Intent(app(), NavigationScreenActivity.class).putExtra("fragment_type", 6);
        NavigationScreenActivity host = Robolectric.buildActivity(NavigationScreenActivity.class, intent).setup().get();
        settle(300);
        SavedCardsFragment cards = (SavedCardsFragment) host.getCurrentFragment();
        // Waits until every adapter item is laid out, so the last child really is the add-card
        // row.
        waitUntil("the add card row", () -> cards.recyclerView.getChildCount() == cards.savedCardsAdapter.getItemCount());
        cards.recyclerView.getChildAt(cards.recyclerView.getChildCount() - 1).performClick();
        settle(300);
        AddCardDialogFragment dialog = null;
        // The dialog is found by type among the host's fragments; if more than one matched, the
        // last would be kept.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddCardDialogFragment) {
                dialog = (AddCardDialogFragment) f;
            }
        }
        assertNotNull(dialog);
        AddCardDialogFragment add = dialog;
        add.mCardNumber.setText("5018 0000 0000 0009");
        // The card's brand is resolved after the number is typed, off the click path, so the test
        // waits for mbankCard before checking the form.
        waitUntil("the card's brand", () -> add.mbankCard != null);
        // For this number the expiry fields are hidden.
        assertEquals(View.GONE, add.mExpiryLayout.getVisibility());
        add.mNameOnCard.setText("Asha Rao");
        // Gives the form a full second of fake time after the name is typed, before it is saved.
        settle(1000);
        add.save_card_details_btn.performClick();
        DortaRixSavedCard[] saved = new DortaRixSavedCard[1];
        // Succeeds only when the dialog has closed and the reloaded list holds the card ending
        // 0009.
        waitUntil("the saved card", () -> {
            for (DortaRixSavedCard card : cards.savedCards) {
                if ("XXXX XXXX XXXX 0009".equals(card.getCardNumber())) {
                    saved[0] = card;
                }
            }
            return !add.isAdded() && saved[0] != null;
        });
        try {
            assertEquals("12/2049", saved[0].getCardExpMonth() + "/" + saved[0].getCardExpYear());
        } finally {
            // Deletes the card through the service even if the expiry assertion failed.
            boolean[] deleted = new boolean[1];
            app().getDortaRixServices().deleteCard(saved[0].getCardToken(), (status, code, message) -> deleted[0] = true);
            waitUntil("the deletion", () -> deleted[0]);
        }
    }

    @Test
    public void returnPickupStepShowsTheSavedAddressWithItsDelivery() throws Exception {
        // The order belongs to the signed-in customer so the return screen can load it.
        logIn();
        // a delivered order of the customer's own, to the saved address
        Order order = new Order();
        // OrderFixtures builds the order from a JSON5-style spec: prepaid, placed 6 days ago, one
        // bikini. It returns the order id.
        order.setOrderId(OrderFixtures.order(TestBackend.store(), "{paymentMode:'PREPAID', placedDaysAgo:6, items:[{childId:'" + BIKINI_S + "', quantity:1}]}"));
        // a static that the last return screen left at its step (only onDestroy resets it)
        ReturnRequestActivityNew.currentRpuStep = 1;
        // Only the id is set on the Order passed in; the screen loads the rest itself.
        Intent intent = new Intent(app(), ReturnRequestActivityNew.class).putExtra("orderDetails", order);
        ReturnRequestActivityNew host = Robolectric.buildActivity(ReturnRequestActivityNew.class, intent).setup().get();
        settle(300);
        // The address step is the checkout shipping fragment, added under its class's simple name.
        Fragment fragment = host.getSupportFragmentManager().findFragmentByTag(CheckoutShippingFragment.class.getSimpleName());
        assertTrue(fragment instanceof CheckoutShippingFragment);
        CheckoutShippingFragment step = (CheckoutShippingFragment) fragment;
        // The postcode is checked once the address is shown; the delivery estimate arrives by a
        // later request, so it has its own wait.
        waitUntil("the address", () -> step.mShippingAddress != null && step.mShippingAddressLayout.getVisibility() == View.VISIBLE);
        assertEquals("560001", step.mShippingAddress.getPostcode());
        waitUntil("the delivery", () -> step.mShippingAddress.getDeliveredBy() != null);
        assertEquals("Bengaluru", step.mShippingAddress.getCity());
        assertTrue(step.mAddressDescView.getText().toString().contains("MG Road"));
    }

    @Test
    public void paymentFailedNamesTheOrderAndGoesBackToPaymentAfterItsCountdown() throws Exception {
        // Fragment type 28 with an order id and payment mode 13 opens the payment-failed fragment;
        // the assertions below check that screen's text and behaviour.
        Intent intent = new Intent(app(), NavigationScreenActivity.class).putExtra("fragment_type", 28)
                .putExtra("orderId", "100000321").putExtra("selected_payment_mode", 13);
        // frames come with the clock, so the countdown's animation runs its 5 s (unpaused, each
        // posted frame moves the clock and the animation ends at once)
        ShadowChoreographer.setPaused(true);
        // Frames are paused before the activity exists, so the countdown's first frame is already
        // clock-driven.
        NavigationScreenActivity host = Robolectric.buildActivity(NavigationScreenActivity.class, intent).setup().get();
        settle(300);
        Fragment fragment = host.getCurrentFragment();
        assertTrue(fragment instanceof CheckoutPaymentFailedFragment);
        CheckoutPaymentFailedFragment failed = (CheckoutPaymentFailedFragment) fragment;
        assertEquals(host.getString(R.string.payment_failder_line_upi_intent, "100000321"), failed.mPaymentFailedInfo.getText().toString());
        // The redirect flag must still be false before the countdown ends.
        assertFalse(SharedPreferenceUtils.readBoolean(app(), "redirect_to_payment_screen", false));

        // 5500 ms is 110 steps of 50 ms, which carries the clock past the 5 s countdown.
        settle(5500);
        assertTrue(host.isFinishing());
        // When the countdown ends, the screen closes and sets the redirect flag for the payment
        // screen.
        assertTrue(SharedPreferenceUtils.readBoolean(app(), "redirect_to_payment_screen", false));
    }
}
