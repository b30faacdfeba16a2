/*
 * Shows a horizontal carousel of recommended products on the product details screen and turns taps
 * on its items into callback calls and analytics events. At construction the adapter gets the
 * product's own recommendations. A later call to bind replaces that list and sets the section
 * title, which is also kept for analytics. The holder passes itself to the adapter as the click
 * listener, so onClick sorts each tap by view id.
 */
package com.daltaro.consumer.app.productdetailsv2.viewholders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltaro.consumer.R
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.product.FlatCarosalAdapter
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.databinding.IncludeNetcoreRecoBinding
import com.daltaro.consumer.service.model.product.ZProduct
import com.daltaro.consumer.service.model.productv2.ZProductDetails

class NetcoreRecommendationViewHolder(val zProductDetails: ZProductDetails?, val binding: IncludeNetcoreRecoBinding, val productDetailsCallback: ProductDetailsCallback?) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    private val context: Context = binding.rcReco.context
    private var flatCarosalAdapter: FlatCarosalAdapter?
    private var title = ""

    init {
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rcReco.layoutManager = linearLayoutManager
        flatCarosalAdapter = FlatCarosalAdapter(context, zProductDetails?.netcoreRecommendedProducts, this)
        flatCarosalAdapter?.hideAddToCart(true)
        flatCarosalAdapter?.isNetcoreReco(true)
        binding.rcReco.adapter = flatCarosalAdapter
    }

    fun bind(productsList: ArrayList<ZProduct>?, title: String) {
        flatCarosalAdapter?.updateList(productsList)
        binding.sectionTitle = title
        this.title = title
    }


    override fun onClick(view: View?) {

        // A wishlist tap is forwarded only when its tag is a ZProduct. A parent_layout tap always
        // reaches the callback, but it is logged only when its tag is a ZProduct, using the title
        // last given to bind, which is empty before bind runs. Any other id goes to the
        // add-to-cart callback.
        when (view?.id) {
            R.id.wishlist -> {
                val tag: Any? = view.tag
                if (tag is ZProduct) {
                    productDetailsCallback?.productDetailRecommendationFlatCarouselWishistClicked(
                        flatCarosalAdapter,
                        tag
                    )
                }
            }
            R.id.parent_layout -> {
                productDetailsCallback?.onProductClicked(view)

                val product: Any? = view.tag
                if (product is ZProduct) {
                    AnalyticsManager.recommendationClicked(title, product.productId)
                }
            }
            else -> productDetailsCallback?.addRecommendedProductToCart(view)
        }
    }

}
