/*
 * Connects the AddMoneyBottomSheet's view fields to views inside a given root. The constructor
 * looks up each view by resource id under source and stores it on the target. unbind later sets
 * the same eight fields back to null. The sheet may use these fields only after construction, and
 * each binding object can be unbound once.
 */
package com.daltaro.consumer.app.checkout_v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomTextView;

public final class AddMoneyBottomSheet_ViewBinding implements Unbinder {
  public AddMoneyBottomSheet target;

  /**
   * Every lookup goes through Utils.findRequiredViewAsType. It throws IllegalStateException,
   * naming the quoted field, if source has no view with that id or the view is not of the given
   * class. A layout missing any of these views therefore fails here rather than later with a null
   * field.
   */
  @UiThread
  public AddMoneyBottomSheet_ViewBinding(AddMoneyBottomSheet target, View source) {
    this.target = target;

    target.walletIcon = Utils.findRequiredViewAsType(source, R.id.iv_wallet_icon, "field 'walletIcon'", ImageView.class);
    target.walletBalance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance_value, "field 'walletBalance'", TextView.class);
    target.walletNetPayableInput = Utils.findRequiredViewAsType(source, R.id.paytm_order_value_input, "field 'walletNetPayableInput'", TextInputLayout.class);
    target.walletNetPayable = Utils.findRequiredViewAsType(source, R.id.paytm_order_value, "field 'walletNetPayable'", TextInputEditText.class);
    target.walletOrderRequiredInput = Utils.findRequiredViewAsType(source, R.id.paytm_enter_amount_input, "field 'walletOrderRequiredInput'", TextInputLayout.class);
    target.walletOrderRequired = Utils.findRequiredViewAsType(source, R.id.paytm_enter_amount, "field 'walletOrderRequired'", CustomEditText.class);
    target.addMoneyToWallet = Utils.findRequiredViewAsType(source, R.id.add_money_paytm_button, "field 'addMoneyToWallet'", TextView.class);
    target.cancelWalletAddMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_close, "field 'cancelWalletAddMoney'", CustomTextView.class);
  }

  /**
   * this.target is read and cleared before the sheet is touched, so a second call finds null and
   * throws instead of clearing again. Nulling each field lets the views be released even while the
   * sheet object stays alive.
   */
  @Override
  public void unbind() {
    AddMoneyBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletIcon = null;
    target.walletBalance = null;
    target.walletNetPayableInput = null;
    target.walletNetPayable = null;
    target.walletOrderRequiredInput = null;
    target.walletOrderRequired = null;
    target.addMoneyToWallet = null;
    target.cancelWalletAddMoney = null;
  }
}
