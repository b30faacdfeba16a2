// Stand-in for Firebase Performance Monitoring's network instrumentation (firebase-perf), which
// Maven Central serves only in a version that doesn't resolve here. There is no Firebase project
// to report to, so the connection is handed back as it is, unmeasured.
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    /**
     * Returns the given connection (the real one wraps it to time the request).
     */
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
