package com.daltaro.consumer.app.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Icon text view of the attribute dialogs: the same icon font as SVGIconTextView.
 */
public class CustomFontelloSvgTextview extends SVGIconTextView {

    public CustomFontelloSvgTextview(Context context) {
        super(context);
    }

    public CustomFontelloSvgTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontelloSvgTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
