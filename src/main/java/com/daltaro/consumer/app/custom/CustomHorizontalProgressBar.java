package com.daltaro.consumer.app.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal bar (order status, rating split, loyalty spend): a ProgressBar in the platform's
 * horizontal style unless the layout gives another. Its progress is drawn by a {@link BarDrawable},
 * whose track and bar colours the screens set (an order card: pink for a cancelled order).
 */
public class CustomHorizontalProgressBar extends ProgressBar {

    public CustomHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public CustomHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        setProgressDrawable(new BarDrawable());
    }

    public CustomHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setProgressDrawable(new BarDrawable());
    }

    @Override
    public BarDrawable getProgressDrawable() {
        Drawable drawable = super.getProgressDrawable();
        return drawable instanceof BarDrawable ? (BarDrawable) drawable : null;
    }

    /**
     * A track in the background colour with the bar in the foreground colour over the share of
     * the width that the level gives (ProgressBar sets the level from the progress, 0..10000).
     */
    public static class BarDrawable extends Drawable {

        private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public BarDrawable() {
            backgroundPaint.setColor(Color.LTGRAY);
            foregroundPaint.setColor(Color.DKGRAY);
        }

        public void setBackGroundColor(int color) {
            backgroundPaint.setColor(color);
            invalidateSelf();
        }

        public void setForeGroundColor(int color) {
            foregroundPaint.setColor(color);
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            canvas.drawRect(bounds, backgroundPaint);
            int right = bounds.left + (int) ((long) bounds.width() * getLevel() / 10000);
            canvas.drawRect(bounds.left, bounds.top, right, bounds.bottom, foregroundPaint);
        }

        @Override
        protected boolean onLevelChange(int level) {
            invalidateSelf();
            return true;
        }

        @Override
        public void setAlpha(int alpha) {
            backgroundPaint.setAlpha(alpha);
            foregroundPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            backgroundPaint.setColorFilter(colorFilter);
            foregroundPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
