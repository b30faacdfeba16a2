/*
 * Hosts an AnimatedExpListAdapter and has it animate expanding and collapsing groups, falling back
 * to plain expand or collapse when the group's row or bottom edge is off screen. The adapter is
 * stored only by setAdapter, and the animation methods read it without a null check, so setAdapter
 * must run before they are called. Because the view is its own expand listener, opening a group
 * can collapse every other group, as the colapseOtherGroupOnAnotherGroupOpen flag directs.
 * onMeasure and onGroupClick both size the list to its full content height, so it can sit inside a
 * scrolling parent.
 */
package com.daltaro.consumer.app.custom.expandablelistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class CustomHeightExpListView extends ExpandableListView implements ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupClickListener {

    public static final String TAG = AnimatedExpListAdapter.class.getSimpleName();
    public AnimatedExpListAdapter adapter;

    /**
     * When true, onGroupExpand collapses every other group, so at most one group stays open;
     * setIsGroupCollapableOnAnotherGroupOpened changes it.
     */
    public boolean colapseOtherGroupOnAnotherGroupOpen = true;
    private void init(){
        setOnGroupExpandListener(this);
    }

    public CustomHeightExpListView(Context context) {
        super(context);
        init();
    }
    public CustomHeightExpListView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public CustomHeightExpListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }

    public void setIsGroupCollapableOnAnotherGroupOpened(boolean collapse){
        colapseOtherGroupOnAnotherGroupOpen = collapse;
    }

    /**
     * Returns isGroupExpanded after only asking the adapter to animate, so on the animated path
     * the result reports the state at that moment rather than a completed collapse.
     */
    public boolean collapseGroupWithAnimation(int groupPosition) {

        /**
         * Collapse without animation when the group is not visible or its bottom is off screen
         */
        int position = getFlatListPosition(getPackedPositionForGroup(groupPosition));
        if (position != -1) {
            //Check if group is visible at the time of collapse
            int childIndex = position - getFirstVisiblePosition();
            // The child index is the group's flat position minus the first visible position: with
            // the first visible row at 5 and the group at 3 it is -2, so the group is above the
            // screen.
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
            // The animation starts at the first visible child only when that child belongs to this
            // group; a visible header (child -1) or a row of another group starts it at child 0.
            firstChild = 0;
        }

        /**
         * Start the collapse animation and refresh the list
         */
        adapter.startCollapseAnimation(groupPosition, firstChild);

        // Forces the list to rebuild its rows through the adapter so the animation state just set
        // is drawn.
        adapter.notifyDataSetChanged();
        return isGroupExpanded(groupPosition);
    }

    @SuppressLint("NewApi")
    public boolean expandGroupWithAnimation(int groupPosition) {

        // The last group is expanded at once through the framework's animated expandGroup
        // overload, which is why NewApi is suppressed here.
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
                    // The adapter is told about the expansion before the plain expandGroup call,
                    // because this path skips the animation.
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

    /**
     * Sums header heights plus the children of each group that will be open after this click: a
     * group other than the clicked one counts if it is expanded now, and the clicked group counts
     * if it is collapsed now, so the toggle is predicted. Returning false lets the list do its
     * normal expand or collapse.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        AnimatedExpListAdapter listAdapter = (AnimatedExpListAdapter) getExpandableListAdapter();
        int totalHeight = 0;
        // The exact parent width lets wrapping rows measure their true height, while UNSPECIFIED
        // height lets each row report its natural size.
        int desiredWidth = MeasureSpec.makeMeasureSpec(parent.getWidth(),
                MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, parent);
            groupItem.measure(desiredWidth, MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

            if (((parent.isGroupExpanded(i)) && (i != groupPosition))
                    || ((!parent.isGroupExpanded(i)) && (i == groupPosition))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            parent);
                    listItem.measure(desiredWidth, MeasureSpec.UNSPECIFIED);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        }

        ViewGroup.LayoutParams params = parent.getLayoutParams();
        // Only the dividers between group headers are added, groupCount - 1 of them.
        int height = totalHeight
                + (parent.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // With no groups, totalHeight is 0 and the divider term is minus one divider, so the
        // height falls below 10 and 200 px is used instead.
        if(height < 10){
            height = 200;
        }
        params.height = height;
        parent.setLayoutParams(params);
        parent.requestLayout();

        return false;

    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The listener is registered in the constructor, before any adapter exists, so early
        // callbacks are ignored.
        if(adapter == null){
            return;
        }
        if (colapseOtherGroupOnAnotherGroupOpen) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                if (i != groupPosition) {
                    collapseGroup(i);
                }
            }
        }
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // Only AnimatedExpListAdapter instances are accepted; the cast result is kept for the
        // animation methods.
        super.setAdapter(adapter);
        if (!(adapter instanceof AnimatedExpListAdapter)) {
            throw new ClassCastException(adapter.toString() + " must implement AnimatedExpListAdapter");
        }
        this.adapter = (AnimatedExpListAdapter) adapter;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, so AT_MOST with it
        // makes the list measure every row instead of scrolling.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        ViewGroup.LayoutParams params = getLayoutParams();
        // Writing the measured height into the layout params keeps later layout passes at the full
        // content height.
        params.height = getMeasuredHeight();
    }
}
