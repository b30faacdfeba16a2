/*
 * Declares the abstract binding for phone_email_login_internal_layout. It exposes that layout's
 * views as final fields and holds a bindable LoginFragmentViewModel. The static no-component
 * inflate and bind overloads pass DataBindingUtil's default component to the component-taking
 * versions. Those versions call ViewDataBinding.inflateInternal or bind with this layout's
 * resource id. The subclass supplies setViewModel.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomShowOrHidePasswordHideText;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel;

public abstract class PhoneEmailLoginInternalLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CustomTextView btnLogin;

  @NonNull
  public final CustomTextView ctvOr;

  @NonNull
  public final CustomEditText edtEmail;

  @NonNull
  public final CustomShowOrHidePasswordHideText edtPassword;

  @NonNull
  public final CustomEditText edtPhoneNo;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilPhoneNo;

  @NonNull
  public final CustomTextView tvForgotPassword;

  @Bindable
  public LoginFragmentViewModel mViewModel;

  public PhoneEmailLoginInternalLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrier, CustomTextView btnLogin, CustomTextView ctvOr,
      CustomEditText edtEmail, CustomShowOrHidePasswordHideText edtPassword,
      CustomEditText edtPhoneNo, TextInputLayout tilEmail, TextInputLayout tilPassword,
      TextInputLayout tilPhoneNo, CustomTextView tvForgotPassword) {
    // _localFieldCount tells the base class how many observable fields the subclass will register.
    // The implementation passes 1, for the userDetails LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.btnLogin = btnLogin;
    this.ctvOr = ctvOr;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.edtPhoneNo = edtPhoneNo;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
    this.tilPhoneNo = tilPhoneNo;
    // Every view field is assigned once here and never reassigned, because all of them are final.
    this.tvForgotPassword = tvForgotPassword;
  }

  @NonNull
  public static PhoneEmailLoginInternalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any custom binding adapters come from whatever was set
    // globally on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneEmailLoginInternalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneEmailLoginInternalLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhoneEmailLoginInternalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, LayoutInflater uses the parent only for layout params
    // and does not add the view to it.
    return ViewDataBinding.<PhoneEmailLoginInternalLayoutBinding>inflateInternal(inflater, R.layout.phone_email_login_internal_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PhoneEmailLoginInternalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view's layout params are not resolved against any
    // container.
    return ViewDataBinding.<PhoneEmailLoginInternalLayoutBinding>inflateInternal(inflater, R.layout.phone_email_login_internal_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static PhoneEmailLoginInternalLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind is given this layout's id. Its result is cast to this type.
    return (PhoneEmailLoginInternalLayoutBinding)bind(component, view, R.layout.phone_email_login_internal_layout);
  }

  @Nullable
  public LoginFragmentViewModel getViewModel() {
    // Null until setViewModel has been called.
    return mViewModel;
  }

  /**
   * The subclass must store the value, mark it dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable LoginFragmentViewModel viewModel);
}
