/*
 * Binds the tag holder's textTag field to the tv_influencer_tag view in the item view and releases
 * it on unbind. The lookup throws an exception naming the field if that id is absent or the view
 * is not a CustomTextView. unbind clears the target first, so calling it a second time throws
 * IllegalStateException.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class InfluencerTagTextAdapter$InfluencerTagTextViewHolder_ViewBinding implements Unbinder {
  public InfluencerTagTextAdapter.InfluencerTagTextViewHolder target;

  @UiThread
  public InfluencerTagTextAdapter$InfluencerTagTextViewHolder_ViewBinding(
      InfluencerTagTextAdapter.InfluencerTagTextViewHolder target, View source) {
    this.target = target;

    target.textTag = Utils.findRequiredViewAsType(source, R.id.tv_influencer_tag, "field 'textTag'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfluencerTagTextAdapter.InfluencerTagTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTag = null;
  }
}
