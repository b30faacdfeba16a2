/*
 * Exposes the two views of include_more_colors_item_layout_v2 (a product image and the
 * LinearLayout that wraps the item) along with two bindable values: the RelatedColorsProduct shown
 * and the ProductDetailsCallback told about clicks. The setters for both values are abstract, so
 * the subclass can mark what changed and rebind, while the getters return the stored fields.
 * Static bind and inflate factories build the binding from an existing view or by inflating the
 * layout. Each factory ends in the inherited bind or inflateInternal with this layout's id, using
 * DataBindingUtil's default component when none is given.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback;
import com.daltaro.consumer.service.model.product.RelatedColorsProduct;

public abstract class IncludeMoreColorsItemLayoutV2Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivProductImage;

  @NonNull
  public final LinearLayout llSimilarProduct;

  /**
   * Supplies the image URL and the color text at bind time; set it through setProduct, because a
   * direct assignment sets no dirty bit and the views keep their old data.
   */
  @Bindable
  public RelatedColorsProduct mProduct;

  /**
   * The subclass reads this when the item is clicked, not at bind time, so a new callback takes
   * effect on the next click.
   */
  @Bindable
  public ProductDetailsCallback mProductDetailCallback;

  /**
   * The LinearLayout is slot 0 in the subclass and the image is slot 1; the color text view has no
   * field in this class.
   */
  public IncludeMoreColorsItemLayoutV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivProductImage, LinearLayout llSimilarProduct) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProductImage = ivProductImage;
    this.llSimilarProduct = llSimilarProduct;
  }

  public abstract void setProduct(@Nullable RelatedColorsProduct product);

  @Nullable
  public RelatedColorsProduct getProduct() {
    return mProduct;
  }

  public abstract void setProductDetailCallback(@Nullable ProductDetailsCallback productDetailCallback);

  @Nullable
  public ProductDetailsCallback getProductDetailCallback() {
    return mProductDetailCallback;
  }

  public static IncludeMoreColorsItemLayoutV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeMoreColorsItemLayoutV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails at run time if the binding returned for this layout id is not of this type.
    return (IncludeMoreColorsItemLayoutV2Binding)bind(component, view, R.layout.include_more_colors_item_layout_v2);
  }

  @NonNull
  public static IncludeMoreColorsItemLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeMoreColorsItemLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeMoreColorsItemLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // view.
    return (IncludeMoreColorsItemLayoutV2Binding)inflateInternal(inflater, R.layout.include_more_colors_item_layout_v2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IncludeMoreColorsItemLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false mean the item view comes back detached.
    return (IncludeMoreColorsItemLayoutV2Binding)inflateInternal(inflater, R.layout.include_more_colors_item_layout_v2, null, false, component);
  }
}
