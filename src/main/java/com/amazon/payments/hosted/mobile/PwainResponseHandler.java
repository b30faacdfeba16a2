/*
 * Turns the query parameters of a payment result into a response object and reports the outcome
 * through the SDK's global callback. handleResponse parses the map with ResponseParser and hands
 * the result to processResponse. processResponse rejects responses whose request id differs from
 * the SDK's current one, then routes them by the success flag. Both branch handlers require a
 * non-blank signature, store the validation result in signatureValid and call notifyResult, which
 * picks the success, failure or validation-failure callback. Exceptions caught in handleResponse
 * or processResponse end in onMobileSDKError and, when metrics exist, a
 * PWAIN_RESPONSE_HANDLER_ERROR count.
 */
package com.amazon.payments.hosted.mobile;

import com.amazon.payments.hosted.mobile.Logger.LogLevel;
import com.amazon.payments.hosted.mobile.Metrics.MetricEvent;
import com.amazon.pwain.sdk.PWAINException;
import com.amazon.pwain.sdk.PWAINProcessPaymentResponse;
import com.amazon.pwain.sdk.PayWithAmazon;

import java.util.Map;

/**
 * PwainResponseHandler processes the responses received from Amazon.
 * It converts the query parameters into a {@link PwainResponse}
 * like {@link com.amazon.pwain.sdk.PWAINProcessPaymentResponse},
 * validates the response and triggers the callbacks accordingly.
 */
public final class PwainResponseHandler
{

    /**
     * Result of the last signature check; notifyResult sends no callback while it is null.
     */
    public Boolean        signatureValid;
    /**
     * Copy of the SDK's current request id, refreshed on every handleResponse and processResponse
     * call.
     */
    public String         requestId;

    /**
     * Handles the result of a successful Process Payment API call.
     *
     * @param responseObj Parsed response object received from Amazon {@link PWAINProcessPaymentResponse}
     * @param operation Operation Id of the API Call
     */
    private void handleProcessPaymentSuccess(PwainResponse responseObj,
                                             PaymentOperation operation)
    {

        // Only the two process-payment operations are handled; for any other operation nothing is
        // logged and no callback fires.
        switch (operation) {
            case PROCESS_PAYMENT :
            case SIGN_AND_PROCESS_PAYMENT :

                // Record operation duration if metrics present
                if ((PayWithAmazon.metrics != null)
                    && (PayWithAmazon.operationStartTimes != null)) {
                    PayWithAmazon.metrics.recordTime(operation,
                                                     PayWithAmazon.operationStartTimes.get(operation
                                                         .name()),
                                                     System.currentTimeMillis());
                }

                Logger.log(LogLevel.DEBUG, "PWAINResponseHandler", "Process Payments call was successful", null);
                PWAINProcessPaymentResponse processPaymentResponse = (PWAINProcessPaymentResponse) responseObj;

                // A missing or whitespace-only signature fails the payment at once with the
                // response's reason code, skipping validation and notifyResult.
                if ((processPaymentResponse.getSignature() == null)
                    || (processPaymentResponse.getSignature().trim().length() < 1)) {
                    Logger.log(LogLevel.ERROR,
                               "PWAINResponseHandler",
                               "Response does not contain a signature. Failing.",
                               null);
                    PayWithAmazon.callback.onPaymentFailure(processPaymentResponse,
                                                            new PWAINException(
                                                                    responseObj.getReasonCode(),
                                                                    "We were unable to generate a signature for this request"));
                    return;
                }
                // The result is stored on the instance because notifyResult reads it from the
                // field rather than from an argument.
                this.signatureValid = PayWithAmazon.validateSignature(processPaymentResponse);
                notifyResult(responseObj);

                break;

        }
    }

    /**
     * Handles the result of an unsuccessful Process Payments API call.
     *
     * @param responseObj Parsed response object received from Amazon {@link PWAINProcessPaymentResponse}
     * @param operation Operation ID of the API Call
     */
    private void handleProcessPaymentFailure(PwainResponse responseObj,
                                             PaymentOperation operation)
    {

        // Mirrors the success handler without the timing record. The signature must still be
        // present, because notifyResult sends a validated failure to onPaymentFailure and an
        // invalid one to onPaymentValidationFailure.
        switch (operation) {
            case PROCESS_PAYMENT :
            case SIGN_AND_PROCESS_PAYMENT :

                Logger.log(LogLevel.WARNING,
                           "PWAINResponseHandler",
                           "Process Payments call failed",
                           null);
                PWAINProcessPaymentResponse processPaymentResponse = (PWAINProcessPaymentResponse) responseObj;

                if ((processPaymentResponse.getSignature() == null)
                    || (processPaymentResponse.getSignature().trim().length() < 1)) {
                    Logger.log(LogLevel.ERROR,
                               "PWAINResponseHandler",
                               "Response does not contain a signature. Failing.",
                               null);
                    PayWithAmazon.callback.onPaymentFailure(processPaymentResponse,
                                                            new PWAINException(
                                                                    responseObj.getReasonCode(),
                                                                    "We were unable to generate a signature for this request"));
                    return;
                }
                this.signatureValid = PayWithAmazon.validateSignature(processPaymentResponse);
                notifyResult(responseObj);

                break;

        }
    }

