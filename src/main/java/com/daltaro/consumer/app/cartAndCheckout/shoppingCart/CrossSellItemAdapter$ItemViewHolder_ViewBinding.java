/*
 * Looks up the five views of a cross-sell product row in the source view and assigns them to the
 * holder's public fields, then nulls every one of them in unbind. Every field set here must also
 * be cleared in unbind. Unbind must run at most once: clearing the target first makes a repeat
 * call throw instead of touching a holder that is already detached.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class CrossSellItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public CrossSellItemAdapter.ItemViewHolder target;

  @UiThread
  public CrossSellItemAdapter$ItemViewHolder_ViewBinding(CrossSellItemAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.productImage = Utils.findRequiredViewAsType(source, R.id.cart_product, "field 'productImage'", ImageView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", CustomTextView.class);
    target.productStrickOfPrice = Utils.findRequiredViewAsType(source, R.id.strike_of_price, "field 'productStrickOfPrice'", CustomTextView.class);
    target.offerTag = Utils.findRequiredViewAsType(source, R.id.offer_tag, "field 'offerTag'", CustomTextView.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mParentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrossSellItemAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that the null check above catches a second unbind.
    this.target = null;

    target.productImage = null;
    target.productPrice = null;
    target.productStrickOfPrice = null;
    target.offerTag = null;
    target.mParentLayout = null;
  }
}
