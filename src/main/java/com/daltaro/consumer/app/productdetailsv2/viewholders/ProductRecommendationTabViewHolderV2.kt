/*
 * Binds one recommendation tab and marks its card as selected when its position matches the
 * selected position.
 */
package com.daltaro.consumer.app.productdetailsv2.viewholders

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.daltaro.consumer.databinding.IncludeProductRecommendationTabV2Binding
import com.daltaro.consumer.service.model.productv2.ProductFeaturesV2
import com.daltaro.consumer.utils.LogUtils

class ProductRecommendationTabViewHolderV2(val binding: IncludeProductRecommendationTabV2Binding) :
    RecyclerView.ViewHolder(binding.root) {

    val context: Context = binding.cvTab.context

    fun bind(selectedPostion: Int, position: Int, productFeaturesV2: ProductFeaturesV2) {
        LogUtils.d("onBindInvoked "+position+"  : "+(position == selectedPostion))
        binding.productFeature = productFeaturesV2
        binding.position = position
        // With selectedPostion 2, only the tab at position 2 is shown as selected.
        binding.cvTab.isSelected = position == selectedPostion
    }
}
