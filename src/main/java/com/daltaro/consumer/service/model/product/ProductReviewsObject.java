/*
 * Serializable bean for one review, with its like state and two view-state fields, each a public
 * field with a getter and setter and no checks.
 */
package com.daltaro.consumer.service.model.product;

import java.io.Serializable;

/**
 * One customer review of a product, with its likes and whether the signed-in customer liked it.
 * clickedPosition and userClickedSeeMore remember which row opened the full review list.
 */
public class ProductReviewsObject implements Serializable {

    /**
     * The ints default to 0 when never set and the strings to null; postedDate is kept as a
     * string, so no date parsing happens in this class.
     */
    public int reviewId;
    public String reviewText;
    public String customerName;
    public String postedDate;
    public int rating;
    public int likeCount;
    /**
     * A Boolean wrapper that starts at false; setLiked accepts null, and unboxing a null from
     * getLiked into a boolean throws NullPointerException, so callers should compare it with
     * Boolean.TRUE.
     */
    public Boolean liked = false;
    /**
     * -1 stands for no row; valid positions start at 0, so a check of >= 0 tells whether a row was
     * recorded.
     */
    public int clickedPosition = -1;
    public boolean userClickedSeeMore = false;

    public int getReviewId() {
        return reviewId;
    }

    public void setReviewId(int reviewId) {
        this.reviewId = reviewId;
    }

    public String getReviewText() {
        return reviewText;
    }

    public void setReviewText(String reviewText) {
        this.reviewText = reviewText;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPostedDate() {
        return postedDate;
    }

    public void setPostedDate(String postedDate) {
        this.postedDate = postedDate;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public int getClickedPosition() {
        return clickedPosition;
    }

    public void setClickedPosition(int clickedPosition) {
        this.clickedPosition = clickedPosition;
    }

    public boolean getUserClickedSeeMore() {
        return userClickedSeeMore;
    }

    public void setUserClickedSeeMore(boolean userClickedSeeMore) {
        this.userClickedSeeMore = userClickedSeeMore;
    }
}
