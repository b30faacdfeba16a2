/*
 * Carries one entry of a cart offer strip: title and terms-link text with their colours, styles
 * and sizes, a logo image, background and side bar colours, and a position. compareTo orders
 * entries by itemPosition, so sorting a list of them puts the entries in ascending position;
 * toString shows only the title and the position.
 */
package com.daltaro.consumer.service.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Implements raw Comparable, so compareTo receives Object and casts it. Comparing with anything
 * other than a CartOfferModel throws ClassCastException, and null throws NullPointerException.
 */
public class CartOfferModel implements Serializable , Comparable{

    /**
     * The only key compareTo uses; equals is not overridden, so two entries with the same position
     * compare as 0 yet are not equal.
     */
    public int itemPosition;
    public String title;
    public int titleTextSize;
    public String tcLink;
    public String tcLinkTxt;
    public String tncLinkTextStyle;
    public int tncLinkTextSize;
    public String tncLinkTextColor;
    public String titleTextStyle;
    public String titleTextColor;
    public String logoImage;
    public String itemBgColor;
    public String sideBarColor;

    public String getItemBgColor() {
        return itemBgColor;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public String getSideBarColor() {
        return sideBarColor;
    }

    public String getTcLink() {
        return tcLink;
    }

    public String getTcLinkTxt() {
        return tcLinkTxt;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public String getTitleTextStyle() {
        return titleTextStyle;
    }

    public String getTncLinkTextColor() {
        return tncLinkTextColor;
    }

    public int getTncLinkTextSize() {
        return tncLinkTextSize;
    }

    public String getTncLinkTextStyle() {
        return tncLinkTextStyle;
    }

    public void setItemBgColor(String itemBgColor) {
        this.itemBgColor = itemBgColor;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public void setSideBarColor(String sideBarColor) {
        this.sideBarColor = sideBarColor;
    }

    public void setTcLink(String tcLink) {
        this.tcLink = tcLink;
    }

    public void setTcLinkTxt(String tcLinkTxt) {
        this.tcLinkTxt = tcLinkTxt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleTextColor(String titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setTitleTextStyle(String titleTextStyle) {
        this.titleTextStyle = titleTextStyle;
    }

    public void setTncLinkTextColor(String tncLinkTextColor) {
        this.tncLinkTextColor = tncLinkTextColor;
    }

    public void setTncLinkTextSize(int tncLinkTextSize) {
        this.tncLinkTextSize = tncLinkTextSize;
    }

    public void setTncLinkTextStyle(String tncLinkTextStyle) {
        this.tncLinkTextStyle = tncLinkTextStyle;
    }


    @Override
    public int compareTo(@NonNull Object o) {
        // Subtracts positions: with this at 3 and the other at 1, the result is 2, so this sorts
        // after the other. Equal positions give 0 and keep their relative order under a stable
        // sort such as Collections.sort. The sign is right only while the difference fits in an
        // int.
        return this.itemPosition-((CartOfferModel)o).itemPosition;
    }

    @Override
    public String toString() {
        return "CartOfferModel{" +
                "title='" + title + '\'' +
                ", itemPosition=" + itemPosition +
                '}';
    }
}
