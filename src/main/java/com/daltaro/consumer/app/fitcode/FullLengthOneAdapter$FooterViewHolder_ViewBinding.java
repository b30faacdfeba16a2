/*
 * Looks up the footer's guide text view in the inflated row by resource id and stores it on the
 * holder, then nulls that field again on unbind.
 */
package com.daltaro.consumer.app.fitcode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class FullLengthOneAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  public FullLengthOneAdapter.FooterViewHolder target;

  @UiThread
  public FullLengthOneAdapter$FooterViewHolder_ViewBinding(FullLengthOneAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.guildInfo = Utils.findRequiredViewAsType(source, R.id.guide_info, "field 'guildInfo'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullLengthOneAdapter.FooterViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding may be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guildInfo = null;
  }
}
