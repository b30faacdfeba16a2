/*
 * Fills the description text of include_offers_parent_item_layout_v2 from the bound offer's
 * display name. setOffers stores the offer, ORs bit 0x1 under the lock and requests a rebind.
 * executeBindings copies and clears the flags, then writes the text when the offer bit or the
 * full-refresh bit 0x2 is set. The constructor locates the views, clears their tags and calls
 * invalidateAll, so the description is set once even before any offer is bound.
 */
package com.daltaro.consumer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;

public class IncludeOffersParentItemLayoutV2BindingImpl extends IncludeOffersParentItemLayoutV2Binding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The arrow has an id but no expression, so it lands in slot 2 by id. The root and
        // description are tagged views in slots 0 and 1.
        sViewsWithIds.put(R.id.arrow, 2);
    }

    public IncludeOffersParentItemLayoutV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 matches the indices 0 to 2 read by the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public IncludeOffersParentItemLayoutV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the layout tags that mapBindings used to find these two views.
        this.description.setTag(null);
        this.rlOfferParentLl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single full-refresh bit.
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
        // Any other id returns false. A non-ValuePackOffers value fails the cast.
        if (7 == variableId) {
            setOffers((com.daltaro.consumer.service.model.product.ValuePackOffers) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOffers(@Nullable com.daltaro.consumer.service.model.product.ValuePackOffers Offers) {
        this.mOffers = Offers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with the id setVariable matches, then queues the rebind.
        notifyPropertyChanged(7);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the check and the getter use the same object.
        com.daltaro.consumer.service.model.product.ValuePackOffers offers = mOffers;
        java.lang.String offersDisplayName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null offer leaves the name null, so the description is cleared rather than
                // keeping old text.
                if (offers != null) {
                    // read offers.displayName
                    offersDisplayName = offers.getDisplayName();
                }
        }
        // Mask 0x3 is the offer bit plus the full-refresh bit. After setOffers the flags are 0x1,
        // and 0x1 & 0x3 = 1, so the text is rewritten. The first pass after construction has 0x2
        // and also writes it.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, offersDisplayName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): offers
        flag 1 (0x2L): null
    flag mapping end*/
}
