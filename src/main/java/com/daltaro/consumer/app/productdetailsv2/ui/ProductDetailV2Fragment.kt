/*
 * Shows one product's detail page as a list of widgets, keeps a sticky add-to-cart footer in step
 * with it, and turns the user's taps into dialogs, screens and view-model calls. init puts the
 * product id from the arguments into a fresh ZProductDetails, hands it to the view model and asks
 * for the details. Each detail emission replaces productDetails, rebuilds the adapter and starts
 * the follow-up loads. The view model's single events then refresh single widgets through
 * notifySelectedItem, which looks each widget up in productWidgetPositionMap. Screens opened for a
 * result report back through onActivityResult, keyed by request code, and productDetails, adapter
 * and the tap timestamp are shared by all handlers.
 */
package com.daltaro.consumer.app.productdetailsv2.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.DialogBaseFragment
import com.daltaro.consumer.app.RecyclerViewScrollListener
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.cartAndCheckout.shoppingCart.ShoppingCartActivity
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.app.dagger.base.VmBaseFragment
import com.daltaro.consumer.app.dagger.components.FragmentComponent
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity
import com.daltaro.consumer.app.product.FlatCarosalAdapter
import com.daltaro.consumer.app.product.UserReviewsDialogFragment
import com.daltaro.consumer.app.product.list.TimerCallback
import com.daltaro.consumer.app.product.listeners.ProductAddOrRemovedFromwishlist
import com.daltaro.consumer.app.product.product_detail.ProductBundleSizeSelectionActivity
import com.daltaro.consumer.app.product.product_detail.ProductDetailWidget
import com.daltaro.consumer.app.product.product_detail.ProductFullScreenFragment
import com.daltaro.consumer.app.productdetailsv2.adapters.ProductDetailsAdapterV2
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.app.productdetailsv2.viewmodel.ProductDetailsViewModel
import com.daltaro.consumer.app.user.reviews.WriteReviewDialogFragment
import com.daltaro.consumer.databinding.FragmentProductDetailsV2Binding
import com.daltaro.consumer.service.Events
import com.daltaro.consumer.service.RetryApiConstants
import com.daltaro.consumer.service.model.AnalyticsModel
import com.daltaro.consumer.service.model.product.ProductSizeObject
import com.daltaro.consumer.service.model.product.RelatedColorsProduct
import com.daltaro.consumer.service.model.product.ZProduct
import com.daltaro.consumer.service.model.productv2.ProductFeaturesV2
import com.daltaro.consumer.service.model.productv2.ZProductDetails
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils
import com.daltaro.consumer.utils.ShareAppAdapter
import com.daltaro.consumer.utils.SharedPreferenceUtils
import com.daltaro.consumer.utils.SingleEvent
import com.daltaro.consumer.utils.UIUtil

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties

class ProductDetailV2Fragment : VmBaseFragment<ProductDetailsViewModel>(), ProductDetailsCallback {

    /**
     * Inflated once in onCreateView and reused when the view is recreated. Any access before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentProductDetailsV2Binding
    /**
     * Kept so the scroll callback can read the listener's current scrollDirection.
     */
    private var recyclerViewScrollListener: RecyclerViewScrollListener? = null
    /**
     * Replaced with a new adapter on every detail emission, so handlers act on whichever adapter
     * was built last.
     */
    private var adapter:ProductDetailsAdapterV2? = null
    /**
     * Starts as an empty object holding only the argument's product id. It is replaced by the view
     * model's result and again by the object returned from the size screen. Many handlers pass it
     * by reference into bundles.
     */
    private  var productDetails:ZProductDetails?=null
    /**
     * elapsedRealtime of the last accepted tap, shared by five debounced handlers. A tap on any of
     * them within 1000 ms of an accepted tap on any other is dropped: with the last tap at 5000, a
     * tap at 5800 is ignored (800 < 1000) and one at 6100 goes through.
     */
    private var buttonClickedTimeInterval: Long = 0
    /**
     * The share bottom sheet. Each share tap builds a new one.
     */
    private var dialog: BottomSheetDialog? = null
    /**
     * Adapter position of the ADD_TO_CART widget, set on each detail emission. At -1 every lastPos
     * is >= it, so an upward scroll can only hide the footer.
     */
    private var addToCartFooterLLPosition = -1



    /**
     * Given to the reviews list dialog opened in onSeeMoreReviewsClicked.
     */
    private val updateReviewsLikeDislikeListener = object : DialogBaseFragment.IDialogActionCompleteListener{
        override fun setHiddenState(dialogFragment: DialogFragment?, hidden: Boolean) {
            if (hidden){
                // Refreshes the REVIEWS widget, the one scrollToReviewSection targets, when the
                // reviews dialog is hidden.
                notifySelectedItem(ProductDetailWidget.REVIEWS)
            }
        }
    }

    /**
     * Given to the write-review dialog opened in openProductReviewSurface.
     */
    private val mUserReviewTheProduct = object : DialogBaseFragment.IDialogActionCompleteListener {
        override fun setHiddenState(dialogFragment: DialogFragment?, hidden: Boolean) {
            if (hidden) {
                // Same refresh of the REVIEWS widget after the write-review dialog is hidden.
                notifySelectedItem(ProductDetailWidget.REVIEWS)
            }
        }
    }


