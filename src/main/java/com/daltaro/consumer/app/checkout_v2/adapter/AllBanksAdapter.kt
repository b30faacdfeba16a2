/*
 * Shows payment sub-options as selectable RecyclerView rows, each with a name, a selection state
 * and an optional offer text. Each holder's views are filled by ButterKnife in its init, then
 * onBindViewHolder copies one model into them. Taps on a row's parent layout go to the single
 * listener passed in, which can read the row position from that layout's tag.
 */
package com.daltaro.consumer.app.checkout_v2.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.daltaro.consumer.R
import com.daltaro.consumer.app.checkout_v2.model.PaymentSubOptionsModel
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.utils.AppUtils

import java.util.ArrayList

class AllBanksAdapter(
    val mContext: Context,
    val mPaymentTypeList: ArrayList<PaymentSubOptionsModel>?,
    onClickListener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val onClickListener: View.OnClickListener
    private val padding10dp: Int
    private val padding3dp: Int
    override fun getItemCount(): Int {
        // A null list counts as empty, so no row is bound and the cast in onBindViewHolder never
        // meets a missing list.
        return mPaymentTypeList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ItemViewHolder
        val model = mPaymentTypeList?.get(position) as PaymentSubOptionsModel
        viewHolder.paymentType.text = model.displayName
        // Comparing with true sends false, or a null flag if the model allows one, to the
        // unselected branch.
        if (model.isSelected == true) {
            viewHolder.mOptionsLayout.isSelected = true
            viewHolder.mRoundIcon.isSelected = true
            viewHolder.paymentType.isSelected = true
        } else {
            viewHolder.mOptionsLayout.isSelected = false
            viewHolder.mRoundIcon.isSelected = false
            viewHolder.paymentType.isSelected = false
        }
        // Vertical padding is the sum of both resource values; if they resolve to 12 and 3 pixels,
        // top and bottom each get 15.
        viewHolder.mOptionsLayout.setPadding(padding10dp, padding10dp + padding3dp, padding10dp, padding10dp + padding3dp)
        // Recycled holders keep the visibility from their last row, so these three views are reset
        // before the offer check; otherwise a row without an offer could keep a hidden icon or a
        // stale offer text.
        viewHolder.mPaymentTypeTopSideOfferInfo.visibility = View.GONE
        viewHolder.mPaymentTypeRightSideOfferInfo.visibility = View.GONE
        viewHolder.itemRightIcon.visibility = View.VISIBLE
        // the offer goes to the right side when there is no image, otherwise on top
        if (!AppUtils.isNullOrEmpty(model.offerText)) if (AppUtils.isNullOrEmpty(model.image)) {
            viewHolder.mPaymentTypeRightSideOfferInfo.visibility = View.VISIBLE
            viewHolder.itemRightIcon.visibility = View.GONE
            viewHolder.mPaymentTypeRightSideOfferInfo.text = model.offerText
        } else {
            viewHolder.mPaymentTypeTopSideOfferInfo.visibility = View.VISIBLE
            viewHolder.mPaymentTypeTopSideOfferInfo.text = model.offerText
        }
        viewHolder.itemParentLayout.setPadding(padding10dp, padding10dp, padding10dp, padding10dp)
        // The shared click listener can read this tag to know which position was tapped.
        viewHolder.itemParentLayout.tag = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.payment_option_selection_layout, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Inner, so its init can use the adapter's context and listener.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.cancel_order_reason_layout)
        lateinit var mOptionsLayout: LinearLayout

        @BindView(R.id.round)
        lateinit var mRoundIcon: TextView

        @BindView(R.id.payment_option_selected_name)
        lateinit var paymentType: TextView

        @BindView(R.id.offer_info)
        lateinit var mPaymentTypeRightSideOfferInfo: TextView

        @BindView(R.id.item_parent_layout)
        lateinit var itemParentLayout: RelativeLayout

        @BindView(R.id.right_icon)
        lateinit var itemRightIcon: ImageView

        @BindView(R.id.specific_offer_info)
        lateinit var mPaymentTypeTopSideOfferInfo: CustomTextView

        init {
            // Must run before any field is used, since the lateinit views stay unset until
            // ButterKnife assigns them.
            ButterKnife.bind(this, itemView)
            itemParentLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_white))
            itemParentLayout.setOnClickListener(onClickListener)
            mRoundIcon.isClickable = false
        }
    }

    init {
        this.onClickListener = onClickListener
        // Both pixel offsets are read once here and reused on every bind.
        padding10dp = mContext.resources.getDimensionPixelOffset(R.dimen.dimen_12)
        padding3dp = mContext.resources.getDimensionPixelOffset(R.dimen.dimen_3)
    }
}
