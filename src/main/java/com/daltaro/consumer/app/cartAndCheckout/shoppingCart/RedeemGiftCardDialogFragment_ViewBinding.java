/*
 * Binds the dialog fragment's twelve view fields from a source view through ButterKnife's Utils
 * after the base binding has bound its own fields. Each view is required and must match its
 * declared type. unbind clears the same twelve fields, then hands over to the base binding, and it
 * can succeed only once per binding.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;
import com.daltaro.consumer.app.custom.CustomEditText;

public class RedeemGiftCardDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  /**
   * Null after unbind, and unbind uses that to refuse a second call.
   */
  public RedeemGiftCardDialogFragment target;

  @UiThread
  public RedeemGiftCardDialogFragment_ViewBinding(RedeemGiftCardDialogFragment target, View source) {
    // The base binding runs first, so fields declared by DialogBaseFragment are bound before the
    // ones below.
    super(target, source);

    this.target = target;

    // Throws if the id is missing from source or the view has another type, and the error message
    // names the field given here.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", TextView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.view_close, "field 'mClose'", TextView.class);
    target.mCheckGiftCard = Utils.findRequiredViewAsType(source, R.id.view_apply, "field 'mCheckGiftCard'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.view_clearall, "field 'mCancel'", TextView.class);
    target.giftCardNumberInput = Utils.findRequiredViewAsType(source, R.id.card_number_input, "field 'giftCardNumberInput'", TextInputLayout.class);
    target.giftCardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'giftCardNumber'", CustomEditText.class);
    target.giftCardPinInput = Utils.findRequiredViewAsType(source, R.id.card_pin_input, "field 'giftCardPinInput'", TextInputLayout.class);
    target.giftCardPin = Utils.findRequiredViewAsType(source, R.id.card_pin, "field 'giftCardPin'", CustomEditText.class);
    target.checkBalanceLayout = Utils.findRequiredViewAsType(source, R.id.gift_card_check_balance_layout, "field 'checkBalanceLayout'", LinearLayout.class);
    target.redeemBalanceLayout = Utils.findRequiredViewAsType(source, R.id.gift_card_redeem_balance_layout, "field 'redeemBalanceLayout'", LinearLayout.class);
    target.giftCardBalance = Utils.findRequiredViewAsType(source, R.id.gift_card_balance_amount, "field 'giftCardBalance'", TextView.class);
    target.giftCardExpire = Utils.findRequiredViewAsType(source, R.id.gift_card_balance_expire, "field 'giftCardExpire'", TextView.class);
  }

  @Override
  public void unbind() {
    RedeemGiftCardDialogFragment target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mClose = null;
    target.mCheckGiftCard = null;
    target.mCancel = null;
    target.giftCardNumberInput = null;
    target.giftCardNumber = null;
    target.giftCardPinInput = null;
    target.giftCardPin = null;
    target.checkBalanceLayout = null;
    target.redeemBalanceLayout = null;
    target.giftCardBalance = null;
    target.giftCardExpire = null;

    // The base fields are released only after this class's own fields have been cleared.
    super.unbind();
  }
}
