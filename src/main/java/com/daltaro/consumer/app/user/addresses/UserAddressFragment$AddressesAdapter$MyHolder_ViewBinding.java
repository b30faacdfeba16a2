/*
 * Fills the twelve view fields of a saved-address row holder from its item view, and nulls them
 * again on unbind. Every lookup is required and checked for type, so the row layout must contain
 * each id with a matching view class, or the constructor throws. The fields cover three areas: the
 * address text, an edit/delete options card, and an undo-delete bar.
 */
package com.daltaro.consumer.app.user.addresses;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class UserAddressFragment$AddressesAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the holder's fields; a null value means the binding was already
   * released.
   */
  public UserAddressFragment.AddressesAdapter.MyHolder target;

  @UiThread
  public UserAddressFragment$AddressesAdapter$MyHolder_ViewBinding(
      UserAddressFragment.AddressesAdapter.MyHolder target, View source) {
    this.target = target;

    // The info card is bound as a CardView. The holder later uses it as the tap target for picking
    // an address.
    target.addressInfoLayout = Utils.findRequiredViewAsType(source, R.id.address_info_layout, "field 'addressInfoLayout'", CardView.class);
    target.addressType = Utils.findRequiredViewAsType(source, R.id.address_type, "field 'addressType'", TextView.class);
    target.addressDesc = Utils.findRequiredViewAsType(source, R.id.address_desc, "field 'addressDesc'", TextView.class);
    target.addressMore = Utils.findRequiredViewAsType(source, R.id.address_more, "field 'addressMore'", ImageView.class);
    target.addressMobile = Utils.findRequiredViewAsType(source, R.id.address_mobile, "field 'addressMobile'", TextView.class);
    // The id is address_edit_delete but the field is editDeleteLayout; the holder's click dispatch
    // matches on the id, not on the field name.
    target.editDeleteLayout = Utils.findRequiredViewAsType(source, R.id.address_edit_delete, "field 'editDeleteLayout'", CardView.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", TextView.class);
    target.addressDelete = Utils.findRequiredViewAsType(source, R.id.address_delete, "field 'addressDelete'", TextView.class);
    // The undo bar and its three controls are bound like the rest, so the row layout must carry
    // them even while they are hidden.
    target.undoDeleteLayout = Utils.findRequiredViewAsType(source, R.id.undo_delete_layout, "field 'undoDeleteLayout'", LinearLayout.class);
    target.undoDelete = Utils.findRequiredViewAsType(source, R.id.undo_delete, "field 'undoDelete'", TextView.class);
    target.closeUndo = Utils.findRequiredViewAsType(source, R.id.close_undo, "field 'closeUndo'", TextView.class);
    target.undoInfoTv = Utils.findRequiredViewAsType(source, R.id.undo_info_tv, "field 'undoInfoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddressFragment.AddressesAdapter.MyHolder target = this.target;
    // Guards against a second unbind, which would otherwise null fields of a holder that is
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressInfoLayout = null;
    target.addressType = null;
    target.addressDesc = null;
    target.addressMore = null;
    target.addressMobile = null;
    target.editDeleteLayout = null;
    target.addressEdit = null;
    target.addressDelete = null;
    target.undoDeleteLayout = null;
    target.undoDelete = null;
    target.closeUndo = null;
    target.undoInfoTv = null;
  }
}
