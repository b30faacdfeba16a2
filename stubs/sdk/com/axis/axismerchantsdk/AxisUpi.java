// Stand-in for the Axis UPI SDK (com.axis.axismerchantsdk.AxisUpi), a payment service that is not
// rebuilt. Every command is recorded (android.util.Log, tag "AxisUpi") and answered, on the main
// thread, with a failure for the same command and request id ({"status":"FAILURE","errorCode":503,
// "errorDescription":...}); nothing is paid. After destroySDK it answers no more.
package com.axis.axismerchantsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.axis.axismerchantsdk.interfaces.UpiSdkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AxisUpi {

    private static final String TAG = "AxisUpi";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpiSdkCallback defaultCallback;
    private boolean destroyed;

    public AxisUpi(Activity activity, UpiSdkCallback callback) {
        this.defaultCallback = callback;
    }

    public void executeOnUpiSdk(final String command, JSONObject payload, final String requestId, Activity activity, UpiSdkCallback callback) {
        Log.i(TAG, "command " + command + " (request " + requestId + ") not run: UPI is not available in this build");
        final UpiSdkCallback target = callback != null ? callback : defaultCallback;
        if (destroyed || target == null) {
            return;
        }
        final JSONObject response = new JSONObject();
        try {
            response.put("status", "FAILURE");
            response.put("errorCode", 503);
            response.put("errorDescription", "UPI is not available in this build");
        } catch (JSONException e) {
            Log.e(TAG, "response", e);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    target.onResponseFromUpiSdk(response, command, requestId);
                }
            }
        });
    }

    public void destroySDK() {
        destroyed = true;
        defaultCallback = null;
        handler.removeCallbacksAndMessages(null);
    }
}
