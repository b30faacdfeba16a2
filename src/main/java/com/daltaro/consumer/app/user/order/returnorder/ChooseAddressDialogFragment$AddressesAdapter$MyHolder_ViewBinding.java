/*
 * Binds the views of one row in the address chooser's list. The constructor looks up seven
 * required child views of the row by resource id, checks each against its expected widget type,
 * and stores it in the matching holder field; unbind later nulls those same fields.
 * Utils.findRequiredViewAsType throws when an id is missing from the inflated row or points at a
 * view of another class, so the row layout must contain all seven ids with these types.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class ChooseAddressDialogFragment$AddressesAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding and nulled by unbind, which is how a repeated unbind is
   * detected.
   */
  public ChooseAddressDialogFragment.AddressesAdapter.MyHolder target;

  @UiThread
  public ChooseAddressDialogFragment$AddressesAdapter$MyHolder_ViewBinding(
      ChooseAddressDialogFragment.AddressesAdapter.MyHolder target, View source) {
    this.target = target;

    target.addressListFrame = Utils.findRequiredViewAsType(source, R.id.address_list_frame, "field 'addressListFrame'", FrameLayout.class);
    target.addressListLayout = Utils.findRequiredViewAsType(source, R.id.address_list_layout, "field 'addressListLayout'", LinearLayout.class);
    target.addressType = Utils.findRequiredViewAsType(source, R.id.address_type, "field 'addressType'", TextView.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", TextView.class);
    target.addressDesc = Utils.findRequiredViewAsType(source, R.id.address_desc, "field 'addressDesc'", TextView.class);
    target.mobileDesc = Utils.findRequiredViewAsType(source, R.id.mobile_desc, "field 'mobileDesc'", TextView.class);
    target.mobileInfoLayout = Utils.findRequiredViewAsType(source, R.id.mobile_info_layout, "field 'mobileInfoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAddressDialogFragment.AddressesAdapter.MyHolder target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressListFrame = null;
    target.addressListLayout = null;
    target.addressType = null;
    target.addressEdit = null;
    target.addressDesc = null;
    target.mobileDesc = null;
    target.mobileInfoLayout = null;
  }
}
