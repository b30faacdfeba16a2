/*
 * Declares the view handles for the include_layout_vm_attribute_dialog_v2 layout and the static
 * ways to get one, either by inflating a new view tree or by binding an existing view. The layout
 * has no variables, so the class only exposes four views, which a concrete subclass locates and
 * passes to the constructor. Each overload without a component delegates to one that takes
 * DataBindingUtil's default component. The inflate and bind paths both end in library calls keyed
 * by the same layout id.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomFontelloSvgTextview;
import com.daltaro.consumer.app.custom.CustomTextView;

public abstract class IncludeLayoutVmAttributeDialogV2Binding extends ViewDataBinding {

  @NonNull
  public final Guideline guildline;

  @NonNull
  public final View title;

  @NonNull
  public final CustomFontelloSvgTextview tvDisplayIcon;

  @NonNull
  public final CustomTextView tvDisplayName;

  /**
   * Stores the views exactly as the subclass located them; nothing here checks them for null or
   * type.
   */
  public IncludeLayoutVmAttributeDialogV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guildline, View title, CustomFontelloSvgTextview tvDisplayIcon,
      CustomTextView tvDisplayName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guildline = guildline;
    this.title = title;
    this.tvDisplayIcon = tvDisplayIcon;
    this.tvDisplayName = tvDisplayName;
  }

  @NonNull
  public static IncludeLayoutVmAttributeDialogV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot behave as in LayoutInflater: when attachToRoot is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeLayoutVmAttributeDialogV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeLayoutVmAttributeDialogV2Binding>inflateInternal(inflater, R.layout.include_layout_vm_attribute_dialog_v2, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeLayoutVmAttributeDialogV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeLayoutVmAttributeDialogV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<IncludeLayoutVmAttributeDialogV2Binding>inflateInternal(inflater, R.layout.include_layout_vm_attribute_dialog_v2, null, false, component);
  }

  public static IncludeLayoutVmAttributeDialogV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeLayoutVmAttributeDialogV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning this binding type for the given layout id.
    return (IncludeLayoutVmAttributeDialogV2Binding)bind(component, view, R.layout.include_layout_vm_attribute_dialog_v2);
  }
}
