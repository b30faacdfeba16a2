package com.daltaro.consumer.app.address

/**
 * These are shared key names, and renaming one breaks any reader of the old key.
 */
const val SAVED_ADDRESS = "shipping_address"
const val IS_FIRST_ADDRESS = "is_first_address"
