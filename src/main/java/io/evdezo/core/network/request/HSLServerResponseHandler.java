package io.evdezo.core.network.request;

/**
 * Gets the outcome of an HSLServerRequest, on the thread that ran it.
 */
public interface HSLServerResponseHandler {

    /** A 2xx answer, with its body. */
    void onSuccess(String response);

    /** Any other answer (statusCode 0: no answer at all). */
    void onFailure(int statusCode, String message);
}
