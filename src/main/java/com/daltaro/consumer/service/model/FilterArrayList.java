package com.daltaro.consumer.service.model;

import java.util.ArrayList;

/**
 * A list of filter options that also remembers its position among the filter groups of a Filter
 * map (set when the group is put into the map, read to select that group's menu entry again).
 */
public class FilterArrayList<T> extends ArrayList<T> {

    public int index;

    public FilterArrayList() {
        super();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
