package com.daltaro.consumer.service;

/**
 * Which call a retry repeats, one enum per area (LOGIN_RETRY_ENUMS, PDP_RETRY_ENUMS).
 */
public class RetryApiConstants {
    /** The login call a retry repeats (DEFAULT: no particular one). */
    public enum LOGIN_RETRY_ENUMS {
        DEFAULT, RETRY_EMAIL_EXIST_NOT, RETRY_EMAIL_LOGIN, RETRY_PHONE_EXIST_NOT, RETRY_GOOGLE_LOGIN,
        RETEY_FACEBOOK_LOGIN, RETRY_TRUECALLER, RETRY_DALTARO_REGISTRATION
    }
    /** The product-detail call a retry repeats (SHOW_TOAST_MESSAGE: none, a toast only). */
    public enum PDP_RETRY_ENUMS {
        SHOW_TOAST_MESSAGE, RETRY_PDP, RETRY_ADD_TO_CART, RETRY_RECO_ADD_TO_CART
    }
}
