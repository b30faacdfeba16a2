/*
 * Binds the nine views of a returned-item row holder. The constructor finds each required view by
 * resource id, checks its class and assigns it to the matching holder field; unbind nulls the same
 * fields after detaching the target. Utils.findRequiredViewAsType throws when the row layout lacks
 * an id or holds a view of another class, so the layout and this list of ids must stay in step.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class ReturnOrderItemAdapter_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state makes a repeated unbind throw.
   */
  public ReturnOrderItemAdapter target;

  @UiThread
  public ReturnOrderItemAdapter_ViewBinding(ReturnOrderItemAdapter target, View source) {
    this.target = target;

    target.rpuCardViewLayout = Utils.findRequiredViewAsType(source, R.id.rpu_card_view_layout, "field 'rpuCardViewLayout'", LinearLayout.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productName'", TextView.class);
    target.productSize = Utils.findRequiredViewAsType(source, R.id.product_size, "field 'productSize'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price_value, "field 'price'", TextView.class);
    target.mrpPrice = Utils.findRequiredViewAsType(source, R.id.mrp_price_value, "field 'mrpPrice'", TextView.class);
    target.qty = Utils.findRequiredViewAsType(source, R.id.qty_value, "field 'qty'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount_value, "field 'amount'", TextView.class);
    target.returnProductDetailsLl = Utils.findRequiredViewAsType(source, R.id.return_product_details_ll, "field 'returnProductDetailsLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnOrderItemAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rpuCardViewLayout = null;
    target.productImage = null;
    target.productName = null;
    target.productSize = null;
    target.price = null;
    target.mrpPrice = null;
    target.qty = null;
    target.amount = null;
    target.returnProductDetailsLl = null;
  }
}
