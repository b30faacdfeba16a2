/*
 * Declares the typed view fields and bindable variables for the product-detail size section,
 * together with static factories that inflate or bind the include_product_detail_size_v2 layout. A
 * concrete subclass supplies the abstract setters, each storing its value in the matching m-field
 * and scheduling a rebind, while the getters here return those fields. Callers obtain an instance
 * through inflate or bind rather than a constructor, then assign variables through the setters so
 * the next binding pass can apply them.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback;

/**
 * Every view field is final and assigned once in the constructor; the bindable m-fields start as
 * null until a setter runs.
 */
public abstract class IncludeProductDetailSizeV2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llSeeFitcode;

  @NonNull
  public final LinearLayout llSizeChart;

  @NonNull
  public final LinearLayout llsizeAndFitcode;

  @NonNull
  public final RecyclerView rcSetsTitle;

  @NonNull
  public final RecyclerView rvSizes;

  @NonNull
  public final CustomTextView tvFittersNote;

  @NonNull
  public final CustomTextView tvModelHeight;

  @NonNull
  public final CustomTextView tvNotSure;

  @NonNull
  public final CustomTextView tvOverAndUnderbustInfo;

  @NonNull
  public final CustomTextView tvRecommendedSize;

  @NonNull
  public final CustomTextView tvSeeAllSizes;

  @NonNull
  public final CustomTextView tvSizesTitle;

  /**
   * Each getter returns the value last stored in its field, or null if nothing was set.
   */
  @Bindable
  public String mSectionTitle;

  @Bindable
  public String mSizeChartValue;

  @Bindable
  public ProductDetailsCallback mProductDetailCallback;

  @Bindable
  public Boolean mIsSetProduct;

  @Bindable
  public String mSizeChartTiltle;

  @Bindable
  public String mFitterNote;

  /**
   * Stores the views handed in by the subclass, which takes them from its mapped bindings array.
   * _localFieldCount is forwarded for observable-field tracking.
   */
  public IncludeProductDetailSizeV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llSeeFitcode, LinearLayout llSizeChart,
      LinearLayout llsizeAndFitcode, RecyclerView rcSetsTitle, RecyclerView rvSizes,
      CustomTextView tvFittersNote, CustomTextView tvModelHeight, CustomTextView tvNotSure,
      CustomTextView tvOverAndUnderbustInfo, CustomTextView tvRecommendedSize,
      CustomTextView tvSeeAllSizes, CustomTextView tvSizesTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSeeFitcode = llSeeFitcode;
    this.llSizeChart = llSizeChart;
    this.llsizeAndFitcode = llsizeAndFitcode;
    this.rcSetsTitle = rcSetsTitle;
    this.rvSizes = rvSizes;
    this.tvFittersNote = tvFittersNote;
    this.tvModelHeight = tvModelHeight;
    this.tvNotSure = tvNotSure;
    this.tvOverAndUnderbustInfo = tvOverAndUnderbustInfo;
    this.tvRecommendedSize = tvRecommendedSize;
    this.tvSeeAllSizes = tvSeeAllSizes;
    this.tvSizesTitle = tvSizesTitle;
  }

  /**
   * Delegates with the app's default binding component. attachToRoot keeps the usual
   * LayoutInflater meaning of adding the new view to root.
   */
  @NonNull
  public static IncludeProductDetailSizeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeProductDetailSizeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout and returns the binding type registered for that layout
    // id, hence the type argument.
    return ViewDataBinding.<IncludeProductDetailSizeV2Binding>inflateInternal(inflater, R.layout.include_product_detail_size_v2, root, attachToRoot, component);
  }

  /**
   * Equivalent to the longer form with no parent and no attaching.
   */
  @NonNull
  public static IncludeProductDetailSizeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeProductDetailSizeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeProductDetailSizeV2Binding>inflateInternal(inflater, R.layout.include_product_detail_size_v2, null, false, component);
  }

  /**
   * Binds an already-inflated view of this layout instead of inflating a new one.
   */
  public static IncludeProductDetailSizeV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeProductDetailSizeV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only succeeds when the view was inflated from include_product_detail_size_v2.
    return (IncludeProductDetailSizeV2Binding)bind(component, view, R.layout.include_product_detail_size_v2);
  }

  public abstract void setSectionTitle(@Nullable String sectionTitle);

  @Nullable
  public String getSectionTitle() {
    return mSectionTitle;
  }

  public abstract void setSizeChartValue(@Nullable String sizeChartValue);

  @Nullable
  public String getSizeChartValue() {
    return mSizeChartValue;
  }

  public abstract void setProductDetailCallback(
      @Nullable ProductDetailsCallback productDetailCallback);

  @Nullable
  public ProductDetailsCallback getProductDetailCallback() {
    return mProductDetailCallback;
  }

  public abstract void setIsSetProduct(@Nullable Boolean isSetProduct);

  @Nullable
  public Boolean getIsSetProduct() {
    return mIsSetProduct;
  }

  /**
   * The title and value set here and in setSizeChartValue are passed together to the callback when
   * the size chart is clicked.
   */
  public abstract void setSizeChartTiltle(@Nullable String sizeChartTiltle);

  @Nullable
  public String getSizeChartTiltle() {
    return mSizeChartTiltle;
  }

  public abstract void setFitterNote(@Nullable String fitterNote);

  @Nullable
  public String getFitterNote() {
    return mFitterNote;
  }
}
