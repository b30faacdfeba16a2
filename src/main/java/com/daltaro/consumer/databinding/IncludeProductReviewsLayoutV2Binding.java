/*
 * Declares the typed view fields and the bindable section title for a reviews section made of a
 * RecyclerView and a title text view, plus static factories that inflate or bind the
 * include_product_reviews_layout_v2 layout. The inflate overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads, which call inflateInternal;
 * bind looks up an existing view's binding and casts it. setSectionTitle is left to the
 * implementing class, which stores the title and rebinds.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public abstract class IncludeProductReviewsLayoutV2Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcReviews;

  @NonNull
  public final CustomTextView tvMoreColorsSectionTitle;

  /**
   * Holds the last title given to setSectionTitle; getSectionTitle returns it unchanged, and it is
   * null until set.
   */
  @Bindable
  public String mSectionTitle;

  public IncludeProductReviewsLayoutV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rcReviews, CustomTextView tvMoreColorsSectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcReviews = rcReviews;
    this.tvMoreColorsSectionTitle = tvMoreColorsSectionTitle;
  }

  public abstract void setSectionTitle(@Nullable String sectionTitle);

  @Nullable
  public String getSectionTitle() {
    return mSectionTitle;
  }

  @NonNull
  public static IncludeProductReviewsLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeProductReviewsLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeProductReviewsLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeProductReviewsLayoutV2Binding>inflateInternal(inflater, R.layout.include_product_reviews_layout_v2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeProductReviewsLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false leaves the new view detached, so the caller must add it to a
    // layout itself.
    return ViewDataBinding.<IncludeProductReviewsLayoutV2Binding>inflateInternal(inflater, R.layout.include_product_reviews_layout_v2, null, false, component);
  }

  public static IncludeProductReviewsLayoutV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeProductReviewsLayoutV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from include_product_reviews_layout_v2.
    return (IncludeProductReviewsLayoutV2Binding)bind(component, view, R.layout.include_product_reviews_layout_v2);
  }
}
