/*
 * Serializable bean for one attribute, made of seven strings, three flags and a nested learn-more
 * object, all public fields with a getter and setter each. Server data and display state sit side
 * by side here, and no method ties one field to another, so every consistency rule rests on the
 * callers.
 */
package com.daltaro.consumer.service.model.product;

import java.io.Serializable;

/**
 * One feature attribute of a product (e.g. padding, coverage): its key, name, description, icon,
 * the catalogue link of products sharing it and the recommendation tab it feeds. Its "learn more"
 * details are fetched on demand.
 */
public class ProductAttributes implements Serializable {

    public String attributeKey;
    public String attributeName;
    public String attributeDescription;
    public String attributeIcon;
    /**
     * attributeSeeMoreLink and link are two separate strings; nothing in this class relates,
     * compares or derives one from the other.
     */
    public String attributeSeeMoreLink;
    public String link;
    /**
     * When this title is used as a key in a HashMap such as the String-keyed map of
     * ProductRecommendation, attributes with equal titles map to one entry and share one product
     * list.
     */
    public String recommendationsTitle;
    /**
     * This flag and learnMoreAttributeObject are set separately and nothing here keeps them
     * consistent, so the flag may be true while the object is still null.
     */
    public boolean hasLearnMore;
    /**
     * Both flags start false and change only through their setters or direct field writes; neither
     * affects the other.
     */
    public boolean selected = false;
    public boolean recommendedTabSelected = false;
    /**
     * Starts null, so getLearnMoreAttributeObject returns null until the setter or a direct write
     * provides an object.
     */
    public LearnMoreAttributeObject learnMoreAttributeObject;

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getAttributeDescription() {
        return attributeDescription;
    }

    public void setAttributeDescription(String attributeDescription) {
        this.attributeDescription = attributeDescription;
    }

    public String getAttributeIcon() {
        return attributeIcon;
    }

    public void setAttributeIcon(String attributeIcon) {
        this.attributeIcon = attributeIcon;
    }

    public String getAttributeSeeMoreLink() {
        return attributeSeeMoreLink;
    }

    public void setAttributeSeeMoreLink(String attributeSeeMoreLink) {
        this.attributeSeeMoreLink = attributeSeeMoreLink;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getRecommendationsTitle() {
        return recommendationsTitle;
    }

    public void setRecommendationsTitle(String recommendationsTitle) {
        this.recommendationsTitle = recommendationsTitle;
    }

    public boolean isHasLearnMore() {
        return hasLearnMore;
    }

    public void setHasLearnMore(boolean hasLearnMore) {
        this.hasLearnMore = hasLearnMore;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isRecommendedTabSelected() {
        return recommendedTabSelected;
    }

    public void setRecommendedTabSelected(boolean recommendedTabSelected) {
        this.recommendedTabSelected = recommendedTabSelected;
    }

    public LearnMoreAttributeObject getLearnMoreAttributeObject() {
        return learnMoreAttributeObject;
    }

    public void setLearnMoreAttributeObject(LearnMoreAttributeObject learnMoreAttributeObject) {
        this.learnMoreAttributeObject = learnMoreAttributeObject;
    }
}
