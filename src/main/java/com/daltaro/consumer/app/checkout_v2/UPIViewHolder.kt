/*
 * Holds the views of a UPI payment row in a RecyclerView: a pay-through-apps label and app
 * container, a UPI logo, and a Material text field for typing a UPI ID with an example label.
 */
package com.daltaro.consumer.app.checkout_v2

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.daltaro.consumer.R
import com.daltaro.consumer.app.custom.CustomTextView

class UPIViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.ctvPayThroughApps)
    lateinit var ctvPayThroughApps: CustomTextView

    @BindView(R.id.or)
    lateinit var ctvOr: CustomTextView

    @BindView(R.id.ivUpiLogo)
    lateinit var ivUpiLogo: ImageView

    @BindView(R.id.llUpiApps)
    lateinit var liUpiParent: LinearLayout

    @BindView(R.id.til_upi_input)
    lateinit var upiInputTil: TextInputLayout

    @BindView(R.id.et_upi_input)
    lateinit var upiInputEt: TextInputEditText

    @BindView(R.id.tv_example_upi_id)
    lateinit var ctvExampleUpiId: CustomTextView

    /**
     * Binding happens once per holder in init, so each lateinit field refers to a view inside this
     * row's own item view.
     */
    init {
        ButterKnife.bind(this, view)
    }
}
