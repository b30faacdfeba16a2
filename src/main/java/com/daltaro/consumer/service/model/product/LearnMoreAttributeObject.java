/*
 * Serializable bean holding the learn-more data for one attribute, made of one count and nine
 * strings, each a public field with a matching getter and setter, with no logic or checks between
 * them.
 */
package com.daltaro.consumer.service.model.product;

import java.io.Serializable;

/**
 * The "learn more" details of a feature attribute: its name, icon, type, how it is shown, a long
 * description (text and image) and the link to all products that have it.
 */
public class LearnMoreAttributeObject implements Serializable {

    /**
     * Primitive int, so it reads 0 when never set, and a caller cannot tell a count that was never
     * sent from a real zero.
     */
    public int noOfItems;
    /**
     * Every string field from here down starts null, not empty, so callers must check for null
     * before showing or parsing one.
     */
    public String displayName;
    public String icon;
    public String attributeType;
    public String showcaseType;
    /**
     * Kept apart from link and queryParams; nothing in this class combines the three, so whoever
     * builds a request decides how they relate.
     */
    public String seeAllProductsLink;
    public String longDescriptionImage;
    public String longDescriptionText;
    /**
     * Both link and queryParams are stored exactly as given; no encoding, trimming or joining
     * happens in this class.
     */
    public String link;
    public String queryParams;

    public int getNoOfItems() {
        return noOfItems;
    }

    public void setNoOfItems(int noOfItems) {
        this.noOfItems = noOfItems;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(String attributeType) {
        this.attributeType = attributeType;
    }

    public String getShowcaseType() {
        return showcaseType;
    }

    public void setShowcaseType(String showcaseType) {
        this.showcaseType = showcaseType;
    }

    public String getSeeAllProductsLink() {
        return seeAllProductsLink;
    }

    public void setSeeAllProductsLink(String seeAllProductsLink) {
        this.seeAllProductsLink = seeAllProductsLink;
    }

    public String getLongDescriptionImage() {
        return longDescriptionImage;
    }

    public void setLongDescriptionImage(String longDescriptionImage) {
        this.longDescriptionImage = longDescriptionImage;
    }

    public String getLongDescriptionText() {
        return longDescriptionText;
    }

    public void setLongDescriptionText(String longDescriptionText) {
        this.longDescriptionText = longDescriptionText;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(String queryParams) {
        this.queryParams = queryParams;
    }
}
