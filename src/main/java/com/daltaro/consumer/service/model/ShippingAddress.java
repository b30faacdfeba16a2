/*
 * Holds one shipping address together with per-address delivery and payment flags and boolean
 * flags such as optionsShowing and undoShowing, all as public mutable fields that also have
 * accessors. Two methods format the address as text: getFullShippingAddress builds a multi-line
 * form, which toString reuses, and addressForCheckout builds a single comma-separated line.
 * Equality and hashing use only id, so two addresses with the same id match in collections even
 * when every other field differs. The class is Serializable, so every field, the boolean flags
 * included, is written when an instance is serialized.
 */
package com.daltaro.consumer.service.model;

import java.io.Serializable;

public class ShippingAddress implements Serializable {

    public String id;
    public String firstName;
    public String lastName;
    public String prefix;
    public String street;
    public String city;
    public String state;
    public String region;
    public String postcode;
    public String countryId;
    public String telephone;
    /**
     * These flags start false. They sit beside the address data, so changing them never affects
     * equals or hashCode.
     */
    public boolean optionsShowing = false;
    public boolean undoShowing = false;
    public boolean shipmentAvailability = false;

    public String getDaysToDeliver() {
        return daysToDeliver;
    }

    public void setDaysToDeliver(String daysToDeliver) {
        this.daysToDeliver = daysToDeliver;
    }

    public String daysToDeliver;
    /**
     * Both payment flags default to true. A fresh address therefore reports COD and payment
     * gateway as enabled until they are set otherwise.
     */
    public boolean isCODEnabled = true;
    public boolean isPGEnabled = true;

    /**
     * Returns the same field as isPGEnabled, so the two getters cannot disagree.
     */
    public boolean isPaymentGateWayEnabled() {
        return isPGEnabled;
    }

    public boolean isPGEnabled() {
        return isPGEnabled;
    }

    public void setPGEnabled(boolean PGEnabled) {
        isPGEnabled = PGEnabled;
    }

    public boolean isExchangeAvailable() {
        return isExchangeAvailable;
    }

    public void setExchangeAvailable(boolean exchangeAvailable) {
        isExchangeAvailable = exchangeAvailable;
    }

    public boolean isExchangeAvailable;

    /**
     * String fields with an initial empty value start as empty text. Fields declared without one,
     * such as id and street, start null.
     */
    public String deliveredBy = "";


    public boolean isShipmentAvailability() {
        return shipmentAvailability;
    }

    public void setShipmentAvailability(boolean shipmentAvailability) {
        this.shipmentAvailability = shipmentAvailability;
    }

    public boolean isUndoShowing() {
        return undoShowing;
    }

    public void setUndoShowing(boolean undoShowing) {
        this.undoShowing = undoShowing;
    }

    public String getCheckoutWithin() {
        return checkoutWithin;
    }

    public void setCheckoutWithin(String checkoutWithin) {
        this.checkoutWithin = checkoutWithin;
    }

    public String checkoutWithin = "";

    public String getCustomerAddressId() {
        return customerAddressId;
    }

    public void setCustomerAddressId(String customerAddressId) {
        this.customerAddressId = customerAddressId;
    }

    public String customerAddressId = "";

    public int getCodCharge() {
        return codCharge;
    }

    public void setCodCharge(int codCharge) {
        this.codCharge = codCharge;
    }

    public int codCharge = 0;

    public boolean isCODEnabled() {
        return isCODEnabled;
    }

    public void setCODEnabled(boolean CODEnabled) {
        isCODEnabled = CODEnabled;
    }

    public String email = "";

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    public String postalType = "";
    public String getPostalType() {
        return postalType;
    }

    public void setPostalType(String postalType) {
        this.postalType = postalType;
    }

    /**
     * Reads isDefaultShippingAddress under the name getDefaultShoippingAddress, as the counterpart
     * of setDefaultShippingAddress.
     */
    public boolean getDefaultShoippingAddress() {
        return isDefaultShippingAddress;
    }

    public void setDefaultShippingAddress(boolean defaultShippingAddress) {
        isDefaultShippingAddress = defaultShippingAddress;
    }

