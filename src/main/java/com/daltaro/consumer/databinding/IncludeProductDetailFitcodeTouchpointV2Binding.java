/*
 * Exposes typed references to the fitcode touchpoint layout's two text views and two images, plus
 * a bindable ProductDetailsCallback whose setter is left abstract. Instances come from inflate,
 * which builds the tree from R.layout.include_product_detail_fitcode_touchpoint_v2, or from bind,
 * which wraps an existing tree. Forms without a component use DataBindingUtil's default one. The
 * view fields are set once in the constructor, and only mProductDeatilCallback can change
 * afterward.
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

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback;

public abstract class IncludeProductDetailFitcodeTouchpointV2Binding extends ViewDataBinding {

    @NonNull
    public final CustomTextView ctvFindYourfit;

    @NonNull
    public final CustomTextView ctvTakeFitquiz;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final AppCompatImageView ivFitcodeLogo;

    /**
     * Null until set. getProductDeatilCallback returns whatever is stored here, including a value
     * written directly to this public field without going through the setter.
     */
    @Bindable
    public ProductDetailsCallback mProductDeatilCallback;

    /**
     * Views are stored by parameter position, so a caller passing them in another order would put
     * views into the wrong fields.
     */
    public IncludeProductDetailFitcodeTouchpointV2Binding(Object _bindingComponent, View _root,
        int _localFieldCount, CustomTextView ctvFindYourfit, CustomTextView ctvTakeFitquiz,
        AppCompatImageView ivArrow, AppCompatImageView ivFitcodeLogo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ctvFindYourfit = ctvFindYourfit;
        this.ctvTakeFitquiz = ctvTakeFitquiz;
        this.ivArrow = ivArrow;
        this.ivFitcodeLogo = ivFitcodeLogo;
    }

    /**
     * Abstract, so an implementation decides how a new callback reaches the views.
     */
    public abstract void setProductDeatilCallback(@Nullable ProductDetailsCallback ProductDeatilCallback);

    @Nullable
    public ProductDetailsCallback getProductDeatilCallback() {
        return mProductDeatilCallback;
    }

    @NonNull
    public static IncludeProductDetailFitcodeTouchpointV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeProductDetailFitcodeTouchpointV2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the returned root is detached and must be added by the caller.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeProductDetailFitcodeTouchpointV2Binding bind(@NonNull View view) {
        // Wraps a tree already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IncludeProductDetailFitcodeTouchpointV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the fixed layout resource and casts the result, attaching to root only when
        // attachToRoot is true.
        return ViewDataBinding.<IncludeProductDetailFitcodeTouchpointV2Binding>inflateInternal(inflater, R.layout.include_product_detail_fitcode_touchpoint_v2, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static IncludeProductDetailFitcodeTouchpointV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and false attach, so the inflated tree stands alone.
        return ViewDataBinding.<IncludeProductDetailFitcodeTouchpointV2Binding>inflateInternal(inflater, R.layout.include_product_detail_fitcode_touchpoint_v2, null, false, component);
    }
    @Deprecated
    public static IncludeProductDetailFitcodeTouchpointV2Binding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view tree for this layout id and casts the result to this binding
        // type.
        return (IncludeProductDetailFitcodeTouchpointV2Binding)bind(component, view, R.layout.include_product_detail_fitcode_touchpoint_v2);
    }
}
