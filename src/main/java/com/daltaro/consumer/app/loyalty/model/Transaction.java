/*
 * Records one loyalty transaction: a date, a header text, an order id, a balance, a color flag and
 * an order value. getOrderValue is the only accessor that changes what it returns, giving the
 * value's magnitude; every other getter and setter reads or writes its field unchanged.
 */
package com.daltaro.consumer.app.loyalty.model;

import java.io.Serializable;
import java.util.Date;

public class Transaction implements Serializable {

    public int balance;
    public Date date;
    public String header;
    public String orderIncrementId;
    public boolean color;
    public int orderValue;

    public int getBalance() {
        return balance;
    }

    public Date getDate() {
        return date;
    }

    public String getHeader() {
        return header;
    }

    public String getOrderIncrementId() {
        return orderIncrementId;
    }

    public int getOrderValue() {
        // Returns the magnitude while the sign stays in the field, so a stored -300 reads as 300.
        // Integer.MIN_VALUE has no positive int counterpart and comes back unchanged.
        return orderValue < 0 ? -orderValue : orderValue;
    }

    public boolean isColor() {
        return color;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setColor(boolean color) {
        this.color = color;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setOrderIncrementId(String orderIncrementId) {
        this.orderIncrementId = orderIncrementId;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }
}
