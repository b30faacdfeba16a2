/*
 * Connects a product holder in the summary list to its row views. The parent binding runs first on
 * the same source, then the reason, size, quantity, selection-icon, exchange-panel and separator
 * views are looked up by id and stored on the holder. unbind nulls these same fields and then
 * hands off to the parent's unbind, so teardown runs in the reverse order of setup. Each looked-up
 * id is required, so a layout without one of them throws during construction.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;

public class RpuStepThreeAdpater$ItemViewHolder_ViewBinding extends ReturnOrderItemAdapter_ViewBinding {
  public RpuStepThreeAdpater.ItemViewHolder target;

  @UiThread
  public RpuStepThreeAdpater$ItemViewHolder_ViewBinding(RpuStepThreeAdpater.ItemViewHolder target, View source) {
    // The parent binding handles the fields ItemViewHolder inherits; it must run before the
    // subclass fields below are written.
    super(target, source);

    this.target = target;

    target.selectedReasonOne = Utils.findRequiredViewAsType(source, R.id.selected_reason_one, "field 'selectedReasonOne'", CustomTextView.class);
    target.selectedReasonTwo = Utils.findRequiredViewAsType(source, R.id.selected_reason_two, "field 'selectedReasonTwo'", CustomTextView.class);
    target.mOldSize = Utils.findRequiredViewAsType(source, R.id.old_size, "field 'mOldSize'", CustomTextView.class);
    target.mNewSize = Utils.findRequiredViewAsType(source, R.id.new_size, "field 'mNewSize'", CustomTextView.class);
    target.mQantityForExchange = Utils.findRequiredViewAsType(source, R.id.qty_for_exhange_value, "field 'mQantityForExchange'", CustomTextView.class);
    target.selectProductIcon = Utils.findRequiredViewAsType(source, R.id.select_product, "field 'selectProductIcon'", SVGIconTextView.class);
    target.mExchangeSizesDetailsLl = Utils.findRequiredViewAsType(source, R.id.exchange_sizes_details_ll, "field 'mExchangeSizesDetailsLl'", LinearLayout.class);
    // The separator is bound as a plain View because the adapter only toggles its visibility.
    target.mProductSeperator = Utils.findRequiredView(source, R.id.product_seperator, "field 'mProductSeperator'");
  }

  @Override
  public void unbind() {
    RpuStepThreeAdpater.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedReasonOne = null;
    target.selectedReasonTwo = null;
    target.mOldSize = null;
    target.mNewSize = null;
    target.mQantityForExchange = null;
    target.selectProductIcon = null;
    target.mExchangeSizesDetailsLl = null;
    target.mProductSeperator = null;

    // Subclass fields are cleared before delegating, mirroring the construction order in reverse.
    super.unbind();
  }
}
