/*
 * Shows a titled section that holds a nested list of product reviews. The adapter is made once per
 * holder from the constructor's product details, receives the details callback and is attached in
 * init. bind then only sets the title and, when the new details are non-null, pushes them into
 * that same adapter.
 */
package com.daltaro.consumer.app.productdetailsv2.viewholders

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.daltaro.consumer.app.productdetailsv2.adapters.ProductReviewsAdapterV2
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.databinding.IncludeProductReviewsLayoutV2Binding
import com.daltaro.consumer.service.model.productv2.ZProductDetails

class ProductReviewsViewHolderV2(val productDetails: ZProductDetails?,
                                 val binding: IncludeProductReviewsLayoutV2Binding,
                                 productDetailsCallback: ProductDetailsCallback?) :
    RecyclerView.ViewHolder(binding.root) {

    val context: Context = binding.rcReviews.context

    var adapter: ProductReviewsAdapterV2? = ProductReviewsAdapterV2(productDetails, false)

    init {
        adapter?.setProductDetailsCallback(productDetailsCallback)
        binding.rcReviews.adapter = adapter
    }

    fun bind(zProductDetails: ZProductDetails?, sectionTitle: String?) {
        binding.sectionTitle = sectionTitle
        /**
         * call this method whenever data is updated
         */
        zProductDetails?.let {
            // A null argument leaves the adapter's existing data in place.
            adapter?.updateZProduct(zProductDetails)
        }
    }

}
