package com.daltaro.consumer.app;

/**
 * Tells a dialog whether its data was changed while it was open, so it can report that when it
 * closes.
 */
public interface DialogDataUpdateListener {
    void setStatus(boolean status);
}
