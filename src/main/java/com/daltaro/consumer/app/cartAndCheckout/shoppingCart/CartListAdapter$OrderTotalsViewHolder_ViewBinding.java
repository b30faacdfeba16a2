/*
 * Wires the order totals holder to the LinearLayout that it passes, with the cart's line items, to
 * AggregatedValuesHolder. Unbind clears that reference, and a second unbind throws because the
 * target is already null.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class CartListAdapter$OrderTotalsViewHolder_ViewBinding implements Unbinder {
  public CartListAdapter.OrderTotalsViewHolder target;

  @UiThread
  public CartListAdapter$OrderTotalsViewHolder_ViewBinding(
      CartListAdapter.OrderTotalsViewHolder target, View source) {
    this.target = target;

    target.totalItems = Utils.findRequiredViewAsType(source, R.id.total_items, "field 'totalItems'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartListAdapter.OrderTotalsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalItems = null;
  }
}
