/*
 * Binds the phone-or-email login screen to a LoginFragmentViewModel and hands that model to two
 * nested bindings for included layouts. Setting the model marks bit 0x4. executeBindings then
 * passes the model to both children with setViewModel and setSecondaryUser, and runs their pending
 * bindings in the same pass. A click on the no-account text goes through _internalCallbackOnClick
 * to registrationViaDaltaro on the current model. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each fan out to both children, so the three bindings are rebuilt and observed
 * together.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.BR;

public class NewLoginPhoneOrEmailLayoutBindingImpl extends NewLoginPhoneOrEmailLayoutBinding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The two layouts are included inside the view in slot 1, the ConstraintLayout. Their
        // bindings land in slots 3 and 4, matching the casts in the constructor.
        sIncludes.setIncludes(1, 
            new String[] {"phone_email_login_internal_layout", "login_and_register_button_layout"},
            new int[] {3, 4},
            new int[] {com.daltaro.consumer.R.layout.phone_email_login_internal_layout,
                com.daltaro.consumer.R.layout.login_and_register_button_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only btnLogin is found by id, in slot 5.
        sViewsWithIds.put(com.daltaro.consumer.R.id.btnLogin, 5);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback36;

    public NewLoginPhoneOrEmailLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public NewLoginPhoneOrEmailLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 covers the two child bindings, which onFieldChange knows as ids 0
        // and 1.
        super(bindingComponent, root, 2
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            , (com.daltaro.consumer.databinding.PhoneEmailLoginInternalLayoutBinding) bindings[3]
            , (com.daltaro.consumer.databinding.LoginAndRegisterButtonLayoutBinding) bindings[4]
            );
        this.constraintLayout.setTag(null);
        this.ctvDonthaveAccount.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback36 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone marks a full rebind; the child bindings are invalidated next so their
                // own bindings are redone too.
                mDirtyFlags = 0x8L;
        }
        lytPhoneEmailLoginInternalLayout.invalidateAll();
        lytRegisterOrLoginLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child makes this binding pending even when its own flags are clear.
        if (lytPhoneEmailLoginInternalLayout.hasPendingBindings()) {
            return true;
        }
        if (lytRegisterOrLoginLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 17 is accepted; other ids return false and change nothing.
        if (17 == variableId) {
            setLoginViaPhoneOrEmail((com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginViaPhoneOrEmail(@Nullable com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel LoginViaPhoneOrEmail) {
        this.mLoginViaPhoneOrEmail = LoginViaPhoneOrEmail;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same owner, so they run under the same lifecycle as this binding.
        lytPhoneEmailLoginInternalLayout.setLifecycleOwner(lifecycleOwner);
        lytRegisterOrLoginLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any other localFieldId returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeLytRegisterOrLoginLayout((com.daltaro.consumer.databinding.LoginAndRegisterButtonLayoutBinding) object, fieldId);
            case 1 :
                return onChangeLytPhoneEmailLoginInternalLayout((com.daltaro.consumer.databinding.PhoneEmailLoginInternalLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLytRegisterOrLoginLayout(com.daltaro.consumer.databinding.LoginAndRegisterButtonLayoutBinding LytRegisterOrLoginLayout, int fieldId) {
        // Only a BR._all change marks bit 0x1; a change to a single property of the child returns
        // false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLytPhoneEmailLoginInternalLayout(com.daltaro.consumer.databinding.PhoneEmailLoginInternalLayoutBinding LytPhoneEmailLoginInternalLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel loginViaPhoneOrEmail = mLoginViaPhoneOrEmail;
        // Bit 0x8 is set only by invalidateAll, so the listener is attached once, not on each
        // model change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.ctvDonthaveAccount.setOnClickListener(mCallback36);
        }
        // 0xc is 0x4 plus 0x8, so the model is pushed on the first pass and after each
        // setLoginViaPhoneOrEmail. For flags 0x4, 0x4 & 0xc is nonzero and the model is pushed.
        // For flags 0x1 from a child change, the result is 0 and only the child passes below run.
        // A null model is pushed as null.
        if ((dirtyFlags & 0xcL) != 0) {

            this.lytPhoneEmailLoginInternalLayout.setViewModel(loginViaPhoneOrEmail);
            this.lytRegisterOrLoginLayout.setSecondaryUser(loginViaPhoneOrEmail);
        }
        // Runs after the setters above, so each child's pass already sees the new model.
        executeBindingsOn(lytPhoneEmailLoginInternalLayout);
        executeBindingsOn(lytRegisterOrLoginLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // loginViaPhoneOrEmail
        com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel loginViaPhoneOrEmail = mLoginViaPhoneOrEmail;
        // loginViaPhoneOrEmail != null
        boolean loginViaPhoneOrEmailJavaLangObjectNull = false;



        // The model is read once into a local, so a click while no model is set does nothing.
        loginViaPhoneOrEmailJavaLangObjectNull = (loginViaPhoneOrEmail) != (null);
        if (loginViaPhoneOrEmailJavaLangObjectNull) {



            loginViaPhoneOrEmail.registrationViaDaltaro();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lytRegisterOrLoginLayout
        flag 1 (0x2L): lytPhoneEmailLoginInternalLayout
        flag 2 (0x4L): loginViaPhoneOrEmail
        flag 3 (0x8L): null
    flag mapping end*/
}
