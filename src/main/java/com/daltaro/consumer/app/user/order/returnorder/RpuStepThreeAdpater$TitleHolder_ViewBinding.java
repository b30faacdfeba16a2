/*
 * Connects a title holder to its row by finding the required exchange-title text view and storing
 * it on the holder. unbind nulls that field and clears target, so the binding can be undone only
 * once.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class RpuStepThreeAdpater$TitleHolder_ViewBinding implements Unbinder {
  public RpuStepThreeAdpater.TitleHolder target;

  @UiThread
  public RpuStepThreeAdpater$TitleHolder_ViewBinding(RpuStepThreeAdpater.TitleHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.exchange_title, "field 'mTitle'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RpuStepThreeAdpater.TitleHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
