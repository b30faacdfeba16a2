/*
 * Looks up the row container of a block row holder by id row_item_ll, stores it in the holder's
 * row_ll field, and clears that field again on unbind.
 */
package com.daltaro.consumer.app.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class BlockLayoutAdapter$BlockViewHolder_ViewBinding implements Unbinder {
  public BlockLayoutAdapter.BlockViewHolder target;

  @UiThread
  public BlockLayoutAdapter$BlockViewHolder_ViewBinding(BlockLayoutAdapter.BlockViewHolder target,
      View source) {
    this.target = target;

    target.row_ll = Utils.findRequiredViewAsType(source, R.id.row_item_ll, "field 'row_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockLayoutAdapter.BlockViewHolder target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.row_ll = null;
  }
}
