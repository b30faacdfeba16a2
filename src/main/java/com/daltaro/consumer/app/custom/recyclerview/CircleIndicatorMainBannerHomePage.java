/*
 * Keeps a row of dot views in step with a RecyclerView of banners. setRecyclerView attaches a
 * scroll listener and builds one dot per banner; each scroll then runs updateSelection, which maps
 * the first fully visible position (or else the first visible one) to a dot as position modulo the
 * adapter's getCount. getAdapterDataSetObserver hands out an observer for the caller to register
 * on the adapter, and it rebuilds the dots when data changes. mSelected remembers the highlighted
 * dot, so each switch repaints only two dots.
 */
package com.daltaro.consumer.app.custom.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.home.RvMainBannerAdapter;

/**
 * The dots under the banner carousel: one per banner, the one of the banner in view highlighted.
 * The carousel repeats its banners, so the position in view is taken modulo the banner count.
 */
public class CircleIndicatorMainBannerHomePage extends LinearLayout {

    public RecyclerView mRecyclerView;
    public RvMainBannerAdapter mAdapter;
    public LinearLayoutManager mLayoutManager;
    /**
     * -1 after every rebuild, so the next updateSelection always highlights a dot.
     */
    public int mSelected = -1;

    public final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateSelection();
        }
    };

    public final RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            createIndicators();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            createIndicators();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            createIndicators();
        }
    };

    public CircleIndicatorMainBannerHomePage(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public CircleIndicatorMainBannerHomePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setRecyclerView(RecyclerView recyclerView, RvMainBannerAdapter adapter, LinearLayoutManager layoutManager) {
        // Detaches from an earlier list so that list stops driving these dots.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        mLayoutManager = layoutManager;
        mRecyclerView.addOnScrollListener(mScrollListener);
        createIndicators();
    }

    public RecyclerView.AdapterDataObserver getAdapterDataSetObserver() {
        return mAdapterDataObserver;
    }

    private void createIndicators() {
        removeAllViews();
        // New dots all start unselected, so the cached index is reset to match.
        mSelected = -1;
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // A single banner needs no dots.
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
        // Highlights the current banner at once instead of waiting for the next scroll.
        updateSelection();
    }

    private void updateSelection() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Returns when there are no dots or the dot count differs from the adapter count, so
        // getChildAt below stays in range.
        if (count <= 1 || mLayoutManager == null || getChildCount() != count) return;
        // Mid-swipe no banner may be fully visible; the first partly visible one is used then.
        int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = mLayoutManager.findFirstVisibleItemPosition();
        }
        if (position == RecyclerView.NO_POSITION) return;
        // With getCount 4, position 10 gives dot 2.
        int selected = position % count;
        if (selected == mSelected) return;
        // -1 means no dot is lit yet, so there is nothing to clear.
        if (mSelected >= 0 && mSelected < count) {
            getChildAt(mSelected).setBackgroundResource(R.drawable.indicator_dot_unselected);
        }
        getChildAt(selected).setBackgroundResource(R.drawable.indicator_dot_selected);
        mSelected = selected;
    }
}
