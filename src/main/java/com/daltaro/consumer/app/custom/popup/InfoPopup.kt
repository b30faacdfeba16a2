/*
 * Shows a transparent dialog with an optional round image and up to four coupon texts, all built
 * from values the host sets before showing it. onCreateDialog inflates the layout into dialogView
 * and gives it to an AlertDialog. onCreateView hands that same view back, and onViewCreated then
 * fills it from the stored fields. Nothing is written to the instance state, so the setters only
 * take effect when called before the view is created. Closing the dialog, or pausing the screen
 * under it, calls the callback's onDismiss.
 */
package com.daltaro.consumer.app.custom.popup

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.daltaro.consumer.R
import android.widget.TextView
import android.widget.ImageView
import com.daltaro.consumer.callbacks.ConfirmationCallback
import com.daltaro.consumer.utils.DrawImageUtility

/**
 * The Context passed in is used for the dialog builder and the inflater, in place of the
 * fragment's own host context.
 */
class InfoPopup (private val mContext: Context): DialogFragment() {

    // MARK: Variables

    lateinit var dialogView: View
    private var callback : ConfirmationCallback? = null
    /**
     * When false, the image stays hidden even if a remote or local image was set. It defaults to
     * shown.
     */
    private var visible : Boolean = true
    /**
     * A drawable resource id, used only when no remote image string was set.
     */
    private var circleImageLocal : Int? = null
    private var circleImageRemote : String? = null
    private var couponAppliedMessage: String? = null
    private var couponAppliedValue: String? = null
    private var couponAppliedStatusMessage: String? = null
    private var couponExpiryMessage: String? = null


    // MARK: Override Functions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
       // DialogFragment calls onCreateDialog before onCreateView, so dialogView is already
       // initialised here. Returning it lets requireView() in setViewAttribute find the popup's
       // views.
       return dialogView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewAttribute()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen closes the popup. The state-loss variant keeps the dismissal from
        // throwing if the host's state has already been saved.
        dismissAllowingStateLoss()
        callback?.onDismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    // MARK: UI Events

    private fun setViewAttribute() {
        // Traced cases: if visible and both a remote string and a resource id are set, the string
        // is drawn through DrawImageUtility with default_load_image1 passed along, and the id is
        // ignored. With only the id set, that resource is shown. With neither set, the image stays
        // GONE.
        if (visible) {
            requireView().ivCircleImgPopup.visibility = View.GONE

            circleImageRemote?.let {
                requireView().ivCircleImgPopup.visibility = View.VISIBLE
                DrawImageUtility.drawImage(
                    requireView().ivCircleImgPopup.context,
                    requireView().ivCircleImgPopup,
                    it,
                    R.drawable.default_load_image1
                )
            }
            if (circleImageRemote == null) {
                circleImageLocal?.let {
                    requireView().ivCircleImgPopup.visibility = View.VISIBLE
                    requireView().ivCircleImgPopup.setImageResource(it)
                }
            }
        } else {
            requireView().ivCircleImgPopup.visibility = View.GONE
        }

        // Every coupon text starts hidden and is shown only when its field was set. For example,
        // setting just the expiry message shows a single line.
        requireView().tvAppliedCouponMessage.visibility = View.GONE
        requireView().tvZCoinsReceived.visibility = View.GONE
        requireView().tvStatusMessage.visibility = View.GONE
        requireView().tvExpiryMessage.visibility = View.GONE

        couponAppliedMessage?.let {
            requireView().tvAppliedCouponMessage.visibility = View.VISIBLE
            requireView().tvAppliedCouponMessage.text = it
        }

        couponAppliedValue?.let {
            requireView().tvZCoinsReceived.visibility = View.VISIBLE
            requireView().tvZCoinsReceived.text = it
        }

        couponAppliedStatusMessage?.let {
            requireView().tvStatusMessage.visibility = View.VISIBLE
            requireView().tvStatusMessage.text = it
        }

        couponExpiryMessage?.let {
            requireView().tvExpiryMessage.visibility = View.VISIBLE
            requireView().tvExpiryMessage.text = it
        }

    }

    // MARK: Custom Functions

    fun setImageVisibility(isVisible : Boolean){
        this.visible = isVisible
    }
    fun setCircleLocalImageUrl(circleImage : Int){
        this.circleImageLocal = circleImage
    }
    fun setCircleImageUrl(circleImage : String){
        this.circleImageRemote = circleImage
    }
    fun setConfirmationBottomSheetCallback(callback: ConfirmationCallback?) {
        this.callback = callback
    }

    fun setCouponAppliedMessage(couponAppliedMessage: String) {
        this.couponAppliedMessage = couponAppliedMessage
    }

    fun setCouponAppliedValue(couponAppliedValue: String) {
        this.couponAppliedValue = couponAppliedValue
    }

    fun setCouponAppliedStatusMessage(couponAppliedStatusMessage: String) {
        this.couponAppliedStatusMessage = couponAppliedStatusMessage
    }

    fun setCouponExpiryMessage(couponExpiryMessage: String) {
        this.couponExpiryMessage = couponExpiryMessage
    }

    // MARK: Custom Classes

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog takes its theme from R.style.TransparentPopup. The view is inflated with no
        // parent because the AlertDialog, not a container, holds it.
        val builder = AlertDialog.Builder(mContext,R.style.TransparentPopup)

        dialogView = LayoutInflater.from(mContext).inflate(
            R.layout.layout_zcoins_cashback_alert,
            null
        )
        builder.setView(dialogView)
        return builder.create()
    }
    companion object {
        @JvmStatic
        fun newInstance(context: Context): InfoPopup {
            return InfoPopup(context)
        }
    }



}

// The layout's views, looked up by id (in place of the synthetic view properties).
private val View.ivCircleImgPopup: ImageView get() = findViewById(R.id.ivCircleImgPopup)
private val View.tvAppliedCouponMessage: TextView get() = findViewById(R.id.tvAppliedCouponMessage)
private val View.tvZCoinsReceived: TextView get() = findViewById(R.id.tvZCoinsReceived)
private val View.tvStatusMessage: TextView get() = findViewById(R.id.tvStatusMessage)
private val View.tvExpiryMessage: TextView get() = findViewById(R.id.tvExpiryMessage)
