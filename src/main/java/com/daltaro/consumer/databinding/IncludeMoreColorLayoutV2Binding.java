/*
 * Exposes the views of include_more_color_layout_v2 (a title text, a RecyclerView and an arrow
 * icon) plus one bindable String, the section title. It also offers static factories that bind an
 * existing view or inflate the layout. The title setter is abstract, so the subclass decides how a
 * new title reaches the text view, while the getter here just returns the stored field. Every
 * factory ends in the inherited bind or inflateInternal with this layout's id, filling in
 * DataBindingUtil's default component when none is given.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public abstract class IncludeMoreColorLayoutV2Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivRightArrow;

  @NonNull
  public final RecyclerView rcMoreColors;

  @NonNull
  public final CustomTextView tvMoreColorsSectionTitle;

  /**
   * The subclass reads this at bind time; assigning it directly skips the dirty flag and rebind
   * that setSectionTitle triggers, so the text view would keep its old value.
   */
  @Bindable
  public String mSectionTitle;

  /**
   * View arguments arrive in the order arrow, list, title; the subclass reads them from array
   * slots 3, 2 and 1.
   */
  public IncludeMoreColorLayoutV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivRightArrow, RecyclerView rcMoreColors, CustomTextView tvMoreColorsSectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRightArrow = ivRightArrow;
    this.rcMoreColors = rcMoreColors;
    this.tvMoreColorsSectionTitle = tvMoreColorsSectionTitle;
  }

  public abstract void setSectionTitle(@Nullable String sectionTitle);

  @Nullable
  public String getSectionTitle() {
    return mSectionTitle;
  }

  public static IncludeMoreColorLayoutV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeMoreColorLayoutV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails at run time if the binding returned for this layout id is not of this type.
    return (IncludeMoreColorLayoutV2Binding)bind(component, view, R.layout.include_more_color_layout_v2);
  }

  @NonNull
  public static IncludeMoreColorLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeMoreColorLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeMoreColorLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // view.
    return (IncludeMoreColorLayoutV2Binding)inflateInternal(inflater, R.layout.include_more_color_layout_v2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IncludeMoreColorLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false mean the view comes back detached, with no container layout parameters.
    return (IncludeMoreColorLayoutV2Binding)inflateInternal(inflater, R.layout.include_more_color_layout_v2, null, false, component);
  }
}
