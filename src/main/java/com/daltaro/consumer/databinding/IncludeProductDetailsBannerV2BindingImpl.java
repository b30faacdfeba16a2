/*
 * Fills the product banner's views from a ZProductDetails and routes two of its clicks to a
 * ProductDetailsCallback. Each setter stores its variable, sets that variable's bit in mDirtyFlags
 * under the object lock and requests a rebind. executeBindings later takes and clears those bits,
 * derives the display values, and writes them to the views only for the parts whose bits are set.
 * The callback's bit is set but never tested, because both click listeners read
 * mProductDetailCallback at click time. invalidateAll, called from the constructor, sets the
 * full-rebind bit so the first pass also attaches the click listeners.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class IncludeProductDetailsBannerV2BindingImpl extends IncludeProductDetailsBannerV2Binding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    /**
     * No nested included layouts are bound, so mapBindings gets no included-layout table.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expression to fixed slots 9 to 14 of the
        // bindings array; slot 0 is the root and slots 1 to 8 are the views with expressions,
        // found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frameProductLl, 9);
        sViewsWithIds.put(R.id.clock_down_timer, 10);
        sViewsWithIds.put(R.id.rvImageBanner, 11);
        sViewsWithIds.put(R.id.bottomLayout, 12);
        sViewsWithIds.put(R.id.indicator, 13);
        sViewsWithIds.put(R.id.clProductInfo, 14);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback25;
    /**
     * mCallback25 (source id 1) is attached to tvRatingNumbers and mCallback26 (source id 2) to
     * ivShareImage; both forward into _internalCallbackOnClick with that id.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback26;

    /**
     * Walks the root view once to collect all 15 views into an array indexed as described for
     * sViewsWithIds, then passes it to the array-based constructor.
     */
    public IncludeProductDetailsBannerV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public IncludeProductDetailsBannerV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the view type the base constructor expects; the slot numbers must
        // match sViewsWithIds and the layout's tags, otherwise a cast fails or the wrong view is
        // stored.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (com.daltaro.consumer.app.custom.recyclerview.CircleIndicatorMainBannerHomePage) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[4]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[7]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[6]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            );
        // Clears the binding tags that mapBindings used to find these views, leaving the tags
        // free; setRootTag then marks the root as belonging to this binding.
        this.ivRatingStar.setTag(null);
        this.ivShareImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMrpPrice.setTag(null);
        this.tvOffers.setTag(null);
        this.tvProductName.setTag(null);
        this.tvRatingNumbers.setTag(null);
        this.tvRatingPoints.setTag(null);
        this.tvSellingPrice.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        mCallback26 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 2);
        // Schedules the first full pass, which fills every view and attaches the two click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone forces a full pass: every
                // view-writing test in executeBindings includes 0x4 or a bit derived inside the
                // 0x6 block.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the callback bit 0x1, even though that
            // bit changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10: productDetailCallback, 41: product
        if (10 == variableId) {
            setProductDetailCallback((com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback) variable);
        }
        else if (41 == variableId) {
            setProduct((com.daltaro.consumer.service.model.productv2.ZProductDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProductDetailCallback(@Nullable com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback ProductDetailCallback) {
        this.mProductDetailCallback = ProductDetailCallback;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings; the click handlers read
            // mProductDetailCallback directly, so a new callback redraws nothing.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setProduct(@Nullable com.daltaro.consumer.service.model.productv2.ZProductDetails Product) {
        this.mProduct = Product;
        synchronized(this) {
            // Bit 0x2 selects the product block of executeBindings, which recomputes every text
            // and the rating visibility.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's product property; 41 is the same id that
        // setVariable routes to setProduct.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the base constructor got a count of 0), so there is no
        // field change to react to.
        return false;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor: 1 for the
        // review-count text, 2 for the share icon.
        switch(sourceId) {
        case 2: {
        // localize variables for thread safety
        // productDetailCallback
        com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback productDetailCallback = mProductDetailCallback;
        // productDetailCallback != null
        boolean productDetailCallbackJavaLangObjectNull = false;



        // A null callback makes the share tap a no-op.
        productDetailCallbackJavaLangObjectNull = (productDetailCallback) != (null);
        if (productDetailCallbackJavaLangObjectNull) {



            productDetailCallback.onProductShareClicked();
        }
        break;
        }
        case 1: {
        // localize variables for thread safety
        // productDetailCallback
        com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback productDetailCallback = mProductDetailCallback;
        // productDetailCallback != null
        boolean productDetailCallbackJavaLangObjectNull = false;



        // A null callback makes the review-count tap a no-op; otherwise the callback is asked to
        // scroll to the review section.
        productDetailCallbackJavaLangObjectNull = (productDetailCallback) != (null);
        if (productDetailCallbackJavaLangObjectNull) {




            productDetailCallback.scrollToReviewSection();
        }
        break;
        }
        }
    }

    @Override
    public void executeBindings() {
        // Flags are taken and cleared under the lock, so a setter that runs during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field currentVm.product
        com.daltaro.consumer.service.model.productv2.ZProductDetails product = mProduct;
        // These defaults reach the views when product is null: rating 0 hides the rating views,
        // the name is null, the selling price formats 0, and the MRP and offer texts are null.
        java.lang.String productRatingJavaLangStringRating = null;
        java.lang.String productNameJavaLangStringNull = null;
        int productReviewsCount = 0;
        int productSpecialPrice = 0;
        boolean productSpecialPriceInt0Boolean0false = false;
        boolean productRatingDouble0 = false;
        double productRating = 0;
        int booleanViewGONEViewVISIBLE = 0;
        java.lang.String tvRatingNumbersResourcesGetQuantityStringRPluralsNumberOfReviewProductReviewsCountProductReviewsCountStringJavaLangObjectProductReviewsCount = null;
        java.lang.String tvSellingPriceResourcesGetStringRRsSymboleJavaLangObjectProductMrpProductSpecialPriceInt0RsSymboleProductMrp = null;
        int RsSymboleProductMrp = 0;
        java.lang.String tvMrpPriceResourcesGetStringRRsSymboleIntegerValueOfProductMrp = null;
        java.lang.String tvOffersResourcesGetStringRDiscountStringProductDiscountString = null;
        java.lang.String productDiscountString = null;

        // 0x6 means the product bit 0x2 or the full-rebind bit 0x4; either one requires every
        // product-derived value to be recomputed.
        if ((dirtyFlags & 0x6L) != 0) {



                // With no product, all reads are skipped and the zero or null defaults above stay
                // in place.
                if (product != null) {
                    // read product.name
                    productNameJavaLangStringNull = product.getName();
                    // read product.rating
                    productRating = product.getRating();
                    // read product.reviews_count
                    productReviewsCount = product.getReviewsCount();
                    // read product.special_price
                    productSpecialPrice = product.getSpecialPrice();
                }


                // read product.rating > 0
                productRatingDouble0 = (productRating) > (0D);



                // read String.valueOf(product.rating)
                productRatingJavaLangStringRating = java.lang.String.valueOf(productRating);
            // read tvRatingNumbers.resources
            android.content.res.Resources tvRatingNumbersResources = tvRatingNumbers.getResources();
            // read tvRatingNumbers.resources.getQuantityString(R.plurals.number_of_review, product.reviews_count, product.reviews_count)
            tvRatingNumbersResourcesGetQuantityStringRPluralsNumberOfReviewProductReviewsCountProductReviewsCountStringJavaLangObjectProductReviewsCount = tvRatingNumbersResources.getQuantityString(R.plurals.number_of_review, productReviewsCount, productReviewsCount);
            // read tvRatingNumbers.getResources()
            android.content.res.Resources tvRatingNumbersGetResources = tvRatingNumbers.getResources();


            // read tvRatingNumbers.getResources().getQuantityString(R.plurals.number_of_review, product.reviews_count, product.reviews_count)
            tvRatingNumbersResourcesGetQuantityStringRPluralsNumberOfReviewProductReviewsCountProductReviewsCountStringJavaLangObjectProductReviewsCount = tvRatingNumbersGetResources.getQuantityString(R.plurals.number_of_review, productReviewsCount, productReviewsCount);
            // read product.special_price > 0
            productSpecialPriceInt0Boolean0false = (productSpecialPrice) > (0);
        // Records which branch the rating test took, as 0x40 for a rating above 0 and 0x20
        // otherwise.
        if((dirtyFlags & 0x6L) != 0) {
            if(productRatingDouble0) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        if((dirtyFlags & 0x6L) != 0) {
            // A special_price above 0 picks the discounted branch: 0x10 asks for the offer text,
            // 0x400 for the MRP text and 0x100 marks special_price as the selling price; otherwise
            // 0x8, 0x200 and 0x80 are set, and 0x80 makes the MRP the selling price.
            if(productSpecialPriceInt0Boolean0false) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x80L;
            }
            if(productSpecialPriceInt0Boolean0false) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }

            // read product.rating > 0 ? View.VISIBLE : View.GONE
            booleanViewGONEViewVISIBLE = ((productRatingDouble0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }



        // Runs only in the discounted branch; formats discount_string with the product's discount
        // string.
        if ((dirtyFlags & 0x10L) != 0) {

                if (product != null) {
                    // read product.discount_string
                    productDiscountString = product.getDiscountString();
                }


            // read tvOffers.resources
            android.content.res.Resources tvOffersResources = tvOffers.getResources();
            // read tvOffers.resources.getString(R.string.discount_string, product.discount_string)
            tvOffersResourcesGetStringRDiscountStringProductDiscountString = tvOffersResources.getString(R.string.discount_string, productDiscountString);
        }


        // 0x480 covers both cases that need the MRP: with 0x400 it is shown beside the selling
        // price, and with 0x80 it becomes the selling price.
        if ((dirtyFlags & 0x480L) != 0) {



                if (product != null) {
                    // read product.mrp
                    RsSymboleProductMrp = product.getMrp();
                }


            // Formats the MRP text only when it will be shown, that is, when special_price is
            // above 0.
            if((dirtyFlags & 0x400L) != 0) {


                    // read tvMrpPrice.resources
                    android.content.res.Resources tvMrpPriceResources = tvMrpPrice.getResources();
                    // read tvMrpPrice.resources.getString(R.string.rs_symbole, product.mrp)
                    tvMrpPriceResourcesGetStringRRsSymboleIntegerValueOfProductMrp = tvMrpPriceResources.getString(R.string.rs_symbole, RsSymboleProductMrp);
            }
        }

        // Resolves the three conditionals. For example, special_price 450 and mrp 500 give a
        // selling price formatted from 450, plus formatted MRP and offer texts; special_price 0
        // and mrp 500 give a selling price formatted from 500, with null MRP and offer texts.
        if ((dirtyFlags & 0x6L) != 0) {

                // read product.special_price > 0 ? tvOffers.resources.getString(R.string.discount_string, product.discount_string) : null
                tvOffersResourcesGetStringRDiscountStringProductDiscountString = ((productSpecialPriceInt0Boolean0false) ? (tvOffersResourcesGetStringRDiscountStringProductDiscountString) : (null));
                // read product.special_price > 0 ? product.special_price : product.mrp
                productSpecialPrice = ((productSpecialPriceInt0Boolean0false) ? (productSpecialPrice) : (RsSymboleProductMrp));
                // read product.special_price > 0 ? tvMrpPrice.resources.getString(R.string.rs_symbole, product.mrp) : null
                tvMrpPriceResourcesGetStringRRsSymboleIntegerValueOfProductMrp = ((productSpecialPriceInt0Boolean0false) ? (tvMrpPriceResourcesGetStringRRsSymboleIntegerValueOfProductMrp) : (null));
            // read tvSellingPrice.resources
            android.content.res.Resources tvSellingPriceResources = tvSellingPrice.getResources();
            // read tvSellingPrice.resources.getString(R.string.rs_symbole, product.special_price > 0 ? product.special_price : product.mrp)
            tvSellingPriceResourcesGetStringRRsSymboleJavaLangObjectProductMrpProductSpecialPriceInt0RsSymboleProductMrp = tvSellingPriceResources.getString(R.string.rs_symbole, ((productSpecialPrice)));
        }
        // Writes all product-derived views together; the star, the rating points and the review
        // count share one visibility, so a rating of 0 or a missing product hides all three.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.ivRatingStar.setVisibility(booleanViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMrpPrice, tvMrpPriceResourcesGetStringRRsSymboleIntegerValueOfProductMrp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOffers, tvOffersResourcesGetStringRDiscountStringProductDiscountString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductName, productNameJavaLangStringNull);
            this.tvRatingNumbers.setVisibility(booleanViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRatingNumbers, tvRatingNumbersResourcesGetQuantityStringRPluralsNumberOfReviewProductReviewsCountProductReviewsCountStringJavaLangObjectProductReviewsCount);
            this.tvRatingPoints.setVisibility(booleanViewGONEViewVISIBLE);
            // The rating text is String.valueOf of a double, so a rating of 4.5 shows "4.5" and 4
            // shows "4.0".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRatingPoints, productRatingJavaLangStringRating);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSellingPrice, tvSellingPriceResourcesGetStringRRsSymboleJavaLangObjectProductMrpProductSpecialPriceInt0RsSymboleProductMrp);
        }
        // Listeners are attached only on a full pass (0x4) and never need replacing, because they
        // look up the callback at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.ivShareImage.setOnClickListener(mCallback26);
            this.tvRatingNumbers.setOnClickListener(mCallback25);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productDetailCallback
        flag 1 (0x2L): product
        flag 2 (0x4L): null
        flag 3 (0x8L): product.special_price > 0 ? @string/discount_string : null
        flag 4 (0x10L): product.special_price > 0 ? @string/discount_string : null
        flag 5 (0x20L): product.rating > 0 ? View.VISIBLE : View.GONE
        flag 6 (0x40L): product.rating > 0 ? View.VISIBLE : View.GONE
        flag 7 (0x80L): product.special_price > 0 ? product.special_price : product.mrp
        flag 8 (0x100L): product.special_price > 0 ? product.special_price : product.mrp
        flag 9 (0x200L): product.special_price > 0 ? @string/rs_symbole : null
        flag 10 (0x400L): product.special_price > 0 ? @string/rs_symbole : null
    flag mapping end*/
}
