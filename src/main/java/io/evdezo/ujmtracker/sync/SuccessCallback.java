package io.evdezo.ujmtracker.sync;

/**
 * Told when a batch reached the server, with the server's answer.
 */
public interface SuccessCallback {

    void onSuccess(String response);
}
