/*
 * Shows one order's detail screen, with a six-step status timeline, shipping or recipient details,
 * payment totals, item lists and return/exchange actions. onViewCreated binds views once for the
 * persistent root view and reads the arguments. init() then runs getHistoryOrderStatus, which
 * fetches the order in the background and, back on the UI thread, calls loadUiViews. loadUiViews
 * reads the Order from the order services into mOrderDetails and fills every section from it. The
 * timeline and action buttons live in views that the status methods overwrite in call order, so
 * the last method called decides what is shown. Successful cancel or return flows reload the order
 * through the same fetch path.
 */
package com.daltaro.consumer.app.user.order.trackorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.cartAndCheckout.AggregatedValuesHolder;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.custom.viewpager.cover.ScreenTouchPreviewPager;
import com.daltaro.consumer.app.database.HistoryDbHelper;
import com.daltaro.consumer.app.product.product_detail.MostLovedProductsAdapter;
import com.daltaro.consumer.app.user.order.OrderItem;
import com.daltaro.consumer.app.user.order.history.MyOrdersActivity;
import com.daltaro.consumer.app.user.order.returnorder.ReturnRequestActivityNew;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.Order;
import com.daltaro.consumer.service.model.OrderHistory;
import com.daltaro.consumer.service.model.OrderLineItem;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * The Order Detail fragment with all order details.
 */
public class OrderDetailFragment extends BaseFragment {

    /**
     * Root of the detail content. initViews hides it and loadUiViews shows it again, so nothing
     * appears until the order has been fetched.
     */
    @BindView(R.id.details_main_layout)
    public LinearLayout mDetailsMainLayout;

    @BindView(R.id.tracking_shipping_to_tv)
    public TextView mShippingTo;

    @BindView(R.id.tracking_shipping_address_tv)
    public TextView mShippingAddress;

    // Order place status
    @BindView(R.id.order_placed_vertical_dot)
    public View mOrderPlacedDot;

    /**
     * Each timeline step has a dot, two connector lines, a status text and an icon. The highLight
     * methods and the return-flow code mark finished parts with setActivated(true) and the current
     * step with setSelected(true).
     */
    @BindView(R.id.order_placed_vertical_line1)
    public View mOrderPlacedLine1;

    @BindView(R.id.order_placed_vertical_line2)
    public View mOrderPlacedLine2;

    @BindView(R.id.order_placed_status)
    public TextView mOrderPlacedStatus;

    /**
     * Date text of the first step. setNonStatusHistory clears it and, for requested returns,
     * reuses it for the "requested on" date.
     */
    @BindView(R.id.order_placed_status_date)
    public CustomTextView mOrderPlacedDate;

    @BindView(R.id.order_placed_status_icon)
    public SVGIconTextView mOrderPlacedIcon;

    // Order confirm status
    @BindView(R.id.order_confirm_vertical_dot)
    public View mOrderConfirmDot;

    @BindView(R.id.order_confirm_vertical_line1)
    public View mOrderConfirmLine1;

    @BindView(R.id.order_confirm_vertical_line2)
    public View mOrderConfirmLine2;

    @BindView(R.id.order_confirm_status)
    public TextView mOrderConformStatus;

    @BindView(R.id.order_confirm_status_icon)
    public SVGIconTextView mOrderConformIcon;

    // Order shipped status
    @BindView(R.id.order_shipped_vertical_dot)
    public View mOrderShippedDot;

    @BindView(R.id.order_shipped_vertical_line1)
    public View mOrderShippedLine1;

    @BindView(R.id.order_shipped_vertical_line2)
    public View mOrderShippedLine2;

    @BindView(R.id.order_shipped_status)
    public TextView mOrderShippedStatus;

    @BindView(R.id.order_shipped_date)
    public CustomTextView mOrderShippedDate;

    @BindView(R.id.order_shipped_status_icon)
    public SVGIconTextView mOrderShippedIcon;

    // Order in transit status
    @BindView(R.id.order_transit_vertical_dot)
    public View mOrderTransitDot;

    @BindView(R.id.order_transit_vertical_line1)
    public View mOrderTransitLine1;

    @BindView(R.id.order_transit_vertical_line2)
    public View mOrderTransitLine2;

    @BindView(R.id.order_transit_status)
    public TextView mOrderTransitStatus;

    @BindView(R.id.order_transit_status_icon)
    public SVGIconTextView mOrderTransitIcon;

    // Order out for delivery status
    @BindView(R.id.order_out_for_delivery_vertical_dot)
    public View mOrderOutForDeliveryDot;

    @BindView(R.id.order_out_for_delivery_vertical_line1)
    public View mOrderOutForDeliveryLine1;

    @BindView(R.id.order_out_for_delivery_vertical_line2)
    public View mOrderOutForDeliveryLine2;

    @BindView(R.id.order_out_for_delivery_status)
    public TextView mOrderOutForDeliveryStatus;

    @BindView(R.id.order_out_for_delivery_status_icon)
    public SVGIconTextView mOrderOutForDeliveryIcon;

    // Order delivered status
    @BindView(R.id.order_delivered_vertical_dot)
    public View mOrderDeliveredDot;

    @BindView(R.id.order_delivered_vertical_line1)
    public View mOrderDeliveredLine1;

    @BindView(R.id.order_delivered_vertical_line2)
    public View mOrderDeliveredLine2;

    @BindView(R.id.order_delivered_status)
    public TextView mOrderDeliveryStatus;

    @BindView(R.id.order_delivered_date)
    public CustomTextView mOrderDeliveredDate;

    /**
     * Summary line under the timeline. It holds either the expected-delivery text or the delivered
     * date, and it is hidden for cancelled, undelivered, return and gift-card orders.
     */
    @BindView(R.id.order_delivery_date_details)
    public CustomTextView mOrderDeliveryDateDetails;

    //Payment details
    @BindView(R.id.payment_mrp_value)
    public TextView mPaymentMrpValue;

    @BindView(R.id.payment_savings_value)
    public TextView mPaymentSavingsValue;

    @BindView(R.id.payment_mode_value)
    public TextView mPaymentModeValue;

    /**
     * Bound here, but it gets no listener in initListeners.
     */
    @BindView(R.id.download_invoice)
    public CustomRoundTextView downloadInvoice;

    @BindView(R.id.cancel_order)
    public CustomRoundTextView cancelOrder;

    /**
     * Shown in place of the cancel button once the order has shipped, see disableCancelOrderView.
     * Its "why" text opens a dialog with the server's reason.
     */
    @BindView(R.id.cancel_order_disable_ll)
    public LinearLayout cancelOrderDisableLayout;

    @BindView(R.id.why_cancel_disabled)
    public TextView whyCancelDisabled;

    @BindView(R.id.view_tracking_details)
    public CustomRoundTextView viewTrackingDetails;

    @BindView(R.id.return_request)
    public CustomRoundTextView returnRequest;

    /**
     * Holds the return-request button. setRpuEnableDisable and hideRpuEnableDisableView switch it
     * against returnDisabledLayout.
     */
    @BindView(R.id.return_order_enabled_ll)
    public LinearLayout returnRequestLayout;

    @BindView(R.id.return_order_disable_ll)
    public LinearLayout returnDisabledLayout;

    @BindView(R.id.see_return_policy)
    public TextView seeReturnPolicy;

    @BindView(R.id.why_return_disabled)
    public TextView whyReturnDisabled;

    /**
     * Plus/minus icon that toggles totalInfoDynamicLayout. Its state is kept in isExpanded.
     */
    @BindView(R.id.view_expand)
    public ImageView viewExpand;

    /**
     * Refund text shown only for cancelled orders. Its wording depends on the cancel type and the
     * coins applied.
     */
    @BindView(R.id.cancel_amount_info)
    public TextView mCancelAmountInfo;

    @BindView(R.id.tracking_order_history_ll)
    public LinearLayout mTrackingOrderHistoryLayout;

    @BindView(R.id.tracking_order_totals_details_ll)
    public LinearLayout mTrackingOrderTotalsLayout;

    /**
     * Per-line-item totals breakdown, filled by AggregatedValuesHolder. It starts collapsed and is
     * expanded by the view_expand click.
     */
    @BindView(R.id.order_total_info_dynamic_ll)
    public LinearLayout totalInfoDynamicLayout;

    @BindView(R.id.tracking_order_line_items)
    public LinearLayout mTrackingOrderItemsLyout;

    @BindView(R.id.tracking_order_payment_details_ll)
    public LinearLayout mTrackingOrderPaymentsLayout;

    @BindView(R.id.cancel_amount_info_layout)
    public LinearLayout mCancelAmountInfoLayout;

    @BindView(R.id.tracking_order_placed_layout)
    public LinearLayout mTrackingOrderPlaceLayout;

    @BindView(R.id.tracking_order_confirmed_layout)
    public LinearLayout mTrackingOrderConfirmedLayout;

    @BindView(R.id.tracking_order_shipped_layout)
    public LinearLayout mTrackingOrderShippedLayout;

    @BindView(R.id.tracking_order_intransit_layout)
    public LinearLayout mTrackingOrderTransitLayout;

    @BindView(R.id.tracking_order_out_for_delivery_layout)
    public LinearLayout mTrackingOrderOutForDeliveryLayout;

    @BindView(R.id.tracking_order_deliver_layout)
    public LinearLayout mTrackingOrderDeliverLayout;

    @BindView(R.id.tracking_order_shipping_address_ll)
    public LinearLayout mTrackingOrderAddressLayout;

    /**
     * Container for the inflated return rows. It is cleared on every fill so that a reload does
     * not duplicate rows.
     */
    @BindView(R.id.return_line_items_dynamic_layout)
    public LinearLayout lineItemsReturnDynamicLayout;

    @BindView(R.id.exchange_line_items_dynamic_layout)
    public LinearLayout lineItemsExchnageDynamicLayout;

    @BindView(R.id.line_items_dynamic_layout)
    public LinearLayout lineItemsDynamicLayout;

    @BindView(R.id.cancel_rpu)
    public CustomRoundTextView cancelRpu;

    @BindView(R.id.gift_card_ordered_image)
    public ImageView mGiftCardOrderedImage;

    @BindView(R.id.no_of_items)
    public TextView noOfItems;

    @BindView(R.id.total_value)
    public TextView totalAmountValue;

    @BindView(R.id.view_expand_ll)
    public LinearLayout viewExpandLl;

    /**
     * Info panel below the timeline for return, exchange and return-cancel states. Its text may
     * carry a clickable span.
     */
    @BindView(R.id.rpu_requested_info_layout)
    public LinearLayout mRpuRequestedInfoLayout;

