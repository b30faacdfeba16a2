/*
 * Binds the attribute dialog layout. The layout has no variables or expressions, so the class only
 * locates views and keeps the dirty-flag bookkeeping the base binding expects. All four named
 * views are found by id through sViewsWithIds; only the root LinearLayout is found by tag.
 * executeBindings clears the single pending bit without writing to any view.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class IncludeLayoutVmAttributeDialogV2BindingImpl extends IncludeLayoutVmAttributeDialogV2Binding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 must match the constructor's casts below, so changing a view's type or id
        // in the layout means changing both together.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.tvDisplayName, 2);
        sViewsWithIds.put(R.id.tvDisplayIcon, 3);
        sViewsWithIds.put(R.id.guildline, 4);
    }
    /**
     * Set to all bits at first and reduced to 0x1 by the constructor's invalidateAll; it is
     * guarded by synchronized(this).
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public IncludeLayoutVmAttributeDialogV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root in slot 0 plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public IncludeLayoutVmAttributeDialogV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.view.View) bindings[1]
            , (com.daltaro.consumer.app.custom.CustomFontelloSvgTextview) bindings[3]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's binding tag is cleared once it has been located.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class defines and stands for a full refresh.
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
        // No variables exist, so the value is ignored and the method reports true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag makes hasPendingBindings return false; there is nothing to write to
        // the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
