package com.amazon.pwain.sdk;

public interface PWAINMerchantBackendResponseProcessor {
    PWAINProcessPaymentRequest processSignAndEncryptResponse(String str);

    boolean processVerifySignatureResponse(String str);
}
