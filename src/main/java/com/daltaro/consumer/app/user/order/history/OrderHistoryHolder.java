/*
 * Binds one order-history row: the views are found through ButterKnife, and setOrderHistory fills
 * in the status text and colour, order id, item count, date, image and progress bar.
 * setOrderHistory also picks which action button to show. It stores the order id as the card's
 * tag, and the order id plus status as the reorder button's tags. One shared onClickListener reads
 * those tags back. A card tap opens order details with the order id and userNavigatingFrom. A
 * reorder tap forwards the id and status to callbackToFragment. Statuses are matched
 * case-insensitively against string resources, so the resource values decide which branch applies.
 */
package com.daltaro.consumer.app.user.order.history;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.custom.CustomHorizontalProgressBar;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.model.OrderHistory;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;

import java.util.Locale;

public class OrderHistoryHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.cardView)
    public LinearLayout cardView;
    @BindView(R.id.item_cardview)
    public CardView mItemCardView;
    @BindView(R.id.track_order_status)
    public TextView orderStatus;
    @BindView(R.id.track_order_id)
    public TextView orderId;
    @BindView(R.id.track_ordered_on)
    public TextView orderedOn;
    @BindView(R.id.track_order_total_order_items)
    public TextView orderItemsNo;
    @BindView(R.id.track_order_image)
    public ImageView orderItemImage;
    @BindView(R.id.track_order_expected_delivery_layout)
    public LinearLayout expectedDeliverLayout;
    @BindView(R.id.track_order_expected_delivery_header)
    public TextView orderExpectedHeader;
    @BindView(R.id.track_order_expected_delivery_time)
    public TextView orderExpectedTime;
    @BindView(R.id.reorder)
    public CustomTextView reorder;
    @BindView(R.id.track_order_view_detials)
    public CustomTextView viewDetails;
    @BindView(R.id.status_progress)
    public CustomHorizontalProgressBar statusBar;

    public CallbackToFragment callbackToFragment;
    public Context context;
    /**
     * Sent as "user_coming_from" when the card is tapped; it stays empty unless
     * setUserNavigatingFrom is called before the tap.
     */
    public String userNavigatingFrom="";
    /**
     * This constructor leaves callbackToFragment null, so reorder taps do nothing unless the field
     * is set afterwards.
     */
    public OrderHistoryHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * A single instance serves both the card and the reorder button, telling them apart by view
     * id; the tags it reads are written in setOrderHistory.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cardView:
                    String orderId = (String) v.getTag();
                    getHistoryOrderStatus(orderId);
                    break;

                case R.id.reorder:
                    if (callbackToFragment == null) {
                        return;
                    }
                    // The first tag is the order id, and the tag keyed by R.id.reorder is the
                    // status. A missing or non-String id makes the tap a no-op.
                    if ((v.getTag() != null) && (v.getTag() instanceof String))
                        callbackToFragment.reorderItems((String) v.getTag(), (String) v.getTag(R.id.reorder));
            }
        }
    };

    public OrderHistoryHolder(View view, Context context, CallbackToFragment callbackToFragment) {
        super(view);
        this.context = context;
        ButterKnife.bind(this, view);
        this.callbackToFragment = callbackToFragment;
    }

    /**
     * context must be a BaseActivity, or the cast throws ClassCastException.
     */
    public void getHistoryOrderStatus(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("user_coming_from",userNavigatingFrom);
        ((BaseActivity)context).launchOrderDetailActivity(bundle);
    }

    public void setOrderHistory(OrderHistory orderHistory) {
        // The status is dereferenced directly by toUpperCase, so a null current status throws
        // here, before setOrderProgress's own null check is reached.
        String orderStatus = orderHistory.getCurrentStatus();
        // Locale.ENGLISH keeps upper-casing the same whatever the device locale is.
        this.orderStatus.setText(orderStatus.toUpperCase(Locale.ENGLISH));
        orderId.setText(context.getResources().getString(R.string.tracking_order_id, orderHistory.getOrderID()));
        int itemCount = orderHistory.getTotalItemsCount();
        // Exactly one item uses the singular string. Zero, two or more use the plural string, e.g.
        // 3 gives total_order_items with "3".
        if (itemCount == 1)
            orderItemsNo.setText(context.getResources().getString(R.string.total_order_item, "" + itemCount));
        else
            orderItemsNo.setText(context.getResources().getString(R.string.total_order_items, "" + itemCount));
        orderedOn.setText(context.getString(R.string.order_on, orderHistory.getOrderCreated()));

        if (orderStatus.equalsIgnoreCase(context.getResources().getString(R.string.order_current_status_confirmed_value)))
            cardView.setBackgroundResource(R.drawable.shadow_pink);
        else
            cardView.setBackgroundResource(R.drawable.nine_shadow_filled_round);

        setOrderItemImage(orderItemImage, orderHistory.getImage());

        // Cancelled, undelivered and return-cancelled statuses use pink text and a pink bar, and
        // leave the expected-date layout as it was. Every other status uses violet and shows the
        // expected date, or makes the layout INVISIBLE (keeping its space) when no date is set.
        if (orderStatus.equalsIgnoreCase(context.getResources().getString(R.string.tracking_order_canceled_value))
                || orderStatus.equalsIgnoreCase(context.getResources().getString(R.string.tracking_order_undeliver_value))
                || orderStatus.equalsIgnoreCase(context.getString(R.string.tracking_order_return_cancelled))) {
            this.orderStatus.setTextColor(ContextCompat.getColor(context, R.color.color_primary_pink));
            statusBar.getProgressDrawable().setBackGroundColor(ContextCompat.getColor(context, R.color.color_very_light_gray_shade_four));
            statusBar.getProgressDrawable().setForeGroundColor(ContextCompat.getColor(context, R.color.color_primary_pink));
        } else {
            statusBar.getProgressDrawable().setBackGroundColor(ContextCompat.getColor(context, R.color.color_very_light_gray_shade_four));
            statusBar.getProgressDrawable().setForeGroundColor(ContextCompat.getColor(context, R.color.color_voilet));
            this.orderStatus.setTextColor(ContextCompat.getColor(context, R.color.color_voilet));
            LogUtils.d("Delivery Date :" + orderHistory.getOrderExpectedDate());
            if (!AppUtils.isNullOrEmpty(orderHistory.getOrderExpectedDate())) {
                expectedDeliverLayout.setVisibility(View.VISIBLE);
                orderExpectedTime.setText(orderHistory.getOrderExpectedDate());
            } else {
                expectedDeliverLayout.setVisibility(View.INVISIBLE);
            }
        }
        // Runs after the block above and may override its layout visibility, header and date. For
        // example, a return-cancelled status makes the layout VISIBLE with the cancelled header
        // and the updated date.
        setOrderProgress(orderHistory);
        statusBar.setProgress(orderHistory.getOrderStage());
        cardView.setTag(orderHistory.getOrderID());

        // Button rules: view-details enabled shows only View Details; otherwise reorder-enabled
        // shows only Reorder; if neither is enabled, View Details is still shown, so a row never
        // has both buttons.
        viewDetails.setVisibility(orderHistory.isViewDetailsEnabled() ? View.VISIBLE : View.GONE);
        if (orderHistory.isViewDetailsEnabled())
            reorder.setVisibility(View.GONE);
        else
            reorder.setVisibility(orderHistory.isReorderEnabled() ? View.VISIBLE : View.GONE);

        if (!orderHistory.isReorderEnabled() && !orderHistory.isViewDetailsEnabled())
            viewDetails.setVisibility(View.VISIBLE);

        LogUtils.d("Flag " + orderHistory.isViewDetailsEnabled() + ":" + orderHistory.isReorderEnabled());
        // Both tags are rewritten on every bind, so a recycled holder never keeps the previous
        // order's id or status.
        reorder.setTag(orderHistory.getOrderID());
        reorder.setTag(R.id.reorder, orderHistory.getCurrentStatus());

        cardView.setOnClickListener(onClickListener);
        reorder.setOnClickListener(onClickListener);
    }

    /**
     * Glide loads the image at the fixed product dimensions, with the same default drawable as
     * placeholder and error. Any exception from starting the load is printed rather than thrown,
     * so an image failure does not stop the row from binding.
     */
    public void setOrderItemImage(ImageView imageView, String imageUrl) {
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .override((int) context.getResources().getDimension(R.dimen.product_img_width), (int) context.getResources().getDimension(R.dimen.product_img_height))
                            .error(R.drawable.default_load_image)
                            .placeholder(R.drawable.default_load_image)
                    )
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the header label and date for the expected-date area from the current status; a null
     * or empty status changes nothing. Cancellation statuses show getOrderUpdated, while the
     * delivered, return-requested, return-completed and fallback branches show
     * getOrderExpectedDate.
     */
    public void setOrderProgress(OrderHistory orderHistory) {
        String orderStatus = orderHistory.getCurrentStatus();
        if (orderStatus != null && orderStatus.length() > 0) {
            if (orderStatus.equalsIgnoreCase(context.getResources().getString(R.string.order_current_status_deliver_value))) {
                orderExpectedHeader.setText(context.getResources().getString(R.string.delivered_on_str));
                orderExpectedTime.setText(orderHistory.getOrderExpectedDate());
            } else if (orderStatus.equalsIgnoreCase(context.getResources().getString(R.string.tracking_order_canceled_value))) {
                if (orderHistory.getCurrentStatus().equalsIgnoreCase(context.getString(R.string.tracking_order_undeliver_value)))
                    expectedDeliverLayout.setVisibility(View.INVISIBLE);
                else
                    expectedDeliverLayout.setVisibility(View.VISIBLE);

                // Like the return-cancelled branch, a cancellation shows the last update time
                // rather than the expected date.
                orderExpectedHeader.setText(context.getResources().getString(R.string.cancelled_on_str));
                orderExpectedTime.setText(orderHistory.getOrderUpdated());
            } else if (orderStatus.equalsIgnoreCase(context.getResources().getString(R.string.tracking_order_return_requested))) {
                expectedDeliverLayout.setVisibility(View.VISIBLE);
                orderExpectedHeader.setText(context.getResources().getString(R.string.requested_on_str));
                orderExpectedTime.setText(orderHistory.getOrderExpectedDate());
            } else if (orderStatus.equalsIgnoreCase(context.getResources().getString(R.string.tracking_order_return_completed))) {
                expectedDeliverLayout.setVisibility(View.VISIBLE);
                orderExpectedHeader.setText(context.getResources().getString(R.string.completed_on_str));
                orderExpectedTime.setText(orderHistory.getOrderExpectedDate());
            } else if (orderStatus.equalsIgnoreCase(context.getResources().getString(R.string.tracking_order_return_cancelled))) {
                expectedDeliverLayout.setVisibility(View.VISIBLE);
                orderExpectedHeader.setText(context.getResources().getString(R.string.cancelled_on_str));
                orderExpectedTime.setText(orderHistory.getOrderUpdated());
            } else if (orderStatus.equalsIgnoreCase(context.getResources().getString(R.string.tracking_order_undeliver_value))) {
                // Undelivered orders hide the date area with INVISIBLE, so the row keeps its
                // height.
                expectedDeliverLayout.setVisibility(View.INVISIBLE);
            } else {
                // Any status that matches none of the resources is treated as still in transit and
                // shows the expected delivery date.
                expectedDeliverLayout.setVisibility(View.VISIBLE);
                orderExpectedHeader.setText(context.getResources().getString(R.string.expected_delivert_str));
                orderExpectedTime.setText(orderHistory.getOrderExpectedDate());
            }
        }

    }

    /**
     * Must be called before the card is tapped for the value to reach the order-detail launch.
     */
    public void setUserNavigatingFrom(String userNavigatingFrom) {
        this.userNavigatingFrom = userNavigatingFrom;
    }
}
