package com.daltaro.consumer.app.product.listeners;

/**
 * Asks a list to scroll to a position.
 */
public interface ScrollToSelectedPosition {
    void ScrollToPosition(int position);
}
