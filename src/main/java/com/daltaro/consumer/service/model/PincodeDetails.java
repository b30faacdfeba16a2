/*
 * Holds delivery information for one pincode in public fields that callers assign directly, with
 * no logic. The class is Serializable, so every field travels with an instance when it is
 * serialized.
 */
package com.daltaro.consumer.service.model;

import java.io.Serializable;

public class PincodeDetails implements Serializable {

    public String pincode;
    public String city;
    public String state;
    public String country;
    public String deliveryDate;
    public int daysToDeliver;
    public boolean deliveryAvailable;
    public boolean codAvailable;
    public String timeLeft;
    public String expectedDeliveryDate;
    public boolean isPgAvailable;
    public String additionalMessage;

}
