/*
 * Sizes itself in onMeasure: the width is whatever the parent offers, and the height is the exact
 * height the layout asks for, or else one density-independent pixel.
 */
package com.daltaro.consumer.app.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.daltaro.consumer.R;

/**
 * A thin separator line between sections, in the divider colour unless the layout sets a
 * background.
 */
public class CustomLineSuperator extends View {

    public CustomLineSuperator(Context context) {
        this(context, null);
    }

    public CustomLineSuperator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Checked after super, so a background set in the layout wins over the default colour.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.color_divider_line));
        }
    }

    public CustomLineSuperator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.color_divider_line));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height, e.g. wrap_content at density 2.75, the line is round(2.75) = 3
        // px high, and it is never thinner than 1 px.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
