/*
 * Shows a row of title tabs, one per ProductTitles entry, and marks the one at the selected
 * position as selected. When a holder is created, the adapter splits the screen width, less a
 * fixed margin, evenly among the titles. The width is kept in a shared field that every bind
 * applies. Selection changes go through setSelectedTabPositiom, which redraws all tabs.
 */
package com.daltaro.consumer.app.productdetailsv2.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.daltaro.consumer.R
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.databinding.IncludeSetTitleItemV2Binding
import com.daltaro.consumer.service.model.product.ProductTitles
import com.daltaro.consumer.utils.LogUtils

class SetsTitlesAdapter(private val productTitles: ArrayList<ProductTitles>?, var selectedTab: Int = 0,val productDetailsCallback: ProductDetailsCallback?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Copied once at construction. Assigning selectedTab later does not move the selection; only
     * setSelectedTabPositiom does.
     */
    private var selectedTabPosition = selectedTab
    /**
     * Stays 1 until the first holder is created, then holds the per-tab width in pixels.
     */
    private var screenWidth:Int? = 1
    private var context: Context?=null
    override fun getItemCount(): Int {
        LogUtils.d("No Of Titles: ${productTitles?.size}")
        return productTitles?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val productTitles = this.productTitles?.get(position)
        (holder as TitlesViewHolder).bind(productTitles, position, selectedTabPosition,screenWidth)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.include_set_title_item_v2, parent, false) as IncludeSetTitleItemV2Binding
        view.productDetailsCallback = productDetailsCallback
        context=view.llTab.context

        // Screen width minus the dimen_40 margin. For a 1080 px screen and a 60 px margin, this
        // gives 1020.
        screenWidth=context?.resources?.displayMetrics?.widthPixels?.minus(context!!.resources!!.getDimensionPixelSize(R.dimen.dimen_40))

        // Splits the width evenly among the titles. Continuing the example, three titles get 1020
        // / 3 = 340 px each.
        screenWidth = screenWidth?.div(itemCount)
        screenWidth?.let {
            LogUtils.d("screenWidth ${screenWidth}")
        }
        return TitlesViewHolder(view)
    }

    class TitlesViewHolder(var binding: IncludeSetTitleItemV2Binding):RecyclerView.ViewHolder(binding.root){
        fun bind(productTitles: ProductTitles?, postion:Int, selectedTab:Int, screenWidth:Int?){
            // The tab and its underline share one selected state, so exactly one position shows
            // both as selected.
            binding.tab.isSelected=(postion==selectedTab)
            binding.line.isSelected=(postion==selectedTab)
            binding.tab.text=productTitles?.categoryName
            LogUtils.d("screenWidth ${screenWidth}")
            screenWidth?.let {
                binding.tab.width=it
            }
            // Stores the row position as the tag of the llTab view.
            binding.llTab.tag=postion

        }
    }

    /**
     * Updates the selected position and redraws every tab so the old selection is cleared.
     */
    fun setSelectedTabPositiom(tabPositiom:Int){
        selectedTabPosition=tabPositiom
        notifyDataSetChanged()
    }
}
