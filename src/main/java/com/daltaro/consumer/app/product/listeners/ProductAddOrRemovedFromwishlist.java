package com.daltaro.consumer.app.product.listeners;

/**
 * Reports that a product was added to (true) or removed from (false) the wishlist.
 */
public interface ProductAddOrRemovedFromwishlist {
    void onWishlistUpdate(boolean isAdded);
}
