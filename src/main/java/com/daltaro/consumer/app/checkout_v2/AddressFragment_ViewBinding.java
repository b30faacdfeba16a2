/*
 * Looks up three text views by id under a given root and stores them on an AddressFragment; unbind
 * nulls them again. The fragment's fields can be used only between those two calls.
 */
package com.daltaro.consumer.app.checkout_v2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public final class AddressFragment_ViewBinding implements Unbinder {
  public AddressFragment target;

  @UiThread
  public AddressFragment_ViewBinding(AddressFragment target, View source) {
    this.target = target;

    target.changeAddress = Utils.findRequiredViewAsType(source, R.id.tv_change_address_frag, "field 'changeAddress'", TextView.class);
    target.shippingAddressDetails = Utils.findRequiredViewAsType(source, R.id.tv_delivery_detail_address_frag, "field 'shippingAddressDetails'", TextView.class);
    target.shippingAddress = Utils.findRequiredViewAsType(source, R.id.tv_destination_address_frag, "field 'shippingAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw IllegalStateException rather than run
    // twice.
    this.target = null;

    target.changeAddress = null;
    target.shippingAddressDetails = null;
    target.shippingAddress = null;
  }
}
