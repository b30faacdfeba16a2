/*
 * Fetches product recommendations for a product detail page and uploads locally stored events,
 * using the mConnection and context inherited from BaseServices. getMoreProductsFromNetcore builds
 * and posts a JSON request. Its reply goes to parseNetcoreProductList, which fills
 * netcoreRecommendedProducts on the same ZProductDetails and then reports to the callback.
 * uploadTransaction reads the stored events through fetchDataFromDaltaroEventTable and posts them
 * as one JSON array. parseDaltaroEventsResponse deletes the sent events only after an HTTP 200.
 */
package com.daltaro.consumer.service.others

import android.content.Context
import com.daltaro.consumer.app.database.HistoryDbHelper
import com.daltaro.consumer.service.BaseServices
import com.daltaro.consumer.service.OperationCompleteListener
import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener
import com.daltaro.consumer.service.cloud.XHttpStringResponse
import com.daltaro.consumer.service.model.netcore.DaltaroEventModel
import com.daltaro.consumer.service.model.product.ZProduct
import com.daltaro.consumer.service.model.productv2.ZProductDetails
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection

class NetcoreService(context: Context) : BaseServices(context) {



    /**
     * The response must be a non-null String. The cast in the statement below throws otherwise,
     * outside the try, and it also smart-casts response for validateResponse and JSONObject.
     */
    private fun parseNetcoreProductList(
        responseCode: Int,
        response: Any?,
        mProduct: ZProductDetails?,
        callback: OperationCompleteObjectCallbackListener?
    ) {
        "netcore reco res : \$" + responseCode + " : " + response as String

        // validateResponse receives the callback; when it returns false, this method returns
        // without calling the callback itself.
        if (!validateResponse(responseCode, response, callback)) {
            return
        }

        try {
            // A missing or non-array "result" gives null, so no list is set and success is still
            // reported.
            val resObj = JSONObject(response).optJSONArray("result")
            val recommendedList = ArrayList<ZProduct>();
            resObj?.let {
                val productCount = resObj.length()

                for (i in 0 until productCount) {
                    val productObj = resObj.getJSONObject(i)

                    // Entries without a "properties" object are skipped. Missing fields fall back
                    // to optInt's 0 and optDouble's NaN.
                    productObj.optJSONObject("properties")?.let {
                        val product = ZProduct();
                        product.productId = it.optInt("boxx_productid")
                        product.imgPath = it.optString("image")
                        product.name = it.optString("name")
                        product.setDiscountTagImage(it.optString("offer_Image"))
                        product.mrp = it.optDouble("price")
                        product.specialPrice = it.optDouble("saleprice")

                        // A product with no discount has its special price cleared. For example,
                        // mrp 499.0 and saleprice 499.0 differ by 0.0, so specialPrice becomes
                        // 0.0. A NaN on either side never matches.
                        if(product.mrp - product.specialPrice == 0.0) {
                            product.specialPrice = 0.0
                        }

                        recommendedList.add(product);

                    }
                    // This runs once per array entry with the same list, so the product ends up
                    // holding the full list. An empty "result" array leaves the property
                    // untouched.
                    mProduct?.netcoreRecommendedProducts = recommendedList;
                }
            }
        } catch (jse: JSONException) {
            // JSON errors are reported through handleJSONException, and the return stops the
            // success callback below from also firing.
            handleJSONException(jse, callback)
            jse.printStackTrace()
            return
        } catch (e: Exception) {
            e.printStackTrace()
            if (callback != null) {
                // Other failures report false with mProduct, which may already hold the list
                // assigned before the failure.
                callback.operationComplete(false, 0, "", mProduct)
            }
            return
        }

        if (callback != null) {
            callback.operationComplete(true, 0, "", mProduct)
        }
    }

