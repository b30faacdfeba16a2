/*
 * Shows one value-pack offer and forwards its two clicks to a ProductDetailsCallback. setOffers
 * and setProductDetailCallback store their values and OR bits into mDirtyFlags. executeBindings
 * later writes the CTA text and tags when the offers bit or the full-refresh bit is set. It
 * attaches the click listeners and the "see T&C" label only on a full refresh. Each click reaches
 * _internalCallbackOnClick with the source id given to its OnClickListener. That method reads the
 * current fields, so clicks always see the latest offers and callback without a rebind.
 */
package com.daltaro.consumer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.generated.callback.OnClickListener;

public class IncludeOffersChildItemLayoutV2BindingImpl extends IncludeOffersChildItemLayoutV2Binding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tvDescription and barrier carry ids without expressions, so they are placed by id into
        // slots 3 and 4. Slots 0 to 2 are the tagged root, tvTc and tvShopNow.
        sViewsWithIds.put(R.id.tvDescription, 3);
        sViewsWithIds.put(R.id.barrier, 4);
    }
    /**
     * The root ConstraintLayout is kept only to clear its tag in the constructor.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built once in the constructor and attached to tvShopNow during the first full refresh. It
     * reports source id 2.
     */
    @Nullable
    public final View.OnClickListener mCallback32;
    /**
     * Attached to tvTc and reports source id 1. The switch in _internalCallbackOnClick relies on
     * this pairing.
     */
    @Nullable
    public final View.OnClickListener mCallback31;

    public IncludeOffersChildItemLayoutV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the views array length, covering indices 0 to 4 used by the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public IncludeOffersChildItemLayoutV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            );
        // The root is cast to ConstraintLayout, so this constructor expects the layout's root to
        // be one.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing these tags matters here, because executeBindings later reuses the tags of
        // tvShopNow and tvTc to hold the CTA link and the terms text.
        this.tvShopNow.setTag(null);
        this.tvTc.setTag(null);
        setRootTag(root);
        // listeners
        mCallback32 = new OnClickListener(this, 2);
        // Both listeners must exist before invalidateAll, because the first executeBindings
        // attaches them.
        mCallback31 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, the bit that also attaches listeners and loads the terms label. A
                // full refresh therefore redoes all view work.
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
        // Accepts two ids and returns false for any other. The casts throw ClassCastException on
        // values of the wrong type.
        if (10 == variableId) {
            setProductDetailCallback((com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback) variable);
        }
        else if (7 == variableId) {
            setOffers((com.daltaro.consumer.service.model.product.ValuePackOffers) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOffers(@Nullable com.daltaro.consumer.service.model.product.ValuePackOffers Offers) {
        this.mOffers = Offers;
        synchronized(this) {
            // Bit 0x2 is inside the 0x6 mask, so a new offer rewrites the CTA text and both tags.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setProductDetailCallback(@Nullable com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback ProductDetailCallback) {
        this.mProductDetailCallback = ProductDetailCallback;
        synchronized(this) {
            // Bit 0x1 lies outside both masks, so executeBindings changes no view. 0x1 & 0x6 = 0
            // and 0x1 & 0x4 = 0. The new callback is picked up at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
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
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock keeps any bit set by a concurrent setter
            // for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String offersCtaText = null;
        android.content.res.Resources tvTcResources = null;
        java.lang.String offersTac = null;
        java.lang.String offersCtaLink = null;
        // Read once so every value below comes from the same offer object.
        com.daltaro.consumer.service.model.product.ValuePackOffers offers = mOffers;
        java.lang.String tvTcJavaLangStringSeeTc = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // When offers is null, all three strings stay null. The button text is then
                // cleared and both tags become null.
                if (offers != null) {
                    // read offers.tac
                    offersTac = offers.getTac();
                    // read offers.ctaLink
                    offersCtaLink = offers.getCtaLink();
                    // read offers.ctaText
                    offersCtaText = offers.getCtaText();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopNow, offersCtaText);
            // Stores the link and the terms on the views' tags, next to the text. This has no
            // effect on the click path, which reads offers directly.
            this.tvShopNow.setTag(offersCtaLink);
            this.tvTc.setTag(offersTac);
        }
        // Runs only on a full refresh, 0x4. Flags of 0x2 alone (0x2 & 0x4 = 0) skip listener
        // wiring and the fixed label.
        if ((dirtyFlags & 0x4L) != 0) {
            this.tvShopNow.setOnClickListener(mCallback32);
            tvTcResources = this.tvTc.getResources();
            // Loaded from tvTc's own resources, so the label follows that view's configuration at
            // bind time.
            tvTcJavaLangStringSeeTc = tvTcResources.getString(R.string.see_tc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTc, tvTcJavaLangStringSeeTc);
            this.tvTc.setOnClickListener(mCallback31);
        }
    }
    /**
     * Locals are taken before the switch so one click uses one consistent callback and offers,
     * even if a setter runs meanwhile.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // offers
        com.daltaro.consumer.service.model.product.ValuePackOffers offers = mOffers;
        // productDetailCallback != null
        boolean productDetailCallbackJavaLangObjectNull = false;
        // offers != null
        boolean offersJavaLangObjectNull = false;
        // productDetailCallback
        com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback productDetailCallback = mProductDetailCallback;



        // Source 2 is the shop-now button and source 1 is the terms view, matching the ids given
        // to mCallback32 and mCallback31.
        switch(sourceId) {
            // Does nothing unless both the callback and the offer are set. A click before either
            // is bound is ignored.
            case 2: {
                // productDetailCallback != null
                productDetailCallbackJavaLangObjectNull = (productDetailCallback) != (null);
                if (productDetailCallbackJavaLangObjectNull) {




                    // offers != null
                    offersJavaLangObjectNull = (offers) != (null);
                    if (offersJavaLangObjectNull) {


                        // Passes the offer's CTA link, read at click time, not the value stored in
                        // the tag.
                        productDetailCallback.onShopNowMore(offers.getCtaLink());
                    }
                }
                break;
            }
            // Terms click, guarded by the same two null checks as the shop-now case.
            case 1: {
                // productDetailCallback != null
                productDetailCallbackJavaLangObjectNull = (productDetailCallback) != (null);
                if (productDetailCallbackJavaLangObjectNull) {




                    // offers != null
                    offersJavaLangObjectNull = (offers) != (null);
                    if (offersJavaLangObjectNull) {


                        // Passes the clicked view together with the offer's terms text.
                        productDetailCallback.showInfoView(callbackArg_0, offers.getTac());
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productDetailCallback
        flag 1 (0x2L): offers
        flag 2 (0x4L): null
    flag mapping end*/
}
