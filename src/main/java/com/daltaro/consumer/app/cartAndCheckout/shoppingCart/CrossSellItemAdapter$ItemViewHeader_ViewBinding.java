/*
 * Binds the cross-sell header holder's title view from a source view when constructed, and clears
 * it again in unbind. Unbind may run only once per binding, because a second call finds the target
 * already null and throws.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class CrossSellItemAdapter$ItemViewHeader_ViewBinding implements Unbinder {
  public CrossSellItemAdapter.ItemViewHeader target;

  @UiThread
  public CrossSellItemAdapter$ItemViewHeader_ViewBinding(CrossSellItemAdapter.ItemViewHeader target,
      View source) {
    this.target = target;

    // The description string names the field, so a failed lookup of the title view can report
    // which field it was for.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrossSellItemAdapter.ItemViewHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
