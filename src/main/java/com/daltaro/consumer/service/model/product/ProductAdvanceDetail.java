/*
 * Serializable bean grouping feature sets and fitter notes under two titles, each kept as a public
 * field with its own getter and setter.
 */
package com.daltaro.consumer.service.model.product;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The advanced details of a product: feature sets under a title, and the fitter's notes.
 */
public class ProductAdvanceDetail implements Serializable {

    public String featureTitle;
    public ArrayList<AdvDetailSets> avdSet = new ArrayList<>();
    public String fitterTitle;
    /**
     * Unlike avdSet, which starts as an empty list, this list starts null, so callers must check
     * it before iterating or adding to it.
     */
    public ArrayList<String> fitterList;

    public String getFeatureTitle() {
        return featureTitle;
    }

    public void setFeatureTitle(String featureTitle) {
        this.featureTitle = featureTitle;
    }

    public ArrayList<AdvDetailSets> getAvdSet() {
        return avdSet;
    }

    public void setAvdSet(ArrayList<AdvDetailSets> avdSet) {
        this.avdSet = avdSet;
    }

    public String getFitterTitle() {
        return fitterTitle;
    }

    public void setFitterTitle(String fitterTitle) {
        this.fitterTitle = fitterTitle;
    }

    public ArrayList<String> getFitterList() {
        return fitterList;
    }

    public void setFitterList(ArrayList<String> fitterList) {
        this.fitterList = fitterList;
    }
}
