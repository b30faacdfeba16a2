/*
 * Connects a footer holder to its inflated row: the constructor finds the required total-amount
 * view by id and stores it in the holder, where a missing view throws. unbind drops that reference
 * so the row views can be released.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class RpuStepThreeAdpater$FooterHolder_ViewBinding implements Unbinder {
  public RpuStepThreeAdpater.FooterHolder target;

  @UiThread
  public RpuStepThreeAdpater$FooterHolder_ViewBinding(RpuStepThreeAdpater.FooterHolder target, View source) {
    this.target = target;

    target.mAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'mAmount'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RpuStepThreeAdpater.FooterHolder target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of quietly
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAmount = null;
  }
}
