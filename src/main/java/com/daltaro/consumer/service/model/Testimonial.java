/*
 * Holds one testimonial as an author, text, timestamp, an int rating and a ZProduct reference. The
 * strings start empty and the rating starts at 5 until a setter changes them.
 */
package com.daltaro.consumer.service.model;

import com.daltaro.consumer.service.model.product.ZProduct;

public class Testimonial{

    /**
     * These author accessors are named AuthorName, but they read and write the field author.
     */
    public String getAuthorName() {
        return author;
    }

    public void setAuthorName(String authorName) {
        this.author = authorName;
    }

    public String author = "";

    public ZProduct getProduct() {
        return product;
    }

    public void setProduct(ZProduct product) {
        this.product = product;
    }

    /**
     * Starts null; unlike the string fields, it has no default value.
     */
    public ZProduct product;

    public String getTestimonial() {
        return testimonial;
    }

    public void setTestimonial(String testimonial) {
        this.testimonial = testimonial;
    }

    public String testimonial = "";

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String timeStamp = "";

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int rating = 5;
}
