/*
 * Runs circular reveal and hide animations centred on the middle of a view's right edge. When the
 * view is not attached to a window, where a circular reveal cannot run, visibility is set at once
 * instead. On both paths the optional listener's onAnimationEnd is called, so callers can chain
 * work after either.
 */
package com.daltaro.consumer.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Circular reveal and hide of a view, from and to its right end (where the search icon sits).
 */
public class AnimationUtils {

    public static final int ANIMATION_DURATION = 300;

    public static void circleRevealView(View view) {
        circleRevealView(view, null);
    }

    public static void circleRevealView(final View view, final AnimatorListenerAdapter listener) {
        view.setVisibility(View.VISIBLE);
        // Not attached: the view is already visible, and the listener hears the end at once with a
        // null Animator, so listeners must accept null.
        if (!view.isAttachedToWindow()) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        int cx = view.getWidth();
        int cy = view.getHeight() / 2;
        // The diagonal reaches every corner from the right-edge centre. For a 300 by 100 view it
        // is about 316, which covers the far left corners at about 304.
        float radius = (float) Math.hypot(view.getWidth(), view.getHeight());
        Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, radius);
        animator.setDuration(ANIMATION_DURATION);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public static void circleHideView(final View view, final AnimatorListenerAdapter listener) {
        if (!view.isAttachedToWindow()) {
            view.setVisibility(View.INVISIBLE);
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        int cx = view.getWidth();
        int cy = view.getHeight() / 2;
        float radius = (float) Math.hypot(view.getWidth(), view.getHeight());
        Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, radius, 0);
        animator.setDuration(ANIMATION_DURATION);
        // The view goes invisible only when the shrink ends, because hiding it earlier would cut
        // the animation off.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.INVISIBLE);
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
