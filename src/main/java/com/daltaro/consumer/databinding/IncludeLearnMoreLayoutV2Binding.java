/*
 * Declares nine view handles and one bindable variable, mLearnMoreObj, for the
 * include_learn_more_layout_v2 layout, together with static inflate and bind entry points. A
 * concrete subclass supplies setLearnMoreObj, which stores the object and schedules a rebind that
 * copies its fields into the text views. getLearnMoreObj returns the field as last set, and null
 * until then. The inflate overloads without a component fall through to ones that use
 * DataBindingUtil's default component.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.model.product.LearnMoreAttributeObject;

public abstract class IncludeLearnMoreLayoutV2Binding extends ViewDataBinding {

  @NonNull
  public final CustomTextView attributeLbl;

  @NonNull
  public final CustomTextView attributeType;

  @NonNull
  public final CustomTextView description;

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
   * Written by setLearnMoreObj in the subclass; assigning the field directly skips the dirty bit,
   * so the views would not be refreshed.
   */
  @Bindable
  public LearnMoreAttributeObject mLearnMoreObj;

  /**
   * Receives views already located and cast by the subclass, and stores each one unchanged.
   */
  public IncludeLearnMoreLayoutV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView attributeLbl, CustomTextView attributeType,
      CustomTextView description, CustomTextView displayName, CustomTextView gotIt,
      ImageView iconImage, CustomTextView productCount, CustomTextView representedAs,
      CustomTextView seeAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attributeLbl = attributeLbl;
    this.attributeType = attributeType;
    this.description = description;
    this.displayName = displayName;
    this.gotIt = gotIt;
    this.iconImage = iconImage;
    this.productCount = productCount;
    this.representedAs = representedAs;
    this.seeAll = seeAll;
  }

  /**
   * Implementations must both store the object and mark the binding dirty so the next pass
   * rewrites the views.
   */
  public abstract void setLearnMoreObj(@Nullable LearnMoreAttributeObject learnMoreObj);

  @Nullable
  public LearnMoreAttributeObject getLearnMoreObj() {
    return mLearnMoreObj;
  }

  @NonNull
  public static IncludeLearnMoreLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot behave as in LayoutInflater: root supplies layout parameters, and the
    // view is added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeLearnMoreLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeLearnMoreLayoutV2Binding>inflateInternal(inflater, R.layout.include_learn_more_layout_v2, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeLearnMoreLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeLearnMoreLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no container layout
    // parameters.
    return ViewDataBinding.<IncludeLearnMoreLayoutV2Binding>inflateInternal(inflater, R.layout.include_learn_more_layout_v2, null, false, component);
  }

  public static IncludeLearnMoreLayoutV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeLearnMoreLayoutV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view tree that already exists; the cast relies on the library creating this binding
    // type for the layout id.
    return (IncludeLearnMoreLayoutV2Binding)bind(component, view, R.layout.include_learn_more_layout_v2);
  }
}
