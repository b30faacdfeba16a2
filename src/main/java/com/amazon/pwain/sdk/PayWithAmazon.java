/*
 * Drives the payment flow through static, process-wide state. In the sign-and-pay path,
 * processPayment with a backend first runs a BackendTask SIGN call and hands the reply to the
 * merchant's response processor to build a PWAINProcessPaymentRequest. The request overload then
 * builds payment URLs from PwainConfig and launches PWAINActivity. On return, resumeProcessPayment
 * dispatches the bundled result; resumeSignAndProcessPayment first restores the backend and
 * processor. validateSignature can run a VALIDATE call against the same backend. The current
 * operation is mirrored into shared preferences so getStoredOperation can recover it when the
 * static field is null.
 */
package com.amazon.pwain.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.amazon.payments.hosted.mobile.Logger;
import com.amazon.payments.hosted.mobile.Metrics;
import com.amazon.payments.hosted.mobile.NetworkUtils2;
import com.amazon.payments.hosted.mobile.PaymentOperation;
import com.amazon.payments.hosted.mobile.PreferenceStore;
import com.amazon.payments.hosted.mobile.PwainBaseResponse;
import com.amazon.payments.hosted.mobile.PwainConfig;
import com.amazon.payments.hosted.mobile.PwainResponse;
import com.amazon.payments.hosted.mobile.PwainResponseHandler;
import com.amazon.payments.hosted.mobile.ResponseKeys;
import com.amazon.payments.hosted.mobile.UrlUtil;
import com.amazon.payments.hosted.mobile.Validation;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Every member is static and the constructor throws, so the class is never instantiated; its
 * fields are shared by all calls and by BackendTask.
 */
public final class PayWithAmazon {
    /**
     * Intent extra key; resumeProcessPayment removes the same "data" extra from the merchant
     * intent.
     */
    public static final String EXTRA_NAME = "data";
    public static PWAINCallback callback;
    public static PaymentOperation currentOperation;
    public static Metrics metrics;
    public static Intent merchantIntent;
    public static Map<String, PwainBaseResponse> pendingOperations = new HashMap();
    /**
     * Keyed by PaymentOperation name and holding the wall-clock millis when that operation began.
     * The request overload of processPayment adds a start time only if none is recorded, so a
     * sign-and-pay run keeps its earlier start.
     */
    public static Map<String, Long> operationStartTimes = new HashMap();
    /**
     * Read by BackendTask. It is set before a SIGN call and cleared by validateSignature after a
     * verdict or an exception.
     */
    public static PWAINMerchantBackend merchantBackend = null;
    /**
     * Form parameters for the VALIDATE call, filled by validateSignature just before the task
     * runs.
     */
    public static Map<String, String> signatureParameters = null;
    public static String packageName = null;
    public static PwainConfig config = null;
    public static String customTabUrl = null;
    public static String browserUrl = null;
    public static String requestId = null;
    public static PWAINMerchantBackendResponseProcessor responseProcessor = null;

    public PayWithAmazon() {
        throw new AssertionError();
    }

    public static boolean isCallbackUnset() {
        return callback == null;
    }

    public static PaymentOperation getCurrentOperation() {
        return currentOperation;
    }

    /**
     * Runs one merchant-backend HTTP call off the main thread. Because the AsyncTask is raw,
     * callers pass a BackendAction array and cast the result back to String.
     */
    public static class BackendTask extends AsyncTask {
        private BackendTask() {
        }

