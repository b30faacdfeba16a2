/*
 * Finds the landing page's list with id recycler_view, stores it in mBlocksRecycleView, and nulls
 * that field on unbind.
 */
package com.daltaro.consumer.app.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class BlockLayoutLandingPage_ViewBinding implements Unbinder {
  public BlockLayoutLandingPage target;

  @UiThread
  public BlockLayoutLandingPage_ViewBinding(BlockLayoutLandingPage target, View source) {
    this.target = target;

    target.mBlocksRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mBlocksRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockLayoutLandingPage target = this.target;
    // A second unbind throws because the first one cleared the target; onDestroy avoids this by
    // nulling its Unbinder after one call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlocksRecycleView = null;
  }
}
