/*
 * Serializable record of a template, title and visibility flag, all required.
 */
package com.daltaro.consumer.service.model.productv2

import java.io.Serializable

data class wedgitDetails(
        val template: String,
        val title: String,
        val visiblity: Boolean
) : Serializable
