/*
 * Fills a given LinearLayout with one inflated row per order line item, with the item name in a
 * title column and its total in a value column, and handles clicks on each row's tooltip icon. All
 * of the work happens in the constructor, which caches the inflater, the title weight and a
 * semibold font and then rebuilds the rows, so a fresh instance is needed for each refresh. Each
 * row's tooltip text is stored in its icon's tag and read back in onClick, which shows it in a
 * popup through the hosting activity.
 */
package com.daltaro.consumer.app.cartAndCheckout;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.service.model.OrderLineItem;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.FontCache;

import java.util.ArrayList;

public class AggregatedValuesHolder implements View.OnClickListener {

    /**
     * Share of each row's width given to the title column; the value column gets 1 minus this, so
     * a weight outside 0 to 1 leaves the value column with a negative or zero weight.
     */
    public final float layoutTitleWeight;
    public LayoutInflater layoutInflater;
    public Context mContext;
    public Typeface myTypeface;

    public AggregatedValuesHolder(LinearLayout linearLayout,ArrayList<OrderLineItem> deliveryChanges,float weight){
        mContext = linearLayout.getContext();
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutTitleWeight = weight;
        // This semibold face is applied only to highlighted rows; other rows keep the layout's own
        // font.
        myTypeface = FontCache.getFont(mContext,"fonts/raleway_semibold.ttf");
        setTotalValues(linearLayout,deliveryChanges);
    }

    private void setTotalValues(LinearLayout linearLayout,ArrayList<OrderLineItem> deliveryChanges){
        // Old rows are cleared before anything else, so building again on the same layout does not
        // stack duplicates; a null list leaves the layout empty.
        linearLayout.removeAllViews();
        if(deliveryChanges == null)
            return;

        for(int i=0;i < deliveryChanges.size();i++){
            OrderLineItem deliveryChangeItem = deliveryChanges.get(i);
            View view = layoutInflater.inflate(R.layout.tracking_order_total_info_item_layout,null);
            TextView title = view.findViewById(R.id.title);
            SVGIconTextView icon = view.findViewById(R.id.icon_info);
            LinearLayout ll_title = view.findViewById(R.id.title_ll);
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) ll_title.getLayoutParams();
            lp1.weight = layoutTitleWeight;
            ll_title.setLayoutParams(lp1);
            LinearLayout value_layout = view.findViewById(R.id.value_layout);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) value_layout.getLayoutParams();
            // For example, a weight of 0.6 gives the title 0.6 and the value 0.4 of the row.
            lp2.weight = 1.0f - layoutTitleWeight;
            value_layout.setLayoutParams(lp2);
            title.setText(mContext.getString(R.string.place_holder_colon,deliveryChangeItem.getItemName()));
            TextView value = view.findViewById(R.id.value);
            value.setText(deliveryChangeItem.getTotalValue());

            icon.setVisibility(AppUtils.isNullOrEmpty(deliveryChangeItem.getToolTip())?View.GONE:View.VISIBLE);
            // No listener is set when the tooltip is empty, so a row without a tooltip never opens
            // an empty popup.
            icon.setOnClickListener(AppUtils.isNullOrEmpty(deliveryChangeItem.getToolTip())?null:this);
            icon.setTag(deliveryChangeItem.getToolTip());
            if(deliveryChangeItem.isHighlight()){
                title.setTextColor(ContextCompat.getColor(mContext,R.color.color_primary_pink));
                value.setTextColor(ContextCompat.getColor(mContext,R.color.color_primary_pink));

                title.setTypeface(myTypeface);
                value.setTypeface(myTypeface);
            }else{
                title.setTextColor(ContextCompat.getColor(mContext,R.color.color_very_dark_gray_shade_three));
                value.setTextColor(ContextCompat.getColor(mContext,R.color.color_very_dark_gray_shade_three));
            }

            // Values starting with "(-)" lose the dimen_14 left padding and keep only the right
            // padding; all other values get both paddings.
            if(!AppUtils.isNullOrEmpty(deliveryChangeItem.getTotalValue()) && deliveryChangeItem.getTotalValue().startsWith("(-)")){
                value.setPadding(0,0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5),0);
            }else{
                value.setPadding( mContext.getResources().getDimensionPixelSize(R.dimen.dimen_14),0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5),0);
            }
            linearLayout.addView(view);
        }

    }

    @Override
    public void onClick(View view) {
        // The tag holds the tooltip string set while building the row, and mContext must be a
        // BaseActivity for the cast to succeed.
        if(view.getTag() != null){
            ((BaseActivity)mContext).showPopview(view,(String)view.getTag());
        }
    }
}
