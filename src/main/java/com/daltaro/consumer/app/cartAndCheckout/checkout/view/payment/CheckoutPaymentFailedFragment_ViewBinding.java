/*
 * Binds and clears the progress bar and message text of a CheckoutPaymentFailedFragment. Both
 * views are required, so the constructor throws if either id is absent from the source view or has
 * another type, and unbind throws if called twice.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class CheckoutPaymentFailedFragment_ViewBinding implements Unbinder {
  public CheckoutPaymentFailedFragment target;

  @UiThread
  public CheckoutPaymentFailedFragment_ViewBinding(CheckoutPaymentFailedFragment target,
      View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mPaymentFailedInfo = Utils.findRequiredViewAsType(source, R.id.payment_failed_line_1, "field 'mPaymentFailedInfo'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local first lets the field be nulled before the fragment's views are
    // cleared.
    CheckoutPaymentFailedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mPaymentFailedInfo = null;
  }
}
