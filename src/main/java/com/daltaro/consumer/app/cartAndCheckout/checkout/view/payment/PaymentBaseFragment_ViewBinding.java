/*
 * Binds the optional title bar CardView of a PaymentBaseFragment and clears it on unbind; unbind
 * throws if called twice.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class PaymentBaseFragment_ViewBinding implements Unbinder {
  public PaymentBaseFragment target;

  @UiThread
  public PaymentBaseFragment_ViewBinding(PaymentBaseFragment target, View source) {
    this.target = target;

    // An optional lookup leaves the field null when the layout has no cardview_title_bar, which is
    // why the field is @Nullable and init checks it.
    target.cardview_title_bar = Utils.findOptionalViewAsType(source, R.id.cardview_title_bar, "field 'cardview_title_bar'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardview_title_bar = null;
  }
}
