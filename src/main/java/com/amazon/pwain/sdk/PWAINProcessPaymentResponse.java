/*
 * Serializable result of a payment. It holds the success flag, order ids and reason code set on
 * the PwainResponse base, plus status, amount, currency, date, signature and optional custom
 * information. validateSignature copies these fields into the parameters it sends to the merchant
 * validation endpoint.
 */
package com.amazon.pwain.sdk;

import com.amazon.payments.hosted.mobile.PwainResponse;
import com.amazon.payments.hosted.mobile.Validation;

import java.io.Serializable;

public final class PWAINProcessPaymentResponse extends PwainResponse implements Serializable {
    public String amount;
    public String currencyCode;
    public String customInformation;
    public String description;
    public String signature;
    public String status;
    public String transactionDate;

    /**
     * Always throws; only the full constructor builds an instance.
     */
    public PWAINProcessPaymentResponse() {
        throw new AssertionError();
    }

    public String getAmount() {
        return this.amount;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public String getCustomInformation() {
        return this.customInformation;
    }

    public String getDescription() {
        return this.description;
    }

    public String getSignature() {
        return this.signature;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTransactionDate() {
        return this.transactionDate;
    }

    /**
     * reasonCode, requestId and status are required. orderReferenceId goes into amazonOrderId and
     * reference into sellerOrderId. Amount, currency, date, signature and custom information may
     * be null.
     */
    public PWAINProcessPaymentResponse(boolean isSuccess, String orderReferenceId, String reference, String reasonCode, String description, String requestId, String signature, String status, String amount, String currencyCode, String transactionDate, String customInformation) {
        Validation.checkNotNull(reasonCode, "ReasonCode");
        // Boxing a primitive boolean never yields null, so this check cannot fail.
        Validation.checkNotNull(Boolean.valueOf(isSuccess), "isSuccess");
        Validation.checkNotNull(requestId, "requestId");
        Validation.checkNotNull(status, "status");
        this.success = isSuccess;
        this.amazonOrderId = orderReferenceId;
        this.sellerOrderId = reference;
        this.reasonCode = reasonCode;
        this.description = description;
        this.requestId = requestId;
        this.signature = signature;
        this.status = status;
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.transactionDate = transactionDate;
        this.customInformation = customInformation;
    }
}
