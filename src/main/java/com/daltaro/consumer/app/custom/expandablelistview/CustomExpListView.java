/*
 * An ExpandableListView that keeps at most one group expanded and animates expanding and
 * collapsing through an AnimatedExpListAdapter. setAdapter accepts only that adapter type or null.
 * The two animated methods choose between a plain expand or collapse and starting an adapter
 * animation, depending on where the group's header row sits relative to the visible rows.
 * onGroupExpand collapses every other group after each expansion.
 */
package com.daltaro.consumer.app.custom.expandablelistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class CustomExpListView extends ExpandableListView implements ExpandableListView.OnGroupExpandListener {

    public static final String TAG = AnimatedExpListAdapter.class.getSimpleName();
    public AnimatedExpListAdapter adapter;

    public CustomExpListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CustomExpListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomExpListView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOnGroupExpandListener(this);
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        // The group's packed position is converted to a flat row index, which is INVALID_POSITION
        // when the header is not in the flat list.
        int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        if (groupFlatPos != INVALID_POSITION) {
            int first = getFirstVisiblePosition();
            int last = first + getChildCount();
            // A header above or below the visible rows, or one whose bottom reaches the list's
            // bottom, collapses immediately without animation.
            if (groupFlatPos < first || groupFlatPos >= last || getChildAt(groupFlatPos - first).getBottom() >= getBottom()) {
                return collapseGroup(groupPos);
            }
            else {
                long listPosition = getExpandableListPosition(getFirstVisiblePosition());

                int childPosition = getPackedPositionChild(listPosition);
                int groupPosition = getPackedPositionGroup(listPosition);

                // Check if first visible position is a child view
                if (childPosition == INVALID_POSITION || groupPosition != groupPos) {
                    childPosition = 0;
                }
                adapter.startCollapseAnimation(groupPos, childPosition);
                adapter.notifyDataSetChanged();
            }
        } else {
            long listPosition = getExpandableListPosition(getFirstVisiblePosition());

            int childPosition = getPackedPositionChild(listPosition);
            int groupPosition = getPackedPositionGroup(listPosition);
            // Check if first visible position is a child view
            if (childPosition == INVALID_POSITION || groupPosition != groupPos) {
                childPosition = 0;
            }
            adapter.startCollapseAnimation(groupPos, childPosition);
            adapter.notifyDataSetChanged();
        }


        // The animated branches call no collapseGroup here, so this returns whatever expanded
        // state the group has at this moment.
        return isGroupExpanded(groupPos);
    }
    @SuppressLint("NewApi")
    public boolean expandGroupWithAnimation(int groupPos) {
        
        // The last group skips the animation and uses the framework's expandGroup overload with
        // animate set to true, the newer API that SuppressLint covers.
        boolean isLastChild = groupPos == adapter.getGroupCount() - 1;
        if (isLastChild) {
            return expandGroup(groupPos,true);
        }
        
        
        int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        if (groupFlatPos != INVALID_POSITION) {

            int first = getFirstVisiblePosition();
            int last = first + getChildCount();

            // Check if specified group is visible but not fully shown
            if (groupFlatPos >= first && groupFlatPos < last && getChildAt(groupFlatPos - first).getBottom() >= getBottom()) {
                adapter.notifyGroupExpanded(groupPos);
                return expandGroup(groupPos);
            }

        }
        // Every other case, including a header that is off screen or missing from the flat list,
        // animates from child 0.
        adapter.startExpandAnimation(groupPos, 0);
        return expandGroup(groupPos);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // super.setAdapter has already run, so a rejected adapter is installed in the view even
        // though the ClassCastException is thrown.
        if (adapter instanceof AnimatedExpListAdapter || adapter == null) {
            this.adapter = (AnimatedExpListAdapter) adapter;
        } else {
            throw new ClassCastException(adapter.toString() + " must implement AnimatedExpListAdapter");
        }
    }

    public void onGroupExpand(int groupPosition) {
        if (adapter == null) {
            return;
        }
        // Collapse all groups except the one just expanded.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (i != groupPosition) {
                collapseGroup(i);
            }
        }

    }
}
