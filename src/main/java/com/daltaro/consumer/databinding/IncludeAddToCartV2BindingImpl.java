/*
 * Binds the four add-to-cart variables to three views and routes their clicks. Dirty bits track
 * changes: 0x1 isSetProduct, 0x2 callback, 0x4 wishlist state, 0x8 stock state and 0x10 full
 * invalidation. Setters OR a bit and request a rebind. executeBindings snapshots and clears the
 * bits under the lock, then recomputes only the view properties those bits affect. The two
 * listeners forward to _internalCallbackOnClick with a source id, and that method reads the
 * callback and stock state at click time. Because of that, bits 0x2 and 0x8 change no view.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback;

public class IncludeAddToCartV2BindingImpl extends IncludeAddToCartV2Binding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id alone; mapBindings fills all three slots from the layout's
        // bound views.
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback16;
    @Nullable
    public final android.view.View.OnClickListener mCallback15;

    public IncludeAddToCartV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public IncludeAddToCartV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping is 0 for the root container, 2 for the add-to-cart text and 1 for the
        // wishlist icon.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            , (com.daltaro.consumer.app.custom.SVGIconTextView) bindings[1]
            );
        this.LlAddToCart.setTag(null);
        this.scrollAddToCart.setTag(null);
        this.scrollWishlist.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 2);
        mCallback15 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is inside every mask in executeBindings (0x11, 0x14 and 0x10 itself),
                // so a full invalidation recomputes everything and reattaches the listeners.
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
        // Ids 29, 10, 20 and 28 match the ids each setter passes to notifyPropertyChanged. Any
        // other id returns false and changes nothing. A value of the wrong type throws
        // ClassCastException at the cast.
        if (29 == variableId) {
            setIsSetProduct((Boolean) variable);
        }
        else if (10 == variableId) {
            setProductDetailCallback((ProductDetailsCallback) variable);
        }
        else if (20 == variableId) {
            setIsItemPresentInUserWishList((Boolean) variable);
        }
        else if (28 == variableId) {
            setIsInStock((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setter calls made before the pending pass runs OR their bits together, so they are applied
     * in a single executeBindings.
     */
    public void setIsSetProduct(@Nullable Boolean IsSetProduct) {
        this.mIsSetProduct = IsSetProduct;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    /**
     * No mask in executeBindings includes bit 0x2, so a new callback updates no view. Clicks pick
     * it up because they read the field when they fire.
     */
    public void setProductDetailCallback(@Nullable ProductDetailsCallback ProductDetailCallback) {
        this.mProductDetailCallback = ProductDetailCallback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setIsItemPresentInUserWishList(@Nullable Boolean IsItemPresentInUserWishList) {
        this.mIsItemPresentInUserWishList = IsItemPresentInUserWishList;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is likewise in no mask; the new value only changes which callback method an
     * add-to-cart click calls.
     */
    public void setIsInStock(@Nullable Boolean IsInStock) {
        this.mIsInStock = IsInStock;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter running during the pass sets
        // its bit again for the next pass instead of having it wiped afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSetProduct = mIsSetProduct;
        java.lang.Boolean isItemPresentInUserWishList = mIsItemPresentInUserWishList;
        int isSetProductViewGONEViewVISIBLE = 0;
        java.lang.String isItemPresentInUserWishListIconHeartFilledIconStrokeHeart = null;
        int AndroidxDatabindingViewDataBindingSafeUnboxIsItemPresentInUserWishListScrollWishlistAndroidColorColorAccentScrollWishlistAndroidColorColorBrand = 0;

        // This runs when the flags include 0x1 or 0x10. For example, setIsSetProduct(true) leaves
        // the flags at 0x1, which yields View.GONE for the wishlist icon.
        if ((dirtyFlags & 0x11L) != 0) {
            // read safeUnbox(isSetProduct)
            boolean isSetProductAndroidxDatabindingViewDataBindingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isSetProduct);
            if ((dirtyFlags & 0x11L) != 0) {
                if(isSetProductAndroidxDatabindingViewDataBindingSafeUnbox) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read isSetProduct ? View.GONE : View.VISIBLE
                isSetProductViewGONEViewVISIBLE = ((isSetProductAndroidxDatabindingViewDataBindingSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // This runs when the flags include 0x4 or 0x10. true selects icon_heart_filled and
        // color_accent; false or null selects icon_stroke_heart and color_brand. Both are resolved
        // through scrollWishlist's resources.
        if ((dirtyFlags & 0x14L) != 0) {
            // read safeUnbox(isItemPresentInUserWishList)
            boolean isItemPresentInUserWishListAndroidxDatabindingViewDataBindingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isItemPresentInUserWishList);
            if ((dirtyFlags & 0x14L) != 0) {
                if(isItemPresentInUserWishListAndroidxDatabindingViewDataBindingSafeUnbox) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }


                // read isItemPresentInUserWishList ? R.string.icon_heart_filled : R.string.icon_stroke_heart
                isItemPresentInUserWishListIconHeartFilledIconStrokeHeart = ((isItemPresentInUserWishListAndroidxDatabindingViewDataBindingSafeUnbox) ? (scrollWishlist.getResources().getString(R.string.icon_heart_filled)) : (scrollWishlist.getResources().getString(R.string.icon_stroke_heart)));
                // read isItemPresentInUserWishList ? R.color.color_accent : R.color.color_brand
                AndroidxDatabindingViewDataBindingSafeUnboxIsItemPresentInUserWishListScrollWishlistAndroidColorColorAccentScrollWishlistAndroidColorColorBrand = ((isItemPresentInUserWishListAndroidxDatabindingViewDataBindingSafeUnbox) ? (androidx.databinding.ViewDataBinding.getColorFromResource(scrollWishlist, R.color.color_accent)) : (androidx.databinding.ViewDataBinding.getColorFromResource(scrollWishlist, R.color.color_brand)));
        }
        // Listeners are attached only on a full invalidation: the first pass after construction,
        // or a later invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            this.scrollAddToCart.setOnClickListener(mCallback16);
            this.scrollWishlist.setOnClickListener(mCallback15);
        }
        // This block uses the same mask as the computation above, so the text and color applied
        // are always freshly computed and never the initial null or 0.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scrollWishlist, isItemPresentInUserWishListIconHeartFilledIconStrokeHeart);
            this.scrollWishlist.setTextColor(AndroidxDatabindingViewDataBindingSafeUnboxIsItemPresentInUserWishListScrollWishlistAndroidColorColorAccentScrollWishlistAndroidColorColorBrand);
        }
        // Shares mask 0x11 with the visibility computation, for the same reason.
        if ((dirtyFlags & 0x11L) != 0) {

            this.scrollWishlist.setVisibility(isSetProductViewGONEViewVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from the wishlist icon and id 2 from the add-to-cart text. Any other
        // id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback productDetailCallback = mProductDetailCallback;
                // productDetailCallback != null
                boolean productDetailCallbackJavaLangObjectNull = false;

                // With no callback set, a wishlist click is dropped.
                productDetailCallbackJavaLangObjectNull = (productDetailCallback) != (null);
                if (productDetailCallbackJavaLangObjectNull) {
                    // invoke callback
                    productDetailCallback.onAddItemToWishListClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback productDetailCallback = mProductDetailCallback;
                // check isInStock
                if (androidx.databinding.ViewDataBinding.safeUnbox(mIsInStock)) {
                    // check productDetailCallback null
                    boolean productDetailCallbackJavaLangObjectNull = false;

                    productDetailCallbackJavaLangObjectNull = (productDetailCallback) != (null);
                    if (productDetailCallbackJavaLangObjectNull) {
                        // invoke callback
                        productDetailCallback.onAddToCartClicked(callbackArg_0);
                    }
                }        else {
                    // check productDetailCallback null
                    boolean productDetailCallbackJavaLangObjectNull = false;

                    // Same null guard as the in-stock branch; with no callback set, the click has
                    // no effect.
                    productDetailCallbackJavaLangObjectNull = (productDetailCallback) != (null);
                    if (productDetailCallbackJavaLangObjectNull) {
                        // invoke callback
                        productDetailCallback.onSeeAllSizesClicked();
                    }
                }

                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
