package com.daltaro.consumer.app.checkout_v2.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
open class PaymentChildModel : Comparable<PaymentChildModel>, Parcelable {
    open var popular: Boolean = false
    open var displayName: String? = ""
    open var dortarixMethodName: String? = ""
    open var weight: Int = 0
    open var image: String? = ""
    open var offerText: String? = ""

    /**
     * Orders by ascending weight: 5 vs 0 gives a positive value, 5 vs 3 gives a positive value.
     */
    override fun compareTo(other: PaymentChildModel): Int {
        return this.weight.compareTo(other.weight)
    }

    override fun describeContents(): Int {
        return 0
    }
}
