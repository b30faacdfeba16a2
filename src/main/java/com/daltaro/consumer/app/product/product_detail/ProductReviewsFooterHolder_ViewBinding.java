/*
 * Connects the review footer holder's fields to the views in its item layout. The constructor
 * looks each view up by id and assigns it to the holder; unbind clears them again. The stored
 * target records whether the binding is still live, so each binding can be unbound once.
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
import com.daltaro.consumer.app.custom.CustomTextView;

public class ProductReviewsFooterHolder_ViewBinding implements Unbinder {
  public ProductReviewsFooterHolder target;

  @UiThread
  public ProductReviewsFooterHolder_ViewBinding(ProductReviewsFooterHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, naming the field in the message. A layout change therefore fails at bind time
    // rather than on first use.
    target.reviewParentProduct = Utils.findRequiredViewAsType(source, R.id.review_parent_product, "field 'reviewParentProduct'", LinearLayout.class);
    target.mRatingLayout = Utils.findRequiredViewAsType(source, R.id.rating_bar_layout, "field 'mRatingLayout'", LinearLayout.class);
    target.mSeeMoreReviews = Utils.findRequiredViewAsType(source, R.id.see_more_reviews, "field 'mSeeMoreReviews'", CustomTextView.class);
    target.mUserMessage = Utils.findRequiredViewAsType(source, R.id.user_message, "field 'mUserMessage'", TextView.class);
    target.mUserRatingGrey = Utils.findRequiredViewAsType(source, R.id.user_rating_grey, "field 'mUserRatingGrey'", RatingBar.class);
    target.mUserRatingPink = Utils.findRequiredViewAsType(source, R.id.user_rating_pink, "field 'mUserRatingPink'", RatingBar.class);
    target.zeroReviewsErrorMessage = Utils.findRequiredViewAsType(source, R.id.zero_reviews_error_message, "field 'zeroReviewsErrorMessage'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductReviewsFooterHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views of the unbound layout.
    target.reviewParentProduct = null;
    target.mRatingLayout = null;
    target.mSeeMoreReviews = null;
    target.mUserMessage = null;
    target.mUserRatingGrey = null;
    target.mUserRatingPink = null;
    target.zeroReviewsErrorMessage = null;
  }
}
