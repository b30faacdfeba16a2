package com.amazon.payments.hosted.mobile;

/**
 * Only the first two map to a path in PwainConfig.getOperationPath(PaymentOperation).
 */
public enum PaymentOperation {
    PROCESS_PAYMENT,
    SIGN_AND_PROCESS_PAYMENT,
    GET_PWAIN_BUTTON
}
