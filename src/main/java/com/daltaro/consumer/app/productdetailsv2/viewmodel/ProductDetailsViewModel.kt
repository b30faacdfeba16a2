/*
 * Holds one product-details object and runs the product page from it. That covers loading details,
 * similar products and recommendations, reviews, fit sizes, delivery checks by postal code, adding
 * to cart, and analytics. Service callbacks update the shared productDetails object in place. The
 * view model then posts one-shot PdpEnums events on singleEvents, failures on error, or the whole
 * object on productInfoMutableLiveData, and the screen re-reads the object. setBundleData has to
 * supply the object first, because nearly every method reads it through safe calls and does little
 * or nothing while it is null. Most network calls increment the counting idling resource before
 * the request and decrement it in the callback.
 */
package com.daltaro.consumer.app.productdetailsv2.viewmodel

import androidx.lifecycle.MutableLiveData

import com.daltaro.consumer.R
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.dagger.base.BaseViewModel
import com.daltaro.consumer.app.idlingResources.CountingIdlingResourceSingleton
import com.daltaro.consumer.app.product.product_detail.ProductDetailWidget
import com.daltaro.consumer.app.product.product_detail.ProductUtils
import com.daltaro.consumer.service.CheckoutService
import com.daltaro.consumer.service.Events.PdpEnums
import com.daltaro.consumer.service.ProductServices
import com.daltaro.consumer.service.RetryApiConstants.PDP_RETRY_ENUMS
import com.daltaro.consumer.service.model.AnalyticsModel
import com.daltaro.consumer.service.model.ErrorCallbackModel
import com.daltaro.consumer.service.model.product.ProductReviewsObject
import com.daltaro.consumer.service.model.product.ProductSizeObject
import com.daltaro.consumer.service.model.product.ProductTitles
import com.daltaro.consumer.service.model.product.ZProduct
import com.daltaro.consumer.service.model.productv2.ProductFeaturesV2
import com.daltaro.consumer.service.model.productv2.ZProductDetails
import com.daltaro.consumer.service.others.NetcoreService
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils
import com.daltaro.consumer.utils.SharedPreferenceUtils
import com.daltaro.consumer.utils.SingleEvent

/**
 * checkoutService is nullable, so both add-to-cart paths do nothing, and post no result, when it
 * is absent; the idling count and progress event are still raised first.
 */
