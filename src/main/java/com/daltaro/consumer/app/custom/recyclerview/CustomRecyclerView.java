/*
 * Wraps a RecyclerView, a bottom-centred ProgressBar and a full-size empty TextView in one
 * FrameLayout and passes common list calls through to the inner list. An internal scroll listener
 * runs processOnMore on every scroll; once few enough items remain after the last visible one, it
 * sets isLoadingMore, shows the progress and calls the OnLoadMoreListener once. Until the caller
 * calls hideMoreProgress (directly or through showEmptyLayout or removeMoreListener),
 * setupMoreListener or clear, isLoadingMore blocks any further load. The listener from
 * setOnScrollListener hears each scroll after this check.
 */
package com.daltaro.consumer.app.custom.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.daltaro.consumer.R;
import com.daltaro.consumer.utils.AppUtils;

/**
 * A RecyclerView with paging: near the end of the list it shows a progress bar at the bottom and
 * asks its OnLoadMoreListener for more, and it can show an empty-list text instead of the list.
 */
public class CustomRecyclerView extends FrameLayout {

    public RecyclerView mRecyclerView;
    public ProgressBar mMoreProgress;
    public TextView mEmptyText;
    public OnLoadMoreListener mOnMoreListener;
    /**
     * A single slot that setOnScrollListener replaces; listeners from addOnScrollListener go
     * straight onto the inner list instead.
     */
    public RecyclerView.OnScrollListener mExternalOnScrollListener;
    /**
     * Items left after the last visible position at or below which a load starts; 10 until
     * setupMoreListener sets it.
     */
    public int mItemsLeftToLoadMore = 10;
    /**
     * While true no further onLoadMore is sent.
     */
    public boolean isLoadingMore = false;
    /**
     * When true a load still starts but the bottom ProgressBar stays hidden.
     */
    public boolean mHideMoreProgress = false;

    public final RecyclerView.OnScrollListener mInternalOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The paging check runs before the outside listener hears the scroll.
            processOnMore();
            if (mExternalOnScrollListener != null) {
                mExternalOnScrollListener.onScrolled(recyclerView, dx, dy);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mExternalOnScrollListener != null) {
                mExternalOnScrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }
    };

    public CustomRecyclerView(Context context) {
        super(context);
        init();
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRecyclerView = new RecyclerView(getContext());
        // With an id, the platform can save and restore the inner list's state, such as its scroll
        // position.
        mRecyclerView.setId(R.id.custom_recycler_list);
        mRecyclerView.setClipToPadding(false);
        // Added first, so the progress bar and empty text, added later, draw above the list.
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMoreProgress = new ProgressBar(getContext());
        mMoreProgress.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(mMoreProgress, progressParams);
        mEmptyText = new TextView(getContext());
        mEmptyText.setId(R.id.custom_recycler_empty);
        mEmptyText.setGravity(Gravity.CENTER);
        mEmptyText.setVisibility(GONE);
        addView(mEmptyText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(mInternalOnScrollListener);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        // A new adapter brings the list back if showEmptyLayout had hidden it.
        mEmptyText.setVisibility(GONE);
        mRecyclerView.setVisibility(VISIBLE);
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mRecyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecyclerView.setItemAnimator(animator);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        // The inner list exists only once init has run, so a call that comes earlier in
        // construction updates only this frame.
        if (mRecyclerView != null) {
            mRecyclerView.setNestedScrollingEnabled(enabled);
        }
    }

    /**
     * The one outside scroll listener; it hears the list's scrolls after the paging check.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        mExternalOnScrollListener = listener;
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    public void removeOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.removeOnScrollListener(listener);
    }

    /**
     * Loads more when no more than max items are left below the last visible one.
     */
    public void setupMoreListener(OnLoadMoreListener onMoreListener, int max) {
        mOnMoreListener = onMoreListener;
        mItemsLeftToLoadMore = max;
        // Resetting the flag lets the new listener fire on the next scroll that qualifies.
        isLoadingMore = false;
    }

    public OnLoadMoreListener getOnMoreListener() {
        return mOnMoreListener;
    }

    public void removeMoreListener() {
        mOnMoreListener = null;
        hideMoreProgress();
    }

    public void setHideMoreProgress(boolean hide) {
        mHideMoreProgress = hide;
        // Only hides: setting false does not show the progress again for a load already running.
        if (hide) mMoreProgress.setVisibility(GONE);
    }

    /**
     * The end of a load: the bottom progress goes and the next load may start.
     */
    public void hideMoreProgress() {
        isLoadingMore = false;
        mMoreProgress.setVisibility(GONE);
    }

    public void showEmptyLayout() {
        hideMoreProgress();
        mRecyclerView.setVisibility(GONE);
        mEmptyText.setVisibility(VISIBLE);
    }

    public void setListEmptyText(String text, String subText) {
        // Without a sub text only text shows; otherwise the sub text goes on a second line.
        mEmptyText.setText(AppUtils.isNullOrEmpty(subText) ? text : text + "\n" + subText);
        showEmptyLayout();
    }

    /**
     * Drops the adapter and the listeners, for a screen that is going away.
     */
    public void clear() {
        mOnMoreListener = null;
        mExternalOnScrollListener = null;
        isLoadingMore = false;
        // The internal scroll listener stays attached, but with no more listener processOnMore
        // returns at once.
        mRecyclerView.setAdapter(null);
        mMoreProgress.setVisibility(GONE);
    }

    /**
     * The number of items up to the last visible one.
     */
    public int getLastVisibleItemCount() {
        // Last visible position 9 gives 10; NO_POSITION (-1), such as with no layout manager,
        // gives 0.
        return getLastVisibleItemPosition() + 1;
    }

    private int getLastVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager as well.
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;
            // One last visible position per span; the largest stands for the list, and NO_POSITION
            // remains only if no span reports a larger value.
            int[] positions = staggered.findLastVisibleItemPositions(null);
            int max = RecyclerView.NO_POSITION;
            for (int position : positions) {
                max = Math.max(max, position);
            }
            return max;
        }
        // Any other layout manager gives NO_POSITION.
        return RecyclerView.NO_POSITION;
    }

    private void processOnMore() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // Nothing to do without a layout manager or listener, or while a load is pending.
        if (layoutManager == null || mOnMoreListener == null || isLoadingMore) return;
        int lastVisibleItemPosition = getLastVisibleItemPosition();
        // The visibleItemCount > 0 test below keeps a list with no laid-out children from starting
        // a load.
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // With 50 items, last visible position 40 and threshold 10, 50 - 40 = 10 <= 10 starts a
        // load; at position 39 the difference is 11 and nothing happens.
        if (visibleItemCount > 0 && totalItemCount - lastVisibleItemPosition <= mItemsLeftToLoadMore) {
            isLoadingMore = true;
            if (!mHideMoreProgress) {
                mMoreProgress.setVisibility(VISIBLE);
            }
            mOnMoreListener.onLoadMore(totalItemCount, mItemsLeftToLoadMore, lastVisibleItemPosition);
        }
    }
}
