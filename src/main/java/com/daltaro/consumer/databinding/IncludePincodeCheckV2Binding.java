/*
 * Exposes typed references to the views of the pincode check layout, plus two bindable values: a
 * click listener and a section title. Callers get an instance from inflate, which builds the view
 * tree from R.layout.include_pincode_check_v2, or from bind, which wraps a view tree that already
 * exists. The shorter overloads only add DataBindingUtil's default binding component before
 * delegating. The constructor stores each view once, so these fields stay fixed for the life of
 * the binding. The two variables change only through the abstract setters.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;

public abstract class IncludePincodeCheckV2Binding extends ViewDataBinding {

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final CustomEditText edPincode;

    @NonNull
    public final SVGIconTextView ivSellerInfo;

    @NonNull
    public final LinearLayout llPincodeParent;

    @NonNull
    public final CustomTextView tvCheckDelivery;

    @NonNull
    public final CustomTextView tvCheckDeliveryll;

    @NonNull
    public final CustomTextView tvDeliveryInfo;

    @NonNull
    public final CustomTextView tvPincodeError;

    @NonNull
    public final CustomTextView tvSoldBy;

    /**
     * Assigning this public field directly, instead of calling setOnClickListner, stores the value
     * but requests no rebind.
     */
    @Bindable
    public View.OnClickListener mOnClickListner;

    /**
     * Same rule as mOnClickListner: only setSectionTitle leads to the title being pushed into a
     * view.
     */
    @Bindable
    public String mSectionTitle;

    /**
     * Each view argument is stored into the field of the same position, so callers must pass them
     * in exactly this order. _localFieldCount goes straight to ViewDataBinding.
     */
    public IncludePincodeCheckV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        Barrier barrier, CustomEditText edPincode, SVGIconTextView ivSellerInfo,
        LinearLayout llPincodeParent, CustomTextView tvCheckDelivery, CustomTextView tvCheckDeliveryll,
        CustomTextView tvDeliveryInfo, CustomTextView tvPincodeError, CustomTextView tvSoldBy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.edPincode = edPincode;
        this.ivSellerInfo = ivSellerInfo;
        this.llPincodeParent = llPincodeParent;
        this.tvCheckDelivery = tvCheckDelivery;
        this.tvCheckDeliveryll = tvCheckDeliveryll;
        this.tvDeliveryInfo = tvDeliveryInfo;
        this.tvPincodeError = tvPincodeError;
        this.tvSoldBy = tvSoldBy;
    }

    /**
     * Abstract, so an implementation can both store the value and mark it changed for the next
     * binding pass.
     */
    public abstract void setOnClickListner(@Nullable android.view.View.OnClickListener OnClickListner);

    @Nullable
    public android.view.View.OnClickListener getOnClickListner() {
        return mOnClickListner;
    }

    public abstract void setSectionTitle(@Nullable java.lang.String SectionTitle);

    @Nullable
    public java.lang.String getSectionTitle() {
        return mSectionTitle;
    }

    @NonNull
    public static IncludePincodeCheckV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludePincodeCheckV2Binding inflate(@NonNull LayoutInflater inflater) {
        // This overload has no parent, so the returned root is not attached and the caller must
        // add it to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static IncludePincodeCheckV2Binding bind(@NonNull View view) {
        // Wraps an already inflated include_pincode_check_v2 tree instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IncludePincodeCheckV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the fixed layout resource and returns it cast to this binding
        // type, attaching to root only when attachToRoot is true.
        return ViewDataBinding.<IncludePincodeCheckV2Binding>inflateInternal(inflater, R.layout.include_pincode_check_v2, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static IncludePincodeCheckV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root with attachToRoot false, so the new tree stands alone until the caller places
        // it.
        return ViewDataBinding.<IncludePincodeCheckV2Binding>inflateInternal(inflater, R.layout.include_pincode_check_v2, null, false, component);
    }
    @Deprecated
    public static IncludePincodeCheckV2Binding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing tree for this layout id and casts the result to this binding type.
        return (IncludePincodeCheckV2Binding)bind(component, view, R.layout.include_pincode_check_v2);
    }
}
