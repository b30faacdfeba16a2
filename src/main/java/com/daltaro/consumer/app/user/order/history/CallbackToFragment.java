package com.daltaro.consumer.app.user.order.history;

/**
 * Lets an order card hand its reorder tap back to the fragment that owns the list.
 */
public interface CallbackToFragment {

    void reorderItems(String orderId, String orderStatus);
}
