/*
 * Plain Serializable record of one ordered product and its review state. Every field is public,
 * and each getter and setter reads or writes one field with no checks or conversion, so callers
 * may use either. Because it is Serializable, the whole record can go into an Intent or Bundle
 * extra.
 */
package com.daltaro.consumer.service.model.product;

import java.io.Serializable;

/**
 * A product of the customer's orders in "My reviews" (to be reviewed or reviewed), with the
 * customer's review when there is one; order success uses it for the reviews of a product too.
 */
public class ReviewProduct implements Serializable {

    /**
     * Zero until set, like every int field in this record.
     */
    public int productId;
    public String productName;
    public String sku;
    public String mainCategoryName;
    public String image;
    /**
     * purchasedOn, savings and postedDate are kept as strings, exactly as received, with no
     * parsing or formatting here.
     */
    public String purchasedOn;
    public String savings;
    /**
     * Star rating as an int; it stays 0 when no rating has been set.
     */
    public int rating;
    /**
     * Starts as an empty string rather than null, so showing or comparing the status of a record
     * that never had one needs no null check; the setter can still store null.
     */
    public String reviewStatus = "";
    public String reviewText;
    public String postedDate;
    public String reviewPostedBy;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getMainCategoryName() {
        return mainCategoryName;
    }

    public void setMainCategoryName(String mainCategoryName) {
        this.mainCategoryName = mainCategoryName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPurchasedOn() {
        return purchasedOn;
    }

    public void setPurchasedOn(String purchasedOn) {
        this.purchasedOn = purchasedOn;
    }

    public String getSavings() {
        return savings;
    }

    public void setSavings(String savings) {
        this.savings = savings;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getReviewText() {
        return reviewText;
    }

    public void setReviewText(String reviewText) {
        this.reviewText = reviewText;
    }

    public String getPostedDate() {
        return postedDate;
    }

    public void setPostedDate(String postedDate) {
        this.postedDate = postedDate;
    }

    public String getReviewPostedBy() {
        return reviewPostedBy;
    }

    public void setReviewPostedBy(String reviewPostedBy) {
        this.reviewPostedBy = reviewPostedBy;
    }
}
