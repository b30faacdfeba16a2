/*
 * Shows a nested vertical list of block rows inside an outer list item. The constructor binds the
 * inner RecyclerView and attaches a fresh BlockLayoutAdapter to it, and setView then passes a
 * widget's block rows to that adapter.
 */
package com.daltaro.consumer.app.home;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.service.model.category.CategoryWidget;

public class BlockLayoutHolder extends RecyclerView.ViewHolder {
    public Context context;
    public LinearLayoutManager manager;
    public BlockLayoutAdapter blockLayoutAdapter;

    @BindView(R.id.block_layout_recycleview)
    public RecyclerView mBlocksRecycleView;

    public BlockLayoutHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
        manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mBlocksRecycleView.setLayoutManager(manager);
        blockLayoutAdapter = new BlockLayoutAdapter(context);
        mBlocksRecycleView.setAdapter(blockLayoutAdapter);
    }

    public void setView(CategoryWidget categoryWidget) {
        // A null widget leaves the previous rows showing; a non-null widget replaces them, and if
        // its list is null the adapter shows no rows.
        if (blockLayoutAdapter != null && categoryWidget != null) {
            blockLayoutAdapter.updateData(categoryWidget.getBlocksLayoutArrayList());
        }
    }
}
