/*
 * Wires the band-size, cup-size and error views of a BraMeasurmentHolder, plus its two helper
 * links and the enclosing LinearLayout, from the row's item view into the holder's public fields.
 * unbind() releases them.
 */
package com.daltaro.consumer.app.fitcode;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class FitcodeAdapter$BraMeasurmentHolder_ViewBinding implements Unbinder {
  public FitcodeAdapter.BraMeasurmentHolder target;

  @UiThread
  public FitcodeAdapter$BraMeasurmentHolder_ViewBinding(FitcodeAdapter.BraMeasurmentHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or holds a different view type. All six ids must
    // exist in the inflated row layout before the holder's constructor attaches click listeners to
    // them.
    target.selectBandSize = Utils.findRequiredViewAsType(source, R.id.select_band_size, "field 'selectBandSize'", CustomTextView.class);
    target.selectCupSize = Utils.findRequiredViewAsType(source, R.id.select_cup_size, "field 'selectCupSize'", CustomTextView.class);
    target.dontKnowSize = Utils.findRequiredViewAsType(source, R.id.dont_know_size, "field 'dontKnowSize'", CustomTextView.class);
    target.useMeasuringTapInstead = Utils.findRequiredViewAsType(source, R.id.use_measuring_tap_instead, "field 'useMeasuringTapInstead'", CustomTextView.class);
    target.errorInfo = Utils.findRequiredViewAsType(source, R.id.error_info, "field 'errorInfo'", CustomTextView.class);
    target.braMeasurmentLl = Utils.findRequiredViewAsType(source, R.id.bra_measurment_ll, "field 'braMeasurmentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitcodeAdapter.BraMeasurmentHolder target = this.target;
    // unbind() may run only once per binding. The null check on target turns a repeat call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the holder's references to the row's views.
    target.selectBandSize = null;
    target.selectCupSize = null;
    target.dontKnowSize = null;
    target.useMeasuringTapInstead = null;
    target.errorInfo = null;
    target.braMeasurmentLl = null;
  }
}
