/*
 * Sends catalogue, product-detail, size, review, delivery, recommendation and routing requests
 * through the inherited mConnection with getAuthHeader, and parses each reply in a private
 * callback that ends by calling OperationCompleteListener. Most parsers write into the ZProduct or
 * ZProductDetails object the caller passed in. Others fill public fields of this service that
 * callers read after their listener fires: offers, related colours, the most-loved list, the
 * similar-products cache, the shipping address and the routing result. Product detail parsing has
 * two forms: newProductParsing builds the ordered widget map while it parses, whereas
 * productDetailsParsing fills the model first and then lets updateWidgetPositionList order widgets
 * from a server layout or the default from generateList. Size selection flows from the detail
 * parse, which stores fit-size matches, through getProductSizes into setLastSelectedPosition,
 * which needs the grouped size maps to be filled first.
 */
package com.daltaro.consumer.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.SparseArray;

import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.product.product_detail.ProductDetailWidget;
import com.daltaro.consumer.service.cloud.XHttpStringResponse;
import com.daltaro.consumer.service.model.BrandSizeMappingModel;
import com.daltaro.consumer.service.model.ShippingAddress;
import com.daltaro.consumer.service.model.category.RoutingURL;
import com.daltaro.consumer.service.model.product.AdvDetailSets;
import com.daltaro.consumer.service.model.product.BundleProduct;
import com.daltaro.consumer.service.model.product.InfluencerReview;
import com.daltaro.consumer.service.model.product.LearnMoreAttributeObject;
import com.daltaro.consumer.service.model.product.ModelHeight;
import com.daltaro.consumer.service.model.product.ProductAttributes;
import com.daltaro.consumer.service.model.product.ProductBundleDetail;
import com.daltaro.consumer.service.model.product.ProductDetailObject;
import com.daltaro.consumer.service.model.product.ProductDetailTabs;
import com.daltaro.consumer.service.model.product.ProductFeature;
import com.daltaro.consumer.service.model.product.ProductRecommendation;
import com.daltaro.consumer.service.model.product.ProductReviewsObject;
import com.daltaro.consumer.service.model.product.ProductSizeObject;
import com.daltaro.consumer.service.model.product.ProductSizes;
import com.daltaro.consumer.service.model.product.ProductTitles;
import com.daltaro.consumer.service.model.product.RelatedColorsProduct;
import com.daltaro.consumer.service.model.product.ReviewsFilterAndSort;
import com.daltaro.consumer.service.model.product.SocialHandler;
import com.daltaro.consumer.service.model.product.ValuePackOffers;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.service.model.productv2.ProductFeaturesV2;
import com.daltaro.consumer.service.model.productv2.ProductRecommendationTabV2;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.service.model.productv2.wedgitDetails;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseServices for mConnection, getAuthHeader, validateResponse, handleJSONException,
 * encodeUrl, parseCategoryParamLink, getCustomerId and getCustomerLoggedStatus. One instance keeps
 * the latest result of each request type in its public fields, so a later reply of the same kind
 * replaces or extends what an earlier one left there.
 */
public class ProductServices extends BaseServices implements AppConstants {

    /**
     * Home offer tiles. parseHomeOffers clears this list and refills it with ZProduct entries
     * built from each offer's image, link and title, and getOffersData returns this same list
     * object rather than a copy.
     */
    public ArrayList<Object> mHomeOffers = new ArrayList<Object>();
    public ArrayList<ZProduct> mHomeProducts = new ArrayList<ZProduct>();
    /**
     * Replaced with a new RoutingURL by each parseUrlToCategoryId call that passes validation.
     * After a JSON failure it is therefore a fresh object with neither id nor type set.
     */
    public RoutingURL routingURL;
    /**
     * Paged related-colour results from parseRelatedColors: a reply for offset 0 clears the list
     * and later pages append to it. Both detail parsers declare a local list with this same name,
     * so the colours they find never reach this field.
     */
    public ArrayList<RelatedColorsProduct> relatedColorProducts = new ArrayList<>();
    public Context context;
    /**
     * numFound from the last related-colours reply, exposed through getRelatedColorsProductsCount.
     * A reply without numFound leaves the previous value in place.
     */
    public int totalProductsCount = 0;
    /**
     * Cache of "more like this" results keyed by product id, at most 10: parseMoreLikeThisList
     * drops the lowest product id (index 0 of the SparseArray) before adding an eleventh.
     */
    public SparseArray mSimilarProductsArray = new SparseArray<ArrayList<ZProduct>>(10);
    /**
     * Share-target cache. getSharingAppList fills it from getAllShareAppList on first use and
     * returns it unchanged for as long as it is non-empty.
     */
    public List<ResolveInfo> sharingAppList = new ArrayList<>();
    /**
     * Result of the last pincode lookup. Both pincode parsers replace it with a new
     * ShippingAddress on every reply they parse successfully, and setShippingAddress can overwrite
     * it from outside.
     */
    public ShippingAddress shippingAddress = null;
    /**
     * Maps each widget type placed by setProductDetailWidgetV2 to its position, and is read
     * through getTestingWidgetPositionList. No method here clears it, so put keeps the latest
     * position seen for each type across every product parsed by this instance.
     */
    public LinkedHashMap<Integer, Integer> productWidgetsPositionForTesting;

    /**
     * Keeps the context for SharedPreferences, string resources and PackageManager lookups. It
     * also creates the two maps that are not initialised where they are declared.
     */
    public ProductServices(Context context) {
        super(context);
        this.context = context;
        shippingAddress = null;
        userSizeLinkedHashmap = new LinkedHashMap<>();
        productWidgetsPositionForTesting = new LinkedHashMap<>();
    }

    /**
     * Filled by parseMostLovedProducts for both the general and the per-category trending
     * requests. Each valid reply clears it first, so only the newest reply's products remain.
     */
    public ArrayList<ZProduct> mostLovedProducts = new ArrayList<>();

    /**
     * Recommended size per main category id, filled by parseCheckProductRecommendStatus. The
     * containsKey check there means the first size stored for a category is kept and later ones
     * are ignored.
     */
    public LinkedHashMap<Integer, String> userSizeLinkedHashmap;

    public LinkedHashMap<Integer, String> getUserSizeLinkedHashmap() {
        return userSizeLinkedHashmap;
    }

    /**
     * Reads the email saved in preferences under user_email, or an empty string when absent.
     * postReviewService sends it when there is no customer id.
     */
    private String getEmailId() {
        return SharedPreferenceUtils.readString(context, "user_email", "");
    }

    /**
     * Reads the display name saved under user_name. It becomes the reviewer name for reviews that
     * are not posted anonymously.
     */
    private String getNickName() {
        return SharedPreferenceUtils.readString(context, "user_name", "");
    }

    /**
     * Posts a catalogue list query for one category, always starting at offset 0. Example:
     * categoryId 42 and limit 10 give a body with limit 10, offset 0, the given url path and
     * filter ["category_ids:42"]. Parsed products are appended to the caller's list, which is not
     * cleared here.
     */
    public void getProductList(final ArrayList<ZProduct> list, final String tabs, final int categoryId, final String urlPath, final int limit, final OperationCompleteListener listener) {

        JSONObject object = new JSONObject();
        // Filters are strings in the form field:value, placed in a one-element array.
        String filter = "category_ids" + ":" + categoryId;
        // JSONObject.put throws only for a null name or a non-finite double, neither of which
        // occurs with these values, so this catch is not expected to run.
        try {
            JSONArray filterArray = new JSONArray();
            filterArray.put(filter);
            object.put("limit", limit);
            object.put("offset", 0);
            object.put("url", urlPath);
            object.put("filter", filterArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String params = object.toString();
        LogUtils.d("PARAMS = " + params);

        // The reply goes to parseProductList together with the caller's list and listener; the
        // callback fires whenever the connection delivers it.
        mConnection.postData("https://api.shop.example/api/v1/catalog/list", getAuthHeader(), params, new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                parseProductList(status, response, list, tabs, listener);
            }
        });
    }

