/*
 * Robolectric tests open NavigationScreenActivity with a fragment_type extra and drive the product
 * listing, its filters, quick-filter chips and shop-by buckets, the toolbar search, and three
 * product dialogs, all against a TestBackend started once for the class. Results are read from the
 * app's filter service: getProductsList mixes products with CategoryWidget entries, and productIds
 * keeps only the product ids, in order. reloaded confirms a listing reload by waiting until those
 * ids equal the expected list and the host's progress dialog has closed. Taps are made through
 * performClick or by calling an adapter's or dialog's listener with a View whose tag holds the
 * chosen filter attribute. Before each test, ButterKnife's static click gate is forced open.
 */
package com.daltaro.consumer.app.product.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.NavigationScreenActivity;
import com.daltaro.consumer.app.database.HistoryContract;
import com.daltaro.consumer.app.product.RelatedColorsDialogFragment;
import com.daltaro.consumer.app.product.ViewSimilarProductsDialogFragment;
import com.daltaro.consumer.app.product.VmAttributesSeeMoreDialogFragments;
import com.daltaro.consumer.app.product.filters.FiltersDialogFragment;
import com.daltaro.consumer.app.search.MaterialSearchView;
import com.daltaro.consumer.app.viewholder.ProductListViewHolder;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.Filter;
import com.daltaro.consumer.service.model.SearchSuggestion;
import com.daltaro.consumer.service.model.category.CategoryInfusionData;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.service.model.product.ProductAttributes;
import com.daltaro.consumer.service.model.product.ZProduct;

