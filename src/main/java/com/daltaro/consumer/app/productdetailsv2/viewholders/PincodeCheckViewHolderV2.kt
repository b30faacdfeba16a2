/*
 * Shows the pincode row of a product details list. Typed pincodes are kept in shared preferences
 * under "pinCode" and restored on each bind. The row displays the delivery info or error passed to
 * bind, plus a seller line when the selected size has a seller. A tap on the check control
 * validates the pincode before passing it to ProductDetailsCallback.
 */
package com.daltaro.consumer.app.productdetailsv2.viewholders

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daltaro.consumer.R
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.databinding.IncludePincodeCheckV2Binding
import com.daltaro.consumer.service.model.product.ProductSizeObject
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils
import com.daltaro.consumer.utils.SharedPreferenceUtils

class PincodeCheckViewHolderV2(
    val binding: IncludePincodeCheckV2Binding,
    val productDetailsCallback: ProductDetailsCallback?
) :
    RecyclerView.ViewHolder(binding.getRoot()), View.OnClickListener {
    private var context: Context? = binding.edPincode.context
    private var lastPincodeChecked: String? = null

    init {
        // Registers this holder as the click handler for the layout's clickable views; onClick
        // tells them apart by view id.
        binding.setOnClickListner(this)
        SharedPreferenceUtils.readInteger(context, "pinCode", 0)
        binding.edPincode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only edits made while the field has focus are stored, so a setText from bind on
                // an unfocused field neither rewrites the preference nor clears the messages.
                if (binding.edPincode.hasFocus()) {
                    // Any edit clears the previous delivery result and error, since they described
                    // the old pincode.
                    binding.tvPincodeError.text = ""
                    binding.tvDeliveryInfo.text = ""
                    val pinCode = s.toString()
                    if (!AppUtils.isNullOrEmpty(pinCode)) {
                        // The pincode is stored as an integer, and an emptied field stores 0,
                        // which bind treats as no saved pincode.
                        SharedPreferenceUtils.writeInteger(
                            context, "pinCode",
                            pinCode.toInt()
                        )
                    } else {
                        SharedPreferenceUtils.writeInteger(context, "pinCode", 0)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }


    fun bind(deliveryInfo: String?, deliveryError: String?, selectedSize: ProductSizeObject?, sectionTitle: String?) {
        binding.setSectionTitle(sectionTitle)
        // A stored 0 leaves the field blank instead of showing "0".
        val pinCode = SharedPreferenceUtils.readInteger(context, "pinCode", 0)
        if (pinCode != 0) {
            binding.edPincode.setText("" + pinCode)
            // Moves the cursor to the end of the restored text, e.g. after 6 characters for
            // 560001.
            binding.edPincode.setSelection(pinCode.toString().length)
        } else {
            binding.edPincode.setText("")
        }
        // The messages are set after the field text, because setText on a focused field triggers
        // the watcher, which clears both message views.
        if (deliveryInfo.isNullOrEmpty()) {
            // With no delivery info the error line is shown, or left empty when no error was
            // given; only this branch forces the error view visible.
            binding.tvPincodeError.visibility = View.VISIBLE
            binding.tvPincodeError.text = deliveryError ?: ""
            binding.tvDeliveryInfo.text = ""
        } else {
            binding.tvDeliveryInfo.text = deliveryInfo
            binding.tvPincodeError.text = ""
        }
        // Seller views are hidden first so a recycled holder doesn't keep the previous product's
        // seller line.
        binding.tvSoldBy.visibility = View.GONE
        binding.ivSellerInfo.visibility = View.GONE
        if (!AppUtils.isNullOrEmpty(selectedSize?.soldBy)) {
            binding.tvSoldBy.visibility = View.VISIBLE
            binding.ivSellerInfo.visibility = View.VISIBLE
            binding.tvSoldBy.setSpannableStringTitle(
                context?.resources?.getString(
                    R.string.sold_by,
                    selectedSize?.soldBy
                ),
                "Sold By:",
                context?.resources?.getString(R.string.font_raleway_bold)
            )
        }
    }

    override fun onClick(view: View?) {
        LogUtils.d("clicked : " + view?.id)
        when (view?.id) {
            R.id.tvCheckDelivery -> {
                // Empty input gets the empty-pincode message, 1 to 5 characters get the length
                // error, and 6 or more go to the callback; e.g. "5600" shows the length error.
                val pincode = binding.edPincode.text.toString().trim()
                if (pincode.length >0) {
                    if(pincode.length <6){
                        binding.tvPincodeError.visibility=View.VISIBLE
                        binding.tvPincodeError.text =context?.getString(R.string.pincode_error)
                    }
                    else if(productDetailsCallback!=null){
                        productDetailsCallback.onPincodeCheckClicked(pincode)
                    }
                }
                else{
                    binding.tvPincodeError.visibility=View.VISIBLE
                    binding.tvPincodeError.text=context?.getString(R.string.empty_pincode)
                }
            }
            R.id.ivSellerInfo->{
                // The seller info icon asks the callback to show the seller_info text for the
                // tapped view.
                productDetailsCallback?.showInfoView(view,context?.resources?.getString(R.string.seller_info))
            }
        }
    }

}
