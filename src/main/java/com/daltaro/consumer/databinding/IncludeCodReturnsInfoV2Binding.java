/*
 * Declares the view and variable contract for the include_cod_returns_info_v2 layout. It holds
 * four bound views, a COD row and a return row, each a LinearLayout with a CustomTextView. It also
 * holds six bindable variables: a callback, a COD flag and message, a return-pickup flag, a return
 * message and an easy-return text. Setters are abstract and must be supplied by a concrete
 * subclass. Getters return the stored fields as they are, whether or not the views have been
 * rebound since. The static inflate and bind overloads default the component through
 * DataBindingUtil and pass the fixed layout id to ViewDataBinding.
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
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback;

public abstract class IncludeCodReturnsInfoV2Binding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llCod;
    @NonNull
    public final LinearLayout llReturn;
    @NonNull
    public final CustomTextView tvCod;
    @NonNull
    public final CustomTextView tvReturn;
    /**
     * Nullable, and typed as the same callback interface the add-to-cart binding uses.
     */
    @Bindable
    public ProductDetailsCallback mProductDeatilCallback;
    /**
     * A boxed Boolean, so three states are possible: true, false or null.
     */
    @Bindable
    public Boolean mIsCodAvailable;
    /**
     * Nullable text for the COD row. The getter returns exactly what was last set.
     */
    @Bindable
    public String mCodMsg;
    /**
     * Also a boxed Boolean that may be null; it pairs with mReturnMsg for the return row.
     */
    @Bindable
    public Boolean mIsRpuAvailabile;
    @Bindable
    public String mReturnMsg;
    /**
     * A third string field, separate from mReturnMsg, with its own abstract setter.
     */
    @Bindable
    public String mEasyReturn;

    /**
     * Views are stored as passed; the subclass decides which mapped slot each one comes from.
     */
    public IncludeCodReturnsInfoV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llCod, LinearLayout llReturn, CustomTextView tvCod, CustomTextView tvReturn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llCod = llCod;
        this.llReturn = llReturn;
        this.tvCod = tvCod;
        this.tvReturn = tvReturn;
    }

    /**
     * The field is assigned only through the subclass implementation; writing the public field
     * directly bypasses it.
     */
    public abstract void setProductDeatilCallback(@Nullable ProductDetailsCallback productDeatilCallaback);

    @Nullable
    public ProductDetailsCallback getProductDeatilCallback() {
        return mProductDeatilCallback;
    }

    /**
     * Abstract; how a null value is treated is left to the implementing class.
     */
    public abstract void setIsCodAvailable(@Nullable Boolean isCodAvailable);

    @Nullable
    public Boolean getIsCodAvailable() {
        return mIsCodAvailable;
    }

    public abstract void setCodMsg(@Nullable String codMsg);

    @Nullable
    public String getCodMsg() {
        return mCodMsg;
    }

    /**
     * Kept separate from setIsCodAvailable, so the COD and return flags can be set independently.
     */
    public abstract void setIsRpuAvailabile(@Nullable Boolean isRpuAvailabile);

    @Nullable
    public Boolean getIsRpuAvailabile() {
        return mIsRpuAvailabile;
    }

    public abstract void setReturnMsg(@Nullable String returnMsg);

    @Nullable
    public String getReturnMsg() {
        return mReturnMsg;
    }

    /**
     * Both string setters accept null.
     */
    public abstract void setEasyReturn(@Nullable String easyReturn);

    @Nullable
    public String getEasyReturn() {
        return mEasyReturn;
    }

    @NonNull
    public static IncludeCodReturnsInfoV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params, and the caller must add the
        // view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeCodReturnsInfoV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false through the deprecated overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeCodReturnsInfoV2Binding bind(@NonNull View view) {
        // The view should be the root of an include_cod_returns_info_v2 layout for the cast in the
        // deprecated overload to hold.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeCodReturnsInfoV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here with R.layout.include_cod_returns_info_v2 fixed.
        return ViewDataBinding.<IncludeCodReturnsInfoV2Binding>inflateInternal(inflater, R.layout.include_cod_returns_info_v2, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static IncludeCodReturnsInfoV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<IncludeCodReturnsInfoV2Binding>inflateInternal(inflater, R.layout.include_cod_returns_info_v2, null, false, component);
    }

    @Deprecated
    public static IncludeCodReturnsInfoV2Binding bind(@NonNull View view, @Nullable Object component) {
        // The result of ViewDataBinding.bind is cast to this type, so it must be a binding for
        // this layout.
        return (IncludeCodReturnsInfoV2Binding)bind(component, view, R.layout.include_cod_returns_info_v2);
    }
}
