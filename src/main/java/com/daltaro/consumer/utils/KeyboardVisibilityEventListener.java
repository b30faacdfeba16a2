/*
 * Callback that receives true when the soft keyboard opens and false when it closes.
 */
package com.daltaro.consumer.utils;

public interface KeyboardVisibilityEventListener {

    void onVisibilityChanged(boolean isOpen);
}
