package com.daltaro.consumer.app.product.listeners;

import com.daltaro.consumer.service.model.product.ProductAttributes;

/**
 * Reports a tap on a recommendation tab of the product detail page.
 */
public interface RecommendedTabClickListener {
    void onTabClickListener(int position, ProductAttributes productAttributes);
}
