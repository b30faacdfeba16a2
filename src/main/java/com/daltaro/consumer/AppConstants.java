package com.daltaro.consumer;

/**
 * Constants of the app: preference keys, bundle keys, request and result codes. Classes
 * implement it to use them unqualified.
 */
public interface AppConstants {

    interface IPreferencesConstants {
    }

    interface MessageRequestCodes {
    }

    interface ProductDetail {
    }
}
