/*
 * Shows every review of a product in a dialog and adds more as the list is scrolled. setupDialog
 * inflates the binding and then calls setupView, which builds the list and sets up the load-more
 * listener. The view model's single events then refresh the adapter and briefly show a
 * loaded-of-total count. The rows call back through reviewCallback for likes, sign-in and a reload
 * from the first page. A like stores the review id in shared preferences under
 * "is_user_updated_reviews"; onDismiss turns that into the flag it hands the listener, then resets
 * it to -1.
 */
package com.daltaro.consumer.app.productdetailsv2.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.ButterKnife
import com.daltaro.consumer.R
import com.daltaro.consumer.app.DialogBaseFragment
import com.daltaro.consumer.app.custom.recyclerview.OnLoadMoreListener
import com.daltaro.consumer.app.dagger.base.VmBaseDialogFragment
import com.daltaro.consumer.app.dagger.components.DialogFragmentComponent
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity
import com.daltaro.consumer.app.productdetailsv2.adapters.ProductReviewsAdapterV2
import com.daltaro.consumer.app.productdetailsv2.callbacks.reviewCallback
import com.daltaro.consumer.app.productdetailsv2.viewmodel.ProductDetailsViewModel
import com.daltaro.consumer.databinding.IncludeProductReviewsV2Binding
import com.daltaro.consumer.service.Events
import com.daltaro.consumer.service.model.productv2.ZProductDetails
import com.daltaro.consumer.utils.SharedPreferenceUtils
import com.daltaro.consumer.utils.SingleEvent

/**
 * All the reviews of a product ("product_reviews" in the arguments), 20 a page, with the same
 * header (rating, filter, sort), rows (like) and footer (write a review) as the page's review
 * widget. On dismiss it tells its listener whether a review was liked or disliked here.
 */
class UserReviewsDialogFragmentV2 : VmBaseDialogFragment<ProductDetailsViewModel>(), reviewCallback {

    /**
     * Assigned in setupDialog; setupView, the observers and the load-more listener all read it, so
     * none of them may run before that.
     */
    lateinit var binding: IncludeProductReviewsV2Binding
    var productDetails: ZProductDetails? = null
    var adapter: ProductReviewsAdapterV2? = null
    /**
     * Offset of the last more-reviews request: 0, then 20, 40 and so on; onFetchReviews sets it
     * back to 0.
     */
    private var currentPage = 0
    private var mIDialogActionCompleteListener: DialogBaseFragment.IDialogActionCompleteListener? = null

    private val onLoadMoreListener = OnLoadMoreListener { _, _, _ ->
        // More pages while fewer reviews are loaded than the filter found.
        if ((productDetails?.mProductReviewsList?.size ?: 0) < (productDetails?.reviewCountOfCurrentPercentage ?: 0)) {
            // With 50 found and 20 loaded, this asks with 20. With 40 loaded, the next call asks
            // with 40. At 50 loaded, the else branch stops the spinner.
            currentPage += 20
            viewModel.getMoreReviews(currentPage, false)
        } else {
            binding.reviewsRecyclerView.hideMoreProgress()
        }
    }

    override fun getBundleParameters() {
        // A missing argument, or one that is not a ZProductDetails, leaves productDetails null,
        // and null is what the view model then gets.
        productDetails = arguments?.getSerializable("product_reviews") as? ZProductDetails
        viewModel.setBundleData(productDetails)
    }

