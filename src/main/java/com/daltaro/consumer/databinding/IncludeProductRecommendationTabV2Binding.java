/*
 * Abstract data-binding base for the include_product_recommendation_tab_v2 layout. It keeps final
 * references to four of its views and five bindable variables: a click listener, a feature
 * callback, a position, a product feature and a selected tab name. Every static inflate or bind
 * factory ends in ViewDataBinding for that one layout id. Getters read the stored fields, while
 * setters are abstract, so a concrete subclass decides how each value is stored and whether it
 * triggers a rebind.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.productdetailsv2.callbacks.OnFeatureClickedCallback;
import com.daltaro.consumer.service.model.productv2.ProductFeaturesV2;

public abstract class IncludeProductRecommendationTabV2Binding extends ViewDataBinding {
  @NonNull
  public final CustomTextView bucketName;

  @NonNull
  public final CardView cvTab;

  @NonNull
  public final CustomTextView divider;

  @NonNull
  public final LinearLayout filterParentLayout;

  @Bindable
  public View.OnClickListener mOnClickListner;

  @Bindable
  public OnFeatureClickedCallback mOnFeatureClickedCallback;

  @Bindable
  public Integer mPosition;

  @Bindable
  public ProductFeaturesV2 mProductFeature;

  @Bindable
  public String mSelectedTab;

  /**
   * Takes views the subclass has already resolved from the inflated hierarchy and passes the
   * component, root and observed-field count up to ViewDataBinding; the references are final, so
   * they never change for this binding.
   */
  public IncludeProductRecommendationTabV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView bucketName, CardView cvTab, CustomTextView divider,
      LinearLayout filterParentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bucketName = bucketName;
    this.cvTab = cvTab;
    this.divider = divider;
    this.filterParentLayout = filterParentLayout;
  }

  @NonNull
  public static IncludeProductRecommendationTabV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the globally registered default DataBindingComponent, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeProductRecommendationTabV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeProductRecommendationTabV2Binding>inflateInternal(inflater, R.layout.include_product_recommendation_tab_v2, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeProductRecommendationTabV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeProductRecommendationTabV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached and has
    // no parent layout params until the caller adds it.
    return ViewDataBinding.<IncludeProductRecommendationTabV2Binding>inflateInternal(inflater, R.layout.include_product_recommendation_tab_v2, null, false, component);
  }

  public static IncludeProductRecommendationTabV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeProductRecommendationTabV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout, whose id is passed for the lookup.
    return (IncludeProductRecommendationTabV2Binding)bind(component, view, R.layout.include_product_recommendation_tab_v2);
  }

  @Nullable
  public View.OnClickListener getOnClickListner() {
    return mOnClickListner;
  }

  @Nullable
  public OnFeatureClickedCallback getOnFeatureClickedCallback() {
    return mOnFeatureClickedCallback;
  }

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @Nullable
  public ProductFeaturesV2 getProductFeature() {
    return mProductFeature;
  }

  @Nullable
  public String getSelectedTab() {
    return mSelectedTab;
  }

  /**
   * Abstract setters do not by themselves promise a view update; that depends on whether the
   * subclass marks the value dirty and requests a rebind.
   */
  public abstract void setOnClickListner(@Nullable View.OnClickListener onClickListner);

  public abstract void setOnFeatureClickedCallback(@Nullable OnFeatureClickedCallback onFeatureClickedCallback);

  public abstract void setPosition(@Nullable Integer position);

  public abstract void setProductFeature(@Nullable ProductFeaturesV2 productFeature);

  public abstract void setSelectedTab(@Nullable String selectedTab);
}
