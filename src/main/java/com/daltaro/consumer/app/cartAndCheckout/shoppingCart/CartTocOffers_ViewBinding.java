package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

/**
 * Binds the offers list. It is required, so the layout must contain the id or binding throws. A
 * second unbind throws.
 */
public class CartTocOffers_ViewBinding implements Unbinder {
  public CartTocOffers target;

  @UiThread
  public CartTocOffers_ViewBinding(CartTocOffers target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartTocOffers target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
