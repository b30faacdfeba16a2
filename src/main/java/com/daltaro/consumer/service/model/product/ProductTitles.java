package com.daltaro.consumer.service.model.product;

import java.io.Serializable;

/**
 * The title of one part of a set or bundle (or of a feature tab): its name, config SKU and image.
 * Two titles are equal when name and config SKU are equal, so a title is listed once.
 */
public class ProductTitles implements Serializable {

    public String categoryName;
    public String categoryConfigSku;
    public String productImageUrl;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryConfigSku() {
        return categoryConfigSku;
    }

    public void setCategoryConfigSku(String categoryConfigSku) {
        this.categoryConfigSku = categoryConfigSku;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductTitles)) return false;
        ProductTitles other = (ProductTitles) o;
        return (categoryName != null ? categoryName.equals(other.categoryName) : other.categoryName == null)
                && (categoryConfigSku != null ? categoryConfigSku.equals(other.categoryConfigSku) : other.categoryConfigSku == null);
    }

    @Override
    public int hashCode() {
        return 31 * (categoryName != null ? categoryName.hashCode() : 0) + (categoryConfigSku != null ? categoryConfigSku.hashCode() : 0);
    }
}
