/*
 * Gives every RecyclerView item the same pixel margin on all four sides through getItemOffsets.
 * The size comes either as raw pixels or from a dimension resource that is converted once, when
 * the decoration is built.
 */
package com.daltaro.consumer.app.custom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same offset on all four sides of every item, so neighbours are twice the offset apart.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    public int mItemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        // getDimensionPixelSize turns the resource into whole pixels, so a 4dp resource on a
        // screen of density 2.0 gives an offset of 8.
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
