package com.daltaro.consumer.app.custom.non_blocking_tooltip_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tooltips that do not block the screen under them: a TooltipView sits in the screen's layout and
 * goes away with hide().
 */
public class Tooltip {

    public static class TooltipView extends FrameLayout {

        public TooltipView(Context context) {
            super(context);
        }

        public TooltipView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Removes the tooltip from the screen.
         */
        public void hide() {
            setVisibility(GONE);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
    }
}
