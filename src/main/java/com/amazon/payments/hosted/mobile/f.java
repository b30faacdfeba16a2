package com.amazon.payments.hosted.mobile;

/**
 * Only the first two map to a path in b_2.a(f).
 */
public enum f {
    PROCESS_PAYMENT,
    SIGN_AND_PROCESS_PAYMENT,
    GET_PWAIN_BUTTON
}
