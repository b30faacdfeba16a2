/*
 * Shows the feature cards for the selected tab, read from productsFeaturesMap by tab index, with
 * the first feature bound as the detail. Tapping a card goes through the inner callback, which
 * rebinds the detail, moves the adapter's selection and logs analytics. For set products, a second
 * list shows the set titles with the tab that is selected. bind later swaps in the list for
 * another tab.
 */
package com.daltaro.consumer.app.productdetailsv2.viewholders

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltaro.consumer.R
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.custom.ItemOffsetDecoration
import com.daltaro.consumer.app.productdetailsv2.adapters.ProductFeaturesAdapterV2
import com.daltaro.consumer.app.productdetailsv2.adapters.SetsTitlesAdapter
import com.daltaro.consumer.app.productdetailsv2.callbacks.OnFeatureClickedCallback
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.databinding.IncludeProdutFeaturesLayoutV2Binding
import com.daltaro.consumer.service.model.productv2.ProductFeaturesV2
import com.daltaro.consumer.service.model.productv2.ZProductDetails

import java.util.ArrayList

class ProductFeaturesViewHolderV2(
    selectedTab: Int, val productDetails: ZProductDetails?,
    val binding: IncludeProdutFeaturesLayoutV2Binding,
    private val productDetailsCallback: ProductDetailsCallback?
) :
    RecyclerView.ViewHolder(binding.root) {
    val context: Context = binding.rcProductFeatures.context
    /**
     * This callback is created before adapter is assigned in init, so its adapter?. calls do
     * nothing while adapter is null.
     */
    val callback = object : OnFeatureClickedCallback {
        override fun onSelectedItem(position: Int, featuresV2: ProductFeaturesV2) {
            binding.feature = featuresV2
            adapter?.setSelectedPosition(position)
            adapter?.notifyDataSetChanged()
            productDetails?.let { AnalyticsManager.productFeatureClicked(it.sku,featuresV2.name,it.mainCategoryName) }
        }
    }
    var adapter: ProductFeaturesAdapterV2? = null
    var setTitlesAdapter: SetsTitlesAdapter? = null

    init {
        // An empty list is used when the tab has no entry in the map.
        val featuresV2 = productDetails?.productsFeaturesMap?.get(selectedTab) ?: ArrayList<ProductFeaturesV2>()
        binding.isSetProduct = productDetails?.isSetProduct
        binding.rcProductFeatures.adapter = adapter
        if ((featuresV2?.size ?: 0) > 0) {
            binding.feature = featuresV2?.get(0)
        }
        binding.callback = this.productDetailsCallback


        // Three or fewer features hide the right arrow. For example, 3 features hide it and 4
        // leave it visible.
        if(featuresV2.size <=3){
            binding.arrowRight.visibility = View.GONE
        }

        // Scrolls one item past the last visible feature
        binding.arrowRight.setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                // The cast needs a LinearLayoutManager on this list, or the click throws a
                // ClassCastException.
                val mLayoutManager = binding.rcProductFeatures.layoutManager as LinearLayoutManager
                // If item 5 is the last one visible, this scrolls to item 6.
                binding.rcProductFeatures.smoothScrollToPosition(mLayoutManager.findLastVisibleItemPosition() + 1)
            }
        })
        binding.rcProductFeatures.addItemDecoration(
            ItemOffsetDecoration(
                context,
                R.dimen.dimen_4
            )
        )
        // The adapter gets the inner callback, so card taps reach onSelectedItem above.
        adapter = ProductFeaturesAdapterV2(featuresV2, callback)
        binding.rcProductFeatures.adapter = adapter

        // The set-titles list is built only when isSetProduct is true. It gets the selected tab
        // and the screen callback.
        if (productDetails?.isSetProduct == true) {
            setTitlesAdapter = SetsTitlesAdapter(
                productDetails.mSetProductTitlesList,
                selectedTab,
                this.productDetailsCallback
            )
            binding.rcSetsTitle.adapter = setTitlesAdapter

        }
    }

    /**
     * A tab with no entry gets an empty list. A null sectionTitle is bound as-is, and the detail
     * feature is not rebound here.
     */
    fun bind(selectedTab: Int, sectionTitle: String?) {
        binding.sectionTitle = sectionTitle

        val featuresV2 = productDetails?.productsFeaturesMap?.get(selectedTab) ?: ArrayList<ProductFeaturesV2>()
        adapter?.updateList(featuresV2)
    }
}
