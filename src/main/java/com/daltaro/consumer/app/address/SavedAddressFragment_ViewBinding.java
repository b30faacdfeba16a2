/*
 * Binds the saved-address RecyclerView onto a SavedAddressFragment and clears that single
 * reference in unbind.
 */
package com.daltaro.consumer.app.address;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public final class SavedAddressFragment_ViewBinding implements Unbinder {
  public SavedAddressFragment target;

  @UiThread
  public SavedAddressFragment_ViewBinding(SavedAddressFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if rv_saved_addresses is absent under source or is not a
    // RecyclerView.
    target.savedAddressList = Utils.findRequiredViewAsType(source, R.id.rv_saved_addresses, "field 'savedAddressList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SavedAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detaching target before clearing the field makes a repeated unbind throw above.
    this.target = null;

    target.savedAddressList = null;
  }
}
