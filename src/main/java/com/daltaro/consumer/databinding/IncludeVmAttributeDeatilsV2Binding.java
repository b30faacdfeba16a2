/*
 * Declares the binding for an attribute-details panel. It holds seventeen views, from labels and
 * descriptions to three separators, an icon image, a guideline and a toolbar, plus two bindable
 * values: the attribute object to show and a click listener. The constructor only stores the views
 * handed in by an implementation. The abstract setters are where that implementation stores the
 * values, and the getters return the last values stored. The static inflate and bind methods reach
 * ViewDataBinding with the include_vm_attribute_deatils_v2 layout, using DataBindingUtil's default
 * component when none is given.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.model.product.LearnMoreAttributeObject;

public abstract class IncludeVmAttributeDeatilsV2Binding extends ViewDataBinding {
  @NonNull
  public final CustomTextView attributeLbl;

  @NonNull
  public final CustomTextView attributeType;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final CustomTextView displayIcon;

  @NonNull
  public final CustomTextView displayName;

  /**
   * Typed as plain View, so only View methods are available on it; the same holds for the other
   * two separators and the toolbar.
   */
  @NonNull
  public final View firstSeprator;

  @NonNull
  public final CustomTextView gotIt;

  /**
   * ConstraintLayout guideline; it positions other views and draws nothing itself.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CustomTextView productCount;

  @NonNull
  public final CustomTextView representedAs;

  @NonNull
  public final View secondSeprator;

  @NonNull
  public final CustomTextView seeAll;

  @NonNull
  public final View thirdSeprator;

  @NonNull
  public final View toolbar;

  @NonNull
  public final CustomTextView tvAttributeType;

  @NonNull
  public final CustomTextView tvRepresentedAs;

  /**
   * Attribute object last given to setLearnMoreObj; null until then.
   */
  @Bindable
  public LearnMoreAttributeObject mLearnMoreObj;

  /**
   * Listener last given to setOnClickListner; null until then.
   */
  @Bindable
  public View.OnClickListener mOnClickListner;

  /**
   * Views must be passed in exactly this order: many parameters share the type CustomTextView or
   * View, so swapping two of them still compiles but binds the wrong view.
   */
  public IncludeVmAttributeDeatilsV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView attributeLbl, CustomTextView attributeType,
      CustomTextView description, CustomTextView displayIcon, CustomTextView displayName,
      View firstSeprator, CustomTextView gotIt, Guideline guideline, ImageView iconImage,
      CustomTextView productCount, CustomTextView representedAs, View secondSeprator,
      CustomTextView seeAll, View thirdSeprator, View toolbar, CustomTextView tvAttributeType,
      CustomTextView tvRepresentedAs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attributeLbl = attributeLbl;
    this.attributeType = attributeType;
    this.description = description;
    this.displayIcon = displayIcon;
    this.displayName = displayName;
    this.firstSeprator = firstSeprator;
    this.gotIt = gotIt;
    this.guideline = guideline;
    this.iconImage = iconImage;
    this.productCount = productCount;
    this.representedAs = representedAs;
    this.secondSeprator = secondSeprator;
    this.seeAll = seeAll;
    this.thirdSeprator = thirdSeprator;
    this.toolbar = toolbar;
    this.tvAttributeType = tvAttributeType;
    this.tvRepresentedAs = tvRepresentedAs;
  }

  public abstract void setLearnMoreObj(@Nullable LearnMoreAttributeObject learnMoreObj);

  @Nullable
  public LearnMoreAttributeObject getLearnMoreObj() {
    // Returns the stored field as it stands, without triggering any bind.
    return mLearnMoreObj;
  }

  public abstract void setOnClickListner(@Nullable View.OnClickListener onClickListner);

  @Nullable
  public View.OnClickListener getOnClickListner() {
    return mOnClickListner;
  }

  @NonNull
  public static IncludeVmAttributeDeatilsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeVmAttributeDeatilsV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached, so the caller places the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeVmAttributeDeatilsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeVmAttributeDeatilsV2Binding>inflateInternal(inflater, R.layout.include_vm_attribute_deatils_v2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeVmAttributeDeatilsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeVmAttributeDeatilsV2Binding>inflateInternal(inflater, R.layout.include_vm_attribute_deatils_v2, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static IncludeVmAttributeDeatilsV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeVmAttributeDeatilsV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (IncludeVmAttributeDeatilsV2Binding)bind(component, view, R.layout.include_vm_attribute_deatils_v2);
  }
}
