package com.daltaro.consumer.app.wishlist;

import com.daltaro.consumer.service.model.product.ZProduct;

/**
 * Lets product rows and wish-list screens report a wishlist toggle on a product, a product moved
 * to another collection, and a product moved to the cart.
 */
public interface OnProductOptionClickListener {
    void onAddToWishList(ZProduct product);
    void onMove();
    void onMoveToCart();
}
