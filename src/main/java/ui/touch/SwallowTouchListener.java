/*
 * A shared, stateless listener that passes each touch to BaseActivity.consumeTouchEvent.
 */
package ui.touch;

import android.view.MotionEvent;
import android.view.View;

import com.daltaro.consumer.app.BaseActivity;

public final class SwallowTouchListener implements View.OnTouchListener {
    public static final SwallowTouchListener instance = new SwallowTouchListener();

    private SwallowTouchListener() {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        BaseActivity.consumeTouchEvent(v, event);
        // Returning true marks the event consumed, so the view's own handling does not run.
        return true;
    }
}
