/*
 * Binds the views of the order success screen into the fields of an OrderSuccessFragment, and
 * later clears them. The constructor finds each view in the source tree by its resource id and
 * stores it on the target, cast to the declared type. unbind takes the fragment reference back and
 * sets those same fields to null, so the fragment stops holding the views. The two methods work as
 * a pair: construct once after the layout exists, then call unbind once when the views go away.
 */
package com.daltaro.consumer.app.user.order.success;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomLineSuperator;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.viewpager.CircleIndicator;
import com.daltaro.consumer.app.custom.viewpager.HorizontalLoopViewPager;
import com.daltaro.consumer.app.custom.viewpager.WrapContentViewPager;
import com.daltaro.consumer.app.custom.viewpager.cover.ScreenTouchPreviewPager;

/**
 * Implements ButterKnife's Unbinder, so a caller can hold this object only as an Unbinder and
 * release the bindings without knowing the fragment's fields.
 */
public class OrderSuccessFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. It is non-null from construction until the first
   * unbind and null afterwards, which is how a second unbind is detected.
   */
  public OrderSuccessFragment target;

  /**
   * Must run on the UI thread, as the annotation states, because it reads views from the live
   * hierarchy. source must be a root view that contains every id listed below.
   */
  @UiThread
  public OrderSuccessFragment_ViewBinding(OrderSuccessFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or if the view found is not of the
    // requested class. The quoted field name is used only in that error message. A layout that
    // lacks any one of these ids therefore stops the whole binding rather than leaving one field
    // null.
    target.mSuccessParentLayout = Utils.findRequiredViewAsType(source, R.id.order_success_parent_layout, "field 'mSuccessParentLayout'", LinearLayout.class);
    target.mThankStr = Utils.findRequiredViewAsType(source, R.id.thank_you_str, "field 'mThankStr'", TextView.class);
    target.mOrderDesc = Utils.findRequiredViewAsType(source, R.id.your_order_desc, "field 'mOrderDesc'", TextView.class);
    target.mWishListCountInfo = Utils.findRequiredViewAsType(source, R.id.wish_list_count_info, "field 'mWishListCountInfo'", TextView.class);
    target.mReviewsCountInfo = Utils.findRequiredViewAsType(source, R.id.reviews_count_info, "field 'mReviewsCountInfo'", TextView.class);
    target.mWishListRecyclerView = Utils.findRequiredViewAsType(source, R.id.wishlist_recycler_view, "field 'mWishListRecyclerView'", RecyclerView.class);
    target.mSeeWishListLl = Utils.findRequiredViewAsType(source, R.id.see_wishlist_layout, "field 'mSeeWishListLl'", CustomRoundTextView.class);
    target.mContinueShoppingLl = Utils.findRequiredViewAsType(source, R.id.continue_shopping, "field 'mContinueShoppingLl'", CustomRoundTextView.class);
    target.followCurveLayout = Utils.findRequiredViewAsType(source, R.id.follow_my_curve_ll, "field 'followCurveLayout'", LinearLayout.class);
    target.orderCartItem = Utils.findRequiredViewAsType(source, R.id.order_cart_item, "field 'orderCartItem'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mShippingAddress = Utils.findRequiredViewAsType(source, R.id.tracking_shipping_address_tv, "field 'mShippingAddress'", TextView.class);
    target.mShippingTo = Utils.findRequiredViewAsType(source, R.id.tracking_shipping_to_tv, "field 'mShippingTo'", TextView.class);
    target.mPaymentMrpValue = Utils.findRequiredViewAsType(source, R.id.payment_mrp_value, "field 'mPaymentMrpValue'", TextView.class);
    target.mPaymentSavingsTv = Utils.findRequiredViewAsType(source, R.id.payment_savings_tv, "field 'mPaymentSavingsTv'", TextView.class);
    target.mPaymentSavingsValue = Utils.findRequiredViewAsType(source, R.id.payment_savings_value, "field 'mPaymentSavingsValue'", TextView.class);
    target.mPaymentModeTv = Utils.findRequiredViewAsType(source, R.id.payment_mode_tv, "field 'mPaymentModeTv'", TextView.class);
    target.mPaymentModeValue = Utils.findRequiredViewAsType(source, R.id.payment_mode_value, "field 'mPaymentModeValue'", TextView.class);
    target.mReviewsMailLayout = Utils.findRequiredViewAsType(source, R.id.order_success_reviews_layout, "field 'mReviewsMailLayout'", LinearLayout.class);
    // Custom view classes are bound the same way. The requested class must be the view's actual
    // class in the layout, or a supertype of it.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", HorizontalLoopViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.mWishListDivider = Utils.findRequiredViewAsType(source, R.id.wishlist_divider, "field 'mWishListDivider'", CustomLineSuperator.class);
    target.mFeedBackViewPager = Utils.findRequiredViewAsType(source, R.id.feedback_viewpager, "field 'mFeedBackViewPager'", WrapContentViewPager.class);
    target.giftCardImage = Utils.findRequiredViewAsType(source, R.id.gift_card_ordered_image, "field 'giftCardImage'", ImageView.class);
    target.mFeedbackIndicator = Utils.findRequiredViewAsType(source, R.id.feedback_indicator, "field 'mFeedbackIndicator'", CircleIndicator.class);
    target.mAppFooterLayout = Utils.findRequiredViewAsType(source, R.id.app_footer_layout, "field 'mAppFooterLayout'", LinearLayout.class);
    target.mGiveFeedBak = Utils.findRequiredViewAsType(source, R.id.give_feedback_layout, "field 'mGiveFeedBak'", LinearLayout.class);
    target.mFeedBakParentLayout = Utils.findRequiredViewAsType(source, R.id.feedback_parent_ll, "field 'mFeedBakParentLayout'", LinearLayout.class);
    target.mWishListReviewCountLl = Utils.findRequiredViewAsType(source, R.id.wish_list_review_count_layout, "field 'mWishListReviewCountLl'", LinearLayout.class);
    target.mWishListCountLl = Utils.findRequiredViewAsType(source, R.id.wish_list_count_layout, "field 'mWishListCountLl'", LinearLayout.class);
    target.mCurveDiscoveryLayout = Utils.findRequiredViewAsType(source, R.id.ll_curve_discovery, "field 'mCurveDiscoveryLayout'", LinearLayout.class);
    target.mReviewsCountLl = Utils.findRequiredViewAsType(source, R.id.reviews_count_layout, "field 'mReviewsCountLl'", LinearLayout.class);
    // This is the last binding. The fields assigned here are the same set, in the same order, that
    // unbind clears, so adding a view means adding a line in both places.
    target.previewPager = Utils.findRequiredViewAsType(source, R.id.cross_sell_preview_pager, "field 'previewPager'", ScreenTouchPreviewPager.class);
    target.recommendationLl = Utils.findRequiredViewAsType(source, R.id.recommendation_main_ll, "field 'recommendationLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are reset, so a repeated call is rejected by the
    // check above. The local copy is used for the resets.
    this.target = null;

    // Nulling the fields lets the view objects be released while the fragment object lives on.
    // Code that touches these fields after unbind will see null.
    target.mSuccessParentLayout = null;
    target.mThankStr = null;
    target.mOrderDesc = null;
    target.mWishListCountInfo = null;
    target.mReviewsCountInfo = null;
    target.mWishListRecyclerView = null;
    target.mSeeWishListLl = null;
    target.mContinueShoppingLl = null;
    target.followCurveLayout = null;
    target.orderCartItem = null;
    target.mNestedScrollView = null;
    target.mShippingAddress = null;
    target.mShippingTo = null;
    target.mPaymentMrpValue = null;
    target.mPaymentSavingsTv = null;
    target.mPaymentSavingsValue = null;
    target.mPaymentModeTv = null;
    target.mPaymentModeValue = null;
    target.mReviewsMailLayout = null;
    target.viewpager = null;
    target.indicator = null;
    target.mWishListDivider = null;
    target.mFeedBackViewPager = null;
    target.giftCardImage = null;
    target.mFeedbackIndicator = null;
    target.mAppFooterLayout = null;
    target.mGiveFeedBak = null;
    target.mFeedBakParentLayout = null;
    target.mWishListReviewCountLl = null;
    target.mWishListCountLl = null;
    target.mCurveDiscoveryLayout = null;
    target.mReviewsCountLl = null;
    target.previewPager = null;
    target.recommendationLl = null;
  }
}
