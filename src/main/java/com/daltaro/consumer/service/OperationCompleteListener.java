package com.daltaro.consumer.service;

/**
 * Result of a service call: success, the status or error code, and a message.
 */
public interface OperationCompleteListener {

    void operationComplete(boolean isSuccessful, int code, String message);
}
