/*
 * Robolectric tests that drive WishListActivity and its fragments and check both what the screens
 * show and what the backend Store holds afterwards, through WishlistFixtures. Before each test,
 * signIn adds a new customer with two collections to the shared Store, writes that customer's
 * tokens into shared preferences and seeds the app's in-memory wishlist ids to match. Tests open
 * the activity through open(), which keeps the controller so close() can tear it down and let
 * TestBackend finish its requests. Network answers arrive off the main thread, so tests poll with
 * waitUntil, which keeps idling the main looper until a condition holds.
 */
package com.daltaro.consumer.app.wishlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.product.product_detail.ProductBundleSizeSelectionActivity;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.service.model.wishlist.ZCollection;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.Customer;
import backend.Store;
import backend.WishlistFixtures;

/**
 * The wishlist collections (WishListActivity), a collection's products (move to cart,
 * remove, share), the heart toggle and the collection picker, the recommendations under an empty
 * collection; then the rules they rest on (one default collection, rename, delete a collection
 * with its products, move between collections, create). Each test signs in a new customer with
 * the collections "Everyday" (default: 1001, 1005) and "Gym" (1009) on the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WishlistTest {

    /**
     * The Store returned by TestBackend.store(); each test adds its own customer to it, so
     * assertions read only that customer's collections.
     */
    private Store store;
    private Customer customer;
    /**
     * Collection ids returned by WishlistFixtures.collection in signIn, used to open a collection
     * and to query its products on the Store.
     */
    private int everyday;
    private int gym;
    /**
     * Set only by open(); close() tears down whichever activity it holds last, so a test that
     * opens a second activity must destroy the first itself.
     */
    private ActivityController<WishListActivity> controller;

    /**
     * Runs once for the class, so every test shares one running backend.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Advances 50 ms of main-looper time per pass and sleeps 10 ms of real time, so background
     * request threads can post their answers; settle(300) runs 6 passes (done = 0, 50, …, 250):
     * 300 ms of looper time, about 60 ms real.
     */
    private static void settle(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Checks the condition before each settle(100), so a condition already true returns at once;
     * after 15 s of wall-clock time the assertTrue fails with the description.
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
        store = TestBackend.store();
        // A new customer per test keeps one test's collections and tokens out of the next.
        customer = store.addCustomer(new Customer());
        customer.firstname = "Nila";
        customer.lastname = "Das";
        // The customer id in the address makes each email unique within the shared Store.
        customer.email = "nila" + customer.id + "@example.com";
        customer.password = "Nila@1234";
        // Arguments are the collection name, whether it is the default, then its product ids as
        // strings; the returned id is kept for later queries.
        everyday = WishlistFixtures.collection(store, customer, "Everyday", true, "1001", "1005");
        gym = WishlistFixtures.collection(store, customer, "Gym", false, "1009");
        Store.Token token = store.issueTokens(customer);
        // Writes the issued tokens and the signed-in flag to shared preferences, with the access
        // token stored in header form "Bearer <token>".
        SharedPreferenceUtils.writeString(app(), "customerId", customer.id);
        SharedPreferenceUtils.writeString(app(), "access_token", "Bearer " + token.accessToken);
        SharedPreferenceUtils.writeString(app(), "refresh_token", token.refreshToken);
        SharedPreferenceUtils.writeBoolean(app(), "logged_status", true);
        // Starts false even though Everyday is the default on the Store; tests that need it true
        // write it themselves.
        SharedPreferenceUtils.writeBoolean(app(), "is_default_collection_exist", false);
        // The app's in-memory list of wishlisted product ids is reset to the three seeded
        // products, so it matches the Store before any screen loads.
        app().getNewUserService().getProductsInUserWishlist().clear();
        app().getNewUserService().getProductsInUserWishlist().addAll(Arrays.asList(1001, 1005, 1009));
    }

    @After
    public void close() throws InterruptedException {
        if (controller != null) {
            // Pause, stop, destroy is the lifecycle order ActivityController expects when coming
            // down from resumed.
            controller.pause().stop().destroy();
        }
        // Lets TestBackend finish the requests this test started before the next test begins.
        TestBackend.finishRequests();
    }

    private WishListActivity open(Bundle extras) {
        Intent intent = new Intent(app(), WishListActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() takes the activity through create, start, resume and visible, so its first
        // fragment is attached when this returns.
        controller = Robolectric.buildActivity(WishListActivity.class, intent).setup();
        return controller.get();
    }

    /** The collection list, once it shows both collections (and the add row). */
    private WishListCollectionsFragment collections() throws InterruptedException {
        // Without extras the activity's first fragment is the collection list.
        WishListCollectionsFragment list = (WishListCollectionsFragment) open(null).getCurrentFragment();
        waitUntil("the collections", () -> list.recyclerView.getAdapter().getItemCount() == 3);
        return list;
    }

    /** A collection's products, opened from a notification / occasion link. */
    private CollectionItemsFragment items(int collectionId, int count) throws InterruptedException {
        // Only the id is set; the fragment loads everything else for that collection.
        ZCollection collection = new ZCollection();
        collection.setId(collectionId);
        Bundle extras = new Bundle();
        extras.putBoolean("loadCollectionItems", true);
        extras.putSerializable("ZCollection", collection);
        CollectionItemsFragment items = (CollectionItemsFragment) open(extras).getCurrentFragment();
        // The adapter holds a header row plus one row per product, so Everyday's 2 products give
        // getItemCount() == 3; mCollectionCount must also equal count, so both product and header
        // data have arrived.
        waitUntil("the products", () -> items.mCollectionItemsAdapter.getItemCount() == count + 1
                && items.mCollectionItemsAdapter.mCollectionCount == count);
        // Gives answers that come after the product list a further 300 ms of looper time.
        settle(300);
        return items;
    }

    /** The holder at this position, once the list is laid out. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Robolectric does no layout on its own, so the list is measured and laid out here to bind
        // holders; the 20000 px height keeps every row attached, and each call re-lays the list
        // out so the holders reflect the latest adapter data.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Positions count from the header row at 0, so the first product is at 1.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder;
    }

    private <T extends Fragment> T shown(Class<T> type) throws InterruptedException {
        // Lets pending fragment transactions commit before the fragment manager is searched.
        settle(200);
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the type that is currently added; one that was removed
            // does not count.
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Taps an entry of the collection's menu (SHARE, RENAME, DELETE). */
    private static void menu(CollectionItemsFragment items, String entry) {
        // The menu belongs to the header holder at position 0; its entries are matched by their
        // exact shown text.
        CollectionItemsAdapter.WishListDisplayHeaderViewHolder header =
                (CollectionItemsAdapter.WishListDisplayHeaderViewHolder) row(items.mRecyclerView, 0);
        for (Object view : header.moreOptionsWindow.mItemViews) {
            TextView item = (TextView) view;
            if (entry.equals(item.getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    @Test
    public void collectionsShowEachCollectionAndTheDefaultMovesWhenAnotherIsChecked() throws Exception {
        WishListCollectionsFragment list = collections();
        WishListCollectionsAdapter.WishListViewHolder first = (WishListCollectionsAdapter.WishListViewHolder) row(list.recyclerView, 0);
        assertEquals("Everyday", first.mCollectionsName.getText().toString());
        assertEquals("2 items", first.mCollectionsProductCount.getText().toString());
        // The detail line summarises the products' categories as the backend reports them for 1001
        // and 1005.
        assertEquals("1 Padded Bras & 1 Bikinis", first.mCollectionsDetails.getText().toString());
        assertTrue(first.mCollectionSetDefault.isChecked());
        assertEquals("Default collection", first.mCollectionSetDefault.getText().toString());
        // The loaded list has stored the default's id, even though signIn left
        // is_default_collection_exist false.
        assertEquals(everyday, SharedPreferenceUtils.readInteger(app(), "default_collection_id", 0));
        WishListCollectionsAdapter.WishListViewHolder second = (WishListCollectionsAdapter.WishListViewHolder) row(list.recyclerView, 1);
        assertEquals("Gym", second.mCollectionsName.getText().toString());
        assertFalse(second.mCollectionSetDefault.isChecked());
        assertEquals("Set as default", second.mCollectionSetDefault.getText().toString());

        // Clicking the unchecked switch on Gym asks the backend to make Gym the default.
        second.mCollectionSetDefault.performClick();
        // the server changes first; the app stores the new default once it has heard back
        waitUntil("Gym the default", () -> "Gym".equals(WishlistFixtures.defaultName(store, customer))
                && SharedPreferenceUtils.readInteger(app(), "default_collection_id", 0) == gym);
        // After the stored id changes, this gives the list time to rebind, and row() lays it out
        // again before the checks are read.
        settle(500);
        assertFalse(((WishListCollectionsAdapter.WishListViewHolder) row(list.recyclerView, 0)).mCollectionSetDefault.isChecked());
        assertTrue(((WishListCollectionsAdapter.WishListViewHolder) row(list.recyclerView, 1)).mCollectionSetDefault.isChecked());

    }

    // reached from the collection list, whose collection carries its count: the menu offers SHARE
    @Test
    public void collectionItemsGoToTheCartAreSharedAndRemovedOnLeaving() throws Exception {
        WishListCollectionsFragment list = collections();
        ((WishListCollectionsAdapter.WishListViewHolder) row(list.recyclerView, 0)).mViewAllItems.performClick();
        CollectionItemsFragment items = shown(CollectionItemsFragment.class);
        // 3 is the header plus Everyday's two products.
        waitUntil("Everyday's products", () -> items.mCollectionItemsAdapter.getItemCount() == 3);
        settle(300);
        assertEquals("Everyday", items.mZCollection.name);
        CollectionItemsAdapter.WishListDisplayItemsViewHolder first =
                (CollectionItemsAdapter.WishListDisplayItemsViewHolder) row(items.mRecyclerView, 1);
        assertEquals("Nimbus Padded T-Shirt Bra", first.mProductName.getText().toString());
        // Sizes in stock arrive after the products, so their line is awaited on its own.
        waitUntil("the sizes in stock", () -> first.mAvailableSize.getText().toString().startsWith("Available in"));

        // move to cart: the size screen, as from the wishlist
        first.mAddToCart.performClick();
        // The shadow records the intent the click started, so the size screen is checked without
        // being run.
        Intent sizes = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ProductBundleSizeSelectionActivity.class.getName(), sizes.getComponent().getClassName());
        assertTrue(sizes.getBooleanExtra("isFromWishList", false));
        assertEquals(1001, ((ZProduct) sizes.getSerializableExtra("product")).getProductId());

        // share: a short message is refused, then the collection goes out
        menu(items, "SHARE");
        ShareCollectionDialogFragment share = shown(ShareCollectionDialogFragment.class);
        share.mShareEmail.setText("friend@example.com");
        share.mShareDesciption.setText("Look!");
        share.mSend.performClick();
        // The error is already visible right after the click, so "Look!" is refused before any
        // request.
        assertEquals(View.VISIBLE, share.errorMessage.getVisibility());
        share.mShareDesciption.setText("Look at these, for our trip in May");
        share.mSend.performClick();
        // Success is read from the latest toast, which names the collection and the address.
        waitUntil("the share", () -> "Everyday shared with friend@example.com".equals(ShadowToast.getTextOfLatestToast()));

        // remove: marked on the row, sent when the screen is left
        CollectionItemsAdapter.WishListDisplayItemsViewHolder second =
                (CollectionItemsAdapter.WishListDisplayItemsViewHolder) row(items.mRecyclerView, 2);
        // The click only marks 1005 on the row; nothing reaches the backend until the screen is
        // left.
        second.mDeleteItem.performClick();
        // Pausing is what sends the removal, so both the Store and the in-memory id list are then
        // awaited.
        controller.pause();
        waitUntil("1005 removed", () -> WishlistFixtures.products(store, customer, everyday).equals(Collections.singletonList("1001"))
                && !app().getNewUserService().getProductsInUserWishlist().contains(1005));
        // Back to resumed so close() can run its teardown from the state it expects.
        controller.resume();
    }

    @Test
    public void theHeartAddsToTheDefaultCollectionAndTakesTheProductOutAgain() throws Exception {
        // The collection list is opened first only to get a live WishListActivity to call the
        // heart methods on.
        WishListActivity activity = (WishListActivity) collections().getActivity();
        // Marks a default as existing, with Everyday's id, so the heart adds straight to that
        // collection without the picker.
        SharedPreferenceUtils.writeBoolean(app(), "is_default_collection_exist", true);
        SharedPreferenceUtils.writeInteger(app(), "default_collection_id", everyday);
        ZProduct product = new ZProduct();
        product.setProductId(1003);
        // A one-element array, because the lambda cannot assign a local variable; it stays null
        // until the callback first reports.
        final Boolean[] heard = {null};
        activity.setProductAddOrRemovedFromwishlistListner(product, isAdded -> heard[0] = isAdded, "Listing");

        // 1003 is not wishlisted, so this first call adds it; the Store puts the new product ahead
        // of 1001 and 1005.
        activity.addOrRemoveItemFromWishlist();
        waitUntil("1003 added", () -> Boolean.TRUE.equals(heard[0]));
        assertEquals(Arrays.asList("1003", "1001", "1005"), WishlistFixtures.products(store, customer, everyday));
        assertTrue(app().getNewUserService().getProductsInUserWishlist().contains(1003));

        // 1003 is now wishlisted, so the same call removes it and the callback reports false.
        activity.addOrRemoveItemFromWishlist();
        waitUntil("1003 removed", () -> Boolean.FALSE.equals(heard[0]));
        assertEquals(Arrays.asList("1001", "1005"), WishlistFixtures.products(store, customer, everyday));
    }

    // without a default collection: the heart's picker makes a new collection and adds the product to it, in one request
    @Test
    public void withoutADefaultTheHeartsPickerAddsToANewCollectionInOneRequest() throws Exception {
        WishListActivity list = (WishListActivity) collections().getActivity();
        // With no default recorded, the heart starts the collection picker instead of adding.
        SharedPreferenceUtils.writeBoolean(app(), "is_default_collection_exist", false);
        ZProduct product = new ZProduct();
        product.setProductId(1003);
        list.setProductAddOrRemovedFromwishlistListner(product, isAdded -> { }, "Listing");
        list.addOrRemoveItemFromWishlist();
        // Torn down here because open() below replaces controller and close() only reaches the
        // last activity.
        controller.pause().stop().destroy();
        // The picker is opened with the extras of the intent the heart started.
        WishListActivity picker = open(shadowOf(list).getNextStartedActivity().getExtras());
        AddProductToExistingCollection collections = (AddProductToExistingCollection) picker.getCurrentFragment();
        // the list holds the collection screen's collections until the picker's own answer has landed
        TestBackend.awaitRequests();
        waitUntil("the collections", () -> collections.recyclerView.getAdapter().getItemCount() == 3);
        // Opened from the heart, each collection row reads as an add action.
        assertEquals("Add to this collection", ((WishListCollectionsAdapter.WishListViewHolder) row(collections.recyclerView, 1)).mAddToCollection.getText().toString());

        // Position 2 is the add row after the two collections; clicking it opens the form for a
        // new collection.
        row(collections.recyclerView, 2).itemView.performClick();
        AddCollectionFragment create = shown(AddCollectionFragment.class);
        create.mCollectionName.setText("Lounge");
        create.mApply.performClick();
        // The product must be in Lounge and the picker closing before the toast and result are
        // checked.
        waitUntil("1003 in Lounge", () -> Collections.singletonList("1003").equals(WishlistFixtures.products(store, customer, "Lounge")) && picker.isFinishing());
        assertEquals("Added to Lounge", ShadowToast.getTextOfLatestToast());
        // the heart's screen gets no collection back, so it sends no second request
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void anEmptyCollectionOffersRecommendationsAndTheirHeartAddsThem() throws Exception {
        // A collection with no products, so the empty state and its recommendations show.
        int empty = WishlistFixtures.collection(store, customer, "Party", false);
        ZCollection party = new ZCollection();
        party.setId(empty);
        Bundle extras = new Bundle();
        extras.putBoolean("loadCollectionItems", true);
        extras.putSerializable("ZCollection", party);
        CollectionItemsFragment items = (CollectionItemsFragment) open(extras).getCurrentFragment();
        ViewPager pager = items.rootView.findViewById(R.id.empty_state_recommendations);
        // The pager's adapter is set only once the recommendations have loaded.
        waitUntil("the recommendations", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, items.rootView.findViewById(R.id.empty_state_layout).getVisibility());
        WishListRecommendationsAdapter recommendations = (WishListRecommendationsAdapter) pager.getAdapter();
        ZProduct first = recommendations.mRecommendedProducts.get(0);
        // Recommendations are expected to skip the three products seeded into the wishlist.
        assertFalse("a recommendation is not wishlisted yet",
                Arrays.asList(1001, 1005, 1009).contains(first.getProductId()));

        // Page 0 is built through the adapter to reach its heart button directly.
        View page = (View) recommendations.instantiateItem(pager, 0);
        page.findViewById(R.id.wishlist).performClick();
        // The recommended product goes into the collection that is open, even though it is not the
        // default.
        waitUntil("the product in Party", () -> Collections.singletonList(String.valueOf(first.getProductId()))
                .equals(WishlistFixtures.products(store, customer, empty)));
        // 2 is the header plus the one product just added.
        waitUntil("Party's product shown", () -> items.mCollectionItemsAdapter.getItemCount() == 2);
    }

    @Test
    public void renameRefusesANameInUseThenRenames() throws Exception {
        // Gym holds one product, so the loaded adapter has two rows.
        CollectionItemsFragment items = items(gym, 1);
        menu(items, "RENAME");
        RenameCollectionDialogFragment rename = shown(RenameCollectionDialogFragment.class);
        assertEquals("Gym", rename.mCollectionName.getText().toString());

        // "everyday" differs from "Everyday" only in case, yet the rename is refused and both
        // names stay unchanged.
        rename.mCollectionName.setText("everyday");
        rename.mApply.performClick();
        waitUntil("the refusal", () -> rename.errorMessage.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Everyday", "Gym"), WishlistFixtures.names(store, customer));

        rename.mCollectionName.setText("Yoga");
        rename.mApply.performClick();
        // The header takes the new name from the adapter's mCollectionName once the rename is
        // answered.
        waitUntil("the new name", () -> "Yoga".equals(items.mCollectionItemsAdapter.mCollectionName));
        assertEquals(Arrays.asList("Everyday", "Yoga"), WishlistFixtures.names(store, customer));
    }

    @Test
    public void deletingACollectionTakesItsProductsOutOfTheWishlist() throws Exception {
        CollectionItemsFragment items = items(everyday, 2);
        menu(items, "DELETE");
        // DELETE asks for confirmation first; the latest dialog is that question.
        Dialog question = ShadowDialog.getLatestDialog();
        question.findViewById(R.id.dialog_yes).performClick();
        // A null product list means the Store no longer has the collection.
        waitUntil("Everyday deleted", () -> WishlistFixtures.products(store, customer, everyday) == null);
        // the server has it before the app hears its answer
        waitUntil("1001 out of the wishlist", () -> !app().getNewUserService().getProductsInUserWishlist().contains(1001));
        assertEquals(Collections.singletonList("Gym"), WishlistFixtures.names(store, customer));
        assertFalse(app().getNewUserService().getProductsInUserWishlist().contains(1001));
        // Only the deleted collection's products leave the in-memory list; Gym's 1009 stays.
        assertTrue(app().getNewUserService().getProductsInUserWishlist().contains(1009));
        // The default of true makes this pass only if the app wrote false, which follows from
        // Everyday having been the default.
        assertFalse(SharedPreferenceUtils.readBoolean(app(), "is_default_collection_exist", true));
    }

    @Test
    public void moveTakesAProductIntoAnotherCollectionNotOfferingItsOwn() throws Exception {
        CollectionItemsFragment items = items(everyday, 2);
        ((CollectionItemsAdapter.WishListDisplayItemsViewHolder) row(items.mRecyclerView, 1)).mSwapItem.performClick();
        AddProductToExistingCollection picker = shown(AddProductToExistingCollection.class);
        waitUntil("the collections", () -> picker.recyclerView.getAdapter().getItemCount() == 3);
        // Everyday's own row, at position 0, is hidden, so a product cannot be moved into the
        // collection it is in.
        assertEquals(View.GONE, ((WishListCollectionsAdapter.WishListViewHolder) row(picker.recyclerView, 0)).mParentLayout.getVisibility());
        WishListCollectionsAdapter.WishListViewHolder gymRow = (WishListCollectionsAdapter.WishListViewHolder) row(picker.recyclerView, 1);
        assertEquals("Move to this collection", gymRow.mAddToCollection.getText().toString());

        gymRow.mParentLayout.performClick();
        // The moved product lands ahead of Gym's existing 1009, and Everyday keeps only 1005.
        waitUntil("1001 in Gym", () -> WishlistFixtures.products(store, customer, gym).equals(Arrays.asList("1001", "1009")));
        assertEquals(Collections.singletonList("1005"), WishlistFixtures.products(store, customer, everyday));
        // Everyday is loaded again after the move: header plus 1005.
        waitUntil("Everyday reloaded", () -> items.mCollectionItemsAdapter.getItemCount() == 2);
    }

    @Test
    public void aNewCollectionNeedsANameAndTakesTheProductItWasMadeFor() throws Exception {
        WishListActivity activity = (WishListActivity) collections().getActivity();
        ZProduct product = new ZProduct();
        product.setProductId(1012);
        // The form gets the product and the add action, so saving also adds 1012 to the new
        // collection.
        Bundle args = new Bundle();
        args.putSerializable("product", product);
        args.putInt("wishlist_action", WishListCollectionsAdapter.TYPE_ADD);
        AddCollectionFragment create = new AddCollectionFragment();
        create.setArguments(args);
        activity.fragmentTransaction(R.id.fragment_content, create, true, 4);
        settle(300);

        // Saving with an empty name creates nothing on the Store.
        create.mApply.performClick();
        settle(300);
        assertEquals(Arrays.asList("Everyday", "Gym"), WishlistFixtures.names(store, customer));

        create.mCollectionName.setText("Lounge");
        // Checked so the new collection also becomes the default, which is checked at the end.
        create.mSetDefault.setChecked(true);
        create.mApply.performClick();
        waitUntil("Lounge made", () -> WishlistFixtures.names(store, customer).contains("Lounge"));
        // read once the app has heard back: the server lists a new collection before it makes it the default
        waitUntil("1012 in Lounge", () -> app().getNewUserService().getProductsInUserWishlist().contains(1012));
        assertEquals("Lounge", WishlistFixtures.defaultName(store, customer));
        assertEquals(Collections.singletonList("1012"), WishlistFixtures.products(store, customer, "Lounge"));
    }
}
