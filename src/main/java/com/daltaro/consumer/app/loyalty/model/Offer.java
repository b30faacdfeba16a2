/*
 * Groups a member's current offers and next-tier offers in two lists held by MyLoyalty. Either
 * getter returns null if its list was never set.
 */
package com.daltaro.consumer.app.loyalty.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Offer implements Serializable {

    public ArrayList<Offers> offers;
    public ArrayList<NextTierOffer> nextTierOffer;

    public ArrayList<NextTierOffer> getNextTierOffer() {
        return nextTierOffer;
    }

    public ArrayList<Offers> getOffers() {
        return offers;
    }

    public void setNextTierOffer(ArrayList<NextTierOffer> nextTierOffer) {
        this.nextTierOffer = nextTierOffer;
    }

    public void setOffers(ArrayList<Offers> offers) {
        this.offers = offers;
    }
}
