package com.daltaro.consumer.app.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * The app's call-to-action text (the rounded buttons): a CustomTextView whose line count can be
 * capped, with an ellipsis past it.
 */
public class CustomRoundTextView extends CustomTextView {

    public CustomRoundTextView(Context context) {
        super(context);
    }

    public CustomRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxLine(int maxLine) {
        setMaxLines(maxLine);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