class ProductDetailsViewModel(
    val netcoreService: NetcoreService,
    val productServices: ProductServices,
    val checkoutService: CheckoutService?
) : BaseViewModel() {

    /**
     * Shared mutable state that every method reads and services fill in; replaced only by
     * setBundleData.
     */
    var productDetails: ZProductDetails? = null
    /**
     * Receives the same productDetails instance after a full load or a widget-position update,
     * signalling the screen to redraw everything.
     */
    val productInfoMutableLiveData = MutableLiveData<ZProductDetails>()

    /**
     * Uses the cached similar-products list when it has entries, otherwise registers an empty tab
     * and falls back to a network fetch.
     */
    fun fetchSimilarProducts() {
        // A missing product id becomes 0, so the cache lookup still runs.
        val moreLikeThisProductsFromSparseArray = productServices.getMoreLikeThisProductsFromSparseArray(productDetails?.productId ?: 0)
        // Elvis binds tighter than the comparison, so this reads as (size ?: 0) > 0 and a null
        // list counts as empty.
        if(moreLikeThisProductsFromSparseArray?.size ?: 0 > 0) {
            addSimilarProductsToRecommendationTab(moreLikeThisProductsFromSparseArray)
            singleEvents.postValue(SingleEvent(PdpEnums.REFRESH_RECOMMENDATION))
            AnalyticsManager.similarProductViewed(1)
        }else {
            // The empty list puts the Similar Products tab in place before the network result
            // arrives; getMoreSimilarProducts removes that tab again if the fetch finds nothing.
            addSimilarProductsToRecommendationTab(moreLikeThisProductsFromSparseArray ?: ArrayList())
            getMoreSimilarProducts(productDetails?.productId ?: 0)
        }
    }

    /**
     * The progress event is optional, but HIDE_PROGRESS is posted in every callback regardless of
     * showProgress.
     */
    fun getMoreSimilarProductsFromNetcore(showProgress: Boolean = true) {
        CountingIdlingResourceSingleton.increment()

        if(showProgress)
            singleEvents.postValue(SingleEvent(PdpEnums.SHOW_PROGREES))

        // The cached similar products are passed along with the details so the service call can
        // use them alongside the product.
        val moreLikeThisProductsFromSparseArray = productServices.getMoreLikeThisProductsFromSparseArray(productDetails?.productId ?: 0)

        // The result parameter is not read; success is judged by whether
        // productDetails.netcoreRecommendedProducts is non-empty after the call.
        netcoreService?.getMoreProductsFromNetcore(productDetails, moreLikeThisProductsFromSparseArray) { status, code, message, result ->
            singleEvents.postValue(SingleEvent(PdpEnums.HIDE_PROGRESS))
            if(status) {
                if((productDetails?.netcoreRecommendedProducts?.size ?: 0) > 0) {
                    singleEvents.postValue(SingleEvent(PdpEnums.REFRESH_NETCORE_RECOMMENDATION))
                    // The section title comes from two lookups: the position map gives the slot of
                    // the recommendation widget, and the widgets map gives the widget in that
                    // slot.
                    AnalyticsManager.recommendationWidgetViewed(productDetails?.productWedgitsMap?.get(productDetails?.productWidgetPositionMap?.get(ProductDetailWidget.NETCORE_RECOMMENDATION))?.sectionTitle)
                }else {
                    // A successful call with no recommended products removes the section, the same
                    // as a failure.
                    singleEvents.postValue(SingleEvent(PdpEnums.REMOVE_NETCORE_RECOMMENDATION))
                }
            }else {
                singleEvents.postValue(SingleEvent(PdpEnums.REMOVE_NETCORE_RECOMMENDATION))
            }
            CountingIdlingResourceSingleton.decrement()
        }
    }

    /**
     * On success the service has refreshed the cache, so the list is read again by product id. A
     * failed call changes nothing and posts no event.
     */
    fun getMoreSimilarProducts(productId: Int) {
        productServices.getMoreLikeThis(productId) { status, code, message ->
            if(status) {
                val moreLikeThisProductsFromSparseArray = productServices.getMoreLikeThisProductsFromSparseArray(productId)
                if(moreLikeThisProductsFromSparseArray?.size ?: 0 > 0) {
                    // The count is reported later as countOfColors by sendProductDetailsViewed.
                    productDetails?.numberOfSimilarColors = moreLikeThisProductsFromSparseArray?.size ?: 0
                    addSimilarProductsToRecommendationTab(moreLikeThisProductsFromSparseArray)
                    singleEvents.postValue(SingleEvent(PdpEnums.REFRESH_RECOMMENDATION))
                    AnalyticsManager.similarProductViewed(1)
                }else {
                    // Title matching ignores case. Example: tabs [Similar Products, Trending] lose
                    // the first entry, leaving [Trending].
                    if((productDetails?.productRecommendationTabV2?.productAttributesArrayList?.size ?: 0) >  0 && productDetails?.productRecommendationTabV2?.productAttributesArrayList?.get(0)?.recommendationsTitle.equals("Similar Products", true)) {
                        productDetails?.productRecommendationTabV2?.productAttributesArrayList?.removeAt(0)
                    }

                    // Whatever tab is now first is loaded instead, so the recommendation area does
                    // not open on an empty tab.
                    if((productDetails?.productRecommendationTabV2?.productAttributesArrayList?.size ?: 0) > 0) {
                        val productFeaturesV2 = productDetails?.productRecommendationTabV2?.productAttributesArrayList?.get(0)
                        if (productFeaturesV2 != null)
                            getProductList(productFeaturesV2.recommendationsTitle ?: "", productFeaturesV2.link ?: "")
                    }
                }
            }
        }
    }

    /**
     * Keeps the Similar Products tab at index 0 and stores its products under the same key in the
     * products map.
     */
    fun addSimilarProductsToRecommendationTab(similarProductsList: ArrayList<ZProduct>) {
        var productAttributesArrayList = productDetails?.productRecommendationTabV2?.productAttributesArrayList
        val productFeaturesV2 = ProductFeaturesV2()
        productFeaturesV2.recommendationsTitle = "Similar Products"
        // The new tab is marked selected, so it becomes the default tab when inserted.
        productFeaturesV2.isSelected = true

        // getOrNull makes an empty list insert the tab. Any list whose first title already matches
        // is left alone, so repeated calls never add a second copy. A null list inserts nothing.
        if(!productAttributesArrayList?.getOrNull(0)?.recommendationsTitle.equals("Similar Products", true) && productAttributesArrayList != null)
            productAttributesArrayList?.add(0, productFeaturesV2)

        // The map entry is written even when no tab was inserted, and it replaces any list already
        // stored under that key.
        productDetails?.productRecommendationTabV2?.productsHashMap?.put("Similar Products", similarProductsList)
    }

    /**
     * Loads products for one recommendation tab; tabName is also the key of that tab's list in the
     * products map.
     */
    fun getProductList(tabName: String, link: String) {
        CountingIdlingResourceSingleton.increment()

        // The tab's current list, which may be null, is handed to the service with the main
        // category id (0 when missing), the link and a fixed 12.
        productServices.getProductList(productDetails?.productRecommendationTabV2?.productsHashMap?.get(tabName), tabName, productDetails?.mainCategoryId ?: 0, link, 12) { status, code, message ->

            LogUtils.d("respons reco $code " + " " + status + " " + " " +message)

            // Only success refreshes the tab; a failure posts nothing beyond the log line.
            if(status) {
                singleEvents.postValue(SingleEvent(PdpEnums.REFRESH_RECOMMENDATION))
            }
            CountingIdlingResourceSingleton.decrement()
        }
    }

    /**
     * The argument only picks which event follows a successful check; a failed check posts
     * nothing.
     */
    fun checkIsUserRatedTheProduct(userLoggedWhile: Int = -1) {
        productServices.checkUserReviewedProduct(productDetails) { status, code, message ->
            if(status) {
                when(userLoggedWhile) {
                    -1 -> {
                        singleEvents.postValue(SingleEvent(PdpEnums.REFRESH_REVIEWS))
                    }

                    // For 13, a positive customerRating refreshes reviews, and otherwise the
                    // review surface opens. Any other value posts nothing.
                    13 -> {
                        when((productDetails?.customerRating ?: 0) > 0) {
                            true -> singleEvents.postValue(SingleEvent(PdpEnums.REFRESH_REVIEWS))
                            false -> singleEvents.postValue(SingleEvent(PdpEnums.OPEN_REVIEWS_SURFACE))
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the size matching the product brand's mapped sizes for one size tab as the fit size,
     * or clears the fit selection. REFRESH_SIZE_SECTION is posted afterwards in every case, even
     * when productDetails is null.
     */
    fun checkIsUserTakenOrUpdatedFitcode(selectedTab: Int) {
        productDetails?.let {
            // Brand keys are compared in lower case, so brandName is lowercased for each lookup.
            val brands = productServices.brandMappingList

            LogUtils.d("brands : $brands ${productDetails?.brandName?.lowercase()}")

            // Each failed precondition in this chain, such as no titles, an unmapped brand, no
            // title at the index or an empty mapping, ends in clearSelectionOfFitSize.
            if((productDetails?.mSetProductTitlesList?.size ?: 0) > 0) {

                if (brands.containsKey(productDetails?.brandName?.lowercase())) {
                    val titles: ProductTitles? = productDetails?.mSetProductTitlesList?.get(selectedTab)
                    var values: String? = null
                    var productsList: Array<String>? = null

                    // Comma separated sizes mapped to the product's brand
                    values = brands[productDetails?.brandName?.lowercase()]

                    LogUtils.d("brands : $values")

                    if (titles != null && !AppUtils.isNullOrEmpty(values)) {
                        // If the tab index is past configProductSizesList or its entry is null,
                        // nothing is set or cleared and only the refresh event follows.
                        if (selectedTab < (productDetails?.configProductSizesList?.size ?: 0)) {

                            var isSelectedInDeliverySizes = false
                            val productSizes = productDetails!!.configProductSizesList?.get(
                                selectedTab
                            )

                            var selectedSize: ProductSizeObject? = null
                            if (productSizes != null) {

                                if (values != null)
                                    // The split does not trim, so a mapping written as "M, L"
                                    // yields " L", which will not match "L".
                                    productsList =
                                        values.split(",").toTypedArray()

                                if (productsList != null) {
                                    // Sizes are tried in mapping order and the first one found
                                    // wins. contains and indexOf depend on ProductSizeObject
                                    // equality for a probe built with -1, true and "".
                                    for (pro in productsList.indices) {
                                        selectedSize = ProductSizeObject(productsList[pro], -1, true, "")

                                        if (productSizes.productSizeArrayList?.contains(selectedSize) == true) {
                                            isSelectedInDeliverySizes = true
                                            break
                                        }
                                    }
                                }

                                // Example: mapping "M,L" against sizes [S, L, XL]. M is absent and
                                // L is found, so index is 1 and L is marked.
                                if (isSelectedInDeliverySizes) {
                                    val index =
                                        productSizes.productSizeArrayList?.indexOf(selectedSize)
                                    LogUtils.d("brands ::: $index")
                                    if (index != -1) {
                                        // fitSize receives the whole mapping string, not only the
                                        // matched size; in the example it becomes "M,L".
                                        productDetails?.fitSize = values
                                        val fitSizeObject = productSizes.productSizeArrayList?.get(
                                            index ?: 0
                                        )
                                        fitSizeObject?.isFitSize = true

                                        // The marked size is stored as the tab's selection, keyed
                                        // by the title's categoryConfigSku, which is the same key
                                        // addItemToCart reads.
                                        productDetails?.selectedProductSizesList?.put(
                                            titles.categoryConfigSku,
                                            fitSizeObject
                                        )

                                        LogUtils.d("brands ::: " + productDetails + "?.selectedProductSizesList")
                                    } else {
                                        clearSelectionOfFitSize(selectedTab)
                                    }
                                } else {
                                    clearSelectionOfFitSize(selectedTab)
                                }
                            }
                        }

                    } else {
                        clearSelectionOfFitSize(selectedTab)
                    }
                } else {
                    clearSelectionOfFitSize(selectedTab)
                }
            }else {
                clearSelectionOfFitSize(selectedTab)
            }

        }
        singleEvents.postValue(SingleEvent(PdpEnums.REFRESH_SIZE_SECTION))

    }

    /**
     * Empties fitSize and drops the tab's selected size when the index is inside the titles list.
     * isFitSize flags already set on size objects stay as they are.
     */
    private fun clearSelectionOfFitSize(selectedTab: Int) {
        productDetails?.fitSize = ""

        if((productDetails?.mSetProductTitlesList?.size ?: 0) > selectedTab) {
            val titles: ProductTitles? = productDetails?.mSetProductTitlesList?.get(selectedTab)
            if (titles != null)
                productDetails?.selectedProductSizesList?.remove(titles.categoryConfigSku)
        }
    }

    /**
     * Inputs shorter than six characters return silently, without a progress event or a service
     * call.
     */
    fun onPincodeCheck(pincode: String, scrollToPosition: Boolean = true, triggerEvent: Boolean = true) {
        if(pincode.length < 6) return

        singleEvents.postValue(SingleEvent(PdpEnums.SHOW_PROGREES))

        CountingIdlingResourceSingleton.increment()

        // When productDetails or its flag is missing, the service receives true.
        productServices.getDeliveryTimeV2(pincode, productDetails?.isRpuAvailability ?: true) { status, _, message ->
            singleEvents.postValue(SingleEvent(PdpEnums.HIDE_PROGRESS))

            // Success and failure each set one message and null the other, so at most one of the
            // two is shown.
            if (status) {
                productDetails?.pincodeSuccussMessage = message
                productDetails?.pincodeErrorMessage = null
                // triggerEvent gates only the analytics event; the messages are stored either way.
                if(triggerEvent)
                    sendPincodeCheck(pincode)
            }else {
                productDetails?.pincodeErrorMessage = message
                productDetails?.pincodeSuccussMessage = null
            }
            LogUtils.d("Pincode Message : $message")
            CountingIdlingResourceSingleton.decrement()
            // Without scrollToPosition the new messages are stored but no REFRESH_PINCODE event is
            // posted.
            if(scrollToPosition)
                singleEvents.postValue(SingleEvent(PdpEnums.REFRESH_PINCODE))
        }
    }

    /**
     * Reports a postal-code check that returned success; isServiceable is set to true
     * unconditionally.
     */
    fun sendPincodeCheck(pincode: String) {
        productDetails?.let {
            val analyticsModel = AnalyticsModel.AnalyticsProductPincodeModel()
            analyticsModel.itemPrice = productDetails!!.getMrp()
            analyticsModel.itemName = productDetails!!.name
            analyticsModel.itemSku = productDetails!!.sku
            analyticsModel.isRecommended = productDetails!!.isRecommended
            analyticsModel.categoryID = productDetails!!.mainCategoryId
            analyticsModel.category = productDetails!!.mainCategoryName

            var shippingAddress = productServices?.shippingAddress
            // COD availability comes from the service's current shipping address, false when there
            // is none.
            analyticsModel.isCODAvailable = shippingAddress?.isCodAvailable ?: false
            analyticsModel.isServiceable = true
            analyticsModel.pincode = pincode

            AnalyticsManager.pincodeChecked(productServices.context, analyticsModel)
        }
    }

    fun addItemToCart() {
       // The request goes ahead only when the first element of the returned array is 1; otherwise
       // the size picker opens instead.
       val isValidSizeSelected = ProductUtils.isVaildSizeSelected(productDetails, true)
        LogUtils.d("isValidSizeSelected : ${isValidSizeSelected[0]}")
        when(isValidSizeSelected.size > 0 && isValidSizeSelected[0] == 1) {
            true -> {
                CountingIdlingResourceSingleton.increment()
                singleEvents.postValue(SingleEvent(PdpEnums.SHOW_PROGREES))

                checkoutService?.addItemToCart(productDetails, false, false) { status, errorCode, errorMessage ->
                    // Progress is hidden first, on success and failure: postValue keeps only the
                    // last value not yet dispatched, so the success event must come after it.
                    singleEvents.postValue(SingleEvent(PdpEnums.HIDE_PROGRESS))
                    if (status) {
                        singleEvents.postValue(SingleEvent(PdpEnums.ADDED_TO_CART_SUCCESSFULLY))
                        // The cart analytics event is built only after a successful add.
                        productDetails?.let {
                            val analyticsModel = AnalyticsModel.AnalyticsCartProduct()
                            analyticsModel.itemConfigSku = productDetails!!.sku

                            // onSale is computed only for a non-zero special price, from the MRP
                            // minus the special price.
                            analyticsModel.onSale = if ((productDetails!!.getSpecialPrice() != 0))
                                AppUtils.isValidSpecialPrice(productDetails!!.mrp.toDouble() - productDetails!!.specialPrice.toDouble())
                            else false

                            analyticsModel.brand = productDetails?.brandName
                            analyticsModel.quantity = 1

                            var titles: StringBuilder = StringBuilder()
                            var selectedSkus: StringBuilder = StringBuilder()
                            var productTitles = productDetails?.mSetProductTitlesList
                            var selectedProductSizesList = productDetails?.selectedProductSizesList
                            // Selected sizes and their child SKUs are joined with commas in title
                            // order, skipping titles without a selection. Example: selections M
                            // (child 101) and 32 (child 202) give size "M,32" and itemSku
                            // "101,202".
                            productTitles?.let {
                                for (size in productTitles.indices) {
                                    var productsizes = selectedProductSizesList?.get(productTitles[size].categoryConfigSku)

                                    if (productsizes != null) {
                                        if(titles.isEmpty()) {
                                            titles.append(productsizes.size)
                                            selectedSkus.append(productsizes.childSku)
                                        }else{
                                            titles.append(",")
                                            titles.append(productsizes.size)
                                            selectedSkus.append(",")
                                            selectedSkus.append(productsizes.childSku)
                                        }

                                        // The flag is overwritten on each selection, so it
                                        // reflects the last selected size.
                                        analyticsModel.isFitCode = if (productsizes.isFitSize) "YES" else "NO"
                                    }
                                }
                            }
                            analyticsModel.size = titles.toString()
                            analyticsModel.itemSku = selectedSkus.toString()
                            analyticsModel.category = productDetails?.mainCategoryName
                            analyticsModel.categoryID = productDetails!!.mainCategoryId
                            analyticsModel.isRecommended = productDetails!!.isRecommended
                            analyticsModel.itemName = productDetails?.name
                            analyticsModel.itemPrice = productDetails!!.getMrp()
                            // When the item is not on sale, the reported special price equals the
                            // MRP.
                            analyticsModel.itemSpecialPrice = if(analyticsModel.onSale) productDetails!!.getSpecialPrice() else analyticsModel.itemPrice
                            analyticsModel.productRating = productDetails!!.rating
                            analyticsModel.productId = productDetails!!.productId
                            analyticsModel.productType = productDetails?.productType
                            analyticsModel.isReturnable = productDetails?.isRpuAvailability ?: false

                            AnalyticsManager.itemAddedToCart(productServices.context,  analyticsModel)
                        }
                    } else {
                        // Codes 404 and 406 only show a toast; any other failure offers a retry of
                        // this add.
                        when (errorCode) {
                            404, 406 -> error.postValue(SingleEvent(ErrorCallbackModel(errorCode, errorMessage,status,
                                PDP_RETRY_ENUMS.SHOW_TOAST_MESSAGE)))

                            else -> error.postValue(SingleEvent(ErrorCallbackModel(errorCode, errorMessage,status,
                                PDP_RETRY_ENUMS.RETRY_ADD_TO_CART)))
                        }
                    }
                    // The idling count is released on both success and failure.
                    CountingIdlingResourceSingleton.decrement()
                }
            }
            false -> {
                singleEvents.postValue(SingleEvent(PdpEnums.OPEN_SIZE_SURFACE))
            }
        }

    }

    /**
     * Adds a specific child item, such as one picked from a recommendation, without the size
     * validation of addItemToCart.
     */
    fun addItemToCartDirectlyWithChildId(childId: Int) {
        CountingIdlingResourceSingleton.increment()
        singleEvents.postValue(SingleEvent(PdpEnums.SHOW_PROGREES))
        checkoutService?.addItemToCartWithChildId(childId, false) { status, errorCode, errorMessage ->
            when(status) {
                true -> {
                    // Success is also posted on error, with status true and the toast action, so
                    // observers must check status to tell outcomes apart.
                    error.postValue(SingleEvent(ErrorCallbackModel(errorCode, errorMessage,status,
                        PDP_RETRY_ENUMS.SHOW_TOAST_MESSAGE)))
                }
                // Failures with codes other than 404 and 406 retry through the recommendation
                // add-to-cart action.
                false ->  {
                    when (errorCode) {
                        404, 406 -> error.postValue(SingleEvent(ErrorCallbackModel(errorCode, errorMessage,status,
                            PDP_RETRY_ENUMS.SHOW_TOAST_MESSAGE)))

                        else -> error.postValue(SingleEvent(ErrorCallbackModel(errorCode, errorMessage,status,
                            PDP_RETRY_ENUMS.RETRY_RECO_ADD_TO_CART)))
                    }
                }
            }
            // Progress is hidden after the result is posted here; the two go to different LiveData
            // objects.
            singleEvents.postValue(SingleEvent(PdpEnums.HIDE_PROGRESS))
            CountingIdlingResourceSingleton.decrement()
        }
    }

    /**
     * Does nothing while productDetails is null, and then the idling count is not raised. The
     * service fills the existing object in place.
     */
    fun getProductDetail() {
        productDetails?.let {
            CountingIdlingResourceSingleton.increment()
            productServices.getProductDetailsNew(it) { status, code, message ->
                when(status) {
                    true -> {
                        // The stored default delivery text replaces any earlier postal-code
                        // message on every successful load.
                        it.pincodeSuccussMessage = SharedPreferenceUtils.readString(productServices.context, "default_delivery_info", "", true)
                        // When return pickup is not available, the no-return notice is appended on
                        // a new line.
                        if (!it.isRpuAvailability)
                            it.pincodeSuccussMessage = "${it.pincodeSuccussMessage}\n${productServices.context.getString(
                                R.string.no_return_and_exchange)}"
                        productInfoMutableLiveData.postValue(it)
                    }
                    // A failed load offers a retry of the whole page load.
                    false -> error.postValue(SingleEvent(ErrorCallbackModel(code, message,status,
                        PDP_RETRY_ENUMS.RETRY_PDP)))
                }
                CountingIdlingResourceSingleton.decrement()
            }
        }
    }

    /**
     * Applies a like locally; position is one-based, so position 3 writes index 2. The server call
     * is made separately by reviewLikeOreDislike.
     */
    fun updateReviewObject(reviewProduct: ProductReviewsObject?, position: Int) {
        reviewProduct?.let {
            // The passed object is incremented in place before it is written back into the list.
            reviewProduct.likeCount += 1

            productDetails?.let { productDetails?.likedProductId?.add(reviewProduct.reviewId) }

            productDetails?.let {
                productDetails?.mProductReviewsList?.set(
                    position - 1,
                    reviewProduct
                )
            }
        }
    }

    /**
     * Unlike the other analytics events here, categoryID is taken from collectionId.
     */
    fun sendReviewSurfaceOpenedEvent() {
        productDetails?.let {
            val product = AnalyticsModel.AnalyticsBaseProduct()
            product.category = productDetails!!.mainCategoryName
            product.categoryID = productDetails!!.collectionId
            product.isRecommended = productDetails!!.isRecommended
            product.itemSku = productDetails!!.sku
            product.itemName = productDetails!!.name
            product.itemPrice = productDetails!!.getMrp()

            AnalyticsManager.seeAllReviews(productServices.context, product, productDetails?.reviewsCount ?: 0)
        }
    }

    /**
     * A zero product or review id skips the request. Reviews refresh after any response, success
     * or failure.
     */
    fun reviewLikeOreDislike(isUserLikedTheReview: Boolean,productId: Int,reviewId: Int){
        if(productId != 0 && reviewId != 0){
            productServices.postLikeReview(isUserLikedTheReview,productId,reviewId){ status, code, message ->
                singleEvents.postValue(SingleEvent(PdpEnums.REFRESH_REVIEWS))
            }
        }
    }

    /**
     * Builds the page-view analytics event from productDetails and the two flags passed in.
     */
    fun sendProductDetailsViewed(
        isUserLoggedIn: Boolean,
        isProductPresentInWishlist: Boolean
    ) {
        productDetails?.let {
            val analyticsViewed = AnalyticsModel.AnalyticsProductViewed()
            analyticsViewed.itemName = productDetails?.name
            analyticsViewed.itemId = productDetails!!.productId
            analyticsViewed.productId = productDetails!!.productId
            analyticsViewed.itemSku = productDetails?.sku
            analyticsViewed.OOS = !productDetails!!.isInStock
            analyticsViewed.category = productDetails?.mainCategoryName
            analyticsViewed.hasVMImages = productDetails!!.vmShotImages.isNotEmpty()
            analyticsViewed.isRecommended = productDetails!!.isRecommended
            analyticsViewed.itemPrice = productDetails!!.getMrp()
            analyticsViewed.brand = productDetails?.brandName
            analyticsViewed.color = productDetails?.primaryColor
            analyticsViewed.countOfColors = productDetails!!.numberOfSimilarColors
            analyticsViewed.countOfReviews = productDetails!!.reviewsCount
            analyticsViewed.countOfVMAttributes = productDetails?.productFeatureList?.size ?: 0

            // The wishlist and reviewed fields are set only for logged-in users and otherwise keep
            // the model's defaults.
            if (isUserLoggedIn) {
                analyticsViewed.isAddedToWishlist =
                    if (isProductPresentInWishlist) AnalyticsModel.YesNoNA.YES else AnalyticsModel.YesNoNA.NO

                // Any rating other than 0 counts as reviewed.
                analyticsViewed.isReviewed =
                    if (productDetails?.customerRating != 0) AnalyticsModel.YesNoNA.YES else AnalyticsModel.YesNoNA.NO
            }

            if (!AppUtils.isNullOrEmpty(
                    SharedPreferenceUtils.readString(
                        productServices.context,
                        "default_shipping_addresss",
                        "",
                        true
                    )
                )
            ) {
                // The stored address string is split on single spaces, and COD is YES only when
                // its third token is exactly "true". Example: "a b true" gives YES.
                val defaultShippingAddress = SharedPreferenceUtils.readString(
                    productServices.context,
                    "default_shipping_addresss",
                    "",
                    true
                )
                val isAvail = defaultShippingAddress.split(" ").toTypedArray()

                analyticsViewed.isCODAvailable = if (isAvail[2] == "true") AnalyticsModel.YesNoNA.YES else AnalyticsModel.YesNoNA.NO
            }

            analyticsViewed.isReturnable = productDetails?.isRpuAvailability ?: false
            analyticsViewed.specialPrice = productDetails?.specialPriceAnalytics ?: 0
            analyticsViewed.starRating = productDetails!!.rating
            analyticsViewed.productURL = productDetails?.urlPath
            analyticsViewed.categoryID = productDetails!!.mainCategoryId
            analyticsViewed.productImageUrl = productDetails?.productImageUrl
            analyticsViewed.productType = productDetails?.productType

            // onSale is set only for a non-zero special price, from the MRP minus the special
            // price.
            if (analyticsViewed.specialPrice != 0) {
                analyticsViewed.onSale = AppUtils.isValidSpecialPrice(
                    analyticsViewed.itemPrice!!.toDouble() - (analyticsViewed.specialPrice ?: 0).toDouble())
            }

            analyticsViewed.MchLevel1data = productDetails?.mchLevel1data
            analyticsViewed.MchLevel2data = productDetails?.mchLevel2data
            analyticsViewed.MchLevel3data = productDetails?.mchLevel3data
            analyticsViewed.discountString = productDetails?.discountString

            AnalyticsManager.productViewed(productServices.context, analyticsViewed)
        }
    }

    /**
     * Replaces the shared object without posting anything; call it before any fetch or analytics
     * method.
     */
    fun setBundleData(product: ZProductDetails?) {
        this.productDetails = product
    }

    /**
     * offset is passed to the service for paging. Reviews refresh only on success, but progress is
     * hidden either way.
     */
    fun getMoreReviews(offset: Int = 0, showProgress: Boolean = true) {
        CountingIdlingResourceSingleton.increment()
        if(showProgress)
            singleEvents.postValue(SingleEvent(PdpEnums.SHOW_PROGREES))

        productServices.getProductReviews(productDetails,offset){ status,_,_ ->
            singleEvents.postValue(SingleEvent(PdpEnums.HIDE_PROGRESS))
            if(status) {
                singleEvents.postValue(SingleEvent(PdpEnums.REFRESH_REVIEWS))
            }
            CountingIdlingResourceSingleton.decrement()
        }
    }

    /**
     * On success the service has recomputed widget positions, and the same object is reposted so
     * the screen redraws every section.
     */
    fun updateWidgetMaps() {
        productServices.updateWidgetPositionList(productDetails) { status, code, message ->
            if(status) {
                productInfoMutableLiveData.postValue(productDetails)
            }
        }
    }

    /**
     * Nothing is set up here; all state arrives through setBundleData.
     */
    override fun onCreate() {

    }
}
