/*
 * Fills one product row from a ZProduct: image, prices, discount badge, wishlist heart, offer
 * chips, stock note, rating and name. Rows are reused across positions, so setProduct resets every
 * piece of state it may have changed before, such as clearing the offer chips and restoring the
 * similar-products layout from a copy taken in the constructor. One shared click listener, given
 * through setOnClickListener, is attached to five views. setProduct stores the product, and the
 * position, as view tags, so the listener can tell which product was tapped. The wishlist id set
 * is fetched once when the holder is built.
 */
package com.daltaro.consumer.app.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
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
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;

import java.util.LinkedHashSet;

public class ProductListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.parent_layout) public LinearLayout mParentLayout;
    @BindView(R.id.product_image) public ImageView mProductImage;
    @BindView(R.id.discount_image) public ImageView mDiscountImage;
    @BindView(R.id.discount_price) public TextView mDiscountPrice;
    @BindView(R.id.effective_price) public TextView mEffectivePrice;
    @BindView(R.id.wishlist) public SVGIconTextView mAddToWishList;
    @BindView(R.id.product_name) public TextView mProductName;
    @BindView(R.id.few_in_stock_message) public TextView mFewInStockMessage;
    @BindView(R.id.offer_count) public TextView mOfferCount;
    @BindView(R.id.similar_products) public TextView mSimilarProducts;
    @BindView(R.id.show_options) public ImageView mShowOptions;
    @BindView(R.id.view_fitcode) public AppCompatImageView fitcodeImageview;
    @BindView(R.id.view_recommended) public SVGIconTextView mRecommendedView;
    @BindView(R.id.add_to_cart) public CustomTextView addToCart;
    @BindView(R.id.offer_container) public LinearLayout mOfferContainer;
    @BindView(R.id.show_options_shadow_frame) public FrameLayout mShowOptionsShadowFrame;
    public Context context;
    public View.OnClickListener onClickListener;
    /**
     * Fetched once in the constructor; setProduct only checks membership, and a null set is
     * treated as an empty wishlist.
     */
    public LinkedHashSet<Integer> productsPresentInUserWishlist;
    @BindView(R.id.reviewsParentLayout) public RelativeLayout reviewParentLayout;
    @BindView(R.id.cl_product_rating_parent) public ConstraintLayout ratingViewParent;
    @BindView(R.id.tv_rating_points) public CustomTextView ratingPoints;
    @BindView(R.id.tv_rating_numbers) public CustomTextView reviewNumbers;
    @BindView(R.id.product_price_details_ll) public FrameLayout products_price_details_ll;
    /**
     * Copy of the similar-products label's layout params as inflated, used to undo the set-product
     * rearrangement when the holder is reused.
     */
    private RelativeLayout.LayoutParams mSimilarProductsDefaultParams;

    public ProductListViewHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        // A keyed tag, so it lives alongside the plain product tag set later in setProduct without
        // overwriting it.
        mShowOptions.setTag(R.id.product_name, mShowOptionsShadowFrame);
        // Copied rather than kept as a reference, because setProduct later edits the live params
        // in place and would otherwise change the saved defaults too.
        mSimilarProductsDefaultParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) mSimilarProducts.getLayoutParams());
        // The context must be a BaseActivity, or this cast throws.
        productsPresentInUserWishlist = ((BaseActivity)context).getApp().getNewUserService().getProductsInUserWishlist();
    }

    /**
     * The same listener handles all five views; it must tell them apart by the view and read the
     * product from the view's tag.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        mShowOptions.setOnClickListener(this.onClickListener);
        mParentLayout.setOnClickListener(this.onClickListener);
        mAddToWishList.setOnClickListener(this.onClickListener);
        mSimilarProducts.setOnClickListener(this.onClickListener);
        addToCart.setOnClickListener(this.onClickListener);
    }

    public void setProduct(ZProduct product, int position) {

        // Offer chips from a previously bound product would otherwise pile up when the row is
        // reused.
        mOfferContainer.removeAllViews();

        if (!AppUtils.isNullOrEmpty(product.getImgPath())) {
            Glide.with(context)
                    .load(product.getImgPath())
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .error(R.drawable.default_load_image)
                            .placeholder(R.drawable.default_load_image))
                    .into(mProductImage);
        } else {
            mProductImage.setImageResource(R.drawable.default_load_image);
        }
        // A nonzero special price counts as a discount: MRP 999 and special price 699 put 999 in
        // the discount view and 699 as the effective price, while a special price of 0 shows only
        // 999 as the effective price.
        if (product.getSpecialPrice() != 0) {
            mDiscountPrice.setVisibility(View.VISIBLE);
            mDiscountPrice.setText(context.getString(R.string.rs_symbole, new StringBuilder("").append(product.getMrp()).toString()));
            mEffectivePrice.setText(context.getString(R.string.rs_symbole, new StringBuilder("").append(product.getSpecialPrice()).toString()));
        } else {
            mDiscountPrice.setVisibility(View.GONE);
            mEffectivePrice.setText(context.getString(R.string.rs_symbole, new StringBuilder("").append(product.getMrp()).toString()));
        }
        if (!AppUtils.isNullOrEmpty(product.getDiscountTag())) {
            Glide.with(context)
                    .load(product.getDiscountTag())
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .error(R.drawable.default_discount_badge)
                            .placeholder(R.drawable.default_discount_badge))
                    .into(mDiscountImage);
        } else {
            mDiscountImage.setImageResource(R.drawable.default_discount_badge);
        }
        // Set products hide the heart and pin the similar-products label to the right edge with a
        // dimen_3 right margin, editing its live params in place.
        if (product.isSetProduct()) {
            mAddToWishList.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSimilarProducts.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dimen_3), 0);
            mSimilarProducts.setLayoutParams(layoutParams);
        } else {
            mAddToWishList.setVisibility(View.VISIBLE);
            // A fresh copy of the saved defaults undoes any earlier set-product rule, and copying
            // keeps the saved defaults untouched.
            mSimilarProducts.setLayoutParams(new RelativeLayout.LayoutParams(mSimilarProductsDefaultParams));
            // A filled accent-coloured heart marks a product whose id is in the wishlist set;
            // otherwise an outline heart is shown.
            if (productsPresentInUserWishlist != null && productsPresentInUserWishlist.contains(product.getProductId())) {
                mAddToWishList.setSelected(true);
                mAddToWishList.setText(R.string.icon_heart_filled);
                mAddToWishList.setTextColor(ContextCompat.getColor(context, R.color.color_accent));
            } else {
                mAddToWishList.setSelected(false);
                mAddToWishList.setText(R.string.icon_stroke_heart);
                mAddToWishList.setTextColor(ContextCompat.getColor(context, R.color.color_coral_wishList_unfilled));
            }
            mAddToWishList.setTag(product);
        }
        // Badge visibility is set separately from the image load, so a product without a discount
        // tag hides the badge even though the default image was assigned above.
        mDiscountImage.setVisibility(AppUtils.isNullOrEmpty(product.getDiscountTag()) ? View.GONE : View.VISIBLE);
        // The two recommendation marks never show together; the fit icon takes priority when both
        // flags are true.
        fitcodeImageview.setVisibility(product.isRecommended() ? View.VISIBLE : View.GONE);
        mRecommendedView.setVisibility(product.isBrasizeRecommended() && !product.isRecommended() ? View.VISIBLE : View.GONE);
        int offerCount = product.getValuePackOffersCount();
        if (offerCount > 0) {
            mOfferCount.setVisibility(View.VISIBLE);
            mOfferCount.setText(context.getResources().getQuantityString(R.plurals.no_of_offers, offerCount, offerCount));
            // Chips are added only when there is no discount tag or there are several offers: one
            // offer with a discount tag shows just the count, while two offers add two chips.
            if (AppUtils.isNullOrEmpty(product.getDiscountTag()) || offerCount > 1) {
                // The loop trusts the reported offer count, so the offers list must hold at least
                // that many entries.
                for (int i = 0; i < product.getValuePackOffersCount(); i++) {
                    TextView offerText = new CustomTextView(context);
                    offerText.setBackgroundColor(ContextCompat.getColor(context, R.color.color_very_dark_gray_shade_three_opacity_95));
                    offerText.setText(product.getValuePackOffersList().get(i).getDisplayName());
                    offerText.setTextColor(ContextCompat.getColor(context, R.color.color_white));
                    offerText.setPadding(AppUtils.dpToPx(context, 9), AppUtils.dpToPx(context, 4), AppUtils.dpToPx(context, 7), AppUtils.dpToPx(context, 4));
                    mOfferContainer.addView(offerText);
                }
            }
        } else {
            // INVISIBLE keeps the label's space, so the row height does not change between
            // products with and without offers.
            mOfferCount.setVisibility(View.INVISIBLE);
        }
        // Reset first so a message left from a reused row disappears when this product has none.
        mFewInStockMessage.setVisibility(View.INVISIBLE);
        if (!AppUtils.isNullOrEmpty(product.getFewInStockMessage())) {
            mFewInStockMessage.setVisibility(View.VISIBLE);
            mFewInStockMessage.setText(product.getFewInStockMessage());
        }

        // The rating block shows only when there is at least one review; INVISIBLE keeps its space
        // so rows stay the same height.
        if ((product.getReviewsCount() > 0 )) {
            ratingViewParent.setVisibility(View.VISIBLE);
            ratingPoints.setText(String.valueOf(product.getRating()));
            reviewNumbers.setText(context.getResources().getQuantityString(R.plurals.number_of_review, product.getReviewsCount(), product.getReviewsCount()));
        } else {
            ratingViewParent.setVisibility(View.INVISIBLE);
        }



        // These tags are what the shared click listener reads; they are refreshed on every bind,
        // and the position goes under its own key.
        mShowOptions.setTag(product);
        mParentLayout.setTag(product);
        addToCart.setTag(product);
        mParentLayout.setTag(R.id.position, position);
        mSimilarProducts.setTag(product);
        mProductName.setText(product.getName());
    }


}
