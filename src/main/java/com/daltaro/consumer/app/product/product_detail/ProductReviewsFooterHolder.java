/*
 * Binds one product's review footer in a RecyclerView. The constructor wires the views through
 * ButterKnife and stores the host's click listener and a review-surface flag. setData then shows
 * either the shopper's own rating or an empty grey bar, plus the "see more" link and a no-reviews
 * message for the active filter. For set products the footer stays hidden, both when the holder is
 * created and on each bind. One listener from the host is attached to both the rating row and the
 * see-more link.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;

public class ProductReviewsFooterHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.zero_reviews_error_message)
    public CustomTextView zeroReviewsErrorMessage;
    @BindView(R.id.rating_bar_layout)
    public LinearLayout mRatingLayout;
    @BindView(R.id.see_more_reviews)
    public CustomTextView mSeeMoreReviews;
    @BindView(R.id.user_message)
    public TextView mUserMessage;
    @BindView(R.id.user_rating_grey)
    public RatingBar mUserRatingGrey;
    @BindView(R.id.user_rating_pink)
    public RatingBar mUserRatingPink;
    @BindView(R.id.review_parent_product)
    public LinearLayout reviewParentProduct;
    public ZProduct mProduct;
    public View.OnClickListener onClickListener;

    /**
     * When true, setData hides the rating row and the user message, and the see-more link stays
     * hidden.
     */
    public boolean isFromReviewSurface = false;

    public ProductReviewsFooterHolder(View itemView, ZProduct product, View.OnClickListener onClickListener, boolean isFromReviewSurface) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mProduct = product;
        this.onClickListener = onClickListener;
        this.isFromReviewSurface = isFromReviewSurface;

        // Set products hide the whole item view here; setData also returns early for them, hiding
        // the inner parent layout as well.
        if (product.isSetProduct()) {
            itemView.setVisibility(View.GONE);
        }
    }

    public void setData(Context context, ZProduct product, int position) {
        if (product.isSetProduct()) {
            reviewParentProduct.setVisibility(View.GONE);
            return;
        }

        reviewParentProduct.setVisibility(View.VISIBLE);

        // setOnClickListener makes the row clickable again on every bind, which matters for
        // recycled holders; the setClickable(false) below must run after it, or an already-rated
        // row would stay tappable.
        mRatingLayout.setOnClickListener(onClickListener);

        if (product.getReviewsCount() == 0) {
            mUserMessage.setText(context.getResources().getString(R.string.be_the_first_to_review));
        }

        LogUtils.d("Customer Rating " + product.getCustomerRating());
        // A positive rating means the shopper has already reviewed. The pink bar then shows their
        // stars, and the message shows their own text, or a default prompt when that text is null
        // or empty.
        if (product.getCustomerRating() > 0) {
            mUserRatingGrey.setVisibility(View.GONE);
            mUserRatingPink.setVisibility(View.VISIBLE);
            if (AppUtils.isNullOrEmpty(product.getCustomerReviewedMessage())) {
                mUserMessage.setText(context.getResources().getString(R.string.your_review_for_this_product));
            } else {
                mUserMessage.setText(product.getCustomerReviewedMessage());
            }
            mUserRatingPink.setRating(product.getCustomerRating());
            mRatingLayout.setClickable(false);
        } else {
            mUserRatingPink.setVisibility(View.GONE);
            mUserRatingGrey.setVisibility(View.VISIBLE);
        }

        LogUtils.d("See more reviews:" + product.getReviewCountOfCurrentPercentage());
        // The link is reset to hidden first so a recycled holder does not keep it. Outside the
        // review surface it shows only when more than two reviews match the current filter: 3
        // shows it, 2 does not.
        mSeeMoreReviews.setVisibility(View.GONE);
        if (!isFromReviewSurface) {
            mRatingLayout.setVisibility(View.VISIBLE);
            mUserMessage.setVisibility(View.VISIBLE);
            if (product.getReviewCountOfCurrentPercentage() > 2) {
                mSeeMoreReviews.setVisibility(View.VISIBLE);
                mSeeMoreReviews.setOnClickListener(onClickListener);
            }
        } else {
            mRatingLayout.setVisibility(View.GONE);
            mUserMessage.setVisibility(View.GONE);
        }

        // The message shows only when no review matches and a default filter name exists; that
        // name is formatted into the no_reviews string.
        if (product.getReviewCountOfCurrentPercentage() <= 0 && !AppUtils.isNullOrEmpty(product.getDefaultReviewsFilterBy())) {
            zeroReviewsErrorMessage.setVisibility(View.VISIBLE);
            zeroReviewsErrorMessage.setText(context.getResources().getString(R.string.no_reviews, new StringBuilder().append(product.getDefaultReviewsFilterBy()).toString()));
        } else {
            zeroReviewsErrorMessage.setVisibility(View.GONE);
        }
    }
}
