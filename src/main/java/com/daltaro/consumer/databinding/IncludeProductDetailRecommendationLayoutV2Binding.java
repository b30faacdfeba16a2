/*
 * Declares the eight view fields and four bindable variables of the product recommendation
 * section, with getters over the m-fields and setters left abstract for a subclass to implement.
 * The views cover a title, a tab list, an item list, a progress image, a dimming overlay, an
 * empty-state text, a "see collection" label and a separator. The static inflate and bind
 * overloads all resolve to R.layout.include_product_detail_recommendation_layout_v2 through
 * ViewDataBinding.inflateInternal or bind. When no component is passed, they use DataBindingUtil's
 * default component.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomLineSuperator;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback;
import com.daltaro.consumer.service.model.productv2.ProductFeaturesV2;

public abstract class IncludeProductDetailRecommendationLayoutV2Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout dimmingLl;

  @NonNull
  public final CustomLineSuperator lineSeperator;

  @NonNull
  public final ImageView progress1;

  @NonNull
  public final RecyclerView rcItems;

  @NonNull
  public final CustomRoundTextView seeCollection;

  @NonNull
  public final RecyclerView tabRecycleview;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final CustomTextView tvNoProductsFound;

  /**
   * Each bindable field is assigned only by a subclass setter, and its getter returns null until
   * that setter runs.
   */
  @Bindable
  public String mSectionTitle;

  @Bindable
  public ProductDetailsCallback mProductDetailCallback;

  /**
   * Holds a ProductFeaturesV2 value for the layout's expressions. It stays null until
   * setFeatureSelected is called.
   */
  @Bindable
  public ProductFeaturesV2 mFeatureSelected;

  /**
   * A nullable Integer, so an unset position is null rather than 0.
   */
  @Bindable
  public Integer mSelectedPosition;

  /**
   * Receives every view already found in the inflated hierarchy, in the same order as the declared
   * fields, and stores each one as a final field.
   */
  public IncludeProductDetailRecommendationLayoutV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout dimmingLl, CustomLineSuperator lineSeperator,
      ImageView progress1, RecyclerView rcItems, CustomRoundTextView seeCollection,
      RecyclerView tabRecycleview, CustomTextView title, CustomTextView tvNoProductsFound) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dimmingLl = dimmingLl;
    this.lineSeperator = lineSeperator;
    this.progress1 = progress1;
    this.rcItems = rcItems;
    this.seeCollection = seeCollection;
    this.tabRecycleview = tabRecycleview;
    this.title = title;
    this.tvNoProductsFound = tvNoProductsFound;
  }

  public abstract void setSectionTitle(@Nullable String sectionTitle);

  @Nullable
  public String getSectionTitle() {
    return mSectionTitle;
  }

  public abstract void setProductDetailCallback(
      @Nullable ProductDetailsCallback productDetailCallback);

  @Nullable
  public ProductDetailsCallback getProductDetailCallback() {
    return mProductDetailCallback;
  }

  public abstract void setFeatureSelected(@Nullable ProductFeaturesV2 featureSelected);

  @Nullable
  public ProductFeaturesV2 getFeatureSelected() {
    return mFeatureSelected;
  }

  public abstract void setSelectedPosition(@Nullable Integer selectedPosition);

  @Nullable
  public Integer getSelectedPosition() {
    return mSelectedPosition;
  }

  @NonNull
  public static IncludeProductDetailRecommendationLayoutV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeProductDetailRecommendationLayoutV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeProductDetailRecommendationLayoutV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the recommendation layout and returns its binding. With attachToRoot true, the root
    // is added to the given parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.include_product_detail_recommendation_layout_v2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeProductDetailRecommendationLayoutV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and carries no parent
    // layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.include_product_detail_recommendation_layout_v2, null, false, component);
  }

  public static IncludeProductDetailRecommendationLayoutV2Binding bind(@NonNull View view) {
    // Delegates with the default component, so callers of the plain bind need not supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeProductDetailRecommendationLayoutV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the given view is the root of the recommendation layout.
    return (IncludeProductDetailRecommendationLayoutV2Binding)bind(component, view, R.layout.include_product_detail_recommendation_layout_v2);
  }
}
