/*
 * Holds one brand's category id, display name, URL path, banner image path and product list as a
 * serializable value. The constructor sets the first three fields, and the banner path stays null
 * until setBannerImagePath is called.
 */
package com.daltaro.consumer.service.model;

import com.daltaro.consumer.service.model.product.ZProduct;

import java.io.Serializable;
import java.util.ArrayList;

public class Brand implements Serializable {
    public String categoryId;
    public String name;
    public String urlPath;
    public String bannerImagePath;
    /**
     * Starts as an empty list rather than null. getProducts returns this same list, so products a
     * caller adds go straight onto the brand.
     */
    public ArrayList<ZProduct> products = new ArrayList<>();

    public Brand(String categoryId, String name, String urlPath) {
        this.categoryId = categoryId;
        this.name = name;
        this.urlPath = urlPath;
    }

    // Getters/Setters

    public String getBannerImagePath() {
        return bannerImagePath;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ZProduct> getProducts() {
        return products;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setBannerImagePath(String bannerImagePath) {
        this.bannerImagePath = bannerImagePath;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
