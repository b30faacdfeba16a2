/*
 * Shows a bottom sheet with a title, a message and two buttons, and reports which button was
 * tapped. The host creates it, sets the texts and a ConfirmationCallback through the setters, then
 * shows it. The stored values are read only once, when the view is created, so setting them after
 * that leaves the shown sheet unchanged. Either button calls the callback first and then closes
 * the sheet.
 */
package com.daltaro.consumer.app.custom.popup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.daltaro.consumer.R
import android.widget.TextView
import com.daltaro.consumer.callbacks.ConfirmationCallback

class ConfirmationBottomSheet : BottomSheetDialogFragment() {

    /**
     * Held only in memory and not in any saved state; while it is null, the buttons just close the
     * sheet.
     */
    private var callback: ConfirmationCallback? = null

    // MARK: Private Variables

    private var title: String? = null
    /**
     * Like the title, each text stays null until its setter runs, and a null text keeps whatever
     * the layout itself shows.
     */
    private var message: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null

    // MARK: Override Functions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates has lost its texts and the callback its host set, so it
        // closes at once.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_confirmation_bottom_sheet, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after inflation, so requireView() inside setViewAppearance returns the
        // inflated layout instead of throwing.
        setViewAppearance()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // MARK: UI Events

    private fun setViewAppearance() {
        title?.let {
            requireView().tvConfirmationTitle.text = it
        }
        message?.let {
            requireView().tvConfirmationMessage.text = it
        }
        positiveText?.let {
            requireView().tvConfirmationProceed.text = it
        }
        negativeText?.let {
            requireView().tvConfirmationCancel.text = it
        }
        // The callback runs before dismiss, so the host gets the answer while the sheet is still
        // attached. Cancel does the same with onDisagree.
        requireView().tvConfirmationProceed.setOnClickListener {
            callback?.onAgree()
            this.dismiss()
        }
        requireView().tvConfirmationCancel.setOnClickListener {
            callback?.onDisagree()
            this.dismiss()
        }
    }

    // MARK: Custom Functions

    fun setTitle(title: String) {
        this.title = title
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun setPositiveButtonText(positiveText: String) {
        this.positiveText = positiveText
    }

    fun setNegativeButtonText(negativeText: String) {
        this.negativeText = negativeText
    }

    fun setConfirmationBottomSheetCallback(callback: ConfirmationCallback?) {
        this.callback = callback
    }

    // MARK: Custom Classes

    companion object {
        @JvmStatic
        fun newInstance(context: Context): ConfirmationBottomSheet {
            return ConfirmationBottomSheet()
        }
    }
}

// The layout's views, looked up by id (in place of the synthetic view properties).
private val View.tvConfirmationTitle: TextView get() = findViewById(R.id.tvConfirmationTitle)
private val View.tvConfirmationMessage: TextView get() = findViewById(R.id.tvConfirmationMessage)
private val View.tvConfirmationProceed: TextView get() = findViewById(R.id.tvConfirmationProceed)
private val View.tvConfirmationCancel: TextView get() = findViewById(R.id.tvConfirmationCancel)
