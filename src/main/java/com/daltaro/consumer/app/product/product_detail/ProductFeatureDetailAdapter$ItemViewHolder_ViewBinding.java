/*
 * Looks up an item row's feature name text and its two separator views by id and stores them in an
 * ItemViewHolder. unbind releases all three references. Each lookup throws if the row layout lacks
 * the id, and unbind may run only once per binding.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class ProductFeatureDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public ProductFeatureDetailAdapter.ItemViewHolder target;

  @UiThread
  public ProductFeatureDetailAdapter$ItemViewHolder_ViewBinding(
      ProductFeatureDetailAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mfeatureName = Utils.findRequiredViewAsType(source, R.id.feature_name, "field 'mfeatureName'", TextView.class);
    // Both separators are kept as plain View with no cast. The adapter only changes their
    // visibility.
    target.mViewseperator = Utils.findRequiredView(source, R.id.view_seperator, "field 'mViewseperator'");
    target.mPinkSepartor = Utils.findRequiredView(source, R.id.view_seperator_pink, "field 'mPinkSepartor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFeatureDetailAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mfeatureName = null;
    target.mViewseperator = null;
    target.mPinkSepartor = null;
  }
}
