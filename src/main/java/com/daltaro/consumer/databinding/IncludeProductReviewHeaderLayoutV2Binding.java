/*
 * Base binding type for the review header layout. It holds final references to its views: five
 * star-distribution progress bars with percentage and label texts, an overall rating bar, filter
 * and sort spinners and their containers, and count and rating texts. It also holds bindable
 * fields for per-star percentages, product details, a callback, a click listener and a
 * review-surface flag. Getters return those fields directly, while the setters are abstract, so a
 * concrete subclass decides how a change is stored and pushed to the views. Static inflate and
 * bind overloads create an instance for this layout, falling back to the default binding component
 * when none is given.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomHorizontalProgressBar;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;

public abstract class IncludeProductReviewHeaderLayoutV2Binding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineTwo;

  @NonNull
  public final CustomHorizontalProgressBar pb1StarProgress;

  @NonNull
  public final CustomHorizontalProgressBar pb2StarProgress;

  @NonNull
  public final CustomHorizontalProgressBar pb3StarProgress;

  @NonNull
  public final CustomHorizontalProgressBar pb4StarProgress;

  @NonNull
  public final CustomHorizontalProgressBar pb5StarProgress;

  @NonNull
  public final RatingBar rbRatingStar;

  @NonNull
  public final RelativeLayout rlFilter;

  @NonNull
  public final ImageView sort;

  @NonNull
  public final RelativeLayout sortRl;

  @NonNull
  public final AppCompatSpinner spFilter;

  @NonNull
  public final AppCompatSpinner spSort;

  @NonNull
  public final CustomTextView tv1StarPercentage;

  @NonNull
  public final CustomTextView tv1StarTxt;

  @NonNull
  public final CustomTextView tv2StarPercentage;

  @NonNull
  public final CustomTextView tv2StarTxt;

  @NonNull
  public final CustomTextView tv3StarPercentage;

  @NonNull
  public final CustomTextView tv3StarTxt;

  @NonNull
  public final CustomTextView tv4StarPercentage;

  @NonNull
  public final CustomTextView tv4StarTxt;

  @NonNull
  public final CustomTextView tv5StarPercentage;

  @NonNull
  public final CustomTextView tv5StarTxt;

  @NonNull
  public final CustomTextView tvProductCount;

  @NonNull
  public final CustomTextView tvProductRating;

  @NonNull
  public final View vRatingDistributionSeperator;

  /**
   * A Boolean, so it may be null until a value is set.
   */
  @Bindable
  public Boolean mIsFormReviewSurface;

  /**
   * Nullable Integer percentages, one per star level from five down to one, each written only by
   * its abstract setter.
   */
  @Bindable
  public Integer mFiveStarPercentage;

  @Bindable
  public Integer mFourStarPercentage;

  @Bindable
  public Integer mThreeStarPercentage;

  @Bindable
  public Integer mTwoStarPercentage;

  @Bindable
  public Integer mOneStarPercentage;

  /**
   * The product whose review data this header shows; it may be null.
   */
  @Bindable
  public ZProductDetails mProductDetails;

  /**
   * Two separate click targets are bindable: a product details callback and a plain view click
   * listener.
   */
  @Bindable
  public ProductDetailsCallback mCallback;

  @Bindable
  public View.OnClickListener mListener;

  /**
   * The view arguments arrive already cast by the subclass, in the same order as the fields they
   * fill.
   */
  public IncludeProductReviewHeaderLayoutV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideline, Guideline guidelineTwo,
      CustomHorizontalProgressBar pb1StarProgress, CustomHorizontalProgressBar pb2StarProgress,
      CustomHorizontalProgressBar pb3StarProgress, CustomHorizontalProgressBar pb4StarProgress,
      CustomHorizontalProgressBar pb5StarProgress, RatingBar rbRatingStar,
      RelativeLayout rlFilter, ImageView sort, RelativeLayout sortRl, AppCompatSpinner spFilter,
      AppCompatSpinner spSort, CustomTextView tv1StarPercentage, CustomTextView tv1StarTxt,
      CustomTextView tv2StarPercentage, CustomTextView tv2StarTxt,
      CustomTextView tv3StarPercentage, CustomTextView tv3StarTxt,
      CustomTextView tv4StarPercentage, CustomTextView tv4StarTxt,
      CustomTextView tv5StarPercentage, CustomTextView tv5StarTxt,
      CustomTextView tvProductCount, CustomTextView tvProductRating,
      View vRatingDistributionSeperator) {
    // The local field count tells the base class how many observable fields the layout tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.guidelineTwo = guidelineTwo;
    this.pb1StarProgress = pb1StarProgress;
    this.pb2StarProgress = pb2StarProgress;
    this.pb3StarProgress = pb3StarProgress;
    this.pb4StarProgress = pb4StarProgress;
    this.pb5StarProgress = pb5StarProgress;
    this.rbRatingStar = rbRatingStar;
    this.rlFilter = rlFilter;
    this.sort = sort;
    this.sortRl = sortRl;
    this.spFilter = spFilter;
    this.spSort = spSort;
    this.tv1StarPercentage = tv1StarPercentage;
    this.tv1StarTxt = tv1StarTxt;
    this.tv2StarPercentage = tv2StarPercentage;
    this.tv2StarTxt = tv2StarTxt;
    this.tv3StarPercentage = tv3StarPercentage;
    this.tv3StarTxt = tv3StarTxt;
    this.tv4StarPercentage = tv4StarPercentage;
    this.tv4StarTxt = tv4StarTxt;
    this.tv5StarPercentage = tv5StarPercentage;
    this.tv5StarTxt = tv5StarTxt;
    this.tvProductCount = tvProductCount;
    this.tvProductRating = tvProductRating;
    this.vRatingDistributionSeperator = vRatingDistributionSeperator;
  }

  /**
   * Implemented by the subclass; the matching getter just returns the field, so it reflects the
   * last value passed here.
   */
  public abstract void setIsFormReviewSurface(@Nullable Boolean isFormReviewSurface);

  @Nullable
  public Boolean getIsFormReviewSurface() {
    return mIsFormReviewSurface;
  }

  public abstract void setFiveStarPercentage(@Nullable Integer fiveStarPercentage);

  @Nullable
  public Integer getFiveStarPercentage() {
    return mFiveStarPercentage;
  }

  public abstract void setFourStarPercentage(@Nullable Integer fourStarPercentage);

  @Nullable
  public Integer getFourStarPercentage() {
    return mFourStarPercentage;
  }

  public abstract void setThreeStarPercentage(@Nullable Integer threeStarPercentage);

  @Nullable
  public Integer getThreeStarPercentage() {
    return mThreeStarPercentage;
  }

  public abstract void setTwoStarPercentage(@Nullable Integer twoStarPercentage);

  @Nullable
  public Integer getTwoStarPercentage() {
    return mTwoStarPercentage;
  }

  public abstract void setOneStarPercentage(@Nullable Integer oneStarPercentage);

  @Nullable
  public Integer getOneStarPercentage() {
    return mOneStarPercentage;
  }

  /**
   * Product details setter; as with the others, the subclass decides whether setting it triggers a
   * rebind.
   */
  public abstract void setProductDetails(@Nullable ZProductDetails productDetails);

  @Nullable
  public ZProductDetails getProductDetails() {
    return mProductDetails;
  }

  public abstract void setCallback(@Nullable ProductDetailsCallback callback);

  @Nullable
  public ProductDetailsCallback getCallback() {
    return mCallback;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  /**
   * Uses the default component, so it behaves like the deprecated overload called with
   * DataBindingUtil's default.
   */
  @NonNull
  public static IncludeProductReviewHeaderLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeProductReviewHeaderLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the header layout resource. With attachToRoot true the new view is added to root;
    // with false, root is used for layout parameters only.
    return ViewDataBinding.<IncludeProductReviewHeaderLayoutV2Binding>inflateInternal(inflater, R.layout.include_product_review_header_layout_v2, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, using the default component.
   */
  @NonNull
  public static IncludeProductReviewHeaderLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeProductReviewHeaderLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the inflated root gets no layout parameters from a container, and it is not
    // attached anywhere.
    return ViewDataBinding.<IncludeProductReviewHeaderLayoutV2Binding>inflateInternal(inflater, R.layout.include_product_review_header_layout_v2, null, false, component);
  }

  /**
   * Binds to a view that is already inflated rather than inflating a new one.
   */
  public static IncludeProductReviewHeaderLayoutV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeProductReviewHeaderLayoutV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of the include_product_review_header_layout_v2 layout, since the
    // result is cast to this binding type.
    return (IncludeProductReviewHeaderLayoutV2Binding)bind(component, view, R.layout.include_product_review_header_layout_v2);
  }
}
