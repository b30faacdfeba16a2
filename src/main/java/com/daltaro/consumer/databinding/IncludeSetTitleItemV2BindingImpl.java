/*
 * Implements the tab item. The LinearLayout root gets one click listener, and each tap forwards
 * the clicked view's tag to the callback's selectedTab. The callback setter raises a dirty bit and
 * requests a rebind, but executeBindings only attaches the listener on a full invalidate, because
 * the callback is read at tap time rather than bound into views. The titles setter only stores its
 * value.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class IncludeSetTitleItemV2BindingImpl extends IncludeSetTitleItemV2Binding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // tab and line are located by id into slots 1 and 2; the root llTab fills slot 0 of the
        // three-slot array.
        sViewsWithIds.put(R.id.tab, 1);
        sViewsWithIds.put(R.id.line, 2);
    }
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback38;

    public IncludeSetTitleItemV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public IncludeSetTitleItemV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            );
        // Clears the tag used to locate the root during mapping. Nothing in this class sets it
        // again, so a tap passes whatever tag other code has since placed on llTab, or null.
        this.llTab.setTag(null);
        setRootTag(root);
        // listeners
        mCallback38 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, the one bit executeBindings checks before attaching the
                // click listener.
                mDirtyFlags = 0x4L;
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
        // Ids other than the two handled return false and change nothing; an object of the wrong
        // type throws ClassCastException at the cast.
        if (8 == variableId) {
            setProductTitles((com.daltaro.consumer.service.model.product.ProductTitles) variable);
        }
        else if (37 == variableId) {
            setProductDetailsCallback((com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProductDetailsCallback(@Nullable com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback ProductDetailsCallback) {
        this.mProductDetailsCallback = ProductDetailsCallback;
        synchronized(this) {
            // Bit 0x2 matches no check in executeBindings, so the rebind changes no view; the new
            // callback takes effect on the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setProductTitles(@Nullable com.daltaro.consumer.service.model.product.ProductTitles ProductTitles) {
        // Stores the titles without raising a dirty bit, notifying or requesting a rebind, and
        // executeBindings reads no titles.
        this.mProductTitles = ProductTitles;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the setters' lock, so bits raised afterwards survive for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x4L) != 0) {

            this.llTab.setOnClickListener(mCallback38);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // productDetailsCallback != null
        boolean productDetailsCallbackJavaLangObjectNull = false;
        // productDetailsCallback
        com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback productDetailsCallback = mProductDetailsCallback;
        // productDetailsCallback != null
        productDetailsCallbackJavaLangObjectNull = (productDetailsCallback) != (null);
        // callbackArg_0 != null
        boolean callbackArg_0JavaLangObjectNull = false;
        // callbackArg_0.getTag()
        java.lang.Object callbackArg_0Tag = null;



        // The tag is read only from a non-null view. selectedTab runs only when both the callback
        // and the view are non-null, and the tag it receives may itself be null.
        callbackArg_0JavaLangObjectNull = (callbackArg_0) != (null);
        if (callbackArg_0JavaLangObjectNull) {
            callbackArg_0Tag = callbackArg_0.getTag();
        }

        if (productDetailsCallbackJavaLangObjectNull && callbackArg_0JavaLangObjectNull) {



            productDetailsCallback.selectedTab(callbackArg_0Tag);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productTitles
        flag 1 (0x2L): productDetailsCallback
        flag 2 (0x4L): null
    flag mapping end*/
}
