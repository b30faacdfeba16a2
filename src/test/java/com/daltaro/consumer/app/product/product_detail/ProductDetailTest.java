/*
 * Drives the product detail screen and the dialogs around it under Robolectric, against a local
 * backend started once for the whole class, and checks both what the screens show and what the
 * server keeps. Tests build their screens through shared helpers. dialogHost makes a host
 * activity. openProduct routes a link through that host and waits for the detail fragment.
 * loadProduct fills a product through the app's service, and logIn writes a session into shared
 * preferences. Asynchronous work is waited out with settle and waitUntil, which advance the paused
 * main looper in 50 ms steps while real time passes for background requests.
 */
package com.daltaro.consumer.app.product.product_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.NavigationScreenActivity;
import com.daltaro.consumer.app.custom.viewpager.HorizontalLoopViewPager;
import com.daltaro.consumer.app.product.UserReviewsDialogFragment;
import com.daltaro.consumer.app.product.VmAttributesSeeMoreDialogFragments;
import com.daltaro.consumer.app.user.reviews.AppPlaystoreRatingPopup;
import com.daltaro.consumer.app.user.reviews.UserReviewsActivity;
import com.daltaro.consumer.app.user.reviews.WriteReviewDialogFragment;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.product.ProductReviewsObject;
import com.daltaro.consumer.service.model.product.ProductSizeObject;
import com.daltaro.consumer.service.model.product.ReviewProduct;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.Customer;
import backend.Store;

