/*
 * Declares the abstract binding for the phone-number verification bottom sheet. It holds final
 * references to an edit text, its input layout and four text views, plus a bindable
 * PhoneNoVerificationViewModel field. A subclass supplies setViewModel. Each inflate overload
 * loads layout_verify_phone_no_bottom_sheet through inflateInternal, and each bind overload wraps
 * a view that is already inflated. Overloads without a component argument pass DataBindingUtil's
 * default component.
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

import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.login.ui.viewmodels.PhoneNoVerificationViewModel;

public abstract class LayoutVerifyPhoneNoBottomSheetBinding extends ViewDataBinding {

    @NonNull
    public final CustomEditText edtPhoneNo;

    @NonNull
    public final TextInputLayout tilPhoneNo;

    @NonNull
    public final CustomTextView tvMobileVerifyLbl;

    @NonNull
    public final CustomTextView tvSkipVerigyingNo;

    @NonNull
    public final CustomTextView tvUpdatesLbl;

    @NonNull
    public final CustomTextView tvVerifyNumber;

    @Bindable
    public com.daltaro.consumer.app.login.ui.viewmodels.PhoneNoVerificationViewModel mViewModel;

    /**
     * The views arrive already looked up and are passed positionally. The argument order in the
     * subclass's super call must match this parameter list.
     */
    public LayoutVerifyPhoneNoBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomEditText edtPhoneNo, TextInputLayout tilPhoneNo, CustomTextView tvMobileVerifyLbl,
                                                    CustomTextView tvSkipVerigyingNo, CustomTextView tvUpdatesLbl, CustomTextView tvVerifyNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edtPhoneNo = edtPhoneNo;
        this.tilPhoneNo = tilPhoneNo;
        this.tvMobileVerifyLbl = tvMobileVerifyLbl;
        this.tvSkipVerigyingNo = tvSkipVerigyingNo;
        this.tvUpdatesLbl = tvUpdatesLbl;
        this.tvVerifyNumber = tvVerifyNumber;
    }

    /**
     * The implementation in this package stores the model in mViewModel, which getViewModel
     * returns, and then schedules a rebind.
     */
    public abstract void setViewModel(@Nullable PhoneNoVerificationViewModel viewModel);

    @Nullable
    public PhoneNoVerificationViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutVerifyPhoneNoBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // As with LayoutInflater, root supplies layout parameters, and attachToRoot decides
        // whether the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutVerifyPhoneNoBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutVerifyPhoneNoBottomSheetBinding>inflateInternal(inflater, com.daltaro.consumer.R.layout.layout_verify_phone_no_bottom_sheet, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutVerifyPhoneNoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutVerifyPhoneNoBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so the caller must add the root view itself, and
        // no parent layout parameters are applied.
        return ViewDataBinding.<LayoutVerifyPhoneNoBottomSheetBinding>inflateInternal(inflater, com.daltaro.consumer.R.layout.layout_verify_phone_no_bottom_sheet, null, false, component);
    }
    public static LayoutVerifyPhoneNoBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutVerifyPhoneNoBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that was already inflated from layout_verify_phone_no_bottom_sheet, passing
        // that layout id to the lookup.
        return (LayoutVerifyPhoneNoBottomSheetBinding)bind(component, view, com.daltaro.consumer.R.layout.layout_verify_phone_no_bottom_sheet);
    }
}
