/*
 * Shows a feature's name in a single text view and reports taps on it, with the item's position
 * and feature, to an OnFeatureClickedCallback. Each setter stores its value, sets its bit in
 * mDirtyFlags and requests a rebind. executeBindings writes the view only when the feature bit or
 * the full-rebind bit is set, because the callback and the position are read at click time
 * instead. The constructor's invalidateAll sets the full-rebind bit, so the first pass also
 * installs the click listener.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IncludeProductDetailsFeaturesItemV2LayoutBindingImpl extends IncludeProductDetailsFeaturesItemV2LayoutBinding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so mapBindings finds the one bound
        // view, the root text view, by its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback33;

    public IncludeProductDetailsFeaturesItemV2LayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout holds a single view, the root, which is also tvFeatures.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public IncludeProductDetailsFeaturesItemV2LayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[0]
            );
        // The binding tag is cleared here; executeBindings later stores the feature as this view's
        // tag.
        this.tvFeatures.setTag(null);
        setRootTag(root);
        // listeners
        mCallback33 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit; it satisfies both the 0xa test for the text and the
                // 0x8 test for the listener.
                mDirtyFlags = 0x8L;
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
        // 25: featureCallback, 35: feature, 27: position
        if (25 == variableId) {
            setFeatureCallback((com.daltaro.consumer.app.productdetailsv2.callbacks.OnFeatureClickedCallback) variable);
        }
        else if (35 == variableId) {
            setFeature((com.daltaro.consumer.service.model.productv2.ProductFeaturesV2) variable);
        }
        else if (27 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeatureCallback(@Nullable com.daltaro.consumer.app.productdetailsv2.callbacks.OnFeatureClickedCallback FeatureCallback) {
        this.mFeatureCallback = FeatureCallback;
        synchronized(this) {
            // Bit 0x1 is not tested in executeBindings; the new callback is simply used on the
            // next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setFeature(@Nullable com.daltaro.consumer.service.model.productv2.ProductFeaturesV2 Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x4 is not tested in executeBindings either; a new position only takes effect
            // when the next tap reads it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so there is no field change to react to.
        return false;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // position
        java.lang.Integer position = mPosition;
        // featureCallback
        com.daltaro.consumer.app.productdetailsv2.callbacks.OnFeatureClickedCallback featureCallback = mFeatureCallback;
        // featureCallback != null
        boolean featureCallbackJavaLangObjectNull = false;
        // feature
        com.daltaro.consumer.service.model.productv2.ProductFeaturesV2 feature = mFeature;



        // All three variables are read when the tap happens, so the callback gets the latest
        // position and feature even if no binding pass has run since they were set. A null
        // callback makes the tap a no-op, while a null position or feature is passed on as is.
        featureCallbackJavaLangObjectNull = (featureCallback) != (null);
        if (featureCallbackJavaLangObjectNull) {





            featureCallback.onSelectedItem(position, feature);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field currentVm.feature
        com.daltaro.consumer.service.model.productv2.ProductFeaturesV2 feature = mFeature;
        java.lang.String featureNameJavaLangStringNull = null;

        // 0xa is the feature bit 0x2 or the full-rebind bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {


            // read feature != null
            if (feature != null) {
                // read feature.name
                featureNameJavaLangStringNull = feature.getName();
            }
        }
        // The feature object, or null, becomes the view's tag, and the feature's name, or null,
        // becomes its text.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            this.tvFeatures.setTag(feature);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFeatures, featureNameJavaLangStringNull);
        }
        // The listener is installed once, on a full pass, because it reads the callback at tap
        // time.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.tvFeatures.setOnClickListener(mCallback33);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): featureCallback
        flag 1 (0x2L): feature
        flag 2 (0x4L): position
        flag 3 (0x8L): null
    flag mapping end*/
}
