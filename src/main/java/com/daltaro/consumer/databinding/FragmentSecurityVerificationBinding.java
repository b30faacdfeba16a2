/*
 * Declares the binding for the fragment_security_verification layout, an OTP screen with four
 * single-digit edit fields, verify and resend text buttons, and a label showing where the code was
 * sent. It also holds a message view, an inner ConstraintLayout, a Guideline and a placeholder
 * text view. The constructor only stores the view references handed to it. The one bindable
 * variable, the OtpVerificationViewModel, is set through an abstract setter left to a subclass.
 * Static inflate and bind methods create the binding from the layout or attach it to existing
 * views.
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

public abstract class FragmentSecurityVerificationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cltInnerLayout;

  @NonNull
  public final CustomTextView ctvDummy;

  @NonNull
  public final CustomTextView ctvOtpSendToEmailIdLabel;

  @NonNull
  public final CustomTextView ctvResendOtp;

  @NonNull
  public final CustomTextView ctvSecurityVerificationMessage;

  @NonNull
  public final CustomTextView ctvVerifyBtn;

  @NonNull
  public final CustomEditText edtvFirstDigit;

  @NonNull
  public final CustomEditText edtvFourDigit;

  @NonNull
  public final CustomEditText edtvSecondDigit;

  @NonNull
  public final CustomEditText edtvThirdDigit;

  @NonNull
  public final Guideline glbtnInnerlayoutNctv;

  /**
   * mViewmodel stays null until setViewmodel stores a model, and getViewmodel returns whatever was
   * last stored.
   */
  @Bindable
  public OtpVerificationViewModel mViewmodel;

  /**
   * Arguments are positional and follow the alphabetical field order, so the digit fields arrive
   * as first, four, second, third rather than in screen order. Swapping two of them binds the
   * wrong edit box without any error.
   */
  public FragmentSecurityVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout cltInnerLayout, CustomTextView ctvDummy,
      CustomTextView ctvOtpSendToEmailIdLabel, CustomTextView ctvResendOtp,
      CustomTextView ctvSecurityVerificationMessage, CustomTextView ctvVerifyBtn,
      CustomEditText edtvFirstDigit, CustomEditText edtvFourDigit, CustomEditText edtvSecondDigit,
      CustomEditText edtvThirdDigit, Guideline glbtnInnerlayoutNctv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cltInnerLayout = cltInnerLayout;
    this.ctvDummy = ctvDummy;
    this.ctvOtpSendToEmailIdLabel = ctvOtpSendToEmailIdLabel;
    this.ctvResendOtp = ctvResendOtp;
    this.ctvSecurityVerificationMessage = ctvSecurityVerificationMessage;
    this.ctvVerifyBtn = ctvVerifyBtn;
    this.edtvFirstDigit = edtvFirstDigit;
    this.edtvFourDigit = edtvFourDigit;
    this.edtvSecondDigit = edtvSecondDigit;
    this.edtvThirdDigit = edtvThirdDigit;
    this.glbtnInnerlayoutNctv = glbtnInnerlayoutNctv;
  }

  /**
   * Abstract, so a subclass decides how storing the model also refreshes the views.
   */
  public abstract void setViewmodel(@Nullable OtpVerificationViewModel viewmodel);

  @Nullable
  public OtpVerificationViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentSecurityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing DataBindingUtil's default component makes this equal to the four-argument overload
    // below.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSecurityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSecurityVerificationBinding bind(@NonNull View view) {
    // bind attaches to views already inflated from fragment_security_verification instead of
    // inflating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSecurityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentSecurityVerificationBinding>inflateInternal(inflater, R.layout.fragment_security_verification, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSecurityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the caller must place the returned root into a hierarchy.
    return ViewDataBinding.<FragmentSecurityVerificationBinding>inflateInternal(inflater, R.layout.fragment_security_verification, null, false, component);
  }

  @Deprecated
  public static FragmentSecurityVerificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id passed here, which names this binding's layout.
    return (FragmentSecurityVerificationBinding)bind(component, view, R.layout.fragment_security_verification);
  }
}
