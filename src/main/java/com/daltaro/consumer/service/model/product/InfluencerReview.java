/*
 * Serializable bean for one review, made of four strings, three lists and one display flag, each a
 * public field with a getter; every member except the flag also has a setter, and no method checks
 * or transforms what it is given.
 */
package com.daltaro.consumer.service.model.product;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An influencer's review of a product: name, heading, text, tags, images and social handles.
 */
public class InfluencerReview implements Serializable {

    public String name;
    public String subText;
    public String reviewHeading;
    public String reviewMessage;
    /**
     * The three lists start empty rather than null, so a review built without them can still be
     * iterated at once; a setter can still put null back in their place.
     */
    public ArrayList<String> tags = new ArrayList<>();
    public ArrayList<String> images = new ArrayList<>();
    public ArrayList<SocialHandler> social = new ArrayList<>();
    /**
     * Starts false and has a getter but no setter, so the public field itself has to be written to
     * change it.
     */
    public boolean textExpanded = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getReviewHeading() {
        return reviewHeading;
    }

    public void setReviewHeading(String reviewHeading) {
        this.reviewHeading = reviewHeading;
    }

    public String getReviewMessage() {
        return reviewMessage;
    }

    public void setReviewMessage(String reviewMessage) {
        this.reviewMessage = reviewMessage;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public ArrayList<SocialHandler> getSocial() {
        return social;
    }

    public void setSocial(ArrayList<SocialHandler> social) {
        this.social = social;
    }

    public boolean isTextExpanded() {
        return textExpanded;
    }
}
