/*
 * Maps the description layout's four views into the base class fields and keeps them in step with
 * mSectionTitle and mIsSetProduct using the mDirtyFlags bitmask. Each setter ORs in its own bit
 * and requests a rebind. executeBindings snapshots and clears the bits, writes the title into
 * tvDescriptionTitle, and shows or hides rcSetsTitle, each only when the matching bits are set.
 * The constructor's full invalidate (0x4) makes the first pass apply both values.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class IncludeProductDescriptionLayoutV2BindingImpl extends IncludeProductDescriptionLayoutV2Binding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only tvDescription is found by id, at slot 3. Slots 0 to 2 come from the layout's
        // binding tags.
        sViewsWithIds.put(R.id.tvDescription, 3);
    }

    public IncludeProductDescriptionLayoutV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the bindings array size, covering slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public IncludeProductDescriptionLayoutV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            );
        // Clears tags only on the views that take part in binding. tvDescription only receives a
        // field reference.
        this.llDescriptions.setTag(null);
        this.rcSetsTitle.setTag(null);
        this.tvDescriptionTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x6 and 0x5 masks, so a full invalidate refreshes the
                // visibility and the title together.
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
        // Unknown ids return false so the caller can tell the variable does not belong to this
        // layout. A value of the wrong type throws on the cast.
        if (36 == variableId) {
            setSectionTitle((java.lang.String) variable);
        }
        else if (29 == variableId) {
            setIsSetProduct((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSectionTitle(@Nullable java.lang.String SectionTitle) {
        this.mSectionTitle = SectionTitle;
        synchronized(this) {
            // Bit 0x1 is tested only by the 0x5 mask, so a title change leaves rcSetsTitle's
            // visibility alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setIsSetProduct(@Nullable java.lang.Boolean IsSetProduct) {
        this.mIsSetProduct = IsSetProduct;
        synchronized(this) {
            // Bit 0x2 is tested only by the 0x6 mask, so changing the flag does not rewrite the
            // title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The copy and reset happen under the setters' lock, so a bit set during this pass
        // survives for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sectionTitle = mSectionTitle;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsSetProduct = false;
        int isSetProductViewVISIBLEViewGONE = 0;
        java.lang.Boolean isSetProduct = mIsSetProduct;

        // safeUnbox turns a null Boolean into false, so an unset flag hides the list. Example:
        // setIsSetProduct(true) leaves only 0x2, and 0x2 & 0x6 is nonzero, so rcSetsTitle becomes
        // VISIBLE. Because 0x2 & 0x5 is zero, the title is not rewritten.
        if ((dirtyFlags & 0x6L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isSetProduct)
                androidxDatabindingViewDataBindingSafeUnboxIsSetProduct = androidx.databinding.ViewDataBinding.safeUnbox(isSetProduct);
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsSetProduct) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isSetProduct) ? View.VISIBLE : View.GONE
                isSetProductViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsSetProduct) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.rcSetsTitle.setVisibility(isSetProductViewVISIBLEViewGONE);
        }
        // Mask 0x5 covers a title change or a full invalidate.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescriptionTitle, sectionTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sectionTitle
        flag 1 (0x2L): isSetProduct
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): safeUnbox(isSetProduct) false, View.GONE
        flag 4 (0x10L): safeUnbox(isSetProduct) true, View.VISIBLE
    flag mapping end*/
}
