/*
 * Robolectric tests that open the product page inside NavigationScreenActivity, wait for its
 * RecyclerView of widgets to fill from a backend started once for the whole class, and then tap
 * rows, the bottom bar and dialogs. They check the intents that get started, the adapter's
 * ZProductDetails and what the backend reports. The activity, pdp and list fields are set by
 * open(), and product, widgetTypes, row and nextStarted read them, so open or openById must run
 * first in a test. Timing comes from settle, which advances the paused main looper while real time
 * passes for network threads, and from waitUntil, which polls on top of settle.
 */
package com.daltaro.consumer.app.productdetailsv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.NavigationScreenActivity;
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity;
import com.daltaro.consumer.app.product.product_detail.ProductBundleSizeSelectionActivity;
import com.daltaro.consumer.app.product.product_detail.ProductDetailWidget;
import com.daltaro.consumer.app.productdetailsv2.adapters.ProductDetailsAdapterV2;
import com.daltaro.consumer.app.productdetailsv2.ui.ProductDetailV2Fragment;
import com.daltaro.consumer.app.productdetailsv2.ui.UserReviewsDialogFragmentV2;
import com.daltaro.consumer.app.productdetailsv2.ui.VmAttributeSeeMoreDialogFragmentV2;
import com.daltaro.consumer.app.wishlist.WishListActivity;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.product.ProductSizeObject;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Customer;
import backend.Json;
import backend.Store;

