/*
 * Binds the mobile OTP login layout to a Boolean isRegistrationUser flag and an
 * OtpVerificationViewModel. It turns them into view visibility, the OTP destination text and three
 * click handlers. Each setter records a bit in mDirtyFlags and asks for a rebind: 0x1 for the
 * flag, 0x2 for the view model and 0x4 for a full refresh. executeBindings later reads and clears
 * those bits under the same lock and touches only the views whose inputs changed. Clicks on the
 * three views reach _internalCallbackOnClick as small source numbers and are routed to view model
 * actions, using the view model that is current at click time.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class NewLoginWithMobileOtpLayoutBindingImpl extends NewLoginWithMobileOtpLayoutBinding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings needs only the id table below.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views without binding expressions are looked up by id and stored in slots 5 to 13 of the
        // bindings array. Slots 0 to 4 hold the root and the views that carry expressions or
        // listeners.
        sViewsWithIds.put(R.id.lytGreyDivider, 5);
        sViewsWithIds.put(2131296842, 6);
        sViewsWithIds.put(2131296845, 7);
        sViewsWithIds.put(2131296846, 8);
        sViewsWithIds.put(2131296843, 9);
        sViewsWithIds.put(2131298310, 10);
        sViewsWithIds.put(2131296507, 11);
        sViewsWithIds.put(R.id.lytOtpWaitingLabel, 12);
        sViewsWithIds.put(R.id.glBtwnGreyLayoutNloginpwd, 13);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;
    // click listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback23;
    /**
     * Each listener wraps this binding with a source number that _internalCallbackOnClick switches
     * on: mCallback22 is 1, mCallback23 is 2 and mCallback24 is 3.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback24;
    @Nullable
    public final android.view.View.OnClickListener mCallback22;

    public NewLoginWithMobileOtpLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated hierarchy into a 14-slot array (indices 0 to 13) using sViewsWithIds,
        // then hands it to the array constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public NewLoginWithMobileOtpLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order, and each index must
        // match where mapBindings put that view. Several parameters share a type, so a swap still
        // compiles but binds the wrong view or fails a cast. The 0 is the count of observable
        // local fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[11]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            , (com.daltaro.consumer.app.custom.CustomEditText) bindings[6]
            , (com.daltaro.consumer.app.custom.CustomEditText) bindings[9]
            , (com.daltaro.consumer.app.custom.CustomEditText) bindings[7]
            , (com.daltaro.consumer.app.custom.CustomEditText) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[12]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[10]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            );
        // Clears the tags on the views that carry expressions or listeners, now that mapping has
        // located them.
        this.ctvOtpmobileLabel.setTag(null);
        this.loginViaPassword.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvResendOtpToRegistrationUser.setTag(null);
        this.tvResendOtplabel.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback23 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 2);
        mCallback24 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 3);
        mCallback22 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        // Runs last so that every view and listener exists before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x4 on its own already selects every block in
                // executeBindings: both 0x5 and 0x6 include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and true
            // again after any setter.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, so the caller knows the value was not consumed. A
        // value of the wrong type fails the cast with ClassCastException.
        if (50 == variableId) {
            setIsRegistrationUser((java.lang.Boolean) variable);
        }
        else if (13 == variableId) {
            setViewmodel((com.daltaro.consumer.app.login.ui.viewmodels.OtpVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsRegistrationUser(@Nullable java.lang.Boolean ConisRegistrationUser) {
        this.mIsRegistrationUser = ConisRegistrationUser;
        synchronized(this) {
            // Bit 0x1 re-runs only the registration-visibility block. The listeners and the OTP
            // text stay as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.daltaro.consumer.app.login.ui.viewmodels.OtpVerificationViewModel ConViewmodel) {
        this.mViewmodel = ConViewmodel;
        synchronized(this) {
            // Bit 0x2 re-runs the phone number text and the password link visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there are no field changes to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter called during this pass sets fresh
            // bits that are kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isRegistrationUser = mIsRegistrationUser;
        com.daltaro.consumer.app.login.ui.viewmodels.OtpVerificationViewModel viewmodel = mViewmodel;
        boolean viewmodelShowPassword = false;
        java.lang.String viewmodelGetPhoneNoJavaLangObjectNull = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsRegistrationUser = false;
        boolean notAndroidxDatabindingViewDataBindingSafeUnboxIsRegistrationUser = false;
        java.lang.String ctvOtpmobileLabelAndroidStringOtpSendToMobileNumberViewmodelGetPhoneNo = null;
        boolean viewmodelIsLoggedInUser = false;
        boolean viewmodelIsLoggedInUserBooleanTrueViewmodelShowPassword = false;
        int tvResendOtpToRegistrationUserAndroidVisibilityGONETvResendOtpToRegistrationUserAndroidVisibilityVISIBLE = 0;
        int tvResendOtplabelAndroidVisibilityVISIBLETvResendOtplabelAndroidVisibilityGONE = 0;
        int loginViaPasswordAndroidVisibilityINVISIBLELoginViaPasswordAndroidVisibilityVISIBLE = 0;

        // Example: a null isRegistrationUser unboxes to false, so tvResendOtpToRegistrationUser
        // becomes GONE and tvResendOtplabel VISIBLE. A value of true gives the reverse.
        if ((dirtyFlags & 0x5L) != 0) {



                // read isRegistrationUser
                androidxDatabindingViewDataBindingSafeUnboxIsRegistrationUser = androidx.databinding.ViewDataBinding.safeUnbox(isRegistrationUser);
            if((dirtyFlags & 0x5L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsRegistrationUser) {
                        // Bits 0x8 to 0x400 are set only in the local copy, to record which branch
                        // each condition took. Of these, only 0x80 is tested later.
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read !isRegistrationUser
                notAndroidxDatabindingViewDataBindingSafeUnboxIsRegistrationUser = !androidxDatabindingViewDataBindingSafeUnboxIsRegistrationUser;
            if((dirtyFlags & 0x5L) != 0) {
                if(notAndroidxDatabindingViewDataBindingSafeUnboxIsRegistrationUser) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read isRegistrationUser ? View.VISIBLE : View.GONE
                tvResendOtpToRegistrationUserAndroidVisibilityGONETvResendOtpToRegistrationUserAndroidVisibilityVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsRegistrationUser) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !isRegistrationUser ? View.VISIBLE : View.GONE
                tvResendOtplabelAndroidVisibilityVISIBLETvResendOtplabelAndroidVisibilityGONE = ((notAndroidxDatabindingViewDataBindingSafeUnboxIsRegistrationUser) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With no view model the phone number stays null and isLoggedInUser stays false,
                // so the not-logged-in branch is taken.
                if (viewmodel != null) {
                    // read viewmodel.phoneNo
                    viewmodelGetPhoneNoJavaLangObjectNull = viewmodel.getPhoneNo();
                    // read viewmodel.isLoggedInUser
                    viewmodelIsLoggedInUser = viewmodel.isLoggedInUser();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(viewmodelIsLoggedInUser) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read context.getString(R.string.otp_send_to_mobile_number, viewmodel.phoneNo)
                ctvOtpmobileLabelAndroidStringOtpSendToMobileNumberViewmodelGetPhoneNo = ctvOtpmobileLabel.getResources().getString(R.string.otp_send_to_mobile_number, viewmodelGetPhoneNoJavaLangObjectNull);
        }
        // viewmodel.showPassword() is only read when the user is not logged in
        if ((dirtyFlags & 0x80L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.showPassword()
                    viewmodelShowPassword = viewmodel.showPassword();
                }
        }

        // This block must come after the 0x80 block so that viewmodelShowPassword holds its read
        // value. Example: logged in gives true, so loginViaPassword is INVISIBLE. Not logged in
        // with showPassword true gives !true = false, so it is VISIBLE; with showPassword false it
        // becomes INVISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

                // read viewmodel.isLoggedInUser ? true : !viewmodel.showPassword()
                viewmodelIsLoggedInUserBooleanTrueViewmodelShowPassword = ((viewmodelIsLoggedInUser) ? (true) : (!viewmodelShowPassword));
            if((dirtyFlags & 0x6L) != 0) {
                if(viewmodelIsLoggedInUserBooleanTrueViewmodelShowPassword) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read (viewmodel.isLoggedInUser ? true : !viewmodel.showPassword()) ? View.INVISIBLE : View.VISIBLE
                loginViaPasswordAndroidVisibilityINVISIBLELoginViaPasswordAndroidVisibilityVISIBLE = ((viewmodelIsLoggedInUserBooleanTrueViewmodelShowPassword) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // Applied only when the flag changed or on a full refresh.
            this.tvResendOtpToRegistrationUser.setVisibility(tvResendOtpToRegistrationUserAndroidVisibilityGONETvResendOtpToRegistrationUserAndroidVisibilityVISIBLE);
            this.tvResendOtplabel.setVisibility(tvResendOtplabelAndroidVisibilityVISIBLETvResendOtplabelAndroidVisibilityGONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are attached only on a full refresh, which the constructor's invalidateAll
            // guarantees once. The setters never reattach them.
            this.loginViaPassword.setOnClickListener(mCallback24);
            this.tvResendOtpToRegistrationUser.setOnClickListener(mCallback23);
            this.tvResendOtplabel.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The text and the password link visibility update together whenever the view model
            // changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvOtpmobileLabel, ctvOtpmobileLabelAndroidStringOtpSendToMobileNumberViewmodelGetPhoneNo);
            this.loginViaPassword.setVisibility(loginViaPasswordAndroidVisibilityINVISIBLELoginViaPasswordAndroidVisibilityVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        com.daltaro.consumer.app.login.ui.viewmodels.OtpVerificationViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        // Each case ignores the click when no view model is set.
        switch(sourceId) {
            // Source 2 comes from tvResendOtpToRegistrationUser.
            case 2: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.registerUserViaDaltaro();
                }
                break;
            }
            // Source 3 comes from loginViaPassword.
            case 3: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.usePassword();
                }
                break;
            }
            // Source 1 comes from tvResendOtplabel. isLoggedInUser is read at click time, not
            // taken from the last rebind, to choose which resend call runs.
            case 1: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    // read viewmodel.isLoggedInUser()
                    boolean viewmodelIsLoggedInUser = viewmodel.isLoggedInUser();

                    if(viewmodelIsLoggedInUser) {

                        viewmodel.resendOtpForUserLinkingThePhoneNoPostLogin();
                    }
                    else {

                        viewmodel.resendOtpForUserWhileLoggingIn();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
