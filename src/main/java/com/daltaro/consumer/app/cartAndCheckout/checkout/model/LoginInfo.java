/*
 * Carries the login type, email and password for checkout, together with the contact prefix, first
 * and last name and phone number. Type, email and password are final and fixed by the chosen
 * constructor, which leaves email or password null when they are not passed. The contact fields
 * start as empty strings. They can be set one at a time, or copied together from a shipping
 * address.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.model;

import com.daltaro.consumer.service.model.ShippingAddress;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    public final String mEmail;
    public final String mPassword;
    public String mFirstName = "";
    public String mLastName = "";
    public String mPhoneNumber = "";
    public String mPrefix = "";
    public final int mLoginType;

    /**
     * Stays null until setShippingAddress receives a non-null address.
     */
    public ShippingAddress mShippingAddress = null;

    public LoginInfo(int loginType, String email, String password) {
        this.mLoginType = loginType;
        this.mEmail = email;
        this.mPassword = password;
    }

    public LoginInfo(int loginType, String email) {
        this.mLoginType = loginType;
        this.mEmail = email;
        this.mPassword = null;
    }

    public LoginInfo(int loginType) {
        this.mLoginType = loginType;
        this.mEmail = null;
        this.mPassword = null;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public int getLoginType() {
        return mLoginType;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getPrefix() {
        return mPrefix;
    }

    public ShippingAddress getShippingAddress() {
        return mShippingAddress;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    public void setPrefix(String prefix) {
        this.mPrefix = prefix;
    }

    /**
     * A null address is ignored, keeping the previous address and contact fields. Otherwise the
     * address is stored and its prefix, names and telephone overwrite the contact fields, so
     * values set earlier through the separate setters are replaced.
     */
    public void setShippingAddress(ShippingAddress shippingAddress) {
        if (shippingAddress == null) {
            return;
        }

        mShippingAddress = shippingAddress;

        setPrefix(mShippingAddress.getPrefix());
        setFirstName(mShippingAddress.getFirstName());
        setLastName(mShippingAddress.getLastName());
        setPhoneNumber(mShippingAddress.getTelephone());
    }
}
