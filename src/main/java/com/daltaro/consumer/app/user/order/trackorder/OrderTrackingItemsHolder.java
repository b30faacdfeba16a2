/*
 * Binds one ordered product row in the order-tracking list. setOrderItem fills the row from an
 * OrderItem: price with an optional struck-through MRP, line amount, quantity, chosen return
 * reasons, no-return badge, size and image. It also stores the product id and the no-return
 * message as view tags. The holder is its own click listener, so onClick later reads those tags
 * back to open product details or show the no-return popup. The Context passed in must be a
 * BaseActivity, because it is cast once here and reused for launches, popups and the lifecycle
 * check before image loading.
 */
package com.daltaro.consumer.app.user.order.trackorder;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.user.order.OrderItem;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;

public class OrderTrackingItemsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public LinearLayout rpu_item_ll;
    public BaseActivity baseActivity;
    public Context mContext;

    public SVGIconTextView selectProduct, noReturnIcon;

    public TextView price, productName, qty, reasonLevel1, reasonLevel2, productSize, mrpPrice, amount;
    public TextView selectedRpuReason1, selectedRpuReason2,no_return_msg;
    public LinearLayout no_return_ll, noReturnsIconLl;

    public ImageView productImage;
    public View product_seperator;
    public int dp14;
    public CustomTextView viewOrder ;
    public LinearLayout.LayoutParams layoutParams;
    public CustomTextView ctvItemStatusMessage;

    public OrderTrackingItemsHolder(View itemView, Context context) {
        super(itemView);

        mContext = context;
        // A context that is not a BaseActivity fails here with a ClassCastException, so the
        // adapter must pass the hosting activity.
        baseActivity = (BaseActivity) mContext;

        rpu_item_ll = itemView.findViewById(R.id.rpu_product_ll);
        viewOrder = itemView.findViewById(R.id.view_order);
        productImage = rpu_item_ll.findViewById(R.id.product_image);
        selectProduct = rpu_item_ll.findViewById(R.id.select_product);
        productName = rpu_item_ll.findViewById(R.id.product_title);
        productSize = rpu_item_ll.findViewById(R.id.product_size);
        price = rpu_item_ll.findViewById(R.id.price_value);
        mrpPrice = rpu_item_ll.findViewById(R.id.mrp_price_value);
        qty = rpu_item_ll.findViewById(R.id.qty_value);
        amount = rpu_item_ll.findViewById(R.id.amount_value);
        product_seperator = itemView.findViewById(R.id.product_seperator);
        dp14 = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_14);
        // Only the image listener is attached once; the no-return icon's listener is attached or
        // cleared on every bind because it depends on the item.
        productImage.setOnClickListener(this);

        reasonLevel1 = itemView.findViewById(R.id.mrp_price_value);
        reasonLevel2 = itemView.findViewById(R.id.mrp_price_value);
        selectedRpuReason1 = itemView.findViewById(R.id.selected_reason_one);
        selectedRpuReason2 = itemView.findViewById(R.id.selected_reason_two);
        noReturnsIconLl = itemView.findViewById(R.id.no_returns_icon_ll);
        noReturnIcon = itemView.findViewById(R.id.icon_no_return);

        ctvItemStatusMessage = itemView.findViewById(R.id.ctvItemStatusMessage);
    }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        ZProduct product;
        switch (v.getId()) {
            case R.id.product_image:
                // The tag is keyed by R.id.product_image and is set in setOrderItem, so a null tag
                // means no item has been bound yet and the click is ignored.
                if (v.getTag(R.id.product_image) == null) {
                    return;
                }
                product = new ZProduct();
                // The tag holds the product id stored at bind time; a bare ZProduct carrying only
                // that id is enough for the detail screen launch.
                product.setProductId((Integer)v.getTag(R.id.product_image));
                extras.putSerializable("product", product);
                baseActivity.launchProductDetailActivity(extras);
                break;
            case R.id.icon_no_return:
                // The no-return message uses the view's plain tag rather than a keyed one, and it
                // is set only when the item has no return option.
                if (v.getTag() == null) {
                    return;
                }

                String no_return_msg = (String) v.getTag();
                if (!AppUtils.isNullOrEmpty(no_return_msg))
                    ((BaseActivity) mContext).showPopview(v, no_return_msg);

                break;

            default:
                break;
        }
    }

    public void setOrderItem(OrderItem orderItem) {

        // The MRP line is shown only when AppUtils.isValidSpecialPrice accepts the gap between MRP
        // and selling price, for example MRP 1200 and price 999 give 201.
        if (AppUtils.isValidSpecialPrice(orderItem.getItemMrpPrice() - orderItem.getItemPrice())) {
            mrpPrice.setVisibility(View.VISIBLE);
            mrpPrice.setText(new StringBuilder("\u20b9  ").append(orderItem.getItemMrpPrice()).toString());
            mrpPrice.setPaintFlags(mrpPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            price.setText(new StringBuilder("\u20b9  ").append(orderItem.getItemPrice()).toString());
        } else {
            mrpPrice.setVisibility(View.GONE);
            price.setText(new StringBuilder("\u20b9  ").append(orderItem.getItemPrice()).toString());
        }

        // The line amount is unit price times quantity, so price 499 with quantity 3 shows 1497.
        amount.setText(new StringBuilder("\u20b9  ").append(orderItem.getItemPrice() * orderItem.getItemQuantity()).toString());
        qty.setText(new StringBuilder("").append(orderItem.getItemQuantity()).toString());

        // The selection checkbox used on the return-pickup screens is hidden because this row is
        // only for tracking.
        selectProduct.setVisibility(View.GONE);
        productImage.setTag(R.id.product_image, orderItem.getProductId());

        // Each reason label is hidden when empty so that a recycled row does not keep an earlier
        // item's reason.
        if (!AppUtils.isNullOrEmpty(orderItem.getSelectedLevelOneReason())) {
            selectedRpuReason1.setVisibility(View.VISIBLE);
            selectedRpuReason1.setText(orderItem.getSelectedLevelOneReason());
        } else {
            selectedRpuReason1.setVisibility(View.GONE);
        }

        if (!AppUtils.isNullOrEmpty(orderItem.getSelectedLevelTwoReason())) {
            selectedRpuReason2.setVisibility(View.VISIBLE);
            selectedRpuReason2.setText(orderItem.getSelectedLevelTwoReason());
        } else {
            selectedRpuReason2.setVisibility(View.GONE);
        }

        // When returns are possible, the listener is removed as well as the badge, so a recycled
        // row cannot open an earlier item's popup.
        if (orderItem.isRpuAvailability()) {
            noReturnsIconLl.setVisibility(View.GONE);
            noReturnIcon.setOnClickListener(null);
        } else {
            noReturnsIconLl.setVisibility(View.VISIBLE);
            noReturnIcon.setTag(orderItem.getNoReturnMsg());
            noReturnIcon.setOnClickListener(this);
        }
        productName.setText(orderItem.getName());

        // For an exchanged item the size is wrapped in the old-size string; a multi-line size gets
        // a leading newline so the whole block starts on its own line.
        if (orderItem.isExchangeSelected()) {
            if (orderItem.getSizeWithColor().contains("\n")) {
                productSize.setText(mContext.getResources().getString(R.string.old_selcted_size,
                        new StringBuilder("\n").append(orderItem.getSizeWithColor()).toString()));
            } else {
                productSize.setText(mContext.getResources().getString(R.string.old_selcted_size, orderItem.getSizeWithColor()));
            }

        } else
            productSize.setText(orderItem.getSizeWithColor());

        // Glide refuses loads for a destroyed activity, so the image and the status message are
        // skipped while the activity is finishing or destroyed.
        if(mContext != null && !baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
            String imgPath = orderItem.getImgPath();

            Glide.with(mContext)
                    .load(imgPath)
                    .apply(new RequestOptions()
                            .override((int) mContext.getResources().getDimension(R.dimen.product_img_width),
                                    (int) mContext.getResources().getDimension(R.dimen.product_img_height))
                            .error(R.drawable.default_load_image)
                            .placeholder(R.drawable.default_load_image))
                    .into(productImage);

            String itemStatusMessage = orderItem.getItemStatusMessage();
            // The status line is hidden when the item has no message, which resets rows reused
            // from items that had one.
            if(!AppUtils.isNullOrEmpty(itemStatusMessage)) {
                ctvItemStatusMessage.setText(mContext.getResources().getString(R.string.item_status_message, itemStatusMessage));
                ctvItemStatusMessage.setVisibility(View.VISIBLE);
            } else {
                ctvItemStatusMessage.setVisibility(View.GONE);
            }
        }
    }
}
