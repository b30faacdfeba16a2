/*
 * Binds the five view fields of MyOffersFragment to views found under a source view, and clears
 * them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws when
 * an id is missing or has the wrong type and names the field in its message.
 */
package com.daltaro.consumer.app.loyalty.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class MyOffersFragment_ViewBinding implements Unbinder {
  public MyOffersFragment target;

  @UiThread
  public MyOffersFragment_ViewBinding(MyOffersFragment target, View source) {
    this.target = target;

    target.mOffersLinearLayout = Utils.findRequiredViewAsType(source, R.id.offers_layout, "field 'mOffersLinearLayout'", LinearLayout.class);
    target.mNextTierOffersLinearLayout = Utils.findRequiredViewAsType(source, R.id.next_offers_layout, "field 'mNextTierOffersLinearLayout'", LinearLayout.class);
    target.mNextOfferTitle = Utils.findRequiredViewAsType(source, R.id.next_offers_title, "field 'mNextOfferTitle'", TextView.class);
    target.mUpgradeCta = Utils.findRequiredViewAsType(source, R.id.upgrade_next_tire_cta, "field 'mUpgradeCta'", TextView.class);
    target.mShopInfo = Utils.findRequiredViewAsType(source, R.id.shop_tv, "field 'mShopInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOffersFragment target = this.target;
    // A second unbind throws because target is set to null on the first call; after that, all five
    // bound fields of the fragment are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOffersLinearLayout = null;
    target.mNextTierOffersLinearLayout = null;
    target.mNextOfferTitle = null;
    target.mUpgradeCta = null;
    target.mShopInfo = null;
  }
}
