/*
 * Fetches the signed-in customer's product reviews and splits them into to-be-reviewed and
 * reviewed lists. getReviewsByCustomerId issues an authenticated GET, and its string reply goes to
 * parseCustomerReviews. That method clears the three shared collections, rebuilds them through
 * generateReviewsList, then reports to the listener. The getters return these same instances, so
 * screens holding them see the new contents after each parse but must refresh their own views.
 */
package com.daltaro.consumer.app.user.reviews;

import android.content.Context;

import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.service.BaseServices;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.cloud.XHttpStringResponse;
import com.daltaro.consumer.service.model.product.ReviewProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewService extends BaseServices implements AppConstants {

    /**
     * Section title to products, kept in insertion order so "TO BE REVIEWED" comes before
     * "REVIEWED"; a section is present only when its list is non-empty.
     */
    public LinkedHashMap<String, ArrayList<ReviewProduct>> myReviewContent = new LinkedHashMap<>();
    public ArrayList<ReviewProduct> reviewedList = new ArrayList<>();
    public ArrayList<ReviewProduct> toBeReviewedList = new ArrayList<>();
    public Context mContext;


    public ReviewService(Context context) {
        super(context);
        mContext = context;
    }

    private void parseCustomerReviews(int id, Object response, OperationCompleteListener listener) {

        LogUtils.v("User Review URL Response :::::: " + response);
        // A reply rejected by validateResponse stops here, before anything is cleared, so the
        // previous lists stay as they were.
        if (!validateResponse(id, (String) response, listener))
            return;
        String message = "";

        try {
            // The collections are cleared in place rather than replaced, so adapters already
            // holding them keep valid references and a repeated fetch does not duplicate entries.
            myReviewContent.clear();
            reviewedList.clear();
            toBeReviewedList.clear();

            JSONObject jsonObject = new JSONObject((String) response);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            message = jsonObject.getString("message");
            JSONArray toBeReviewed = dataObject.getJSONArray("ToBeReviewed");
            JSONArray reviewed = dataObject.getJSONArray("Reviewed");

            // The stored count uses raw array lengths, so 3 pending plus 5 reviewed stores 8, even
            // if some entries are later dropped while parsing.
            SharedPreferenceUtils.writeInteger(mContext, "reviews", toBeReviewed.length() + reviewed.length());

            for (int i = 0; i < toBeReviewed.length(); i++) {
                generateReviewsList(toBeReviewed.getJSONObject(i), toBeReviewedList);
            }
            for (int i = 0; i < reviewed.length(); i++) {
                generateReviewsList(reviewed.getJSONObject(i), reviewedList);
            }

            if (toBeReviewedList.size() > 0) {
                myReviewContent.put("TO BE REVIEWED", toBeReviewedList);
            }
            if (reviewedList.size() > 0) {
                myReviewContent.put("REVIEWED", reviewedList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed top-level reply reports failure with code -5 and an empty message; the
            // lists may already be partly filled.
            listener.operationComplete(false, -5, "");
            return;
        }
        if (listener != null)
            listener.operationComplete(true, 0, message);

    }

    /**
     * Builds one ReviewProduct from a JSON entry and appends it to the given list. productId,
     * productName, productSku, categoryName and image are required, while purchasedOn and savings
     * fall back to "" and "0". Any JSONException, including a missing review field, drops only
     * this product and leaves the list otherwise untouched.
     */
    public void generateReviewsList(JSONObject productObject, ArrayList<ReviewProduct> reviewProducts) {
        try {
            int productId = productObject.getInt("productId");
            String productName = productObject.getString("productName");
            String sku = productObject.getString("productSku");
            String categoryName = productObject.getString("categoryName");
            String purchasedOn = productObject.has("purchasedOn") ? productObject.getString("purchasedOn") : "";
            // The image value is a relative path, so it is prefixed with the CDN base to form a
            // loadable address.
            String image = "https://cdn.shop.example/" + productObject.getString("image");
            String savings = productObject.has("savings") ? productObject.getString("savings") : "0";

            ReviewProduct product = new ReviewProduct();

            product.setProductId(productId);
            product.setProductName(productName);
            product.setImage(image);
            product.setPurchasedOn(purchasedOn);
            product.setSavings(savings);
            product.setSku(sku);
            product.setMainCategoryName(categoryName);

            if (productObject.has("review")) {
                JSONObject reviewObject = productObject.getJSONObject("review");
                String reviewId = reviewObject.getString("reviewId");
                String reviewStatus = reviewObject.getString("status");
                int rating = reviewObject.getInt("rating");
                String reviewText = reviewObject.getString("reviewText");
                String postedDate = reviewObject.getString("postedDate");
                String postedBy = "";
                if (reviewObject.has("postedBy")) {
                    postedBy = reviewObject.getString("postedBy");
                }

                // Review details are copied only when the review has a non-empty id, so a
                // placeholder review object leaves the product without rating or text.
                if (!AppUtils.isNullOrEmpty(reviewId)) {
                    product.setRating(rating);
                    product.setReviewStatus(reviewStatus);
                    product.setReviewText(reviewText);
                    product.setPostedDate(postedDate);
                    product.setReviewPostedBy(postedBy);
                }
            }
            reviewProducts.add(product);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public LinkedHashMap<String, ArrayList<ReviewProduct>> getMyReviewContent() {
        return myReviewContent;
    }

    public ArrayList<ReviewProduct> getReviewedList() {
        return reviewedList;
    }

    public void getReviewsByCustomerId(final OperationCompleteListener callback) {
        // The customer id is appended as the last path segment of the review endpoint.
        String url = new StringBuilder("https://api.shop.example/api/v1/review/customer/").append(getCustomerId()).toString();
        LogUtils.v("getReviewByCusotmerId :::::: " + url);
        mConnection.getData(url, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int id, Object response) {
                parseCustomerReviews(id, response, callback);
            }
        });
    }

    public ArrayList<ReviewProduct> getToBeReviewedList() {
        return toBeReviewedList;
    }
}
