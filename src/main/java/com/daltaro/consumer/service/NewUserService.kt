/*
 * Handles account and session work against one REST backend: OAuth token grants (password, phone
 * OTP, social, Truecaller), registration, OTP generation and checks, profile edits and password
 * changes. Each public method builds a JSON body or form parameters and sends it through
 * mConnection with authHeader or basicAuthHeader. The string reply goes to a private parse method,
 * which runs validateResponse, reads the JSON, writes results to SharedPreferences and reports to
 * the caller's listener. Token grants that load a profile go parseAuthDetailsResponse, then
 * updateTokenInfo, then getUserProfile("basic"), so the new tokens are stored before the profile
 * request is made. The basic profile parse fills the shared NewUser, the wishlist id set and a
 * serialized brand-size mapping file. It also persists mLoginFrom, so a login method must set that
 * field before the reply arrives.
 */
package com.daltaro.consumer.service

import android.content.Context
import android.util.Pair
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.service.cloud.XHttpStringResponse
import com.daltaro.consumer.service.model.BrandSizeMappingModel
import com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel
import com.daltaro.consumer.service.model.loginv2.NewUser
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils
import com.daltaro.consumer.utils.SharedPreferenceUtils
import com.daltaro.consumer.utils.StringUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.net.HttpURLConnection
import java.util.Date
import java.util.Locale

class NewUserService(context: Context) : BaseServices(context) {

    private val tag = "NewUserService : "
    /**
     * Product ids from the profile's "pids" array. A LinkedHashSet keeps response order and drops
     * duplicates. getUserWishListPids rebuilds it on every profile parse, and it is exposed
     * through productsInUserWishlist.
     */
    val productInUserWishlist: LinkedHashSet<Int> by lazy { LinkedHashSet<Int>() }
    /**
     * One NewUser kept for the life of this service. parseUserProfile fills it in place and hands
     * this same instance to the callback, while the token and registration parses build throwaway
     * NewUser objects.
     */
    private val user: NewUser by lazy { NewUser() }

    val appContext: Context
        get() = context

    /**
     * Login channel that setUserFromJson writes to LOGGED_FROM. It is -1 until a login method sets
     * it: 3 for the password and OTP grants, or the socialLoginType for social logins. It must be
     * set before the profile reply is parsed, because only that step persists it.
     */
    var mLoginFrom = -1
    val productsInUserWishlist: LinkedHashSet<Int>
        get() = productInUserWishlist
    val userInfo: NewUser
        get() = user

    /**
     *
     * clear token info and customer id from sharedpreferences
     */
    private fun clearTokenInfo() {
        // Resets the stored session to customer id "0" and empty tokens. Called when the profile
        // fetch after a login fails validation.
        SharedPreferenceUtils.writeString(context, CUSTOMER_ID, "0")
        SharedPreferenceUtils.writeString(context, ACCESS_TOKEN, "")
        SharedPreferenceUtils.writeString(context, REFRESH_TOKEN, "")
    }