/**
 * The default product page (NavigationScreenActivity, fragment_type 4, extra product_id
 * or product) and the attribute learn-more dialog, as the app opens them, against the backend
 * stand-in; then the rules they rest on: the widget order the server sends, size selection before
 * add to cart, out-of-stock sizes, the pincode check's errors, sign-in for likes and wishlist.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailV2Test {

    /**
     * Set once by startBackend; get() prefixes every request path with it.
     */
    private static String baseUrl;

    /**
     * These three are reassigned by each open(), so after a second open() in one test they point
     * at the newest page.
     */
    private NavigationScreenActivity activity;
    private ProductDetailV2Fragment pdp;
    private RecyclerView list;

    /**
     * Runs once per class, so all tests share one backend and its store; this is why a test that
     * edits store data puts it back in a finally block.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        baseUrl = TestBackend.start();
    }

    /**
     * Calls TestBackend.finishRequests after every test, so whatever it waits on is done before
     * the next test begins.
     */
    @After
    public void finishRequests() throws InterruptedException {
        TestBackend.finishRequests();
    }

    /**
     * Before each test the preferences say signed out with pincode 0, so the sign-in prompts
     * expected by the like and wishlist tests don't depend on an earlier logIn.
     */
    @Before
    public void signedOut() {
        SharedPreferenceUtils.writeBoolean(app(), "logged_status", false);
        SharedPreferenceUtils.writeInteger(app(), "pinCode", 0);
    }

    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Each pass moves the main looper's clock on 50 ms and runs what is due, then sleeps 10 ms of
     * real time so work on other threads can post back. For example, settle(300) makes 6 passes:
     * 300 ms of looper time but only about 60 ms of wall time. An ms value that isn't a multiple
     * of 50 rounds up, so settle(120) makes 3 passes.
     */
    private static void settle(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * The condition is checked before any settling, so one that is already true costs nothing.
     * Otherwise each retry settles 100 ms (2 passes), and the assert fails with the label once 15
     * s of wall-clock time have passed.
     */
    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle(100);
        }
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly. isShown also requires
     * every ancestor to be visible, so hidden copies of the same text are skipped. The method
     * returns null when nothing matches, and callers assert on that.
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

    /**
     * Issues tokens for customer 100001 straight from the store, so no login screen is driven.
     * They are written to the same preference keys the app reads, and logged_status is set to true
     * last. The access token is stored with its "Bearer " prefix.
     */
    private static Customer logIn() {
        Store store = TestBackend.store();
        Customer customer = store.customer("100001");
        Store.Token token = store.issueTokens(customer);
        SharedPreferenceUtils.writeString(app(), "customerId", customer.id);
        SharedPreferenceUtils.writeString(app(), "access_token", "Bearer " + token.accessToken);
        SharedPreferenceUtils.writeString(app(), "refresh_token", token.refreshToken);
        SharedPreferenceUtils.writeString(app(), "user_email", customer.email);
        SharedPreferenceUtils.writeBoolean(app(), "logged_status", true);
        return customer;
    }

    /**
     * The status is read first: codes of 400 and up take the body from the error stream, lower
     * codes from the input stream. Either way the bytes are decoded as UTF-8.
     */
    private static String get(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens the page as a product tap does: the screen host, type 4, with the given extras. */
    private void open(Bundle extras) throws InterruptedException {
        // putExtras runs after fragment_type is set, so a bundle that carried its own
        // fragment_type would replace the 4. setup() takes the activity through create, start,
        // resume and visible.
        Intent intent = new Intent(app(), NavigationScreenActivity.class).putExtra("fragment_type", 4).putExtras(extras);
        activity = Robolectric.buildActivity(NavigationScreenActivity.class, intent).setup().get();
        // A short settle lets the host commit its fragment before getCurrentFragment is checked.
        settle(300);
        Fragment fragment = activity.getCurrentFragment();
        assertTrue("the default product page is shown", fragment instanceof ProductDetailV2Fragment);
        pdp = (ProductDetailV2Fragment) fragment;
        list = pdp.getView().findViewById(R.id.rvProductDetails);
        // The wait ends once the adapter has at least one item. The 2 s settle after it gives
        // later loads and binds time, so rows looked up afterwards are filled in.
        waitUntil("the product's widgets", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        settle(2000);
    }

    private void openById(int productId) throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putInt("product_id", productId);
        open(extras);
    }

    /**
     * Valid only after open(); the cast assumes the list's adapter is a ProductDetailsAdapterV2.
     */
    private ZProductDetails product() {
        return ((ProductDetailsAdapterV2) list.getAdapter()).getProduct();
    }

    /** The widget types of the page, in list order (the recommendation widget of the analytics part left out). */
    private List<Integer> widgetTypes() {
        // Follows the map's iteration order and drops type 22. For example, entries of types 0, 22
        // and 3 give [0, 3].
        List<Integer> types = new ArrayList<>();
        for (Map.Entry<Integer, ProductDetailWidget> e : product().getProductWedgitsMap().entrySet()) {
            if (e.getValue().getWidgetType() != 22) {
                types.add(e.getValue().getWidgetType());
            }
        }
        return types;
    }

    /** The row of a widget type, scrolled into view. */
    private View row(int widgetType) throws InterruptedException {
        // A null position means the widget type is absent, and the assert fails with its number.
        // The 300 ms settle after scrolling lets the row be laid out, because
        // findViewHolderForAdapterPosition returns null for rows that aren't laid out.
        Integer position = product().getProductWidgetPositionMap().get(widgetType);
        assertNotNull("widget " + widgetType + " is on the page", position);
        list.scrollToPosition(position);
        settle(300);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row of widget " + widgetType, holder);
        return holder.itemView;
    }

    /**
     * Pops the next intent from the shadow's queue, so each call uses one up, and returns null
     * when none is left.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    // the page of two products, by id and by product, its widgets in the server's order.
    @Test
    public void productPageShowsWidgetsInTheServersOrder() throws Exception {
        // The first open goes by id; the second open replaces activity, pdp and list with the page
        // built from a Serializable ZProduct.
        openById(1001);
        assertEquals("Nimbus Padded T-Shirt Bra", product().getName());
        // bras: banner, colours, sizes, add to cart, features, offers, delivery, COD/returns,
        // description, reviews, made in, you may also like (the fit quiz is for another category)
        assertEquals(Arrays.asList(0, 3, 4, 10, 16, 8, 20, 15, 18, 19, 6, 13), widgetTypes());
        assertNotNull(findText(row(0), "Nimbus Padded T-Shirt Bra"));
        assertEquals("Select your bra size", ((TextView) row(4).findViewById(R.id.tvSizesTitle)).getText().toString());

        // Only the id is set on the tapped product, so the page has to load the rest itself.
        ZProduct tapped = new ZProduct();
        tapped.setProductId(1007);
        Bundle extras = new Bundle();
        extras.putSerializable("product", tapped);
        open(extras);
        assertEquals("Lumi Printed Pyjama Set", product().getName());
        // nightwear: offers are switched off in its list, which has no made-in widget, and it has no other colour
        assertEquals(Arrays.asList(0, 4, 10, 20, 15, 18, 19, 16, 13), widgetTypes());
    }

    // a size is needed first; then add to cart puts that size in the server's cart.
    @Test
    public void addToCartNeedsASizeThenAddsIt() throws Exception {
        openById(1012);
        // the bar at the foot of the page (the add to cart row of the list has one too)
        TextView cta = pdp.getView().findViewById(R.id.LlAddToCart).findViewById(R.id.scrollAddToCart);
        assertEquals("ADD TO CART", cta.getText().toString());

        // No size is picked yet, so the tap starts the size selection activity with fragment_type
        // 19 instead of adding to the cart.
        cta.performClick();
        settle(500);
        Intent sizes = nextStarted();
        assertNotNull("no size yet: the size surface opens", sizes);
        assertEquals(ProductBundleSizeSelectionActivity.class.getName(), sizes.getComponent().getClassName());
        assertEquals(19, sizes.getIntExtra("fragment_type", 0));

        // findText locates the cell showing "M" in the size grid. Clicking it records a selection,
        // and with one size picked, the first value of the map is that size.
        View size = findText(row(4), "M");
        assertNotNull("size M in the grid", size);
        size.performClick();
        settle(500);
        ProductSizeObject picked = product().getSelectedProductSizesList().values().iterator().next();
        assertEquals("M", picked.getSize());

        cta.performClick();
        // The label turning to GO TO CART marks success. The server's cart, fetched by the app's
        // quote id, must then contain the picked size id as a substring of the response.
        waitUntil("the item in the cart", () -> "GO TO CART".equals(cta.getText().toString()));
        String cart = get("/api/v1/cart?id=" + app().getCheckoutServices().getQuoteId());
        assertTrue(cart, cart.contains(String.valueOf(picked.getSizeId())));
    }

    // Add to cart tapped on a page whose product did not come (a link to a product the store no longer has).
    @Test
    public void addToCartBeforeTheProductCameDoesNotCrash() throws Exception {
        // Built here instead of with open(), because open() waits for widgets that never come for
        // an id the catalog lacks.
        Intent intent = new Intent(app(), NavigationScreenActivity.class).putExtra("fragment_type", 4).putExtra("product_id", 9999);
        activity = Robolectric.buildActivity(NavigationScreenActivity.class, intent).setup().get();
        // Gives the failed load time to finish before the bar is tapped.
        settle(2000);
        pdp = (ProductDetailV2Fragment) activity.getCurrentFragment();
        TextView cta = pdp.getView().findViewById(R.id.LlAddToCart).findViewById(R.id.scrollAddToCart);
        assertEquals("ADD TO CART", cta.getText().toString());

        cta.performClick();
        settle(500);
        // The fragment is still attached after the tap, so the page survived it.
        assertTrue(pdp.isAdded());
    }

    // Out-of-stock sizes are not offered; their cell opens the size surface.
    @Test
    public void outOfStockSizeIsNotOfferedAndOpensTheSizeSurface() throws Exception {
        openById(1001);
        // 34C must be absent from the in-stock list, while the total of 5 still counts it.
        for (ProductSizeObject s : product().getConfigProductSizesList().get(0).getProductSizeArrayList()) {
            assertFalse("34C has no stock", "34C".equals(s.getSize()));
        }
        assertEquals(5, product().getConfigProductSizesList().get(0).getmTotalSizes());
        RecyclerView grid = row(4).findViewById(R.id.rvSizes);
        // The grid shows the 4 in-stock sizes plus one out-of-stock cell, which sits last at
        // position 4.
        assertEquals("4 sizes and the out-of-stock cell", 5, grid.getAdapter().getItemCount());
        View oos = grid.findViewHolderForAdapterPosition(4).itemView;
        oos.findViewById(R.id.size_tv).performClick();
        settle(500);
        Intent sizes = nextStarted();
        assertNotNull(sizes);
        assertEquals(ProductBundleSizeSelectionActivity.class.getName(), sizes.getComponent().getClassName());
    }

    // The pincode check: empty, short and unknown pincodes give errors; a served one the delivery line.
    @Test
    public void pincodeCheckShowsDeliveryOrTheError() throws Exception {
        openById(1001);
        View pincode = row(20);
        EditText field = pincode.findViewById(R.id.edPincode);
        TextView error = pincode.findViewById(R.id.tvPincodeError);
        View check = pincode.findViewById(R.id.tvCheckDelivery);

        // The empty and four-digit cases are asserted right after the click without settling, so
        // their errors are set on the tap itself, before any request.
        field.setText("");
        check.performClick();
        assertEquals(app().getString(R.string.empty_pincode), error.getText().toString());
        field.setText("5600");
        check.performClick();
        assertEquals(app().getString(R.string.pincode_error), error.getText().toString());

        // the server's error is shown once (the row's bind clears it from the product)
        field.setText("999999");
        // The holder is looked up again on each poll, because rebinding may show the error in a
        // different holder than the one read before.
        check.performClick();
        waitUntil("the server's error", () -> {
            RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(product().getProductWidgetPositionMap().get(20));
            return shown != null && ((TextView) shown.itemView.findViewById(R.id.tvPincodeError)).getText().toString().contains("999999");
        });

        // The field and button are fetched from a fresh row(20) instead of reusing the earlier
        // references, which may belong to a rebound holder.
        field = row(20).findViewById(R.id.edPincode);
        field.setText("560001");
        row(20).findViewById(R.id.tvCheckDelivery).performClick();
        // The model is checked before the view: the first wait sees the message on the product,
        // the second waits until the delivery text is bound.
        waitUntil("the delivery line", () -> product().getPincodeSuccussMessage() != null);
        // the product has it before the page hears the answer and shows it
        waitUntil("the delivery line shown", () -> {
            RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(product().getProductWidgetPositionMap().get(20));
            return shown != null && !((TextView) shown.itemView.findViewById(R.id.tvDeliveryInfo)).getText().toString().isEmpty();
        });
    }

    // Returns without exchanges still offer return pickup: only "no returns" takes it away.
    @Test
    public void returnsWithoutExchangesShowPickupAvailable() throws Exception {
        // Finds pincode 400001 in the catalog and sets its exchange to 0 under the store's lock.
        // The finally block puts back 1, so later tests on the shared backend see that value.
        JsonObject mumbai = Json.objects(Json.array(TestBackend.store().catalog(), "pincodes")).stream()
                .filter(pin -> "400001".equals(Json.str(pin, "pincode"))).findFirst().get();
        synchronized (TestBackend.store()) { // the server reads its data under this lock
            mumbai.addProperty("exchange", 0);
        }
        try {
            openById(1001);
            ((EditText) row(20).findViewById(R.id.edPincode)).setText("400001");
            row(20).findViewById(R.id.tvCheckDelivery).performClick();
            // The position is read once, and each poll scrolls to it so the row stays laid out
            // while waiting.
            int returnsRow = product().getProductWidgetPositionMap().get(15);
            waitUntil("the returns line", () -> {
                list.scrollToPosition(returnsRow);
                RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(returnsRow);
                return shown != null && "15 days easy returns, No exchanges".equals(((TextView) shown.itemView.findViewById(R.id.tvReturn)).getText().toString());
            });
            // the icon of pickup available (icon_vector_return_availbale is the one of unavailable)
            TextView returns = row(15).findViewById(R.id.tvReturn);
            // The shadow records which resource the start drawable was created from, and its entry
            // name identifies the icon.
            assertEquals("icon_vector_return_available", app().getResources().getResourceEntryName(
                    shadowOf(returns.getCompoundDrawablesRelative()[0]).getCreatedFromResId()));
        } finally {
            synchronized (TestBackend.store()) {
                mumbai.addProperty("exchange", 1);
            }
        }
    }

    // Reviews: two on the page, all in the dialog; a like asks a signed-out customer to sign in.
    @Test
    public void reviewsShowOnThePageAndInTheDialog() throws Exception {
        openById(1001);
        RecyclerView reviews = row(19).findViewById(R.id.rcReviews);
        // Waits for the inner list to reach 4 items. The tests use position 1 for the like control
        // and position 3 for the see-more link.
        waitUntil("the reviews", () -> reviews.getAdapter() != null && reviews.getAdapter().getItemCount() == 4);

        reviews.scrollToPosition(1);
        settle(300);
        reviews.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llLikesCount).performClick();
        settle(500);
        // The @Before hook left the customer signed out, so the like starts the login activity.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a like needs a signed-in customer", login);
        assertEquals(LoginInActivity.class.getName(), login.getComponent().getClassName());

        reviews.scrollToPosition(3);
        settle(300);
        settle(1500);
        reviews.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvSeeMoreReviews).performClick();
        settle(1000);
        // The dialog is found by its tag "userReviews", and its binding gives the full list of
        // reviews.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("userReviews");
        assertTrue(dialog instanceof UserReviewsDialogFragmentV2);
        RecyclerView all = ((UserReviewsDialogFragmentV2) dialog).binding.reviewsRecyclerView.getRecyclerView();
        assertEquals("header, 3 reviews, footer", 5, all.getAdapter().getItemCount());
    }

    // Wishlist: signed out, the heart asks to sign in; signed in, it opens the collection picker.
    @Test
    public void wishlistHeartNeedsASignedInCustomer() throws Exception {
        openById(1003);
        pdp.getView().findViewById(R.id.scrollWishlist).performClick();
        settle(300);
        // The first tap's login intent is taken from the queue here, so after logIn the next
        // started intent is the picker's.
        Intent login = nextStarted();
        assertNotNull(login);
        assertEquals(LoginInActivity.class.getName(), login.getComponent().getClassName());

        logIn();
        // Setting is_default_collection_exist to false comes before the second tap, which then
        // opens WishListActivity carrying product 1003.
        SharedPreferenceUtils.writeBoolean(app(), "is_default_collection_exist", false);
        pdp.getView().findViewById(R.id.scrollWishlist).performClick();
        settle(300);
        Intent picker = nextStarted();
        assertNotNull(picker);
        assertEquals(WishListActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1003, ((ZProduct) picker.getSerializableExtra("product")).getProductId());
    }

    // a feature's "learn more" shows the attribute as the server describes it.
    @Test
    public void learnMoreShowsTheAttribute() throws Exception {
        openById(1001);
        View features = row(16);
        View learnMore = features.findViewById(R.id.tvLearnMore);
        assertEquals(View.VISIBLE, learnMore.getVisibility());
        learnMore.performClick();
        settle(500);
        VmAttributeSeeMoreDialogFragmentV2 dialog = null;
        // Every attached fragment is scanned, and the last instance of the learn-more dialog is
        // kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VmAttributeSeeMoreDialogFragmentV2) {
                dialog = (VmAttributeSeeMoreDialogFragmentV2) f;
            }
        }
        assertNotNull("the learn-more dialog", dialog);
        // A final copy, because the lambda below can't capture dialog, which is reassigned in the
        // loop.
        VmAttributeSeeMoreDialogFragmentV2 shown = dialog;
        // The attribute loads after the dialog opens, so its fields are read only once
        // getLearnMoreObj is non-null.
        waitUntil("the attribute", () -> shown.getLearnMoreObj() != null);
        settle(300);
        String name = shown.getLearnMoreObj().getDisplayName();
        assertFalse(name.isEmpty());
        assertEquals(name, shown.binding.displayName.getText().toString());
        assertEquals(shown.getLearnMoreObj().getLongDescriptionText(), shown.binding.description.getText().toString());
        // After "got it" is tapped and the looper settles, the dialog must no longer be attached.
        shown.binding.gotIt.performClick();
        settle(300);
        assertFalse(shown.isAdded());
    }
}
