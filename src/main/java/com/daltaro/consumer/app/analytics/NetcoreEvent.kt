/*
 * Builds one analytics event as nested JSON and, when a stored flag allows it, saves it through
 * HistoryDbHelper. Callers chain the setters to fill a shared standardProperties object and may
 * attach a product list, then call logNetcoreEvent. That call records the application context and
 * hands the result of generateJsonObject to the database helper. generateJsonObject combines event
 * identity, a persistent UUID, the customer id, and four sections: Data, User_Info, Device_Info
 * and Metadata. Each section is read from SharedPreferenceUtils and Build at the moment of the
 * call.
 */
package com.daltaro.consumer.app.analytics

import android.app.Activity
import android.content.Context
import android.os.Build
import com.daltaro.consumer.app.database.HistoryDbHelper
import com.daltaro.consumer.service.DaltaroApplication
import com.daltaro.consumer.service.model.netcore.NetcoreProductModel
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.SharedPreferenceUtils
import com.daltaro.consumer.utils.StringUtils
import java.util.Locale
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NetcoreEvent(val eventName: String, val eventType: String ) {

    /**
     * Product entries that putAllDataToJsonObject turns into the Product_List array; null skips
     * that array entirely.
     */
    var netcoreProductModelList: MutableList<NetcoreProductModel>? = null
    /**
     * Event properties written by the setters; putAllDataToJsonObject returns this same object as
     * the Data section.
     */
    var standardProperties: JSONObject? = null
    /**
     * Set by logNetcoreEvent and read only for App_Version. While it is null, the app version
     * lookup gives null.
     */
    var localContext: DaltaroApplication? = null
    /**
     * Both are filled here, so they start non-null even though the types allow null.
     */
    init {
        netcoreProductModelList = mutableListOf()
        standardProperties = JSONObject()
    }


    /**
     * Replaces the list rather than appending to it; later changes to the passed ArrayList still
     * show up in the event.
     */
    fun setNetcoreProductList(netcoreProductModelList: ArrayList<NetcoreProductModel>): NetcoreEvent {
        this.netcoreProductModelList = netcoreProductModelList
        return this
    }

    fun setAffiliation(affiliation: String?) = addStandardProperty("Affiliation", affiliation)

    fun setCoupon(coupon: String?) = addStandardProperty("Coupon", coupon)

    fun setGrandTotal(grandTotal: Double) = addStandardProperty("Grand_Total", grandTotal)

    fun setIsGiftWarpApplied(isGiftWarpApplied : Boolean) = addStandardProperty("Is_GiftWarp_Applied",isGiftWarpApplied)

    fun setIsZcoinsApplied(isZcoinsApplied : Boolean) = addStandardProperty("Is_zCoins_Applied",isZcoinsApplied)

    fun setPaymentMode(paymentMode: String) = addStandardProperty("Payment_Mode",paymentMode)

    fun setRevenue(revenue: Double) = addStandardProperty("Revenue",revenue)

    fun setShippingAmount(shippingAmount: Double) = addStandardProperty("Shipping_Amount",shippingAmount)

    fun setTax(tax: Double) = addStandardProperty("Tax",tax)

    fun setTotalItemsCount(totalItemsCount: Int) = addStandardProperty("Total_Items_Count",totalItemsCount)

    fun setTransactionId(transactionId : String) = addStandardProperty("Transaction_Id",transactionId)

    fun setTotalSavingsPercent(totalSavingsPercent: Double) = addStandardProperty("Total_Saving_Percent",("%.2f".format(Locale.US, totalSavingsPercent).toDouble()))

    fun setTotalSavings(totalSavings: String) = addStandardProperty("Total_Savings",totalSavings)

    /**
     * Stores every value as its toString text, so setGrandTotal(1299.5) stores "1299.5". A blank
     * string becomes "NA", and null deletes the key. Returns this so that setters chain.
     */
    private fun addStandardProperty(propertyName : String, propertyValue: Any?): NetcoreEvent {
        if (propertyValue != null) {
            try {
                val propertyValueString = propertyValue.toString()
                standardProperties?.put(propertyName,if(AppUtils.isNullOrEmpty(propertyValueString)) "NA" else propertyValueString)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }else {
            standardProperties?.remove(propertyName)
        }
        return this
    }

    /**
     * Returns empty if user is Anonymous
     */
    fun getEncodedCustomerId(context: Context) : String{
        var customerId = SharedPreferenceUtils.readString(context, "customerId", "")
        var encodedCustomerId = ""
        if(isUserLoggedIn(context) && !AppUtils.isNullOrEmpty(customerId))
        {
            encodedCustomerId = StringUtils.encodeBase64(customerId.trim())
        }


        return encodedCustomerId
    }

    /**
     * Returns empty if user is Anonymous
     */
    private fun getUserEncodedEmail(context: Context) : String{
        var customerId = SharedPreferenceUtils.readString(context, "user_email", "")
        var encodedCustomerId = ""
        // Besides the login and emptiness checks, a stored "NA" is treated as no email and yields
        // "".
        if(isUserLoggedIn(context) && !AppUtils.isNullOrEmpty(customerId) && customerId != "NA")
        {
            encodedCustomerId = StringUtils.encodeBase64(customerId.trim())
        }


        return encodedCustomerId
    }

    /**
     * Returns empty if user is Anonymous
     */
    private fun getPhoneNo(context: Context) : String{
        var phoneNo = SharedPreferenceUtils.readString(context, "phoneNumber", "")
        var encodedPhoneNo = ""

        if(isUserLoggedIn(context) && !AppUtils.isNullOrEmpty(phoneNo) && phoneNo != "NA")
        {
            encodedPhoneNo = StringUtils.encodeBase64(phoneNo.trim())
        }


        return encodedPhoneNo
    }

    /**
     * Defaults to "Guest" when no name is stored, so User_Name is present unless an empty name is
     * stored.
     */
    private fun getUserName(context: Context) : String{
        return SharedPreferenceUtils.readString(context, "user_name", "Guest")
    }

    /**
     * Creates the id on first use and reads it back, so every later call returns the same stored
     * value until it is cleared.
     */
    fun getUUID(context: Context) : String
    {
        if (AppUtils.isNullOrEmpty(SharedPreferenceUtils.readString(context, "UUID", "", true)))
        {
            SharedPreferenceUtils.writeString(context, "UUID",UUID.randomUUID().toString(), true)
        }

        return SharedPreferenceUtils.readString(context, "UUID", "", true)
    }



    /**
     * Returns NA in case we don't get the ad id
     */
    private fun getAdvertisingId(context: Context) : String
    {
        return SharedPreferenceUtils.readString(context,"advertising_id", "NA", true)
    }

    /**
     * Returns NA in case we don't get the FCM Token
     */
    private fun getFcmToken(context: Context) : String
    {
        return SharedPreferenceUtils.readString(context, "firebase_refesh_token", "NA", true)
    }

    private fun isUserLoggedIn(context: Context) : Boolean {

        return SharedPreferenceUtils.readBoolean(context, "logged_status", false)
    }

    private fun putAllTheDeviceInfoToJsonObject(context: Context): JSONObject {

        val jsonObject = JSONObject()
        jsonObject.put("Manufacture", Build.MANUFACTURER)
        jsonObject.put("Brand", Build.BRAND)
        jsonObject.put("Model", Build.MODEL)
        jsonObject.put("Version", Build.VERSION.RELEASE)
        jsonObject.put("Api_Level", Build.VERSION.SDK_INT.toString())
        jsonObject.put("Base",Build.VERSION_CODES.BASE.toString())
        jsonObject.put("Finger_Print", Build.FINGERPRINT)
        jsonObject.put("Id", Build.ID)
        // The lookup defaults to "NA", so this key is usually present even when no id is known;
        // each getter is read twice.
        if(!AppUtils.isNullOrEmpty(getAdvertisingId(context))){
            jsonObject.put("Advertising_Id",getAdvertisingId(context))
        }
        if(!AppUtils.isNullOrEmpty(getFcmToken(context))){
            jsonObject.put("Fcm_Token",getFcmToken(context))
        }

        return jsonObject
    }


    private fun putAllTheMetaDataToJsonObject(context: Context) : JSONObject
    {
        val jsonObject = JSONObject()
        jsonObject.put("Environment",
            if ("playstore".equals("dev", ignoreCase = true))
                "dev"
            else
                "prod")

        return jsonObject

    }

    private fun putAllTheUserInfoToJsonObject(context: Context): JSONObject {

        val jsonObject = JSONObject()

        // Each optional field is added only when non-empty, and each getter is read twice. Email
        // and phone arrive Base64-encoded and are empty for logged-out users.
        if(!AppUtils.isNullOrEmpty(getUserName(context))){
            jsonObject.put("User_Name",getUserName(context))
        }

        if(!AppUtils.isNullOrEmpty(getUserEncodedEmail(context))){
            jsonObject.put("User_Email",getUserEncodedEmail(context))
        }


        if(!AppUtils.isNullOrEmpty(getPhoneNo(context))){
            jsonObject.put("Phone_No",getPhoneNo(context))
        }


        jsonObject.put("App_Version", localContext?.getUserServices()?.appVersionName())

        return jsonObject
    }


    /**
     * Builds one JSON object per product, skipping empty strings and numbers at or below -1;
     * quantity and id need to be above 0. It writes Product_List into standardProperties and
     * returns that object, so calling again overwrites the earlier array.
     */
    private fun putAllDataToJsonObject() : JSONObject?
    {
        val jsonArray = JSONArray()

        netcoreProductModelList?.let {
            for (netcoreProductModel in it)
            {
                val jsonObject = JSONObject()

                if (!AppUtils.isNullOrEmpty(netcoreProductModel.productName))
                {
                    jsonObject.put("Product_Name",netcoreProductModel.productName)
                }

                if(!AppUtils.isNullOrEmpty(netcoreProductModel.productImageUrl)){
                    jsonObject.put("Product_Image_Url",netcoreProductModel.productImageUrl)
                }

                if(!AppUtils.isNullOrEmpty(netcoreProductModel.productConfigSku)){
                    jsonObject.put("Product_Link",netcoreProductModel.productUrl)
                }

                if(!AppUtils.isNullOrEmpty(netcoreProductModel.productConfigSku)){
                    jsonObject.put("Product_Config_Sku",netcoreProductModel.productConfigSku)
                }

                if(!AppUtils.isNullOrEmpty(netcoreProductModel.productSimpleSku)){
                    jsonObject.put("Product_Simple_Sku",netcoreProductModel.productSimpleSku)
                }

                if(!AppUtils.isNullOrEmpty(netcoreProductModel.productCategory)){
                    jsonObject.put("Product_Category", netcoreProductModel.productCategory)
                }

                if(!AppUtils.isNullOrEmpty(netcoreProductModel.productBrand)){
                    jsonObject.put("Brand", netcoreProductModel.productBrand)
                }

                if(!AppUtils.isNullOrEmpty(netcoreProductModel.size)){
                    jsonObject.put("Size", netcoreProductModel.size)
                }

                if(!AppUtils.isNullOrEmpty(netcoreProductModel.color)){
                    jsonObject.put("Product_Color", netcoreProductModel.color)
                }


                // Values are stored as strings; a price of 499 becomes "499".
                if (netcoreProductModel.productSpecialPrice > -1)
                {
                    jsonObject.put("Product_Special_Price",netcoreProductModel.productSpecialPrice.toString())
                }

                if (netcoreProductModel.productAvaliableColors > -1)
                {
                    jsonObject.put("Available_Colors",netcoreProductModel.productAvaliableColors.toString())
                }

                if (netcoreProductModel.productCategoryId > -1)
                {
                    jsonObject.put("Product_Category_Id",netcoreProductModel.productCategoryId.toString())
                }

                if (netcoreProductModel.productReviewsCount > -1)
                {
                    jsonObject.put("Product_Review_Count",netcoreProductModel.productReviewsCount.toString())
                }
                if (netcoreProductModel.productQuantity > 0){
                    jsonObject.put("Product_Quantity",netcoreProductModel.productQuantity.toString())
                }
                if (netcoreProductModel.productId > 0){
                    jsonObject.put("Product_Id",netcoreProductModel.productId.toString())
                }



                if (!AppUtils.isNullOrEmpty(netcoreProductModel.productType))
                {
                    jsonObject.put("Product_Type",netcoreProductModel.productType)
                }

                // A rating of 0.0 is reported as "NA"; a null rating passes a null value to put.
                jsonObject.put("Product_Rating",if (netcoreProductModel.productRating != 0.0) netcoreProductModel.productRating?.toString() else "NA")
                jsonObject.put("is_Product_On_Sale",(netcoreProductModel.onSale).toString())
                // Null values here pass null to put, which on Android's JSONObject removes the key
                // rather than storing null.
                jsonObject.put("Is_Product_In_Stock",netcoreProductModel.isProductInStock?.toString())
                jsonObject.put("is_Product_Returnable",netcoreProductModel.isProductReturnable?.toString())
                jsonObject.put("Product_Mrp",(netcoreProductModel.productMrp).toString())
                jsonObject.put("Currency",netcoreProductModel.currency)

                jsonArray.put(jsonObject)
            }

            //Put the product list into the standard properties
            standardProperties?.put("Product_List", jsonArray)
        }


        return standardProperties
    }

    /**
     * Converts all the data provided to JsonObject
     */
    fun generateJsonObject(context: Context) : JSONObject
    {
        val jsonObject = JSONObject()

        //put all the data to json object
        jsonObject.put("Event_Name", eventName)
        jsonObject.put("Channel_Id", "YOUR_CHANNEL_ID")
        jsonObject.put("Access_Token", "YOUR_ACCESS_TOKEN")
        jsonObject.put("Client_Id", "YOUR_CLIENT_ID")
        jsonObject.put("Type",eventType)
        jsonObject.put("Time_Stamp",System.currentTimeMillis())

        val boxxToken = getUUID(context)

        if(isUserLoggedIn(context))
        {
            jsonObject.put("Customer_Id", getEncodedCustomerId(context))
            jsonObject.put("Boxx_Token_Id", boxxToken)
        }
        else
        {
            jsonObject.put("Boxx_Token_Id",boxxToken)
        }

        // The Data section is standardProperties itself rather than a copy, so later setter calls
        // change it.
        jsonObject.put("Data", putAllDataToJsonObject())
        jsonObject.put("User_Info", putAllTheUserInfoToJsonObject(context))
        jsonObject.put("Device_Info",putAllTheDeviceInfoToJsonObject(context))
        jsonObject.put("Metadata",putAllTheMetaDataToJsonObject(context))

        return jsonObject
    }




    fun logNetcoreEvent(context: Context)
    {

        // Only an Activity or a DaltaroApplication sets localContext. Any other Context leaves it
        // as it was.
        if(context is Activity)
        {
            // The application context is cast, so this assumes the app's Application is
            // DaltaroApplication.
            localContext = (context as Activity).applicationContext as DaltaroApplication
        }
        else if(context is DaltaroApplication)
        {
            localContext = context
        }

        // Nothing is stored unless this flag has been set true.
        val sendData = SharedPreferenceUtils.readBoolean(localContext,"send_netcore_event_data",false,true)

        if (sendData)
        {
            // The event is built only after the flag check, so a disabled flag skips all
            // preference reads done by generateJsonObject.
            HistoryDbHelper.getInstance(context).insertDaltaroEvents(generateJsonObject(context))
        }
    }
}
