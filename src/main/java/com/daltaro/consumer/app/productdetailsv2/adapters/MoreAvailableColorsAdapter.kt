/*
 * Shows a list of related colour products, one data-bound row each, and hands the optional
 * ProductDetailsCallback to every row's binding once, when the row holder is created. Each bind
 * puts the product into the row and dims the row when that product is out of stock.
 */
package com.daltaro.consumer.app.productdetailsv2.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.daltaro.consumer.R
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.databinding.IncludeMoreColorsItemLayoutV2Binding
import com.daltaro.consumer.service.model.product.RelatedColorsProduct

class MoreAvailableColorsAdapter(val moreColorsList: ArrayList<RelatedColorsProduct>?, val productDetailsCallback: ProductDetailsCallback?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // A null list gives zero rows, so onBindViewHolder is never called for it.
        return moreColorsList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MoreAvailableColorsViewHolder).bind(moreColorsList?.get(position)?:return)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: IncludeMoreColorsItemLayoutV2Binding = DataBindingUtil.inflate(
                inflater, R.layout.include_more_colors_item_layout_v2, parent,
                false)
        // The callback goes into the binding once per holder, in its init block, not on every
        // bind.
        return MoreAvailableColorsViewHolder(binding, productDetailsCallback)
    }

    class MoreAvailableColorsViewHolder(
        val binding: IncludeMoreColorsItemLayoutV2Binding, productDetailsCallback: ProductDetailsCallback?
    ) : RecyclerView.ViewHolder(binding.root) {
        init{
            binding.productDetailCallback = productDetailsCallback
        }
        fun bind(product: RelatedColorsProduct) {
            // Storing the product as the row's tag lets code that gets only the view find out
            // which product it shows.
            binding.llSimilarProduct.tag = product
            binding.ivProductImage.clipToOutline = true
            binding.product = product

            // Out-of-stock colours are shown faded
            if(!product.isStockStatus)
                // Both branches set alpha because recycled rows keep their last alpha. Without the
                // else, a faded row reused for an in-stock product would stay faded.
                binding.llSimilarProduct.alpha = 0.35F
            else
                binding.llSimilarProduct.alpha = 1F

        }
    }

}
