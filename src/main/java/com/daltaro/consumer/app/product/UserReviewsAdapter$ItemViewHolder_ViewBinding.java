/*
 * Binds the seven views of a review row to the fields of UserReviewsAdapter.ItemViewHolder by
 * resource id, and clears those fields again in unbind.
 */
package com.daltaro.consumer.app.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomExpandableTextView;

public class UserReviewsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public UserReviewsAdapter.ItemViewHolder target;

    @UiThread
    public UserReviewsAdapter$ItemViewHolder_ViewBinding(UserReviewsAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has the wrong class; the
        // quoted field name is used in that error message.
        target.mReviewRatingBar = Utils.findRequiredViewAsType(source, R.id.review_rating_bar, "field 'mReviewRatingBar'", RatingBar.class);
        target.mThumbUpIcon = Utils.findRequiredViewAsType(source, R.id.thumbs_up_icon, "field 'mThumbUpIcon'", TextView.class);
        target.mLikeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'mLikeCount'", TextView.class);
        target.mReviewMessage = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'mReviewMessage'", CustomExpandableTextView.class);
        target.mReviewPostedDate = Utils.findRequiredViewAsType(source, R.id.review_date, "field 'mReviewPostedDate'", TextView.class);
        target.mReviewedBy = Utils.findRequiredViewAsType(source, R.id.review_by, "field 'mReviewedBy'", TextView.class);
        target.mThupmsUpLl = Utils.findRequiredViewAsType(source, R.id.thumbs_up_ll, "field 'mThupmsUpLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserReviewsAdapter.ItemViewHolder target = this.target;
        // A second unbind throws, because the first one sets target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReviewRatingBar = null;
        target.mThumbUpIcon = null;
        target.mLikeCount = null;
        target.mReviewMessage = null;
        target.mReviewPostedDate = null;
        target.mReviewedBy = null;
        target.mThupmsUpLl = null;
    }
}
