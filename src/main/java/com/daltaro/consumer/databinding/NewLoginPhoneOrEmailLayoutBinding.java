/*
 * Declares the view references and view model slot for the phone-or-email login layout, leaving
 * the setter to a subclass. The constructor stores each view and registers both nested layout
 * bindings as contained children. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind with R.layout.new_login_phone_or_email_layout. They fill
 * in DataBindingUtil's default component when the caller passes none.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel;

public abstract class NewLoginPhoneOrEmailLayoutBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView btnLogin;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final CustomTextView ctvDonthaveAccount;

    @NonNull
    public final PhoneEmailLoginInternalLayoutBinding lytPhoneEmailLoginInternalLayout;

    @NonNull
    public final LoginAndRegisterButtonLayoutBinding lytRegisterOrLoginLayout;

    /**
     * Null until the subclass setter stores a model; the getter returns it unchanged.
     */
    @Bindable
    public LoginFragmentViewModel mLoginViaPhoneOrEmail;

    public NewLoginPhoneOrEmailLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CustomTextView btnLogin, ConstraintLayout constraintLayout,
        CustomTextView ctvDonthaveAccount, PhoneEmailLoginInternalLayoutBinding lytPhoneEmailLoginInternalLayout,
        LoginAndRegisterButtonLayoutBinding lytRegisterOrLoginLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.constraintLayout = constraintLayout;
        this.ctvDonthaveAccount = ctvDonthaveAccount;
        this.lytPhoneEmailLoginInternalLayout = lytPhoneEmailLoginInternalLayout;
        // Links the child to this binding so the child's rebind requests go through this one; this
        // is done for each nested binding right after it is stored.
        setContainedBinding(this.lytPhoneEmailLoginInternalLayout);
        this.lytRegisterOrLoginLayout = lytRegisterOrLoginLayout;
        setContainedBinding(this.lytRegisterOrLoginLayout);
    }

    /**
     * An implementation must store the model in mLoginViaPhoneOrEmail, since
     * getLoginViaPhoneOrEmail reads only that field.
     */
    public abstract void setLoginViaPhoneOrEmail(@Nullable LoginFragmentViewModel loginViaPhoneOrEmail);

    @Nullable
    public LoginFragmentViewModel getLoginViaPhoneOrEmail() {
        return mLoginViaPhoneOrEmail;
    }

    @NonNull
    public static NewLoginPhoneOrEmailLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The convenience overloads only add the default component and forward to the deprecated
        // overloads below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewLoginPhoneOrEmailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewLoginPhoneOrEmailLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NewLoginPhoneOrEmailLayoutBinding>inflateInternal(inflater, R.layout.new_login_phone_or_email_layout, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static NewLoginPhoneOrEmailLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null root and attachToRoot false, the inflated tree is returned detached, so no
        // parent layout params are applied.
        return ViewDataBinding.<NewLoginPhoneOrEmailLayoutBinding>inflateInternal(inflater, R.layout.new_login_phone_or_email_layout, null, false, component);
    }

    public static NewLoginPhoneOrEmailLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewLoginPhoneOrEmailLayoutBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of this layout; the cast assumes the library returns this
        // binding type for this layout id.
        return (NewLoginPhoneOrEmailLayoutBinding)bind(component, view, R.layout.new_login_phone_or_email_layout);
    }
}
