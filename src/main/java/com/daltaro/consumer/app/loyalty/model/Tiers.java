/*
 * Describes one loyalty tier: its name, code, image, the next tier's name, and its spend bounds.
 * The bounds are held as text, both plain and in an in-K form. getMinSpend and getMaxSpend parse
 * the plain bounds into floats, and getTierRange derives the tier's width from them.
 */
package com.daltaro.consumer.app.loyalty.model;

import java.io.Serializable;

public class Tiers implements Serializable {

    public String name;
    public String image;
    public String code;
    public String maxSpend;
    public String minSpend;
    public String minSpendInK;
    /**
     * Its getter and setter are named MaxSpendInK, while the field is maxSpendInk.
     */
    public String maxSpendInk;
    public String nextTierName;

    public String getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }

    /**
     * Float.parseFloat throws NullPointerException on null and NumberFormatException on
     * non-numeric text.
     */
    public float getMaxSpend() {
        return Float.parseFloat(maxSpend);
    }

    public String getMaxSpendInK() {
        return maxSpendInk;
    }

    public float getMinSpend() {
        return Float.parseFloat(minSpend);
    }

    public String getMinSpendInK() {
        return minSpendInK;
    }

    public String getName() {
        return name;
    }

    public String getNextTierName() {
        return nextTierName;
    }

    /**
     * Rounds the difference to the nearest int. For example, minSpend "1000" and maxSpend "2499.6"
     * give 1499.6, returned as 1500. If either bound is null or non-numeric, its parse throws.
     */
    public int getTierRange() {
        return Math.round(getMaxSpend() - getMinSpend());
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMaxSpend(String maxSpend) {
        this.maxSpend = maxSpend;
    }

    public void setMaxSpendInK(String maxSpendInk) {
        this.maxSpendInk = maxSpendInk;
    }

    public void setMinSpend(String minSpend) {
        this.minSpend = minSpend;
    }

    public void setMinSpendInK(String minSpendInK) {
        this.minSpendInK = minSpendInK;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextTierName(String nextTierName) {
        this.nextTierName = nextTierName;
    }
}
