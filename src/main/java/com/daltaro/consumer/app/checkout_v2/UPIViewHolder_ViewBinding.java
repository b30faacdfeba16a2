/*
 * Binds a UPIViewHolder's views, all found by id under the holder's root: the UPI input and its
 * layout, the logo, the example-id label, the ctvOr label, the pay-through-apps label and the
 * liUpiParent LinearLayout. unbind clears all seven.
 */
package com.daltaro.consumer.app.checkout_v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public final class UPIViewHolder_ViewBinding implements Unbinder {
  public UPIViewHolder target;

  @UiThread
  public UPIViewHolder_ViewBinding(UPIViewHolder target, View source) {
    this.target = target;

    target.ctvOr = Utils.findRequiredViewAsType(source, R.id.or, "field 'ctvOr'", CustomTextView.class);
    target.ivUpiLogo = Utils.findRequiredViewAsType(source, R.id.ivUpiLogo, "field 'ivUpiLogo'", ImageView.class);
    target.ctvPayThroughApps = Utils.findRequiredViewAsType(source, R.id.ctvPayThroughApps, "field 'ctvPayThroughApps'", CustomTextView.class);
    // upiInputEt and upiInputTil are looked up separately, so the binding does not check that the
    // edit text sits inside that layout. Both only need to exist under source with the right
    // class, or findRequiredViewAsType throws IllegalStateException.
    target.upiInputEt = Utils.findRequiredViewAsType(source, R.id.et_upi_input, "field 'upiInputEt'", TextInputEditText.class);
    target.upiInputTil = Utils.findRequiredViewAsType(source, R.id.til_upi_input, "field 'upiInputTil'", TextInputLayout.class);
    target.ctvExampleUpiId = Utils.findRequiredViewAsType(source, R.id.tv_example_upi_id, "field 'ctvExampleUpiId'", CustomTextView.class);
    target.liUpiParent = Utils.findRequiredViewAsType(source, R.id.llUpiApps, "field 'liUpiParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UPIViewHolder target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvOr = null;
    target.ivUpiLogo = null;
    target.ctvPayThroughApps = null;
    target.upiInputEt = null;
    target.upiInputTil = null;
    target.ctvExampleUpiId = null;
    target.liUpiParent = null;
  }
}
