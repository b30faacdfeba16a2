/*
 * Attaches the feature title and the expandable attribute list of a VmAttributeViewHolder by
 * looking each one up by id in the source view, and clears both again in unbind().
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.expandablelistview.CustomHeightExpListView;

public class ProductDetailAdapter$VmAttributeViewHolder_ViewBinding implements Unbinder {
  public ProductDetailAdapter.VmAttributeViewHolder target;

  @UiThread
  public ProductDetailAdapter$VmAttributeViewHolder_ViewBinding(
      ProductDetailAdapter.VmAttributeViewHolder target, View source) {
    this.target = target;

    // Throws an IllegalStateException that names the field when the id is missing or the view is
    // not a CustomHeightExpListView.
    target.mVmProductAttributesExpandableListOne = Utils.findRequiredViewAsType(source, R.id.product_features_one, "field 'mVmProductAttributesExpandableListOne'", CustomHeightExpListView.class);
    target.featureTitle = Utils.findRequiredViewAsType(source, R.id.feature_title, "field 'featureTitle'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailAdapter.VmAttributeViewHolder target = this.target;
    // Calling unbind() twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVmProductAttributesExpandableListOne = null;
    target.featureTitle = null;
  }
}
