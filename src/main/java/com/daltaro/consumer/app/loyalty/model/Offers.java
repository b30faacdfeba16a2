package com.daltaro.consumer.app.loyalty.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One current offer of the member's tier. Serializable because it rides in the offer dialog's
 * arguments; its id is the coupon id asked for there.
 */
public class Offers implements Serializable {

    public int id;
    public String name;
    public ArrayList<String> description;
    public String shortDescription;
    public String ctaText;
    public String ctaLink;

    public String getCtaLink() {
        return ctaLink;
    }

    public String getCtaText() {
        return ctaText;
    }

    public ArrayList<String> getDescription() {
        return description;
    }

    public int getId() {
        return id;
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

    public void setDescription(ArrayList<String> description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }
}
