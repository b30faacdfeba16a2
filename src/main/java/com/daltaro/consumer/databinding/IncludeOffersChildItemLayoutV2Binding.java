/*
 * Declares the binding type for include_offers_child_item_layout_v2. It exposes the layout's
 * barrier, its description, shop-now and terms text views, and two bindable values: a
 * ValuePackOffers and a ProductDetailsCallback. The static inflate and bind overloads without a
 * component fill in DataBindingUtil's default component and delegate to the component-taking
 * forms. Those forms hand the layout id to ViewDataBinding. Both setters are abstract; the
 * subclass decides which dirty bits each one raises.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public abstract class IncludeOffersChildItemLayoutV2Binding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CustomTextView tvDescription;

  @NonNull
  public final CustomTextView tvShopNow;

  @NonNull
  public final CustomTextView tvTc;

  /**
   * Supplies the CTA text, CTA link and terms text shown by the subclass. Assign it through
   * setOffers so the views refresh.
   */
  @Bindable
  public com.daltaro.consumer.service.model.product.ValuePackOffers mOffers;

  /**
   * Read by the subclass at click time, not during binding. A change takes effect on the next
   * click without a view refresh.
   */
  @Bindable
  public com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback mProductDetailCallback;

  /**
   * The subclass passes 0 for _localFieldCount, so no observable fields are tracked. The four
   * views are handed in already located.
   */
  public IncludeOffersChildItemLayoutV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrier, CustomTextView tvDescription,
      CustomTextView tvShopNow, CustomTextView tvTc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.tvDescription = tvDescription;
    this.tvShopNow = tvShopNow;
    this.tvTc = tvTc;
  }

  @NonNull
  public static IncludeOffersChildItemLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeOffersChildItemLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the default component. The cast inside the two-argument form assumes the view belongs to
   * this layout.
   */
  public static IncludeOffersChildItemLayoutV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setOffers(@Nullable com.daltaro.consumer.service.model.product.ValuePackOffers offers);

  @Nullable
  public com.daltaro.consumer.service.model.product.ValuePackOffers getOffers() {
    return mOffers;
  }

  /**
   * The subclass records only a dirty bit for this value. Its refresh mask ignores that bit.
   */
  public abstract void setProductDetailCallback(@Nullable com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback productDetailCallback);

  @Nullable
  public com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback getProductDetailCallback() {
    return mProductDetailCallback;
  }

  @NonNull
  @Deprecated
  public static IncludeOffersChildItemLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The boolean decides whether the inflated view is added to root or root only supplies layout
    // params.
    return ViewDataBinding.<IncludeOffersChildItemLayoutV2Binding>inflateInternal(inflater, R.layout.include_offers_child_item_layout_v2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeOffersChildItemLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent means the root gets no parent layout params at inflation.
    return ViewDataBinding.<IncludeOffersChildItemLayoutV2Binding>inflateInternal(inflater, R.layout.include_offers_child_item_layout_v2, null, false, component);
  }

  @Deprecated
  public static IncludeOffersChildItemLayoutV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Works on an already-inflated view of include_offers_child_item_layout_v2, looked up through
    // the given component.
    return (IncludeOffersChildItemLayoutV2Binding)bind(component, view, R.layout.include_offers_child_item_layout_v2);
  }
}
