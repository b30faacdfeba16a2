/*
 * Auto-scrolls on a main-thread Handler: startAutoScroll posts mScrollRunnable, which advances one
 * page and reposts itself every AUTO_SCROLL_INTERVAL milliseconds until isAutoScroll turns false.
 */
package com.daltaro.consumer.app.custom.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager that, once startAutoScroll is called, moves to the next page every few seconds and
 * wraps from the last page back to the first.
 */
public class LoopViewPager extends ViewPager {

    public static final long AUTO_SCROLL_INTERVAL = 4000;

    public Handler mHandler = new Handler(Looper.getMainLooper());
    public boolean isAutoScroll = false;

    public Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the chain when auto-scroll was switched off after this run was posted.
            if (!isAutoScroll) {
                return;
            }
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // The modulo wraps around: with three pages, page 2 moves to 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            mHandler.postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing any pending run first keeps repeated calls from stacking several chains.
        mHandler.removeCallbacks(mScrollRunnable);
        mHandler.postDelayed(mScrollRunnable, AUTO_SCROLL_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        isAutoScroll = false;
        // Detaching ends the chain, so no run fires for a view that has left the window.
        mHandler.removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }
}
