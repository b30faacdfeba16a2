/*
 * Shows a bottom sheet with two payment messages and a close icon. The host sets either message
 * before showing it, and a null message keeps the layout's own text. Showing and closing both
 * allow state loss, so neither throws once the host's state has been saved.
 */
package com.daltaro.consumer.app.custom.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.daltaro.consumer.R
import android.widget.TextView

class PaymentCancelBottomsheet: BottomSheetDialogFragment() {

    private var messageOne :String? = null
    private var messageTwo :String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_payment_cancel_bottomsheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewAppearance()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setViewAppearance() {
        messageOne?.let {
            requireView().ctvYourPaymentNotSuccessful.text = it
        }
        messageTwo?.let {
            requireView().ctvAmountDeducted.text = it
        }

        // The close icon is the only control wired here, and it closes the sheet without reporting
        // anything back.
        requireView().IvCloseIcon.setOnClickListener {
            this.dismissAllowingStateLoss()


        }
    }

    fun setMessageOne(string: String){
        this.messageOne = string
    }

    fun setMessageTwo(string: String){
        this.messageTwo = string
    }



    /**
     * Adds the sheet in a plain transaction committed with commitAllowingStateLoss. Calling it
     * after the host has saved its state therefore does not throw, where a normal commit would.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }


    companion object {
        @JvmStatic
        fun newInstance() =
            PaymentCancelBottomsheet()
    }
}

// The layout's views, looked up by id (in place of the synthetic view properties).
private val View.ctvYourPaymentNotSuccessful: TextView get() = findViewById(R.id.ctvYourPaymentNotSuccessful)
private val View.ctvAmountDeducted: TextView get() = findViewById(R.id.ctvAmountDeducted)
private val View.IvCloseIcon: View get() = findViewById(R.id.IvCloseIcon)
