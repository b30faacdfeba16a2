/*
 * Declares the binding for the fragment_product_details_v2 layout. It holds the included
 * add-to-cart binding, the product details RecyclerView, and five bindable variables: stock state,
 * wishlist state, set-product state, a callback and the view model. Getters return the stored
 * fields, while the setters are abstract and left to a concrete subclass. The static inflate and
 * bind methods create the binding or attach it to existing views, and the shorter overloads pass
 * DataBindingUtil's default component to the longer deprecated ones.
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
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback;
import com.daltaro.consumer.app.productdetailsv2.viewmodel.ProductDetailsViewModel;

public abstract class FragmentProductDetailsV2Binding extends ViewDataBinding {
  @NonNull
  public final IncludeAddToCartV2Binding LlAddToCart;

  @NonNull
  public final RecyclerView rvProductDetails;

  /**
   * The three Boolean variables are boxed, so each reads as null until its setter stores a value.
   */
  @Bindable
  public Boolean mIsInStock;

  @Bindable
  public Boolean mIsPresentInUserWishlist;

  @Bindable
  public Boolean mIsSetProduct;

  @Bindable
  public ProductDetailsCallback mProductDetailCallback;

  @Bindable
  public ProductDetailsViewModel mViewModel;

  public FragmentProductDetailsV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeAddToCartV2Binding LlAddToCart, RecyclerView rvProductDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LlAddToCart = LlAddToCart;
    // Registering the included add-to-cart binding as contained ties its pending bindings to this
    // binding, so it is executed along with this one instead of on its own schedule.
    setContainedBinding(this.LlAddToCart);
    this.rvProductDetails = rvProductDetails;
  }

  /**
   * Each setter here is abstract, and its paired getter reads the field directly, so a getter
   * reflects only what the subclass's setter writes into that field.
   */
  public abstract void setIsInStock(@Nullable Boolean isInStock);

  @Nullable
  public Boolean getIsInStock() {
    return mIsInStock;
  }

  public abstract void setIsPresentInUserWishlist(@Nullable Boolean isPresentInUserWishlist);

  @Nullable
  public Boolean getIsPresentInUserWishlist() {
    return mIsPresentInUserWishlist;
  }

  public abstract void setIsSetProduct(@Nullable Boolean isSetProduct);

  @Nullable
  public Boolean getIsSetProduct() {
    return mIsSetProduct;
  }

  public abstract void setProductDetailCallback(@Nullable ProductDetailsCallback productDetailCallback);

  @Nullable
  public ProductDetailsCallback getProductDetailCallback() {
    return mProductDetailCallback;
  }

  public abstract void setViewModel(@Nullable ProductDetailsViewModel viewModel);

  @Nullable
  public ProductDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentProductDetailsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing DataBindingUtil's default component keeps these short forms equal to the deprecated
    // overloads called with that component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProductDetailsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentProductDetailsV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProductDetailsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflation always uses fragment_product_details_v2, so the returned binding always matches
    // the views this class expects.
    return ViewDataBinding.<FragmentProductDetailsV2Binding>inflateInternal(inflater, R.layout.fragment_product_details_v2, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentProductDetailsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent and left unattached, so the caller must add it to a
    // view hierarchy itself.
    return ViewDataBinding.<FragmentProductDetailsV2Binding>inflateInternal(inflater, R.layout.fragment_product_details_v2, null, false, component);
  }

  @Deprecated
  public static FragmentProductDetailsV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here tells the library which layout the given view came from, and the
    // result is cast to this binding type.
    return (FragmentProductDetailsV2Binding)bind(component, view, R.layout.fragment_product_details_v2);
  }
}
