/*
 * Holds the views of the new_sign_in_fragment layout, including a nested
 * LoginAndRegisterButtonLayoutBinding, plus a LoginFragmentViewModel slot whose setter a subclass
 * supplies. The static inflate and bind helpers create the binding either from the layout or from
 * a view already inflated from it. They use the default component unless one is given.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel;

public abstract class NewSignInFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    public final CustomTextView ctvDontHaveAnAccount;
    @NonNull
    public final CustomTextView ctvLoginWithText;
    @NonNull
    public final CustomTextView ctvRegisterNow;
    @NonNull
    public final ImageView ivDaltaroLogo;
    /**
     * This is the binding of an included layout, not a single view.
     */
    @NonNull
    public final LoginAndRegisterButtonLayoutBinding secondary;
    @Bindable
    public LoginFragmentViewModel mLoginViewModel;

    public NewSignInFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.constraintlayout.widget.ConstraintLayout constraintLayout, CustomTextView ctvDontHaveAnAccount,
        CustomTextView ctvLoginWithText, CustomTextView ctvRegisterNow, ImageView ivDaltaroLogo,
        LoginAndRegisterButtonLayoutBinding secondary) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.ctvDontHaveAnAccount = ctvDontHaveAnAccount;
        this.ctvLoginWithText = ctvLoginWithText;
        this.ctvRegisterNow = ctvRegisterNow;
        this.ivDaltaroLogo = ivDaltaroLogo;
        this.secondary = secondary;
        // Registers the included binding with this one so that the nested layout's rebinds are
        // driven through this binding.
        setContainedBinding(this.secondary);
    }
    /**
     * Abstract so that the subclass can record the change and request a rebind.
     */
    public abstract void setLoginViewModel(@Nullable LoginFragmentViewModel loginViewModel);
    @Nullable
    public LoginFragmentViewModel getLoginViewModel() {
        // Returns null until a view model is set.
        return mLoginViewModel;
    }

    @NonNull
    public static NewSignInFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NewSignInFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates new_sign_in_fragment and types the result as this binding.
        return ViewDataBinding.<NewSignInFragmentBinding>inflateInternal(inflater, R.layout.new_sign_in_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static NewSignInFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NewSignInFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and does not attach, so the caller adds the returned view itself.
        return ViewDataBinding.<NewSignInFragmentBinding>inflateInternal(inflater, R.layout.new_sign_in_fragment, null, false, component);
    }
    public static NewSignInFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NewSignInFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Valid only for a view inflated from new_sign_in_fragment.
        return (NewSignInFragmentBinding)bind(component, view, R.layout.new_sign_in_fragment);
    }
}
