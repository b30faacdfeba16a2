/*
 * Binds the occasion text view of one grid item holder to its field and clears it on unbind; a
 * missing or mistyped view with that id throws while binding.
 */
package com.daltaro.consumer.app.gifting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class OccasionsGridAdapter$OccasionsHolder_ViewBinding implements Unbinder {
  public OccasionsGridAdapter.OccasionsHolder target;

  @UiThread
  public OccasionsGridAdapter$OccasionsHolder_ViewBinding(OccasionsGridAdapter.OccasionsHolder target,
      View source) {
    this.target = target;

    target.occassionsTv = Utils.findRequiredViewAsType(source, R.id.occasion_tv, "field 'occassionsTv'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OccasionsGridAdapter.OccasionsHolder target = this.target;
    // Clearing target first means a repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.occassionsTv = null;
  }
}
