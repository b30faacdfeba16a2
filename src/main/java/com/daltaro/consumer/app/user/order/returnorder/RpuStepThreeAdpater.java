/*
 * Feeds a RecyclerView the final review step of a return or exchange request from one flat list of
 * OrderItem entries, in which entries with a title act as section headers. getItemViewType maps
 * each position to a title, item or footer row, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it. Return items show reasons, quantity and refund; exchange items
 * show price, old size and the chosen new sizes. The footer sits one past the list end and exists
 * only while refundAmountOnReturn is positive, so setRefundAmountOnReturn must be called before
 * updateItems, which swaps the list and redraws everything.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.user.order.OrderItem;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;
import java.util.Map;

public class RpuStepThreeAdpater extends ReturnOrderBaseAdapter {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int VIEW_TYPE_TITLE = 1;
    public static final int VIEW_TYPE_ITEM = 2;
    public static final int VIEW_TYPE_FOOTER = 3;

    public Context mContext;
    public ArrayList<OrderItem> rpuOrderItems;
    public LayoutInflater inflater;
    /**
     * Refund total shown in the footer; a value of zero or less removes the footer row from
     * getItemCount.
     */
    public int refundAmountOnReturn;
    /**
     * A single buffer reused across binds to join the selected new sizes; it is reset before each
     * use.
     */
    public StringBuilder stringBuilder;

    public RpuStepThreeAdpater(Context context,
                               ArrayList<OrderItem> rpuOrderItems) {
        this.rpuOrderItems = rpuOrderItems;
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        stringBuilder = new StringBuilder();
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the list can only be the footer slot that getItemCount adds when a
        // refund is set. An entry with an empty title is a product; any other entry is a section
        // header.
        if (position < rpuOrderItems.size()) {
            if (AppUtils.isNullOrEmpty(rpuOrderItems.get(position).getTitle())) {
                return VIEW_TYPE_ITEM;
            }
            return VIEW_TYPE_TITLE;
        }
        return VIEW_TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = inflater.inflate(R.layout.rpu_step_three_list, parent, false);
                return new ItemViewHolder(view);
            case VIEW_TYPE_TITLE:
                view = inflater.inflate(R.layout.return_exchange_title_layout, parent, false);
                return new TitleHolder(view);
            case VIEW_TYPE_FOOTER:
                view = inflater.inflate(R.layout.rpu_step_three_footer, parent, false);
                return new FooterHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderItem item;
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                item =
                        rpuOrderItems.get(position);
                itemViewHolder.bindView(mContext, item);
                // A product's separator shows only when another product follows in the same
                // section. For example, with [EXCHANGE, A, RETURN, B], A at 1 sees the titled
                // entry at 2 and hides it, and B at 3 is last and hides it too.
                if (rpuOrderItems.size() > position + 1) {
                    if (AppUtils.isNullOrEmpty(
                            rpuOrderItems.get(position + 1).getTitle()) && rpuOrderItems.size() - 1 != position) {
                        itemViewHolder.mProductSeperator.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.mProductSeperator.setVisibility(View.GONE);
                    }
                } else {
                    // Reached for the final entry, where the ternary yields GONE.
                    itemViewHolder.mProductSeperator.setVisibility(rpuOrderItems.size() - 1 == position ? View.GONE : View.VISIBLE);
                }
                itemViewHolder.selectedReasonOne.setText(item.getLevelOneSelectedReason().getReason());
                itemViewHolder.selectedReasonTwo.setText(item.getLevelTwoSelectedReason().getReason());
                // Holders are recycled, so the exchange panel and icon are hidden first; the
                // exchange branch below shows the panel again when it applies.
                itemViewHolder.mExchangeSizesDetailsLl.setVisibility(View.GONE);
                itemViewHolder.selectProductIcon.setVisibility(View.GONE);
                if (item.isReturnSelected()) {
                    itemViewHolder.qty.setText(new StringBuilder("").append(item.getSelectedQuantityToReturnOrExchage()).toString());
                    // The row amount is the per-unit refund times the selected quantity, formatted
                    // through price_style. For example, 150 × 2 shows 300.
                    itemViewHolder.amount.setText(mContext.getResources().getString(R.string.price_style, new StringBuilder("").append(item.getRefundUponReturn() * item.getSelectedQuantityToReturnOrExchage()).toString()));

                }
                // An exchange row hides the return details, shows the size panel, and fills in the
                // item price, old size and quantity.
                if (item.isExchangeSelected()) {
                    itemViewHolder.selectProductIcon.setVisibility(View.GONE);
                    itemViewHolder.returnProductDetailsLl.setVisibility(View.GONE);
                    itemViewHolder.mExchangeSizesDetailsLl.setVisibility(View.VISIBLE);
                    itemViewHolder.productSize.setText(mContext.getResources().getString(R.string.price_format, new StringBuilder("").append(item.getItemPrice()).toString()));
                    itemViewHolder.mOldSize.setText(item.getSize());
                    itemViewHolder.mQantityForExchange.setText(new StringBuilder("").append(item.getSelectedQuantityToReturnOrExchage()).toString());
                    // Resetting the shared buffer keeps sizes from a previously bound row out of
                    // this one. The selected sizes are then joined one per line in map iteration
                    // order, so M and L give "M\nL".
                    stringBuilder.setLength(0);
                    for (Map.Entry<String, OrderItem.RPUSize> entry : item.getSelectedSizeMap().entrySet()) {
                        if (stringBuilder.length() == 0) {
                            stringBuilder.append(entry.getValue().getSize());
                        } else {
                            stringBuilder.append("\n").append(entry.getValue().getSize());
                        }

                    }
                    itemViewHolder.mNewSize.setText(stringBuilder.toString());
                }
                break;

            case VIEW_TYPE_TITLE:
                TitleHolder titleHolder = (TitleHolder) holder;
                item = rpuOrderItems.get(position);
                if (item != null && !AppUtils.isNullOrEmpty(item.getTitle())) {
                    // Only the RETURN marker, in any case, gets the returned label; every other
                    // non-empty title, such as the fragment's EXCHANGE, gets the exchanged label.
                    if (item.getTitle().equalsIgnoreCase("RETURN")) {
                        titleHolder.mTitle.setText(mContext.getResources().getString(R.string.item_to_be_returned));
                    } else
                        titleHolder.mTitle.setText(mContext.getResources().getString(R.string.item_to_be_exchanged));
                }

                break;

            case VIEW_TYPE_FOOTER:
                FooterHolder footerHolder = (FooterHolder) holder;
                // Shows the refund total that was last passed to setRefundAmountOnReturn.
                footerHolder.mAmount.setText(mContext.getResources().getString(R.string.order_grand_total, new StringBuilder("").append(refundAmountOnReturn).toString()));
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives no rows; otherwise one extra footer row is reserved when the refund is
        // positive. For example, 4 entries with a refund of 300 give 5 rows.
        if (rpuOrderItems == null) {
            return 0;
        } else if (refundAmountOnReturn > 0) {
            return rpuOrderItems.size() + 1;
        } else {
            return rpuOrderItems.size();
        }
    }

    public void setRefundAmountOnReturn(int refundAmountOnReturn) {
        // This does not notify the view itself; the new total appears on the next updateItems or
        // rebind.
        this.refundAmountOnReturn = refundAmountOnReturn;
    }

    public void updateItems(ArrayList<OrderItem> orderItems) {
        this.rpuOrderItems = orderItems;
        // A full refresh is used because both the row count and the row types can change.
        notifyDataSetChanged();
    }

   /**
    * The constructor only delegates to ReturnOrderItemAdapter. onBindViewHolder writes the fields
    * below along with the inherited qty, amount, productSize and returnProductDetailsLl.
    */
   public class ItemViewHolder extends ReturnOrderItemAdapter {

        @BindView(R.id.selected_reason_one)
        public CustomTextView selectedReasonOne;
        @BindView(R.id.selected_reason_two)
        public CustomTextView selectedReasonTwo;
        @BindView(R.id.old_size)
        public CustomTextView mOldSize;
        @BindView(R.id.new_size)
        public CustomTextView mNewSize;
        @BindView(R.id.qty_for_exhange_value)
        public CustomTextView mQantityForExchange;
        @BindView(R.id.select_product)
        public SVGIconTextView selectProductIcon;
        @BindView(R.id.exchange_sizes_details_ll)
        public LinearLayout mExchangeSizesDetailsLl;
        @BindView(R.id.product_seperator)
        public View mProductSeperator;

        public ItemViewHolder(View v) {
            super(v);
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.exchange_title)
        public CustomTextView mTitle;

        public TitleHolder(View v) {
            super(v);
            // Binding in the constructor fills mTitle before onBindViewHolder reads it.
            ButterKnife.bind(this, v);

        }

    }


    public class FooterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.total_amount)
        public CustomTextView mAmount;


        public FooterHolder(View v) {
            super(v);
            // Binding here fills mAmount before the footer is bound.
            ButterKnife.bind(this, v);

        }
    }

}
