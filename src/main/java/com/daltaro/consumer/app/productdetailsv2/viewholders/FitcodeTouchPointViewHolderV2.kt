/*
 * Passes the product-details callback to the fit-code touch point layout's binding once, at
 * construction, so the layout's binding expressions can use it. Nothing is bound again per item.
 */
package com.daltaro.consumer.app.productdetailsv2.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.databinding.IncludeProductDetailFitcodeTouchpointV2Binding

class FitcodeTouchPointViewHolderV2(binding: IncludeProductDetailFitcodeTouchpointV2Binding,
                                    productDetailsCallback: ProductDetailsCallback?) : RecyclerView.ViewHolder(binding.root) {


    init {
        binding.productDeatilCallback = productDetailsCallback
    }


}
