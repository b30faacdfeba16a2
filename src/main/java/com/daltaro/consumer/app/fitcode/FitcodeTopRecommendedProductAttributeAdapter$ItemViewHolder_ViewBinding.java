/*
 * Binds the title, detail and container views of an attribute row to an ItemViewHolder and clears
 * them on unbind. The constructor fails if any id is absent or has the wrong type. A second unbind
 * throws IllegalStateException because target is already null.
 */
package com.daltaro.consumer.app.fitcode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class FitcodeTopRecommendedProductAttributeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public FitcodeTopRecommendedProductAttributeAdapter.ItemViewHolder target;

  @UiThread
  public FitcodeTopRecommendedProductAttributeAdapter$ItemViewHolder_ViewBinding(
      FitcodeTopRecommendedProductAttributeAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.tvAttributeTitle = Utils.findRequiredViewAsType(source, R.id.tv_attribute_title, "field 'tvAttributeTitle'", CustomTextView.class);
    target.tvAttributeDetails = Utils.findRequiredViewAsType(source, R.id.tv_attribute_detail, "field 'tvAttributeDetails'", CustomTextView.class);
    // item_ll must be a ConstraintLayout; the holder reads its layout params right after binding
    // to resize the row.
    target.constraintItemLl = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'constraintItemLl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitcodeTopRecommendedProductAttributeAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAttributeTitle = null;
    target.tvAttributeDetails = null;
    target.constraintItemLl = null;
  }
}
