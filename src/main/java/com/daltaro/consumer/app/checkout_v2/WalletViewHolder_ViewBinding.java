/*
 * Butter Knife binding for WalletViewHolder. The constructor looks up the nine required views of
 * one wallet row in source and assigns them to the holder's fields. unbind clears the same fields
 * and the stored target, so the row keeps no views after unbinding. Calling unbind twice throws
 * IllegalStateException.
 */
package com.daltaro.consumer.app.checkout_v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

/**
 * Binds one wallet row: its radio, name, icon, link and fund state and offer.
 */
public final class WalletViewHolder_ViewBinding implements Unbinder {
  public WalletViewHolder target;

  @UiThread
  public WalletViewHolder_ViewBinding(WalletViewHolder target, View source) {
    this.target = target;

    // The radio field is bound as a CustomTextView, so the row layout must use that class for this
    // id, or the lookup throws.
    target.walletOuterRadio = Utils.findRequiredViewAsType(source, R.id.iv_radio_wallet_option, "field 'walletOuterRadio'", CustomTextView.class);
    target.walletLinkInfo = Utils.findRequiredViewAsType(source, R.id.tv_wallet_status_info, "field 'walletLinkInfo'", CustomTextView.class);
    target.offerInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_wallet_offer_info, "field 'offerInfoTv'", CustomTextView.class);
    target.paymentOfferLl = Utils.findRequiredViewAsType(source, R.id.offer_ll, "field 'paymentOfferLl'", LinearLayout.class);
    target.walletImage = Utils.findRequiredViewAsType(source, R.id.iv_wallet_icon, "field 'walletImage'", ImageView.class);
    target.walletName = Utils.findRequiredViewAsType(source, R.id.tv_wallet_displayName, "field 'walletName'", TextView.class);
    target.availableFundInfo = Utils.findRequiredViewAsType(source, R.id.tv_wallet_fund_info, "field 'availableFundInfo'", CustomTextView.class);
    // This separator is bound as a plain View, so any view type in the layout satisfies it.
    target.paymentSeperator = Utils.findRequiredViewAsType(source, R.id.payments_view_seperator, "field 'paymentSeperator'", View.class);
    target.walletParent = Utils.findRequiredViewAsType(source, R.id.cl_wallet_parent, "field 'walletParent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    WalletViewHolder target = this.target;
    // Only the first unbind gets past this check. The target is nulled right after it, before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletOuterRadio = null;
    target.walletLinkInfo = null;
    target.offerInfoTv = null;
    target.paymentOfferLl = null;
    target.walletImage = null;
    target.walletName = null;
    target.availableFundInfo = null;
    target.paymentSeperator = null;
    target.walletParent = null;
  }
}
