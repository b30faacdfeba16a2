/*
 * Declares the binding for the fragment_see_more_vm_attributes_details layout, which exposes one
 * LinearLayout, attributeParentLayout, and no bindable variables. The static inflate and bind
 * methods create the binding from the layout or attach it to an already-inflated view. The shorter
 * overloads pass DataBindingUtil's default component to the deprecated longer ones.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;

public abstract class FragmentSeeMoreVmAttributesDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout attributeParentLayout;

  /**
   * The count of local fields is passed straight to the base class, which sizes its tracking of
   * observable fields from it.
   */
  public FragmentSeeMoreVmAttributesDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout attributeParentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attributeParentLayout = attributeParentLayout;
  }

  @NonNull
  public static FragmentSeeMoreVmAttributesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSeeMoreVmAttributesDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSeeMoreVmAttributesDetailsBinding bind(@NonNull View view) {
    // bind expects a view inflated from fragment_see_more_vm_attributes_details, whose layout id
    // the two-argument form passes along before casting.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSeeMoreVmAttributesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflation always uses fragment_see_more_vm_attributes_details. When attachToParent is true,
    // the root is added to parent.
    return ViewDataBinding.<FragmentSeeMoreVmAttributesDetailsBinding>inflateInternal(inflater, R.layout.fragment_see_more_vm_attributes_details, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSeeMoreVmAttributesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root gets no parent and is not attached, so the caller must place it into a view
    // hierarchy.
    return ViewDataBinding.<FragmentSeeMoreVmAttributesDetailsBinding>inflateInternal(inflater, R.layout.fragment_see_more_vm_attributes_details, null, false, component);
  }

  @Deprecated
  public static FragmentSeeMoreVmAttributesDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSeeMoreVmAttributesDetailsBinding)bind(component, view, R.layout.fragment_see_more_vm_attributes_details);
  }
}
