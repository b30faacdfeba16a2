/*
 * Connects a web-view-driven payment flow to the Axis UPI SDK. The constructor creates the SDK on
 * the UI thread when PaymentUtils reports the class available, and it forwards unsolicited SDK
 * responses to its callback as a JSONObject. executeOnSdk parses the payload and runs the command
 * on the UI thread. It forwards only the response whose request id matches, as a JSON string with
 * request_id, command and response. The overload that takes a name routes that string to JBridge's
 * web view callback. Errors produce the same envelope with a FAILURE response built by
 * sendFailure. reset destroys the SDK, after which executeOnSdk answers with failures.
 */
package in.dortarix.hypersdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.axis.axismerchantsdk.AxisUpi;
import com.axis.axismerchantsdk.interfaces.UpiSdkCallback;

import org.json.JSONObject;

public class AxisUpiSdkMerchant {
    public final String LOG_TAG = "AxisUpiSdkMerchant";

    public AxisUpi axisUpi;
    public Activity activity;
    public JBridge jBridge;

    public AxisUpiSdkMerchant(final Activity activity, JBridge jBridge, final Handler.Callback callback) {
        this.activity = activity;
        this.jBridge = jBridge;
        // If the class is absent, axisUpi stays null and every executeOnSdk call answers with the
        // not-initialised failure.
        if (PaymentUtils.isClassAvailable("com.axis.axismerchantsdk.AxisUpi")) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        axisUpi = new AxisUpi(AxisUpiSdkMerchant.this.activity, new UpiSdkCallback() {
                            @Override
                            public void onResponseFromUpiSdk(JSONObject response, String command, String requestId) {
                                Message message = Message.obtain();
                                // Here obj is the raw JSONObject, unlike the String that
                                // executeOnSdk delivers.
                                message.obj = response;
                                callback.handleMessage(message);
                            }
                        });
                    }
                });
            } catch (Exception ex) {
                // Do nothing
            }
        }
    }

    public void executeOnSdk(final String requestId, final String command, String payload, final Handler.Callback callback) {
        try {
            // Parsing happens on the caller's thread, so malformed JSON goes straight to the catch
            // below and sendFailure carries the parser's message.
            final JSONObject payloadJson = new JSONObject(payload);
            // One envelope per call, filled in only when the matching response arrives.
            final JSONObject newResponse = new JSONObject();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked on the UI thread, so this also covers a failed constructor and a
                    // completed reset.
                    if (axisUpi == null) {
                        sendFailure(requestId, command, "AxisUpi SDK is not initialised", callback);
                        return;
                    }
                    axisUpi.executeOnUpiSdk(command, payloadJson, requestId, activity, new UpiSdkCallback() {
                        @Override
                        public void onResponseFromUpiSdk(JSONObject response, String command, String responseRequestId) {
                            // Responses carrying any other request id are ignored, and this
                            // callback sends nothing for them.
                            if (requestId.equals(responseRequestId)) {
                                try {
                                    newResponse.put("request_id", requestId);
                                    // This command is the one the SDK reports, because the
                                    // callback parameter shadows the outer command.
                                    newResponse.put("command", command);
                                    newResponse.put("response", response);
                                    Message message = Message.obtain();
                                    message.obj = newResponse.toString();
                                    callback.handleMessage(message);
                                } catch (Exception ex) {
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {
            sendFailure(requestId, command, ex.getMessage(), callback);
        }
    }

    public void executeOnSdk(final String requestId, final String command, String payload, final String callbackName) {
        executeOnSdk(requestId, command, payload, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The cast holds because both executeOnSdk and sendFailure set obj to a String.
                jBridge.invokeCallbackInDUIWebview(callbackName, (String) msg.obj);
                return false;
            }
        });
    }

    /**
     * Runs on the caller's thread for parse errors, or on the UI thread when the SDK is missing.
     */
    private void sendFailure(String requestId, String command, String description, Handler.Callback callback) {
        try {
            JSONObject internal = new JSONObject();
            // In the failure envelope, response holds status FAILURE, errorCode 501 and the
            // description (the exception message, or why the SDK could not run).
            internal.put("status", "FAILURE");
            internal.put("errorCode", 501);
            internal.put("errorDescription", description);

            // For example, requestId "r1", command "pay" and description "bad" give request_id
            // "r1", command "pay" and a response object with status FAILURE, errorCode 501 and
            // errorDescription "bad".
            JSONObject response = new JSONObject();
            response.put("request_id", requestId);
            response.put("command", command);
            response.put("response", internal);

            Message message = Message.obtain();
            message.obj = response.toString();
            callback.handleMessage(message);
        } catch (Exception ex) {
        }
    }

    public void reset() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When axisUpi is already null, activity is kept and nothing is destroyed.
                    if (axisUpi != null) {
                        axisUpi.destroySDK();
                        axisUpi = null;
                        // After this, executeOnSdk's runOnUiThread call throws on the null
                        // activity, and its catch sends the failure envelope.
                        activity = null;
                    }
                }
            });
        }
    }
}