    /**
     * Requests the v2 product view for the id already set on productDetails, and parses it with
     * newProductParsing, which builds the widget map while parsing. getProductDetailsNew calls the
     * same URL but uses a different parser.
     */
    public void getProductDetails(final ZProductDetails productDetails, final OperationCompleteListener listener) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://api.shop.example/api/v2/");
        urlBuilder.append("productvm/");
        urlBuilder.append(productDetails.getProductId());
        LogUtils.d("Product Details Url" + urlBuilder.toString());
        mConnection.getData(urlBuilder.toString(), getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                newProductParsing(status, productDetails, response, listener);
            }
        });
    }

    /**
     * Same request as getProductDetails. The reply is parsed by productDetailsParsing, which
     * orders widgets from the server's template list through updateWidgetPositionList.
     */
    public void getProductDetailsNew(final ZProductDetails productDetails, final OperationCompleteListener listener) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://api.shop.example/api/v2/");
        urlBuilder.append("productvm/");
        urlBuilder.append(productDetails.getProductId());
        LogUtils.d("Product Details Url" + urlBuilder.toString());
        mConnection.getData(urlBuilder.toString(), getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                productDetailsParsing(status, productDetails, response, listener);
            }
        });
    }

    /**
     * Fills productDetails and builds its widget map in one pass. The response needs data, and
     * data needs summary with returnDetails and its availability flag; every other section is
     * optional. A JSONException goes to handleJSONException and any other exception completes with
     * false, and in both cases no success callback follows.
     */
    private void newProductParsing(final int status, final ZProductDetails productDetails, Object response, final OperationCompleteListener operationCompleteListener) {
        String responseString = (String) response;
        if (!validateResponse(status, responseString, operationCompleteListener)) {
            return;
        }
        JSONObject dataObj;
        JSONObject summaryObj;
        LogUtils.d("Product Details Url" + responseString);
        try {
            // Both maps belong to productDetails and are cleared before anything is added.
            // Positions therefore restart at 0 on every parse into the same object, and widgets
            // from an earlier parse are dropped.
            LinkedHashMap<Integer, ProductDetailWidget> productDetailWedgitLinkedHashMap = productDetails.getProductWedgitsMap();
            LinkedHashMap<Integer, Integer> widgetPostionHashMap = productDetails.getProductWidgetPositionMap();
            productDetailWedgitLinkedHashMap.clear();
            widgetPostionHashMap.clear();
            // getJSONObject throws when data is absent, which ends the parse through the
            // JSONException handler. The other sections are read with opt and come back null when
            // absent.
            dataObj = new JSONObject(responseString).getJSONObject("data");
            JSONObject mediaObj = dataObj.optJSONObject("media");
            summaryObj = dataObj.optJSONObject("summary");
            JSONObject sizeObj = dataObj.optJSONObject("sizes");
            JSONObject detailsObj = dataObj.optJSONObject("details");
            JSONArray reviewsDistributionArray = dataObj.optJSONArray("ratingReviewDistributions");
            JSONArray filterReviewsArray = dataObj.optJSONArray("filterReviews");
            JSONObject modelObject = dataObj.optJSONObject("modelMetaData");
            JSONObject featuresObj = null;
            if (dataObj.has("features")) {
                featuresObj = dataObj.getJSONObject("features");
            }
            JSONObject availableColorsObj = null;
            if (dataObj.has("availableColors")) {
                availableColorsObj = dataObj.getJSONObject("availableColors");
            }

            // offersCount stays 0 unless an offers object is present, which keeps the value-pack
            // section and widget 8 out.
            int offersCount = 0;

            JSONArray offersValuesArray = null;
            if (dataObj.has("offers")) {
                JSONObject offersObj = dataObj.getJSONObject("offers");
                // Once offers exists, its values array is required: getJSONArray throws without it
                // and the whole parse fails.
                offersValuesArray = offersObj.getJSONArray("values");
                offersCount = offersObj.optInt("count");
            }

            ArrayList<String> display_images = new ArrayList<String>();
            ArrayList<String> mImageUrlsFullscreen = new ArrayList<String>();
            // Only media entries carrying both large and extraLarge are kept, so the display and
            // full-screen lists grow together and index i refers to the same shot in both. An
            // empty values array adds one bare host URL to the display list only.
            if (mediaObj != null) {
                JSONArray mediaValuesArray = mediaObj.getJSONArray("values");
                int mediaLength = mediaValuesArray.length();
                if (mediaLength == 0) {
                    display_images.add(encodeUrl("https://cdn.shop.example/"));
                }

                for (int i = 0; i < mediaLength; i++) {
                    JSONObject ImagesObject = mediaValuesArray.getJSONObject(i);
                    if (ImagesObject.has("large") && ImagesObject.has("extraLarge")) {
                        display_images.add(encodeUrl("https://cdn.shop.example/" + ImagesObject.getString("large")));
                        mImageUrlsFullscreen.add(encodeUrl("https://cdn.shop.example/" + ImagesObject.getString("extraLarge")));
                    }
                }
            }

            // The type decides the set-product flag further down. An absent type gives an empty
            // string, which does not count as bundle.
            String productType = dataObj.optString("type");

            /**
             * Data's From Product Summary
             */
            String name = summaryObj.optString("name");
            int productId = summaryObj.optInt("productId");
            String sku = summaryObj.optString("sku");
            String urlPath = summaryObj.optString("url");
            String brandName = summaryObj.optString("brandName");
            int mainCategoryId = summaryObj.optInt("mainCategoryId");
            String mainCategoryLink = summaryObj.optString("mainCategoryLink");
            String mainCategoryName = summaryObj.optString("mainCategoryName");
            int wishListCount = summaryObj.optInt("wishlistCount");

            double rating = summaryObj.optDouble("rating");
            int reviewsCount = summaryObj.optInt("reviewCount");

            String currency = summaryObj.optString("currency");
            int mrp = summaryObj.optInt("price");
            int specialPrice = summaryObj.optInt("specialPrice");
            String primaryColor = summaryObj.optString("color");
            Boolean inStock = summaryObj.optBoolean("stockStatus");

            // returnDetails and its availability flag are read with get rather than opt, so a
            // summary without them fails the whole parse with a JSONException.
            JSONObject RpuObject = summaryObj.getJSONObject("returnDetails");
            Boolean isRpuAvailable = RpuObject.getBoolean("availability");
            String rpuValidateMsg = RpuObject.optString("message");
            int numberOfDaysToReturn = RpuObject.optInt("daysToReturn");
            String discountString = summaryObj.optString("discountString");
            summaryObj.optString("brandLink");


            // The primary image is the raw large path of the first media entry, stored without the
            // host prefix or the encodeUrl call used for the shot lists.
            if (mediaObj != null) {
                JSONArray primaryImageArray = mediaObj.optJSONArray("values");
                if (primaryImageArray != null && primaryImageArray.length() > 0) {
                    JSONObject object = primaryImageArray.optJSONObject(0);
                    productDetails.setProductImageUrl(object.optString("large"));
                }
            }
            productDetails.getProductShotImages().addAll(display_images);
            productDetails.getProductShotImagesFullScreenImages().addAll(mImageUrlsFullscreen);


            productDetails.setProductType(productType);
            productDetails.setProductId(productId);
            productDetails.setName(name);
            productDetails.setSku(sku);
            productDetails.setUrlPath(urlPath);
            productDetails.setBrandName(brandName);
            productDetails.setMainCategoryId(mainCategoryId);
            productDetails.setMainCategoryLink(mainCategoryLink);
            productDetails.setMainCategoryName(mainCategoryName);
            productDetails.setWishListCount(wishListCount);
            productDetails.setRating(rating);
            productDetails.setReviewsCount(reviewsCount);
            // The review count for the current filter starts equal to the total review count;
            // parseProductReviews later resets it from numFound when it loads a first page.
            productDetails.setReviewCountOfCurrentPercentage(reviewsCount);
            productDetails.setCurrency(currency);
            productDetails.setMrp(mrp);
            productDetails.setSpecialPrice(specialPrice);
            productDetails.setPrimaryColor(primaryColor);

            productDetails.setInStock(inStock);
            productDetails.setRpuAvailability(isRpuAvailable);
            productDetails.setRpuValidateMsg(rpuValidateMsg);
            productDetails.setNumberOfDaysToReturn(numberOfDaysToReturn);
            productDetails.setDiscountString(discountString);
            // A product of type bundle, in any letter case, counts as a set product. That flag
            // later adds widget 1, skips the brand fit-size lookup and leaves out the reviews
            // section.
            productDetails.setIsSetProduct(productType.equalsIgnoreCase("bundle"));
            productDetails.setMchLevel1data(summaryObj.optString("mchLevel1data"));
            productDetails.setMchLevel2data(summaryObj.optString("mchLevel2data"));
            productDetails.setMchLevel3data(summaryObj.optString("mchLevel3data"));
            // Model measurements are copied only when modelMetaData is present; numeric fields
            // absent from it become 0 and the size label an empty string.
            if (modelObject != null) {
                ModelHeight modelHeight = productDetails.getModelHeight();
                modelHeight.setModelHeight(modelObject.optInt("modelHeight"));
                modelHeight.setModelOverBust(modelObject.optInt("modelOverBust"));
                modelHeight.setModelSize(modelObject.optString("modelSize"));
                modelHeight.setModelHip(modelObject.optInt("modelHip"));
                modelHeight.setModelUnderBust(modelObject.optInt("modelUnderBust"));
            }

            // Widget type 0 is always the first entry, at position 0, because both maps were
            // cleared just above.
            setProductDetailWidget(0, productDetails, productDetailWedgitLinkedHashMap, widgetPostionHashMap);

            /**
             * Features
             */
            if (featuresObj != null && featuresObj.has("tabs")) {
                productDetails.getProductFeatureList().clear();
                productDetails.getMSetProductTitlesList().clear();
                JSONArray featuresTabsArray = featuresObj.getJSONArray("tabs");
                ArrayList<ProductFeature> productFeatureArrayList = new ArrayList<>();

                // One recommendation object is shared by all tabs. It is stored on productDetails
                // only when at least one tab has a values array.
                ProductRecommendation productRecommendation = new ProductRecommendation();
                productRecommendation.getProductAttributesArrayList().clear();


                for (int features = 0; features < featuresTabsArray.length(); features++) {

                    ProductFeature productFeature = new ProductFeature();
                    ArrayList<ProductAttributes> productAttributesArrayList = new ArrayList<>();
                    JSONObject featuresValueObj = featuresTabsArray.getJSONObject(features);

                    if (featuresValueObj.has("displayName")) {
                        String displayName = featuresValueObj.optString("displayName", "").toUpperCase();
                        ProductTitles productTitle = new ProductTitles();
                        productTitle.setCategoryName(displayName);
                        if (productDetails.getMSetProductTitlesList().contains(productTitle)) {
                            productDetails.getMSetProductTitlesList().add(productTitle);
                        }
                    }

                    if (featuresValueObj.has("values")) {
                        JSONArray attributesArray = featuresValueObj.getJSONArray("values");
                        for (int attributes = 0; attributes < attributesArray.length(); attributes++) {
                            ProductAttributes productAttributes = validateProductAttributeData(attributesArray.getJSONObject(attributes));
                            productAttributesArrayList.add(productAttributes);
                            if (attributes < 2) {
                                if (productRecommendation.getProductAttributesArrayList().size() <= 0)
                                    productAttributes.setRecommendedTabSelected(true);
                                productRecommendation.getProductAttributesArrayList().add(productAttributes);
                                // Attributes with the same recommendation title share one key, so
                                // a later put replaces the empty list with another empty list and
                                // the map keeps one entry per title.
                                productRecommendation.getProductsHashMap().put(productAttributes.getRecommendationsTitle(), new ArrayList<ZProduct>());
                            }

                        }
                        // Example: 7 attributes give keys 0, 1 and 2 holding 3, 3 and 1 attributes
                        // respectively.
                        HashMap<Integer, ArrayList<ProductAttributes>> productAttributesMap = getChunkedList(productAttributesArrayList);

                        productFeature.setDisplayName(featuresValueObj.optString("displayName").toUpperCase(Locale.ENGLISH));
                        productFeature.setProductAttributesMap(productAttributesMap);
                        productFeatureArrayList.add(productFeature);

                        productDetails.setProductRecommendation(productRecommendation);
                    }
                }
                productDetails.getProductFeatureList().addAll(productFeatureArrayList);

                // Widget 1 is added at most once, by whichever of the features or sizes sections
                // reaches this check first for a set product.
                if (productDetails.isSetProduct() && !productDetailWedgitLinkedHashMap.containsKey(1))
                    setProductDetailWidget(1, productDetails, productDetailWedgitLinkedHashMap, widgetPostionHashMap);
                // Widget 2 is added whenever a features object with tabs exists, even if none of
                // the tabs has values.
                setProductDetailWidget(2, productDetails, productDetailWedgitLinkedHashMap, widgetPostionHashMap);
            }

            /**
             * Colors
             */
            if (availableColorsObj != null) {
                final ArrayList<RelatedColorsProduct> relatedColorProducts = new ArrayList<>();
                if (availableColorsObj.has("values")) {
                    JSONArray valuesArray = availableColorsObj.getJSONArray("values");

                    int availableColorsLength = valuesArray.length();

                    for (int i = 0; i < availableColorsLength; i++) {
                        JSONObject colorItem = valuesArray.getJSONObject(i);
                        RelatedColorsProduct relatedColorsProduct = new RelatedColorsProduct();
                        relatedColorsProduct.setThumbnailUrl(encodeUrl("https://cdn.shop.example/" + colorItem.optString("productImage")));
                        relatedColorsProduct.setName(colorItem.optString("color"));
                        relatedColorsProduct.setProductId(colorItem.getInt("productId"));
                        relatedColorsProduct.setUrlPath(colorItem.optString("url"));
                        relatedColorsProduct.setPrimaryColor(colorItem.optString("color"));
                        relatedColorsProduct.setStockStatus(colorItem.optBoolean("stockStatus", true));
                        if (relatedColorsProduct.getProductId() != productId) {
                            relatedColorProducts.add(relatedColorsProduct);
                        }
                    }
                    productDetails.getMoreColors().addAll(relatedColorProducts);
                }
                // Widget 3 appears only when at least one other colour remains after the current
                // product is filtered out.
                if(relatedColorProducts.size()>0){
                    setProductDetailWidget(3, productDetails, productDetailWedgitLinkedHashMap, widgetPostionHashMap);
                }

            }

            /**
             * Size Chart
             */
            if (sizeObj != null) {
                if (sizeObj.has("products")) {
                    String sizeChartValue = "";
                    String displayName = "";
                    JSONArray productsArray;
                    productsArray = sizeObj.getJSONArray("products");

                    ArrayList<ProductSizes> productSizesArrayList = new ArrayList<>();

                    ArrayList<ProductTitles> mSetProductTitlesArrayList = new ArrayList<>();

                    int productsSizesLength = productsArray.length();
                    for (int i = 0; i < productsSizesLength; i++) {
                        ProductSizes productSizes = new ProductSizes();
                        JSONObject sizesObj = productsArray.getJSONObject(i);
                        productSizes.setConfigSku(sizesObj.optString("configSku"));
                        productSizes.setDisplayName(sizesObj.optString("displayName").toUpperCase(Locale.ENGLISH));
                        // The chart title keeps the original spacing in upper case, while the
                        // stored chart value is trimmed with spaces turned into underscores: "Men
                        // Tops" gives title "MEN TOPS" and value "Men_Tops". An empty value is
                        // stored as it is.
                        sizeChartValue = sizesObj.optString("sizeChartValue");
                        if (!AppUtils.isNullOrEmpty(sizeChartValue)) {
                            productSizes.setSizeChartTitle(sizeChartValue.toUpperCase(Locale.ENGLISH));
                            sizeChartValue = sizeChartValue.trim().replace(" ", "_");
                        }
                        productSizes.setmSizeChartValue(sizeChartValue);
                        productSizes.setVmShot(encodeUrl("https://cdn.shop.example/" + sizesObj.optString("vmShot")));
                        productSizes.setOutOfStockCount(sizesObj.optInt("outOfStockCount"));

                        // UNKNOWN is used only when displayName is absent; a present but empty
                        // displayName gives an empty title.
                        displayName = "UNKNOWN";
                        if (sizesObj.has("displayName")) {
                            displayName = sizesObj.optString("displayName", "").toUpperCase(Locale.ENGLISH);
                        }
                        ProductTitles productTitle = new ProductTitles();
                        productTitle.setCategoryName(displayName);
                        productTitle.setCategoryConfigSku(productSizes.getConfigSku());
                        productTitle.setProductImageUrl(encodeUrl("https://cdn.shop.example/" + sizesObj.optString("vmShot")));
                        // contains relies on ProductTitles equality, so an entry equal to one
                        // already listed in this response is not added a second time.
                        if (!mSetProductTitlesArrayList.contains(productTitle)) {
                            mSetProductTitlesArrayList.add(productTitle);
                        }

                        ArrayList<ProductSizeObject> productSizeArrayList = new ArrayList<>();

                        String brandSupportedFitSIze = null;
                        if (sizesObj.has("sizes")) {
                            JSONArray sizesArray = sizesObj.getJSONArray("sizes");

                            HashMap<String, String> brandMappingList = getBrandMappingList();
                            LogUtils.d("product service fitsize :" + brandMappingList + " : " + getCustomerLoggedStatus());

                            // The fit size is looked up by the lower-cased brand name, only for
                            // logged-in customers and only for non-set products.
                            if (getCustomerLoggedStatus() && brandMappingList != null && brandMappingList.containsKey(brandName.toLowerCase(Locale.ENGLISH)) && !productDetails.isSetProduct()) {
                                brandSupportedFitSIze = brandMappingList.get(brandName.toLowerCase(Locale.ENGLISH));
                            }

                            for (int j = 0; j < sizesArray.length(); j++) {
                                JSONObject sizeItemObj = sizesArray.getJSONObject(j);
                                final boolean inStockProducts = sizeItemObj.optBoolean("stockStatus");
                                // Out-of-stock sizes are skipped entirely, so the size list holds
                                // only purchasable sizes; the server's outOfStockCount is kept
                                // separately on ProductSizes.
                                if (inStockProducts) {
                                    ProductSizeObject productSizeObject = new ProductSizeObject(sizeItemObj.optString("size"), sizeItemObj.optInt("childId"), sizeItemObj.optBoolean("stockStatus"), sizeItemObj.optString("childSku"));
                                    productSizeObject.setIsCore(sizeItemObj.optBoolean("isCore"));
                                    productSizeObject.setLowStockMessage(sizeItemObj.optString("lowStockMessage"));
                                    productSizeObject.setSoldBy(sizeItemObj.optString("soldBy"));
                                    productSizeArrayList.add(productSizeObject);
                                }
                            }

                            productSizes.setProductSizeArrayList(productSizeArrayList);

                            // Cleared before matching, so a product without a brand match ends
                            // with an empty fit size rather than one left from an earlier parse.
                            productDetails.setFitSize("");
                            if (!productDetails.isSetProduct() && !AppUtils.isNullOrEmpty(brandSupportedFitSIze)) {

                                // The mapping value is a comma-separated size list, for example
                                // "M,L". Each entry is probed with a throwaway ProductSizeObject
                                // and found through the list's contains and indexOf, which use
                                // ProductSizeObject equality. Every match is flagged as a fit size
                                // and stored as the selected size for this config sku, a later
                                // match replacing an earlier one.
                                String[] sizes = brandSupportedFitSIze.split(",");
                                if (sizes != null) {
                                    for (int k = 0; k < sizes.length; k++) {
                                        ProductSizeObject productSize = new ProductSizeObject(sizes[k], -1, true, "");
                                        if (productSizes.getProductSizeArrayList().contains(productSize)) {
                                            int position = productSizes.getProductSizeArrayList().indexOf(productSize);
                                            if (position != -1) {
                                                productSize = (ProductSizeObject) productSizes.getProductSizeArrayList().get(position);
                                                productSize.setFitSize(true);
                                                productDetails.setFitSize(brandSupportedFitSIze);
                                                productDetails.getSelectedProductSizesList().put(productTitle.getCategoryConfigSku(), productSize);
                                            }
                                        }
                                    }
                                }
                            }

                        }


                        productSizesArrayList.add(productSizes);
                    }

                    // Both results are appended to lists already on productDetails rather than
                    // replacing them.
                    productDetails.getConfigProductSizesList().addAll(productSizesArrayList);
                    productDetails.getMSetProductTitlesList().addAll(mSetProductTitlesArrayList);


                    if (productDetails.isSetProduct() && !productDetailWedgitLinkedHashMap.containsKey(1))
                        setProductDetailWidget(1, productDetails, productDetailWedgitLinkedHashMap, widgetPostionHashMap);
                    // Widget 4 is added whenever a sizes object with products exists, even if
                    // every size turned out to be out of stock.
                    setProductDetailWidget(4, productDetails, productDetailWedgitLinkedHashMap, widgetPostionHashMap);
                }
            }

            // Widget 5 is added unconditionally after the sizes section, so its position depends
            // only on how many optional widgets came before it.
            setProductDetailWidget(5, productDetails, productDetailWedgitLinkedHashMap, widgetPostionHashMap);

            /**
             * Product Details
             */

            ArrayList<ProductDetailTabs> productDetailTabsArrayList = productDetails.getProductDetailTabsList();
            productDetailTabsArrayList.clear();
            if (detailsObj != null && detailsObj.has("basicDetailsTab")) {
                ProductDetailTabs productDetailTabs = new ProductDetailTabs();

                ArrayList<Object> productDetailArrayList = new ArrayList<>();
                productDetailTabs.setTabTitle("BASIC DETAILS");

                JSONObject basicObj = detailsObj.getJSONObject("basicDetailsTab");
                JSONArray valuesArray = basicObj.getJSONArray("values");
                for (int i = 0; i < valuesArray.length(); i++) {
                    JSONObject basicItem = valuesArray.getJSONObject(i);

                    // A value's title becomes an upper-cased section header and its text, when not
                    // empty after trimming, becomes a trimmed body line. One value can therefore
                    // add a header, a body, both or neither.
                    if (basicItem.has("title")) {
                        ProductDetailObject productDetailObject = new ProductDetailObject();
                        productDetailObject.setFeatureSection(basicItem.optString("title").toUpperCase());
                        if (!AppUtils.isNullOrEmpty(productDetailObject.getFeatureSection().trim())) {
                            productDetailArrayList.add(productDetailObject);
                        }
                    }
                    ProductDetailObject detailObject = new ProductDetailObject();
                    if (!AppUtils.isNullOrEmpty(basicItem.optString("text").trim())) {
                        detailObject.setFeatureText(basicItem.optString("text").trim());
                        productDetailArrayList.add(detailObject);
                    }

                }
                // The basic tab is added only when it produced at least one row, unlike the fabric
                // tab below, which is added whenever its key exists.
                if (productDetailArrayList.size() > 0) {
                    productDetailTabs.setProductDetailArrayList(productDetailArrayList);
                    productDetailTabsArrayList.add(productDetailTabs);
                }

            }

            if (detailsObj != null && detailsObj.has("fabricAndCareTab")) {
                ProductDetailTabs productDetailTabs = new ProductDetailTabs();

                ArrayList<Object> productDetailArrayList = new ArrayList<>();
                JSONObject fabricObj = detailsObj.getJSONObject("fabricAndCareTab");
                productDetailTabs.setTabTitle("FABRIC & CARE");

                JSONArray valuesArray = fabricObj.getJSONArray("values");

                for (int i = 0; i < valuesArray.length(); i++) {
                    JSONObject featuresObject = valuesArray.getJSONObject(i);

                    // Each list becomes a header row from the value's title, added just before the
                    // first bullet and only if the title is non-empty, followed by one
                    // separator-marked row per bullet. A value without a list adds nothing.
                    if (featuresObject.has("list")) {
                        JSONArray bulletListArray = featuresObject.getJSONArray("list");
                        int listCount = bulletListArray.length();
                        for (int x = 0; x < listCount; x++) {
                            Object object = bulletListArray.get(x);
                            if (x == 0) {
                                ProductDetailObject productDetailObject = new ProductDetailObject();
                                productDetailObject.setFeatureSection(featuresObject.optString("title"));
                                if (!AppUtils.isNullOrEmpty(productDetailObject.getFeatureSection())) {
                                    productDetailArrayList.add(productDetailObject);
                                }
                            }
                            ProductDetailObject productDetailObject = new ProductDetailObject();
                            productDetailObject.setFeatureText(object.toString());
                            productDetailObject.setShowSeperator(true);
                            productDetailArrayList.add(productDetailObject);

                        }
                    }
                }
                productDetailTabs.setProductDetailArrayList(productDetailArrayList);
                productDetailTabsArrayList.add(productDetailTabs);
            }

            // The review sort defaults to popularReview and both option lists are emptied, so
            // filter and sort options are rebuilt from this reply alone.
            productDetails.setDefaultReviewsSortBy("popularReview");
            productDetails.getReviewsFilterOptions().clear();
            productDetails.getReviewsSortOptions().clear();

            /**
             * Reviews
             */
            if (!productDetails.isSetProduct()) {
                if (detailsObj != null && detailsObj.has("reviewsTab")) {
                    JSONObject reviewsObj = detailsObj.getJSONObject("reviewsTab");

                    productDetails.getMProductReviewsList().clear();
                    productDetails.getReviewsDistribution().clear();
                    if (reviewsObj.has("values")) {
                        ProductDetailTabs dlTabs = new ProductDetailTabs();
                        ArrayList<Object> reviewsArrayList = new ArrayList<>();
                        dlTabs.setTabTitle("REVIEWS");
                        JSONArray valuesArray = reviewsObj.getJSONArray("values");
                        int reviewsLength = valuesArray.length();
                        for (int i = 0; i < reviewsLength; i++) {
                            JSONObject reviewsItem = valuesArray.getJSONObject(i);

                            // Every review requires description, rating, likes, timeLine,
                            // customerName and reviewId. One that lacks any of them throws and
                            // fails the whole parse, not just that review.
                            JSONArray reviewsArray = reviewsItem.getJSONArray("reviews");

                            for (int j = 0; j < reviewsArray.length(); j++) {
                                JSONObject reviewObj = reviewsArray.getJSONObject(j);
                                ProductReviewsObject reviewsObject = new ProductReviewsObject();
                                // The review text is trimmed and its line breaks are turned into
                                // spaces, so each review becomes a single paragraph.
                                reviewsObject.setReviewText(reviewObj.getString("description").toString().trim().replace("\n", " "));
                                reviewsObject.setRating(reviewObj.getInt("rating"));
                                reviewsObject.setLikeCount(reviewObj.getInt("likes"));
                                reviewsObject.setPostedDate(reviewObj.getString("timeLine"));
                                reviewsObject.setCustomerName(reviewObj.getString("customerName"));
                                reviewsObject.setReviewId(reviewObj.getInt("reviewId"));

                                productDetails.getMProductReviewsList().add(reviewsObject);

                            }

                        }
                        if (reviewsDistributionArray != null) {
                            int length = reviewsDistributionArray.length();
                            // All Reviews sits at position 0 with value -1, which
                            // getProductReviews treats as no rating filter.
                            ReviewsFilterAndSort reviewsFilterAndSort = new ReviewsFilterAndSort();
                            reviewsFilterAndSort.setKey("All Reviews");
                            reviewsFilterAndSort.setItemPosition(0);
                            reviewsFilterAndSort.setValue("-1");
                            productDetails.getReviewsFilterOptions().add(reviewsFilterAndSort);

                            for (int i = 0; i < length; i++) {
                                JSONObject reviewDistributionObj = reviewsDistributionArray.getJSONObject(i);

                                int count = reviewDistributionObj.optInt("count");
                                int customerRating = reviewDistributionObj.optInt("customerRating");
                                // Stores the share of all reviews at this rating as an integer
                                // percentage: 30 five-star reviews out of 120 give 30*100/120 =
                                // 25. A total review count of 0 stores 0 instead of dividing by
                                // zero.
                                productDetails.getReviewsDistribution().put("" + customerRating, productDetails.getReviewsCount() > 0 ? (count * 100) / productDetails.getReviewsCount() : 0);

                                reviewsFilterAndSort = new ReviewsFilterAndSort();
                                reviewsFilterAndSort.setKey(context.getString(R.string.star_rating, "" + customerRating));
                                reviewsFilterAndSort.setValue("" + customerRating);
                                // Each star option's position is its rating. Collections.sort then
                                // orders all the options, All Reviews included, by
                                // ReviewsFilterAndSort's own compareTo.
                                reviewsFilterAndSort.setItemPosition(customerRating);
                                productDetails.getReviewsFilterOptions().add(reviewsFilterAndSort);
                            }
                            Collections.sort(productDetails.getReviewsFilterOptions());
                        }
                        if (filterReviewsArray != null) {
                            int length = filterReviewsArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject object = filterReviewsArray.optJSONObject(i);
                                ReviewsFilterAndSort reviewsFilterAndSort = new ReviewsFilterAndSort();
                                // The key is read from dispalyName, as the payload spells it, and
                                // each sort option's position is its index in filterReviews.
                                reviewsFilterAndSort.setKey(object.optString("dispalyName"));
                                reviewsFilterAndSort.setValue(object.optString("type"));
                                reviewsFilterAndSort.setItemPosition(i);
                                reviewsFilterAndSort.setSort(true);
                                productDetails.getReviewsSortOptions().add(reviewsFilterAndSort);

                            }
                        }

                        productDetailTabsArrayList.add(dlTabs);
                    }
                } else {
                    ProductDetailTabs dlTabs = new ProductDetailTabs();
                    dlTabs.setTabTitle("REVIEWS");
                    productDetailTabsArrayList.add(dlTabs);
                }

            }

            if (productDetailTabsArrayList.size() > 0) {
                setProductDetailWidget(7, productDetails, productDetailWedgitLinkedHashMap, widgetPostionHashMap);
            }

            /**
             * Value Packs
             */
            if (offersCount > 0 && offersValuesArray != null) {
                productDetails.setValuePackOffersCount(offersCount);
                productDetails.getValuePackOffersList().clear();
                for (int i = 0; i < offersCount; i++) {
                    JSONObject offersObj = offersValuesArray.getJSONObject(i);
                    ValuePackOffers valuePackOffers = new ValuePackOffers(offersObj.optString("ctaText"), offersObj.optString("ctaLink"), offersObj.optString("displayName"), offersObj.optString("description"), offersObj.optString("termsAndConditions"), offersObj.optString("type"));
                    productDetails.getValuePackOffersList().add(valuePackOffers);
                }
                // Widget 8 follows only when at least one offer was read.
                setProductDetailWidget(8, productDetails, productDetailWedgitLinkedHashMap, widgetPostionHashMap);
            }
            // advancedDetails fills a FEATURES set list and a FITTER'S NOTES list on the
            // advance-detail model. Widget 9 is added whenever advancedDetails exists, even if it
            // holds neither section.
            if (dataObj.has("additionalDetails")) {
                JSONObject additionalObject = dataObj.getJSONObject("additionalDetails");

                if (additionalObject.has("advancedDetails")) {

                    JSONObject advDetailObj = additionalObject.getJSONObject("advancedDetails");

                    if (advDetailObj != null && advDetailObj.has("features")) {
                        JSONObject featuresDetailObj = advDetailObj.getJSONObject("features");

                        productDetails.getMProductAdvanceDetail().setFeatureTitle("FEATURES");
                        ArrayList<AdvDetailSets> advDetailsArrayList = new ArrayList<>();
                        JSONArray arraySets = featuresDetailObj.getJSONArray("values");
                        // Each feature set keeps an optional title and an optional list of
                        // strings; a set with neither is still added, with both left unset.
                        for (int i = 0; i < arraySets.length(); i++) {
                            JSONObject advFeaturesObj = arraySets.getJSONObject(i);

                            AdvDetailSets advDetailSets = new AdvDetailSets();

                            if (advFeaturesObj.has("title")) {
                                advDetailSets.setCategoryTitle(advFeaturesObj.optString("title"));
                            }
                            if (advFeaturesObj.has("list")) {
                                JSONArray listArray = advFeaturesObj.getJSONArray("list");
                                ArrayList<String> listArrayList = new ArrayList<>();
                                int subListLength = listArray.length();
                                for (int j = 0; j < subListLength; j++) {
                                    String obj = listArray.optString(j);

                                    listArrayList.add(obj);
                                }
                                advDetailSets.setCategorylist(listArrayList);
                            }
                            advDetailsArrayList.add(advDetailSets);
                        }
                        productDetails.getMProductAdvanceDetail().setAvdSet(advDetailsArrayList);
                    }

                    if (advDetailObj != null && advDetailObj.has("fittersNote")) {
                        JSONObject fittersObj = advDetailObj.getJSONObject("fittersNote");
                        productDetails.getMProductAdvanceDetail().setFitterTitle("FITTER'S NOTES");
                        ArrayList<String> fittersNoteList = new ArrayList<>();
                        JSONArray fittersArray = fittersObj.getJSONArray("values");
                        for (int i = 0; i < fittersArray.length(); i++) {
                            JSONObject fitterObject = fittersArray.getJSONObject(i);
                            // Fitter entries without text are skipped; the others are added in
                            // order, with their text unchanged.
                            if (fitterObject.has("text")) {
                                String text = fitterObject.getString("text");
                                fittersNoteList.add(text);
                            }
                        }
                        productDetails.getMProductAdvanceDetail().setFitterList(fittersNoteList);
                    }
                    setProductDetailWidget(9, productDetails, productDetailWedgitLinkedHashMap, widgetPostionHashMap);
                }

                /**
                 * Manufactured countries details
                 */
                JSONArray jsonCountryArray = additionalObject.optJSONArray("manufacturingCountry");
                // Countries are joined with slashes in array order: ["A","B","C"] gives "A/B/C".
                StringBuilder countriesName = new StringBuilder();
                if (jsonCountryArray != null && jsonCountryArray.length() > 0) {
                    String catIds = SharedPreferenceUtils.readString(context, "black_listed_category_ids", "", true);
                    String blackListedSKUs = SharedPreferenceUtils.readString(context, "black_listed_sku", "", true);
                    String listedBrands = SharedPreferenceUtils.readString(context, "white_listed_brands", "", true);
                    for (int i = 0; i < jsonCountryArray.length(); i++) {
                        if (i == 0) {
                            countriesName.append(jsonCountryArray.get(i));
                        } else {
                            countriesName.append("/");
                            countriesName.append(jsonCountryArray.get(i));
                        }
                    }
                    ZProduct.ManufacturedInfo manufacturedInfo = new ZProduct.ManufacturedInfo();
                    manufacturedInfo.setManufacturedCountry(countriesName.toString());
                    // The section is flagged as blacklisted when the stored SKU string contains
                    // this SKU, when the stored category string contains the main category id, or
                    // when the stored whitelisted-brand string does not contain the brand name.
                    // All three are plain substring tests on the stored strings.
                    manufacturedInfo.setBlackListedCategory(blackListedSKUs.contains(productDetails.getSku()) || catIds.contains("" + productDetails.getMainCategoryId()) || !listedBrands.contains(productDetails.getBrandName()));
                    manufacturedInfo.setTitle(SharedPreferenceUtils.readString(context, "designed_by_title", "", true));
                    manufacturedInfo.setDescription(SharedPreferenceUtils.readString(context, "designed_by_desc", "", true));
                    manufacturedInfo.setVisiblity(SharedPreferenceUtils.readBoolean(context, "show_design_section", false, true));
                    manufacturedInfo.setDefaultSectionTitle(SharedPreferenceUtils.readString(context, "default_orgin_of_country_lbl", "", true));
                    manufacturedInfo.setOnlyManufactureTitle(SharedPreferenceUtils.readString(context, "only_manufacture_section_title", "", true));
                    productDetails.setManufacturedInfo(manufacturedInfo);
                    // Widget 6 appears only when at least one manufacturing country is listed.
                    setProductDetailWidget(6, productDetails, productDetailWedgitLinkedHashMap, widgetPostionHashMap);
                }
            }
            // Widget 10 is added unconditionally, after every optional section above, so its
            // position equals the number of widgets already placed.
            setProductDetailWidget(10, productDetails, productDetailWedgitLinkedHashMap, widgetPostionHashMap);
            /**
             * Bundle Products
             */
            if (dataObj.has("bundleDetails")) {
                JSONObject bundleDetailsObject = dataObj.getJSONObject("bundleDetails");
                if (bundleDetailsObject != null && bundleDetailsObject.has("bundles")) {
                    JSONArray bundlesArray = bundleDetailsObject.getJSONArray("bundles");

                    final BundleProduct setProduct = new BundleProduct();
                    ArrayList<ProductBundleDetail> productBundleDetailArrayList = new ArrayList<>(1);

                    // The builder is reset and then filled. For example, current product 101 with
                    // bundled products 202 and 303 gives
                    // productIds=101&productIds=202&productIds=303.
                    StringBuilder bundleProductIdsBuilder = setProduct.getBundleProductIdsStringBuilder();

                    bundleProductIdsBuilder.setLength(0);

                    for (int i = 0; i < 1; i++) {
                        JSONObject bundleObj = bundlesArray.getJSONObject(i);
                        ProductBundleDetail productBundleDetail = new ProductBundleDetail();
                        productBundleDetail.preDiscountPrice = bundleObj.optInt("preDiscountPrice");
                        productBundleDetail.bundlePrice = bundleObj.optInt("bundlePrice");
                        productBundleDetail.getProductPrice().clear();
                        productBundleDetail.getSkuList().clear();


                        if (bundleObj.has("products")) {
                            JSONArray productsArray = bundleObj.getJSONArray("products");

                            ArrayList<ZProduct> bundleProductsArrayList = new ArrayList<>();
                            bundleProductsArrayList.add(productDetails);


                            bundleProductIdsBuilder.append("productIds=");
                            bundleProductIdsBuilder.append(productDetails.getProductId());

                            // Each product contributes its special price when that is positive,
                            // otherwise its MRP, so the price list matches the SKU list index for
                            // index.
                            if (productDetails.getSpecialPrice() > 0) {
                                productBundleDetail.getProductPrice().add(productDetails.getSpecialPrice());
                            } else {
                                productBundleDetail.getProductPrice().add(productDetails.getMrp());
                            }

                            productBundleDetail.getSkuList().add(productDetails.getSku());

                            for (int j = 0; j < productsArray.length(); j++) {
                                JSONObject productObject = productsArray.getJSONObject(j);

                                ZProduct mBundleProductDetails = new ZProductDetails();
                                mBundleProductDetails.setProductId(productObject.optInt("id"));
                                mBundleProductDetails.setName(productObject.optString("name"));
                                mBundleProductDetails.setSku(productObject.optString("sku"));
                                mBundleProductDetails.setProductType(productObject.optString("productType"));
                                mBundleProductDetails.setBrandName(productObject.optString("brand"));
                                mBundleProductDetails.setMrp(productObject.optInt("price"));
                                mBundleProductDetails.setSpecialPrice(productObject.optInt("specialPrice"));
                                if (mBundleProductDetails.getSpecialPrice() > 0) {
                                    productBundleDetail.getProductPrice().add(mBundleProductDetails.getSpecialPrice());
                                } else {
                                    productBundleDetail.getProductPrice().add(mBundleProductDetails.getMrp());
                                }
                                productBundleDetail.getSkuList().add(mBundleProductDetails.getSku());
                                mBundleProductDetails.setUrlPath(productObject.optString("productUrl"));
                                if (bundleProductIdsBuilder.length() > 0) {
                                    bundleProductIdsBuilder.append("&");
                                    bundleProductIdsBuilder.append("productIds=");
                                    bundleProductIdsBuilder.append(mBundleProductDetails.getProductId());
                                } else {
                                    bundleProductIdsBuilder.append("productIds=");
                                    bundleProductIdsBuilder.append(mBundleProductDetails.getProductId());
                                }


                                // Bundle item images use each shot's large path with the host
                                // prefix. An empty shots array gives one bare host URL, and a
                                // product without the key keeps no shots.
                                if (productObject.has("primaryModelShots")) {
                                    ArrayList<String> mImageUrls = new ArrayList<String>();
                                    JSONArray mediaValuesArray = productObject.getJSONArray("primaryModelShots");
                                    int mediaLength = mediaValuesArray.length();
                                    if (mediaLength == 0) {
                                        mImageUrls.add(encodeUrl("https://cdn.shop.example/"));
                                    }

                                    for (int k = 0; k < mediaLength; k++) {
                                        JSONObject ImagesObject = mediaValuesArray.getJSONObject(k);
                                        mImageUrls.add(encodeUrl("https://cdn.shop.example/" + ImagesObject.getString("large")));
                                    }
                                    mBundleProductDetails.getProductShotImages().addAll(mImageUrls);
                                }
                                mBundleProductDetails.setRating(productObject.optDouble("reviewAverageRating"));
                                bundleProductsArrayList.add(mBundleProductDetails);

                            }

                            productBundleDetail.setBundleProductse(bundleProductsArrayList);
                            // These summary values are set only when the bundle has products;
                            // otherwise the detail carries just the pre-discount and bundle
                            // prices.
                            productBundleDetail.bCurrency = bundleObj.optInt("currency");
                            productBundleDetail.bProductCount = bundleObj.optInt("productCount");
                            productBundleDetail.bInStoke = bundleObj.optBoolean("inStock");
                            productBundleDetail.setBundleDiscountPercent(bundleObj.optInt("bundleDiscountPercent"));
                            productBundleDetail.bDiscountPercentageAnalytics =  bundleObj.optInt("bundleDiscountPercent");
                        }
                        productBundleDetailArrayList.add(productBundleDetail);
                        // An analytics event is sent for each parsed bundle detail before the
                        // bundle is attached to productDetails.
                        AnalyticsManager.bundleProductViewed(productBundleDetail);
                    }
                    setProduct.setProductBundleDetailArrayList(productBundleDetailArrayList);

                    setProduct.setBundleProductIdsStringBuilder(bundleProductIdsBuilder);

                    productDetails.setSetProduct(setProduct);
                    // Widget 11 appears only when bundleDetails holds bundles.
                    setProductDetailWidget(11, productDetails, productDetailWedgitLinkedHashMap, widgetPostionHashMap);

                }

            }
            // Widget 17 needs the recommendation built in the features section to hold at least
            // one attribute, which only happens when a features tab had values.
            if (productDetails.getProductRecommendation() != null && productDetails.getProductRecommendation().getProductAttributesArrayList().size() > 0) {
                setProductDetailWidget(17, productDetails, productDetailWedgitLinkedHashMap, widgetPostionHashMap);
            }
            LogUtils.d("service list :" + productDetails.getMSetProductTitlesList());
        } catch (JSONException e) {
            handleJSONException(e, operationCompleteListener);
            e.printStackTrace();
            return;
        } catch (Exception e) {
            // Any other runtime failure, such as an absent summary object, completes with false
            // and code 0.
            e.printStackTrace();
            operationCompleteListener.operationComplete(false, 0, "");
            return;
        }
        // Success is reported only after every section parsed without an exception.
        if (operationCompleteListener != null)
            operationCompleteListener.operationComplete(true, 0, "");
    }

    /**
     * Logic to divide the element in the List with a size of 3 and divide them into smaller list and put into a map
     */
    private HashMap<Integer, ArrayList<ProductAttributes>> getChunkedList(ArrayList<ProductAttributes> list) {

        int maxLength = 3;
        // The chunk count is rounded up: 7 items give ceil(7/3) = 3 chunks, 6 give 2, and an empty
        // list gives an empty map.
        int size = (int) Math.ceil((double) list.size() / maxLength);
        HashMap<Integer, ArrayList<ProductAttributes>> listHashMap = new HashMap<>();

        int i;
        for (i = 0; i < size; i++) {
            int start = i * maxLength;
            // The last chunk takes whatever remains; with 7 items it starts at 6 and holds 1
            // attribute.
            int count = Math.min(list.size() - start, maxLength);
            ArrayList<ProductAttributes> chunk = new ArrayList<>(count);
            for (int j = start; j < start + count; j++) {
                chunk.add(list.get(j));
            }
            listHashMap.put(i, chunk);
        }
        return listHashMap;
    }

    /**
     * Builds one feature attribute from a features tab value: key, name, description, icon,
     * catalogue link (also the "see collection" query), recommendation title and learn-more flag.
     */
    private ProductAttributes validateProductAttributeData(JSONObject attributeObj) {
        ProductAttributes productAttributes = new ProductAttributes();
        productAttributes.setAttributeKey(attributeObj.optString("key"));
        productAttributes.setAttributeName(attributeObj.optString("name"));
        productAttributes.setAttributeDescription(attributeObj.optString("description"));
        productAttributes.setAttributeIcon(attributeObj.optString("icon"));
        productAttributes.setLink(attributeObj.optString("link"));
        productAttributes.setAttributeSeeMoreLink(attributeObj.optString("link"));
        productAttributes.setRecommendationsTitle(attributeObj.optString("recommendationsTitle"));
        productAttributes.setHasLearnMore(attributeObj.optBoolean("hasLearnMore"));
        return productAttributes;
    }

    /**
     * Used by getProductDetailsNew. It does not touch the widget maps while parsing. It stores the
     * template list on productDetails and calls updateWidgetPositionList at the end, so which
     * widgets appear, and in what order, is decided by that list together with the data parsed
     * here.
     */
    private void productDetailsParsing(final int status, final ZProductDetails productDetails, Object response, final OperationCompleteListener operationCompleteListener) {
        String responseString = (String) response;
        LogUtils.d("Product Details Url" + responseString);
        if (!validateResponse(status, responseString, operationCompleteListener)) {
            return;
        }
        JSONObject dataObj;
        JSONObject summaryObj;
        JSONObject modelObject = null;
        try {
            dataObj = new JSONObject(responseString).getJSONObject("data");
            JSONObject mediaObj = dataObj.optJSONObject("media");
            summaryObj = dataObj.optJSONObject("summary");
            JSONObject sizeObj = dataObj.optJSONObject("sizes");
            JSONObject detailsObj = dataObj.optJSONObject("details");

            if (dataObj.has("modelMetaData")) {
                modelObject = dataObj.optJSONObject("modelMetaData");
            }
            JSONObject featuresObj = dataObj.optJSONObject("features");
            JSONObject availableColorsObj = dataObj.optJSONObject("availableColors");
            JSONObject offersObj = dataObj.optJSONObject("offers");
            JSONArray reviewsDistributionArray = dataObj.optJSONArray("ratingReviewDistributions");
            JSONArray filterReviewsArray = dataObj.optJSONArray("filterReviews");
            // Per-platform widget layout. Only the android entry's positionList is used, and each
            // kept entry needs a non-empty template; its title and visibility flag travel with it.
            JSONObject widgetPostionObj = dataObj.optJSONObject("pdpWedgitPostions");


            ArrayList<Object> display_images = new ArrayList<Object>();
            ArrayList<String> mImageUrlsFullscreen = new ArrayList<String>();

            ArrayList<wedgitDetails> widgetPostionList = new ArrayList<>();
            if (widgetPostionObj != null) {
                JSONObject androidObject = widgetPostionObj.optJSONObject("android");
                JSONArray androidArray = androidObject.optJSONArray("positionList");
                if (androidArray != null) {
                    for (int i = 0; i < androidArray.length(); i++) {
                        JSONObject androidPositionListObject = androidArray.getJSONObject(i);
                        if (!AppUtils.isNullOrEmpty(androidPositionListObject.optString("template"))) {
                            widgetPostionList.add(new wedgitDetails(androidPositionListObject.optString("template"), androidPositionListObject.optString("title"), androidPositionListObject.optBoolean("visiblity")));
                        }
                    }
                }
            }

            LogUtils.d("widgetPostionList : " + widgetPostionList.size() + " : " + widgetPostionList.toString());

            // With no usable server layout, generateList supplies fourteen default templates, so
            // the block below always runs.
            if (widgetPostionList.size() <= 0) {
                widgetPostionList = generateList();
            }
            if( widgetPostionList.size() > 0) {
                if (mediaObj != null) {
                    JSONArray mediaValuesArray = mediaObj.optJSONArray("values");
                    if (mediaValuesArray != null) {
                        int mediaLength = mediaValuesArray.length();
                        if (mediaLength == 0) {
                            display_images.add(encodeUrl("https://cdn.shop.example/"));
                        }

                        for (int i = 0; i < mediaLength; i++) {
                            JSONObject ImagesObject = mediaValuesArray.getJSONObject(i);
                            if (ImagesObject.has("large") && ImagesObject.has("extraLarge")) {
                                display_images.add(encodeUrl("https://cdn.shop.example/" + ImagesObject.getString("large")));
                                mImageUrlsFullscreen.add(encodeUrl("https://cdn.shop.example/" + ImagesObject.getString("extraLarge")));
                            }
                        }
                        // As in the inline parser, the primary image is the first entry's raw
                        // large path without the host prefix.
                        if (mediaValuesArray.length() > 0) {
                            JSONObject primaryImageObject = mediaValuesArray.optJSONObject(0);
                            productDetails.setProductImageUrl(primaryImageObject.optString("large"));
                        }
                    }
                }



                // The shot list is handed to setProductShotImages as a whole, whereas the
                // full-screen URLs are appended to the existing list with addAll.
                productDetails.setProductShotImages(display_images);
                productDetails.getProductShotImagesFullScreenImages().addAll(mImageUrlsFullscreen);

                String productType = dataObj.optString("type");
                productDetails.setProductType(productType);

                /**
                 * Data's From Product Summary
                 */
                String name = summaryObj.optString("name");
                int productId = summaryObj.optInt("productId");
                String sku = summaryObj.optString("sku");
                String urlPath = summaryObj.optString("url");
                String brandName = summaryObj.optString("brandName");
                int mainCategoryId = summaryObj.optInt("mainCategoryId");
                String mainCategoryLink = summaryObj.optString("mainCategoryLink");
                String mainCategoryName = summaryObj.optString("mainCategoryName");
                int wishListCount = summaryObj.optInt("wishlistCount");

                double rating = summaryObj.optDouble("rating");
                int reviewsCount = summaryObj.optInt("reviewCount");


                String currency = summaryObj.optString("currency");
                int mrp = summaryObj.optInt("price");
                int specialPrice = summaryObj.optInt("specialPrice");
                String primaryColor = summaryObj.optString("color");
                Boolean inStock = summaryObj.optBoolean("stockStatus");
                String discountString = summaryObj.optString("discountString");

                productDetails.setProductId(productId);
                productDetails.setName(name);
                productDetails.setSku(sku);
                productDetails.setUrlPath(urlPath);
                productDetails.setBrandName(brandName);
                productDetails.setMainCategoryId(mainCategoryId);
                productDetails.setMainCategoryLink(mainCategoryLink);
                productDetails.setMainCategoryName(mainCategoryName);
                productDetails.setWishListCount(wishListCount);
                productDetails.setRating(rating);
                productDetails.setReviewsCount(reviewsCount);
                productDetails.setReviewCountOfCurrentPercentage(reviewsCount);
                productDetails.setCurrency(currency);
                productDetails.setMrp(mrp);
                productDetails.setSpecialPrice(specialPrice);
                productDetails.setPrimaryColor(primaryColor);
                productDetails.setInStock(inStock);
                productDetails.setDiscountString(discountString);

                // returnDetails and its availability flag are required here too; without them the
                // parse ends in the JSON handler.
                JSONObject RpuObject = summaryObj.getJSONObject("returnDetails");
                Boolean isRpuAvailable = RpuObject.getBoolean("availability");
                String rpuValidateMsg = RpuObject.optString("message");
                int numberOfDaysToReturn = RpuObject.optInt("daysToReturn");
                productDetails.setRpuAvailability(isRpuAvailable);
                productDetails.setRpuValidateMsg(rpuValidateMsg);
                productDetails.setNumberOfDaysToReturn(numberOfDaysToReturn);
                // In this version the fitter note comes from the sizes object, not from advanced
                // details.
                if (sizeObj != null)
                    productDetails.setFitterNote(sizeObj.optString("fittersNote"));

                productDetails.setMchLevel1data(summaryObj.optString("mchLevel1data"));
                productDetails.setMchLevel2data(summaryObj.optString("mchLevel2data"));
                productDetails.setMchLevel3data(summaryObj.optString("mchLevel3data"));

                // The default return message is first stored as the no-return text and overwritten
                // when returns are available. For 15 days it becomes "15 " followed by the
                // localised days text.
                SharedPreferenceUtils.writeString(context, "default_return_msg", context.getString(R.string.no_return_and_exchange), true);
                if (productDetails.isRpuAvailability()) {
                    SharedPreferenceUtils.writeString(context, "default_return_msg", productDetails.getNumberOfDaysToReturn() + " " + context.getString(R.string.days_return_and_exchange), true);
                }
                // The bundle flag is computed from the type set above. The size, review and widget
                // logic below all depend on it.
                productDetails.setIsSetProduct(productDetails.getProductType().equalsIgnoreCase("bundle"));

                int offersCount = 0;

                JSONArray offersValuesArray = null;
                // values is required once offers exists. count then drives the loop, so a count
                // above the array length throws, and a smaller count leaves extra offers unread.
                if (offersObj != null) {
                    offersValuesArray = offersObj.getJSONArray("values");
                    offersCount = offersObj.optInt("count");
                }

                if (offersCount > 0 && offersValuesArray != null) {
                    productDetails.setValuePackOffersCount(offersCount);
                    productDetails.getValuePackOffersList().clear();
                    for (int i = 0; i < offersCount; i++) {
                        JSONObject offerObj = offersValuesArray.getJSONObject(i);
                        ValuePackOffers valuePackOffers = new ValuePackOffers(offerObj.optString("ctaText"), offerObj.optString("ctaLink"), offerObj.optString("displayName"), offerObj.optString("description"), offerObj.optString("termsAndConditions"), offerObj.optString("type"));
                        productDetails.getValuePackOffersList().add(valuePackOffers);
                    }

                }

                /**
                 * Size Chart
                 */
                if (sizeObj != null && sizeObj.has("products")) {
                    ArrayList<ProductSizes> productSizesArrayList = new ArrayList<>();
                    ArrayList<ProductTitles> mSetProductTitlesArrayList = new ArrayList<>();
                    JSONArray productsArray = sizeObj.getJSONArray("products");
                    int productsSizesLength = productsArray.length();
                    for (int i = 0; i < productsSizesLength; i++) {
                        ProductSizes productSizes = new ProductSizes();
                        JSONObject sizesObj = productsArray.getJSONObject(i);
                        productSizes.setConfigSku(sizesObj.optString("configSku"));
                        productSizes.setDisplayName(sizesObj.optString("displayName").toUpperCase());
                        String sizeChartValue = sizesObj.optString("sizeChartValue");
                        if (!AppUtils.isNullOrEmpty(sizeChartValue)) {
                            productSizes.setSizeChartTitle(sizeChartValue.toUpperCase());
                            sizeChartValue = sizeChartValue.trim().replace(" ", "_");
                        }
                        productSizes.setmSizeChartValue(sizeChartValue);
                        productSizes.setVmShot(encodeUrl("https://cdn.shop.example/" + sizesObj.optString("vmShot")));
                        productSizes.setOutOfStockCount(sizesObj.optInt("outOfStockCount"));

                        String displayName = "UNKNOWN";
                        if (sizesObj.has("displayName")) {
                            displayName = sizesObj.optString("displayName", "UNKNOWN").toUpperCase();
                        }
                        ProductTitles productTitle = new ProductTitles();
                        productTitle.setCategoryName(displayName);
                        productTitle.setCategoryConfigSku(productSizes.getConfigSku());
                        productTitle.setProductImageUrl(encodeUrl("https://cdn.shop.example/" + sizesObj.optString("vmShot")));
                        if (!mSetProductTitlesArrayList.contains(productTitle)) {
                            mSetProductTitlesArrayList.add(productTitle);
                        }

                        ArrayList<ProductSizeObject> productSizeArrayList = new ArrayList<>();
                        if (sizesObj.has("sizes")) {
                            String brandSupportedFitSIze = null;
                            JSONArray sizesArray = sizesObj.getJSONArray("sizes");
                            HashMap<String, String> brandMappingList = getBrandMappingList();
                            boolean isCustomerLoggedIn = getCustomerLoggedStatus();
                            // Login state is read once per config item and gates the mapping
                            // lookup together with the non-set check; the brand name comes from
                            // productDetails as set above.
                            if (isCustomerLoggedIn && brandMappingList != null && brandMappingList.containsKey(productDetails.getBrandName().toLowerCase()) && !productDetails.isSetProduct()) {
                                brandSupportedFitSIze = brandMappingList.get(productDetails.getBrandName().toLowerCase());
                            }

                            for (int j = 0; j < sizesArray.length(); j++) {
                                JSONObject sizeItemObj = sizesArray.getJSONObject(j);
                                if (sizeItemObj.optBoolean("stockStatus")) {
                                    ProductSizeObject productSizeObject = new ProductSizeObject(sizeItemObj.optString("size"), sizeItemObj.optInt("childId"), sizeItemObj.optBoolean("stockStatus"), sizeItemObj.optString("childSku"));
                                    productSizeObject.setIsCore(sizeItemObj.optBoolean("isCore"));
                                    productSizeObject.setLowStockMessage(sizeItemObj.optString("lowStockMessage"));
                                    productSizeObject.setSoldBy(sizeItemObj.optString("soldBy"));
                                    // Named measurements are joined into one line. Chest 36-38 in
                                    // followed by Waist 30-32 in gives "Fit: Chest 36-38 in |
                                    // Waist 30-32 in ". Each named entry needs range and units,
                                    // and entries with an empty name are skipped.
                                    if (sizeItemObj.has("measurements")) {
                                        JSONArray measurementsArray = sizeItemObj.getJSONArray("measurements");
                                        StringBuilder measurementInfo = new StringBuilder();
                                        for (int k = 0; k < measurementsArray.length(); k++) {
                                            JSONObject measurementObj = measurementsArray.getJSONObject(k);
                                            if (measurementObj.has("name") && !AppUtils.isNullOrEmpty(measurementObj.getString("name"))) {
                                                if (k == 0) {
                                                    measurementInfo.append("Fit: ");
                                                }
                                                if (k != 0) {
                                                    measurementInfo.append("| ");
                                                }
                                                measurementInfo.append(measurementObj.getString("name"));
                                                measurementInfo.append(" ");
                                                measurementInfo.append(measurementObj.getString("range"));
                                                measurementInfo.append(" ");
                                                measurementInfo.append(measurementObj.getString("units"));
                                                measurementInfo.append(" ");
                                            }
                                        }
                                        productSizeObject.setMeasurementInfo(measurementInfo.toString());
                                    }
                                    productSizeArrayList.add(productSizeObject);
                                }
                            }

                            productSizes.setProductSizeArrayList(productSizeArrayList);
                            // Example: 4 in-stock sizes with outOfStockCount 2 give a total of 6.
                            productSizes.setmTotalSizes(productSizeArrayList.size() + productSizes.getOutOfStockCount());

                            productDetails.setFitSize("");
                            // Fit-size matching works as in the inline parser: each
                            // comma-separated mapped size found among the in-stock sizes is
                            // flagged and stored as the selected size for this config sku.
                            if (!productDetails.isSetProduct() && !AppUtils.isNullOrEmpty(brandSupportedFitSIze)) {
                                String[] sizes = brandSupportedFitSIze.split(",");
                                LogUtils.d("sizes :" + sizes);
                                if (sizes != null) {
                                    for (int k = 0; k < sizes.length; k++) {
                                        ProductSizeObject productSize = new ProductSizeObject(sizes[k], -1, true, "");
                                        if (productSizes.getProductSizeArrayList().contains(productSize)) {
                                            int position = productSizes.getProductSizeArrayList().indexOf(productSize);
                                            if (position != -1) {
                                                productSize = (ProductSizeObject) productSizes.getProductSizeArrayList().get(position);
                                                productSize.setFitSize(true);
                                                productDetails.setFitSize(brandSupportedFitSIze);
                                                productDetails.getSelectedProductSizesList().put(productTitle.getCategoryConfigSku(), productSize);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        productSizesArrayList.add(productSizes);
                    }
                    productDetails.getConfigProductSizesList().addAll(productSizesArrayList);
                    if (productDetails.getMSetProductTitlesList().size() <= 0) {
                        productDetails.getMSetProductTitlesList().addAll(mSetProductTitlesArrayList);
                    }
                }

                if (modelObject != null) {
                    ModelHeight modelHeight = productDetails.getModelHeight();
                    modelHeight.setModelHeight(modelObject.optInt("modelHeight"));
                    modelHeight.setModelOverBust(modelObject.optInt("modelOverBust"));
                    modelHeight.setModelSize(modelObject.optString("modelSize"));
                    modelHeight.setModelHip(modelObject.optInt("modelHip"));
                    modelHeight.setModelUnderBust(modelObject.optInt("modelUnderBust"));
                }

                // Other colours only, compared against the product id already stored on
                // productDetails. The local list hides the relatedColorProducts field, so results
                // go only to getMoreColors.
                if (availableColorsObj != null) {
                    final ArrayList<RelatedColorsProduct> relatedColorProducts = new ArrayList<>();
                    if (availableColorsObj.has("values")) {
                        JSONArray valuesArray = availableColorsObj.getJSONArray("values");

                        int availableColorsLength = valuesArray.length();

                        for (int i = 0; i < availableColorsLength; i++) {
                            JSONObject colorItem = valuesArray.getJSONObject(i);
                            RelatedColorsProduct relatedColorsProduct = new RelatedColorsProduct();
                            relatedColorsProduct.setThumbnailUrl(encodeUrl("https://cdn.shop.example/" + colorItem.optString("productImage")));
                            relatedColorsProduct.setName(colorItem.optString("color"));
                            relatedColorsProduct.setProductId(colorItem.getInt("productId"));
                            relatedColorsProduct.setUrlPath(colorItem.optString("url"));
                            relatedColorsProduct.setPrimaryColor(colorItem.optString("color"));
                            relatedColorsProduct.setStockStatus(colorItem.optBoolean("stockStatus", true));
                            if (relatedColorsProduct.getProductId() != productDetails.getProductId()) {
                                relatedColorProducts.add(relatedColorsProduct);
                            }

                        }
                        productDetails.getMoreColors().addAll(relatedColorProducts);
                    }
                }

                /**
                 * Features
                 */
                if (featuresObj != null && featuresObj.has("tabs")) {
                    ProductRecommendationTabV2 v = new ProductRecommendationTabV2();
                    v.getProductAttributesArrayList().clear();
                    JSONArray featuresTabsArray = featuresObj.getJSONArray("tabs");
                    for (int features = 0; features < featuresTabsArray.length(); features++) {
                        ArrayList<ProductFeaturesV2> productFeaturesList = new ArrayList<>();
                        JSONObject featuresValueObj = featuresTabsArray.getJSONObject(features);
                        if (featuresValueObj.has("values")) {
                            JSONArray attributesArray = featuresValueObj.optJSONArray("values");
                            if (attributesArray != null) {
                                for (int attributes = 0; attributes < attributesArray.length(); attributes++) {
                                    ProductAttributes productAttributes = new ProductAttributes();
                                    JSONObject attributeObj = attributesArray.getJSONObject(attributes);
                                    ProductFeaturesV2 productFeature = new ProductFeaturesV2(attributeObj.optString("key"), attributeObj.optString("name"), attributeObj.optString("description"), attributeObj.optString("link"), attributeObj.optString("recommendationsTitle"), attributeObj.optBoolean("hasLearnMore"), false, null);
                                    productFeaturesList.add(productFeature);
                                    if (attributes < 2) {
                                        if (v.getProductAttributesArrayList().size() <= 0) {
                                            productAttributes.setRecommendedTabSelected(true);
                                        }
                                        v.getProductAttributesArrayList().add(productFeature);
                                        v.getProductsHashMap().put(productFeature.getRecommendationsTitle(), new ArrayList<>());
                                        productDetails.setProductRecommendationTabV2(v);
                                    }
                                }
                            }
                        }
                        // Every tab index gets an entry, so the product_feature check in
                        // updateWidgetPositionList passes whenever features has at least one tab.
                        productDetails.getProductsFeaturesMap().put(features, productFeaturesList);
                    }
                }

                /**
                 * Description built from the advanced details, basic details and fabric & care sections
                 */
                ArrayList<ProductDetailObject> productDescriptionList = new ArrayList<>();
                if (dataObj.has("additionalDetails")) {
                    JSONObject additionalObject = dataObj.optJSONObject("additionalDetails");

                    if (additionalObject.has("advancedDetails")) {

                        JSONObject advDetailObj = additionalObject.optJSONObject("advancedDetails");

                        if (advDetailObj.has("features")) {
                            JSONArray arraySets = advDetailObj.optJSONObject("features").getJSONArray("values");
                            int setsLength = arraySets.length();
                            for (int i = 0; i < setsLength; i++) {
                                JSONObject advFeaturesObj = arraySets.getJSONObject(i);
                                ProductDetailObject productDetailObject = new ProductDetailObject();
                                StringBuilder featureText = new StringBuilder();
                                if (advFeaturesObj.has("list")) {
                                    JSONArray listArray = advFeaturesObj.getJSONArray("list");
                                    int subListLength = listArray.length();
                                    for (int j = 0; j < subListLength; j++) {
                                        featureText.append(context.getString(R.string.description_bullet));
                                        featureText.append(" ");
                                        featureText.append(listArray.get(j));
                                        featureText.append("\n");
                                    }
                                    productDetailObject.setFeatureText(featureText.toString());
                                }
                                productDescriptionList.add(productDetailObject);
                            }
                        }
                    }

                    /**
                     * Manufactured countries details
                     */
                    JSONArray jsonCountryArray = additionalObject.optJSONArray("manufacturingCountry");
                    // Built the same way as in the inline parser, but no widget is added here;
                    // updateWidgetPositionList adds type 6 later when the country string is
                    // non-empty.
                    if (jsonCountryArray != null && jsonCountryArray.length() > 0) {
                        String catIds = SharedPreferenceUtils.readString(context, "black_listed_category_ids", "", true);
                        String blackListedSKUs = SharedPreferenceUtils.readString(context, "black_listed_sku", "", true);
                        String listedBrands = SharedPreferenceUtils.readString(context, "white_listed_brands", "", true);
                        StringBuilder countriesName = new StringBuilder();
                        for (int i = 0; i < jsonCountryArray.length(); i++) {
                            if (i == 0) {
                                countriesName.append(jsonCountryArray.get(i));
                            } else {
                                countriesName.append("/");
                                countriesName.append(jsonCountryArray.get(i));
                            }
                        }
                        ZProduct.ManufacturedInfo manufacturedInfo = new ZProduct.ManufacturedInfo();
                        manufacturedInfo.setManufacturedCountry(countriesName.toString());
                        manufacturedInfo.setBlackListedCategory(blackListedSKUs.contains(productDetails.getSku()) || catIds.contains("" + productDetails.getMainCategoryId()) || !listedBrands.contains(productDetails.getBrandName()));
                        manufacturedInfo.setTitle(SharedPreferenceUtils.readString(context, "designed_by_title", "", true));
                        manufacturedInfo.setDescription(SharedPreferenceUtils.readString(context, "designed_by_desc", "", true));
                        manufacturedInfo.setVisiblity(SharedPreferenceUtils.readBoolean(context, "show_design_section", false, true));
                        manufacturedInfo.setDefaultSectionTitle(SharedPreferenceUtils.readString(context, "default_orgin_of_country_lbl", "", true));
                        manufacturedInfo.setOnlyManufactureTitle(SharedPreferenceUtils.readString(context, "only_manufacture_section_title", "", true));
                        productDetails.setManufacturedInfo(manufacturedInfo);
                    }
                }

                // When the number of advanced sets equals the number of basic detail values, each
                // basic text is appended to the set at the same index, after a newline and
                // followed by a blank line. For example, set 0's bullets are followed by "\nCotton
                // blend\n\n".
                if (detailsObj != null && detailsObj.has("basicDetailsTab")) {
                    JSONArray basicValuesArray = detailsObj.optJSONObject("basicDetailsTab").optJSONArray("values");
                    if (basicValuesArray != null) {
                        int basicLength = basicValuesArray.length();
                        boolean hasAdvanceDetails = productDescriptionList.size() == basicLength;
                        LogUtils.d("hasAdvanceDetails " + hasAdvanceDetails + basicLength + "=" + productDescriptionList.size());
                        for (int i = 0; i < basicLength; i++) {
                            StringBuilder descriptionBuilder = new StringBuilder();
                            ProductDetailObject productDetailObject = hasAdvanceDetails ? productDescriptionList.get(i) : new ProductDetailObject();
                            if (productDetailObject.getFeatureText() != null) {
                                descriptionBuilder.append(productDetailObject.getFeatureText());
                            }
                            JSONObject basicItem = basicValuesArray.getJSONObject(i);
                            productDetailObject.setFeatureText(descriptionBuilder.append("\n").append(basicItem.optString("text").trim()).append("\n\n").toString());
                            if (productDescriptionList.size() == 0) {
                                productDescriptionList.add(productDetailObject);
                            }
                        }
                    }
                }

                // Fabric bullets are merged the same way when the counts match: the matching
                // entry's text is followed by a FABRIC & CARE heading, a blank line and one bullet
                // line per list item.
                if (detailsObj != null && detailsObj.has("fabricAndCareTab")) {
                    JSONArray fabricValuesArray = detailsObj.getJSONObject("fabricAndCareTab").getJSONArray("values");
                    int fabricLength = fabricValuesArray.length();
                    boolean hasAdvanceDetails = productDescriptionList.size() == fabricLength;
                    LogUtils.d("hasAdvanceDetails " + hasAdvanceDetails + fabricLength + "=" + productDescriptionList.size());
                    for (int i = 0; i < fabricLength; i++) {
                        StringBuilder descriptionBuilder = new StringBuilder();
                        JSONObject fabricItem = fabricValuesArray.getJSONObject(i);
                        ProductDetailObject productDetailObject = hasAdvanceDetails ? productDescriptionList.get(i) : new ProductDetailObject();
                        if (fabricItem.has("list")) {
                            JSONArray bulletListArray = fabricItem.getJSONArray("list");
                            if (productDetailObject.getFeatureText() != null) {
                                descriptionBuilder.append(productDetailObject.getFeatureText());
                            }
                            int listCount = bulletListArray.length();
                            for (int x = 0; x < listCount; x++) {
                                if (x == 0) {
                                    descriptionBuilder.append("FABRIC & CARE");
                                    descriptionBuilder.append("\n\n");
                                }
                                descriptionBuilder.append(context.getString(R.string.description_bullet));
                                descriptionBuilder.append(" ");
                                descriptionBuilder.append(bulletListArray.get(x));
                                descriptionBuilder.append("\n");
                            }
                            productDetailObject.setFeatureText(descriptionBuilder.toString());
                            if (productDescriptionList.size() == 0) {
                                productDescriptionList.add(productDetailObject);
                            }
                        }
                    }
                }

                // As in the inline parser, the sort resets to popularReview and both option lists
                // are rebuilt. Here reviews are parsed only for non-set products with a
                // reviewsTab, and no detail tab is stored.
                productDetails.setDefaultReviewsSortBy("popularReview");
                productDetails.getReviewsFilterOptions().clear();
                productDetails.getReviewsSortOptions().clear();

                /**
                 * Reviews
                 */
                if (!productDetails.isSetProduct() && detailsObj != null && detailsObj.has("reviewsTab")) {
                    JSONObject reviewsObj = detailsObj.getJSONObject("reviewsTab");

                    productDetails.getMProductReviewsList().clear();
                    productDetails.getReviewsDistribution().clear();
                    if (reviewsObj.has("values")) {
                        ProductDetailTabs dlTabs = new ProductDetailTabs();
                        ArrayList<Object> reviewsArrayList = new ArrayList<>();
                        dlTabs.setTabTitle("REVIEWS");
                        JSONArray valuesArray = reviewsObj.getJSONArray("values");
                        int reviewsLength = valuesArray.length();
                        // Reviews need the same six fields as in the inline parser; one review
                        // lacking any of them fails the whole parse.
                        for (int i = 0; i < reviewsLength; i++) {
                            JSONArray reviewsArray = valuesArray.getJSONObject(i).getJSONArray("reviews");

                            for (int j = 0; j < reviewsArray.length(); j++) {
                                JSONObject reviewObj = reviewsArray.getJSONObject(j);
                                ProductReviewsObject reviewsObject = new ProductReviewsObject();
                                reviewsObject.setReviewText(reviewObj.getString("description").toString().trim().replace("\n", " "));
                                reviewsObject.setRating(reviewObj.getInt("rating"));
                                reviewsObject.setLikeCount(reviewObj.getInt("likes"));
                                reviewsObject.setPostedDate(reviewObj.getString("timeLine"));
                                reviewsObject.setCustomerName(reviewObj.getString("customerName"));
                                reviewsObject.setReviewId(reviewObj.getInt("reviewId"));

                                productDetails.getMProductReviewsList().add(reviewsObject);
                            }
                        }
                        if (reviewsDistributionArray != null) {
                            int length = reviewsDistributionArray.length();
                            ReviewsFilterAndSort reviewsFilterAndSort = new ReviewsFilterAndSort();
                            reviewsFilterAndSort.setKey("All Reviews");
                            reviewsFilterAndSort.setItemPosition(0);
                            reviewsFilterAndSort.setValue("-1");
                            productDetails.getReviewsFilterOptions().add(reviewsFilterAndSort);

                            for (int i = 0; i < length; i++) {
                                JSONObject reviewDistributionObj = reviewsDistributionArray.getJSONObject(i);

                                int count = reviewDistributionObj.optInt("count");
                                int customerRating = reviewDistributionObj.optInt("customerRating");
                                // Integer percentage of the total: 12 of 48 reviews gives 25, and
                                // a total of 0 gives 0.
                                productDetails.getReviewsDistribution().put("" + customerRating, productDetails.getReviewsCount() > 0 ? (count * 100) / productDetails.getReviewsCount() : 0);

                                reviewsFilterAndSort = new ReviewsFilterAndSort();
                                reviewsFilterAndSort.setKey(context.getString(R.string.star_rating, "" + customerRating));
                                reviewsFilterAndSort.setValue("" + customerRating);
                                reviewsFilterAndSort.setItemPosition(customerRating);
                                productDetails.getReviewsFilterOptions().add(reviewsFilterAndSort);
                            }
                            Collections.sort(productDetails.getReviewsFilterOptions());
                        }
                        if (filterReviewsArray != null) {
                            int length = filterReviewsArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject object = filterReviewsArray.optJSONObject(i);
                                ReviewsFilterAndSort reviewsFilterAndSort = new ReviewsFilterAndSort();
                                reviewsFilterAndSort.setKey(object.optString("dispalyName"));
                                reviewsFilterAndSort.setValue(object.optString("type"));
                                reviewsFilterAndSort.setItemPosition(i);
                                reviewsFilterAndSort.setSort(true);
                                productDetails.getReviewsSortOptions().add(reviewsFilterAndSort);
                            }
                        }
                    }
                }

                // The description entries and the layout list are stored before
                // updateWidgetPositionList runs, because it reads both to decide which widgets
                // qualify. The description is appended to, while the layout list is cleared first.
                productDetails.getProductDescription().addAll(productDescriptionList);
                productDetails.getWidgetPostionList().clear();
                productDetails.getWidgetPostionList().addAll(widgetPostionList);
                // Passing null means updateWidgetPositionList reports nothing; this method's own
                // listener call below reports the outcome.
                updateWidgetPositionList(productDetails, null);
            }
        } catch (JSONException e) {
            handleJSONException(e, operationCompleteListener);
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            operationCompleteListener.operationComplete(false, 0, "");
            return;
        }
        if (operationCompleteListener != null)
            operationCompleteListener.operationComplete(true, 0, "");
    }

    /**
     * Rebuilds the widget maps of productDetails from its template list. Each visible template
     * maps, in list order, to a widget type id and takes the next free position when its data is
     * present; hidden and unknown templates take none. Example: banner, color with no other
     * colours, then sizes gives type 0 at position 0 and type 4 at position 1. Completes with true
     * and code 1, or false and -1 when the list or either map is null.
     */
    public void updateWidgetPositionList(ZProductDetails productDetails, OperationCompleteListener operationCompleteListener) {
        ArrayList<wedgitDetails> widgetPostionList = productDetails.getWidgetPostionList();
        HashMap<Integer, Integer> widgetPostionHashMap = productDetails.getProductWidgetPositionMap();
        LinkedHashMap<Integer, ProductDetailWidget> productDetailWidgetLinkedHashMap = productDetails.getProductWedgitsMap();
        if (widgetPostionList != null && productDetailWidgetLinkedHashMap != null && widgetPostionHashMap != null) {
            productDetailWidgetLinkedHashMap.clear();
            // Clearing both maps first restarts positions at 0 and drops any widgets an earlier
            // parse placed.
            widgetPostionHashMap.clear();
            int widgetCount = widgetPostionList.size();
            wedgitDetails wedgitDetail;
            for (int i = 0; i < widgetCount; i++) {
                wedgitDetail = widgetPostionList.get(i);
                if (wedgitDetail.getVisiblity()) {
                    // Templates are compared after toLowerCase, so BANNER and banner select the
                    // same case.
                    switch (wedgitDetail.getTemplate().toLowerCase()) {

                        // Banner, sizes, add-to-cart, delivery-time and COD-return widgets need no
                        // parsed data and are placed whenever their template is visible.
                        case "banner":
                            setProductDetailWidgetV2(0, wedgitDetail, productDetailWidgetLinkedHashMap, widgetPostionHashMap);
                            break;

                        case "color":
                            // The colour widget needs at least one other colour from the detail
                            // parse.
                            if (productDetails.getMoreColors().size() > 0) {
                                setProductDetailWidgetV2(3, wedgitDetail, productDetailWidgetLinkedHashMap, widgetPostionHashMap);
                            }
                            break;

                        case "offers":
                            // Offers need a positive count stored by the detail parse.
                            if (productDetails.getValuePackOffersCount() > 0) {
                                setProductDetailWidgetV2(8, wedgitDetail, productDetailWidgetLinkedHashMap, widgetPostionHashMap);
                            }
                            break;

                        case "product_feature":
                            // Product features need at least one tab in the features map, even an
                            // empty one.
                            if (productDetails.getProductsFeaturesMap().size() > 0) {
                                setProductDetailWidgetV2(16, wedgitDetail, productDetailWidgetLinkedHashMap, widgetPostionHashMap);
                            }
                            break;

                        case "description":
                            // The description needs at least one entry built from advanced, basic
                            // or fabric details.
                            if (productDetails.getProductDescription().size() > 0) {
                                setProductDetailWidgetV2(18, wedgitDetail, productDetailWidgetLinkedHashMap, widgetPostionHashMap);

                            }
                            break;
                        case "reviews":
                            LogUtils.d("is Set"+productDetails.isSetProduct()+""+wedgitDetail);
                            // Reviews appear for every non-set product, even when no review was
                            // parsed.
                            if (!productDetails.isSetProduct()) {
                                setProductDetailWidgetV2(19, wedgitDetail, productDetailWidgetLinkedHashMap, widgetPostionHashMap);
                            }
                            break;

                        case "add_to_cart_cta":
                            setProductDetailWidgetV2(10, wedgitDetail, productDetailWidgetLinkedHashMap, widgetPostionHashMap);

                            break;

                        case "check_delivery_time":
                            setProductDetailWidgetV2(20, wedgitDetail, productDetailWidgetLinkedHashMap, widgetPostionHashMap);
                            break;

                        case "cod_return":
                            setProductDetailWidgetV2(15, wedgitDetail, productDetailWidgetLinkedHashMap, widgetPostionHashMap);
                            break;

                        case "recommendations":
                            // Recommendations need the shared recommendation tab, which exists
                            // only when some features tab had values.
                            if (productDetails.getProductRecommendationTabV2() != null) {
                                setProductDetailWidgetV2(13, wedgitDetail, productDetailWidgetLinkedHashMap, widgetPostionHashMap);

                            }
                            break;

                        case "sizes":
                            setProductDetailWidgetV2(4, wedgitDetail, productDetailWidgetLinkedHashMap, widgetPostionHashMap);

                            break;

                        // Shown only when the is_user_body_profile_available preference is false
                        // and the product's main category id is 1530.
                        case "fitcode":
                            if (!SharedPreferenceUtils.readBoolean(context, "is_user_body_profile_available", false)
                                    && productDetails.getMainCategoryId() == 1530) {
                                setProductDetailWidgetV2(21, wedgitDetail, productDetailWidgetLinkedHashMap, widgetPostionHashMap);
                            }
                            break;

                        case "netcore_recommendation":
                            // Depends only on a stored boolean preference, false by default, and
                            // not on any parsed data.
                            if (SharedPreferenceUtils.readBoolean(context, "enable_pdp_netcore_recommendation_widget", false, true)) {
                                setProductDetailWidgetV2(22, wedgitDetail, productDetailWidgetLinkedHashMap, widgetPostionHashMap);
                            }
                            break;

                        case "manufacture_country":
                            // Uses the older helper, so this widget carries productDetails as its
                            // item, gets no section title and is not recorded in
                            // productWidgetsPositionForTesting.
                            if (productDetails.getManufacturedInfo() != null && !AppUtils.isNullOrEmpty(productDetails.getManufacturedInfo().getManufacturedCountry())) {
                                setProductDetailWidget(6, productDetails, productDetailWidgetLinkedHashMap, widgetPostionHashMap);
                            }

                            break;

                        default:
                            break;
                    }
                }

            }

            if (operationCompleteListener != null) {
                // Code 1 sets this success apart from the detail parsers' code 0.
                operationCompleteListener.operationComplete(true, 1, "");
            }
            return;
        }

        if (operationCompleteListener != null) {
            operationCompleteListener.operationComplete(false, -1, "");
        }
    }

    /**
     * Default layout used when the server sends no usable positions: fourteen visible templates in
     * display order. Their titles become section titles through setProductDetailWidgetV2, and an
     * empty title leaves a widget without one.
     */
    public ArrayList<wedgitDetails> generateList() {
        ArrayList<wedgitDetails> list = new ArrayList<>();
        list.add(new wedgitDetails("banner", "", true));
        list.add(new wedgitDetails("product_feature", "product features", true));
        list.add(new wedgitDetails("color", "colors", true));
        list.add(new wedgitDetails("sizes", "sizes", true));
        list.add(new wedgitDetails("add_to_cart_cta", "", true));
        list.add(new wedgitDetails("offers", "offers", true));
        list.add(new wedgitDetails("description", "description", true));
        list.add(new wedgitDetails("reviews", "reviews", true));
        list.add(new wedgitDetails("cod_return", "", true));
        list.add(new wedgitDetails("check_delivery_time", "check delivery time", true));
        list.add(new wedgitDetails("manufacture_country", "manufacture details", true));
        list.add(new wedgitDetails("recommendations", "you may also like", true));
        list.add(new wedgitDetails("fitcode", "fitcode", true));
        list.add(new wedgitDetails("netcore_recommendation", "customers also viewed", true));
        return list;
    }

    /**
     * Appends one widget of the given type, holding object as its only item, at a position equal
     * to the current map size. A type already present in the position map is ignored, so each type
     * appears once and positions stay consecutive: types 0, 2, 0, 5 give positions 0, 1 and 2.
     */
    private void setProductDetailWidget(Integer wedgitType, Object object, LinkedHashMap<Integer, ProductDetailWidget> productDetailWedgitLinkedHashMap, HashMap<Integer, Integer> widgetPostionHashMap) {
        ProductDetailWidget productDetailWidget = new ProductDetailWidget();
        productDetailWidget.setWidgetType(wedgitType);
        productDetailWidget.getItemObjects().add(object);
        if(!widgetPostionHashMap.containsKey(wedgitType)) {
            LogUtils.d("wedgitType : " + wedgitType);
            widgetPostionHashMap.put(wedgitType, productDetailWedgitLinkedHashMap.size());
            productDetailWidget.widgetPosition = productDetailWedgitLinkedHashMap.size();
            productDetailWedgitLinkedHashMap.put(productDetailWedgitLinkedHashMap.size(), productDetailWidget);
        }
    }

    /**
     * Same placement rule as setProductDetailWidget, but the widget takes the template's title as
     * its section title and holds no item object. Its position is also recorded in
     * productWidgetsPositionForTesting.
     */
    private void setProductDetailWidgetV2(Integer wedgitType, wedgitDetails object, LinkedHashMap<Integer, ProductDetailWidget> productDetailWedgitLinkedHashMap, HashMap<Integer, Integer> widgetPostionHashMap) {
        ProductDetailWidget productDetailWidget = new ProductDetailWidget();
        productDetailWidget.setWidgetType(wedgitType);
        productDetailWidget.setSectionTitle(object.getTitle());
        if (!widgetPostionHashMap.containsKey(wedgitType)) {
            widgetPostionHashMap.put(wedgitType, productDetailWedgitLinkedHashMap.size());
            productWidgetsPositionForTesting.put(wedgitType, productDetailWedgitLinkedHashMap.size());
            productDetailWidget.widgetPosition = productDetailWedgitLinkedHashMap.size();
            productDetailWedgitLinkedHashMap.put(productDetailWedgitLinkedHashMap.size(), productDetailWidget);
        }
    }

    /**
     * On a valid response the products are appended to the caller's list. A JSONException while
     * reading the top-level object completes with false and code -5.
     */
    private void parseProductList(int status, Object response, ArrayList<ZProduct> list, String tabs, final OperationCompleteListener listener) {
        String responseString = (String) response;
        LogUtils.d("reco res : $" + status + " : " + responseString);
        if (!validateResponse(status, responseString, listener)) {
            return;
        }
        try {
            JSONObject dataObj = new JSONObject(responseString);

            getProductsFromCommonJson(dataObj, list);
            if (listener != null)
                listener.operationComplete(true, 0, "");
        } catch (JSONException e) {
            if (listener != null)
                listener.operationComplete(false, -5, "");
        }
    }

    /**
     * Reads products or, failing that, docs from data; a reply with neither gives an empty loop.
     * Each entry needs id, name, sku, price and productType, and an entry lacking one is skipped
     * without affecting the others. Items are appended; the list is not cleared here.
     */
    public void getProductsFromCommonJson(JSONObject responseObject, ArrayList<ZProduct> products) {
        try {
            JSONObject dataObj = responseObject.getJSONObject("data");
            JSONArray productsArray = new JSONArray();
            if (dataObj.has("products")) {
                productsArray = dataObj.getJSONArray("products");
            } else if (dataObj.has("docs")) {
                productsArray = dataObj.getJSONArray("docs");
            }
            for (int i = 0; i < productsArray.length(); i++) {
                try {
                    JSONObject productObj = productsArray.getJSONObject(i);
                    ZProduct product = new ZProduct();
                    product.setProductId(productObj.getInt("id"));
                    product.setName(productObj.getString("name"));
                    product.setSku(productObj.getString("sku"));
                    product.setMrp(productObj.getDouble("price"));
                    product.setProductType(productObj.optString("productType"));
                    // specialPrice defaults to 0.0 when the entry does not carry it.
                    double specialPrice = 0.0;
                    if (productObj.has("specialPrice")) {
                        specialPrice = productObj.getDouble("specialPrice");
                    }
                    product.setSpecialPrice(specialPrice);
                    // The image path is the first model shot's medium image with spaces replaced
                    // by %20 and the host prefix added. Products without shots, or whose first
                    // shot is an empty object, get no image path.
                    if (productObj.has("primaryModelShots")
                            && productObj.getJSONArray("primaryModelShots").length() > 0
                            && productObj.getJSONArray("primaryModelShots").getJSONObject(0).length() > 0) {
                        product.setImgPath("https://cdn.shop.example/" + productObj.getJSONArray("primaryModelShots")
                                .getJSONObject(0).getString("medium").replace(" ", "%20"));
                    }
                    product.setIsSetProduct(productObj.getString("productType").equalsIgnoreCase("bundle"));
                    product.setMainCategoryName(productObj.optString("mainCategoryName"));
                    products.add(product);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches home offer banners; the parsed offers land in mHomeOffers.
     */
    public void getHomeOffers(final OperationCompleteListener listener) {
        mConnection.getData("https://api.shop.example/api/v1/home/offers", getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                parseHomeOffers(status, response, listener);
            }
        });
    }

    private void parseHomeOffers(int status, Object response, final OperationCompleteListener listener) {
        if (!validateResponse(status, (String) response, listener)) {
            return;
        }
        // The list is cleared before parsing. If the JSON fails partway, it keeps the offers read
        // so far, and the listener still gets success.
        mHomeOffers.clear();
        try {
            JSONObject resp = new JSONObject((String) response);

            JSONArray dataArray = resp.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObj = dataArray.getJSONObject(i);

                String imgPath = "https://cdn.shop.example/" + dataObj.getString("image");
                String link = dataObj.getString("link");
                // Non-empty links go through the inherited parseCategoryParamLink, while
                // setQueryParams keeps the raw link from the reply.
                if (link.length() > 0) {
                    link = parseCategoryParamLink(link);
                }
                String title = "";
                if (dataObj.has("title")) {
                    title = dataObj.getString("title");
                }

                ZProduct offer = new ZProduct(link, title, imgPath);
                offer.setQueryParams(dataObj.getString("link"));
                if (dataObj.has("subTitle")) {
                    offer.setSubtitle(dataObj.getString("subTitle"));
                }
                mHomeOffers.add(offer);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (listener != null) {
            listener.operationComplete(true, 0, "");
        }
    }

    /**
     * Builds influencer reviews from an array, one entry at a time. A JSONException in one entry
     * skips only that entry. Tags are cast to String and images keep each object's large path.
     */
    private ArrayList<InfluencerReview> parseInfluenceData(JSONArray influencerArray) {
        ArrayList<InfluencerReview> influencerReviews = new ArrayList<>();
        for (int i = 0; i < influencerArray.length(); i++) {
            try {
                JSONObject influencerObj = influencerArray.getJSONObject(i);
                InfluencerReview influencerReview = new InfluencerReview();
                influencerReview.setName(influencerObj.optString("name"));
                influencerReview.setSubText(influencerObj.optString("sub_text"));
                influencerReview.setReviewHeading(influencerObj.optString("review_head"));
                influencerReview.setReviewMessage(influencerObj.optString("review_text"));
                JSONArray tagsArray = influencerObj.optJSONArray("tags");
                ArrayList<String> tags = new ArrayList<>();
                for (int j = 0; j < tagsArray.length(); j++) {
                    tags.add((String) tagsArray.get(j));
                }
                influencerReview.setTags(tags);
                JSONArray imagesArray = influencerObj.optJSONArray("images");
                ArrayList<String> images = new ArrayList<>();
                for (int j = 0; j < imagesArray.length(); j++) {
                    images.add(((JSONObject) imagesArray.get(j)).optString("large"));
                }
                influencerReview.setImages(images);
                JSONArray socialArray = influencerObj.optJSONArray("social");
                ArrayList<SocialHandler> socialHandlers = new ArrayList<>();
                for (int j = 0; j < socialArray.length(); j++) {
                    JSONObject socialObj = socialArray.getJSONObject(j);
                    SocialHandler socialHandler = new SocialHandler();
                    socialHandler.setPlatform(socialObj.optString("platform"));
                    socialHandler.setSocialIcon(socialObj.optString("social_icon"));
                    socialHandler.setHandle(socialObj.optString("handle"));
                    socialHandler.setCtaUrl(socialObj.optString("cta_url"));
                    socialHandlers.add(socialHandler);
                }
                influencerReview.setSocial(socialHandlers);
                influencerReviews.add(influencerReview);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return influencerReviews;
    }

    public ArrayList<Object> getOffersData() {
        return mHomeOffers;
    }

    public ArrayList<ZProduct> getProducts() {
        return mHomeProducts;
    }

    /**
     * Looks up delivery details for a pincode and a product; the pincode fills the URL template
     * and productId is appended as a query parameter.
     */
    public void getDeliveryTime(String pinCode, int productId, final OperationCompleteListener listener) {
        String url = StringUtils.getString("https://api.shop.example/api/v1/pincode/~", pinCode) + "?productId=" + productId;
        mConnection.getData(url, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                parsePostalCodeResponse(status, response, listener);
            }
        });
    }

    /**
     * Requires pincode, city, state, country, cod, pg and daysToDeliver; a JSON failure completes
     * with false, -5 and a generic message. On success it replaces shippingAddress, stores the
     * pincode and default COD and return messages in preferences, and passes a multi-line summary
     * to the listener.
     */
    private void parsePostalCodeResponse(int status, Object response, final OperationCompleteListener listener) {
        if (!validateResponse(status, (String) response, listener)) {
            return;
        }
        try {
            JSONObject resp = new JSONObject((String) response);

            JSONObject dataObj = resp.getJSONObject("data");
            String pinCode = dataObj.getString("pincode");
            String city = dataObj.getString("city");
            String state = dataObj.getString("state");
            String country = dataObj.getString("country");
            int codAvailable = dataObj.getInt("cod");
            int pgAvailable = dataObj.getInt("pg");
            String daysToDeliver = dataObj.getString("daysToDeliver");

            shippingAddress = new ShippingAddress();
            shippingAddress.setCity(city);
            shippingAddress.setPostcode(pinCode);
            shippingAddress.setState(state);
            shippingAddress.setCountryId(country);
            // cod and pg are 0 or 1 flags; any other value leaves the new ShippingAddress's own
            // default in place.
            if (codAvailable == 0) {
                shippingAddress.setCODEnabled(false);
            } else if (codAvailable == 1) {
                shippingAddress.setCODEnabled(true);
            }

            if (pgAvailable == 0) {
                shippingAddress.setPGEnabled(false);
            } else if (pgAvailable == 1) {
                shippingAddress.setPGEnabled(true);
            }

            shippingAddress.setDaysToDeliver(daysToDeliver);

            // Saved as pincode, delivery days twice and COD flag, separated by spaces, for example
            // "400001 3 3 true".
            String pincodeSaved = pinCode + " " + daysToDeliver + " " + daysToDeliver + " " + shippingAddress.isCODEnabled();
            SharedPreferenceUtils.writeString(context, "default_shipping_addresss", pincodeSaved, true);
            // Integer.parseInt needs an all-digit pincode, and the NumberFormatException it throws
            // otherwise is not a JSONException, so it leaves this method.
            SharedPreferenceUtils.writeInteger(context, "pinCode", Integer.parseInt(pinCode));
            StringBuilder msg = new StringBuilder();
            msg.append("Estimated time : ");
            msg.append("Delivery by " + dataObj.opt("expectedDeliveryDate") + "\n");
            msg.append("Dispatch in 24 hours \n");

            String codDetails = "Cash on delivery unavailable";
            // Return days default to 15 when the reply omits daysToReturn.
            int returnDays = dataObj.optInt("daysToReturn", 15);

            int rpu = dataObj.optInt("rpu");
            int exchange = dataObj.optInt("exchange");

            if (shippingAddress.isCODEnabled()) {
                codDetails = "Cash on delivery available";
            }

            String returnDetails = context.getString(R.string.no_return_and_exchange);

            // rpu 1 and exchange 1 give "15 days easy returns & exchanges" with the default days,
            // and rpu 1 with exchange 0 gives the returns-only text. Every other combination keeps
            // the no-return string.
            if (rpu == 1 && exchange == 1) {
                returnDetails = returnDays + " days easy returns & exchanges";
            } else if (rpu == 1 && exchange == 0) {
                returnDetails = returnDays + " days easy returns, No exchanges";
            } else if (rpu == 0 && exchange == 1) {
                returnDetails = context.getString(R.string.no_return_and_exchange);
            }

            msg.append(codDetails + "\n");
            SharedPreferenceUtils.writeString(context, "default_cod_msg", codDetails, true);
            SharedPreferenceUtils.writeString(context, "default_return_msg", returnDetails, true);

            msg.append(returnDetails + "\n");

            if (listener != null) {
                listener.operationComplete(true, 0, msg.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.operationComplete(false, -5, "Something went wrong. Please try again after sometime.");
            }
        }
    }

    /**
     * Pincode lookup without a product id. isReturnAvailable decides whether the reply's rpu and
     * exchange flags are consulted at all.
     */
    public void getDeliveryTimeV2(String pinCode, final boolean isReturnAvailable, final OperationCompleteListener listener) {
        String url = StringUtils.getString("https://api.shop.example/api/v1/pincode/~", pinCode);
        mConnection.getData(url, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                parsePostalCodeResponseV2(status, isReturnAvailable, response, listener);
            }
        });
    }

    private void parsePostalCodeResponseV2(int status, final boolean isReturnAvailable, Object response, final OperationCompleteListener listener) {
        if (!validateResponse(status, (String) response, listener)) {
            return;
        }
        try {
            JSONObject resp = new JSONObject((String) response);
            JSONObject dataObj = resp.getJSONObject("data");
            String pinCode = dataObj.getString("pincode");
            String city = dataObj.getString("city");
            String state = dataObj.getString("state");
            String country = dataObj.getString("country");
            int codAvailable = dataObj.getInt("cod");
            int pgAvailable = dataObj.getInt("pg");
            String daysToDeliver = dataObj.getString("daysToDeliver");

            shippingAddress = new ShippingAddress();
            shippingAddress.setCity(city);
            shippingAddress.setPostcode(pinCode);
            shippingAddress.setState(state);
            shippingAddress.setCountryId(country);
            if (codAvailable == 0) {
                shippingAddress.setCODEnabled(false);
            } else if (codAvailable == 1) {
                shippingAddress.setCODEnabled(true);
            }

            if (pgAvailable == 0) {
                shippingAddress.setPGEnabled(false);
            } else if (pgAvailable == 1) {
                shippingAddress.setPGEnabled(true);
            }

            shippingAddress.setDaysToDeliver(daysToDeliver);
            String pincodeSaved = pinCode + " " + daysToDeliver + " " + daysToDeliver + " " + shippingAddress.isCODEnabled();

            SharedPreferenceUtils.writeString(context, "default_shipping_addresss", pincodeSaved, true);
            SharedPreferenceUtils.writeInteger(context, "pinCode", Integer.parseInt(pinCode));

            StringBuilder msg = new StringBuilder();
            msg.append("Estimated time : ");
            msg.append("Delivery by " + dataObj.opt("expectedDeliveryDate") + "\n");
            msg.append("Dispatch in 24 hours \n");

            // The COD text comes from string resources here, switching to the unavailable text
            // when cod was not 1.
            String codDetails = context.getString(R.string.default_cash_on_deleivery_msg);
            int returnDays = dataObj.optInt("daysToReturn", 15);


            if (!shippingAddress.isCODEnabled()) {
                codDetails = context.getString(R.string.default_cash_on_delivery_unavailable_msg);
            }

            String returnDetails = context.getString(R.string.no_return_and_exchange);
            // When returns are not available for the product, the no-return text stays regardless
            // of the reply. Otherwise rpu 0 with exchange 1 gives the exchange-only text, which
            // the first version does not produce.
            if (isReturnAvailable) {
                int rpu = dataObj.optInt("rpu");
                int exchange = dataObj.optInt("exchange");


                if (rpu == 1 && exchange == 1) {
                    returnDetails = returnDays + " days easy returns & exchanges";
                } else if (rpu == 1 && exchange == 0) {
                    returnDetails = returnDays + " days easy returns, No exchanges";
                } else if (rpu == 0 && exchange == 1) {
                    returnDetails = "No returns, Only exchanges";
                }
            }

            msg.append(codDetails + "\n");
            SharedPreferenceUtils.writeString(context, "default_cod_msg", codDetails, true);

            SharedPreferenceUtils.writeString(context, "default_return_msg", returnDetails, true);

            // Unlike the first version, the return line ends the message without a trailing
            // newline.
            msg.append(returnDetails);
            if (listener != null) {
                listener.operationComplete(true, 0, msg.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.operationComplete(false, -5, "Something went wrong. Please try again after sometime.");
            }
        }
    }

    /**
     * Groups each config item's sizes for expandable lists. Sizes accepted by AppUtils.isDigit are
     * keyed by their first two characters, while other sizes go under MORE SIZES, or SIZE BY AGE
     * when they contain yrs. Groups keep first-seen order in a LinkedHashMap stored per config sku
     * in the bundle or the regular map. The saved selections are then mapped to group and child
     * positions.
     */
    private void parseProductSizes(int status, ZProductDetails mProduct, boolean isBundleProduct, Object response, final OperationCompleteListener listener) {
        if (!validateResponse(status, (String) response, listener)) {
            return;
        }
        try {
            JSONObject sizeItemObj = new JSONObject((String) response);

            JSONObject sizesObj = sizeItemObj.getJSONObject("data");
            JSONArray sizesArray = sizesObj.getJSONArray("products");

            int sizesArrayLength = sizesArray.length();

            LinkedHashMap<String, LinkedHashMap<String, ArrayList<ProductSizeObject>>> availableConfigAndSetProductSizes = mProduct.getAvailableConfigAndSetProductSizes();
            LinkedHashMap<String, LinkedHashMap<String, ArrayList<ProductSizeObject>>> bundleProductSizes = mProduct.getBundleProductSizes();
            // Both maps are cleared, so a regular fetch also empties the bundle sizes, and a
            // bundle fetch empties the regular sizes.
            availableConfigAndSetProductSizes.clear();
            bundleProductSizes.clear();

            // sizeChartValue and mConfigSku carry over between items, so after the loop they hold
            // the last item's values.
            String sizeChartValue = null;
            String mConfigSku = null;
            String displayName;
            for (int i = 0; i < sizesArrayLength; i++) {
                JSONObject sizeChartCollectionObj = sizesArray.getJSONObject(i);
                JSONArray sizeFinalArray = null;
                if (sizeChartCollectionObj.has("sizes")) {
                    sizeFinalArray = sizeChartCollectionObj.getJSONArray("sizes");
                }


                displayName = "UNKNOWN";
                if (sizeChartCollectionObj.has("displayName")) {
                    displayName = sizeChartCollectionObj.getString("displayName").toUpperCase(Locale.ENGLISH);
                }


                if (sizeChartCollectionObj.has("sizeChartValue")) {
                    sizeChartValue = sizeChartCollectionObj.getString("sizeChartValue");
                    if (!AppUtils.isNullOrEmpty(sizeChartValue)) {
                        sizeChartValue = sizeChartValue.trim().replace(" ", "_");
                    }
                }
                mConfigSku = sizeChartCollectionObj.optString("configSku");

                ProductTitles productTitle = new ProductTitles();
                productTitle.setCategoryName(displayName);
                productTitle.setCategoryConfigSku(mConfigSku);
                productTitle.setProductImageUrl(encodeUrl("https://cdn.shop.example/" + sizeChartCollectionObj.optString("vmShot")));
                // The title goes to the set titles or the bundle titles depending on the request
                // kind, and is added to either list only when no equal title is already there.
                if (!isBundleProduct) {
                    if (!mProduct.getMSetProductTitlesList().contains(productTitle)) {
                        mProduct.getMSetProductTitlesList().add(productTitle);
                    }
                }else {
                    if (!mProduct.getMBundleProductTitlesList().contains(productTitle)) {
                        mProduct.getMBundleProductTitlesList().add(productTitle);
                    }
                }

                if (sizeFinalArray != null) {
                    LinkedHashMap<String, ArrayList<ProductSizeObject>> productSizesHashMap = new LinkedHashMap<>();
                    int sizeArrayLength = sizeFinalArray.length();
                    for (int j = 0; j < sizeArrayLength; j++) {
                        JSONObject productSizeObj = sizeFinalArray.getJSONObject(j);

                        String idealSize = "";
                        int childId = 0;
                        String childSku = "";
                        // Absent fields default to an empty size, child id 0, an empty SKU and in
                        // stock.
                        Boolean stockStatus = true;

                        if (productSizeObj.has("size")) {
                            idealSize = productSizeObj.getString("size");
                        }

                        if (productSizeObj.has("childId")) {
                            childId = productSizeObj.getInt("childId");
                        }

                        if (productSizeObj.has("childSku")) {
                            childSku = productSizeObj.getString("childSku");
                        }

                        if (productSizeObj.has("stockStatus")) {
                            stockStatus = productSizeObj.getBoolean("stockStatus");
                        }


                        // The yrs test also sends an age size to SIZE BY AGE even if
                        // AppUtils.isDigit accepts it.
                        if (!AppUtils.isDigit(idealSize) || idealSize.contains("yrs")) {
                            String sizeParent = "MORE SIZES";
                            if (idealSize.contains("yrs")) {
                                sizeParent = "SIZE BY AGE";
                            }
                            // Adding to an existing group keeps that group's first-seen position
                            // in the LinkedHashMap; the put afterwards stores the same list again.
                            if (productSizesHashMap.containsKey(sizeParent)) {
                                ArrayList<ProductSizeObject> productSizeList = productSizesHashMap.get(sizeParent);
                                productSizeList.add(new ProductSizeObject(idealSize, childId, stockStatus, childSku));
                                productSizesHashMap.put(sizeParent, productSizeList);
                            } else {
                                ArrayList<ProductSizeObject> productSizeList = new ArrayList<>();
                                productSizeList.add(new ProductSizeObject(idealSize, childId, stockStatus, childSku));
                                productSizesHashMap.put(sizeParent, productSizeList);
                            }
                        } else {
                            // Numeric sizes are grouped by their first two characters, so 3032 and
                            // 3034 share group 30 while 3232 opens group 32.
                            String firstTwoLetters = idealSize.substring(0, 2);

                            if (productSizesHashMap.containsKey(firstTwoLetters)) {
                                ArrayList<ProductSizeObject> productSizeList = productSizesHashMap.get(firstTwoLetters);
                                productSizeList.add(new ProductSizeObject(idealSize, childId, stockStatus, childSku));
                                productSizesHashMap.put(firstTwoLetters, productSizeList);
                            } else {
                                ArrayList<ProductSizeObject> productSizeList = new ArrayList<>();
                                productSizeList.add(new ProductSizeObject(idealSize, childId, stockStatus, childSku));
                                productSizesHashMap.put(firstTwoLetters, productSizeList);
                            }
                        }


                    }
                    if (!isBundleProduct) {
                        availableConfigAndSetProductSizes.put(mConfigSku, productSizesHashMap);
                    }else {
                        bundleProductSizes.put(mConfigSku, productSizesHashMap);
                    }
                }
            }
            // One chart value is stored, under the last config sku read.
            mProduct.getSizeChartValue().put(mConfigSku, sizeChartValue);
            // Runs after the grouped maps are filled, because it looks up each selected size in
            // them.
            setLastSelectedPosition(mProduct, isBundleProduct);

        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.operationComplete(false, -5, "");
            }
            return;
        }
        if (listener != null) {
            listener.operationComplete(true, 0, "");
        }
    }

    /**
     * Reports the data.wishlist text with success when the top-level status is success. If the
     * status is anything else, or parsing failed before status was read, it reports false with the
     * message or "Operation not completed".
     */
    private void parseProductWishStatus(int status, Object response, final OperationCompleteListener listener) {
        if (!validateResponse(status, (String) response, listener)) {
            return;
        }
        String responseStatus = null;
        String message;
        try {
            JSONObject responseObject = new JSONObject((String) response);
            JSONObject dataObject = responseObject.getJSONObject("data");
            responseStatus = responseObject.getString("status");
            message = dataObject.getString("wishlist");
        } catch (JSONException e) {
            e.printStackTrace();
            message = "Operation not completed";
        }
        if (listener != null && "success".equalsIgnoreCase(responseStatus)) {
            listener.operationComplete(true, 0, message);
        } else if (listener != null && !"success".equalsIgnoreCase(responseStatus)) {
            listener.operationComplete(false, 0, message);
        }
    }

    /**
     * A non-null setProductIds selects the bundle endpoint, with that id string placed into the
     * URL template; otherwise the product id is used. The same flag decides which maps and title
     * list parseProductSizes fills.
     */
    public void getProductSizes(final ZProductDetails mProduct, String setProductIds, final OperationCompleteListener listener) {
        StringBuilder sizeApi = new StringBuilder();
        boolean isBundleProduct = !AppUtils.isNull(setProductIds);
        sizeApi.append("https://api.shop.example/api/v1/");
        if (!isBundleProduct) {
            sizeApi.append("catalog/~/childsizes");
        } else {
            sizeApi.append("catalog/bundle/childsizes?~");
        }
        String productSizesApi;
        if (!isBundleProduct) {
            productSizesApi = StringUtils.getString(sizeApi.toString(), mProduct.getProductId());
        } else {
            productSizesApi = StringUtils.getString(sizeApi.toString(), setProductIds);
        }

        mConnection.getData(productSizesApi, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                parseProductSizes(status, mProduct, isBundleProduct, response, listener);
            }
        });
    }

    /**
     * For each saved selection it finds the group's index among the map's keys and the size's
     * index within that group by size id, then writes both back onto the selection. Example: keys
     * 28, 30 and MORE SIZES, with selected size 30 matching the second id in group 30, give parent
     * 1 and child 1. When a config sku has no size map, the method returns at once and leaves that
     * and later selections unchanged.
     */
    public void setLastSelectedPosition(final ZProductDetails productDetails, boolean isBundleProduct) {
        LinkedHashMap<String, ProductSizeObject> selectedProductSizesList;
        if (!isBundleProduct) {
            selectedProductSizesList = productDetails.getSelectedProductSizesList();
        } else {
            selectedProductSizesList = productDetails.getSelectedBundleProductSizesList();
        }

        List<String> ageList;
        int mParentPosition = -1;
        int mChildPosition = -1;

        for (Map.Entry<String, ProductSizeObject> entry : selectedProductSizesList.entrySet()) {
            // Positions are reset for each selection, so a selection that matches nothing gets -1
            // rather than the previous selection's indices.
            mParentPosition = -1;
            mChildPosition = -1;

            String configSku = entry.getKey();
            String selectedSize = entry.getValue().getSize();
            ProductSizeObject productSizeObject = entry.getValue();

            if (configSku != null) {
                LogUtils.d("Sizes List In Service"+productDetails.getAvailableConfigAndSetProductSizes().size());
                LinkedHashMap<String, ArrayList<ProductSizeObject>> productSizesMap;
                if (!isBundleProduct) {
                    productSizesMap = productDetails.getAvailableConfigAndSetProductSizes().get(configSku);
                } else {
                    productSizesMap = productDetails.getBundleProductSizes().get(configSku);
                }
                if (productSizesMap == null) {
                    return;
                }
                List<String> savedAgeList = new ArrayList<String>(productSizesMap.keySet());
                if (selectedSize != null) {
                    // Numeric sizes are looked up in the group named by their first two
                    // characters. Other sizes are looked up in SIZE BY AGE when they contain yrs,
                    // otherwise in MORE SIZES.
                    if (AppUtils.isDigit(selectedSize)) {
                        ageList = savedAgeList;
                        String sizeGroup = selectedSize.substring(0, 2);
                        mParentPosition = ageList.indexOf(sizeGroup);
                        ArrayList<ProductSizeObject> ages = productSizesMap.get(sizeGroup);

                        for (int j = 0; j < ages.size(); j++) {
                            // Matches by size id rather than by label, and the matched entry in
                            // the grouped list also records its own child index.
                            if (ages.get(j).getSizeId() == productSizeObject.getSizeId()) {
                                ages.get(j).setChildExpandablePosition(j);
                                mChildPosition = j;
                            }
                        }
                    } else {
                        String age = "MORE SIZES";
                        if (selectedSize.contains("yrs")) {
                            age = "SIZE BY AGE";
                        }
                        ageList = savedAgeList;
                        mParentPosition = ageList.indexOf(age);
                        ArrayList<ProductSizeObject> ages = productSizesMap.get(age);
                        for (int j = 0; j < ages.size(); j++) {
                            if (ages.get(j).getSizeId() == productSizeObject.getSizeId()) {
                                ages.get(j).setChildExpandablePosition(j);
                                mChildPosition = j;
                            }
                        }
                    }
                }
            }
            productSizeObject.setChildExpandablePosition(mChildPosition);
            productSizeObject.setParentExpandablePosition(mParentPosition);
            selectedProductSizesList.put(configSku, productSizeObject);

        }
    }

    /**
     * Fetches learn-more details for a features attribute; its key and the product id fill the URL
     * template, and the result is attached to that attribute.
     */
    public void getLearnMore(int mReferenceId, final ProductAttributes vmAttributObj, final OperationCompleteListener listener) {
        String learnMoreItemsApi = StringUtils.getString("https://api.shop.example/api/v1/catalog/attribute/~?productId=~", vmAttributObj.getAttributeKey(), String.valueOf(mReferenceId));

        mConnection.getData(learnMoreItemsApi, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                parseLearnMore(status, vmAttributObj, response, listener);
            }
        });

    }

    /**
     * Overload for v2 features. The reply goes to parseVmAtrributeDetails, which keeps the see-all
     * link unrouted.
     */
    public void getLearnMore(int mReferenceId, final ProductFeaturesV2 vmAttributObj, final OperationCompleteListener listener) {
        String learnMoreItemsApi = StringUtils.getString("https://api.shop.example/api/v1/catalog/attribute/~?productId=~", vmAttributObj.getKey(), String.valueOf(mReferenceId));

        mConnection.getData(learnMoreItemsApi, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                parseVmAtrributeDetails(status, vmAttributObj, response, listener);
            }
        });

    }

    /**
     * Fields default to empty strings or 0 when absent. The see-all link is stored raw as query
     * params and, after parseCategoryParamLink, as the route link. A JSON failure leaves the
     * attribute's previous object in place and still reports success.
     */
    private void parseLearnMore(int status, ProductAttributes vmAttributObj, Object response, final OperationCompleteListener listener) {
        if (!validateResponse(status, (String) response, listener)) {
            return;
        }
        try {
            LearnMoreAttributeObject learnMoreAttributeObject = new LearnMoreAttributeObject();
            JSONObject learnMoreObj = new JSONObject((String) response);
            JSONObject mRoot = learnMoreObj.getJSONObject("data");

            int numFound = 0;
            if (mRoot.has("numFound")) {
                numFound = mRoot.getInt("numFound");
            }

            String mDisplayName = "";
            if (mRoot.has("displayName")) {
                mDisplayName = mRoot.getString("displayName");
            }

            String mIcon = "";
            if (mRoot.has("icon")) {
                mIcon = mRoot.getString("icon");
            }

            String attributeType = "";
            if (mRoot.has("attributeType")) {
                attributeType = mRoot.getString("attributeType");
            }

            String showCaseType = "";
            if (mRoot.has("showcaseType")) {
                showCaseType = mRoot.getString("showcaseType");
            }

            String seeAllProductsLink = "";
            String link = "";
            if (mRoot.has("seeAllProductsLink")) {
                seeAllProductsLink = mRoot.getString("seeAllProductsLink");

                link = mRoot.getString("seeAllProductsLink");
                if (link.length() > 0) {
                    link = parseCategoryParamLink(link);
                }
            }

            String mLongDescriptionImage = "";
            if (mRoot.has("longDescriptionImage") && !AppUtils.isNullOrEmpty(mRoot.getString("longDescriptionImage"))) {
                // The learn-more media prefix is added only to a non-empty image name; otherwise
                // an empty string goes to encodeUrl.
                mLongDescriptionImage = "https://cdn.shop.example/media/zcmsimages/vmlearnmore/" + mRoot.getString("longDescriptionImage");
            }

            String mLongDescriptionText = "";
            if (mRoot.has("longDescriptionText")) {
                mLongDescriptionText = mRoot.getString("longDescriptionText");
            }

            learnMoreAttributeObject.setNoOfItems(numFound);
            learnMoreAttributeObject.setDisplayName(mDisplayName);
            learnMoreAttributeObject.setIcon(mIcon);
            learnMoreAttributeObject.setAttributeType(attributeType);
            learnMoreAttributeObject.setShowcaseType(showCaseType);
            learnMoreAttributeObject.setSeeAllProductsLink(seeAllProductsLink);
            learnMoreAttributeObject.setLongDescriptionImage(encodeUrl(mLongDescriptionImage));
            learnMoreAttributeObject.setLongDescriptionText(mLongDescriptionText);
            LogUtils.d("Route Url:" + link);
            learnMoreAttributeObject.setLink(link);
            learnMoreAttributeObject.setQueryParams(seeAllProductsLink);

            vmAttributObj.setLearnMoreAttributeObject(learnMoreAttributeObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.operationComplete(true, 0, "");
        }
    }

    /**
     * Reads the same fields as parseLearnMore using opt defaults. Link and query params both take
     * the raw see-all link, and the image is set only when a non-empty name is present.
     */
    private void parseVmAtrributeDetails(int status, ProductFeaturesV2 vmAttributObj, Object response, final OperationCompleteListener listener) {
        if (!validateResponse(status, (String) response, listener)) {
            return;
        }
        try {
            LearnMoreAttributeObject learnMoreAttributeObject = new LearnMoreAttributeObject();
            JSONObject learnMoreObj = new JSONObject((String) response);
            JSONObject mRoot = learnMoreObj.getJSONObject("data");
            learnMoreAttributeObject.setNoOfItems(mRoot.optInt("numFound"));
            learnMoreAttributeObject.setDisplayName(mRoot.optString("displayName"));
            learnMoreAttributeObject.setIcon(mRoot.optString("icon"));
            learnMoreAttributeObject.setAttributeType(mRoot.optString("attributeType"));
            learnMoreAttributeObject.setShowcaseType(mRoot.optString("showcaseType"));

            learnMoreAttributeObject.setSeeAllProductsLink(mRoot.optString("seeAllProductsLink"));
            learnMoreAttributeObject.setLongDescriptionText(mRoot.optString("longDescriptionText"));
            learnMoreAttributeObject.setLink(mRoot.optString("seeAllProductsLink"));
            learnMoreAttributeObject.setQueryParams(mRoot.optString("seeAllProductsLink"));

            if (mRoot.has("longDescriptionImage") && !AppUtils.isNullOrEmpty(mRoot.getString("longDescriptionImage"))) {
                learnMoreAttributeObject.setLongDescriptionImage(encodeUrl("https://cdn.shop.example/media/zcmsimages/vmlearnmore/" + mRoot.optString("longDescriptionImage")));
            }
            vmAttributObj.setLearnMoreAttributeObject(learnMoreAttributeObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.operationComplete(true, 0, "");
        }
    }

    /**
     * Fetches products similar to productID; parseMoreLikeThisList caches them under that id for
     * getMoreLikeThisProductsFromSparseArray.
     */
    public void getMoreLikeThis(final int productID, final OperationCompleteListener listener) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://api.shop.example/api/v1/");
        urlBuilder.append("recommendation/widgets/more_like_this?productId=");
        urlBuilder.append(productID);
        LogUtils.d("Posting Url:" + urlBuilder.toString());
        mConnection.getData(urlBuilder.toString(), getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                parseMoreLikeThisList(productID, status, response, listener);
            }
        });
    }

    private void parseMoreLikeThisList(int productId, int status, Object response, final OperationCompleteListener listener) {
        if (!validateResponse(status, (String) response, listener)) {
            return;
        }
        try {
            ArrayList<ZProduct> moreProducts = new ArrayList<>();
            JSONObject responseObject = new JSONObject((String) response);
            // getProductsFromCommonJson handles its own JSON errors, so the cache entry is stored
            // even when it ends up empty.
            getProductsFromCommonJson(responseObject, moreProducts);
            if (mSimilarProductsArray.size() >= 10){
                mSimilarProductsArray.removeAt(0);
            }
            mSimilarProductsArray.put(productId, moreProducts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.operationComplete(true, 0, "");
        }
    }

    /**
     * Fetches trending products; the result replaces mostLovedProducts.
     */
    public void getMostLovedProducts(final OperationCompleteListener listener) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://api.shop.example/api/v1/");
        urlBuilder.append("recommendation/widgets/trending");
        LogUtils.d("Posting Url:" + urlBuilder.toString());
        mConnection.getData(urlBuilder.toString(), getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                parseMostLovedProducts(status, response, listener);
            }
        });
    }

    /**
     * Per-category trending with a limit of 10 and the customer id. It is parsed by the same
     * method, so it shares mostLovedProducts with the general request.
     */
    public void getMostLovedProductsBasedOnCategory(String categoryID, final OperationCompleteListener listener) {
        String mostLovedProductBasedOnCategoryApi = StringUtils.getString("https://api.shop.example/api/v1/recommendation/widgets/trending?limit=~&category=~&customerId=~",
                "10", categoryID, getCustomerId());

        mConnection.getData(mostLovedProductBasedOnCategoryApi, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                parseMostLovedProducts(status, response, listener);
            }
        });
    }

    /**
     * The list is cleared only after validation passes, so an invalid response leaves the previous
     * results in place.
     */
    private void parseMostLovedProducts(int status, Object response, final OperationCompleteListener listener) {
        if (!validateResponse(status, (String) response, listener)) {
            return;
        }
        mostLovedProducts.clear();
        try {
            JSONObject responseObject = new JSONObject((String) response);
            getProductsFromCommonJson(responseObject, mostLovedProducts);

            if (listener != null) {
                listener.operationComplete(true, 0, "");
            }
        } catch (JSONException e) {
            if (listener != null) {
                listener.operationComplete(false, -5, "");
            }
        }
    }

    /**
     * The null check recreates an empty cache only if the public field was set to null from
     * outside.
     */
    public ArrayList<ZProduct> getMoreLikeThisProductsFromSparseArray(int productID) {
        if (mSimilarProductsArray == null) {
            mSimilarProductsArray = new SparseArray<ArrayList<ZProduct>>();
        }
        // Returns null for product ids that were never fetched or were dropped from the cache.
        return (ArrayList<ZProduct>) mSimilarProductsArray.get(productID);
    }

    public ArrayList<ZProduct> getMostLovedProducts() {
        return mostLovedProducts;
    }

    /**
     * Builds the reviews URL with a page size of 20: a rating filter unless the filter is empty or
     * -1, then the sort key as a true flag. Filter 4 with sort popularReview adds
     * "&rating=4&popularReview=true". If the built URL equals the last one requested for this
     * product, ignoring case, and a listener exists, it completes with false and "NA" and sends no
     * request.
     */
    public void getProductReviews(ZProductDetails mProduct, int mCurrentOffset, final OperationCompleteListener listener) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://api.shop.example/api/v1/");
        urlBuilder.append("catalog/~/reviews?offset=~&limit=~");
        if(!AppUtils.isNullOrEmpty(mProduct.getDefaultReviewsFilterBy()) && !mProduct.getDefaultReviewsFilterBy().equalsIgnoreCase("-1")){
            urlBuilder.append("&rating=");
            urlBuilder.append(mProduct.getDefaultReviewsFilterBy());
        }
        urlBuilder.append("&");
        urlBuilder.append(mProduct.getDefaultReviewsSortBy());
        urlBuilder.append("=");
        urlBuilder.append("true");

        String url = StringUtils.getString(urlBuilder.toString(), String.valueOf(mProduct.getProductId()), String.valueOf(mCurrentOffset), String.valueOf(20));

        if(!AppUtils.isNullOrEmpty(mProduct.getReviewUrl())) {
            LogUtils.d("url : p" + mProduct.getReviewUrl().equalsIgnoreCase(url)+"\n"+mProduct.getReviewUrl()+"\n  : url"+url+"\n\n");
            if (mProduct.getReviewUrl().equalsIgnoreCase(url) && listener != null){
                mProduct.setReviewUrl(url);
                listener.operationComplete(false, 0, "NA");
                return;
            }
        }
        // Stored before the request, so a repeat call for the same page is caught by the check
        // above even while this request is still in flight.
        mProduct.setReviewUrl(url);

        mConnection.getData(url, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                parseProductReviews(mProduct, mCurrentOffset, status, response, listener);
            }
        });
    }

    /**
     * A first page, offset 0 or less, clears the product's reviews and sets the current review
     * count from numFound; later pages append. The listener gets, as its message, the number of
     * reviews now held, or 0 when parsing fails.
     */
    private void parseProductReviews(ZProductDetails mProduct, int mCurrentOffset, int status, Object response, final OperationCompleteListener listener) {
        int itemCount = 0;
        LogUtils.d("Reviews  Url :" + response);
        if (!validateResponse(status, (String) response, listener)) {
            return;
        }
        try {
            JSONObject responseObject = new JSONObject((String) response);
            JSONObject reviewsObject = responseObject.getJSONObject("data");
            JSONArray reviewsArray = reviewsObject.getJSONArray("reviewList");
            int totalReviewsCount =  reviewsObject.optInt("numFound");
            if (mCurrentOffset <= 0){
                mProduct.getMProductReviewsList().clear();
                mProduct.setReviewCountOfCurrentPercentage(totalReviewsCount);
            }
            int arrayLength = reviewsArray.length();
            for (int i = 0; i < arrayLength; i++) {
                JSONObject reviewItem = reviewsArray.getJSONObject(i);

                // Each review needs reviewId, reviewRating, reviewLike, reviewDetail,
                // reviewCustomerName and reviewTimeline; liked defaults to false. A review lacking
                // one of them ends the loop, and the reviews added before it stay.
                int mReviewID = reviewItem.getInt("reviewId");
                int mRating = reviewItem.getInt("reviewRating");
                int mLikes = reviewItem.getInt("reviewLike");
                String mReviewText = reviewItem.getString("reviewDetail");
                String mCustomerName = reviewItem.getString("reviewCustomerName");
                String mReviewedDate = reviewItem.getString("reviewTimeline");
                Boolean mIsLiked = false;
                if (reviewItem.has("liked")) {
                    mIsLiked = reviewItem.getBoolean("liked");
                }

                ProductReviewsObject productReview = new ProductReviewsObject();
                productReview.setReviewId(mReviewID);
                productReview.setReviewText(mReviewText);
                productReview.setCustomerName(mCustomerName);
                productReview.setPostedDate(mReviewedDate);

                productReview.setRating(mRating);
                productReview.setLikeCount(mLikes);
                productReview.setLiked(mIsLiked);
                mProduct.getMProductReviewsList().add(productReview);
            }
            itemCount = mProduct.getMProductReviewsList().size();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.operationComplete(true, 0, String.valueOf(itemCount));
        }
    }

    /**
     * Method to check if the Customer reviewed the product or not.
     */
    public void checkUserReviewedProduct(final ZProductDetails requiredProduct, final OperationCompleteListener operationCompleteListener) {

        // The product id and customer id fill the URL template, so the check is per customer.
        String reviewedStatusApi = StringUtils.getString("https://api.shop.example/api/v1/review/product/~/customer/~", String.valueOf(requiredProduct.getProductId()), getCustomerId());

        mConnection.getData(reviewedStatusApi, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                parsecheckUserReviewedProduct(requiredProduct, status, response, operationCompleteListener);
            }
        });
    }

    /**
     * Adds the liked review ids, deduplicated in a LinkedHashSet, to the product. When a Review
     * object exists it also stores the customer's rating and a you-reviewed message. Parse
     * failures are logged and still report success.
     */
    private void parsecheckUserReviewedProduct(ZProductDetails requiredProduct, int status, Object response, final OperationCompleteListener operationCompleteListener) {
        if (!validateResponse(status, (String) response, operationCompleteListener)) {
            return;
        }

        try {
            JSONObject responseObject = new JSONObject((String) response);
            JSONObject dataObj = responseObject.getJSONObject("data");

            LinkedHashSet<Integer> likedIds = new LinkedHashSet<>();

            /**
             * Parsing the customer reviewed liked Ids
             */
            if (dataObj.has("LikedReviewIds")) {
                JSONArray likedIdsArray = dataObj.getJSONArray("LikedReviewIds");
                int length = likedIdsArray.length();
                for (int i = 0; i < length; i++) {
                    likedIds.add(likedIdsArray.getInt(i));
                }
            }
            requiredProduct.getLikedProductId().addAll(likedIds);
            LogUtils.d("LikedIds:" + likedIds.toString());

            /**
             * Parsing Customer rating and message
             */
            if (dataObj.has("Review")) {
                JSONObject customerReviewObj = dataObj.getJSONObject("Review");

                int rating = customerReviewObj.optInt("rating");
                requiredProduct.setCustomerRating(rating);
                requiredProduct.setCustomerReviewedMessage(context.getResources().getString(R.string.you_reviewed_product));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (operationCompleteListener != null) {
            operationCompleteListener.operationComplete(true, 0, "");
        }
    }

    /**
     * Posts a like or unlike for the review id, together with the product id and the customer id.
     * Integer.parseInt requires getCustomerId to return a number.
     */
    public void postLikeReview(boolean like, int productID, int id, final OperationCompleteListener listener) {
        StringBuilder postLikeUrl = new StringBuilder();
        postLikeUrl.append("https://api.shop.example/api/v1/");
        postLikeUrl.append("review/");
        postLikeUrl.append(id);
        JSONObject likeObject = new JSONObject();
        try {
            likeObject.put("customerId", Integer.parseInt(getCustomerId()));
            likeObject.put("productId", productID);
            likeObject.put("like", like);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.d("Post Like" + postLikeUrl.toString() + likeObject.toString());

        mConnection.postData(postLikeUrl.toString(), getAuthHeader(), likeObject.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                parseLikeDislike(status, response, listener);
            }
        });

    }

    /**
     * Passes the reply's top-level message with success, or an empty string if it cannot be read.
     */
    private void parseLikeDislike(int status, Object response, final OperationCompleteListener listener) {
        LogUtils.d("Post Like" + response);
        if (!validateResponse(status, (String) response, listener)) {
            return;
        }
        String message = "";
        try {
            JSONObject responseObject = new JSONObject((String) response);
            message = responseObject.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (listener != null)
            listener.operationComplete(true, 0, message);
    }

    /**
     * Registers a back-in-stock notification with the email and phone; customerId is added only
     * when the stored id is non-empty.
     */
    public void notifyMe(int productId, String emailId, String contactNumber, final OperationCompleteListener listener) {
        StringBuilder addNotifyUrl = new StringBuilder();
        addNotifyUrl.append("https://api.shop.example/api/v1/");
        addNotifyUrl.append("productvm/notifyme");
        JSONObject notifyObject = new JSONObject();
        try {
            notifyObject.put("productId", productId);
            notifyObject.put("emailId", emailId);
            notifyObject.put("telephoneNo", contactNumber);

            if (!getCustomerId().equalsIgnoreCase("")) {
                notifyObject.put("customerId", getCustomerId());
            }
            LogUtils.v("Notify PA" + notifyObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mConnection.postData(addNotifyUrl.toString(), getAuthHeader(), notifyObject.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                parseNotifyMeStatus(status, response, listener);
            }
        });
    }

    private void parseNotifyMeStatus(int status, Object response, final OperationCompleteListener listener) {
        if (!validateResponse(status, (String) response, listener)) {
            return;
        }

        // Later keys win: alreadyNotified overrides notified, which overrides the wishlistUpdate
        // text; with none of them the message is empty.
        String message = "";
        try {
            JSONObject responseObject = new JSONObject((String) response);
            JSONObject dataObject = responseObject.getJSONObject("data");
            if (dataObject.has("wishlistUpdate")) {
                message = dataObject.getString("wishlistUpdate");
            }

            if (dataObject.has("notified")) {
                String notified = dataObject.getString("notified");
                LogUtils.v(notified);
                message = context.getResources().getString(R.string.wishlist_notify_me_message);
            }

            if (dataObject.has("alreadyNotified")) {
                message = context.getResources().getString(R.string.wishlist_already_notified_message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (listener != null) {
            listener.operationComplete(true, 0, message);
        }
    }

    /**
     * Sends the review with PUT. The text goes through AppUtils.convertToUTF8 and the rating is
     * sent as a string. A logged-in customer is identified by id, otherwise by the stored email,
     * and the name is Anonymous or the stored nickname.
     */
    public void postReviewService(boolean anonymous, final ZProduct mProduct, String reviewText, int rating, final OperationCompleteListener listener) {
        String postReviewAPI = StringUtils.getString("https://api.shop.example/api/v1/productvm/~/review", String.valueOf(mProduct.getProductId()));

        JSONObject reviewObject = new JSONObject();
        try {
            reviewObject.put("text", "" + AppUtils.convertToUTF8(reviewText));
            reviewObject.put("rating", String.valueOf(rating));
            if (AppUtils.isNullOrEmpty(getCustomerId())) {
                reviewObject.put("emailId", "" + getEmailId());
            } else {
                reviewObject.put("customerId", "" + getCustomerId());
            }

            if (anonymous) {
                reviewObject.put("customerName", "Anonymous");
            } else {
                reviewObject.put("customerName", "" + getNickName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.i("request: " + reviewObject.toString());

        mConnection.putData(postReviewAPI, getAuthHeader(), reviewObject.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                parsePostReviewResponse(mProduct, status, response, listener);
            }
        });
    }

    /**
     * Stores the server's rating status on the product, false when absent, and the rating, 0 when
     * absent. Failures are logged and still report success.
     */
    private void parsePostReviewResponse(ZProduct mProduct, int status, Object response, final OperationCompleteListener listener) {
        if (!validateResponse(status, (String) response, listener)) {
            return;
        }
        try {
            JSONObject responseObject = new JSONObject((String) response);
            JSONObject dataObject = responseObject.getJSONObject("data");

            boolean ratingStatus = false;

            if (dataObject.has("status")) {
                ratingStatus = dataObject.getBoolean("status");
            }

            mProduct.setRatingStatus(ratingStatus);

            int rating = dataObject.optInt("rating");
            mProduct.setCustomerRating(rating);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.operationComplete(true, 0, "");
        }
    }

    /**
     * Requests a page of 20 related-colour products starting at offset; the product id and offset
     * fill the URL template.
     */
    public void relatedColors(int productId, final int offset, final OperationCompleteListener listener) {
        String relatedColorsApi = StringUtils.getString("https://api.shop.example/api/v1/catalog/~/relatedcolors?offset=~&limit=20", String.valueOf(productId), String.valueOf(offset));
        mConnection.getData(relatedColorsApi, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                parseRelatedColors(status, offset, response, listener);
            }
        });
    }

    private void parseRelatedColors(int status, int offset, Object response, final OperationCompleteListener listener) {
        LogUtils.d("Related Color Response :" + response);
        if (!validateResponse(status, (String) response, listener)) {
            return;
        }

        // Offset 0 starts a new listing, so the shared list is cleared before parsing, while other
        // offsets append.
        if (offset == 0) {
            getRelatedColorProducts().clear();
        }

        JSONArray dataArray;
        JSONObject dataArrayObj;
        try {
            JSONObject relatedColorObj = new JSONObject((String) response);
            JSONObject dataObj = relatedColorObj.getJSONObject("data");
            dataArray = dataObj.getJSONArray("docs");
            if (dataObj.has("numFound")) {
                totalProductsCount = dataObj.getInt("numFound");
            }
            for (int i = 0; i < dataArray.length(); i++) {
                dataArrayObj = dataArray.getJSONObject(i);

                String name = dataArrayObj.getString("name");
                int productID = dataArrayObj.getInt("id");
                String urlPath = dataArrayObj.getString("productUrl");
                String thumb = "";
                // The thumbnail is the first model shot's small image, and a product without shots
                // gets an empty thumbnail. An empty shots array throws and ends the loop, keeping
                // the items already added.
                if (dataArrayObj.has("primaryModelShots") && dataArrayObj.getJSONArray("primaryModelShots").getJSONObject(0).has("small")) {
                    thumb = encodeUrl("https://cdn.shop.example/" + dataArrayObj.getJSONArray("primaryModelShots").getJSONObject(0).getString("small"));
                }

                String primaryColor = "";
                if (dataArrayObj.has("primaryColor")) {
                    primaryColor = dataArrayObj.getString("primaryColor");
                }

                RelatedColorsProduct mRelatedColor = new RelatedColorsProduct();
                mRelatedColor.setThumbnailUrl(thumb);
                mRelatedColor.setName(name);
                mRelatedColor.setProductId(productID);
                mRelatedColor.setUrlPath(urlPath);
                mRelatedColor.setPrimaryColor(primaryColor);
                relatedColorProducts.add(mRelatedColor);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.operationComplete(true, 0, "");
        }
    }

    public void isProductRecommended(final ZProduct product, final OperationCompleteListener listener) {
        String customerId = StringUtils.getString("https://api.shop.example/api/v1/recommendation/~", getCustomerId());
        JSONObject jsonParamObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            array.put(product.getProductId());
            jsonParamObject.put("configIds", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d("Product isRecommended Url" + customerId + " : " + jsonParamObject.toString());
        mConnection.postData(customerId, getAuthHeader(), jsonParamObject.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                parseCheckProductRecommendStatus(status, response, product);
            }
        });
    }

    /**
     * Uses the validateResponse overload that takes no listener. It reads the first data entry's
     * isRecommended flag and, when a size is present, records it for the product's main category
     * unless that category already has one.
     */
    private void parseCheckProductRecommendStatus(int status, Object response, final ZProduct product) {
        if (!validateResponse(status, (String) response)) {
            return;
        }
        try {
            JSONObject responseObject = new JSONObject((String) response);
            JSONArray responseArray = responseObject.getJSONArray("data");
            JSONObject recommendObject = responseArray.getJSONObject(0);
            product.setRecommended(recommendObject.getBoolean("isRecommended"));
            if (recommendObject.has("size")) {
                if (getUserSizeLinkedHashmap() != null && !getUserSizeLinkedHashmap().containsKey(product.getMainCategoryId()))
                    getUserSizeLinkedHashmap().put(product.getMainCategoryId(), recommendObject.getString("size"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only paths containing # are URL-encoded, as a whole, before being appended as the url
     * parameter, so "a/b#c" becomes "a%2Fb%23c". Other paths are sent as they are.
     */
    public void getUrlToCategoryId(String urlPath, final OperationCompleteListener listener) {
        try {
            if (!AppUtils.isNullOrEmpty(urlPath)) {
                if (urlPath.contains("#")) {
                    String encoded = URLEncoder.encode(urlPath, "UTF-8");
                    urlPath = encoded;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String urlGet = "https://api.shop.example/api/v1/route?url=" + urlPath;
        mConnection.getData(urlGet, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object response) {
                parseUrlToCategoryId(status, response, listener);
            }
        });
    }

    /**
     * Stores the id as a string and the type, then completes with the id as the message. An absent
     * id gives 0 and an absent type an empty string.
     */
    private void parseUrlToCategoryId(int status, Object response, final OperationCompleteListener listener) {
        if (!validateResponse(status, (String) response, listener)) {
            return;
        }
        routingURL = new RoutingURL();
        JSONObject dataObj;
        try {
            JSONObject jBase = new JSONObject((String) response);

            dataObj = jBase.getJSONObject("data");
            int id = dataObj.optInt("id");
            String type = dataObj.optString("type");

            routingURL.setCategoryId(String.valueOf(id));
            routingURL.setType(type);

            if (listener != null) {
                listener.operationComplete(true, 0, "" + id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.operationComplete(false, -5, "Something went wrong. Please try again after sometime.");
            }
        }
    }

    public RoutingURL getRoutingURL() {
        return routingURL;
    }

    public ArrayList<RelatedColorsProduct> getRelatedColorProducts() {
        return relatedColorProducts;
    }

    public int getRelatedColorsProductsCount() {
        return totalProductsCount;
    }

    /**
     * Product share app list
     */
    public List<ResolveInfo> getAllShareAppList() {
        sharingAppList.clear();
        List<ResolveInfo> filterShareAppList = new ArrayList<>();
        Intent i = new Intent(Intent.ACTION_SEND, null);
        i.setType("text/plain");
        final PackageManager pm = context.getPackageManager();
        sharingAppList = pm.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        for (int j = 0; j < sharingAppList.size(); j++) {
            ResolveInfo info = sharingAppList.get(j);
            if (info.activityInfo.packageName.equalsIgnoreCase("com.android.bluetooth")) {
                sharingAppList.remove(info);
            }
        }

        Collections.sort(sharingAppList, new ResolveInfo.DisplayNameComparator(pm));

        // Walking backwards keeps the remaining indices valid while entries are removed, and
        // collects the preferred targets in reverse sorted order.
        for (int x = sharingAppList.size() - 1; x >= 0; x--) {
            ResolveInfo info = sharingAppList.get(x);
            String packageNames = info.activityInfo.packageName;
            if (packageNames.equalsIgnoreCase("com.android.mms") || packageNames.equalsIgnoreCase("com.google.android.gm") || packageNames.equalsIgnoreCase("com.whatsapp")) {
                filterShareAppList.add(info);
                sharingAppList.remove(info);
            }
        }
        filterShareAppList.addAll(sharingAppList);
        sharingAppList.clear();
        return filterShareAppList;
    }

    /**
     * Returns the cached list once it has been filled. An empty result means the package query
     * runs again on the next call.
     */
    public List<ResolveInfo> getSharingAppList() {
        if (sharingAppList.size() != 0) {
            return sharingAppList;
        }
        sharingAppList = getAllShareAppList();
        return sharingAppList;
    }

    public void setShippingAddress(ShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    /**
     * Reads the brand-to-size mapping from a serialized BrandSizeMappingModel file, only for
     * logged-in customers. An empty file or any exception gives an empty map, never null. The
     * detail parsers look entries up by lower-cased brand name.
     */
    public HashMap<String, String> getBrandMappingList() {
        HashMap<String, String> brandSizeMapping = new HashMap<String, String>();

        if (getCustomerLoggedStatus()) {
            File file = AppUtils.getFile(false, context, "brand", "brand_mapping.txt");
            try {
                if (file.length() > 0) {
                    FileInputStream inputStream = new FileInputStream(file);
                    try {
                        ObjectInputStream in = new ObjectInputStream(inputStream);
                        BrandSizeMappingModel result = (BrandSizeMappingModel) in.readObject();
                        brandSizeMapping = result.getBrandSizeMapping();
                        in.close();
                    } finally {
                        inputStream.close();
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return brandSizeMapping;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public LinkedHashMap<Integer, Integer> getTestingWidgetPositionList() {
        return productWidgetsPositionForTesting;
    }
}
