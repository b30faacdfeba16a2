/*
 * A CustomTextView that, while strike is set, draws a diagonal line from near the top-left corner
 * to near the bottom-right corner on top of its text. init loads the line colour, the round-capped
 * stroke width and the inset from resources once, at construction. onDraw reads the current width
 * and height on every draw, so the line follows size changes.
 */
package com.daltaro.consumer.app.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.daltaro.consumer.R;

public class CustomTextViewWithStrike extends CustomTextView {

    public Paint paint;
    public int dividerColor;
    public float startX = 0;
    public float startY = 0;
    public float stopX = 0;
    public float stopY = 0;
    public boolean strike = false;
    public int offset = 0;
    public Resources resources;

    public CustomTextViewWithStrike(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CustomTextViewWithStrike(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTextViewWithStrike(Context context) {
        super(context);
        init(context);
    }

    /**
     * Overloads rather than overrides CustomTextView.init(AttributeSet), so the parent's attribute
     * handling still runs inside super() before this.
     */
    public void init(Context context) {
        resources = context.getResources();
        dividerColor = resources.getColor(R.color.color_dark_gray_shade_three);
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(dividerColor);
        paint.setStrokeWidth(resources.getDimension(R.dimen.vertical_strike_width));
        // The cast binds before the division, so 10.6px becomes 10, then 10 / 4 = 2.
        offset = (int) resources.getDimension(R.dimen.radius_filter_row_item) / 4;
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the line sits over the text. For a 200x50 view with offset
        // 2, it runs from (2,2) to (198,48).
        if (strike == true) {
            startX = offset;
            startY = offset;
            stopX = getWidth() - offset;
            stopY = getHeight() - offset;

            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }

    public void setVerticalStrike(boolean strike) {
        this.strike = strike;
        // invalidate makes onDraw run again with the new flag.
        invalidate();
    }

}
