/*
 * Works as a pair: getItemOffsets reserves space under each row, and onDraw paints the divider
 * into that space. Both skip the adapter's last item, and both use the same height, the drawable's
 * intrinsic height or 1 pixel when it reports none. A null drawable turns the decoration off
 * entirely.
 */
package com.daltaro.consumer.app.notifications;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider drawable under every row of a vertical list but the last, across the list's
 * padded width, and leaves room for it below each row.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public Drawable mDivider;

    public DividerItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Whether a row is last is decided by adapter position against the state's item count, so
        // the test does not depend on which children are on screen.
        if (mDivider == null || parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            return;
        }
        outRect.bottom = mDivider.getIntrinsicHeight() > 0 ? mDivider.getIntrinsicHeight() : 1;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // A drawable with no intrinsic height reports -1, which this turns into a 1 pixel line.
        int height = mDivider.getIntrinsicHeight() > 0 ? mDivider.getIntrinsicHeight() : 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin and follows its translationY, so
            // it moves with the row while it animates.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + height);
            mDivider.draw(canvas);
        }
    }
}
