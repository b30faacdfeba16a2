/*
 * Checks that the app's start-up configuration request ends up in shared preferences and in
 * UserServices' getters, with the test backend's catalog as the server's data. The backend is
 * started once for the class. Each test then either launches the splash screen or calls
 * getAppConfigurations directly. Because the parse finishes off the main thread, each test polls
 * with waitUntil. Two tests edit the catalog's config_android object in place and put it back in a
 * finally block, so later tests in the process read the original configuration.
 */
package com.daltaro.consumer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.SplashScreenActivity;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Json;

/**
 * The app configuration that UserServices reads at the start (parseAppLatestInfo) and mirrors into
 * the preferences, against the backend stand-in's config_android.
 */
@RunWith(RobolectricTestRunner.class)
public class UserServicesTest {

    /**
     * Runs once before any test in the class, so all three tests use the same started backend.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    /**
     * The cast holds only while the Robolectric application is DaltaroApplication; the tests need
     * it to reach getUserServices.
     */
    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Each round advances the main looper by 100 ms of fake time and sleeps 20 ms of real time, so
     * posted main-thread work and the transport's own thread both make progress; the test fails
     * once 15 s of wall-clock time pass.
     */
    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each idle, so a condition already true on the first
            // check returns at once without touching the looper.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void theStartReadsTheConfigurationIntoThePreferences() throws Exception {
        // setup() drives the activity through create, start and resume, which is what sends the
        // configuration request in this test.
        Robolectric.buildActivity(SplashScreenActivity.class, new Intent(app(), SplashScreenActivity.class)).setup();
        // the trigger time is the last key the parse writes (on the transport's thread)
        waitUntil("the config", () -> SharedPreferenceUtils.readInteger(app(), "daltaro_evnets_trigger_time", 0, true) != 0);

