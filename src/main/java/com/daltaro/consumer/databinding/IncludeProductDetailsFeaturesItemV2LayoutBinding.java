/*
 * Declares the view holder for include_product_details_features_item_v2_layout, whose single
 * referenced view is a CustomTextView. It also carries three bindable variables: the feature to
 * show, a click callback and the item's position. inflate builds the layout and bind wraps an
 * existing view from it; each returns ViewDataBinding's result for this layout id, cast to this
 * type. The setters are abstract so the subclass can schedule a rebind when a variable changes,
 * while the getters return the stored fields.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.productdetailsv2.callbacks.OnFeatureClickedCallback;
import com.daltaro.consumer.service.model.productv2.ProductFeaturesV2;

public abstract class IncludeProductDetailsFeaturesItemV2LayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView tvFeatures;

  /**
   * Feature whose name the subclass shows in tvFeatures; may be null.
   */
  @Bindable
  public ProductFeaturesV2 mFeature;

  /**
   * Receives taps on the feature text; the subclass reads it at click time, so null means taps are
   * ignored.
   */
  @Bindable
  public OnFeatureClickedCallback mFeatureCallback;

  /**
   * Boxed, so it may be null; the subclass passes it to the feature callback unchanged on a tap
   * and never shows it.
   */
  @Bindable
  public Integer mPosition;

  /**
   * Stores the text view the subclass located; _localFieldCount is the number of observable fields
   * ViewDataBinding should track.
   */
  public IncludeProductDetailsFeaturesItemV2LayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView tvFeatures) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFeatures = tvFeatures;
  }

  public abstract void setFeature(@Nullable ProductFeaturesV2 feature);

  @Nullable
  public ProductFeaturesV2 getFeature() {
    return mFeature;
  }

  public abstract void setFeatureCallback(@Nullable OnFeatureClickedCallback featureCallback);

  @Nullable
  public OnFeatureClickedCallback getFeatureCallback() {
    return mFeatureCallback;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  /**
   * Uses the default binding component; root, when given, supplies layout parameters and becomes
   * the parent only if attachToRoot is true.
   */
  @NonNull
  public static IncludeProductDetailsFeaturesItemV2LayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeProductDetailsFeaturesItemV2LayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeProductDetailsFeaturesItemV2LayoutBinding>inflateInternal(inflater, R.layout.include_product_details_features_item_v2_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default binding component.
   */
  @NonNull
  public static IncludeProductDetailsFeaturesItemV2LayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeProductDetailsFeaturesItemV2LayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IncludeProductDetailsFeaturesItemV2LayoutBinding>inflateInternal(inflater, R.layout.include_product_details_features_item_v2_layout, null, false, component);
  }

  /**
   * Expects a view inflated from include_product_details_features_item_v2_layout, and uses the
   * default binding component.
   */
  public static IncludeProductDetailsFeaturesItemV2LayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeProductDetailsFeaturesItemV2LayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (IncludeProductDetailsFeaturesItemV2LayoutBinding)bind(component, view, R.layout.include_product_details_features_item_v2_layout);
  }
}
