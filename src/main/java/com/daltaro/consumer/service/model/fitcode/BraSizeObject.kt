/*
 * Describes one brand-and-size choice that can be passed between Android components as a
 * Parcelable. Both equals and hashCode read only brand and size, so a set or map keeps one entry
 * per pair whatever the ids or urlPath.
 */
package com.daltaro.consumer.service.model.fitcode

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BraSizeObject(
    val brand: String?,
    val brandId: Int,
    val size: String?,
    val sizeId: Int,
    val urlPath:String,
) : Parcelable {
    // Two objects are equal when brand and size match; ids and path are ignored
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as BraSizeObject
        if (brand != other.brand) return false
        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        // A null brand or size hashes as 0. For example, a null brand and a size of "M" give 31 *
        // 0 + "M".hashCode().
        var result = brand?.hashCode() ?: 0
        result = 31 * result + (size?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BraSizeObject(brand=$brand, brandId=$brandId, size=$size, sizeId=$sizeId, urlPath=$urlPath)"
    }


}
