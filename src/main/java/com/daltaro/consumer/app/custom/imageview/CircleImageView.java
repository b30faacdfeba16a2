/*
 * Clips the image to a circle that fits the padded content area, by wrapping the normal onDraw in
 * a canvas clip. The circle path is rebuilt on every draw from the current size and padding.
 */
package com.daltaro.consumer.app.custom.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its drawable clipped to the largest circle centred in the view, for the
 * user's avatar and the loyalty tier badge.
 */
public class CircleImageView extends AppCompatImageView {
    /**
     * Reused on every draw and reset before each use.
     */
    public final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter content side. For example, a 120x80 view with 10 padding
        // on each side has a 100x60 content area and a radius of 30.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // When no content area is left, the image is drawn without any clip.
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        mClipPath.reset();
        mClipPath.addCircle(getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f,
                getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f, radius, Path.Direction.CW);
        // Restoring to the saved count removes the clip after the image is drawn, so later drawing
        // on the same canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
