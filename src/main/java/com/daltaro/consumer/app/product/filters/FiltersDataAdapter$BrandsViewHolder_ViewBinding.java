/*
 * Wires a brands row holder to its layout: the constructor finds the required LinearLayout in the
 * row view and stores it on the holder, and unbind clears the field and drops the holder.
 */
package com.daltaro.consumer.app.product.filters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class FiltersDataAdapter$BrandsViewHolder_ViewBinding implements Unbinder {
  public FiltersDataAdapter.BrandsViewHolder target;

  @UiThread
  public FiltersDataAdapter$BrandsViewHolder_ViewBinding(FiltersDataAdapter.BrandsViewHolder target,
      View source) {
    this.target = target;

    // Throws with a message naming the field if the row has no view with this id or that view is
    // not a LinearLayout.
    target.mBrandsDyanmicLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_brands_layout, "field 'mBrandsDyanmicLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiltersDataAdapter.BrandsViewHolder target = this.target;
    // Unbind works only once, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrandsDyanmicLayout = null;
  }
}
