/*
 * Wires the three views of a popular bank cell into the holder's fields in the constructor and
 * clears them in unbind, so the holder no longer points at the views once the row is released. The
 * binding holds its holder in target only until the first unbind.
 */
package com.daltaro.consumer.app.checkout_v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

/**
 * Binds one popular bank cell: its logo, its parent and its radio.
 */
public final class NetbankingAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public NetbankingAdapter.ItemViewHolder target;

  @UiThread
  public NetbankingAdapter$ItemViewHolder_ViewBinding(NetbankingAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.bankNameIv = Utils.findRequiredViewAsType(source, R.id.bank_name_ib, "field 'bankNameIv'", ImageView.class);
    target.bankParent = Utils.findRequiredViewAsType(source, R.id.rl_net_bank_popular_parent, "field 'bankParent'", RelativeLayout.class);
    target.bankRadio = Utils.findRequiredViewAsType(source, R.id.iv_radio_payment_option, "field 'bankRadio'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    NetbankingAdapter.ItemViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of touching a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankNameIv = null;
    target.bankParent = null;
    target.bankRadio = null;
  }
}
