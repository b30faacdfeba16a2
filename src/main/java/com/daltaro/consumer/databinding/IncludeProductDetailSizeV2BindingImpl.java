/*
 * Binds the product-detail size section. Views are mapped from the inflated tree, and six
 * variables are stored by setters that set a bit in mDirtyFlags and request a rebind.
 * executeBindings applies the pending bits to the views, but only the section title, fitter note
 * and set-product flag actually change a view. The callback and the size-chart title and value are
 * read only when a click arrives. Three click listeners, one per clickable view, share
 * _internalCallbackOnClick and are told apart by their source id.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class IncludeProductDetailSizeV2BindingImpl extends IncludeProductDetailSizeV2Binding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 7 to 12 are found by view id; slots 0 to 6 come from layout tags.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvOverAndUnderbustInfo, 7);
        sViewsWithIds.put(R.id.rvSizes, 8);
        sViewsWithIds.put(R.id.tvRecommendedSize, 9);
        sViewsWithIds.put(R.id.tvNotSure, 10);
        sViewsWithIds.put(R.id.llsizeAndFitcode, 11);
        sViewsWithIds.put(R.id.tvModelHeight, 12);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback39;
    @Nullable
    public final android.view.View.OnClickListener mCallback40;
    @Nullable
    public final android.view.View.OnClickListener mCallback41;

    /**
     * mapBindings fills a 13-slot array, indices 0 to 12, with slot 0 the root ConstraintLayout.
     */
    public IncludeProductDetailSizeV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public IncludeProductDetailSizeV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views follow the superclass parameter order, not slot order. For example, rcSetsTitle is
        // slot 1 but passed fourth, and tvSizesTitle is slot 2 but passed last.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[4]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[12]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[10]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[7]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[9]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            );
        // Only the tag-located views have their tags cleared; id-mapped views such as rvSizes are
        // left untouched.
        this.llSeeFitcode.setTag(null);
        this.llSizeChart.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rcSetsTitle.setTag(null);
        this.tvFittersNote.setTag(null);
        this.tvSeeAllSizes.setTag(null);
        this.tvSizesTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        mCallback40 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 2);
        mCallback41 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        else if (42 == variableId) {
            setSizeChartValue((String) variable);
        }
        else if (10 == variableId) {
            setProductDetailCallback((com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback) variable);
        }
        else if (29 == variableId) {
            setIsSetProduct((java.lang.Boolean) variable);
        }
        else if (16 == variableId) {
            setSizeChartTiltle((String) variable);
        }
        else if (46 == variableId) {
            setFitterNote((String) variable);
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
    public void setSizeChartValue(@Nullable String SizeChartValue) {
        this.mSizeChartValue = SizeChartValue;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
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
    public void setIsSetProduct(@Nullable java.lang.Boolean IsSetProduct) {
        this.mIsSetProduct = IsSetProduct;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setSizeChartTiltle(@Nullable String SizeChartTiltle) {
        this.mSizeChartTiltle = SizeChartTiltle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setFitterNote(@Nullable String FitterNote) {
        this.mFitterNote = FitterNote;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and zeroed under the lock, so a setter called mid-binding
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sectionTitle = mSectionTitle;
        java.lang.Boolean isSetProduct = mIsSetProduct;
        java.lang.String fitterNote = mFitterNote;
        int rcSetsTitleVisibilityGone = 0;

        // Example: setIsSetProduct(true) sets 0x8, so this block runs and yields VISIBLE. false,
        // or null (which safeUnbox turns into false), yields GONE.
        if ((dirtyFlags & 0x48L) != 0) {


                // read safeUnbox(isSetProduct)
                boolean isSetProductBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isSetProduct);
                if((dirtyFlags & 0x48L) != 0) {
                    if(isSetProductBoolean) {
                            // Marks the branch taken in the local copy only; mDirtyFlags is
                            // unchanged.
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // read safeUnbox(isSetProduct) ? View.VISIBLE : View.GONE
                rcSetsTitleVisibilityGone = ((isSetProductBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners are attached only on a full invalidation, since the three callback fields are
        // final.
        if ((dirtyFlags & 0x40L) != 0) {

            this.llSeeFitcode.setOnClickListener(mCallback41);
            this.llSizeChart.setOnClickListener(mCallback40);
            this.tvSeeAllSizes.setOnClickListener(mCallback39);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            this.rcSetsTitle.setVisibility(rcSetsTitleVisibilityGone);
        }
        // Example: setFitterNote alone sets 0x20, so of all the blocks only this text update runs.
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFittersNote, fitterNote);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSizesTitle, sectionTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // productDetailCallback != null
        boolean productDetailCallbackJavaLangObjectNull = false;
        // productDetailCallback
        com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback productDetailCallback = null;
        // sizeChartTiltle
        java.lang.String sizeChartTiltle = null;
        // productDetailCallback != null
        boolean productDetailCallbackJavaLangObjectNull1 = false;
        // productDetailCallback != null
        boolean productDetailCallbackJavaLangObjectNull2 = false;
        // sizeChartValue
        java.lang.String sizeChartValue = null;



        // Each branch reads fields at click time, so it sees the latest values set. Any branch
        // does nothing when no callback is set, and an unmatched sourceId falls through with no
        // effect.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // productDetailCallback
                productDetailCallback = mProductDetailCallback;

                productDetailCallbackJavaLangObjectNull2 = (productDetailCallback) != (null);
                if (productDetailCallbackJavaLangObjectNull2) {



                    productDetailCallback.onSeeAllSizesClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // productDetailCallback
                productDetailCallback = mProductDetailCallback;
                // sizeChartValue
                sizeChartValue = mSizeChartValue;
                // sizeChartTiltle
                sizeChartTiltle = mSizeChartTiltle;


                // productDetailCallback != null
                productDetailCallbackJavaLangObjectNull1 = (productDetailCallback) != (null);
                if (productDetailCallbackJavaLangObjectNull1) {













                    // The title and value are null if their setters never ran, and they are passed
                    // on as is.
                    productDetailCallback.onSizeChartClicked(sizeChartTiltle, sizeChartValue);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // productDetailCallback
                productDetailCallback = mProductDetailCallback;


                // productDetailCallback != null
                productDetailCallbackJavaLangObjectNull = (productDetailCallback) != (null);
                if (productDetailCallbackJavaLangObjectNull) {












                    // This view always reports false to onFitcodeClicked.
                    productDetailCallback.onFitcodeClicked(false);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sectionTitle
        flag 1 (0x2L): sizeChartValue
        flag 2 (0x4L): productDetailCallback
        flag 3 (0x8L): isSetProduct
        flag 4 (0x10L): sizeChartTiltle
        flag 5 (0x20L): fitterNote
        flag 6 (0x40L): null
        flag 7 (0x80L): safeUnbox(isSetProduct) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): safeUnbox(isSetProduct) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
