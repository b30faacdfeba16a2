/*
 * Builds the header row of a product's reviews list: per-star percentage bars plus two spinners,
 * one to filter reviews and one to sort them. The constructor fills the percentages, registers
 * itself as click and selection listener and sets up both spinners, and bind re-syncs the spinners
 * to the product's defaults. The product details object is shared state: selections write
 * defaultReviewsFilterBy, defaultReviewsSortBy and isSelectionUpdated into it before the callback
 * is told to update reviews locally or fetch them from the server. A touch flag tells user
 * selections apart from programmatic setSelection calls, which also reach onItemSelected.
 */
package com.daltaro.consumer.app.productdetailsv2.viewholders

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.recyclerview.widget.RecyclerView

import com.daltaro.consumer.R
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.product.product_detail.CustomFilterSortReviewsAdapter
import com.daltaro.consumer.app.productdetailsv2.callbacks.OnReviewActionCallback
import com.daltaro.consumer.databinding.IncludeProductReviewHeaderLayoutV2Binding
import com.daltaro.consumer.service.model.product.ReviewsFilterAndSort
import com.daltaro.consumer.service.model.productv2.ZProductDetails
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils

class ProductReviewHeaderViewHolderV2(val binding: IncludeProductReviewHeaderLayoutV2Binding, val zProductDetails: ZProductDetails?, val onReviewActionCallback: OnReviewActionCallback?,isFormReviewSurface:Boolean) : RecyclerView.ViewHolder(binding.root), View.OnClickListener, AdapterView.OnItemSelectedListener {

