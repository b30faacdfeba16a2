/*
 * Plain Serializable record of one alternative colour of a product, with public fields, bean
 * accessors and a static helper that draws its thumbnail through DrawImageUtility.
 */
package com.daltaro.consumer.service.model.product;

import androidx.appcompat.widget.AppCompatImageView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.utils.DrawImageUtility;

import java.io.Serializable;

/**
 * Another colour of the product being shown: its product id, colour, thumbnail and whether it is
 * in stock.
 */
public class RelatedColorsProduct implements Serializable {

    /**
     * Each getter and setter below reads or writes one of these public fields with no checks, so
     * direct field access and the accessors always agree.
     */
    public int productId;
    public String name;
    public String thumbnailUrl;
    public String urlPath;
    public String primaryColor;
    /**
     * Defaults to true, so a colour whose data never sets the stock flag counts as in stock.
     */
    public boolean stockStatus = true;

    /**
     * Called by the more-colours row binding: loads the thumbnail with its top corners rounded.
     */
    public static void loadImageTopRounded(AppCompatImageView imageView, String url, float topLeft, float topRight) {
        // The image view's own context does the loading, R.drawable.default_load_image is passed
        // as the placeholder, and topLeft and topRight are handed on unchanged as the two corner
        // values.
        DrawImageUtility.drawImageTopRoundedCorners(imageView.getContext(), imageView, url, R.drawable.default_load_image, topLeft, topRight);
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public boolean isStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(boolean stockStatus) {
        this.stockStatus = stockStatus;
    }
}
