/*
 * A mutable holder for one payment option, filled through setters, whose identity is
 * displayItemCid alone. equals compares the cid ignoring case and hashCode hashes its lower-cased
 * form, so entries that differ only in the case of their cid are equal and hash alike, and entries
 * without a cid are equal to each other. This lets lookups such as indexOf or contains find an
 * entry in a list from a freshly built BankModel that has only its cid set.
 */
package com.daltaro.consumer.service.model.payment;

import java.util.ArrayList;

/**
 * One entry of the v1 payment options: a payment mode (with its sub-options in walletOffers), a
 * bank or wallet sub-option, or a wallet with its balance. Two entries are equal when they name
 * the same method (displayItemCid), which is how a wallet answer finds its entry in a list.
 */
public class BankModel {

    private int displayIconResId;
    private String dispayName;
    private String displayItemCid;
    private boolean popular;
    private String displayIconImageUrl;
    private String offerText;
    private String headerText;
    private ArrayList<Object> walletOffers;

    private String gateway;
    private String token;
    private String walletId;
    private int walletCurrentBalance;
    private boolean walletlinked;
    private String lastReferenced;
    private boolean zcoins;
    private boolean fundSufficient;
    private int deficitAmount;
    private int netPayable;

    public BankModel() {
    }

    /**
     * Sets only the display fields; the wallet and gateway fields keep Java defaults (null, 0,
     * false) until their setters run.
     */
    public BankModel(int displayIconResId, String dispayName, String displayItemCid, boolean popular) {
        this.displayIconResId = displayIconResId;
        this.dispayName = dispayName;
        this.displayItemCid = displayItemCid;
        this.popular = popular;
    }

    public void setDispayName(String dispayName) {
        this.dispayName = dispayName;
    }

    public String getDisplayItemCid() {
        return displayItemCid;
    }

    public void setDisplayItemCid(String displayItemCid) {
        this.displayItemCid = displayItemCid;
    }

    public boolean isPopular() {
        return popular;
    }

    public void setPopular(boolean popular) {
        this.popular = popular;
    }

    public String getDisplayIconImageUrl() {
        return displayIconImageUrl;
    }

    public void setDisplayIconImageUrl(String displayIconImageUrl) {
        this.displayIconImageUrl = displayIconImageUrl;
    }

    public void setOfferText(String offerText) {
        this.offerText = offerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setWalletOffers(ArrayList<Object> walletOffers) {
        this.walletOffers = walletOffers;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public int getWalletCurrentBalance() {
        return walletCurrentBalance;
    }

    public void setWalletCurrentBalance(int walletCurrentBalance) {
        this.walletCurrentBalance = walletCurrentBalance;
    }

    public void setWalletlinked(boolean walletlinked) {
        this.walletlinked = walletlinked;
    }

    public void setLastReferenced(String lastReferenced) {
        this.lastReferenced = lastReferenced;
    }

    public void setZcoins(boolean zcoins) {
        this.zcoins = zcoins;
    }

    public boolean isFundSufficient() {
        return fundSufficient;
    }

    public void setFundSufficient(boolean fundSufficient) {
        this.fundSufficient = fundSufficient;
    }

    public int getDeficitAmount() {
        return deficitAmount;
    }

    public void setDeficitAmount(int deficitAmount) {
        this.deficitAmount = deficitAmount;
    }

    public int getNetPayable() {
        return netPayable;
    }

    public void setNetPayable(int netPayable) {
        this.netPayable = netPayable;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false instead of throwing; an
        // instance of a subclass is compared by its cid like any other.
        if (!(obj instanceof BankModel)) {
            return false;
        }
        String otherCid = ((BankModel) obj).displayItemCid;
        // Example: "PAYTM" equals "paytm". A null cid equals only another null cid, and a non-null
        // cid compared with a null one gives false, because equalsIgnoreCase(null) returns false.
        return displayItemCid == null ? otherCid == null : displayItemCid.equalsIgnoreCase(otherCid);
    }

    @Override
    public int hashCode() {
        // Lower-casing keeps hashCode in step with the case-insensitive equals: "PAYTM" and
        // "paytm" both hash as "paytm". A null cid hashes to 0, matching the rule that null cids
        // are equal.
        return displayItemCid == null ? 0 : displayItemCid.toLowerCase().hashCode();
    }
}
