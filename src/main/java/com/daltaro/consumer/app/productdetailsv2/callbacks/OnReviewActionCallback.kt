package com.daltaro.consumer.app.productdetailsv2.callbacks

/**
 * The review header's filter and sort choices: redraw what is loaded, or fetch anew.
 */
interface OnReviewActionCallback {
    fun fetchReviewsFromServer()
    fun updateReviewsLocally()
}
