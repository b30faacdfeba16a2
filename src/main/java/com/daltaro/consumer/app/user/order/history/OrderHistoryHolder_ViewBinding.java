/*
 * Links OrderHistoryHolder's view fields to the views in a row. The constructor looks up each view
 * by id in the given source view, checks its type, and assigns it to the holder's public field.
 * ButterKnife.bind in the holder's constructors resolves to this class by its name. unbind
 * reverses the assignments by setting every field to null, and may run only once per binding.
 */
package com.daltaro.consumer.app.user.order.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomHorizontalProgressBar;
import com.daltaro.consumer.app.custom.CustomTextView;

public class OrderHistoryHolder_ViewBinding implements Unbinder {
  public OrderHistoryHolder target;

  @UiThread
  public OrderHistoryHolder_ViewBinding(OrderHistoryHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // class; the quoted field name is used in that error message.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", LinearLayout.class);
    target.mItemCardView = Utils.findRequiredViewAsType(source, R.id.item_cardview, "field 'mItemCardView'", CardView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.track_order_status, "field 'orderStatus'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.track_order_id, "field 'orderId'", TextView.class);
    target.orderedOn = Utils.findRequiredViewAsType(source, R.id.track_ordered_on, "field 'orderedOn'", TextView.class);
    target.orderItemsNo = Utils.findRequiredViewAsType(source, R.id.track_order_total_order_items, "field 'orderItemsNo'", TextView.class);
    target.orderItemImage = Utils.findRequiredViewAsType(source, R.id.track_order_image, "field 'orderItemImage'", ImageView.class);
    target.expectedDeliverLayout = Utils.findRequiredViewAsType(source, R.id.track_order_expected_delivery_layout, "field 'expectedDeliverLayout'", LinearLayout.class);
    target.orderExpectedHeader = Utils.findRequiredViewAsType(source, R.id.track_order_expected_delivery_header, "field 'orderExpectedHeader'", TextView.class);
    target.orderExpectedTime = Utils.findRequiredViewAsType(source, R.id.track_order_expected_delivery_time, "field 'orderExpectedTime'", TextView.class);
    target.reorder = Utils.findRequiredViewAsType(source, R.id.reorder, "field 'reorder'", CustomTextView.class);
    target.viewDetails = Utils.findRequiredViewAsType(source, R.id.track_order_view_detials, "field 'viewDetails'", CustomTextView.class);
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_progress, "field 'statusBar'", CustomHorizontalProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the holder's views are released and the
    // binding no longer points at the holder.
    this.target = null;

    target.cardView = null;
    target.mItemCardView = null;
    target.orderStatus = null;
    target.orderId = null;
    target.orderedOn = null;
    target.orderItemsNo = null;
    target.orderItemImage = null;
    target.expectedDeliverLayout = null;
    target.orderExpectedHeader = null;
    target.orderExpectedTime = null;
    target.reorder = null;
    target.viewDetails = null;
    target.statusBar = null;
  }
}
