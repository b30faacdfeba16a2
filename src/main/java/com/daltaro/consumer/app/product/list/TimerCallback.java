package com.daltaro.consumer.app.product.list;

import com.daltaro.consumer.app.custom.CustomTextView;

/**
 * Hands the host the text view of a list header that shows the sale countdown, so the host can
 * run its timer on it (the view may be null when the header has none).
 */
public interface TimerCallback {
    void updateTimer(CustomTextView customTextView);
}
