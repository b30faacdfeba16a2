/*
 * Holds an order's ids and payment tokens as ten strings, set one by one through setters and
 * passed between screens in a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, because a Parcel is read back by position, not by name. Android
 * rebuilds instances through CREATOR.
 */
package com.daltaro.consumer.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the server returns for a created order: its ids and the tokens that the chosen payment app
 * needs (UPI deep link and note, PayTm transaction token, Amazon Pay payload). Parcelable, so the
 * UPI waiting and pending screens get it as an argument.
 */
public class TransactionDetails implements Parcelable {

    private String incrementId;
    private String orderId;
    private String paytmTransactionId;
    private String amazonChecksum;
    private String deepLink;
    private String transactionNote;
    private String amazonIv;
    private String amazonKey;
    private String amazonPayload;
    /**
     * A UPI virtual payment address.
     */
    private String vpa;

    public TransactionDetails() {
    }

    /**
     * Reads in exactly the order that writeToParcel writes. A new field must go at the same
     * position in both, or every later field lands in the wrong member.
     */
    protected TransactionDetails(Parcel in) {
        incrementId = in.readString();
        orderId = in.readString();
        paytmTransactionId = in.readString();
        amazonChecksum = in.readString();
        deepLink = in.readString();
        transactionNote = in.readString();
        amazonIv = in.readString();
        amazonKey = in.readString();
        amazonPayload = in.readString();
        vpa = in.readString();
    }

    /**
     * Android finds this static field by its name, CREATOR, and uses it to rebuild single
     * instances and arrays from a Parcel.
     */
    public static final Creator<TransactionDetails> CREATOR = new Creator<TransactionDetails>() {
        @Override
        public TransactionDetails createFromParcel(Parcel in) {
            return new TransactionDetails(in);
        }

        @Override
        public TransactionDetails[] newArray(int size) {
            return new TransactionDetails[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because every field is a string, so none of them is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so fields that were never
        // set come back unset instead of as empty strings.
        dest.writeString(incrementId);
        dest.writeString(orderId);
        dest.writeString(paytmTransactionId);
        dest.writeString(amazonChecksum);
        dest.writeString(deepLink);
        dest.writeString(transactionNote);
        dest.writeString(amazonIv);
        dest.writeString(amazonKey);
        dest.writeString(amazonPayload);
        dest.writeString(vpa);
    }

    public String getIncrementId() {
        return incrementId;
    }

    public void setIncrementId(String incrementId) {
        this.incrementId = incrementId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPaytmTransactionId() {
        return paytmTransactionId;
    }

    public void setPaytmTransactionId(String paytmTransactionId) {
        this.paytmTransactionId = paytmTransactionId;
    }

    public void setAmazonChecksum(String amazonChecksum) {
        this.amazonChecksum = amazonChecksum;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getTransactionNote() {
        return transactionNote;
    }

    public void setTransactionNote(String transactionNote) {
        this.transactionNote = transactionNote;
    }

    public String getAmazonIv() {
        return amazonIv;
    }

    public void setAmazonIv(String amazonIv) {
        this.amazonIv = amazonIv;
    }

    public String getAmazonKey() {
        return amazonKey;
    }

    public void setAmazonKey(String amazonKey) {
        this.amazonKey = amazonKey;
    }

    public String getAmazonPayload() {
        return amazonPayload;
    }

    public void setAmazonPayload(String amazonPayload) {
        this.amazonPayload = amazonPayload;
    }

    public String getVpa() {
        return vpa;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }
}
