/*
 * Declares the view references and the view model slot for the registration layout. It also
 * provides static helpers that create a binding either by inflating new_register_flow_layout or by
 * binding a view already inflated from it. The concrete subclass supplies setViewModel and the
 * rebinding logic. This class only stores what the subclass constructor passes in and exposes
 * mViewModel through getViewModel. The non-deprecated helpers use the default binding component
 * and delegate to the deprecated overloads, which take a component explicitly.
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

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.login.ui.viewmodels.RegistrationViewModel;

public abstract class NewRegisterFlowLayoutBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView LlFacebookLogin;
    @NonNull
    public final androidx.cardview.widget.CardView LlGoogleLogin;
    @NonNull
    public final CustomTextView ctvAlreadyhaveAccountLabel;
    @NonNull
    public final CustomTextView ctvFacebookLogin;
    @NonNull
    public final CustomTextView ctvGoogleLogin;
    @NonNull
    public final CustomTextView ctvOrLabel;
    @NonNull
    public final CustomTextView ctvOtpInfo;
    @NonNull
    public final CustomTextView ctvRegisterButton;
    @NonNull
    public final CustomTextView ctvTermsAndCondition;
    @NonNull
    public final CustomEditText edtEmailId;
    @NonNull
    public final CustomEditText edtPhoneNo;
    @NonNull
    public final CustomEditText edtUserName;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout lytGreyDivider;
    @NonNull
    public final CustomTextView lytOtpWaitingLabel;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilEmailId;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilName;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilPhoneNo;
    @Bindable
    public RegistrationViewModel mViewModel;

    /**
     * The subclass must pass views in exactly this order. Many parameters share CustomTextView,
     * CustomEditText or TextInputLayout, so a swap would still compile and bind the wrong view.
     */
    public NewRegisterFlowLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.cardview.widget.CardView LlFacebookLogin, androidx.cardview.widget.CardView LlGoogleLogin,
        CustomTextView ctvAlreadyhaveAccountLabel, CustomTextView ctvFacebookLogin, CustomTextView ctvGoogleLogin,
        CustomTextView ctvOrLabel, CustomTextView ctvOtpInfo, CustomTextView ctvRegisterButton,
        CustomTextView ctvTermsAndCondition, CustomEditText edtEmailId, CustomEditText edtPhoneNo,
        CustomEditText edtUserName, androidx.constraintlayout.widget.Guideline guideline,
        androidx.constraintlayout.widget.ConstraintLayout lytGreyDivider, CustomTextView lytOtpWaitingLabel,
        com.google.android.material.textfield.TextInputLayout tilEmailId,
        com.google.android.material.textfield.TextInputLayout tilName,
        com.google.android.material.textfield.TextInputLayout tilPhoneNo) {
        // _localFieldCount tells the base class how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.LlFacebookLogin = LlFacebookLogin;
        this.LlGoogleLogin = LlGoogleLogin;
        this.ctvAlreadyhaveAccountLabel = ctvAlreadyhaveAccountLabel;
        this.ctvFacebookLogin = ctvFacebookLogin;
        this.ctvGoogleLogin = ctvGoogleLogin;
        this.ctvOrLabel = ctvOrLabel;
        this.ctvOtpInfo = ctvOtpInfo;
        this.ctvRegisterButton = ctvRegisterButton;
        this.ctvTermsAndCondition = ctvTermsAndCondition;
        this.edtEmailId = edtEmailId;
        this.edtPhoneNo = edtPhoneNo;
        this.edtUserName = edtUserName;
        this.guideline = guideline;
        this.lytGreyDivider = lytGreyDivider;
        this.lytOtpWaitingLabel = lytOtpWaitingLabel;
        this.tilEmailId = tilEmailId;
        this.tilName = tilName;
        this.tilPhoneNo = tilPhoneNo;
    }
    /**
     * The shown implementation stores the value in mViewModel, marks it dirty and requests a
     * rebind.
     */
    public abstract void setViewModel(@Nullable RegistrationViewModel viewModel);
    @Nullable
    public RegistrationViewModel getViewModel() {
        // Returns whatever the last setViewModel stored, or null before that.
        return mViewModel;
    }

    @NonNull
    public static NewRegisterFlowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot has the usual LayoutInflater meaning: when true, the inflated view is added
        // to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NewRegisterFlowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // This deprecated form lets the caller choose the binding component.
        return ViewDataBinding.<NewRegisterFlowLayoutBinding>inflateInternal(inflater, R.layout.new_register_flow_layout, root, attachToRoot, component);
    }
    @NonNull
    public static NewRegisterFlowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NewRegisterFlowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the caller must attach the returned root
        // itself.
        return ViewDataBinding.<NewRegisterFlowLayoutBinding>inflateInternal(inflater, R.layout.new_register_flow_layout, null, false, component);
    }
    public static NewRegisterFlowLayoutBinding bind(@NonNull View view) {
        // For a view that was already inflated from new_register_flow_layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NewRegisterFlowLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view came from this layout, whose id is passed so the
        // matching binding is built.
        return (NewRegisterFlowLayoutBinding)bind(component, view, R.layout.new_register_flow_layout);
    }
}
