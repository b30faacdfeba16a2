/*
 * Declares the view fields and four bindable variables of the offers section layout, with getters
 * that return the m-fields and setters left abstract for a subclass to implement. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.include_product_detail_offers_layout_v2. The overloads without a component use
 * DataBindingUtil's default component, so the object returned is the binding the library maps to
 * that layout.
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
import com.daltaro.consumer.app.custom.NonScrollExpandableListView;

public abstract class IncludeProductDetailOffersLayoutV2Binding extends ViewDataBinding {
  @NonNull
  public final NonScrollExpandableListView elOffers;

  @NonNull
  public final CustomTextView tvOffersLbl;

  @NonNull
  public final CustomTextView tvViewAllOffers;

  /**
   * The bindable m-fields are written only by subclass setters. Until a setter runs, each getter
   * returns null.
   */
  @Bindable
  public String mSectionTitle;

  @Bindable
  public Integer mOffersCount;

  /**
   * Kept as a nullable Boolean; the implementation unboxes null to false, which selects the
   * view-all text.
   */
  @Bindable
  public Boolean mIsOffersExpanded;

  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * The views arrive already located in the inflated hierarchy, and the constructor only stores
   * them in the final fields.
   */
  public IncludeProductDetailOffersLayoutV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, NonScrollExpandableListView elOffers, CustomTextView tvOffersLbl,
      CustomTextView tvViewAllOffers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.elOffers = elOffers;
    this.tvOffersLbl = tvOffersLbl;
    this.tvViewAllOffers = tvViewAllOffers;
  }

  public abstract void setSectionTitle(@Nullable String sectionTitle);

  @Nullable
  public String getSectionTitle() {
    return mSectionTitle;
  }

  public abstract void setOffersCount(@Nullable Integer offersCount);

  @Nullable
  public Integer getOffersCount() {
    return mOffersCount;
  }

  public abstract void setIsOffersExpanded(@Nullable Boolean isOffersExpanded);

  @Nullable
  public Boolean getIsOffersExpanded() {
    return mIsOffersExpanded;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static IncludeProductDetailOffersLayoutV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // The bare-inflater overload attaches to no parent and passes the default component through
    // the deprecated overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeProductDetailOffersLayoutV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeProductDetailOffersLayoutV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the offers layout and builds its binding in one step. The cast to
    // this type is implied by the generic return.
    return ViewDataBinding.inflateInternal(inflater, R.layout.include_product_detail_offers_layout_v2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeProductDetailOffersLayoutV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root with attachToRoot false means the returned root view has no parent and no layout
    // params from one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.include_product_detail_offers_layout_v2, null, false, component);
  }

  public static IncludeProductDetailOffersLayoutV2Binding bind(@NonNull View view) {
    // Delegates with the default component, so callers do not need to supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeProductDetailOffersLayoutV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of the offers layout.
    return (IncludeProductDetailOffersLayoutV2Binding)bind(component, view, R.layout.include_product_detail_offers_layout_v2);
  }
}
