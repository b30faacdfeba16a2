/*
 * Configures a strip of cart offers: an enabled flag, an auto-scroll flag, a scroll interval, a
 * background colour, a partial-item flag, and the list of CartOfferModel entries. It has only
 * field accessors; entries can be ordered through their own compareTo.
 */
package com.daltaro.consumer.service.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CartOfferCarouselModel implements Serializable {
    public boolean stripEnabled;
    public boolean isCartOfferAutoScrollEnabled;
    public String bgColor;
    public int stripScrollInterval;
    public boolean shouldShowPartialItem;


    /**
     * Null until set, and the getter returns it as is, so callers must check for null before
     * iterating. Sorting it with Collections.sort orders entries by itemPosition.
     */
    public ArrayList<CartOfferModel> offersList;


    public String getBgColor() {
        return bgColor;
    }

    public ArrayList<CartOfferModel> getOffersList() {
        return offersList;
    }

    public int getStripScrollInterval() {
        return stripScrollInterval;
    }

    public boolean isCartOfferAutoScrollEnabled() {
        return isCartOfferAutoScrollEnabled;
    }

    public boolean isShouldShowPartialItem() {
        return shouldShowPartialItem;
    }

    public boolean isStripEnabled() {
        return stripEnabled;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setCartOfferAutoScrollEnabled(boolean cartOfferAutoScrollEnabled) {
        isCartOfferAutoScrollEnabled = cartOfferAutoScrollEnabled;
    }

    public void setOffersList(ArrayList<CartOfferModel> offersList) {
        this.offersList = offersList;
    }

    public void setShouldShowPartialItem(boolean shouldShowPartialItem) {
        this.shouldShowPartialItem = shouldShowPartialItem;
    }

    public void setStripEnabled(boolean stripEnabled) {
        this.stripEnabled = stripEnabled;
    }

    public void setStripScrollInterval(int stripScrollInterval) {
        this.stripScrollInterval = stripScrollInterval;
    }
}
