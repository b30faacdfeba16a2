/*
 * Binds the four views of an offer row to the row holder: title, offer subtitle, image and
 * shop-now text. Each one is looked up by id in the inflated row and checked against its class.
 * unbind nulls all four fields and the target. Only the first unbind is allowed.
 */
package com.daltaro.consumer.app.offers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class OffersListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public OffersListAdapter.ViewHolder target;

  @UiThread
  public OffersListAdapter$ViewHolder_ViewBinding(OffersListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks the id or holds a view of
    // another type.
    target.mProductTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'mProductTitle'", TextView.class);
    target.mProductOffer = Utils.findRequiredViewAsType(source, R.id.product_offer, "field 'mProductOffer'", TextView.class);
    target.mOfferImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mOfferImage'", ImageView.class);
    target.mShopNow = Utils.findRequiredViewAsType(source, R.id.action_shop_now, "field 'mShopNow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffersListAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductTitle = null;
    target.mProductOffer = null;
    target.mOfferImage = null;
    target.mShopNow = null;
  }
}
