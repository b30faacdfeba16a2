/*
 * Renders the footer row of a product's reviews list and sends taps on its rating bar to the
 * write-review callback. The constructor records whether the row sits on the reviews surface and
 * installs the touch listener once. bind then sets the message text and each footer view's
 * visibility from the product details, and later checks override earlier ones.
 */
package com.daltaro.consumer.app.productdetailsv2.viewholders

import android.content.Context
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.daltaro.consumer.R
import com.daltaro.consumer.databinding.IncludeProductReviewFooterItemV2Binding
import com.daltaro.consumer.service.model.productv2.ZProductDetails
import com.daltaro.consumer.utils.AppUtils

class ProductReviewFooterViewHolderV2(val binding : IncludeProductReviewFooterItemV2Binding, zProductDetails: ZProductDetails?, isFromReviewsSurface:Boolean) : RecyclerView.ViewHolder(binding.root) {

    val context: Context = binding.tvUserReviewsMsg.context
    private var isFromReviewsSurfaces: Boolean = false

    init {
        binding.isFromReviewSurface = isFromReviewsSurface
        // Fires the write-review callback on touch-down and returns false, so the rating bar still
        // receives the event.
        binding.rbGray.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    binding.productDetailCallback?.onWriteReviewClicked(view)
                }
                return false
            }
        })
        isFromReviewsSurfaces = isFromReviewsSurface
    }

    fun bind(zProductDetails: ZProductDetails?) {
        binding.productDetails = zProductDetails
        if (zProductDetails?.reviewsCount == 0) {
            binding.tvUserReviewsMsg.text = context.resources.getString(R.string.be_the_first_to_review)
            binding.ctvYourRating.visibility = View.VISIBLE
        }
        // This runs after the zero-count check, so a customer rating above 0 replaces the
        // first-review text and hides the rating prompt; a null rating counts as 0.
        if (zProductDetails?.customerRating ?: 0 > 0) {
            if (AppUtils.isNullOrEmpty(zProductDetails?.customerReviewedMessage)) {
                binding.tvUserReviewsMsg.text = context.resources.getString(R.string.your_review_for_this_product)
            } else {
                binding.tvUserReviewsMsg.text = zProductDetails?.customerReviewedMessage
            }
            binding.ctvYourRating.visibility = View.GONE
        }
        // The empty message shows only when a non-empty filter is set and the current count is 0
        // or null.
        if (zProductDetails?.reviewCountOfCurrentPercentage ?: 0 <= 0 && !AppUtils.isNullOrEmpty(zProductDetails?.defaultReviewsFilterBy)) {
            binding.tvNoReviewsMessage.visibility = View.VISIBLE
        } else {
            binding.tvNoReviewsMessage.visibility = View.GONE
        }
        if (isFromReviewsSurfaces) {
            binding.tvWriteReview.visibility = View.GONE
        } else if (!isFromReviewsSurfaces && zProductDetails?.customerRating ?: 0 > 0) {
            binding.tvWriteReview.visibility = View.GONE
        } else {
            binding.tvWriteReview.visibility = View.VISIBLE
        }

        // The see-more link needs more than two matching reviews off the reviews surface: a count
        // of 3 shows it and 2 hides it.
        if (!isFromReviewsSurfaces && (zProductDetails?.reviewCountOfCurrentPercentage ?: 0) > 2) {
            binding?.tvSeeMoreReviews?.visibility = View.VISIBLE
        } else {
            binding?.tvSeeMoreReviews?.visibility = View.GONE
        }
    }
}
