/*
 * Binds the two text views of a quick filter row to the holder's fields, and clears them again on
 * unbind. The constructor throws if either id is missing from the row or is not a CustomTextView.
 */
package com.daltaro.consumer.app.product;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class QuickFilterAdapter$QuickFilterView_ViewBinding implements Unbinder {
  public QuickFilterAdapter.QuickFilterView target;

  @UiThread
  public QuickFilterAdapter$QuickFilterView_ViewBinding(QuickFilterAdapter.QuickFilterView target,
      View source) {
    this.target = target;

    target.mFilterName = Utils.findRequiredViewAsType(source, R.id.filter_name, "field 'mFilterName'", CustomTextView.class);
    target.mQuickFilterName = Utils.findRequiredViewAsType(source, R.id.quick_filter_fitcode, "field 'mQuickFilterName'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickFilterAdapter.QuickFilterView target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuickFilterName = null;
    target.mFilterName = null;
  }
}
