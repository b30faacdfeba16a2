/*
 * Connects a ProductSizeViewHolder to its row view by looking up the size label and the low-stock
 * message label and storing them in the holder's two fields. unbind clears both fields and the
 * link to the holder, and it may run only once.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class ProductDetailPageSizeAdapter$ProductSizeViewHolder_ViewBinding implements Unbinder {
  public ProductDetailPageSizeAdapter.ProductSizeViewHolder target;

  @UiThread
  public ProductDetailPageSizeAdapter$ProductSizeViewHolder_ViewBinding(
      ProductDetailPageSizeAdapter.ProductSizeViewHolder target, View source) {
    this.target = target;

    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", CustomTextView.class);
    target.mFewInStockMessage = Utils.findRequiredViewAsType(source, R.id.few_in_stock_message, "field 'mFewInStockMessage'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailPageSizeAdapter.ProductSizeViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here instead of touching
    // the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSize = null;
    target.mFewInStockMessage = null;
  }
}
