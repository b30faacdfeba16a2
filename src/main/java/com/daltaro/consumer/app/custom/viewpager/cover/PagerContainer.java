/*
 * A FrameLayout that hosts a ViewPager as its first child, turns off child clipping so
 * neighbouring pages stay visible, and hands every touch it receives to that pager. Each gesture
 * is shifted so it starts at the container's centre. As the pager's page-change listener, it keeps
 * invalidating itself while a scroll is not idle. When overlap is enabled, it raises the selected
 * page's elevation over its neighbours. onFinishInflate must bind the pager before any touch or
 * page event arrives, and onSizeChanged keeps the centre that touch forwarding uses.
 */
package com.daltaro.consumer.app.custom.viewpager.cover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    public ViewPager mPager;
    /**
     * True while the pager is dragging or settling and false once idle; onPageScrolled redraws
     * only while it is set.
     */
    public boolean mNeedsRedraw = false;
    /**
     * Off by default and changed only by setOverlapEnabled; while false, onPageSelected does
     * nothing.
     */
    public boolean isOverlapEnabled = false;

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){
        //Disable clipping of children so non-selected pages are visible
        setClipChildren(false);

        //Child clipping doesn't work with hardware acceleration in Android 3.x/4.x
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onFinishInflate() {
        try {
            // A first child that is not a ViewPager fails the cast, and a missing child fails on
            // the listener call; both surface as the IllegalStateException below.
            mPager = (ViewPager)getChildAt(0);
            mPager.addOnPageChangeListener(this);
        } catch(Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    public ViewPager getViewPager(){
        return mPager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mNeedsRedraw = (state != ViewPager.SCROLL_STATE_IDLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(mNeedsRedraw) invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if(isOverlapEnabled){
            // Keeps the start at or above 0: position 1 gives 0, position 5 gives 3, so pages 3
            // through 6 are visited.
            int start  = position <2 ? 0 : position-2;
            // Raise the selected page above its neighbours, from two before it up to one after it
            for(int i = start;i<position+2;i++){
                // Skips indices past the last page, such as position + 1 when the last page is
                // selected.
                if(i < mPager.getAdapter().getCount()) {
                    Object item = mPager.getAdapter().instantiateItem(mPager, i);
                    if (item instanceof Fragment) {
                        Fragment fragment = (Fragment) item;
                        // A Fragment whose view is not created yet has nothing to raise, so it is
                        // left alone.
                        if (fragment.getView() == null) {
                            continue;
                        }
                        if (i == position) {
                            // The selected page gets elevation 8 and the others get 0, so it draws
                            // on top where unclipped pages overlap.
                            ViewCompat.setElevation(fragment.getView(), 8);
                        } else {
                            ViewCompat.setElevation(fragment.getView(), 0);
                        }
                    } else {
                        // Non-Fragment items are cast to ViewGroup, so the adapter must return
                        // Fragments or ViewGroups here.
                        ViewGroup viewGroup = (ViewGroup) item;
                        if (i == position) {
                            ViewCompat.setElevation(viewGroup, 8);
                        } else {
                            ViewCompat.setElevation(viewGroup, 0);
                        }
                    }
                }
            }

        }
    }

    public Point mCenter = new Point();
    public Point mInitialTouch = new Point();

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A 1080 by 600 container gives a centre of (540, 300).
        mCenter.x = w/2;
        mCenter.y = h/2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            mInitialTouch.x = (int)ev.getX();
            mInitialTouch.y = (int)ev.getY();
        }

        // Every event in a gesture is shifted by the same delta taken at ACTION_DOWN. For example,
        // a down at (100, 50) with centre (540, 300) moves by (440, 250), so the pager sees the
        // gesture begin at its centre and later moves keep their distance from it.
        ev.offsetLocation(mCenter.x - mInitialTouch.x, mCenter.y - mInitialTouch.y);

        return mPager.dispatchTouchEvent(ev);
    }

    public Point bindingTouch = new Point();

    public void setOverlapEnabled(boolean overlapEnabled) {
        isOverlapEnabled = overlapEnabled;
    }
}
