/*
 * Concrete binding for the footer layout, which has no variables or expressions, so binding only
 * finds the views and tracks a single dirty bit. The constructor maps 17 slots: the root at slot 0
 * by its tag and the 16 ids in sViewsWithIds at slots 1 to 16. It passes them to the base class in
 * that class's field order. invalidateAll sets the bit and executeBindings just clears it, so
 * hasPendingBindings is true only between those two calls.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;

public class ViewDaltaroFooterLayoutBindingImpl extends ViewDaltaroFooterLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a fixed slot; the casts in the constructor depend on these slot numbers,
        // so changing one means changing the matching cast.
        sViewsWithIds.put(R.id.thats_all_layout, 1);
        sViewsWithIds.put(R.id.layout_subscribe_newsletter, 2);
        sViewsWithIds.put(R.id.view_cta_button_desc, 3);
        sViewsWithIds.put(R.id.desc1, 4);
        sViewsWithIds.put(R.id.desc2, 5);
        sViewsWithIds.put(R.id.view_cta_button, 6);
        sViewsWithIds.put(R.id.layout_packaging, 7);
        sViewsWithIds.put(R.id.discreet_package_ll, 8);
        sViewsWithIds.put(R.id.easy_return_ll, 9);
        sViewsWithIds.put(R.id.dispatch_ll, 10);
        sViewsWithIds.put(R.id.layout_cards, 11);
        sViewsWithIds.put(R.id.facebook, 12);
        sViewsWithIds.put(R.id.twitter, 13);
        sViewsWithIds.put(R.id.instagram, 14);
        sViewsWithIds.put(R.id.pinterest, 15);
        sViewsWithIds.put(R.id.youtube, 16);
    }

    public ViewDaltaroFooterLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count: the root at 0 plus the 16 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public ViewDaltaroFooterLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[4]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (com.daltaro.consumer.app.custom.SVGIconTextView) bindings[12]
            , (com.daltaro.consumer.app.custom.SVGIconTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.daltaro.consumer.app.custom.SVGIconTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , (com.daltaro.consumer.app.custom.SVGIconTextView) bindings[13]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[6]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
            , (com.daltaro.consumer.app.custom.SVGIconTextView) bindings[16]
            );
        // parentLayout is slot 0, the root; its tag is cleared after mapping, and setRootTag then
        // stores this binding on the root.
        this.parentLayout.setTag(null);
        setRootTag(root);
        // Leaves bit 0x1 set, so a new binding reports pending bindings until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever bits were set, including the all-ones start value, with the
                // single bit this layout uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever the bit from invalidateAll has not yet been cleared.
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
        // No observable fields exist, so no change is ever handled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is updated; the only work is clearing the flag under the lock.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
