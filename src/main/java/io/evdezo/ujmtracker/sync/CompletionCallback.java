/*
 * A callback with no arguments; EventGroup uses it to learn that a batch send has ended.
 */
package io.evdezo.ujmtracker.sync;

public interface CompletionCallback {

    void onComplete();
}
