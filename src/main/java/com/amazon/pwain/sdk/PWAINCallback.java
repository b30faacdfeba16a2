/*
 * Receives the outcome of a payment flow: success, failure with an exception, failed validation,
 * cancellation, SDK or backend errors, or lost network.
 */
package com.amazon.pwain.sdk;

public interface PWAINCallback {
    void onPaymentSuccess(PWAINProcessPaymentResponse response);

    void onPaymentFailure(PWAINProcessPaymentResponse response, PWAINException exception);

    void onPaymentValidationFailure(PWAINProcessPaymentResponse response);

    void onCancel();

    void onMobileSDKError(String errorMessage);

    void onMerchantBackendError(String errorMessage);

    void onNetworkUnavailable();
}
