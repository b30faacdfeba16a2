/*
 * Looping view pager that adds a public wrapViewPagerHeight value, settable directly or through
 * setWrapViewPagerHeight, to the behavior it inherits unchanged.
 */
package com.daltaro.consumer.app.custom.viewpager;

import android.content.Context;
import android.util.AttributeSet;

public class WrapHorizontalLoopViewPager extends HorizontalLoopViewPager {
    public int wrapViewPagerHeight = 0;

    public WrapHorizontalLoopViewPager(Context context) {
        super(context);
    }

    public WrapHorizontalLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWrapViewPagerHeight(int wrapViewPagerHeight) {
        this.wrapViewPagerHeight = wrapViewPagerHeight;
    }
}
