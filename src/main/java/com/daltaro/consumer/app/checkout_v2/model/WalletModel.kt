/*
 * Holds a wallet's balance, funding and link state as a parcelable value whose equality and hash
 * are keyed on its gateway string.
 */
package com.daltaro.consumer.app.checkout_v2.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WalletModel(
    var currentBalance: Int =0,
    var fundSufficient: Boolean = false,
    var gateway:String?=null,
    var isGiftCard:Boolean = false,
    var isZcoin: Boolean = false,
    var lastRefreshed: String? = null,
    var linked: Boolean = false,
    var deficitAmount: Int = 0,
    var netPayable: Int = 0,
    var token: String? = null,
    var walletId: String? =null,
    var walletIcon: String? = null,
    var addMoney:Int = 0
): Parcelable {
    /**
     * True only for a PaymentSubOptionsModel whose walletModel gateway matches this gateway
     * ignoring case; gateway must be non-null then, or the !! throws.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is PaymentSubOptionsModel && gateway!!.equals(
            other.walletModel?.gateway,
            ignoreCase = true
        )
    }

    /**
     * Hashes the gateway alone, giving 0 when it is null.
     */
    override fun hashCode(): Int {
        return gateway?.hashCode() ?: 0
    }

}
