/*
 * Shows up to six bank options from the list given to updateList, each as a bank image with a
 * radio marker, and keeps track of one selected row. Tapping a row stores its position and marks
 * only that model as selected among the first six. It then passes the bank's display name and
 * position to the callback and redraws every row so that only the matching radio is selected.
 * setSeletedPosition lets outside code move the selection, and updateList must run before any
 * binding because the list is lateinit.
 */
package com.daltaro.consumer.app.checkout_v2.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.daltaro.consumer.R
import com.daltaro.consumer.app.checkout_v2.model.NetBankingCallback
import com.daltaro.consumer.app.checkout_v2.model.PaymentChildModel
import com.daltaro.consumer.app.checkout_v2.model.PaymentSubOptionsModel
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.utils.DrawImageUtility
import com.daltaro.consumer.utils.LogUtils
import java.util.ArrayList

class NetbankingAdapter(val context: Context, private val netBankingCallback: NetBankingCallback)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var netBankingList : ArrayList<out PaymentChildModel>
    /**
     * A value of -1 means no row is selected, and onBindViewHolder compares each position with
     * this value to set its radio.
     */
    private var selectedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.netbanking_item_layout_checkout_v2, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast means every item must be a PaymentSubOptionsModel, and its image must be
        // non-null.
        val netBanking = netBankingList[position] as PaymentSubOptionsModel

        when (holder) {
            is ItemViewHolder -> {
                DrawImageUtility.drawImage(context, holder.bankNameIv, netBanking.image!!, R.drawable.default_load_image)
                holder.bankRadio.setSelected(selectedPosition == position)

                // The position goes into the tag on every bind because holders are recycled, so
                // the listener reads the position the row currently shows.
                holder.bankParent.tag = position
                holder.bankParent.setOnClickListener {
                    selectedPosition = it.tag as Int
                    toggleSelection(selectedPosition)
                    // A full refresh is needed so the row that was selected before is redrawn with
                    // its radio cleared.
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * With ten banks and position 2, items 0 to 5 get isSelected = (i == 2) and items 6 to 9 are
     * not touched.
     */
    private fun toggleSelection(position: Int) {
        LogUtils.d("position :" + position)
        // Only the first six banks are shown
        for (i in 0 until minOf(netBankingList.size, 6)) {
            (netBankingList[i] as PaymentSubOptionsModel).isSelected = (position == i)
        }

        netBankingCallback.onBankSelected(netBankingList.get(position).displayName!!,position)
    }

    /**
     * The list is capped at six rows, the same range that toggleSelection updates.
     */
    override fun getItemCount(): Int{
        return if (netBankingList.size > 6) 6 else netBankingList.size
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.bank_name_ib)
        lateinit var bankNameIv: ImageView
        @BindView(R.id.rl_net_bank_popular_parent)
        lateinit var bankParent: RelativeLayout
        @BindView(R.id.iv_radio_payment_option)
        lateinit var bankRadio: CustomTextView

        init {
            ButterKnife.bind(this, view)
            bankParent.setOnClickListener{
            }
        }
    }

    fun setSeletedPosition(postion: Int){
        // The old model's flag is cleared only if its index still lies inside the list, so a
        // shorter list cannot cause an out-of-range read.
        if(this.selectedPosition != -1 && netBankingList != null && netBankingList!!.size>this.selectedPosition) {
            val lastSelected = netBankingList!![this.selectedPosition]
            (lastSelected as PaymentSubOptionsModel).isSelected = false;
        }
        // This does not set the new model's isSelected or call the callback; only the radio
        // changes, through the rebind.
        this.selectedPosition = postion
        notifyDataSetChanged()
    }


    /**
     * The list reference is replaced, but selectedPosition is kept.
     */
    fun updateList(netBankingList: ArrayList<out PaymentChildModel>) {
        this.netBankingList = netBankingList
        notifyDataSetChanged()
    }
}
