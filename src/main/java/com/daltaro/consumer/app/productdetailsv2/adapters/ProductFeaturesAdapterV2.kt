/*
 * Lists product feature entries and marks exactly one row, the one at selectedPosition, by setting
 * tvFeatures.isSelected. Clicks go through the OnFeatureClickedCallback set on each binding, and
 * every row's binding also gets its own position. The owner moves the highlight with
 * setSelectedPosition and replaces the data with updateList.
 */
package com.daltaro.consumer.app.productdetailsv2.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.daltaro.consumer.R
import com.daltaro.consumer.app.productdetailsv2.callbacks.OnFeatureClickedCallback
import com.daltaro.consumer.databinding.IncludeProductDetailsFeaturesItemV2LayoutBinding
import com.daltaro.consumer.service.model.productv2.ProductFeaturesV2

class ProductFeaturesAdapterV2(private val featuresList: ArrayList<ProductFeaturesV2>, val callback: OnFeatureClickedCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Defaults to the first row.
     */
    private var selectedPosition = 0
    /**
     * Starts as the constructor list, and updateList replaces it.
     */
    private var productFeaturesList: ArrayList<ProductFeaturesV2>? = featuresList
    override fun getItemCount(): Int = productFeaturesList?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val featuresItem = productFeaturesList?.get(position)
        // The position goes into the binding so the layout can report which index was clicked.
        featuresItem?.let { (holder as FeaturesViewHolder).bind(it, position) }
        (holder as FeaturesViewHolder).binding.tvFeatures.isSelected = selectedPosition == position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<IncludeProductDetailsFeaturesItemV2LayoutBinding>(
            inflater, R.layout.include_product_details_features_item_v2_layout, parent,
            false
        )
        return FeaturesViewHolder(binding, callback)
    }

    fun setSelectedPosition(position: Int) {
        // Nothing is notified here, so the new highlight appears only after the caller rebinds the
        // rows.
        selectedPosition = position
    }

    class FeaturesViewHolder(
        val binding: IncludeProductDetailsFeaturesItemV2LayoutBinding, val callback: OnFeatureClickedCallback,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The callback is attached once per holder, not on every bind.
            binding.featureCallback = callback
        }

        fun bind(feature: ProductFeaturesV2, position: Int) {
            binding.feature = feature
            binding.position = position
        }
    }

    fun updateList(featuresList: ArrayList<ProductFeaturesV2>) {
        productFeaturesList = featuresList
        // selectedPosition is kept. For example, if it is 4 and the new list has three items, no
        // row is highlighted.
        notifyDataSetChanged()
    }
}
