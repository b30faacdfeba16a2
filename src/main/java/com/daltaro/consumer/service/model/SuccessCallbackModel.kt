package com.daltaro.consumer.service.model

/**
 * A call that worked, as the view models hand it to the screens: code, message and the event
 * (an Events enum) the screen acts on.
 */
data class SuccessCallbackModel(val code: Int, val message: String?, val type: Enum<*>)
