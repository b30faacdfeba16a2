package com.daltaro.consumer.service;

/**
 * Outcome of a token refresh.
 */
public interface OAuthOperationComplete {

    void operationComplete(boolean isSuccessful, String cause);
}
