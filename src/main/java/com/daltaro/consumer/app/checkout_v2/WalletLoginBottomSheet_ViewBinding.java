/*
 * Butter Knife binding for WalletLoginBottomSheet. The constructor finds each required view in
 * source by id and assigns it to a field on the target. unbind sets those same fields to null and
 * clears the stored target, so the sheet holds no views after unbinding. A second call throws.
 */
package com.daltaro.consumer.app.checkout_v2;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomTextView;

/**
 * Binds the wallet icon, the number and OTP inputs, the messages and the sheet's four actions.
 */
public final class WalletLoginBottomSheet_ViewBinding implements Unbinder {
  public WalletLoginBottomSheet target;

  @UiThread
  public WalletLoginBottomSheet_ViewBinding(WalletLoginBottomSheet target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the inflated
    // layout or the view has another type, so the layout must contain all nine ids.
    target.walletIcon = Utils.findRequiredViewAsType(source, R.id.iv_wallet_icon, "field 'walletIcon'", ImageView.class);
    target.windowMessage = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number_message, "field 'windowMessage'", CustomTextView.class);
    target.walletLinkError = Utils.findRequiredViewAsType(source, R.id.tv_wallet_linking_error, "field 'walletLinkError'", CustomTextView.class);
    target.numberInputText = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'numberInputText'", CustomEditText.class);
    target.otpInputText = Utils.findRequiredViewAsType(source, R.id.et_otp_wallet, "field 'otpInputText'", CustomEditText.class);
    target.cancelWalletLink = Utils.findRequiredViewAsType(source, R.id.tv_wallet_close, "field 'cancelWalletLink'", CustomTextView.class);
    target.submitNumber = Utils.findRequiredViewAsType(source, R.id.tv_submit_mobile_number, "field 'submitNumber'", CustomTextView.class);
    target.verifyOtp = Utils.findRequiredViewAsType(source, R.id.tv_verify_otp, "field 'verifyOtp'", CustomTextView.class);
    target.resendOtp = Utils.findRequiredViewAsType(source, R.id.tv_resend_otp, "field 'resendOtp'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    WalletLoginBottomSheet target = this.target;
    // The target is cleared before the fields are reset, so any unbind after the first one fails
    // at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields reset here must match those assigned in the constructor. A field assigned there
    // but not cleared here would keep its view after unbinding.
    target.walletIcon = null;
    target.windowMessage = null;
    target.walletLinkError = null;
    target.numberInputText = null;
    target.otpInputText = null;
    target.cancelWalletLink = null;
    target.submitNumber = null;
    target.verifyOtp = null;
    target.resendOtp = null;
  }
}
