/*
 * Serializable bean pairing a tab title with a list typed as Object, so entries of any type can be
 * stored and readers must check each entry's type before casting it.
 */
package com.daltaro.consumer.service.model.product;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One tab of the details pager (BASIC DETAILS, FABRIC & CARE, REVIEWS) with its lines.
 */
public class ProductDetailTabs implements Serializable {

    public String tabTitle;
    /**
     * Starts empty, not null, so lines can be added at once.
     */
    public ArrayList<Object> productDetailArrayList = new ArrayList<>();

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public ArrayList<Object> getProductDetailArrayList() {
        return productDetailArrayList;
    }

    public void setProductDetailArrayList(ArrayList<Object> productDetailArrayList) {
        this.productDetailArrayList = productDetailArrayList;
    }
}
