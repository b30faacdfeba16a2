/*
 * Holds display details of one gift card (mobile image, occasion title and recipient email) as a
 * serializable object. Its plain getters and setters do no validation, so any field may be null.
 */
package com.daltaro.consumer.service.model;

import java.io.Serializable;

public class GiftCardDetail implements Serializable {

    public String giftCardImageMobile;
    public String occasionTitle;
    public String recipientEmail;

    public String getGiftCardImageMobile() {
        return giftCardImageMobile;
    }

    public String getOccasionTitle() {
        return occasionTitle;
    }

    public String getRecipientEmail() {
        return recipientEmail;
    }

    public void setGiftCardImageMobile(String giftCardImageMobile) {
        this.giftCardImageMobile = giftCardImageMobile;
    }

    public void setOccasionTitle(String occasionTitle) {
        this.occasionTitle = occasionTitle;
    }

    public void setRecipientEmail(String recipientEmail) {
        this.recipientEmail = recipientEmail;
    }
}
