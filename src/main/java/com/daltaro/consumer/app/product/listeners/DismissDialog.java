package com.daltaro.consumer.app.product.listeners;

/**
 * Asks the dialog that hosts a list to close.
 */
public interface DismissDialog {
    void dismissDialog();
}