    public fun getMoreProductsFromNetcore(mProduct: ZProductDetails?, similarProduct: ArrayList<ZProduct>?,  callback: OperationCompleteObjectCallbackListener) {
        val superObj = JSONObject()
        val dontRepeatTransactionTypes = ArrayList<String>()
        val related_products = ArrayList<String>()
        // With a null mProduct this adds the text "null", because calling toString() on null gives
        // that string.
        related_products.add(mProduct?.productId.toString())
        val excludedItems = ArrayList<String>()
        excludedItems.add(mProduct?.productId.toString())
        dontRepeatTransactionTypes.add("Purchase")

        // The current product and every similar product go into exclude, while only the current
        // one is sent as the related product.
        similarProduct?.let {
            it.forEach { product ->
                excludedItems.add(product.productId.toString())
            }
        }

        val itemFilter = JSONObject();
        // org.json's put removes the key when the value is null, so a null product or category
        // leaves that filter out.
        itemFilter.put("ui_category", mProduct?.mainCategoryName);
        itemFilter.put("ui_sub_category", mProduct?.mchLevel3data);

        val queryObject = JSONObject();
        // userid is sent only when the encoded customer ID is non-empty; boxx_token_id from
        // getUUID is always sent.
        if(!AppUtils.isNullOrEmpty(getEncodedCustomerId(context))) { queryObject.put("userid", getEncodedCustomerId(context)) }
        queryObject.put("boxx_token_id", getUUID(context));
        queryObject.put("item_filters", itemFilter);
        queryObject.put("num", 10);
        queryObject.put("dont_repeat_transaction_types", JSONArray(dontRepeatTransactionTypes));
        queryObject.put("get_product_properties", true);
        queryObject.put("related_products", JSONArray(related_products));
        queryObject.put("related_action_type", "View");
        queryObject.put("num_out_of", 30);
        queryObject.put("exclude", JSONArray(excludedItems));

        superObj.put("client_id", "YOUR_CLIENT_ID");
        superObj.put("access_token", "YOUR_ACCESS_TOKEN");
        superObj.put("channel_id", "YOUR_CHANNEL_ID");
        superObj.put("query",queryObject);
        superObj.put("source", "pdp_reco");

        // Only the query is logged so the access token stays out of the logs
        LogUtils.d("posting calue : https://reco.api.example/netcore/recommendation " + queryObject);

        // The reply goes to parseNetcoreProductList with the same mProduct and callback, so the
        // results land on the object the caller passed in.
        mConnection.postData("https://reco.api.example/netcore/recommendation", getAuthHeader(), superObj.toString(), object: XHttpStringResponse {
            override fun onResponse(responseCode: Int, response: Any?) {
                parseNetcoreProductList(responseCode, response, mProduct, callback)
            }
        })
    }







    /**
     * Returns an empty list when no database helper instance is available, so callers never get
     * null.
     */
    private fun fetchDataFromDaltaroEventTable(): ArrayList<DaltaroEventModel> {
        val historyDatabaseHandler = HistoryDbHelper.getInstance(context)
        if(historyDatabaseHandler != null) {
            return historyDatabaseHandler.allTheDaltaroEvents
        }
        return ArrayList<DaltaroEventModel>()
    }

    fun uploadTransaction(operationCompleteListener: OperationCompleteListener) {

        LogUtils.d("daltaro events ----> fatching data from table")
        val events = fetchDataFromDaltaroEventTable()

        val daltaroEventBody = JSONArray()

        var lastRecordInsertedTime = 0L

        if(events != null && events.size > 0) {
            // The last event's createdAt is captured before the request and handed to
            // deleteDaltaroEvents only after a 200 reply.
            lastRecordInsertedTime = events.get(events.size - 1).createdAt;
            // An event whose stored text is not a JSON object is logged and left out of the body,
            // and the cutoff time captured above stays unchanged.
            for(event in events) {
                try {
                    daltaroEventBody.put(JSONObject(event.event.toString()))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        // With nothing to send, no request is made and operationCompleteListener is never called.
        if (daltaroEventBody.length() > 0) {

            LogUtils.d("daltaro events ----> calling transaction api : " + daltaroEventBody)
            mConnection.postData("https://clickstream.api.example/kinesis/v1/events/firehose",
                getAuthHeader(), daltaroEventBody.toString(), object: XHttpStringResponse {
                    override fun onResponse(responseCode: Int, response: Any?) {
                        parseDaltaroEventsResponse(responseCode, lastRecordInsertedTime, response, operationCompleteListener)
                    }
                })
        }

    }


    fun parseDaltaroEventsResponse(responseCode: Int, lastRecordInsertedTime: Long, response: Any?, callback: OperationCompleteListener?) {
        LogUtils.d("daltaro events ----> fatching data from table " + " " + responseCode + " " + response)

        // The response must be a String here; the cast throws before validateResponse sees it
        // otherwise.
        if (!validateResponse(responseCode, response as String, callback)) {
            return
        }

        // Only HTTP 200 deletes the sent events. Any other code that passes validation reports
        // false and leaves the table as it was, so the next uploadTransaction reads those events
        // again.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            val db = HistoryDbHelper.getInstance(context)
            if (db != null) {
                db.deleteDaltaroEvents(lastRecordInsertedTime)
            }

            if (callback != null) {
                callback.operationComplete(true, 0, "")
            }
        } else {
            if (callback != null) {
                callback.operationComplete(false, 0, "")
            }
        }
    }

}
