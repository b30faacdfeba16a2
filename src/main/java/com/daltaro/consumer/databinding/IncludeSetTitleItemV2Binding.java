/*
 * Declares the bindable surface of a tab item: three views (a divider line, the LinearLayout root
 * llTab and the tab text) plus a details callback and a titles object, with the setters left
 * abstract for the implementation. The static inflate and bind methods all end in ViewDataBinding
 * with the include_set_title_item_v2 layout; overloads without a component pass DataBindingUtil's
 * default one.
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

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback;
import com.daltaro.consumer.service.model.product.ProductTitles;

public abstract class IncludeSetTitleItemV2Binding extends ViewDataBinding {
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final CustomTextView tab;

  /**
   * Set through setProductDetailsCallback and read at tap time by the implementation's click
   * handler; null until set.
   */
  @Bindable
  public ProductDetailsCallback mProductDetailsCallback;

  /**
   * Holds whatever setProductTitles last stored; null until then.
   */
  @Bindable
  public ProductTitles mProductTitles;

  public IncludeSetTitleItemV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View line, LinearLayout llTab, CustomTextView tab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.llTab = llTab;
    this.tab = tab;
  }

  public abstract void setProductDetailsCallback(@Nullable ProductDetailsCallback productDetailsCallback);

  @Nullable
  public ProductDetailsCallback getProductDetailsCallback() {
    return mProductDetailsCallback;
  }

  public abstract void setProductTitles(@Nullable ProductTitles productTitles);

  @Nullable
  public ProductTitles getProductTitles() {
    return mProductTitles;
  }

  @NonNull
  public static IncludeSetTitleItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeSetTitleItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSetTitleItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeSetTitleItemV2Binding>inflateInternal(inflater, R.layout.include_set_title_item_v2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeSetTitleItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeSetTitleItemV2Binding>inflateInternal(inflater, R.layout.include_set_title_item_v2, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one, using the
   * default component.
   */
  public static IncludeSetTitleItemV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeSetTitleItemV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (IncludeSetTitleItemV2Binding)bind(component, view, R.layout.include_set_title_item_v2);
  }
}
