/*
 * Talks to the shop's calculator, catalog and recommendation endpoints for the fit and size
 * finder. It keeps the parsed results in public fields so screens can read them after an
 * OperationCompleteListener reports success. Each public request method builds a JSON body or URI
 * and sends it through the inherited mConnection. The reply is handed to a matching parse method,
 * which checks it with validateResponse, fills models such as MeasurementThershold, ZQuestion
 * lists, UserBodyProfile and Fitcode, and writes several SharedPreferences keys. Some calls depend
 * on earlier state: checkUserProfileQuestion marks answers from whatever UserBodyProfile is loaded
 * at that moment, and parseSavedResponse writes into the Fitcode that parseFitcodeQuestions or
 * getFitcode must have created first.
 */
package com.daltaro.consumer.service;

import android.content.Context;

import com.daltaro.consumer.R;
import com.daltaro.consumer.service.cloud.XHttpStringResponse;
import com.daltaro.consumer.service.model.BrandSizeMappingModel;
import com.daltaro.consumer.service.model.MeasurementThershold;
import com.daltaro.consumer.service.model.fitcode.Conditions;
import com.daltaro.consumer.service.model.fitcode.FitProductAttribute;
import com.daltaro.consumer.service.model.fitcode.Fitcode;
import com.daltaro.consumer.service.model.fitcode.Options;
import com.daltaro.consumer.service.model.fitcode.ProfileAttributes;
import com.daltaro.consumer.service.model.fitcode.Questions;
import com.daltaro.consumer.service.model.fitcode.SubQuestions;
import com.daltaro.consumer.service.model.fitcode.UserBodyProfile;
import com.daltaro.consumer.service.model.fitcode.ZBodyMeasurementQuestion;
import com.daltaro.consumer.service.model.fitcode.ZOption;
import com.daltaro.consumer.service.model.fitcode.ZQuestion;
import com.daltaro.consumer.service.model.product.ValuePackOffers;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.StringUtils;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mConnection, productListObject, getAuthHeader, getCustomerId, getFilterObject, validateResponse,
 * parseFacets, encodeUrl and the handle*Exception helpers are not declared here, so they come from
 * FilterServices or a class above it.
 */
public class DiscoverServices extends FilterServices {

    /**
     * Starts as null. getUserBodyProfile creates an empty one on first use, and
     * parseUserBodyProfile replaces it through setUserBodyProfile after each successful profile
     * reply.
     */
    public UserBodyProfile userBodyProfile = null;
    /**
     * Holds the three fixed measurement steps built by prepareBodyProfileQuestionList; that method
     * clears and refills it on every call.
     */
    public ArrayList<ZBodyMeasurementQuestion> ZBodyMeasurementQuestionsList = new ArrayList();
    /**
     * Replaced by both parseBrasizeThersholds and parseBandAndCupSizeApiResponse. Only the first
     * of those sets the hip limits, so after a band-and-cup reply the hip values are whatever a
     * new MeasurementThershold holds by default.
     */
    public MeasurementThershold mBrasizeThershold = null;
    /**
     * Set only by parseBraSizeApiResponse, and only when the reply has a "data" key, so an earlier
     * value survives a reply without one.
     */
    public String mBraSize;
    /**
     * Cleared and refilled by parseRecommendedQuestions, and returned directly by the no-argument
     * getRecommendedQuestions.
     */
    public ArrayList<ZQuestion> zQuestions = new ArrayList<>();

    /**
     * Used for string and drawable resources, SharedPreferences and file access.
     * parseUserBodyProfile also casts it to the application class, so it must be that application
     * instance for that path to work.
     */
    public Context context;

    /**
     * Filled by parseDiscoverProductList when isFromListing is false; this class only adds to it.
     */
    public ArrayList<ZProduct> fitCodeRecommededProducts = new ArrayList<>();

    /**
     * Replaced as a whole by parseFitcodeQuestions once parsing finishes, while parseSavedResponse
     * writes the saved answers straight into the current instance.
     */
    public Fitcode fitcode;

    public DiscoverServices(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Asks the calculator for the band, cup and hip limits of a fixed brand's band-and-cup size
     * chart; parseBrasizeThersholds stores the result in mBrasizeThershold.
     */
    public void getBrasizeThreshold(final OperationCompleteListener callback) {
        JSONObject bodyParameters = new JSONObject();
        // JSONObject.put only throws for a null key or a non-finite number, so with these literal
        // keys and strings this catch is not expected to run.
        try {
            bodyParameters.put("brandName", "DALTARO");
            bodyParameters.put("sizeChartValue", "BandandCupSize");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d("Posting values :" + bodyParameters.toString());
        // postData returns before the reply arrives; the callback is reached only through the
        // anonymous response handler below.
        mConnection.postData("https://newapi.shop.example/api/v1/calculator/productvalues/", getAuthHeader(), bodyParameters.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object responseString) {
                parseBrasizeThersholds(responseCode, responseString, callback);
            }
        });
    }

    /**
     * Any of the six getInt calls throws when its key is missing or not numeric. The catch then
     * hands the error to handleJSONException and returns, so no success callback is sent.
     */
    private void parseBrasizeThersholds(int responseCode, Object responseString, final OperationCompleteListener callback) {
        if (!validateResponse(responseCode, (String) responseString, callback)) return;

        try {
            JSONObject json = new JSONObject((String) responseString);
            JSONObject data = json.getJSONObject("data");
            // The field is replaced before the six values are read, so a failure part way through
            // leaves it holding the partly filled new object.
            mBrasizeThershold = new MeasurementThershold();
            mBrasizeThershold.setMaxBandValue(data.getInt("max_band_size"));
            mBrasizeThershold.setMinBandValue(data.getInt("min_band_size"));
            mBrasizeThershold.setMaxCupValue(data.getInt("max_cup_size"));
            mBrasizeThershold.setMinCupValue(data.getInt("min_cup_size"));
            mBrasizeThershold.setMinHipSize(data.getInt("min_hip_size"));
            mBrasizeThershold.setMaxHipSize(data.getInt("max_hip_size"));
        } catch (JSONException e) {
            handleJSONException(e, callback);
            return;
        }
        // Success is reported with code 0 and an empty message; the thresholds themselves are read
        // back through getBraMeasurementThersholds.
        if (callback != null)
            callback.operationComplete(true, 0, "");
    }

    /**
     * Loads one page of category 1530 products for the size saved under "fit_code_size", which
     * parseUserBodyProfile writes. The reply goes to parseDiscoverProductList with the
     * header-placeholder flag set.
     */
    public void getDiscoverMoreBraInHerSize(int offset, int limit, final boolean mAddMoreHeader, final boolean isFromListing, final OperationCompleteListener callback) {
        String braSize = SharedPreferenceUtils.readString(context, "fit_code_size", "");
        // The saved size becomes a query string and only spaces are percent-encoded. For example,
        // a stored "34 B" becomes "?size=34%20B".
        String postThis = "?size=" + braSize;

        postThis = postThis.trim().replace(" ", "%20");

        // getFilterObject supplies the paging fields from offset and limit. The filter set here is
        // then replaced by a single fixed category filter, so any filters selected on the listing
        // screen are not sent.
        final JSONObject postBody = getFilterObject(null, offset, limit);
        JSONArray data = new JSONArray();
        data.put("category_ids:1530");
        try {
            postBody.put("filter", data);
            postBody.put("bucketFilter", new JSONArray());

            if (!AppUtils.isNullOrEmpty(postThis)) {
                postBody.put("url", postThis);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String params = postBody.toString();
        LogUtils.d("PARAMS = " + params);

        // offset is captured by the anonymous handler, which Java allows because the parameter is
        // never reassigned.
        mConnection.postData("https://newapi.shop.example/api/v1/catalog/list", getAuthHeader(), params, new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object responseString) {
                parseDiscoverProductList(offset, isFromListing, true, mAddMoreHeader, responseCode, responseString, callback);
            }
        });
    }

    /**
     * Asks the recommendation endpoint for products that fit the customer. From a listing screen
     * it sends the selected filters, the chosen sort and wantFilters "yes"; otherwise it sends an
     * empty filter array and "no".
     */
    public void getDiscoverPerfectFittingProductList(final int offset, int limit, final boolean isFromListing, int categoryId, final OperationCompleteListener callback) {

        JSONArray parameters;
        final JSONObject postBody;
        
        if (isFromListing) {
            // The filter object is created on demand so that generateSelectedFilterArray is never
            // called on a null filter holder.
            if (productListObject.getFilterData() == null)
                productListObject.createFilterObject();
            parameters = productListObject.getFilterData().generateSelectedFilterArray(null);
            postBody = getFilterObject(null, offset, limit);
            // A null filter array is swapped for an empty one, so the body always carries a
            // "filter" array.
            if (AppUtils.isNull(parameters)) {
                parameters = new JSONArray();
            }
        } else {
            parameters = new JSONArray();
            postBody = getFilterObject(null, offset, limit);
        }

        try {
            postBody.put("filter", parameters);
            postBody.put("customerId", getCustomerId());
            if (isFromListing)
                postBody.put("sort", productListObject.getSortBy());

            postBody.put("wantFilters", ((isFromListing) ? "yes" : "no"));
            // Any category other than 1530 selects the panties query and URL, while 1530 falls
            // through to the bra query. For example, 1531 gives "panties" and 1530 gives "bra".
            if (!AppUtils.isNull(categoryId) && categoryId != 1530) {
                postBody.put("url", "/recommended-for-you.html?category=panties");
                postBody.put("query", "panties");
            } else {
                postBody.put("url", "/recommended-for-you.html?category=bra");
                postBody.put("query", "bra");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        String params = postBody.toString();
        LogUtils.d("PARAMS = " + params);

        mConnection.postData("https://newapi.shop.example/api/v1/recommendation/discover/list", getAuthHeader(), params, new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object responseString) {
                // Both header flags are false, so this path never inserts the placeholder product.
                parseDiscoverProductList(offset, isFromListing, false, false, responseCode, responseString, callback);
            }
        });
    }

