/*
 * Concrete binding for the recommendation tab. Setters store a value, set a bit in mDirtyFlags and
 * request a rebind, and executeBindings later takes those bits under a lock to decide which views
 * to refresh. The bucket name text is built from the position and the product feature's
 * recommendations title, and the card's click listener is installed only on a full invalidate. A
 * card click goes through mCallback44 to _internalCallbackOnClick, which forwards the current
 * position and product feature to the feature callback. The listener and selected tab setters only
 * store their field.
 */
package com.daltaro.consumer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.productdetailsv2.callbacks.OnFeatureClickedCallback;
import com.daltaro.consumer.generated.callback.OnClickListener;
import com.daltaro.consumer.service.model.productv2.ProductFeaturesV2;

public class IncludeProductRecommendationTabV2BindingImpl extends IncludeProductRecommendationTabV2Binding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the filter layout slot 2 and the divider slot 3 in the array mapBindings fills;
        // slots 0 and 1 hold the card and the bucket name, as the constructor's casts show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter_parent_layout, 2);
        sViewsWithIds.put(R.id.divider, 3);
    }
    @Nullable
    public final android.view.View.OnClickListener mCallback44;

    // control flags
    public long mDirtyFlags = -1L;
    /**
     * instantiate a new IncludeProductRecommendationTabV2BindingImpl with the provided binding component
     * @param bindingComponent
     * @param root
     */
    public IncludeProductRecommendationTabV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public IncludeProductRecommendationTabV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Tags the bucket name with the literal string position and clears the card's tag;
        // setRootTag then ties the root view to this binding.
        this.bucketName.setTag("position");
        this.cvTab.setTag(null);
        setRootTag(root);
        // listeners
        mCallback44 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        // Must come last, after the views and mCallback44 exist, because it schedules the first
        // executeBindings, which attaches mCallback44 to the card.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x20 alone falls inside both the text mask 0x34
                // and the listener test.
                mDirtyFlags = 0x20L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false and changes nothing; a value of the wrong type makes the
        // cast throw ClassCastException.
        if (43 == variableId) {
            setOnFeatureClickedCallback((com.daltaro.consumer.app.productdetailsv2.callbacks.OnFeatureClickedCallback) variable);
        }
        else if (11 == variableId) {
            setOnClickListner((android.view.View.OnClickListener) variable);
        }
        else if (27 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (39 == variableId) {
            setSelectedTab((java.lang.String) variable);
        }
        else if (19 == variableId) {
            setProductFeature((com.daltaro.consumer.service.model.productv2.ProductFeaturesV2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnFeatureClickedCallback(@Nullable OnFeatureClickedCallback OnFeatureClickedCallback) {
        this.mOnFeatureClickedCallback = OnFeatureClickedCallback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Bit 0x1 is outside both the 0x34 and 0x20 masks, so changing the callback alone
        // refreshes no view.
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    public void setOnClickListner(@Nullable View.OnClickListener OnClickListner) {
        // Stores the field only: no dirty bit, notification or rebind follows, and executeBindings
        // never reads it.
        this.mOnClickListner = OnClickListner;
    }
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setSelectedTab(@Nullable String SelectedTab) {
        this.mSelectedTab = SelectedTab;
    }
    public void setProductFeature(@Nullable ProductFeaturesV2 ProductFeature) {
        this.mProductFeature = ProductFeature;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step, so a setter that runs during binding
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer position = mPosition;
        com.daltaro.consumer.service.model.productv2.ProductFeaturesV2 productFeature = mProductFeature;

        int androidxDatabindingViewDataBindingSafeUnboxPosition = 0;
        java.lang.String productFeatureRecommendationsTitle = null;
        boolean positionGtEqual0 = false;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxPositionGt0MoreBucketNameResourcesGetStringRStringMoreProductFeatureRecommendationsTitle = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxPositionGt0MoreBucketNameResourcesGetStringRStringMoreProductFeatureRecommendationsTitleProductFeaturePosition0IProductFeatureRecommendationsTitle = null;

        if ((dirtyFlags & 0x34L) != 0) {


                // read androidx.databinding.ViewDataBinding.safeUnbox(position)
                androidxDatabindingViewDataBindingSafeUnboxPosition = androidx.databinding.ViewDataBinding.safeUnbox(position);


                // read (androidx.databinding.ViewDataBinding.safeUnbox(position)) > (0)
                positionGtEqual0 = (androidxDatabindingViewDataBindingSafeUnboxPosition) > (0);
            if((dirtyFlags & 0x34L) != 0) {
                if(positionGtEqual0) {
                        // Exactly one of 0x80 and 0x40 is set whenever the 0x34 mask matched, so
                        // the 0xc0 block below runs in every such pass.
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0xc0L) != 0) {

                // A null product feature leaves the title null. Example: position 2 with title T
                // yields R.string.more formatted with T; position 0, negative or null yields T
                // unchanged.
                if (productFeature != null) {
                    // read productFeature.getRecommendationsTitle()
                    productFeatureRecommendationsTitle = productFeature.getRecommendationsTitle();
                }
                // read ((androidx.databinding.ViewDataBinding.safeUnbox(position)) > (0)) ? (bucketName.getResources().getString(R.string.more, productFeature.getRecommendationsTitle())) : (productFeature.getRecommendationsTitle())
                androidxDatabindingViewDataBindingSafeUnboxPositionGt0MoreBucketNameResourcesGetStringRStringMoreProductFeatureRecommendationsTitleProductFeaturePosition0IProductFeatureRecommendationsTitle = ((androidxDatabindingViewDataBindingSafeUnboxPosition) > (0)) ? (bucketName.getResources().getString(R.string.more, productFeatureRecommendationsTitle)) : (productFeatureRecommendationsTitle);
        }

        // Keeps the formatted string for a positive position and the raw title otherwise, so this
        // reused variable ends up holding the bucket name text.
        if ((dirtyFlags & 0x34L) != 0) {

                // read (androidx.databinding.ViewDataBinding.safeUnbox(position)) > (0) ? (bucketName.getResources().getString(R.string.more, productFeature.getRecommendationsTitle())) : (productFeature.getRecommendationsTitle())
                productFeatureRecommendationsTitle = positionGtEqual0 ? androidxDatabindingViewDataBindingSafeUnboxPositionGt0MoreBucketNameResourcesGetStringRStringMoreProductFeatureRecommendationsTitleProductFeaturePosition0IProductFeatureRecommendationsTitle : productFeatureRecommendationsTitle;
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bucketName, productFeatureRecommendationsTitle);
        }
        // Later setter calls need not reattach the listener, because the click handler reads the
        // fields only when a click happens.
        if ((dirtyFlags & 0x20L) != 0) {

            this.cvTab.setOnClickListener(mCallback44);
        }
    }
    /**
     * sourceId and the clicked view are ignored. The fields are read at click time, so the latest
     * set values are sent even before a rebind. Position is passed still boxed and may be null,
     * and a null callback makes the click do nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // onFeatureClickedCallback != null
        boolean onFeatureClickedCallbackJavaLangObjectNull = false;
        // onFeatureClickedCallback
        com.daltaro.consumer.app.productdetailsv2.callbacks.OnFeatureClickedCallback onFeatureClickedCallback = mOnFeatureClickedCallback;
        // position
        java.lang.Integer position = mPosition;
        // productFeature
        com.daltaro.consumer.service.model.productv2.ProductFeaturesV2 productFeature = mProductFeature;



        onFeatureClickedCallbackJavaLangObjectNull = (onFeatureClickedCallback) != (null);
        if (onFeatureClickedCallbackJavaLangObjectNull) {



            onFeatureClickedCallback.onSelectedItem(position, productFeature);
        }
    }
}
