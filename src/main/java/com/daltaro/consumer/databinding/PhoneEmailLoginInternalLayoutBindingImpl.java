/*
 * Connects the phone/email login layout to LoginFragmentViewModel. It gives edtPhoneNo two-way
 * binding to the phoneNo value inside the userDetails LiveData, and makes clicks on
 * tvForgotPassword and btnLogin reach the view model. Views are mapped into an 11-slot array, cast
 * into the base-class fields, and paired with two click callbacks whose source ids are 1 and 2.
 * setViewModel and LiveData changes set bits in mDirtyFlags. executeBindings takes those bits,
 * re-registers the LiveData observer and writes phoneNo into the field. Text edits flow back
 * through edtPhoneNoandroidTextAttrChanged into the current request model.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PhoneEmailLoginInternalLayoutBindingImpl extends PhoneEmailLoginInternalLayoutBinding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout includes no other layouts.
        sIncludes = null;
        // Views found only by ID get slots 4 to 10. Slots 0 to 3 hold the tagged views: root,
        // edtPhoneNo, tvForgotPassword and btnLogin.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.daltaro.consumer.R.id.tilPhoneNo, 4);
        sViewsWithIds.put(com.daltaro.consumer.R.id.tilEmail, 5);
        sViewsWithIds.put(com.daltaro.consumer.R.id.edtEmail, 6);
        sViewsWithIds.put(com.daltaro.consumer.R.id.tilPassword, 7);
        sViewsWithIds.put(com.daltaro.consumer.R.id.edtPassword, 8);
        sViewsWithIds.put(com.daltaro.consumer.R.id.ctvOr, 9);
        sViewsWithIds.put(com.daltaro.consumer.R.id.barrier, 10);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback29;
    /**
     * mCallback30 is the login button's callback, with source id 2. mCallback29 is for
     * forgot-password, with source id 1.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback30;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener edtPhoneNoandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called by the text watcher that executeBindings installs on edtPhoneNo. It reads the
        // current text, then walks viewModel to userDetails to its value, checking each step for
        // null. A missing link drops the edit without any error.
        @Override
        public void onChange() {
            // Inverse of viewModel.userDetails.phoneNo
            //         is viewModel.userDetails.setPhoneNo((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtPhoneNo);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userDetails
            androidx.lifecycle.MutableLiveData<com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel> viewModelUserDetails = null;
            // viewModel.userDetails != null
            boolean viewModelUserDetailsJavaLangObjectNull = false;
            // viewModel.userDetails()
            com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel viewModelUserDetails1 = null;
            // viewModel
            com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserDetails = viewModel.getUserDetails();

                viewModelUserDetailsJavaLangObjectNull = (viewModelUserDetails) != (null);
                if (viewModelUserDetailsJavaLangObjectNull) {




                    viewModelUserDetails1 = viewModelUserDetails.getValue();
                    if (viewModelUserDetails1 != null) {
                        // Changes the current value object in place. No setValue is called on the
                        // LiveData here, so this write does not itself mark flag 0.
                        viewModelUserDetails1.setPhoneNo(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    public PhoneEmailLoginInternalLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 slots match the highest index, 10 (barrier), plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public PhoneEmailLoginInternalLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: local field 0 is the userDetails LiveData, which is registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[9]
            , (com.daltaro.consumer.app.custom.CustomEditText) bindings[6]
            , (com.daltaro.consumer.app.custom.CustomShowOrHidePasswordHideText) bindings[8]
            , (com.daltaro.consumer.app.custom.CustomEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            );
        // Clears the tags used by mapBindings to find these views.
        this.btnLogin.setTag(null);
        this.edtPhoneNo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvForgotPassword.setTag(null);
        setRootTag(root);
        // listeners
        mCallback29 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        mCallback30 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 2);
        // Forces the first pass, which installs the listeners and the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only flag 2 (0x4). Since 0x4 falls within 0x7, the phone text is also
                // recomputed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // There is no included layout, so only this binding's own bits count.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 23 is the variable id for viewModel. Any other id returns false.
        if (23 == variableId) {
            setViewModel((com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 1 (0x2) means the view model reference changed. executeBindings then looks up
            // its userDetails again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData that was last passed to
                // updateLiveDataRegistration.
                return onChangeViewModelGetUserDetails((androidx.lifecycle.MutableLiveData<com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetUserDetails(androidx.lifecycle.MutableLiveData<com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel> ViewModelGetUserDetails, int fieldId) {
        // Property id 0 means the LiveData value changed. It sets flag 0 so that phoneNo is read
        // again.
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
            // Take and clear the bits under the lock, so changes made during the pass schedule
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserDetailsPhoneNo = null;
        com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel> viewModelUserDetails = null;
        com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel viewModelUserDetails1 = null;

        // 0x7 is true for any of the three flags. A new view model, a new LiveData value and a
        // full invalidation all re-read phoneNo.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.userDetails
                    viewModelUserDetails = viewModel.getUserDetails();
                }
            // Moves the observer to the current LiveData, or drops it when the LiveData is null.
            // Later value changes then arrive as onFieldChange(0, ...).
            updateLiveDataRegistration(0, viewModelUserDetails);


                if (viewModelUserDetails != null) {
                    // read viewModel.userDetails.getValue()
                    viewModelUserDetails1 = viewModelUserDetails.getValue();
                }


                // If any link in the chain is null, phoneNo stays null and the field is given null
                // text.
                if (viewModelUserDetails1 != null) {
                    // read viewModel.userDetails.phoneNo
                    viewModelUserDetailsPhoneNo = viewModelUserDetails1.getPhoneNo();
                }
        }
        // Runs only on a full invalidation. The last argument connects text changes to
        // edtPhoneNoandroidTextAttrChanged, which closes the two-way loop.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnLogin.setOnClickListener(mCallback30);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPhoneNo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPhoneNoandroidTextAttrChanged);
            this.tvForgotPassword.setOnClickListener(mCallback29);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The TextViewBindingAdapter.setText library adapter skips text equal to what is
            // already shown. Echoing back a value that came from onChange therefore does not reset
            // the cursor or loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPhoneNo, viewModelUserDetailsPhoneNo);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the constructor: 1 is tvForgotPassword, which calls forgotPassword,
        // and 2 is btnLogin, which calls onLoginClick.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // When no view model is set, the click does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.forgotPassword();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel viewModel = mViewModel;



                // Same null check as above, so a login click before setViewModel does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLoginClick();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.userDetails
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
