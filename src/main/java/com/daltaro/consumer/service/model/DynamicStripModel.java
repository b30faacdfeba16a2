/*
 * Describes one configurable strip: an enabled flag, colours for the background, title and
 * description text, the title, description, logo and CTA text, and a SKU with a numeric id, plus a
 * selected flag and a thank-you message. Only getters and setters are defined, and none of them
 * check or convert values.
 */
package com.daltaro.consumer.service.model;

import java.io.Serializable;

public class DynamicStripModel implements Serializable {

    public boolean stripEnabled;
    /**
     * The three colours start as fixed hex strings, so a strip that is never given colours still
     * has values; calling a setter with null replaces a default with null.
     */
    public String bgColor = "#FFFFFF";
    public String titleFontColor ="#262626";
    public String descFontColor="#262626";
    public String newDesc;
    public String newTitle;
    public String newStripLogo;
    public String ctaText;
    public String sku;
    public boolean isSelected;
    public String thankyouMessage;
    /**
     * Int id that stays 0 when not set, kept alongside the string sku.
     */
    public int simpleSkuId;


    public String getBgColor() {
        return bgColor;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getDescFontColor() {
        return descFontColor;
    }

    public String getNewDesc() {
        return newDesc;
    }

    public String getNewStripLogo() {
        return newStripLogo;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public int getSimpleSkuId() {
        return simpleSkuId;
    }

    public String getSku() {
        return sku;
    }



    public String getThankyouMessage() {
        return thankyouMessage;
    }

    public String getTitleFontColor() {
        return titleFontColor;
    }

    /**
     * The getter and setter follow the boolean bean form, so the property reads as selected even
     * though the field is named isSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public boolean isStripEnabled() {
        return stripEnabled;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setDescFontColor(String descFontColor) {
        this.descFontColor = descFontColor;
    }

    public void setNewDesc(String newDesc) {
        this.newDesc = newDesc;
    }

    public void setNewStripLogo(String newStripLogo) {
        this.newStripLogo = newStripLogo;
    }

    public void setNewTitle(String newTitle) {
        this.newTitle = newTitle;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSimpleSkuId(int simpleSkuId) {
        this.simpleSkuId = simpleSkuId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setStripEnabled(boolean stripEnabled) {
        this.stripEnabled = stripEnabled;
    }

    public void setThankyouMessage(String thankyouMessage) {
        this.thankyouMessage = thankyouMessage;
    }

    public void setTitleFontColor(String titleFontColor) {
        this.titleFontColor = titleFontColor;
    }
}
