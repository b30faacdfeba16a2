/*
 * Lists the loyalty tiers along with an optional maximum spend limit. The limit is kept as an int
 * and, separately, as text in optionalMaxSpendLimitK, and nothing here keeps the two in step.
 */
package com.daltaro.consumer.app.loyalty.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TierInfo implements Serializable {
    public ArrayList<Tiers> tiers;
    /**
     * An int field, so it reads 0 when never set.
     */
    public int optionalMaxSpendLimit;
    public String optionalMaxSpendLimitK;

    public int getOptionalMaxSpendLimit() {
        return optionalMaxSpendLimit;
    }

    public String getOptionalMaxSpendLimitK() {
        return optionalMaxSpendLimitK;
    }

    public ArrayList<Tiers> getTiers() {
        return tiers;
    }

    public void setOptionalMaxSpendLimit(int optionalMaxSpendLimit) {
        this.optionalMaxSpendLimit = optionalMaxSpendLimit;
    }

    public void setOptionalMaxSpendLimitK(String optionalMaxSpendLimitK) {
        this.optionalMaxSpendLimitK = optionalMaxSpendLimitK;
    }

    public void setTiers(ArrayList<Tiers> tiers) {
        this.tiers = tiers;
    }

}
