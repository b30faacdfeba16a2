/*
 * Binds the sign-in fragment layout to a LoginFragmentViewModel and to an included
 * login-and-register button layout. Static tables give each view a fixed slot in a 7-entry
 * bindings array. The constructor casts those slots into the base-class fields, creates one click
 * callback and marks everything dirty. Setters and change events set bits in mDirtyFlags under a
 * lock. executeBindings takes and clears those bits, attaches the click listener only on a full
 * invalidation, and passes the view model down to the included layout. A click on
 * ctvDontHaveAnAccount calls registrationViaDaltaro on the view model if one is set.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NewSignInFragmentBindingImpl extends NewSignInFragmentBinding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots in all. The view in slot 1 contains the include of
        // login_and_register_button_layout, and that include's binding is stored in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"login_and_register_button_layout"},
            new int[] {3},
            new int[] {com.daltaro.consumer.R.layout.login_and_register_button_layout});
        // Views found only by ID get slots 4 to 6. Slots 0 to 3 are filled from tags or from the
        // include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.daltaro.consumer.R.id.ivDaltaroLogo, 4);
        sViewsWithIds.put(com.daltaro.consumer.R.id.ctvRegisterNow, 5);
        sViewsWithIds.put(com.daltaro.consumer.R.id.ctvLoginWithText, 6);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback10;

    public NewSignInFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the 7-element array from the two static
        // tables. The constructor below then reads that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public NewSignInFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields: only the included binding, which is
        // local field 0. The array indexes must match the static tables; for example, slot 3 must
        // be the included binding.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[6]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.daltaro.consumer.databinding.LoginAndRegisterButtonLayoutBinding) bindings[3]
            );
        // Tags were only needed for mapBindings to find these views, so they are cleared now.
        this.constraintLayout.setTag(null);
        this.ctvDontHaveAnAccount.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        // Forces a first pass, so the click listener gets attached and the view model gets pushed
        // down even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only flag 2 (0x4), the full-invalidation bit.
                // The included layout is invalidated as well.
                mDirtyFlags = 0x4L;
        }
        secondary.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this binding has dirty bits or the included layout has its
            // own pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (secondary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 49 is the variable id for loginViewModel. Any other id returns false, so the caller
        // knows the variable does not belong here.
        if (49 == variableId) {
            setLoginViewModel((com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginViewModel(@Nullable com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel LoginViewModel) {
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // Flag 1 (0x2) means the view model reference changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        // Schedules executeBindings instead of running it right away, so several setter calls are
        // merged into one pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included layout's LiveData observers follow the same
        // lifecycle.
        secondary.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included binding; no other ids are tracked.
                return onChangeSecondary((com.daltaro.consumer.databinding.LoginAndRegisterButtonLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSecondary(com.daltaro.consumer.databinding.LoginAndRegisterButtonLayoutBinding SecondaryLoginAndRegisterButtonLayout, int fieldId) {
        // Only property id 0 sets flag 0. Other ids return false, so they cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a change that arrives during binding sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel loginViewModel = mLoginViewModel;

        // Only a full invalidation attaches the listener. The callback object never changes, so
        // attaching it once is enough.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ctvDontHaveAnAccount.setOnClickListener(mCallback10);
        }
        // 0x6 covers flag 1 or flag 2: after setLoginViewModel (0x2) or invalidateAll (0x4). A
        // change to the included binding alone (0x1) does not push the view model again.
        if ((dirtyFlags & 0x6L) != 0) {

            this.secondary.setSecondaryUser(loginViewModel);
        }
        // Runs the included layout's pending bindings in the same pass, after it has received the
        // view model.
        executeBindingsOn(secondary);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // loginViewModel
        com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel loginViewModel = mLoginViewModel;
        // loginViewModel != null
        boolean loginViewModelJavaLangObjectNull = false;



        // mLoginViewModel is read once into a local. When no view model is set, the click does
        // nothing.
        loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
        if (loginViewModelJavaLangObjectNull) {


            loginViewModel.registrationViaDaltaro();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): secondary
        flag 1 (0x2L): loginViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
