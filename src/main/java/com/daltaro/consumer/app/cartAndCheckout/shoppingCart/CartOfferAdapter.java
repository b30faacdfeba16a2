/*
 * Shows a cart's cart-level offers in a RecyclerView as one header row followed by one row per
 * offer. updateData takes a CartNew and switches to its cartLevelOfferList. getItemCount adds one
 * row for the header, getItemViewType puts the header at position 0, and onBindViewHolder reads
 * the offer at position minus one. Each offer row lists applied and applicable products in nested
 * grids backed by TocItemsGridAdapter, picks an add-more or shop-now call to action, and shows a
 * loyalty badge when the stored tier is in the offer's group. Clicks on the terms and on the call
 * to action go to the listener passed in, with their data carried in view tags.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Locale;

public class CartOfferAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list and is replaced in updateData by the CartNew's own list.
     */
    public ArrayList<CartNew.CartItemTocAndOfferMessage> cartLevelOffersList;
    public CartNew cartNew;
    public LayoutInflater inflater;
    public Context mContext;
    /**
     * The two values getItemViewType returns, which both onCreateViewHolder and onBindViewHolder
     * switch on.
     */
    public final int TYPE_ITEM = 2;
    public final int TYPE_HEADER = 0;
    /**
     * Shared by the terms view, whose tag is the whole offer, and the call-to-action view, whose
     * plain tag is the CTA link and whose tag keyed by add_more_cta is 1 or 2.
     */
    public View.OnClickListener onClickListener;

    public CartOfferAdapter(Context context, View.OnClickListener onClickListener) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cartLevelOffersList = new ArrayList<>();
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's view type, which is the header only at position 0.
        int typeView = holder.getItemViewType();
        switch (typeView) {
            case TYPE_HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.mParentLl.setBackgroundColor(mContext.getResources().getColor(com.daltaro.consumer.R.color.color_transperant));
                headerViewHolder.mTitleOne.setSpannableStringTitle(mContext.getResources().getString(com.daltaro.consumer.R.string.offers_available_for_you),
                        null, mContext.getResources().getString(com.daltaro.consumer.R.string.font_playfairdisplay_italic));
                break;
            case TYPE_ITEM:
                // Position 0 is the header, so offer i sits at position i + 1; for example,
                // position 3 reads list index 2.
                CartNew.CartItemTocAndOfferMessage tocOfferModel = this.cartLevelOffersList.get(position - 1);
                TocOfferHolder holder1 = ((TocOfferHolder) holder);
                holder1.offerTitle.setText(tocOfferModel.valuePackOfferDisplayName);
                BaseAdapter adapter;
                // A non-empty applied list shows the applied title and tick and gets a fresh
                // TocItemsGridAdapter on each bind; an empty list hides the title and tick.
                if (tocOfferModel.appliedProductsList.size() > 0) {
                    LogUtils.d("IsApplied" + tocOfferModel.isApplied);
                    holder1.appliedTitle.setVisibility(View.VISIBLE);
                    holder1.appliedOfferTickMark.setVisibility(View.VISIBLE);
                    adapter = new TocItemsGridAdapter(mContext,
                            tocOfferModel.appliedProductsList);
                    holder1.tocAppliedGridview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    holder1.appliedTitle.setVisibility(View.GONE);
                    holder1.appliedOfferTickMark.setVisibility(View.GONE);
                }

                // There are three cases for the applicable label: a non-empty product list gives
                // the on-cart-items text plus a grid, a whole-cart offer gives the entire-cart
                // text with no grid, and otherwise the label is hidden.
                if (tocOfferModel.applicableProductsList.size() > 0) {
                    holder1.applicableTitle.setVisibility(View.VISIBLE);
                    holder1.applicableTitle.setText(mContext.getResources().getString(R.string.applicable_on_cart_items));
                    adapter = new TocItemsGridAdapter(mContext,
                            tocOfferModel.applicableProductsList);
                    holder1.applicableGridview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else if (tocOfferModel.applicableOnEntireCart) {
                    holder1.applicableTitle.setVisibility(View.VISIBLE);
                    holder1.applicableTitle.setText(mContext.getResources().getString(R.string.applicable_on_entire_cart_item));
                } else {
                    holder1.applicableTitle.setVisibility(View.GONE);
                }

                // Tags and listeners are set on every bind, so a recycled holder never carries a
                // previous offer's data to the click listener.
                holder1.mTermsAndCondition.setTag(tocOfferModel);
                holder1.mTermsAndCondition.setOnClickListener(onClickListener);
                holder1.addMoreCta.setTag(tocOfferModel.valuePackOfferCTALink);
                holder1.addMoreCta.setOnClickListener(onClickListener);

                // The keyed tag tells the click listener which CTA was shown: 1 = add more, 2 = shop now
                if (tocOfferModel.applicableOnEntireCart || tocOfferModel.appliedProductsList.size() > 0) {
                    holder1.addMoreCta.setTag(com.daltaro.consumer.R.id.add_more_cta, 1);
                    // The add_more string is formatted with the raw toBeAddedQuantity string as
                    // its argument.
                    holder1.addMoreCta.setText(mContext.getResources().getString(R.string.add_more, tocOfferModel.toBeAddedQuantity));

                } else if (!AppUtils.isNullOrEmpty(tocOfferModel.toBeAddedQuantity) &&
                        Integer.parseInt(tocOfferModel.toBeAddedQuantity) > 0) {
                    holder1.addMoreCta.setTag(com.daltaro.consumer.R.id.add_more_cta, 1);
                    holder1.addMoreCta.setText(mContext.getResources().getString(R.string.add_more, tocOfferModel.toBeAddedQuantity));
                } else {
                    holder1.addMoreCta.setText(mContext.getResources().getString(com.daltaro.consumer.R.string.shop_now));
                    holder1.addMoreCta.setTag(com.daltaro.consumer.R.id.add_more_cta, 2);
                }

                // The same " See T&C" literal is passed to clickTermandCondition at the end of
                // this case, together with the offer's terms text and the pink color.
                holder1.offerDescription.setText(tocOfferModel.valuePackOfferDescription + " See T&C");
                // The badge is hidden first on every bind, so a recycled row shows it only when
                // the stored tier is in this offer's loyaltysGroup.
                holder1.mLoyaltyTierImage.setVisibility(View.GONE);

                // The tier is read from shared preferences on each bind and defaults to an empty
                // string.
                String loyaltyTier = SharedPreferenceUtils.readString(mContext, "user_loyality_tier", "");
                if (tocOfferModel.loyaltysGroup != null) {
                    if (tocOfferModel.loyaltysGroup.contains(loyaltyTier)) {
                        holder1.mLoyaltyTierImage.setVisibility(View.VISIBLE);
                        // contains compares the tier exactly as stored, while the switch
                        // upper-cases it in the English locale, so a stored "gold" listed in the
                        // group picks gold_circle. Other tier names leave the image visible
                        // without setting a resource here.
                        switch (loyaltyTier.toUpperCase(Locale.ENGLISH)) {
                            case "GOLD":
                                holder1.mLoyaltyTierImage.setImageResource(com.daltaro.consumer.R.drawable.gold_circle);
                                break;
                            case "SILVER":
                                holder1.mLoyaltyTierImage.setImageResource(com.daltaro.consumer.R.drawable.silver_circle);
                                break;
                            case "BRONZE":
                                holder1.mLoyaltyTierImage.setImageResource(com.daltaro.consumer.R.drawable.brownz_circle);
                                break;
                        }
                    }
                }
                ((BaseActivity) mContext).clickTermandCondition(holder1.offerDescription, " See T&C", tocOfferModel.valuePackOfferTac, mContext.getResources().getColor(R.color.color_primary_pink));
                break;

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_HEADER:
                // The header reuses row_reviews_header, whose title_one and reviews_title views
                // HeaderViewHolder binds.
                View convertView = inflater.inflate(com.daltaro.consumer.R.layout.row_reviews_header, parent, false);
                return new HeaderViewHolder(convertView);

            case TYPE_ITEM:
                View convertViewProduct = inflater.inflate(com.daltaro.consumer.R.layout.cart_toc_offers_items, parent, false);
                return new TocOfferHolder(convertViewProduct);

            default:
                return null;
        }
    }

    /**
     * A null cartNew leaves the current offer list in place; in both cases the whole list is
     * redrawn.
     */
    public void updateData(CartNew cartNew) {
        this.cartNew = cartNew;
        if (cartNew != null) {
            this.cartLevelOffersList = cartNew.cartLevelOfferList;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is simply its position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The count is the offers plus one header, so 3 offers give 4 rows; with no offers even
        // the header is left out and the count is 0.
        if (this.cartLevelOffersList != null && this.cartLevelOffersList.size() > 0) {
            return this.cartNew.cartLevelOfferList.size() + 1;
        }
        return 0;    }

    public class TocOfferHolder extends RecyclerView.ViewHolder {

        @BindView(com.daltaro.consumer.R.id.offer_title)
        public TextView offerTitle;
        @BindView(com.daltaro.consumer.R.id.offer_description)
        public TextView offerDescription;
        @BindView(com.daltaro.consumer.R.id.applied_offer_tick)
        public SVGIconTextView appliedOfferTickMark;
        @BindView(com.daltaro.consumer.R.id.applied_title)
        public TextView appliedTitle;
        @BindView(com.daltaro.consumer.R.id.applicable_title)
        public TextView applicableTitle;
        @BindView(com.daltaro.consumer.R.id.loyalty_tier_image)
        public ImageView mLoyaltyTierImage;
        @BindView(com.daltaro.consumer.R.id.applied_item_girdview)
        public GridView tocAppliedGridview;
        @BindView(com.daltaro.consumer.R.id.applicable_gridview)
        public GridView applicableGridview;
        @BindView(com.daltaro.consumer.R.id.add_more_cta)
        public TextView addMoreCta;
        @BindView(R.id.terms_and_conditions)
        public TextView mTermsAndCondition;

        public TocOfferHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.daltaro.consumer.R.id.title_one)
        public CustomTextView mTitleOne;
        @BindView(com.daltaro.consumer.R.id.reviews_title)
        public LinearLayout mParentLl;

        /**
         * Binds mTitleOne and mParentLl from the header row view before any bind uses them.
         */
        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
