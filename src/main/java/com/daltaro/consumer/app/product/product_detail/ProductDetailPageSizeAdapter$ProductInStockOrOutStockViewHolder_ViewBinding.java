/*
 * Connects a ProductInStockOrOutStockViewHolder to its row view. The constructor looks up the
 * size_tv label and stores it in the holder's mSize, failing if that view is missing or is not a
 * CustomTextView. unbind later drops both that reference and the link to the holder.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class ProductDetailPageSizeAdapter$ProductInStockOrOutStockViewHolder_ViewBinding implements Unbinder {
  public ProductDetailPageSizeAdapter.ProductInStockOrOutStockViewHolder target;

  @UiThread
  public ProductDetailPageSizeAdapter$ProductInStockOrOutStockViewHolder_ViewBinding(
      ProductDetailPageSizeAdapter.ProductInStockOrOutStockViewHolder target, View source) {
    this.target = target;

    target.mSize = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'mSize'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailPageSizeAdapter.ProductInStockOrOutStockViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSize = null;
  }
}
