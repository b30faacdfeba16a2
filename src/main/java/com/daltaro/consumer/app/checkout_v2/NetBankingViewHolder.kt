/*
 * Binds the net banking child row's views through ButterKnife and puts the row in its unselected
 * state, with the round marker hidden and the select-a-bank prompt shown in otherBankName.
 */
package com.daltaro.consumer.app.checkout_v2

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.daltaro.consumer.R
import com.daltaro.consumer.app.custom.CustomTextView

class NetBankingViewHolder(view: View) {
    @BindView(R.id.netbanking_list)
    lateinit var netBankingRecyclerView: RecyclerView

    @BindView(R.id.payment_option_selected_name)
    lateinit var netBankingSelctedName: CustomTextView

    @BindView(R.id.payment_option_selected_netbanking)
    lateinit var otherBankName: CustomTextView


    @BindView(R.id.item_parent_layout)
    lateinit var netBankingOtherLayout:RelativeLayout

    @BindView(R.id.round)
    lateinit var round:TextView

    /**
     * ButterKnife.bind must run first, because reading any lateinit field before the bind assigns
     * it throws.
     */
    init {
        ButterKnife.bind(this, view)
        round.visibility=View.GONE
        otherBankName.text=view.context.getString(R.string.select_a_bank)
        otherBankName.visibility=View.VISIBLE
    }
}
