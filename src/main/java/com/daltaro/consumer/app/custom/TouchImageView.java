/*
 * Lets the user zoom a picture with two fingers and drag it while it is zoomed. The zoom level is
 * kept in mScale and the view transform in mMatrix. The first gesture copies the current
 * fit-centre transform into mMatrix and switches to MATRIX scaling; after that, both pinch and
 * drag add their changes onto that matrix. resetZoom returns to FIT_CENTER and a scale of 1.
 */
package com.daltaro.consumer.app.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for full-screen pictures: pinch to zoom (up to MAX_SCALE), drag to pan while zoomed,
 * resetZoom to fit again.
 */
public class TouchImageView extends AppCompatImageView {

    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 3f;

    /**
     * Holds the transform only after useMatrix has switched the scale type to MATRIX; before that
     * the view positions the image itself.
     */
    public Matrix mMatrix = new Matrix();
    public float mScale = MIN_SCALE;
    public PointF mLast = new PointF();
    public ScaleGestureDetector mScaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The requested scale is clamped to MIN_SCALE..MAX_SCALE, and the factor is then
                // recomputed as the step actually applied. For example, at scale 2.5 a factor of
                // 1.4 would reach 3.5; it is capped at 3, so the matrix is scaled by 1.2.
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * factor));
                factor = newScale / mScale;
                mScale = newScale;
                // Has to run before postScale, so that the scale is added to the image's current
                // placement rather than to an empty matrix.
                useMatrix();
                // Scaling about the focus point keeps the spot between the fingers still on
                // screen.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    /**
     * Switches to matrix scaling, starting from the picture's current place on screen.
     */
    private void useMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    public boolean isZoomed() {
        return mScale > MIN_SCALE;
    }

    public void resetZoom() {
        mScale = MIN_SCALE;
        mMatrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLast.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only while zoomed and not in the middle of a pinch, so finger movement
                // during a pinch is not also taken as a drag.
                if (isZoomed() && !mScaleDetector.isInProgress()) {
                    useMatrix();
                    mMatrix.postTranslate(event.getX() - mLast.x, event.getY() - mLast.y);
                    setImageMatrix(mMatrix);
                }
                // Updated on every move, even when not panning, so the next delta is measured from
                // the latest position and not from the ACTION_DOWN point.
                mLast.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the anchor moves to the finger that stays, so the
                // next pan does not jump. If pointer 0 lifts, pointer 1 is used; otherwise pointer
                // 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLast.set(event.getX(remaining), event.getY(remaining));
                break;
            default:
                break;
        }
        // While zoomed the gesture stays here; otherwise a pager around may take the swipe.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(isZoomed());
        }
        // Returning true claims the gesture, so this view keeps receiving the move and up events.
        return true;
    }
}
