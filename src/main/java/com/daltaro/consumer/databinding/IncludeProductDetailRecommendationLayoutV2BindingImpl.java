/*
 * Binds a product-detail recommendation section. The view tree is mapped into typed fields, four
 * layout variables are held, and on each rebind the section title goes into the title text while
 * the separator and "see collection" view are hidden when the selected position is zero. Each
 * setter stores its value, sets a bit in mDirtyFlags under the object's lock and requests a
 * rebind. executeBindings later snapshots and clears those bits and updates only the views whose
 * bits are set. A click on the "see collection" view reaches _internalCallbackOnClick, which hands
 * the current featureSelected to the callback when one is set.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class IncludeProductDetailRecommendationLayoutV2BindingImpl extends IncludeProductDetailRecommendationLayoutV2Binding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    /**
     * There are no included sub-layouts, so mapBindings receives null for includes.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 4 to 8 of the bindings array. Slots 0 to 3 are absent here, so
     * mapBindings locates those views by their layout tags instead.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tab_recycleview, 4);
        sViewsWithIds.put(R.id.rcItems, 5);
        sViewsWithIds.put(R.id.dimming_ll, 6);
        sViewsWithIds.put(R.id.tvNoProductsFound, 7);
        sViewsWithIds.put(R.id.progress1, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback47;

    /**
     * mapBindings walks root and fills a 9-slot array (indices 0 to 8), which the second
     * constructor then casts into typed fields.
     */
    public IncludeProductDetailRecommendationLayoutV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public IncludeProductDetailRecommendationLayoutV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are tracked, which is why
        // onFieldChange returns false. Views are passed in the superclass parameter order, not
        // slot order: lineSeperator is slot 3 but comes second.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (com.daltaro.consumer.app.custom.CustomLineSuperator) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.daltaro.consumer.app.custom.CustomRoundTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[7]
            );
        // Only the views located by tag have their tags cleared once mapped; the id-mapped views
        // are left as they are.
        this.lineSeperator.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.seeCollection.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback47 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        // Runs after every field is assigned, so the first executeBindings can safely touch all
        // views.
        invalidateAll();
    }

    /**
     * Sets only 0x10, a bit contained in every mask executeBindings tests (0x18, 0x10, 0x11). That
     * single bit forces a full rebind, and it replaces any bits set earlier rather than adding to
     * them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        if (36 == variableId) {
            setSectionTitle((String) variable);
        }
        else if (6 == variableId) {
            setFeatureSelected((com.daltaro.consumer.service.model.productv2.ProductFeaturesV2) variable);
        }
        else if (10 == variableId) {
            setProductDetailCallback((com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback) variable);
        }
        else if (21 == variableId) {
            setSelectedPosition((java.lang.Integer) variable);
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
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setFeatureSelected(@Nullable com.daltaro.consumer.service.model.productv2.ProductFeaturesV2 FeatureSelected) {
        this.mFeatureSelected = FeatureSelected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setProductDetailCallback(@Nullable com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback ProductDetailCallback) {
        this.mProductDetailCallback = ProductDetailCallback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setSelectedPosition(@Nullable java.lang.Integer SelectedPosition) {
        this.mSelectedPosition = SelectedPosition;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed inside the lock so that a setter running during binding
        // marks new work for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sectionTitle = mSectionTitle;
        java.lang.Integer selectedPosition = mSelectedPosition;
        int selectedPositionVisibility = 0;

        // Example: setSelectedPosition(0) yields GONE and setSelectedPosition(3) yields VISIBLE. A
        // null position unboxes to 0 through safeUnbox and so also hides both views.
        if ((dirtyFlags & 0x18L) != 0) {

                // read safeUnbox(selectedPosition) == 0
                boolean selectedPositionZero = androidx.databinding.ViewDataBinding.safeUnbox(selectedPosition) == 0;
            if((dirtyFlags & 0x18L) != 0) {
                if(selectedPositionZero) {
                        // Records the branch taken in the local copy only; mDirtyFlags itself is
                        // not changed here.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read safeUnbox(selectedPosition) == 0 ? View.GONE : View.VISIBLE
                selectedPositionVisibility = ((selectedPositionZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0x18L) != 0) {

            this.lineSeperator.setVisibility(selectedPositionVisibility);
            this.seeCollection.setVisibility(selectedPositionVisibility);
        }
        // The listener is attached only on a full invalidation, since mCallback47 is final and
        // never needs reattaching.
        if ((dirtyFlags & 0x10L) != 0) {

            this.seeCollection.setOnClickListener(mCallback47);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, sectionTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // productDetailCallback
        com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback productDetailCallback = mProductDetailCallback;
        // featureSelected
        com.daltaro.consumer.service.model.productv2.ProductFeaturesV2 featureSelected = mFeatureSelected;
        // productDetailCallback != null
        boolean productDetailCallbackJavaLangObjectNull = false;



        // sourceId is not checked because this layout has only one clickable source. With no
        // callback set, the click is ignored; featureSelected may be null and is passed on
        // unchanged.
        productDetailCallbackJavaLangObjectNull = (productDetailCallback) != (null);
        if (productDetailCallbackJavaLangObjectNull) {









            productDetailCallback.onSeeMoreSimilarProductsClicked(featureSelected);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sectionTitle
        flag 1 (0x2L): featureSelected
        flag 2 (0x4L): productDetailCallback
        flag 3 (0x8L): selectedPosition
        flag 4 (0x10L): null
        flag 5 (0x20L): safeUnbox(selectedPosition) == 0 ? View.GONE : View.VISIBLE
        flag 6 (0x40L): safeUnbox(selectedPosition) == 0 ? View.GONE : View.VISIBLE
    flag mapping end*/
}
