/*
 * Connects a ProductReviewHeaderHolder to its layout. Each view is found by id in the source view
 * and stored in the matching public field of the holder, failing with an error that names the
 * field if a view is missing or has the wrong type. unbind reverses this by setting every one of
 * those fields back to null, and it may be called only once per binding.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomHorizontalProgressBar;
import com.daltaro.consumer.app.custom.CustomTextView;

public class ProductReviewHeaderHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind, which sets it to null; a null value means the bindings
   * are already cleared.
   */
  public ProductReviewHeaderHolder target;

  @UiThread
  public ProductReviewHeaderHolder_ViewBinding(ProductReviewHeaderHolder target, View source) {
    this.target = target;

    target.starRating = Utils.findRequiredViewAsType(source, R.id.rb_star_product_review_header, "field 'starRating'", RatingBar.class);
    target.totalReview = Utils.findRequiredViewAsType(source, R.id.tv_count_product_review_header, "field 'totalReview'", CustomTextView.class);
    target.ratingPoint = Utils.findRequiredViewAsType(source, R.id.tv_rating_product_review_header, "field 'ratingPoint'", CustomTextView.class);
    target.fiveStarPercentage = Utils.findRequiredViewAsType(source, R.id.tv_5_star_percentage, "field 'fiveStarPercentage'", CustomTextView.class);
    target.fourStarPercentage = Utils.findRequiredViewAsType(source, R.id.tv_4_star_percentage, "field 'fourStarPercentage'", CustomTextView.class);
    target.threeStarPercentage = Utils.findRequiredViewAsType(source, R.id.tv_3_star_percentage, "field 'threeStarPercentage'", CustomTextView.class);
    target.twoStarPercentage = Utils.findRequiredViewAsType(source, R.id.tv_2_star_percentage, "field 'twoStarPercentage'", CustomTextView.class);
    target.oneStarPercentage = Utils.findRequiredViewAsType(source, R.id.tv_1_star_percentage, "field 'oneStarPercentage'", CustomTextView.class);
    target.pbOneRating = Utils.findRequiredViewAsType(source, R.id.pb_1_star_progress, "field 'pbOneRating'", CustomHorizontalProgressBar.class);
    target.pbTwoRating = Utils.findRequiredViewAsType(source, R.id.pb_2_star_progress, "field 'pbTwoRating'", CustomHorizontalProgressBar.class);
    target.pbThreeRating = Utils.findRequiredViewAsType(source, R.id.pb_3_star_progress, "field 'pbThreeRating'", CustomHorizontalProgressBar.class);
    target.pbFourRating = Utils.findRequiredViewAsType(source, R.id.pb_4_star_progress, "field 'pbFourRating'", CustomHorizontalProgressBar.class);
    target.pbFiveRating = Utils.findRequiredViewAsType(source, R.id.pb_5_star_progress, "field 'pbFiveRating'", CustomHorizontalProgressBar.class);
    target.spinnerFilter = Utils.findRequiredViewAsType(source, R.id.spinner_filter, "field 'spinnerFilter'", Spinner.class);
    target.spinnerSort = Utils.findRequiredViewAsType(source, R.id.spinner_sort, "field 'spinnerSort'", Spinner.class);
    target.writeReviewCta = Utils.findRequiredViewAsType(source, R.id.tv_write_review, "field 'writeReviewCta'", CustomTextView.class);
    target.sortRl = Utils.findRequiredViewAsType(source, R.id.sort_rl, "field 'sortRl'", RelativeLayout.class);
    target.filterRl = Utils.findRequiredViewAsType(source, R.id.filter_rl, "field 'filterRl'", RelativeLayout.class);
    // The separator field is a plain View, so the untyped lookup is used and no cast is needed.
    target.ratingDistributionSeperator = Utils.findRequiredView(source, R.id.rating_distribution_seperator, "field 'ratingDistributionSeperator'");
    target.tvfiveStar = Utils.findRequiredViewAsType(source, R.id.tv_5_star_txt, "field 'tvfiveStar'", CustomTextView.class);
    target.tvFourStar = Utils.findRequiredViewAsType(source, R.id.tv_4_star_txt, "field 'tvFourStar'", CustomTextView.class);
    target.tvThreeStar = Utils.findRequiredViewAsType(source, R.id.tv_3_star_txt, "field 'tvThreeStar'", CustomTextView.class);
    target.tvTwoStar = Utils.findRequiredViewAsType(source, R.id.tv_2_star_txt, "field 'tvTwoStar'", CustomTextView.class);
    target.tvOneStar = Utils.findRequiredViewAsType(source, R.id.tv_1_star_txt, "field 'tvOneStar'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductReviewHeaderHolder target = this.target;
    // A second call finds target already null and throws, so unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind fails at the
    // check above.
    this.target = null;

    // After this point every listed view field is null, and holder code that touches a view after
    // unbind will throw NullPointerException.
    target.starRating = null;
    target.totalReview = null;
    target.ratingPoint = null;
    target.fiveStarPercentage = null;
    target.fourStarPercentage = null;
    target.threeStarPercentage = null;
    target.twoStarPercentage = null;
    target.oneStarPercentage = null;
    target.pbOneRating = null;
    target.pbTwoRating = null;
    target.pbThreeRating = null;
    target.pbFourRating = null;
    target.pbFiveRating = null;
    target.spinnerFilter = null;
    target.spinnerSort = null;
    target.writeReviewCta = null;
    target.sortRl = null;
    target.filterRl = null;
    target.ratingDistributionSeperator = null;
    target.tvfiveStar = null;
    target.tvFourStar = null;
    target.tvThreeStar = null;
    target.tvTwoStar = null;
    target.tvOneStar = null;
  }
}
