/*
 * Shows value-pack offers as an expandable list in which each offer is a group with exactly one
 * child. The child holds the offer's description and shows Shop Now and T&C links only when those
 * fields are set. While expandAllOffers is false the list shows at most three groups;
 * showOrHideOffers flips the flag and refreshes. Group and child views are inflated anew on every
 * call, and each stores its binding as the view's tag.
 */
package com.daltaro.consumer.app.productdetailsv2.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.databinding.DataBindingUtil
import com.daltaro.consumer.R
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.databinding.IncludeOffersChildItemLayoutV2Binding
import com.daltaro.consumer.databinding.IncludeOffersParentItemLayoutV2Binding
import com.daltaro.consumer.service.model.product.ValuePackOffers
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils

class OfferExpandableListAdapter(val offersList: ArrayList<ValuePackOffers>?,val productDetailsCallback: ProductDetailsCallback?) :
    BaseExpandableListAdapter() {
    /**
     * Starts false, so only the first three offers show. Only showOrHideOffers changes it.
     */
    var expandAllOffers = false

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return childPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var mConvertView = convertView
        // convertView is not reused, so every call inflates a new child layout.
        val binding: IncludeOffersChildItemLayoutV2Binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent?.context),
            R.layout.include_offers_child_item_layout_v2, parent, false
        )
        mConvertView = binding.root
        // The child reads its group's offer, because each group has just one child.
        val offers = offersList?.get(groupPosition)
        binding.offers = offers
        binding.productDetailCallback = productDetailsCallback
        binding.tvDescription.text = offers?.description
        // Both links are hidden first and then shown field by field. For example, an offer with a
        // ctaLink but an empty tac shows only Shop Now.
        binding.tvShopNow?.visibility = View.GONE
        binding.tvTc?.visibility = View.GONE
        if (!AppUtils.isNullOrEmpty(offers?.ctaLink)) {
            binding.tvShopNow?.visibility = View.VISIBLE
        }
        if (!AppUtils.isNullOrEmpty(offers?.tac)) {
            binding.tvTc?.visibility = View.VISIBLE
        }
        mConvertView.tag = binding
        return mConvertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Exactly one child per group, the offer's detail panel.
        return 1
    }

    override fun getGroup(groupPosition: Int): Any {
        // Returns the offer, or the boxed Int -1 when the list is null, so callers cannot assume a
        // ValuePackOffers.
        return offersList?.get(groupPosition) ?: -1
    }

    override fun getGroupCount(): Int {
        LogUtils.d("Offer count :${offersList?.size}")
        val size = offersList?.size ?: 0
        if (expandAllOffers)
            return size
        // Collapsed state shows at most three offers
        return if (size > 3) 3 else size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        var mConvertView = convertView
        val binding: IncludeOffersParentItemLayoutV2Binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent?.context),
            R.layout.include_offers_parent_item_layout_v2, parent, false
        )
        mConvertView = binding.root
        val offers = offersList?.get(groupPosition)
        binding.offers = offers
        if (isExpanded)
            // The arrow turns to 180 degrees for an expanded group and back to 0 for a collapsed
            // one, over 50 ms.
            binding.arrow.animate().rotation(180F).setDuration(50)
        else
            binding.arrow.animate().rotation(0F).setDuration(50)

        mConvertView.tag = binding
        return mConvertView
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    fun showOrHideOffers()
    {
        expandAllOffers = !expandAllOffers
        // The refresh makes the list call getGroupCount again, which adds or removes the groups
        // past the third.
        notifyDataSetChanged()
    }
}
