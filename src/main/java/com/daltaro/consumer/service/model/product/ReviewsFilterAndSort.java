package com.daltaro.consumer.service.model.product;

import java.io.Serializable;

/**
 * One option of the reviews filter (a star rating, value "-1" for all reviews) or of the reviews
 * sort (isSort, value = the sort key). Options are ordered by itemPosition.
 */
public class ReviewsFilterAndSort implements Serializable, Comparable<ReviewsFilterAndSort> {

    public String key;
    public String value;
    public int itemPosition;
    public boolean isSort = false;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public boolean isSort() {
        return isSort;
    }

    public void setSort(boolean sort) {
        isSort = sort;
    }

    @Override
    public int compareTo(ReviewsFilterAndSort other) {
        return Integer.compare(itemPosition, other.itemPosition);
    }
}
