/*
 * Holds one saved payment card as a mutable, parcelable data class that also extends
 * PaymentChildModel. Its own toString replaces the generated one and hides three fields.
 */
package com.daltaro.consumer.app.checkout_v2.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SavedCard(
    var cvv: String? = null,
    var cardToken: String? = null,
    var cardReference: String? = null,
    var cardFingerprint: String? = null,
    var cardNumber: String? = null,
    var cardIsin: String? = null,
    var cardExpYear: String? = null,
    var cardExpMonth: String? = null,
    var cardType: String? = null,
    var cardIssuer: String? = null,
    var cardBrand: String? = null,
    var nickname: String? = null,
    var nameOnCard: String? = null,
    var expired: Boolean = false,
    var atmPinAuthSupport: Boolean = false,
    var isFssSuported: Boolean = false,
    var position: Int = -1,
    var mestroCardPostion: Int = -1,
    var saveForFuture: Boolean = false,
    var bankImage: String? = null
): PaymentChildModel(), Parcelable {

    /**
     * Only cvv, cardToken and cardNumber are masked; position, mestroCardPostion and bankImage are
     * left out of the string.
     */
    override fun toString(): String {
        return "SavedCard(cvv=${mask(cvv)}, cardToken=${mask(cardToken)}, cardReference=$cardReference, " +
                "cardFingerprint=$cardFingerprint, cardNumber=${mask(cardNumber)}, cardIsin=$cardIsin, " +
                "cardExpYear=$cardExpYear, cardExpMonth=$cardExpMonth, cardType=$cardType, " +
                "cardIssuer=$cardIssuer, cardBrand=$cardBrand, nickname=$nickname, " +
                "nameOnCard=$nameOnCard, expired=$expired, atmPinAuthSupport=$atmPinAuthSupport, " +
                "isFssSuported=$isFssSuported, saveForFuture=$saveForFuture)"
    }

    /**
     * Any non-null value becomes the fixed "****", whatever its length, so mask("4111") gives
     * "****", while null stays null and prints as "null".
     */
    private fun mask(value: String?): String? = value?.let { "****" }
}
