// Stand-in for the Juspay-style payment SDK's entry point (in.dortarix.services.HyperServices), a
// payment service that is not rebuilt. initiate() readies the instance and reports an
// "initiate_result" with status "success"; process() makes no payment: it records the request
// (android.util.Log, tag "HyperServices") and reports a "process_result" whose status is "FAILED".
// Events reach the callback on the main thread, as the SDK's do.
package in.dortarix.services;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import in.dortarix.hypersdk.data.DortarixResponseHandler;
import in.dortarix.hypersdk.ui.HyperPaymentsCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class HyperServices {

    private static final String TAG = "HyperServices";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DortarixResponseHandler responseHandler = new DortarixResponseHandler() {
    };
    private final Activity activity;
    private final ViewGroup container;
    private HyperPaymentsCallback callback;
    private boolean initialised;

    public HyperServices(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public static void preFetch(Context context, JSONObject payload) {
        Log.i(TAG, "preFetch for " + payload.optString("service"));
    }

    public boolean isInitialised() {
        return initialised;
    }

    public void initiate(JSONObject payload, HyperPaymentsCallback callback) {
        this.callback = callback;
        JSONObject inner = payload.optJSONObject("payload");
        if (inner == null || inner.optString("merchantId", "").isEmpty()) {
            sendEvent("initiate_result", payload.optString("requestId"), "FAILED", "merchantId missing");
            return;
        }
        initialised = true;
        sendEvent("initiate_result", payload.optString("requestId"), "success", null);
    }

    public void process(JSONObject payload) {
        if (!initialised) {
            throw new IllegalStateException("process called before initiate");
        }
        JSONObject inner = payload.optJSONObject("payload");
        Log.i(TAG, "no payment made for order " + (inner == null ? "" : inner.optString("orderId"))
                + " (" + (inner == null ? "" : inner.optString("action")) + "): payments are not available in this build");
        sendEvent("process_result", payload.optString("requestId"), "FAILED", "Payments are not available in this build");
    }

    /**
     * The SDK opens no screen of its own here, so there is never a back press for it to take.
     */
    public boolean onBackPressed() {
        return false;
    }

    private void sendEvent(String event, String requestId, String status, String message) {
        final JSONObject data = new JSONObject();
        try {
            JSONObject result = new JSONObject();
            result.put("status", status);
            if (message != null) {
                result.put("errorMessage", message);
            }
            data.put("event", event);
            data.put("requestId", requestId);
            data.put("payload", result);
        } catch (JSONException e) {
            Log.e(TAG, "event", e);
        }
        final HyperPaymentsCallback target = callback;
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onEvent(data, responseHandler);
            }
        });
    }
}
