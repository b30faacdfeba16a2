/*
 * Connects a SavedCardVH to the views of one saved-card entry: card number, name, expiry, logo,
 * CVV input, verification radio group, payment label, offer text and its container, plus a bullet
 * and a view-more toggle. The constructor finds all twelve by id within the entry's root. unbind
 * nulls the same twelve and can run only once.
 */
package com.daltaro.consumer.app.checkout_v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomTextView;

public final class SavedCardVH_ViewBinding implements Unbinder {
  public SavedCardVH target;

  /**
   * Lookups stay inside source, so each holder gets its own views, and ids shared with
   * CreditOrDebitCardViewHolder do not clash. cvvTv is looked up as a CustomEditText, so the
   * layout's cvv_of_card must be of that class, or findRequiredViewAsType throws
   * IllegalStateException.
   */
  @UiThread
  public SavedCardVH_ViewBinding(SavedCardVH target, View source) {
    this.target = target;

    target.parentll = Utils.findRequiredViewAsType(source, R.id.parentll, "field 'parentll'", RelativeLayout.class);
    target.cardNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'cardNumberTv'", CustomTextView.class);
    target.offerInfo = Utils.findRequiredViewAsType(source, R.id.tv_offer_info, "field 'offerInfo'", CustomTextView.class);
    target.cardNameTv = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'cardNameTv'", CustomTextView.class);
    target.cardExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_expiry_date, "field 'cardExpiryDate'", CustomTextView.class);
    target.cvvTv = Utils.findRequiredViewAsType(source, R.id.cvv_of_card, "field 'cvvTv'", CustomEditText.class);
    target.cardLogoIv = Utils.findRequiredViewAsType(source, R.id.card_logo_iv, "field 'cardLogoIv'", ImageView.class);
    target.verifyTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.verify_type_radio_group, "field 'verifyTypeRadioGroup'", RadioGroup.class);
    target.completeYourPaymentLbl = Utils.findRequiredViewAsType(source, R.id.complete_your_payment_tv, "field 'completeYourPaymentLbl'", CustomTextView.class);
    target.bulletIndicator = Utils.findRequiredViewAsType(source, R.id.bullet_iv, "field 'bulletIndicator'", TextView.class);
    target.viewMoreToggle = Utils.findRequiredViewAsType(source, R.id.tv_view_more_cards, "field 'viewMoreToggle'", TextView.class);
    target.offerLl = Utils.findRequiredViewAsType(source, R.id.offer_ll, "field 'offerLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SavedCardVH target = this.target;
    // Clearing target first turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentll = null;
    target.cardNumberTv = null;
    target.offerInfo = null;
    target.cardNameTv = null;
    target.cardExpiryDate = null;
    target.cvvTv = null;
    target.cardLogoIv = null;
    target.verifyTypeRadioGroup = null;
    target.completeYourPaymentLbl = null;
    target.bulletIndicator = null;
    target.viewMoreToggle = null;
    target.offerLl = null;
  }
}