    private var isFromReviewSurface: Boolean = false
    val context: Context = AppUtils.getActivityContextFromWrapper(binding.tvProductRating.context)
    // Marks spinner selections made by the user, so programmatic pre-selections are ignored
    private val onTouchListener = object : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                isUserInteracted = true
            }
            return false
        }
    }
    /**
     * It is declared after the listener that sets it, which reads it only at touch time. It is
     * true from a touch-down on either spinner until a selection or a filter click consumes it.
     */
    private var isUserInteracted = false


    init {
        zProductDetails?.isSelectionUpdated = false
        isUserInteracted = false
        // Every bar starts at 0, so a star missing from the distribution shows 0.
        binding.oneStarPercentage = 0
        binding.twoStarPercentage = 0
        binding.threeStarPercentage = 0
        binding.fourStarPercentage = 0
        binding.fiveStarPercentage = 0
        // Each star's percentage is looked up by its text view's tag, so those tags must match the
        // distribution's keys.
        zProductDetails?.reviewsDistribution?.let { reviewGraphDet ->
            if (reviewGraphDet.containsKey(binding.tv1StarPercentage.tag)) {
                binding.oneStarPercentage = zProductDetails.reviewsDistribution?.get(binding.tv1StarPercentage.tag) ?: 0
            }
            if (reviewGraphDet.containsKey(binding.tv2StarPercentage.tag)) {
                binding.twoStarPercentage = zProductDetails.reviewsDistribution?.get(binding.tv2StarPercentage.tag) ?: 0
            }
            if (reviewGraphDet.containsKey(binding.tv3StarPercentage.tag)) {
                binding.threeStarPercentage = zProductDetails.reviewsDistribution?.get(binding.tv3StarPercentage.tag) ?: 0
            }
            if (reviewGraphDet.containsKey(binding.tv4StarPercentage.tag)) {
                binding.fourStarPercentage = zProductDetails.reviewsDistribution?.get(binding.tv4StarPercentage.tag) ?: 0
            }
            if (reviewGraphDet.containsKey(binding.tv5StarPercentage.tag)) {
                binding.fiveStarPercentage = zProductDetails.reviewsDistribution?.get(binding.tv5StarPercentage.tag) ?: 0
            }
        }
        binding?.productDetails = zProductDetails
        binding?.listener = this
        // Off the reviews surface this is always true; on it, it is true only while the customer
        // has no reviewed message.
        binding.isFormReviewSurface = when {
            isFromReviewSurface -> AppUtils.isNullOrEmpty(zProductDetails?.customerReviewedMessage)
            else -> true
        }
        binding.spFilter.setOnTouchListener(onTouchListener)
        binding.spSort.setOnTouchListener(onTouchListener)
        binding.spFilter.onItemSelectedListener = this
        binding.spSort.onItemSelectedListener = this
        // This runs after the listeners are attached, so pre-selection reaches onItemSelected,
        // where the false touch flag makes it a no-op.
        setUpSpinner()
    }

    private fun preSelectFilterOption() {
        zProductDetails?.apply {
            // An empty default leaves the spinner's current selection as it is.
            if (!AppUtils.isNullOrEmpty(defaultReviewsFilterBy)) {
                var index = 0
                for ((i, elements) in this.reviewsFilterOptions.withIndex()) {
                    val value = elements.value
                    // Picks the first option whose value matches the default ignoring case, e.g.
                    // default "recent" against values [all, Recent] gives index 1; with no match
                    // the index stays 0.
                    if (!AppUtils.isNullOrEmpty(value) && value.equals(this.defaultReviewsFilterBy, ignoreCase = true)) {
                        index = i
                        break
                    }
                }
                LogUtils.d("position onbind  Fil :$index")
                binding?.spFilter?.setSelection(index)
            }
        }
    }

    private fun preSelectSortOption() {
        zProductDetails?.apply {
            if (!AppUtils.isNullOrEmpty(defaultReviewsSortBy)) {
                var index = 0
                for ((i, elements) in this.reviewsSortOptions.withIndex()) {
                    val value = elements.value
                    if (!AppUtils.isNullOrEmpty(value) && value.equals(this.defaultReviewsSortBy, ignoreCase = true)) {
                        index = i
                        break
                    }
                }
                LogUtils.d("position onbind  sort :$index")
                binding?.spSort?.setSelection(index)
            }
        }
    }

    /**
     * Each adapter is set before its pre-selection, because setSelection indexes into the
     * adapter's items.
     */
    private fun setUpSpinner() {
        val filterAdapter: ArrayAdapter<ReviewsFilterAndSort> = CustomFilterSortReviewsAdapter(context, R.layout.include_reviews_spinner_item, zProductDetails?.reviewsFilterOptions)
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spFilter.adapter = filterAdapter
        preSelectFilterOption()
        val sortAdapter: ArrayAdapter<ReviewsFilterAndSort> = CustomFilterSortReviewsAdapter(context, R.layout.include_reviews_spinner_item, zProductDetails?.reviewsSortOptions)
        sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spSort.adapter = sortAdapter
        preSelectSortOption()
    }

    fun bind(zProductDetails: ZProductDetails?) {
        binding?.productDetails = zProductDetails
        // Re-applies the stored defaults so a reused row shows the current filter and sort.
        preSelectFilterOption()
        preSelectSortOption()
        LogUtils.d("position onbind :")
    }


    override fun onClick(view: View?) {
        // The clicked view's tag must be a String filter value; a null or non-String tag makes
        // this cast throw.
        zProductDetails?.defaultReviewsFilterBy = view?.tag as String
        // A spinner opened and dismissed leaves the touch flag set: clear it, so this sync's
        // onItemSelected is ignored and does not start a second fetch.
        isUserInteracted = false
        preSelectFilterOption()
        // On the reviews surface, or when the filter is empty, reviews update locally with
        // isSelectionUpdated set; otherwise they are fetched from the server.
        if (isFromReviewSurface || AppUtils.isNullOrEmpty(zProductDetails?.defaultReviewsFilterBy)) {
            zProductDetails?.isSelectionUpdated = true
            onReviewActionCallback?.updateReviewsLocally()
        } else {
            onReviewActionCallback?.fetchReviewsFromServer()
        }
    }

    /**
     * With nothing selected no selection is pending, so the flag is cleared.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        zProductDetails?.isSelectionUpdated = false
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        LogUtils.d("position onbind  onItemSelected :$isUserInteracted")
        // Only selections that follow a touch-down are acted on; programmatic setSelection calls
        // land here with the flag false.
        if (isUserInteracted) {
            (parent?.getItemAtPosition(position) as ReviewsFilterAndSort)
                    .run {
                        // The option's isSort flag decides which default it overwrites, so one
                        // handler serves both spinners.
                        if (this.isSort) {
                            zProductDetails?.defaultReviewsSortBy = value
                        } else {
                            zProductDetails?.defaultReviewsFilterBy = value
                        }
                        zProductDetails?.isSelectionUpdated = true
                        when {
                            // An empty value, or being on the reviews surface, updates locally;
                            // any other value fetches from the server.
                            isFromReviewSurface || AppUtils.isNullOrEmpty(value) -> {
                                onReviewActionCallback?.updateReviewsLocally()
                            }
                            else -> {
                                onReviewActionCallback?.fetchReviewsFromServer()
                            }
                        }
                    }
            // Reset so a later programmatic selection is not taken as a user choice; analytics
            // then records both current defaults.
            isUserInteracted = false
            AnalyticsManager.reviewsFilterOrSortClicked(zProductDetails?.defaultReviewsSortBy, zProductDetails?.defaultReviewsFilterBy)
        }
    }


}
