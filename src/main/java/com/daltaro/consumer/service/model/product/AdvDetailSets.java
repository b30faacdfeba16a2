/*
 * Serializable bean that pairs a title with a list of strings, each a public field with a getter
 * and setter; the list starts empty, not null, until the setter replaces it.
 */
package com.daltaro.consumer.service.model.product;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One titled list of the advanced feature details.
 */
public class AdvDetailSets implements Serializable {

    public String categoryTitle;
    public ArrayList<String> categorylist = new ArrayList<>();

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public ArrayList<String> getCategorylist() {
        return categorylist;
    }

    public void setCategorylist(ArrayList<String> categorylist) {
        this.categorylist = categorylist;
    }
}
