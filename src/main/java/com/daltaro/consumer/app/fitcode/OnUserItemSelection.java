package com.daltaro.consumer.app.fitcode;

/**
 * Told which picture of the top recommended product the user picked (its url), so the large
 * picture shows it.
 */
public interface OnUserItemSelection {

    void userSelectedImage(String url);
}
