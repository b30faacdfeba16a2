/*
 * Wires four clickable rows of a sign-in choice layout to a LoginFragmentViewModel. The
 * constructor takes views out of the mapped bindings array and creates four OnClickListener
 * objects with ids 1 to 4. Each of these calls back into _internalCallbackOnClick. The constructor
 * ends with invalidateAll, so the first executeBindings pass attaches the listeners.
 * setSecondaryUser only stores the view model and marks a dirty bit; the model is read again at
 * each click, so a click calls the matching registerOrLogin method on whichever model is current
 * then. mDirtyFlags is shared between the setters and executeBindings, and it is only touched
 * while synchronized on this.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoginAndRegisterButtonLayoutBindingImpl extends LoginAndRegisterButtonLayoutBinding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 5 to 12 of the bindings array; slots 0 to 4 hold the root and the
     * four LinearLayouts, which have no id entry here.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.daltaro.consumer.R.id.LlGoogleLogin, 5);
        sViewsWithIds.put(com.daltaro.consumer.R.id.ctvGoogleLogin, 6);
        sViewsWithIds.put(com.daltaro.consumer.R.id.LlFacebookLogin, 7);
        sViewsWithIds.put(com.daltaro.consumer.R.id.ctvFacebookLogin, 8);
        sViewsWithIds.put(com.daltaro.consumer.R.id.LlLoginUsingPhone, 9);
        sViewsWithIds.put(com.daltaro.consumer.R.id.llLoginWithEmail, 10);
        sViewsWithIds.put(com.daltaro.consumer.R.id.glSecond, 11);
        sViewsWithIds.put(com.daltaro.consumer.R.id.glThird, 12);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.LinearLayout mboundView2;
    @NonNull
    public final android.widget.LinearLayout mboundView3;
    @NonNull
    public final android.widget.LinearLayout mboundView4;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback7;
    @Nullable
    public final android.view.View.OnClickListener mCallback8;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;

    public LoginAndRegisterButtonLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count, covering the indices 0 to 12 used in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public LoginAndRegisterButtonLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means this binding observes no fields, which is why onFieldChange
        // always returns false. The views are passed in the superclass constructor's parameter
        // order, not slot order, so slot 7 comes first and slot 5 second.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[8]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to place this view in its slot, now that the view
        // is held in a field; the same is done for each bound LinearLayout.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        // Associates the root view with this binding so later lookups on the root return it.
        setRootTag(root);
        // listeners
        mCallback7 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 3);
        mCallback8 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 2);
        // Must run after the listeners exist, because the rebind it requests sets them on the
        // rows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value with just 0x2, the
                // only bit executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1, which executeBindings ignores.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 44 is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (44 == variableId) {
            setSecondaryUser((com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSecondaryUser(@Nullable com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel SecondaryUser) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mSecondaryUser = SecondaryUser;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        // Schedules a pass even though bit 0x1 attaches nothing; the new model takes effect on the
        // next click because the click handler reads the field directly.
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
            // Copies and clears the flags under the lock, so a setter that runs during this pass
            // sets fresh bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are set only after invalidateAll; setSecondaryUser alone (0x1) never
        // reattaches them.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback5);
            this.mboundView2.setOnClickListener(mCallback6);
            this.mboundView3.setOnClickListener(mCallback7);
            this.mboundView4.setOnClickListener(mCallback8);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // secondaryUser
        com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel SecondaryUser = mSecondaryUser;
        // SecondaryUser != null
        boolean SecondaryUserJavaLangObjectNull = false;



        // The model was copied into a local first, so a concurrent setSecondaryUser cannot null it
        // between the check and the call. Every branch does nothing while no model is set, and an
        // unknown sourceId falls through silently.
        switch(sourceId) {
            case 3: {
                // SecondaryUser != null
                SecondaryUserJavaLangObjectNull = (SecondaryUser) != (null);
                if (SecondaryUserJavaLangObjectNull) {

                    SecondaryUser.registerOrLoginViaPhoneNo();
                }
                break;
            }
            case 4: {
                // SecondaryUser != null
                SecondaryUserJavaLangObjectNull = (SecondaryUser) != (null);
                if (SecondaryUserJavaLangObjectNull) {

                    SecondaryUser.registerOrLoginViaEmail();
                }
                break;
            }
            case 1: {
                // SecondaryUser != null
                SecondaryUserJavaLangObjectNull = (SecondaryUser) != (null);
                if (SecondaryUserJavaLangObjectNull) {

                    SecondaryUser.registerOrLoginViaGmail();
                }
                break;
            }
            case 2: {
                // SecondaryUser != null
                SecondaryUserJavaLangObjectNull = (SecondaryUser) != (null);
                if (SecondaryUserJavaLangObjectNull) {

                    SecondaryUser.registerOrLoginViaFacebook();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): secondaryUser
        flag 1 (0x2L): null
    flag mapping end*/
}
