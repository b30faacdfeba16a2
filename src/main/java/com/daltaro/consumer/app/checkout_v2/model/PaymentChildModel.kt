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
     * Orders by ascending weight, except that any item compared with a weight of 0 counts as
     * equal: 5 vs 0 gives 0, 5 vs 3 gives 2.
     */
    override fun compareTo(other: PaymentChildModel): Int {
        return if (other.weight == 0) 0
        else this.weight - other.weight
    }

    override fun describeContents(): Int {
        return 0
    }
}
