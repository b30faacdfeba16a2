package com.daltaro.consumer.app.productdetailsv2.callbacks

import com.daltaro.consumer.service.model.productv2.ProductFeaturesV2

/**
 * A feature (or recommendation tab) tapped at its position in the list.
 */
interface OnFeatureClickedCallback {
    fun onSelectedItem(position: Int, featuresV2: ProductFeaturesV2)
}
