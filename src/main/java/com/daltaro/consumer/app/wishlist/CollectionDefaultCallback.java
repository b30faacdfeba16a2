package com.daltaro.consumer.app.wishlist;

/**
 * Tells the collections screen that a collection's default flag changed, so it reloads the list.
 */
public interface CollectionDefaultCallback {
    void collectionDefault();
}
