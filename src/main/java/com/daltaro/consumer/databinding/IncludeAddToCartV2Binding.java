/*
 * Declares the view and variable contract for the include_add_to_cart_v2 layout: three bound views
 * (the container, an add-to-cart text and a wishlist icon) and four bindable variables. Setters
 * are abstract; IncludeAddToCartV2BindingImpl implements them by storing the value, marking a
 * dirty bit and requesting a rebind. Getters return the stored field directly. Each short static
 * inflate or bind overload passes DataBindingUtil's default component to a deprecated overload,
 * which hands the layout id to ViewDataBinding.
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

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback;

public abstract class IncludeAddToCartV2Binding extends ViewDataBinding {
    @NonNull
    public final LinearLayout LlAddToCart;
    @NonNull
    public final CustomTextView scrollAddToCart;
    @NonNull
    public final SVGIconTextView scrollWishlist;
    /**
     * Nullable. The implementation unboxes null as false, so null shows the wishlist icon.
     */
    @Bindable
    public Boolean mIsSetProduct;
    /**
     * Receives both click events from the implementation. While null, clicks are ignored.
     */
    @Bindable
    public ProductDetailsCallback mProductDetailCallback;
    @Bindable
    public Boolean mIsItemPresentInUserWishList;
    /**
     * Not shown on any view. The implementation reads it only when the add-to-cart view is
     * clicked.
     */
    @Bindable
    public Boolean mIsInStock;

    public IncludeAddToCartV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout LlAddToCart, CustomTextView scrollAddToCart, SVGIconTextView scrollWishlist) {
        super(_bindingComponent, _root, _localFieldCount);
        this.LlAddToCart = LlAddToCart;
        this.scrollAddToCart = scrollAddToCart;
        this.scrollWishlist = scrollWishlist;
    }

    /**
     * The implementation ORs bit 0x1 and schedules a rebind. Assigning mIsSetProduct directly
     * skips that, and the view keeps its old visibility.
     */
    public abstract void setIsSetProduct(@Nullable Boolean isSetProduct);

    @Nullable
    public Boolean getIsSetProduct() {
        return mIsSetProduct;
    }

    public abstract void setProductDetailCallback(@Nullable ProductDetailsCallback productDetailCallaback);

    @Nullable
    public ProductDetailsCallback getProductDetailCallback() {
        return mProductDetailCallback;
    }

    public abstract void setIsItemPresentInUserWishList(@Nullable Boolean isItemPresentInUserWishList);

    @Nullable
    public Boolean getIsItemPresentInUserWishList() {
        return mIsItemPresentInUserWishList;
    }

    public abstract void setIsInStock(@Nullable Boolean isInStock);

    @Nullable
    public Boolean getIsInStock() {
        return mIsInStock;
    }

    @NonNull
    public static IncludeAddToCartV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, LayoutInflater uses root only for layout params and does not
        // add the view to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeAddToCartV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout's root params are not resolved against any
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an include_add_to_cart_v2 layout for the cast in the deprecated
     * overload to hold.
     */
    public static IncludeAddToCartV2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeAddToCartV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate paths end here with R.layout.include_add_to_cart_v2 fixed.
        return ViewDataBinding.<IncludeAddToCartV2Binding>inflateInternal(inflater, R.layout.include_add_to_cart_v2, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static IncludeAddToCartV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Equivalent to the four-argument form with a null root and attachToRoot false.
        return ViewDataBinding.<IncludeAddToCartV2Binding>inflateInternal(inflater, R.layout.include_add_to_cart_v2, null, false, component);
    }

    @Deprecated
    public static IncludeAddToCartV2Binding bind(@NonNull View view, @Nullable Object component) {
        return (IncludeAddToCartV2Binding)bind(component, view, R.layout.include_add_to_cart_v2);
    }
}