    /**
     * Method to handle the response url received from Amazon
     *
     */
    public void handleResponse(Map<String, String> queryParameters,
                               PaymentOperation operation)
    {

        // A null or empty map gets an error callback without any metric record.
        if ((queryParameters == null) || queryParameters.isEmpty()) {
            Logger.log(LogLevel.ERROR, "PWAINResponseHandler", "Received no response", null);
            PayWithAmazon.callback.onMobileSDKError("Received no response");
            return;
        }

        try {
            requestId = PayWithAmazon.requestId;

            Validation.checkNotNull(queryParameters, "QueryParameters");

            // ResponseParser throws IllegalArgumentException when a mandatory key is missing, and
            // the catch below turns that into an SDK error and a handler-error count.
            PwainResponse responseObj = ResponseParser.parseResponse(queryParameters, operation);

            if (responseObj.getAmazonOrderId() != null) {
                Logger.log(LogLevel.INFO,
                           "PWAINResponseHandler",
                           "received response for orderID:" + responseObj.getAmazonOrderId(),
                           null);
            }

            processResponse(responseObj, operation);
        } catch (Exception e) {
            Logger.log(LogLevel.ERROR,
                       "PWAINResponseHandler",
                       "Error while handling response url",
                       e);

            if (PayWithAmazon.metrics != null) {
                PayWithAmazon.metrics.recordCount(MetricEvent.PWAIN_RESPONSE_HANDLER_ERROR,
                                                  operation);
            }

            PayWithAmazon.callback.onMobileSDKError("Error while handling response url");
        }
    }

    /**
     * Processes parsed response object received from Amazon
     *
     * @param responseObj WS response object
     */
    public void processResponse(PwainResponse responseObj, PaymentOperation operation)
    {

        Logger.log(LogLevel.DEBUG, "PWAINResponseHandler", "Processing Response", null);

        try {
            Validation.checkNotNull(responseObj, "Response");
            // A blank request id fails here and is reported through the catch.
            Validation.checkNotBlank(responseObj.getRequestId(), "RequestId");

            requestId = PayWithAmazon.requestId;

            // The comparison ignores case. If the SDK has no current request id,
            // equalsIgnoreCase(null) is false and the response is treated as a mismatch.
            if (!responseObj.getRequestId().equalsIgnoreCase(requestId)) {

                // The mismatch is counted only when an operation is known.
                if ((PayWithAmazon.metrics != null) && (operation != null)) {
                    PayWithAmazon.metrics.recordCount(MetricEvent.PWAIN_REQUEST_ID_MISMATCH_ERROR,
                                                      operation);
                }

                Logger.log(LogLevel.ERROR,
                           "PWAINResponseHandler",
                           "The response does not correspond to the request",
                           null);
                PayWithAmazon.callback.onMobileSDKError("The response does not correspond to the request");

                return;
            }

            // Both branches apply the same signature check; only the success branch also records
            // timing.
            if (responseObj.isSuccess()) {
                handleProcessPaymentSuccess(responseObj, operation);

            } else {
                handleProcessPaymentFailure(responseObj, operation);

            }
        } catch (Exception e) {
            Logger.log(LogLevel.ERROR,
                       "PWAINResponseHandler",
                       "Error while handling response",
                       e);

            if (PayWithAmazon.metrics != null) {
                PayWithAmazon.metrics.recordCount(MetricEvent.PWAIN_RESPONSE_HANDLER_ERROR,
                                                  operation);
            }

            PayWithAmazon.callback.onMobileSDKError("An exception occurred while handling the response");
        }
    }

    //~--- get methods ------------------------------------------------------

    /**
     * Notifies the signature validation status to the callback
     */
    private void notifyResult(PwainResponse responseObj)
    {

        // A valid and successful response calls onPaymentSuccess. A valid but unsuccessful one
        // calls onPaymentFailure with the reason code and description. An invalid signature calls
        // onPaymentValidationFailure whatever the status.
        if (this.signatureValid != null) {
            PWAINProcessPaymentResponse processPaymentResponse = null;

            if (this.signatureValid.booleanValue()) {
                Logger.log(LogLevel.DEBUG,
                           "PWAINResponseHandler",
                           "Validation was skipped/successful",
                           null);

                if ((responseObj != null) && responseObj.isSuccess()) {
                    processPaymentResponse = (PWAINProcessPaymentResponse) responseObj;
                    PayWithAmazon.callback.onPaymentSuccess(processPaymentResponse);
                } else {
                    processPaymentResponse = (PWAINProcessPaymentResponse) responseObj;
                    PayWithAmazon.callback
                        .onPaymentFailure(processPaymentResponse,
                                          new PWAINException(responseObj.getReasonCode(),
                                              processPaymentResponse
                                              .getDescription()));
                }
            } else {
                Logger.log(LogLevel.WARNING,
                           "PWAINResponseHandler",
                           "Validation was NOT successful",
                           null);
                processPaymentResponse = (PWAINProcessPaymentResponse) responseObj;
                PayWithAmazon.callback.onPaymentValidationFailure(processPaymentResponse);
            }
        }
    }
}
