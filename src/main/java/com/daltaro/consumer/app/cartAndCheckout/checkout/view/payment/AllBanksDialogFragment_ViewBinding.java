/*
 * Binds the bank list RecyclerView of an AllBanksDialogFragment after the base dialog bindings. On
 * unbind it clears that field before unbinding the base, and a second unbind throws.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;

public final class AllBanksDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  public AllBanksDialogFragment target;

  @UiThread
  public AllBanksDialogFragment_ViewBinding(AllBanksDialogFragment target, View source) {
    super(target, source);
    this.target = target;

    // The list is found under the payment_type id; if that view is missing or is not a
    // RecyclerView, the constructor throws.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.payment_type, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllBanksDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;

    super.unbind();
  }
}
