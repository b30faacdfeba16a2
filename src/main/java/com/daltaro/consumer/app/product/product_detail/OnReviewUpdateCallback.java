/*
 * Declares one callback method receiving whether reviews should be updated.
 */
package com.daltaro.consumer.app.product.product_detail;

public interface OnReviewUpdateCallback {
    void onReviewsUpdate(boolean updateReviews);
}