    override fun injectDependencies(dialogFragmentComponent: DialogFragmentComponent) {
        dialogFragmentComponent.inject(this)
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The title bar is turned off before setContentView, as requestWindowFeature must come
        // before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(dialog.context), R.layout.include_product_reviews_v2, null, false
        )
        dialog.setContentView(binding.root)
        ButterKnife.bind(this, dialog)
        // setupView runs here, after binding has been assigned.
        setupView(binding.root)
    }

    override fun setupView(view: View) {
        super.init()
        setScreenTitle(productDetails?.name)
        // Kept hidden until a refresh reports how many reviews are loaded.
        binding.llReviewCountLayout.visibility = View.GONE
        binding.reviewsRecyclerView.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        adapter = ProductReviewsAdapterV2(productDetails, true)
        adapter?.setReviewSurfaceCallback(this)
        binding.reviewsRecyclerView.setAdapter(adapter)
        binding.reviewsRecyclerView.hideMoreProgress()
        // With 20 or fewer reviews under the current filter, no load-more listener is set, so
        // scrolling never asks for more.
        if ((productDetails?.reviewCountOfCurrentPercentage ?: 0) > 20) {
            binding.reviewsRecyclerView.setupMoreListener(onLoadMoreListener, 4)
        }
    }

    override fun setupObservers() {
        viewModel.singleEvents.observe(this, Observer<SingleEvent<*>> { event ->
            when (event?.contentIfNotHandledOrReturnNull) {
                Events.PdpEnums.REFRESH_REVIEWS -> {
                    // The adapter gets the same productDetails object again; the loaded count
                    // shown next is read from it too.
                    adapter?.updateZProduct(productDetails)
                    binding.reviewsRecyclerView.hideMoreProgress()
                    showReviewsCount()
                }
                Events.PdpEnums.HIDE_PROGRESS -> binding.reviewsRecyclerView.hideMoreProgress()
            }
        })
    }

    private fun showReviewsCount() {
        // getString needs an attached fragment, so a refresh that arrives after detach shows
        // nothing.
        if (!isAdded) return
        binding.llReviewCountLayout.visibility = View.VISIBLE
        binding.reviewCount.text = getString(
            R.string.format_products_count, "reviews",
            "" + (productDetails?.mProductReviewsList?.size ?: 0),
            "" + (productDetails?.reviewCountOfCurrentPercentage ?: 0)
        )
        // The count shows for 1.5 seconds. The delayed hide checks isAdded again because the
        // dialog may be gone by then.
        Handler().postDelayed({ if (isAdded) binding.llReviewCountLayout.visibility = View.GONE }, 1500)
    }

    override fun onReviewLikedOrDisliked(isLiked: Boolean, mProductId: Int?, mReviewId: Int) {
        // A null product id skips both the marker and the request.
        mProductId?.let {
            // Marks the page's review widget for a refresh when this surface is dismissed.
            SharedPreferenceUtils.writeInteger(localActivity, "is_user_updated_reviews", mReviewId)
            viewModel.reviewLikeOreDislike(isLiked, it, mReviewId)
        }
    }

    override fun launchSignInActivity(bundle: Bundle, fragmentType: Int) {
        val intent = Intent(activity, LoginInActivity::class.java)
        intent.putExtras(bundle)
        // fragmentType doubles as the request code. onActivityResult does not compare it, so any
        // OK result while signed in triggers the check.
        startActivityForResult(intent, fragmentType)
        activity?.overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_stay)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Signed in from a like: the customer's liked reviews come with the check, then the page
        // is loaded again.
        if (resultCode == Activity.RESULT_OK && isUserLoggedIn) {
            viewModel.checkIsUserRatedTheProduct()
        }
    }

    override fun onFetchReviews() {
        // Back to the first page, so the next scroll-triggered request starts at 20 again.
        currentPage = 0
        viewModel.getMoreReviews(0, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mIDialogActionCompleteListener?.let {
            // Any stored review id of 0 or more counts as an update. Resetting to -1 keeps a later
            // dismiss from reporting the same like again. Without a listener, the stored value is
            // left as it is.
            val isUpdated = SharedPreferenceUtils.readInteger(localActivity, "is_user_updated_reviews", -1) >= 0
            SharedPreferenceUtils.writeInteger(localActivity, "is_user_updated_reviews", -1)
            it.setHiddenState(this, isUpdated)
        }
    }

    fun setDialogActionCompleteListener(listener: DialogBaseFragment.IDialogActionCompleteListener?) {
        mIDialogActionCompleteListener = listener
    }

    companion object {
        fun newInstance(bundle: Bundle?): UserReviewsDialogFragmentV2 {
            val fragment = UserReviewsDialogFragmentV2()
            // A null bundle leaves the arguments unset, so productDetails ends up null.
            if (bundle != null) {
                fragment.arguments = bundle
            }
            return fragment
        }
    }
}
