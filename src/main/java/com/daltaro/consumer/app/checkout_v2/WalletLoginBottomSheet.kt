package com.daltaro.consumer.app.checkout_v2

const val WALLET_MODEL = "wallet_model"
