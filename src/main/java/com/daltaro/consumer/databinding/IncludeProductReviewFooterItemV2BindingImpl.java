/*
 * Binds a product review footer layout to product details, a click callback and a review-surface
 * flag. Each setter stores its value, ORs a bit into mDirtyFlags, notifies and requests a rebind.
 * executeBindings takes and clears those bits under a lock, recomputes only the groups whose masks
 * match, then writes visibility, rating and text to the views. Clicks on the see-more and
 * write-review views reach _internalCallbackOnClick through two listeners with ids 1 and 2, and it
 * forwards them to whatever callback is current. The bits are 0x2 for product, 0x4 for callback,
 * 0x8 for surface flag and 0x10 for everything.
 */
package com.daltaro.consumer.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;

public class IncludeProductReviewFooterItemV2BindingImpl extends IncludeProductReviewFooterItemV2Binding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the barrier gets a fixed slot, index 8, so mapBindings can place it even though it
        // carries no binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 8);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback27;
    @Nullable
    public final android.view.View.OnClickListener mCallback28;

    public IncludeProductReviewFooterItemV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 9 is the size of the view array, slots 0 to 8, matching the indices read in the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public IncludeProductReviewFooterItemV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Passes 0 observable local fields, which is why onFieldChange has nothing to react to;
        // each array index is cast to the view type expected at that position.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[4]
            , (android.widget.RatingBar) bindings[5]
            , (android.widget.RatingBar) bindings[6]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[7]
            );
        // Views are cleared of their tags once mapBindings has located them.
        this.ctvYourRating.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rbGray.setTag(null);
        this.rbPink.setTag(null);
        this.tvNoReviewsMessage.setTag(null);
        this.tvSeeMoreReviews.setTag(null);
        this.tvUserReviewsMsg.setTag(null);
        this.tvWriteReview.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        mCallback28 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 2);
        // Called after both listeners exist, so the first executeBindings, which sees bit 0x10,
        // can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing is enough, because every mask tested in
                // executeBindings includes 0x10, so this forces a full rebind.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, so the caller can tell that this binding did not take the
        // variable.
        if (22 == variableId) {
            setIsFormReviewsSurface((Boolean) variable);
        }
        else if (4 == variableId) {
            setProductDetails((ZProductDetails) variable);
        }
        else if (10 == variableId) {
            setProductDetailCallback((ProductDetailsCallback) variable);
        }
        else if (33 == variableId) {
            setIsFromReviewSurface((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsFormReviewsSurface(@Nullable Boolean IsFormReviewsSurface) {
        this.mIsFormReviewsSurface = IsFormReviewsSurface;
    }
    @Override
    public void setProductDetails(@Nullable ZProductDetails ProductDetails) {
        this.mProductDetails = ProductDetails;
        synchronized(this) {
            // Bit 0x2 is part of masks 0x12 and 0x1a, which refresh root visibility, rating, the
            // no-reviews text and the rating bar visibilities.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setProductDetailCallback(@Nullable ProductDetailsCallback ProductDetailCallback) {
        this.mProductDetailCallback = ProductDetailCallback;
        synchronized(this) {
            // Bit 0x4 appears in no mask in executeBindings, so changing the callback redraws
            // nothing; the new callback is simply read at the next click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setIsFromReviewSurface(@Nullable Boolean IsFromReviewSurface) {
        this.mIsFromReviewSurface = IsFromReviewSurface;
        synchronized(this) {
            // Bit 0x8 is part of masks 0x18 and 0x1a, which refresh the your-rating and
            // user-message visibilities and the rating bar visibilities.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter called during binding sets fresh bits
        // for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.daltaro.consumer.service.model.product.ZProduct productDetails = mProductDetails;
        int productDetailsCustomerRating = 0;
        java.lang.String productDetailsDefaultReviewsFilterBy = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsFromReviewSurface = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsFromReviewSurface_1 = false;
        java.lang.Boolean isFromReviewSurface = mIsFromReviewSurface;
        boolean isSetProduct = false;
        java.lang.String tvNoReviewsMessageResourcesGetStringRStringNoReviewsProductDetailsDefaultReviewsFilterBy = null;
        int productDetailsCustomerRatingInt01 = 0;
        int isFromReviewSurface_1 = 0;
        int isFromReviewSurface_1_1 = 0;
        boolean customerRatingIntCommon0Boolean0 = false;
        boolean customerRatingIntCommon0Boolean01 = false;
        int customerRatingIntCommon0Boolean0_1 = 0;
        int customerRatingIntCommon0Boolean01_1 = 0;

        // With a null product the defaults stay: rating 0, isSetProduct false, and filter null.
        // The footer then stays visible and the message is formatted with a null argument.
        if ((dirtyFlags & 0x12L) != 0) {



                if (productDetails != null) {
                    // read productDetails.customerRating
                    productDetailsCustomerRating = productDetails.getCustomerRating();
                    // read productDetails.isSetProduct()
                    isSetProduct = productDetails.isSetProduct();
                    // read productDetails.defaultReviewsFilterBy
                    productDetailsDefaultReviewsFilterBy = productDetails.getDefaultReviewsFilterBy();
                }
            if((dirtyFlags & 0x12L) != 0) {
                if(isSetProduct) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read (isSetProduct) ? View.GONE : View.VISIBLE
                productDetailsCustomerRatingInt01 = ((isSetProduct) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                // read tvNoReviewsMessage.getResources().getString(R.string.no_reviews, productDetails.defaultReviewsFilterBy)
                tvNoReviewsMessageResourcesGetStringRStringNoReviewsProductDetailsDefaultReviewsFilterBy = tvNoReviewsMessage.getResources().getString(R.string.no_reviews, productDetailsDefaultReviewsFilterBy);
        }
        if ((dirtyFlags & 0x1aL) != 0) {



                // safeUnbox turns a null flag into false, so an unset flag behaves as being
                // outside the review surface.
                androidxDatabindingViewDataBindingSafeUnboxIsFromReviewSurface = androidx.databinding.ViewDataBinding.safeUnbox(isFromReviewSurface);
                if((dirtyFlags & 0x18L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxIsFromReviewSurface) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                // read safeUnbox(isFromReviewSurface) ? View.GONE : View.VISIBLE
                isFromReviewSurface_1 = ((androidxDatabindingViewDataBindingSafeUnboxIsFromReviewSurface) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read !safeUnbox(isFromReviewSurface)
                androidxDatabindingViewDataBindingSafeUnboxIsFromReviewSurface_1 = !androidxDatabindingViewDataBindingSafeUnboxIsFromReviewSurface;
            // The 0x10000 and 0x40 bits set when outside the review surface are what let the
            // 0x10040 block below run and compare the rating.
            if((dirtyFlags & 0x1aL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsFromReviewSurface_1) {
                        dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsFromReviewSurface_1) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // read !safeUnbox(isFromReviewSurface) ? View.VISIBLE : View.GONE
                isFromReviewSurface_1_1 = ((androidxDatabindingViewDataBindingSafeUnboxIsFromReviewSurface_1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Reached only outside the review surface. On the surface both comparisons stay false,
        // which is all the block at 243 needs.
        if ((dirtyFlags & 0x10040L) != 0) {



                if (productDetails != null) {
                    // read productDetails.customerRating
                    productDetailsCustomerRating = productDetails.getCustomerRating();
                }


                // read productDetails.customerRating > 0
                customerRatingIntCommon0Boolean01 = (productDetailsCustomerRating) > (0);
                // read productDetails.customerRating <= 0
                customerRatingIntCommon0Boolean0 = (productDetailsCustomerRating) <= (0);
        }
        // Example: off the surface with rating 4, the pink bar is visible and the gray bar gone;
        // with rating 0 the gray bar is visible and the pink gone; on the surface both are gone.
        if ((dirtyFlags & 0x1aL) != 0) {

                // the ratings are only shown outside the review surface
                customerRatingIntCommon0Boolean0 = ((androidxDatabindingViewDataBindingSafeUnboxIsFromReviewSurface_1) ? (customerRatingIntCommon0Boolean0) : (false));
                customerRatingIntCommon0Boolean01 = ((androidxDatabindingViewDataBindingSafeUnboxIsFromReviewSurface_1) ? (customerRatingIntCommon0Boolean01) : (false));

                // read (customerRatingIntCommon0Boolean0) ? View.VISIBLE : View.GONE
                customerRatingIntCommon0Boolean0_1 = ((customerRatingIntCommon0Boolean0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (customerRatingIntCommon0Boolean01) ? View.VISIBLE : View.GONE
                customerRatingIntCommon0Boolean01_1 = ((customerRatingIntCommon0Boolean01) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // "Your rating" and the user-reviews message beside it show only outside the review
            // surface.
            this.ctvYourRating.setVisibility(isFromReviewSurface_1_1);
            this.tvUserReviewsMsg.setVisibility(isFromReviewSurface_1);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // GONE on the root hides the whole footer, including both rating bars and both
            // clickable texts.
            this.mboundView0.setVisibility(productDetailsCustomerRatingInt01);
            // The rating is set even while the pink bar is hidden, so it is already correct when
            // the bar is shown.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.rbPink, productDetailsCustomerRating);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoReviewsMessage, tvNoReviewsMessageResourcesGetStringRStringNoReviewsProductDetailsDefaultReviewsFilterBy);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.rbGray.setVisibility(customerRatingIntCommon0Boolean0_1);
            this.rbPink.setVisibility(customerRatingIntCommon0Boolean01_1);
        }
        // Listeners never change after construction, so they are attached only on a full
        // invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            this.tvSeeMoreReviews.setOnClickListener(mCallback27);
            this.tvWriteReview.setOnClickListener(mCallback28);
        }
    }
    /**
     * sourceId is the id given to each listener in the constructor; the callback field is copied
     * to a local so the null check and the call use the same reference.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // productDetailCallback != null
                boolean productDetailCallbackJavaLangObjectNull = false;
                // productDetailCallback
                com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback productDetailCallback = mProductDetailCallback;



                productDetailCallbackJavaLangObjectNull = (productDetailCallback) != (null);
                if (productDetailCallbackJavaLangObjectNull) {


                    // See-more passes nothing to the callback, while write-review passes the
                    // clicked view.
                    productDetailCallback.onSeeMoreReviewsClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // productDetailCallback != null
                boolean productDetailCallbackJavaLangObjectNull = false;
                // productDetailCallback
                com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback productDetailCallback = mProductDetailCallback;



                productDetailCallbackJavaLangObjectNull = (productDetailCallback) != (null);
                if (productDetailCallbackJavaLangObjectNull) {




                    productDetailCallback.onWriteReviewClicked(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Starts all ones so hasPendingBindings reports true before the constructor runs;
     * invalidateAll in the constructor then replaces it with 0x10.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
