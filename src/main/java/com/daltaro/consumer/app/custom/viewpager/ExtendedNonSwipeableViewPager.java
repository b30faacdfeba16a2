package com.daltaro.consumer.app.custom.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bra calculator's steps: a pager moved only by the screen's next and back buttons.
 */
public class ExtendedNonSwipeableViewPager extends NonSwipeableViewPager {

    public ExtendedNonSwipeableViewPager(Context context) {
        super(context);
    }

    public ExtendedNonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
