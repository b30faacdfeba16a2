/*
 * Declares the binding type for include_offers_parent_item_layout_v2. It exposes the arrow image,
 * the description text and the RelativeLayout root, plus one bindable ValuePackOffers. Each static
 * inflate or bind call either delegates with DataBindingUtil's default component or passes the
 * layout id to ViewDataBinding. setOffers is abstract so the subclass can flag the change and
 * schedule the description refresh.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public abstract class IncludeOffersParentItemLayoutV2Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final RelativeLayout rlOfferParentLl;

  /**
   * Only its display name is shown, by the subclass. Assigning the field directly skips the dirty
   * bit and leaves the description stale.
   */
  @Bindable
  public com.daltaro.consumer.service.model.product.ValuePackOffers mOffers;

  /**
   * The subclass passes 0 for _localFieldCount because no observable fields are tracked. The views
   * come from a lookup that has already run.
   */
  public IncludeOffersParentItemLayoutV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView arrow, CustomTextView description,
      RelativeLayout rlOfferParentLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.description = description;
    this.rlOfferParentLl = rlOfferParentLl;
  }

  @NonNull
  public static IncludeOffersParentItemLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeOffersParentItemLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates with the default component. The later cast assumes the view was inflated from this
   * layout.
   */
  public static IncludeOffersParentItemLayoutV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setOffers(@Nullable com.daltaro.consumer.service.model.product.ValuePackOffers offers);

  @Nullable
  public com.daltaro.consumer.service.model.product.ValuePackOffers getOffers() {
    return mOffers;
  }

  @NonNull
  @Deprecated
  public static IncludeOffersParentItemLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses between adding the inflated view to root and using root only for layout
    // params.
    return ViewDataBinding.<IncludeOffersParentItemLayoutV2Binding>inflateInternal(inflater, R.layout.include_offers_parent_item_layout_v2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeOffersParentItemLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root carries no parent layout params.
    return ViewDataBinding.<IncludeOffersParentItemLayoutV2Binding>inflateInternal(inflater, R.layout.include_offers_parent_item_layout_v2, null, false, component);
  }

  @Deprecated
  public static IncludeOffersParentItemLayoutV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view of include_offers_parent_item_layout_v2 through the given component.
    return (IncludeOffersParentItemLayoutV2Binding)bind(component, view, R.layout.include_offers_parent_item_layout_v2);
  }
}
