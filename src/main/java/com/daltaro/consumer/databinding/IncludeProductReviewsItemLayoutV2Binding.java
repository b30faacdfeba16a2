/*
 * Declares the view references and bindable state for one product review item: the review text and
 * its expand label, the reviewer, date, rating bar, like count and thumbs-up icon. The static
 * inflate and bind factories all work with R.layout.include_product_reviews_item_layout_v2 and use
 * the default binding component unless one is passed in. The two setters are abstract, so a
 * concrete subclass decides how a new review or callback reaches the views.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.service.model.product.ProductReviewsObject;

/**
 * Abstract binding whose fields are filled once by the constructor from the views found in the
 * layout.
 */
public abstract class IncludeProductReviewsItemLayoutV2Binding extends ViewDataBinding {
  @NonNull
  public final CustomTextView expandTextView;

  @NonNull
  public final CustomTextView likeCount;

  @NonNull
  public final LinearLayout llLikesCount;

  @NonNull
  public final CustomTextView review;

  @NonNull
  public final CustomTextView reviewBy;

  @NonNull
  public final CustomTextView reviewDate;

  @NonNull
  public final RatingBar reviewRatingBar;

  @NonNull
  public final SVGIconTextView thumbsUpIcon;

  /**
   * Click listener for the item; it is read through getOnClickCallback and changed only through
   * the abstract setter.
   */
  @Bindable
  public View.OnClickListener mOnClickCallback;

  /**
   * Review whose data the subclass shows in the views above.
   */
  @Bindable
  public ProductReviewsObject mUserReview;

  public IncludeProductReviewsItemLayoutV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView expandTextView, CustomTextView likeCount,
      LinearLayout llLikesCount, CustomTextView review, CustomTextView reviewBy,
      CustomTextView reviewDate, RatingBar reviewRatingBar, SVGIconTextView thumbsUpIcon) {
    // Passes the count of observable local fields to the parent before storing the views.
    super(_bindingComponent, _root, _localFieldCount);
    this.expandTextView = expandTextView;
    this.likeCount = likeCount;
    this.llLikesCount = llLikesCount;
    this.review = review;
    this.reviewBy = reviewBy;
    this.reviewDate = reviewDate;
    this.reviewRatingBar = reviewRatingBar;
    this.thumbsUpIcon = thumbsUpIcon;
  }

  @Nullable
  public View.OnClickListener getOnClickCallback() {
    return mOnClickCallback;
  }

  /**
   * Implementations store the listener and schedule a rebind.
   */
  public abstract void setOnClickCallback(@Nullable View.OnClickListener onClickCallback);

  @Nullable
  public ProductReviewsObject getUserReview() {
    return mUserReview;
  }

  public abstract void setUserReview(@Nullable ProductReviewsObject userReview);

  @NonNull
  public static IncludeProductReviewsItemLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeProductReviewsItemLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeProductReviewsItemLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<IncludeProductReviewsItemLayoutV2Binding>inflateInternal(inflater, R.layout.include_product_reviews_item_layout_v2, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static IncludeProductReviewsItemLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<IncludeProductReviewsItemLayoutV2Binding>inflateInternal(inflater, R.layout.include_product_reviews_item_layout_v2, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static IncludeProductReviewsItemLayoutV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeProductReviewsItemLayoutV2Binding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view came from this layout.
    return (IncludeProductReviewsItemLayoutV2Binding)bind(bindingComponent, view, R.layout.include_product_reviews_item_layout_v2);
  }
}
