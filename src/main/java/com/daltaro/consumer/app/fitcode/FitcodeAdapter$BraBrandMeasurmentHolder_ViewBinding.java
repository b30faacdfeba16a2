/*
 * Looks up the brand picker and its error text in a BraBrandMeasurmentHolder's item view and
 * stores them on the holder's fields. unbind() later sets those fields back to null.
 */
package com.daltaro.consumer.app.fitcode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class FitcodeAdapter$BraBrandMeasurmentHolder_ViewBinding implements Unbinder {
  public FitcodeAdapter.BraBrandMeasurmentHolder target;

  @UiThread
  public FitcodeAdapter$BraBrandMeasurmentHolder_ViewBinding(
      FitcodeAdapter.BraBrandMeasurmentHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type. The row layout must therefore contain both ids as CustomTextViews.
    target.selectBrand = Utils.findRequiredViewAsType(source, R.id.select_brand, "field 'selectBrand'", CustomTextView.class);
    target.errorInfo = Utils.findRequiredViewAsType(source, R.id.error_info, "field 'errorInfo'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitcodeAdapter.BraBrandMeasurmentHolder target = this.target;
    // target is cleared before the fields are, so a second unbind() call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectBrand = null;
    target.errorInfo = null;
  }
}
