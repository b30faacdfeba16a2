/*
 * Concrete binding for vm_attribute_learn_more, a layout with no variables, so it only finds the
 * views and keeps one dirty bit. The constructor maps 11 slots: the root LinearLayout at slot 0
 * through its tag and the ten ids from sViewsWithIds at slots 1 to 10. It then passes them to the
 * base class in field order. invalidateAll sets the bit and executeBindings clears it without
 * updating any view.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;

public class VmAttributeLearnMoreBindingImpl extends VmAttributeLearnMoreBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the indexes used in the constructor's casts; for example,
        // got_it is slot 10, passed as the sixth view.
        sViewsWithIds.put(R.id.displayName, 1);
        sViewsWithIds.put(R.id.display_icon, 2);
        sViewsWithIds.put(R.id.attribute_type, 3);
        sViewsWithIds.put(R.id.represented_as, 4);
        sViewsWithIds.put(R.id.attribute_lbl, 5);
        sViewsWithIds.put(R.id.product_count, 6);
        sViewsWithIds.put(R.id.see_all, 7);
        sViewsWithIds.put(R.id.icon_image, 8);
        sViewsWithIds.put(R.id.description, 9);
        sViewsWithIds.put(R.id.got_it, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public VmAttributeLearnMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public VmAttributeLearnMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[5]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[9]
            , (com.daltaro.consumer.app.custom.CustomFontelloSvgTextview) bindings[2]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[6]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[4]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[7]
            );
        // Slot 0 is the root; its tag is cleared once mapped, and setRootTag then stores this
        // binding on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0x1 set, so the new binding reports pending bindings until its first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any bits, including the all-ones start value, with the one bit this
                // layout uses.
                mDirtyFlags = 0x1L;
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
                return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are never handled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag; there are no expressions to apply to views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
