/*
 * Binds a LearnMoreAttributeObject and a click listener onto a layout made of text views and two
 * clickable views. The constructor maps the view tree into an 18-slot array and passes those views
 * to the superclass. It then creates two click callbacks with ids 1 and 2 and marks every view
 * dirty. Setters set bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits under the object's lock and updates only the views whose inputs changed.
 * Clicks on the two views go through _internalCallbackOnClick to whatever listener is current when
 * the click arrives.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class IncludeVmAttributeDeatilsV2BindingImpl extends IncludeVmAttributeDeatilsV2Binding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps ids of views that have no binding expression to their slots in the bindings array.
        // Slot 0 is the root and slots 1 to 7 are the bound views, so these entries take slots 8
        // to 17.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.display_icon, 9);
        sViewsWithIds.put(R.id.tvAttributeType, 10);
        sViewsWithIds.put(R.id.firstSeprator, 11);
        sViewsWithIds.put(R.id.tvRepresentedAs, 12);
        sViewsWithIds.put(R.id.secondSeprator, 13);
        sViewsWithIds.put(R.id.attribute_lbl, 14);
        sViewsWithIds.put(R.id.thirdSeprator, 15);
        sViewsWithIds.put(R.id.icon_image, 16);
        sViewsWithIds.put(R.id.guideline, 17);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback35;
    @Nullable
    public final android.view.View.OnClickListener mCallback34;

    public IncludeVmAttributeDeatilsV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 18 passed to mapBindings must exceed the highest slot used, which is 17 for the
        // guideline. A smaller size would leave views without a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public IncludeVmAttributeDeatilsV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so no observable field is ever watched; this is why
        // onFieldChange has nothing to handle. The casts are positional and must follow the
        // superclass constructor's parameter order exactly.
        super(bindingComponent, root, 0
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[14]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[6]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[9]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            , (android.view.View) bindings[11]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[4]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
            , (android.view.View) bindings[13]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[5]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[8]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[10]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[12]
            );
        // Clears the tags that mapBindings used to locate these views, so the views carry no
        // leftover tag values.
        this.attributeType.setTag(null);
        this.description.setTag(null);
        this.displayName.setTag(null);
        this.gotIt.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.productCount.setTag(null);
        this.representedAs.setTag(null);
        this.seeAll.setTag(null);
        setRootTag(root);
        // listeners
        mCallback35 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 2);
        mCallback34 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        // The field initializer has already set all bits to one; invalidateAll replaces them with
        // 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 appears in every mask that executeBindings tests (0x6 and 0x4), so this
                // single bit forces every view to update. Assigning it instead of ORing it drops
                // 0x1 and 0x2, which 0x4 already covers.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, that is, while a rebind has been requested but
            // not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 11 and 12 are the same numbers the two setters pass to notifyPropertyChanged. Any other
     * id returns false, so a caller can tell that this layout has no such variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setOnClickListner((android.view.View.OnClickListener) variable);
        }
        else if (12 == variableId) {
            setLearnMoreObj((com.daltaro.consumer.service.model.product.LearnMoreAttributeObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No branch in executeBindings tests 0x1 alone, so this rebind changes no view. The new
     * listener still takes effect, because both click callbacks read mOnClickListner at the moment
     * of the click.
     */
    public void setOnClickListner(@Nullable android.view.View.OnClickListener OnClickListner) {
        this.mOnClickListner = OnClickListner;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * 0x2 falls inside the 0x6 mask, so the five text views refresh on the next pass. The click
     * wiring, which needs 0x4, is left as it is.
     */
    public void setLearnMoreObj(@Nullable com.daltaro.consumer.service.model.product.LearnMoreAttributeObject LearnMoreObj) {
        this.mLearnMoreObj = LearnMoreObj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * With a local field count of 0, nothing is registered for observation, so no field can report
     * a change and this always returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the flags inside the lock means a setter that runs during this pass
        // sets fresh bits for the next pass. Those bits are not wiped by this pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String armLearnMoreObjAttributeType = null;
        // Reading the field once means every view in this pass is filled from the same object,
        // even if setLearnMoreObj runs at the same time.
        com.daltaro.consumer.service.model.product.LearnMoreAttributeObject learnMoreObj = mLearnMoreObj;
        java.lang.String stringValueOfLearnMoreObjNoOfItems = null;
        java.lang.String armLearnMoreObjLongDescriptionText = null;
        int learnMoreObjNoOfItems = 0;
        java.lang.String armLearnMoreObjDisplayName = null;
        java.lang.String armLearnMoreObjShowcaseType = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // When the object is null, the strings stay null and the count stays 0. The text
                // views are therefore cleared, and productCount shows "0".
                if (learnMoreObj != null) {
                    // read learnMoreObj.attributeType
                    armLearnMoreObjAttributeType = learnMoreObj.getAttributeType();
                    // read learnMoreObj.longDescriptionText
                    armLearnMoreObjLongDescriptionText = learnMoreObj.getLongDescriptionText();
                    // read learnMoreObj.noOfItems
                    learnMoreObjNoOfItems = learnMoreObj.getNoOfItems();
                    // read learnMoreObj.displayName
                    armLearnMoreObjDisplayName = learnMoreObj.getDisplayName();
                    // read learnMoreObj.showcaseType
                    armLearnMoreObjShowcaseType = learnMoreObj.getShowcaseType();
                }


                // read String.valueOf(learnMoreObj.noOfItems)
                stringValueOfLearnMoreObjNoOfItems = java.lang.String.valueOf(learnMoreObjNoOfItems);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attributeType, armLearnMoreObjAttributeType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, armLearnMoreObjLongDescriptionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.displayName, armLearnMoreObjDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productCount, stringValueOfLearnMoreObjNoOfItems);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.representedAs, armLearnMoreObjShowcaseType);
        }
        // The listeners are attached only on a full invalidation. The callback objects are final,
        // and they look up the listener only when a click arrives, so they never need to be
        // attached again.
        if ((dirtyFlags & 0x4L) != 0) {

            this.gotIt.setOnClickListener(mCallback35);
            this.seeAll.setOnClickListener(mCallback34);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 comes from seeAll and 2 from gotIt. Both forward to the same listener, so
        // that listener must use the View argument to tell which was clicked.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // onClickListner
                android.view.View.OnClickListener onClickListner = mOnClickListner;
                // onClickListner != null
                boolean onClickListnerJavaLangObjectNull = false;



                onClickListnerJavaLangObjectNull = (onClickListner) != (null);
                if (onClickListnerJavaLangObjectNull) {




                    onClickListner.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // onClickListner
                android.view.View.OnClickListener onClickListner = mOnClickListner;
                // onClickListner != null
                boolean onClickListnerJavaLangObjectNull = false;



                onClickListnerJavaLangObjectNull = (onClickListner) != (null);
                if (onClickListnerJavaLangObjectNull) {




                    onClickListner.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListner
        flag 1 (0x2L): learnMoreObj
        flag 2 (0x4L): null
    flag mapping end*/
}
