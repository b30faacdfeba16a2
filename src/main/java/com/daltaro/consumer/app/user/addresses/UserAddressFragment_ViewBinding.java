/*
 * Looks up the address book's title, list and add link in the given root view and stores them on
 * the fragment; unbind sets them back to null.
 */
package com.daltaro.consumer.app.user.addresses;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

/**
 * Binds the address book's title, list and add link in fragment_occasions.
 */
public class UserAddressFragment_ViewBinding implements Unbinder {
  public UserAddressFragment target;

  @UiThread
  public UserAddressFragment_ViewBinding(UserAddressFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.addNew = Utils.findRequiredViewAsType(source, R.id.add_new, "field 'addNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddressFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.addNew = null;
  }
}
