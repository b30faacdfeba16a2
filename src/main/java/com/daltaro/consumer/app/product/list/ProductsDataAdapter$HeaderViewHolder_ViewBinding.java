/*
 * Connects a HeaderViewHolder to its bucket list and countdown text, and clears both again on
 * unbind. A second unbind throws because the target reference is already null.
 */
package com.daltaro.consumer.app.product.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class ProductsDataAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public ProductsDataAdapter.HeaderViewHolder target;

  @UiThread
  public ProductsDataAdapter$HeaderViewHolder_ViewBinding(
      ProductsDataAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // The header layout must contain bucketRecyclerView, while a missing clock_down_timer just
    // leaves that field null.
    target.mBucketRecylerView = Utils.findRequiredViewAsType(source, R.id.bucketRecyclerView, "field 'mBucketRecylerView'", RecyclerView.class);
    target.clockDownTimer = Utils.findOptionalViewAsType(source, R.id.clock_down_timer, "field 'clockDownTimer'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsDataAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above fails on any repeated call.
    this.target = null;

    target.mBucketRecylerView = null;
    target.clockDownTimer = null;
  }
}
