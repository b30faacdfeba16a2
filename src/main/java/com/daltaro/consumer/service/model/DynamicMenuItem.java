/*
 * Holds one configurable menu entry: a title, a visibility flag, an image, and CTA text and link,
 * with plain getters and setters.
 */
package com.daltaro.consumer.service.model;

import java.io.Serializable;

public class DynamicMenuItem implements Serializable {
    public String title;
    public boolean visiblity;
    public String image;
    public String ctaText;
    public String ctaLink;

    public String getCtaLink() {
        return ctaLink;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Keeps the field's spelling, so bean-style tools see a boolean property named visiblity.
     */
    public boolean isVisiblity() {
        return visiblity;
    }

    public void setCtaLink(String ctaLink) {
        this.ctaLink = ctaLink;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisiblity(boolean visiblity) {
        this.visiblity = visiblity;
    }

    /**
     * Lists all five fields and wraps strings in single quotes, so a null value prints as 'null'
     * and an empty one as ''.
     */
    @Override
    public String toString() {
        return "DynamicMenuItem{" +
                "title='" + title + '\'' +
                ", visiblity=" + visiblity +
                ", image='" + image + '\'' +
                ", ctaText='" + ctaText + '\'' +
                ", ctaLink='" + ctaLink + '\'' +
                '}';
    }
}
