/*
 * Finds the return step's RecyclerView by id in the given root view and sets it on the fragment;
 * unbind sets it back to null.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

/**
 * Binds the item list of the return step from the fragment's root view.
 */
public class RpuStepThreeFragment_ViewBinding implements Unbinder {
  public RpuStepThreeFragment target;

  @UiThread
  public RpuStepThreeFragment_ViewBinding(RpuStepThreeFragment target, View source) {
    this.target = target;

    // Fails at bind time if recycler_view is absent or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RpuStepThreeFragment target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
