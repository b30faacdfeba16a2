/*
 * Declares the view fields and four bindable variables of the product features section, which
 * pairs two RecyclerViews with a description, a features label, learn-more and
 * see-matching-products texts, an arrow image and a layout guideline. Its four setters, for the
 * callback, the feature data, the set-product flag and the section title, are left to the
 * implementing class, which decides how each value reaches the views. Getters return the last
 * stored value, which is null until a setter has run. Static factories inflate
 * include_produt_features_layout_v2 or bind an existing view of it, defaulting to
 * DataBindingUtil's default component.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback;
import com.daltaro.consumer.service.model.productv2.ProductFeaturesV2;

public abstract class IncludeProdutFeaturesLayoutV2Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrowRight;

  /**
   * A ConstraintLayout Guideline only positions other views and displays no content of its own.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView rcProductFeatures;

  @NonNull
  public final RecyclerView rcSetsTitle;

  @NonNull
  public final CustomTextView tvDescription;

  @NonNull
  public final CustomTextView tvFeaturesLbl;

  @NonNull
  public final CustomTextView tvLearnMore;

  @NonNull
  public final CustomTextView tvSeeMatchingProducts;

  @Bindable
  public ProductDetailsCallback mCallback;

  @Bindable
  public ProductFeaturesV2 mFeature;

  /**
   * This is a boxed Boolean, so null is a third state distinct from false; readers must check for
   * null before unboxing, or unboxing throws NullPointerException.
   */
  @Bindable
  public Boolean mIsSetProduct;

  @Bindable
  public String mSectionTitle;

  /**
   * Stores each view passed in by the implementing class in the order of its parameters; the local
   * field count goes to ViewDataBinding unchanged.
   */
  public IncludeProdutFeaturesLayoutV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView arrowRight, Guideline guideline,
      RecyclerView rcProductFeatures, RecyclerView rcSetsTitle, CustomTextView tvDescription,
      CustomTextView tvFeaturesLbl, CustomTextView tvLearnMore, CustomTextView tvSeeMatchingProducts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowRight = arrowRight;
    this.guideline = guideline;
    this.rcProductFeatures = rcProductFeatures;
    this.rcSetsTitle = rcSetsTitle;
    this.tvDescription = tvDescription;
    this.tvFeaturesLbl = tvFeaturesLbl;
    this.tvLearnMore = tvLearnMore;
    this.tvSeeMatchingProducts = tvSeeMatchingProducts;
  }

  public abstract void setCallback(@Nullable ProductDetailsCallback callback);

  public abstract void setFeature(@Nullable ProductFeaturesV2 feature);

  public abstract void setIsSetProduct(@Nullable Boolean isSetProduct);

  public abstract void setSectionTitle(@Nullable String sectionTitle);

  @Nullable
  public ProductDetailsCallback getCallback() {
    return mCallback;
  }

  @Nullable
  public ProductFeaturesV2 getFeature() {
    return mFeature;
  }

  @Nullable
  public Boolean getIsSetProduct() {
    return mIsSetProduct;
  }

  @Nullable
  public String getSectionTitle() {
    return mSectionTitle;
  }

  @NonNull
  public static IncludeProdutFeaturesLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeProdutFeaturesLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeProdutFeaturesLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only when attachToRoot is true; the component argument is
    // passed to inflateInternal as is.
    return ViewDataBinding.<IncludeProdutFeaturesLayoutV2Binding>inflateInternal(inflater, R.layout.include_produt_features_layout_v2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeProdutFeaturesLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the view unattached, so the caller must add it
    // to a layout.
    return ViewDataBinding.<IncludeProdutFeaturesLayoutV2Binding>inflateInternal(inflater, R.layout.include_produt_features_layout_v2, null, false, component);
  }

  public static IncludeProdutFeaturesLayoutV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeProdutFeaturesLayoutV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from include_produt_features_layout_v2 and casts the result to
    // this type.
    return (IncludeProdutFeaturesLayoutV2Binding)bind(component, view, R.layout.include_produt_features_layout_v2);
  }
}
