/*
 * Gathers every action the detail-page widgets raise into one interface, grouped by page section.
 * A widget needs only one reference to its host and calls the method for its section. Every method
 * returns nothing: the widgets only report events or hand over data. The implementing screen
 * decides navigation, requests and CTA visibility.
 */
package com.daltaro.consumer.app.productdetailsv2.callbacks

import android.os.Bundle
import android.view.View

import com.daltaro.consumer.app.product.FlatCarosalAdapter
import com.daltaro.consumer.service.model.product.ProductSizeObject
import com.daltaro.consumer.service.model.product.ZProduct
import com.daltaro.consumer.service.model.productv2.ProductFeaturesV2

/**
 * What the widgets of the product detail page (their view holders and layouts) ask of the screen
 * that hosts them.
 */
interface ProductDetailsCallback {
    // banner
    fun onSelectedImage(imageUrl: String, position: Int)
    fun onProductShareClicked()
    fun scrollToReviewSection()

    // sizes and sets
    fun onSizeUpdate(productSize: ProductSizeObject)
    fun onSeeAllSizesClicked()
    fun onOssClicked()
    fun sizeUpdatedChangeTab()
    /**
     * The position is untyped and nullable, so implementers must check its type and handle null.
     */
    fun selectedTab(position: Any?)
    fun onSizeChartClicked(sizeChartTitle: String?, sizeChartValue: String?)
    fun onFitcodeClicked(isPdptouchpoint: Boolean)

    // offers, pincode, returns
    fun onShopNowMore(link: String?)
    fun showInfoView(view: View?, message: String?)
    fun onPincodeCheckClicked(pincode: String)
    fun launchStaticPages(type: String)

    // features
    fun onLearnMoreClicked(featuresV2: ProductFeaturesV2)
    fun onSeeMoreSimilarFeatureProductClicked(featuresV2: ProductFeaturesV2)

    // reviews
    fun onFetchReviews()
    fun onWriteReviewClicked(view: View)
    fun onSeeMoreReviewsClicked()
    /**
     * The product id may be null, but the review id may not.
     */
    fun onReviewLikedOrDisliked(isLiked: Boolean, mProductId: Int?, mReviewId: Int)
    fun launchSignInActivity(bundle: Bundle, fragmentType: Int)

    // more colours and recommendations
    fun onProductClicked(view: View?)
    fun onSeeMoreSimilarProductsClicked(featuresV2: ProductFeaturesV2)
    fun fetchRecommendation(productFeaturesV2: ProductFeaturesV2)
    fun productDetailRecommendationFlatCarouselWishistClicked(adapter: FlatCarosalAdapter?, zProduct: ZProduct)
    fun addRecommendedProductToCart(view: View?)

    // add to cart and wishlist
    fun onAddToCartClicked(view: View?)
    fun onAddItemToWishListClicked()
    /**
     * Paired with showAddToCartAndWishlistCta; the implementer owns the visibility of the CTA bar.
     */
    fun hideAddToCartAndWishlistCta()
    fun showAddToCartAndWishlistCta()
}
