// Stand-in for the Facebook SDK's AccessToken (com.facebook.AccessToken). Sign-in never succeeds
// here, so none is ever issued.
package com.facebook;

public class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
