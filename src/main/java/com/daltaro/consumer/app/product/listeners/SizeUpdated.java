package com.daltaro.consumer.app.product.listeners;

/**
 * Reports that the selected size changed.
 */
public interface SizeUpdated {
    void onSizeUpdate();
}