/**
 * The old product detail page (NavigationScreenActivity, fragment_type 4, pdp_type
 * old_pdp), the size surface and add to cart, notify me, full-screen images, the reviews list with
 * likes, writing a review, My reviews and the app rating prompt, as the app opens them, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        // Runs once for the class, so every test talks to the same store. Data one test writes
        // stays visible to later tests, and the notify test depends on its first request still
        // being stored when it makes its second.
        TestBackend.start();
    }

    @After
    public void finishRequests() throws InterruptedException {
        // JUnit runs this after every test, including failed ones, so it is reached even when an
        // assertion throws midway.
        TestBackend.finishRequests();
    }

    /** ButterKnife lets one click through until the main looper runs its re-enable; the host drops
     *  that queue between tests, so a test that ended right after a click would leave it shut. */
    @Before
    public void clicksGetThrough() throws ReflectiveOperationException {
        // getDeclaredField is needed because the field is not public. Passing null to setBoolean
        // works only because the field is static. If the library renames the field, this throws
        // NoSuchFieldException and every test fails in setup.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static DaltaroApplication app() {
        // The cast holds only while the Robolectric application is the app's own application
        // class; any other class throws ClassCastException in every helper that calls app().
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    private static void settle(long ms) throws InterruptedException {
        // Each pass advances the looper clock by 50 ms and sleeps 10 ms of real time. For ms = 300
        // that is 6 passes: 300 ms of looper time and about 60 ms of real time. For ms = 120 it is
        // 3 passes and 150 ms, because the total is rounded up to a multiple of 50. For ms = 0
        // nothing runs.
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before any settling, so a condition that is already true
        // returns at once without moving the looper. Each round then adds 100 ms of looper time.
        while (!condition.getAsBoolean()) {
            // The deadline is 15 seconds of real wall-clock time, not looper time. The failure
            // message names what was awaited.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle(100);
        }
    }

    private static View findText(View view, String text) {
        // The search is depth-first and returns the first match. The whole text must equal the
        // argument exactly. isShown also rejects views with a hidden ancestor, so an off-screen
        // tab's labels are skipped. Callers that call performClick on a null result throw
        // NullPointerException.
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

    /** Signs Asha (customer 100001 of the catalogue) in, as the login screens leave the session. */
    private static Customer logIn() {
        Store store = TestBackend.store();
        Customer customer = store.customer("100001");
        // The tokens come from the same store the backend serves, so requests signed with them are
        // accepted as this customer's.
        Store.Token token = store.issueTokens(customer);
        SharedPreferenceUtils.writeString(app(), "customerId", customer.id);
        // Only the access token is saved with the "Bearer " prefix; the refresh token is saved
        // bare.
        SharedPreferenceUtils.writeString(app(), "access_token", "Bearer " + token.accessToken);
        SharedPreferenceUtils.writeString(app(), "refresh_token", token.refreshToken);
        SharedPreferenceUtils.writeString(app(), "user_email", customer.email);
        SharedPreferenceUtils.writeString(app(), "user_name", customer.firstname);
        SharedPreferenceUtils.writeBoolean(app(), "logged_status", true);
        return customer;
    }

    /**
     * Opens a product's link as a push or an outside launch hands it to the app's router (goTo):
     * the link and the page type in one bundle; the router asks the backend what the link is.
     */
    private static ProductDetailFragment openProduct(String link) throws InterruptedException {
        // goTo starts the next activity, but Robolectric only records the Intent instead of
        // launching it. The test reads it back and builds the activity itself.
        BaseActivity router = dialogHost();
        Bundle launch = new Bundle();
        launch.putString("deep_link_url", "https://www.storefront.example/" + link);
        launch.putString("pdp_type", "old_pdp");
        router.goTo(launch);
        Intent[] next = new Intent[1];
        // A one-element array carries the Intent out of the lambda, which can only capture
        // effectively final locals. getNextStartedActivity consumes the Intent it returns, so it
        // must be kept on the poll that first sees it.
        waitUntil("the product page to open", () -> (next[0] = shadowOf(router).getNextStartedActivity()) != null);
        // setup() takes the activity through create, start, resume and visible, so its fragment is
        // attached before the next line reads it.
        NavigationScreenActivity activity = Robolectric.buildActivity(NavigationScreenActivity.class, next[0]).setup().get();
        settle(300);
        Fragment fragment = activity.getCurrentFragment();
        assertTrue("the old product page is shown", fragment instanceof ProductDetailFragment);
        ProductDetailFragment pdp = (ProductDetailFragment) fragment;
        // The wait needs both a non-empty name and at least one adapter row, so the page has been
        // built and not merely given its product.
        waitUntil("the product details", () -> pdp.mProduct != null && !pdp.mProduct.getName().isEmpty()
                && pdp.mRecyclerView.getAdapter() != null && pdp.mRecyclerView.getAdapter().getItemCount() > 0);
        // The extra time lets the rows bind and lay out before callers look up view holders.
        settle(300);
        return pdp;
    }

    /** A product's details as the app's service loads them (the product the size and review screens get). */
    private static ZProductDetails loadProduct(int productId) throws InterruptedException {
        // Only the id is set. The service fills this same object, and that object is what is
        // returned.
        ZProductDetails product = new ZProductDetails();
        product.setProductId(productId);
        boolean[] done = new boolean[1];
        // The callback ignores its status, so a failed request also ends the wait. The caller then
        // gets an unfilled product, and later assertions fail instead of this wait.
        app().getProductServices().getProductDetails(product, (status, code, message) -> done[0] = true);
        waitUntil("the product details", () -> done[0]);
        return product;
    }

    /** A host screen for the dialogs (the brands page of the screen host). */
    private static BaseActivity dialogHost() throws InterruptedException {
        Intent intent = new Intent(app(), NavigationScreenActivity.class).putExtra("fragment_type", 16);
        BaseActivity activity = Robolectric.buildActivity(NavigationScreenActivity.class, intent).setup().get();
        settle(300);
        return activity;
    }

    private static String lastToast() {
        // ShadowToast gives null when no toast has been shown. Mapping that to an empty string
        // keeps assertEquals comparing strings. The value is the latest toast, which may be left
        // over from an earlier step.
        String text = ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text;
    }

    @Test
    public void productPageShowsTheProductItsInStockSizesAndReviews() throws Exception {
        ProductDetailFragment pdp = openProduct("nimbus-padded-t-shirt-bra-1001");
        // mProduct is the object the fragment itself loaded, so these assertions check the parsed
        // response rather than anything on screen.
        ZProductDetails product = pdp.mProduct;

        assertEquals("Nimbus Padded T-Shirt Bra", product.getName());
        assertEquals(899, product.getSpecialPrice());
        // 34C is out of stock: only the 4 other sizes are offered, the fifth is counted
        assertEquals(4, product.getConfigProductSizesList().get(0).getProductSizeArrayList().size());
        assertEquals(1, product.getConfigProductSizesList().get(0).getOutOfStockCount());
        assertEquals(3, product.getMProductReviewsList().size());
        assertEquals(1, product.getMoreColors().size());
        assertNotNull(findText(pdp.getActivity().getWindow().getDecorView(), "Nimbus Padded T-Shirt Bra"));

        // scrolled down, every row of the page shows: its features (LEARN MORE), details, reviews and the bundle
        RecyclerView page = pdp.mRecyclerView;
        int checked = 0;
        // A RecyclerView binds only rows near the viewport, so each row is scrolled to before its
        // holder is fetched. An unbound position would give null and fail the assertion below.
        for (int i = 0; i < page.getAdapter().getItemCount(); i++) {
            page.scrollToPosition(i);
            settle(100);
            RecyclerView.ViewHolder row = page.findViewHolderForAdapterPosition(i);
            assertNotNull("row " + i, row);
            if (row instanceof ProductDetailAdapter.ProductBasicFeatureAndReviews) {
                checked++;
                // the REVIEWS tab: its page grows to hold the header, the first 2 of 3 reviews and the footer
                ProductDetailAdapter.ProductBasicFeatureAndReviews tabs = (ProductDetailAdapter.ProductBasicFeatureAndReviews) row;
                // setCurrentItem(2) selects the pager's third page; the longer settle gives it
                // time to measure its children.
                tabs.wrapContentViewPager.setCurrentItem(2);
                settle(500);
                assertEquals(4, tabs.productBasicDetailsPagerAdapter.mReviews.getChildCount());
            } else if (row instanceof ProductDetailAdapter.ProductBundleDetailViewHolder) {
                checked++;
                assertEquals("Save 10%", ((ProductDetailAdapter.ProductBundleDetailViewHolder) row).mBundleDiscountPercent.getText().toString());
            } else if (row instanceof ProductDetailAdapter.VmAttributeViewHolder) {
                checked++;
                // the feature "Padded": its LEARN MORE explains the attribute
                ExpandableListView features = ((ProductDetailAdapter.VmAttributeViewHolder) row).mVmProductAttributesExpandableListOne;
                // getChildAt(0) is the first visible group view of the expandable list. Its icon
                // grid is found inside that group.
                GridView icons = features.getChildAt(0).findViewById(R.id.attribute_group_icons_grid);
                // The position and id are both 0, so this clicks the first icon. That click is
                // what makes the LEARN MORE text appear for findText.
                icons.performItemClick(icons.getChildAt(0), 0, 0);
                settle(300);
                findText(features, "LEARN MORE").performClick();
                settle(300);
                // The dialog is detected only by its type among the host's fragments, not by a
                // tag.
                assertTrue(((BaseActivity) pdp.getActivity()).getSupportFragmentManager().getFragments().stream()
                        .anyMatch(f -> f instanceof VmAttributesSeeMoreDialogFragments));
            }
        }
        // Three separate counters would be clearer, but here one count must equal 3. It also
        // reaches 3 if one kind appears twice and another is missing.
        assertEquals(3, checked);

        // a product without reviews or other colours: a panty (sizes S-XL, M out of stock)
        ZProductDetails hipster = openProduct("corra-cotton-hipster-1006").mProduct;
        assertEquals("Corra Cotton Hipster", hipster.getName());
        // Four sizes, S to XL, with M out of stock leaves 3 offered.
        assertEquals(3, hipster.getConfigProductSizesList().get(0).getProductSizeArrayList().size());
        assertTrue(hipster.getMProductReviewsList().isEmpty());
    }

    @Test
    public void pickingASizeOnTheSizeSurfaceAddsItToTheCart() throws Exception {
        ZProduct product = new ZProduct();
        // Only the id is passed in; the size screen loads the sizes itself, which is why the next
        // wait is needed.
        product.setProductId(1003);
        Intent intent = new Intent(app(), ProductBundleSizeSelectionActivity.class)
                .putExtra("fragment_type", 19).putExtra("product", product).putExtra("view_size_cta", false);
        ProductBundleSizeSelectionActivity activity = Robolectric.buildActivity(ProductBundleSizeSelectionActivity.class, intent).setup().get();
        settle(300);
        ProductSizeSelectionFragment surface = (ProductSizeSelectionFragment) activity.getCurrentFragment();
        waitUntil("the sizes", () -> surface.mAdapter != null && surface.mAdapter.getGroupCount() > 0);

        // the first group ("32") holds 32B; its grid is the group's only child
        View child = surface.mAdapter.getRealChildView(0, 0, true, null, surface.expandableListView);
        GridView grid = child.findViewById(R.id.sizes_grid_view);
        ProductSizeObject size = (ProductSizeObject) grid.getAdapter().getItem(0);
        assertEquals("32B", size.getSize());
        // Position 0 matches the item read above, so the click picks 32B.
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        // Finishing the activity is the sign that the cart call returned. The result code and the
        // extra are set before finish, so they can be read afterwards.
        waitUntil("the cart update", activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(result.getBooleanExtra("is_size_updated", false));
    }

    @Test
    public void notifyMeNeedsAValidEmailAndRemembersTheRequest() throws Exception {
        BaseActivity host = dialogHost();
        ZProductDetails product = loadProduct(1004);
        Bundle args = new Bundle();
        args.putString("current_tab_name", "LUM-1004-BLU");
        args.putSerializable("product", product);
        // The out-of-stock size id and the tab name travel in the same bundle that both dialogs
        // below reuse.
        args.putInt("oss_size_id", 100402);

        ProductPageGetNotified first = ProductPageGetNotified.newInstance(args);
        first.show(host.getSupportFragmentManager(), "notify");
        settle(300);
        EditText email = first.getDialog().findViewById(R.id.email_id);
        View apply = first.getDialog().findViewById(R.id.view_apply);
        // An address without a domain ending leaves the apply view unselected; selection is the
        // only state checked, with no click made.
        email.setText("asha.rao@example");
        assertFalse("a wrong email keeps notify me off", apply.isSelected());
        email.setText("asha.rao@example.com");
        assertTrue(apply.isSelected());
        apply.performClick();
        // The dialog is dismissed once the server answers, so isAdded turning false marks the end
        // of the request.
        waitUntil("the confirmation", () -> !first.isAdded());
        assertEquals(host.getString(R.string.wishlist_notify_me_message), lastToast());

        // The same arguments are sent again. The answer switches to the already-notified message
        // only because the server remembered the first request.
        ProductPageGetNotified again = ProductPageGetNotified.newInstance(args);
        again.show(host.getSupportFragmentManager(), "notify");
        settle(300);
        ((EditText) again.getDialog().findViewById(R.id.email_id)).setText("asha.rao@example.com");
        again.getDialog().findViewById(R.id.view_apply).performClick();
        waitUntil("the second answer", () -> !again.isAdded());
        assertEquals(host.getString(R.string.wishlist_already_notified_message), lastToast());
    }

    @Test
    public void tappingTheGalleryOpensTheImagesFullScreen() throws Exception {
        ProductDetailFragment pdp = openProduct("nimbus-padded-t-shirt-bra-1002");
        // Position 0 is the gallery row; it is bound because openProduct left the page at the top.
        RecyclerView.ViewHolder holder = pdp.mRecyclerView.findViewHolderForAdapterPosition(0);
        assertTrue(holder instanceof ProductDetailAdapter.ProductImagesViewHolder);
        ((ProductDetailAdapter.ProductImagesViewHolder) holder).onItemClickListener.onItemClick(0);
        settle(500);

        Fragment shown = ((BaseActivity) pdp.getActivity()).getCurrentFragment();
        assertTrue(shown instanceof ProductFullScreenFragment);
        ProductFullScreenFragment fullScreen = (ProductFullScreenFragment) shown;
        // The full-screen fragment gets the product with its 3 shot images, and its pager has an
        // adapter set.
        assertEquals(3, fullScreen.mProduct.getProductShotImagesFullScreenImages().size());
        assertNotNull(fullScreen.mViewPager.getAdapter());
    }

    // a tap on a picture of the gallery, as a finger gives it
    @Test
    public void tappingAGalleryPictureOpensTheImagesFullScreen() throws Exception {
        ProductDetailFragment pdp = openProduct("nimbus-padded-t-shirt-bra-1002");
        HorizontalLoopViewPager gallery = ((ProductDetailAdapter.ProductImagesViewHolder) pdp.mRecyclerView.findViewHolderForAdapterPosition(0)).viewpager;
        int[] at = new int[2];
        gallery.getLocationInWindow(at);
        // The tap point is a quarter of the width in and halfway down, in window coordinates. For
        // a gallery at (0, 200) that is 1080 by 600, it lands at (270, 500).
        float x = at[0] + gallery.getWidth() / 4f, y = at[1] + gallery.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The down and up events share a point and are 50 ms apart, with no movement between them.
        // The pager therefore receives a tap, not a drag.
        pdp.getActivity().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pdp.getActivity().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(500);

        assertTrue("the tap opens the images full screen", ((BaseActivity) pdp.getActivity()).getCurrentFragment() instanceof ProductFullScreenFragment);
    }

    @Test
    public void reviewsListLoadsAndALikeIsKeptByTheServer() throws Exception {
        logIn();
        BaseActivity host = dialogHost();
        ZProductDetails product = loadProduct(1001);
        Bundle args = new Bundle();
        args.putSerializable("product_reviews", product);
        // A position of -1 passes no clicked review to the dialog.
        args.putInt("clicked_review_position", -1);
        UserReviewsDialogFragment reviews = UserReviewsDialogFragment.newInstance(args);
        reviews.show(host.getSupportFragmentManager(), "userReviews");
        waitUntil("the reviews", () -> reviews.mProduct != null && reviews.mProduct.getMProductReviewsList().size() == 3);

        ProductReviewsObject review = (ProductReviewsObject) reviews.mProduct.getMProductReviewsList().get(0);
        assertEquals(10011, review.getReviewId());
        int likes = review.getLikeCount();
        // A plain view stands for the like button. The click listener reads the review from its
        // default tag and an int, here 0, from the tag keyed by the button id.
        View like = new View(host);
        like.setId(R.id.thumbs_up_ll);
        like.setTag(review);
        like.setTag(R.id.thumbs_up_ll, 0);
        reviews.adpater.onClickListener.onClick(like);
        // The count rises on the local object at once, before any server reply.
        assertEquals(likes + 1, review.getLikeCount());

        // the server now counts the like and knows it is the customer's: the like is posted in the
        // background and its answer gives no sign, so the server has it when a fetch brings it back
        ZProductDetails again;
        // The like is posted without a completion signal, so the test polls. Each round reloads
        // the product and the customer's likes until review 10011 shows up, or 15 seconds of real
        // time pass.
        long end = System.currentTimeMillis() + 15000;
        do {
            settle(100);
            again = loadProduct(1001);
            boolean[] done = new boolean[1];
            // This call fills getLikedProductId on the freshly loaded product; a fresh object is
            // used each round so no earlier answer is reused.
            app().getProductServices().checkUserReviewedProduct(again, (status, code, message) -> done[0] = true);
            waitUntil("the customer's likes", () -> done[0]);
        } while (!again.getLikedProductId().contains(10011) && System.currentTimeMillis() < end);
        assertTrue(again.getLikedProductId().contains(10011));
    }

    @Test
    public void writingAReviewNeedsARatingAndIsStored() throws Exception {
        logIn();
        BaseActivity host = dialogHost();
        ZProduct product = new ZProduct();
        product.setProductId(1005);
        product.setName("Nimbus Lace Bikini Panty");
        Bundle args = new Bundle();
        args.putSerializable("product", product);
        args.putString("user_coming_from", "product");
        WriteReviewDialogFragment write = WriteReviewDialogFragment.newInstance(args);
        write.show(host.getSupportFragmentManager(), "write");
        settle(300);

        ((EditText) write.getDialog().findViewById(R.id.product_review_desc)).setText("Soft lace, fits well and stays in place all day.");
        // Posting with text but no rating is rejected on the device with a toast. No request is
        // made, so the toast can be read without waiting.
        write.getDialog().findViewById(R.id.post).performClick();
        assertEquals(host.getString(R.string.empty_rating_alert), lastToast());
        settle(100); // the click listener takes one click a frame

        ((RatingBar) write.getDialog().findViewById(R.id.product_rating_bar)).setRating(4);
        write.getDialog().findViewById(R.id.post).performClick();
        waitUntil("the review to be posted", () -> !write.isAdded());
        assertEquals(host.getString(R.string.review_submit_succus_message), lastToast());
        // The chosen rating is written back into the product object the dialog was given, which is
        // how the test reads it.
        assertEquals(4, product.getCustomerRating());
    }

    @Test
    public void myReviewsListsPurchasesToReviewAndReviewed() throws Exception {
        logIn();
        ZProduct leggings = new ZProduct();
        leggings.setProductId(1009);
        boolean[] posted = new boolean[1];
        // The review is posted through the service before the screen opens, so the screen's first
        // load already contains it. posted takes the call's status, so a failed post times out the
        // wait.
        app().getProductServices().postReviewService(false, leggings, "Squat proof and the waistband stays put.", 5, (s, c, m) -> posted[0] = s);
        waitUntil("the review", () -> posted[0]);

        // The activity is built without an Intent; it fetches the signed-in customer's reviews on
        // its own.
        UserReviewsActivity activity = Robolectric.buildActivity(UserReviewsActivity.class).setup().get();
        waitUntil("the customer's reviews", () -> activity.reviewContent != null && !activity.reviewContent.isEmpty());

        ArrayList<ReviewProduct> reviewed = activity.reviewContent.get("REVIEWED");
        assertNotNull(reviewed);
        ReviewProduct mine = null;
        // If product 1009 appears more than once, the last match is the one checked.
        for (ReviewProduct p : reviewed) {
            if (p.getProductId() == 1009) {
                mine = p;
            }
        }
        assertNotNull(mine);
        assertEquals(5, mine.getRating());
        // A new review comes back as Pending, not yet approved.
        assertEquals("Pending", mine.getReviewStatus());
        // The three purchases are split between the to-review and reviewed lists; only their sum
        // is fixed.
        assertEquals(3, activity.mReviewService.getToBeReviewedList().size() + activity.mReviewService.getReviewedList().size());
    }

    @Test
    public void appRatingSendsHighRatingsToTheStoreAndThanksForLowOnes() throws Exception {
        BaseActivity host = dialogHost();
        AppPlaystoreRatingPopup high = AppPlaystoreRatingPopup.newInstance();
        high.show(host.getSupportFragmentManager(), "rating");
        settle(300);
        high.ratingAppStar.setRating(5);
        settle(300);
        // A rating of 5 starts an activity on the host rather than on the popup, so the host's
        // shadow is where the Intent shows up.
        Intent store = shadowOf(host).getNextStartedActivity();
        assertNotNull(store);
        assertTrue(store.getData().toString().startsWith("market://details?id="));

        AppPlaystoreRatingPopup low = AppPlaystoreRatingPopup.newInstance();
        low.show(host.getSupportFragmentManager(), "rating");
        settle(300);
        // A low rating shows the thanks view and starts no activity. After a further 2200 ms of
        // looper time, 2900 ms in all, the popup has dismissed itself.
        low.ratingAppStar.setRating(2);
        settle(700);
        assertEquals(View.VISIBLE, low.thankFeedback.getVisibility());
        assertNull(shadowOf(host).getNextStartedActivity());
        settle(2200);
        assertFalse(low.isAdded());
    }
}
