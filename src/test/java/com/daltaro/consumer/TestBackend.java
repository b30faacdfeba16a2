package com.daltaro.consumer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;
import backend.Store;

import com.bumptech.glide.Glide;
import com.daltaro.consumer.service.DaltaroApplication;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

/** Starts the backend stand-in once for the test run and points the app's backend setting at it. */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    /** Call from @BeforeClass, so the setting is there before Robolectric creates the Application. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("daltaro.backend", server.baseUrl());
        }
        return server.baseUrl();
    }

    /**
     * Waits (15 s at most) until the app's requests in flight have answered and their answers have
     * run on the main looper.
     */
    public static void awaitRequests() throws InterruptedException {
        DaltaroApplication app = (DaltaroApplication) RuntimeEnvironment.getApplication();
        ThreadPoolExecutor requests = (ThreadPoolExecutor) app.getCheckoutServices().mConnection.mDecodeThreadPool;
        long end = System.currentTimeMillis() + 15000;
        boolean idle;
        do {
            // an answer handled on the main looper may ask for more
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // an answer posted while this slept is still to run
            idle = requests.getActiveCount() == 0 && requests.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle();
        } while (!idle && System.currentTimeMillis() < end);
    }

    /**
     * Call from @After: waits for the app's requests (awaitRequests), so that none lands in the
     * next test's app. Glide's image loads, which answer on the main looper too, are ended.
     */
    public static void finishRequests() throws InterruptedException {
        awaitRequests();
        // the main looper isn't run after this: a layout would load images on the ended Glide
        Glide.tearDown();
    }

    /** The started server's data and state (e.g. the OTP it printed on its log). */
    public static synchronized Store store() {
        return server.store();
    }
}
