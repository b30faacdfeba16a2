package com.daltaro.consumer.service.model.fitcode

import android.os.Parcelable
import com.daltaro.consumer.service.model.product.ZProduct
import kotlinx.android.parcel.Parcelize

/**
 * Model for Body Profile
 * @property recommendationProducts list of products for given body profile
 * @property profileAttributes list of body attributes for given  profile
 * @property profileTitle profile title
 * @property profileDescription profile description
 * @property isLastTakenIsMt  true if user last took MT
 */
@Parcelize
data class UserBodyProfile(var recommendationProducts: ArrayList<ZProduct> = arrayListOf(),
                           var profileAttributes: ArrayList<ProfileAttributes> = arrayListOf(),
                           var profileId: Int = 0,
                           var cupSize: String? = null,
                           var bandSize: String? = null,
                           var hipSize: String? = null,
                           var newBraSize: String? = null,
                           var pantySize: String? = null,
                           var oldBraSize: String? = null,
                           var profileTitle: String? = null,
                           var profileImage: String? = null,
                           var profileDescription: String? = null,
                           var isLastTakenIsMt: Boolean = false,
                           var isAskForOverride: Boolean = false,
                           var isNmtTaken: Boolean = false,
                           var isMtTaken: Boolean = false,
                           var mtSize: String? = null,
                           var nmtSize: String? = null,
                           var isFitInfoAvailable: Boolean = false,
                           var userQuestions: ArrayList<ZQuestion> = arrayListOf(),
                           var noOfProducts: Int = 0,
                           var recommendedProductAtrributeList: ArrayList<FitProductAttribute>? = arrayListOf(),
                           var brandToSizeMappingOnFitcodeResult: HashMap<String, ArrayList<String>>? = null,
                           var displayInfo: String? = null,
                           var topRecommededProduct: ZProduct? = null,
                           var filterApplied: Boolean = false) : Parcelable
