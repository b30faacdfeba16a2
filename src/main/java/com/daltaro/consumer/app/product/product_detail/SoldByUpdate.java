/*
 * Callback that receives a fetched sold-by value through updateSoldBy.
 */
package com.daltaro.consumer.app.product.product_detail;

public interface SoldByUpdate {
    void updateSoldBy(String fetchedSoldBy);
}
