/*
 * Declares the typed view fields for the include_product_reviews_v2 layout (a review count row,
 * its count text and a reviews list) and static factories that inflate that layout or bind an
 * existing view to it. It has no bindable variables, so callers fill the views directly through
 * the fields. Overloads without a component use DataBindingUtil's default component and delegate
 * to the deprecated overloads.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.recyclerview.CustomRecyclerView;

public abstract class IncludeProductReviewsV2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llReviewCountLayout;

  @NonNull
  public final CustomTextView reviewCount;

  @NonNull
  public final CustomRecyclerView reviewsRecyclerView;

  /**
   * Stores the views that the subclass maps from the layout; the local field count goes to
   * ViewDataBinding unchanged.
   */
  public IncludeProductReviewsV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llReviewCountLayout, CustomTextView reviewCount,
      CustomRecyclerView reviewsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llReviewCountLayout = llReviewCountLayout;
    this.reviewCount = reviewCount;
    this.reviewsRecyclerView = reviewsRecyclerView;
  }

  @NonNull
  public static IncludeProductReviewsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeProductReviewsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeProductReviewsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeProductReviewsV2Binding>inflateInternal(inflater, R.layout.include_product_reviews_v2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeProductReviewsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the view unattached, for the caller to place.
    return ViewDataBinding.<IncludeProductReviewsV2Binding>inflateInternal(inflater, R.layout.include_product_reviews_v2, null, false, component);
  }

  public static IncludeProductReviewsV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeProductReviewsV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from include_product_reviews_v2, cast to
    // this type.
    return (IncludeProductReviewsV2Binding)bind(component, view, R.layout.include_product_reviews_v2);
  }
}
