/*
 * Binds a PhoneNoVerificationViewModel to the phone verification bottom sheet. The model's phoneNo
 * LiveData fills the edit text, text edits go to the model's onTextChanged, and two text views
 * call onVerification and onSkip. mDirtyFlags uses three bits: 0x1 comes from the LiveData through
 * onFieldChange, 0x2 from setViewModel and 0x4 from invalidateAll. executeBindings reads and
 * clears these bits under lock and updates only the views that match. Slot 0 observes the
 * LiveData, and it is registered again whenever the model or its value changes, so it follows
 * whatever LiveData the current model returns.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class LayoutVerifyPhoneNoBottomSheetBindingImpl extends LayoutVerifyPhoneNoBottomSheetBinding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root and slots 1 to 3 are the edit text and the two clickable text views.
        // These entries fill slots 4 to 6, which is why mapBindings is given a size of 7.
        sViewsWithIds.put(R.id.tv_mobile_verify_lbl, 4);
        sViewsWithIds.put(R.id.tv_updates_lbl, 5);
        sViewsWithIds.put(R.id.tilPhoneNo, 6);
    }
    /**
     * Holds one reusable adapter. Each pass points it at the current model through setValue
     * instead of creating a new adapter.
     */
    public OnTextChangedImpl mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback45;
    @Nullable
    public final android.view.View.OnClickListener mCallback46;

    public LayoutVerifyPhoneNoBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public LayoutVerifyPhoneNoBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the phoneNo LiveData that executeBindings
        // registers.
        super(bindingComponent, root, 1
            , (com.daltaro.consumer.app.custom.CustomEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[4]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[5]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            );
        this.edtPhoneNo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSkipVerigyingNo.setTag(null);
        this.tvVerifyNumber.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        mCallback46 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside every mask that executeBindings tests (0x7, 0x6 and 0x4), so
                // setting it alone refreshes every view, including the click listeners.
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
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 23 is the same id that setViewModel passes to notifyPropertyChanged; any other id
        // returns false.
        if (23 == variableId) {
            setViewModel((com.daltaro.consumer.app.login.ui.viewmodels.PhoneNoVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.daltaro.consumer.app.login.ui.viewmodels.PhoneNoVerificationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 falls inside 0x7 and 0x6. A new model therefore rereads phoneNo and rebuilds the
            // text watcher, but the click listeners are left as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only one registered, through updateLiveDataRegistration(0, ...),
                // so the object here is that phoneNo LiveData.
                return onChangeViewModelPhoneNo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhoneNo(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneNo, int fieldId) {
        // Only field id 0, a change to the LiveData's value, sets 0x1. Returning true tells the
        // caller a rebind is needed; any other id returns false and changes nothing.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneNo = null;
        java.lang.String viewModelPhoneNoGetValue = null;
        androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged androidxDatabindingAdaptersTextViewBindingAfterTextChangedViewModelnull = null;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged androidxDatabindingAdaptersTextViewBindingOnTextChangedViewModelnull = null;
        androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged androidxDatabindingAdaptersTextViewBindingBeforeTextChangedViewModelnull = null;
        com.daltaro.consumer.app.login.ui.viewmodels.PhoneNoVerificationViewModel viewModel = mViewModel;

        // 0x7 matches any of the three bits, so every kind of change rereads phoneNo and its
        // value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // The watcher depends only on the model itself. A value-only change, with
                    // dirty flags 0x1, gives 0x1 & 0x6 = 0 and skips rebuilding it.
                    if ((dirtyFlags & 0x6L) != 0) {
                        // read viewModel::onTextChanged
                        androidxDatabindingAdaptersTextViewBindingOnTextChangedViewModelnull = (((mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewModel));
                    }
                    // read viewModel.phoneNo
                    viewModelPhoneNo = viewModel.getPhoneNo();
                }
                // This runs even when the model is null; a null LiveData then clears slot 0, so
                // the old model's LiveData stops causing rebinds.
                updateLiveDataRegistration(0, viewModelPhoneNo);


                if (viewModelPhoneNo != null) {
                    // read viewModel.phoneNo.getValue()
                    viewModelPhoneNoGetValue = viewModelPhoneNo.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The text becomes null when there is no model, no LiveData, or no value in the
            // LiveData.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPhoneNo, viewModelPhoneNoGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Only onTextChanged is wired; the before and after callbacks stay null. The inverse
            // listener is also null, so typed text reaches the model only through onTextChanged.
            // With no model, the OnTextChanged callback is null too.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPhoneNo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)androidxDatabindingAdaptersTextViewBindingBeforeTextChangedViewModelnull, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)androidxDatabindingAdaptersTextViewBindingOnTextChangedViewModelnull, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)androidxDatabindingAdaptersTextViewBindingAfterTextChangedViewModelnull, (androidx.databinding.InverseBindingListener)null);
        }
        // The click listeners are attached only on a full invalidation, and they read mViewModel
        // at click time. A later setViewModel therefore redirects clicks without attaching them
        // again.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvSkipVerigyingNo.setOnClickListener(mCallback46);
            this.tvVerifyNumber.setOnClickListener(mCallback45);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each branch checks the model for null at click time, so a click made before any model is
        // set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.daltaro.consumer.app.login.ui.viewmodels.PhoneNoVerificationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onVerification();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.daltaro.consumer.app.login.ui.viewmodels.PhoneNoVerificationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSkip();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phoneNo
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        public com.daltaro.consumer.app.login.ui.viewmodels.PhoneNoVerificationViewModel value;
        /**
         * Returns null for a null model, so executeBindings receives no callback rather than an
         * adapter that points at nothing.
         */
        public OnTextChangedImpl setValue(com.daltaro.consumer.app.login.ui.viewmodels.PhoneNoVerificationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){ 
            // Passes all four TextWatcher arguments through to the model unchanged.
            this.value.onTextChanged(s, start, before, count); 
        }
    }
}
