/*
 * Sets the fragment's RecyclerView from the view with id recycler_view under the given root;
 * unbind nulls it again.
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
public class RpuStepTwoFragment_ViewBinding implements Unbinder {
  public RpuStepTwoFragment target;

  @UiThread
  public RpuStepTwoFragment_ViewBinding(RpuStepTwoFragment target, View source) {
    this.target = target;

    // Binding fails at once if recycler_view is missing or has another view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RpuStepTwoFragment target = this.target;
    // A repeated unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
