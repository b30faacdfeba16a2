/*
 * Connects the three view fields of a ReasonsAdapter.ItemViewHolder to views found by id in its
 * row, and clears them again on unbind.
 */
package com.daltaro.consumer.app.user.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.SVGIconTextView;

public class ReasonsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public ReasonsAdapter.ItemViewHolder target;

  @UiThread
  public ReasonsAdapter$ItemViewHolder_ViewBinding(ReasonsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an IllegalStateException naming the field if the id is absent or the
    // view has another type. The reason text is bound to the payment_option_selected_name id.
    target.mCancelOrderReasonText = Utils.findRequiredViewAsType(source, R.id.payment_option_selected_name, "field 'mCancelOrderReasonText'", TextView.class);
    target.mCancelOrderReasonLayout = Utils.findRequiredViewAsType(source, R.id.cancel_order_reason_layout, "field 'mCancelOrderReasonLayout'", LinearLayout.class);
    target.mRound = Utils.findRequiredViewAsType(source, R.id.round, "field 'mRound'", SVGIconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReasonsAdapter.ItemViewHolder target = this.target;
    // Clearing target before nulling the fields means a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelOrderReasonText = null;
    target.mCancelOrderReasonLayout = null;
    target.mRound = null;
  }
}
