/*
 * Backs a RecyclerView with a header row, one row per offer product and an optional "see all"
 * footer. Position 0 is always the header, so item rows read offersData at position minus one. In
 * footer mode at most three offers are shown, followed by the footer. When a row is bound, its
 * product and position are stored as tags on the image and shop-now views. The shared click
 * listener reads them back, routes through the hosting BaseActivity and logs analytics. Clicking
 * the footer opens the full offers screen.
 */
package com.daltaro.consumer.app.offers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;

public class OffersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * An empty title leaves the header with the default title its holder sets when it is created.
     */
    public String mTitle = "";
    public ArrayList<Object> offersData = new ArrayList<>();
    public boolean isFooterVisible = false;

    public Context context;
    public BaseActivity baseActivity;
    /**
     * Widget position sent with home-page click analytics; it is set through setWidgetPosition.
     */
    public int position;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    /**
     * The context must be a BaseActivity, or the cast throws here.
     */
    public OffersListAdapter(Context context) {
        this.context = context;
        baseActivity = (BaseActivity) context;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer type is only possible in footer mode; otherwise every row after 0 is an item.
        if (!isFooterVisible) {
            if (isPositionHeader(position))
                return TYPE_HEADER;
        }else {
            if (isPositionHeader(position))
                return TYPE_HEADER;

            if (isPositionFooter(position))
                return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private boolean isPositionFooter(int position) {
        // Depends on getItemCount, so with five offers in footer mode position 4 is the footer.
        return position == (getItemCount() - 1);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the slot and not the offer.
        return position;
    }

    @Override
    public int getItemCount() {
        // With five offers in footer mode the count is 5: header, three items and footer. With
        // none it is 0, so not even the header shows.
        if (isFooterVisible) {
            if (offersData.size() > 0) {
                if (isFooterVisible) {
                    if (offersData.size() > 3)
                        return 4 + 1; // Header, three items and footer
                    else
                        isFooterVisible = false;
                }
                return offersData.size() + 2;
            }
            return 0;
        }
        // Without the footer the header always shows, so an empty list still gives one row.
        return offersData.size() + 1;   // Header , items
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int pos) {
        if (holder instanceof ViewHolder) {
            final ViewHolder productHolder = (ViewHolder) holder;
            // Position 1 is the first offer, offersData[0]; every element must be a ZProduct or
            // the cast throws.
            ZProduct mProductDO = (ZProduct) offersData.get(pos - 1);
            if (AppUtils.isNullOrEmpty(mProductDO.getName()))
                productHolder.mProductTitle.setVisibility(View.GONE);
            else
                productHolder.mProductTitle.setVisibility(View.VISIBLE);
            // Text is set even when the view is hidden, so a later visibility change shows the
            // current product.
            productHolder.mProductTitle.setText(mProductDO.getName());

            if (AppUtils.isNullOrEmpty(mProductDO.getSubtitle()))
                productHolder.mProductOffer.setVisibility(View.GONE);
            else
                productHolder.mProductOffer.setVisibility(View.VISIBLE);
            productHolder.mProductOffer.setText(mProductDO.getSubtitle());

            // These tags let the single shared click listener find which product and position were
            // tapped.
            productHolder.mOfferImage.setTag(R.id.product_image, mProductDO);
            productHolder.mOfferImage.setTag(R.id.position, pos);

            productHolder.mShopNow.setTag(R.id.product_image, mProductDO);
            productHolder.mShopNow.setTag(R.id.position, pos);

            // Both listener callbacks return false, so Glide still shows the loaded image or the
            // error drawable. The title is shown only when the banner fails and is hidden when it
            // loads, overriding the visibility set above.
            Glide.with(context)
                    .load(mProductDO.getImgPath())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            /**
                             * To show product name only when custom banner failed
                             */
                            productHolder.mProductTitle.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            /**
                             * To hide product name when custom banner loads successfully
                             */
                            productHolder.mProductTitle.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .apply(new RequestOptions().error(R.drawable.default_banner_image).placeholder(R.drawable.default_banner_image))
                    .into(productHolder.mOfferImage);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // The "see all" call to action follows the footer flag at bind time.
            footerHolder.mSeeAllOffers.setVisibility(isFooterVisible ? View.VISIBLE : View.GONE);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // setTitle does not notify, so a title set after the header is bound shows only on its
            // next bind.
            if (!AppUtils.isNullOrEmpty(mTitle)) {
                headerHolder.mHeaderTitle.setHighlightedTitle(mTitle, context.getString(R.string.font_playfairdisplay_italic), context.getString(R.string.font_playfairdisplay_bold));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offers_frag_list_header, parent, false);
            return new HeaderViewHolder(itemView);
        } else if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offers_list_item, parent, false);
            return new ViewHolder(itemView);
        } else if(viewType == TYPE_FOOTER)  {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_cta_list_footer, parent, false);
            return new FooterViewHolder(itemView);
        }
        return null;
    }

    /**
     * The list reference is stored as is, and every row is redrawn.
     */
    public void updateData(ArrayList<Object> offersData) {
        this.offersData = offersData;
        notifyDataSetChanged();
    }

    /**
     * Does the same as updateData.
     */
    public void setData(ArrayList<Object> offersData) {
        this.offersData = offersData;
        notifyDataSetChanged();
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Does not notify. The header reads this flag only when it is created, so it should be set
     * before the first layout.
     */
    public void setShowFooterVisibility(boolean showFooter) {
        isFooterVisible = showFooter;
    }

    public void setWidgetPosition(int position) {
        this.position = position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_title)
        public TextView mProductTitle;

        @BindView(R.id.product_offer)
        public TextView mProductOffer;

        @BindView(R.id.product_image)
        public ImageView mOfferImage;

        @BindView(R.id.action_shop_now)
        public TextView mShopNow;

        /**
         * Listeners are attached once per holder; the product for each bind comes from the tags,
         * not the holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mOfferImage.setOnClickListener(onClickListener);
            mShopNow.setOnClickListener(onClickListener);
        }
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // pos includes the header, so the first offer is reported as 1.
            int pos = (int) v.getTag(R.id.position);
            ZProduct mProductDo = (ZProduct) v.getTag(R.id.product_image);
            Bundle bundle = new Bundle();
            bundle.putString("categoryname", mProductDo.getName());
            bundle.putString("banner_query_params", mProductDo.getQueryParams());
            bundle.putString("user_coming_from", "From offer page");
            // The product source is saved before routing, so the opened screen can read it.
            SharedPreferenceUtils.writeString(context,"productSource","Offers");
            baseActivity.getURLRoutingAPICall(mProductDo.getLink(), bundle);
            // The home widget click is logged only when the adapter lives inside HomeActivity. It
            // uses the position given through setWidgetPosition.
            if (context instanceof HomeActivity) {
                AnalyticsManager.homeWidgetClicked(position,AnalyticsModel.HomePageWidgetTypes.OFFER,mProductDo.getName());
            }
            AnalyticsManager.offerViewed(mProductDo.getName(),pos);
        }
    };

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.offers_list_header)
        public LinearLayout offersListHeader;

        @BindView(R.id.header_title)
        public CustomTextView mHeaderTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mHeaderTitle.setHighlightedTitle(itemView.getContext().getString(R.string.offers_for_you),
                    itemView.getContext().getString(R.string.font_playfairdisplay_italic),
                    itemView.getContext().getString(R.string.font_playfairdisplay_bold));

            // In footer mode the header has no top padding. Otherwise it gets dimen_12 on top.
            // Both cases get dimen_16 at the bottom. The choice is fixed when the holder is
            // created.
            if(isFooterVisible) {
                offersListHeader.setPadding(0,
                        0,
                        0,
                        context.getResources().getDimensionPixelSize(R.dimen.dimen_16));
            }else {
                offersListHeader.setPadding(0,
                        context.getResources().getDimensionPixelSize(R.dimen.dimen_12),
                        0,
                        context.getResources().getDimensionPixelSize(R.dimen.dimen_16));


            }
    }
    }
    public class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.view_action_cta)
        public View mSeeAllOffers;

        @BindView(R.id.parent_layout)
        public View mParentLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mSeeAllOffers.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Opens the offers screen with an empty bundle; the tapped row adds no data.
            baseActivity.launchOffersActivity(new Bundle());
        }
    }
}
