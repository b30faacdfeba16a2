/*
 * Declares the abstract binding for register_flow_forgot_password_layout. It keeps nine of that
 * layout's views as final fields and a bindable ForgotPasswordViewModel. The inflate and bind
 * overloads without a component use DataBindingUtil's default component. The overloads that take a
 * component call ViewDataBinding.inflateInternal or bind with this layout's resource id. Setting
 * the view model is left to a subclass.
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

import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.login.ui.viewmodels.ForgotPasswordViewModel;

public abstract class RegisterFlowForgotPasswordLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView ctvBackToLogin;

  @NonNull
  public final CustomTextView ctvDummy;

  @NonNull
  public final CustomTextView ctvOtpMobileLabel;

  @NonNull
  public final CustomTextView ctvSendResetLinkButton;

  @NonNull
  public final CustomEditText edtEmailId;

  @NonNull
  public final Guideline glbtnInnerlayoutNctv;

  @NonNull
  public final ConstraintLayout lytGreyDivider;

  @NonNull
  public final CustomTextView lytOtpWaitingLabel;

  @NonNull
  public final TextInputLayout tilEmailId;

  @Bindable
  public ForgotPasswordViewModel mViewModel;

  public RegisterFlowForgotPasswordLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView ctvBackToLogin, CustomTextView ctvDummy,
      CustomTextView ctvOtpMobileLabel, CustomTextView ctvSendResetLinkButton,
      CustomEditText edtEmailId, Guideline glbtnInnerlayoutNctv, ConstraintLayout lytGreyDivider,
      CustomTextView lytOtpWaitingLabel, TextInputLayout tilEmailId) {
    // The subclass passes how many observable fields it tracks through _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.ctvBackToLogin = ctvBackToLogin;
    this.ctvDummy = ctvDummy;
    this.ctvOtpMobileLabel = ctvOtpMobileLabel;
    this.ctvSendResetLinkButton = ctvSendResetLinkButton;
    this.edtEmailId = edtEmailId;
    this.glbtnInnerlayoutNctv = glbtnInnerlayoutNctv;
    this.lytGreyDivider = lytGreyDivider;
    this.lytOtpWaitingLabel = lytOtpWaitingLabel;
    // Each view field is final and assigned only here.
    this.tilEmailId = tilEmailId;
  }

  @NonNull
  public static RegisterFlowForgotPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument version with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegisterFlowForgotPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component. The result has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegisterFlowForgotPasswordLayoutBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RegisterFlowForgotPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the parent only supplies layout params.
    return ViewDataBinding.<RegisterFlowForgotPasswordLayoutBinding>inflateInternal(inflater, R.layout.register_flow_forgot_password_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RegisterFlowForgotPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view's layout params are not resolved against a container.
    return ViewDataBinding.<RegisterFlowForgotPasswordLayoutBinding>inflateInternal(inflater, R.layout.register_flow_forgot_password_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static RegisterFlowForgotPasswordLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind is given this layout's resource id, and the result is cast to this type.
    return (RegisterFlowForgotPasswordLayoutBinding)bind(component, view, R.layout.register_flow_forgot_password_layout);
  }

  @Nullable
  public ForgotPasswordViewModel getViewModel() {
    // Null until setViewModel has been called.
    return mViewModel;
  }

  /**
   * Implemented by a subclass, which stores the model and requests a rebind.
   */
  public abstract void setViewModel(@Nullable ForgotPasswordViewModel viewModel);
}
