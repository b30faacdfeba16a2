/*
 * Forms a tree of navigation menu entries, each holding display text, icon, image, link and id,
 * with child entries in subCategoriesList. Most string fields start as empty strings, while icon
 * and subText start as null.
 */
package com.daltaro.consumer.service.model.category;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class MenuCategory implements Serializable {

    /**
     * Children of this entry; the getter returns this same list, so changes made through it alter
     * the tree.
     */
    public ArrayList<MenuCategory> subCategoriesList  = new ArrayList<>();
    public String text = "", icon, categoryName = "" ,categoryImg = "", subText,categoryUrl = "", categoryId = "";
    /**
     * explore starts false and isLinkActive starts true until their setters run.
     */
    public boolean explore = false, isLinkActive = true;

    public String getCategoryId() {
        return categoryId;
    }

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public String getSubText() {
        return subText;
    }

    public String getCategoryImg() {
        return categoryImg;
    }

    public String getCategoryName() {
        // Returns an upper-cased copy using the English locale, so the result does not depend on
        // the device locale; the stored name keeps its original case.
        return categoryName.toUpperCase(Locale.ENGLISH);
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public boolean isLinkActive() {
        return isLinkActive;
    }

    public void setLinkActive(boolean linkActive) {
        isLinkActive = linkActive;
    }

    public ArrayList<MenuCategory> getSubCategoriesList() {

        return subCategoriesList;
    }

    public boolean isExplore() {
        return explore;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setCategoryImg(String categoryImg) {
        this.categoryImg = categoryImg;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }


    public void setCategoryUrl(String categoryUrl) {
        this.categoryUrl = categoryUrl;
    }

    public void setExplore(boolean explore) {
        this.explore = explore;
    }

    public void setSubCategoriesList(ArrayList<MenuCategory> subCategoriesList) {
        this.subCategoriesList = subCategoriesList;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

}
