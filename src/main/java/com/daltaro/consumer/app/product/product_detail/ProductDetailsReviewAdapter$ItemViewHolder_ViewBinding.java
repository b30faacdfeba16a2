/*
 * Connects an ItemViewHolder's eight view fields to the views of one review row. The constructor
 * looks up each field by id inside source, and unbind later clears them all.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class ProductDetailsReviewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public ProductDetailsReviewAdapter.ItemViewHolder target;

  @UiThread
  public ProductDetailsReviewAdapter$ItemViewHolder_ViewBinding(
          ProductDetailsReviewAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // requested class. The quoted field name goes into that error message.
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.review_rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.mLikeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'mLikeCount'", TextView.class);
    target.mReviewDesc = Utils.findRequiredViewAsType(source, R.id.review_desc, "field 'mReviewDesc'", TextView.class);
    target.mReviewBy = Utils.findRequiredViewAsType(source, R.id.review_by, "field 'mReviewBy'", TextView.class);
    target.mReviewDate = Utils.findRequiredViewAsType(source, R.id.review_date, "field 'mReviewDate'", TextView.class);
    target.mThumbsUp = Utils.findRequiredViewAsType(source, R.id.thumbs_up_icon, "field 'mThumbsUp'", TextView.class);
    target.mSeeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'mSeeMore'", TextView.class);
    target.mThumbsUpLL = Utils.findRequiredViewAsType(source, R.id.thumbs_up_ll, "field 'mThumbsUpLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsReviewAdapter.ItemViewHolder target = this.target;
    // A second unbind call fails here, because the first call nulls target. Clearing this.target
    // before the fields means the binder no longer holds on to the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatingBar = null;
    target.mLikeCount = null;
    target.mReviewDesc = null;
    target.mReviewBy = null;
    target.mReviewDate = null;
    target.mThumbsUp = null;
    target.mSeeMore = null;
    target.mThumbsUpLL = null;
  }
}