        /**
         * Uses only the first action. Returns the response body on HTTP 200 with non-blank text;
         * every other outcome returns null. Blank bodies, non-200 codes, malformed URLs and I/O
         * errors are reported through the callback, while other exceptions are only logged and
         * counted.
         */
        public String sendRequest(PWAINMerchantBackend.BackendAction... actions) {
            PWAINMerchantBackend.BackendAction action = actions[0];
            HttpURLConnection connection = null;
            try {
                URL url;
                Map<String, String> parameters;
                // SIGN sends the merchant's own parameters to the signature URL; VALIDATE sends
                // signatureParameters, built from the payment response, to the validation URL.
                switch (action) {
                    case SIGN:
                        Logger.log(Logger.LogLevel.INFO, "PWAIN", "Making a sign and encrypt call", null);
                        url = PayWithAmazon.merchantBackend.getSignatureUrl();
                        parameters = PayWithAmazon.merchantBackend.getParameters();
                        break;
                    case VALIDATE:
                        Logger.log(Logger.LogLevel.INFO, "PWAIN", "Making a validate signature call", null);
                        url = PayWithAmazon.merchantBackend.getValidationUrl();
                        parameters = PayWithAmazon.signatureParameters;
                        break;
                    default:
                        url = null;
                        parameters = null;
                        break;
                }
                switch (PayWithAmazon.merchantBackend.getRequestMethod()) {
                    case GET: {
                        // GET puts the parameters into the URL's query string and writes no body.
                        String requestUrl = UrlUtil.appendQueryParams(Uri.parse(url.toString()), parameters).toString();
                        Logger.log(Logger.LogLevel.ERROR, "PWAIN", String.format("Making GET request to: %s", url.toString()), null);
                        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(requestUrl).openConnection());
                        break;
                    }
                    case POST: {
                        // POST sends the parameters as a form-encoded body, and Content-Length is
                        // the byte length of that encoded body.
                        byte[] body = UrlUtil.encodeParams(parameters).getBytes();
                        Logger.log(Logger.LogLevel.DEBUG, "PWAIN", String.format("Making POST request to: %s", url.toString()), null);
                        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        connection.setRequestProperty("charset", "utf-8");
                        connection.setRequestProperty("Content-Length", Integer.toString(body.length));
                        connection.setUseCaches(false);
                        // The finally closes the output stream even if the write fails; the body
                        // is fully written before getResponseCode reads the status.
                        DataOutputStream stream = new DataOutputStream(connection.getOutputStream());
                        try {
                            stream.write(body);
                            stream.flush();
                        } finally {
                            stream.close();
                        }
                        break;
                    }
                    default:
                        connection = null;
                        break;
                }
                int responseCode = connection.getResponseCode();
                Logger.log(Logger.LogLevel.DEBUG, "PWAIN", String.format(Locale.ENGLISH, "Obtained the following status code from merchant backend: %d", Integer.valueOf(responseCode)), null);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String response = UrlUtil.readStream(connection.getInputStream());
                    // A body of only whitespace counts as empty and is reported like a missing
                    // response.
                    if (response.trim().length() < 1) {
                        Logger.log(Logger.LogLevel.ERROR, "PWAIN", "Received a null response from merchant backend", null);
                        PayWithAmazon.callback.onMerchantBackendError("Received a null response from merchant backend");
                        return null;
                    }
                    return response;
                }
                // metrics is created by startOperation and may still be null, hence the null
                // checks before each count.
                if (PayWithAmazon.metrics != null) {
                    PayWithAmazon.metrics.recordCount(Metrics.MetricEvent.MERCHANT_BACKEND_UNREACHABLE, PayWithAmazon.getCurrentOperation());
                }
                Logger.log(Logger.LogLevel.ERROR, "PWAIN", String.format(Locale.ENGLISH, "Obtained the following status code from merchant backend: %d for action %s", Integer.valueOf(responseCode), action.name()), null);
                PayWithAmazon.callback.onMerchantBackendError(String.format(Locale.ENGLISH, "Obtained the following status code from merchant backend: %d for action %s", Integer.valueOf(responseCode), action.name()));
                return null;
            } catch (MalformedURLException e) {
                Logger.log(Logger.LogLevel.ERROR, "PWAIN", "The provided merchant backend url is invalid", e);
                Metrics metrics = PayWithAmazon.metrics;
                if (metrics != null) {
                    metrics.recordCount(Metrics.MetricEvent.MERCHANT_BACKEND_UNREACHABLE, PayWithAmazon.getCurrentOperation());
                }
                PayWithAmazon.callback.onMerchantBackendError("The merchant backend URL is malformed");
            } catch (IOException e) {
                Logger.log(Logger.LogLevel.ERROR, "PWAIN", "Unable to make http request to merchant backend", e);
                Metrics metrics = PayWithAmazon.metrics;
                if (metrics != null) {
                    metrics.recordCount(Metrics.MetricEvent.MERCHANT_BACKEND_UNREACHABLE, PayWithAmazon.getCurrentOperation());
                }
                PayWithAmazon.callback.onMobileSDKError("Unable to make http request to merchant backend");
            } catch (Exception e) {
                Logger.log(Logger.LogLevel.ERROR, "PWAIN", "Error while executing merchant backend task", e);
                Metrics metrics = PayWithAmazon.metrics;
                if (metrics != null) {
                    metrics.recordCount(Metrics.MetricEvent.PWAIN_MERCHANT_BACKEND_TASK_ERROR, PayWithAmazon.getCurrentOperation());
                }
            } finally {
                // Runs on every path, including the early returns, so any opened connection is
                // released.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Reached only after one of the catches, since every path through the try returns.
            return null;
        }