import butterknife.internal.DebouncingOnClickListener;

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
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The product listing (NavigationScreenActivity, fragment_type 5), its filters, quick
 * filters and buckets, the toolbar search with its history and results (fragment_type 18), related
 * colours, similar products and an attribute's "learn more", as the app opens them, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ListingTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    @After
    public void finishRequests() throws InterruptedException {
        // Runs after every test, so requests one test started are dealt with before the next test
        // begins.
        TestBackend.finishRequests();
    }

    /** ButterKnife lets one click through until the main looper runs its re-enable; the host drops
     *  that queue between tests, so a test that ended right after a click would leave it shut. */
    @Before
    public void clicksGetThrough() throws ReflectiveOperationException {
        // enabled is a private static field, so it is set by reflection with a null receiver.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    private static void settle(long ms) throws InterruptedException {
        // Advances the main looper by 50 ms of virtual time per step and sleeps 10 ms of real time
        // so other threads can run. The step count rounds up, so settle(200) makes 4 steps and
        // settle(120) makes 3.
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 seconds of wall time. A condition that already holds returns before
        // any idling.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle(100);
        }
    }

    private static View findText(View view, String text) {
        // The whole text must match, ignoring case, and isShown also requires every ancestor to be
        // visible. The search is depth-first in child order, so the first match wins, and null
        // means no visible view has that text.
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text) && view.isShown()) {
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

    /** The ids of the products the listing holds, in order (content widgets left out). */
    private static List<Integer> productIds() {
        List<Integer> ids = new ArrayList<>();
        for (Object o : app().getFilterServices().getProductsList()) {
            // Entries that are not products, such as a category's content widget, are skipped, so
            // positions in the result do not match positions in the service's list.
            if (o instanceof ZProduct) {
                ids.add(((ZProduct) o).getProductId());
            }
        }
        return ids;
    }

    /**
     * Builds a list that can be compared with productIds through List.equals, which is
     * order-sensitive.
     */
    private static List<Integer> ids(Integer... ids) {
        List<Integer> list = new ArrayList<>();
        for (Integer id : ids) {
            list.add(id);
        }
        return list;
    }

    private static NavigationScreenActivity open(int fragmentType, Bundle extras) throws InterruptedException {
        // putExtras is applied after fragment_type, so a fragment_type key inside extras would
        // override the one passed in.
        Intent intent = new Intent(app(), NavigationScreenActivity.class).putExtra("fragment_type", fragmentType).putExtras(extras);
        NavigationScreenActivity activity = Robolectric.buildActivity(NavigationScreenActivity.class, intent).setup().get();
        settle(300);
        return activity;
    }

    /** Opens the listing as a home banner or the menu does: type 5 with the category's id and name. */
    private static ProductsDataFragment openListing(String categoryId, String name, String bannerLink) throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("categoryid", categoryId);
        extras.putString("categoryname", name);
        if (bannerLink != null) {
            extras.putString("banner_query_params", bannerLink);
        }
        Fragment fragment = open(5, extras).getCurrentFragment();
        assertTrue("the listing is shown", fragment instanceof ProductsDataFragment);
        ProductsDataFragment listing = (ProductsDataFragment) fragment;
        // Needs a positive record count and at least one product, so a category with no products
        // would time out here.
        waitUntil("the first page", () -> listing.TOTAL_RECORDS_FOUND > 0 && !productIds().isEmpty());
        settle(300);
        return listing;
    }

    /** Waits for the next page load of the listing to end (the progress dialog goes away). */
    private static void reloaded(ProductsDataFragment listing, List<Integer> expected) throws InterruptedException {
        // the service has the products before the listing hears its answer
        BaseActivity host = (BaseActivity) listing.getActivity();
        // The ids alone are not enough, because the service's list changes before the listing
        // handles the answer. Waiting for the progress dialog to close as well keeps the
        // fragment's state in step with the list.
        waitUntil("the products " + expected, () -> expected.equals(productIds()) && !host.mProgressDialog.isShowing());
        settle(300);
    }

    @Test
    public void listingShowsACategoryPageByPageSortedAndWithItsWidget() throws Exception {
        ProductsDataFragment bras = openListing("10", "bras", null);

        // best sellers first; the category's content widget goes in after 4 products
        assertEquals(ids(1003, 1001, 1002, 1004, 1011, 1020, 1019, 1018, 1017, 1016, 1015, 1014, 1013), productIds());
        // Index 4 is right after the first four products (1003, 1001, 1002, 1004).
        assertTrue(app().getFilterServices().getProductsList().get(4) instanceof CategoryWidget);
        assertEquals(14, bras.TOTAL_RECORDS_FOUND);
        assertEquals("Bras", app().getFilterServices().getCategoryName());
        assertEquals(View.VISIBLE, bras.mSortFilterOptionLayout.getVisibility());
        assertEquals(View.VISIBLE, bras.mShopBy.getVisibility());

        // sort: price, high to low (the second entry of the sort popup)
        ((View) bras.sortPopUpWindow.mItemViews.get(1)).performClick();
        reloaded(bras, ids(1002, 1004, 1016, 1013, 1014, 1018, 1017, 1019, 1015, 1020, 1001, 1011, 1003));
        assertEquals("price_desc", bras.productListObject.getSortBy());

        // the whole category is on the first page: paging ends with the footer
        bras.mLoadMoreRunnable.run();
        settle(200);
        assertTrue(bras.productsDataAdapter.isFooterVisible);
        // Removing the more-listener means no further page will be requested.
        assertNull(bras.mCustomRecyclerView.getOnMoreListener());

        // a home banner's link carries its own sort: the price, low to high
        ProductsDataFragment sale = openListing("10", "bras", "/bras?sortby=price&sortorder=asc");
        // The link's sortby=price and sortorder=asc select entry 2 of the sort popup, one past the
        // high-to-low entry.
        assertEquals(2, sale.mSortSelection);
        assertEquals(ids(1003, 1011, 1001, 1020, 1015, 1019, 1017, 1018, 1014, 1013, 1016, 1004, 1002), productIds());

        // a sub-category: its own products and name
        openListing("21", "hipsters", null);
        assertEquals(ids(1012, 1006), productIds());
        assertEquals("Hipsters", app().getFilterServices().getCategoryName());
    }

    // a category without buckets offers its sub-categories as tabs; a tab lists its products
    @Test
    public void offerTabListsItsProductsAndPagingEnds() throws Exception {
        ProductsDataFragment activewear = openListing("40", "activewear", null);
        // In this category the content widget comes after a single product, at index 1.
        assertTrue(app().getFilterServices().getProductsList().get(1) instanceof CategoryWidget);
        // Adapter position 0 is the header that holds the tab strip.
        ProductsDataAdapter.HeaderViewHolder header = (ProductsDataAdapter.HeaderViewHolder) activewear.mCustomRecyclerView.mRecyclerView.findViewHolderForAdapterPosition(0);
        CategoryOffersTabAdapter.BucketViewHolder leggings = null;
        for (int i = 0; i < header.categoryOffersTabAdapter.getItemCount(); i++) {
            // Holders for tabs that are not laid out come back null and are skipped. If two tabs
            // had the label, the last one would be used.
            CategoryOffersTabAdapter.BucketViewHolder tab = (CategoryOffersTabAdapter.BucketViewHolder) header.mBucketRecylerView.findViewHolderForAdapterPosition(i);
            if (tab != null && tab.mBucketName.getText().toString().equals("LEGGINGS")) {
                leggings = tab;
            }
        }
        assertNotNull("the Leggings tab", leggings);
        leggings.mBucketView.performClick();
        reloaded(activewear, ids(1009));
        assertEquals(1, activewear.TOTAL_RECORDS_FOUND);

        // the one product is all there is: paging ends with the footer
        activewear.mLoadMoreRunnable.run();
        settle(200);
        assertTrue(activewear.productsDataAdapter.isFooterVisible);
        assertNull(activewear.mCustomRecyclerView.getOnMoreListener());
    }

    // only a product with a sale tag shows the discount badge; one without shows its one
    // offer as a chip instead
    @Test
    public void onlyASaleTagShowsTheDiscountBadge() throws Exception {
        ProductsDataFragment panties = openListing("20", "panties", null);
        List<Object> products = app().getFilterServices().getProductsList();
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i) instanceof ZProduct) {
                int id = ((ZProduct) products.get(i)).getProductId();
                // Adapter position i + 1 is used because the header takes position 0. Scrolling
                // there first makes sure the card is bound before its holder is read.
                panties.mCustomRecyclerView.mRecyclerView.scrollToPosition(i + 1);
                settle(100);
                ProductListViewHolder card = (ProductListViewHolder) panties.mCustomRecyclerView.mRecyclerView.findViewHolderForAdapterPosition(i + 1);
                // Only 1005 shows the badge, and it has 0 offer chips. Every other product has its
                // badge gone and exactly 1 chip.
                assertEquals("the badge of " + id, id == 1005 ? View.VISIBLE : View.GONE, card.mDiscountImage.getVisibility());
                assertEquals("the offer chips of " + id, id == 1005 ? 0 : 1, card.mOfferContainer.getChildCount());
            }
        }
    }

    @Test
    public void filtersDialogNarrowsTheListingAndAnEmptyResultOffersClearAll() throws Exception {
        ProductsDataFragment bras = openListing("10", "bras", null);
        bras.mFilterBy.performClick();
        settle(300);
        FiltersDialogFragment dialog = null;
        // Scans the activity's fragments for the dialog, and the last one found is used.
        for (Fragment f : bras.getActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof FiltersDialogFragment) {
                dialog = (FiltersDialogFragment) f;
            }
        }
        assertNotNull("the filters dialog is shown", dialog);
        assertTrue(dialog.mFilterMap.containsKey("Colour"));
        assertTrue(dialog.mFilterMap.containsKey("size"));

        // PADDING: its styles as picture cards with their counts
        int padding = new ArrayList<>(dialog.mFilterMap.keySet()).indexOf("Padding");
        dialog.mFilterMenuListView.performItemClick(null, padding, padding);
        settle(300);
        View panel = dialog.getDialog().getWindow().getDecorView();
        // 3 padded + 10 non-padded = 13, the same as the 13 products on the bras listing.
        assertNotNull(findText(panel, "Padded (3)"));
        assertNotNull(findText(panel, "Non-Padded (10)"));

        // Colour: Black, then Apply
        Filter.FilterAttribute black = null;
        for (Filter.FilterAttribute a : dialog.mFilterMap.get("Colour")) {
            if (a.getName().equals("Black")) {
                black = a;
            }
        }
        assertNotNull(black);
        // No tap on the Colour menu happens, so the dialog's current menu position is set to
        // Colour's index before the option tap.
        dialog.CURRENT_FILTER_MENU_POSITION = new ArrayList<>(dialog.mFilterMap.keySet()).indexOf("Colour");
        // A bare View whose tag holds the Black attribute is enough for the option listener, in
        // place of a row from the panel.
        View option = new View(bras.getActivity());
        option.setTag(black);
        dialog.onFilterItemSelectedListener.onClick(option);
        settle(500);
        dialog.mApplyAction.performClick();
        // Black narrows the list to 1001, and the filter badge then counts one filter.
        reloaded(bras, ids(1001));
        assertEquals("1", bras.mFiltersCount.getText().toString());

        // a choice nothing matches (black and non-padded): the empty layout, then clear all
        Filter.FilterAttribute nonPadded = new Filter.FilterAttribute("Non-Padded", "Non-Padded", 1, 0, "", "", -1, true);
        nonPadded.setFilterKey("padding");
        nonPadded.setFilterType("style-filter");
        nonPadded.setFilterName("Padding");
        nonPadded.setSelected(true);
        // Non-padded is added straight to the listing's selected-filter map next to Black. The
        // page is then requested with the "Filters" source, with no dialog involved.
        Filter.updateSelectedFilterArray(false, nonPadded, bras.productListObject.getFilterData().getSelectedAllFilterMap());
        bras.getProductsData(0, "Filters", false, false);
        waitUntil("the empty result", () -> bras.mEmptyFiltersLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bras.mProductDataLayout.getVisibility());
        bras.mClearAllFilters.performClick();
        // Clearing all filters brings back the full first page in best-seller order.
        reloaded(bras, ids(1003, 1001, 1002, 1004, 1011, 1020, 1019, 1018, 1017, 1016, 1015, 1014, 1013));
        assertEquals(View.VISIBLE, bras.mProductDataLayout.getVisibility());
    }

    @Test
    public void quickFilterChipsNarrowAndWidenTheListing() throws Exception {
        ProductsDataFragment bras = openListing("10", "bras", null);
        List<Filter.FilterAttribute> chips = bras.quickFilterAdapter.quickFiltersList;
        assertEquals(2, chips.size());

        tapChip(bras, "Medium");
        // Medium alone leaves only 1011, and adding Full widens the list back to all 13 products.
        reloaded(bras, ids(1011));
        tapChip(bras, "Full");
        reloaded(bras, ids(1003, 1001, 1002, 1004, 1011, 1020, 1019, 1018, 1017, 1016, 1015, 1014, 1013));
        // both chosen chips lead the row
        assertTrue(bras.quickFilterAdapter.quickFiltersList.get(0).isSelected());
        assertTrue(bras.quickFilterAdapter.quickFiltersList.get(1).isSelected());
    }

    private static void tapChip(ProductsDataFragment listing, String name) {
        for (Filter.FilterAttribute a : listing.quickFilterAdapter.quickFiltersList) {
            if (a.getName().equals(name)) {
                // Clicks are told apart by view id, so a fresh TextView with the filter_name id
                // and the attribute as its tag is passed to the adapter's listener.
                TextView chip = new TextView(listing.getActivity());
                chip.setId(R.id.filter_name);
                chip.setTag(a);
                listing.quickFilterAdapter.onClick.onClick(chip);
                return;
            }
        }
        // Throws when no chip has the given name, so a misspelt name fails the test here instead
        // of doing nothing.
        throw new AssertionError("no chip " + name);
    }

    @Test
    public void shopByBucketAppliesItsCue() throws Exception {
        ProductsDataFragment bras = openListing("10", "bras", null);
        CategoryInfusionData infusion = app().getFilterServices().getCategoryInfusionData();
        CategoryInfusionData.Bucket padding = null;
        for (CategoryInfusionData.Bucket b : infusion.getBucketsList()) {
            if (b.getName().equals("Padding")) {
                padding = b;
            }
        }
        assertNotNull("the category's buckets", padding);
        // the strip over the products leads with its own label: SHOP BY lists just the 2 buckets
        ProductsDataAdapter.HeaderViewHolder header = (ProductsDataAdapter.HeaderViewHolder) bras.mCustomRecyclerView.mRecyclerView.findViewHolderForAdapterPosition(0);
        // 3 items = the strip's own label + the 2 buckets, which is why the first bucket card sits
        // at position 1.
        assertEquals(3, header.categoryBucketAdapter.getItemCount());
        assertEquals(2, infusion.getBucketsList().size());
        // its first bucket card, Padding
        CategoryPRDBucketAdapter.BucketViewHolder card = (CategoryPRDBucketAdapter.BucketViewHolder) header.mBucketRecylerView.findViewHolderForAdapterPosition(1);
        assertEquals("Padding", card.mBucketName.getText().toString());
        card.mBucketView.performClick();
        settle(500);

        CategoryBucketDialogFragment dialog = null;
        for (Fragment f : bras.getActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryBucketDialogFragment) {
                dialog = (CategoryBucketDialogFragment) f;
            }
        }
        assertNotNull("the shop-by dialog", dialog);
        View decor = dialog.getDialog().getWindow().getDecorView();
        // findText ignores case, so "Non-padded" also matches other capitalisations of that label.
        View cue = findText(decor, "Non-padded");
        assertNotNull("the bucket's cues are open", cue);
        cue.performClick();
        decor.findViewById(R.id.view_apply).performClick();
        // Non-padded keeps 10 of the 13 products. 1001, 1002 and 1004 drop out, which matches the
        // "Padded (3)" count in the filters dialog.
        reloaded(bras, ids(1003, 1011, 1020, 1019, 1018, 1017, 1016, 1015, 1014, 1013));
        assertEquals(1, infusion.generateSelectedBucketFilterArray().length());
    }

    @Test
    public void searchSuggestsKeepsHistoryAndShowsResults() throws Exception {
        NavigationScreenActivity host = open(16, new Bundle());
        host.openSearch();
        MaterialSearchView search = host.mSearchView;
        // Opening the search loads popular searches, which include "padded bra".
        waitUntil("the popular searches", () -> hasText(search, "padded bra"));

        // typing: categories that hold matching products
        search.mSearchEditText.setText("bra");
        waitUntil("the suggestions", () -> hasText(search, "Bras"));

        // submitting: the query joins the history and the results screen opens
        search.mSearchEditText.setText("padded bra");
        // Sending IME_ACTION_SEARCH to the edit text is what submits the query, as the keyboard's
        // search key would.
        search.mSearchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(200);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(18, next.getIntExtra("fragment_type", -1));
        // Exactly one history row (is_history = 1) is expected, and its query column contains the
        // text wrapped in double quotes.
        try (Cursor c = host.getContentResolver().query(HistoryContract.HistoryEntry.CONTENT_URI, null, "is_history = ?", new String[]{"1"}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertTrue(c.getString(c.getColumnIndexOrThrow("query")).contains("\"padded bra\""));
        }

        // The results screen is built from the very intent the search started, so its extras are
        // the ones the app wrote.
        ActivityController<NavigationScreenActivity> resultsScreen = Robolectric.buildActivity(NavigationScreenActivity.class, next).setup();
        NavigationScreenActivity results = resultsScreen.get();
        SearchResultsDataFragment fragment = (SearchResultsDataFragment) results.getCurrentFragment();
        waitUntil("the results", () -> fragment.TOTAL_RECORDS_FOUND > 0);
        assertEquals("padded bra", fragment.searchQuery);
        assertEquals(ids(1001, 1002, 1004), productIds());
        // There are 5 adapter items for 3 products, so the adapter holds two rows besides the
        // products.
        assertEquals(5, fragment.searchproductsDataAdapter.getItemCount());

        // the next search shows it under recent searches
        host.mSearchView.closeSearch();
        host.openSearch();
        waitUntil("the recent searches", () -> hasText(search, host.getString(R.string.recent_search)) && hasText(search, "padded bra"));

        // a search nothing matches (after leaving the results, whose paging shares the services): an empty list
        resultsScreen.pause().stop().destroy();
        Bundle extras = new Bundle();
        // These two extras open the results screen for a query directly, without going through the
        // search view.
        extras.putBoolean("user_coming_from_search", true);
        extras.putString("search_query", "velvet gown");
        SearchResultsDataFragment none = (SearchResultsDataFragment) open(18, extras).getCurrentFragment();
        waitUntil("the empty result", () -> none.mCustomRecyclerView.mEmptyText.getVisibility() == View.VISIBLE);
        assertEquals(0, none.searchproductsDataAdapter.getItemCount());
        assertEquals(none.getString(R.string.search_no_results, "velvet gown"), none.mCustomRecyclerView.mEmptyText.getText().toString());
    }

    private static boolean hasText(MaterialSearchView search, String text) {
        ArrayList<SearchSuggestion> list = search.getSearchSuggestionAdapter().searchSuggestionArrayList;
        // A null list means the suggestions have not arrived yet, so polling continues.
        if (list == null) {
            return false;
        }
        for (SearchSuggestion s : list) {
            // A match on the product name, header text or category counts, ignoring case.
            if (text.equalsIgnoreCase(s.getProductName()) || text.equalsIgnoreCase(s.getHeaderText()) || text.equalsIgnoreCase(s.getCategory())) {
                return true;
            }
        }
        return false;
    }

    private static ZProduct product(int id, String name) {
        // Only the id and name are set, because these dialogs are opened with just those two
        // values.
        ZProduct product = new ZProduct();
        product.setProductId(id);
        product.setName(name);
        return product;
    }

    @Test
    public void relatedColoursListTheOtherColoursOfTheStyle() throws Exception {
        NavigationScreenActivity host = open(16, new Bundle());
        Bundle args = new Bundle();
        args.putSerializable("product", product(1001, "Nimbus Padded T-Shirt Bra"));
        RelatedColorsDialogFragment colours = RelatedColorsDialogFragment.newInstance(args);
        colours.show(host.getSupportFragmentManager(), "colours");
        // 1001 has one other colour, so the dialog's count and adapter both hold a single entry.
        waitUntil("the other colours", () -> colours.mTotalNumberOfProducts == 1);
        assertEquals(1, colours.mMoreColorsAdapter.getItemCount());

        Bundle single = new Bundle();
        single.putSerializable("product", product(1005, "Nimbus Lace Bikini Panty"));
        RelatedColorsDialogFragment none = RelatedColorsDialogFragment.newInstance(single);
        none.show(host.getSupportFragmentManager(), "none");
        // 1005 has no other colour, so the wait is for the list's empty text instead of items.
        waitUntil("the empty answer", () -> none.mRelatedColorsRecyclerView != null && none.mRelatedColorsRecyclerView.mEmptyText.getVisibility() == View.VISIBLE);
        assertEquals(host.getString(R.string.no_colors_available), none.mRelatedColorsRecyclerView.mEmptyText.getText().toString());
    }

    @Test
    public void viewSimilarListsProductsOfTheSameKind() throws Exception {
        NavigationScreenActivity host = open(16, new Bundle());
        Bundle args = new Bundle();
        args.putSerializable("product", product(1001, "Nimbus Padded T-Shirt Bra"));
        ViewSimilarProductsDialogFragment similar = ViewSimilarProductsDialogFragment.newInstance(args);
        similar.show(host.getSupportFragmentManager(), "similar");
        waitUntil("the similar products", () -> similar.similarProductAdapter != null && similar.similarProductAdapter.getItemCount() > 0);
        // The similar-products list for 1001 holds 12 items.
        assertEquals(12, similar.similarProductAdapter.getItemCount());
    }

    @Test
    public void learnMoreExplainsAnAttributeAndLinksToItsProducts() throws Exception {
        NavigationScreenActivity host = open(16, new Bundle());
        ProductAttributes padding = new ProductAttributes();
        padding.setAttributeKey("padding");
        Bundle args = new Bundle();
        args.putSerializable("product", product(1001, "Nimbus Padded T-Shirt Bra"));
        args.putSerializable("product_vm_attribute", padding);
        VmAttributesSeeMoreDialogFragments learnMore = VmAttributesSeeMoreDialogFragments.newInstance(args);
        learnMore.show(host.getSupportFragmentManager(), "learn");
        // Waits for exactly one attribute card. Its product count of 3 matches the "Padded (3)"
        // count in the filters dialog.
        waitUntil("the attribute", () -> learnMore.mAttributeParentLinearLayout != null && learnMore.mAttributeParentLinearLayout.getChildCount() == 1);
        View card = learnMore.mAttributeParentLinearLayout.getChildAt(0);
        assertEquals("Padded", ((TextView) card.findViewById(R.id.displayName)).getText().toString());
        assertEquals("3", ((TextView) card.findViewById(R.id.product_count)).getText().toString());
        assertFalse(((TextView) card.findViewById(R.id.description)).getText().toString().isEmpty());
    }
}
