/*
 * Bundle keys shared by AddressFragment.newInstance and AddressFragment.onCreate.
 */
package com.daltaro.consumer.app.checkout_v2

const val ARG_CART_ADDRESS = "address"
const val ARG_CART_ADDRESS_ID = "addressId"
