/*
 * Connects the row views of a bundle list holder to its fields and releases them again. The
 * constructor finds each required view in the row by its id and assigns it to the matching holder
 * field. unbind clears those fields and the stored holder.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.SVGIconTextView;

public class ProductBundleDetailAdapter$ProductBundleDetailListViewHolder_ViewBinding implements Unbinder {
  public ProductBundleDetailAdapter.ProductBundleDetailListViewHolder target;

  @UiThread
  public ProductBundleDetailAdapter$ProductBundleDetailListViewHolder_ViewBinding(
      ProductBundleDetailAdapter.ProductBundleDetailListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or if the view has a different type, and
    // the error message names the field.
    target.mbundlePImage = Utils.findRequiredViewAsType(source, R.id.b_imageView, "field 'mbundlePImage'", ImageView.class);
    target.mbundleReview = Utils.findRequiredViewAsType(source, R.id.review_star, "field 'mbundleReview'", RatingBar.class);
    target.mbundleProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mbundleProductName'", TextView.class);
    target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mProductPrice'", TextView.class);
    target.mbundleSpecialPrice = Utils.findRequiredViewAsType(source, R.id.special_price, "field 'mbundleSpecialPrice'", TextView.class);
    target.plusSymbol = Utils.findRequiredViewAsType(source, R.id.plus_symbol_button, "field 'plusSymbol'", SVGIconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductBundleDetailAdapter.ProductBundleDetailListViewHolder target = this.target;
    // A second unbind finds the holder already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mbundlePImage = null;
    target.mbundleReview = null;
    target.mbundleProductName = null;
    target.mProductPrice = null;
    target.mbundleSpecialPrice = null;
    target.plusSymbol = null;
  }
}
