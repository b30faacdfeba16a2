/*
 * Shows a row of recommendation tabs built from ProductFeaturesV2 entries.
 * ProductRecommendationTabViewHolderV2 binds each tab, and every bind gets both the selected index
 * and the tab's own position. selectedPosition and featureTitle hold the current tab, and
 * setSelectedTitle updates them together. The click callback is attached to each binding when it
 * is created.
 */
package com.daltaro.consumer.app.productdetailsv2.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.daltaro.consumer.R
import com.daltaro.consumer.app.productdetailsv2.callbacks.OnFeatureClickedCallback
import com.daltaro.consumer.app.productdetailsv2.viewholders.ProductRecommendationTabViewHolderV2
import com.daltaro.consumer.databinding.IncludeProductRecommendationTabV2Binding
import com.daltaro.consumer.service.model.productv2.ProductFeaturesV2

class ProductRecommendationAdapterV2 (val attributionList: ArrayList<ProductFeaturesV2>?,
                                      val onFeatureClickedCallback: OnFeatureClickedCallback?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Index of the current tab, starting at the first. It is passed to every bind.
     */
    var selectedPosition = 0
    var recyclerView: RecyclerView? = null
    /**
     * Evaluated once at construction from recyclerView as it is then. Assigning recyclerView later
     * does not change it.
     */
    var context: Context? = recyclerView?.context
    /**
     * The initial title comes from the entry at index 0. getOrNull gives null for an empty list
     * instead of throwing.
     */
    var featureTitle = attributionList?.getOrNull(selectedPosition)?.recommendationsTitle
    override fun getItemCount(): Int {
        return attributionList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val featuresItem = attributionList?.get(position)
        // A null entry skips bind, and the holder keeps its previous content.
        featuresItem?.let { (holder as ProductRecommendationTabViewHolderV2).bind(selectedPosition,position, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            DataBindingUtil.inflate<IncludeProductRecommendationTabV2Binding> (
                inflater, R.layout.include_product_recommendation_tab_v2,parent, false
            )
        // The callback is set once per created binding, before the holder wraps it.
        binding.onFeatureClickedCallback = onFeatureClickedCallback
        return ProductRecommendationTabViewHolderV2(binding)
    }
    fun setSelectedTitle(title: String?, position: Int) {
        this.selectedPosition = position
        // Neither field triggers a refresh, so the caller must notify for the tabs to redraw. The
        // title is not checked against the list entry at that position.
        this.featureTitle = title
    }
}
