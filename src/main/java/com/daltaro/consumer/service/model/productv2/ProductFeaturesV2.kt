/*
 * Serializable product feature entry whose text fields default to null and whose two flags default
 * to false.
 */
package com.daltaro.consumer.service.model.productv2

import com.daltaro.consumer.service.model.product.LearnMoreAttributeObject
import java.io.Serializable

data class ProductFeaturesV2(
        var key: String? = null,
        var name: String? = null,
        var description: String? = null,
        var link: String? = null,
        var recommendationsTitle: String? = null,
        var hasLearnMore: Boolean = false,
        var isSelected: Boolean = false,
        var learnMoreAttributeObject: LearnMoreAttributeObject? = null   ) : Serializable
