/*
 * Binds a product-feature section. It fills a description, a section label and two tappable texts
 * from a feature object, a title string and a set-product flag, and forwards taps on the two texts
 * to a product-details callback. Each setter stores its value, raises one bit in mDirtyFlags and
 * requests a rebind. executeBindings later snapshots and clears those bits and writes only the
 * views whose mask matches. The two click listeners are created once in the constructor and
 * attached on the first pass; they read the current callback and feature at tap time, so either
 * can change later without re-attaching anything.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class IncludeProdutFeaturesLayoutV2BindingImpl extends IncludeProdutFeaturesLayoutV2Binding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 6–8 of the bindings array. Slots 0–5 are located by mapBindings
        // through binding tags, and the constructor casts each slot to its view type.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rcProductFeatures, 6);
        sViewsWithIds.put(R.id.arrow_right, 7);
        sViewsWithIds.put(R.id.guideline, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback43;
    /**
     * Listener with source id 1, attached to tvLearnMore; the listener with source id 2 goes on
     * tvSeeMatchingProducts, and _internalCallbackOnClick tells the two apart by that id.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback42;

    public IncludeProdutFeaturesLayoutV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0, five tagged views at 1–5, and the three id-mapped views at
        // 6–8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public IncludeProdutFeaturesLayoutV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields; none are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[4]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to find these views, so the tags later set on
        // tvLearnMore and tvSeeMatchingProducts hold only the feature.
        this.mboundView0.setTag(null);
        this.rcSetsTitle.setTag(null);
        this.tvDescription.setTag(null);
        this.tvFeaturesLbl.setTag(null);
        this.tvLearnMore.setTag(null);
        this.tvSeeMatchingProducts.setTag(null);
        setRootTag(root);
        // listeners
        mCallback43 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 2);
        mCallback42 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind; until a pass runs, no text, visibility or listener from
        // this class is applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x10, which every mask in executeBindings includes, so the next
                // pass rewrites every bound view and attaches both click listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x10 full-invalidate bit, means a bind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the variable id to the matching typed setter. An unknown id changes
        // nothing and returns false; an object of the wrong type throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        if (36 == variableId) {
            setSectionTitle((java.lang.String) variable);
        }
        else if (47 == variableId) {
            setCallback((com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback) variable);
        }
        else if (35 == variableId) {
            setFeature((com.daltaro.consumer.service.model.productv2.ProductFeaturesV2) variable);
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
            // Bit 0x1 is matched only by the 0x11 mask, so a new title rewrites tvFeaturesLbl and
            // nothing else.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x2 matches none of the masks 0x14, 0x18, 0x11 or 0x10, so the requested rebind
            // writes no view; the new callback is picked up on the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setFeature(@Nullable com.daltaro.consumer.service.model.productv2.ProductFeaturesV2 Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            // Bit 0x4 matches the 0x14 mask, so the description, the learn-more visibility and the
            // tags on both tappable texts are refreshed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setIsSetProduct(@Nullable java.lang.Boolean IsSetProduct) {
        this.mIsSetProduct = IsSetProduct;
        synchronized(this) {
            // Bit 0x8 matches only the 0x18 mask, which drives rcSetsTitle visibility.
            mDirtyFlags |= 0x8L;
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
        // Snapshot and clear under the same lock the setters use, so a setter that runs after this
        // block raises bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String sectionTitle = mSectionTitle;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsSetProduct = false;
        int androidxDatabindingViewDataBindingSafeUnboxIsSetProductBooleanViewVISIBLEViewGONE = 0;
        int viewVISIBLEViewINVISIBLE = 0;
        com.daltaro.consumer.service.model.productv2.ProductFeaturesV2 feature = mFeature;
        boolean featureHasLearnMore = false;
        java.lang.String featureDescription = null;
        java.lang.Boolean isSetProduct = mIsSetProduct;

        // Feature branch: with a null feature, the description stays null and hasLearnMore stays
        // false, so tvDescription gets null text and tvLearnMore ends up INVISIBLE; a feature with
        // hasLearnMore true gives VISIBLE.
        if ((dirtyFlags & 0x14L) != 0) {



                if (feature != null) {
                    // read feature.description
                    featureDescription = feature.getDescription();
                    // read feature.hasLearnMore
                    featureHasLearnMore = feature.getHasLearnMore();
                }
            if((dirtyFlags & 0x14L) != 0) {
                if(featureHasLearnMore) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read feature.hasLearnMore ? VISIBLE : INVISIBLE
                viewVISIBLEViewINVISIBLE = ((featureHasLearnMore) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Set-product branch: safeUnbox turns a null Boolean into false. So setIsSetProduct(null)
        // or false hides rcSetsTitle with GONE, and true shows it.
        if ((dirtyFlags & 0x18L) != 0) {



                // read safeUnbox(IsSetProduct)
                androidxDatabindingViewDataBindingSafeUnboxIsSetProduct = androidx.databinding.ViewDataBinding.safeUnbox(isSetProduct);
            if((dirtyFlags & 0x18L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsSetProduct) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read safeUnbox(IsSetProduct) ? VISIBLE : GONE
                androidxDatabindingViewDataBindingSafeUnboxIsSetProductBooleanViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsSetProduct) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            this.rcSetsTitle.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsSetProductBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, featureDescription);
            // Both tappable texts carry the current feature as their tag; the click path itself
            // reads mFeature, not these tags.
            this.tvLearnMore.setTag(feature);
            // INVISIBLE rather than GONE keeps tvLearnMore's space in the layout when the feature
            // has no learn-more.
            this.tvLearnMore.setVisibility(viewVISIBLEViewINVISIBLE);
            this.tvSeeMatchingProducts.setTag(feature);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFeaturesLbl, sectionTitle);
        }
        // Reached only when bit 0x10 is set, i.e. on a full invalidate. The listeners hold no data
        // of their own, so no setter needs to re-attach them.
        if ((dirtyFlags & 0x10L) != 0) {

            this.tvLearnMore.setOnClickListener(mCallback42);
            this.tvSeeMatchingProducts.setOnClickListener(mCallback43);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // feature
        com.daltaro.consumer.service.model.productv2.ProductFeaturesV2 feature = mFeature;
        // callback
        com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback callback = mCallback;
        // callback != null
        callbackJavaLangObjectNull = (callback) != (null);




        // Source id 2 comes from tvSeeMatchingProducts and id 1 from tvLearnMore. With no callback
        // set the tap is ignored, and the feature passed on may be null if none was set.
        switch(sourceId) {
            case 2: {
                // callback
                callback = mCallback;
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    // feature
                    feature = mFeature;


                    callback.onSeeMoreSimilarFeatureProductClicked(feature);
                }
                break;
            }
            case 1: {
                // callback
                callback = mCallback;
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    // feature
                    feature = mFeature;


                    callback.onLearnMoreClicked(feature);
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sectionTitle
        flag 1 (0x2L): callback
        flag 2 (0x4L): feature
        flag 3 (0x8L): isSetProduct
        flag 4 (0x10L): null
        flag 5 (0x20L): feature.hasLearnMore ? VISIBLE : INVISIBLE
        flag 6 (0x40L): feature.hasLearnMore ? VISIBLE : INVISIBLE
        flag 7 (0x80L): IsSetProduct ? VISIBLE : GONE
        flag 8 (0x100L): IsSetProduct ? VISIBLE : GONE
    flag mapping end*/
}
