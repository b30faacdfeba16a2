/*
 * Finds the inner RecyclerView with id block_layout_recycleview for a BlockLayoutHolder, stores it
 * in mBlocksRecycleView, and nulls that field on unbind.
 */
package com.daltaro.consumer.app.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class BlockLayoutHolder_ViewBinding implements Unbinder {
  public BlockLayoutHolder target;

  @UiThread
  public BlockLayoutHolder_ViewBinding(BlockLayoutHolder target, View source) {
    this.target = target;

    target.mBlocksRecycleView = Utils.findRequiredViewAsType(source, R.id.block_layout_recycleview, "field 'mBlocksRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockLayoutHolder target = this.target;
    // Unbind is one-shot: the target is cleared first, so calling it again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlocksRecycleView = null;
  }
}
