/*
 * Binds one product review to a card. setUserReview stores the review, and executeBindings copies
 * its text, date, author, rating, like count and liked state into the views, choosing a filled or
 * outline thumbs-up icon string. Setters and invalidateAll mark bits in mDirtyFlags and request a
 * rebind; executeBindings takes and clears those bits under the lock and refreshes only the parts
 * whose bits are set. A click on the likes row goes through mCallback9 to
 * _internalCallbackOnClick, which forwards it to whatever click callback is stored at that moment.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class IncludeProductReviewsItemLayoutV2BindingImpl extends IncludeProductReviewsItemLayoutV2Binding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the review view is found by id, filling slot 8 of the bindings array; slots 1 to 7
        // are found through the binding tags that the constructor later clears.
        sViewsWithIds.put(R.id.review, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback9;

    public IncludeProductReviewsItemLayoutV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a nine-slot array, with slot 0 as the root, which the second
        // constructor casts into the view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public IncludeProductReviewsItemLayoutV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[4]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[8]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[2]
            , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
            , (android.widget.RatingBar) bindings[1]
            , (com.daltaro.consumer.app.custom.SVGIconTextView) bindings[6]
            );
        this.expandTextView.setTag(null);
        this.likeCount.setTag(null);
        this.llLikesCount.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reviewBy.setTag(null);
        this.reviewDate.setTag(null);
        this.reviewRatingBar.setTag(null);
        this.thumbsUpIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means a full rebind, beside 0x1 for the click callback and 0x2 for the
                // review; 0x4 passes both the 0x6 and 0x4 masks in executeBindings, so every view
                // and the listener are set.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 40 is the click callback and 38 the review; a value of the wrong type fails the cast
        // with ClassCastException, and other ids return false.
        if (40 == variableId) {
            setOnClickCallback((View.OnClickListener) variable);
        }
        else if (38 == variableId) {
            setUserReview((com.daltaro.consumer.service.model.product.ProductReviewsObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickCallback(@Nullable View.OnClickListener OnClickCallback) {
        this.mOnClickCallback = OnClickCallback;
        synchronized(this) {
            // Bit 0x1 matches neither mask in executeBindings, so the pass changes no view; the
            // new callback still applies because each click reads mOnClickCallback afresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    public void setUserReview(@Nullable com.daltaro.consumer.service.model.product.ProductReviewsObject UserReview) {
        this.mUserReview = UserReview;
        synchronized(this) {
            // Example: with only bit 0x2 set, 0x2 & 0x6 is non-zero but 0x2 & 0x4 is zero, so the
            // review's views refresh while the listener is left as it is.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observed field can trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step leaves bits set by a concurrent setter
        // for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int userReviewLikeCount = 0;
        java.lang.Boolean userReviewLiked = null;
        com.daltaro.consumer.service.model.product.ProductReviewsObject userReview = mUserReview;
        java.lang.String userReviewCustomerName = null;
        int userReviewRating = 0;
        java.lang.String userReviewReviewText = null;
        boolean userReviewLikedSafeUnbox = false;
        java.lang.String userReviewPostedDate = null;
        java.lang.String stringValueOfUserReviewLikeCount = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null review the defaults stand: the like count shows "0", the rating is
                // 0, null texts are set and the icon is the outline one.
                if (userReview != null) {
                    // read userReview.likeCount
                    userReviewLikeCount = userReview.getLikeCount();
                    // read userReview.rating
                    userReviewRating = userReview.getRating();
                    // read userReview.postedDate
                    userReviewPostedDate = userReview.getPostedDate();
                    // read userReview.customerName
                    userReviewCustomerName = userReview.getCustomerName();
                    // read userReview.reviewText
                    userReviewReviewText = userReview.getReviewText();
                    // read userReview.liked
                    userReviewLiked = userReview.getLiked();
                }


                // read String.valueOf(userReview.likeCount)
                stringValueOfUserReviewLikeCount = java.lang.String.valueOf(userReviewLikeCount);
                // read ViewDataBinding.safeUnbox(userReview.liked)
                userReviewLikedSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(userReviewLiked);
            if((dirtyFlags & 0x6L) != 0) {
                if(userReviewLikedSafeUnbox) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expandTextView, userReviewReviewText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likeCount, stringValueOfUserReviewLikeCount);
            // The likes row carries the current review, or null, as its tag, so the view passed to
            // the click callback identifies its review.
            this.llLikesCount.setTag(userReview);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reviewBy, userReviewCustomerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reviewDate, userReviewPostedDate);
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.reviewRatingBar, userReviewRating);
            // safeUnbox turns a null liked into false; for example, liked true selects
            // icon_thumbs_up_filled, while false or null selects icon_thumbs_up.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thumbsUpIcon, ((userReviewLikedSafeUnbox) ? (thumbsUpIcon.getResources().getString(R.string.icon_thumbs_up_filled)) : (thumbsUpIcon.getResources().getString(R.string.icon_thumbs_up))));
        }
        // The listener is attached only on a full rebind, and the same mCallback9 instance stays
        // on the row after that.
        if ((dirtyFlags & 0x4L) != 0) {

            this.llLikesCount.setOnClickListener(mCallback9);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onClickCallback
        android.view.View.OnClickListener onClickCallback = mOnClickCallback;
        // onClickCallback != null
        boolean onClickCallbackJavaLangObjectNull = false;


        onClickCallbackJavaLangObjectNull = (onClickCallback) != (null);
        // With no callback stored, the click is ignored.
        if (onClickCallbackJavaLangObjectNull) {




            onClickCallback.onClick(callbackArg_0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
