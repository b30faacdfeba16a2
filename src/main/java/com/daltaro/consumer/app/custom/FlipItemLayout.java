/*
 * Keeps which face shows in mShowingBack and switches faces by visibility: the hidden child is
 * GONE, the shown one VISIBLE. The animated flip rotates the whole layout about its Y axis in two
 * halves of FLIP_DURATION and swaps the faces at the edge-on point. After inflation the front is
 * shown, so a back child declared in the layout starts hidden.
 */
package com.daltaro.consumer.app.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A card with two faces: child 0 is the front, child 1 the back. showFrontView/showBackView turn
 * the card over; the ...Default variants switch without the turn.
 */
public class FlipItemLayout extends FrameLayout {

    /**
     * Total turn time in milliseconds; each half runs 150.
     */
    public static final long FLIP_DURATION = 300L;

    public boolean mShowingBack = false;

    public FlipItemLayout(Context context) {
        super(context);
    }

    public FlipItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlipItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showFrontViewDefault();
    }

    public View getFrontView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public View getBackView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public void showFrontView() {
        // A call that asks for the face already showing does nothing.
        if (mShowingBack) flip(false);
    }

    public void showBackView() {
        if (!mShowingBack) flip(true);
    }

    public void showFrontViewDefault() {
        setFace(false);
    }

    public void showBackViewDefault() {
        setFace(true);
    }

    private void setFace(boolean back) {
        mShowingBack = back;
        View front = getFrontView();
        View backView = getBackView();
        if (front != null) front.setVisibility(back ? GONE : VISIBLE);
        if (backView != null) backView.setVisibility(back ? VISIBLE : GONE);
        // Resets the rotation so the card lies flat after a direct switch.
        setRotationY(0f);
    }

    /**
     * Turns the card a quarter, swaps the faces, and turns it back.
     */
    private void flip(final boolean toBack) {
        ObjectAnimator out = ObjectAnimator.ofFloat(this, "rotationY", 0f, 90f);
        out.setDuration(FLIP_DURATION / 2);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setFace(toBack);
                // The second half starts from -90 so the new face turns in from edge-on instead of
                // showing mirrored.
                setRotationY(-90f);
                ObjectAnimator in = ObjectAnimator.ofFloat(FlipItemLayout.this, "rotationY", -90f, 0f);
                in.setDuration(FLIP_DURATION / 2);
                in.start();
            }
        });
        // Set at once, before the first half ends, so a repeated call for the same face during the
        // turn does not start another flip.
        mShowingBack = toBack;
        out.start();
    }
}
