/*
 * Fills five text views from one LearnMoreAttributeObject: attributeType, description from the
 * long description text, displayName, productCount from noOfItems, and representedAs from
 * showcaseType. setVariable routes variable id 12 to setLearnMoreObj, which stores the object,
 * sets bit 0x1 and requests a rebind. executeBindings then reads the object's getters and writes
 * all five views in one step. attributeLbl, seeAll, iconImage and gotIt are located by id but
 * never written here.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class IncludeLearnMoreLayoutV2BindingImpl extends IncludeLearnMoreLayoutV2Binding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 to 9 hold views found by id; slots 1 to 5 are the tagged views that
        // executeBindings writes.
        sViewsWithIds.put(R.id.attribute_lbl, 6);
        sViewsWithIds.put(R.id.see_all, 7);
        sViewsWithIds.put(R.id.icon_image, 8);
        sViewsWithIds.put(R.id.got_it, 9);
    }
    /**
     * Starts as all bits set and becomes 0x2 once the constructor calls invalidateAll; it is
     * guarded by synchronized(this).
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public IncludeLearnMoreLayoutV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root in slot 0, five tagged views and four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public IncludeLearnMoreLayoutV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[6]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[5]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[4]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[7]
            );
        // Binding tags are cleared only on the tagged views; the id-mapped views have none to
        // clear.
        this.attributeType.setTag(null);
        this.description.setTag(null);
        this.displayName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.productCount.setTag(null);
        this.representedAs.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; it falls inside the 0x3 mask, so the first pass
                // writes all five views.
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
        // 12 is the only id this binding accepts; a non-LearnMoreAttributeObject value throws
        // ClassCastException at the cast, and any other id returns false.
        if (12 == variableId) {
            setLearnMoreObj((com.daltaro.consumer.service.model.product.LearnMoreAttributeObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLearnMoreObj(@Nullable com.daltaro.consumer.service.model.product.LearnMoreAttributeObject LearnMoreObj) {
        this.mLearnMoreObj = LearnMoreObj;
        synchronized(this) {
            // Bit 0x1 falls inside the 0x3 mask, so each call rewrites all five views on the next
            // pass, even if the same object is set again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change inside the object does not trigger a
        // rebind; setLearnMoreObj must be called again.
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are snapshotted and cleared under the lock, so a setter that runs mid-pass leaves
        // new bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int learnMoreObjNoOfItems = 0;
        com.daltaro.consumer.service.model.product.LearnMoreAttributeObject learnMoreObj = mLearnMoreObj;
        java.lang.String stringValueOfLearnMoreObjNoOfItems = null;
        java.lang.String learnMoreObjAttributeType = null;
        java.lang.String learnMoreObjLongDescriptionText = null;
        java.lang.String learnMoreObjDisplayName = null;
        java.lang.String learnMoreObjShowcaseType = null;

        // 0x3 covers both the object bit and the refresh bit, so either one leads to a complete
        // re-read of the object.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null object the four strings stay null and the count stays 0, so the text
                // views receive null and productCount shows "0".
                if (learnMoreObj != null) {
                    // read learnMoreObj.noOfItems
                    learnMoreObjNoOfItems = learnMoreObj.getNoOfItems();
                    // read learnMoreObj.attributeType
                    learnMoreObjAttributeType = learnMoreObj.getAttributeType();
                    // read learnMoreObj.longDescriptionText
                    learnMoreObjLongDescriptionText = learnMoreObj.getLongDescriptionText();
                    // read learnMoreObj.displayName
                    learnMoreObjDisplayName = learnMoreObj.getDisplayName();
                    // read learnMoreObj.showcaseType
                    learnMoreObjShowcaseType = learnMoreObj.getShowcaseType();
                }


                // read String.valueOf(learnMoreObj.noOfItems)
                stringValueOfLearnMoreObjNoOfItems = String.valueOf(learnMoreObjNoOfItems);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All five writes share one condition, because every value comes from the same object.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attributeType, learnMoreObjAttributeType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, learnMoreObjLongDescriptionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.displayName, learnMoreObjDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productCount, stringValueOfLearnMoreObjNoOfItems);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.representedAs, learnMoreObjShowcaseType);
        }
    }

    /* flag mapping
        flag 0 (0x1L): learnMoreObj
        flag 1 (0x2L): null
    flag mapping end*/
}
