package com.daltaro.consumer.service;

/**
 * Result of a service call that also hands back the object it produced.
 */
public interface OperationCompleteObjectCallbackListener {

    void operationComplete(boolean isSuccessful, int code, String message, Object object);
}
