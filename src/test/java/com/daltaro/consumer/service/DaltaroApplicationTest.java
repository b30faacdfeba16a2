package com.daltaro.consumer.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.google.firebase.FirebaseApp;

import io.evdezo.hanselsdk.Evdezo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * The Application of the manifest is created and its onCreate runs to its end: Dagger has
 * injected the component's services (the ones the screens' components hand out), the lifecycle
 * handler it registered follows the activities, and every SDK init has run (initGA sets the
 * analytics instance, near the end; Firebase is there for the FCM token, Evdezo last).
 */
@RunWith(RobolectricTestRunner.class)
public class DaltaroApplicationTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    @Test
    public void onCreateRunsToItsEnd() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DaltaroApplication);
        DaltaroApplication app = (DaltaroApplication) RuntimeEnvironment.getApplication();

        assertSame(app.applicationComponent.getUserService(), app.getNewUserService());
        assertSame(app.applicationComponent.getCheckout(), app.getCheckoutServices());
        assertSame(app.applicationComponent.getProductDetails(), app.getProductServices());
        assertSame(app.applicationComponent.getDiscoverService(), app.getDiscoverServices());
        assertSame(app.applicationComponent.getNetcore(), app.getNetcoreService());

        // the last activity to stop leaves the app in the background and its session closed
        Robolectric.buildActivity(Activity.class).setup().stop();
        assertTrue(SharedPreferenceUtils.readBoolean(app, "app_went_to_background", false, true));
        assertTrue(SharedPreferenceUtils.readBoolean(app, "is_session_closed", false));

        assertNotNull(DaltaroApplication.analytics());
        // Firebase is set up, so the FCM token is asked for
        assertFalse(FirebaseApp.getApps(app).isEmpty());
        // the last init, Evdezo's, has run
        assertSame(app, Evdezo.application);
    }
}
