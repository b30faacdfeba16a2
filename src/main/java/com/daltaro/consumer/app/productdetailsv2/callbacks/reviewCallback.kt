package com.daltaro.consumer.app.productdetailsv2.callbacks

import android.os.Bundle

/**
 * What the review rows ask of the all-reviews surface: a like or dislike, sign-in, more reviews.
 */
interface reviewCallback {
    fun onReviewLikedOrDisliked(isLiked: Boolean, mProductId: Int?, mReviewId: Int)
    fun launchSignInActivity(bundle: Bundle, fragmentType: Int)
    fun onFetchReviews()
}
