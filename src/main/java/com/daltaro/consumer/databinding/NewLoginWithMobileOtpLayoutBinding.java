/*
 * Declares the view references for the mobile OTP login layout and two bindable values, a Boolean
 * and an OtpVerificationViewModel, leaving both setters to a subclass. The constructor only stores
 * the views passed in; unlike the phone-or-email binding, it registers no contained bindings. The
 * static inflate and bind overloads forward to ViewDataBinding.inflateInternal or bind with
 * R.layout.new_login_with_mobile_otp_layout. They fill in DataBindingUtil's default component when
 * none is given.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.login.ui.viewmodels.OtpVerificationViewModel;

public abstract class NewLoginWithMobileOtpLayoutBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView btnVerifyOtpButton;

    @NonNull
    public final CustomTextView ctvOtpmobileLabel;

    @NonNull
    public final CustomEditText edFirstOtpDigit;

    @NonNull
    public final CustomEditText edFourthOtpDigit;

    @NonNull
    public final CustomEditText edSecondOtpDigit;

    @NonNull
    public final CustomEditText edThirdOtpDigit;

    @NonNull
    public final Guideline glBtwnGreyLayoutNloginpwd;

    @NonNull
    public final CustomTextView loginViaPassword;

    @NonNull
    public final ConstraintLayout lytGreyDivider;

    @NonNull
    public final CustomTextView lytOtpWaitingLabel;

    @NonNull
    public final CustomTextView tvAutoFillOtpLabel;

    @NonNull
    public final CustomTextView tvResendOtpToRegistrationUser;

    @NonNull
    public final CustomTextView tvResendOtplabel;

    /**
     * Boxed, so null stands for not set; getIsRegistrationUser returns null until
     * setIsRegistrationUser stores a value.
     */
    @Bindable
    public Boolean mIsRegistrationUser;

    /**
     * Null until setViewmodel stores one; getViewmodel returns this field as is.
     */
    @Bindable
    public OtpVerificationViewModel mViewmodel;

    public NewLoginWithMobileOtpLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CustomTextView btnVerifyOtpButton, CustomTextView ctvOtpmobileLabel,
        CustomEditText edFirstOtpDigit, CustomEditText edFourthOtpDigit,
        CustomEditText edSecondOtpDigit, CustomEditText edThirdOtpDigit,
        Guideline glBtwnGreyLayoutNloginpwd, CustomTextView loginViaPassword,
        ConstraintLayout lytGreyDivider, CustomTextView lytOtpWaitingLabel,
        CustomTextView tvAutoFillOtpLabel, CustomTextView tvResendOtpToRegistrationUser,
        CustomTextView tvResendOtplabel) {
        // _localFieldCount comes from the subclass and tells the base class how many observed
        // fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnVerifyOtpButton = btnVerifyOtpButton;
        this.ctvOtpmobileLabel = ctvOtpmobileLabel;
        // The four edit texts arrive in the order first, fourth, second, third. A caller must
        // match the parameter list rather than digit order, or the fields will point at the wrong
        // boxes.
        this.edFirstOtpDigit = edFirstOtpDigit;
        this.edFourthOtpDigit = edFourthOtpDigit;
        this.edSecondOtpDigit = edSecondOtpDigit;
        this.edThirdOtpDigit = edThirdOtpDigit;
        this.glBtwnGreyLayoutNloginpwd = glBtwnGreyLayoutNloginpwd;
        this.loginViaPassword = loginViaPassword;
        this.lytGreyDivider = lytGreyDivider;
        this.lytOtpWaitingLabel = lytOtpWaitingLabel;
        this.tvAutoFillOtpLabel = tvAutoFillOtpLabel;
        this.tvResendOtpToRegistrationUser = tvResendOtpToRegistrationUser;
        this.tvResendOtplabel = tvResendOtplabel;
    }

    /**
     * Implementations must write mIsRegistrationUser, since the getter reads only that field.
     */
    public abstract void setIsRegistrationUser(@Nullable Boolean isRegistrationUser);

    @Nullable
    public Boolean getIsRegistrationUser() {
        return mIsRegistrationUser;
    }

    /**
     * The same rule applies here: the setter must write mViewmodel for getViewmodel to see it.
     */
    public abstract void setViewmodel(@Nullable OtpVerificationViewModel viewmodel);

    @Nullable
    public OtpVerificationViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static NewLoginWithMobileOtpLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewLoginWithMobileOtpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewLoginWithMobileOtpLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NewLoginWithMobileOtpLayoutBinding>inflateInternal(inflater, R.layout.new_login_with_mobile_otp_layout, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static NewLoginWithMobileOtpLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null root with attachToRoot false returns a detached tree with no parent layout params
        // applied.
        return ViewDataBinding.<NewLoginWithMobileOtpLayoutBinding>inflateInternal(inflater, R.layout.new_login_with_mobile_otp_layout, null, false, component);
    }

    public static NewLoginWithMobileOtpLayoutBinding bind(@NonNull View view) {
        // Binds to a view that already exists instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewLoginWithMobileOtpLayoutBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be this layout's root; the cast relies on the library returning this type
        // for this layout id.
        return (NewLoginWithMobileOtpLayoutBinding)bind(component, view, R.layout.new_login_with_mobile_otp_layout);
    }
}
