/*
 * Declares the binding for a layout whose only bound view is the RecyclerView rcSetsTitle, with no
 * bindable variables. The inflate and bind overloads all reach ViewDataBinding with the
 * include_sets_title_layout_v2 layout, and those without a component argument pass
 * DataBindingUtil's default component.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;

public abstract class IncludeSetsTitleLayoutV2Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcSetsTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the implementation passes 0.
   */
  public IncludeSetsTitleLayoutV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rcSetsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcSetsTitle = rcSetsTitle;
  }

  @NonNull
  public static IncludeSetsTitleLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeSetsTitleLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToRoot false, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSetsTitleLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeSetsTitleLayoutV2Binding>inflateInternal(inflater, R.layout.include_sets_title_layout_v2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeSetsTitleLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeSetsTitleLayoutV2Binding>inflateInternal(inflater, R.layout.include_sets_title_layout_v2, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  public static IncludeSetsTitleLayoutV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeSetsTitleLayoutV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (IncludeSetsTitleLayoutV2Binding)bind(component, view, R.layout.include_sets_title_layout_v2);
  }
}
