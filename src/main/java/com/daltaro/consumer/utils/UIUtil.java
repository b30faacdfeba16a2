/*
 * Shows and hides the soft keyboard through the system InputMethodManager, flips a text view once
 * and gives a short vibration. Each helper returns without doing anything when its context,
 * activity or view is null. hideKeyboard(Activity) finds a view and hands it to the Context/View
 * overload, whose window token the manager needs. The bottom-sheet pair toggles the keyboard
 * instead of addressing a view.
 */
package com.daltaro.consumer.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keyboard, flip and vibration helpers of the screens.
 */
public class UIUtil {

    /**
     * Length of the flip animation in milliseconds.
     */
    public static final long FLIP_DURATION = 400;
    /**
     * Vibration length in milliseconds, used on both API paths below.
     */
    public static final long VIBRATION_DURATION = 100;

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // With nothing focused, the decor view still carries the window's token, so the keyboard
        // can be hidden anyway.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, view);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 set no condition on how the keyboard was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        if (activity == null || editText == null) {
            return;
        }
        // Focus comes first because showSoftInput acts only on the view that holds input focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * A bottom sheet's window has no focused view yet when it opens, so the keyboard is toggled.
     */
    public static void showKeyboardForBottomSheet(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A toggle hides a keyboard that is already shown, so a second call closes it again.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void hideKeyboardForBottomSheet(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // This is also a toggle: it hides a keyboard that is shown and shows one that is
            // hidden.
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        }
    }

    /**
     * Turns the button once around its horizontal axis.
     */
    public static void filpButton(TextView button) {
        if (button == null) {
            return;
        }
        // Rotating from 0 to 360 degrees ends where it started, so the button is left unrotated.
        ObjectAnimator flip = ObjectAnimator.ofFloat(button, View.ROTATION_X, 0f, 360f);
        flip.setDuration(FLIP_DURATION);
        flip.start();
    }

    public static void vibrateDevice(Context context) {
        if (context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator return here.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists only from API 26; older versions take the plain millisecond
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_DURATION, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(VIBRATION_DURATION);
        }
    }
}
