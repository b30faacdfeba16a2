/*
 * Feeds a RecyclerView with one header row followed by one row per cross-sell cart product, so
 * position 0 is the header and position n shows list element n-1. Data arrives through updateData,
 * which also empties the attached RecyclerView's recycled pool before a full refresh. That
 * RecyclerView reference comes from onAttachedToRecyclerView. Product rows show an optional offer
 * tag, a special or MRP price, and an image loaded with Glide. Tapping the image records the
 * product source in shared preferences and then passes the click to the listener given at
 * construction, with the product stored as a tag on the image.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;

public class CrossSellItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for resources, Glide loads and shared preferences, so it must be non-null before any
     * row binds.
     */
    public Context mContext;
    /**
     * View type codes returned by getItemViewType; the header type is used only for position 0.
     */
    public final int ITEM_VIEW = 1;
    public final int ITEM_HEADER = 2;
    /**
     * Receives clicks on product images after ItemViewHolder.onClick has written the product
     * source; the clicked view carries its CartProduct under tag R.id.cart_product.
     */
    public View.OnClickListener onClickListener;
    /**
     * Null until updateData runs; a null or empty list yields zero rows, header included.
     */
    public ArrayList<CartNew.CartProduct> cartProductArrayList;
    /**
     * Set on attach so that updateData can clear its recycled view pool; if updateData runs before
     * attach, the clear is skipped.
     */
    public RecyclerView recyclerView;
    public CrossSellItemAdapter(Context context, View.OnClickListener onClickListener) {
        mContext = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the header, so three products give a count of 4, while an
        // empty or null list gives 0 and no lone header appears.
        return cartProductArrayList != null && cartProductArrayList.size()!=0 ? cartProductArrayList.size()+1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {

        int viewType = ITEM_VIEW;
        // Every position other than 0 is a product row, matching the +1 in getItemCount.
        if (position == 0) viewType = ITEM_HEADER;

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than the two constants, but getItemViewType only ever
        // returns those two.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {

            case ITEM_VIEW:

                View item_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_cross_sell_product_item, parent,false);
                viewHolder = new ItemViewHolder(item_view);
                break;

            case ITEM_HEADER:

                View item_view_header = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_header_item, parent,false);
                viewHolder = new ItemViewHeader(item_view_header);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own type decides the cast, so the cast matches what onCreateViewHolder
        // built for this position.
        int type = holder.getItemViewType();

        switch (type) {

            case ITEM_VIEW: {

                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Shifts by one to skip the header: position 1 maps to list index 0.
                CartNew.CartProduct product = this.cartProductArrayList.get(position-1);
                // The tag is hidden first and shown again only when a name exists, so a recycled
                // row never keeps a previous product's tag.
                itemViewHolder.offerTag.setVisibility(View.GONE);
                if(!AppUtils.isNullOrEmpty(product.crossSellOfferDisplayName)){

                    itemViewHolder.offerTag.setVisibility(View.VISIBLE);
                    itemViewHolder.offerTag.setText(product.crossSellOfferDisplayName);
                }
                // A positive special price is shown as the price, with MRP in the strike-off view;
                // zero or negative shows MRP alone and hides that view. For example, special 80
                // and MRP 100 show 80 and 100.
                if (product.specialPrice > 0) {

                    itemViewHolder.productStrickOfPrice.setVisibility(View.VISIBLE);
                    itemViewHolder.productPrice.setText(mContext.getResources().getString(R.string.price,new StringBuilder("").append(product.specialPrice).toString()));
                    itemViewHolder.productStrickOfPrice.setText(mContext.getResources().getString(R.string.price,new StringBuilder("").append(product.mrpPrice).toString()));

                } else {
                    itemViewHolder.productStrickOfPrice.setVisibility(View.GONE);
                    itemViewHolder.productPrice.setText(mContext.getResources().getString(R.string.price,new StringBuilder("").append(product.mrpPrice).toString()));
                }

                if (!AppUtils.isNullOrEmpty(product.image)) {

                    Glide.with(mContext)
                            .load(product.image)
                            .apply(new RequestOptions().skipMemoryCache(true)
                                    .error(R.drawable.default_load_image)
                                    .placeholder(R.drawable.default_load_image))
                            .into(itemViewHolder.productImage);
                } else {

                    // Clearing first cancels any pending Glide load on a recycled view, so that
                    // load cannot overwrite the default image set next.
                    Glide.with(mContext).clear(itemViewHolder.productImage);
                    itemViewHolder.productImage.setImageResource(R.drawable.default_load_image);
                }

                // The product is stored on the image view so the outer click listener can tell
                // which product was tapped.
                itemViewHolder.productImage.setTag(R.id.cart_product, product);

                break;
            }

            case ITEM_HEADER: {

                ItemViewHeader itemViewHeader = (ItemViewHeader) holder;
                // Header text, color, padding (dimen_10 on the sides, dimen_15 on top and bottom)
                // and a 15sp size are applied in code on every bind.
                itemViewHeader.mTitle.setText(mContext.getResources().getString(R.string.frequently_bought_together));
                itemViewHeader.mTitle.setTextColor(ContextCompat.getColor(mContext,R.color.color_primary_pink));
                itemViewHeader.mTitle.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_10), mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15), mContext.getResources().getDimensionPixelSize(R.dimen.dimen_10), mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15));
                itemViewHeader.mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                break;
            }
        }
    }

    /**
     * An inner, non-static class, so onClick can reach the adapter's mContext and onClickListener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.cart_product)
        public ImageView productImage;

        @BindView(R.id.product_price)
        public CustomTextView productPrice;

        @BindView(R.id.strike_of_price)
        public CustomTextView productStrickOfPrice;

        @BindView(R.id.offer_tag)
        public CustomTextView offerTag;

        @BindView(R.id.parent_layout)
        public LinearLayout mParentLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Binding must come before setting the listener, since productImage stays null until
            // ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            productImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Written before forwarding, so the value is already stored when the listener runs.
            SharedPreferenceUtils.writeString(mContext, "productSource", "cart_cross_sell");
            onClickListener.onClick(view);
        }
    }

    /**
     * Holds only the title view; all of its text and styling is applied in onBindViewHolder.
     */
    public class ItemViewHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        public CustomTextView mTitle;

        public ItemViewHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Keeps the given list reference and redraws every row. Clearing the pool first drops cached
     * holders, so rows are built from fresh holders instead of being reused.
     */
    public void updateData(ArrayList<CartNew.CartProduct> cartProductArrayList) {

        if(recyclerView!=null) {
            recyclerView.getRecycledViewPool().clear();
        }
        this.cartProductArrayList = cartProductArrayList;
        notifyDataSetChanged();
    }
}
