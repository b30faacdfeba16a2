/*
 * Wires the forgot-password screen's two text buttons to a ForgotPasswordViewModel. The
 * constructor finds the views and builds two click listeners that share this binding and differ
 * only by source id. It then calls invalidateAll, so the next executeBindings attaches those
 * listeners. setViewModel, or setVariable with id 23, stores the view model and asks for a rebind,
 * but clicks read mViewModel only when they happen, so a view model set later still receives them.
 * mDirtyFlags is the shared state: bit 0x2 asks for the listeners to be attached and bit 0x1
 * records a view model change, and both are read and cleared under the object's lock.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;

public class RegisterFlowForgotPasswordLayoutBindingImpl extends RegisterFlowForgotPasswordLayoutBinding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array built by mapBindings; the ids here
        // fill slots 3 to 9, while slots 0 to 2 are located by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lytGreyDivider, 3);
        sViewsWithIds.put(2131296736, 4);
        sViewsWithIds.put(2131298211, 5);
        sViewsWithIds.put(2131296852, 6);
        sViewsWithIds.put(R.id.glbtnInnerlayoutNctv, 7);
        sViewsWithIds.put(R.id.ctvDummy, 8);
        sViewsWithIds.put(R.id.lytOtpWaitingLabel, 9);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback12;
    @Nullable
    public final android.view.View.OnClickListener mCallback11;

    public RegisterFlowForgotPasswordLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sizes the array to 10, one slot for each mapped view (indices 0 to 9), then hands it to
        // the three-argument constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public RegisterFlowForgotPasswordLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[8]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[4]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            , (com.daltaro.consumer.app.custom.CustomEditText) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            );
        // Clears the tags that mapBindings used to find these views, since the views are now held
        // in fields.
        this.ctvBackToLogin.setTag(null);
        this.ctvSendResetLinkButton.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later bind or getBinding on that view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback12 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 2);
        mCallback11 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        // Must run after the listeners exist, because it schedules the executeBindings that
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because bit 0x2 alone is enough: executeBindings
                // attaches listeners only for this bit, and the view model is read at click time.
                // For example, a pending 0x1 becomes 0x2, and the next executeBindings still
                // attaches both listeners.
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
        // Only id 23 is handled; any other id returns false and leaves the state untouched. A
        // value of the wrong type for id 23 fails the cast with ClassCastException, and null
        // clears the view model.
        boolean variableSet = true;
        // 23 is the id of the viewModel variable
        if (23 == variableId) {
            setViewModel((com.daltaro.consumer.app.login.ui.viewmodels.ForgotPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.daltaro.consumer.app.login.ui.viewmodels.ForgotPasswordViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Sets only 0x1, so the rebind it requests clears the flags without touching any view;
            // clicks pick up the new view model because they read the field directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed to super is 0), so
        // there is nothing to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change made while the views are
            // updated sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are set only after invalidateAll; for example, flags of 0x1 from setViewModel
        // alone skip this block.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ctvBackToLogin.setOnClickListener(mCallback12);
            this.ctvSendResetLinkButton.setOnClickListener(mCallback11);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // An unknown source id matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.daltaro.consumer.app.login.ui.viewmodels.ForgotPasswordViewModel viewModel = mViewModel;
                // With no view model set, a click is ignored.
                if (viewModel != null) {
                    viewModel.sendResetLink();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.daltaro.consumer.app.login.ui.viewmodels.ForgotPasswordViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.backToLogin();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