    /**
     * Turns a product list reply into ZProduct objects. When isFromListing is true they are added
     * to getDiscoverProducts; otherwise they go to fitCodeRecommededProducts. The total count is
     * passed back as the callback message.
     */
    private void parseDiscoverProductList(int offset, boolean isFromListing, final boolean addHeaderProduct, final boolean addMoreHeader, int responseCode, Object responseString, final OperationCompleteListener callback) {
        if (!validateResponse(responseCode, (String) responseString, callback)) return;
        if (isFromListing) {
            // Offsets 0 and 10 are both treated as a first page. The shared product, category and
            // filter state is cleared so the new reply replaces the old listing instead of adding
            // to it.
            if (offset == 0 || offset == 10) {
                productListObject.getProductsList().clear();
                productListObject.getMainCategoryList().clear();
                productListObject.getFilterData().clear();
                productListObject.getCategoryListModel().configProductIds.clear();
                productListObject.getCategoryListModel().appliedFilters.clear();
                productListObject.getCategoryListModel().appliedFiltersParents.clear();
            }
        }
        // If both "count" and "numFound" are present, numFound wins because it is read second. For
        // example, count 40 and numFound 38 give 38; with neither present the count stays 0.
        int count = 0;
        try {
            JSONObject jsonObject = new JSONObject((String) responseString);
            JSONObject data = jsonObject.getJSONObject("data");
            productListObject.setCategoryId(data.optInt("categoryId"));

            if (data.has("count")) {
                count = data.getInt("count");
            }

            if (data.has("numFound")) {
                count = data.getInt("numFound");
            }
            // The product array works the same way: "docs" overrides "products" when both exist,
            // and with neither the loop below does nothing.
            JSONArray products = new JSONArray();
            if (data.has("products")) {
                products = data.getJSONArray("products");
            }

            if (data.has("docs")) {
                products = data.getJSONArray("docs");
            }

            // A product with id -1 is placed ahead of the first page as a header marker. Of the
            // two callers here, only getDiscoverMoreBraInHerSize passes addHeaderProduct as true.
            if (isFromListing && addHeaderProduct && addMoreHeader && offset == 0) {
                ZProduct headProductId = new ZProduct();
                headProductId.setProductId(-1);
                getDiscoverProducts().add(headProductId);
            }

            // Facets and quick filters are parsed only on the first-page offsets, so later pages
            // do not rebuild the filter panel. optJSONArray yields null when "quickFilter" is
            // absent.
            if (data.has("facets") && (offset == 0 || offset == 10)) {
                JSONArray facetsArray = data.getJSONArray("facets");
                parseFacets(facetsArray, false);
                JSONArray quickFiltersArray = data.optJSONArray("quickFilter");
                parseFacets(quickFiltersArray, true);
            }

            for (int i = 0; i < products.length(); i++) {

                // "id", "name", "productType", "brand", "price" and "primaryModelShots" are read
                // with throwing getters. If one is missing, the rest of the reply is abandoned
                // through handleJSONException, and products already added in this loop stay in
                // their list.
                JSONObject jsonAttributes = products.getJSONObject(i);
                int productId = jsonAttributes.getInt("id");
                String productName = jsonAttributes.getString("name");
                String productSKU = "";
                if (jsonAttributes.has("sku")) {
                    productSKU = jsonAttributes.getString("sku");
                }
                String productType = jsonAttributes.getString("productType");
                String productBrand = jsonAttributes.getString("brand");
                double productPrice = jsonAttributes.getDouble("price");
                double productSpecialPrice = 0;
                if (jsonAttributes.has("specialPrice")) {
                    productSpecialPrice = jsonAttributes.getDouble("specialPrice");
                }
                String urlKey = "";
                if (jsonAttributes.has("product_url")) {
                    urlKey = jsonAttributes.getString("product_url");
                }
                JSONArray images = jsonAttributes.getJSONArray("primaryModelShots");
                String productImage = "";
                // Only the first model shot's "large" image is used; it is encoded and then
                // prefixed with the CDN base. Without it the image path stays empty.
                if (images.length() > 0) {
                    JSONObject text = images.getJSONObject(0);
                    if (text.has("large")) {
                        productImage = "https://cdn.shop.example/" + encodeUrl(text.getString("large"));
                    }
                }

                String discountTagImage = "";
                if (jsonAttributes.has("discountTagImage")) {
                    discountTagImage = "https://cdn.shop.example/" + encodeUrl(jsonAttributes.getString("discountTagImage"));
                }

                String childId = "";
                if (jsonAttributes.has("childId")) {
                    childId = jsonAttributes.getString("childId");
                }

                String categoryName = "";
                if (jsonAttributes.has("mainCategoryName")) {
                    categoryName = jsonAttributes.getString("mainCategoryName");
                }

                int relatedColorsCount = 0;
                if (jsonAttributes.has("relatedColorsCount")) {
                    relatedColorsCount = jsonAttributes.getInt("relatedColorsCount");
                }

                // A product with no "stockStatus" is treated as in stock.
                boolean isStock = true;
                if (jsonAttributes.has("stockStatus")) {
                    isStock = jsonAttributes.getBoolean("stockStatus");
                }

                // A product counts as a set when its type is "bundle" in any letter case.
                boolean isSetProduct = jsonAttributes.getString("productType").equalsIgnoreCase("bundle");

                ZProduct zProduct = new ZProduct();
                // With org.json, optDouble yields NaN and optInt yields 0 when the key is absent,
                // so an unrated product gets a NaN rating and 0 reviews.
                zProduct.setRating(jsonAttributes.optDouble("reviewAverageRating"));
                zProduct.setReviewsCount(jsonAttributes.optInt("reviewCount"));
                zProduct.setProductId(productId);
                zProduct.setChildId(childId);
                zProduct.setName(productName);
                zProduct.setBrandName(productBrand);
                zProduct.setMrp(productPrice);
                zProduct.setSpecialPrice(productSpecialPrice);
                zProduct.setSku(productSKU);
                zProduct.setImgPath(productImage);
                zProduct.setUrlPath(urlKey);
                zProduct.setInStock(isStock);
                zProduct.setDiscountTagImage(discountTagImage);
                zProduct.setMainCategoryName(categoryName);
                zProduct.setNumberOfSimilarColors(relatedColorsCount);
                zProduct.setProductType(productType);
                zProduct.setIsSetProduct(isSetProduct);


                // isFromListing alone picks the target list; the first-page clearing above applies
                // only to the listing side.
                if (!isFromListing) {
                    getFitCodeRecommededProducts().add(zProduct);
                } else {
                    getDiscoverProducts().add(zProduct);
                }
            }

        } catch (JSONException e) {
            handleJSONException(e, callback);
            return;
        }
        // The count goes back as text, so callers must parse the message to get the total.
        if (callback != null)
            callback.operationComplete(true, 0, String.valueOf(count));
    }

