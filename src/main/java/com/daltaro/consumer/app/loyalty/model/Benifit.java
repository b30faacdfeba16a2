/*
 * Serializable holder for a tier benefit's display text, image, call to action and availability.
 * Not every field that can be set also has a getter here.
 */
package com.daltaro.consumer.app.loyalty.model;

import java.io.Serializable;

/**
 * One benefit of the member's loyalty tier; isAvailable false shows it as locked.
 */
public class Benifit implements Serializable {

    public String name;
    public String image;
    public String description;
    public String shortDescription;
    public String ctaText;
    public String ctaLink;
    /**
     * It defaults to false, so a benefit built without setIsAvailable(true) is shown as locked.
     */
    public boolean isAvailable;

    public String getImage() {
        return image;
    }

    public boolean getIsAvailable() {
        return isAvailable;
    }

    public String getName() {
        return name;
    }

    public void setCtaLink(String ctaLink) {
        this.ctaLink = ctaLink;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }
}
