/*
 * Fills the two view fields of an offers footer holder by looking up their ids in the given view.
 * unbind releases them. The binding can be cleared once only.
 */
package com.daltaro.consumer.app.offers;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class OffersListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  public OffersListAdapter.FooterViewHolder target;

  @UiThread
  public OffersListAdapter$FooterViewHolder_ViewBinding(OffersListAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, and the message names the field.
    target.mSeeAllOffers = Utils.findRequiredView(source, R.id.view_action_cta, "field 'mSeeAllOffers'");
    target.mParentLayout = Utils.findRequiredView(source, R.id.parent_layout, "field 'mParentLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OffersListAdapter.FooterViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeeAllOffers = null;
    target.mParentLayout = null;
  }
}
