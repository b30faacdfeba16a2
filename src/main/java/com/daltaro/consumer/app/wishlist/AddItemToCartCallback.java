/*
 * Callback for an add-to-cart request and for a size-update result at a list position.
 */
package com.daltaro.consumer.app.wishlist;

public interface AddItemToCartCallback {
    void addToCart();
    void isSizeUpdated(boolean status, boolean shouldMoveToCart,int position);
}
