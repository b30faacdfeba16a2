/*
 * Pushes the section title into tvRecoSectionTitle for the include_netcore_reco layout. Setters OR
 * a bit into mDirtyFlags under the object lock and request a rebind. executeBindings later copies
 * and clears those bits in one locked step, and sets text only when a relevant bit is present. The
 * constructor locates the views, clears their tags and calls invalidateAll, so the first pass
 * always writes the title, even when it is null.
 */
package com.daltaro.consumer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;

public class IncludeNetcoreRecoBindingImpl extends IncludeNetcoreRecoBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // rcReco has an id but no binding expression, so mapBindings finds it by id and puts it in
        // slot 2. Slot 0 holds the root and slot 1 holds the title.
        sViewsWithIds.put(R.id.rcReco, 2);
    }

    public IncludeNetcoreRecoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the length of the views array, matching the indices 0 to 2 read by the other
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public IncludeNetcoreRecoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these views, so the views no longer
        // carry layout tags after binding.
        this.recoParentLayout.setTag(null);
        this.tvRecoSectionTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. This drops the all-ones starting value, so only the
                // full-refresh bit 0x2 remains.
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
        // Any other id returns false, telling the caller this layout has no such variable. A
        // non-String value fails the cast with ClassCastException.
        if (36 == variableId) {
            setSectionTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSectionTitle(@Nullable String SectionTitle) {
        this.mSectionTitle = SectionTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable matches. Property listeners are told before the view
        // refresh is queued.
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
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs meanwhile sets its bit
            // after the copy, and so gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sectionTitle = mSectionTitle;
        // Mask 0x3 covers the title bit and the full-refresh bit. After setSectionTitle the flags
        // are 0x1, and 0x1 & 0x3 = 1, so the text is set. A null title is passed to setText as
        // well.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRecoSectionTitle, sectionTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sectionTitle
        flag 1 (0x2L): null
    flag mapping end*/
}
