package com.daltaro.consumer.app.product.listeners;

/**
 * Tells the host to show or hide a view.
 */
public interface HideOrShowView {
    void setViewVisiblity(boolean isVisible);
}
