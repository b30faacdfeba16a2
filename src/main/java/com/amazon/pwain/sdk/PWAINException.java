/*
 * Checked exception that carries a reason code beside its message; both constructors store the
 * code, and one also chains an underlying cause.
 */
package com.amazon.pwain.sdk;

public class PWAINException extends Exception {
    public String errorCode;

    public PWAINException(String reasonCode, String description) {
        super(description);
        this.errorCode = reasonCode;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public PWAINException(String reasonCode, String description, Throwable th) {
        super(description, th);
        this.errorCode = reasonCode;
    }
}
