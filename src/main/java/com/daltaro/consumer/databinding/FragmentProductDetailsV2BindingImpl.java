/*
 * Each setter stores its value, sets its dirty bit, notifies observers and asks for a rebind.
 * executeBindings takes and clears the bits under a lock, passes each changed value to the
 * included add-to-cart bar, then runs the bar's own bindings. A change to the bar as a whole only
 * sets a bit, which schedules a pass. The view model is stored and notified, but no binding pass
 * reads it.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.BR;

/**
 * Binds fragment_product_details_v2: the root (slot 0) holds the included add-to-cart bar
 * (slot 1) and the details list (slot 2, by id). The stock, set and wishlist flags and the callback
 * are passed on to the add-to-cart bar. Bits of mDirtyFlags: 0x1 the included bar changed as a
 * whole, 0x2 isInStock, 0x4 isPresentInUserWishlist, 0x8 isSetProduct, 0x10 productDetailCallback,
 * 0x20 viewModel, 0x40 a full pass.
 */
public class FragmentProductDetailsV2BindingImpl extends FragmentProductDetailsV2Binding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root, the included bar and the list.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"include_add_to_cart_v2"},
            new int[] {1},
            new int[] {com.daltaro.consumer.R.layout.include_add_to_cart_v2});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.daltaro.consumer.R.id.rvProductDetails, 2);
    }
    // views
    @NonNull
    public final android.view.ViewGroup mboundView0;

    public FragmentProductDetailsV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array, using the include and id tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentProductDetailsV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: field 0 is the included LlAddToCart binding.
        super(bindingComponent, root, 1
            , (com.daltaro.consumer.databinding.IncludeAddToCartV2Binding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass is a full pass, so every value reaches the bar once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: the full-pass bit 0x40 appears in every mask in
                // executeBindings, so it covers any bits it replaces.
                mDirtyFlags = 0x40L;
        }
        // The included bar is invalidated too, so its own bindings also run again.
        LlAddToCart.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any bit of this binding is set; otherwise the bar is asked the same
            // question.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return LlAddToCart.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id here matches the id its setter notifies with, for example 48 goes to
        // setIsPresentInUserWishlist and sets 0x4. An unknown id returns false, and a value of the
        // wrong type throws ClassCastException at the cast.
        if (28 == variableId) {
            setIsInStock((java.lang.Boolean) variable);
        }
        else if (48 == variableId) {
            setIsPresentInUserWishlist((java.lang.Boolean) variable);
        }
        else if (29 == variableId) {
            setIsSetProduct((java.lang.Boolean) variable);
        }
        else if (10 == variableId) {
            setProductDetailCallback((com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback) variable);
        }
        else if (23 == variableId) {
            setViewModel((com.daltaro.consumer.app.productdetailsv2.viewmodel.ProductDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsInStock(@Nullable java.lang.Boolean IsInStock) {
        this.mIsInStock = IsInStock;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setIsPresentInUserWishlist(@Nullable java.lang.Boolean IsPresentInUserWishlist) {
        this.mIsPresentInUserWishlist = IsPresentInUserWishlist;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(48);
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
    public void setProductDetailCallback(@Nullable com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback ProductDetailCallback) {
        this.mProductDetailCallback = ProductDetailCallback;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.daltaro.consumer.app.productdetailsv2.viewmodel.ProductDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Unlike the other setters, this one does not ask for a rebind.
        notifyPropertyChanged(23);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is passed on, so the included bar observes with the same owner.
        LlAddToCart.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the included bar, is observed.
        switch (localFieldId) {
            case 0 :
                return onChangeLlAddToCart((com.daltaro.consumer.databinding.IncludeAddToCartV2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlAddToCart(com.daltaro.consumer.databinding.IncludeAddToCartV2Binding LlAddToCart, int fieldId) {
        // Only a whole-object change of the bar marks this binding dirty; a change to a single
        // field of the bar returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a setter called during this pass
            // sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isInStock = mIsInStock;
        java.lang.Boolean isPresentInUserWishlist = mIsPresentInUserWishlist;
        java.lang.Boolean isSetProduct = mIsSetProduct;
        com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback productDetailCallback = mProductDetailCallback;

        // Each flag reaches the bar when it changed or on a full pass, so even null values are
        // passed down on the first bind.
        if ((dirtyFlags & 0x42L) != 0) {
            // For example, after only setIsInStock the flags are 0x2: 0x2 & 0x42 is non-zero, so
            // stock is passed on, while 0x2 & 0x44 is 0, so the wishlist value is skipped.
            this.LlAddToCart.setIsInStock(isInStock);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.LlAddToCart.setIsItemPresentInUserWishList(isPresentInUserWishlist);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.LlAddToCart.setIsSetProduct(isSetProduct);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.LlAddToCart.setProductDetailCallback(productDetailCallback);
        }
        // The bar's bindings run right away, so the bar matches this pass even when only bit 0x1
        // was set and no setter above ran.
        executeBindingsOn(LlAddToCart);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
