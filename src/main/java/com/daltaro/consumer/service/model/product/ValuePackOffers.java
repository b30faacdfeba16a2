/*
 * Serializable offer record, filled either field by field after the no-argument constructor or all
 * at once by the six-argument one. Only displayName has a setter, so the other fields change after
 * construction only through direct field access.
 */
package com.daltaro.consumer.service.model.product;

import java.io.Serializable;

/**
 * An offer shown on a product: its name, description, call to action and terms.
 */
public class ValuePackOffers implements Serializable {

    public String ctaText;
    public String ctaLink;
    public String displayName;
    public String description;
    public String tac;
    public String type;

    /**
     * Leaves every field null until it is set.
     */
    public ValuePackOffers() {
    }

    /**
     * Arguments are stored in their declared order, so swapping two strings at a call site goes
     * unnoticed.
     */
    public ValuePackOffers(String ctaText, String ctaLink, String displayName, String description, String tac, String type) {
        this.ctaText = ctaText;
        this.ctaLink = ctaLink;
        this.displayName = displayName;
        this.description = description;
        this.tac = tac;
        this.type = type;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getCtaLink() {
        return ctaLink;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public String getTac() {
        return tac;
    }

    public String getType() {
        return type;
    }
}
