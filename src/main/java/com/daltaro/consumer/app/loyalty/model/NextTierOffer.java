/*
 * Describes an offer tied to the next loyalty tier: a name, long and short descriptions,
 * call-to-action text and link, and the list of places it applies to. getApplicableOnString turns
 * that list into one readable phrase; every other method is a plain accessor.
 */
package com.daltaro.consumer.app.loyalty.model;

import java.io.Serializable;

public class NextTierOffer implements Serializable {

    public String name;
    public String description;
    public String[] applicableOn;
    public String ctaText;
    public String ctaLink;
    public String shortDescription;

    public String[] getApplicableOn() {
        return applicableOn;
    }

    public String getApplicableOnString() {
        // A null or empty list gives an empty string, without the trailing " Only".
        if (applicableOn == null || applicableOn.length == 0) {
            return "";
        }
        StringBuilder applicableOnString = new StringBuilder();
        // A single entry needs no separator, so {"A"} becomes "A Only".
        if (applicableOn != null && applicableOn.length == 1) {
            applicableOnString.append(applicableOn[0]);
        } else {
            // The first item is appended bare, the last is joined with " & ", and any middle ones
            // with ", ". So {"A","B","C"} yields "A, B & C Only" and {"A","B"} yields "A & B
            // Only".
            for (int i = 0; i < applicableOn.length; i++) {
                if (i == 0) {
                    applicableOnString.append(applicableOn[i]);
                } else if (i == applicableOn.length - 1) {
                    applicableOnString.append(" & ").append(applicableOn[i]);
                } else {
                    applicableOnString.append(", ").append(applicableOn[i]);
                }
            }
        }
        applicableOnString.append(" Only");

        return applicableOnString.toString();
    }

    public String getCtaLink() {
        return ctaLink;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setApplicableOn(String[] applicableOn) {
        this.applicableOn = applicableOn;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }
}