    /**
     * Used when the main product is toggled, from onAddItemToWishListClicked and from the
     * request-code-5 result. It stores the flag, then updateWishlistStatus pushes it to the
     * binding and to the footer widget.
     */
    private val productAddOrRemovedFromwishlist = object : ProductAddOrRemovedFromwishlist {
        override fun onWishlistUpdate(isAdded: Boolean) {
            if (productDetails != null)
                productDetails?.isAddedToWishList = isAdded
            updateWishlistStatus(isAdded)
        }
    }


    /**
     * Handed to each new adapter. The adapter passes in the countdown text view, which is stored
     * on the fragment before setUpPreOrPostMessageTimer runs, so that call sees the current view.
     */
    var timerCallback = object : TimerCallback {
        override fun updateTimer(countDownTimerTv: CustomTextView?) {
            this@ProductDetailV2Fragment.countDownTimerTv = countDownTimerTv
            setUpPreOrPostMessageTimer()
        }

    }

    override fun init() {
        // Clears the flag that onResume checks, so the fitcode re-check runs only after something
        // sets it true again.
        SharedPreferenceUtils.writeBoolean(localActivity, "update_pdp", false)
        // Runs before the detail request, so the view model already holds the bundle data when
        // getProductDetail starts.
        getBundleParameters()
        viewModel.getProductDetail()
    }

