/*
 * Binds eighteen views from one source view into a ProductImagesViewHolder. These include a
 * HorizontalLoopViewPager with its CircleIndicator, many TextViews, two ImageViews, layout
 * containers of four kinds, an untyped View and a CustomTextView. Every lookup is required and
 * type-checked. If one fails, the constructor throws and the later fields stay unassigned. unbind
 * drops the target first, so a repeat call throws, then nulls the same eighteen fields. Any field
 * added to the holder needs a matching lookup here and a matching reset in unbind.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.viewpager.CircleIndicator;
import com.daltaro.consumer.app.custom.viewpager.HorizontalLoopViewPager;

public class ProductDetailAdapter$ProductImagesViewHolder_ViewBinding implements Unbinder {
  public ProductDetailAdapter.ProductImagesViewHolder target;

  @UiThread
  public ProductDetailAdapter$ProductImagesViewHolder_ViewBinding(
      ProductDetailAdapter.ProductImagesViewHolder target, View source) {
    this.target = target;

    // viewpager and indicator are bound separately. This class does not link the indicator to the
    // pager; that link is left to the code using the holder.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", HorizontalLoopViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
    target.mSpecialPrice = Utils.findRequiredViewAsType(source, R.id.special_price, "field 'mSpecialPrice'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mOffPercentTextView = Utils.findRequiredViewAsType(source, R.id.off_percentage, "field 'mOffPercentTextView'", TextView.class);
    target.mSellAllOfferButton = Utils.findRequiredViewAsType(source, R.id.see_all_offer_button, "field 'mSellAllOfferButton'", TextView.class);
    target.mOfferMgsTextView = Utils.findRequiredViewAsType(source, R.id.offer_msg_textview, "field 'mOfferMgsTextView'", TextView.class);
    target.mDiscountTag = Utils.findRequiredViewAsType(source, R.id.discount_tag, "field 'mDiscountTag'", ImageView.class);
    // Like the bundle separator, this view is fetched without a type check, so the widget under
    // view_recommended can be of any class.
    target.mRecommendedView = Utils.findRequiredView(source, R.id.view_recommended, "field 'mRecommendedView'");
    target.mProductRating = Utils.findRequiredViewAsType(source, R.id.tv_rating_points, "field 'mProductRating'", TextView.class);
    target.mProductRatingCount = Utils.findRequiredViewAsType(source, R.id.tv_rating_numbers, "field 'mProductRatingCount'", TextView.class);
    target.parentLL = Utils.findRequiredViewAsType(source, R.id.parent_ll, "field 'parentLL'", LinearLayout.class);
    target.grey_shade_ll = Utils.findRequiredViewAsType(source, R.id.grey_shade_ll, "field 'grey_shade_ll'", RelativeLayout.class);
    target.mNextIcon = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNextIcon'", ImageView.class);
    target.mBottomll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'mBottomll'", FrameLayout.class);
    // The field rating_ll is filled from id cl_product_rating_parent and must be a
    // ConstraintLayout. Changing that layout's root to another container type makes this cast fail
    // at bind time.
    target.rating_ll = Utils.findRequiredViewAsType(source, R.id.cl_product_rating_parent, "field 'rating_ll'", ConstraintLayout.class);
    target.tvCountdownTimer = Utils.findRequiredViewAsType(source, R.id.clock_down_timer, "field 'tvCountdownTimer'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailAdapter.ProductImagesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means an exception thrown while nulling them still
    // leaves this binding marked as released.
    this.target = null;

    // The fields are cleared in the same order they were bound, so comparing the two lists shows
    // at once whether any field was missed.
    target.viewpager = null;
    target.indicator = null;
    target.mProductName = null;
    target.mSpecialPrice = null;
    target.mPrice = null;
    target.mOffPercentTextView = null;
    target.mSellAllOfferButton = null;
    target.mOfferMgsTextView = null;
    target.mDiscountTag = null;
    target.mRecommendedView = null;
    target.mProductRating = null;
    target.mProductRatingCount = null;
    target.parentLL = null;
    target.grey_shade_ll = null;
    target.mNextIcon = null;
    target.mBottomll = null;
    target.rating_ll = null;
    target.tvCountdownTimer = null;
  }
}