    public boolean isDefaultShippingAddress = false;
    public boolean isSelectedShippingAddress() {
        return isSelectedShippingAddress;
    }

    public void setSelectedShippingAddress(boolean selectedShippingAddress) {
        isSelectedShippingAddress = selectedShippingAddress;
    }

    public boolean isSelectedShippingAddress = false;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public boolean isOptionsShowing() {
        return optionsShowing;
    }

    public void setOptionsShowing(boolean optionsShowing) {
        this.optionsShowing = optionsShowing;
    }

    public String getDeliveredBy() {
        return deliveredBy;
    }

    public void setDeliveredBy(String deliveredBy) {
        this.deliveredBy = deliveredBy;
    }

    public boolean isRpuAvailable() {
        return rpuAvailable;
    }

    public void setRpuAvailable(boolean rpuAvailable) {
        this.rpuAvailable = rpuAvailable;
    }

    public boolean rpuAvailable;


    /**
     * Leaves id null, and such an instance equals only itself while its id is still null.
     */
    public ShippingAddress(String postcode, String city, String state, String countryId) {
        this.postcode = postcode;
        this.city = city;
        this.state = state;
        this.countryId = countryId;
    }

    /**
     * Leaves every field at its declared default, so id, the names and the address parts are null.
     */
    public ShippingAddress() {
    }


    /**
     * Returns true if either flag is set. Because isCODEnabled defaults to true, a new instance
     * reports true here even when codAvailable is false, and setCodAvailable alone cannot make it
     * return false.
     */
    public boolean isCodAvailable() {
        return codAvailable || isCODEnabled;
    }

    public void setCodAvailable(boolean codAvailable) {
        this.codAvailable = codAvailable;
    }

    public boolean codAvailable;

    public String getFullShippingAddress() {
        // String concatenation turns null parts into the text null. For example, with firstName A,
        // lastName B and every other field null, the result is four lines: A B, null, null and
        // null null.
        String fullShippingAddress = getFirstName() + " " + getLastName()
                +"\n"+ getStreet() +"\n"+ getCity() +"\n"+ getRegion() + " " + getPostcode();
        return fullShippingAddress;
    }

    public String addressForCheckout(){
        // Joins telephone, street, city, state and postcode with commas, in that order. It uses
        // state where getFullShippingAddress uses region, and StringBuilder appends a null field
        // as the text null.
        StringBuilder addressForCheckout = new StringBuilder();
        addressForCheckout.append(telephone).append(", ")
                .append(street).append(", ").append(city).append(", ").append(state).append(", ")
                .append(postcode);

        return addressForCheckout.toString();
    }


    /**
     * Equality is by id alone. The exact class must match, so a subclass instance is never equal;
     * an object whose id is null equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ShippingAddress.class != o.getClass()) return false;
        ShippingAddress sAddress = (ShippingAddress) o;
        // String.equals compares ids by content and is case-sensitive, so ids 12 and 12 match
        // while 12 and 012 do not.
        return id != null && id.equals(sAddress.id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0. Two objects that are equal here always have equal non-null ids,
        // so they always share a hash code.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Includes the output of getFullShippingAddress, so the text spans several lines and shows
        // null for address parts that are unset.
        StringBuilder sb = new StringBuilder("ShippingAddress{");
        sb.append("codAvailable=").append(codAvailable);
        sb.append("id= ").append(this.id);
        sb.append(", postcode='").append(postcode).append('\'');
        sb.append(", fullAddress='").append(getFullShippingAddress()).append('\'');
        sb.append(", shipmentAvailability=").append(shipmentAvailability);
        sb.append(", isCODEnabled=").append(isCODEnabled);
        sb.append(", isPGEnabled=").append(isPGEnabled);
        sb.append(", rpuAvailable=").append(rpuAvailable);
        sb.append(", postalType='").append(postalType).append('\'');
        sb.append(", isDefaultShippingAddress=").append(isDefaultShippingAddress);
        sb.append(", isExchangeAvailable=").append(isExchangeAvailable);
        sb.append('}');
        return sb.toString();
    }
}
