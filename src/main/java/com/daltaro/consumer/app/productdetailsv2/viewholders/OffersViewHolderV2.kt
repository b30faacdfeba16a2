/*
 * Renders a product's value-pack offers as an expandable list with a header that shows or hides
 * them, and logs an analytics event when an offer group opens. The constructor builds the list
 * adapter from the product's offers, binds the click listener, the expanded flag and the offer
 * count, then installs the group-expand listener. A header click flips isOffersExpanded, pushes it
 * to the binding and asks the adapter to show or hide its rows.
 */
package com.daltaro.consumer.app.productdetailsv2.viewholders

import android.view.View
import android.widget.ExpandableListView
import androidx.recyclerview.widget.RecyclerView
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.productdetailsv2.adapters.OfferExpandableListAdapter
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.databinding.IncludeProductDetailOffersLayoutV2Binding
import com.daltaro.consumer.service.model.product.ValuePackOffers
import com.daltaro.consumer.service.model.productv2.ZProductDetails

class OffersViewHolderV2(product: ZProductDetails?,
                         val binding: IncludeProductDetailOffersLayoutV2Binding,
                         productDetailsCallback: ProductDetailsCallback?)
    : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    var isOffersExpanded = false
    /**
     * Index of the last expanded group, -1 until a group opens. It is used to keep only one group
     * open at a time.
     */
    var selectedGroupPostion: Int = -1
    private var offersList: ArrayList<ValuePackOffers>? = product?.valuePackOffersList
    private var offerAdapter: OfferExpandableListAdapter? = null

    init {
        offerAdapter = OfferExpandableListAdapter(offersList, productDetailsCallback)

        binding.onClickListener = this
        binding.isOffersExpanded = isOffersExpanded
        binding.elOffers.setAdapter(offerAdapter)

        // Zero when the product or its offer list is null.
        binding.offersCount = offersList?.size ?: 0

        this.setListener(product)
    }

    fun bind(sectionTitle: String?) {
        binding.sectionTitle = sectionTitle
    }

    override fun onClick(v: View?) {
        isOffersExpanded = !isOffersExpanded
        binding.isOffersExpanded = isOffersExpanded
        offerAdapter?.showOrHideOffers()
    }

    fun setListener(product: ZProductDetails?) {
        binding.elOffers.setOnGroupExpandListener(object : ExpandableListView.OnGroupExpandListener {
            override fun onGroupExpand(groupPosition: Int) {
                // Opening group 2 while group 0 was last opened collapses group 0 and records 2.
                // With three offers, index 2 is in range, so that offer's name is logged with the
                // product's sku and main category.
                if (selectedGroupPostion != groupPosition) {
                    binding.elOffers.collapseGroup(selectedGroupPostion)
                }
                selectedGroupPostion = groupPosition

                if (product == null || offersList == null) {
                    return
                }

                if ((offersList?.size ?: 0) > selectedGroupPostion) {
                    AnalyticsManager.productOfferClicked(
                        product.sku,
                        offersList?.get(selectedGroupPostion)?.displayName,
                        product.mainCategoryName
                    )
                }
            }
        })
    }
}
