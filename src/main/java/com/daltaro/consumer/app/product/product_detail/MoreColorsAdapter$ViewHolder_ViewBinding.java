/*
 * Binds the four views of a MoreColorsAdapter row into its ViewHolder fields by ID with
 * ButterKnife, and clears them again on unbind. The constructor fills the fields, and each lookup
 * fails if its view is missing or has the wrong type. unbind sets those fields and the stored
 * target to null.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class MoreColorsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MoreColorsAdapter.ViewHolder target;

  @UiThread
  public MoreColorsAdapter$ViewHolder_ViewBinding(MoreColorsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mProductImage'", ImageView.class);
    target.mProductColorName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductColorName'", TextView.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mParentLayout'", CardView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rlInsideCardView, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreColorsAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductImage = null;
    target.mProductColorName = null;
    target.mParentLayout = null;
    target.relativeLayout = null;
  }
}
