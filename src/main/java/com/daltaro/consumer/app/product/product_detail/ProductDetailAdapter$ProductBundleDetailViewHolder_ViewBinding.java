/*
 * Fills a ProductBundleDetailViewHolder with nine views from the bundle row: TextViews, a
 * RecyclerView, a CustomRoundTextView, a CustomTextView and one untyped View. All nine lookups are
 * required. A missing id or a wrong class throws in the constructor, so the holder is fully
 * populated or not bound at all. unbind clears every field after first dropping the target, so a
 * second unbind throws IllegalStateException.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;

public class ProductDetailAdapter$ProductBundleDetailViewHolder_ViewBinding implements Unbinder {
  public ProductDetailAdapter.ProductBundleDetailViewHolder target;

  @UiThread
  public ProductDetailAdapter$ProductBundleDetailViewHolder_ViewBinding(
      ProductDetailAdapter.ProductBundleDetailViewHolder target, View source) {
    this.target = target;

    // The lookups run in field order, but each one is independent. Reordering them only changes
    // which missing view is reported first.
    target.mPairThemTogetherTv = Utils.findRequiredViewAsType(source, R.id.pair_them_together, "field 'mPairThemTogetherTv'", TextView.class);
    // recycle_view is a generic id, and the search is limited to this row's source view.
    target.mBundleRV = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mBundleRV'", RecyclerView.class);
    target.mSpecialPriceSumTv = Utils.findRequiredViewAsType(source, R.id.special_price_sum, "field 'mSpecialPriceSumTv'", TextView.class);
    target.mPreDiscountPriceTv = Utils.findRequiredViewAsType(source, R.id.pre_discount_price, "field 'mPreDiscountPriceTv'", TextView.class);
    target.mBundleTotalPriceTV = Utils.findRequiredViewAsType(source, R.id.bundle_total_price, "field 'mBundleTotalPriceTV'", TextView.class);
    target.mBundleDiscountPercent = Utils.findRequiredViewAsType(source, R.id.bundle_discount_percent, "field 'mBundleDiscountPercent'", TextView.class);
    target.mBundleAddToCart = Utils.findRequiredViewAsType(source, R.id.go_to_cart, "field 'mBundleAddToCart'", CustomRoundTextView.class);
    // This lookup uses findRequiredView with no cast, so any View type under bundle_view is
    // accepted. Only a missing id raises an error.
    target.bundlePriceSeperator = Utils.findRequiredView(source, R.id.bundle_view, "field 'bundlePriceSeperator'");
    target.mActualMrpPrice = Utils.findRequiredViewAsType(source, R.id.acutual_price, "field 'mActualMrpPrice'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailAdapter.ProductBundleDetailViewHolder target = this.target;
    // unbind is marked @CallSuper, so a subclass that overrides it must call this method, or the
    // fields here are never cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPairThemTogetherTv = null;
    target.mBundleRV = null;
    target.mSpecialPriceSumTv = null;
    target.mPreDiscountPriceTv = null;
    target.mBundleTotalPriceTV = null;
    target.mBundleDiscountPercent = null;
    target.mBundleAddToCart = null;
    target.bundlePriceSeperator = null;
    target.mActualMrpPrice = null;
  }
}
