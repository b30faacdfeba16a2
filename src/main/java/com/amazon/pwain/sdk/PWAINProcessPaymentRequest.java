/*
 * Carries the encrypted payload, key and tag sent to the payment page, and gives each request a
 * fresh random UUID as its request id.
 */
package com.amazon.pwain.sdk;

import com.amazon.payments.hosted.mobile.PwainBaseResponse;
import com.amazon.payments.hosted.mobile.Validation;

import java.util.UUID;

public final class PWAINProcessPaymentRequest extends PwainBaseResponse {
    public String key;
    public String payload;
    public String tag;

    /**
     * No-argument construction always throws, so instances come only from the three-argument
     * constructor.
     */
    public PWAINProcessPaymentRequest() {
        throw new AssertionError();
    }

    public String getKey() {
        return this.key;
    }

    public String getPayload() {
        return this.payload;
    }

    public String getTag() {
        return this.tag;
    }

    public PWAINProcessPaymentRequest(String payload, String initializationVector, String encryptionKey) {
        Validation.checkNotNull(payload, "Payload");
        Validation.checkNotNull(initializationVector, "InitializationVector");
        Validation.checkNotNull(encryptionKey, "EncryptionKey");
        this.payload = payload;
        // The initialization vector is kept in the tag field and exposed through getTag.
        this.tag = initializationVector;
        this.key = encryptionKey;
        this.requestId = UUID.randomUUID().toString();
    }
}
