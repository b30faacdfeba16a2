/*
 * Connects the order-detail fragment to its layout using the Butter Knife library. The constructor
 * finds each required child of the given root view by resource id, casts it where a type is given,
 * and stores it in a field of the fragment, so the fragment's own code can use those fields
 * directly. The fragment and this binding share those fields, and `target` records whether the
 * binding is still live. Calls must come in order: construct once after the layout exists, then
 * call `unbind` exactly once, because a second call throws.
 */
package com.daltaro.consumer.app.user.order.trackorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.custom.viewpager.cover.ScreenTouchPreviewPager;

/**
 * Holds no views itself; it only writes into the fragment's fields. Each field it touches must
 * therefore be visible from this package, and every field set in the constructor has a matching
 * null assignment in `unbind`.
 */
public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first `unbind`. `unbind` uses a null here as its sign
   * that the bindings are already gone.
   */
  public OrderDetailFragment target;

  /**
   * `source` must be the root of the inflated order-detail layout, since every lookup searches
   * only inside it. Lookups run top to bottom. If one fails, Butter Knife's `Utils` throws
   * `IllegalStateException` and construction stops, but fields assigned on earlier lines stay set
   * on the fragment.
   */
  @UiThread
  public OrderDetailFragment_ViewBinding(OrderDetailFragment target, View source) {
    // Stored before any lookup so the fragment reference is in place for `unbind`. If a later
    // lookup throws, no binding object is ever returned to the caller.
    this.target = target;

    // The quoted description is only used in the exception message when the id is missing or the
    // cast fails. It must name the same field so the error points at the right member.
    target.shippedOrderInfoLayout = Utils.findRequiredViewAsType(source, R.id.shipped_order_info_layout, "field 'shippedOrderInfoLayout'", LinearLayout.class);
    target.cancelOrderDisableLayout = Utils.findRequiredViewAsType(source, R.id.cancel_order_disable_ll, "field 'cancelOrderDisableLayout'", LinearLayout.class);
    // Worked case: if the view with id `cancel_order` were a plain `TextView` and not a
    // `CustomRoundTextView`, the cast fails and the exception message names field 'cancelOrder'.
    target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancelOrder'", CustomRoundTextView.class);
    target.returnRequestLayout = Utils.findRequiredViewAsType(source, R.id.return_order_enabled_ll, "field 'returnRequestLayout'", LinearLayout.class);
    target.returnRequest = Utils.findRequiredViewAsType(source, R.id.return_request, "field 'returnRequest'", CustomRoundTextView.class);
    target.returnDisabledLayout = Utils.findRequiredViewAsType(source, R.id.return_order_disable_ll, "field 'returnDisabledLayout'", LinearLayout.class);
    // The field name is spelled as the fragment declares it. Renaming it means changing the
    // assignment here, the description string, and the null assignment in `unbind` together.
    target.mTrackingOrderItemsLyout = Utils.findRequiredViewAsType(source, R.id.tracking_order_line_items, "field 'mTrackingOrderItemsLyout'", LinearLayout.class);
    target.lineItemsDynamicLayout = Utils.findRequiredViewAsType(source, R.id.line_items_dynamic_layout, "field 'lineItemsDynamicLayout'", LinearLayout.class);
    // Same spelling rule as above, for both exchange-related fields on this and the next line.
    // Exchange and return items each have an outer section plus an inner container, bound on this
    // and the following lines.
    target.exchnageDynamicLayout = Utils.findRequiredViewAsType(source, R.id.tracking_order_exchange_items_ll, "field 'exchnageDynamicLayout'", LinearLayout.class);
    target.lineItemsExchnageDynamicLayout = Utils.findRequiredViewAsType(source, R.id.exchange_line_items_dynamic_layout, "field 'lineItemsExchnageDynamicLayout'", LinearLayout.class);
    target.returnDynamicLayout = Utils.findRequiredViewAsType(source, R.id.tracking_order_return_items_ll, "field 'returnDynamicLayout'", LinearLayout.class);
    target.lineItemsReturnDynamicLayout = Utils.findRequiredViewAsType(source, R.id.return_line_items_dynamic_layout, "field 'lineItemsReturnDynamicLayout'", LinearLayout.class);
    // Rows of order totals are held in a container. The fragment can fill it at run time, the same
    // way as the other "DynamicLayout" fields.
    target.totalInfoDynamicLayout = Utils.findRequiredViewAsType(source, R.id.order_total_info_dynamic_ll, "field 'totalInfoDynamicLayout'", LinearLayout.class);
    target.viewExpandLl = Utils.findRequiredViewAsType(source, R.id.view_expand_ll, "field 'viewExpandLl'", LinearLayout.class);
    // Item count and total amount are bound as plain `TextView`, so any `TextView` subclass in the
    // layout will pass the cast.
    target.noOfItems = Utils.findRequiredViewAsType(source, R.id.no_of_items, "field 'noOfItems'", TextView.class);
    target.totalAmountValue = Utils.findRequiredViewAsType(source, R.id.total_value, "field 'totalAmountValue'", TextView.class);
    target.mDetailsMainLayout = Utils.findRequiredViewAsType(source, R.id.details_main_layout, "field 'mDetailsMainLayout'", LinearLayout.class);
    // The rpu info section and its text view are bound as a pair. The same pattern is used for the
    // cancel-amount pair on the next two lines.
    target.mRpuRequestedInfoLayout = Utils.findRequiredViewAsType(source, R.id.rpu_requested_info_layout, "field 'mRpuRequestedInfoLayout'", LinearLayout.class);
    target.rpuRequestedInfo = Utils.findRequiredViewAsType(source, R.id.rpu_requested_info, "field 'rpuRequestedInfo'", TextView.class);
    target.mCancelAmountInfoLayout = Utils.findRequiredViewAsType(source, R.id.cancel_amount_info_layout, "field 'mCancelAmountInfoLayout'", LinearLayout.class);
    target.mCancelAmountInfo = Utils.findRequiredViewAsType(source, R.id.cancel_amount_info, "field 'mCancelAmountInfo'", TextView.class);
    // These four section containers split the detail screen into history, payments, address and
    // totals. Each must exist in the layout even if the fragment later hides it.
    target.mTrackingOrderHistoryLayout = Utils.findRequiredViewAsType(source, R.id.tracking_order_history_ll, "field 'mTrackingOrderHistoryLayout'", LinearLayout.class);
    target.mTrackingOrderPaymentsLayout = Utils.findRequiredViewAsType(source, R.id.tracking_order_payment_details_ll, "field 'mTrackingOrderPaymentsLayout'", LinearLayout.class);
    target.mTrackingOrderAddressLayout = Utils.findRequiredViewAsType(source, R.id.tracking_order_shipping_address_ll, "field 'mTrackingOrderAddressLayout'", LinearLayout.class);
    target.mTrackingOrderTotalsLayout = Utils.findRequiredViewAsType(source, R.id.tracking_order_totals_details_ll, "field 'mTrackingOrderTotalsLayout'", LinearLayout.class);
    // The cast requires the androidx `NestedScrollView`; a framework `ScrollView` with this id
    // would fail the cast.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // Six stage rows of the tracking timeline follow: placed, confirmed, out for delivery,
    // shipped, in transit and delivered. Their order in the layout is not checked here.
    target.mTrackingOrderPlaceLayout = Utils.findRequiredViewAsType(source, R.id.tracking_order_placed_layout, "field 'mTrackingOrderPlaceLayout'", LinearLayout.class);
    target.mTrackingOrderConfirmedLayout = Utils.findRequiredViewAsType(source, R.id.tracking_order_confirmed_layout, "field 'mTrackingOrderConfirmedLayout'", LinearLayout.class);
    target.mTrackingOrderOutForDeliveryLayout = Utils.findRequiredViewAsType(source, R.id.tracking_order_out_for_delivery_layout, "field 'mTrackingOrderOutForDeliveryLayout'", LinearLayout.class);
    target.mTrackingOrderShippedLayout = Utils.findRequiredViewAsType(source, R.id.tracking_order_shipped_layout, "field 'mTrackingOrderShippedLayout'", LinearLayout.class);
    target.mTrackingOrderTransitLayout = Utils.findRequiredViewAsType(source, R.id.tracking_order_intransit_layout, "field 'mTrackingOrderTransitLayout'", LinearLayout.class);
    target.mTrackingOrderDeliverLayout = Utils.findRequiredViewAsType(source, R.id.tracking_order_deliver_layout, "field 'mTrackingOrderDeliverLayout'", LinearLayout.class);
    // `findRequiredView` returns a plain `View` with no cast, so any view type works for these
    // connector pieces. Each of the six stages gets two lines and a dot, giving 18 views on this
    // and the following lines.
    target.mOrderPlacedLine1 = Utils.findRequiredView(source, R.id.order_placed_vertical_line1, "field 'mOrderPlacedLine1'");
    target.mOrderPlacedLine2 = Utils.findRequiredView(source, R.id.order_placed_vertical_line2, "field 'mOrderPlacedLine2'");
    target.mOrderPlacedDot = Utils.findRequiredView(source, R.id.order_placed_vertical_dot, "field 'mOrderPlacedDot'");
    target.mOrderConfirmLine1 = Utils.findRequiredView(source, R.id.order_confirm_vertical_line1, "field 'mOrderConfirmLine1'");
    target.mOrderConfirmLine2 = Utils.findRequiredView(source, R.id.order_confirm_vertical_line2, "field 'mOrderConfirmLine2'");
    target.mOrderConfirmDot = Utils.findRequiredView(source, R.id.order_confirm_vertical_dot, "field 'mOrderConfirmDot'");
    target.mOrderOutForDeliveryLine1 = Utils.findRequiredView(source, R.id.order_out_for_delivery_vertical_line1, "field 'mOrderOutForDeliveryLine1'");
    target.mOrderOutForDeliveryLine2 = Utils.findRequiredView(source, R.id.order_out_for_delivery_vertical_line2, "field 'mOrderOutForDeliveryLine2'");
    target.mOrderOutForDeliveryDot = Utils.findRequiredView(source, R.id.order_out_for_delivery_vertical_dot, "field 'mOrderOutForDeliveryDot'");
    // Shipped stage connector views follow the same three-view pattern, with ids ending in line1,
    // line2 and dot.
    target.mOrderShippedLine1 = Utils.findRequiredView(source, R.id.order_shipped_vertical_line1, "field 'mOrderShippedLine1'");
    target.mOrderShippedLine2 = Utils.findRequiredView(source, R.id.order_shipped_vertical_line2, "field 'mOrderShippedLine2'");
    target.mOrderShippedDot = Utils.findRequiredView(source, R.id.order_shipped_vertical_dot, "field 'mOrderShippedDot'");
    target.mOrderTransitLine1 = Utils.findRequiredView(source, R.id.order_transit_vertical_line1, "field 'mOrderTransitLine1'");
    target.mOrderTransitLine2 = Utils.findRequiredView(source, R.id.order_transit_vertical_line2, "field 'mOrderTransitLine2'");
    target.mOrderTransitDot = Utils.findRequiredView(source, R.id.order_transit_vertical_dot, "field 'mOrderTransitDot'");
    // Delivered stage is the last set of connector views. Its line2 is still required even if the
    // layout draws nothing after the final stage.
    target.mOrderDeliveredLine1 = Utils.findRequiredView(source, R.id.order_delivered_vertical_line1, "field 'mOrderDeliveredLine1'");
    target.mOrderDeliveredLine2 = Utils.findRequiredView(source, R.id.order_delivered_vertical_line2, "field 'mOrderDeliveredLine2'");
    target.mOrderDeliveredDot = Utils.findRequiredView(source, R.id.order_delivered_vertical_dot, "field 'mOrderDeliveredDot'");
    // Action buttons bound on this and nearby lines use `CustomRoundTextView`, while the
    // explanatory links next to them are plain `TextView`.
    target.viewTrackingDetails = Utils.findRequiredViewAsType(source, R.id.view_tracking_details, "field 'viewTrackingDetails'", CustomRoundTextView.class);
    target.shippedOrderInfoDetails = Utils.findRequiredViewAsType(source, R.id.shipped_order_info, "field 'shippedOrderInfoDetails'", TextView.class);
    target.downloadInvoice = Utils.findRequiredViewAsType(source, R.id.download_invoice, "field 'downloadInvoice'", CustomRoundTextView.class);
    // The "why disabled" texts for cancel and return are bound separately from their containing
    // layouts, which were bound near the top.
    target.whyCancelDisabled = Utils.findRequiredViewAsType(source, R.id.why_cancel_disabled, "field 'whyCancelDisabled'", TextView.class);
    target.seeReturnPolicy = Utils.findRequiredViewAsType(source, R.id.see_return_policy, "field 'seeReturnPolicy'", TextView.class);
    target.whyReturnDisabled = Utils.findRequiredViewAsType(source, R.id.why_return_disabled, "field 'whyReturnDisabled'", TextView.class);
    target.trackReturns = Utils.findRequiredViewAsType(source, R.id.track_returns, "field 'trackReturns'", CustomRoundTextView.class);
    target.cancelRpu = Utils.findRequiredViewAsType(source, R.id.cancel_rpu, "field 'cancelRpu'", CustomRoundTextView.class);
    // Shipping recipient and address text views sit inside the address section bound earlier. Both
    // are still looked up from `source`, not from that section.
    target.mShippingAddress = Utils.findRequiredViewAsType(source, R.id.tracking_shipping_address_tv, "field 'mShippingAddress'", TextView.class);
    target.mShippingTo = Utils.findRequiredViewAsType(source, R.id.tracking_shipping_to_tv, "field 'mShippingTo'", TextView.class);
    // MRP, savings and payment mode values are separate text views. Any formatting of the amounts
    // is left to the fragment.
    target.mPaymentMrpValue = Utils.findRequiredViewAsType(source, R.id.payment_mrp_value, "field 'mPaymentMrpValue'", TextView.class);
    target.mPaymentSavingsValue = Utils.findRequiredViewAsType(source, R.id.payment_savings_value, "field 'mPaymentSavingsValue'", TextView.class);
    target.mPaymentModeValue = Utils.findRequiredViewAsType(source, R.id.payment_mode_value, "field 'mPaymentModeValue'", TextView.class);
    // The expand icon pairs with `viewExpandLl`, which was bound earlier.
    target.viewExpand = Utils.findRequiredViewAsType(source, R.id.view_expand, "field 'viewExpand'", ImageView.class);
    // One status text per timeline stage, six in all, matching the six stage rows.
    target.mOrderPlacedStatus = Utils.findRequiredViewAsType(source, R.id.order_placed_status, "field 'mOrderPlacedStatus'", TextView.class);
    target.mOrderConformStatus = Utils.findRequiredViewAsType(source, R.id.order_confirm_status, "field 'mOrderConformStatus'", TextView.class);
    target.mOrderTransitStatus = Utils.findRequiredViewAsType(source, R.id.order_transit_status, "field 'mOrderTransitStatus'", TextView.class);
    target.mOrderShippedStatus = Utils.findRequiredViewAsType(source, R.id.order_shipped_status, "field 'mOrderShippedStatus'", TextView.class);
    target.mOrderOutForDeliveryStatus = Utils.findRequiredViewAsType(source, R.id.order_out_for_delivery_status, "field 'mOrderOutForDeliveryStatus'", TextView.class);
    target.mOrderDeliveryStatus = Utils.findRequiredViewAsType(source, R.id.order_delivered_status, "field 'mOrderDeliveryStatus'", TextView.class);
    // Stage icons cover five stages: placed, confirmed, shipped, in transit and out for delivery.
    // The delivered stage has a status text and date here but no icon field.
    target.mOrderPlacedIcon = Utils.findRequiredViewAsType(source, R.id.order_placed_status_icon, "field 'mOrderPlacedIcon'", SVGIconTextView.class);
    target.mOrderConformIcon = Utils.findRequiredViewAsType(source, R.id.order_confirm_status_icon, "field 'mOrderConformIcon'", SVGIconTextView.class);
    target.mOrderShippedIcon = Utils.findRequiredViewAsType(source, R.id.order_shipped_status_icon, "field 'mOrderShippedIcon'", SVGIconTextView.class);
    target.mOrderTransitIcon = Utils.findRequiredViewAsType(source, R.id.order_transit_status_icon, "field 'mOrderTransitIcon'", SVGIconTextView.class);
    target.mOrderOutForDeliveryIcon = Utils.findRequiredViewAsType(source, R.id.order_out_for_delivery_status_icon, "field 'mOrderOutForDeliveryIcon'", SVGIconTextView.class);
    // Date fields use `CustomTextView`, so a plain `TextView` with any of these ids would fail the
    // cast.
    target.mOrderDeliveryDateDetails = Utils.findRequiredViewAsType(source, R.id.order_delivery_date_details, "field 'mOrderDeliveryDateDetails'", CustomTextView.class);
    target.mOrderShippedDate = Utils.findRequiredViewAsType(source, R.id.order_shipped_date, "field 'mOrderShippedDate'", CustomTextView.class);
    target.mOrderDeliveredDate = Utils.findRequiredViewAsType(source, R.id.order_delivered_date, "field 'mOrderDeliveredDate'", CustomTextView.class);
    target.mOrderPlacedDate = Utils.findRequiredViewAsType(source, R.id.order_placed_status_date, "field 'mOrderPlacedDate'", CustomTextView.class);
    // The gift card image uses a plain `ImageView` cast, so subclasses of `ImageView` are
    // accepted.
    target.mGiftCardOrderedImage = Utils.findRequiredViewAsType(source, R.id.gift_card_ordered_image, "field 'mGiftCardOrderedImage'", ImageView.class);
    target.ctvDeliveryMessage = Utils.findRequiredViewAsType(source, R.id.ctvDeliveryMessage, "field 'ctvDeliveryMessage'", CustomTextView.class);
    // The cross-sell pager must be a `ScreenTouchPreviewPager`. Its adapter and pages are not set
    // here.
    target.crossSellPager = Utils.findRequiredViewAsType(source, R.id.cross_sell_preview_pager, "field 'crossSellPager'", ScreenTouchPreviewPager.class);
    // Last lookup. Only after this line succeeds is every fragment field listed here non-null.
    target.recommendationLl = Utils.findRequiredViewAsType(source, R.id.recommendation_main_ll, "field 'recommendationLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so the fields can still be cleared after `this.target` is set
    // to null.
    OrderDetailFragment target = this.target;
    // Guards against a second call. The first call sets `target` to null, so calling again throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding is marked finished as soon as this line
    // runs.
    this.target = null;

    // Nulling each field drops the fragment's references to views of a layout that is being torn
    // down. After this, any fragment code that reads these fields gets null.
    target.shippedOrderInfoLayout = null;
    target.cancelOrderDisableLayout = null;
    target.cancelOrder = null;
    target.returnRequestLayout = null;
    target.returnRequest = null;
    target.returnDisabledLayout = null;
    target.mTrackingOrderItemsLyout = null;
    target.lineItemsDynamicLayout = null;
    target.exchnageDynamicLayout = null;
    target.lineItemsExchnageDynamicLayout = null;
    target.returnDynamicLayout = null;
    target.lineItemsReturnDynamicLayout = null;
    target.totalInfoDynamicLayout = null;
    target.viewExpandLl = null;
    target.noOfItems = null;
    target.totalAmountValue = null;
    target.mDetailsMainLayout = null;
    target.mRpuRequestedInfoLayout = null;
    target.rpuRequestedInfo = null;
    target.mCancelAmountInfoLayout = null;
    target.mCancelAmountInfo = null;
    target.mTrackingOrderHistoryLayout = null;
    target.mTrackingOrderPaymentsLayout = null;
    target.mTrackingOrderAddressLayout = null;
    target.mTrackingOrderTotalsLayout = null;
    target.scrollView = null;
    target.mTrackingOrderPlaceLayout = null;
    target.mTrackingOrderConfirmedLayout = null;
    target.mTrackingOrderOutForDeliveryLayout = null;
    target.mTrackingOrderShippedLayout = null;
    target.mTrackingOrderTransitLayout = null;
    target.mTrackingOrderDeliverLayout = null;
    // Connector lines and dots are plain `View` fields and are cleared the same way as the typed
    // ones.
    target.mOrderPlacedLine1 = null;
    target.mOrderPlacedLine2 = null;
    target.mOrderPlacedDot = null;
    target.mOrderConfirmLine1 = null;
    target.mOrderConfirmLine2 = null;
    target.mOrderConfirmDot = null;
    target.mOrderOutForDeliveryLine1 = null;
    target.mOrderOutForDeliveryLine2 = null;
    target.mOrderOutForDeliveryDot = null;
    target.mOrderShippedLine1 = null;
    target.mOrderShippedLine2 = null;
    target.mOrderShippedDot = null;
    target.mOrderTransitLine1 = null;
    target.mOrderTransitLine2 = null;
    target.mOrderTransitDot = null;
    target.mOrderDeliveredLine1 = null;
    target.mOrderDeliveredLine2 = null;
    target.mOrderDeliveredDot = null;
    // Buttons and links are cleared in the same order they were bound in the constructor. The
    // order itself does not matter, but matching it makes a missing entry easy to spot.
    target.viewTrackingDetails = null;
    target.shippedOrderInfoDetails = null;
    target.downloadInvoice = null;
    target.whyCancelDisabled = null;
    target.seeReturnPolicy = null;
    target.whyReturnDisabled = null;
    target.trackReturns = null;
    target.cancelRpu = null;
    target.mShippingAddress = null;
    target.mShippingTo = null;
    target.mPaymentMrpValue = null;
    target.mPaymentSavingsValue = null;
    target.mPaymentModeValue = null;
    target.viewExpand = null;
    target.mOrderPlacedStatus = null;
    target.mOrderConformStatus = null;
    target.mOrderTransitStatus = null;
    target.mOrderShippedStatus = null;
    target.mOrderOutForDeliveryStatus = null;
    target.mOrderDeliveryStatus = null;
    // Icon fields are cleared here; there are five, matching the five icons bound in the
    // constructor.
    target.mOrderPlacedIcon = null;
    target.mOrderConformIcon = null;
    target.mOrderShippedIcon = null;
    target.mOrderTransitIcon = null;
    target.mOrderOutForDeliveryIcon = null;
    target.mOrderDeliveryDateDetails = null;
    target.mOrderShippedDate = null;
    target.mOrderDeliveredDate = null;
    target.mOrderPlacedDate = null;
    target.mGiftCardOrderedImage = null;
    target.ctvDeliveryMessage = null;
    target.crossSellPager = null;
    // Last of the cleared fields. Once this runs, the binding object cannot be used again, because
    // `target` is already null.
    target.recommendationLl = null;
  }
}
