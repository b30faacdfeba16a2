/*
 * Binds the offers section of the product detail screen: a title, a view-all toggle label and its
 * visibility, and one click forwarder for that label. Each setter stores its value, ORs its own
 * bit into mDirtyFlags (0x1 title, 0x2 count, 0x4 expanded, 0x8 listener), notifies the matching
 * property id and requests a rebind, while invalidateAll sets 0x10. executeBindings clears the
 * flags and recomputes only the outputs whose inputs are dirty, testing each one against its own
 * bit combined with 0x10. The click listener is read only when a click arrives, so changing it
 * needs no view update.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;
import com.daltaro.consumer.generated.callback.OnClickListener;

public class IncludeProductDetailOffersLayoutV2BindingImpl extends IncludeProductDetailOffersLayoutV2Binding implements OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // elOffers has no binding expression, so it is mapped by id to slot 3, and the constructor
        // passes it to the superclass from there.
        sViewsWithIds.put(R.id.elOffers, 3);
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback19;

    public IncludeProductDetailOffersLayoutV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A bindings array of 4 holds the root at 0, tvOffersLbl at 1, tvViewAllOffers at 2, and
        // elOffers at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public IncludeProductDetailOffersLayoutV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.daltaro.consumer.app.custom.NonScrollExpandableListView) bindings[3]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOffersLbl.setTag(null);
        this.tvViewAllOffers.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        // Runs the first full pass, so the text, visibility and listener are all set before the
        // first draw.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the bit that only invalidateAll sets. Every mask in executeBindings
                // includes it, so one full pass recomputes all outputs.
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
        // Each id accepted here is the same one its setter passes to notifyPropertyChanged. Any
        // other id returns false.
        if (36 == variableId) {
            setSectionTitle((String) variable);
        }
        else if (5 == variableId) {
            setOffersCount((Integer) variable);
        }
        else if (51 == variableId) {
            setIsOffersExpanded((Boolean) variable);
        }
        else if (18 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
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
            // Pairs with mask 0x11 in executeBindings, so changing only the title rewrites only
            // tvOffersLbl.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setOffersCount(@Nullable Integer OffersCount) {
        this.mOffersCount = OffersCount;
        synchronized(this) {
            // Pairs with mask 0x12, so only the visibility of tvViewAllOffers is recomputed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setIsOffersExpanded(@Nullable Boolean IsOffersExpanded) {
        this.mIsOffersExpanded = IsOffersExpanded;
        synchronized(this) {
            // Pairs with mask 0x14, so only the label text of tvViewAllOffers is recomputed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // No mask in executeBindings tests 0x8, because the listener is read in
            // _internalCallbackOnClick at click time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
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
            // Snapshotting the flags and resetting them under the lock lets setters that run
            // during this pass queue a fresh rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String sectionTitle = mSectionTitle;
        java.lang.String isOffersExpandedTvViewAllOffersAndroidStringHideAllOffersTvViewAllOffersAndroidStringViewAllOffers = null;
        java.lang.Integer offersCount = mOffersCount;
        boolean intOffersCountBoolean0 = false;
        java.lang.Boolean isOffersExpanded = mIsOffersExpanded;
        boolean isOffersExpandedJavaLangObjectNull = false;
        int offersCountJavaLangObjectNullInt80 = 0;

        // The toggle label shows only when there are more than three offers. For example, a count
        // of 5 gives VISIBLE, while 3 gives GONE, and so does null, because safeUnbox turns null
        // into 0.
        if ((dirtyFlags & 0x12L) != 0) {

                    // read offersCount > 3
                    intOffersCountBoolean0 = (androidx.databinding.ViewDataBinding.safeUnbox(offersCount)) > (3);
            if((dirtyFlags & 0x12L) != 0) {
                if(intOffersCountBoolean0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read offersCount > 3 ? View.VISIBLE : View.GONE
                offersCountJavaLangObjectNullInt80 = ((intOffersCountBoolean0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // An expanded value of true selects the hide_all_offers string. False or null, since
        // safeUnbox maps null to false, selects the view_all_offers string.
        if ((dirtyFlags & 0x14L) != 0) {

                    // read (safeUnbox(isOffersExpanded))
                    isOffersExpandedJavaLangObjectNull = (androidx.databinding.ViewDataBinding.safeUnbox(isOffersExpanded));
            if((dirtyFlags & 0x14L) != 0) {
                if(isOffersExpandedJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read (safeUnbox(isOffersExpanded)) ? @string/hide_all_offers : @string/view_all_offers
                isOffersExpandedTvViewAllOffersAndroidStringHideAllOffersTvViewAllOffersAndroidStringViewAllOffers = ((isOffersExpandedJavaLangObjectNull) ? (tvViewAllOffers.getResources().getString(R.string.hide_all_offers)) : (tvViewAllOffers.getResources().getString(R.string.view_all_offers)));
        }
        // The title text is set through TextViewBindingAdapter.setText, which handles a null title
        // rather than failing.
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOffersLbl, sectionTitle);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvViewAllOffers, isOffersExpandedTvViewAllOffersAndroidStringHideAllOffersTvViewAllOffersAndroidStringViewAllOffers);
        }
        // The forwarder is attached only on a full invalidation, because it never changes after
        // construction.
        if ((dirtyFlags & 0x10L) != 0) {

            this.tvViewAllOffers.setOnClickListener(mCallback19);
        }
        // Applies the visibility computed under the same 0x12 mask, so the value assigned above is
        // always fresh here.
        if ((dirtyFlags & 0x12L) != 0) {

            this.tvViewAllOffers.setVisibility(offersCountJavaLangObjectNullInt80);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onClickListener
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // onClickListener != null
        boolean onClickListenerJavaLangObjectNull = false;



        // There is only one forwarder, so sourceId is not checked. The click is passed on with its
        // view when a listener is set, and it is dropped when the listener is null.
        onClickListenerJavaLangObjectNull = (onClickListener) != (null);
        if (onClickListenerJavaLangObjectNull) {
            onClickListener.onClick(callbackArg_0);
        }
    }
}
