/*
 * Lets subclasses supply the rows through the getReal methods, while this class fades in the
 * children of a group that is opening and records which group is open. mAnimatingGroup marks the
 * group whose child views fade as the list binds them, and it is cleared once the last child is
 * bound. The list view is taken from the parent passed to getChildView, so startCollapseAnimation
 * can collapse a group only after at least one child view has been bound.
 */
package com.daltaro.consumer.app.custom.expandablelistview;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Adapter of CustomExpListView. Subclasses give their children through getRealChildView and
 * getRealChildrenCount; this class fades in the children of a group that opens with animation,
 * closes a group on startCollapseAnimation, and keeps the open group in expandedPosition (-1: none).
 */
public abstract class AnimatedExpListAdapter extends BaseExpandableListAdapter {

    public static final long ANIMATION_DURATION = 200L;

    /**
     * Set by the expand hooks. Cleared only when that same group collapses; collapsing any other
     * group leaves it unchanged.
     */
    public int expandedPosition = -1;
    public int mAnimatingGroup = -1;
    public ExpandableListView mListView;

    public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    public abstract int getRealChildrenCount(int groupPosition);

    @Override
    public final int getChildrenCount(int groupPosition) {
        return getRealChildrenCount(groupPosition);
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Caches the list view so startCollapseAnimation can call collapseGroup on it later.
        if (parent instanceof ExpandableListView) {
            mListView = (ExpandableListView) parent;
        }
        View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        // Each bound child of the animating group starts its own 200 ms fade. Binding the last
        // child clears the marker, so later rebinds, such as while scrolling, do not fade again.
        if (view != null && groupPosition == mAnimatingGroup) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(ANIMATION_DURATION);
            view.startAnimation(fadeIn);
            if (isLastChild) {
                mAnimatingGroup = -1;
            }
        }
        return view;
    }

    /**
     * The group is about to open: its children fade in from firstChildPosition on.
     */
    public void startExpandAnimation(int groupPosition, int firstChildPosition) {
        setExpandedPosition(groupPosition);
        // Marks the group only if it has children at or after firstChildPosition. For example, 3
        // children with a first position of 0 mark the group; 0 children leave -1.
        mAnimatingGroup = getRealChildrenCount(groupPosition) > firstChildPosition ? groupPosition : -1;
    }

    /**
     * Closes the group.
     */
    public void startCollapseAnimation(int groupPosition, int firstChildPosition) {
        // Drops any pending fade, so children bound during the collapse do not animate.
        mAnimatingGroup = -1;
        if (getExpandedPosition() == groupPosition) {
            setExpandedPosition(-1);
        }
        if (mListView != null) {
            mListView.collapseGroup(groupPosition);
        }
    }

    /**
     * The group opened without animation.
     */
    public void notifyGroupExpanded(int groupPosition) {
        setExpandedPosition(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        setExpandedPosition(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        if (getExpandedPosition() == groupPosition) {
            setExpandedPosition(-1);
        }
    }

    public int getExpandedPosition() {
        return expandedPosition;
    }

    public void setExpandedPosition(int position) {
        expandedPosition = position;
    }
}
