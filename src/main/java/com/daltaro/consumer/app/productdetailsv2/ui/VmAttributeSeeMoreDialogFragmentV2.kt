/*
 * Shows a dialog with the details of one product attribute feature, opened from the product
 * details screen. newInstance stores the product name, id and feature in the arguments, and
 * getBundleParameters reads them back and asks the view model to load the attribute details.
 * setupDialog inflates the binding and then calls setupView, which sets this class as the click
 * listener and sets the title. When the view model posts REFRESH_ATTRIBUTES, the observer copies
 * the feature's learn-more object into the field and the binding and shows or hides the image. The
 * observer and setupView both use the lateinit binding, so setupDialog must run before them.
 */
package com.daltaro.consumer.app.productdetailsv2.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import butterknife.ButterKnife
import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.dagger.base.VmBaseDialogFragment
import com.daltaro.consumer.app.dagger.components.DialogFragmentComponent
import com.daltaro.consumer.app.productdetailsv2.viewmodel.VmAttributeViewModel
import com.daltaro.consumer.databinding.IncludeVmAttributeDeatilsV2Binding
import com.daltaro.consumer.service.Events
import com.daltaro.consumer.service.model.product.LearnMoreAttributeObject
import com.daltaro.consumer.service.model.productv2.ProductFeaturesV2
import com.daltaro.consumer.service.model.productv2.ZProductDetails
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.DrawImageUtility
import com.daltaro.consumer.utils.SingleEvent

class VmAttributeSeeMoreDialogFragmentV2 : VmBaseDialogFragment<VmAttributeViewModel>(),
    View.OnClickListener {
    var productId = 0
    var productName: String? = ""
    var feature: ProductFeaturesV2? = null
    var learnMoreObj: LearnMoreAttributeObject? = null
    lateinit var binding: IncludeVmAttributeDeatilsV2Binding
    /**
     * If there are no arguments, productId stays 0 and feature stays null. The view model call
     * below still runs with those values.
     */
    override fun getBundleParameters() {
        val arg = arguments
        if (arg != null) {
            productId = arg.getInt("product_id")
            feature =
                arg.getSerializable("product_vm_attribute") as ProductFeaturesV2
            productName = arg!!.getString("product_name")
        }
        // Passes the same feature object that the refresh observer later reads
        // learnMoreAttributeObject from.
        viewModel!!.getProductVmAttributeDetails(productId, feature)
    }

    override fun injectDependencies(dialogFragmentComponent: DialogFragmentComponent) {
        dialogFragmentComponent.inject(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.got_it -> dismiss()
            // learnMoreObj is only set when REFRESH_ATTRIBUTES arrives, so a tap on see_all before
            // that does nothing.
            R.id.see_all -> if (learnMoreObj != null) {
                val bundle = Bundle()
                bundle.putString(
                    "categoryname",
                    learnMoreObj!!.attributeType
                )
                bundle.putString("banner_query_params", learnMoreObj!!.queryParams)
                val activity = activity
                // The route is only opened when the host activity is a BaseActivity. With any
                // other host the tap is dropped.
                if (activity is BaseActivity) {
                    activity.getURLRoutingAPICall(
                        learnMoreObj!!.link,
                        bundle
                    )
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The title feature must be requested before setContentView below, because window features
        // can no longer change once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(dialog.context), R.layout.include_vm_attribute_deatils_v2, null,
            false
        )
        dialog.setContentView(binding.root)
        // Binds ButterKnife views against the dialog's content, which exists only after
        // setContentView.
        ButterKnife.bind(this, dialog)
        setupView(binding.root)
    }

    override fun setupObservers() {
        viewModel!!.singleEvents.observe(this, Observer<SingleEvent<*>> { event ->
            if (event != null) {
                // Only non-null content is handled, so an event whose content comes back null
                // causes no refresh.
                val e = event.contentIfNotHandledOrReturnNull
                if (null != e) {
                    when (e) {
                        Events.PdpEnums.REFRESH_ATTRIBUTES -> {
                            learnMoreObj = feature?.learnMoreAttributeObject
                            binding.learnMoreObj = feature?.learnMoreAttributeObject
                            // The image view is shown only when longDescriptionImage is non-empty.
                            // default_load_image is passed to drawImage as the fallback drawable.
                            if (!AppUtils.isNullOrEmpty(learnMoreObj?.longDescriptionImage)) {
                                binding.iconImage.visibility = View.VISIBLE
                                DrawImageUtility.drawImage(
                                    binding.iconImage.context, binding.iconImage,
                                    if (learnMoreObj != null) learnMoreObj!!.longDescriptionImage else null, R.drawable.default_load_image
                                )
                            } else {
                                binding.iconImage.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        })
    }

    override fun setupView(view: View) {
        super.init()
        binding.setOnClickListner(this)
        setScreenTitle(productName)
    }

    companion object {
        /**
         * When zProductDetails is null, no arguments are attached, so the dialog loads with
         * productId 0 and a null feature. The productId!! call throws if the product has no id.
         */
        fun newInstance(
            zProductDetails: ZProductDetails?,
            featuresV2: ProductFeaturesV2
        ): VmAttributeSeeMoreDialogFragmentV2 {
            val vmAttributeInfoDialogFragment = VmAttributeSeeMoreDialogFragmentV2()
            if (null != zProductDetails) {
                val bundle = Bundle()
                bundle.putString("product_name", zProductDetails.name)
                bundle.putInt("product_id", zProductDetails.productId!!)
                bundle.putSerializable("product_vm_attribute", featuresV2)
                vmAttributeInfoDialogFragment.arguments = bundle
            }
            return vmAttributeInfoDialogFragment
        }
    }
}
