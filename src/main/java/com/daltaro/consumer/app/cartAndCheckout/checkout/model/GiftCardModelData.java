/*
 * Serializable holder for one gift card's number, PIN, expiry, sender and available balance. Each
 * field is public and also has a plain getter and setter, so callers may read or write it either
 * way.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.model;

import java.io.Serializable;

public class GiftCardModelData implements Serializable {

    public String cardNumber;
    public String cardPin;
    /**
     * Held as a long; nothing in this class converts or checks it, and toString prints it as a
     * plain number.
     */
    public long expire;
    public String sender;
    public int availableBalance;

    public int getAvailableBalance() {
        return availableBalance;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardPin() {
        return cardPin;
    }

    public long getExpire() {
        return expire;
    }

    public String getSender() {
        return sender;
    }

    public void setAvailableBalance(int availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardPin(String cardPin) {
        this.cardPin = cardPin;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    @Override
    public String toString() {
        return "GiftCardModelData{" +
                "cardNumber='" + cardNumber + '\'' +
                ", cardPin=" + cardPin +
                ", expire='" + expire + '\'' +
                ", sender='" + sender + '\'' +
                ", availableBalance=" + availableBalance +
                '}';
    }
}
