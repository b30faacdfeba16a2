/*
 * Serializable pair of a checksum string and an SSO token, reachable both as public fields and
 * through plain getters and setters.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.model;

import java.io.Serializable;

public class PayTmCheckSumHashModel implements Serializable {

    public String checksum;
    public String ssoToken;

    public String getChecksum() {
        return checksum;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }
}
