/*
 * Binds the footer holder's got_it TextView from the row view into mGotIt. unbind nulls it and
 * drops the holder reference, so this binding can be cleared only once.
 */
package com.daltaro.consumer.app.product;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class VmAttributesSeeMoreAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  public VmAttributesSeeMoreAdapter.FooterViewHolder target;

  @UiThread
  public VmAttributesSeeMoreAdapter$FooterViewHolder_ViewBinding(
      VmAttributesSeeMoreAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // Throws if got_it is missing from the footer layout or is not a TextView.
    target.mGotIt = Utils.findRequiredViewAsType(source, R.id.got_it, "field 'mGotIt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VmAttributesSeeMoreAdapter.FooterViewHolder target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGotIt = null;
  }
}
