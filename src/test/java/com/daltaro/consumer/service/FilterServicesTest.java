/*
 * Drives the application's FilterServices against a local test backend and checks the products,
 * counts and filter state that each request leaves in the services. Each test resets the listing
 * state through services() and sends requests through call(), which pumps the main looper until
 * the listener answers. The results are then read back from the services' product list in the
 * order the backend sent them. A filter is chosen the way a screen chooses one: the attribute is
 * marked selected and added to the selected-filter map, so the next request carries it. The
 * history test uses only the content provider, through the application's ContentResolver.
 */
package com.daltaro.consumer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;

import backend.Json;

import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.database.HistoryContract;
import com.daltaro.consumer.service.model.Filter;
import com.daltaro.consumer.service.model.FilterArrayList;
import com.daltaro.consumer.service.model.product.ProductListObject;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONArray;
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

/**
 * The rules the listing and search rest on: how chosen filters combine (within a group by OR,
 * between groups by AND) and what the backend makes of them, the sort orders, paging to the end,
 * empty results with and without filters, and the search history kept by its content provider.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterServicesTest {

    /**
     * Runs once, before any test of the class, so every request below has a server to reach.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    /**
     * RobolectricTestRunner creates the manifest's application, so this cast holds only while that
     * class is DaltaroApplication.
     */
    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    /** A fresh listing state in the app's filter services, as a listing screen sets it up. */
    private static FilterServices services() {
        // The new ProductListObject gives each test its own sort, paging and filter state, not
        // whatever an earlier request left behind.
        FilterServices services = app().getFilterServices();
        services.createFilterObject(new ProductListObject());
        return services;
    }

    /** The reply of one request: status, code and message of the listener. */
    private static Object[] call(java.util.function.Consumer<OperationCompleteListener> request) throws InterruptedException {
        // Slot 0 holds the status, slot 1 the code and slot 2 the message. The status arrives
        // boxed and is never null once the listener has run, which is why the loop waits on slot 0
        // alone.
        Object[] reply = new Object[3];
        request.accept((status, code, message) -> {
            reply[0] = status;
            reply[1] = code;
            reply[2] = message;
        });
        // The deadline is 15 seconds. Each pass advances the main looper by 50 ms, so that
        // callbacks posted to it can run, then sleeps 20 ms to give the request's own thread time
        // to work.
        long end = System.currentTimeMillis() + 15000;
        while (reply[0] == null) {
            assertTrue("timed out waiting for the backend", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return reply;
    }

    private static List<Integer> ids(FilterServices services) {
        List<Integer> ids = new ArrayList<>();
        // Each element is cast to ZProduct and the list order is kept, so the tests can compare
        // both membership and order.
        for (Object o : services.getProductsList()) {
            ids.add(((ZProduct) o).getProductId());
        }
        return ids;
    }

    private static Filter.FilterAttribute choose(FilterServices services, String group, String name) {
        // The attribute is found by its display name within one group. Marking it selected and
        // adding it to the selected map are both needed, because the request is built from the map
        // and the screen's markers come from the flag.
        for (Filter.FilterAttribute a : services.getFilterData().getAllFilterMap().get(group)) {
            if (a.getName().equals(name)) {
                a.setSelected(true);
                Filter.updateSelectedFilterArray(false, a, services.getFilterData().getSelectedAllFilterMap());
                return a;
            }
        }
        // Fails the test when the group holds no attribute of that name, rather than sending the
        // request without the choice.
        throw new AssertionError("no " + name + " in " + group);
    }

    @Test
    public void choicesOfOneGroupWidenAndOfTwoGroupsNarrow() throws Exception {
        FilterServices services = services();
        // Category "10", offset 0, page size 20. The message carries the total match count as a
        // string, here "13".
        Object[] first = call(l -> services.getProductList("10", 0, null, 20, l));
        assertEquals(true, first[0]);
        assertEquals("13", first[2]);

        choose(services, "Colour", "Black");
        choose(services, "Colour", "White");
        FilterArrayList<Filter.FilterAttribute> prices = services.getFilterData().getAllFilterMap().get("Price");
        // The group's first price band is used; the next line pins its upper bound to 999.
        Filter.FilterAttribute upTo999 = choose(services, "Price", prices.get(0).getName());
        assertEquals(999, upTo999.getEndPrice());

        // Given two colours and one price band, the array reads: the category first, then the
        // colour group joined by OR, then the price band as a range from its start to its end
        // price.
        JSONArray sent = services.getFilterData().generateSelectedFilterArray("10");
        assertEquals("category_ids:10", sent.getString(0));
        assertEquals("color:\"Black\" OR color:\"White\"", sent.getString(1));
        assertEquals("price:[500 TO 999]", sent.getString(2));

        // The same request now carries the choices and matches 2 of the 13 products, returned in
        // the order 1003 then 1001.
        Object[] narrowed = call(l -> services.getProductList("10", 0, null, 20, l));
        assertEquals("2", narrowed[2]);
        assertEquals(Arrays.asList(1003, 1001), ids(services));
        // the colours stay offered (counted without the colour choice) and keep their choice
        List<String> colours = new ArrayList<>();
        for (Filter.FilterAttribute a : services.getFilterData().getAllFilterMap().get("Colour")) {
            colours.add(a.getName() + (a.isSelected() ? "*" : ""));
        }
        assertEquals(Arrays.asList("Black*", "White*", "Red"), colours);
        // Read after the filtered reply, so a reply does not clear the selection that was sent.
        assertEquals(2, services.getFilterData().getSelectedFiltersStylesSize());
    }

    @Test
    public void sortOrdersTheWholeResult() throws Exception {
        FilterServices services = services();
        // The sort is set on the list object before the request. All 13 products fit in one page
        // of 20, so the order shown is the backend's order over the whole result.
        services.getProductListObject().setSortBy("price_asc");
        call(l -> services.getProductList("10", 0, null, 20, l));
        assertEquals(Arrays.asList(1003, 1011, 1001, 1020, 1015, 1019, 1017, 1018, 1014, 1013, 1016, 1004, 1002), ids(services));

        services.getProductListObject().setSortBy("newarrival");
        call(l -> services.getProductList("10", 0, null, 20, l));
        assertEquals(Arrays.asList(1011, 1004, 1001, 1002, 1003, 1020, 1019, 1018, 1017, 1016, 1015, 1014, 1013), ids(services));

        // a search is by relevance unless told otherwise: both words in the name come first
        FilterServices search = services();
        // Arguments are the query, offset 0, the listener and null. No sort is set on these fresh
        // services.
        call(l -> search.getSearchProductList("padded bra", 0, l, null));
        assertEquals(Arrays.asList(1001, 1002, 1004), ids(search));
    }

    @Test
    public void pagesAddUpToTheWholeCatalogueAndThenStop() throws Exception {
        FilterServices services = services();
        // A null category means the whole catalogue. A page of 4 returns 4 products, and the
        // message gives the full total, "20".
        Object[] page = call(l -> services.getProductList(null, 0, null, 4, l));
        assertEquals("20", page[2]);
        assertEquals(4, services.getProductsList().size());
        for (int offset = 4; offset < 20; offset += 4) {
            // The loop variable changes on each pass, so it is copied to an effectively final
            // local that the lambda can capture. Offsets 4, 8, 12 and 16 fetch the four remaining
            // pages, and each page is added to the same product list.
            final int from = offset;
            call(l -> services.getProductList(null, from, null, 4, l));
        }
        List<Integer> all = ids(services);
        assertEquals(20, all.size());
        // Twenty distinct ids show that no product was repeated or skipped across the five pages.
        assertEquals(20, all.stream().distinct().count());
        // the one product with no size in stock comes last
        assertEquals(Integer.valueOf(1008), all.get(19));

        // An offset equal to the total still reports success, adds nothing to the 20 products and
        // leaves the total count at 20.
        Object[] past = call(l -> services.getProductList(null, 20, null, 4, l));
        assertEquals(true, past[0]);
        assertEquals(20, services.getProductsList().size());
        assertEquals(20, services.getTotalProductsCount());
    }

    @Test
    public void anEmptyResultIsAFailureOnlyWhenFiltersCausedIt() throws Exception {
        FilterServices search = services();
        // A search with no matches succeeds with "0" and an empty list.
        Object[] none = call(l -> search.getSearchProductList("velvet gown", 0, l, null));
        assertEquals(true, none[0]);
        assertEquals("0", none[2]);
        assertTrue(search.getProductsList().isEmpty());

        FilterServices services = services();
        call(l -> services.getProductList("30", 0, null, 20, l));
        assertEquals(Arrays.asList(1007, 1008), ids(services));
        // Built by hand rather than through choose(), so the choice does not depend on what
        // category 30's filter map offers. The key "color" is what the query uses.
        Filter.FilterAttribute black = new Filter.FilterAttribute("Black", "Black", 1, 0, "", "", -1, true);
        black.setFilterKey("color");
        black.setFilterType("colour-filter");
        black.setFilterName("Colour");
        black.setSelected(true);
        Filter.updateSelectedFilterArray(false, black, services.getFilterData().getSelectedAllFilterMap());
        // The same category that gave 1007 and 1008 without filters now fails, with code 1500,
        // because the Black choice excluded everything.
        Object[] filtered = call(l -> services.getProductList("30", 0, null, 20, l));
        assertEquals(false, filtered[0]);
        assertEquals(1500, filtered[1]);
    }

    // a product of the answer that lacks a field it needs (here its id) fails the page, rather
    // than a success with the page's products left out
    @Test
    public void aProductThatFailsToParseFailsThePage() throws Exception {
        JsonArray products = Json.array(TestBackend.store().catalog(), "products");
        // The copy keeps every other field of a valid product. Only the id and colour group are
        // dropped, and the new name makes the "zephyr" search find it.
        JsonObject noId = Json.copy(products.get(0).getAsJsonObject());
        noId.remove("id");
        noId.remove("colorGroup");
        noId.addProperty("name", "Zephyr Robe");
        // The backend reads its data under this lock, so the catalogue is never changed while a
        // request is being served.
        synchronized (TestBackend.store()) { // the server reads its data under this lock
            products.add(noId);
        }
        try {
            FilterServices search = services();
            Object[] reply = call(l -> search.getSearchProductList("zephyr", 0, l, null));
            assertEquals(false, reply[0]);
            assertEquals(-5, reply[1]);
            // Code -5 comes with an empty list: none of the page's products are kept.
            assertTrue(search.getProductsList().isEmpty());
        } finally {
            // Removed in finally, so a failed assertion still leaves the catalogue as the other
            // tests count it.
            synchronized (TestBackend.store()) {
                products.remove(noId);
            }
        }
    }

    @Test
    public void searchHistoryKeepsOneRowPerQueryNewestFirst() {
        ContentResolver resolver = app().getContentResolver();
        ContentValues bra = new ContentValues();
        bra.put("query", "{\"name\":\"padded bra\"}");
        bra.put("insert_date", 1000L);
        bra.put("is_history", 1);
        resolver.insert(HistoryContract.HistoryEntry.CONTENT_URI, bra);
        ContentValues lace = new ContentValues();
        lace.put("query", "{\"name\":\"lace\"}");
        lace.put("insert_date", 2000L);
        lace.put("is_history", 1);
        resolver.insert(HistoryContract.HistoryEntry.CONTENT_URI, lace);
        // is_history 0 marks a suggestion row, which the history query below must leave out.
        ContentValues suggestion = new ContentValues();
        suggestion.put("query", "leggings");
        suggestion.put("insert_date", 2500L);
        suggestion.put("is_history", 0);
        resolver.insert(HistoryContract.HistoryEntry.CONTENT_URI, suggestion);
        // the same query again replaces its row with the newer one
        bra.put("insert_date", 3000L);
        resolver.insert(HistoryContract.HistoryEntry.CONTENT_URI, bra);

        List<String> history = new ArrayList<>();
        // The LIMIT rides in the sort-order string because this query call has no separate limit
        // argument.
        try (Cursor c = resolver.query(HistoryContract.HistoryEntry.CONTENT_URI, null, "is_history = ?", new String[]{"1"}, "insert_date DESC LIMIT 10")) {
            while (c.moveToNext()) {
                history.add(c.getString(c.getColumnIndexOrThrow("query")) + "@" + c.getLong(c.getColumnIndexOrThrow("insert_date")));
            }
        }
        // Only two history rows come back: the repeated bra query appears once with its newer
        // date, and the suggestion is excluded.
        assertEquals(Arrays.asList("{\"name\":\"padded bra\"}@3000", "{\"name\":\"lace\"}@2000"), history);

        // Deleting by date 2000 removes only the lace row. The history delete then finds just the
        // bra row, so each reports a single row.
        assertEquals(1, resolver.delete(HistoryContract.HistoryEntry.CONTENT_URI, "insert_date = ?", new String[]{"2000"}));
        assertEquals(1, resolver.delete(HistoryContract.HistoryEntry.CONTENT_URI, "is_history = ?", new String[]{"1"}));
        // The one row left is the suggestion, which is why is_history there is not 1.
        try (Cursor c = resolver.query(HistoryContract.HistoryEntry.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertFalse(c.getInt(c.getColumnIndexOrThrow("is_history")) == 1);
        }
    }
}
