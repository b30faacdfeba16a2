package com.daltaro.consumer.app.checkout_v2

/**
 * Parent codes and the payment codes below are separate sets; their values overlap.
 */
const val PARENT_DEFAULT = 0
const val PARENT_PAYTM = 1
const val PARENT_SAVED_CARDS = 2


const val PAYMENT_CREDIT_OR_DEBIT = 0
const val PAYMENT_PAYMT = 1
const val PAYMENT_NETBANKING = 2
const val PAYMENT_WALLETS = 3
const val PAYMENT_COD = 4
const val PAYMENT_SAVED_CARDS = 5
const val PAYMENT_UPI = 6
