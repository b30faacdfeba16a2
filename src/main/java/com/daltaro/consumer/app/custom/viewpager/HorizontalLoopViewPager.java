/*
 * Wraps the screen's PagerAdapter in LoopPagerAdapterWrapper, which adds two copy pages, and
 * translates each position between the wrapper's inner positions and the real ones. With three
 * real pages the base pager holds five inner pages: inner 0 shows real 2, inner 1 to 3 show real 0
 * to 2, and inner 4 shows real 0. mBoundaryJumpListener is registered on the base class directly,
 * sees inner positions and jumps off a copy once scrolling stops. Listeners added through
 * addOnPageChangeListener are instead wrapped in RealPositionListener. Touch handling feeds a
 * GestureDetector for taps and can block swipes or hold off a surrounding RecyclerView.
 */
package com.daltaro.consumer.app.custom.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * A pager that loops: after the last page comes the first again, and before the first the last.
 * It puts a copy of the last page before the first and of the first after the last, and moves from
 * a copy to the real page when the swipe ends. Positions in and out (getCurrentItem,
 * setCurrentItem, the page change listeners) are those of the real pages. setBoundaryLooping(false)
 * makes it a plain pager. It can also report taps on a page, stop swipes, and keep a surrounding
 * RecyclerView from taking its horizontal swipes.
 */
public class HorizontalLoopViewPager extends ViewPager {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looping is wanted by default; isLooping also needs at least two real pages.
     */
    public boolean mBoundaryLooping = true;
    public boolean mBoundaryCaching = false;
    public boolean mSwipeDisable = false;
    public RecyclerView mInsideRecyclerView;
    public OnItemClickListener mOnItemClickListener;
    public LoopPagerAdapterWrapper mAdapterWrapper;
    /**
     * Maps each caller's listener to the RealPositionListener actually registered, so removal can
     * find it.
     */
    public final Map<OnPageChangeListener, OnPageChangeListener> mListenerWrappers = new HashMap<>();
    public GestureDetector mTapDetector;

    public HorizontalLoopViewPager(Context context) {
        super(context);
        init(context);
    }

