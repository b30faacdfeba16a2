/*
 * Holds one event name with its creation time, defaulting to null and zero.
 */
package com.daltaro.consumer.service.model.netcore

data class DaltaroEventModel(
    var event:String? = null,
    var createdAt: Long = 0L
)
