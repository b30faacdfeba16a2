/*
 * Stores a SeperatorViewHolder's feature name text view from its row layout and clears it on
 * unbind. A second unbind throws.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class ProductFeatureDetailAdapter$SeperatorViewHolder_ViewBinding implements Unbinder {
  public ProductFeatureDetailAdapter.SeperatorViewHolder target;

  @UiThread
  public ProductFeatureDetailAdapter$SeperatorViewHolder_ViewBinding(
      ProductFeatureDetailAdapter.SeperatorViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the separator row layout has no feature_name view. That layout must
    // declare it even though onBindViewHolder writes nothing into separator rows.
    target.mfeatureName = Utils.findRequiredViewAsType(source, R.id.feature_name, "field 'mfeatureName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFeatureDetailAdapter.SeperatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mfeatureName = null;
  }
}
