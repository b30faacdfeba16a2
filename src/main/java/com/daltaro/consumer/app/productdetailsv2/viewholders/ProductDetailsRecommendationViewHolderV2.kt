/*
 * Shows a product-recommendation section made of a row of tabs and a carousel of products for the
 * chosen tab. The tab adapter keeps the selected title, and products are looked up in
 * productsHashMap by that title. Choosing a tab either rebinds from the map when it already holds
 * products, or shows a dimming overlay with progress and asks the callback to fetch them. This
 * holder also listens for carousel clicks and routes them to the callback by view id.
 */
package com.daltaro.consumer.app.productdetailsv2.viewholders

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.daltaro.consumer.R
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.product.FlatCarosalAdapter
import com.daltaro.consumer.app.productdetailsv2.adapters.ProductRecommendationAdapterV2
import com.daltaro.consumer.app.productdetailsv2.callbacks.OnFeatureClickedCallback
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.databinding.IncludeProductDetailRecommendationLayoutV2Binding
import com.daltaro.consumer.service.model.product.ZProduct
import com.daltaro.consumer.service.model.productv2.ProductFeaturesV2
import com.daltaro.consumer.service.model.productv2.ZProductDetails
import com.daltaro.consumer.utils.AppUtils

class ProductDetailsRecommendationViewHolderV2(
    val zProductDetails: ZProductDetails?,
    val binding: IncludeProductDetailRecommendationLayoutV2Binding,
    val productDetailsCallback: ProductDetailsCallback?
) : RecyclerView.ViewHolder(binding.root), OnFeatureClickedCallback, View.OnClickListener {

    val context: Context = binding.tabRecycleview.context
    /**
     * The tab adapter gets this holder as its OnFeatureClickedCallback, so tab taps come back
     * through onSelectedItem.
     */
    var productRecommendationTabAdapter: ProductRecommendationAdapterV2 = ProductRecommendationAdapterV2(
        zProductDetails?.productRecommendationTabV2?.productAttributesArrayList,
        this@ProductDetailsRecommendationViewHolderV2
    )
    var flatCarosalAdapter: FlatCarosalAdapter? = null

    init {
        binding.tabRecycleview.adapter = productRecommendationTabAdapter
        // Products are keyed by the title of the currently selected recommendation tab
        flatCarosalAdapter = FlatCarosalAdapter(
            context, zProductDetails?.productRecommendationTabV2?.productsHashMap?.get(
                productRecommendationTabAdapter.featureTitle
            ), this@ProductDetailsRecommendationViewHolderV2
        )
        // The carousel also gets this holder as its click listener, so its item clicks arrive in
        // onClick.
        binding.rcItems.adapter = flatCarosalAdapter
    }

    /**
     * Reads the products for the adapter's current featureTitle, so the selected title must be set
     * before calling this. An empty sectionTitle keeps the title already bound; onSelectedItem
     * passes "" for this reason.
     */
    fun bind(zProductDetails: ZProductDetails?, sectionTitle: String) {
        var products = zProductDetails?.productRecommendationTabV2?.productsHashMap?.get(productRecommendationTabAdapter.featureTitle)
        if (AppUtils.isNullOrEmpty(sectionTitle).not()) {
            binding.sectionTitle = sectionTitle
        }

        if (products != null && products.size > 0) {
            // The overlay is hidden only when the current tab has at least one product.
            binding.dimmingLl.visibility = View.GONE
        }else{
            // With a null or empty list, the overlay shows the no-products message with the
            // spinner hidden.
            binding.dimmingLl.visibility = View.VISIBLE
            binding.tvNoProductsFound.visibility = View.VISIBLE
            binding.progress1.visibility = View.GONE
        }

            productRecommendationTabAdapter.notifyDataSetChanged()
            // The carousel receives the list even when it is null or empty.
            flatCarosalAdapter?.updateList(products)
        }

    /**
     * Views are told apart by id, and the product is read from the view's tag.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.parent_layout -> {
                productDetailsCallback?.onProductClicked(view)
                val product = view.tag
                if (product is ZProduct) {
                    // Analytics gets a 1-based tab position, so tab 0 is reported as 1.
                    AnalyticsManager.similiarProductClicked(productRecommendationTabAdapter.selectedPosition + 1,
                        product.productId)
                }

            }
            R.id.wishlist -> {
                val tag = view.tag
                if (tag is ZProduct)
                productDetailsCallback?.productDetailRecommendationFlatCarouselWishistClicked(flatCarosalAdapter, tag)
            }
            else -> {
                // Any other id, including a null view, is treated as an add-to-cart click.
                productDetailsCallback?.addRecommendedProductToCart(view)
            }
        }
    }

    /**
     * Marks the tab as selected first, so that bind looks up the new title. If the map already
     * holds products for that title, it rebinds and returns early. Otherwise it shows the overlay
     * with progress and asks the callback to fetch. Both paths log the view with position + 1.
     */
    override fun onSelectedItem(position: Int, featuresV2: ProductFeaturesV2) {
        productRecommendationTabAdapter.setSelectedTitle(featuresV2.recommendationsTitle, position)
        productRecommendationTabAdapter.selectedPosition = position
        binding.featureSelected = featuresV2
        binding.selectedPosition = position
        binding.tabRecycleview?.layoutManager?.scrollToPosition(position)
        productRecommendationTabAdapter.notifyDataSetChanged()
        var productsDetailHashMap = zProductDetails?.productRecommendationTabV2?.productsHashMap
        if(productsDetailHashMap!=null
            && productsDetailHashMap.containsKey(featuresV2.recommendationsTitle)) {
            var products = zProductDetails?.productRecommendationTabV2?.productsHashMap?.get(featuresV2.recommendationsTitle)
            // A key that is present but holds an empty list falls through to the fetch path.
            if(products?.size ?: 0 > 0){
                bind(zProductDetails, "")
                AnalyticsManager.similarProductViewed(position + 1)
                return
            }
        }
        binding.dimmingLl.visibility = View.VISIBLE
        binding.progress1.visibility = View.VISIBLE
        binding.tvNoProductsFound.visibility = View.GONE
        productDetailsCallback?.fetchRecommendation(featuresV2)

        AnalyticsManager.similarProductViewed(position + 1)
    }
}
