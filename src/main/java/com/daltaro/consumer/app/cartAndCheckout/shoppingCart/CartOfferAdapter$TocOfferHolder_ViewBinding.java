/*
 * Fills the ten view fields of a CartOfferAdapter.TocOfferHolder from one offer row view, and
 * nulls them on unbind so the holder stops referencing that row's views. The constructor does
 * every lookup at once. CartOfferAdapter.onBindViewHolder writes to all of these fields, so they
 * must be set before any bind. unbind works once per instance.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.SVGIconTextView;

public class CartOfferAdapter$TocOfferHolder_ViewBinding implements Unbinder {
  public CartOfferAdapter.TocOfferHolder target;

  /**
   * Every id here is required: a row layout without one of them, or with a view of another type
   * under it, makes the lookup throw, naming the quoted field.
   */
  @UiThread
  public CartOfferAdapter$TocOfferHolder_ViewBinding(CartOfferAdapter.TocOfferHolder target,
      View source) {
    this.target = target;

    target.offerTitle = Utils.findRequiredViewAsType(source, R.id.offer_title, "field 'offerTitle'", TextView.class);
    target.offerDescription = Utils.findRequiredViewAsType(source, R.id.offer_description, "field 'offerDescription'", TextView.class);
    target.appliedOfferTickMark = Utils.findRequiredViewAsType(source, R.id.applied_offer_tick, "field 'appliedOfferTickMark'", SVGIconTextView.class);
    target.appliedTitle = Utils.findRequiredViewAsType(source, R.id.applied_title, "field 'appliedTitle'", TextView.class);
    target.applicableTitle = Utils.findRequiredViewAsType(source, R.id.applicable_title, "field 'applicableTitle'", TextView.class);
    target.mLoyaltyTierImage = Utils.findRequiredViewAsType(source, R.id.loyalty_tier_image, "field 'mLoyaltyTierImage'", ImageView.class);
    // The id is spelled applied_item_girdview both here and in the holder's @BindView, so renaming
    // it means changing both places together.
    target.tocAppliedGridview = Utils.findRequiredViewAsType(source, R.id.applied_item_girdview, "field 'tocAppliedGridview'", GridView.class);
    target.applicableGridview = Utils.findRequiredViewAsType(source, R.id.applicable_gridview, "field 'applicableGridview'", GridView.class);
    target.addMoreCta = Utils.findRequiredViewAsType(source, R.id.add_more_cta, "field 'addMoreCta'", TextView.class);
    target.mTermsAndCondition = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions, "field 'mTermsAndCondition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartOfferAdapter.TocOfferHolder target = this.target;
    // Clearing this.target first means a repeated unbind throws rather than silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offerTitle = null;
    target.offerDescription = null;
    target.appliedOfferTickMark = null;
    target.appliedTitle = null;
    target.applicableTitle = null;
    target.mLoyaltyTierImage = null;
    target.tocAppliedGridview = null;
    target.applicableGridview = null;
    target.addMoreCta = null;
    target.mTermsAndCondition = null;
  }
}
