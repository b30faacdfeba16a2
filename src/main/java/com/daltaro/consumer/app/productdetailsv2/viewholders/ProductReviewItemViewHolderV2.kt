/*
 * Renders one product review row and toggles its like state on tap. bind stores the caller's liked
 * flag and the row position on the views, binds the review and rebuilds the read-more text.
 * onClick then reads the review back from the clicked view's tag. For a logged-in user it flips
 * the flag, updates the shared set of liked review ids, the count and the thumbs icon, then
 * notifies both optional callbacks. Otherwise it asks those callbacks to start sign-in. Taps are
 * reported only to callbacks already set through the two setters.
 */
package com.daltaro.consumer.app.productdetailsv2.viewholders

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.custom.ReadMoreOption
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.app.productdetailsv2.callbacks.reviewCallback
import com.daltaro.consumer.databinding.IncludeProductReviewsItemLayoutV2Binding
import com.daltaro.consumer.service.model.product.ProductReviewsObject
import com.daltaro.consumer.utils.AppUtils

class ProductReviewItemViewHolderV2(
    val binding: IncludeProductReviewsItemLayoutV2Binding,
    likedReviewList: LinkedHashSet<Int>,
    val productId: Int?
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    private var productDetailsCallback: ProductDetailsCallback? = null
    private var reviewCallback: reviewCallback? = null
    lateinit var readMoreOptionTextview: ReadMoreOption
    val context: Context = AppUtils.getActivityContextFromWrapper(binding.expandTextView.context)
    /**
     * Holds the caller's set itself, not a copy, so the ids added or removed on tap are seen by
     * whoever passed it in.
     */
    var likedReviewLinkedList: LinkedHashSet<Int> = likedReviewList

    init {
        binding.onClickCallback = this
    }

    fun bind(any: Any?, isAlreadyReviewed: Boolean? , position: Int) {
        val reviewProduct = any as? ProductReviewsObject
        // The passed flag overwrites the review's own liked value, so the caller's knowledge
        // decides the icon state and which way the next tap toggles.
        reviewProduct?.liked = isAlreadyReviewed
        // Stored with the layout id as its key so onClick can recover the row position for the
        // sign-in bundle.
        binding.llLikesCount.setTag(R.id.llLikesCount, position)
        binding.setUserReview(reviewProduct)
        binding.onClickCallback = this

        // Rebuilt on every bind so the recycled text view gets this review's text, parsed from
        // HTML, with the more and less labels in the brand color.
        readMoreOptionTextview = ReadMoreOption.Builder(context)
                .textLength(100, 2)
                .moreLabel("more")
                .lessLabel("less")
                .lessLabelColor(context.resources.getColor(R.color.color_brand))
                .moreLabelColor(context.resources.getColor(R.color.color_brand))
                .build()
        readMoreOptionTextview.addReadMoreTo(
            binding.expandTextView,
            Html.fromHtml(reviewProduct?.reviewText))
    }

    override fun onClick(v: View?) {
        // Only a view whose tag is a ProductReviewsObject is handled; any other tag makes the
        // whole click a no-op.
        val reviewProduct = v?.tag as? ProductReviewsObject
        val position = v?.getTag(R.id.llLikesCount) as? Int
        reviewProduct?.let {
            if ((context as BaseActivity).isUserLoggedIn()) {
                val reviewId = it.reviewId
                var likesCount = it.likeCount
                if (it.liked == true) {
                    if (likedReviewLinkedList.size > 0) {
                        likedReviewLinkedList.remove(reviewId)
                        // The count is clamped so it never goes negative; for example, a liked
                        // review with a count of 0 stays at 0.
                        if (likesCount > 0) {
                            likesCount--
                        }
                    }
                    it.liked = false
                } else {
                    likedReviewLinkedList.add(reviewId)
                    it.liked = true
                    likesCount++
                }
                if (it.liked == true) {
                    binding.thumbsUpIcon.text =
                        context.resources.getString(R.string.icon_thumbs_up_filled)
                } else {
                    binding.thumbsUpIcon.text =
                        context.resources.getString(R.string.icon_thumbs_up)
                }

                it.likeCount = likesCount
                binding.likeCount.text = "$likesCount"

                productDetailsCallback?.onReviewLikedOrDisliked(
                    it.liked,
                    productId,
                    it.reviewId
                )
                reviewCallback?.onReviewLikedOrDisliked(
                    it.liked,
                    productId,
                    it.reviewId
                )
            } else {
                // Packs the review and its row position, with the position defaulting to 0 when
                // the tag is missing; each callback gets its own request code, 14 or 15.
                val bundle = Bundle()
                bundle.putString("user_coming_from", "like_product")
                bundle.putSerializable("review_obj", it)
                bundle.putInt("review_postion", position ?: 0)
                productDetailsCallback?.launchSignInActivity(
                    bundle,
                    14
                )
                reviewCallback?.launchSignInActivity(
                    bundle,
                    15
                )
            }
        }
    }

    fun setProductDetailsCallback(productDetailsCallback: ProductDetailsCallback?) {
        this.productDetailsCallback = productDetailsCallback
    }

    fun setReviewSurfaceCallback(reviewCallback: reviewCallback?) {
        this.reviewCallback = reviewCallback
    }

}