    override fun injectDependencies(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    /**
     * Hides or shows the sticky footer depending on whether the list's own ADD_TO_CART widget is
     * in view.
     */
    override fun setupView(view: View) {
        recyclerViewScrollListener = RecyclerViewScrollListener(activity,
            object : RecyclerViewScrollListener.ScrollListenerCallback {
                override fun onMoved(x: Int, y: Int) {
                    // This is -1 when no item is fully visible. The show branch leaves out -1, so
                    // a partly visible list keeps the footer as it is.
                    var lastPos = (binding.rvProductDetails.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                    LogUtils.d("lastPos : " + lastPos  + "  :: addToCartFooterLLPosition :" + addToCartFooterLLPosition + "  :: Scroll Direction " + recyclerViewScrollListener?.scrollDirection)
                    // Example: with the footer widget at 8, lastPos 9 while scrollDirection is
                    // SCROLL_UP hides the sticky footer. A later lastPos of 5 shows it again.
                    if (lastPos >= addToCartFooterLLPosition && recyclerViewScrollListener?.scrollDirection == RecyclerViewScrollListener.SCROLL_UP) {
                        hideAddToCartAndWishlistCta()
                    } else if (lastPos < addToCartFooterLLPosition && lastPos != -1) {
                        showAddToCartAndWishlistCta()
                    }
                }
            })
        recyclerViewScrollListener?.run {
            binding.rvProductDetails.addOnScrollListener(this)
        }
    }

    /**
     * A null view is ignored. The host activity must be a BaseActivity, or the cast throws
     * ClassCastException.
     */
    override fun showInfoView(view: View?, message: String?) {
        if (view != null) {
            activity?.run {
                (this as BaseActivity).showPopview(view, message)
            }
        }
    }

    override fun hideAddToCartAndWishlistCta() {
        // GONE rather than INVISIBLE, so the footer also gives up its space.
        binding.LlAddToCart.LlAddToCart.visibility = View.GONE
    }

    override fun scrollToReviewSection() {
        // Falls back to the top when the REVIEWS widget has no position.
        binding.rvProductDetails.smoothScrollToPosition(productDetails?.productWidgetPositionMap?.get(ProductDetailWidget.REVIEWS) ?: 0)
    }

    override fun showAddToCartAndWishlistCta() {
       binding.LlAddToCart.LlAddToCart.visibility = View.VISIBLE
    }

    /**
     * "product_id" is read after "product", so it wins when both are present: a ZProduct with id
     * 10 plus product_id 20 gives 20. A "product" value that is not a ZProduct gives id 0.
     */
    private fun getBundleParameters() {
        val bundle = arguments
        productDetails = ZProductDetails()
        bundle?.run {
            if (containsKey("product")) {
                val product = getSerializable("product") as? ZProduct
                productDetails?.productId = product?.productId ?: 0
            }
            if (containsKey("product_id")) {
                productDetails?.productId = getInt("product_id")
            }
        }
        viewModel.setBundleData(productDetails)
    }


    /**
     * All three observers are bound to this fragment's lifecycle.
     */
    override  fun setupObservers() {
        // Every emission, refreshes included, rebuilds the adapter from scratch and starts all the
        // follow-up loads below again.
        viewModel.productInfoMutableLiveData.observe(this, { zProductDetails: ZProductDetails? ->
            productDetails = zProductDetails
            // Falls back to 0 when the map has no ADD_TO_CART key. Then lastPos is never below it,
            // so scrolling can hide the sticky CTA but not show it again.
            addToCartFooterLLPosition = productDetails?.productWidgetPositionMap?.get(ProductDetailWidget.ADD_TO_CART)?: 0
            binding.isSetProduct = productDetails?.isSetProduct
            binding.isInStock = productDetails?.isInStock
            // Sets the footer label and colour by stock: the add-to-cart text on pink when in
            // stock, the notify-me text on plum otherwise. A null result takes the out-of-stock
            // branch.
            if (productDetails != null && productDetails!!.isInStock) {
                binding.LlAddToCart.scrollAddToCart.text = context?.getString(R.string.cta_add_to_cart)
                binding.LlAddToCart.scrollAddToCart.background = context?.run {
                    ContextCompat.getDrawable(this, R.color.color_primary_pink)
                }
            } else {
                binding.LlAddToCart.scrollAddToCart.text = context?.getString(R.string.cta_notify_me)
                binding.LlAddToCart.scrollAddToCart.background = context?.run {
                    ContextCompat.getDrawable(this, R.color.color_plump)
                }
            }
            adapter = ProductDetailsAdapterV2(productDetails)
            binding.rvProductDetails.adapter = adapter
            // Callbacks and the timer are set on the new adapter right after it is attached.
            adapter?.setCallbacks(this@ProductDetailV2Fragment)
            adapter?.setSalesTimer(timerCallback)
            viewModel.fetchSimilarProducts()
            viewModel.getMoreReviews(0, false)
            // The stored pincode is sent as text, so with none stored the check receives "0".
            viewModel.onPincodeCheck(SharedPreferenceUtils.readInteger(context, "pinCode", 0).toString(), false, false)
            // Only logged-in users get the rating check and the wishlist lookup.
            if (isUserLoggedIn) {
                viewModel.checkIsUserRatedTheProduct()
                checkIsProductPresentInUserWishlist()
            }
            // Handler() binds to the observer's main-thread looper. The second recommendation load
            // starts 1500 ms after the details arrive.
            Handler().postDelayed({
                viewModel.getMoreSimilarProductsFromNetcore(false)
            }, 1500)
        })

        viewModel.singleEvents.observe(this,  {
            it?.run {
                // Only events whose content is still returned non-null are handled, so each event
                // acts once.
                getContentIfNotHandledOrReturnNull()?.run {
                    when (this) {
                       Events.PdpEnums.SHOW_PROGREES -> {
                           (activity as? BaseActivity)?.showProgressDialog()
                       }
                        Events.PdpEnums.HIDE_PROGRESS -> {
                            (activity as? BaseActivity)?.dismissProgressDialog()
                        }
                        Events.PdpEnums.REFRESH_REVIEWS -> {
                            (activity as? BaseActivity)?.dismissProgressDialog()
                            notifySelectedItem(ProductDetailWidget.REVIEWS)
                        }
                        // Rebinds the whole list. fetchRecommendation also posts this event when
                        // no new list is requested.
                        Events.PdpEnums.REFRESH_RECOMMENDATION -> {
                            adapter?.notifyDataSetChanged()
                        }
                        Events.PdpEnums.REFRESH_PINCODE -> {
                            (activity as? BaseActivity)?.dismissProgressDialog()
                            // The notify calls are posted, so both widget refreshes run on a later
                            // loop pass, after the scroll below.
                            notifySelectedItem(ProductDetailWidget.CHECK_DELIVERY_TIME)
                            // Falls back to NO_POSITION (-1) when the delivery widget has no
                            // entry.
                            val position = productDetails?.productWidgetPositionMap?.get(ProductDetailWidget.CHECK_DELIVERY_TIME) ?: RecyclerView.NO_POSITION
                            binding.rvProductDetails.scrollToPosition(position)
                            notifySelectedItem(ProductDetailWidget.COD_RETURN_INFO)

                        }
                        Events.PdpEnums.OPEN_REVIEWS_SURFACE -> {
                            openProductReviewSurface()
                        }
                        Events.PdpEnums.OPEN_SIZE_SURFACE -> {
                            openSizeSurface(false)
                        }
                        Events.PdpEnums.ADDED_TO_CART_SUCCESSFULLY -> {
                            (activity as? BaseActivity)?.dismissProgressDialog()
                            // Flips the footer and the list widget to the go-to-cart state.
                            changeCtaToGoToCart()
                        }
                        Events.PdpEnums.REFRESH_SIZE_SECTION -> {
                            notifySelectedItem(ProductDetailWidget.PRODUCT_SIZES)
                        }
                        Events.PdpEnums.REFRESH_NETCORE_RECOMMENDATION -> {
                            notifySelectedItem(ProductDetailWidget.NETCORE_RECOMMENDATION)
                        }
                        Events.PdpEnums.REMOVE_NETCORE_RECOMMENDATION -> {
                            // The widget's index must be read from the position map before its key
                            // is removed below. With the key already gone, index would be null and
                            // no widget would be removed.
                            productDetails?.productWedgitsMap?.run {
                                val index = productDetails?.productWidgetPositionMap?.get(ProductDetailWidget.NETCORE_RECOMMENDATION)
                                this.remove(index)
                            }
                            productDetails?.productWidgetPositionMap?.remove(ProductDetailWidget.NETCORE_RECOMMENDATION)
                            // productWedgitsMap must be a non-null LinkedHashMap here, or the cast
                            // throws.
                            adapter?.updateData(productDetails?.productWedgitsMap as LinkedHashMap<Int, ProductDetailWidget>)
                        }
                    }
                }
            }
        })

        // Errors are consumed once. SHOW_TOAST_MESSAGE only shows a toast. Any other error shows a
        // snackbar whose retry re-runs the detail load or the add-to-cart by retry code. Other
        // codes make retry do nothing.
        viewModel.error.observe(this, {
            if (it != null) {
                val error = it.contentIfNotHandledOrReturnNull ?: return@observe
                if (error.retryApiCode === RetryApiConstants.PDP_RETRY_ENUMS.SHOW_TOAST_MESSAGE) {
                    AppUtils.showToast(activity, error.message)
                    return@observe
                }
                showErrorSnackBarLayout(error.code, error.message, object : BaseActivity.IRetryListener {
                    override fun retry() {
                        when (error.retryApiCode) {
                            RetryApiConstants.PDP_RETRY_ENUMS.RETRY_PDP -> {
                                viewModel.getProductDetail()
                            }
                            RetryApiConstants.PDP_RETRY_ENUMS.RETRY_ADD_TO_CART -> {
                                viewModel.addItemToCart()
                            }
                        }
                    }
                })
            }
        })
    }


    /**
     * Looks the current product id up in the user service's wishlist ids. With no productDetails
     * it asks for null.
     */
    private val isProductPresentInWhishlist: Boolean
        get() {
            val list = app.newUserService.productInUserWishlist
            return list.contains(productDetails?.productId)
        }

    override fun onResume() {
        super.onResume()
        showToolBar()
        // Runs on every resume, so the wishlist state picks up changes made on other screens.
        productDetails?.run {
            checkIsProductPresentInUserWishlist()
            // Only non-set products with a logged-in user, and only while update_pdp is true. The
            // flag is cleared first, so one write triggers one re-check with the selected tab, 0
            // when there is no adapter.
            if (!isSetProduct && isUserLoggedIn ) {
                if (SharedPreferenceUtils.readBoolean(localActivity, "update_pdp", false)) {
                    SharedPreferenceUtils.writeBoolean(localActivity, "update_pdp", false)
                    viewModel?.checkIsUserTakenOrUpdatedFitcode(adapter?.getSelectedTab() ?: 0)
                }
            }
        }

        // Widget maps are rebuilt only when the PDP_FITCODE key is present and the body-profile
        // flag is set.
        if (isUserLoggedIn && productDetails?.productWidgetPositionMap?.containsKey(ProductDetailWidget.PDP_FITCODE) == true) {
            val isUpdatedFromBodyProfile = SharedPreferenceUtils.readBoolean(localActivity, "is_user_body_profile_available", false)
            if (isUpdatedFromBodyProfile) {
                viewModel?.updateWidgetMaps()
            }
        }
    }

    /**
     * The full-screen viewer gets the whole product and the tapped index, and opens in
     * R.id.fragment_content through BaseActivity.
     */
    override fun onSelectedImage(imageUrl: String, position: Int) {
        val bundle = Bundle()
        bundle.putSerializable("product", productDetails)
        bundle.putInt("selected_position", position)
        val productFragmentDialog = ProductFullScreenFragment()
        productFragmentDialog.arguments = bundle
        if (activity != null) {
            (activity as? BaseActivity)?.fragmentTransaction(R.id.fragment_content, productFragmentDialog, true, 0)
        }
    }

    /**
     * The view's tag picks the next product. A RelatedColorsProduct also logs a colour-selection
     * event. A tag of neither type still relaunches, with no product_id in the bundle. A null tag
     * does nothing.
     */
    override fun onProductClicked(view: View?) {
        view?.run {
            if (tag != null) {
                val bundle = Bundle()
                if (tag is RelatedColorsProduct) {
                    bundle.putInt("product_id", (tag as RelatedColorsProduct).productId)
                    (tag as? RelatedColorsProduct)?.run {
                        AnalyticsManager.productColorSelected(
                            this.primaryColor,
                            this.isStockStatus,
                            productDetails?.mainCategoryName,
                            productDetails?.sku
                        )
                    }
                } else if (tag is ZProduct) {
                    bundle.putInt("product_id", (tag as ZProduct).productId)
                }
                // Records the recommendation source before this screen is finished and the new
                // product page launched.
                SharedPreferenceUtils.writeString(this@ProductDetailV2Fragment.context, "productSource", "reco")
                activity?.run {
                    (this as BaseActivity).finishAndLaunchProductDetailActivity(bundle)
                }
            }
        }
    }

    /**
     * The dialog receives productDetails and the tapped feature, then a learn-more event is logged
     * with the feature key. The context must be an AppCompatActivity.
     */
    override fun onLearnMoreClicked(featuresV2: ProductFeaturesV2) {
        val bundle = Bundle()
        bundle.putSerializable("product", productDetails)
        bundle.putSerializable("product_vm_attribute", featuresV2)
        val vmAttributeSeeMoreDialogFragment = VmAttributeSeeMoreDialogFragmentV2.newInstance(productDetails, featuresV2)

        vmAttributeSeeMoreDialogFragment.show((context as AppCompatActivity).supportFragmentManager, vmAttributeSeeMoreDialogFragment.tag)
        productDetails?.run {
            AnalyticsManager.learnMoreViewed(sku,mainCategoryName,featuresV2.key)
        }

    }


    /**
     * Does nothing without productDetails. The sheet is shown only once Branch returns a short URL
     * without error. On an error only a log line is written and no sheet appears.
     */
    override fun onProductShareClicked() {
        productDetails?.run {
            val shareAppAdapter = ShareAppAdapter(localActivity)
            shareAppAdapter.setProduct(productDetails)
            val view = LayoutInflater.from(localActivity).inflate(R.layout.share_collection_layout, null)
            val rvShareApps = view.findViewById<RecyclerView>(R.id.share_recycleview)
            rvShareApps.setHasFixedSize(true)
            // Share targets are laid out three per row.
            rvShareApps.layoutManager = GridLayoutManager(localActivity, 3, RecyclerView.VERTICAL, false)
            rvShareApps.adapter = shareAppAdapter
            dialog = BottomSheetDialog(localActivity)
            dialog?.setTitle(localActivity.resources.getString(R.string.share_this_product))
            dialog?.setContentView(view)
            val branchUniversalObject = BranchUniversalObject()
                .setCanonicalIdentifier(urlPath)
                .setTitle(name)
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)

            // The first product shot becomes the link image, only when there is at least one.
            if (productShotImages.size > 0) {
                branchUniversalObject.setContentImageUrl(productShotImages[0].toString())
            }
            val linkProperties = LinkProperties()
                .setChannel("app")
                .setFeature("sharing")
                .addControlParameter("dlPath", "http://shop.example/" + urlPath)
            context?.run {
                branchUniversalObject.generateShortUrl(
                    this,
                    linkProperties
                ) { url, error ->
                    if (error == null) {
                        shareAppAdapter.setUrl(url)
                        dialog?.show()
                    } else {
                        LogUtils.d("Branch Error : $error")
                    }
                }
            }
        }
    }

    /**
     * Loads the next page of reviews with the view model's default arguments.
     */
    override fun onFetchReviews() {
        viewModel.getMoreReviews()
    }

    override fun onFitcodeClicked(isPdptouchpoint: Boolean) {
        val model = AnalyticsModel.AnalyticsNmtFitcodeModel()
        // Tags the event "PDP Widget" for the in-list touchpoint and "PDP" otherwise.
        if (isPdptouchpoint) {
            model.source = "PDP Widget"
        } else {
            model.source = "PDP"
        }
        AnalyticsManager.nmtFitcodeEvent(activity, AnalyticsModel.FitcodeEvents.NMT_FITCODE_CLICKED, model)
        val bundle = Bundle()
        bundle.putString("user_coming_from", "pdp")
        (localActivity as BaseActivity).launchDiscover(bundle)
    }

    override fun onWriteReviewClicked(view: View) {
        // Debounced through the shared 1000 ms window.
        if (SystemClock.elapsedRealtime() - buttonClickedTimeInterval < 1000) {
            return
        }
        buttonClickedTimeInterval = SystemClock.elapsedRealtime()
        openProductReviewSurface()
    }

    /**
     * Logged-out users go to login with request code 13. On RESULT_OK, onActivityResult re-checks
     * whether they rated the product.
     */
    private fun openProductReviewSurface() {
        if (isUserLoggedIn) {
            val writeReviewDialogFragment = WriteReviewDialogFragment.newInstance(Bundle().apply {
                putSerializable("product", productDetails)
                putString("user_coming_from", "product")
            })
            writeReviewDialogFragment.setDialogActionCompleteListener(mUserReviewTheProduct)
            writeReviewDialogFragment.show(localActivity.supportFragmentManager, writeReviewDialogFragment.tag)
        } else {
            val args = Bundle()
            args.putString("user_coming_from", "rate_product")
            launchSignInActivity(args, 13)
        }
    }

    /**
     * The screen's result comes back to this fragment's onActivityResult under the given request
     * code.
     */
    override fun launchSignInActivity(bundle: Bundle, fragmentType: Int) {
        val intent = Intent(activity, LoginInActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, fragmentType)
        (activity as? BaseActivity)?.overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_stay)
    }

