/*
 * Shows a horizontal list of the product's other colors with a title. init builds the adapter from
 * the given list, adds item spacing, hides the right arrow for short lists, and makes the arrow
 * scroll one item past the last visible one. bind sets only the section title.
 */
package com.daltaro.consumer.app.productdetailsv2.viewholders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltaro.consumer.R
import com.daltaro.consumer.app.custom.ItemOffsetDecoration
import com.daltaro.consumer.app.productdetailsv2.adapters.MoreAvailableColorsAdapter
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.databinding.IncludeMoreColorLayoutV2Binding
import com.daltaro.consumer.service.model.product.RelatedColorsProduct

class AvailableMoreColorsViewHolderV2(
    moreColorsList: ArrayList<RelatedColorsProduct>?,
    private val binding: IncludeMoreColorLayoutV2Binding,
    productDetailsCallback: ProductDetailsCallback?
) : RecyclerView.ViewHolder(binding.root) {

    val context: Context = binding.rcMoreColors.context

    var moreColorsAdapter: MoreAvailableColorsAdapter

    init {
        moreColorsAdapter = MoreAvailableColorsAdapter(moreColorsList, productDetailsCallback)
        binding.rcMoreColors.adapter = moreColorsAdapter
        binding.rcMoreColors.addItemDecoration(
            ItemOffsetDecoration(context, R.dimen.dimen_10)
        )
        // The list must not be null, because !! throws otherwise. With 5 colors the arrow is
        // hidden; with 6 it stays visible.
        if (moreColorsList!!.size <= 5) binding.ivRightArrow.visibility = View.GONE

        binding.ivRightArrow.setOnClickListener {

            // This cast assumes the RecyclerView already has a LinearLayoutManager. For example,
            // if items 0–4 are visible, findLastVisibleItemPosition returns 4 and the list scrolls
            // to position 5.
            val layoutManager: LinearLayoutManager =
                binding.rcMoreColors.layoutManager as LinearLayoutManager
            binding.rcMoreColors.smoothScrollToPosition(layoutManager.findLastVisibleItemPosition() + 1)

        }
    }

    fun bind(sectionTitle: String) {
        binding.sectionTitle = sectionTitle
    }
}
