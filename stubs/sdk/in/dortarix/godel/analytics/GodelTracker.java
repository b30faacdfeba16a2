// Stand-in for the payment SDK's tracker (in.dortarix.godel.analytics.GodelTracker): payment
// statuses are recorded (android.util.Log, tag "GodelTracker") and kept per order in memory.
package in.dortarix.godel.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class GodelTracker {

    public static final String SUCCESS = "SUCCESS";

    private static GodelTracker instance;

    private final Map<String, String> paymentStatuses = new LinkedHashMap<>();

    public static synchronized GodelTracker getInstance() {
        if (instance == null) {
            instance = new GodelTracker();
        }
        return instance;
    }

    public synchronized void trackPaymentStatus(String orderId, String status) {
        paymentStatuses.put(orderId, status);
        Log.i("GodelTracker", "payment status of order " + orderId + ": " + status);
    }
}
