package com.daltaro.consumer.app.custom.recyclerview;

/**
 * Told by CustomRecyclerView when the list is scrolled near its end: the number of items, how
 * many items before the end the load starts, and the last visible position.
 */
public interface OnLoadMoreListener {
    void onLoadMore(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
}
