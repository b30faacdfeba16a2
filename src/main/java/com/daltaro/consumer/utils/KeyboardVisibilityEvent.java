package com.daltaro.consumer.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells the listener when the soft keyboard opens or closes: the keyboard is taken as open while
 * the visible part of the activity's window is smaller than its root by more than a quarter.
 */
public class KeyboardVisibilityEvent {

    public static final float KEYBOARD_MIN_HEIGHT_RATIO = 0.25f;

    public static void setEventListener(final Activity activity, final KeyboardVisibilityEventListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final View root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visible = new Rect();
            private boolean wasOpen;

            @Override
            public void onGlobalLayout() {
                View rootView = root.getRootView();
                rootView.getWindowVisibleDisplayFrame(visible);
                int height = rootView.getHeight();
                boolean isOpen = height > 0 && height - visible.height() > height * KEYBOARD_MIN_HEIGHT_RATIO;
                if (isOpen != wasOpen) {
                    wasOpen = isOpen;
                    listener.onVisibilityChanged(isOpen);
                }
            }
        });
    }
}