    /**
     * Requests filter data for the given selected filter ids through the same discover endpoint
     * with wantFilters "yes". No paging object is sent, and the reply goes to the inherited
     * parseFiltersList.
     */
    @Override
    public void getFiltersList(String selectedFilterIds, String sortParams, OperationCompleteListener callback) {
        if (productListObject.getFilterData() == null)
            productListObject.createFilterObject();

        // As in the listing path, the filter holder is created before use. A null array from
        // generateSelectedFilterArray is replaced below by an empty one.
        final JSONArray parameters = productListObject.getFilterData().generateSelectedFilterArray(selectedFilterIds);
        final JSONObject postBody = new JSONObject();
        JSONArray data;
        if (AppUtils.isNull(parameters)) {
            data = new JSONArray();
        } else {
            data = parameters;
        }
        try {
            postBody.put("filter", data);
            postBody.put("customerId", getCustomerId());
            postBody.put("wantFilters", "yes");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String params = postBody.toString();
        LogUtils.d("PARAMS = " + params);

        mConnection.postData("https://newapi.shop.example/api/v1/recommendation/discover/list", getAuthHeader(), params, new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object responseString) {
                parseFiltersList(responseCode, responseString, callback);
            }
        });
    }

    public ArrayList<Object> getDiscoverProducts() {
        return getProductsList();
    }

    public ArrayList<ZProduct> getFitCodeRecommededProducts() {
        return fitCodeRecommededProducts;
    }

    public ArrayList<ZBodyMeasurementQuestion> getZBodyMeasurmentQuestionsList() {
        return ZBodyMeasurementQuestionsList;
    }

    /**
     * Builds the underbust, overbust and hip steps with their resource texts and positions 0, 1
     * and 2. Images are looked up by drawable name, and getIdentifier returns 0 when no drawable
     * has that name.
     */
    public ArrayList<ZBodyMeasurementQuestion> prepareBodyProfileQuestionList() {
        ZBodyMeasurementQuestion underbustQuestion = new ZBodyMeasurementQuestion();
        underbustQuestion.setMeasurementHint(context.getString(R.string.underbust_hint));
        underbustQuestion.setMeasurementTitle(context.getString(R.string.underbust_title));
        underbustQuestion.setMeasurementInstruction(context.getString(R.string.underbust_instruction));
        underbustQuestion.setMeasurementImage(context.getResources().getIdentifier("band", "drawable", context.getPackageName()));
        underbustQuestion.setQuestionPosition(0);

        ZBodyMeasurementQuestion overbustQuestion = new ZBodyMeasurementQuestion();
        overbustQuestion.setMeasurementHint(context.getString(R.string.overbust_hint));
        overbustQuestion.setMeasurementTitle(context.getString(R.string.overbust_title));
        overbustQuestion.setMeasurementInstruction(context.getString(R.string.overbust_instruction));
        overbustQuestion.setMeasurementImage(context.getResources().getIdentifier("cup", "drawable", context.getPackageName()));
        overbustQuestion.setQuestionPosition(1);

        ZBodyMeasurementQuestion hipQuestion = new ZBodyMeasurementQuestion();
        hipQuestion.setMeasurementHint(context.getString(R.string.hip_hint));
        hipQuestion.setMeasurementTitle(context.getString(R.string.hip_title));
        hipQuestion.setMeasurementInstruction(context.getString(R.string.hip_instruction));
        hipQuestion.setMeasurementImage(context.getResources().getIdentifier("hip", "drawable", context.getPackageName()));
        hipQuestion.setQuestionPosition(2);

        // Clearing first keeps the list at exactly three entries however often this is called.
        ZBodyMeasurementQuestionsList.clear();
        ZBodyMeasurementQuestionsList.add(underbustQuestion);
        ZBodyMeasurementQuestionsList.add(overbustQuestion);
        ZBodyMeasurementQuestionsList.add(hipQuestion);
        return ZBodyMeasurementQuestionsList;
    }

    /**
     * Sends band and cup as JSON numbers with the caller's brand. parseBraSizeApiResponse stores
     * the returned size in mBraSize and passes the server message to the callback.
     */
    public void getBraSize(int bandSize, int cupSize, String selectedBrand, final OperationCompleteListener callback) {

        JSONObject bodyParameters = new JSONObject();
        try {
            bodyParameters.put("bandSize", bandSize);
            bodyParameters.put("cupSize", cupSize);
            bodyParameters.put("brandName", selectedBrand);
            bodyParameters.put("sizeChartValue", "BandandCupSize");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mConnection.postData("https://newapi.shop.example/api/v1/calculator/product/", getAuthHeader(), bodyParameters.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object responseString) {
                parseBraSizeApiResponse(responseCode, responseString, callback);
            }
        });
    }

    /**
     * Uses the same endpoint as getBrasizeThreshold, but for the caller's brand. Its parser sets
     * only the band and cup limits.
     */
    public void getBandAndCupSizeApi(String selectedBrand, final OperationCompleteListener callback) {
        JSONObject bodyParameters = new JSONObject();
        try {
            bodyParameters.put("brandName", selectedBrand);
            bodyParameters.put("sizeChartValue", "BandandCupSize");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mConnection.postData("https://newapi.shop.example/api/v1/calculator/productvalues/", getAuthHeader(), bodyParameters.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object responseString) {
                parseBandAndCupSizeApiResponse(responseCode, responseString, callback);
            }
        });
    }

    /**
     * Unlike parseBrasizeThersholds, a JSON error here is only printed. The callback still reports
     * success, with the message left empty if it was not read.
     */
    private void parseBandAndCupSizeApiResponse(int responseCode, Object responseString, final OperationCompleteListener callback) {
        if (!validateResponse(responseCode, (String) responseString, callback)) return;
        String message = "";
        try {
            JSONObject json = new JSONObject((String) responseString);
            JSONObject data = json.getJSONObject("data");
            mBrasizeThershold = new MeasurementThershold();
            mBrasizeThershold.setMaxBandValue(data.getInt("max_band_size"));
            mBrasizeThershold.setMinBandValue(data.getInt("min_band_size"));
            mBrasizeThershold.setMaxCupValue(data.getInt("max_cup_size"));
            mBrasizeThershold.setMinCupValue(data.getInt("min_cup_size"));

            // "message" is read after the four limits, so a missing limit skips it and the
            // callback message is empty.
            message = json.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (callback != null)
            callback.operationComplete(true, 0, message);
    }

    /**
     * A reply without "data" leaves mBraSize unchanged but still reports success with the server's
     * message.
     */
    private void parseBraSizeApiResponse(int responseCode, Object responseString, final OperationCompleteListener callback) {
        if (!validateResponse(responseCode, (String) responseString, callback)) return;
        String message = "";
        try {
            JSONObject json = new JSONObject((String) responseString);

            if (json.has("data")) {
                mBraSize = json.getString("data");
            }
            message = json.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (callback != null)
            callback.operationComplete(true, 0, message);
    }

    /**
     * Sends the caller's ready-made JSON to the profile endpoint. isUpdateRequired true sends it
     * with postData and false with putData; both replies go to parseCreateUserProfileResponse.
     */
    public void getCreateUserProfile(String jsonParams, boolean isUpdateRequired, final OperationCompleteListener callback) {

        String postApi = "https://newapi.shop.example/api/v1/recommendation/profile/";

        if (isUpdateRequired) {
            mConnection.postData(postApi, getAuthHeader(), jsonParams, new XHttpStringResponse() {
                @Override
                public void onResponse(int responseCode, Object responseString) {
                    parseCreateUserProfileResponse(responseCode, responseString, callback);
                }
            });
        } else {
            mConnection.putData(postApi, getAuthHeader(), jsonParams, new XHttpStringResponse() {
                @Override
                public void onResponse(int responseCode, Object responseString) {
                    parseCreateUserProfileResponse(responseCode, responseString, callback);
                }
            });
        }

        // The log line runs right after the request is queued, before any reply.
        LogUtils.d("isUpdateRequired :" + isUpdateRequired + " " + jsonParams);
    }

    /**
     * Hands the server's "message" text to the callback. If the text cannot be read the message is
     * empty, and success is still reported.
     */
    private void parseCreateUserProfileResponse(int responseCode, Object responseString, final OperationCompleteListener callback) {
        LogUtils.d("Response Code " + responseCode + ":: " + responseString);
        if (!validateResponse(responseCode, (String) responseString, callback)) return;
        String message = "";
        try {
            JSONObject json = new JSONObject((String) responseString);
            message = json.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (callback != null)
            callback.operationComplete(true, 0, message);
    }

    public MeasurementThershold getBraMeasurementThersholds() {
        return mBrasizeThershold;
    }

    public String getBraSize() {
        return mBraSize;
    }

    /**
     * Like getBraSize, but it sends band and cup as strings and always uses the fixed brand. The
     * size comes back through the callback message instead of a field.
     */
    public void getRecommendedBarSize(int bandSize, int cupSize, int bandCupApi, final OperationCompleteListener callback) {

        String postApi = "https://newapi.shop.example/api/v1/calculator/product/";
        JSONObject bodyParameters = new JSONObject();
        try {
            // Concatenating with "" turns the ints into JSON strings. For example, 34 is sent as
            // "34", not 34.
            bodyParameters.put("bandSize", "" + bandSize);
            bodyParameters.put("cupSize", "" + cupSize);
            bodyParameters.put("brandName", "DALTARO");
            bodyParameters.put("sizeChartValue", "BandandCupSize");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d("Posting values :" + postApi + "  " + bodyParameters.toString());
        mConnection.postData(postApi, getAuthHeader(), bodyParameters.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object responseString) {
                parseRecommendedBarSize(responseCode, responseString, callback);
            }
        });
    }

    /**
     * When the reply has "data", its text is the recommended size and becomes the success message.
     * When "data" is absent, failure is reported with the server's "message".
     */
    private void parseRecommendedBarSize(int responseCode, Object responseString, final OperationCompleteListener callback) {
        if (!validateResponse(responseCode, (String) responseString, callback)) return;
        String message = "";
        try {
            JSONObject json = new JSONObject((String) responseString);
            if (!json.has("data")) {
                // This path calls callback without a null check, unlike the success path below.
                callback.operationComplete(false, 0, json.getString("message"));
                return;
            }
            message = json.getString("data");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (callback != null)
            callback.operationComplete(true, 0, message);
    }

    /**
     * Returns the cached list filled by the callback-taking overload of the same name.
     */
    public ArrayList<ZQuestion> getRecommendedQuestions() {
        return zQuestions;
    }

    /**
     * GETs the questionnaire; parseRecommendedQuestions turns it into zQuestions and marks answers
     * already stored in the user profile.
     */
    public void getRecommendedQuestions(final OperationCompleteListener callback) {
        mConnection.getData("https://newapi.shop.example/api/v1/recommendation/questions", getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object responseString) {
                parseRecommendedQuestions(responseCode, responseString, callback);
            }
        });
    }

    /**
     * Clears zQuestions and rebuilds one ZQuestion per entry, each with a progress percent, a
     * Roman numeral label and its options. Any exception, not only JSON errors, ends the parse
     * with a failure callback; questions added before the failure stay in the list.
     */
    public void parseRecommendedQuestions(int responseCode, Object responseString, final OperationCompleteListener callback) {
        if (!validateResponse(responseCode, (String) responseString, callback)) return;

        zQuestions.clear();
        try {
            JSONObject object = new JSONObject((String) responseString);
            JSONObject data = object.getJSONObject("data");
            JSONArray jsonArray = data.getJSONArray("questions");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject zQuestionJson = jsonArray.getJSONObject(i);
                ZQuestion zQuestion = new ZQuestion();
                // Progress is position divided by total, times 100, truncated to an int. For 3
                // questions this gives 33, 66 and 100; for 4 it gives 25, 50, 75 and 100.
                zQuestion.setQuestionProgressValue((int) ((1.0f * (i + 1)) / jsonArray.length() * 100));
                // Numbering is 1-based, so the first question is labelled "I" and the fourth "IV".
                zQuestion.setQuestionRomanNumber(RomanNumerals((i + 1)));
                zQuestion.setQuestionNumberInt((i + 1));
                zQuestion.setQuestionId(zQuestionJson.optString("id"));
                zQuestion.setQuestion(zQuestionJson.optString("question"));
                zQuestion.setMultiAnswered(zQuestionJson.optBoolean("multivalue"));
                zQuestion.setMandatory(zQuestionJson.optBoolean("mandatory"));
                zQuestion.setGuideInfo(zQuestionJson.optString("explanation"));

                // A question without "options" throws here, which drops to the failure callback
                // for the whole list.
                JSONArray options = zQuestionJson.getJSONArray("options");
                for (int j = 0; j < options.length(); j++) {
                    LogUtils.d("parsing done j" + j);
                    JSONObject zOptionsJson = options.getJSONObject(j);

                    ZOption zOption = new ZOption();
                    zOption.setOptionId(zOptionsJson.optString("id"));

                    zOption.setQuestionId(zOptionsJson.optString("discover_question_id"));
                    zOption.setSkipProfileAndSubmit(zOptionsJson.optBoolean("submit"));
                    // The labels are set only when present, so an absent key leaves the ZOption
                    // default instead of an empty string.
                    if (zOptionsJson.has("backend_label")) {
                        zOption.setBackEndLabel(zOptionsJson.optString("backend_label"));
                    }
                    if (zOptionsJson.has("frontend_label")) {
                        zOption.setFrontEndLabel(zOptionsJson.optString("frontend_label"));
                    }
                    if (zOptionsJson.has("image")) {
                        // The image path is prefixed with the CDN base without going through
                        // encodeUrl, unlike the product images elsewhere here.
                        zOption.setImageURL("https://cdn.shop.example/" + zOptionsJson.optString("image"));
                    }
                    zQuestion.getOptions().add(zOption);
                }
                // Runs before the question is stored, so the list never shows a question before
                // its earlier answers are marked. It uses whatever profile is loaded at the time;
                // an empty profile marks nothing.
                checkUserProfileQuestion(zQuestion, i);
                zQuestions.add(zQuestion);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null)
                callback.operationComplete(false, 0, "");
            return;
        }

        if (callback != null)
            callback.operationComplete(true, 0, "");
    }

    /**
     * Finds the stored answer with the same question id, ignoring case, and sets selected on each
     * option whose id appears among that answer's options. It only ever sets true, so options that
     * were already selected stay selected, and it stops after the first matching question.
     */
    public void checkUserProfileQuestion(ZQuestion zQuestion, int questionPosition) {
        ArrayList<ZQuestion> userResponseQuestionList = getUserBodyProfile().getUserQuestions();
        for (int i = 0; i < userResponseQuestionList.size(); i++) {
            if (zQuestion.getQuestionId().equalsIgnoreCase(userResponseQuestionList.get(i).getQuestionId())) {
                ZQuestion userQuestion = userResponseQuestionList.get(i);
                for (int k = 0; k < zQuestion.getOptions().size(); k++) {
                    ZOption zQuestionOption = zQuestion.getOptions().get(k);
                    for (int l = 0; l < userQuestion.getOptions().size(); l++) {
                        if (zQuestionOption.getOptionId().equalsIgnoreCase(userQuestion.getOptions().get(l).getOptionId())) {
                            zQuestionOption.setSelected(true);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Like checkUserProfileQuestion, but it also clears options that were not answered. Each
     * option ends up true when any stored option matches and false otherwise. For example, with
     * stored [B] and options A and B, A is set false and B true. When the stored answer has no
     * options, nothing is changed.
     */
    public void resetUserProfileQuestion(ZQuestion zQuestion) {
        ArrayList<ZQuestion> userResponseQuestionList = getUserBodyProfile().getUserQuestions();
        for (int i = 0; i < userResponseQuestionList.size(); i++) {
            if (zQuestion.getQuestionId().equalsIgnoreCase(userResponseQuestionList.get(i).getQuestionId())) {
                ZQuestion userQuestion = userResponseQuestionList.get(i);
                for (int k = 0; k < zQuestion.getOptions().size(); k++) {
                    ZOption zQuestionOption = zQuestion.getOptions().get(k);
                    for (int l = 0; l < userQuestion.getOptions().size(); l++) {
                        if (zQuestionOption.getOptionId().equalsIgnoreCase(userQuestion.getOptions().get(l).getOptionId())) {
                            zQuestionOption.setSelected(true);
                            break;
                        } else
                            zQuestionOption.setSelected(false);
                    }
                }
                break;
            }
        }
    }

    /**
     * Creating the profile lazily lets callers such as checkUserProfileQuestion read it before any
     * profile has been fetched.
     */
    public UserBodyProfile getUserBodyProfile() {
        if (userBodyProfile == null) {
            userBodyProfile = new UserBodyProfile();
        }
        return userBodyProfile;
    }

    public void setUserBodyProfile(UserBodyProfile userBodyProfile) {
        this.userBodyProfile = userBodyProfile;
    }

    /**
     * Fetches the customer's fit result. The URI is built by StringUtils.getString from the
     * template and getCustomerId. afterSubmitting and lastTakenQuiz are passed through to
     * parseUserBodyProfile unchanged.
     */
    public void getUserProfile(final boolean afterSubmitting, final String lastTakenQuiz, final OperationCompleteListener callback) {
        String userFitProfileDetailsUri = StringUtils.getString("https://newapi.shop.example/api/v1/recommendation/nmt/result/~", getCustomerId());
        mConnection.getData(userFitProfileDetailsUri, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object responseString) {
                parseUserBodyProfile(responseCode, responseString, callback, afterSubmitting, lastTakenQuiz);
            }
        });

    }

    /**
     * Fire-and-forget version of getUserProfile. With no callback, a fresh profile and an empty
     * quiz name, the quiz type is taken from the server reply.
     */
    public void getUserFitProfile() {
        String userFitProfileDetailsUri = StringUtils.getString("https://newapi.shop.example/api/v1/recommendation/nmt/result/~", getCustomerId());
        mConnection.getData(userFitProfileDetailsUri, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object responseString) {
                parseUserBodyProfile(responseCode, responseString, null, false, "");
            }
        });

    }

    /**
     * Builds a UserBodyProfile from the result reply: sizes, recommendations, the fit profile and
     * brand suggestions. It then picks the size to show, saves it in SharedPreferences and the
     * category-1530 entry of the shared size map, and installs the profile. A 404 is recorded as
     * no profile available.
     */
    public void parseUserBodyProfile(int responseCode, Object responseString, OperationCompleteListener callback, boolean afterSubmitting, String requestedQuiz) {
        LogUtils.d("Profile Response :" + responseCode + " : \n" + responseString);
        if (!validateResponse(responseCode, (String) responseString, callback)) {
            // The flag is written only for HTTP 404; other failed replies leave the stored
            // availability as it was.
            if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                SharedPreferenceUtils.writeBoolean(context, "is_user_body_profile_available", false);
            }
            return;
        }

        try {
            JSONObject object = new JSONObject((String) responseString);
            // optJSONObject yields null when "data" is absent. The first call on it then throws a
            // NullPointerException, which the final catch passes to handleException.
            JSONObject data = object.optJSONObject("data");
            UserBodyProfile aUserBodyProfile = getUserBodyProfile();
            // With afterSubmitting true, the loaded profile object is updated in place, so values
            // the reply does not carry survive. With false, every field starts fresh.
            if (!afterSubmitting) {
                aUserBodyProfile = new UserBodyProfile();
            }
            aUserBodyProfile.setNewBraSize(data.optString("newSize"));
            aUserBodyProfile.setAskForOverride(data.optBoolean("askForOverride"));
            aUserBodyProfile.setNmtTaken(data.optBoolean("nmtTaken"));
            aUserBodyProfile.setMtTaken(data.optBoolean("mtTaken"));
            aUserBodyProfile.setDisplayInfo(data.optString("displayMsg"));
            aUserBodyProfile.setFilterApplied(data.optBoolean("filterApplied"));
            // Cleared here because a reused profile would otherwise add this reply's
            // recommendations to the previous ones.
            aUserBodyProfile.getRecommendationProducts().clear();


            if (data.has("previousSize")) {
                aUserBodyProfile.setOldBraSize(data.optString("previousSize"));
            }

            aUserBodyProfile.setNmtSize(data.optString("newSize"));
            // An empty or null requestedQuiz falls back to the server's "latestQuizTaken". For
            // example, "" with a reply of "MT" makes lastTakenIsMt true, because the comparison
            // ignores case.
            String latestQuizTakenAvailableFromResponse = data.optString("latestQuizTaken");
            if (AppUtils.isNullOrEmpty(requestedQuiz)) {
                requestedQuiz = latestQuizTakenAvailableFromResponse;
            }
            String latestQuizTaken = requestedQuiz;

            aUserBodyProfile.setLastTakenIsMt(latestQuizTaken.equalsIgnoreCase("mt"));

            if (data.has("recommendations")) {
                LogUtils.d("No Of Products : B4" + aUserBodyProfile.getRecommendationProducts().size());
                JSONObject recommendations = data.getJSONObject("recommendations");

                // getJSONArray throws when "recommendations" has no "products", which ends the
                // whole parse through handleJSONException before any profile fields are saved.
                JSONArray products = recommendations.getJSONArray("products");
                if (products != null) {
                    int count = products.length();
                    // The stored number is one less than the server count, matching the split
                    // below where index 0 becomes the top recommendation and only the rest enter
                    // the list. For example, a count of 5 is stored as 4.
                    aUserBodyProfile.setNoOfProducts(recommendations.optInt("count") - 1);
                    LogUtils.d("No of items :: s" + aUserBodyProfile.getNoOfProducts());
                    for (int i = 0; i < count; i++) {
                        JSONObject productJSONObject = products.getJSONObject(i);

                        // Each entry is created as a ZProductDetails but kept through its ZProduct
                        // type.
                        ZProduct recommendedProduct = new ZProductDetails();
                        recommendedProduct.setProductId(productJSONObject.optInt("id"));
                        recommendedProduct.setProductType(productJSONObject.optString("productType"));
                        recommendedProduct.setName(productJSONObject.optString("name"));
                        recommendedProduct.setSku(productJSONObject.optString("sku"));

                        recommendedProduct.setBrandName(productJSONObject.optString("brand"));
                        recommendedProduct.setMrp(productJSONObject.optDouble("price"));
                        recommendedProduct.setSpecialPrice(productJSONObject.optDouble("specialPrice"));

                        recommendedProduct.setProdChildId(productJSONObject.optInt("childId"));
                        // The discount tag is set only when present; here the base is joined first
                        // and the whole string is then encoded.
                        if (!AppUtils.isNullOrEmpty(productJSONObject.optString("discountTagImage")))
                            recommendedProduct.setDiscountTagImage(encodeUrl("https://cdn.shop.example/" + productJSONObject.optString("discountTagImage")));
                        recommendedProduct.setMainCategoryName(productJSONObject.optString("mainCategoryName"));


                        /** Primary model shot image of the product **/

                        JSONArray primaryModalShot = productJSONObject.getJSONArray("primaryModelShots");
                        // The first "large" model shot becomes the image; without one the image
                        // path is left unset.
                        if (primaryModalShot.length() > 0) {
                            JSONObject text = primaryModalShot.getJSONObject(0);
                            if (text.has("large")) {
                                String productImage = "https://cdn.shop.example/" + encodeUrl(text.getString("large"));
                                recommendedProduct.setImgPath(productImage);
                            }
                        }


                        // Only index 0 gets the rating, review count, secondary shots, value-pack
                        // offer and feature list. The other products carry just the basic fields
                        // and go into the recommendation list.
                        if (i == 0) {
                            recommendedProduct.setTopRecommended(true);
                            recommendedProduct.setRating(productJSONObject.optDouble("reviewAverageRating"));
                            recommendedProduct.setReviewsCount(productJSONObject.optInt("reviewCount"));
                            recommendedProduct.getVmShotImages().clear();
                            JSONArray vmShotsMediumImages = productJSONObject.optJSONArray("secondaryModelShots");
                            if (vmShotsMediumImages != null) {
                                // Only the first secondary-shot entry's "medium" array is read; an
                                // empty secondaryModelShots array throws here and ends the parse.
                                JSONArray vmImages = vmShotsMediumImages.getJSONObject(0).getJSONArray("medium");
                                for (int k = 0; k < vmImages.length(); k++) {
                                    recommendedProduct.getVmShotImages().add("https://cdn.shop.example/" + encodeUrl(vmImages.getString(k)));
                                }
                            }


                            JSONArray valuePackOfferssArray = productJSONObject.optJSONArray("valuePackOffers");
                            if (valuePackOfferssArray != null) {
                                int offersCount = valuePackOfferssArray.length();
                                // The total offer count is kept even though just one
                                // ValuePackOffers object is built.
                                recommendedProduct.setValuePackOffersCount(offersCount);
                                // only the first offer is shown
                                if (offersCount > 0) {
                                    JSONObject eachOfferJSONObject = valuePackOfferssArray.getJSONObject(0);
                                    ValuePackOffers _aOffer = new ValuePackOffers();
                                    _aOffer.setDisplayName(eachOfferJSONObject.optString("display_name"));
                                    recommendedProduct.getValuePackOffersList().add(_aOffer);
                                }
                            }

                            JSONArray fitProductAttributeArray = productJSONObject.optJSONArray("features");
                            // The feature list is cleared whenever a first product exists, even if
                            // it has no "features". It is left untouched when the reply has no
                            // recommendations.
                            aUserBodyProfile.getRecommendedProductAtrributeList().clear();
                            if (fitProductAttributeArray != null) {
                                for (int j = 0; j < fitProductAttributeArray.length(); j++) {
                                    FitProductAttribute aFitProductAttribute = new FitProductAttribute();
                                    JSONObject text = fitProductAttributeArray.getJSONObject(j);
                                    aFitProductAttribute.setAttributeDeatils(text.optString("shortDesc"));
                                    aFitProductAttribute.setTitle(text.optString("displayName"));
                                    aUserBodyProfile.getRecommendedProductAtrributeList().add(aFitProductAttribute);
                                }
                            }

                            aUserBodyProfile.setTopRecommededProduct(recommendedProduct);
                        } else {
                            // Every product after the first is added in reply order.
                            recommendedProduct.setMainCategoryName(productJSONObject.optString("mainCategoryName"));

                            aUserBodyProfile.getRecommendationProducts().add(recommendedProduct);
                        }
                    }

                    LogUtils.d("No Of Products : A4" + aUserBodyProfile.getRecommendationProducts().size());
                }
            }

            // Without a "profile" object, the sizes, profile id and fit info keep their values,
            // which are defaults on a fresh profile.
            JSONObject profileJSONObject = data.optJSONObject("profile");
            if (profileJSONObject != null) {
                aUserBodyProfile.setCupSize(profileJSONObject.optString("cupSize"));
                aUserBodyProfile.setBandSize(profileJSONObject.optString("bandSize"));
                aUserBodyProfile.setHipSize(profileJSONObject.optString("hipSize"));
                aUserBodyProfile.setProfileId(profileJSONObject.optInt("profileId"));
                // The id saved here comes from "profile". fitProfile below may overwrite the
                // profile's id afterwards, but this stored value is not updated.
                SharedPreferenceUtils.writeString(context, "fitcode profile id", "" + aUserBodyProfile.getProfileId());

                // Each size entry is matched on "categoryId": 1530 sets the measured size and 1531
                // the panty size, which is also saved. Other ids are ignored, and an entry without
                // "size" throws.
                if (profileJSONObject.has("sizes")) {
                    JSONArray sizeArray = profileJSONObject.optJSONArray("sizes");

                    LogUtils.d("mt sizes arrary :" + sizeArray);

                    for (int j = 0; j < sizeArray.length(); j++) {
                        JSONObject size = sizeArray.getJSONObject(j);
                        int type = size.optInt("categoryId");

                        if (type == 1530) {
                            aUserBodyProfile.setMtSize(size.getString("size"));
                        }

                        if (type == 1531) {
                            aUserBodyProfile.setPantySize(size.getString("size"));
                            SharedPreferenceUtils.writeString(context, "fit_code_panty_size", aUserBodyProfile.getPantySize());
                        }
                    }
                }

                /** If results are null the user won't have the fit info available **/
                JSONObject fitProfile = profileJSONObject.optJSONObject("fitProfile");
                // When "fitProfile" is present it supplies the title, image, description and
                // attributes, and marks fit info as available. Otherwise fit info is marked
                // unavailable and the stored quiz-completed flags become false further down.
                if (fitProfile != null) {
                    aUserBodyProfile.setProfileId(fitProfile.optInt("profileId"));
                    aUserBodyProfile.setProfileTitle(fitProfile.optString("profileTitle"));
                    aUserBodyProfile.setProfileImage(encodeUrl("https://cdn.shop.example/" + fitProfile.optString("profileImage")));
                    aUserBodyProfile.setProfileDescription(fitProfile.optString("profileDescription"));

                    if (fitProfile.has("profileAttributes")) {
                        // Attributes are cleared only when the key is present, so a reused profile
                        // keeps its old attributes if the reply leaves them out.
                        aUserBodyProfile.getProfileAttributes().clear();
                        JSONArray profileAttributes = fitProfile.optJSONArray("profileAttributes");
                        int profileAtributesCount = profileAttributes.length();
                        for (int m = 0; m < profileAtributesCount; m++) {
                            JSONObject profileAttribute = profileAttributes.getJSONObject(m);
                            ProfileAttributes ourProfileAttribute = new ProfileAttributes();
                            ourProfileAttribute.setAttribute(profileAttribute.optString("attribute"));
                            ourProfileAttribute.setDescription(profileAttribute.optString("description"));
                            ourProfileAttribute.setImage(encodeUrl("https://cdn.shop.example/" + profileAttribute.optString("image")));
                            aUserBodyProfile.getProfileAttributes().add(ourProfileAttribute);
                        }
                    }
                    aUserBodyProfile.setFitInfoAvailable(true);
                } else {
                    aUserBodyProfile.setFitInfoAvailable(false);
                }
            }

            /** Set the user size based on the latest quiz taken **/
            aUserBodyProfile.setNewBraSize((aUserBodyProfile.isLastTakenIsMt() ? aUserBodyProfile.getMtSize() : aUserBodyProfile.getNmtSize()));
            // If the size for the last quiz is empty, the measured size is used instead. For
            // example, a non-measured quiz with an empty "newSize" and a measured size "34B" shows
            // "34B".
            if (AppUtils.isNullOrEmpty(aUserBodyProfile.getNewBraSize())) {
                aUserBodyProfile.setNewBraSize(aUserBodyProfile.getMtSize());
            }
            SharedPreferenceUtils.writeString(context, "fit_code_size", aUserBodyProfile.getNewBraSize());


            /** Update the global size map for the bra category **/
            ((DaltaroApplication) context).getProductServices().getUserSizeLinkedHashmap().put(1530, aUserBodyProfile.getNewBraSize());

            // After a measured quiz, the brand mapping is built from the user's own size alone;
            // otherwise the reply's "suggestions" object adds the other brands.
            if (aUserBodyProfile.isLastTakenIsMt()) {
                parseBrandSizeMapping(null, aUserBodyProfile);
            } else {
                parseBrandSizeMapping(data.optJSONObject("suggestions"), aUserBodyProfile);
            }

            // These keys are what other screens read without calling the service. Band and cup are
            // stored only after a measured quiz and are blanked otherwise.
            SharedPreferenceUtils.writeBoolean(context, "is_user_body_profile_available", true);
            SharedPreferenceUtils.writeString(context, "fit_code_profile_name", aUserBodyProfile.getProfileTitle());
            SharedPreferenceUtils.writeString(context, "fit_code_size", aUserBodyProfile.getNewBraSize());
            SharedPreferenceUtils.writeString(context, "fit_code_profile_image", aUserBodyProfile.getProfileImage());
            SharedPreferenceUtils.writeString(context, "fitcode_band_size", aUserBodyProfile.isLastTakenIsMt() ? aUserBodyProfile.getBandSize() : "");
            SharedPreferenceUtils.writeString(context, "fitcode_cup_size", aUserBodyProfile.isLastTakenIsMt() ? aUserBodyProfile.getCupSize() : "");
            SharedPreferenceUtils.writeBoolean(context, "update_pdp", true);
            SharedPreferenceUtils.writeBoolean(context, "is_user_completed_quiz", aUserBodyProfile.isFitInfoAvailable());
            SharedPreferenceUtils.writeBoolean(context, "is_profile_updated", aUserBodyProfile.isFitInfoAvailable());
            // Installing the profile comes last, so a failure anywhere above leaves the previous
            // profile in place.
            setUserBodyProfile(aUserBodyProfile);
            LogUtils.d("Result fragment : service" + aUserBodyProfile);
            if (callback != null) {
                callback.operationComplete(true, 0, "");
            }
        } catch (JSONException e) {
            handleJSONException(e, callback);
        } catch (Exception e) {
            handleException(e, callback);
        }
    }

    /**
     * Builds two maps from the user's size and optional suggestions. One is stored on the profile,
     * and the other is serialized to a file as a BrandSizeMappingModel. Any failure, including
     * file errors, is only printed, and the profile mapping is set before the file is written.
     */
    private void parseBrandSizeMapping(JSONObject jsonbrandSizeMapping, UserBodyProfile aUserBodyProfile) {
        try {
            HashMap<String, String> brandMapToSaveToFile = new HashMap<>();
            // The file map mixes key kinds: it starts with the base brand key mapped to the user's
            // size, and the loop adds lowercased size keys mapped to comma-joined brand names.
            brandMapToSaveToFile.put("daltaro", aUserBodyProfile.getNewBraSize());


            HashMap<String, ArrayList<String>> brandToSizeMapping = new HashMap<>();
            ArrayList<String> base = new ArrayList<>();
            base.add("daltaro");
            // The in-memory map is mixed the other way round: it starts with the user's size
            // mapped to a list holding the base brand, and the loop adds suggestion brand keys
            // mapped to their sizes.
            brandToSizeMapping.put(aUserBodyProfile.getNewBraSize(), base);


            if (jsonbrandSizeMapping != null) {

                Iterator<String> iter = jsonbrandSizeMapping.keys();
                while (iter.hasNext()) {
                    String key = iter.next();

                    // Only array values are read; other suggestion values are skipped.
                    if ((jsonbrandSizeMapping.get(key) instanceof JSONArray)) {
                        JSONArray value = jsonbrandSizeMapping.getJSONArray(key);
                        int valueLength = value.length();
                        for (int i = 0; i < valueLength; i += 1) {
                            // Example: user size "34B" and suggestions {"brandA":["34B","32C"]}.
                            // The file map gains "34b"→"brandA" and "32c"→"brandA", and the
                            // profile map gains "brandA"→["34b","32c"].
                            String sizeKey = value.get(i).toString();
                            sizeKey = sizeKey.toLowerCase(Locale.ENGLISH);
                            if (brandMapToSaveToFile.containsKey(sizeKey)) {
                                String brands = brandMapToSaveToFile.get(sizeKey);
                                // The brand is appended after a comma only if the existing joined
                                // text does not already contain it, so a repeat in the suggestions
                                // does not duplicate it.
                                if (!brands.contains(key))
                                    brands += "," + key;
                                brandMapToSaveToFile.put(sizeKey, brands);
                            } else {
                                brandMapToSaveToFile.put(sizeKey, key);
                            }

                            if (brandToSizeMapping.containsKey(key)) {
                                ArrayList<String> val = brandToSizeMapping.get(key);
                                // A size is added to a brand's list only once, so a repeated size
                                // in the suggestions does not create a duplicate entry.
                                if (!val.contains(sizeKey))
                                    val.add(sizeKey);
                                brandToSizeMapping.put(key, val);
                            } else {
                                ArrayList<String> vals = new ArrayList<>();
                                vals.add(sizeKey);
                                brandToSizeMapping.put(key, vals);
                            }
                        }
                    }
                }
            }

            LogUtils.d("brandToSizeMapping:" + brandToSizeMapping);

            aUserBodyProfile.setBrandToSizeMappingOnFitcodeResult(brandToSizeMapping);


            BrandSizeMappingModel brandSizeMapping = new BrandSizeMappingModel();
            brandSizeMapping.setBrandSizeMapping(brandMapToSaveToFile);


            LogUtils.d("brandSizeMapping :" + brandSizeMapping.getBrandSizeMapping());
            // ObjectOutputStream needs BrandSizeMappingModel and its contents to be Serializable;
            // otherwise writeObject throws and the catch below only prints it.
            FileOutputStream fos = new FileOutputStream(AppUtils.getFile(true, context, "brand", "brand_mapping.txt"));
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(brandSizeMapping);
            oos.close();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits the quiz answers and parses the reply as a fresh profile. The flow string is passed
     * as the requested quiz, so when it is non-empty it decides, over the server's value, whether
     * the measured size is shown.
     */
    public void submitNmt(JSONObject parameters, final String userTakeQuizFromWhichFlowInApp, final OperationCompleteListener callback) {
        LogUtils.d("Posting Params" + parameters.toString());
        mConnection.postData("https://newapi.shop.example/api/v1/recommendation/nmt/submit", getAuthHeader(), parameters.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object responseString) {
                parseUserBodyProfile(responseCode, responseString, callback, false, userTakeQuizFromWhichFlowInApp);
            }
        });
    }

    /**
     * The saved-answer URI is the fixed prefix followed directly by the customer id.
     */
    public void getSavedResponses(final OperationCompleteListener callback) {
        String getResponsesURI = "https://newapi.shop.example/api/v1/recommendation/nmt/responses/" + getCustomerId();
        mConnection.getData(getResponsesURI, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object responseString) {
                parseSavedResponse(responseCode, responseString, callback);
            }
        });

    }

    /**
     * Copies the current band, cup, brand, override flag and saved answers into the existing
     * fitcode. The field is used directly rather than through getFitcode, so if no Fitcode exists
     * yet the resulting exception is caught and reported as failure with code -5.
     */
    public void parseSavedResponse(int responseCode, Object responseString, final OperationCompleteListener callback) {
        if (!validateResponse(responseCode, (String) responseString, callback)) return;
        try {
            JSONObject object = new JSONObject((String) responseString);
            JSONObject data = object.optJSONObject("data");
            // The fields are written only when a callback is given; with a null callback the reply
            // is parsed and discarded.
            if (callback != null) {
                fitcode.setCupSize(data.optString("currentCupSize"));
                fitcode.setBandSize(data.optString("currentBandSize"));
                fitcode.setBrand(data.optString("currentBrand"));
                fitcode.setOverrideProfileSize(data.optBoolean("overrideProfileSize"));
                fitcode.setSavedResponses(data.optJSONArray("responses"));
                callback.operationComplete(true, 0, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null)
                callback.operationComplete(false, -5, "");
        }
    }

    /**
     * Creates an empty Fitcode on first use, so callers always get an instance even before the
     * questions are fetched.
     */
    public Fitcode getFitcode() {
        if (fitcode == null) {
            fitcode = new Fitcode();
        }
        return fitcode;
    }

    /**
     * Private so that only a finished parseFitcodeQuestions result replaces the whole model.
     */
    private void setFitcode(Fitcode fitcode) {
        this.fitcode = fitcode;
    }

    /**
     * GETs the quiz definition; parseFitcodeQuestions builds the whole Fitcode model from the
     * reply.
     */
    public void getFitcodeQuestions(final OperationCompleteListener callback) {
        mConnection.getData("https://newapi.shop.example/api/v1/recommendation/nmt/questions", getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object responseString) {
                parseFitcodeQuestions(responseCode, responseString, callback);
            }
        });
    }

    /**
     * Parses sizes, brand mapping, pages, profile questions, standalone questions and conditions
     * into a new Fitcode and installs it only at the end, so a failure keeps the previous model.
     * If "data" is absent, nothing is set and no callback is sent.
     */
    public void parseFitcodeQuestions(int responseCode, Object responseString, OperationCompleteListener callback) {
        if (!validateResponse(responseCode, (String) responseString, callback)) {
            return;
        }
        try {
            JSONObject object = new JSONObject((String) responseString);
            JSONObject data = object.optJSONObject("data");

            if (data != null) {
                JSONObject sizeInfo = null, sizeToBrandMapping = null;
                JSONArray pages = null, questions = null, conditions = null, mtQuestions = null;

                /** holds the parsed result **/
                Fitcode localFitcode = new Fitcode();

                /**  get All available bands and cups **/
                sizeInfo = data.optJSONObject("allAvailableSizes");
                sizeToBrandMapping = data.optJSONObject("sizesToBrandMapping");
                pages = data.optJSONArray("pages");
                questions = data.optJSONArray("questions");
                conditions = data.optJSONArray("conditions");
                mtQuestions = data.optJSONArray("profileQuestions");

                if (sizeInfo != null) {
                    JSONArray bandsJSONObject = sizeInfo.optJSONArray("bands");
                    JSONArray cupsJSONObject = sizeInfo.optJSONArray("cups");
                    // Bands and cups are stored only when both arrays exist; if one is missing,
                    // neither list is set.
                    if (bandsJSONObject != null && cupsJSONObject != null) {
                        int bandLength = bandsJSONObject.length();
                        int cupLength = cupsJSONObject.length();

                        ArrayList<String> bandList = new ArrayList<>();
                        for (int i = 0; i < bandLength; i++) {
                            bandList.add(bandsJSONObject.getString(i));
                        }
                        localFitcode.setBandsList(bandList);

                        ArrayList<String> cupList = new ArrayList<>();
                        for (int i = 0; i < cupLength; i++) {
                            cupList.add(cupsJSONObject.getString(i));
                        }
                        localFitcode.setCupsList(cupList);
                    }
                }

                if (sizeToBrandMapping != null) {
                    JSONArray brands = sizeToBrandMapping.names();
                    // Maps each brand to its named sections, and each section to its size list.
                    // LinkedHashMap keeps the reply's key order for display.
                    LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>> outermostMap = new LinkedHashMap<>();
                    for (int i = 0; i < brands.length(); i++) {
                        String brand = brands.getString(i);
                        JSONObject outerSection = sizeToBrandMapping.getJSONObject(brand);
                        if (outermostMap.containsKey(brand)) {
                            parseMappingObject(outermostMap.get(brand), outerSection);
                        } else {
                            LinkedHashMap<String, ArrayList<String>> ob = new LinkedHashMap<>();
                            parseMappingObject(ob, outerSection);
                            outermostMap.put(brand, ob);
                        }
                    }
                    localFitcode.setSizesToBrandMapping(outermostMap);
                }

                /** setting pages and questions **/
                if (pages != null) {
                    ArrayList<Questions> listOfPages = new ArrayList<Questions>();
                    int pageLength = pages.length();
                    // Each page's number is its index in the reply, starting at 0.
                    for (int i = 0; i < pageLength; i++) {
                        JSONObject jsonPage = pages.getJSONObject(i);
                        JSONArray jsonQuestions = jsonPage.optJSONArray("defaultQuestions");

                        /** init page **/
                        Questions aPage = new Questions();
                        aPage.setId(jsonPage.optInt("id"));
                        aPage.setBreadScrub(jsonPage.optString("breadcrumb"));
                        aPage.setTitle(jsonPage.optString("title"));
                        aPage.setQuestionNumber(i);

                        /** the first page also gets the bra measurement and bra brand questions **/
                        if (jsonQuestions != null) {
                            int jsonQuestionLength = jsonQuestions.length();
                            ArrayList<SubQuestions> subQuestionsArrayList = new ArrayList<>();

                            // Two local steps, the bra measurement and the brand picker, are
                            // placed at positions 0 and 1 of the first page only. This happens
                            // only if that page has "defaultQuestions".
                            if (i == 0) { /** local insertion of questions**/
                                /** Bra Measurement**/
                                SubQuestions braMeasurementQuestion = new SubQuestions();
                                braMeasurementQuestion.setStyle("BRA_MEASURMENT");
                                braMeasurementQuestion.setQuestionPosition(0);
                                subQuestionsArrayList.add(braMeasurementQuestion);

                                /** Available Brand **/
                                SubQuestions avilableBrands = new SubQuestions();
                                avilableBrands.setStyle("BRA_BRAND");
                                avilableBrands.setQuestionPosition(1);
                                subQuestionsArrayList.add(avilableBrands);
                            }

                            for (int k = 0; k < jsonQuestionLength; k++) {
                                JSONObject jsonsubQuestionOBJ = jsonQuestions.getJSONObject(k);
                                SubQuestions subQuestion = new SubQuestions();
                                subQuestion.setId(jsonsubQuestionOBJ.optInt("id"));
                                subQuestion.setText(jsonsubQuestionOBJ.optString("text"));
                                subQuestion.setStyle(jsonsubQuestionOBJ.optString("style"));
                                // Server questions are numbered from 1 with k+1.
                                subQuestion.setQuestionPosition(k + 1);

                                // Only the last question on a page enables the next button; a page
                                // with no default questions has no such question.
                                if (k == (jsonQuestionLength - 1)) {
                                    subQuestion.setEnableNextButton(true); //only set if the question is last in sequence
                                }

                                if (jsonsubQuestionOBJ.has("options")) {
                                    ArrayList<Options> optionsArrayList = new ArrayList<>();
                                    JSONArray jsonOptions = jsonsubQuestionOBJ.getJSONArray("options");
                                    for (int optionId = 0; optionId < jsonOptions.length(); optionId++) {
                                        JSONObject options = jsonOptions.getJSONObject(optionId);
                                        Options optional = new Options();
                                        optional.setId(options.optInt("id"));
                                        optional.setText(options.optString("text"));
                                        // optString with a null fallback leaves these fields null
                                        // instead of "" when the key is absent.
                                        optional.setExplanation(options.optString("explanation", null));
                                        optional.setFix(options.optString("fix", null));
                                        optional.setImage(options.optString("image", null));
                                        optional.setQuestionsId(subQuestion.getId());
                                        optional.setSkipProfileAndSubmit(options.optBoolean("submit"));
                                        // A link names the condition and question to go to next
                                        // and whether that choice is the final one.
                                        if (options.has("link")) {
                                            optional.setLinkConditionId(options.optJSONObject("link").optInt("conditionId"));
                                            optional.setLinkQuestionId(options.optJSONObject("link").optInt("questionId"));
                                            optional.setSubmit(options.optJSONObject("link").optBoolean("final"));
                                        }
                                        optionsArrayList.add(optional);
                                    }
                                    subQuestion.setOptionsArrayList(optionsArrayList);
                                }
                                subQuestionsArrayList.add(subQuestion);
                            }
                            aPage.setSubQuestionsArrayList(subQuestionsArrayList);
                        }
                        listOfPages.add(aPage);
                        LogUtils.d("No on questions : q " + listOfPages.size());
                    }
                    localFitcode.setListOfPages(listOfPages);
                }

                /**  set profile questions, one page each **/
                if (mtQuestions != null) {
                    // Each profile question becomes its own page, marked as a profile question
                    // with one full-length sub-question.
                    int maxMtSize = mtQuestions.length();
                    ArrayList<Questions> mtPageQuestionsList = new ArrayList<>();

                    for (int j = 0; j < maxMtSize; j++) {
                        Questions mtQPages = new Questions();
                        // Profile pages are numbered after the default pages. For example, with 3
                        // default pages, the first profile page is number 3 and the second is 4.
                        mtQPages.setQuestionNumber((localFitcode.getListOfPages().size() + j));
                        mtQPages.setProfileQuestion(true);
                        // Only the first profile page shows the intro screen.
                        mtQPages.setShowIntroScreen((j == 0) ? true : false);
                        mtQPages.setId(0);
                        mtQPages.setSubTitle("Choose the closest answer");

                        ArrayList<SubQuestions> subQuestionsArrayList = new ArrayList<>();
                        JSONObject mtQobject = mtQuestions.getJSONObject(j);
                        SubQuestions subQuestion = new SubQuestions();
                        subQuestion.setId(mtQobject.optInt("id"));
                        subQuestion.setText(mtQobject.optString("question"));
                        subQuestion.setStyle("FULL_LENGTH_1");
                        subQuestion.setGuideInfo(mtQobject.optString("explanation"));

                        if (mtQobject.has("options")) {
                            ArrayList<Options> optionsArrayList = new ArrayList<>();
                            ArrayList<Integer> questionIds = new ArrayList<Integer>();
                            JSONArray jsonOptions = mtQobject.getJSONArray("options");
                            for (int i = 0; i < jsonOptions.length(); i++) {
                                JSONObject options = jsonOptions.getJSONObject(i);
                                Options optional = new Options();
                                optional.setId(options.optInt("id"));
                                optional.setText(options.optString("frontend_label"));
                                optional.setExplanation(options.optString("explanation", null));
                                optional.setFix(options.optString("fix", null));

                                /** set main image and NMT image **/
                                optional.setImage(encodeUrl("https://cdn.shop.example/" + options.optString("image", null)));
                                // optString with a null fallback is joined to the base as text, so
                                // a missing image still produces a non-empty path.
                                optional.setNmtImage(encodeUrl("https://cdn.shop.example/" + options.optString("imageNMT", null)));

                                optional.setQuestionsId(options.optInt("discover_question_id"));
                                optional.setSkipProfileAndSubmit(options.optBoolean("submit"));

                                if (options.has("link")) {
                                    optional.setLinkConditionId(options.optJSONObject("link").optInt("conditionId"));
                                    optional.setLinkQuestionId(options.optJSONObject("link").optInt("questionId"));
                                    optional.setSubmit(options.optJSONObject("link").optBoolean("final"));
                                }
                                // The question's id is added once per option. For example,
                                // question 12 with three options adds 12 three times.
                                questionIds.add(subQuestion.getId());
                                optionsArrayList.add(optional);
                            }
                            // Ids from every profile question are gathered into one list on the
                            // Fitcode.
                            if (localFitcode.getProfileQuestionIdList() == null) {
                                localFitcode.setProfileQuestionIdList(questionIds);
                            } else {
                                localFitcode.getProfileQuestionIdList().addAll(questionIds);
                            }
                            subQuestion.setOptionsArrayList(optionsArrayList);
                        }
                        subQuestionsArrayList.add(subQuestion);
                        mtQPages.setSubQuestionsArrayList(subQuestionsArrayList);
                        mtPageQuestionsList.add(mtQPages);
                        LogUtils.d("No on questions : " + mtPageQuestionsList.size());
                    }

                    // Profile pages are added after the default pages; without default pages they
                    // become the whole page list.
                    if (localFitcode.getListOfPages() != null) {
                        localFitcode.getListOfPages().addAll(mtPageQuestionsList);
                    } else {
                        localFitcode.setListOfPages(mtPageQuestionsList);
                    }
                }

                /** Parse questions **/
                if (questions != null) {
                    // Standalone questions are kept in their own list and are not placed on pages;
                    // their options carry the question's id.
                    int maxQindex = questions.length();
                    ArrayList<SubQuestions> questionsList = new ArrayList<>();
                    for (int i = 0; i < maxQindex; i++) {
                        JSONObject question = questions.getJSONObject(i);
                        SubQuestions subQuestion = new SubQuestions();
                        subQuestion.setId(question.optInt("id"));
                        subQuestion.setText(question.optString("text"));
                        subQuestion.setStyle(question.optString("style"));
                        subQuestion.setImage(question.optString("image"));
                        JSONArray options = question.optJSONArray("options");
                        if (options != null) {
                            ArrayList<Options> listOfOptions = new ArrayList<>();
                            for (int optionIndex = 0; optionIndex < options.length(); optionIndex++) {
                                JSONObject option = options.getJSONObject(optionIndex);
                                Options optional = new Options();
                                optional.setId(option.optInt("id"));
                                optional.setText(option.optString("text"));
                                optional.setExplanation(option.optString("explanation", null));
                                optional.setFix(option.optString("fix", null));
                                optional.setImage(option.optString("image", null));
                                optional.setQuestionsId(subQuestion.getId());
                                if (option.has("link")) {
                                    optional.setLinkConditionId(option.optJSONObject("link").optInt("conditionId"));
                                    optional.setLinkQuestionId(option.optJSONObject("link").optInt("questionId"));
                                    optional.setSubmit(option.optJSONObject("link").optBoolean("final"));
                                }
                                listOfOptions.add(optional);
                            }
                            subQuestion.setOptionsArrayList(listOfOptions);
                        }
                        questionsList.add(subQuestion);
                    }
                    localFitcode.setQuestionsArrayList(questionsList);
                }

                /** Parse conditions **/
                if (conditions != null) {
                    // Each condition lists option ids with a default flag and an optional link,
                    // which gives the branching targets referred to by the options' condition ids.
                    int conditionLength = conditions.length();
                    ArrayList<Conditions> conditionsList = new ArrayList<>();
                    for (int conditionIndex = 0; conditionIndex < conditionLength; conditionIndex++) {
                        Conditions ourCondition = new Conditions();
                        JSONObject condition = conditions.getJSONObject(conditionIndex);
                        ourCondition.setId(condition.optInt("id"));
                        JSONArray varArray = condition.optJSONArray("var");
                        if (varArray != null) {
                            ArrayList<Options> optionList = new ArrayList<>();
                            for (int varIndex = 0; varIndex < varArray.length(); varIndex++) {
                                JSONObject var = varArray.getJSONObject(varIndex);
                                Options optional = new Options();
                                optional.setId(var.optInt("optionId"));
                                optional.setDefault(var.optBoolean("default"));
                                if (var.has("link")) {
                                    optional.setLinkConditionId(var.optJSONObject("link").optInt("conditionId"));
                                    optional.setLinkQuestionId(var.optJSONObject("link").optInt("questionId"));
                                    optional.setSubmit(var.optJSONObject("link").optBoolean("final"));
                                }
                                optionList.add(optional);
                            }
                            ourCondition.setConditionsOptionList(optionList);
                        }
                        conditionsList.add(ourCondition);
                    }
                    localFitcode.setConditionsArrayList(conditionsList);
                }
                // The new model is installed only after every section has parsed.
                setFitcode(localFitcode);
                LogUtils.d("question response : " + localFitcode);

                if (callback != null) {
                    callback.operationComplete(true, 0, "");
                }
            }
        } catch (JSONException e) {
            handleJSONException(e, callback);
        } catch (Exception e) {
            handleException(e, callback);
        }
    }

    /**
     * Adds each named size array in object to arg and returns arg. Each element is cast to String,
     * so a non-string size throws ClassCastException, which this catch does not handle.
     */
    public LinkedHashMap<String, ArrayList<String>> parseMappingObject(LinkedHashMap<String, ArrayList<String>> arg, JSONObject object) {
        if (object != null) {
            try {
                JSONArray innerSectionNames = object.names();
                for (int j = 0; j < innerSectionNames.length(); j++) {
                    String name = innerSectionNames.getString(j);
                    JSONArray sizeArray = object.getJSONArray(name);
                    ArrayList<String> leaf = new ArrayList<>();
                    if (arg.containsKey(name)) {
                        for (int k = 0; k < sizeArray.length(); k++) {
                            leaf.add((String) sizeArray.get(k));
                            if (arg.get(name) != null) {
                                leaf = arg.get(name);
                            }
                            arg.put(name, leaf);
                        }
                    } else {
                        // A section name not yet in arg gets a new list holding all of its sizes
                        // in order.
                        for (int k = 0; k < sizeArray.length(); k++) {
                            leaf.add((String) sizeArray.get(k));
                        }
                        arg.put(name, leaf);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arg;
    }

    /**
     * These three overrides only pass the call to FilterServices.
     */
    @Override
    public boolean getCustomerLoggedStatus() {
        return super.getCustomerLoggedStatus();
    }

    @Override
    public boolean getIsCustomerUsedBraCalculator() {
        return super.getIsCustomerUsedBraCalculator();
    }

    @Override
    public boolean getIsCustomerFitProfileExist() {
        return super.getIsCustomerFitProfileExist();
    }

    /**
     * Converts by greedy subtraction over the values in descending order, which the
     * LinkedHashMap's insertion order guarantees. For example, 14 gives "X" with remainder 4, then
     * "IV", so "XIV". Zero or a negative number gives "".
     */
    public String RomanNumerals(int number) {
        LinkedHashMap<String, Integer> roman_numerals = new LinkedHashMap<String, Integer>();
        roman_numerals.put("M", 1000);
        roman_numerals.put("CM", 900);
        roman_numerals.put("D", 500);
        roman_numerals.put("CD", 400);
        roman_numerals.put("C", 100);
        roman_numerals.put("XC", 90);
        roman_numerals.put("L", 50);
        roman_numerals.put("XL", 40);
        roman_numerals.put("X", 10);
        roman_numerals.put("IX", 9);
        roman_numerals.put("V", 5);
        roman_numerals.put("IV", 4);
        roman_numerals.put("I", 1);

        String res = "";
        for(Map.Entry<String, Integer> entry : roman_numerals.entrySet()){
            // A negative number gives a non-positive match count, and repeat then appends nothing.
            int matches = number/entry.getValue();
            res += repeat(entry.getKey(), matches);
            number = number % entry.getValue();
        }
        return res;
    }

    /**
     * Returns s joined n times; n of zero or less gives "".
     */
    private String repeat(String s, int n) {
        if(s == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        for(int i = 0; i < n; i++) {
            sb.append(s);
        }
        return sb.toString();
    }

}
