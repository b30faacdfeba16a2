/*
 * Binds the header row's title view into a HeaderViewHolder and releases it again. The constructor
 * looks the view up by id, and ButterKnife throws if it is missing or of the wrong type. unbind
 * clears the reference and may run only once per binding.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class ProductFeatureDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public ProductFeatureDetailAdapter.HeaderViewHolder target;

  @UiThread
  public ProductFeatureDetailAdapter$HeaderViewHolder_ViewBinding(
      ProductFeatureDetailAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.mTitleOne = Utils.findRequiredViewAsType(source, R.id.title_one, "field 'mTitleOne'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFeatureDetailAdapter.HeaderViewHolder target = this.target;
    // A second unbind throws here because target was cleared the first time. Clearing this.target
    // before the fields is what makes this check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleOne = null;
  }
}
