package com.daltaro.consumer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.service.model.product.ZProduct;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The start's font map and the home feed, fetched from the backend stand-in through the
 * app's own services (as HomeActivity and HomeFragment call them) and parsed into its models.
 * (The config the start reads: UserServicesTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeServicesTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    /** The listener the services call back on their own threads. */
    private static final class Result implements OperationCompleteListener {
        private final CountDownLatch done = new CountDownLatch(1);
        volatile boolean status;

        @Override
        public void operationComplete(boolean status, int code, String message) {
            this.status = status;
            done.countDown();
        }

        Result await() throws InterruptedException {
            assertTrue("no answer from the service", done.await(15, TimeUnit.SECONDS));
            return this;
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    @Test
    public void fontMapGivesEachIconNameItsGlyph() throws Exception {
        UserServices services = app().getUserServices();
        Result result = new Result();
        services.getFontMappingList(result);
        result.await();

        assertTrue(result.status);
        assertEquals("\uE801", services.getFontMappingList().get("cart"));
    }

    @Test
    public void homeFeedHasTheWidgetsInOrderAndProductsInStock() throws Exception {
        HomeDataServices home = app().getHomeDataServices();
        home.getHomeData();
        waitFor(() -> home.mHomeContentStatus && !home.isHomeContentParssing
                && !home.getHomeRecommendationProducts().isEmpty() && !home.getHomeFlatCarosalRecommendationProducts().isEmpty());

        List<Integer> types = new ArrayList<>();
        for (CategoryWidget widget : home.getHomeContent().values()) {
            types.add(widget.getWidgetType());
        }
        // banner, then the widgets by position: collections, recommendation, text+image,
        // body-profile, offers, hottest styles, look-book, bra calculator, testimonials, loyalty,
        // text+video, flat carousel, layout blocks
        assertEquals(Arrays.asList(9110, 6, 14, 1, 8, 7, 12, 11, 9, 13, 28, 3, 30, 29), types);
        assertEquals(3, home.getHomeContent().get(0).getObjects().size());
        assertEquals(4, home.getHomeContent().get(1).getObjects().size());

        // trending: best sellers first, none out of stock (the satin nightdress 1008 has no stock)
        List<Integer> trending = new ArrayList<>();
        for (ZProduct p : home.getHomeRecommendationProducts()) {
            trending.add(p.getProductId());
        }
        assertEquals(Integer.valueOf(1005), trending.get(0));
        assertFalse(trending.contains(1008));
        // new arrivals (the flat carousel's link): newest first
        assertEquals(1011, home.getHomeFlatCarosalRecommendationProducts().get(0).getProductId());
    }
}