    @BindView(R.id.rpu_requested_info)
    public TextView rpuRequestedInfo;

    @BindView(R.id.recommendation_main_ll)
    public LinearLayout recommendationLl;

    @BindView(R.id.cross_sell_preview_pager)
    public ScreenTouchPreviewPager crossSellPager;

    /**
     * Courier and airway-bill panel. It is shown only for shipped steps that have an AWB number,
     * see setOrderTrackingOnDispatch.
     */
    @BindView(R.id.shipped_order_info_layout)
    public LinearLayout shippedOrderInfoLayout;

    /**
     * Button that opens the return-request screen at step 2 in modify mode. Its visibility comes
     * from isRPUAvail in the return-flow reset.
     */
    @BindView(R.id.track_returns)
    public CustomRoundTextView trackReturns;


    @BindView(R.id.shipped_order_info)
    public TextView shippedOrderInfoDetails;

    @BindView(R.id.tracking_order_return_items_ll)
    public LinearLayout returnDynamicLayout;

    @BindView(R.id.tracking_order_exchange_items_ll)
    public LinearLayout exchnageDynamicLayout;

    /**
     * Bound to the scroll container, but it is not referenced elsewhere in the class.
     */
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;

    /**
     * Optional delivery message from the server. It is hidden when the message is null or empty.
     */
    @BindView(R.id.ctvDeliveryMessage)
    public CustomTextView ctvDeliveryMessage;


    /**
     * Toolbar views owned by the activity rather than the fragment layout. init() looks them up
     * with findViewById, so ButterKnife does not bind them.
     */
    public TextView orderMainIdTv;
    public TextView orderStatusTv;

    /**
     * Context captured in onAttach. It is used for resources and analytics even inside callbacks.
     */
    public Context context;

    public MostLovedProductsAdapter mRecommendedProductsAdapter;
    /**
     * Order id read from the "orderId" argument. It is used for the first fetch, for every reload
     * and for the cancel request.
     */
    public String mOrderId;
    /**
     * Value of the optional "user_coming_from" argument. It stays null when the argument is absent
     * and is forwarded to the cancel and return screens.
     */
    public String userNavigatingFrom;
    /**
     * Localised label of the current status, as returned by getOrderStatus. loadUiViews compares
     * it with string resources to choose the toolbar text, and also sends it to analytics.
     */
    public String mStatusLabel;
    /**
     * The order currently shown. It is replaced from the order services on each successful fetch,
     * and most methods read it without a null check.
     */
    public Order mOrderDetails;
    /**
     * Confirmation dialog for cancelling a return request. It is kept in a field so that the
     * dialog's own yes-listener can dismiss it.
     */
    public Dialog mDialog;
    /**
     * ButterKnife binding handle. It is released and nulled in onDestroy.
     */
    public Unbinder unbinder;

    /**
     * Whether the totals breakdown is open. The expand click flips it along with the icon and the
     * layout visibility.
     */
    public boolean isExpanded = false;
    /**
     * Set by each branch of setFixedStatusHistory. For an unrecognised status it keeps its
     * previous value, and it decides whether the shipping info panel is filled or hidden.
     */
    public boolean mShowOrderShippedInfo = false;

    /**
     * Fragments need a public no-argument constructor so that the system can re-create them. The
     * order id comes from the arguments instead.
     */
    public OrderDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Add the order status to each layout.
     */
    public void addOrderStatus() {

        // Fills nothing before the first fetch, while mOrderDetails is still null.
        if (mOrderDetails == null) {
            return;
        }

        // Map from status code to its history entry. The keys present tell which timeline steps
        // the order has reached.
        Map<String, OrderHistory> orderLevels = mOrderDetails.getOrderLevels();

        // A current status with no history entry gets no timeline at all. Only the plain sections
        // remain visible.
        if (!orderLevels.containsKey(mOrderDetails.getCurrentStatus())) {
            showOnlyDownLoadButton();
            return;
        }
        // Cancelled and closed orders, like the return and undelivered statuses below, take the
        // non-timeline path in setNonStatusHistory.
        if ((!mOrderDetails.getCurrentStatus().equalsIgnoreCase("CANCELED")) &&
                (!mOrderDetails.getCurrentStatus().equalsIgnoreCase("CLOSED"))) {

            // These statuses have history entries but are drawn by setNonStatusHistory. The return
            // statuses relabel the timeline as a return flow.
            if (mOrderDetails.getCurrentStatus().equalsIgnoreCase("UNDELIVERED") ||
                    mOrderDetails.getCurrentStatus().equalsIgnoreCase("RETURN_REQUESTED") ||
                    mOrderDetails.getCurrentStatus().equalsIgnoreCase("RETURN_COMPLETE") ||
                    mOrderDetails.getCurrentStatus().equalsIgnoreCase("RETURN_CANCELLED")) {
                setNonStatusHistory(mOrderDetails.getCurrentStatus());
                return;
            }
            // Preset the expected shipping and delivery dates. Later updateOrderStatusView calls
            // overwrite the step texts that have real dates, and the DELIVERED step replaces the
            // delivery summary line.
            mOrderDeliveryDateDetails.setVisibility(View.VISIBLE);
            mOrderShippedDate.setText(context.getResources().getString(R.string.expected_by, AppUtils.getTrackOrderDateFromMillis(mOrderDetails.getExpectedShippingDate())));
            mOrderDeliveredDate.setText(context.getResources().getString(R.string.expected_by, AppUtils.getTrackOrderDateFromMillis(mOrderDetails.getExpectedDelivery())));
            mOrderDeliveryDateDetails.setText(context.getResources().getString(R.string.order_in_process, AppUtils.getTrackOrderDateAndDayFromMillis(mOrderDetails.getExpectedDelivery())));
            // PG_ORDER is preferred over COD when both keys exist. The empty fallback is never
            // looked up, because the next check requires one of the two keys.
            String checkpaymentType = orderLevels.containsKey("PG_ORDER") ? "PG_ORDER" : orderLevels.containsKey("COD") ? "COD" : "";

            // The steps are applied in timeline order. Each call resets the buttons and
            // re-highlights, so the furthest step wins: for levels COD, PROCESSING and COMPLETE
            // the final view highlights "shipped" with cancel disabled, while the earlier calls
            // leave their dates on their own steps.
            if (orderLevels.containsKey("PG_ORDER") || orderLevels.containsKey("COD")) {
                setFixedStatusHistory(orderLevels.get(checkpaymentType));
            }
            // Confirmed step. It keeps the cancel button available.
            if (orderLevels.containsKey("PROCESSING")) {
                setFixedStatusHistory(orderLevels.get("PROCESSING"));
            }
            if (orderLevels.containsKey("COMPLETE")) {
                setFixedStatusHistory(orderLevels.get("COMPLETE"));
            }

            // In-transit step. From here on, the return controls replace the cancel controls.
            if (orderLevels.containsKey("MANIFEST_DONE")) {
                setFixedStatusHistory(orderLevels.get("MANIFEST_DONE"));
            }

            if (orderLevels.containsKey("OUT_FOR_DELIVERY")) {
                setFixedStatusHistory(orderLevels.get("OUT_FOR_DELIVERY"));
            }

            // Delivered is applied last, so when present it always wins the highlight.
            if (orderLevels.containsKey("DELIVERED")) {
                setFixedStatusHistory(orderLevels.get("DELIVERED"));
            }
        } else {
            // CANCELED or CLOSED. setNonStatusHistory draws a dedicated view only for CANCELED.
            setNonStatusHistory(mOrderDetails.getCurrentStatus());
        }
    }


    /**
     * Add the payments details.
     */
    public void addPaymentDeatails() {

        // Called only after loadUiViews has set mOrderDetails, so this guard matters only for
        // direct early calls.
        if (mOrderDetails == null) {
            return;
        }

        // The amounts are printed with String.valueOf into the currency format string, with no
        // further rounding.
        mPaymentMrpValue.setText(getString(R.string.rs_symbole, String.valueOf(mOrderDetails.getToatalMrp())));
        mPaymentSavingsValue.setText(getString(R.string.rs_symbole, String.valueOf(mOrderDetails.getTotalSavings())));
        mPaymentModeValue.setText(String.valueOf(mOrderDetails.getPaymentMode()));
    }

    /**
     * Add the shippind details.
     */
    public void addShippingAddress() {
        // Electronic gift cards show the recipient email instead of a postal address, and the
        // "shipping to" label is relabelled.
        if (mOrderDetails != null && mOrderDetails.isGiftCardOrder() && mOrderDetails.isEGiftCardOrder()) {
            mShippingTo.setText(getString(R.string.recipient_email));
            mShippingAddress.setText(mOrderDetails.getEmail());
        } else {
            // Every other order is expected to carry a shipping address object.
            mShippingAddress.setText(mOrderDetails.getShippingAddress().getFullShippingAddress());
        }
    }

    /**
     * Set the initial state of the views and their listeners.
     */
    public void initViews() {
        // The content stays hidden until loadUiViews runs after a successful fetch. The breakdown
        // starts collapsed to match isExpanded being false.
        mDetailsMainLayout.setVisibility(View.GONE);
        totalInfoDynamicLayout.setVisibility(View.GONE);
        // The plus icon matches the collapsed state. The click handler swaps it for the minus icon
        // on expand.
        viewExpand.setImageResource(R.drawable.icon_vector_default_plus);
        // Listeners are attached once here. Later reloads only change data and visibility.
        initListeners();
    }

    /**
     * Hide the cancel button
     */
    private void hideCancelOrderView() {
        cancelOrder.setVisibility(View.GONE);
        cancelOrderDisableLayout.setVisibility(View.GONE);
    }

