package com.daltaro.consumer.service.model.product;

import java.io.Serializable;

/**
 * One line of a details tab: a section header (featureSection) or a body text (featureText),
 * optionally drawn with a separator.
 */
public class ProductDetailObject implements Serializable {

    public String featureSection;
    public String featureText;
    public boolean showSeperator = false;

    public String getFeatureSection() {
        return featureSection;
    }

    public void setFeatureSection(String featureSection) {
        this.featureSection = featureSection;
    }

    public String getFeatureText() {
        return featureText;
    }

    public void setFeatureText(String featureText) {
        this.featureText = featureText;
    }

    public boolean isShowSeperator() {
        return showSeperator;
    }

    public void setShowSeperator(boolean showSeperator) {
        this.showSeperator = showSeperator;
    }
}
