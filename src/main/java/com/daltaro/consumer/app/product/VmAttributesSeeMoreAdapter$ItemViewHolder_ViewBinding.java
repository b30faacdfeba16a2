/*
 * Binds three TextViews of an attribute row into the item holder: the label, the attribute name
 * and the "see all" view. The constructor resolves each one by id from the row view. unbind nulls
 * all three fields and clears the holder reference, so a repeated unbind throws.
 */
package com.daltaro.consumer.app.product;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class VmAttributesSeeMoreAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public VmAttributesSeeMoreAdapter.ItemViewHolder target;

  @UiThread
  public VmAttributesSeeMoreAdapter$ItemViewHolder_ViewBinding(
      VmAttributesSeeMoreAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent from the row layout or the view is not a TextView.
    target.mFeatureLbl = Utils.findRequiredViewAsType(source, R.id.attribute_lbl, "field 'mFeatureLbl'", TextView.class);
    target.mFeatureName = Utils.findRequiredViewAsType(source, R.id.attribute_name, "field 'mFeatureName'", TextView.class);
    target.mSeeAll = Utils.findRequiredViewAsType(source, R.id.see_all, "field 'mSeeAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VmAttributesSeeMoreAdapter.ItemViewHolder target = this.target;
    // target was nulled by the first unbind, so a second unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeatureLbl = null;
    target.mFeatureName = null;
    target.mSeeAll = null;
  }
}