    /**
     * Only RESULT_OK results are handled. Other result codes and unlisted request codes are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Completes the wishlist toggle for the main product through the same listener as
                // onAddItemToWishListClicked.
                5 -> {
                    (localActivity as BaseActivity).setProductAddOrRemovedFromwishlistListner(productDetails, productAddOrRemovedFromwishlist, "Product")
                    (localActivity as BaseActivity).addOrRemoveItemFromWishlist()
                }
                // Result of either size screen, which both use request code 23.
                23 -> {
                    data?.extras?.run {
                        if (containsKey("is_size_updated") && getBoolean("is_size_updated")) {
                            // The returned object replaces productDetails and is pushed to the
                            // view model and the adapter. A missing "product" extra makes this
                            // cast throw.
                            productDetails = getSerializable("product") as ZProductDetails
                            LogUtils.d("productDetails : 2 " +
                                    productDetails?.selectedProductSizesList)
                            viewModel.setBundleData(productDetails)
                            adapter?.updateData(productDetails?.productWedgitsMap as LinkedHashMap<Int, ProductDetailWidget>)
                            notifySelectedItem(ProductDetailWidget.PRODUCT_SIZES)
                        }
                    }
                }
                // Re-checks the rating only if the login actually left the user signed in.
                13 -> {
                    if (isUserLoggedIn) {
                        viewModel.checkIsUserRatedTheProduct(13)
                    }
                }
                14 -> {
                    viewModel.checkIsUserRatedTheProduct(14)
                }
                // Forwarded to the reviews dialog found by the "userReviews" tag that
                // onSeeMoreReviewsClicked shows it under.
                15 -> {
                    val frag =
                        localActivity.supportFragmentManager.findFragmentByTag("userReviews") as UserReviewsDialogFragment?
                    frag?.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * Tap paths use the default true. The OPEN_SIZE_SURFACE event passes false. Set products
     * always open the set screen, and nothing opens while productDetails is null.
     */
    private fun openSizeSurface(fromSeeAllSizesClicked: Boolean = true) {
        productDetails?.run {
            if (isSetProduct) {
                launchBundleOrSetSizeSurfaceFragment()
            } else {
                launchConfigSizeSurfaceFragment(fromSeeAllSizesClicked)
            }
        }
    }

