/*
 * Shows a dialog listing banks for net-banking payment and reports the user's pick through a
 * NetBankingCallback. setupDialog inflates the layout, binds views, reads the bank list and prior
 * selection from the arguments, then calls init. init clears stale selection flags, marks the
 * prior choice and attaches an AllBanksAdapter wired to onClickListener. Selection state lives in
 * the models' isSelected flags plus mPreviousSelection, and a listener must be set before a tap
 * for the choice to be reported.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.daltaro.consumer.R
import com.daltaro.consumer.app.DialogBaseFragment
import com.daltaro.consumer.app.checkout_v2.adapter.AllBanksAdapter
import com.daltaro.consumer.app.checkout_v2.model.NetBankingCallback
import com.daltaro.consumer.app.checkout_v2.model.PaymentSubOptionsModel

class AllBanksDialogFragment : DialogBaseFragment() {

    @BindView(R.id.payment_type)
    lateinit var mRecycleView: RecyclerView

    /**
     * Passed to the adapter and mutated in place, so selection changes need notifyDataSetChanged
     * to show.
     */
    var bankModelArrayList: ArrayList<PaymentSubOptionsModel>? = null
    /**
     * -1 means no selection; otherwise an index into bankModelArrayList, checked against its size
     * in init and on close.
     */
    private var mPreviousSelection = -1
    private var mIDialogActionCompleteListener: NetBankingCallback? = null
    private var handler: Handler? = null
    private var adapter: AllBanksAdapter? = null

    /**
     * Each row's tag holds its list position. With a listener set, only the tapped index ends up
     * selected, e.g. tapping tag 2 in a list of 4 leaves just item 2 flagged, and its displayName
     * and index are reported. The dismissal is scheduled either way.
     */
    internal var onClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val index = v.tag as Int
            if (mIDialogActionCompleteListener != null) {
                for (i in bankModelArrayList!!.indices) {
                    bankModelArrayList!![i].isSelected = index == i
                    mPreviousSelection = index
                }

                mIDialogActionCompleteListener!!.onBankSelected(bankModelArrayList!![index].displayName!!, index)
                adapter?.notifyDataSetChanged()
            }

            // Close the dialog shortly after the selection is shown
            handler!!.postDelayed({ dismiss() }, 300)

        }
    }

    private fun getBundleParameters() {
        val bundle = arguments
        if (bundle != null) {
            // A missing key yields 0 from getInt, so the first bank would be preselected rather
            // than none.
            mPreviousSelection = bundle.getInt("selected_payment_option")
            bankModelArrayList = bundle.getParcelableArrayList<PaymentSubOptionsModel>("all_bank_option") as ArrayList<PaymentSubOptionsModel>
        }
    }

    override fun init() {
        super.init()
        handler = Handler()

        val prefix = activity?.getString(R.string.select_bank_title)
        setScreenTitleWithLetterSpacing(prefix)
        // Flags are cleared before marking the previous index so an item already flagged in the
        // passed list does not show as selected alongside it.
        resetPreviosSelection()

        mRecycleView.layoutManager = LinearLayoutManager(context)
        // Index 5 with 3 banks fails the size check and leaves nothing marked.
        if (mPreviousSelection != -1) {
            if (bankModelArrayList != null) {
                if (bankModelArrayList!!.size > mPreviousSelection) {
                    bankModelArrayList!![mPreviousSelection].isSelected = true
                }
            }
        }

        adapter = AllBanksAdapter(activity!!, bankModelArrayList, onClickListener)
        mRecycleView.adapter = adapter
        mRecycleView.scrollToPosition(mPreviousSelection)
        if (mClose != null) {
            mClose!!.setOnClickListener {
                // Closing re-reports the earlier choice, if one is set and in range, so the caller
                // receives the same selection rather than a change.
                if (mPreviousSelection != -1 && mIDialogActionCompleteListener != null && bankModelArrayList!!.size > mPreviousSelection)
                    mIDialogActionCompleteListener!!.onBankSelected(bankModelArrayList!![mPreviousSelection].displayName!!, mPreviousSelection)

                dismiss()
            }
        }
    }

    fun resetPreviosSelection() {
        if (bankModelArrayList == null)
            return
        val len = bankModelArrayList!!.size - 1
        if (len >= 0) {
            for (i in 0..len) {
                (bankModelArrayList?.get(i) as PaymentSubOptionsModel).isSelected = false
            }
        }
    }

    fun setDialogActionCompleteListener(mIDialogActionCompleteListener: NetBankingCallback) {
        this.mIDialogActionCompleteListener = mIDialogActionCompleteListener
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val contentView = View.inflate(localActivity!!, R.layout.checkout_makepayment_fragment, null)
        dialog.setContentView(contentView)
        ButterKnife.bind(this, dialog)
        // Arguments must be read before init, which needs both the list and the previous index.
        getBundleParameters()
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Null args leave arguments unset, so the dialog starts with no list and a selection of
         * -1.
         */
        fun newInstance(args: Bundle?): AllBanksDialogFragment {
            val fragment = AllBanksDialogFragment()
            if (args != null) {
                fragment.arguments = args
            }
            return fragment
        }
    }
}
