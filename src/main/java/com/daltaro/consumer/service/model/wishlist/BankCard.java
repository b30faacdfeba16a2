package com.daltaro.consumer.service.model.wishlist;

/**
 * Card BIN details from the card bin lookup: brand (VISA, MASTERCARD, MAESTRO, ...), issuing bank,
 * country, card type and whether the card can be authorised with its ATM PIN.
 */
public class BankCard {

    private int cardNumberId;
    private String cardobject;
    private String brand;
    private String bankName;
    private String countryName;
    private String cartType;
    private boolean atmPinAuthSupport;

    public void setCardNumberId(int cardNumberId) {
        this.cardNumberId = cardNumberId;
    }

    public void setCardobject(String cardobject) {
        this.cardobject = cardobject;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCartType(String cartType) {
        this.cartType = cartType;
    }

    public boolean isAtmPinAuthSupport() {
        return atmPinAuthSupport;
    }

    public void setAtmPinAuthSupport(boolean atmPinAuthSupport) {
        this.atmPinAuthSupport = atmPinAuthSupport;
    }
}
