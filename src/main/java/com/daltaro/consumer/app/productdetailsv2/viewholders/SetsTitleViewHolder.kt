/*
 * Hosts a nested list of set titles in which the selected tab can change. The adapter is built
 * once from the constructor's title list, tab and callback. bind only moves the selection and
 * never replaces the title list.
 */
package com.daltaro.consumer.app.productdetailsv2.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.daltaro.consumer.app.productdetailsv2.adapters.SetsTitlesAdapter
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.databinding.IncludeSetsTitleLayoutV2Binding
import com.daltaro.consumer.service.model.productv2.ZProductDetails

class SetsTitleViewHolder(
    binding: IncludeSetsTitleLayoutV2Binding,
    zProductDetails: ZProductDetails?,
    selectedTab: Int,
    productDetailsCallback: ProductDetailsCallback?
) : RecyclerView.ViewHolder(binding.root) {

    var adapter: SetsTitlesAdapter? =
            SetsTitlesAdapter(zProductDetails?.mSetProductTitlesList, selectedTab, productDetailsCallback)


    init {
        binding.rcSetsTitle.adapter = adapter
    }

    fun bind(selectedTab: Int) {
        adapter?.setSelectedTabPositiom(selectedTab)
    }

}
