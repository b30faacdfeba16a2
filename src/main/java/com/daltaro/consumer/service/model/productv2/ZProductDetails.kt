/*
 * Holds the detail-page data for one product on top of what it inherits from ZProduct, as a
 * Serializable model. Most collections and nested objects are lazy vals: each is built empty on
 * its first read and then reused, so callers fill them in place instead of assigning them. The
 * remaining fields are plain vars that stay null until set, except selectedProductSizesList, which
 * starts as an empty map.
 */
package com.daltaro.consumer.service.model.productv2

import com.daltaro.consumer.app.product.product_detail.ProductDetailWidget
import com.daltaro.consumer.service.model.product.AdvDetailSets
import com.daltaro.consumer.service.model.product.InfluencerReview
import com.daltaro.consumer.service.model.product.ModelHeight
import com.daltaro.consumer.service.model.product.ProductAdvanceDetail
import com.daltaro.consumer.service.model.product.ProductDetailObject
import com.daltaro.consumer.service.model.product.ProductDetailTabs
import com.daltaro.consumer.service.model.product.ProductFeature
import com.daltaro.consumer.service.model.product.ProductSizeObject
import com.daltaro.consumer.service.model.product.ProductSizes
import com.daltaro.consumer.service.model.product.ProductTitles
import com.daltaro.consumer.service.model.product.RelatedColorsProduct
import com.daltaro.consumer.service.model.product.ZProduct
import java.io.Serializable

class ZProductDetails: ZProduct(), Serializable {

    /**
     * The type is nullable, yet the lazy initializer never yields null, so every read returns the
     * same list, allocated on the first read.
     */
    val productFeatureList: ArrayList<ProductFeature>? by lazy {
        ArrayList<ProductFeature>()
    }

    val productDetailTabsList: ArrayList<ProductDetailTabs>? by lazy {
        ArrayList<ProductDetailTabs>()
    }

    val mProductReviewsList: ArrayList<Any>? by lazy {
        ArrayList<Any>()
    }

    val productShotImagesFullScreenImages: ArrayList<Any>? by lazy {
        ArrayList<Any>()
    }

    val modelHeight: ModelHeight? by lazy {
        ModelHeight()
    }

    val moreColors: ArrayList<RelatedColorsProduct>? by lazy {
        ArrayList<RelatedColorsProduct>()
    }

    val mSetProductTitlesList: ArrayList<ProductTitles>? by lazy {
        ArrayList<ProductTitles>()
    }

    val configProductSizesList: ArrayList<ProductSizes>? by lazy {
        ArrayList<ProductSizes>()
    }

    val mBundleProductTitlesList: ArrayList<ProductTitles>? by lazy {
        ArrayList<ProductTitles>()
    }

    val influencerData: ArrayList<InfluencerReview>? by lazy {
        ArrayList<InfluencerReview>()
    }

    val reviewsDistribution: HashMap<String, Int>? by lazy {
        HashMap<String, Int>()
    }

    /**
     * Linked maps iterate in insertion order, not key order; putting an existing key again
     * replaces its value but keeps its original position.
     */
    val productWedgitsMap: LinkedHashMap<Int, ProductDetailWidget>? by lazy {
        LinkedHashMap<Int, ProductDetailWidget>()
    }

    val productWidgetPositionMap: LinkedHashMap<Int, Int>? by lazy {
        LinkedHashMap<Int, Int>()
    }

    /**
     * Adding an id that is already present changes nothing, so each id appears once, in order of
     * first insertion.
     */
    val likedProductId: LinkedHashSet<Int>? by lazy {
        LinkedHashSet<Int>()
    }

    val mProductAdvanceDetail: ProductAdvanceDetail? by lazy {
        ProductAdvanceDetail()
    }

    val AdvDetailSets: AdvDetailSets? by lazy {
        AdvDetailSets()
    }

    /**
     * Unlike the lazy fields, this map is created with the object and can be replaced or set to
     * null, so readers must handle null.
     */
    var selectedProductSizesList: LinkedHashMap<String, ProductSizeObject?>? =
        LinkedHashMap<String, ProductSizeObject?>()

    val productsFeaturesMap: HashMap<Int, ArrayList<ProductFeaturesV2>>? by lazy {
        HashMap<Int,ArrayList<ProductFeaturesV2>>()
    }

    val productDescription: ArrayList<ProductDetailObject>? by lazy {
        ArrayList<ProductDetailObject>()
    }

    /**
     * Stays null until assigned; this class never sets it.
     */
    var productRecommendationTabV2: ProductRecommendationTabV2? = null

    var mchLevel1data: String? = null
    var mchLevel2data: String? = null
    var mchLevel3data: String? = null

    var pincodeSuccussMessage: String? = null
    var pincodeErrorMessage: String? = null

    val widgetPostionList: ArrayList<wedgitDetails>? by lazy {
        ArrayList<wedgitDetails>()
    }
}
