package com.daltaro.consumer.app.productdetailsv2.callbacks

import com.daltaro.consumer.service.model.product.ProductSizeObject

/**
 * A size tapped in the size grid.
 */
interface OnSizeSelectedCallback {
    fun onSizeSelected(productSize: ProductSizeObject)
}
