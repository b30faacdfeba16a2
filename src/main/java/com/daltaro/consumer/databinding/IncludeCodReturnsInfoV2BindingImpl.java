/*
 * Drives a small info row from six variables: two availability Booleans choose the start icons of
 * tvCod and tvReturn, two Strings set their text, and a click on llReturn passes easyReturn to the
 * ProductDetailsCallback. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the object lock and touches only
 * the views whose masks match. Bit 0x40 is the full-refresh bit set by invalidateAll. Every view
 * mask includes it, so the first pass after construction writes all views and attaches the click
 * listener.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class IncludeCodReturnsInfoV2BindingImpl extends IncludeCodReturnsInfoV2Binding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding tag go here, keyed by id and mapped to their slot in
     * the bindings array.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 4 is the first view the constructor hands to the superclass, llCod; slots 0 to 3
        // are found by tag instead.
        sViewsWithIds.put(R.id.llCod, 4);
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 0x40; it is
     * always read and written under synchronized(this), and the bit meanings are listed at the end
     * of the class.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    public final android.view.View.OnClickListener mCallback37;

    public IncludeCodReturnsInfoV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 5-slot array: 0 is the root LinearLayout, 1 tvCod, 2 llReturn, 3 tvReturn and 4
        // llCod.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public IncludeCodReturnsInfoV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
            );
        // The binding tags used to find these views are cleared once they have been located.
        this.llReturn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCod.setTag(null);
        this.tvReturn.setTag(null);
        // Links the root view to this binding so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback37 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but no view update is lost, because 0x40 is part of
                // every mask tested in executeBindings.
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
        // Each variable id routes to its typed setter; a value of the wrong type throws
        // ClassCastException at the cast, while null passes through. For example, setVariable(14,
        // Boolean.TRUE) calls setIsCodAvailable and returns true, and an id not listed returns
        // false.
        if (32 == variableId) {
            setEasyReturn((java.lang.String) variable);
        }
        else if (14 == variableId) {
            setIsCodAvailable((java.lang.Boolean) variable);
        }
        else if (45 == variableId) {
            setReturnMsg((java.lang.String) variable);
        }
        else if (3 == variableId) {
            setIsRpuAvailabile((java.lang.Boolean) variable);
        }
        else if (34 == variableId) {
            setCodMsg((java.lang.String) variable);
        }
        else if (26 == variableId) {
            setProductDeatilCallback((com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEasyReturn(@Nullable java.lang.String EasyReturn) {
        // Bit 0x1 is not part of any mask in executeBindings, so this value changes no view; it is
        // read only when llReturn is clicked.
        this.mEasyReturn = EasyReturn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setIsCodAvailable(@Nullable java.lang.Boolean IsCodAvailable) {
        // Bit 0x2 feeds the 0x42 mask, which redraws only tvCod's start icon.
        this.mIsCodAvailable = IsCodAvailable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setReturnMsg(@Nullable java.lang.String ReturnMsg) {
        // Bit 0x4 feeds the 0x44 mask, which updates tvReturn's text.
        this.mReturnMsg = ReturnMsg;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setIsRpuAvailabile(@Nullable java.lang.Boolean IsRpuAvailabile) {
        // Bit 0x8 feeds the 0x48 mask, which redraws tvReturn's start icon.
        this.mIsRpuAvailabile = IsRpuAvailabile;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setCodMsg(@Nullable java.lang.String CodMsg) {
        // Bit 0x10 feeds the 0x50 mask, which updates tvCod's text.
        this.mCodMsg = CodMsg;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setProductDeatilCallback(@Nullable com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback ProductDeatilCallback) {
        // Like easyReturn, this is read only at click time, so no view is rewritten for bit 0x20.
        this.mProductDeatilCallback = ProductDeatilCallback;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever requires a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared inside the lock, so a setter that runs during this pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once so the whole pass works from one consistent set of
        // values.
        java.lang.Boolean isCodAvailable = mIsCodAvailable;
        java.lang.String returnMsg = mReturnMsg;
        java.lang.Boolean isRpuAvailabile = mIsRpuAvailabile;
        java.lang.String codMsg = mCodMsg;
        android.graphics.drawable.Drawable androidXDatabindingViewDataBindingSafeUnboxIsCodAvailableTvCodAndroidDrawableIconVectorCodAvailableTvCodAndroidDrawableIconVectorCodUnavailable = null;
        android.graphics.drawable.Drawable androidXDatabindingViewDataBindingSafeUnboxIsRpuAvailabileTvReturnAndroidDrawableIconVectorReturnAvailableTvReturnAndroidDrawableIconVectorReturnAvailbale = null;
        boolean safeUnboxIsCodAvailable = false;
        boolean safeUnboxIsRpuAvailabile = false;

        // 0x42 is the isCodAvailable bit 0x2 plus the refresh bit 0x40; safeUnbox turns null into
        // false, so a null availability shows the unavailable COD icon.
        if ((dirtyFlags & 0x42L) != 0) {
            // read ViewDataBinding.safeUnbox(isCodAvailable)
            safeUnboxIsCodAvailable = androidx.databinding.ViewDataBinding.safeUnbox(isCodAvailable);
            if ((dirtyFlags & 0x42L) != 0) {
                if (safeUnboxIsCodAvailable) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
            // COD icon depends on availability
            androidXDatabindingViewDataBindingSafeUnboxIsCodAvailableTvCodAndroidDrawableIconVectorCodAvailableTvCodAndroidDrawableIconVectorCodUnavailable = safeUnboxIsCodAvailable
                    ? androidx.databinding.ViewDataBinding.getDrawableFromResource(this.tvCod, R.drawable.icon_vector_cod_available)
                    : androidx.databinding.ViewDataBinding.getDrawableFromResource(this.tvCod, R.drawable.icon_vector_cod_unavailable);
        }
        // 0x48 is the isRpuAvailabile bit 0x8 plus 0x40; a null value unboxes to false and selects
        // icon_vector_return_availbale.
        if ((dirtyFlags & 0x48L) != 0) {
            // read ViewDataBinding.safeUnbox(isRpuAvailabile)
            safeUnboxIsRpuAvailabile = androidx.databinding.ViewDataBinding.safeUnbox(isRpuAvailabile);
            if ((dirtyFlags & 0x48L) != 0) {
                if (safeUnboxIsRpuAvailabile) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            // return icon depends on pickup availability
            androidXDatabindingViewDataBindingSafeUnboxIsRpuAvailabileTvReturnAndroidDrawableIconVectorReturnAvailableTvReturnAndroidDrawableIconVectorReturnAvailbale = safeUnboxIsRpuAvailabile
                    ? androidx.databinding.ViewDataBinding.getDrawableFromResource(this.tvReturn, R.drawable.icon_vector_return_available)
                    : androidx.databinding.ViewDataBinding.getDrawableFromResource(this.tvReturn, R.drawable.icon_vector_return_availbale);
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

            // Runs only on a full refresh; for example, after only setCodMsg the flags are 0x10,
            // and 0x10 & 0x40 is 0, so the listener is not attached again.
            this.llReturn.setOnClickListener(mCallback37);
        }
        // For example, setIsCodAvailable(null) leaves the flags at 0x2: 0x2 & 0x42 is non-zero, so
        // the icon updates, while 0x2 & 0x50 is 0, so tvCod's text stays as it was.
        if ((dirtyFlags & 0x42L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.tvCod, androidXDatabindingViewDataBindingSafeUnboxIsCodAvailableTvCodAndroidDrawableIconVectorCodAvailableTvCodAndroidDrawableIconVectorCodUnavailable);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // codMsg is written as given, including null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCod, codMsg);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.tvReturn, androidXDatabindingViewDataBindingSafeUnboxIsRpuAvailabileTvReturnAndroidDrawableIconVectorReturnAvailableTvReturnAndroidDrawableIconVectorReturnAvailbale);
        }
        // Only the returnMsg bit 0x4 or a full refresh rewrites tvReturn's text.
        if ((dirtyFlags & 0x44L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReturn, returnMsg);
        }
    }
    /**
     * sourceId is not checked because mCallback37 is the only callback and uses id 1. Both fields
     * are read at click time, so the latest easyReturn is passed even though setting it never
     * triggered a rebind.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // easyReturn
        java.lang.String easyReturn = mEasyReturn;
        // productDeatilCallback != null
        boolean productDeatilCallbackJavaLangObjectNull = false;
        // productDeatilCallback
        com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback productDeatilCallback = mProductDeatilCallback;
        // productDeatilCallback != null
        productDeatilCallbackJavaLangObjectNull = (productDeatilCallback) != (null);
        // With no callback set, a click does nothing; easyReturn itself may still be null when
        // passed.
        if (productDeatilCallbackJavaLangObjectNull) {


            productDeatilCallback.launchStaticPages(easyReturn);
        }
    }

    /* flag mapping
        flag 0 (0x1L): easyReturn
        flag 1 (0x2L): isCodAvailable
        flag 2 (0x4L): returnMsg
        flag 3 (0x8L): isRpuAvailabile
        flag 4 (0x10L): codMsg
        flag 5 (0x20L): productDeatilCallback
        flag 6 (0x40L): null
    flag mapping end*/
}