    public HorizontalLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Added through super, so it is not wrapped and receives the inner positions it needs to
        // spot the copies.
        super.addOnPageChangeListener(mBoundaryJumpListener);
        mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mOnItemClickListener != null) {
                    // getCurrentItem maps the position, so the listener gets the real page even
                    // when a copy is on screen.
                    mOnItemClickListener.onItemClick(getCurrentItem());
                }
                return false;
            }
        });
    }

    public void setBoundaryLooping(boolean boundaryLooping) {
        // Read before the flag changes, because toRealPosition depends on isLooping. With three
        // pages and looping on at inner 2, this gives real 1; after looping is turned off the
        // count drops from 5 to 3, and setCurrentItem(1) lands on inner 1, the same page.
        int current = getCurrentItem();
        mBoundaryLooping = boundaryLooping;
        if (mAdapterWrapper != null) {
            mAdapterWrapper.notifyDataSetChanged();
            setCurrentItem(current, false);
        }
    }

    /**
     * Keeps the pages at the two ends alive while their copies are shown, instead of building them
     * again.
     */
    public void setBoundaryCaching(boolean boundaryCaching) {
        mBoundaryCaching = boundaryCaching;
    }

    public void setSwipeDisable(boolean swipeDisable) {
        mSwipeDisable = swipeDisable;
    }

    public void setInsideRecyclerView(RecyclerView recyclerView) {
        mInsideRecyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        mAdapterWrapper = adapter == null ? null : new LoopPagerAdapterWrapper(adapter);
        super.setAdapter(mAdapterWrapper);
        if (mAdapterWrapper != null && mAdapterWrapper.isLooping()) {
            // Starts on inner 1, the real first page, since inner 0 is the copy of the last page.
            super.setCurrentItem(1, false);
        }
    }

    /**
     * The screen's own adapter, not the looping wrapper around it.
     */
    @Override
    public PagerAdapter getAdapter() {
        // Callers read real counts from it, while the base pager keeps the wrapper it was given in
        // setAdapter.
        return mAdapterWrapper == null ? null : mAdapterWrapper.mAdapter;
    }

    public void notifyDataSetChanged() {
        if (mAdapterWrapper != null) {
            mAdapterWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public int getCurrentItem() {
        // With three pages, inner 4, the copy of the first page, reports 0.
        return mAdapterWrapper == null ? super.getCurrentItem() : mAdapterWrapper.toRealPosition(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // When looping, real 0 becomes inner 1; without looping, positions pass through unchanged.
        super.setCurrentItem(mAdapterWrapper == null ? item : mAdapterWrapper.toInnerPosition(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // The caller receives real positions, and no repeated selection when the pager jumps off a
        // copy.
        OnPageChangeListener wrapper = new RealPositionListener(listener);
        mListenerWrappers.put(listener, wrapper);
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener wrapper = mListenerWrappers.remove(listener);
        // Falls back to the listener itself when it was never wrapped here.
        super.removeOnPageChangeListener(wrapper != null ? wrapper : listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swipes disabled nothing is intercepted, so child views keep receiving their
        // touches.
        if (mSwipeDisable) return false;
        if (mInsideRecyclerView != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Stops the RecyclerView and the views above it from intercepting the rest of this
            // gesture, so they do not take the pager's drag; onTouchEvent lifts this on up or
            // cancel.
            mInsideRecyclerView.requestDisallowInterceptTouchEvent(true);
        }
        // Each event seen here, ACTION_DOWN included, goes to the tap detector.
        mTapDetector.onTouchEvent(ev);
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the pager never starts a drag while swipes are disabled.
        if (mSwipeDisable) return false;
        if (mInsideRecyclerView != null && (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            mInsideRecyclerView.requestDisallowInterceptTouchEvent(false);
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN already reached the detector in onInterceptTouchEvent, so it is skipped
            // here to avoid feeding it twice.
            mTapDetector.onTouchEvent(ev);
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * When a swipe comes to rest on a copy, moves to the real page without animation.
     */
    private final OnPageChangeListener mBoundaryJumpListener = new SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Acts only once motion has stopped, so the jump happens after the swipe animation
            // ends and not mid-scroll.
            if (state != SCROLL_STATE_IDLE || mAdapterWrapper == null || !mAdapterWrapper.isLooping()) return;
            // super is used because the override returns the real position, which cannot tell a
            // copy from its page.
            int inner = HorizontalLoopViewPager.super.getCurrentItem();
            int realCount = mAdapterWrapper.getRealCount();
            // With three real pages, resting on inner 0 jumps to inner 3 and resting on inner 4
            // jumps to inner 1. Each is the same page, shown without animation.
            if (inner == 0) {
                HorizontalLoopViewPager.super.setCurrentItem(realCount, false);
            } else if (inner == realCount + 1) {
                HorizontalLoopViewPager.super.setCurrentItem(1, false);
            }
        }
    };

    /**
     * Passes the page events on with real positions, and none for the copies.
     */
    private class RealPositionListener implements OnPageChangeListener {
        private final OnPageChangeListener mListener;
        /**
         * Starts at -1, so the first selection is always passed on.
         */
        private int mLastRealSelected = -1;

        RealPositionListener(OnPageChangeListener listener) {
            mListener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Offsets pass through unchanged; only the page index is mapped.
            int real = mAdapterWrapper == null ? position : mAdapterWrapper.toRealPosition(position);
            mListener.onPageScrolled(real, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            int real = mAdapterWrapper == null ? position : mAdapterWrapper.toRealPosition(position);
            // The jump from a copy fires a second selection of the same real page (inner 0, then
            // inner 3, both give real 2), and the repeat is dropped here.
            if (real != mLastRealSelected) {
                mLastRealSelected = real;
                mListener.onPageSelected(real);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * The screen's adapter with the two copies added when it loops (two pages or more).
     */
    public class LoopPagerAdapterWrapper extends PagerAdapter {
        public final PagerAdapter mAdapter;
        /**
         * Boundary page objects kept by destroyItem, keyed by inner position and reused by
         * instantiateItem.
         */
        private final Map<Integer, Object> mBoundaryCache = new HashMap<>();
        /**
         * True while notifyDataSetChanged runs, so the pages it destroys go to the screen's
         * adapter and not into the cache.
         */
        private boolean mRefreshing = false;

        LoopPagerAdapterWrapper(PagerAdapter adapter) {
            mAdapter = adapter;
            // Changes in the screen's adapter refresh the wrapper, so its count with the two
            // copies follows the real count.
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    LoopPagerAdapterWrapper.this.notifyDataSetChanged();
                }
            });
        }

        int getRealCount() {
            return mAdapter.getCount();
        }

        boolean isLooping() {
            // A single page gets no copies.
            return mBoundaryLooping && getRealCount() > 1;
        }

        int toRealPosition(int position) {
            if (!isLooping()) return position;
            int realCount = getRealCount();
            // Shifts past the leading copy and wraps. With three pages, inner 0 gives -1,
            // corrected to 2, and inner 4 gives 0.
            int real = (position - 1) % realCount;
            return real < 0 ? real + realCount : real;
        }

        int toInnerPosition(int realPosition) {
            return isLooping() ? realPosition + 1 : realPosition;
        }

        private boolean isBoundary(int innerPosition) {
            // Covers both copies and the real first and last pages; with three real pages that is
            // inner 0, 1, 3 and 4.
            return isLooping() && (innerPosition <= 1 || innerPosition >= getRealCount());
        }

        @Override
        public void notifyDataSetChanged() {
            // Cached views are dropped first, since their positions may no longer match after the
            // change.
            mBoundaryCache.clear();
            mRefreshing = true;
            try {
                super.notifyDataSetChanged();
            } finally {
                mRefreshing = false;
            }
        }

        @Override
        public int getCount() {
            // Three real pages give five when looping.
            return isLooping() ? getRealCount() + 2 : getRealCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int real = toRealPosition(position);
            if (mBoundaryCaching && isBoundary(position)) {
                // The entry is taken out even when it cannot be reused, so a view that is still
                // attached, or an object that is not a View, is built again by the screen's
                // adapter.
                Object cached = mBoundaryCache.remove(position);
                if (cached instanceof View && ((View) cached).getParent() == null) {
                    // destroyItem removed this view from the container, so it is added back here.
                    container.addView((View) cached);
                    return cached;
                }
            }
            return mAdapter.instantiateItem(container, real);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Keeps the view instead of destroying it, except during a refresh, when every page
            // must really be destroyed.
            if (mBoundaryCaching && !mRefreshing && isBoundary(position) && object instanceof View) {
                container.removeView((View) object);
                mBoundaryCache.put(position, object);
                return;
            }
            // Copies and real pages alike are destroyed by the screen's adapter under their real
            // position.
            mAdapter.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            mAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            mAdapter.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The screen's adapter sees the real position even when a copy is current.
            mAdapter.setPrimaryItem(container, toRealPosition(position), object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so each notifyDataSetChanged destroys and rebuilds all
            // pages, because the copies' positions shift when the count or looping changes.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mAdapter.getPageTitle(toRealPosition(position));
        }

        @Override
        public float getPageWidth(int position) {
            return mAdapter.getPageWidth(toRealPosition(position));
        }

        @Override
        public Parcelable saveState() {
            // The state belongs to the screen's adapter; the wrapper's cache is not saved.
            return mAdapter.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            mAdapter.restoreState(state, loader);
        }
    }
}
