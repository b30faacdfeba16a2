/*
 * Draws one dot view per adapter page in a centred horizontal LinearLayout and highlights the dot
 * of the pager's current page. setViewPager attaches a page-change listener and builds the dots.
 * createIndicators rebuilds them from scratch when the data set observer fires, and the caller
 * registers that observer with the adapter. updateSelection moves the highlight on each page
 * change. Both share mSelected, the index of the dot now drawn as selected, so a move changes only
 * two backgrounds.
 */
package com.daltaro.consumer.app.custom.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.daltaro.consumer.R;

/**
 * The dots under a pager: one per page, the one of the page in view highlighted. The dot count
 * follows the adapter through getDataSetObserver.
 */
public class CircleIndicator extends LinearLayout {

    public ViewPager mViewPager;
    /**
     * -1 means no dot is drawn as selected; createIndicators resets it so that the freshly built,
     * all-unselected dots get a highlight again.
     */
    public int mSelected = -1;

    public final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection();
        }
    };

    public final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createIndicators();
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(mPageChangeListener);
        }
        // Rebuilds at once, so the dots match the new pager's adapter, or are cleared when the
        // pager is null.
        createIndicators();
    }

    public DataSetObserver getDataSetObserver() {
        return mDataSetObserver;
    }

    private int getPageCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    private void createIndicators() {
        removeAllViews();
        mSelected = -1;
        int count = getPageCount();
        // With zero or one page no dots are shown.
        if (count <= 1) return;
        int size = getResources().getDimensionPixelSize(R.dimen.indicator_dot_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.indicator_dot_margin);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.indicator_dot_unselected);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        updateSelection();
    }

    private void updateSelection() {
        int count = getPageCount();
        // Skips while the dots are out of step with the adapter, for example 4 dots for 5 pages
        // before createIndicators has run.
        if (count <= 1 || getChildCount() != count) return;
        int selected = mViewPager.getCurrentItem();
        if (selected < 0 || selected >= count || selected == mSelected) return;
        // Only the old and new dot change: moving from page 1 to page 3 resets child 1 and
        // highlights child 3.
        if (mSelected >= 0 && mSelected < count) {
            getChildAt(mSelected).setBackgroundResource(R.drawable.indicator_dot_unselected);
        }
        getChildAt(selected).setBackgroundResource(R.drawable.indicator_dot_selected);
        mSelected = selected;
    }
}
