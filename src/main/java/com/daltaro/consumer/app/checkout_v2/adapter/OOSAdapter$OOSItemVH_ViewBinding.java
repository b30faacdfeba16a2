/*
 * Looks up the eight views of an out-of-stock row by id in the constructor, stores them on the
 * holder, and nulls them all in unbind. Each lookup requires the id to exist with the given type.
 * The quoted field text is what the failure reports when a view is missing or of another type. The
 * binding holds its holder in target only between construction and the first unbind.
 */
package com.daltaro.consumer.app.checkout_v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

/**
 * Binds one out-of-stock product row.
 */
public final class OOSAdapter$OOSItemVH_ViewBinding implements Unbinder {
  public OOSAdapter.OOSItemVH target;

  @UiThread
  public OOSAdapter$OOSItemVH_ViewBinding(OOSAdapter.OOSItemVH target, View source) {
    this.target = target;

    target.productImage = Utils.findRequiredViewAsType(source, R.id.iv_vertical_item_image, "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.tv_vertical_item_name, "field 'productName'", TextView.class);
    target.productSize = Utils.findRequiredViewAsType(source, R.id.tv_vertical_item_size, "field 'productSize'", TextView.class);
    target.productQuantity = Utils.findRequiredViewAsType(source, R.id.tv_vertical_item_quantity, "field 'productQuantity'", TextView.class);
    // The before and now prices, the payable amount and the less-in-stock message are bound as
    // CustomTextView, so the row layout must declare these four ids as that type or the lookup
    // fails.
    target.productPriceActual = Utils.findRequiredViewAsType(source, R.id.tv_vertical_item_price_before, "field 'productPriceActual'", CustomTextView.class);
    target.productPriceDiscounted = Utils.findRequiredViewAsType(source, R.id.tv_vertical_item_price_now, "field 'productPriceDiscounted'", CustomTextView.class);
    target.productPayableAmount = Utils.findRequiredViewAsType(source, R.id.tv_vertical_item_payable_price, "field 'productPayableAmount'", CustomTextView.class);
    target.lessInStockMessage = Utils.findRequiredViewAsType(source, R.id.tv_vertical_less_in_quantity, "field 'lessInStockMessage'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    OOSAdapter.OOSItemVH target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImage = null;
    target.productName = null;
    target.productSize = null;
    target.productQuantity = null;
    target.productPriceActual = null;
    target.productPriceDiscounted = null;
    target.productPayableAmount = null;
    target.lessInStockMessage = null;
  }
}
