/*
 * Shows cash-on-delivery and return notes read from shared preferences and derives two
 * availability flags from their wording. Both messages fall back to an empty string, which leaves
 * both flags true.
 */
package com.daltaro.consumer.app.productdetailsv2.viewholders

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.databinding.IncludeCodReturnsInfoV2Binding
import com.daltaro.consumer.utils.SharedPreferenceUtils

class ReturnCodViewHolderV2(val binding: IncludeCodReturnsInfoV2Binding, productDetailsCallback: ProductDetailsCallback?) : RecyclerView.ViewHolder(binding.root) {
    val context: Context? = binding.tvCod.context

    init {
        binding.productDeatilCallback = productDetailsCallback
        // A fixed string, bound once in init because it does not change between binds.
        binding.easyReturn = "easy_return"
    }

    fun bind() {
        val codMessage = SharedPreferenceUtils.readString(
                context, "default_cod_msg", "", true
        )
        binding.codMsg = codMessage

        val returnMessage = SharedPreferenceUtils.readString(
                context, "default_return_msg", "", true
        )
        binding.returnMsg = returnMessage

        // Pickup is unavailable when the message says "no return(s)", in any case; "15 days easy
        // returns, No exchanges" still offers it.
        binding.isRpuAvailabile = !returnMessage.contains("no return", true)
        // The match ignores case, so "COD Unavailable here" sets the flag to false, while "COD
        // available" keeps it true.
        binding.isCodAvailable = !codMessage.contains("unavailable", true)

    }

}
