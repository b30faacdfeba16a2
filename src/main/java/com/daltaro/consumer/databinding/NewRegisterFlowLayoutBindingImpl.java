/*
 * Connects the registration layout's four clickable views to a RegistrationViewModel. The view
 * model setter only records bit 0x1 and requests a rebind. executeBindings acts solely on bit 0x2,
 * set by invalidateAll, to attach the listeners once. Every click goes through
 * _internalCallbackOnClick with a source number, and the view model is read at that moment.
 * Swapping the view model therefore changes click behaviour without any rebinding.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class NewRegisterFlowLayoutBindingImpl extends NewRegisterFlowLayoutBinding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views without expressions are found by id and given slots 5 to 20. Slots 0 to 4 hold the
        // root, the two LinearLayouts and the two text views that receive listeners.
        sViewsWithIds.put(R.id.lytGreyDivider, 5);
        sViewsWithIds.put(R.id.LlGoogleLogin, 6);
        sViewsWithIds.put(R.id.ctvGoogleLogin, 7);
        sViewsWithIds.put(R.id.LlFacebookLogin, 8);
        sViewsWithIds.put(R.id.ctvFacebookLogin, 9);
        sViewsWithIds.put(R.id.ctvOrLabel, 10);
        sViewsWithIds.put(R.id.tilPhoneNo, 11);
        sViewsWithIds.put(R.id.edtPhoneNo, 12);
        sViewsWithIds.put(R.id.ctvOtpInfo, 13);
        sViewsWithIds.put(R.id.tilName, 14);
        sViewsWithIds.put(R.id.edtUserName, 15);
        sViewsWithIds.put(R.id.tilEmailId, 16);
        sViewsWithIds.put(R.id.edtEmailId, 17);
        sViewsWithIds.put(R.id.ctvTermsAndCondition, 18);
        sViewsWithIds.put(R.id.guideline, 19);
        sViewsWithIds.put(R.id.lytOtpWaitingLabel, 20);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Slot 1 container; a click on it goes to the Gmail action.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    /**
     * Slot 2 container; a click on it goes to the Facebook action.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView2;
    // click listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    /**
     * The source numbers match the cases in _internalCallbackOnClick: mCallback1 is 1, mCallback2
     * is 2, mCallback3 is 3 and mCallback4 is 4.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public NewRegisterFlowLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 21 slots, indices 0 to 20, so the highest index in sViewsWithIds fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public NewRegisterFlowLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot must pair with the right parent parameter. For example, LlFacebookLogin is
        // slot 8 and LlGoogleLogin is slot 6, as registered above. A mismatch compiles but binds
        // the wrong view or fails a cast. There are no observable fields, hence the 0.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[4]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[9]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[7]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[10]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[13]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[18]
            , (com.daltaro.consumer.app.custom.CustomEditText) bindings[17]
            , (com.daltaro.consumer.app.custom.CustomEditText) bindings[12]
            , (com.daltaro.consumer.app.custom.CustomEditText) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            );
        // Clears the tags of the tagged views once they are mapped.
        this.ctvAlreadyhaveAccountLabel.setTag(null);
        this.ctvRegisterButton.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Makes this binding retrievable from the root view.
        setRootTag(root);
        // listeners
        mCallback3 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 2);
        // Called after the listeners exist so that the first executeBindings can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2, the only bit executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the first executeBindings, and true again after setViewModel, even though
            // a pass for bit 0x1 alone changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 23 is the variable id for the view model; any other id returns false.
        if (23 == variableId) {
            setViewModel((com.daltaro.consumer.app.login.ui.viewmodels.RegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.daltaro.consumer.app.login.ui.viewmodels.RegistrationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // No block in executeBindings tests bit 0x1. Clicks pick up the new view model by
            // reading mViewModel directly.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that the view model property changed.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock keeps any bits set during this pass for the next one.
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full refresh.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ctvAlreadyhaveAccountLabel.setOnClickListener(mCallback4);
            this.ctvRegisterButton.setOnClickListener(mCallback3);
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.daltaro.consumer.app.login.ui.viewmodels.RegistrationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Each case does nothing when no view model is set.
        switch(sourceId) {
            // Source 3 is the register button.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.registerUser();
                }
                break;
            }
            // Source 4 is the already-have-an-account label.
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.registerOrLoginViaEmail();
                }
                break;
            }
            // Source 2 is the mboundView2 container.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.registerOrLoginViaFacebook();
                }
                break;
            }
            // Source 1 is the mboundView1 container.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.registerOrLoginViaGmail();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
