/*
 * Holds and fills the views of one ordered-item row in the return flow. The constructor binds the
 * nine views through ButterKnife, and bindView then fills the name, size with colour, selling
 * price, an optional struck-through MRP, quantity, line total and product image from an OrderItem.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.user.order.OrderItem;
import com.daltaro.consumer.utils.AppUtils;

public class ReturnOrderItemAdapter extends RecyclerView.ViewHolder {

    @BindView(R.id.rpu_card_view_layout)
    public LinearLayout rpuCardViewLayout;

    @BindView(R.id.product_image)
    public ImageView productImage;

    @BindView(R.id.product_title)
    public TextView productName;

    @BindView(R.id.product_size)
    public TextView productSize;

    @BindView(R.id.price_value)
    public TextView price;

    @BindView(R.id.mrp_price_value)
    public TextView mrpPrice;

    @BindView(R.id.qty_value)
    public TextView qty;

    @BindView(R.id.amount_value)
    public TextView amount;

    @BindView(R.id.return_product_details_ll)
    public LinearLayout returnProductDetailsLl;

    public ReturnOrderItemAdapter(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    public void bindView(Context context, OrderItem orderItem) {


        // The MRP is shown only when AppUtils.isValidSpecialPrice accepts MRP minus price; for
        // example, MRP 999 and price 799 pass 200. The selling price is shown in both branches.
        if (AppUtils.isValidSpecialPrice(orderItem.getItemMrpPrice() - orderItem.getItemPrice())) {
            mrpPrice.setVisibility(View.VISIBLE);
            mrpPrice.setText(context.getString(R.string.rs_symbole, String.valueOf(orderItem.getItemMrpPrice())));
            // ORs in the strike-through flag, keeping the view's other paint flags.
            mrpPrice.setPaintFlags(mrpPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            price.setText(context.getString(R.string.rs_symbole, String.valueOf(orderItem.getItemPrice())));
        } else {
            mrpPrice.setVisibility(View.GONE);
            price.setText(context.getString(R.string.rs_symbole, String.valueOf(orderItem.getItemPrice())));
        }

        qty.setText(String.valueOf(orderItem.getItemQuantity()));
        // Each amount is formatted into the rs_symbole string through String.valueOf, with no
        // rounding applied here.
        amount.setText(context.getString(R.string.rs_symbole, String.valueOf(orderItem.getItemRowTotal())));


        productName.setText(orderItem.getName());
        productName.setVisibility(View.VISIBLE);
        productSize.setText(orderItem.getSizeWithColor());

        String imgPath = orderItem.getImgPath();

        // The context must be an Activity, or the cast throws. The image load is skipped while
        // that activity is finishing.
        if (!((Activity) context).isFinishing())
            Glide.with(productImage.getContext())
                    .load(imgPath)
                    .apply(new RequestOptions()
                            .override((int) context.getResources().getDimension(R.dimen.product_img_width),
                                    (int) context.getResources().getDimension(R.dimen.product_img_height))
                            .error(R.drawable.default_load_image)
                            .placeholder(R.drawable.default_load_image))
                    .into(productImage);
    }
}
