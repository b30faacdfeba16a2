/*
 * Merchant hook that turns raw backend text into a request or a verdict.
 */
package com.amazon.pwain.sdk;

public interface PWAINMerchantBackendResponseProcessor {
    PWAINProcessPaymentRequest processSignAndEncryptResponse(String response);

    boolean processVerifySignatureResponse(String str);
}
