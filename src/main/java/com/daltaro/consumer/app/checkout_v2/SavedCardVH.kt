/*
 * Holds the views of one saved-card row in a RecyclerView list: card logo, name, number and
 * expiry, a CVV input, a radio group, a view-more toggle and an offer area. ButterKnife fills
 * every field in the init block when the holder is created. Callers then read and set these views
 * directly.
 */
package com.daltaro.consumer.app.checkout_v2

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.daltaro.consumer.R
import com.daltaro.consumer.app.custom.CustomEditText
import com.daltaro.consumer.app.custom.CustomTextView

class SavedCardVH(view: View) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.bullet_iv)
    lateinit var bulletIndicator: TextView

    @BindView(R.id.verify_type_radio_group)
    lateinit var verifyTypeRadioGroup: RadioGroup

    @BindView(R.id.complete_your_payment_tv)
    lateinit var completeYourPaymentLbl: CustomTextView

    @BindView(R.id.card_logo_iv)
    lateinit var cardLogoIv: ImageView

    @BindView(R.id.tv_card_name)
    lateinit var cardNameTv: CustomTextView

    @BindView(R.id.tv_card_number)
    lateinit var cardNumberTv: CustomTextView

    @BindView(R.id.tv_expiry_date)
    lateinit var cardExpiryDate: CustomTextView

    @BindView(R.id.cvv_of_card)
    lateinit var cvvTv: CustomEditText

    @BindView(R.id.parentll)
    lateinit var parentll: RelativeLayout

    @BindView(R.id.tv_view_more_cards)
    lateinit var viewMoreToggle: TextView

    @BindView(R.id.tv_offer_info)
    lateinit var offerInfo: CustomTextView

    @BindView(R.id.offer_ll)
    lateinit var offerLl: LinearLayout

    init {
        ButterKnife.bind(this, view)
    }
}
