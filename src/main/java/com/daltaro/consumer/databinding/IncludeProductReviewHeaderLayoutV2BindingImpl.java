/*
 * Binds a product's review summary header: the overall rating, the review count, a progress bar
 * and percentage label for each of the five star levels, and the filter and sort rows. Each bound
 * setter stores its value, sets its own bit in mDirtyFlags under the object lock, notifies the
 * property id and requests a rebind. executeBindings takes and clears those bits, recomputes only
 * the values whose masks match, then pushes them to the views under the same masks. Bit 0x200, set
 * by invalidateAll from the constructor, matches every mask, so the first pass binds everything.
 * Whether the product's rating is above zero decides whether most of the header is shown or gone.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

/**
 * Concrete binding that holds the bound values inherited from the abstract parent and turns
 * changes to them into view updates.
 */
public class IncludeProductReviewHeaderLayoutV2BindingImpl extends IncludeProductReviewHeaderLayoutV2Binding  {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, mapped to their slots (22 to 26) in the
     * bindings array, so mapBindings can put them there.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.spFilter, 22);
        sViewsWithIds.put(R.id.spSort, 23);
        sViewsWithIds.put(R.id.sort, 24);
        sViewsWithIds.put(R.id.guidelineTwo, 25);
        sViewsWithIds.put(R.id.guideline, 26);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Click wrapper kept across rebinds, so a new listener only replaces its target instead of
     * allocating a new wrapper.
     */
    public com.daltaro.consumer.databinding.IncludeProductReviewHeaderLayoutV2BindingImpl.OnClickListenerImpl mListenerOnClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll replaces this with 0x200.
     */
    public long mDirtyFlags = -1L;

    public IncludeProductReviewHeaderLayoutV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the length of the bindings array, slots 0 to 26: slot 0 is the root, slots 1 to 21
        // are bound views and slots 22 to 26 are the id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    public IncludeProductReviewHeaderLayoutV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (com.daltaro.consumer.app.custom.CustomHorizontalProgressBar) bindings[17]
            , (com.daltaro.consumer.app.custom.CustomHorizontalProgressBar) bindings[14]
            , (com.daltaro.consumer.app.custom.CustomHorizontalProgressBar) bindings[11]
            , (com.daltaro.consumer.app.custom.CustomHorizontalProgressBar) bindings[8]
            , (com.daltaro.consumer.app.custom.CustomHorizontalProgressBar) bindings[5]
            , (android.widget.RatingBar) bindings[3]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.RelativeLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[22]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[23]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[18]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[16]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[15]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[13]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[12]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[10]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[9]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[7]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[6]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[4]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
            , (android.view.View) bindings[19]
            );
        // Slot 0 is the root ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each star level's progress bar and its two labels get the same tag, "1" to "5", so the
        // fifteen views that share one click wrapper can be told apart by tag; views set to null
        // get no tag.
        this.pb1StarProgress.setTag("1");
        this.pb2StarProgress.setTag("2");
        this.pb3StarProgress.setTag("3");
        this.pb4StarProgress.setTag("4");
        this.pb5StarProgress.setTag("5");
        this.rbRatingStar.setTag(null);
        this.rlFilter.setTag(null);
        this.sortRl.setTag(null);
        this.tv1StarPercentage.setTag("1");
        this.tv1StarTxt.setTag("1");
        this.tv2StarPercentage.setTag("2");
        this.tv2StarTxt.setTag("2");
        this.tv3StarPercentage.setTag("3");
        this.tv3StarTxt.setTag("3");
        this.tv4StarPercentage.setTag("4");
        this.tv4StarTxt.setTag("4");
        this.tv5StarPercentage.setTag("5");
        this.tv5StarTxt.setTag("5");
        this.tvProductCount.setTag(null);
        this.tvProductRating.setTag(null);
        this.vRatingDistributionSeperator.setTag(null);
        // Links the root view to this binding so the binding can be found from the view later.
        setRootTag(root);
        // Schedules the first full bind; the views stay empty until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks the same monitor that the setters and executeBindings use, so a bit set on another
        // thread is not lost.
        synchronized(this) {
                // 0x200 is the catch-all bit, and every block's mask includes it, so the product,
                // the star percentages and the listener are all bound again.
                mDirtyFlags = 0x200L;
        }
        // Asks the parent class to run executeBindings on a later frame instead of binding at
        // once.
        requestRebind();
    }

    /**
     * Any bit still set, including the ones invalidateAll sets, means executeBindings has work
     * left to do.
     */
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
        // Maps a generated variable id to its typed setter and returns false for any id this
        // layout does not declare; the casts throw if a caller passes the wrong type for a known
        // id.
        boolean variableSet = true;
            if (4 == variableId) {
                setProductDetails((com.daltaro.consumer.service.model.productv2.ZProductDetails) variable);
            }
            else if (30 == variableId) {
                setTwoStarPercentage((Integer) variable);
            }
            else if (31 == variableId) {
                setThreeStarPercentage((Integer) variable);
            }
            else if (2 == variableId) {
                setListener((View.OnClickListener) variable);
            }
            else if (47 == variableId) {
                setCallback((com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback) variable);
            }
            else if (1 == variableId) {
                setIsFormReviewSurface((Boolean) variable);
            }
            else if (24 == variableId) {
                setFiveStarPercentage((Integer) variable);
            }
            else if (9 == variableId) {
                setOneStarPercentage((Integer) variable);
            }
            else if (15 == variableId) {
                setFourStarPercentage((Integer) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setProductDetails(@Nullable com.daltaro.consumer.service.model.productv2.ZProductDetails ProductDetails) {
        this.mProductDetails = ProductDetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the property first, then schedules the rebind that reads the
        // stored value.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setTwoStarPercentage(@Nullable Integer TwoStarPercentage) {
        this.mTwoStarPercentage = TwoStarPercentage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setThreeStarPercentage(@Nullable Integer ThreeStarPercentage) {
        this.mThreeStarPercentage = ThreeStarPercentage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback Callback) {
        this.mCallback = Callback;
    }
    @Override
    public void setIsFormReviewSurface(@Nullable Boolean IsFormReviewSurface) {
        this.mIsFormReviewSurface = IsFormReviewSurface;
    }
    @Override
    public void setFiveStarPercentage(@Nullable Integer FiveStarPercentage) {
        this.mFiveStarPercentage = FiveStarPercentage;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setOneStarPercentage(@Nullable Integer OneStarPercentage) {
        this.mOneStarPercentage = OneStarPercentage;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setFourStarPercentage(@Nullable Integer FourStarPercentage) {
        this.mFourStarPercentage = FourStarPercentage;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies the dirty bits and clears them while holding the lock, so a setter called during
        // this pass sets fresh bits and schedules another pass instead of being cleared.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the bound values into locals once, so the compute and apply steps below all see
        // the same snapshot.
        com.daltaro.consumer.service.model.productv2.ZProductDetails productDetails = mProductDetails;
        Integer twoStarPercentage = mTwoStarPercentage;
        Integer threeStarPercentage = mThreeStarPercentage;
        android.view.View.OnClickListener listener = mListener;
        Integer fiveStarPercentage = mFiveStarPercentage;
        Integer oneStarPercentage = mOneStarPercentage;
        Integer fourStarPercentage = mFourStarPercentage;

        // Defaults used when a block is skipped; each apply step below uses the same mask as its
        // compute block, so a default is never written to a view by accident.
        java.lang.String productDetailsReviewsCountViewAndroidPluralsNumberOfReviewProductDetailsReviewsCountViewAndroidPluralsNumberOfReview = null;
        int androidxDatabindingViewDataBindingSafeUnboxFiveStarPercentage = 0;
        java.lang.String tv5StarPercentageAndroidStringPercentFiveStarPercentage = null;
        int visibilityApiVisible = 0;
        int androidxDatabindingViewDataBindingSafeUnboxTwoStarPercentage = 0;
        java.lang.String tvProductRatingAndroidStringProductDetailsGetRating = null;
        // Stays 0 when productDetails is null, so a missing product acts as rating 0 and zero
        // reviews.
        double productDetailsGetRating = 0f;
        float floatProductDetailsGetRating = 0;
        OnClickListenerImpl listenerViewOnClickListenerNull = null;
        java.lang.String tv2StarPercentageAndroidStringPercentTwoStarPercentage = null;
        java.lang.String tv3StarPercentageAndroidStringPercentThreeStarPercentage = null;
        java.lang.String tvProductCountAndroidPluralsNumberOfReviewProductDetailsReviewsCountProductDetailsReviewsCountView = null;
        boolean productDetailsRatingGreaterThan0 = false;
        int androidxDatabindingViewDataBindingSafeUnboxThreeStarPercentage = 0;
        java.lang.String tv4StarPercentageAndroidStringPercentFourStarPercentage = null;
        int androidxDatabindingViewDataBindingSafeUnboxFourStarPercentage = 0;
        java.lang.String tv1StarPercentageAndroidStringPercentOneStarPercentage = null;
        int androidxDatabindingViewDataBindingSafeUnboxOneStarPercentage = 0;

        // Runs for a new product or a full invalidate. Example: a rating of 4.5 gives the text
        // "4.5", a rating bar of 4.5f and VISIBLE; a null product gives a count of 0, the text
        // "0.0" and GONE.
        if ((dirtyFlags & 0x201L) != 0) {
                int productDetailsReviewsCount = 0;

                if (productDetails != null) {
                    // read productDetails.reviewsCount
                    productDetailsReviewsCount = productDetails.getReviewsCount();
                    // read productDetails.rating
                    productDetailsGetRating = productDetails.getRating();
                }
                    // read tvProductCount.getResources().getQuantityString(R.plurals.number_of_review, productDetails.reviewsCount)
                    tvProductCountAndroidPluralsNumberOfReviewProductDetailsReviewsCountProductDetailsReviewsCountView = tvProductCount.getResources().getQuantityString(R.plurals.number_of_review, productDetailsReviewsCount, productDetailsReviewsCount);
                    // getQuantityString picks the plural form from the count and also formats the
                    // count into it, so a count of 1 and a count of 12 can use different wording.
                    productDetailsReviewsCountViewAndroidPluralsNumberOfReviewProductDetailsReviewsCountViewAndroidPluralsNumberOfReview = tvProductCount.getResources().getQuantityString(R.plurals.number_of_review, productDetailsReviewsCount, productDetailsReviewsCount);
                    // read String.valueOf(productDetails.rating)
                    tvProductRatingAndroidStringProductDetailsGetRating = java.lang.String.valueOf(productDetailsGetRating);

                    // Strictly greater than zero, so a rating of exactly 0.0 hides the rating
                    // views.
                    productDetailsRatingGreaterThan0 = (productDetailsGetRating) > (0.0);
                    if((dirtyFlags & 0x201L) != 0) {
                        if(productDetailsRatingGreaterThan0) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read (float) productDetails.rating
                        floatProductDetailsGetRating = (float) productDetailsGetRating;
                        // read productDetails.rating > 0 ? View.VISIBLE : View.GONE
                        visibilityApiVisible = ((productDetailsRatingGreaterThan0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // safeUnbox turns a null Integer into 0, so an unset two-star percentage draws an empty
        // bar; the label is formatted from the raw Integer, null or not.
        if ((dirtyFlags & 0x202L) != 0) {


                    // read twoStarPercentage.intValue()
                    androidxDatabindingViewDataBindingSafeUnboxTwoStarPercentage = androidx.databinding.ViewDataBinding.safeUnbox(twoStarPercentage);
                    // read tv2StarPercentage.getResources().getString(R.string.percent, twoStarPercentage)
                    tv2StarPercentageAndroidStringPercentTwoStarPercentage = tv2StarPercentage.getResources().getString(R.string.percent, twoStarPercentage);
        }
        if ((dirtyFlags & 0x204L) != 0) {


                    // read threeStarPercentage.intValue()
                    androidxDatabindingViewDataBindingSafeUnboxThreeStarPercentage = androidx.databinding.ViewDataBinding.safeUnbox(threeStarPercentage);
                    // read tv3StarPercentage.getResources().getString(R.string.percent, threeStarPercentage)
                    tv3StarPercentageAndroidStringPercentThreeStarPercentage = tv3StarPercentage.getResources().getString(R.string.percent, threeStarPercentage);
        }
        if ((dirtyFlags & 0x208L) != 0) {


                // With a null listener the local stays null, and the apply step below clears the
                // click handlers on all fifteen star views.
                if (listener != null) {
                    // reuse the cached click wrapper, creating it on first use
                    if (this.mListenerOnClickAndroidViewViewOnClickListener == null) {
                        this.mListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the wrapper itself for a non-null listener, so the views
                    // get the wrapper, which forwards to the current listener.
                    listenerViewOnClickListenerNull = this.mListenerOnClickAndroidViewViewOnClickListener.setValue(listener);
                }
        }
        // Five-star values, bit 0x40; the label and the bar are computed together so they always
        // come from the same Integer.
        if ((dirtyFlags & 0x240L) != 0) {


                // read tv5StarPercentage.getResources().getString(R.string.percent, fiveStarPercentage)
                tv5StarPercentageAndroidStringPercentFiveStarPercentage = tv5StarPercentage.getResources().getString(R.string.percent, fiveStarPercentage);
                // read androidx.databinding.ViewDataBinding.safeUnbox(fiveStarPercentage)
                androidxDatabindingViewDataBindingSafeUnboxFiveStarPercentage = androidx.databinding.ViewDataBinding.safeUnbox(fiveStarPercentage);
        }
        // One-star values, bit 0x80.
        if ((dirtyFlags & 0x280L) != 0) {


                    // read tv1StarPercentage.getResources().getString(R.string.percent, oneStarPercentage)
                    tv1StarPercentageAndroidStringPercentOneStarPercentage = tv1StarPercentage.getResources().getString(R.string.percent, oneStarPercentage);
                    // read oneStarPercentage.intValue()
                    androidxDatabindingViewDataBindingSafeUnboxOneStarPercentage = androidx.databinding.ViewDataBinding.safeUnbox(oneStarPercentage);
        }
        // Four-star values, bit 0x100.
        if ((dirtyFlags & 0x300L) != 0) {


                    // read fourStarPercentage.intValue()
                    androidxDatabindingViewDataBindingSafeUnboxFourStarPercentage = androidx.databinding.ViewDataBinding.safeUnbox(fourStarPercentage);
                    // read tv4StarPercentage.getResources().getString(R.string.percent, fourStarPercentage)
                    tv4StarPercentageAndroidStringPercentFourStarPercentage = tv4StarPercentage.getResources().getString(R.string.percent, fourStarPercentage);
        }
        // The same wrapper, or null, goes to five progress bars and ten labels, so one listener
        // serves every star row.
        if ((dirtyFlags & 0x208L) != 0) {

            // This runs on the listener bit and on invalidateAll.
            this.pb1StarProgress.setOnClickListener(listenerViewOnClickListenerNull);
            this.pb2StarProgress.setOnClickListener(listenerViewOnClickListenerNull);
            this.pb3StarProgress.setOnClickListener(listenerViewOnClickListenerNull);
            this.pb4StarProgress.setOnClickListener(listenerViewOnClickListenerNull);
            this.pb5StarProgress.setOnClickListener(listenerViewOnClickListenerNull);
            this.tv1StarPercentage.setOnClickListener(listenerViewOnClickListenerNull);
            this.tv1StarTxt.setOnClickListener(listenerViewOnClickListenerNull);
            this.tv2StarPercentage.setOnClickListener(listenerViewOnClickListenerNull);
            this.tv2StarTxt.setOnClickListener(listenerViewOnClickListenerNull);
            this.tv3StarPercentage.setOnClickListener(listenerViewOnClickListenerNull);
            this.tv3StarTxt.setOnClickListener(listenerViewOnClickListenerNull);
            this.tv4StarPercentage.setOnClickListener(listenerViewOnClickListenerNull);
            this.tv4StarTxt.setOnClickListener(listenerViewOnClickListenerNull);
            this.tv5StarPercentage.setOnClickListener(listenerViewOnClickListenerNull);
            this.tv5StarTxt.setOnClickListener(listenerViewOnClickListenerNull);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            // The unboxed percentage is passed straight to setProgress; this code does no range
            // check.
            this.pb1StarProgress.setProgress(androidxDatabindingViewDataBindingSafeUnboxOneStarPercentage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tv1StarPercentage, tv1StarPercentageAndroidStringPercentOneStarPercentage);
        }
        // One visibility value, worked out from the rating, shows or hides the bars, labels,
        // rating bar, count, filter and sort rows and the separator together.
        if ((dirtyFlags & 0x201L) != 0) {

            this.pb1StarProgress.setVisibility(visibilityApiVisible);
            this.pb2StarProgress.setVisibility(visibilityApiVisible);
            this.pb3StarProgress.setVisibility(visibilityApiVisible);
            this.pb4StarProgress.setVisibility(visibilityApiVisible);
            this.pb5StarProgress.setVisibility(visibilityApiVisible);
            // The double rating is narrowed to float because RatingBar works with floats.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.rbRatingStar, floatProductDetailsGetRating);
            this.rbRatingStar.setVisibility(visibilityApiVisible);
            this.rlFilter.setVisibility(visibilityApiVisible);
            this.sortRl.setVisibility(visibilityApiVisible);
            this.tv1StarPercentage.setVisibility(visibilityApiVisible);
            this.tv1StarTxt.setVisibility(visibilityApiVisible);
            this.tv2StarPercentage.setVisibility(visibilityApiVisible);
            this.tv2StarTxt.setVisibility(visibilityApiVisible);
            this.tv3StarPercentage.setVisibility(visibilityApiVisible);
            this.tv3StarTxt.setVisibility(visibilityApiVisible);
            this.tv4StarPercentage.setVisibility(visibilityApiVisible);
            this.tv4StarTxt.setVisibility(visibilityApiVisible);
            this.tv5StarPercentage.setVisibility(visibilityApiVisible);
            this.tv5StarTxt.setVisibility(visibilityApiVisible);
            // Uses the plural text computed above from the review count.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductCount, productDetailsReviewsCountViewAndroidPluralsNumberOfReviewProductDetailsReviewsCountViewAndroidPluralsNumberOfReview);
            this.tvProductCount.setVisibility(visibilityApiVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductRating, tvProductRatingAndroidStringProductDetailsGetRating);
            this.tvProductRating.setVisibility(visibilityApiVisible);
            this.vRatingDistributionSeperator.setVisibility(visibilityApiVisible);
        }
        // Two-star bar and label, applied only when bit 0x2 or the invalidate bit is set.
        if ((dirtyFlags & 0x202L) != 0) {

            this.pb2StarProgress.setProgress(androidxDatabindingViewDataBindingSafeUnboxTwoStarPercentage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tv2StarPercentage, tv2StarPercentageAndroidStringPercentTwoStarPercentage);
        }
        // Three-star bar and label, bit 0x4.
        if ((dirtyFlags & 0x204L) != 0) {

            this.pb3StarProgress.setProgress(androidxDatabindingViewDataBindingSafeUnboxThreeStarPercentage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tv3StarPercentage, tv3StarPercentageAndroidStringPercentThreeStarPercentage);
        }
        // Four-star bar and label, bit 0x100.
        if ((dirtyFlags & 0x300L) != 0) {

            this.pb4StarProgress.setProgress(androidxDatabindingViewDataBindingSafeUnboxFourStarPercentage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tv4StarPercentage, tv4StarPercentageAndroidStringPercentFourStarPercentage);
        }
        // Five-star bar and label, bit 0x40.
        if ((dirtyFlags & 0x240L) != 0) {

            this.pb5StarProgress.setProgress(androidxDatabindingViewDataBindingSafeUnboxFiveStarPercentage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tv5StarPercentage, tv5StarPercentageAndroidStringPercentFiveStarPercentage);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Current target of the forwarded clicks; it is replaced in place by each rebind of the
         * listener.
         */
        public android.view.View.OnClickListener value;
        /**
         * Returns null for a null target, so a wrapper with no listener behind it is never put on
         * a view.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the listener stored by the last
            // setValue.
            this.value.onClick(arg0);
        }
    }

}
