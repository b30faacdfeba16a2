/*
 * Declares the binding type for the include_netcore_reco layout. It holds the layout's
 * RecyclerView, its LinearLayout root and its title text view, plus the bindable section title.
 * Every static inflate and bind helper ends in one of the component-taking variants, which pass
 * R.layout.include_netcore_reco to ViewDataBinding. The shorter forms supply DataBindingUtil's
 * default component. setSectionTitle is abstract so the concrete subclass can mark the title dirty
 * and schedule a rebind.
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
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public abstract class IncludeNetcoreRecoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcReco;

  @NonNull
  public final LinearLayout recoParentLayout;

  @NonNull
  public final CustomTextView tvRecoSectionTitle;

  /**
   * Only the subclass's setSectionTitle raises the dirty bit. Assigning this field directly leaves
   * the text view unchanged until some other change triggers a rebind.
   */
  @Bindable
  public String mSectionTitle;

  /**
   * The subclass passes 0 for _localFieldCount because nothing in this layout observes an
   * observable field. The three views arrive already located.
   */
  public IncludeNetcoreRecoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcReco, LinearLayout recoParentLayout, CustomTextView tvRecoSectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcReco = rcReco;
    this.recoParentLayout = recoParentLayout;
    this.tvRecoSectionTitle = tvRecoSectionTitle;
  }

  @NonNull
  public static IncludeNetcoreRecoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNetcoreRecoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeNetcoreRecoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setSectionTitle(@Nullable String sectionTitle);

  @Nullable
  public String getSectionTitle() {
    return mSectionTitle;
  }

  @NonNull
  @Deprecated
  public static IncludeNetcoreRecoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflater uses root only for layout params and does not add the
    // new view to it.
    return ViewDataBinding.<IncludeNetcoreRecoBinding>inflateInternal(inflater, R.layout.include_netcore_reco, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeNetcoreRecoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the inflated root gets no parent layout params until
    // something adds it to a container.
    return ViewDataBinding.<IncludeNetcoreRecoBinding>inflateInternal(inflater, R.layout.include_netcore_reco, null, false, component);
  }

  @Deprecated
  public static IncludeNetcoreRecoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast assumes the view came from
    // include_netcore_reco.
    return (IncludeNetcoreRecoBinding)bind(component, view, R.layout.include_netcore_reco);
  }
}
