/*
 * Abstract data-binding base for the include_product_review_footer_item_v2 layout. It holds final
 * references to eight of its views (a barrier, two rating bars and five text views) and four
 * bindable variables: two nullable Boolean flags, a product details callback and the product
 * details model. Every static inflate or bind factory resolves to that single layout id through
 * ViewDataBinding. Getters return the stored fields, and the setters are abstract, so how a new
 * value is stored and whether it refreshes the views is up to a concrete subclass.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;

public abstract class IncludeProductReviewFooterItemV2Binding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CustomTextView ctvYourRating;

  @NonNull
  public final RatingBar rbGray;

  @NonNull
  public final RatingBar rbPink;

  @NonNull
  public final CustomTextView tvNoReviewsMessage;

  @NonNull
  public final CustomTextView tvSeeMoreReviews;

  @NonNull
  public final CustomTextView tvUserReviewsMsg;

  @NonNull
  public final CustomTextView tvWriteReview;

  /**
   * The two Boolean flags are separate fields with their own getters and setters, so setting one
   * never changes the other; being boxed, either may be null.
   */
  @Bindable
  public Boolean mIsFormReviewsSurface;

  @Bindable
  public Boolean mIsFromReviewSurface;

  @Bindable
  public ProductDetailsCallback mProductDetailCallback;

  @Bindable
  public ZProductDetails mProductDetails;

  /**
   * The eight views arrive already resolved from the inflated hierarchy; the count and component
   * go up to ViewDataBinding, and the final references stay fixed for this binding.
   */
  public IncludeProductReviewFooterItemV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrier, CustomTextView ctvYourRating, RatingBar rbGray,
      RatingBar rbPink, CustomTextView tvNoReviewsMessage, CustomTextView tvSeeMoreReviews,
      CustomTextView tvUserReviewsMsg, CustomTextView tvWriteReview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.ctvYourRating = ctvYourRating;
    this.rbGray = rbGray;
    this.rbPink = rbPink;
    this.tvNoReviewsMessage = tvNoReviewsMessage;
    this.tvSeeMoreReviews = tvSeeMoreReviews;
    this.tvUserReviewsMsg = tvUserReviewsMsg;
    this.tvWriteReview = tvWriteReview;
  }

  @NonNull
  public static IncludeProductReviewFooterItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the globally registered default DataBindingComponent in place of an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeProductReviewFooterItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeProductReviewFooterItemV2Binding>inflateInternal(inflater, R.layout.include_product_review_footer_item_v2, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeProductReviewFooterItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeProductReviewFooterItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the root view comes back detached and
    // the caller must add it.
    return ViewDataBinding.<IncludeProductReviewFooterItemV2Binding>inflateInternal(inflater, R.layout.include_product_review_footer_item_v2, null, false, component);
  }

  public static IncludeProductReviewFooterItemV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeProductReviewFooterItemV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from this layout, whose id drives the lookup.
    return (IncludeProductReviewFooterItemV2Binding)bind(component, view, R.layout.include_product_review_footer_item_v2);
  }

  @Nullable
  public Boolean getIsFormReviewsSurface() {
    return mIsFormReviewsSurface;
  }

  @Nullable
  public Boolean getIsFromReviewSurface() {
    return mIsFromReviewSurface;
  }

  @Nullable
  public ProductDetailsCallback getProductDetailCallback() {
    return mProductDetailCallback;
  }

  @Nullable
  public ZProductDetails getProductDetails() {
    return mProductDetails;
  }

  /**
   * Abstract, so whether a new value marks the binding dirty and updates any view is decided
   * entirely by the subclass.
   */
  public abstract void setIsFormReviewsSurface(@Nullable Boolean isFormReviewsSurface);

  public abstract void setIsFromReviewSurface(@Nullable Boolean isFromReviewSurface);

  public abstract void setProductDetailCallback(@Nullable ProductDetailsCallback productDetailCallback);

  public abstract void setProductDetails(@Nullable ZProductDetails productDetails);
}
