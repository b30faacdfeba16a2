/*
 * Holds one member's loyalty status as a Serializable bean. It covers current spend, current and
 * next tier, the spend needed to upgrade or continue, a validity window, tooltips, and nested
 * offers, tier info, static page content, transactions and benefits. Every getter and setter reads
 * or writes its public field unchanged, except getCurrentSpend, which parses the spend text into a
 * float. ProgramDetailsFragment reads getStaticContentInfo when its host's data is a MyLoyalty.
 * The nested objects must also be Serializable for the whole graph to serialize.
 */
package com.daltaro.consumer.app.loyalty.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class MyLoyalty implements Serializable {

    /**
     * Kept as text: getCurrentSpendString returns it unchanged, while getCurrentSpend parses it.
     */
    public String currentSpend;
    public String currentSpendToolTip;
    public String nextTier;
    public String tierCode;
    public String spendRequiredToUpgradeToolTip;
    /**
     * Stored as whole numbers, unlike currentSpend, so reading them needs no parsing.
     */
    public int spendRequiredToUpgrade;
    public String spendRequiredToContinueToolTip;
    public int spendRequiredToContinue;
    public String validToToolTip;
    /**
     * validFrom and validTo are mutable java.util.Date objects, and the getters return the same
     * instances rather than copies.
     */
    public Date validFrom;
    public Date validTo;
    public Offer offer;
    public String tierName;
    public String upgradeLink;
    public String image;
    public StaticContentInfo staticContentInfo;
    public TierInfo tierInfo;
    public ArrayList<Transaction> transaction;
    /**
     * Exposed through getBenifit and setBenifit, whose names differ from the field's.
     */
    public ArrayList<Benifit> benifitList;

    public ArrayList<Benifit> getBenifit() {
        return benifitList;
    }

    /**
     * Float.parseFloat turns text such as "1250.50" into 1250.5. A null value throws
     * NullPointerException and non-numeric text throws NumberFormatException, so currentSpend must
     * hold a number before this is called.
     */
    public float getCurrentSpend() {
        return Float.parseFloat(currentSpend);
    }

    public String getCurrentSpendString() {
        return currentSpend;
    }

    public String getCurrentSpendToolTip() {
        return currentSpendToolTip;
    }

    public String getImage() {
        return image;
    }

    public String getNextTier() {
        return nextTier;
    }

    public Offer getOffer() {
        return offer;
    }

    public int getSpendRequiredToContinue() {
        return spendRequiredToContinue;
    }

    public String getSpendRequiredToContinueToolTip() {
        return spendRequiredToContinueToolTip;
    }

    public int getSpendRequiredToUpgrade() {
        return spendRequiredToUpgrade;
    }

    public String getSpendRequiredToUpgradeToolTip() {
        return spendRequiredToUpgradeToolTip;
    }

    /**
     * ProgramDetailsFragment takes this when its host's data is a MyLoyalty; a null result leaves
     * that screen with nothing to load.
     */
    public StaticContentInfo getStaticContentInfo() {
        return staticContentInfo;
    }

    public String getTierCode() {
        return tierCode;
    }

    public TierInfo getTierInfo() {
        return tierInfo;
    }

    public String getTierName() {
        return tierName;
    }

    public ArrayList<Transaction> getTransaction() {
        return transaction;
    }

    public String getUpgradeLink() {
        return upgradeLink;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public Date getValidTo() {
        return validTo;
    }

    public String getValidToToolTip() {
        return validToToolTip;
    }

    public void setBenifit(ArrayList<Benifit> benifitList) {
        this.benifitList = benifitList;
    }

    public void setCurrentSpend(String currentSpend) {
        this.currentSpend = currentSpend;
    }

    public void setCurrentSpendToolTip(String currentSpendToolTip) {
        this.currentSpendToolTip = currentSpendToolTip;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNextTier(String nextTier) {
        this.nextTier = nextTier;
    }

    public void setOffer(Offer offer) {
        this.offer = offer;
    }

    public void setSpendRequiredToContinue(int spendRequiredToContinue) {
        this.spendRequiredToContinue = spendRequiredToContinue;
    }

    public void setSpendRequiredToContinueToolTip(String spendRequiredToContinueToolTip) {
        this.spendRequiredToContinueToolTip = spendRequiredToContinueToolTip;
    }

    public void setSpendRequiredToUpgrade(int spendRequiredToUpgrade) {
        this.spendRequiredToUpgrade = spendRequiredToUpgrade;
    }

    public void setSpendRequiredToUpgradeToolTip(String spendRequiredToUpgradeToolTip) {
        this.spendRequiredToUpgradeToolTip = spendRequiredToUpgradeToolTip;
    }

    public void setStaticContentInfo(StaticContentInfo staticContentInfo) {
        this.staticContentInfo = staticContentInfo;
    }

    public void setTierCode(String tierCode) {
        this.tierCode = tierCode;
    }

    public void setTierInfo(TierInfo tierInfo) {
        this.tierInfo = tierInfo;
    }

    public void setTierName(String tierName) {
        this.tierName = tierName;
    }

    public void setTransaction(ArrayList<Transaction> transaction) {
        this.transaction = transaction;
    }

    public void setUpgradeLink(String upgradeLink) {
        this.upgradeLink = upgradeLink;
    }

    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }

    public void setValidToToolTip(String validToToolTip) {
        this.validToToolTip = validToToolTip;
    }
}
