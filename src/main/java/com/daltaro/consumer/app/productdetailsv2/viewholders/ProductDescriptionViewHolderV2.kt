/*
 * Renders the product description section: the selected tab's text goes through a read-more
 * helper, and set products also get a list of set titles. The constructor creates the titles
 * adapter and the read-more helper once. bind then swaps the text and the highlighted title when
 * the selected tab changes. Taps reported by the helper come back to onClick, which logs an
 * analytics event.
 */
package com.daltaro.consumer.app.productdetailsv2.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daltaro.consumer.R
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.custom.ReadMoreOption
import com.daltaro.consumer.app.productdetailsv2.adapters.SetsTitlesAdapter
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.databinding.IncludeProductDescriptionLayoutV2Binding
import com.daltaro.consumer.service.model.productv2.ZProductDetails
import com.daltaro.consumer.utils.LogUtils

class ProductDescriptionViewHolderV2(
    selectedTab: Int,
    val productDetails: ZProductDetails?,
    val binding: IncludeProductDescriptionLayoutV2Binding,
    productDetailsCallback: ProductDetailsCallback?
) : RecyclerView.ViewHolder(binding.getRoot()), View.OnClickListener {
    private var readMoreOptionTextview: ReadMoreOption? = null
    private val context = binding.tvDescription.context
    var setTitlesAdapter: SetsTitlesAdapter? = null

    init {
        // A null productDetails counts as not a set product.
        binding.isSetProduct = productDetails?.isSetProduct ?: false
        if (productDetails != null && productDetails.isSetProduct) {
            // The adapter exists only for set products; otherwise it stays null and the selection
            // update in bind is skipped.
            setTitlesAdapter = SetsTitlesAdapter(productDetails.mSetProductTitlesList, selectedTab, productDetailsCallback)
            binding.rcSetsTitle.adapter = setTitlesAdapter
        }
        val feature = productDetails?.productDescription?.get(selectedTab)
        LogUtils.d("feature :$feature")
        if (context != null) {
            // Built once per holder and reused by bind; its click listener is this holder's
            // onClick.
            readMoreOptionTextview = ReadMoreOption.Builder(context)
                .textLength(200, 2)
                .moreLabel("more")
                .lessLabel("less")
                .lessLabelColor(context.resources.getColor(R.color.color_brand))
                .moreLabelColor(context.resources.getColor(R.color.color_brand))
                .setClickListner(this)
                .build()
            // Text is applied only when the tab has feature text; otherwise tvDescription keeps
            // what it already shows.
            if (feature != null && feature.featureText != null) {
                readMoreOptionTextview?.addReadMoreTo(binding.tvDescription, feature.featureText)
            }
        }
    }

    fun bind(selectedTab: Int, sectionTitle: String) {
        binding.sectionTitle = sectionTitle
        // The lookup is repeated because the selected tab may differ from the one given to the
        // constructor.
        val feature = productDetails?.productDescription?.get(selectedTab)
        if (feature != null && feature.featureText != null) {
            readMoreOptionTextview?.addReadMoreTo(binding.tvDescription, feature.featureText)
        }
        setTitlesAdapter?.setSelectedTabPositiom(selectedTab)
    }

    override fun onClick(v: View?) {
        // Sends the product's name, sku and main category, and does nothing when productDetails is
        // null.
        productDetails?.let { AnalyticsManager.productDescriptionExpand(it.name, it.sku, it.mainCategoryName) }
    }
}
