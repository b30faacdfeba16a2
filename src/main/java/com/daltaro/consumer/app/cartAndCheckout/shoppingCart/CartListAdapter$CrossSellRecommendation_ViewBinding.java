/*
 * Wires a cross-sell recommendation holder to its nested RecyclerView. The constructor finds the
 * required view inside the given row and stores it on the holder, and unbind drops that reference
 * again.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class CartListAdapter$CrossSellRecommendation_ViewBinding implements Unbinder {
  public CartListAdapter.CrossSellRecommendation target;

  @UiThread
  public CartListAdapter$CrossSellRecommendation_ViewBinding(
      CartListAdapter.CrossSellRecommendation target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartListAdapter.CrossSellRecommendation target = this.target;
    // Unbinding works only once. The target is cleared first, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
