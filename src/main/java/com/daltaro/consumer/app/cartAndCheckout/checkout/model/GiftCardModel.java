package com.daltaro.consumer.app.cartAndCheckout.checkout.model;

import java.io.Serializable;

/**
 * A gift card balance answer: the server's status and message, and the card itself. Serializable,
 * because the cart that holds a redeemed card is.
 */
public class GiftCardModel implements Serializable {

    private String status;
    private String message;
    private GiftCardModelData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public GiftCardModelData getData() {
        return data;
    }

    public void setData(GiftCardModelData data) {
        this.data = data;
    }
}