        assertEquals(4000, SharedPreferenceUtils.readInteger(app(), "scroll_duration", 0, true));
        assertTrue(SharedPreferenceUtils.readBoolean(app(), "is_scroll_active", false, true));
        // installAttribution.overrideSessionSource is on: its hours are kept
        assertEquals(48, SharedPreferenceUtils.readInteger(app(), "install_override_duration", 0, true));
        assertEquals("Easy 15-day returns", SharedPreferenceUtils.readString(app(), "default_return_msg", "", true));
        assertEquals("GOLD15", SharedPreferenceUtils.readString(app(), "gold_loyalty_coupon_code", "", true));
        assertEquals("5% off for members", SharedPreferenceUtils.readString(app(), "base_loyalty_discount_label", "", true));
        // 30000 ms: stored in seconds, drawn between 25 and 30
        int trigger = SharedPreferenceUtils.readInteger(app(), "daltaro_evnets_trigger_time", 0, true);
        assertTrue("trigger time " + trigger, trigger >= 25 && trigger <= 30);
        // The UPI list, the collect flag and the widget map are read from the UserServices object,
        // not from preferences, so they come from the same parse that wrote the keys above.
        UserServices services = app().getUserServices();
        assertEquals(2, services.getUpiPriorityAppList().size());
        // Checking index 1 as well as the size shows the priority list keeps the configuration's
        // order.
        assertEquals("in.example.upi.wallet", services.getUpiPriorityAppList().get(1).getId());
        assertTrue(services.getConfigureUpiCollect());
        assertTrue(services.getConfigWedgitMap().containsKey("menu"));
    }

    @Test
    public void missingKeysFallBackToTheirDefaults() throws Exception {
        // config is the catalog's own object, not a copy, so the removals below change what the
        // server sends; that is why it is copied first and restored in finally.
        JsonObject config = Json.object(Json.object(TestBackend.store().catalog(), "config"), "config_android");
        // Copied before any key is removed, so every original entry can be written back
        // afterwards.
        JsonObject saved = Json.copy(config);
        try {
            for (String key : new String[]{"enableChatBot", "scrollDuration", "isScrollActive", "default_return_msg",
                    "showUpiCollect", "upiAppsList", "sourceAttribution"}) {
                // Each removed key exercises one fallback asserted below, from the chat flag
                // through to the attribution hours.
                config.remove(key);
            }
            // add overwrites any existing value. 4000 ms is short enough to take the short-value
            // rule that the trigger-time assert below checks.
            config.add("daltaroEventTriggerTime", new JsonPrimitive(4000));
            // Slot 0 records that the callback ran and slot 1 that it reported success with code
            // 0. An array is used because a lambda can capture only effectively final locals.
            boolean[] done = new boolean[2];
            app().getUserServices().getAppConfigurations((status, code, message) -> {
                done[1] = status && code == 0;
                done[0] = true;
            });
            waitUntil("the config", () -> done[0]);
            assertTrue(done[1]);

            // no enableChatBot: the chat stays on
            assertTrue(SharedPreferenceUtils.readBoolean(app(), "enable_chat_bot", false, true));
            assertEquals(5000, SharedPreferenceUtils.readInteger(app(), "scroll_duration", 0, true));
            assertFalse(SharedPreferenceUtils.readBoolean(app(), "is_scroll_active", true, true));
            // A default of -1 is passed so that an absent key fails the check; with
            // sourceAttribution gone, the duration must have been written explicitly as 0.
            assertEquals(0, SharedPreferenceUtils.readInteger(app(), "install_override_duration", -1, true));
            // With the key removed, the message falls back to the app's own string resource rather
            // than an empty value.
            assertEquals(app().getString(R.string.default_return_msg),
                    SharedPreferenceUtils.readString(app(), "default_return_msg", "", true));
            // 4000 ms is 4 s, at most 5: taken as 15 s, drawn between 10 and 15
            int trigger = SharedPreferenceUtils.readInteger(app(), "daltaro_evnets_trigger_time", 0, true);
            assertTrue("trigger time " + trigger, trigger >= 10 && trigger <= 15);
            UserServices services = app().getUserServices();
            // With showUpiCollect and upiAppsList gone, collect is off, intent stays on and the
            // priority list is empty.
            assertFalse(services.getConfigureUpiCollect());
            assertTrue(services.getConfigureUpiIntent());
            assertEquals(0, services.getUpiPriorityAppList().size());
        } finally {
            // The keys are copied to an array before the loop. Removed keys are added back and
            // changed ones are overwritten, so the trigger time returns to its saved value.
            for (String key : saved.keySet().toArray(new String[0])) {
                config.add(key, saved.get(key));
            }
        }
    }

    @Test
    public void aCheckoutReminderWithoutACartReminderStillLoadsTheConfiguration() throws Exception {
        // setup is the nested reminder object inside config_android, still the catalog's live
        // object, so removing from it changes the server's data.
        JsonObject setup = Json.object(Json.object(Json.object(TestBackend.store().catalog(), "config"), "config_android"),
                "abandonNotificationSetup");
        JsonElement cart;
        synchronized (TestBackend.store()) { // the server reads its data under this lock
            // remove returns the element it took out; that element is kept so finally can put the
            // same element back.
            cart = setup.remove("cartNotification");
        }
        try {
            boolean[] done = new boolean[2];
            app().getUserServices().getAppConfigurations((status, code, message) -> {
                done[1] = status && code == 0;
                done[0] = true;
            });
            waitUntil("the config", () -> done[0]);
            // Success shows that the parse survived a reminder block with no cart entry instead of
            // stopping partway.
            assertTrue(done[1]);
            // the keys after the reminders are read too
            assertEquals(4000, SharedPreferenceUtils.readInteger(app(), "scroll_duration", 0, true));
        } finally {
            synchronized (TestBackend.store()) {
                // Restored under the same lock that guarded the removal, so the server never reads
                // a half-restored object.
                setup.add("cartNotification", cart);
            }
        }
    }
}
