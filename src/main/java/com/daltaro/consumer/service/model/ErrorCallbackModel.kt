package com.daltaro.consumer.service.model

/**
 * A failed call as the view models hand it to the screens: code, message, outcome and which
 * call a retry repeats (a RetryApiConstants enum).
 */
data class ErrorCallbackModel(val code: Int, val message: String?, val status: Boolean, val retryApiCode: Enum<*>)
