/*
 * Binds the pincode check layout by mapping its views into the base class fields and tracking
 * changed variables in the mDirtyFlags bitmask. On each binding pass it writes the section title
 * into tvCheckDeliveryll and, on a full invalidate, attaches click callbacks to tvCheckDelivery
 * and ivSellerInfo. Setters set a bit and request a rebind. executeBindings snapshots and clears
 * the bits under the lock, then touches only the views whose inputs changed. Clicks pass through
 * mCallback17 and mCallback18 into _internalCallbackOnClick, which reads mOnClickListner at click
 * time, so a new listener takes effect without rebinding.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class IncludePincodeCheckV2BindingImpl extends IncludePincodeCheckV2Binding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no bound expression get these fixed slots, 4 through 9, in
        // the bindings array. Slots 0 through 3 are filled from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llPincodeParent, 4);
        sViewsWithIds.put(R.id.edPincode, 5);
        sViewsWithIds.put(R.id.tvPincodeError, 6);
        sViewsWithIds.put(R.id.tvDeliveryInfo, 7);
        sViewsWithIds.put(R.id.tvSoldBy, 8);
        sViewsWithIds.put(R.id.barrier, 9);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback17;
    @Nullable
    public final android.view.View.OnClickListener mCallback18;

    public IncludePincodeCheckV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, one slot for each index from 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public IncludePincodeCheckV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick views by slot, for example slot 3 for ivSellerInfo and slot 1 for
        // tvCheckDeliveryll, so the slots must match the mapping above.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (com.daltaro.consumer.app.custom.CustomEditText) bindings[5]
            , (com.daltaro.consumer.app.custom.SVGIconTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[7]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[6]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[8]
            );
        // Tags are cleared only on the views that receive bound values. setRootTag then ties the
        // root view to this binding.
        this.ivSellerInfo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCheckDelivery.setTag(null);
        this.tvCheckDeliveryll.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        mCallback18 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 2);
        // Runs after the field initializer, so mDirtyFlags ends construction as 0x4 and the first
        // pass sets both listeners and the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone passes both checks in executeBindings,
                // because it is tested directly and is also part of the 0x6 mask.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this layout has no such variable. A
        // value of the wrong type fails the cast with a ClassCastException.
        if (11 == variableId) {
            setOnClickListner((android.view.View.OnClickListener) variable);
        }
        else if (36 == variableId) {
            setSectionTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListner(@Nullable android.view.View.OnClickListener OnClickListner) {
        this.mOnClickListner = OnClickListner;
        synchronized(this) {
            // executeBindings never tests bit 0x1, because the listener is read when a click
            // happens. The next pass still clears the bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setSectionTitle(@Nullable java.lang.String SectionTitle) {
        this.mSectionTitle = SectionTitle;
        synchronized(this) {
            // Example: with only 0x2 set, 0x2 & 0x6 is nonzero, so the next pass rewrites
            // tvCheckDeliveryll's text and skips the listener setup.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets under the same lock the setters use, so a bit set by a setter during
        // this pass is kept for the following pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sectionTitle = mSectionTitle;
        long dirtyFlagsAny = dirtyFlags & 0x6L;

        // Listeners are attached only on a full invalidate. They never need reattaching, because
        // the callback objects are final.
        if ((dirtyFlags & 0x4L) != 0) {
            this.ivSellerInfo.setOnClickListener(mCallback18);
            this.tvCheckDelivery.setOnClickListener(mCallback17);
        }
        if (dirtyFlagsAny != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCheckDeliveryll, sectionTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // OnClickListner
        android.view.View.OnClickListener OnClickListner = mOnClickListner;
        // OnClickListner != null
        boolean OnClickListnerJavaLangObjectNull = false;

        // Both ids forward the clicked view to the same listener, so the listener must tell
        // tvCheckDelivery (1) from ivSellerInfo (2) by that view. A null listener makes the click
        // do nothing.
        switch(sourceId) {
            case 1: {
                // OnClickListner != null
                OnClickListnerJavaLangObjectNull = (OnClickListner) != (null);
                if (OnClickListnerJavaLangObjectNull) {
                    OnClickListner.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // OnClickListner != null
                OnClickListnerJavaLangObjectNull = (OnClickListner) != (null);
                if (OnClickListnerJavaLangObjectNull) {
                    OnClickListner.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): OnClickListner
        flag 1 (0x2L): sectionTitle
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
