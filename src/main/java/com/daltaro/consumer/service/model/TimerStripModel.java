/*
 * Carries settings for a strip: pre-sale, sale and post-sale messages, a start and end time,
 * colours, a text style and a show flag, all as public fields with matching getters and setters.
 * Nothing in the class picks a message based on the times or fills in displayMessage. Every value
 * is stored exactly as given, and toString prints every field.
 */
package com.daltaro.consumer.service.model;

public class TimerStripModel {


    public String preSaleMessage;

    public String postSaleMessage;

    public String saleMessage;

    /**
     * Defaults to false, so a new instance returns false from getShowStrip until
     * setShowStrip(true) is called.
     */
    public boolean showStrip;

    /**
     * Both times are long values that default to 0. The class checks neither their units nor that
     * the start comes before the end.
     */
    public long saleStartTime;

    public long saleEndTime;

    /**
     * Colour and style are kept as raw strings, with no parsing or validation here.
     */
    public String stripColor;

    public String stripTextColor;

    public String stripTextStyle;

    public String displayMessage;

    public String getPreSaleMessage() {
        return preSaleMessage;
    }

    public void setPreSaleMessage(String preSaleMessage) {
        this.preSaleMessage = preSaleMessage;
    }

    public String getPostSaleMessage() {
        return postSaleMessage;
    }

    public void setPostSaleMessage(String postSaleMessage) {
        this.postSaleMessage = postSaleMessage;
    }

    public String getSaleMessage() {
        return saleMessage;
    }

    public void setSaleMessage(String saleMessage) {
        this.saleMessage = saleMessage;
    }

    public boolean getShowStrip() {
        return showStrip;
    }

    public void setShowStrip(boolean showStrip) {
        this.showStrip = showStrip;
    }

    public long getSaleStartTime() {
        return saleStartTime;
    }

    public void setSaleStartTime(long saleStartTime) {
        this.saleStartTime = saleStartTime;
    }

    public long getSaleEndTime() {
        return saleEndTime;
    }

    public void setSaleEndTime(long saleEndTime) {
        this.saleEndTime = saleEndTime;
    }

    public String getStripColor() {
        return stripColor;
    }

    public void setStripColor(String stripColor) {
        this.stripColor = stripColor;
    }

    public String getStripTextColor() {
        return stripTextColor;
    }

    public void setStripTextColor(String stripTextColor) {
        this.stripTextColor = stripTextColor;
    }

    public String getStripTextStyle() {
        return stripTextStyle;
    }

    public void setStripTextStyle(String stripTextStyle) {
        this.stripTextStyle = stripTextStyle;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while the numbers and the flag are not. A
        // null message prints as null inside the quotes, for example preSaleMessage='null'.
        StringBuilder sb = new StringBuilder("TimerStripModel{");
        sb.append("preSaleMessage='").append(preSaleMessage).append('\'');
        sb.append(", postSaleMessage='").append(postSaleMessage).append('\'');
        sb.append(", saleMessage='").append(saleMessage).append('\'');
        sb.append(", showStrip=").append(showStrip);
        sb.append(", saleStartTime=").append(saleStartTime);
        sb.append(", saleEndTime=").append(saleEndTime);
        sb.append(", stripColor='").append(stripColor).append('\'');
        sb.append(", stripTextColor='").append(stripTextColor).append('\'');
        sb.append(", stripTextStyle='").append(stripTextStyle).append('\'');
        sb.append(", displayMessage='").append(displayMessage).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
