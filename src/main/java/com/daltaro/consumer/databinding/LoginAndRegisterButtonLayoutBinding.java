/*
 * Declares the abstract binding for login_and_register_button_layout. It holds final references to
 * four card views, two text views and two guidelines, plus a bindable LoginFragmentViewModel field
 * named mSecondaryUser. A subclass supplies setSecondaryUser, and getSecondaryUser returns the
 * field. Each inflate overload loads the layout through inflateInternal, and each bind overload
 * wraps a view that is already inflated. Overloads without a component use DataBindingUtil's
 * default.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel;

public abstract class LoginAndRegisterButtonLayoutBinding extends ViewDataBinding {

    @NonNull
    public final CardView LlFacebookLogin;

    @NonNull
    public final CardView LlGoogleLogin;

    @NonNull
    public final CardView LlLoginUsingPhone;

    @NonNull
    public final CustomTextView ctvFacebookLogin;

    @NonNull
    public final CustomTextView ctvGoogleLogin;

    @NonNull
    public final Guideline glSecond;

    @NonNull
    public final Guideline glThird;

    @NonNull
    public final CardView llLoginWithEmail;

    @Bindable
    public LoginFragmentViewModel mSecondaryUser;

    /**
     * The views are passed positionally, so a subclass's super call must give them in exactly this
     * order: three cards, two text views, two guidelines, then the email card.
     */
    public LoginAndRegisterButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView LlFacebookLogin, CardView LlGoogleLogin, CardView LlLoginUsingPhone,
                                                  CustomTextView ctvFacebookLogin, CustomTextView ctvGoogleLogin, Guideline glSecond, Guideline glThird,
                                                  CardView llLoginWithEmail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.LlFacebookLogin = LlFacebookLogin;
        this.LlGoogleLogin = LlGoogleLogin;
        this.LlLoginUsingPhone = LlLoginUsingPhone;
        this.ctvFacebookLogin = ctvFacebookLogin;
        this.ctvGoogleLogin = ctvGoogleLogin;
        this.glSecond = glSecond;
        this.glThird = glThird;
        this.llLoginWithEmail = llLoginWithEmail;
    }

    public abstract void setSecondaryUser(@Nullable LoginFragmentViewModel secondaryUser);

    @Nullable
    public LoginFragmentViewModel getSecondaryUser() {
        return mSecondaryUser;
    }

    @NonNull
    public static LoginAndRegisterButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, but with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LoginAndRegisterButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters, and attachToRoot decides whether the inflated view is
        // added to it.
        return ViewDataBinding.<LoginAndRegisterButtonLayoutBinding>inflateInternal(inflater, com.daltaro.consumer.R.layout.login_and_register_button_layout, root, attachToRoot, component);
    }
    @NonNull
    public static LoginAndRegisterButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LoginAndRegisterButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so the caller adds the returned root view itself.
        return ViewDataBinding.<LoginAndRegisterButtonLayoutBinding>inflateInternal(inflater, com.daltaro.consumer.R.layout.login_and_register_button_layout, null, false, component);
    }
    public static LoginAndRegisterButtonLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LoginAndRegisterButtonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from login_and_register_button_layout and casts the result
        // to this type.
        return (LoginAndRegisterButtonLayoutBinding)bind(component, view, com.daltaro.consumer.R.layout.login_and_register_button_layout);
    }
}