    /**
     * Show the disabled cancel layout instead of the cancel button.
     */
    private void disableCancelOrderView() {
        // The order has shipped: the user sees the disabled layout with its "why" link instead of
        // the button.
        cancelOrder.setVisibility(View.GONE);
        cancelOrderDisableLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Show the cancel button when allowed and hide the disabled cancel layout.
     */
    private void enableCancelOrderView() {
        // Even on early steps, the button appears only when the server allows it. The disabled
        // layout is always hidden here.
        if (mOrderDetails.isShowCancelButton()) {
            cancelOrder.setVisibility(View.VISIBLE);
        } else {
            cancelOrder.setVisibility(View.GONE);
        }
        cancelOrderDisableLayout.setVisibility(View.GONE);
    }


    /**
     * For loading the user details and shipping details.
     */
    private void loadUiViews() {
        // Skip when the fragment is no longer attached to its activity.
        if (!isAdded()) {
            return;
        }
        // Shown before the data is read, so that the sections filled below are visible.
        mDetailsMainLayout.setVisibility(View.VISIBLE);
        // Takes the order that getOrderPlacedStatus just stored in the order services. All methods
        // called after this line read this copy.
        mOrderDetails = getApp().getOrderServices().getOrderDetails();
        // Replaces the toolbar title set in init with the id carried by the fetched order.
        orderMainIdTv.setText(getLocalActivity().getString(R.string.tracking_order_id, mOrderDetails.getOrderId()));
        // Plural text uses the days-to-return value both as the quantity selector and as the
        // format argument.
        seeReturnPolicy.setText(getResources().getQuantityString(R.plurals.return_days_left, mOrderDetails.getDaysToReturn(), mOrderDetails.getDaysToReturn()));
        // The label is localised, so the comparisons below use the same resources rather than raw
        // status codes.
        mStatusLabel = getApp().getOrderServices().getOrderStatus(getLocalActivity().getResources(), mOrderDetails.getCurrentStatus());

        // Cancelled, delivered and closed orders all show the generic "completed" text in the
        // toolbar.
        if (mStatusLabel.equalsIgnoreCase(getLocalActivity().getString(R.string.order_current_status_cancel_value)) ||
                mStatusLabel.equalsIgnoreCase(getLocalActivity().getString(R.string.order_current_status_deliver_value)) ||
                mStatusLabel.equalsIgnoreCase(getLocalActivity().getString(R.string.order_current_status_closed_value))
        ) {
            orderStatusTv.setText(getLocalActivity().getString(R.string.order_completed_str));

        } else if (mStatusLabel.equalsIgnoreCase(getLocalActivity().getString(R.string.tracking_order_return_canceled_value)) ||
                mStatusLabel.equalsIgnoreCase(getLocalActivity().getString(R.string.tracking_order_return_completed_value)) ||
                mStatusLabel.equalsIgnoreCase(getLocalActivity().getString(R.string.tracking_order_return_requested_value))
        ) {
            // Return states show their own label, upper-cased with the English locale so that the
            // result does not depend on the device language.
            orderStatusTv.setText(mStatusLabel.toUpperCase(Locale.ENGLISH));
        } else {
            orderStatusTv.setText(getLocalActivity().getString(R.string.in_process_str));
        }
        // Message text comes straight from the order and is shown only when present.
        String message = mOrderDetails.getDeliveryMessage();
        if(!AppUtils.isNullOrEmpty(message))
        {
            ctvDeliveryMessage.setText(message);
            ctvDeliveryMessage.setVisibility(View.VISIBLE);
            }
        else ctvDeliveryMessage.setVisibility(View.GONE);
        // The timeline runs before the address and payment sections. Its visibility changes to the
        // return and cancel controls are later adjusted only by the gift-card branch.
        addOrderStatus();

        // This addShippingAddress call needs mOrderDetails, which is set above.
        addShippingAddress();
        addPaymentDeatails();
        // Gift-card orders have no physical items. This branch hides the item, history, totals,
        // return and exchange sections and the cancel control, and shows the card image instead.
        if (mOrderDetails.isGiftCardOrder()) {

            mOrderDeliveryDateDetails.setVisibility(View.GONE);
            returnDisabledLayout.setVisibility(View.GONE);
            mTrackingOrderItemsLyout.setVisibility(View.GONE);
            mTrackingOrderHistoryLayout.setVisibility(View.GONE);
            mTrackingOrderTotalsLayout.setVisibility(View.GONE);
            returnDynamicLayout.setVisibility(View.GONE);
            exchnageDynamicLayout.setVisibility(View.GONE);
            hideCancelOrderView();
            mGiftCardOrderedImage.setVisibility(View.VISIBLE);
            // The card's mobile image is expected to be present for gift-card orders.
            String mGiftCardImage = mOrderDetails.getGiftCardDetail().getGiftCardImageMobile();
            if (getActivity() != null) {
                // Loads only while attached to an activity. The image is sized to full width and a
                // fixed dimension height, with the default image as placeholder and on error.
                Glide.with(getActivity())
                        .load(mGiftCardImage)
                        .apply(new RequestOptions()
                                .override(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.gift_card_img_height))
                                .error(R.drawable.default_load_image)
                                .placeholder(R.drawable.default_load_image)
                        )
                        .into(mGiftCardOrderedImage);

            }

        } else {
            // Exchange, return and default item lists each read their own bucket from the same
            // map, then the totals are drawn.
            addOrderItemsExchangeInfo();
            addOrderItemsReturnInfo();
            addDefaultItemsInfo();
            addOrderTotalInfo();
        }

        // Sends one "order viewed" event per successful load, including reloads after cancel or
        // return.
        AnalyticsManager.orderDetailsViewed(getLocalActivity(), mOrderDetails.getOrderId(), mStatusLabel, mOrderDetails.getOrderItems(), mOrderDetails.getTotalItemsQty(), mOrderDetails.getEmail());
    }

    /**
     * Add the total order items info in the order detail layout.
     */
    public void addOrderTotalInfo() {
        if (mOrderDetails == null) {
            return;
        }
        // Item count text uses the total quantity as both the plural selector and the value.
        noOfItems.setText(getResources().getQuantityString(R.plurals.no_of_items, mOrderDetails.getTotalItemsQty(), mOrderDetails.getTotalItemsQty()));
        totalAmountValue.setText(getString(R.string.rs_symbole, String.valueOf(mOrderDetails.getGrandTotal())));
        ArrayList<OrderLineItem> orderLineItems = mOrderDetails.getOrderLineItems();
        // Building the holder fills totalInfoDynamicLayout with the per-item aggregates. The
        // result is not kept, and 0.6f is passed through unchanged.
        new AggregatedValuesHolder(totalInfoDynamicLayout, orderLineItems, 0.6f);
    }

