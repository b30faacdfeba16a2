/*
 * Binds a NetBankingViewHolder's bank list, the layout row for another bank and its labels by id
 * within the holder's root; unbind drops all five references. The holder may read these fields
 * only after construction and before unbind.
 */
package com.daltaro.consumer.app.checkout_v2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public final class NetBankingViewHolder_ViewBinding implements Unbinder {
  public NetBankingViewHolder target;

  /**
   * Each lookup returns the first view under source with the given id. It throws
   * IllegalStateException, naming the quoted field, when no view matches or the view's class
   * differs from the one given.
   */
  @UiThread
  public NetBankingViewHolder_ViewBinding(NetBankingViewHolder target, View source) {
    this.target = target;

    target.netBankingRecyclerView = Utils.findRequiredViewAsType(source, R.id.netbanking_list, "field 'netBankingRecyclerView'", RecyclerView.class);
    target.netBankingOtherLayout = Utils.findRequiredViewAsType(source, R.id.item_parent_layout, "field 'netBankingOtherLayout'", RelativeLayout.class);
    target.netBankingSelctedName = Utils.findRequiredViewAsType(source, R.id.payment_option_selected_name, "field 'netBankingSelctedName'", CustomTextView.class);
    target.round = Utils.findRequiredViewAsType(source, R.id.round, "field 'round'", TextView.class);
    target.otherBankName = Utils.findRequiredViewAsType(source, R.id.payment_option_selected_netbanking, "field 'otherBankName'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    NetBankingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any further unbind throws instead of clearing fields again.
    this.target = null;

    target.netBankingRecyclerView = null;
    target.netBankingOtherLayout = null;
    target.netBankingSelctedName = null;
    target.round = null;
    target.otherBankName = null;
  }
}
