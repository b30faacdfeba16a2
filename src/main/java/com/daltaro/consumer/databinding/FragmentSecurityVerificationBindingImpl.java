/*
 * Implements the security verification binding. It maps the layout's views into a twelve-slot
 * array, keeps dirty flags for the view model and for a full refresh, and in executeBindings
 * writes the masked email label and installs click listeners. Taps on verify and resend arrive
 * through numbered click callbacks and call the matching view model method when a model is set.
 * setViewmodel marks the model dirty and requests a rebind, so the label follows each new model.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class FragmentSecurityVerificationBindingImpl extends FragmentSecurityVerificationBinding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id get slots 4 to 11 in the bindings array. Slots 0 to 3 hold the root
        // and the three tagged text views, as the constructor's casts show: 1 is verify, 2 the
        // label, 3 resend.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cltInnerLayout, 4);
        sViewsWithIds.put(R.id.ctvSecurityVerificationMessage, 5);
        sViewsWithIds.put(R.id.edtvFirstDigit, 6);
        sViewsWithIds.put(R.id.edtvSecondDigit, 7);
        sViewsWithIds.put(R.id.edtvThirdDigit, 8);
        sViewsWithIds.put(R.id.edtvFourDigit, 9);
        sViewsWithIds.put(R.id.glbtnInnerlayoutNctv, 10);
        sViewsWithIds.put(R.id.ctvDummy, 11);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback14;
    @Nullable
    public final android.view.View.OnClickListener mCallback13;

    public FragmentSecurityVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve is the slot count, one for each index 0 to 11 read in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentSecurityVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[11]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[5]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            , (com.daltaro.consumer.app.custom.CustomEditText) bindings[6]
            , (com.daltaro.consumer.app.custom.CustomEditText) bindings[9]
            , (com.daltaro.consumer.app.custom.CustomEditText) bindings[7]
            , (com.daltaro.consumer.app.custom.CustomEditText) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            );
        // Once mapBindings has placed these views, their binding tags are no longer needed and are
        // reset to null.
        this.ctvOtpSendToEmailIdLabel.setTag(null);
        this.ctvResendOtp.setTag(null);
        this.ctvVerifyBtn.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 2);
        mCallback13 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        // Sets only the full-refresh flag, so the first executeBindings both renders the label and
        // installs the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces any earlier bits, including the initial
                // all-ones value, with just the full-refresh flag 0x2.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13, the same id setViewmodel reports, is accepted. Any other id returns
        // false, so the caller knows nothing was stored.
        if (13 == variableId) {
            setViewmodel((com.daltaro.consumer.app.login.ui.viewmodels.OtpVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.daltaro.consumer.app.login.ui.viewmodels.OtpVerificationViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Only the 0x1 flag is added, so the next executeBindings redraws the label but leaves
            // the listeners as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the base class, so no observable field is tracked and
        // no change here triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change made while binding runs
            // sets fresh flags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.daltaro.consumer.app.login.ui.viewmodels.OtpVerificationViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelMaskedEmailId = null;
        java.lang.String ctvOtpSendToEmailIdLabelAndroidStringOtpSentToEmailIdCtvOtpSendToEmailIdLabelResourcesGetStringR_string_otp_sent_to_email_idViewmodelMaskedEmailId = null;

        // The mask 0x3 matches either a new view model or a full refresh, and both need the label
        // text recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.maskedEmailId
                    viewmodelMaskedEmailId = viewmodel.getMaskedEmailId();
                }


                // With no view model the argument is null, and it is still passed into the
                // otp_sent_to_email_id string.
                ctvOtpSendToEmailIdLabelAndroidStringOtpSentToEmailIdCtvOtpSendToEmailIdLabelResourcesGetStringR_string_otp_sent_to_email_idViewmodelMaskedEmailId = ctvOtpSendToEmailIdLabel.getResources().getString(R.string.otp_sent_to_email_id, viewmodelMaskedEmailId);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.ctvOtpSendToEmailIdLabel.setText(ctvOtpSendToEmailIdLabelAndroidStringOtpSentToEmailIdCtvOtpSendToEmailIdLabelResourcesGetStringR_string_otp_sent_to_email_idViewmodelMaskedEmailId);
        }
        // Listeners are installed only on a full refresh. They read mViewmodel when tapped, so a
        // new model needs no reinstall.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ctvResendOtp.setOnClickListener(mCallback14);
            this.ctvVerifyBtn.setOnClickListener(mCallback13);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewmodel
                com.daltaro.consumer.app.login.ui.viewmodels.OtpVerificationViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.verifySecurityVerificationOtp();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewmodel
                com.daltaro.consumer.app.login.ui.viewmodels.OtpVerificationViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.resendOtpForUserWhileLoggingIn();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
