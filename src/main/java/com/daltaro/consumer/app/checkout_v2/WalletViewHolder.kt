/*
 * Holds the views of one wallet option layout, bound by id once when the holder is built from the
 * view passed in, so the fields can be filled later without looking the views up again.
 */
package com.daltaro.consumer.app.checkout_v2

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.daltaro.consumer.R
import com.daltaro.consumer.app.custom.CustomTextView

class WalletViewHolder(view : View) {
    @BindView(R.id.iv_radio_wallet_option)
    lateinit var walletOuterRadio: CustomTextView
    @BindView(R.id.tv_wallet_status_info)
    lateinit var walletLinkInfo: CustomTextView
    @BindView(R.id.tv_wallet_offer_info)
    lateinit var offerInfoTv: CustomTextView
    @BindView(R.id.offer_ll)
    lateinit var paymentOfferLl : LinearLayout
    @BindView(R.id.iv_wallet_icon)
    lateinit var walletImage : ImageView
    @BindView(R.id.tv_wallet_displayName)
    lateinit var walletName : TextView
    @BindView(R.id.tv_wallet_fund_info)
    lateinit var availableFundInfo : CustomTextView
    @BindView(R.id.payments_view_seperator)
    lateinit var paymentSeperator : View
    @BindView(R.id.cl_wallet_parent)
    lateinit var walletParent : ConstraintLayout

    /**
     * ButterKnife fills all nine lateinit fields here. The view passed in must contain every bound
     * id, or binding fails and the fields are never set.
     */
    init {
        ButterKnife.bind(this, view)
    }
}
