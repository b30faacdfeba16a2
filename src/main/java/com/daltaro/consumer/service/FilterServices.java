/*
 * Turns catalog, search, suggestion and category-content responses from the store's HTTP API into
 * the model objects the screens read. Each public get method builds a JSON or query request, sends
 * it through mConnection, and hands the response to a parse method that fills the shared
 * productListObject or searchSuggestions and then reports to an OperationCompleteListener.
 * Product-list parsing also rebuilds filter, quick-filter and analytics state, and it can start a
 * follow-up recommendation request that flags the same product objects in place. Callers read
 * results through the getters after the callback, so they must not swap productListObject while a
 * request is in flight.
 */
package com.daltaro.consumer.service;

import android.content.Context;
import android.os.Bundle;

import app.util.StringBundleHelpers;

import com.daltaro.consumer.R;
import com.daltaro.consumer.service.cloud.XHttpStringResponse;
import com.daltaro.consumer.service.model.Filter;
import com.daltaro.consumer.service.model.FilterArrayList;
import com.daltaro.consumer.service.model.SearchSuggestion;
import com.daltaro.consumer.service.model.category.CategoryInfusionData;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.service.model.product.ProductListObject;
import com.daltaro.consumer.service.model.product.ValuePackOffers;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared by every request in this service: all parse methods write into the same productListObject
 * and searchSuggestions, so results from overlapping requests land in one model.
 */
public class FilterServices extends BaseServices {

    /**
     * Holds product, category and keyword suggestions in display order. It is cleared only for
     * typed queries, so a request with an empty query adds to what is already there.
     */
    public ArrayList<SearchSuggestion> searchSuggestions;
    /**
     * The model that every product and filter request reads its selected filters from and writes
     * its results into. It can be replaced through createFilterObject.
     */
    public ProductListObject productListObject;
    /**
     * Created empty here; no shown method reads it or writes to it.
     */
    public HashMap<String, ArrayList<CategoryWidget>> mCategoryWidgetsList;
    /**
     * Used to read the stored fit code size from shared preferences and to load the popular search
     * header text.
     */
    public Context mContext;

    /**
     * Starts with an empty suggestion list and a fresh ProductListObject, so the getters can be
     * called before any request has finished.
     */
    public FilterServices(Context context) {
        super(context);

        mContext            = context;

        searchSuggestions = new ArrayList<>();
        productListObject = new ProductListObject();

        mCategoryWidgetsList = new HashMap<>();
    }

