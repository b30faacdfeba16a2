/*
 * Fills a HorizontalScrollView with a SlidingTabStrip holding one tab per page of a ViewPager's
 * adapter, and keeps strip and pager in step through one page change listener. setViewPager moves
 * that listener off any earlier pager and rebuilds the tabs with populateTabStrip. Building reads
 * the custom layout and view ids, mTabType and mFittingChildren, so their setters must run before
 * it to take effect. While pages scroll, the strip slides its indicator line between tabs and this
 * view scrolls the tab into view; the caller's own listener hears each event afterwards.
 */
package com.daltaro.consumer.app.custom.tabhost;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daltaro.consumer.app.custom.BadgeFragmentStatePagerAdapter;

/**
 * The tabs over a pager: one tab per page with the page title, a line under the selected one, a
 * tap selects the page. Tabs may come from a layout (setCustomTabView), optionally with a badge
 * view that shows the adapter's count for the page (TabType.BADGE with a
 * BadgeFragmentStatePagerAdapter). With setFittingChildren the tabs share the width.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public enum TabType {
        TEXT, BADGE
    }

    /**
     * Padding of default tabs in dp, turned into pixels by the display density.
     */
    public static final int TAB_VIEW_PADDING_DIPS = 16;
    public static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    /**
     * The scroll view's only child; tab index and strip child index are the same.
     */
    public final SlidingTabStrip mTabStrip;
    public ViewPager mViewPager;
    public ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    /**
     * 0 means no custom layout, so populateTabStrip makes default TextView tabs.
     */
    public int mTabViewLayoutId;
    public int mTabViewTextViewId;
    /**
     * 0 means tabs have no badge view.
     */
    public int mTabViewBadgeViewId;
    public ColorStateList mTitleColor;
    public boolean mFittingChildren = false;
    public TabType mTabType = TabType.TEXT;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full width when the tabs are narrower, which weighted fitting
        // tabs need to share that width.
        setFillViewport(true);
        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Tabs take these colours by index modulo their count; invalidate redraws the line at
        // once.
        mTabStrip.mIndicatorColors = colors;
        mTabStrip.invalidate();
    }

    public void setDividerColors(int... colors) {
        mTabStrip.mDividerColors = colors;
        mTabStrip.invalidate();
    }

    public void setTitleColor(int color) {
        setTitleColor(ColorStateList.valueOf(color));
    }

    public void setTitleColor(ColorStateList colors) {
        mTitleColor = colors;
        // Recolours the tabs already built; populateTabStrip applies mTitleColor to tabs built
        // later.
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView title = getTitleView(mTabStrip.getChildAt(i));
            if (title != null) title.setTextColor(colors);
        }
    }

    public void setFittingChildren(boolean fittingChildren) {
        mFittingChildren = fittingChildren;
    }

    public void setTabType(TabType tabType) {
        mTabType = tabType;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
        // Clears any badge id left by setCustomTabWithBadgeView.
        mTabViewBadgeViewId = 0;
    }

    public void setCustomTabWithBadgeView(int layoutResId, int textViewId, int badgeViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
        mTabViewBadgeViewId = badgeViewId;
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            // Leaves the old pager so its page changes no longer move this strip.
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        clearTabStrip();
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageChangeListener);
            populateTabStrip();
        }
    }

    /**
     * The tab view at the position (null past the last tab).
     */
    public View getTabStrip(int position) {
        // Negative positions also give null.
        return position >= 0 && position < mTabStrip.getChildCount() ? mTabStrip.getChildAt(position) : null;
    }

    public void clearTabStrip() {
        mTabStrip.removeAllViews();
    }

    /**
     * Builds one tab per page of the pager's adapter, with its title and (badge tabs) its count.
     */
    public void populateTabStrip() {
        if (mViewPager == null || mViewPager.getAdapter() == null) return;
        final PagerAdapter adapter = mViewPager.getAdapter();
        // Rebuilding from scratch means another call picks up changed titles or badge counts.
        mTabStrip.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView tabTitleView;
            if (mTabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                // The layout may lack the title view; the null check below then leaves the tab
                // untitled.
                tabTitleView = tabView.findViewById(mTabViewTextViewId);
            } else {
                tabTitleView = createDefaultTabView(getContext());
                tabView = tabTitleView;
            }
            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(i));
                if (mTitleColor != null) tabTitleView.setTextColor(mTitleColor);
            }
            if (mTabViewBadgeViewId != 0) {
                TextView badgeView = tabView.findViewById(mTabViewBadgeViewId);
                if (badgeView != null) {
                    // The count comes from the adapter only for TabType.BADGE with a
                    // BadgeFragmentStatePagerAdapter, otherwise it is 0; a count of 3 shows "3",
                    // while 0 hides the badge.
                    int count = (mTabType == TabType.BADGE && adapter instanceof BadgeFragmentStatePagerAdapter)
                            ? ((BadgeFragmentStatePagerAdapter) adapter).getBadgeCount(i) : 0;
                    badgeView.setText(String.valueOf(count));
                    badgeView.setVisibility(count > 0 ? VISIBLE : GONE);
                }
            }
            if (mFittingChildren) {
                // Width 0 with weight 1 gives each tab an equal share; 3 tabs on a 900 px strip
                // get 300 px each.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                tabView.setLayoutParams(params);
            }
            final int position = i;
            tabView.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            // Marks the pager's current page so selector-based styles show it before any page
            // change.
            tabView.setSelected(i == mViewPager.getCurrentItem());
            mTabStrip.addView(tabView);
        }
        // Puts the indicator under the current page with no offset.
        mTabStrip.onViewPagerPageChanged(mViewPager.getCurrentItem(), 0f);
    }

    private TextView getTitleView(View tabView) {
        if (mTabViewTextViewId != 0) {
            return tabView.findViewById(mTabViewTextViewId);
        }
        // With no title id, only a tab that is itself a TextView (a default tab) has a title.
        return tabView instanceof TextView ? (TextView) tabView : null;
    }

    private TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setAllCaps(true);
        // 16 dp in pixels; at density 3.0 that is 48 px on each side.
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private void scrollToTab(int tabIndex, float positionOffset) {
        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Tab left plus the scrolled share of its width; left 200, width 300 and offset 0.5
            // give 350.
            int targetScrollX = selectedChild.getLeft() + Math.round(positionOffset * selectedChild.getWidth());
            // Keeps the tab about a third of the width in from the left edge, never below 0; with
            // a 900 px view, 350 - 300 scrolls to 50.
            scrollTo(Math.max(0, targetScrollX - getWidth() / 3), 0);
        }
    }

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the two in view and positionOffset the share scrolled
            // toward the next one.
            mTabStrip.onViewPagerPageChanged(position, positionOffset);
            scrollToTab(position, positionOffset);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mTabStrip.onViewPagerPageChanged(position, 0f);
            scrollToTab(position, 0f);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                // Only the new page's tab stays selected.
                mTabStrip.getChildAt(i).setSelected(position == i);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * The row of tabs; it draws the line under the selected tab and the dividers between tabs.
     */
    public static class SlidingTabStrip extends LinearLayout {
        /**
         * Picked per tab by index modulo length, so a single entry colours every tab.
         */
        public int[] mIndicatorColors = {0xFF33B5E5};
        public int[] mDividerColors = {0x20000000};
        public int mSelectedPosition;
        public float mSelectionOffset;
        public final Paint mPaint = new Paint();
        public final int mIndicatorThickness;
        public final int mDividerThickness;

        public SlidingTabStrip(Context context) {
            super(context);
            // A ViewGroup skips onDraw by default; this turns drawing on so the line and dividers
            // appear.
            setWillNotDraw(false);
            float density = getResources().getDisplayMetrics().density;
            // 3 dp for the line; the divider is 1 dp but never under 1 px.
            mIndicatorThickness = Math.round(3 * density);
            mDividerThickness = Math.max(1, Math.round(density));
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            final int height = getHeight();
            final int childCount = getChildCount();
            // A divider after each tab but the last, across the middle half of the height.
            for (int i = 0; i < childCount - 1; i++) {
                View child = getChildAt(i);
                mPaint.setColor(mDividerColors[i % mDividerColors.length]);
                canvas.drawRect(child.getRight(), height / 4f, child.getRight() + mDividerThickness, height * 3 / 4f, mPaint);
            }
            // No line while the strip is empty or the stored position lies past the last tab.
            if (childCount > 0 && mSelectedPosition < childCount) {
                View selected = getChildAt(mSelectedPosition);
                int left = selected.getLeft();
                int right = selected.getRight();
                if (mSelectionOffset > 0f && mSelectedPosition < childCount - 1) {
                    View next = getChildAt(mSelectedPosition + 1);
                    // Blends linearly toward the next tab: offset 0.25 from left 0 toward a next
                    // left of 200 gives 50.
                    left = (int) (mSelectionOffset * next.getLeft() + (1f - mSelectionOffset) * left);
                    right = (int) (mSelectionOffset * next.getRight() + (1f - mSelectionOffset) * right);
                }
                mPaint.setColor(mIndicatorColors[mSelectedPosition % mIndicatorColors.length]);
                // The line fills the bottom mIndicatorThickness pixels of the strip.
                canvas.drawRect(left, height - mIndicatorThickness, right, height, mPaint);
            }
        }
    }
}
