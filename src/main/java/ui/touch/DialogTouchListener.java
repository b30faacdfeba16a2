/*
 * Passes each touch, with the dialog fixed at construction, to BaseActivity.dismissDialogOnTouch.
 */
package ui.touch;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.daltaro.consumer.app.BaseActivity;

public final class DialogTouchListener implements View.OnTouchListener {
    private final Dialog dialog;

    public DialogTouchListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        BaseActivity.dismissDialogOnTouch(dialog, v, event);
        // Returning false leaves the event unconsumed, so the view's own handling still runs.
        return false;
    }
}
