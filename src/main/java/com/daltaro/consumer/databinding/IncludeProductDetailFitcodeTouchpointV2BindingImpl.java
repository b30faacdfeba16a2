/*
 * Binds the fit-code touchpoint layout by wiring two clickable views to click forwarders that pass
 * every click on to the ProductDetailsCallback held in mProductDeatilCallback. The setter and
 * invalidateAll raise bits in mDirtyFlags under the binding's lock and request a rebind.
 * executeBindings later takes and clears those bits, and it touches views only when the 0x2 bit
 * from invalidateAll is present. Because the callback is read at click time rather than at bind
 * time, it can be set or replaced after the listeners are attached without any rebind.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;
import com.daltaro.consumer.generated.callback.OnClickListener;

public class IncludeProductDetailFitcodeTouchpointV2BindingImpl extends IncludeProductDetailFitcodeTouchpointV2Binding implements OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression are mapped to fixed slots 3 and 4 of the
        // bindings array, so the constructor can find them by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivFitcodeLogo, 3);
        sViewsWithIds.put(R.id.ctvFindYourfit, 4);
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback21;
    @Nullable
    public final android.view.View.OnClickListener mCallback20;

    public IncludeProductDetailFitcodeTouchpointV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array mapBindings fills: slot 0 is the root
        // ConstraintLayout, slots 1 and 2 are the tagged views, and slots 3 and 4 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public IncludeProductDetailFitcodeTouchpointV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is tracked, which is why onFieldChange has nothing
        // to handle.
        super(bindingComponent, root, 0
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[4]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Clears the tags that mapBindings used to locate these views, so that only the root
        // carries a binding tag after setRootTag.
        this.ctvTakeFitquiz.setTag(null);
        this.ivArrow.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 2);
        mCallback20 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        // Without this call, the first executeBindings would find no 0x2 bit and would never
        // attach the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x2 is the only bit executeBindings
                // tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including the 0x1 bit from the setter that
            // executeBindings never acts on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 26 is accepted. Any other id returns false, so the caller can tell that the
        // variable does not belong to this layout.
        if (26 == variableId) {
            setProductDeatilCallback((com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProductDeatilCallback(@Nullable com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback ProductDeatilCallback) {
        this.mProductDeatilCallback = ProductDeatilCallback;
        synchronized(this) {
            // The 0x1 bit triggers no view update, because the callback is read at click time, not
            // in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed together under the lock, so a setter that runs during
        // binding leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are reattached only after a full invalidation, which in practice means once
        // after construction unless invalidateAll is called again.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ctvTakeFitquiz.setOnClickListener(mCallback20);
            this.ivArrow.setOnClickListener(mCallback21);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both source ids call onFitcodeClicked(true), so tapping either ctvTakeFitquiz or ivArrow
        // has the same effect. If the callback is still null, the click is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // productDeatilCallback
                com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback productDeatilCallback = mProductDeatilCallback;
                // productDeatilCallback != null
                boolean productDeatilCallbackJavaLangObjectNull = false;



                productDeatilCallbackJavaLangObjectNull = (productDeatilCallback) != (null);
                if (productDeatilCallbackJavaLangObjectNull) {



                    productDeatilCallback.onFitcodeClicked(true);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // productDeatilCallback
                com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback productDeatilCallback = mProductDeatilCallback;
                // productDeatilCallback != null
                boolean productDeatilCallbackJavaLangObjectNull = false;



                productDeatilCallbackJavaLangObjectNull = (productDeatilCallback) != (null);
                if (productDeatilCallbackJavaLangObjectNull) {



                    productDeatilCallback.onFitcodeClicked(true);
                }
                break;
            }
        }
    }
}
