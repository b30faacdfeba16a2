/*
 * Binds the CheckoutV2 activity's checkout frames, amount labels, support button and app bar title
 * by resource id, on top of BaseActivity_ViewBinding. The constructor calls the base class first,
 * and unbind calls it last. The one-argument constructor searches the activity's window, so the
 * content view must already be set. The two-argument form can bind against any root.
 */
package com.daltaro.consumer.app.checkout_v2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity_ViewBinding;
import com.daltaro.consumer.app.custom.CustomTextView;

public final class CheckoutV2_ViewBinding extends BaseActivity_ViewBinding {
  public CheckoutV2 target;

  @UiThread
  public CheckoutV2_ViewBinding(CheckoutV2 target) {
    // Uses the window's decor view as the search root, so views anywhere in the window can be
    // found, not only those in the content area.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckoutV2_ViewBinding(CheckoutV2 target, View source) {
    super(target, source);

    this.target = target;

    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.flPaymentProcess, "field 'viewGroup'", FrameLayout.class);
    target.addressFrame = Utils.findRequiredViewAsType(source, R.id.fl_address_checkout, "field 'addressFrame'", FrameLayout.class);
    target.totalAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_checkout_amount, "field 'totalAmountTv'", CustomTextView.class);
    // Each of these nine lookups throws IllegalStateException, naming the quoted field, if the id
    // is absent under source or the view's class differs from the one given.
    target.proceedToCheckout = Utils.findRequiredViewAsType(source, R.id.tv_checkout_submit, "field 'proceedToCheckout'", CustomTextView.class);
    target.supportButton = Utils.findRequiredViewAsType(source, R.id.support_button, "field 'supportButton'", ImageView.class);
    target.reviewOrderFrame = Utils.findRequiredViewAsType(source, R.id.fl_review_order_checkout, "field 'reviewOrderFrame'", FrameLayout.class);
    target.paymentFrame = Utils.findRequiredViewAsType(source, R.id.fl_payment_checkout, "field 'paymentFrame'", FrameLayout.class);
    target.checkoutPricingBreakup = Utils.findRequiredViewAsType(source, R.id.tv_amount_details, "field 'checkoutPricingBreakup'", TextView.class);
    target.mAppBarRightTitle = Utils.findRequiredViewAsType(source, R.id.app_bar_right_title, "field 'mAppBarRightTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckoutV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewGroup = null;
    target.addressFrame = null;
    target.totalAmountTv = null;
    target.proceedToCheckout = null;
    target.supportButton = null;
    target.reviewOrderFrame = null;
    target.paymentFrame = null;
    target.checkoutPricingBreakup = null;
    target.mAppBarRightTitle = null;

    // The superclass unbind runs only after this class has cleared its own fields, the reverse of
    // construction, where the base bindings are made first.
    super.unbind();
  }
}
