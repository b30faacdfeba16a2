/*
 * Runs an accordion-style inner list: expanding a group always collapses all the others. The view
 * is its own expand and collapse listener and keeps the open group's index in the adapter, with -1
 * when none is open. Animated expand and collapse go through the adapter, as in the other list
 * classes; the adapter is set only by setAdapter and must be an AnimatedExpListAdapter. onMeasure
 * caps the height at a large AT_MOST bound so the list reports its full content height, but it
 * leaves the layout params unchanged.
 */
package com.daltaro.consumer.app.custom.expandablelistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class SecondLevelExpListView extends ExpandableListView implements ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener {

    public static final String TAG = AnimatedExpListAdapter.class.getSimpleName();
    public AnimatedExpListAdapter adapter;

    private void init(){
        setOnGroupExpandListener(this);
        setOnGroupCollapseListener(this);
    }

    public SecondLevelExpListView(Context context) {
        super(context);
        init();
    }
    public SecondLevelExpListView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public SecondLevelExpListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Falls back to plain collapseGroup when the group's row is off screen or reaches the list's
     * bottom; otherwise it starts the adapter's collapse animation from the first visible child of
     * this group, or from child 0.
     */
    public boolean collapseGroupWithAnimation(int groupPosition) {

        /**
         * Collapse without animation when the group is not visible or its bottom is off screen
         */
        int position = getFlatListPosition(getPackedPositionForGroup(groupPosition));
        if (position != -1) {
            //Check if group is visible at the time of collapse
            int childIndex = position - getFirstVisiblePosition();
            if (childIndex < 0 || childIndex >= getChildCount()) {
                return collapseGroup(groupPosition);
            }
            //Check if group bottom is visible at the time of collapse
            View view = getChildAt(childIndex);
            if (view.getBottom() >= getBottom()) {
                return collapseGroup(groupPosition);
            }
        }

        /**
         * Find out index of the first visible child
         */
        long packedPosition = getExpandableListPosition(getFirstVisiblePosition());
        int firstGroup = getPackedPositionGroup(packedPosition);
        int firstChild = getPackedPositionChild(packedPosition);

        //Check if first visible item is a child
        if(firstChild == -1 || firstGroup != groupPosition) {
            firstChild = 0;
        }

        /**
         * Start the collapse animation and refresh the list
         */
        adapter.startCollapseAnimation(groupPosition, firstChild);

        adapter.notifyDataSetChanged();
        // The group is not collapsed here, so the result reports its state while the animation
        // starts.
        return isGroupExpanded(groupPosition);
    }

    @SuppressLint("NewApi")
    public boolean expandGroupWithAnimation(int groupPosition) {

        // The last group expands immediately through the framework's animated overload.
        if (groupPosition == (adapter.getGroupCount() - 1)) {
            return expandGroup(groupPosition, true);
        }

        /**
         * Expand without animation when the group's bottom is off screen
         */
        int position = getFlatListPosition(getPackedPositionForGroup(groupPosition));
        if (position != -1) {

            int childIndex = position - getFirstVisiblePosition();
            if (childIndex < getChildCount()) {
                View v = getChildAt(childIndex);
                if (v.getBottom() >= getBottom()) {
                    adapter.notifyGroupExpanded(groupPosition);
                    return expandGroup(groupPosition);
                }
            }
        }

        /**
         * Start the expand animation, then expand the group
         */
        adapter.startExpandAnimation(groupPosition, 0);

        return expandGroup(groupPosition);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        if(adapter == null){
            return;
        }
        // The new position is recorded before the other groups collapse. onGroupCollapse clears it
        // only for a matching group, so opening 2 while 0 is open stores 2, then collapsing 0
        // leaves 2 in place.
        adapter.setExpandedPosition(groupPosition);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (i != groupPosition) {
                collapseGroup(i);
            }
        }
    }

    /**
     * Runs the same collapse loop as onGroupExpand but leaves the stored expanded position
     * untouched.
     */
    public void collapseGroups(int groupPosition) {
        if(adapter == null){
            return;
        }
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (i != groupPosition) {
                collapseGroup(i);
            }
        }
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (!(adapter instanceof AnimatedExpListAdapter)) {
            throw new ClassCastException(adapter.toString() + " must implement AnimatedExpListAdapter");
        }
        this.adapter = (AnimatedExpListAdapter) adapter;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A fixed AT_MOST cap of 999999 px lets the list take its full content height up to that
        // bound.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(999999, MeasureSpec.AT_MOST));
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // Clears the stored position only when the recorded group is the one closing, so -1 means
        // no group is open.
        if(adapter.getExpandedPosition() == groupPosition){
            adapter.setExpandedPosition(-1);
        }
    }
}
