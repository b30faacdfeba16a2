/*
 * Reserves a gap to the left of each item after the first and paints the drawable into that gap,
 * spanning the list's height inside its padding.
 */
package com.daltaro.consumer.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable between the items of a horizontal list, as wide as the drawable.
 */
public class CustomRecycleViewDivider extends RecyclerView.ItemDecoration {

    public Drawable mDivider;

    public CustomRecycleViewDivider(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Adapter position 0 gets no gap. Views with no adapter position (-1) fail the same test
        // and get none either.
        if (mDivider != null && parent.getChildAdapterPosition(view) > 0) {
            outRect.left = mDivider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) <= 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider ends at the child's left edge minus its left margin and starts one
            // drawable width further left, filling the gap from getItemOffsets. For a 2 px
            // drawable and a child at left 100 with no margin, it spans 98 to 100.
            int right = child.getLeft() - params.leftMargin;
            int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }
}
