package com.daltaro.consumer;

import backend.BackendServer;
import backend.Store;

import java.io.IOException;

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

    /** The started server's data and state (e.g. the OTP it printed on its log). */
    public static synchronized Store store() {
        return server.store();
    }
}