    /**
     * fragment_type 19 with view_size_cta taken from the caller. The result returns as request
     * code 23.
     */
    private fun launchConfigSizeSurfaceFragment(fromSeeAllSizesClicked: Boolean) {
        activity?.run {
            val bundle = Bundle()
            bundle.putSerializable("product", productDetails)
            bundle.putBoolean("view_size_cta", fromSeeAllSizesClicked)
            bundle.putInt("fragment_type", 19)
            val intent = Intent(this, ProductBundleSizeSelectionActivity::class.java)
            intent.putExtras(bundle)
            this@ProductDetailV2Fragment.startActivityForResult(intent, 23)
            this.overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_stay)
        }
    }

    /**
     * fragment_type 20, view_size_cta always true, and the current tab, 0 when there is no
     * adapter. The result also returns as request code 23.
     */
    private fun launchBundleOrSetSizeSurfaceFragment() {
        val bundle = Bundle()
        bundle.putSerializable("product", productDetails)
        bundle.putBoolean("is_bundle_product", false)
        bundle.putBoolean("view_size_cta", true)
        bundle.putInt("fragment_type", 20)
        bundle.putInt("current_tab_name",adapter?.getSelectedTab()?:0)
        val intent = Intent(localActivity, ProductBundleSizeSelectionActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, 23)
        localActivity.overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_stay)
    }

    /**
     * A new size switches the CTA back to add-to-cart and refreshes the delivery widget.
     */
    override fun onSizeUpdate(productSize: ProductSizeObject) {
        adapter?.setSelectedSize(productSize)
        changeCtaToAddToCart()
        notifySelectedItem(ProductDetailWidget.CHECK_DELIVERY_TIME)
    }

    private fun changeCtaToAddToCart(animateCta: Boolean = true) {
        activity?.run {
            this.runOnUiThread({
                // The button text is set first, so the comparison below checks the adapter's old
                // label against the new text.
                binding.LlAddToCart.scrollAddToCart.text = this.resources.getString(R.string.cta_add_to_cart)
                if (animateCta) {
                    // The compare ignores case. It flips only when the labels differ, for example
                    // when the adapter still holds "GO TO CART". With a null adapter the test is
                    // also true.
                    if (!adapter?.getAddToCartCtaLabel().equals(binding.LlAddToCart.scrollAddToCart.text.toString(), true)) {
                        UIUtil.filpButton(binding.LlAddToCart.scrollAddToCart)
                    }
                }
                adapter?.setAddToCartLabel(this.resources.getString(R.string.cta_add_to_cart))
                // Skips the footer-widget refresh while the list is laying out.
                if (!binding.rvProductDetails.isComputingLayout) {
                    notifySelectedItem(ProductDetailWidget.ADD_TO_CART)
                }
            })
        }
    }


    private fun changeCtaToGoToCart() {
        activity?.run {
            this.runOnUiThread({
                // This literal label is what onAddToCartClicked later tests against "add to cart".
                adapter?.setAddToCartLabel("GO TO CART")
                // Clears the chosen sizes, and the size widget is refreshed to match.
                productDetails?.selectedProductSizesList?.clear()
                binding.LlAddToCart.scrollAddToCart.text = getActivity()?.resources?.getString(R.string.cta_go_to_cart)
                UIUtil.filpButton(binding.LlAddToCart.scrollAddToCart)
                notifySelectedItem(ProductDetailWidget.PRODUCT_SIZES)
                if (!binding.rvProductDetails.isComputingLayout) {
                    notifySelectedItem(ProductDetailWidget.ADD_TO_CART)
                }
            })
        }

    }

    /**
     * Ignored when the product id is null.
     */
    override fun onReviewLikedOrDisliked(isLiked: Boolean, mProductId: Int?, mReviewId: Int) {
        mProductId?.run {
            viewModel.reviewLikeOreDislike(isLiked, mProductId, mReviewId)
        }
    }

    override fun onPincodeCheckClicked(pincode: String) {
        // A user-entered check, so it passes true, where the load-time check passes false.
        viewModel.onPincodeCheck(pincode, true)
    }

    override fun onSeeAllSizesClicked() {
        openSizeSurface()
    }

    override fun onSeeMoreReviewsClicked() {
        if (SystemClock.elapsedRealtime() - buttonClickedTimeInterval < 1000) {
            return
        }
        buttonClickedTimeInterval = SystemClock.elapsedRealtime()
        val bundle = Bundle()
        bundle.putSerializable("product_reviews",productDetails)
        val reviewsDialogFragment = UserReviewsDialogFragmentV2.newInstance(bundle)
        reviewsDialogFragment?.setDialogActionCompleteListener(updateReviewsLikeDislikeListener)
        reviewsDialogFragment?.show(localActivity.supportFragmentManager, "userReviews")
        viewModel.sendReviewSurfaceOpenedEvent()
    }

    override fun onSeeMoreSimilarFeatureProductClicked(featuresV2: ProductFeaturesV2) {
        (context as BaseActivity?)!!.getURLRoutingAPICall(featuresV2.link, Bundle())
        AnalyticsManager.productFeatureSeeMore(productDetails?.sku,featuresV2.name,productDetails?.mainCategoryName)
    }

    override fun onSeeMoreSimilarProductsClicked(featuresV2: ProductFeaturesV2) {
        // Debounced through the shared window. Records the source before routing to the feature
        // link.
        if (SystemClock.elapsedRealtime() - buttonClickedTimeInterval < 1000) {
            return
        }
        buttonClickedTimeInterval = SystemClock.elapsedRealtime()
        SharedPreferenceUtils.writeString(activity, "productSource", "main-features")
        val bundle = Bundle()
        bundle.putString("categoryname", featuresV2.key)
        bundle.putString("banner_query_params", featuresV2.link)
        (activity as? BaseActivity)?.getURLRoutingAPICall(featuresV2.link, bundle)
    }

    override fun onShopNowMore(link: String?) {
        // The timestamp is updated before the null check, so a null link still blocks taps for
        // 1000 ms.
        if (SystemClock.elapsedRealtime() - buttonClickedTimeInterval < 1000) {
            return
        }
        buttonClickedTimeInterval = SystemClock.elapsedRealtime()
        link?.let {
            val bundle = Bundle()
            bundle.putString("banner_query_params", it)
            (activity as? BaseActivity)?.getURLRoutingAPICall(link, bundle)
        }
    }

    override fun launchStaticPages(type: String) {
        // Debounced through the shared window, then the static page opens with the given type.
        if (SystemClock.elapsedRealtime() - buttonClickedTimeInterval < 1000) {
            return
        }
        buttonClickedTimeInterval = SystemClock.elapsedRealtime()
        val bundle = Bundle()
        bundle.putString("type", type)
        (activity as? BaseActivity)?.launchStaticPageActivity(bundle,1)
    }

    override fun onSizeChartClicked(sizeChartTitle: String?, sizeChartValue: String?) {
        val bundle = Bundle()
        bundle.putString("type", sizeChartValue)
        bundle.putString("user_coming_from", "user_coming_from_size_chart")
        // The title is blank when the value is null, empty or "UNKNOWN" in any case ("unknown"
        // gives ""). Otherwise the value itself is the title.
        if (AppUtils.isNullOrEmpty(sizeChartValue) || sizeChartValue?.equals("UNKNOWN", ignoreCase = true) == true) {
            bundle.putString("screeen_title", "")
        } else {
            bundle.putString("screeen_title", sizeChartValue)
        }
        bundle.putInt("fragment_type", 1)
        (localActivity as BaseActivity?)!!.launchStaticPageActivity(bundle,8)
        productDetails?.run {
            AnalyticsManager.sizeChartViewed(name,sku,mainCategoryName,sizeChartValue)
        }

    }

    /**
     * Toggles a carousel product. Its callback only refreshes that carousel's adapter and leaves
     * the main product's wishlist state alone.
     */
    override fun productDetailRecommendationFlatCarouselWishistClicked(adapter: FlatCarosalAdapter?, zProduct: ZProduct) {
        (localActivity as BaseActivity?)!!.setProductAddOrRemovedFromwishlistListner(zProduct, object : ProductAddOrRemovedFromwishlist {
            override fun onWishlistUpdate(isAdded: Boolean) {
                adapter?.notifyDataSetChanged()
            }
        }, "Product")
        (localActivity as BaseActivity?)!!.addOrRemoveItemFromWishlist()
    }

    override fun onAddItemToWishListClicked() {
        // The host must be a BaseActivity. The result arrives through
        // productAddOrRemovedFromwishlist.
        activity?.run {
            (this as BaseActivity).setProductAddOrRemovedFromwishlistListner(productDetails, productAddOrRemovedFromwishlist, "Product")
            this.addOrRemoveItemFromWishlist()
        }
    }

    override fun onOssClicked() {
        openSizeSurface()
    }

    /**
     * Copies the wishlist lookup into the binding and the footer widget.
     */
    private fun checkIsProductPresentInUserWishlist() {
        if (isProductPresentInWhishlist) {
           updateWishlistStatus(true)
        } else {
           updateWishlistStatus(false)
        }
    }

    override fun onAddToCartClicked(view: View?) {
        // Compares ignoring case. Any other label, such as "GO TO CART", or a null adapter opens
        // the cart with request code 10 and resets the CTA without a flip.
        if (adapter?.getAddToCartCtaLabel().equals("add to cart", true)) {
            viewModel.addItemToCart()
        } else {
            activity?.run {
                (this as BaseActivity).launchActivity(ShoppingCartActivity::class.java, null, 10)
                changeCtaToAddToCart(animateCta = false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is inflated only once, so returning from the back stack keeps the same
        // views and bindings.
        if(!::binding.isInitialized){
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_product_details_v2,
                container,
                false
            )
            binding.lifecycleOwner = this
            binding.viewModel = viewModel
            binding.productDetailCallback = this
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super.onViewCreated runs only for the first view, matching the reused root.
        if(!hasInitializedRootView){
            hasInitializedRootView = true
            super.onViewCreated(view, savedInstanceState)
        }
    }

    override fun onPause() {
        super.onPause()
        // Sends a viewed event on every pause, with the current login and wishlist state.
        viewModel.sendProductDetailsViewed(isUserLoggedIn,isProductPresentInWhishlist)
    }

    private fun updateWishlistStatus(isAdded:Boolean){
        // Does nothing while productDetails is null.
        productDetails?.run {
            isAddedToWishList = false
            isAddedToWishList = isAdded
            binding.isPresentInUserWishlist = isAddedToWishList
            // Both the sticky footer binding and the list's footer widget (ADD_TO_CART) get the new
            // state.
            adapter?.updateZproductDetail(this)
            notifySelectedItem(ProductDetailWidget.ADD_TO_CART)
        }
    }

    override fun addRecommendedProductToCart(view: View?) {
        // With prodChildId 0 the size screen opens with request code 4: fragment_type 19 for
        // "configurable" in any case and 20 otherwise. For example, "Configurable" gives 19. Any
        // other child id is added to the cart directly.
        if (view != null) {
            if (view.tag != null && view.tag is ZProduct) {
                val product = view.tag as ZProduct
                if (product.prodChildId == 0) {
                    SharedPreferenceUtils.writeString(activity, "product_add_to_cart_source", "recommendation")
                    val bundle = Bundle()
                    bundle.putSerializable("product", product)
                    bundle.putBoolean("show_toast", true)
                    if ("configurable".equals(product.productType, true)) {
                        bundle.putInt("fragment_type", 19)
                    } else {
                        bundle.putInt("fragment_type", 20)
                    }
                    (activity as? BaseActivity)?.launchActivity(ProductBundleSizeSelectionActivity::class.java, bundle, 4)
                } else {
                    viewModel.addItemToCartDirectlyWithChildId(product.prodChildId)
                }
            }
        }
    }

    // The position is filled in by the posted runnable, so the returned value is read before it runs.
    private fun notifySelectedItem(wedgitType: Int): Int {
        var position = RecyclerView.NO_POSITION
        // The lookup and the notify run on a later loop pass. If the list is still computing
        // layout then, the method posts itself again until it is not, since notifyItemChanged
        // during layout throws IllegalStateException. A widget with no position is skipped.
        Handler().post {
            if (!binding.rvProductDetails.isComputingLayout) {
                position = productDetails?.productWidgetPositionMap?.get(wedgitType) ?: RecyclerView.NO_POSITION
                if (position != RecyclerView.NO_POSITION) {
                    adapter?.notifyItemChanged(position)
                }
            } else {
                notifySelectedItem(wedgitType)
            }
        }
        return position
    }

    override fun sizeUpdatedChangeTab() {
        // For set products with exactly one selected size, switches tabs: tab 0 goes to 1, and any
        // other tab, or no adapter, goes to 0.
        if (productDetails != null && productDetails?.isSetProduct == true) {
            val currentTab: Int? = adapter?.getSelectedTab()
            if (productDetails?.selectedProductSizesList != null && productDetails?.selectedProductSizesList?.size == 1) {
                if (currentTab != null && currentTab == 0) {
                    selectedTab(1)
                } else {
                    selectedTab(0)
                }
            }
        }
    }

    /**
     * A null position is ignored. A non-Int throws ClassCastException. The tab and the four
     * dependent widgets are updated on the UI thread.
     */
    override fun selectedTab(position: Any?) {
        LogUtils.d("position : $position")
        if (position != null) {
            activity?.runOnUiThread({
                adapter?.setSeletedTab(position as Int)
                notifySelectedItem(ProductDetailWidget.PRODUCT_SIZES)
                notifySelectedItem(ProductDetailWidget.SETS_SECTION_TAB_TITLES)
                notifySelectedItem(ProductDetailWidget.FEATURES)
                notifySelectedItem(ProductDetailWidget.DESCRIPTION)
            })
        }
    }

    override fun fetchRecommendation(productFeaturesV2: ProductFeaturesV2) {
        // A title whose key is present with a null or empty list triggers a fetch. A missing key
        // or a filled list only posts a refresh. Example: a key with 0 products calls
        // getProductList. Nothing happens for an empty title or a missing map.
        if (!AppUtils.isNullOrEmpty(productFeaturesV2.recommendationsTitle)) {
            val hashMap = productDetails?.productRecommendationTabV2?.productsHashMap
            if (hashMap != null) {
                var listRequested = false
                if (hashMap.containsKey(productFeaturesV2.recommendationsTitle)) {
                    val productList = hashMap[productFeaturesV2.recommendationsTitle]
                    // Elvis binds tighter than <=, so a null list counts as size 0 and is fetched.
                    if (productList?.size ?: 0 <= 0) {
                        viewModel.getProductList(productFeaturesV2.recommendationsTitle?:"",productFeaturesV2.link?:"")
                        listRequested = true
                    }
                }
                if (!listRequested) {
                    // postValue delivers the event to the singleEvents observer on a later
                    // main-thread pass.
                    viewModel.singleEvents.postValue(SingleEvent(Events.PdpEnums.REFRESH_RECOMMENDATION))
                }
            }
        }
        // The interaction is logged every time, even when no list is requested.
        val event = AnalyticsModel.AnalyticsProductDetailRecommedationIntracted()
        event.selectedMainFeature = productFeaturesV2.recommendationsTitle
        event.productCategory = productDetails?.mainCategoryName

        AnalyticsManager.productDetailsRecommendationIntracted(event)
    }

    companion object {
        /**
         * A null bundle leaves getBundleParameters with the default product id.
         */
        fun newInstance(bundle: Bundle?): ProductDetailV2Fragment {
            val fragment = ProductDetailV2Fragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
