/*
 * Feeds a RecyclerView with a product list plus one extra footer row after the last item. List
 * entries are ZProduct objects; one whose product id is -1 is shown as the "more in your size"
 * header instead of a product card. getItemViewType chooses among three row types,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills product cards with
 * image, prices, wishlist state and rating. Clicks go to the single listener passed in; each
 * clickable view carries its ZProduct as a tag so that listener can tell which product was tapped.
 */
package com.daltaro.consumer.app.discover;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.viewholder.AppFooterViewHolder;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class DiscoverProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The three view-type values must stay distinct because both switch statements dispatch on
     * them; PRODUCT_ITEM is an instance constant but still usable as a case label.
     */
    public final int PRODUCT_ITEM = 1;
    public static final int MORE_IN_SIZE_HEADER_ITEM = 2;
    public static final int FOOTER_ITEM = 3;
    /**
     * Every entry is cast to ZProduct, so any other element type throws ClassCastException; the
     * footer is not stored in this list.
     */
    public ArrayList<Object> products;
    public LayoutInflater layoutInflater;
    public Context mContext;
    public BaseActivity baseActivity;
    public boolean isFooterVisible = false;
    /**
     * Fetched once in the constructor; binding tolerates null and then shows every product as not
     * wishlisted.
     */
    public LinkedHashSet<Integer> productsPresentInUserWishlist;
    /**
     * This count and mMoreInYourSizeBras are only stored and returned through the getters; nothing
     * in the adapter uses them for layout.
     */
    public int mTotalRecommendedProducts = 0;
    public int mMoreInYourSizeBras = 0;

    public Resources mResources;

    public View.OnClickListener onClickListener;
    public DiscoverProductsAdapter(Context context, ArrayList<Object> products, View.OnClickListener onClickListener) {
        this.mContext = context;
        this.onClickListener = onClickListener;
        // The context must be a BaseActivity or construction throws ClassCastException.
        baseActivity = (BaseActivity) context;
        mResources = context.getResources();
        this.products = products;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        productsPresentInUserWishlist = baseActivity.getApp().getNewUserService().getProductsInUserWishlist();
    }

    /**
     * The footer sits one past the last product: with 5 products, positions 0 to 4 are list items
     * and position 5 is the footer.
     */
    private boolean isPositionFooter(int position) {
        return position == products.size();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so the footer never appears without products;
        // otherwise it is size plus one.
        if (products != null && products.size() > 0)
            return products.size() + 1; //added 1 for handle footer layout
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position))
            return FOOTER_ITEM;
        else
            if (((ZProduct) products.get(position)).getProductId() == -1)
                return MORE_IN_SIZE_HEADER_ITEM;
            else
                return PRODUCT_ITEM;
    }

    public int getTotalNoOfMoreInSizeProducts() {
        return mMoreInYourSizeBras;
    }

    public int getTotalRecommendedProducts() {
        return mTotalRecommendedProducts;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's own view type, which getItemViewType already set for this
        // position.
        switch (holder.getItemViewType()) {
            case MORE_IN_SIZE_HEADER_ITEM:
                break;
            case FOOTER_ITEM:
                AppFooterViewHolder appFooterViewHolder = (AppFooterViewHolder)holder;
                // The footer stays GONE until setFooterVisibilityState(true); the inner "that's
                // all" block is always made visible inside it.
                appFooterViewHolder.mParentLayout.setVisibility(isFooterVisible ? View.VISIBLE : View.GONE);
                appFooterViewHolder.mThatsAllLayout.setVisibility(View.VISIBLE);
                appFooterViewHolder.initWriteToUs();
                break;
            case PRODUCT_ITEM:
                ItemViewHolder itemviewHolder = (ItemViewHolder)holder;
                final ZProduct data = (ZProduct) products.get(position);
                // With an image path, Glide loads it and uses the default image as placeholder and
                // error fallback. Without one, clear cancels any request still running for a
                // recycled row, so an old image cannot replace the default set next.
                if (!AppUtils.isNullOrEmpty(data.getImgPath())) {
                    Glide.with(itemviewHolder.mProductImage.getContext()).load(data.getImgPath()).apply(new RequestOptions().error(R.drawable.default_load_image).placeholder(R.drawable.default_load_image)).into(itemviewHolder.mProductImage);
                } else {
                    Glide.with(itemviewHolder.mProductImage.getContext()).clear(itemviewHolder.mProductImage);
                    itemviewHolder.mProductImage.setImageResource(R.drawable.default_load_image);
                }
                // A nonzero special price means a discount: e.g. MRP 999 and special price 699
                // show 699 as the effective price and 999 in the discount view, both formatted
                // through rs_symbole. Otherwise only the MRP is shown and the discount view is
                // hidden.
                if ((data.getSpecialPrice() != 0)) {
                    itemviewHolder.mDiscountPrice.setVisibility(View.VISIBLE);
                    itemviewHolder.mDiscountPrice.setText(mResources.getString(R.string.rs_symbole,String.valueOf(new StringBuilder("").append(data.getMrp()))));
                    itemviewHolder.mEffectivePrice.setText(mResources.getString(R.string.rs_symbole,String.valueOf(new StringBuilder("").append(data.getSpecialPrice()))));
                } else {
                    itemviewHolder.mDiscountPrice.setVisibility(View.GONE);
                    itemviewHolder.mEffectivePrice.setText(mResources.getString(R.string.rs_symbole,String.valueOf(new StringBuilder("").append(data.getMrp()))));
                }

                // Set products hide the wishlist icon and pin the similar-products view to the
                // parent's right edge with a dimen_3 right margin. The else branch removes that
                // rule and restores the holder's saved margins; both branches are needed because a
                // recycled holder may come from the other kind of product.
                if (data.isSetProduct()) {
                    itemviewHolder.mAddToWishList.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemviewHolder.mSimilarProducts.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.setMargins(0,0, mResources.getDimensionPixelOffset(R.dimen.dimen_3),0);
                    itemviewHolder.mSimilarProducts.setLayoutParams(layoutParams);
                } else {
                    itemviewHolder.mAddToWishList.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemviewHolder.mSimilarProducts.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    int[] margins = itemviewHolder.mSimilarProductsMargins;
                    layoutParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
                    itemviewHolder.mSimilarProducts.setLayoutParams(layoutParams);
                    // A product whose id is in the wishlist set gets the filled heart in the
                    // accent colour; all others get the outline heart in grey.
                    if (productsPresentInUserWishlist != null && productsPresentInUserWishlist.contains(data.getProductId()))
                    {
                        itemviewHolder.mAddToWishList.setSelected(true);
                        itemviewHolder.mAddToWishList.setText(R.string.icon_heart_filled);
                        itemviewHolder.mAddToWishList.setTextColor(ContextCompat.getColor(mContext, R.color.color_accent));
                    }
                    else {
                        itemviewHolder.mAddToWishList.setSelected(false);
                        itemviewHolder.mAddToWishList.setText(R.string.icon_stroke_heart);
                        itemviewHolder.mAddToWishList.setTextColor(ContextCompat.getColor(mContext, R.color.color_dark_gray_shade_three));
                    }
                    itemviewHolder.mAddToWishList.setTag(data);
                }
                // With no reviews the rating block is INVISIBLE, so it still takes up its space in
                // the layout.
                if(data.getReviewsCount()>0) {
                    itemviewHolder.ratingViewPareent.setVisibility(View.VISIBLE);
                    itemviewHolder.ratingPoints.setText(String.valueOf(data.getRating()));
                    // The plural form is picked by the review count, and the same count is
                    // formatted into the text.
                    itemviewHolder.reviewNumbers.setText(((mContext.getResources().getQuantityString(R.plurals.number_of_review,data.getReviewsCount(),data.getReviewsCount()))));
                } else{
                    itemviewHolder.ratingViewPareent.setVisibility(View.INVISIBLE);
                }
                // These tags let the shared listener recover the product from whichever view was
                // clicked; the parent layout also carries the adapter position under
                // R.id.position.
                itemviewHolder.mShowOptions.setTag(data);
                itemviewHolder.productImageLayout.setTag(data);
                itemviewHolder.mParentLayout.setTag(data);
                itemviewHolder.mParentLayout.setTag(R.id.position, position);
                itemviewHolder.mAddToWishList.setTag(data);
                itemviewHolder.mSimilarProducts.setTag(data);
                itemviewHolder.addToCart.setTag(data);
                itemviewHolder.mProductName.setText(data.getName());
                break;
        }
    }

    /**
     * @param parent   viewgroup
     * @param viewType the type of view to create
     * @return return type of ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case PRODUCT_ITEM:
                View v = layoutInflater.inflate(R.layout.row_list_product_item, parent, false);
                return new ItemViewHolder(v);

            case MORE_IN_SIZE_HEADER_ITEM:
                View moreInYourSizeView = layoutInflater.inflate(R.layout.row_products_content_infusion_layout, parent, false);
                return new MoreInYourSizeHeaderViewHolder(moreInYourSizeView);

            case FOOTER_ITEM:
                View footerView = layoutInflater.inflate(R.layout.view_daltaro_footer_layout, parent, false);
                return new AppFooterViewHolder(footerView, mContext);

        }
        return null;
    }

    /**
     * Only stores the flag; it takes effect the next time the footer is bound, which the caller
     * must trigger.
     */
    public void setFooterVisibilityState(boolean visibilityState){
        isFooterVisible = visibilityState;
    }

    public void setTotalMoreInYourSize(int count) {
        mMoreInYourSizeBras = count;
    }

    public void setTotalRecommendedCount(int count) {
        mTotalRecommendedProducts = count;
    }

    /**
     * Replaces the list reference and rebinds every row; the wishlist set is not reloaded here.
     */
    public void updateData(ArrayList<Object> products){
        this.products = products;
        notifyDataSetChanged();
    }


    /**
     * A non-static inner class, so its constructor can reach the adapter's onClickListener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.parent_layout)
        public LinearLayout mParentLayout;

        @BindView(R.id.show_options)
        public ImageView mShowOptions;

        @BindView(R.id.show_options_shadow_frame)
        public FrameLayout mShowOptionsShadowFrame;

        @BindView(R.id.product_image_layout)
        public RelativeLayout productImageLayout;

        @BindView(R.id.product_name)
        public TextView mProductName;

        @BindView(R.id.effective_price)
        public TextView mEffectivePrice;

        @BindView(R.id.discount_price)
        public TextView mDiscountPrice;

        @BindView(R.id.product_image)
        public ImageView mProductImage;

        @BindView(R.id.wishlist)
        public SVGIconTextView mAddToWishList;

        @BindView(R.id.similar_products)
        public TextView mSimilarProducts;

        @BindView(R.id.cl_product_rating_parent)
        public ConstraintLayout ratingViewPareent;

        @BindView(R.id.tv_rating_points)
        public CustomTextView ratingPoints;

        @BindView(R.id.tv_rating_numbers)
        public CustomTextView reviewNumbers;


        @BindView(R.id.add_to_cart)
        public CustomTextView addToCart;

        /**
         * Snapshot of the layout's original margins, taken before any bind changes them, in the
         * order left, top, right, bottom that onBindViewHolder passes back to setMargins.
         */
        private final int[] mSimilarProductsMargins;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            RelativeLayout.LayoutParams similarParams = (RelativeLayout.LayoutParams) mSimilarProducts.getLayoutParams();
            mSimilarProductsMargins = new int[]{similarParams.leftMargin, similarParams.topMargin, similarParams.rightMargin, similarParams.bottomMargin};
            // Stores the shadow frame on the options icon, keyed by R.id.product_name, so the
            // click listener can reach that frame from the clicked view.
            mShowOptions.setTag(R.id.product_name, mShowOptionsShadowFrame);
            // Listeners are attached once when the holder is created, not on every bind.
            mShowOptions.setOnClickListener(onClickListener);
            mParentLayout.setOnClickListener(onClickListener);
            mAddToWishList.setOnClickListener(onClickListener);
            mSimilarProducts.setOnClickListener(onClickListener);
            addToCart.setOnClickListener(onClickListener);
        }
    }

    public class MoreInYourSizeHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_name)
        public TextView mTitle;

        public MoreInYourSizeHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The title is set once at creation, using the size saved under "fit_code_size" or an
            // empty string if none is saved; the header case in onBindViewHolder does nothing, so
            // a later change appears only in newly created headers.
            mTitle.setText(mResources.getString(R.string.more_bras_in_your_size, SharedPreferenceUtils.readString(mContext, "fit_code_size", "")));
        }
    }
}