    /**
     * Add the return item info in return layout.
     */
    public void addOrderItemsReturnInfo() {
        Map<String, ArrayList<OrderItem>> rpuItemBuckets;
        int itemCount = 0;
        // Cleared first, so reloads never stack duplicate rows even when the later steps return
        // early.
        lineItemsReturnDynamicLayout.removeAllViews();
        if (mOrderDetails == null) {
            return;
        }
        CustomTextView tvProductHead = returnDynamicLayout.findViewById(R.id.tracking_items);
        // Items grouped by return/exchange bucket key. This method reads only the return keys.
        rpuItemBuckets = mOrderDetails.getRpuItemBuckets();

        ArrayList<OrderItem> orderItemslist;
        orderItemslist = null;
        // Pending returns take precedence. Otherwise the already-returned bucket is shown under
        // its own heading, and the heading text is set even when the bucket is absent and the
        // section then stays hidden.
        if (rpuItemBuckets.containsKey("TO_BE_RETURNED")) {
            orderItemslist = rpuItemBuckets.get("TO_BE_RETURNED");
            tvProductHead.setText(getLocalActivity().getResources().getString(R.string.item_to_be_returned));
        } else {
            orderItemslist = rpuItemBuckets.get("ALREADY_RETURNED");
            tvProductHead.setText(getLocalActivity().getResources().getString(R.string.item_already_returned));
        }
        // A missing bucket counts as zero items, which hides the whole return section.
        if (orderItemslist == null) {
            itemCount = 0;
        } else {
            itemCount = orderItemslist.size();
        }
        // Zero items means no heading or empty frame is left visible.
        if (itemCount == 0) {

            returnDynamicLayout.setVisibility(View.GONE);
        } else {
            returnDynamicLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < orderItemslist.size(); i++) {
                OrderItem item = orderItemslist.get(i);
                // Each item gets a freshly inflated row without a parent. It is added to the
                // container at the end of the loop body.
                View lineItemsLayout = getLocalActivity().getLayoutInflater().inflate(R.layout.rpu_step_three_list, null);
                OrderTrackingItemsHolder holder = new OrderTrackingItemsHolder(lineItemsLayout, getLocalActivity());
                holder.setOrderItem(item);
                // The image is tagged with the product id, which lets other code recover the
                // product from the view.
                holder.productImage.setTag(item.getProductId());
                // The separator shows under every row except the last. For 3 items, rows 0 and 1
                // get a separator and row 2 does not.
                holder.product_seperator.setVisibility(i != itemCount - 1 ? View.VISIBLE : View.GONE);
                lineItemsReturnDynamicLayout.addView(lineItemsLayout);
            }
        }

    }

    /**
     * Add the order info in exchange layout.
     */
    public void addOrderItemsExchangeInfo() {
        Map<String, ArrayList<OrderItem>> rpuItemBuckets;
        int itemCount = 0;
        // Cleared before the null check so that a stale list from an earlier load never remains.
        lineItemsExchnageDynamicLayout.removeAllViews();
        OrderItem item = null;
        // Heading and the "view order" link are found inside the exchange section, not in the
        // fragment root.
        CustomTextView tvProductHead = exchnageDynamicLayout.findViewById(R.id.tracking_items);
        CustomTextView viewOrder = exchnageDynamicLayout.findViewById(R.id.view_order);
        ArrayList<OrderItem> orderItemslist;
        if (mOrderDetails == null) {
            return;
        }
        rpuItemBuckets = mOrderDetails.getRpuItemBuckets();
        orderItemslist = null;
        // Pending exchanges take precedence over completed ones, mirroring the return list.
        if (rpuItemBuckets.containsKey("TO_BE_EXCHANGED")) {
            orderItemslist = rpuItemBuckets.get("TO_BE_EXCHANGED");
            tvProductHead.setText(getLocalActivity().getResources().getString(R.string.item_to_be_exchanged));
        } else {
            orderItemslist = rpuItemBuckets.get("ALREADY_EXCHANGED");
            tvProductHead.setText(getLocalActivity().getResources().getString(R.string.item_already_exchanged));
        }
        if (orderItemslist == null) {
            itemCount = 0;
        } else {
            itemCount = orderItemslist.size();
        }

        if (itemCount == 0) {
            exchnageDynamicLayout.setVisibility(View.GONE);
        } else {
            exchnageDynamicLayout.setVisibility(View.VISIBLE);
            // After the loop, item holds the last row's item, and its exchange order id drives the
            // link below.
            for (int i = 0; i < orderItemslist.size(); i++) {
                item = orderItemslist.get(i);
                View lineItemsLayout = getLocalActivity().getLayoutInflater().inflate(R.layout.rpu_step_three_list, null);
                OrderTrackingItemsHolder holder = new OrderTrackingItemsHolder(lineItemsLayout, getLocalActivity());
                holder.setOrderItem(item);
                holder.productImage.setTag(item.getProductId());
                holder.product_seperator.setVisibility(i != itemCount - 1 ? View.VISIBLE : View.GONE);
                lineItemsExchnageDynamicLayout.addView(lineItemsLayout);
            }
            // With an exchange increment id present, the link carries it as a tag. The shared
            // click handler opens that order's detail screen with it as "orderId".
            if(item!=null&&!AppUtils.isNullOrEmpty(item.getExchangeIncrementId())) {
                viewOrder.setVisibility(View.VISIBLE);
                viewOrder.setTag(item.getExchangeIncrementId());
                viewOrder.setOnClickListener(onClickListener);
            }
         else{
                    viewOrder.setVisibility(View.GONE);
                    viewOrder.setOnClickListener(null);
                }
        }
    }

    /**
     * Add the default order item info in show all items info.
     */
    public void addDefaultItemsInfo() {
        int itemCount = 0;
        ArrayList<OrderItem> mDefaultList = null;
        lineItemsDynamicLayout.removeAllViews();
        if (mOrderDetails == null) {
            return;
        }
        // DEFAULT holds the items that are not part of any return or exchange. A missing bucket
        // hides the item section.
        mDefaultList = mOrderDetails.getRpuItemBuckets().get("DEFAULT");
        if (mDefaultList != null) {
            itemCount = mDefaultList.size();
        } else {
            itemCount = 0;
        }
        // Hides the whole items card when there is nothing to list.
        if (itemCount == 0) {
            mTrackingOrderItemsLyout.setVisibility(View.GONE);
        } else {
            mTrackingOrderItemsLyout.setVisibility(View.VISIBLE);
            for (int i = 0; i < mDefaultList.size(); i++) {
                OrderItem item = mDefaultList.get(i);
                View lineItemsLayout = getLocalActivity().getLayoutInflater().inflate(R.layout.rpu_step_three_list, null);
                OrderTrackingItemsHolder holder = new OrderTrackingItemsHolder(lineItemsLayout, getLocalActivity());
                holder.setOrderItem(item);
                holder.productImage.setTag(item.getProductId());
                // The separator rule is the same as for the return list: every row except the
                // last.
                holder.product_seperator.setVisibility(i != itemCount - 1 ? View.VISIBLE : View.GONE);
                lineItemsDynamicLayout.addView(lineItemsLayout);
            }
        }


    }

    /**
     * Get the total count of order items.
     *
     * @param itemList the items to count, may be null
     * @return the summed quantity of the items
     */
    public int getItemCount(ArrayList<OrderItem> itemList) {
        // Sums quantities, not entries. Items with quantity 2 and 1 give 3, and a null list gives
        // 0.
        int itemCount = 0;
        if (itemList != null) {
            for (OrderItem item : itemList) {
                itemCount = itemCount + item.getItemQuantity();

            }
        }
        return itemCount;
    }

    /**
     * Initialize the fragment from arguments passed.
     *
     * @param bundle The arguments
     */
    private void getBundleParameters(Bundle bundle) {
        // "orderId" is read unconditionally. The arguments bundle is required and must carry it.
        mOrderId = bundle.getString("orderId");
        // The origin is optional. It stays null when the key is absent.
        if (bundle.containsKey("user_coming_from")) {
            userNavigatingFrom = bundle.getString("user_coming_from");
        }
    }

    /**
     * Get recommended products from server.
     */
    public void getRecommendationProducts() {
        // Asks the order services for cross-sell products. The callback is posted to the UI thread
        // because it touches views, and the list is read back from the services rather than from
        // the callback.
        getApp().getOrderServices().getCrossSellProducts(new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, int code, String errMessage) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached while the request ran. Touching
                        // views or resources then would fail, so it returns early.
                        if (getActivity() == null || !isAdded())
                            return;
                        // On success, a new adapter is built over the service's list and the pager
                        // is styled with white backgrounds and a title.
                        if (status) {
                            recommendationLl.setVisibility(View.VISIBLE);
                            mRecommendedProductsAdapter = new MostLovedProductsAdapter(getActivity(), getApp().getOrderServices().getCrossSellProductsList(), crossSellPager);
                            crossSellPager.setAdapter(mRecommendedProductsAdapter);
                            crossSellPager.setTitle(getResources().getString(R.string.who_bought_together), "", getResources().getString(R.string.font_playfairdisplay_bold));
                            crossSellPager.setPagerBackgroundColor(R.color.color_white);
                            crossSellPager.setTitleBackground(R.color.color_white);
                            crossSellPager.setFrameLayoutBackgroundColor(R.color.color_white);
                            crossSellPager.setMainConatainerBackground(R.color.color_white);
                            crossSellPager.hideTopSeperatorView();
                            crossSellPager.getViewPager().notifyDataSetChanged();
                        }
                        // The final visibility follows the list size regardless of status. An
                        // empty list hides the section even after a successful call.
                        if (recommendationLl != null) {
                            recommendationLl.setVisibility(getApp().getOrderServices().getCrossSellProductsList().size() > 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * HighLight the order placed status.
     */
    public void highLightOrderPlaced() {
        // Base of the highlight chain. It clears every connector, marks only the first step as
        // current, and resets the other dots' activated state. The later highLight methods call
        // the previous one and then extend it.
        mOrderPlacedLine1.setActivated(false);
        mOrderPlacedLine2.setActivated(false);
        mOrderConfirmLine1.setActivated(false);
        mOrderConfirmLine2.setActivated(false);
        mOrderShippedLine1.setActivated(false);
        mOrderShippedLine2.setActivated(false);
        mOrderTransitLine1.setActivated(false);
        mOrderTransitLine2.setActivated(false);
        mOrderOutForDeliveryLine1.setActivated(false);
        mOrderOutForDeliveryLine2.setActivated(false);
        mOrderDeliveredLine1.setActivated(false);
        mOrderDeliveredLine2.setActivated(false);

        // The placed dot is selected, not activated, because it is the current step at this stage.
        mOrderPlacedDot.setSelected(true);
        mOrderConfirmDot.setActivated(false);
        mOrderShippedDot.setActivated(false);
        mOrderTransitDot.setActivated(false);
        mOrderOutForDeliveryDot.setActivated(false);
        mOrderDeliveredDot.setActivated(false);

        // Marks the placed step's icon and label as current.
        mOrderPlacedIcon.setSelected(true);
        mOrderPlacedStatus.setSelected(true);

    }

    /**
     * HighLight the order confirm status.
     */
    public void highLightOrderConfirmed() {
        // Builds on the placed state: the placed step becomes done (activated) and confirm becomes
        // current (selected).
        highLightOrderPlaced();
        mOrderPlacedLine1.setActivated(true);
        mOrderPlacedLine2.setActivated(true);
        mOrderConfirmLine1.setActivated(true);

        mOrderPlacedDot.setActivated(true);
        mOrderConfirmDot.setSelected(true);

        mOrderConformIcon.setSelected(true);
        mOrderPlacedIcon.setActivated(true);

        mOrderConformStatus.setSelected(true);
    }

    /**
     * HighLight the order shipping status.
     */
    public void highLightOrderShipped() {
        // Chain depth three: placed and confirmed are done, shipped is current.
        highLightOrderConfirmed();
        mOrderConfirmLine2.setActivated(true);
        mOrderConfirmDot.setActivated(true);
        mOrderShippedLine1.setActivated(true);
        mOrderShippedDot.setSelected(true);
        mOrderShippedIcon.setSelected(true);
        mOrderConformIcon.setActivated(true);
        mOrderShippedStatus.setSelected(true);
    }


    /**
     * HighLight the order in transit status.
     */
    public void highLightOrderInTransit() {
        // Chain depth four: the steps up to shipped are done and the transit step is current.
        highLightOrderShipped();
        mOrderShippedLine2.setActivated(true);
        mOrderTransitLine1.setActivated(true);
        mOrderShippedDot.setActivated(true);
        mOrderTransitDot.setSelected(true);
        mOrderShippedIcon.setActivated(true);
        mOrderTransitIcon.setSelected(true);
        mOrderTransitStatus.setSelected(true);
    }

    /**
     * HighLight the order out for delivery status.
     */
    public void highLightOutForDelivery() {
        // Chain depth five: the steps through transit are done and out-for-delivery is current.
        highLightOrderInTransit();
        mOrderTransitLine2.setActivated(true);
        mOrderOutForDeliveryLine1.setActivated(true);
        mOrderOutForDeliveryDot.setSelected(true);
        mOrderTransitDot.setActivated(true);
        mOrderTransitIcon.setActivated(true);
        mOrderOutForDeliveryIcon.setSelected(true);
        mOrderOutForDeliveryDot.setSelected(true);
        mOrderOutForDeliveryStatus.setSelected(true);
    }

    /**
     * HighLight the order delivered status.
     */
    public void highLightOrderDelivered() {
        // Full chain. The delivered dot is activated rather than selected, so the final step is
        // drawn as done.
        highLightOutForDelivery();
        mOrderOutForDeliveryLine2.setActivated(true);
        mOrderDeliveredLine1.setActivated(true);
        mOrderDeliveredDot.setActivated(true);
        mOrderOutForDeliveryIcon.setActivated(true);
        mOrderOutForDeliveryDot.setActivated(true);
        mOrderDeliveryStatus.setSelected(true);
    }

    /**
     * Get and update order status history list from server.
     *
     * @param orderId order id to get history.
     */
    public void getHistoryOrderStatus(final String orderId) {

        ((BaseActivity) getLocalActivity()).showProgressDialog();
        // Asks the order services for this order's status history. The callback may arrive off the
        // UI thread, so all view work is posted back with runOnUiThread.
        getApp().getOrderServices().getOrderPlacedStatus(1, 0, orderId, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int code, final String errMessage) {

                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();

                        // Success fills the whole screen from the stored order.
                        if (status) {
                            loadUiViews();
                            // Gift-card orders get no recommendations, and neither does an order
                            // that failed to load.
                            if (mOrderDetails == null || mOrderDetails.isGiftCardOrder()) {
                                return;
                            }
                            // Recommendations are requested only after the order is shown, as a
                            // second request.
                            getRecommendationProducts();

                        } else {
                            // show the error with a retry option
                            showErrorSnackBarLayout(code, errMessage, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    // Retry repeats the same fetch with the fragment's order id.
                                    getHistoryOrderStatus(mOrderId);
                                }
                            });

                        }
                    }
                });
            }
        });
    }

    /**
     * Setting the data for order status history along with date and time
     *
     * @param orderHistory contains the data of single history item(date, and status)
     */
    private void setFixedStatusHistory(OrderHistory orderHistory) {

        // The history entry's own status decides which timeline step it fills. addOrderStatus
        // passes entries in timeline order.
        String status = orderHistory.getOrderStatus();

        // An empty or null status falls through to the shipping-info check below with
        // mShowOrderShippedInfo unchanged.
        if (status != null && status.length() > 0) {

            if (status.equalsIgnoreCase("PG_ORDER") ||
                    status.equalsIgnoreCase("COD")) {

                // Every branch first resets the action buttons and info panels, then reveals the
                // history block, stamps the step and highlights up to it.
                hideAllButNotHistory();
                mTrackingOrderHistoryLayout.setVisibility(View.VISIBLE);
                updateOrderStatusView(mTrackingOrderPlaceLayout, orderHistory);
                highLightOrderPlaced();
                // Before shipping there is no courier info to show.
                mShowOrderShippedInfo = false;
                // Cancel is still possible on the placed and confirmed steps, if the server allows
                // it.
                enableCancelOrderView();

            } else if (status.equalsIgnoreCase("PROCESSING")) {

                hideAllButNotHistory();
                mTrackingOrderHistoryLayout.setVisibility(View.VISIBLE);
                updateOrderStatusView(mTrackingOrderConfirmedLayout, orderHistory);
                highLightOrderConfirmed();
                mShowOrderShippedInfo = false;
                enableCancelOrderView();

            } else if (status.equalsIgnoreCase("COMPLETE")) {

                hideAllButNotHistory();
                mTrackingOrderHistoryLayout.setVisibility(View.VISIBLE);
                updateOrderStatusView(mTrackingOrderShippedLayout, orderHistory);
                highLightOrderShipped();
                // From shipped onward, courier details are shown when an AWB number exists.
                mShowOrderShippedInfo = true;
                // A shipped order can no longer be cancelled, so the disabled layout with its
                // reason link is shown.
                disableCancelOrderView();

            } else if (status.equalsIgnoreCase("MANIFEST_DONE")) {

                hideAllButNotHistory();
                mTrackingOrderHistoryLayout.setVisibility(View.VISIBLE);
                updateOrderStatusView(mTrackingOrderTransitLayout, orderHistory);
                highLightOrderInTransit();
                mShowOrderShippedInfo = true;
                // Once in transit, the return controls replace the cancel controls, following
                // isRPUAvailable.
                setRpuEnableDisable();

            } else if (status.equalsIgnoreCase("OUT_FOR_DELIVERY")) {

                hideAllButNotHistory();
                mTrackingOrderHistoryLayout.setVisibility(View.VISIBLE);
                updateOrderStatusView(mTrackingOrderOutForDeliveryLayout, orderHistory);
                highLightOutForDelivery();
                mShowOrderShippedInfo = true;
                setRpuEnableDisable();

            } else if (status.equalsIgnoreCase("DELIVERED")) {

                hideAllButNotHistory();
                mTrackingOrderHistoryLayout.setVisibility(View.VISIBLE);
                updateOrderStatusView(mTrackingOrderDeliverLayout, orderHistory);
                highLightOrderDelivered();
                // The delivered step hides the courier panel again, but still shows the return
                // controls.
                mShowOrderShippedInfo = false;
                setRpuEnableDisable();

            }
        }


        // Applies the flag set above. For the last step processed, this decides whether the
        // shipping panel ends up visible.
        if (mShowOrderShippedInfo) {
            setOrderTrackingOnDispatch(orderHistory.getOrderCreated());
        } else {
            shippedOrderInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Updating the views based on order history status
     *
     * @param parentLayout the parent layout for dynamic views
     * @param orderHistory contains the data of single history item(date, and status)
     */
    private void updateOrderStatusView(LinearLayout parentLayout, OrderHistory orderHistory) {
        // The current step's icon is drawn selected and earlier steps are drawn activated.
        boolean isLatestStatus = orderHistory.getOrderStatus().equalsIgnoreCase(mOrderDetails.getCurrentStatus());
        String statusDate = orderHistory.getOrderCreated();

        // Relies on the step layout's child order: child 1 is the details layout, whose child 0 is
        // the icon and child 2 is the date text.
        LinearLayout detailsLayout = (LinearLayout) parentLayout.getChildAt(1);
        SVGIconTextView orderIcon = (SVGIconTextView) detailsLayout.getChildAt(0);
        // The icon is selected when it is the current status and otherwise activated as done.
        if (orderIcon != null && isLatestStatus) {
            orderIcon.setSelected(true);
        } else {
            orderIcon.setActivated(true);
        }

        // The third child of the details layout holds the step's date text.
        TextView textView = (TextView) detailsLayout.getChildAt(2);
        int parentCurrentLayoutResId = parentLayout.getId();
        // Only the placed, shipped and delivered steps get a real date. The other step layouts
        // keep whatever text they already have.
        switch (parentCurrentLayoutResId) {
            case R.id.tracking_order_placed_layout:
                textView.setText(AppUtils.getTrackOrderDateFromMillis(statusDate));
                break;
            case R.id.tracking_order_shipped_layout:
                textView.setText(AppUtils.getTrackOrderDateFromMillis(statusDate));
                break;
            case R.id.tracking_order_deliver_layout:
                textView.setText(AppUtils.getTrackOrderDateFromMillis(statusDate));
                // The delivered step also replaces the expected-delivery summary with the actual
                // delivery date and day.
                mOrderDeliveryDateDetails.setText(context.getResources().getString(R.string.order_deliverd, AppUtils.getTrackOrderDateAndDayFromMillis(statusDate)));
                break;
        }
    }

    /**
     * Show the order shipping info.
     *
     * @param orderCreatedDate the date of the shipping status entry
     */
    private void setOrderTrackingOnDispatch(String orderCreatedDate) {
        // The panel appears only when the order has an AWB number. It then lists the courier, the
        // AWB and the formatted date of this history entry.
        if (mOrderDetails != null) {
            // Without an AWB the panel stays hidden even for shipped steps.
            if (AppUtils.isNullOrEmpty(mOrderDetails.getAwbNumber())) {
                shippedOrderInfoLayout.setVisibility(View.GONE);
            } else {
                shippedOrderInfoLayout.setVisibility(View.VISIBLE);
                // The tracking flag is a string, not a boolean. Only "true" (any case) shows the
                // button that opens the tracking URL.
                if (mOrderDetails.getIsTrackingUrlPresent().equalsIgnoreCase("true")) {
                    viewTrackingDetails.setVisibility(View.VISIBLE);
                } else {
                    viewTrackingDetails.setVisibility(View.GONE);
                }
                // The history entry's date is formatted with the time, then inserted into the
                // shipment message after the courier name and AWB.
                String OrderDateString = AppUtils.formatDateWithTime(getLocalActivity(), orderCreatedDate);
                String infoString = getLocalActivity().getString(R.string.track_shipment_detail_message,
                        mOrderDetails.getCourierPartner(), mOrderDetails.getAwbNumber(), OrderDateString);
                shippedOrderInfoDetails.setText(infoString);
            }
        }
    }

    /**
     * Shows the return-request layout when return/exchange is available, and otherwise shows the
     * disabled layout with its reason link. Used by the in-transit, out-for-delivery and delivered
     * steps.
     */
    public void setRpuEnableDisable() {

        if (mOrderDetails.isRPUAvailable()) {
            returnRequestLayout.setVisibility(View.VISIBLE);
            returnDisabledLayout.setVisibility(View.GONE);
        } else {
            returnRequestLayout.setVisibility(View.GONE);
            returnDisabledLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Reset applied before each status is drawn. If returns are available, the request layout is
     * shown only when the order is also eligible for exchange, and otherwise both layouts keep
     * their state. If returns are unavailable, the request layout is hidden and the disabled
     * layout stays only for the return statuses.
     */
    private void hideRpuEnableDisableView() {

        if (mOrderDetails.isRPUAvailable()) {
            // With returns available but no exchange eligibility, neither layout is changed here.
            if (mOrderDetails.isEligibleForExchange()) {
                returnRequestLayout.setVisibility(View.VISIBLE);
                returnDisabledLayout.setVisibility(View.GONE);
            }
        } else {
            returnRequestLayout.setVisibility(View.GONE);
            // The disabled layout stays visible only for the three return statuses, and it is
            // hidden for everything else.
            if (mOrderDetails.getCurrentStatus().equalsIgnoreCase("RETURN_REQUESTED") ||
                    mOrderDetails.getCurrentStatus().equalsIgnoreCase("RETURN_COMPLETE") ||
                    mOrderDetails.getCurrentStatus().equalsIgnoreCase("RETURN_CANCELLED")
            ) {

                returnDisabledLayout.setVisibility(View.VISIBLE);
            } else {
                returnDisabledLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used for the undelivered, return-cancelled and unknown statuses. It hides the history block
     * and every action and info panel, leaving the static sections.
     */
    private void showOnlyDownLoadButton() {
        mTrackingOrderHistoryLayout.setVisibility(View.GONE);
        hideAllButNotHistory();
    }

    /**
     * Common reset run before every status is drawn. Because it also calls hideCancelOrderView and
     * hideRpuEnableDisableView, each setFixedStatusHistory branch must re-enable the controls it
     * needs afterwards.
     */
    private void hideAllButNotHistory() {
        // hide the action buttons and info layouts, leaving the status history as it is
        trackReturns.setVisibility(View.GONE);
        cancelRpu.setVisibility(View.GONE);
        mCancelAmountInfoLayout.setVisibility(View.GONE);
        mRpuRequestedInfoLayout.setVisibility(View.GONE);
        shippedOrderInfoLayout.setVisibility(View.GONE);
        hideCancelOrderView();
        hideRpuEnableDisableView();

    }

    /**
     * Update the views for cancelled, undelivered and return statuses.
     *
     * @param orderStatus the current order status
     */
    private void setNonStatusHistory(String orderStatus) {
        // Non-timeline statuses have no expected dates, so the summary line and the preset step
        // dates are cleared first.
        mOrderDeliveryDateDetails.setVisibility(View.GONE);
        mOrderPlacedDate.setText("");
        mOrderShippedDate.setText("");
        // Return labels are longer, so the step texts are shrunk on low-density screens for these
        // two statuses only.
        if (orderStatus.equalsIgnoreCase("RETURN_REQUESTED") || orderStatus.equalsIgnoreCase("RETURN_COMPLETE"))
            resizeTheTextSize();
        // Cancelled orders show no timeline, only the refund info panel.
        if (orderStatus.equalsIgnoreCase("CANCELED")) {

            hideAllButNotHistory();
            mTrackingOrderHistoryLayout.setVisibility(View.GONE);
            mCancelAmountInfoLayout.setVisibility(View.VISIBLE);
            // A COD-type cancellation refunds only the coins applied. Other cancel types show the
            // refund amount from the order.
            if (mOrderDetails.getCancelType().equalsIgnoreCase("COD")) {
                int mCoins = 0;
                // The coin value arrives as a string. A value that does not parse leaves mCoins at
                // 0, which selects the plain COD message.
                try {
                    mCoins = Integer.parseInt(mOrderDetails.getZCoinApplyed());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // With "50" coins the message is filled with "50". With 0 or unparsable coins the
                // COD info text is used instead.
                if (mCoins > 0) {
                    String amountrefundOnCancel = "" + mCoins;
                    mCancelAmountInfo.setText(getLocalActivity().getString(R.string.cancel_order_amount_info, amountrefundOnCancel));
                } else {
                    mCancelAmountInfo.setText(getLocalActivity().getString(R.string.cancel_order_cod_info));
                }
            } else
                mCancelAmountInfo.setText(getLocalActivity().getString(R.string.cancel_order_amount_info, String.valueOf(mOrderDetails.getRefundOnCancel())));
        } else if (orderStatus.equalsIgnoreCase("UNDELIVERED")) {

            showOnlyDownLoadButton();

        } else if (orderStatus.equalsIgnoreCase("RETURN_REQUESTED")) {
            // Both dates are formatted for the first and shipped step slots, which the return flow
            // reuses as "requested on" and "pick up".
            String returnRequestedOn = AppUtils.getTrackOrderDateFromMillis(mOrderDetails.getReturnExchangeCreatedAt());
            String pickUpOn = AppUtils.getTrackOrderDateFromMillis(mOrderDetails.getReturnExchangeDeliveryDate());
            mOrderPlacedDate.setText(context.getResources().getString(R.string.requested_on, returnRequestedOn));
            mOrderShippedDate.setText(context.getResources().getString(R.string.pick_up, pickUpOn));

            // The return sub-status picks which of the relabelled steps is current.
            String currentStatus = mOrderDetails.getCurrentReturnStatus();
            hideAllButNotHistory();
            returnRequestLayout.setVisibility(View.GONE);
            // Callers run on the UI thread, and Activity.runOnUiThread then runs the reset
            // immediately. So the labels and highlight states are cleared before the highlighting
            // below, and not afterwards.
            resetTheViewForReturnRequestedOrIntinated();
            // Once a return is requested or initiated, step one is done and the pickup step is
            // current.
            if((currentStatus.equalsIgnoreCase("RETURN_REQUESTED")||currentStatus.equalsIgnoreCase("RETURN_INITIATED")))
            {
                mOrderPlacedLine2.setActivated(true);
                mOrderPlacedDot.setActivated(true);
                mOrderPlacedIcon.setActivated(true);
                mOrderPlacedStatus.setSelected(true);

                mOrderConfirmLine1.setActivated(true);
                mOrderConfirmDot.setSelected(true);
                mOrderConformIcon.setSelected(true);
                mOrderConformStatus.setSelected(true);
            }
            else {
            // Any other sub-status marks only the first step as current.
            mOrderPlacedDot.setSelected(true);
            mOrderPlacedIcon.setSelected(true);
            mOrderPlacedStatus.setSelected(true);
               }
            // The panel itself is revealed by the bucket checks below. Only its text view is made
            // visible here.
            rpuRequestedInfo.setVisibility(View.VISIBLE);
            if(mOrderDetails != null)
            {
                Map<String, ArrayList<OrderItem>> rpuItemBuckets = mOrderDetails.getRpuItemBuckets();
                // Returns only: the info text gets a clickable, non-underlined span that opens the
                // "how returns work" page. The span uses fixed character offsets, so the string
                // resource must be at least that long or setSpan throws.
                if(rpuItemBuckets.containsKey("TO_BE_RETURNED")){
                    mRpuRequestedInfoLayout.setVisibility(View.VISIBLE);
                    String str  = getResources().getString(R.string.only_return_info);
                    Spannable wordtoSpan = new SpannableString(str);

                    // A ClickableSpan with LinkMovementMethod makes only that part of the text
                    // clickable. updateDrawState removes the default link underline.
                    wordtoSpan.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            launchStaticPageForSeeHowDaltaroReturnWorks();
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    }, 113, 144, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    rpuRequestedInfo.setText(wordtoSpan);
                    rpuRequestedInfo.setClickable(true);
                    rpuRequestedInfo.setMovementMethod(LinkMovementMethod.getInstance());

                }
                // When both returns and exchanges are pending, the block above also runs first,
                // and this one replaces its text and relabels the steps for a combined
                // return-exchange flow.
                if(rpuItemBuckets.containsKey("TO_BE_EXCHANGED") && (rpuItemBuckets.containsKey("TO_BE_RETURNED"))){
                    mRpuRequestedInfoLayout.setVisibility(View.VISIBLE);
                    mOrderPlacedStatus.setText(getLocalActivity().getString(R.string.tracking_order_return_exchange_requested_value));
                    mOrderConformStatus.setText(getLocalActivity().getString(R.string.return_exchange_pick_up_initiated));
                    mOrderShippedStatus.setText(getLocalActivity().getString(R.string.tracking_order_return_exchange_completed_value));
                    String str  = getResources().getString(R.string.return_exchange_info);
                    Spannable wordtoSpan = new SpannableString(str);
                    wordtoSpan.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            launchStaticPageForSeeHowDaltaroReturnWorks();
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    }, 127, 168, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    rpuRequestedInfo.setText(wordtoSpan);
                    rpuRequestedInfo.setClickable(true);
                    rpuRequestedInfo.setMovementMethod(LinkMovementMethod.getInstance());
                }
                // Exchange only: the steps are relabelled for exchanges and the fourth (refund)
                // step is hidden, since an exchange has no refund.
                if(rpuItemBuckets.containsKey("TO_BE_EXCHANGED")&&(!rpuItemBuckets.containsKey("TO_BE_RETURNED")))
                {
                    mRpuRequestedInfoLayout.setVisibility(View.VISIBLE);
                    mOrderPlacedStatus.setText(getLocalActivity().getString(R.string.tracking_order_exchange_requested_value));
                    mOrderConformStatus.setText(getLocalActivity().getString(R.string.exchange_pick_up_initiated));
                    mOrderShippedStatus.setText(getLocalActivity().getString(R.string.exchange_completed_value));
                    // INVISIBLE keeps the connector's space, which keeps the layout aligned now
                    // that the step after it is gone.
                    mOrderShippedLine2.setVisibility(View.INVISIBLE);
                    mOrderTransitIcon.setVisibility(View.GONE);
                    mOrderTransitStatus.setVisibility(View.GONE);
                    mOrderTransitLine1.setVisibility(View.GONE);
                    mOrderTransitLine1.setVisibility(View.GONE);
                    mOrderTransitDot.setVisibility(View.GONE);
                    mOrderPlacedLine1.setActivated(true);
                    mOrderPlacedLine2.setActivated(true);
                    mOrderPlacedDot.setActivated(true);
                    mOrderPlacedStatus.setSelected(true);
                    mOrderConfirmLine1.setActivated(true);
                    mOrderConfirmDot.setSelected(true);
                    mOrderConformStatus.setSelected(true);
                    String str  = getResources().getString(R.string.only_exchange_info);
                    Spannable wordtoSpan = new SpannableString(str);
                    wordtoSpan.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            launchStaticPageForSeeHowDaltaroReturnWorks();
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    }, 52, 82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    rpuRequestedInfo.setText(wordtoSpan);
                    rpuRequestedInfo.setClickable(true);
                    rpuRequestedInfo.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        } else if (orderStatus.equalsIgnoreCase("RETURN_COMPLETE")) {

            // For completed returns, the shipped step slot shows the completion date.
            String returnCompletedOn = AppUtils.getTrackOrderDateFromMillis(mOrderDetails.getReturnExchangeCompletedAt());

            mOrderShippedDate.setText(returnCompletedOn);
            hideAllButNotHistory();
            resetTheViewForReturnRequestedOrIntinated();
            boolean isRefundCompleted = mOrderDetails.isReturnRefundComplete();
            String returnStatus = mOrderDetails.getCurrentReturnStatus();
            // The return being complete makes the third step current and the first two done.
            if (returnStatus.equalsIgnoreCase("RETURN_COMPLETE")) {

                mOrderPlacedDot.setActivated(true);
                mOrderConfirmDot.setActivated(true);
                mOrderShippedDot.setSelected(true);
                mOrderPlacedLine2.setActivated(true);
                mOrderConfirmLine1.setActivated(true);
                mOrderConfirmLine2.setActivated(true);
                mOrderShippedLine1.setActivated(true);
                mOrderPlacedIcon.setActivated(true);
                mOrderConformIcon.setActivated(true);
                mOrderShippedIcon.setActivated(true);
                mOrderShippedIcon.setSelected(true);
                mOrderShippedStatus.setSelected(true);

            }

            // A completed refund then extends the highlight to the fourth, refund step. This runs
            // after the block above, so it overrides the shipped step's current state.
            if (isRefundCompleted) {

                mOrderPlacedDot.setActivated(true);
                mOrderConfirmDot.setActivated(true);
                mOrderShippedDot.setActivated(true);
                mOrderTransitDot.setActivated(true);
                mOrderPlacedLine2.setActivated(true);
                mOrderConfirmLine1.setActivated(true);
                mOrderConfirmLine2.setActivated(true);
                mOrderShippedLine1.setActivated(true);
                mOrderShippedLine2.setActivated(true);
                mOrderTransitLine1.setActivated(true);
                mOrderPlacedIcon.setActivated(true);
                mOrderConformIcon.setActivated(true);
                mOrderShippedIcon.setActivated(true);
                mOrderTransitIcon.setSelected(true);
                mOrderTransitStatus.setSelected(true);
            }
            if(mOrderDetails != null)
            {
                Map<String, ArrayList<OrderItem>> rpuItemBuckets = mOrderDetails.getRpuItemBuckets();
                if(rpuItemBuckets.containsKey("ALREADY_RETURNED")){
                    mRpuRequestedInfoLayout.setVisibility(View.VISIBLE);
                    rpuRequestedInfo.setText(getResources().getString(R.string.order_completed_info));
                }
                // A completed exchange relabels the steps for exchanges and hides the refund step,
                // as in the requested case.
                if(rpuItemBuckets.containsKey("ALREADY_EXCHANGED")){
                    mRpuRequestedInfoLayout.setVisibility(View.VISIBLE);
                    rpuRequestedInfo.setText(getResources().getString(R.string.order_completed_info));
                    mOrderPlacedStatus.setText(getLocalActivity().getString(R.string.tracking_order_exchange_requested_value));
                    mOrderConformStatus.setText(getLocalActivity().getString(R.string.exchange_pick_up_initiated));
                    mOrderShippedStatus.setText(getLocalActivity().getString(R.string.exchange_completed_value));
                    mOrderTransitIcon.setVisibility(View.GONE);
                    mOrderTransitStatus.setVisibility(View.GONE);
                    mOrderTransitLine1.setVisibility(View.GONE);
                    mOrderTransitLine2.setVisibility(View.GONE);
                    mOrderTransitDot.setVisibility(View.GONE);
                    mOrderShippedLine2.setVisibility(View.INVISIBLE);
                    mOrderPlacedIcon.setActivated(true);
                    mOrderConformIcon.setActivated(true);
                    // The shipped icon colour is set directly instead of through state flags, so
                    // the final exchange step keeps its colour without a selected state.
                    mOrderShippedIcon.setTextColor(getActivity().getResources().getColor(R.color.color_dark_purple));
                }
            }
        } else if (orderStatus.equalsIgnoreCase("RETURN_CANCELLED")) {
            // A cancelled return request shows no timeline. It shows only a note with a clickable
            // span that starts a call to the support number from resources.
            showOnlyDownLoadButton();
            mRpuRequestedInfoLayout.setVisibility(View.VISIBLE);
            String str  = getResources().getString(R.string.rpu_cancel_new_info_str);
            Spannable wordtoSpan = new SpannableString(str);

            // Like the other spans, this relies on fixed offsets into the resource text and drops
            // the underline.
            wordtoSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    ((BaseActivity) getLocalActivity()).callToDaltaro(context.getResources().getString(R.string.support_phone_no_srt));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, 129, 143, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            rpuRequestedInfo.setText(wordtoSpan);
            rpuRequestedInfo.setClickable(true);
            rpuRequestedInfo.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /**
     * Shrink the status texts on low density screens.
     */
    private void resizeTheTextSize() {
        // 240 dpi is the high-density bucket, so hdpi and lower screens get 9sp text on all the
        // status and date labels.
        if (getActivity() != null && getActivity().getResources().getDisplayMetrics().densityDpi <= 240) {
            mOrderPlacedStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
            mOrderShippedStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
            mOrderTransitStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
            mOrderConformStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
            mOrderDeliveryStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
            mOrderOutForDeliveryStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
            mOrderDeliveryDateDetails.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
            mOrderPlacedDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
            mOrderShippedDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
        }
    }

    /**
     * Set up the toolbar and views, then load the order history.
     */
    public void init() {
        // The toolbar title views belong to the hosting activity's layout, so they are looked up
        // there rather than in rootView.
        orderMainIdTv = getLocalActivity().findViewById(R.id.view_title);
        orderStatusTv = getLocalActivity().findViewById(R.id.app_bar_right_title);
        // Shows the argument id right away. loadUiViews later writes the fetched order's id here.
        orderMainIdTv.setText(getLocalActivity().getString(R.string.tracking_order_id, mOrderId));
        // A negative elevation dimension is passed through to the base class unchanged.
        setElevation(getLocalActivity().getResources().getDimensionPixelSize(R.dimen.neg_dimen_4));
        showBackNavigationIcon();
        initViews();
        // Starts the fetch. The screen is filled only when it succeeds.
        getHistoryOrderStatus(mOrderId);
        // update notification status ,mark read true after navigate to this screen.
        HistoryDbHelper historyDbHelper = ((BaseActivity) getLocalActivity()).getDBInstance();
        // The local notification history may be absent. In that case the read-marking step is
        // skipped.
        if (historyDbHelper != null) {
            // Marks this order's notifications read locally and returns how many rows changed.
            int itemAffected = historyDbHelper.updateNotificationReadStatusBasedOnType("ORDER", mOrderId, true);

            // The server is told only when something changed locally, which avoids a call on every
            // visit.
            if (itemAffected > 0) {
                String ids = historyDbHelper.getListOfNotificationIdsBasedOnCategory(mOrderId, "ORDER");

                if (!AppUtils.isNullOrEmpty(ids))
                    getApp().getNotificationServices().readNotificationsApi(ids, null, null);
            }
        }
    }

    /**
     * Initialize the listener of all views in layout.
     */
    public void initListeners() {
        // Every action view shares one listener, which dispatches on the view id.
        cancelOrder.setOnClickListener(onClickListener);
        whyCancelDisabled.setOnClickListener(onClickListener);
        viewTrackingDetails.setOnClickListener(onClickListener);
        returnRequest.setOnClickListener(onClickListener);
        seeReturnPolicy.setOnClickListener(onClickListener);
        whyReturnDisabled.setOnClickListener(onClickListener);
        trackReturns.setOnClickListener(onClickListener);
        cancelRpu.setOnClickListener(onClickListener);
        viewExpandLl.setOnClickListener(onClickListener);
        viewExpand.setOnClickListener(onClickListener);
    }

    /**
     * Click listener for all views in layout.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared bundle for the cases that launch screens. The exchange "view order" case
            // builds its own.
            Bundle bundle = new Bundle();
            switch (v.getId()) {

                // Opens another detail screen for the exchange order whose id was stored as the
                // view tag. Without a tag the click is ignored.
                case R.id.view_order:
                    if (v.getTag() == null) {
                        break;
                    }
                    Bundle bundleOrder = new Bundle();
                    String exchnageOrderIncrementId = (String) v.getTag();
                    bundleOrder.putString("orderId", (String) v.getTag());
                    ((BaseActivity) getActivity()).launchOrderDetailActivity(bundleOrder);
                    break;
                // Both the icon and its row toggle the breakdown. requestChildFocus asks the
                // parent to bring the newly opened block into view.
                case R.id.view_expand:
                case R.id.view_expand_ll:
                    // isExpanded is the single source of truth. The icon and visibility are set to
                    // match it on every click.
                    if (isExpanded) {
                        totalInfoDynamicLayout.setVisibility(View.GONE);
                        viewExpand.setImageResource(R.drawable.icon_vector_default_plus);
                        isExpanded = false;
                    } else {
                        totalInfoDynamicLayout.setVisibility(View.VISIBLE);
                        // requestChildFocus on the parent lets the scrolling ancestor move to the
                        // breakdown that has just opened.
                        totalInfoDynamicLayout.getParent().requestChildFocus(totalInfoDynamicLayout, totalInfoDynamicLayout);
                        viewExpand.setImageResource(R.drawable.icon_vector_minus);
                        isExpanded = true;
                    }
                    break;
                // Logs the action and passes the counts, amounts, payment type, phone and coins to
                // the cancel screen, which reads them by these keys.
                case R.id.cancel_order:
                    //analytics
                    AnalyticsModel.AnalyticsReturnExhangeModel returnExhangeModel = new AnalyticsModel.AnalyticsReturnExhangeModel();
                    returnExhangeModel.orderId = mOrderDetails.getOrderId();
                    returnExhangeModel.orderStatus = mOrderDetails.getCurrentStatus();
                    AnalyticsManager.orderDetailsCTAPerformed(context, returnExhangeModel, AnalyticsModel.OrderCTAs.CANCEL);
                    bundle.putString("orderId", mOrderId);
                    bundle.putInt("orderItemsCount", mOrderDetails.getTotalItemsQty());
                    bundle.putString("orderRefundOnCancel", String.valueOf(mOrderDetails.getRefundOnCancel()));
                    bundle.putString("orderTotal", String.valueOf(mOrderDetails.getGrandTotal()));
                    bundle.putString("orderPaymentMode", mOrderDetails.getCancelType());
                    bundle.putString("shippingTelephone", mOrderDetails.getShippingAddress().getTelephone());
                    bundle.putString("appliedZcoins", mOrderDetails.getZCoinApplyed());
                    bundle.putString("user_coming_from", userNavigatingFrom);
                    ((BaseActivity) getLocalActivity()).launchOrderCancelActivity(bundle);
                    break;
                // Logs the action, then asks for confirmation. The request runs only from the
                // dialog's yes-button.
                case R.id.cancel_rpu:
                    AnalyticsModel.AnalyticsReturnExhangeModel cancelReturnModel = new AnalyticsModel.AnalyticsReturnExhangeModel();
                    cancelReturnModel.orderId = mOrderDetails.getOrderId();
                    cancelReturnModel.orderStatus = mOrderDetails.getCurrentStatus();
                    AnalyticsManager.orderDetailsCTAPerformed(context, cancelReturnModel, AnalyticsModel.OrderCTAs.CANCEL_RETURN);
                    showRPUCancelDialog();
                    break;
                // Opens the static return-policy page, identified by its localised name.
                case R.id.see_return_policy:
                    bundle.putString("type",getLocalActivity().getResources().getString(R.string.return_policy));
                    ((BaseActivity) getLocalActivity()).launchStaticPageActivity(bundle,1);
                    break;

                // The reason text comes from the server. showInfoDialog shows nothing when it is
                // empty.
                case R.id.why_cancel_disabled:
                    showInfoDialog(getLocalActivity().getString(R.string.why_is_cancel_disabled_str),
                            mOrderDetails.getCancelDisabledReason());
                    break;
                case R.id.why_return_disabled:
                    showInfoDialog(getLocalActivity().getString(R.string.why_is_return_disabled),
                            mOrderDetails.getRpuDisabledReason());
                    break;
                // Return requests need the network. Without it only a toast is shown and nothing
                // is launched.
                case R.id.return_request:
                    // The whole Order is passed as Serializable. A successful result comes back
                    // through onActivityResult, which reloads this screen.
                    if (NetworkUtils.isNetworkAvailable(getLocalActivity())) {
                        bundle.putSerializable("orderDetails", mOrderDetails);
                        bundle.putString("user_coming_from", userNavigatingFrom);
                        ((BaseActivity) getLocalActivity()).launchActivityForResult(ReturnRequestActivityNew.class, 4, bundle, 1);
                        // analytics
                        AnalyticsModel.AnalyticsReturnExhangeModel returnModel = new AnalyticsModel.AnalyticsReturnExhangeModel();
                        returnModel.orderId = mOrderDetails.getOrderId();
                        returnModel.orderStatus = mOrderDetails.getCurrentStatus();
                        AnalyticsManager.orderDetailsCTAPerformed(context, returnModel, AnalyticsModel.OrderCTAs.REQUEST_RETURN);
                    } else {
                        AppUtils.showToast(getLocalActivity(), getLocalActivity().getString(R.string.error_no_network_connecton));
                    }
                    break;
                // Same screen as a new return request, but opened at step 2 in modify mode.
                case R.id.track_returns:
                    if (NetworkUtils.isNetworkAvailable(getLocalActivity())) {
                        bundle.putSerializable("orderDetails", mOrderDetails);
                        bundle.putString("user_coming_from", userNavigatingFrom);
                        bundle.putInt("go_to_rpu_step", 2);
                        bundle.putBoolean("modify_return_request", true);
                        ((BaseActivity) getLocalActivity()).launchActivityForResult(ReturnRequestActivityNew.class, 4, bundle, 1);
                        // analytics
                        AnalyticsModel.AnalyticsReturnExhangeModel returnModel = new AnalyticsModel.AnalyticsReturnExhangeModel();
                        returnModel.orderId = mOrderDetails.getOrderId();
                        returnModel.orderStatus = mOrderDetails.getCurrentStatus();
                        AnalyticsManager.orderDetailsCTAPerformed(context, returnModel, AnalyticsModel.OrderCTAs.MODIFY_REQUEST);
                    } else {
                        AppUtils.showToast(getLocalActivity(), getLocalActivity().getString(R.string.error_no_network_connecton));
                    }
                    break;
                // The tracking URL is opened only when the server flag says it exists, which
                // matches the button's visibility.
                case R.id.view_tracking_details:
                    if (mOrderDetails.getIsTrackingUrlPresent().equalsIgnoreCase("true")) {
                        //analytics
                        AnalyticsModel.AnalyticsReturnExhangeModel trackNowModel = new AnalyticsModel.AnalyticsReturnExhangeModel();
                        trackNowModel.orderId = mOrderDetails.getOrderId();
                        trackNowModel.orderStatus = mOrderDetails.getCurrentStatus();
                        AnalyticsManager.orderDetailsCTAPerformed(context, trackNowModel, AnalyticsModel.OrderCTAs.TRACK_NOW);
                        ((BaseActivity) getLocalActivity()).openInBrowser(mOrderDetails.getTrackingUrl());
                    }
                    break;
            }
        }
    };

    /**
     * Show the info dialog with correct message
     *
     * @param title the dialog title
     * @param subtitle the message; no dialog is shown when it is empty
     */
    private void showInfoDialog(String title, String subtitle) {
        // An empty message would make an empty dialog, so nothing is shown at all.
        if (!AppUtils.isNullOrEmpty(subtitle)) {
            Dialog returnSatusDailog = getDialog(R.layout.return_info_cart_dialog, true);
            TextView titleTv = returnSatusDailog.findViewById(R.id.return_satus_tv);
            TextView subTitleTv = returnSatusDailog.findViewById(R.id.return_satus_desc_tv);
            titleTv.setText(title);
            subTitleTv.setText(subtitle);
            returnSatusDailog.show();
        }

    }

    /**
     * Opens the "how returns work" page. The clickable spans in the return and exchange info texts
     * call it.
     */
    public void launchStaticPageForSeeHowDaltaroReturnWorks() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "see_how_daltaro_returns_work");
        bundle.putString("screeen_title",getLocalActivity().getString(R.string.how_do_daltaro_returns_work));
        ((BaseActivity) getLocalActivity()).launchStaticPageActivity(bundle, 8);
    }

    /**
     * Request for cancellation of RPU(Return/Exchange) request.
     */
    private void getRPUCancelRequest() {

        ((BaseActivity) getLocalActivity()).showProgressDialog();
        // Sends the return/exchange cancel request with the order id and origin. The callback is
        // posted to the UI thread before any view work.
        getApp().getOrderServices().getRPUCancelRequest(mOrderId, userNavigatingFrom, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int code, final String errMessage) {

                // The progress dialog is dismissed first, whatever the result.
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        // Success logs how many items were pending return and exchange, marks the
                        // order list for reload and fetches this order again.
                        if (status) {
                            //analytics
                            AnalyticsModel.AnalyticsReturnExhangeModel exhangeModel = new AnalyticsModel.AnalyticsReturnExhangeModel();
                            exhangeModel.orderId = mOrderDetails.getOrderId();
                            exhangeModel.isSelfShipment = mOrderDetails.isSelfShipment();
                            int returnItemCount = 0;
                            int exchangeItemCount = 0;
                            Map<String, ArrayList<OrderItem>> returnExchangeMap = mOrderDetails.getRpuItemBuckets();
                            ArrayList<OrderItem> returnOrderItem;
                            // Counts are summed quantities. Pending returns of quantities 2 and 1
                            // plus one exchange of quantity 1 give 3, 1 and 4 total.
                            if (returnExchangeMap != null && returnExchangeMap.containsKey("TO_BE_RETURNED")) {
                                returnOrderItem = returnExchangeMap.get("TO_BE_RETURNED");
                                returnItemCount = getItemCount(returnOrderItem);
                                exhangeModel.countOfReturnItem = returnItemCount;
                            }
                            if (returnExchangeMap != null && returnExchangeMap.containsKey("TO_BE_EXCHANGED")) {
                                returnOrderItem = returnExchangeMap.get("TO_BE_EXCHANGED");
                                exchangeItemCount = getItemCount(returnOrderItem);
                                exhangeModel.countOfExchangeItem = exchangeItemCount;
                            }
                            exhangeModel.countOfItems = returnItemCount + exchangeItemCount;
                            AnalyticsManager.returnCancel(context, exhangeModel);

                            // A static flag, presumably checked by the orders list, signals that
                            // its data changed.
                            MyOrdersActivity.reload = true;
                            getHistoryOrderStatus(mOrderId);
                        }
                        // The server message is shown on success and on failure alike.
                        AppUtils.showToast(getLocalActivity(), errMessage);
                    }
                });
            }
        });
    }

    /**
     * Show dialog to confirm the rpu cancellation
     */
    private void showRPUCancelDialog() {
        // Yes/no dialog. Only the yes-listener is supplied, and it dismisses the dialog before
        // sending the cancel request.
        String message = getLocalActivity().getString(R.string.dialog_cancel_rpu_request);

        mDialog = AppUtils.getYesOrNoDialog(getLocalActivity(), message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                getRPUCancelRequest();
            }
        });

        mDialog.show();
    }

    /**
     * Reset the view based on current return status.
     */
    public void resetTheViewForReturnRequestedOrIntinated() {

        // Runs immediately when called on the UI thread, as it is from setNonStatusHistory, so the
        // return-specific highlighting that follows is drawn on the reset views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The return flow uses four steps: the last two step layouts are hidden and the
                // fourth step's trailing connector is made invisible.
                mTrackingOrderHistoryLayout.setVisibility(View.VISIBLE);
                mOrderTransitLine2.setVisibility(View.INVISIBLE);
                mTrackingOrderOutForDeliveryLayout.setVisibility(View.GONE);
                mTrackingOrderDeliverLayout.setVisibility(View.GONE);

                // relabel the first four steps for the return flow
                mOrderPlacedStatus.setText(getLocalActivity().getString(R.string.order_return_requested_value));
                mOrderConformStatus.setText(getLocalActivity().getString(R.string.order_return_pick_up_initiated));
                mOrderShippedStatus.setText(getLocalActivity().getString(R.string.order_tracking_return_completed_value));
                mOrderTransitStatus.setText(getLocalActivity().getString(R.string.jcoin_refund_issued));
                mOrderPlacedIcon.setText(getLocalActivity().getResources().getString(R.string.icon_returns));
                mOrderConformIcon.setText(getLocalActivity().getResources().getString(R.string.icon_transit));
                mOrderShippedIcon.setText(getLocalActivity().getResources().getString(R.string.icon_tick_inside_a_circle));
                mOrderTransitIcon.setText(getLocalActivity().getResources().getString(R.string.icon_order_delivered));
                // Every state on the four steps is cleared so that no highlight from the delivery
                // timeline carries over.
                mOrderPlacedLine1.setActivated(false);
                mOrderPlacedLine2.setActivated(false);
                mOrderConfirmLine1.setActivated(false);
                mOrderConfirmLine2.setActivated(false);
                mOrderShippedLine1.setActivated(false);
                mOrderShippedLine2.setActivated(false);
                mOrderTransitLine1.setActivated(false);
                mOrderTransitLine2.setActivated(false);
                mOrderPlacedDot.setActivated(false);
                mOrderConfirmDot.setActivated(false);
                mOrderTransitDot.setActivated(false);
                mOrderShippedDot.setActivated(false);

                mOrderPlacedDot.setSelected(false);
                mOrderConfirmDot.setSelected(false);
                mOrderTransitDot.setSelected(false);
                mOrderShippedDot.setSelected(false);
                mOrderPlacedIcon.setSelected(false);
                mOrderConformIcon.setSelected(false);
                mOrderShippedIcon.setSelected(false);
                mOrderTransitIcon.setSelected(false);

                mOrderPlacedIcon.setActivated(false);
                mOrderConformIcon.setActivated(false);
                mOrderShippedIcon.setActivated(false);
                mOrderTransitIcon.setActivated(false);

                mOrderPlacedStatus.setSelected(false);
                mOrderConformStatus.setSelected(false);
                mOrderShippedStatus.setSelected(false);
                mOrderTransitStatus.setSelected(false);
                // Cancel and modify buttons for the return follow the order's own availability
                // flags.
                cancelRpu.setVisibility(mOrderDetails.isRPUCancelAvail() ? View.VISIBLE : View.GONE);
                trackReturns.setVisibility(mOrderDetails.isRPUAvail() ? View.VISIBLE : View.GONE);
                LogUtils.d("Control Entered in (Reseting the views )Condition");
            }
        });

    }

    /**
     * The context is stored here so that callbacks and resource lookups can use it even where
     * getContext would be awkward.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createPersistentView comes from BaseFragment and keeps a root view across view
        // re-creation, which is why binding below happens only once.
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_order_detail);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding and init run only the first time the persistent root is created, so returning to
        // this fragment does not refetch the order or double-bind the views.
        super.onViewCreated(view, savedInstanceState);

        // Bind and initialise only once for the persistent root view.
        if (!hasInitializedRootView) {

            // The flag is set before init, so even a failing init is not repeated on the next view
            // creation.
            hasInitializedRootView = true;

            // Views are bound against the persistent root view, not the view parameter.
            unbinder = ButterKnife.bind(this, rootView);
            // Arguments must be present, with "orderId", before init reads mOrderId.
            getBundleParameters(getArguments());
            init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // Frees Glide's memory cache when the fragment is destroyed, while an activity is
            // still attached.
            Glide.get(getActivity()).clearMemory();
        }

        // Bindings are released once. Later calls see null and skip this step.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results reload. Cancelled sub-screens leave the current view as it is.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode){
                // Request codes 4 and 1 both mean the order may have changed, so the history is
                // fetched again and the whole screen is redrawn.
                case 4:
                case 1:
                    getHistoryOrderStatus(mOrderId);
                    break;
            }
        }
    }

}
