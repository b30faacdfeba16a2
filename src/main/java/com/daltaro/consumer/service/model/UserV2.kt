/*
 * Holds a user whose identity is its userId alone. Equality, hashing and the printed form read
 * only that id, so two users with the same id but different coins, email or names compare equal.
 */
package com.daltaro.consumer.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserV2(
    val userId:String):Parcelable{

    // Profile details are filled from JSON only; just userId is parcelled
    @field:SerializedName("zCoins")
    var zCoins:Int = 0
    @field:SerializedName("email")
    var email:String? = null
    @field:SerializedName("firstname")
    var userFirstName:String? = null
    @field:SerializedName("lastname")
    var userLastName:String? = null
    @field:SerializedName("prefix")
    var prefix:String? = null

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if (other is UserV2){
            if(userId == other.userId) return true
        }
        return false
    }

    override fun hashCode(): Int {
        return userId.hashCode()
    }

    override fun toString(): String {
        // Email, coins and names are left out, so the output shows only the id.
        return "UserV2(userId=$userId)"
    }
}
