/*
 * Binds the single LinearLayout of the bundle title row into a BundleProductTitleViewHolder, and
 * clears it again in unbind, which can run only once.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class ProductDetailAdapter$BundleProductTitleViewHolder_ViewBinding implements Unbinder {
  public ProductDetailAdapter.BundleProductTitleViewHolder target;

  @UiThread
  public ProductDetailAdapter$BundleProductTitleViewHolder_ViewBinding(
      ProductDetailAdapter.BundleProductTitleViewHolder target, View source) {
    this.target = target;

    // The search covers only the views under source, so the same id in another row of the adapter
    // cannot be picked up here.
    target.bundle_title_ll = Utils.findRequiredViewAsType(source, R.id.bundle_title_ll, "field 'bundle_title_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailAdapter.BundleProductTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bundle_title_ll = null;
  }
}
