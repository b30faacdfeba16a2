/*
 * Robolectric tests of ProductServices against the backend started by TestBackend. details builds
 * a ZProductDetails that carries only an id, has getProductDetails fill it, and returns that same
 * object. Later calls for sizes, reviews or bundle sizes take the filled object and write their
 * results into it, so each test starts from a fresh object. Result blocks the test thread on a
 * CountDownLatch for up to 15 seconds. Unlike the order tests, it does not advance the main looper
 * while waiting.
 */
package com.daltaro.consumer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.product.product_detail.ProductDetailWidget;
import com.daltaro.consumer.service.model.product.ProductBundleDetail;
import com.daltaro.consumer.service.model.product.ProductReviewsObject;
import com.daltaro.consumer.service.model.product.ProductSizeObject;
import com.daltaro.consumer.service.model.product.ReviewsFilterAndSort;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The rules the product detail jobs rest on, through ProductServices against the backend
 * stand-in: the widget order of the old product page, size grouping and the selected size's
 * positions, bundle sizes, reviews filter/sort/paging, and the delivery estimate's messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductServicesTest {

    /**
     * Runs once before all tests of the class, so they share one backend.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    private static ProductServices services() {
        return ((DaltaroApplication) RuntimeEnvironment.getApplication()).getProductServices();
    }

    private static final class Result implements OperationCompleteListener {
        /**
         * Counted down on the first callback; any later callback leaves it at zero and changes
         * only the fields.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        volatile boolean status;
        volatile int code;
        volatile String message;

        @Override
        public void operationComplete(boolean status, int code, String message) {
            this.status = status;
            this.code = code;
            this.message = message;
            done.countDown();
        }

        /**
         * Fails the test if no callback arrives within 15 seconds. It returns this so status and
         * message can be read in one expression.
         */
        Result await() throws InterruptedException {
            assertTrue("no answer from the service", done.await(15, TimeUnit.SECONDS));
            return this;
        }
    }

    /**
     * Only the product id is set before the call; every other field comes from getProductDetails
     * writing into this object.
     */
    private static ZProductDetails details(int productId) throws InterruptedException {
        ZProductDetails product = new ZProductDetails();
        product.setProductId(productId);
        Result result = new Result();
        services().getProductDetails(product, result);
        assertTrue(result.await().status);
        return product;
    }

    @Test
    public void oldProductPageWidgetsFollowTheFixedOrderAndTheBundleStartsWithTheProduct() throws Exception {
        ZProductDetails product = details(1001);

        List<Integer> types = new ArrayList<>();
        for (ProductDetailWidget widget : product.getProductWedgitsMap().values()) {
            types.add(widget.getWidgetType());
        }
        // banner, features, colours, sizes, pincode, detail tabs, offers, advanced details,
        // manufacturer, add to cart, bundle, recommendations
        assertEquals(Arrays.asList(0, 2, 3, 4, 5, 7, 8, 9, 6, 10, 11, 17), types);

        ProductBundleDetail bundle = product.getSetProduct().getProductBundleDetailArrayList().get(0);
        assertEquals(1001, bundle.getBundleProducts().get(0).getProductId());
        assertEquals(Arrays.asList(899, 349), bundle.getProductPrice());
        // Each bundle product id becomes a repeated productIds parameter. This same string is
        // passed to getProductSizes in the bundle test.
        assertEquals("productIds=1001&productIds=1005", product.getSetProduct().getBundleProductIdsStringBuilder().toString());
        assertEquals(10, bundle.getBundleDiscountPercent());
        // a product with nothing to bundle or recommend from: no bundle widget
        assertFalse(details(1008).getProductWidgetPositionMap().containsKey(11));
    }

    @Test
    public void sizesAreGroupedByBandAndTheSelectedSizeGetsItsPositions() throws Exception {
        ZProductDetails bra = details(1001);
        Result result = new Result();
        // A null second argument asks for the product's own sizes; the bundle test passes the
        // bundle id string here instead.
        services().getProductSizes(bra, null, result);
        assertTrue(result.await().status);

        // Sizes are keyed first by the SKU string, then by band, with bands kept in the order 32,
        // 34, 36.
        LinkedHashMap<String, ArrayList<ProductSizeObject>> groups = bra.getAvailableConfigAndSetProductSizes().get("NIM-1001-BLA");
        assertEquals(Arrays.asList("32", "34", "36"), new ArrayList<>(groups.keySet()));
        // the size surface keeps out-of-stock sizes (for notify me), unlike the page's size grid
        assertEquals(2, groups.get("34").size());
        assertFalse(groups.get("34").get(1).getInStock());

        // A 36D selection for the SKU is placed here by hand. setLastSelectedPosition then finds
        // it in the grouped sizes: parent 2 is the third band, "36", and child 1 is the second
        // size within it.
        bra.getSelectedProductSizesList().put("NIM-1001-BLA", new ProductSizeObject("36D", 100105, true, "NIM-1001-BLA-36D"));
        services().setLastSelectedPosition(bra, false);
        ProductSizeObject selected = bra.getSelectedProductSizesList().get("NIM-1001-BLA");
        assertEquals(2, selected.getParentExpandablePosition());
        assertEquals(1, selected.getChildExpandablePosition());

        ZProductDetails panty = details(1006);
        Result pantySizes = new Result();
        services().getProductSizes(panty, null, pantySizes);
        pantySizes.await();
        // Product 1006's sizes all fall into one "MORE SIZES" group instead of bands. Only that
        // grouping is checked, not the call's status.
        assertEquals(Arrays.asList("MORE SIZES"), new ArrayList<>(panty.getAvailableConfigAndSetProductSizes().get("COR-1006-GRE").keySet()));
    }

    @Test
    public void bundleSizesGoToTheBundleListsOnly() throws Exception {
        ZProductDetails bra = details(1001);
        Result result = new Result();
        // With the bundle id string, the sizes land in the bundle lists keyed by each product's
        // SKU. The product's own size map stays empty.
        services().getProductSizes(bra, bra.getSetProduct().getBundleProductIdsStringBuilder().toString(), result);
        assertTrue(result.await().status);

        assertEquals(Arrays.asList("NIM-1001-BLA", "NIM-1005-PIN"), new ArrayList<>(bra.getBundleProductSizes().keySet()));
        assertEquals(2, bra.getMBundleProductTitlesList().size());
        assertTrue(bra.getAvailableConfigAndSetProductSizes().isEmpty());
    }

    @Test
    public void reviewsAreFilteredByRatingSortedAndNotFetchedTwice() throws Exception {
        ZProductDetails bra = details(1001);
        List<String> filters = new ArrayList<>();
        for (ReviewsFilterAndSort option : bra.getReviewsFilterOptions()) {
            filters.add(option.getValue());
        }
        // "All Reviews" first, then the star ratings in rating order
        assertEquals(Arrays.asList("-1", "4", "5"), filters);
        assertTrue(bra.getReviewsSortOptions().get(0).isSort());

        // The filter and sort are set on the object before the call, which reads them from there.
        bra.setDefaultReviewsFilterBy("4");
        bra.setDefaultReviewsSortBy("lowestRating");
        Result fourStars = new Result();
        services().getProductReviews(bra, 0, fourStars);
        assertTrue(fourStars.await().status);
        // For this call the message carries the review count, "2", matching
        // getReviewCountOfCurrentPercentage.
        assertEquals("2", fourStars.message);
        assertEquals(2, bra.getReviewCountOfCurrentPercentage());
        for (Object review : bra.getMProductReviewsList()) {
            assertEquals(4, ((ProductReviewsObject) review).getRating());
        }

        // the same page again is answered without a request
        Result again = new Result();
        // The same page with the same filter and sort comes back with status false and message
        // "NA".
        services().getProductReviews(bra, 0, again);
        assertFalse(again.await().status);
        assertEquals("NA", again.message);

        // Changing the filter to "-1" makes the same page 0 fetch again, now returning all 3
        // reviews.
        bra.setDefaultReviewsFilterBy("-1");
        Result all = new Result();
        services().getProductReviews(bra, 0, all);
        all.await();
        assertEquals(3, bra.getMProductReviewsList().size());
    }

    @Test
    public void notifyMeIsAcceptedOncePerContactAndRefusedForAnUnknownSize() throws Exception {
        // The expected texts are read from the app's string resources, so the assertions follow
        // those resources.
        String notified = RuntimeEnvironment.getApplication().getString(R.string.wishlist_notify_me_message);
        String already = RuntimeEnvironment.getApplication().getString(R.string.wishlist_already_notified_message);

        // 1011's 36C is out of stock; a phone number alone is enough
        Result byPhone = new Result();
        // The email is empty and only the phone number is given, which is accepted for this
        // out-of-stock size.
        services().notifyMe(101104, "", "9876500000", byPhone);
        assertTrue(byPhone.await().status);
        assertEquals(notified, byPhone.message);
        Result samePhone = new Result();
        // A second request with the same number is answered with the already-notified text.
        services().notifyMe(101104, "", "9876500000", samePhone);
        assertEquals(already, samePhone.await().message);

        Result unknown = new Result();
        // An unknown size id is refused even with an email given.
        services().notifyMe(999999, "asha.rao@example.com", "", unknown);
        assertFalse(unknown.await().status);
    }

    @Test
    public void deliveryEstimateTellsCodAndReturnsOrFailsForAnUnknownPincode() throws Exception {
        Result bengaluru = new Result();
        // Pincode 560001 reports cash on delivery and 15-day returns. 110001 reports no cash on
        // delivery and the no-return text. The unknown 999999 makes the call fail.
        services().getDeliveryTime("560001", 1001, bengaluru);
        assertTrue(bengaluru.await().status);
        assertTrue(bengaluru.message.contains("Cash on delivery available"));
        assertTrue(bengaluru.message.contains("15 days easy returns & exchanges"));

        Result delhi = new Result();
        services().getDeliveryTime("110001", 1001, delhi);
        assertTrue(delhi.await().status);
        assertTrue(delhi.message.contains("Cash on delivery unavailable"));
        assertTrue(delhi.message.contains(RuntimeEnvironment.getApplication().getString(R.string.no_return_and_exchange)));

        Result nowhere = new Result();
        services().getDeliveryTime("999999", 1001, nowhere);
        assertFalse(nowhere.await().status);
    }
}