    /**
     *
     * get user wishlist running on which we display tick in product grid
     * @param jData
     */
    private fun getUserWishListPids(jData: JSONObject) {
        try {
            val pidList: JSONArray
            // The set is cleared before the key check, so a profile without "pids" leaves it empty
            // instead of keeping the previous user's ids.
            productsInUserWishlist.clear()
            if (jData.has("pids")) {
                pidList = jData.getJSONArray("pids")
                (0 until pidList.length()).forEach {
                    // getInt throws on a non-numeric entry. The catch then leaves only the ids
                    // added before that entry.
                    productsInUserWishlist.add(pidList.getInt(it))
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     *
     * parse auth details api response
     * @param code
     * @param resp
     * @param shouldFetchUserProfile
     * @param callback
     */
    private fun parseAuthDetailsResponse(code: Int, resp: Any?, shouldFetchUserProfile: Boolean = true
                                         , callback: OperationCompleteObjectCallbackListener?) {
        LogUtils.d(tag + " auth_parsing -> " + code)
        // resp is cast to String without a check. When validateResponse returns false, this method
        // does nothing more itself.
        if (!validateResponse(code, resp as String, callback))
            return
        try {
            LogUtils.d(tag + " auth_parsing ->  " + code)
            val jData = JSONObject(resp)
            val tempUser = NewUser()
            // optString turns missing keys into empty strings, so a reply without tokens still
            // overwrites the stored values through updateTokenInfo.
            tempUser.refreshToken = jData.optString("refresh_token")
            tempUser.accessToken = jData.optString("access_token")
            tempUser.tokenType = jData.optString("token_type")
            tempUser.customerId = jData.optString(CUSTOMER_ID)
            // Tokens are persisted before getUserProfile is called, so the profile request is made
            // after the new access token is stored.
            updateTokenInfo(tempUser)
            // Refresh and revoke pass false, so only login-type grants go on to load the basic
            // profile; the others report the new tokens to the callback.
            if (shouldFetchUserProfile) {
                getUserProfile("basic", callback)
            } else {
                callback?.operationComplete(true, code, "", tempUser)
            }
        } catch (e: JSONException) {
            handleJSONException(e, callback)
        }

    }

    /**
     *
     * parse change password api response
     * @param code
     * @param resp
     * @param callback
     */
    private fun parseChangePassword(code: Int, resp: Any?, callback: OperationCompleteListener?) {
        val response = resp as String
        if (!validateResponse(code, response, callback)) return
        // Only 200 counts as success. Any other code that validateResponse lets through is
        // reported as a failure carrying that code and the raw body.
        if (code == HttpURLConnection.HTTP_OK) {
            try {
                val jData = JSONObject(response)
                // getString makes "message" required. Without it, the catch reports failure with
                // code -5 and the raw body.
                val message = jData.getString("message")
                callback?.operationComplete(true, 0, message)

            } catch (e: JSONException) {
                e.printStackTrace()
                callback?.operationComplete(false, -5, response)
            }

        } else {
            callback?.operationComplete(false, code, response)
        }

    }

    /**
     *
     * Parse checkRegisteredEmail Api Response
     * @param code
     * @param resp
     * @param callback
     */
    private fun parseCheckRegisteredEmailResponse(code: Int, resp: Any?, callback: OperationCompleteObjectCallbackListener?) {
        LogUtils.d(tag + " email_registration_resp -> " + code + "  " + resp)
        if (!validateResponse(code, resp as String, callback))
            return
        try {
            var dataJObject: JSONObject?
            val jResponse = JSONObject(resp)
            // "data" is optional. Without it, the callback still gets success with an untouched
            // NewUser, and no registration preference is written.
            dataJObject = jResponse.optJSONObject("data")
            val message = jResponse.optString("message")
            val tempUser = NewUser()
            if (dataJObject != null) {
                val jAvailGrantTypesArray = dataJObject.optJSONArray("availableGrantTypes")
                // Grant types are matched as case-insensitive substrings of the array's JSON text.
                // ["password","phone"] sets both flags, ["phone"] sets only grantTypeOtp, and a
                // missing array leaves both false.
                tempUser.grantTypeEmail = jAvailGrantTypesArray?.toString()?.contains("password", true)
                        ?: false
                tempUser.grantTypeOtp = jAvailGrantTypesArray?.toString()?.contains("phone", true)
                        ?: false
                tempUser.isRegisterd = true
                // Only the presence of these keys is checked, not their values.
                // "twoFactorVerificationRequired": false still sets the flag to true.
                tempUser.isOtpSent = dataJObject.has("OTPTimeoutInMinutes")
                tempUser.phoneNumber = dataJObject.optString("verifiedPhone")
                tempUser.twoFactorVerificationRequired = dataJObject.has("twoFactorVerificationRequired")

                updateIsUserRegisteredPreference(tempUser.isRegisterd)
            }
            if (callback != null) {
                callback.operationComplete(true, code, message, tempUser)
            }
        } catch (e: JSONException) {
            handleJSONException(e, callback)
        }

    }

    /**
     *
     * parse forgot password api repsonse
     * @param code
     * @param resp
     * @param callback
     */
    private fun parseForgotPassword(code: Int, resp: Any?, callback: OperationCompleteObjectCallbackListener?) {
        LogUtils.d(tag + " forgot password resp ->" + code + " : " + resp)
        if (!validateResponse(code, resp as String, callback)) return
        try {
            val jData = JSONObject(resp)
            // "message" is required. If it is absent, the reply goes to handleJSONException
            // instead of being reported as success.
            val message = jData.getString("message")
            callback?.operationComplete(true, 0, message, null)
        } catch (e: JSONException) {
            handleJSONException(e, callback)
        }
    }

    /**
     *
     * parse generate otp response
     * @param code
     * @param resp
     * @param callback
     */
    private fun parseGenerateOtp(code: Int, resp: Any?, callback: OperationCompleteObjectCallbackListener?) {
        LogUtils.d(tag + " generate otp resp ->" + code + " :  " + resp)
        if (!validateResponse(code, resp as String, callback))
            return
        try {
            val jResponse = JSONObject(resp)
            // The value is unused, but getString still throws when "message" is missing, which
            // sends the reply to handleJSONException. The "data" text is what reaches the
            // callback, passed in the message slot.
            jResponse.getString("message")
            val dataJObject = jResponse.optString("data")
            callback?.operationComplete(true, 0, dataJObject, null)
        } catch (e: JSONException) {
            handleJSONException(e, callback)
        }

    }

    /**
     *
     * Parse checkRegisteredPhoneNo Api Response
     * @param code
     * @param resp
     * @param callback
     */
    private fun parsePhoneNoVerificationResponse(code: Int, resp: Any?, callback: OperationCompleteObjectCallbackListener?) {
        LogUtils.d(tag + " phoneno_verification_resp -> " + code + "  " + resp)
        if (!validateResponse(code, resp as String, callback))
            return
        try {
            val jResponse = JSONObject(resp)
            val jData = jResponse.optJSONObject("data")
            // Presence check only. A missing data object gives false.
            val isTwoFactorVerificationRequired = jData?.has("twoFactorVerificationRequired") ?: false
            // Only 201 counts as success, and then the result object is the Boolean two-factor
            // flag. Any other code that passed validation reports failure with a null result.
            if (code == HttpURLConnection.HTTP_CREATED) {
                callback?.operationComplete(true, code, jResponse.optString("message"), isTwoFactorVerificationRequired)
            } else {
                callback?.operationComplete(false, code, jResponse.optString("message"), null)
            }
        } catch (e: JSONException) {
            handleJSONException(e, callback)
        }

    }

    /**
     *
     * parse update profile api response
     * @param code
     * @param resp
     * @param callback
     */
    private fun parseUpdateProfile(code: Int, resp: Any?, callback: OperationCompleteListener?) {
        val response = resp as String
        if (!validateResponse(code, response, callback)) return
        if (code == HttpURLConnection.HTTP_OK) {
            try {
                // "message" and "data" are both required and are read before anything is written.
                // If either is missing, the catch reports -5 with the raw body and no preference
                // changes.
                val jResponse = JSONObject(resp)
                val message = jResponse.getString("message")
                val jData = jResponse.getJSONObject("data")
                var firstName: String
                var lastName: String
                if (jData.has("firstname")) {
                    firstName = jData.getString("firstname")
                    SharedPreferenceUtils.writeString(context, FIRST_NAME, firstName)
                } else firstName = ""
                if (jData.has("lastname")) {
                    lastName = jData.getString("lastname")
                    SharedPreferenceUtils.writeString(context, LAST_NAME, lastName)
                } else lastName = ""
                if (AppUtils.isNullOrEmpty(firstName)) firstName = ""
                // USER_NAME is rewritten on every successful update from the names in this reply.
                // firstname "Jane" with lastname "Doe" gives "Jane Doe", firstname alone gives
                // "Jane", and no names give an empty string.
                if (!AppUtils.isNullOrEmpty(lastName)) firstName = firstName + " " + lastName
                SharedPreferenceUtils.writeString(context, USER_NAME, firstName)

                // The phone number is stored only when the reply carries "telephone". editName
                // replies without it leave PHONE_NO as it was.
                if (jData.has("telephone")) {
                    val phoneNumber = jData.getString("telephone")
                    SharedPreferenceUtils.writeString(context, PHONE_NO, phoneNumber)
                }
                callback?.operationComplete(true, 0, message)

            } catch (e: JSONException) {
                e.printStackTrace()
                callback?.operationComplete(false, -5, response)
            }

        } else {
            callback?.operationComplete(false, code, response)
        }

    }

    /**
     * parse User Profile
     *
     * @param profileType
     * @param code
     * @param resp
     * @param callback
     */
    private fun parseUserProfile(profileType: String, code: Int, resp: Any?
                                 , callback: OperationCompleteObjectCallbackListener?) {
        LogUtils.d(tag + " profile response succ ->  " + resp)
        if (!validateResponse(code, resp as String, callback)) {
            return
        }
        try {
            val dataJobject = JSONObject(resp).getJSONObject("data")
            // getJSONArray makes availableGrantTypes required here, unlike in the email check. The
            // match on "password" is also case-sensitive here.
            val parsedAvailableGrantTypes = dataJobject.getJSONArray("availableGrantTypes").toString().contains("password")

            SharedPreferenceUtils.writeBoolean(context, IS_PASSWORD_LINKED, parsedAvailableGrantTypes)

            // tempUser is the shared userInfo instance, so setUserFromJson updates it in place and
            // the callback receives that same object.
            val tempUser = userInfo
            // setting user productInUserWishlist ids for checking ticks in product grid
            getUserWishListPids(dataJobject)

            // Only the "basic" type parses details and calls the callback. For other types the
            // method ends after updating IS_PASSWORD_LINKED and the wishlist ids.
            if (profileType.equals("basic", ignoreCase = true)) {
                // Runs on every basic profile, so the brand-size file is rewritten each time. When
                // FitCodeResult is absent, an empty mapping is written.
                setFitcodeProfileData(dataJobject.optJSONObject("FitCodeResult"))
                if (dataJobject.has("basicDetails")) {
                    val jUser = dataJobject.getJSONObject("basicDetails")
                    setUserFromJson(jUser, tempUser, callback)
                }

                if (dataJobject.has("loyalty")) {
                    // The tier code is upper-cased with the default locale. A "loyalty" value that
                    // is not an object writes null.
                    SharedPreferenceUtils.writeString(context, USER_LOYALITY_TIER,
                           dataJobject.optJSONObject("loyalty")?.optString("tierCode")?.uppercase(Locale.getDefault()))
                }

                callback?.operationComplete(true, 0, "", tempUser)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            handleJSONException(e, callback)
        }

    }

    /**
     * On  user Profile response
     */
    private fun parseUserProfileResponse(profileType: String, code: Int, resp: Any?, callback: OperationCompleteObjectCallbackListener?) {
        LogUtils.d(tag + " profile response " + resp)
        if (!validateResponse(code, resp as String, callback)) {
            // When the profile fetch fails, the tokens just stored by the login are wiped and the
            // caller gets failure code -5. A login whose profile step fails therefore does not
            // leave a half-set session.
            clearTokenInfo()
            callback?.operationComplete(false, -5, "something went wrong", callback)
        } else {
            parseUserProfile(profileType, code, resp, callback)
        }
    }

    /**
     * Parse verify Mobile Api response
     *
     * @param code
     * @param resp
     * @param callback
     */
    private fun parseVerifyMobileOtpResponse(code: Int, resp: Any?, callback: OperationCompleteObjectCallbackListener?) {
        LogUtils.d("response -> " + resp)
        val response = resp as String
        if (!validateResponse(code, response, callback)) return
        try {
            val jResponse = JSONObject(response)
            val email = jResponse.getJSONObject("data").optString("email")
            val message = jResponse.optString("message")
            // The account email from "data" is passed as the result object. A missing "data"
            // object throws and goes to handleJSONException.
            callback!!.operationComplete(true, 0, message, email)
        } catch (e: JSONException) {
            handleJSONException(e, callback)
        }

    }

    /**
     * parse verify otp response
     *
     * @param code
     * @param resp
     * @param callback
     */
    private fun parseVerifyOtp(code: Int, resp: Any?, callback: OperationCompleteObjectCallbackListener?) {
        LogUtils.d(tag + " verify otp resp ->" + code + " :  " + resp)
        if (!validateResponse(code, resp as String, callback)) return
        try {
            val jResponse = JSONObject(resp)
            // As in parseGenerateOtp, "message" must exist even though it is unused, and the
            // "data" text is reported in the message slot.
            jResponse.getString("message")
            val jData = jResponse.optString("data")
            callback?.operationComplete(true, 0, jData, null)

        } catch (e: JSONException) {
            handleJSONException(e, callback)
        }

    }

    /**
     * set fitcode data
     *
     * @param fitCode
     */
    private fun setFitcodeProfileData(fitCode: JSONObject?) {
        try {
            val sizeMapping = java.util.HashMap<String, String>()
            sizeMapping.clear()
            if (fitCode != null) {
                val mtArray = fitCode.optJSONArray("mtResults")
                val nmtResultObj = fitCode.optJSONObject("nmtResults")
                // optLong returns 0 for a missing date, which counts as the epoch. The nmtResults
                // size is used only when nmtDate is strictly later than mtDate, so equal dates
                // fall back to the MT results.
                val nmtDate = Date(fitCode.optLong("nmtDate"))
                val mtDate = Date(fitCode.optLong("mtDate"))

                if (nmtResultObj != null) {
                    if(nmtDate.after(mtDate)){
                        // The store's own size goes into the map under SIZE_DALTARO and is also
                        // saved to FIT_CODE_SIZE.
                        sizeMapping[SIZE_DALTARO] = nmtResultObj.optString("newSize")
                        SharedPreferenceUtils.writeString(context, FIT_CODE_SIZE, nmtResultObj.optString("newSize"))
                        val brandsMappingSuggestion = nmtResultObj.optJSONObject("suggestions")
                        if (brandsMappingSuggestion != null) {
                            // "suggestions" maps a size to an array of brand names, and this loop
                            // inverts it into brand to comma-joined sizes. For example,
                            // {"M":["BrandA"],"L":["branda","BrandB"]} gives "branda" to "M,L" and
                            // "brandb" to "L", because names are lower-cased first. Size order
                            // follows key iteration order.
                            val sizes = brandsMappingSuggestion.keys()
                            while (sizes.hasNext()) {
                                val key = sizes.next()
                                // Values that are not arrays are skipped, so a size mapped to a
                                // single string adds no brand.
                                if (brandsMappingSuggestion.get(key) is JSONArray) {
                                    val jsonArray = brandsMappingSuggestion.getJSONArray(key)
                                    for (x in 0 until jsonArray.length()) {
                                        val brand = jsonArray.get(x).toString().lowercase(Locale.getDefault())
                                        if (sizeMapping.containsKey(brand)) {
                                            val storedSizes = sizeMapping[brand]
                                            var value = ""
                                            if (storedSizes != null) {
                                                value = storedSizes
                                            }
                                            // A size is appended only when the joined text does
                                            // not already contain it, so a repeated brand and size
                                            // pair is not added twice.
                                            if (!value.contains(key)) {
                                                value = "$value,$key"
                                            }
                                            sizeMapping[brand] = value
                                        } else {
                                            sizeMapping[brand] = key
                                        }
                                    }
                                }
                            }
                        }
                    } else{
                        // The MT results are used when they are dated the same as or later than
                        // the NMT results.
                        updatMtResult(mtArray, sizeMapping)
                    }


                } else {
                    // Without nmtResults, only the MT array can supply the size. If it has no
                    // matching entry, the map stays empty.
                    updatMtResult(mtArray, sizeMapping)
                }
            }
            // The map is written with Java object serialization to BRAND_MAPPING_FILE, which
            // replaces its earlier content. An I/O failure is only printed.
            val mappingModel = BrandSizeMappingModel()
            mappingModel.brandSizeMapping = sizeMapping
            try {
                val fos = FileOutputStream(
                        AppUtils.getFile(true, context, "brand", BRAND_MAPPING_FILE))
                val oos = ObjectOutputStream(fos)
                oos.writeObject(mappingModel)
                // Closing the ObjectOutputStream also closes fos, so the second close has no
                // further effect.
                oos.close()
                fos.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }

        } catch (exception: JSONException) {
            exception.printStackTrace()
        }

    }

    /**
     *
     * Sets user info from json response
     * @param jUser
     * @param user
     * @param callback
     */
    private fun setUserFromJson(jUser: JSONObject, user: NewUser, callback: OperationCompleteObjectCallbackListener?) {
        try {
            // optInt gives 0 for a missing or non-numeric id, so CUSTOMER_ID is then stored as
            // "0".
            user.customerId = (jUser.optInt("id")).toString()
            user.prefix = jUser.optString("prefix")
            user.firstName = jUser.optString("firstname")
            user.lastName = jUser.optString("lastname")
            user.email = jUser.optString("email")
            user.phoneNumber = jUser.optString("telephone")
            user.verifiedPhoneNo = jUser.optString("verifiedPhone")
            user.zCoins = jUser.optInt("zCoins")
            // When both keys exist, "orders" is read last and wins over "orderCount". With neither
            // key, orders keeps the value it already had on the shared user.
            if (jUser.has("orderCount"))
                user.orders = jUser.optInt("orderCount")
            if (jUser.has("orders"))
                user.orders = jUser.optInt("orders")

            user.cartCount = jUser.optInt("cartCount")
            user.wishCount = jUser.optInt("wishlistCount")
            user.reviewCount = jUser.optInt("reviewCount")
            user.isExistingUser = jUser.optBoolean("isExistingUser")
            user.lastUsedPostCode = jUser.optInt("lastUsedPostCode")
            user.nextStepMsg = jUser.optString("nextStepMsg")
            user.nextStepInProfile = jUser.optString("nextStepInProfile")
            user.profileCompleteness = jUser.optInt("profileCompleteness")
            // Persists the profile and marks the session as logged in. LOGGED_FROM gets mLoginFrom
            // as set by the login call that led here.
            SharedPreferenceUtils.writeString(context, CUSTOMER_ID, user.customerId)
            SharedPreferenceUtils.writeBoolean(context, IS_EXISTING_USER, user.isExistingUser)
            SharedPreferenceUtils.writeBoolean(context, LOGGED_STATUS, true)
            SharedPreferenceUtils.writeInteger(context, LOGGED_FROM, mLoginFrom)
            SharedPreferenceUtils.writeString(context, PREFIX, user.prefix)
            SharedPreferenceUtils.writeString(context, FIRST_NAME, user.firstName)
            SharedPreferenceUtils.writeString(context, LAST_NAME, user.lastName)
            SharedPreferenceUtils.writeString(context, USER_EMAIL, user.email)
            SharedPreferenceUtils.writeString(context, PHONE_NO, user.phoneNumber)
            SharedPreferenceUtils.writeString(context, VERIFIED_NO, user.verifiedPhoneNo)
            SharedPreferenceUtils.writeInteger(context, ZCOINS, user.zCoins)
            SharedPreferenceUtils.writeInteger(context, ORDERS, user.orders)
            SharedPreferenceUtils.writeInteger(context, ORDERS_VALUE, jUser.optInt("ordersValue"))
            SharedPreferenceUtils.writeInteger(context, OCCASIONS_COUNT, jUser.optInt("occasionCount"))
            // The cart count is stored as a String, while the other counters are stored as
            // integers.
            SharedPreferenceUtils.writeString(context, CART_COUNT, user.cartCount.toString())
            SharedPreferenceUtils.writeInteger(context, WISH_LIST, user.wishCount)
            SharedPreferenceUtils.writeInteger(context, REVIEWS, user.reviewCount)
            SharedPreferenceUtils.writeInteger(context, PROFILE_COMPLETENESS_PRECENT, user.profileCompleteness)
            // The photo flag comes from the presence of profileImageUrl, not its value.
            SharedPreferenceUtils.writeBoolean(context, PROFILE_PHOTO_PRESENT, jUser.has("profileImageUrl"))
            SharedPreferenceUtils.writeString(context, FITCODE_PROFILE_ID, jUser.optString("fitProfileId"))
            SharedPreferenceUtils.writeBoolean(context, SUBSCRIBED_TO_NEWSLETTER, jUser.optBoolean("subscribedToNewsletter"))

            // Same name rule as in parseUpdateProfile. A first name "Jane" with an empty last name
            // gives "Jane".
            if (!AppUtils.isNullOrEmpty(user.lastName)) {
                SharedPreferenceUtils.writeString(context, USER_NAME, user.firstName + " " + user.lastName)
            } else {
                SharedPreferenceUtils.writeString(context, USER_NAME, user.firstName)
            }

            // The default collection is recorded only when the key is present. Otherwise
            // DEFAULT_COLLECTION_ID and IS_DEFAULT_COLLECTION_EXIST keep their earlier values.
            if (jUser.has("wishlistDefaultCollection")) {
                SharedPreferenceUtils.writeInteger(context, DEFAULT_COLLECTION_ID, jUser.optInt("wishlistDefaultCollection"))
                SharedPreferenceUtils.writeBoolean(context, IS_DEFAULT_COLLECTION_EXIST, true)
            }
            LogUtils.d("profile parsing : " + user.toString()
                    + SharedPreferenceUtils.readBoolean(context, LOGGED_STATUS, false))
            // Analytics is called after all preferences are written.
            AnalyticsManager.profileAPICalled(context, user)

        } catch (e: JSONException) {
            handleJSONException(e, callback)
        }

    }

    /**
     * update access tokens
     */
    private fun updateTokenInfo(user: NewUser) {
        SharedPreferenceUtils.writeString(context, CUSTOMER_ID, user.customerId)
        // The stored access token includes its type. token_type "bearer" and access_token "abc"
        // are stored as "bearer abc".
        SharedPreferenceUtils.writeString(context, ACCESS_TOKEN, user.tokenType + " " + user.accessToken)
        SharedPreferenceUtils.writeString(context, REFRESH_TOKEN, user.refreshToken)

        // IS_USER_REGISTERED is set by any token reply that reaches here, including a refresh.
        SharedPreferenceUtils.writeBoolean(context, IS_USER_REGISTERED, true)
    }

    private fun updatMtResult(mtArray: JSONArray?, sizeMapping: java.util.HashMap<String, String>?) {
        if (mtArray != null && mtArray.length() > 0) {
            for (x in 0 until mtArray.length()) {
                // Only MT entries whose categoryId equals "1530" (case-insensitive) are used. If
                // several match, the last one overwrites both FIT_CODE_SIZE and the SIZE_DALTARO
                // entry.
                if (mtArray.optJSONObject(x).optString("categoryId").equals("1530",true)) {
                    SharedPreferenceUtils.writeString(context, FIT_CODE_SIZE, mtArray.optJSONObject(x).optString("size"))
                    sizeMapping?.put(SIZE_DALTARO, mtArray.optJSONObject(x).optString("size"))
                }

            }
        }
    }

    /**
     * validate registration response
     *
     * @param code
     * @param resp
     * @param callback
     */
    private fun validateRegistrationResponse(code: Int, resp: Any?, callback: OperationCompleteObjectCallbackListener?) {
        LogUtils.d(tag + " register user response ->  " + code + " : " + resp)
        // Success reports the HTTP code rather than 0, and stores no tokens. The result is only
        // the server's message.
        if (!validateResponse(code, resp as String, callback)) return
        try {
            val jResponse = JSONObject(resp)
            val message = jResponse.optString("message")
            callback!!.operationComplete(true, code, message, null)
        } catch (e: JSONException) {
            handleJSONException(e, callback)
        }

    }


    /**
     * api call to change password
     *
     * @param isPasswordLinkedToAccount
     * @param oldPassword
     * @param newPassword
     * @param callback
     */
    fun changePassword(isPasswordLinkedToAccount: Boolean, oldPassword: String?, newPassword: String?
                       , callback: OperationCompleteListener?) {
        val url = StringUtils.getString(NEW_API_SERVER + LOGIN_SERVER + USER_UPDATE_PASSWORD, customerId)
        var data: JSONObject? = null
        try {
            data = JSONObject()
            // The old password is sent only when isPasswordLinkedToAccount is true. Otherwise the
            // body carries only newPassword.
            if (isPasswordLinkedToAccount)
                data!!.put("oldPassword", oldPassword)
            data.put("newPassword", newPassword)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Sent as a PUT to the customer-specific update-password path. The reply is read by
        // parseChangePassword.
        mConnection.putData(url, authHeader, data.toString(), object : XHttpStringResponse {
            override fun onResponse(code: Int, resp: Any?) {
                parseChangePassword(code, resp, callback)
            }
        })
    }

    fun checkRegisteredEmail(email: String?, callback: OperationCompleteObjectCallbackListener) {
        val data: JSONObject?
        data = JSONObject()
        data.put("email", email)
        LogUtils.d("$tag email_registration_post ->  $NEW_API_SERVER$LOGIN_SERVER$GENERATE_OTP $data")
        // Posts the email to the same GENERATE_OTP endpoint used by checkRegisteredPhoneNo and
        // resendOtpForUserLoggingIn. The reply is read for registration state and grant types.
        mConnection.postData(NEW_API_SERVER + LOGIN_SERVER + GENERATE_OTP, authHeader, data.toString(), object : XHttpStringResponse {
            override fun onResponse(code: Int, resp: Any?) {
                parseCheckRegisteredEmailResponse(code, resp, callback)
            }
        })

    }

    /**
     *
     * Api call check phone number exists
     * @param phoneNo
     */
    fun checkRegisteredPhoneNo(phoneNo: String?, callback: OperationCompleteObjectCallbackListener) {
        val requestBody: JSONObject?
        requestBody = JSONObject()
        requestBody.put("verifiedPhone", phoneNo)
        LogUtils.d(tag + " phoneno_verification_post -> " + NEW_API_SERVER + LOGIN_SERVER + GENERATE_OTP + " :  " + requestBody)
        // The phone number goes under "verifiedPhone" to the shared OTP endpoint. Only a 201 reply
        // is treated as success.
        mConnection.postData(NEW_API_SERVER + LOGIN_SERVER + GENERATE_OTP, authHeader, requestBody.toString(), object : XHttpStringResponse {
            override fun onResponse(code: Int, resp: Any?) {
                parsePhoneNoVerificationResponse(code, resp, callback)
            }
        })

    }


    /**
     *
     * api call for edit name
     * @param firstName
     * @param lastName
     * @param callback

     */
    fun editName(firstName: String?, lastName: String?, callback: OperationCompleteListener?) {

        // editName and editPhone post to the same customer-specific UPDATE_PROFILE path, and both
        // replies go through parseUpdateProfile.
        val url = StringUtils.getString(NEW_API_SERVER + USER_PROFILE_SERVER + UPDATE_PROFILE, customerId)
        var jReq: JSONObject? = null
        try {
            jReq = JSONObject()
            jReq!!.put("firstname", firstName)
            jReq.put("lastname", lastName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        mConnection.postData(url, authHeader, jReq.toString(), object : XHttpStringResponse {
            override fun onResponse(code: Int, resp: Any?) {
                parseUpdateProfile(code, resp, callback)
            }
        })
    }

    /**
     *
     * api call for edit phone
     * @param phoneNumber
     * @param callback
     */
    fun editPhone(phoneNumber: String?, callback: OperationCompleteListener?) {
        val url = StringUtils.getString(NEW_API_SERVER + USER_PROFILE_SERVER + UPDATE_PROFILE, customerId)
        var data: JSONObject? = null
        try {
            data = JSONObject()
            data.put("telephone", phoneNumber)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        mConnection.postData(url, authHeader, data.toString(), object : XHttpStringResponse {
            override fun onResponse(code: Int, resp: Any?) {
                parseUpdateProfile(code, resp, callback)
            }
        })

    }

    /**
     *
     * api call for forgot password
     * @param email
     * @param callback
     */
    fun forgotPassword(email: String, callback: OperationCompleteObjectCallbackListener) {
        // The email is appended as a path segment and sent with GET.
        val url = "$NEW_API_SERVER$LOGIN_SERVER$FORGOT_PASSWORD/$email"
        LogUtils.d(tag + " forgot password posting -> " + url)
        mConnection.getData(url, authHeader, object : XHttpStringResponse {
            override fun onResponse(code: Int, resp: Any?) {
                parseForgotPassword(code, resp, callback)
            }
        })
    }

    /**
     *
     * Api call generate Otp For User
     * @param phoneNo
     * @param callback
     */
    fun generateOtpForUserLinkingPhoneNoPostLogin(phoneNo: String, callback: OperationCompleteObjectCallbackListener) {
        val requestBody = JSONObject()
        requestBody.put("verifiedPhone", phoneNo)
        // The body carries the current customerId alongside the phone number.
        requestBody.put("id", customerId)
        LogUtils.d(tag + " generate otp for existing user posting -> " + NEW_API_SERVER + USER_PROFILE_SERVER + PROFILE_GENERATE_OTP + " " + requestBody)
        mConnection.postData(NEW_API_SERVER + USER_PROFILE_SERVER + PROFILE_GENERATE_OTP, authHeader, requestBody.toString(), object : XHttpStringResponse {
            override fun onResponse(code: Int, resp: Any?) {
                parseGenerateOtp(code, resp, callback)
            }
        })

    }

    /**
     *
     * api call for authentication
     * @param email
     * @param pwd
     * @param callback
     */
    fun getAuthentication(email: String?, pwd: String?, callback: OperationCompleteObjectCallbackListener?) {
        // Recorded now so that setUserFromJson can persist it when the profile reply is parsed.
        mLoginFrom = 3
        val params = ArrayList<Pair<String, String>>()
        // OAuth password grant sent as form parameters with basicAuthHeader. A null email or
        // password is sent as an empty string.
        params.add(Pair("grant_type", "password"))
        params.add(Pair("username", email ?: ""))
        params.add(Pair("password", pwd ?: ""))
        mConnection.postData(OAUTHTOKEN, basicAuthHeader, params, true, object : XHttpStringResponse {
            override fun onResponse(code: Int, resp: Any?) {
                parseAuthDetailsResponse(code, resp, true, callback)
            }
        })
    }

    /**
     *
     * get refresh token api call
     * @param callback
     */
    fun getRefreshToken(callback: OperationCompleteObjectCallbackListener?) {
        // The stored refresh token is sent as it is, even when empty. The reply is parsed with
        // false, so tokens are updated but no profile is fetched, and the new NewUser goes to the
        // callback.
        val refreshToken = SharedPreferenceUtils.readString(context, REFRESH_TOKEN, "")
        val params = ArrayList<Pair<String, String>>()
        params.add(Pair("grant_type", "refresh_token"))
        params.add(Pair("refresh_token", refreshToken))
        mConnection.postData(OAUTHTOKEN, basicAuthHeader, params, true, object : XHttpStringResponse {
            override fun onResponse(code: Int, resp: Any?) {
                parseAuthDetailsResponse(code, resp, false, callback)
            }
        })
    }

    /**
     *
     * get user profile info
     * @param callback
     */
    @JvmOverloads
    fun getUserProfile(profileType: String, callback: OperationCompleteObjectCallbackListener?) {
        // Builds the profile URL from customerId and profileType. Only "basic" replies are fully
        // parsed and reported to the callback.
        val url = StringUtils.getString(NEW_API_SERVER + USER_PROFILE_SERVER + GET_PROFILE, customerId, profileType)
        LogUtils.d("$tag profile post ->  $url")
        mConnection.getData(url, authHeader, object : XHttpStringResponse {
            override fun onResponse(code: Int, resp: Any?) {
                parseUserProfileResponse(profileType, code, resp, callback)
            }
        })
    }

    /**
     *
     * api call for register via social platform
     * @param socialMediaFrom
     * @param socialLoginType
     * @param profileImgUrl
     * @param callback
     */
    fun registerSocial(socialMediaFrom: String, socialLoginType: Int, socialAuthToken: String, profileImgUrl: String, callback: OperationCompleteObjectCallbackListener) {
        // The profile image URL is stored before the request, so it stays even if the login fails.
        SharedPreferenceUtils.writeString(context, PROFILE_IMAGE, profileImgUrl, false)
        mLoginFrom = socialLoginType
        val params = ArrayList<Pair<String, String>>()
        // Type 1 sends a Facebook grant and type 2 a Google grant. Any other value adds no
        // grant_type, so only the optional source is sent.
        when (socialLoginType) {
            1 -> {
                params.add(Pair("grant_type", "facebook"))
                params.add(Pair("facebook_token", socialAuthToken))
            }
            2 -> {
                params.add(Pair("grant_type", "google_auth"))
                params.add(Pair("token_id", socialAuthToken))
            }
        }

        if (!AppUtils.isNullOrEmpty(socialMediaFrom)) {
            // The source is lower-cased with the default locale before sending. An empty source is
            // left out.
            params.add(Pair("source", socialMediaFrom.lowercase(Locale.getDefault())))
        }
        LogUtils.d(tag + " social register posting -> " + OAUTHTOKEN)
        mConnection.postData(OAUTHTOKEN, basicAuthHeader, params, true,
                object : XHttpStringResponse {
                    override fun onResponse(code: Int, resp: Any?) {
                        parseAuthDetailsResponse(code, resp, true, callback)
                    }
                })
    }

    /**
     *
     * api call for register with truecaller
     * @param registeringFrom
     * @param requestUserModel
     * @param callback

     */
    fun registerTrueCaller(registeringFrom: String, requestUserModel: LoginUserRequestModel, callback: OperationCompleteObjectCallbackListener) {
        // Unlike registerSocial, this method leaves mLoginFrom unchanged. LOGGED_FROM then gets
        // whatever an earlier login method set, or -1 on a fresh instance.
        SharedPreferenceUtils.writeString(context, PROFILE_IMAGE, requestUserModel.profileImageUrl, false)
        val params = ArrayList<Pair<String, String>>()
        params.add(Pair("grant_type", "truecaller"))
        params.add(Pair("signatureAlgorithm", requestUserModel.signatureAlgorithm ?: ""))
        params.add(Pair("payload", requestUserModel.trueCallerPayload ?: ""))
        params.add(Pair("signedString", requestUserModel.signature ?: ""))
        params.add(Pair("firstName", requestUserModel.firstName ?: ""))
        params.add(Pair("lastName", requestUserModel.lastName))
        params.add(Pair("email", requestUserModel.email ?: ""))
        params.add(Pair("verifiedPhone", requestUserModel.phoneNo ?: ""))
        params.add(Pair("profileImageUrl", requestUserModel.profileImageUrl ?: ""))

        if (!AppUtils.isNullOrEmpty(registeringFrom)) {
            params.add(Pair("source", registeringFrom.lowercase(Locale.getDefault())))
        }
        LogUtils.d(tag + " truecaller register posting -> " + OAUTHTOKEN + " : " + params)
        mConnection.postData(OAUTHTOKEN, basicAuthHeader, params, true, object : XHttpStringResponse {
            override fun onResponse(code: Int, resp: Any?) {
                parseAuthDetailsResponse(code, resp, true, callback)
            }
        })
    }

    /**
     *
     * api call for registerUser
     * @param registerFrom
     * @param userRequestModel
     * @param callback
     */
    fun registerUser(registerFrom: String, userRequestModel: LoginUserRequestModel, callback: OperationCompleteObjectCallbackListener) {
        val jReq = JSONObject()
        val fullName = userRequestModel.fullName
        var name: List<String>? = null
        if (fullName != null) {
            name = fullName.trim().split(" ")
        }

        // fullName is split only when it has at least two words and no last name was given. "Mary
        // Ann Smith" becomes firstName "Mary Ann" and lastName "Smith". A single word leaves both
        // names as supplied.
        if (name != null && name.size > 1 && AppUtils.isNullOrEmpty(userRequestModel.lastName)) {
            userRequestModel.firstName = ""
            userRequestModel.lastName = ""

            (0 until name.size - 1).forEach {
                userRequestModel.firstName += name[it] + " "
            }
            userRequestModel.lastName = name[name.size - 1]
            userRequestModel.firstName = userRequestModel.firstName?.trim()
        }
        jReq.put("firstname", userRequestModel.firstName)
        jReq.put("lastname", userRequestModel.lastName)
        jReq.put("email", userRequestModel.email)
        jReq.put("verifiedPhone", userRequestModel.phoneNo)
        if (!AppUtils.isNullOrEmpty(registerFrom)) {
            jReq.put("source", registerFrom)
        }
        // profileImageUrl is put only when non-null. The other fields are put even when null.
        val profileImageUrl = userRequestModel.profileImageUrl
        if (profileImageUrl != null) {
            jReq.put("profileImageUrl", profileImageUrl)
        }
        LogUtils.d(tag + " register user posting -> " + NEW_API_SERVER + USER_REGISTER_SERVER + " :  " + jReq)
        // Registration posts JSON with basicAuthHeader. Its reply yields only a message and stores
        // no session.
        mConnection.postData(NEW_API_SERVER + USER_REGISTER_SERVER, basicAuthHeader, jReq.toString(), object : XHttpStringResponse {
            override fun onResponse(code: Int, resp: Any?) {
                validateRegistrationResponse(code, resp, callback)
            }
        })

    }

    /**
     *
     * api call for resend otp when user is logging in
     * @param otpVerificationFrom
     * @param phoneNo
     * @param email
     * @param callback
     */
    fun resendOtpForUserLoggingIn(otpVerificationFrom: String?, phoneNo: String?, email: String, callback: OperationCompleteObjectCallbackListener) {
        // The channel is passed as the otpType query parameter. Email and phone are each added to
        // the body only when non-empty.
        val url = NEW_API_SERVER + LOGIN_SERVER + GENERATE_OTP + "?otpType=" + otpVerificationFrom
        val data = JSONObject()
        if (!AppUtils.isNullOrEmpty(email)) {
            data.put("email", email)
        }
        if (!AppUtils.isNullOrEmpty(phoneNo)) {
            data.put("verifiedPhone", phoneNo)
        }
        LogUtils.d(tag + " generate otp for user while logging in -> " + url + " " + data)
        mConnection.postData(url, authHeader, data.toString(), object : XHttpStringResponse {
            override fun onResponse(code: Int, resp: Any?) {
                parseGenerateOtp(code, resp, callback)
            }
        })

    }

    /**
     *
     * api call for logout
     */
    fun revokeRefreshToken() {
        val refreshToken = SharedPreferenceUtils.readString(context, REFRESH_TOKEN, "")
        // A request is sent only when a refresh token is stored. The reply goes through
        // parseAuthDetailsResponse with no callback and no profile fetch. If it passes validation,
        // its token fields, empty when absent, overwrite the stored ones and CUSTOMER_ID.
        if (!AppUtils.isNullOrEmpty(refreshToken)) {
            val params = ArrayList<Pair<String, String>>()
            params.add(Pair("refresh_token", refreshToken))
            mConnection.postData(OAUTHREVOKE, basicAuthHeader, params, true, object : XHttpStringResponse {
                override fun onResponse(code: Int, resp: Any?) {
                    parseAuthDetailsResponse(code, resp, false, null)
                }
            })
        }
    }

    /**
     *
     * api call to set phone number against user
     * @param phoneNo
     * @param otp
     * @param callback
     */
    fun verifyMobileOtp(phoneNo: String?, otp: String, callback: OperationCompleteObjectCallbackListener) {
        val data: JSONObject?
        data = JSONObject()
        data.put("verifiedPhone", phoneNo)
        data.put("otp", otp)
        LogUtils.d(NEW_API_SERVER + LOGIN_SERVER + VALIDATE_OTP + " mobile_otp_verification-> " + data)
        // Sent as a PUT to the validate-OTP path. On success, the account email from the reply
        // becomes the result object.
        mConnection.putData(NEW_API_SERVER + LOGIN_SERVER + VALIDATE_OTP, authHeader, data.toString(), object : XHttpStringResponse {
            override fun onResponse(code: Int, resp: Any?) {
                parseVerifyMobileOtpResponse(code, resp, callback)
            }
        })

    }

    /**
     *
     * api call for verify otp during registeration
     * @param isOTPVerificationFromRegistration
     * @param isEmailVerification
     * @param phoneNo
     * @param email
     * @param otp
     * @param callback
     */
    fun verifyOtpDuringRegisteration(isOTPVerificationFromRegistration: Boolean, isEmailVerification: Boolean, phoneNo: String?, email: String?, otp: String, callback: OperationCompleteObjectCallbackListener) {
        mLoginFrom = 3
        val params = ArrayList<Pair<String, String>>()
        // The registration flow uses the "signup_phone" grant and the login flow uses "phone".
        // Both end in a basic profile fetch.
        if (isOTPVerificationFromRegistration) {
            params.add(Pair("grant_type", "signup_phone"))
        } else {
            params.add(Pair("grant_type", "phone"))
        }
        if (!AppUtils.isNullOrEmpty(phoneNo)) {
            params.add(Pair("verifiedPhone", phoneNo ?: ""))
        }
        if (!AppUtils.isNullOrEmpty(email)) {
            params.add(Pair("emailId", email ?: ""))
        }
        // The OTP goes under "emailOtp" for email verification and "otp" otherwise. Phone and
        // email are added only when non-empty.
        if (isEmailVerification) {
            params.add(Pair("emailOtp", otp))
        } else {
            params.add(Pair("otp", otp))
        }
        LogUtils.d(tag + " verify otp posting -> " + OAUTHTOKEN + " : " + params)
        mConnection.postData(OAUTHTOKEN, basicAuthHeader, params, true, object : XHttpStringResponse {
            override fun onResponse(code: Int, resp: Any?) {
                parseAuthDetailsResponse(code, resp, true, callback)
            }
        })
    }

    /**
     *
     * api call for verify otp for an existing user
     * @param verifiedPhnNo
     * @param otp
     * @param callback
     */
    fun verifyOtpForExistingUser(verifiedPhnNo: String?, otp: String?, callback: OperationCompleteObjectCallbackListener) {
        val requestBody = JSONObject()
        requestBody.put("verifiedPhone", verifiedPhnNo)
        requestBody.put("id", customerId)
        requestBody.put("otp", otp)
        LogUtils.d(tag + " verify otp for existing user posting -> " + NEW_API_SERVER + USER_PROFILE_SERVER + VERIFY_OTP + " " + requestBody)
        // Existing-user verification is a PUT to the profile verify path with the customer id as
        // "id". The reply is read by parseVerifyOtp.
        mConnection.putData(NEW_API_SERVER + USER_PROFILE_SERVER + VERIFY_OTP, authHeader, requestBody.toString(), object : XHttpStringResponse {
            override fun onResponse(code: Int, resp: Any?) {
                parseVerifyOtp(code, resp, callback)
            }
        })

    }

    /**
     *
     * api call for verify otp for an existing user via truecaller
     * @param requestUserModel
     * @param callback
     */
    @Throws(JSONException::class)
    fun verifyOtpForExistingUserViaTruecaller(requestUserModel: LoginUserRequestModel, callback: OperationCompleteObjectCallbackListener) {
        val requestBody = JSONObject()
        requestBody.put("verifiedPhone", requestUserModel.phoneNo)
        // This endpoint takes the customer id as "userId", not "id" as in
        // verifyOtpForExistingUser. The reply is read the same way, by parseVerifyOtp.
        requestBody.put("userId", customerId)
        requestBody.put("payload", requestUserModel.trueCallerPayload)
        requestBody.put("signedString", requestUserModel.signature)
        requestBody.put("signatureAlgorithm", requestUserModel.signatureAlgorithm)

        LogUtils.d(tag + " verify otp for existing user truecaller posting -> " + NEW_API_SERVER + USER_PROFILE_SERVER + ADD_PHONE + " " + requestBody)
        mConnection.postData(NEW_API_SERVER + USER_PROFILE_SERVER + ADD_PHONE, authHeader, requestBody.toString(), object : XHttpStringResponse {
            override fun onResponse(code: Int, resp: Any?) {
                parseVerifyOtp(code, resp, callback)
            }
        })
    }

    /**
     * Preference keys and endpoint paths. URLs are built by concatenating NEW_API_SERVER with a
     * server path and an action path. Paths containing ~ are passed to StringUtils.getString with
     * one value per marker.
     */
    companion object {
        private val USER_NAME = "user_name"
        private val REVIEWS = "reviews"
        private val WISH_LIST = "wishlist"
        private val CART_COUNT = "cartCount"
        private val ORDERS = "orders"
        private val ZCOINS = "zCoins"
        private val VERIFIED_NO = "verified_no"
        private val PHONE_NO = "phoneNumber"
        private val USER_EMAIL = "user_email"
        private val LAST_NAME = "lastName"
        private val FIRST_NAME = "firstName"
        private val PREFIX = "prefix"
        private val IS_DEFAULT_COLLECTION_EXIST = "is_default_collection_exist"
        private val SUBSCRIBED_TO_NEWSLETTER = "subscribedToNewsletter"
        private val FITCODE_PROFILE_ID = "fitcode profile id"
        private val PROFILE_PHOTO_PRESENT = "is_profile_photo_present"
        private val PROFILE_COMPLETENESS_PRECENT = "profile completeness precent"
        private val LOGGED_FROM = "logged_from"
        private val LOGGED_STATUS = "logged_status"
        private val IS_EXISTING_USER = "is_existing_user"
        private val ORDERS_VALUE = "Orders value"
        private val OCCASIONS_COUNT = "Occasions Count"
        private val DEFAULT_COLLECTION_ID = "default_collection_id"
        private val REFRESH_TOKEN = "refresh_token"
        private val ACCESS_TOKEN = "access_token"
        private val CUSTOMER_ID = "customerId"
        private val NEW_API_SERVER = "https://newapi.shop.example"
        private val OAUTHTOKEN = NEW_API_SERVER + "/oauth/token"
        private val OAUTHREVOKE = NEW_API_SERVER + "/oauth/revoke"
        private val LOGIN_SERVER = "/api/v1/login"
        private val FORGOT_PASSWORD = "/forgotPassword"
        private val GENERATE_OTP = "/otp"
        private val PROFILE_GENERATE_OTP = "/generate/otp"
        private val VERIFY_OTP = "/verify/otp"
        private val VALIDATE_OTP = "/validate/otp"
        private val ADD_PHONE = "/truecaller/addphone"
        private val USER_PROFILE_SERVER = "/api/v1/profile"
        /**
         * Two ~ markers, one for each of the customerId and profileType values that getUserProfile
         * passes.
         */
        private val GET_PROFILE = "/details/~?type=~"
        private val UPDATE_PROFILE = "/update/~"
        private val USER_UPDATE_PASSWORD = "/~/updatepassword"
        private val USER_REGISTER_SERVER = "/api/v1/register/user/"
        private val PROFILE_IMAGE = "profile_image"
        private val IS_PASSWORD_LINKED = "is_password_linked_to_user_account"
        private val USER_LOYALITY_TIER = "user_loyality_tier"
        private val IS_USER_REGISTERED = "isUserRegistered"
        private val BRAND_MAPPING_FILE = "brand_mapping.txt"
        /**
         * The key under which the store's own size sits in the brand mapping, next to the
         * lower-cased brand names.
         */
        private val SIZE_DALTARO = "daltaro"
        private val FIT_CODE_SIZE = "fit_code_size"
    }
}