    /**
     * Builds one facet value from a JSON entry. name, val and count are required, and a missing
     * one makes the method return null. priority and endval default to 0, attribute_id defaults to
     * -1, and the image becomes a CDN URL with spaces encoded as %20. A value with count 0 or less
     * is dropped as null, so callers skip values with no matching products. A failure after the
     * attribute is built, such as a group that is not an object, still returns the partly filled
     * attribute.
     */
    private Filter.FilterAttribute getFilterAttribute(JSONObject attrib) {

        Filter.FilterAttribute attribute = null;

        try {
            String name = attrib.getString("name");
            String value = attrib.getString("val");
            int count = attrib.getInt("count");
            int priority = attrib.optInt("priority");
            int endPrice = attrib.optInt("endval");
            int size_id = -1;

            String iconUrl = "";
            String description = "";

            if (attrib.has("attribute_id")) {
                size_id = attrib.getInt("attribute_id");
            }

            if (attrib.has("image")) {
                iconUrl     = "https://cdn.store.example/" + attrib.getString("image").replaceAll(" ", "%20");
            }

            if (attrib.has("description")) {
                description = attrib.getString("description");
            }

            if (count > 0) {
                attribute               = new Filter.FilterAttribute(name, value, count, priority, iconUrl, description, size_id, false);
                attribute.setEndPrice(endPrice);

                // Brand details are copied only when the group carries both name and code, so a
                // partial group leaves the brand fields unset.
                if (attrib.has("group")) {
                    JSONObject brandItem = attrib.getJSONObject("group");

                    if (brandItem.has("name") && brandItem.has("code")) {
                        String brandName = brandItem.getString("name");
                        String brandCode = brandItem.getString("code");

                        attribute.setBrandName(brandName);
                        attribute.setBrandCode(brandCode);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return attribute;
    }

    /**
     * Builds an offer tab entry whose value is the numeric category_id turned into a string, for
     * example 42 becomes "42". Count, priority, image and description are fixed blanks and the
     * size id is -1. Unlike getFilterAttribute, it has no count check, so every readable tab is
     * kept. A missing name or category_id returns null.
     */
    private Filter.FilterAttribute getOfferTabFilterAttribute(JSONObject attrib) {

        Filter.FilterAttribute attribute = null;

        try {
            String name         = attrib.getString("name");
            String category_ids = String.valueOf(attrib.getInt("category_id"));
            int count           = 0;
            int priority        = 0;
            String description  = "";
            String imageUrl     = "";
            boolean isSelected  = false;

            attribute = new Filter.FilterAttribute(name, category_ids, count, priority, imageUrl, description, -1, isSelected);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return attribute;
    }

    /**
     * Applies the recommendation response to the products that were sent. Each returned id is
     * matched through ZProduct.equals against a probe that holds only that id, and the flags are
     * set on the matched object itself, so the objects already placed in the product list show the
     * change. A product counts as size recommended just when its entry has a size key. A parse
     * error reports failure code -5.
     */
    private void parseCheckProductsRecommendStatus(ArrayList<Object> checkProductsRecommendStatus, int responseCode, Object response,
                                                   OperationCompleteListener listener){

        if(!validateResponse(responseCode, (String)response, listener)) return;

        try {
            JSONObject resultObj        = new JSONObject((String)response);
            JSONArray statusArray       = resultObj.getJSONArray("data");

            for(int j=0; j<statusArray.length(); j++){

                JSONObject jsonObject       = statusArray.getJSONObject(j);
                int configId                = jsonObject.getInt("id");
                boolean isRecommend         = jsonObject.getBoolean("isRecommended");
                boolean isSizeRecommend     = jsonObject.has("size");

                ZProduct inputProd  = new ZProduct();
                inputProd.setProductId(configId);
                int index               = checkProductsRecommendStatus.indexOf(inputProd);
                ZProduct eachPrd    = (ZProduct) checkProductsRecommendStatus.get(index);
                eachPrd.setRecommended(isRecommend);
                eachPrd.setBrasizeRecommended(isSizeRecommend);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if(listener!=null) listener.operationComplete(false, -5, "");
            return;
        }

        if(listener!=null)  listener.operationComplete(true, 0, "");
    }

    /**
     * Parses one page of catalog or search results into productListObject. Offsets 0 and 10 both
     * count as a first page: they reset the products, categories, filters and list-model tracking,
     * and they parse facets, offer tabs, breadcrumbs and the page link. Later offsets only append
     * products. The listener gets the result count as text. It gets code 1500 when nothing was
     * found while quick filters were applied, and -5 style handling through handleJSONException
     * when parsing fails.
     */
    private void parseProductList(int responseCode, Object response, String categoryName, int offset, OperationCompleteListener listener,
                                  OperationCompleteListener isRecommendedListener){

        if(!validateResponse(responseCode, (String)response, listener)) return;

        // The count of applied style filters decides whether an empty result is reported as an
        // error. With an empty category name, which is what getProductList passes, applied bucket
        // filters count as well. For example, 1 style filter and 2 buckets give 3.
        int numberOfQuickFilter = productListObject.getFilterData().getSelectedFiltersStylesSize();

        if(AppUtils.isNullOrEmpty(categoryName)){

            numberOfQuickFilter = productListObject.getFilterData().getSelectedFiltersStylesSize() + productListObject.getCategoryInfusionData().generateSelectedBucketFilterArray().length();
        }

        // The total is zeroed first, so a response that fails to parse leaves the count at 0 and
        // not at the previous page's value.
        productListObject.setTotalProductsCount(0);
        productListObject.setCategoryNameLevelOne(categoryName);

        // These resets must run before facets are parsed, because prepareFilterData adds to the
        // filter maps, applied-filter text and VM lists and does not replace them.
        if(offset==0 || offset == 10) {
            productListObject.getProductsList().clear();
            productListObject.getMainCategoryList().clear();
            productListObject.getFilterData().clear();
            productListObject.getCategoryListModel().configProductIds.clear();
            productListObject.getCategoryListModel().appliedFilters.clear();
            productListObject.getCategoryListModel().appliedFiltersParents.clear();
            productListObject.getCategoryListModel().algoType = "";
        }

        int numOfResults = 0;

        try {
            JSONObject resultObjAll  = new JSONObject((String)response);

            JSONObject resultObj    = resultObjAll.getJSONObject("data");

            productListObject.setCategoryId(resultObj.optInt("categoryId"));

            numOfResults            = resultObj.optInt("numFound");

            // An empty result returns early only when a listener is present. With a null listener,
            // parsing goes on over the empty docs array.
            if(numOfResults == 0){
                if(numberOfQuickFilter > 0){
                    if(listener!=null) {
                        listener.operationComplete(false, 1500, ""+numOfResults);
                        return;
                    }
                } else {
                    if(listener!=null) {
                        listener.operationComplete(true, 0, ""+numOfResults);
                        return;
                    }
                }

            }

            if(resultObj.has("styleDescription")){

                productListObject.setStyleDescription(resultObj.getString("styleDescription"));
            }

            ArrayList<Object> productList    = new ArrayList<>();

            // Facets, tabs and breadcrumbs come only with a first page, so later pages keep the
            // filter state built when the first page loaded.
            if(offset==0 || offset == 10){

                if(resultObj.has("offerTabs")){

                    productListObject.setContainsOffersTab(true);
                    prepareOfferCategoryFilterData("category-filter", "category_ids", "category_ids", resultObj.getJSONArray("offerTabs"));
                }

                // The filter data is marked multi-category whenever pageType is present, whatever
                // its value. isMultiCategoryResults is true only for mixed-category or
                // sale-category, and prepareFilterData uses it to keep just the selected quick
                // filters.
                if(resultObj.has("pageType")){
                    productListObject.getCategoryListModel().isMultiCategoryResults = resultObj.getString("pageType").equalsIgnoreCase("mixed-category") || resultObj.getString("pageType").equalsIgnoreCase("sale-category");
                    productListObject.getFilterData().setMultiCategory(true);
                }

                JSONArray facetsArray           = resultObj.getJSONArray("facets");
                JSONArray quickFilterArray      = resultObj.optJSONArray("quickFilter");

                // Facets are parsed before quick filters. parseFacets zeroes the applied-filter
                // tallies on each non-null call, so after both calls the tallies come from the
                // last non-null array.
                parseFacets(facetsArray, false);
                parseFacets(quickFilterArray, true);
                // The cue and bucket summary is copied from the category infusion data, which
                // parseCategoryContentInfusionData fills, so it reflects the last infusion
                // response received.
                productListObject.getCategoryListModel().hasCuesApplied = getCategoryInfusionData().getOriginalCues().size()>0;
                productListObject.getCategoryListModel().appliedBuckets = getCategoryInfusionData().getAppliedBucket();
                productListObject.getCategoryListModel().appliedCues = getCategoryInfusionData().getAppliedCues();
                productListObject.getCategoryListModel().appliedCuesCount = getCategoryInfusionData().getAppliedCuesCount();
                productListObject.getCategoryListModel().algoType = resultObj.optString("algorithm");

                if(resultObj.has("breadcrumbs")){
                    JSONArray breadcrumbsArray = resultObj.getJSONArray("breadcrumbs");

                    // Breadcrumb element 1 holds the level-one name under key "1", and element 2
                    // holds the sub-category under key "2". A shorter array leaves the earlier
                    // values unchanged.
                    if(breadcrumbsArray.length()>1){
                        JSONObject level1Obj                    = breadcrumbsArray.getJSONObject(1);
                        if(level1Obj.has("1")){
                            if(level1Obj.getJSONObject("1").has("category_name")){
                                productListObject.getCategoryListModel().category  = level1Obj.getJSONObject("1").getString("category_name");
                            }
                        }
                    }

                    if(breadcrumbsArray.length()>2){
                        JSONObject level1Obj                    = breadcrumbsArray.getJSONObject(2);
                        if(level1Obj.has("2")){
                            if(level1Obj.getJSONObject("2").has("category_name")){
                                productListObject.getCategoryListModel().subCategory  = level1Obj.getJSONObject("2").getString("category_name");
                            }
                        }
                    }
                }

                if(resultObj.has("link")){
                    productListObject.getCategoryListModel().url = resultObj.getString("link");
                }
            }

            // When present, the first entry of the name array overrides the category name set from
            // the request, for both first and later pages.
            if(resultObj.has("name")){
                JSONArray multiCategoryArray    = resultObj.getJSONArray("name");
                JSONObject multiCategoryObj     = multiCategoryArray.getJSONObject(0);

                productListObject.setCategoryNameLevelOne(multiCategoryObj.getString("level1"));
                productListObject.setCategoryNameLevelTwo(multiCategoryObj.getString("level2"));
                productListObject.setCategoryNameLevelThree(multiCategoryObj.getString("level3"));
            }

            productListObject.setTotalProductsCount(numOfResults);
            productListObject.getCategoryListModel().resultsCount = numOfResults;
            JSONArray docs                  = resultObj.getJSONArray("docs");

            for (int i=0; i<docs.length(); i++) {

                ZProduct eachProduct    = new ZProduct();

                JSONObject docObject            = docs.getJSONObject(i);

                // The image is the medium shot of the first primary model shot, with spaces
                // encoded as %20. Without a shot or a medium key the product has an empty image
                // path.
                JSONArray primaryModelShotsArray    = docObject.getJSONArray("primaryModelShots");
                String imgSrc                       = "";
                if(primaryModelShotsArray.length()>0){
                    JSONObject primaryModelShotObj  = primaryModelShotsArray.getJSONObject(0);
                    if(primaryModelShotObj.has("medium")) {
                        imgSrc = "https://cdn.store.example/" + primaryModelShotObj.getString("medium").replaceAll(" ", "%20");
                    }
                }

                String productTitle             = docObject.getString("name");
                double price                    = docObject.getDouble("price");
                double specialPrice             = 0;
                if(docObject.has("specialPrice")){
                    specialPrice                = docObject.getDouble("specialPrice");
                }

                String sku                      = docObject.getString("sku");
                int productId                   = docObject.getInt("id");

                // SKUs are recorded as each doc is read, so a later doc that fails to parse leaves
                // earlier SKUs in configProductIds.
                productListObject.getCategoryListModel().configProductIds.add(sku);

                String discountTagImage = "";

                String mainCategoryName = "";

                int similarColorCount   = 0;

                boolean isBundle        = false;

                String brandName        = "";

                int countValuePack     =  0;

                if(docObject.has("discountTagImage")){
                    discountTagImage    = docObject.getString("discountTagImage");
                }

                if(docObject.has("mainCategoryName")){
                    mainCategoryName    = docObject.getString("mainCategoryName");
                }

                if(docObject.has("relatedColorsCount")){
                    similarColorCount   = docObject.getInt("relatedColorsCount");
                }

                // productType is read with getString, so a doc without it throws and fails the
                // whole page, while the optString call further down is never the first read.
                isBundle   = docObject.getString("productType").equalsIgnoreCase("bundle");

                if(docObject.has("brand")) brandName = docObject.getString("brand");


                // The loop runs to the count given in valuePackOffersCount, which arrives as a
                // string, and not to the array length. Only display_name is kept for each offer.
                if (docObject.has("valuePackOffersCount")) {
                    countValuePack = Integer.parseInt(docObject.getString("valuePackOffersCount"));

                    JSONArray valuePackOffersArray       = docObject.getJSONArray("valuePackOffers");

                    for(int j= 0; j<countValuePack; j++){

                        JSONObject objVpOffers= valuePackOffersArray.getJSONObject(j);

                        ValuePackOffers newVpOffers = new ValuePackOffers("","",objVpOffers.optString("display_name"),"","","");

                        eachProduct.getValuePackOffersList().add(newVpOffers);
                    }
                }

                eachProduct.setRating(docObject.optDouble("reviewAverageRating"));
                eachProduct.setReviewsCount(docObject.optInt("reviewCount"));
                eachProduct.setFewInStockMessage(docObject.optString("lowStockMessage"));

                eachProduct.setProductId(productId);
                eachProduct.setName(productTitle);
                eachProduct.setMrp(price);
                eachProduct.setDiscountTagImage(discountTagImage);
                eachProduct.setSpecialPrice(specialPrice);
                eachProduct.setSku(sku);
                eachProduct.setImgPath(imgSrc);
                eachProduct.setUrlPath("");
                eachProduct.setTypeId(docObject.optString("productType"));
                eachProduct.setBrandName(brandName);
                eachProduct.setMainCategoryName(mainCategoryName);
                eachProduct.setNumberOfSimilarColors(similarColorCount);
                eachProduct.setIsSetProduct(isBundle);

                eachProduct.setValuePackOffersCount(countValuePack);
                eachProduct.setProductType(docObject.getString("productType"));

                // Main category names are kept unique in first-seen order. A product without one
                // adds an empty string once.
                if(!productListObject.getMainCategoryList().contains(mainCategoryName)){
                    productListObject.getMainCategoryList().add(mainCategoryName);
                }

                productList.add(eachProduct);

                Bundle bundle;
                bundle = new Bundle();
                bundle.putString("item_id", eachProduct.getSku());
                bundle.putString("item_name", eachProduct.getName());
                bundle.putString("item_category", eachProduct.getMainCategoryName());
                bundle.putString("item_brand", eachProduct.getBrandName());
                bundle.putDouble("price", eachProduct.getMrp());
                bundle.putString("currency", "INR");
                bundle.putString("action","view");
                bundle.putString("item_list", "category_list");
                // The analytics value is the special price when it is above zero and the MRP
                // otherwise. For example, MRP 999 with special price 0 logs 999, and special price
                // 799 logs 799.
                bundle.putDouble("value",eachProduct.getSpecialPrice()<=0?eachProduct.getMrp():eachProduct.getSpecialPrice());
                bundle.putString("currency", "INR");
                DaltaroApplication.analytics().logEvent("Category_List_Item", bundle);

            }

            // Products are collected locally and added only here. A JSONException on any doc
            // therefore leaves all of this page's products out and fails the load, while SKUs and
            // main category names recorded before the failure stay.
            productListObject.getProductsList().addAll(productList);

            // The recommendation check sends only this page's products, and only for a logged-in
            // customer with a fit code and a recommendation listener. Its results arrive later
            // through that second listener.
            if(getCustomerLoggedStatus() && getFitCodeExist() && isRecommendedListener!=null){
                checkProductsRecommendStatus(productList, isRecommendedListener);
            }

        } catch (JSONException e) {
            handleJSONException(e, listener);
            return;
        }

        if(listener!=null) listener.operationComplete(true, 0, ""+numOfResults);
    }

    /**
     * Merges one facet into the filter data. Values above zero count become attributes, and a
     * value already selected is marked, swapped into the selected list and added to the
     * applied-filter text. Quick-filter values go to the quick filter list and others to the map
     * entry for this name. Afterwards the name is classed as a product (non-VM) or VM filter, the
     * entry is stored with an index, and a size facet rebuilds the size groups.
     */
    private void prepareFilterData(String type, String key, String name, JSONArray attrib, boolean isQuickFilter) {

        FilterArrayList<Filter.FilterAttribute> allFilterObject    = productListObject.getFilterData().getAllFilterMap().get(name);

        // A name seen before keeps adding to its existing list. Only the first-page reset in
        // parseProductList or a clear in parseFiltersList starts it fresh.
        if(allFilterObject==null){
            allFilterObject     = new FilterArrayList<>();
        }

        try {
            if(attrib!=null){

                // An empty values array returns before anything is stored, so the facet gets no
                // map entry and no VM or non-VM listing.
                if(attrib.length()==0) return;

                for (int today = 0; today < attrib.length(); today++) {

                    JSONObject attribObj = attrib.getJSONObject(today);

                    Filter.FilterAttribute filterAttribute    = getFilterAttribute(attribObj);

                    if(filterAttribute!=null){

                        filterAttribute.setFilterType(type);
                        filterAttribute.setFilterKey(key);
                        filterAttribute.setFilterName(name);

                        ArrayList<Filter.FilterAttribute> selectedAllFilterObjects    = productListObject.getFilterData().getSelectedAllFilterMap().get(name);

                        if(selectedAllFilterObjects!=null && selectedAllFilterObjects.size()>0){

                            // A matching entry is removed and the fresh attribute added at the
                            // end. The selected list keeps the same number of items, but the
                            // current server data replaces the stored object and moves to the end.
                            int index           = selectedAllFilterObjects.indexOf(filterAttribute);

                            if(index!=-1){
                                filterAttribute.setSelected(true);

                                selectedAllFilterObjects.remove(index);
                                selectedAllFilterObjects.add(filterAttribute);

                                productListObject.categoryListModel.appliedFilters.addWithComma(filterAttribute.getName());
                                productListObject.categoryListModel.appliedFiltersParents.addWithComma(filterAttribute.getFilterName());
                            }

                        }

                        if(isQuickFilter){

                            // When the quick filter list is still empty, a logged-in customer's
                            // saved fit code size goes in first as a size quick filter with a
                            // fixed count of 10000 and a fit code icon. It is marked selected when
                            // the selected size list already holds an equal attribute.
                            if(productListObject.getFilterData().getQuickFilters().size()<=0 && getCustomerLoggedStatus()){
                                String fitCodeSize  = SharedPreferenceUtils.readString(mContext, "fit_code_size", "");

                                if(!AppUtils.isNullOrEmpty(fitCodeSize)){

                                    ArrayList<Filter.FilterAttribute> selectedAllFilterObjectsFitcode    = productListObject.getFilterData().getSelectedAllFilterMap().get("size");

                                    Filter.FilterAttribute fitcodeFilterAttribute           = new Filter.FilterAttribute(fitCodeSize, fitCodeSize, 10000, 0, null, null, -1, false);
                                    fitcodeFilterAttribute.setFilterKey("sizes");
                                    fitcodeFilterAttribute.setFilterType("sizes-filter");
                                    fitcodeFilterAttribute.setFilterName("size");
                                    fitcodeFilterAttribute.setShowFitcodeIcon(true);

                                    if(selectedAllFilterObjectsFitcode!=null){

                                        if(selectedAllFilterObjectsFitcode.size()>0){

                                            int index           = selectedAllFilterObjectsFitcode.indexOf(fitcodeFilterAttribute);

                                            if(index!=-1){
                                                fitcodeFilterAttribute.setSelected(true);
                                            }
                                        }
                                    }

                                    productListObject.getFilterData().getQuickFilters().add(fitcodeFilterAttribute);
                                }

                            }

                            // On multi-category pages with a selection under this name, only the
                            // selected values are shown as quick filters. Otherwise every value is
                            // added.
                            if(productListObject.getCategoryListModel().isMultiCategoryResults
                                    && productListObject.getFilterData().getSelectedAllFilterMap().containsKey(name)){
                                ArrayList<Filter.FilterAttribute> selectedQuickFilterObjects    = productListObject.getFilterData().getSelectedAllFilterMap().get(name);

                                if(selectedQuickFilterObjects!=null && selectedQuickFilterObjects.contains(filterAttribute)){
                                    filterAttribute.setSelected(true);
                                    productListObject.getFilterData().getQuickFilters().add(filterAttribute);
                                }
                            }else{
                                productListObject.getFilterData().getQuickFilters().add(filterAttribute);
                            }

                        } else {
                            allFilterObject.add(filterAttribute);
                        }

                        // The four listed types count as product filters and set
                        // hasNONVMFiltersApplied. Any other type counts as VM. In both cases
                        // appliedFiltersCount rises by one for each selected value.
                        if(filterAttribute.getFilterType().equalsIgnoreCase("sizes-filter") || filterAttribute.getFilterType().equalsIgnoreCase("price-filter")
                                || filterAttribute.getFilterType().equalsIgnoreCase("brand-filter") || filterAttribute.getFilterType().equalsIgnoreCase("colour-filter")){

                            //These are products filter
                            if(filterAttribute.isSelected()){
                                productListObject.getCategoryListModel().hasNONVMFiltersApplied = true;
                                productListObject.getCategoryListModel().appliedFiltersCount++;
                            }
                        } else{
                            if(filterAttribute.isSelected()){
                                productListObject.getCategoryListModel().hasVMFiltersApplied = true;
                                productListObject.getCategoryListModel().appliedFiltersCount++;
                            }
                        }

                    }
                }

                if(type.equalsIgnoreCase("sizes-filter") || type.equalsIgnoreCase("price-filter") || type.equalsIgnoreCase("brand-filter") || type.equalsIgnoreCase("colour-filter")){
                    //NONVM
                    productListObject.getCategoryListModel().NonVMFilters.addWithComma(name);
                } else {
                    //VM
                    productListObject.getCategoryListModel().VMFilters.addWithComma(name);
                }

                // The index is the number of names already in the map. A new name is placed after
                // the existing ones, for example 3 when three are stored, while a name stored
                // again gets the current size and not its old position.
                allFilterObject.setIndex(productListObject.getFilterData().getAllFilterMap().size());

                productListObject.getFilterData().getAllFilterMap().put(name, allFilterObject);

                // Size groups are rebuilt from the stored list, so the size map below reflects
                // this facet.
                if(type.equalsIgnoreCase("sizes-filter")){

                    productListObject.getFilterData().generateSizeFilterObjects(productListObject.getFilterData().getAllFilterMap().get(name));
                }

                // After the quick filters are built, a fit code quick filter is removed when its
                // size is not offered. For a value that AppUtils.isDigit accepts, the first two
                // characters select a group from the size map. If no size in that group equals the
                // fit code size, the last quick filter with that value is removed.
                if(getCustomerLoggedStatus() && isQuickFilter){

                    boolean isQuickFilterSizeAvailable = false;

                    String fitCodeSize  = SharedPreferenceUtils.readString(mContext, "fit_code_size", "");

                    LogUtils.d("fitSize : " + fitCodeSize);

                    if(!AppUtils.isNullOrEmpty(fitCodeSize)){

                        if(AppUtils.isDigit(fitCodeSize)){
                            String sizeKey = fitCodeSize.substring(0,2);

                            FilterArrayList<Filter.FilterAttribute> sizeAsArray     = productListObject.getFilterData().getSizeMap().get(sizeKey);

                            if(sizeAsArray!=null){

                                if(sizeAsArray.size()>0){

                                    for(Filter.FilterAttribute eachAttribute: sizeAsArray){
                                        LogUtils.d("fitSize : sizes" + eachAttribute.toString());

                                        if(eachAttribute.getValue().equalsIgnoreCase(fitCodeSize)){
                                            isQuickFilterSizeAvailable = true;
                                            break;
                                        }

                                    }
                                }

                            }

                            ArrayList<Filter.FilterAttribute>    filter    = productListObject.getFilterData().getQuickFilters();

                            int noOfQuickFilters = filter.size();
                            LogUtils.d("fitSize : isQuickFilterSizeAvailable" + isQuickFilterSizeAvailable + "noOfQuickFilters : " + noOfQuickFilters);

                            int itemToBeRemoved = -1;
                            for(int ii=0; ii<noOfQuickFilters; ii++) {
                                Filter.FilterAttribute eachQuickFilter = filter.get(ii);

                                if (eachQuickFilter.getValue().equalsIgnoreCase(fitCodeSize) && !isQuickFilterSizeAvailable) {
                                    itemToBeRemoved = ii;
                                }

                            }

                            LogUtils.d("fitSize : itemToBeRemoved" + itemToBeRemoved );

                            if(itemToBeRemoved!=-1 && filter.size()>itemToBeRemoved){
                                filter.remove(itemToBeRemoved);
                            }
                        }

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the offer tabs as an offer category filter under the given name. Each tab is marked
     * selected when the selected offer map already contains an equal attribute. Unlike
     * prepareFilterData, the selected list is left as it was. An empty array stores nothing.
     */
    private void prepareOfferCategoryFilterData(String type, String key, String name, JSONArray attrib) {

        FilterArrayList<Filter.FilterAttribute> allOfferCategoryFilterObject    = productListObject.getFilterData().getOfferCategoryFilterMap().get(name);

        if(allOfferCategoryFilterObject==null){
            allOfferCategoryFilterObject     = new FilterArrayList<>();
        }

        try {
            if(attrib!=null){

                if(attrib.length()==0) return;

                for (int index = 0; index < attrib.length(); index++) {

                    JSONObject attribObj = attrib.getJSONObject(index);

                    Filter.FilterAttribute filterAttribute    = getOfferTabFilterAttribute(attribObj);

                    if(filterAttribute!=null){

                        filterAttribute.setFilterType(type);
                        filterAttribute.setFilterKey(key);
                        filterAttribute.setFilterName(name);

                        ArrayList<Filter.FilterAttribute> selectedAllOfferCategoryFilterObjects    = productListObject.getFilterData().getSelectedOfferCategoryFilterMap().get(name);

                        if(selectedAllOfferCategoryFilterObjects!=null && selectedAllOfferCategoryFilterObjects.size()>0){

                            if(selectedAllOfferCategoryFilterObjects.contains(filterAttribute)){
                                filterAttribute.setSelected(true);
                            }
                        }

                        allOfferCategoryFilterObject.add(filterAttribute);

                    }
                }

                // The index is the number of names already in the offer map. The map is not
                // cleared during the first-page reset, so names from earlier pages stay.
                allOfferCategoryFilterObject.setIndex(productListObject.getFilterData().getOfferCategoryFilterMap().size());

                productListObject.getFilterData().getOfferCategoryFilterMap().put(name, allOfferCategoryFilterObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as prepareFilterData for style filters, except that the selected state is copied
     * from the stored selected entry rather than forced to true. appliedStyleFiltersCount counts
     * each value that ends up selected, and quick filter, fit code and VM handling are not
     * applied.
     */
    private void prepareStyleFilterData(String type, String key, String name, JSONArray attrib) {

        FilterArrayList<Filter.FilterAttribute> allFilterStyleObject    = productListObject.getFilterData().getStyleFilterMap().get(name);

        if(allFilterStyleObject==null){
            allFilterStyleObject     = new FilterArrayList<>();
        }

        try {
            if(attrib!=null){

                if(attrib.length()==0) return;

                for (int today = 0; today < attrib.length(); today++) {

                    JSONObject attribObj = attrib.getJSONObject(today);

                    Filter.FilterAttribute filterAttribute    = getFilterAttribute(attribObj);

                    if(filterAttribute!=null){

                        filterAttribute.setFilterType(type);
                        filterAttribute.setFilterKey(key);
                        filterAttribute.setFilterName(name);

                        ArrayList<Filter.FilterAttribute> selectedAllFilterObjects    = productListObject.getFilterData().getSelectedStyleFilterMap().get(name);

                        if(selectedAllFilterObjects!=null && selectedAllFilterObjects.size()>0){

                            if(selectedAllFilterObjects.contains(filterAttribute)){

                                int index           = selectedAllFilterObjects.indexOf(filterAttribute);

                                filterAttribute.setSelected(selectedAllFilterObjects.get(index).isSelected());

                                selectedAllFilterObjects.remove(index);
                                selectedAllFilterObjects.add(filterAttribute);

                                productListObject.categoryListModel.appliedFilters.addWithComma(filterAttribute.getName());
                                productListObject.categoryListModel.appliedFiltersParents.addWithComma(filterAttribute.getFilterName());
                            }
                        }

                        if(filterAttribute.isSelected()){
                            productListObject.getCategoryListModel().appliedStyleFiltersCount++;
                        }

                        allFilterStyleObject.add(filterAttribute);

                    }
                }

                allFilterStyleObject.setIndex(productListObject.getFilterData().getStyleFilterMap().size());

                productListObject.getFilterData().getStyleFilterMap().put(name, allFilterStyleObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the product ids of the given list as configIds to the recommendation endpoint. The ~
     * in the URL template is filled with the customer id by StringUtils.getString. The list is
     * passed on to the response handler, which flags the same objects, so the caller's list must
     * not be changed until the callback runs.
     */
    public void checkProductsRecommendStatus(ArrayList<Object> checkProductsRecommendStatus, final OperationCompleteListener callback) {

        String url  = "https://newapi.store.example/api/v1/recommendation/~";
        url         = StringUtils.getString(url, new String[]{getCustomerId()});

        JSONObject postParam    = new JSONObject();

        try {
            JSONArray jsonArray = new JSONArray();

            // Every element is cast to ZProduct, so the list must hold only products.
            for (Object obj : checkProductsRecommendStatus){
                ZProduct tProd = (ZProduct) obj;
                jsonArray.put(tProd.getProductId());
            }

            postParam.put("configIds", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.v(StringBundleHelpers.newBuilderFor("PostParams").append(postParam.toString()).toString());

        mConnection.postData(url, getAuthHeader(), postParam.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, final Object response) {
                parseCheckProductsRecommendStatus(checkProductsRecommendStatus, responseCode, response, callback);
            }
        });
    }

    /**
     * Replaces the model that every later request reads and writes. A response still in flight is
     * parsed into the new object.
     */
    public void createFilterObject(ProductListObject productListObject) {

        this.productListObject      = productListObject;
    }

    public CategoryInfusionData getCategoryInfusionData() {
        return productListObject.getCategoryInfusionData();
    }

    public String getCategoryName() {
        return productListObject.getCategoryName();
    }

    /**
     * Falls back to a new empty Filter when there is no model or no filter data. Changes made to
     * that fallback are not stored anywhere.
     */
    public Filter getFilterData() {
        if(productListObject!=null && productListObject.getFilterData()!=null) return productListObject.getFilterData();
        return new Filter();
    }

    /**
     * Builds the base request body. The template always holds the limit, offset 0 and an empty
     * filter array, and the real offset is then put in. For example, a null query, offset 40 and
     * limit 20 give limit 20, offset 40 and filter empty. Callers replace filter and add sort or
     * url. A parse failure returns null, which callers then dereference.
     */
    public JSONObject getFilterObject(String query, int offset, int limit) {

        String initPostParams 		= "";

        if (query!=null) {
            // quoted so that the query text cannot break the JSON template
            initPostParams = "{\n" +
                    "    \"query\": " + JSONObject.quote(query) + ",\n";
        } else {
            initPostParams = "{\n";
        }

        initPostParams  +=  "    \"limit\":"+limit+",\n" +
                "    \"offset\": 0,\n" +
                "    \"filter\": [\n";
        String postParams 	= StringBundleHelpers.concatStrings(initPostParams,
                "    ]\n" + "}");

        JSONObject subjson = null;

        try {
            subjson = new JSONObject(postParams);
            subjson.put("offset", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return subjson;
    }

    /**
     * Requests only the facets for a category, with wantProducts set to no. It sends the selected
     * filters and bucket filters, using empty arrays when none exist, plus the page url when
     * given. The response goes to parseFiltersList, which clears the filter data before rebuilding
     * it.
     */
    public void getFiltersList(String categoryName, String url, final OperationCompleteListener callback) {

        JSONArray jsonArray             = productListObject.getFilterData().generateSelectedFilterArray(categoryName);
        JSONArray bucketJsonArray       = productListObject.getCategoryInfusionData().generateSelectedBucketFilterArray();
        JSONObject postParams           = new JSONObject();

        try {
            if(AppUtils.isNull(jsonArray)) jsonArray = new JSONArray();
            if(AppUtils.isNull(bucketJsonArray)) bucketJsonArray = new JSONArray();

            postParams.put("filter", jsonArray);
            postParams.put("bucketFilter", bucketJsonArray);
            postParams.put("wantProducts", "no");

            if(!AppUtils.isNullOrEmpty(url)){
                postParams.put("url", url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = postParams.toString();
        StringBundleHelpers.logVerbose("PARAMS = ", body);

        mConnection.postData("https://newapi.store.example/api/v1/catalog/list", getAuthHeader(), body, new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, final Object response) {
                parseFiltersList(responseCode, response, callback);
            }
        });
    }

    /**
     * Loads a product page without a recommendation listener, so parseProductList never starts the
     * recommendation check for it.
     */
    public void getProductList(String categoryName, int offset, String Url, int limit, final OperationCompleteListener callback) {
        getProductList(categoryName, offset, Url, limit, callback, null);
    }



    public ProductListObject getProductListObject() {
        return productListObject;
    }

    public ArrayList<Object> getProductsList(){
        return productListObject.getProductsList();
    }

    /**
     * Requests only search facets for the given text: offset 0, limit 0 and wantProducts no.
     * Selected filters come from generateSelectedFilterArray with no category, and the response
     * goes to parseFiltersList.
     */
    public void getSearchFiltersList(final String search, final OperationCompleteListener callback) {

        JSONArray jsonArray         = productListObject.getFilterData().generateSelectedFilterArray(null);
        if(AppUtils.isNull(jsonArray)) jsonArray = new JSONArray();

        JSONObject filterObject     = getFilterObject(search, 0, 0);

        try {
            filterObject.put("filter", jsonArray);
            filterObject.put("wantProducts", "no");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = filterObject.toString();
        StringBundleHelpers.logVerbose("PARAMS = ", body);

        mConnection.postData("https://newapi.store.example/api/v2/catalog/search", getAuthHeader(), body, new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, final Object response) {
                parseFiltersList(responseCode, response, callback);
            }
        });
    }

    /**
     * Loads a page of 20 search results at the given offset, with the current sort and selected
     * filters. The search text is passed as the category name, so parseProductList stores it as
     * the level-one name and counts only style filters as quick filters when the result is empty.
     */
    public void getSearchProductList(final String search, final int offset,  final OperationCompleteListener productListCallback,
                                     final OperationCompleteListener isRecommendedCallback) {

        // The filter object is created when missing, because the selected filter array is read
        // from it next.
        if(productListObject.getFilterData()==null) productListObject.createFilterObject();

        JSONArray jsonArray          = productListObject.getFilterData().generateSelectedFilterArray(null);
        if(AppUtils.isNull(jsonArray)) jsonArray = new JSONArray();

        JSONObject filterObject     = getFilterObject(search, offset, 20);

        try {

            filterObject.put("sort", productListObject.getSortBy());
            filterObject.put("filter", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = filterObject.toString();
        StringBundleHelpers.logVerbose("PARAMS = ", body);

        mConnection.postData("https://newapi.store.example/api/v2/catalog/search", getAuthHeader(), body, new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, final Object response) {
                parseProductList(responseCode, response, search,offset, productListCallback, isRecommendedCallback);
            }
        });
    }

    /**
     * An empty query fetches the default suggestions and adds to the current list. A query longer
     * than two characters after trimming fetches offset 0, limit 5 and at most 5 suggestions and
     * replaces the list. A query of one or two characters sends nothing, and the callback is not
     * called.
     */
    public void getSearchSuggestionData(String query, final OperationCompleteListener callback) {

        final StringBuilder tempBuilder     = new StringBuilder();
        String baseUrl                      = "https://newapi.store.example/api/v1/";

        if (AppUtils.isNullOrEmpty(query)) {
            String url = StringBundleHelpers.appendTwoStrings(tempBuilder, baseUrl, "catalog/suggestions?");

            mConnection.getData(url, getAuthHeader(), new XHttpStringResponse() {
                @Override
                public void onResponse (int responseCode,final Object response){
                    parseSearchSuggetionData(responseCode, response, callback, false);
                }
            });

        } else {

            if (query.trim().length() > 2){

                // Each ~ is filled in order by StringUtils.getString with the query, 0, 5 and 5.
                String url = "catalog/suggestions?input=~&offset=~&limit=~&maxSuggestion=~";
                url = StringBundleHelpers.appendTwoStrings(tempBuilder, baseUrl, url);
                url = StringUtils.getString(url, new String[]{query, "0", "5", "5"});

                mConnection.getData(url, getAuthHeader(), new XHttpStringResponse() {
                    @Override
                    public void onResponse(int responseCode, final Object response) {
                        parseSearchSuggetionData(responseCode, response, callback, true);
                    }
                });
            }
        }
    }

    /**
     * Recreates the list when it is null, so callers always get a list.
     */
    public ArrayList<SearchSuggestion> getSearchSuggestions() {

        if(searchSuggestions==null) searchSuggestions  = new ArrayList<>();

        return searchSuggestions;
    }

    public int getTotalProductsCount() {
        return productListObject.getTotalProductsCount();
    }

    /**
     * Rebuilds the category infusion data from a response: grid widgets for mobile, the product
     * count after which content is shown, and buckets with their cues. A parse error stops filling
     * part way but still reports success, so callers must not treat success as meaning complete
     * data.
     */
    public void parseCategoryContentInfusionData(int responseCode, Object response, OperationCompleteListener listener){

        if(!validateResponse(responseCode, (String)response, listener)) return;

        productListObject.getCategoryInfusionData().clear();

        try {

            JSONObject resultObjAll  = new JSONObject((String)response);
            JSONObject resultObj    = resultObjAll.getJSONObject("data");
            JSONArray bucketArray   = resultObj.getJSONArray("bucketsAndCues");
            JSONObject docsObj      = resultObj.getJSONObject("docs");

            if(docsObj.has("afterNoOfProducts")){
                productListObject.getCategoryInfusionData().setAfterNumberOfProducts(docsObj.getInt("afterNoOfProducts"));
            }

            if(docsObj.has("grid")){
                JSONObject gridObj = docsObj.getJSONObject("grid");
                if(gridObj.has("mobile")) {
                    JSONArray jsonArray = gridObj.getJSONArray("mobile");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject objects      = jsonArray.getJSONObject(i);

                        CategoryWidget widget   = new CategoryWidget();
                        if (objects.has("title")) {
                            widget.setTitle(objects.getString("title"));
                        }

                        if (objects.has("subtext")) {
                            widget.setSubtext(objects.getString("subtext"));
                        }

                        if (objects.has("link")) {
                            widget.setLink(parseCategoryParamLink(objects.getString("link")));
                            widget.setQueryParams(objects.getString("link"));
                        }

                        if (objects.has("linkText")) {
                            widget.setLinkText(objects.getString("linkText"));
                        }

                        if (objects.has("type")) {
                            widget.setType(objects.getString("type"));
                        }

                        if (objects.has("after")) {
                            widget.setAfter(objects.getString("after"));
                        }

                        if (objects.has("video")) {
                            widget.setVideo(objects.getString("video"));
                        }

                        if (objects.has("image")) {
                            widget.setImage("https://cdn.store.example/" + objects.getString("image"));
                        }

                        if (objects.has("body")) {
                            widget.setBody(objects.getString("body"));
                        }

                        if (objects.has("template")) {
                            String templateType = objects.getString("template");
                            widget.setTemplate(templateType);

                            // Templates match in lower case, with either spaces or plus signs and
                            // either spaces or dashes, and map to widget types 0 to 5. For
                            // example, "Text+Image" and "text-image" both give 1.
                            switch (templateType.toLowerCase(Locale.ENGLISH)) {
                                case "text only":
                                case "text-only":
                                    widget.setWidgetType(0);
                                    break;
                                case "text+image":
                                case "text-image":
                                    widget.setWidgetType(1);
                                    break;
                                case "text+image+collection":
                                case "text-image-collection":
                                    widget.setWidgetType(2);
                                    break;
                                case "text+video":
                                case "text-video":
                                    widget.setWidgetType(3);
                                    break;
                                case "image only":
                                case "image-only":
                                    widget.setWidgetType(4);
                                    break;
                                case "video only":
                                case "video-only":
                                    widget.setWidgetType(5);
                                    break;
                            }
                        }

                        // A template that matches no case leaves the widget type unset. Only
                        // widgets whose type is not -1 are kept.
                        if (widget.getWidgetType() != -1) {
                            productListObject.getCategoryInfusionData().getCategoryWidgetList().add(widget);
                        }
                    }
                }
            }

            // hasBuckets is reset before parsing and set again only after every bucket parses, so
            // an error leaves it false.
            productListObject.getCategoryListModel().hasBuckets = false;


            for (int i=0; i<bucketArray.length(); i++) {

                JSONObject bucketObj = bucketArray.getJSONObject(i);
                CategoryInfusionData.Bucket bucket = new CategoryInfusionData.Bucket();

                bucket.setName(bucketObj.getString("name"));
                // appImage is preferred over image. With neither, the bucket has no image.
                if (bucketObj.has("appImage")) {
                    bucket.setImage("https://cdn.store.example/" + bucketObj.getString("appImage"));
                } else if (bucketObj.has("image")) {
                    bucket.setImage("https://cdn.store.example/" + bucketObj.getString("image"));
                }
                bucket.setDescription(bucketObj.getString("description"));

                JSONArray cuesArray = bucketObj.getJSONArray("cues");

                for (int j=0; j<cuesArray.length(); j++) {

                    JSONObject cuesObject           = cuesArray.getJSONObject(j);
                    // Each cue carries its bucket's name, so a cue can be traced back to its
                    // bucket without the bucket object.
                    CategoryInfusionData.Cue cue    = new CategoryInfusionData.Cue(bucketObj.getString("name"), cuesObject.getString("name"),
                            cuesObject.getString("code"), cuesObject.getString("vmAttributes"));

                    bucket.getCuesList().add(cue);
                }

                productListObject.getCategoryInfusionData().getBucketsList().add(bucket);
            }

            productListObject.getCategoryListModel().hasBuckets = productListObject.getCategoryInfusionData().getBucketsList().size()>0;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(listener!=null) listener.operationComplete(true, 0, "");
    }

    /**
     * Resets the VM and non-VM lists, the applied flags and counters and the applied category
     * name, then feeds each facet to prepareFilterData. A null array returns before the reset.
     * Each facet must have type, key, name and values, or the JSONException reaches the caller.
     * The selected maps are then rebuilt from the full maps.
     */
    public void parseFacets(JSONArray facets, boolean isQuickFilter) throws JSONException {

        if(facets==null) return;

        productListObject.getCategoryListModel().NonVMFilters.clear();
        productListObject.getCategoryListModel().VMFilters.clear();
        productListObject.getCategoryListModel().hasNONVMFiltersApplied = false;
        productListObject.getCategoryListModel().hasVMFiltersApplied = false;
        productListObject.getCategoryListModel().appliedFiltersCount = 0;
        productListObject.getCategoryListModel().appliedStyleFiltersCount = 0;
        productListObject.getCategoryListModel().appliedCategoryName = "";

        for (int today = 0; today < facets.length(); today++) {

            JSONObject facetWrapper = facets.getJSONObject(today);

            prepareFilterData(facetWrapper.getString("type"), facetWrapper.getString("key"), facetWrapper.getString("name"), facetWrapper.getJSONArray("values"), isQuickFilter);
        }

        Filter.generateSelectedFilterMap(productListObject.getFilterData().getAllFilterMap(), productListObject.getFilterData().getSelectedAllFilterMap());
        Filter.generateSelectedFilterMap(productListObject.getFilterData().getStyleFilterMap(), productListObject.getFilterData().getSelectedStyleFilterMap());

    }

    /**
     * Clears all filter data and rebuilds it from the facets and quick filters of a facet-only
     * response. Missing arrays are skipped by parseFacets. A parse error reports code -5 and
     * leaves the filter data cleared or partly rebuilt.
     */
    public void parseFiltersList(int responseCode, Object response, OperationCompleteListener listener) {

        if(!validateResponse(responseCode, (String)response, listener)) return;

        try {
            productListObject.getFilterData().clear();
            JSONObject resultObjAll  = new JSONObject((String)response);

            JSONObject resultObj    = resultObjAll.getJSONObject("data");

            productListObject.setCategoryId(resultObj.optInt("categoryId"));

            JSONArray facets        = resultObj.optJSONArray("facets");
            JSONArray quickFilter   = resultObj.optJSONArray("quickFilter");

            parseFacets(facets, false);
            parseFacets(quickFilter, true);
            productListObject.getCategoryListModel().algoType = resultObj.optString("algorithm");
            if(listener!=null) listener.operationComplete(true, 0, "");
        } catch (JSONException e) {
            e.printStackTrace();
            if(listener!=null) listener.operationComplete(false, -5, "");
        }
    }

    /**
     * Fills the suggestion list in display order. Product docs are appended first, then category
     * suggestions are inserted at the front in their own order, then a popular search header and
     * lower-cased keywords follow. For example, two docs and two suggestions give s0, s1, d0, d1.
     * The header is added only when there are keywords and isLoadMore is false. Parse errors still
     * report success.
     */
    public void parseSearchSuggetionData(int responseCode, Object response, OperationCompleteListener listener, boolean isLoadMore){

        if(!validateResponse(responseCode, (String)response, listener)) return;

        if(isLoadMore) searchSuggestions.clear();

        try {

            JSONObject resultObjAll  = new JSONObject((String)response);
            JSONObject resultObj    = resultObjAll.getJSONObject("data");
            JSONArray products      = resultObj.optJSONArray("docs");

            if(products!=null){
                for (int i=0; i<products.length(); i++) {

                    JSONObject productObj = products.getJSONObject(i);

                    SearchSuggestion searchSuggestion = new SearchSuggestion();

                    searchSuggestion.setProductId(productObj.getInt("id"));
                    searchSuggestion.setProductName(productObj.getString("name"));
                    searchSuggestion.setProductURL(productObj.getString("productUrl"));

                    searchSuggestions.add(searchSuggestion);
                }
            }

            if(resultObj.has("suggestions")){

                JSONArray categoryArray      = resultObj.getJSONArray("suggestions");

                for (int j=0; j<categoryArray.length(); j++) {

                    JSONObject suggestionObj = categoryArray.getJSONObject(j);

                    SearchSuggestion searchSuggestion = new SearchSuggestion();

                    if(suggestionObj.has("category"))  searchSuggestion.setCategory(suggestionObj.getString("category"));
                    if(suggestionObj.has("token"))  searchSuggestion.setToken(suggestionObj.getString("token"));


                    if(suggestionObj.has("category_image"))  searchSuggestion.setCategoryImage(suggestionObj.getString("category_image"));
                    if(suggestionObj.has("token_image"))  searchSuggestion.setTokenImage(suggestionObj.getString("token_image"));
                    if(suggestionObj.has("url"))  searchSuggestion.setCategoryUrl(suggestionObj.getString("url"));

                    searchSuggestion.setViewType(1);

                    // Inserting at j puts the category suggestions ahead of anything already in
                    // the list, including the docs added above.
                    searchSuggestions.add(j, searchSuggestion);
                }

            }

            if (resultObj.has("suggestedKeywords")) {

                JSONArray keywordArray      = resultObj.getJSONArray("suggestedKeywords");


                if (keywordArray.length() > 0 && !isLoadMore) {
                    SearchSuggestion searchSuggestion = new SearchSuggestion();
                    searchSuggestion.setHeader(true);
                    searchSuggestion.setHeaderText(mContext.getResources().getString(R.string.popular_search));
                    searchSuggestions.add(searchSuggestion);
                }

                for (int j=0; j<keywordArray.length(); j++) {

                    SearchSuggestion searchSuggestion = new SearchSuggestion();

                    searchSuggestion.setProductName(keywordArray.optString(j).toLowerCase(Locale.ENGLISH));
                    searchSuggestion.setToken("");

                    searchSuggestion.setProductId(0);
                    searchSuggestion.setProductURL("");

                    searchSuggestion.setCategory("");
                    searchSuggestion.setCategoryUrl("");

                    searchSuggestion.setViewType(2);

                    searchSuggestions.add(searchSuggestion);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(listener!=null) listener.operationComplete(true, 0, "");
    }

    /**
     * Fetches the category content for the given id, filled into the ~ of the URL, and parses it
     * into the category infusion data.
     */
    public void getCategoryInfusionData(String catId, final OperationCompleteListener callback) {

        String url = "https://newapi.store.example/api/v1/category/infusion/~";
        url = StringUtils.getString(url, new String[]{catId});

        mConnection.getData(url, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse (int responseCode, final Object response){
                parseCategoryContentInfusionData(responseCode, response, callback);
            }
        });
    }

    /**
     * Loads a catalog page with the selected filters and bucket filters, the sort when one is set,
     * and the page url when given. A negative offset becomes 0. The response is parsed with an
     * empty category name, so bucket filters count toward the applied quick filters when no
     * products come back.
     */
    public void getProductList(String categoryName, int offset, String url, int limit, final OperationCompleteListener productListCallback,
                               final OperationCompleteListener isRecommendedCallback) {



        if(productListObject.getFilterData()==null) productListObject.createFilterObject();

        JSONArray jsonArray             = productListObject.getFilterData().generateSelectedFilterArray(categoryName);
        JSONArray bucketJsonArray       = productListObject.getCategoryInfusionData().generateSelectedBucketFilterArray();

        if(offset<0) offset             = 0;
        JSONObject filterObject         = getFilterObject(null, offset, limit);

        try {
            if(AppUtils.isNull(jsonArray)) jsonArray = new JSONArray();
            if(AppUtils.isNull(bucketJsonArray)) bucketJsonArray = new JSONArray();

            if(!AppUtils.isNullOrEmpty(productListObject.getSortBy()))
                filterObject.put("sort", productListObject.getSortBy());
            filterObject.put("filter", jsonArray);
            filterObject.put("bucketFilter", bucketJsonArray);

            if(!AppUtils.isNullOrEmpty(url)){
                filterObject.put("url", url);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = filterObject.toString();
        StringBundleHelpers.logVerbose("PARAMS = ", body);
        // The clamped offset is copied into a final local, since the anonymous response handler
        // can only use final or effectively final values.
        final int tOffset = offset;
        mConnection.postData("https://newapi.store.example/api/v2/catalog/list", getAuthHeader(), body, new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, final Object response) {
                parseProductList(responseCode, response, "", tOffset, productListCallback, isRecommendedCallback);
            }
        });
    }

}
