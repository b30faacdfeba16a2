/*
 * Fills the title text and card fields of the "add address" row holder from its item view, and
 * nulls them on unbind. Both views are required, so the item layout must contain both ids, or the
 * constructor throws.
 */
package com.daltaro.consumer.app.user.addresses;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class UserAddressFragment$AddressesAdapter$AddCardViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  public UserAddressFragment.AddressesAdapter.AddCardViewHolder target;

  @UiThread
  public UserAddressFragment$AddressesAdapter$AddCardViewHolder_ViewBinding(
      UserAddressFragment.AddressesAdapter.AddCardViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddressFragment.AddressesAdapter.AddCardViewHolder target = this.target;
    // unbind is single-use, and a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mainLayout = null;
  }
}
