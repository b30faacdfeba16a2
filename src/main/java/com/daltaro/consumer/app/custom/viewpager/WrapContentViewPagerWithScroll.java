/*
 * Sizes its height to the page the adapter last passed to onPageChanged, and measures that view
 * itself whenever the parent leaves the height open.
 */
package com.daltaro.consumer.app.custom.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.cardview.widget.CardView;

/**
 * A pager as tall as its current page: the adapter hands over the page in view (onPageChanged)
 * and the pager measures itself to it.
 */
public class WrapContentViewPagerWithScroll extends ViewPager {

    public View mCurrentView;

    public WrapContentViewPagerWithScroll(Context context) {
        super(context);
    }

    public WrapContentViewPagerWithScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageChanged(CardView currentView) {
        mCurrentView = currentView;
        // A new page may have a different height, so a new layout pass is requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mCurrentView != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // An unspecified height gives the page's natural height. For example, 300 px plus
            // padding of 8 and 8 becomes an exact 316 px.
            mCurrentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = Math.max(0, mCurrentView.getMeasuredHeight()) + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
