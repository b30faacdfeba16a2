/*
 * Declares the typed handle for vm_attribute_learn_more: ten final view fields filled by the
 * constructor, plus static bind and inflate methods. Overloads without a component use
 * DataBindingUtil's default component and forward to the deprecated ones. Those call
 * ViewDataBinding's bind or inflateInternal with this layout id and cast the result, and that cast
 * holds only for views of this layout. No state is kept beyond the view references.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomFontelloSvgTextview;
import com.daltaro.consumer.app.custom.CustomTextView;

/**
 * Abstract, so a concrete subclass supplies the binding behavior; callers get instances from bind
 * or inflate.
 */
@SuppressWarnings("unchecked")
public abstract class VmAttributeLearnMoreBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView attributeLbl;

  @NonNull
  public final CustomTextView attributeType;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final CustomFontelloSvgTextview displayIcon;

  @NonNull
  public final CustomTextView displayName;

  @NonNull
  public final CustomTextView gotIt;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CustomTextView productCount;

  @NonNull
  public final CustomTextView representedAs;

  @NonNull
  public final CustomTextView seeAll;

  /**
   * Stores the views in parameter order; _localFieldCount goes to ViewDataBinding unchanged.
   */
  public VmAttributeLearnMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView attributeLbl, CustomTextView attributeType, CustomTextView description,
      CustomFontelloSvgTextview displayIcon, CustomTextView displayName, CustomTextView gotIt,
      ImageView iconImage, CustomTextView productCount, CustomTextView representedAs,
      CustomTextView seeAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attributeLbl = attributeLbl;
    this.attributeType = attributeType;
    this.description = description;
    this.displayIcon = displayIcon;
    this.displayName = displayName;
    this.gotIt = gotIt;
    this.iconImage = iconImage;
    this.productCount = productCount;
    this.representedAs = representedAs;
    this.seeAll = seeAll;
  }

  /**
   * Binds an existing view of this layout using the default component; nothing is inflated.
   */
  public static VmAttributeLearnMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmAttributeLearnMoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (VmAttributeLearnMoreBinding)bind(component, view, R.layout.vm_attribute_learn_more);
  }

  /**
   * No parent and no attaching, so the root has no layout parameters from a container until the
   * caller adds it.
   */
  @NonNull
  public static VmAttributeLearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VmAttributeLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (VmAttributeLearnMoreBinding)inflateInternal(inflater, R.layout.vm_attribute_learn_more, null, false, component);
  }

  @NonNull
  public static VmAttributeLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent; with false, parent only supplies
    // layout parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VmAttributeLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (VmAttributeLearnMoreBinding)inflateInternal(inflater, R.layout.vm_attribute_learn_more, parent, attachToParent, component);
  }
}
