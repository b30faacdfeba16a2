package com.daltaro.consumer.app.checkout_v2

/**
 * Request code for picking an address. The chosen address returns with the result code below.
 */
const val SELECTED_ADDRESS_REQUEST_CODE = 1001

const val SELECTED_ADDRESS_RESULT_CODE = 1002
