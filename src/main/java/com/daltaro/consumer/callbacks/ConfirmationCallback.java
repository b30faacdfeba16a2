package com.daltaro.consumer.callbacks;

/**
 * The answer of a confirmation sheet or info popup: the positive or the negative button, or the
 * popup closing.
 */
public interface ConfirmationCallback {
    void onAgree();

    void onDisagree();

    void onDismiss();
}
