/*
 * Describes one product as a mutable data class; every field has a default, so it can be built
 * without arguments.
 */
package com.daltaro.consumer.service.model.netcore

/**
 * Most Int fields default to -1 when unset, though quantity starts at 1; currency is the only
 * read-only field, fixed after construction.
 */
data class NetcoreProductModel(
    var productId: Int = -1,
    var productName: String? = null,
    var productMrp: Int = -1,
    var productSpecialPrice: Int = -1,
    var productImageUrl: String? = null,
    var productUrl: String? = null,
    var productConfigSku: String? = null,
    var productSimpleSku: String? = null,
    var productCategory: String? = null,
    var productCategoryId: Int = -1,
    var productBrand:String? = null,
    var isProductInStock : Boolean? = true,
    var isProductReturnable : Boolean? = true,
    var productRating: Double?  = 0.0,
    var productReviewsCount: Int = -1,
    var productAvaliableColors: Int = -1,
    var productType: String? = null,
    val currency: String? = "INR",
    var size: String? = null, // Size of the product
    var color: String? = null,
    var onSale: Boolean = false,
    var productQuantity: Int = 1
)
