package com.daltaro.consumer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.service.model.MeasurementThershold;
import com.daltaro.consumer.service.model.fitcode.UserBodyProfile;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.Consumer;

import backend.Customer;
import backend.Store;

/**
 * The rules the fit jobs rest on, through DiscoverServices against the backend stand-in: what the
 * app keeps of the calculator's thresholds and size and of the quiz's result (a missing answer
 * refused), the profile skipped, and the result that is 404 until a quiz is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class FitcodeServicesTest {

    private static int customers;

    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    private static DiscoverServices discover() {
        return app().getDiscoverServices();
    }

    /** A new customer of the stand-in, logged in the way the login screens leave the app. */
    private static String login() {
        Store store = TestBackend.store();
        Customer customer = new Customer();
        customer.id = "fitsvc" + (++customers) + "-" + System.nanoTime();
        customer.email = customer.id + "@example.com";
        store.addCustomer(customer);
        Store.Token token = store.issueTokens(customer);
        SharedPreferenceUtils.writeString(app(), "customerId", customer.id);
        SharedPreferenceUtils.writeString(app(), "access_token", "Bearer " + token.accessToken);
        SharedPreferenceUtils.writeBoolean(app(), "logged_status", true);
        return customer.id;
    }

    /** status, code and message of one request's listener. */
    private static Object[] call(Consumer<OperationCompleteListener> request) throws InterruptedException {
        Object[] reply = new Object[3];
        request.accept((status, code, message) -> {
            reply[0] = status;
            reply[1] = code;
            reply[2] = message;
        });
        long end = System.currentTimeMillis() + 15000;
        while (reply[0] == null) {
            assertTrue("timed out waiting for the backend", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // the listener may be told before the request's thread has stored what it stores
        TestBackend.awaitRequests();
        return reply;
    }

    private static JSONObject answers(String band, String cup, String brand, int[][] responses, int profileOption) throws Exception {
        JSONObject json = new JSONObject();
        json.put("currentBandSize", band).put("currentCupSize", cup).put("currentBrand", brand)
                .put("customerId", discover().getCustomerId()).put("overrideProfileSize", profileOption > 0);
        JSONArray list = new JSONArray();
        for (int[] r : responses) {
            list.put(new JSONObject().put("questionId", r[0]).put("selectionId", r[1]));
        }
        json.put("responses", list);
        if (profileOption > 0) {
            json.put("customer", new JSONObject().put("profileQuestionsResponse", new JSONArray()
                    .put(new JSONObject().put("id", 41).put("options", new JSONArray().put(new JSONObject().put("id", profileOption))))));
        }
        return json;
    }

    @Test
    public void theThresholdsAndTheSizeOfTheMeasurementsAreKept() throws Exception {
        Object[] thresholds = call(cb -> discover().getBrasizeThreshold(cb));
        assertEquals(true, thresholds[0]);
        MeasurementThershold t = discover().getBraMeasurementThersholds();
        assertEquals(63, t.getMinBandValue());
        assertEquals(92, t.getMaxBandValue());
        assertEquals(73, t.getMinCupValue());
        assertEquals(111, t.getMaxCupValue());
        assertEquals(80, t.getMinHipSize());

        // both calls send underbust and bust; the quiz hands the size on, the calculator keeps it
        Object[] size = call(cb -> discover().getRecommendedBarSize(80, 95, 96, cb));
        assertEquals(true, size[0]);
        assertTrue(String.valueOf(size[2]), String.valueOf(size[2]).matches("\\d\\d[A-H]+"));
        Object[] calculator = call(cb -> discover().getBraSize(80, 95, "daltaro", cb));
        assertEquals(true, calculator[0]);
        assertEquals(size[2], discover().getBraSize());

        // a bust smaller than the underbust has no cup
        Object[] none = call(cb -> discover().getRecommendedBarSize(75, 70, 96, cb));
        assertEquals(false, none[0]);
        assertEquals(400, none[1]);
        assertTrue(String.valueOf(none[2]), String.valueOf(none[2]).contains("measure again"));
    }

    @Test
    public void theResultIs404UntilAQuizIsTaken() throws Exception {
        login();
        SharedPreferenceUtils.writeBoolean(app(), "is_user_body_profile_available", true);
        Object[] reply = call(cb -> discover().getUserProfile(false, "", cb));
        assertEquals(false, reply[0]);
        assertEquals(404, reply[1]);
        assertFalse(SharedPreferenceUtils.readBoolean(app(), "is_user_body_profile_available", true));

        Object[] saved = call(cb -> discover().getSavedResponses(cb));
        assertEquals(404, saved[1]);
    }

    @Test
    public void theQuizResultIsKeptAndAMissingAnswerRefused() throws Exception {
        login();
        // no brand: nothing to start from
        Object[] missing = call(cb -> {
            try {
                discover().submitNmt(answers("34", "B", "", new int[0][], 0), "nmt", cb);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(false, missing[0]);
        assertEquals(400, missing[1]);

        Object[] reply = call(cb -> {
            try {
                discover().submitNmt(answers("34", "B", "Corra", new int[][]{{21, 211}, {31, 312}}, 411), "nmt", cb);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(true, reply[0]);
        // the size worked out is kept for the size filters; the size worn comes back as the old one
        UserBodyProfile profile = discover().getUserBodyProfile();
        assertTrue(profile.getNewBraSize(), profile.getNewBraSize().matches("\\d\\d[A-H]+"));
        assertEquals("34B", profile.getOldBraSize());
        assertEquals("Full on Top", profile.getProfileTitle());
        assertTrue(profile.isFitInfoAvailable());
        assertEquals(profile.getNewBraSize(), SharedPreferenceUtils.readString(app(), "fit_code_size", ""));
        assertTrue(SharedPreferenceUtils.readBoolean(app(), "is_user_completed_quiz", false));

        // the saved answers come back for a profile-only retake (the retake loads the questions first)
        call(cb -> discover().getFitcodeQuestions(cb));
        Object[] saved = call(cb -> discover().getSavedResponses(cb));
        assertEquals(true, saved[0]);
        assertEquals("Corra", discover().getFitcode().getBrand());
        assertEquals(2, discover().getFitcode().getSavedResponses().length());
    }

    @Test
    public void aSkippedProfileLeavesTheSizeWithoutFitInfo() throws Exception {
        login();
        Object[] reply = call(cb -> {
            try {
                discover().submitNmt(answers("34", "B", "Nimbus", new int[][]{{21, 212}, {31, 312}}, 0), "nmt", cb);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(true, reply[0]);
        UserBodyProfile profile = discover().getUserBodyProfile();
        assertEquals("34B", profile.getNewBraSize());
        assertFalse(profile.isFitInfoAvailable());
        assertFalse(SharedPreferenceUtils.readBoolean(app(), "is_user_completed_quiz", true));
        assertTrue(SharedPreferenceUtils.readBoolean(app(), "is_user_body_profile_available", false));
        // the size is in stock: the top product has its pictures and features
        assertNotNull(profile.getTopRecommededProduct());
        assertFalse(profile.getTopRecommededProduct().getVmShotImages().isEmpty());
    }
}
