/*
 * Connects the PaymentOptionFragment's payment list, the two card containers, the zCoins checkbox
 * and three labels to views found by id under a given root; unbind sets all seven back to null.
 * The fragment fields are valid only between those calls, and code reaching them after unbind sees
 * null.
 */
package com.daltaro.consumer.app.checkout_v2;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomCheckBox;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.NonScrollExpandableListView;

public final class PaymentOptionFragment_ViewBinding implements Unbinder {
  public PaymentOptionFragment target;

  @UiThread
  public PaymentOptionFragment_ViewBinding(PaymentOptionFragment target, View source) {
    this.target = target;

    target.paymentOptions = Utils.findRequiredViewAsType(source, R.id.elv_option_payment_frag, "field 'paymentOptions'", NonScrollExpandableListView.class);
    // zCoinParentView and paymentOptionsCardview are both CardView, so swapping their ids in the
    // layout would not fail here. Only a view of a different class makes findRequiredViewAsType
    // throw.
    target.zCoinParentView = Utils.findRequiredViewAsType(source, R.id.cl_zCoins_info_payment_frag, "field 'zCoinParentView'", CardView.class);
    target.paymentOptionsCardview = Utils.findRequiredViewAsType(source, R.id.paymentOptionsLl, "field 'paymentOptionsCardview'", CardView.class);
    target.zCoinsCheckImage = Utils.findRequiredViewAsType(source, R.id.iv_zCoins_check_payment_frag, "field 'zCoinsCheckImage'", CustomCheckBox.class);
    target.paymentOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_payment_frag, "field 'paymentOptionTitle'", CustomTextView.class);
    target.preferedPayments = Utils.findRequiredViewAsType(source, R.id.prefered_payments, "field 'preferedPayments'", CustomTextView.class);
    target.zeroPaymetText = Utils.findRequiredViewAsType(source, R.id.tv_zero_payment_frag, "field 'zeroPaymetText'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    PaymentOptionFragment target = this.target;
    // Throws on a repeated call, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentOptions = null;
    target.zCoinParentView = null;
    target.paymentOptionsCardview = null;
    target.zCoinsCheckImage = null;
    target.paymentOptionTitle = null;
    target.preferedPayments = null;
    target.zeroPaymetText = null;
  }
}
