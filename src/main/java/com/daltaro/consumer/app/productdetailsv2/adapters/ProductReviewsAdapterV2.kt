/*
 * Shows product reviews in a list that always has a header row first and a footer row last, with
 * review rows between them. Outside the review surface at most two reviews appear; on the review
 * surface every review in the list is shown. Rows are built from the product held by the adapter,
 * and each review row is marked liked when its review id is in the product's liked id set. Calling
 * updateZProduct swaps the product, its review list and its liked set, then redraws every row.
 * Header and footer bindings take the product details callback when they are created.
 */
package com.daltaro.consumer.app.productdetailsv2.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.daltaro.consumer.R
import com.daltaro.consumer.app.productdetailsv2.callbacks.OnReviewActionCallback
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.app.productdetailsv2.callbacks.reviewCallback
import com.daltaro.consumer.app.productdetailsv2.viewholders.ProductReviewFooterViewHolderV2
import com.daltaro.consumer.app.productdetailsv2.viewholders.ProductReviewHeaderViewHolderV2
import com.daltaro.consumer.app.productdetailsv2.viewholders.ProductReviewItemViewHolderV2
import com.daltaro.consumer.databinding.IncludeProductReviewFooterItemV2Binding
import com.daltaro.consumer.databinding.IncludeProductReviewHeaderLayoutV2Binding
import com.daltaro.consumer.databinding.IncludeProductReviewsItemLayoutV2Binding
import com.daltaro.consumer.service.model.product.ProductReviewsObject
import com.daltaro.consumer.service.model.productv2.ZProductDetails
import com.daltaro.consumer.utils.LogUtils

class ProductReviewsAdapterV2(private var zProductDetails: ZProductDetails?, val isFromReviewSurface: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnReviewActionCallback {

    private var productDetailsCallback: ProductDetailsCallback? = null



    private var reviewCallback: reviewCallback? = null
    /**
     * Read from the product at construction and replaced only in updateZProduct. Elements that are
     * not ProductReviewsObject bind as a null review.
     */
    private var mReviewsList: ArrayList<Any>? = zProductDetails?.mProductReviewsList
    /**
     * If zProductDetails or its likedProductId is null, an empty set is used instead.
     */
    private var likedReviewList = (zProductDetails?.likedProductId as? LinkedHashSet<Int>) ?: LinkedHashSet()
    /**
     * Holds the holder most recently built by onCreateViewHolder, which returns it.
     */
    private lateinit var viewHolder: RecyclerView.ViewHolder

    companion object {
        const val TYPE_FOOTER = 1
        const val TYPE_ITEM = 0
        const val TYPE_HEADER = 2
    }

    init {
        LogUtils.d("isFromReviewSurface ${isFromReviewSurface}")
    }


    /**
     * Forwards to whichever of the two callbacks has been set. Either one, or both, may be null.
     */
    override fun fetchReviewsFromServer() {
        productDetailsCallback?.onFetchReviews()
        reviewCallback?.onFetchReviews()
    }

    override fun getItemCount(): Int {
        // With a null or empty list there are still two rows, the header and the footer. Outside
        // the review surface, five reviews give 2 + 2 = 4 rows and one review gives 3. On the
        // review surface, five reviews give 7 rows.
        return if (mReviewsList == null || mReviewsList?.size == 0) {
            2
        } else {
            if (!isFromReviewSurface) {
                var maxSize = if (mReviewsList?.size!! > 2) 2 else mReviewsList!!.size
                maxSize + 2 // for header & footer
            } else {
                mReviewsList!!.size + 2// for show all reviews footer and header for all reviews
            }
        }
    }

    /**
     * Only the first and last positions are special, so the header and footer still get their own
     * types when no review rows exist.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_HEADER
        } else if (position == itemCount - 1) TYPE_FOOTER else TYPE_ITEM
    }

    override fun onBindViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {
        when (viewholder.itemViewType) {
            TYPE_ITEM -> {
                // Position 1 is the first review row, so it reads list index 0; the header row
                // shifts every index by one.
                val review = mReviewsList?.get(position - 1) as? ProductReviewsObject
                (viewholder as ProductReviewItemViewHolderV2).bind(review, review != null && likedReviewList.contains(review.reviewId), position)
                // Callbacks are passed to item holders on every bind, so a callback set after the
                // holder was created still reaches it.
                viewholder.setProductDetailsCallback(productDetailsCallback)
                viewholder.setReviewSurfaceCallback(reviewCallback)
            }
            TYPE_FOOTER -> (viewholder as ProductReviewFooterViewHolderV2).bind(zProductDetails)
            TYPE_HEADER -> (viewholder as ProductReviewHeaderViewHolderV2).bind(zProductDetails)

        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when (viewType) {
            TYPE_ITEM -> {
                val view = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.include_product_reviews_item_layout_v2, parent, false) as IncludeProductReviewsItemLayoutV2Binding
                viewHolder = ProductReviewItemViewHolderV2(view, likedReviewList, zProductDetails?.productId)
            }

            TYPE_FOOTER -> {
                val view = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
                        R.layout.include_product_review_footer_item_v2, parent, false) as IncludeProductReviewFooterItemV2Binding
                // The footer binding reads productDetailsCallback only here.
                // setProductDetailsCallback must run before the rows are first created, or the
                // footer keeps a null callback.
                view.productDetailCallback = productDetailsCallback
                viewHolder = ProductReviewFooterViewHolderV2(view, zProductDetails,isFromReviewSurface)

            }
            TYPE_HEADER -> {
                val view = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
                        R.layout.include_product_review_header_layout_v2, parent, false) as IncludeProductReviewHeaderLayoutV2Binding
                view.callback = productDetailsCallback
                // The header gets this adapter as its OnReviewActionCallback, so header actions
                // reach fetchReviewsFromServer and updateReviewsLocally.
                viewHolder = ProductReviewHeaderViewHolderV2(view, zProductDetails, this,isFromReviewSurface)


            }

        }


        return viewHolder

    }

    fun setProductDetailsCallback(productDetailsCallback: ProductDetailsCallback?) {
        this.productDetailsCallback = productDetailsCallback
    }

    fun setReviewSurfaceCallback(reviewSurfaceCallback: reviewCallback?) {
        this.reviewCallback = reviewSurfaceCallback
    }

    /**
     * Redraws every row from the current list and liked set without fetching new data.
     */
    override fun updateReviewsLocally() {
        notifyDataSetChanged()
    }

    /**
     * The product must be replaced before the list and liked set are read from it again.
     */
    fun updateZProduct(zProduct: ZProductDetails?) {
        zProductDetails = zProduct
        mReviewsList = zProductDetails?.mProductReviewsList
        // As at construction, a missing product or liked id set falls back to an empty set.
        likedReviewList = (zProductDetails?.likedProductId as? LinkedHashSet<Int>) ?: LinkedHashSet()
        notifyDataSetChanged()
    }
}
