/*
 * Pairs a list of features with a map from string keys to product lists, both created empty on
 * first access.
 */
package com.daltaro.consumer.service.model.productv2

import com.daltaro.consumer.service.model.product.ZProduct
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

class ProductRecommendationTabV2 : Serializable {
    /**
     * Declared nullable, but the lazy initializer never yields null.
     */
    val productAttributesArrayList: ArrayList<ProductFeaturesV2>? by lazy { ArrayList<ProductFeaturesV2>() }

    val productsHashMap: HashMap<String, ArrayList<ZProduct>>? by lazy { HashMap<String, ArrayList<ZProduct>>() }
}