        /**
         * Runs on the AsyncTask worker thread; the cast holds because callers pass a
         * BackendAction[] rather than an Object[].
         */
        @Override // android.os.AsyncTask
        public Object doInBackground(Object[] actions) {
            return sendRequest((PWAINMerchantBackend.BackendAction[]) actions);
        }
    }

    /**
     * Synchronized on the class, and get() blocks the calling thread until the SIGN call finishes.
     * Callback, operation and processor are set before the task runs so sendRequest can report
     * errors, and merchantBackend is assigned before execute because the task reads it. A null
     * request from the processor stops the flow with only a log entry. Any exception, including a
     * failed null check or an interrupted get, ends in onMobileSDKError.
     */
    public static synchronized void processPayment(PWAINMerchantBackend pwainMerchantBackend, Context context, PWAINCallback paymentCallback, PWAINMerchantBackendResponseProcessor backendResponseProcessor, Intent merchantActivityIntent) {
        try {
            Logger.log(Logger.LogLevel.DEBUG, "PWAIN", "Starting Sign And Process Payment call.", null);
            // A missing network is reported before any argument is checked or state is set.
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                Logger.log(Logger.LogLevel.ERROR, "PWAIN", "Network connectivity unavailable", null);
                paymentCallback.onNetworkUnavailable();
            } else {
                Validation.checkNotNull(paymentCallback, "PWAINCallback");
                Validation.checkNotNull(backendResponseProcessor, "PWAINMerchantBackendResponseProcessor");
                Validation.checkNotNull(pwainMerchantBackend, "PWAINMerchantBackend");
                callback = paymentCallback;
                currentOperation = PaymentOperation.SIGN_AND_PROCESS_PAYMENT;
                responseProcessor = backendResponseProcessor;
                if (operationStartTimes != null && currentOperation != null) {
                    operationStartTimes.put(currentOperation.name(), Long.valueOf(System.currentTimeMillis()));
                }
                // startOperation persists the operation and creates config and metrics, which the
                // backend call and the request overload rely on.
                startOperation(context, currentOperation);
                merchantBackend = pwainMerchantBackend;
                // The action is passed as a typed array so doInBackground receives it unchanged
                PWAINProcessPaymentRequest pwainProcessPaymentRequest = responseProcessor.processSignAndEncryptResponse((String) new BackendTask().execute(new PWAINMerchantBackend.BackendAction[]{PWAINMerchantBackend.BackendAction.SIGN}).get());
                if (pwainProcessPaymentRequest == null) {
                    Logger.log(Logger.LogLevel.ERROR, "PWAIN", "Unable to build request from merchant backend response", null);
                } else {
                    processPayment(pwainProcessPaymentRequest, context, paymentCallback, merchantActivityIntent);
                }
            }
        } catch (Exception e) {
            Logger.log(Logger.LogLevel.ERROR, "PWAIN", "Failure in merchant backend background process", e);
            if (paymentCallback != null) {
                paymentCallback.onMobileSDKError("Failure in merchant backend background process");
            }
        }
    }

    /**
     * Prefers the in-memory operation and falls back to the name saved by setCurrentOperation,
     * returning null if neither exists; valueOf throws if the stored name matches no constant.
     */
    public static PaymentOperation getStoredOperation(Context context) {
        if (currentOperation != null) {
            return currentOperation;
        }
        PreferenceStore prefs = new PreferenceStore(context.getSharedPreferences("PWAINInstanceSharedPref", Context.MODE_PRIVATE));
        if (prefs.hasKey("CurrentPWAINOperation")) {
            return PaymentOperation.valueOf(prefs.getString("CurrentPWAINOperation"));
        }
        return null;
    }

    /**
     * operation must not be null, since name() is called on it after the field is assigned.
     */
    public static void setCurrentOperation(PaymentOperation operation, Context context) {
        currentOperation = operation;
        PreferenceStore prefs = new PreferenceStore(context.getSharedPreferences("PWAINInstanceSharedPref", Context.MODE_PRIVATE));
        prefs.putString("CurrentPWAINOperation", currentOperation.name());
    }

    /**
     * Handles the result bundle when the merchant screen resumes. A true "cancel" flag takes
     * priority and calls onCancel. Otherwise, a null currentOperation means static state was lost:
     * the method restarts as PROCESS_PAYMENT only to report onMobileSDKError and count a
     * low-memory metric. With state intact, the PwainResponse under "pwainResponse" goes to
     * PwainResponseHandler for the current operation.
     */
    public static synchronized void resumeProcessPayment(Bundle bundle, PWAINCallback paymentCallback, Context context, Intent merchantActivityIntent) {
        PaymentOperation operation;
        Validation.checkNotNull(bundle, "data bundle");
        Validation.checkNotNull(paymentCallback, "PWAINCallback");
        Validation.checkNotNull(context, "Context");
        Validation.checkNotNull(merchantActivityIntent, "merchantIntent");
        // Captured before startOperation, which assigns currentOperation and would hide the loss.
        boolean stateLost = currentOperation == null;
        if (currentOperation == null) {
            operation = PaymentOperation.PROCESS_PAYMENT;
        } else {
            operation = currentOperation;
        }
        startOperation(context, operation);
        callback = paymentCallback;
        merchantActivityIntent.removeExtra("data");
        if (bundle.containsKey("cancel") && bundle.getBoolean("cancel")) {
            callback.onCancel();
        } else {
            if (!stateLost) {
                PwainResponse operationResponse = (PwainResponse) bundle.getSerializable("pwainResponse");
                PwainResponseHandler responseHandler = new PwainResponseHandler();
                responseHandler.processResponse(operationResponse, currentOperation);
                return;
            }
            paymentCallback.onMobileSDKError("unable to resume operation due to state loss");
            if (metrics != null) {
                metrics.recordCount(Metrics.MetricEvent.LOW_MEMORY_FLOW, PaymentOperation.PROCESS_PAYMENT);
            }
        }
    }

    /**
     * Restores the backend, processor and operation that static state may have lost.
     * resumeProcessPayment therefore never sees a null operation and takes the normal path, with
     * merchantBackend and responseProcessor set for any later validateSignature call.
     */
    public static synchronized void resumeSignAndProcessPayment(Bundle bundle, PWAINCallback paymentCallback, Context context, PWAINMerchantBackend targetMerchantBackend, PWAINMerchantBackendResponseProcessor merchantBackendResponseProcessor, Intent merchantActivityIntent) {
        Validation.checkNotNull(targetMerchantBackend, "pwainMerchantBackend");
        Validation.checkNotNull(merchantBackendResponseProcessor, "PWAINMerchantBackendResponseProcessor");
        merchantBackend = targetMerchantBackend;
        responseProcessor = merchantBackendResponseProcessor;
        currentOperation = PaymentOperation.SIGN_AND_PROCESS_PAYMENT;
        resumeProcessPayment(bundle, paymentCallback, context, merchantActivityIntent);
    }

    /**
     * Fills packageName from the context when it is unset or blank, persists the operation, and
     * re-initializes config on every call. metrics is created only once, from its own preference
     * file.
     */
    public static synchronized void startOperation(Context context, PaymentOperation operation) {
        if (packageName == null || packageName.trim().length() < 1) {
            packageName = context.getPackageName();
        }
        setCurrentOperation(operation, context);
        config = PwainConfig.initialize(context);
        if (metrics == null && packageName != null) {
            PreferenceStore prefs = new PreferenceStore(context.getSharedPreferences("PWAINMetricSharedPref", Context.MODE_PRIVATE));
            metrics = new Metrics(prefs, packageName);
        }
    }

    /**
     * Without a non-blank validation URI, returns true and makes no network call. Otherwise it
     * blocks on the VALIDATE task: it returns the processor's verdict when text comes back, and
     * null, which differs from false, when the task returns null or throws.
     */
    public static synchronized Boolean validateSignature(final PWAINProcessPaymentResponse pwainProcessPaymentResponse) {
        Boolean bool;
        if (merchantBackend != null && merchantBackend.getValidationUri() != null && merchantBackend.getValidationUri().toString().trim().length() >= 1) {
            Logger.log(Logger.LogLevel.DEBUG, "PWAIN", "Starting response signature validation", null);
            // Static because BackendTask reads it, so it must be built before execute;
            // customInformation is added only when present, while the other fields are put even if
            // null.
            signatureParameters = new HashMap<String, String>() {
                {
                    put("signature", pwainProcessPaymentResponse.getSignature());
                    put("amazonOrderId", pwainProcessPaymentResponse.getAmazonOrderId());
                    put("description", pwainProcessPaymentResponse.getDescription());
                    put("reasonCode", pwainProcessPaymentResponse.getReasonCode());
                    put("sellerOrderId", pwainProcessPaymentResponse.getSellerOrderId());
                    put("status", pwainProcessPaymentResponse.getStatus());
                    put("orderTotalAmount", pwainProcessPaymentResponse.getAmount());
                    put("orderTotalCurrencyCode", pwainProcessPaymentResponse.getCurrencyCode());
                    put("transactionDate", pwainProcessPaymentResponse.getTransactionDate());
                    if (pwainProcessPaymentResponse.getCustomInformation() != null) {
                        put("customInformation", pwainProcessPaymentResponse.getCustomInformation());
                    }
                }
            };
            try {
                String responseData = (String) new BackendTask().execute(new PWAINMerchantBackend.BackendAction[]{PWAINMerchantBackend.BackendAction.VALIDATE}).get();
                if (responseData != null) {
                    bool = Boolean.valueOf(responseProcessor.processVerifySignatureResponse(responseData));
                    // Clearing the backend after a verdict means a later call skips validation and
                    // returns true.
                    merchantBackend = null;
                } else {
                    bool = null;
                }
            } catch (Exception e) {
                // Logging and the metric are skipped when metrics is null, but the callback is
                // still notified.
                if (metrics != null) {
                    Logger.log(Logger.LogLevel.ERROR, "PWAIN", "Error performing signature validation", e);
                    metrics.recordCount(Metrics.MetricEvent.PWAIN_SIGNATURE_VALIDATION_ERROR, currentOperation);
                }
                callback.onMobileSDKError("Error performing signature validation");
                merchantBackend = null;
                bool = null;
            }
        } else {
            Logger.log(Logger.LogLevel.INFO, "PWAIN", "No validation URL was provided. Skipping signature validation", null);
            bool = true;
        }
        return bool;
    }

    /**
     * Entry point for a pre-signed request and the second stage of the sign-and-pay path. It
     * defaults the operation to PROCESS_PAYMENT only when none is set. It stores the callback,
     * request id and merchant intent in static fields, asks config for a custom-tab URL and a
     * browser URL, and starts PWAINActivity.
     */
    public static synchronized void processPayment(PWAINProcessPaymentRequest pwainProcessPaymentRequest, Context context, PWAINCallback paymentCallback, Intent merchantActivityIntent) {
        Intent pwainActivityIntent;
        try {
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                Logger.log(Logger.LogLevel.ERROR, "PWAIN", "Network connectivity unavailable", null);
                paymentCallback.onNetworkUnavailable();
            } else {
                // In the sign-and-pay path, currentOperation is already SIGN_AND_PROCESS_PAYMENT
                // and stays so.
                if (currentOperation == null) {
                    Logger.log(Logger.LogLevel.DEBUG, "PWAIN", "Starting Process Payment call.", null);
                    currentOperation = PaymentOperation.PROCESS_PAYMENT;
                }
                if (operationStartTimes != null && !operationStartTimes.containsKey(currentOperation.name())) {
                    operationStartTimes.put(currentOperation.name(), Long.valueOf(System.currentTimeMillis()));
                }
                Validation.checkNotNull(pwainProcessPaymentRequest, "PWAINProcessPaymentRequest");
                Validation.checkNotNull(paymentCallback, "PWAINCallback");
                callback = paymentCallback;
                requestId = pwainProcessPaymentRequest.getRequestId();
                // Must come before buildPaymentUrl, because startOperation is what creates config.
                startOperation(context, currentOperation);
                pwainActivityIntent = new Intent(context, PWAINActivity.class);
                customTabUrl = config.buildPaymentUrl(pwainProcessPaymentRequest, context, ResponseKeys.OpenMode.CUSTOM_TAB);
                browserUrl = config.buildPaymentUrl(pwainProcessPaymentRequest, context, ResponseKeys.OpenMode.BROWSER);
                // When custom tabs cannot be used, NO_HISTORY keeps the activity out of the back
                // stack once the user leaves it.
                if (!config.canUseCustomTabs(context)) {
                    pwainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                }
                merchantIntent = merchantActivityIntent;
                context.startActivity(pwainActivityIntent);
            }
        } catch (Exception e) {
            Logger.log(Logger.LogLevel.ERROR, "PWAIN", "Something Went Wrong while making a process payment request", e);
            if (metrics != null) {
                metrics.recordCount(Metrics.MetricEvent.PWAIN_PAYMENT_REQUEST_INITIALIZATION_ERROR, currentOperation);
            }
            if (paymentCallback != null) {
                paymentCallback.onMobileSDKError("Something Went Wrong while making a process payment request");
            }
        }
    }
}
