package com.daltaro.consumer.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.daltaro.consumer.TestBackend;
import com.google.firebase.FirebaseApp;

import io.evdezo.hanselsdk.Evdezo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * J01: the Application of the manifest is created and its onCreate runs to its end: Dagger has
 * injected the services, every SDK init has run (initGA sets the analytics instance, near the end;
 * Firebase is there for the FCM token, Evdezo last) and the lazily made services come up.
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

        assertNotNull(app.applicationComponent);
        assertNotNull(app.getNewUserService());
        assertNotNull(app.getCheckoutServices());
        assertNotNull(app.getProductServices());
        assertNotNull(app.getDiscoverServices());
        assertNotNull(app.getNetcoreService());
        assertNotNull(app.appStateHandler);
        assertNotNull(DaltaroApplication.analytics());
        // Firebase is set up, so the FCM token is asked for
        assertFalse(FirebaseApp.getApps(app).isEmpty());
        // the last init, Evdezo's, has run
        assertSame(app, Evdezo.application);

        // The lazily made services are made once and kept.
        assertSame(app.getUserServices(), app.getUserServices());
        assertNotNull(app.getHomeDataServices());
    }
}
