package com.daltaro.consumer.app.analytics;

import android.content.Context;
import android.os.Bundle;

import app.util.StringBundleHelpers;
import com.localytics.android.Localytics;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ProductBundleDetail;
import com.daltaro.consumer.utils.AppUtils;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.CurrencyType;
import java.util.HashMap;
import java.util.Map;

/**
 * The class implements these interfaces to use their constants directly. All methods are static
 * and send each event to several analytics services in turn.
 */
public class AnalyticsManager implements Analytics, Analytics.AttributeNames, Analytics.EventNames, AppConstants, Analytics.FIREBASE_ANALYTICS_EVENT_NAME, Analytics.FIREBASE_ANALYTICS_KEYS {

    /**
     * Returns early on null data, logging nothing. The same selection is sent to Localytics,
     * WebEngage and Firebase, each with its own key spelling.
     */
    public static void bucketsCuesInteracted(AnalyticsModel.AnalyticsCategoryListModel data, AnalyticsModel.CategoryListActions action) {
        if (data == null) return;

        // tags the Localytics event and returns the map for the WebEngage attributes
        Map attributes = StringBundleHelpers.tagCustomEventInt(
        getCustomHashMapBuilder()
                .put("Category", data.category)                                     //1
                .put("Sub Category", data.subCategory)                              //2
                .put("Type", AnalyticsModel.BucketsCuesAndCategoryType.BUCKET_CUES) //3
                .put("Action", action)                                              //4
                .put("Applied buckets", data.appliedBuckets)                        //5
                .put("Applied cues", data.appliedCues)                              //6
                .put("Applied cues or categories count", data.appliedCuesCount)     //7
                .put("Zero Results", data.resultsCount == 0)                        //8
                .put("Count of Results", data.resultsCount),                        //9
        "Count of My Size", data.countOfMySize, "Bucket Cues or Category Selector");

        // The WebEngage keys differ from the Localytics keys in hyphenation and case
        // ("Sub-Category" vs "Sub Category"). They are separate names, so renaming one side does
        // not rename the other.
        attributes.put("Category",                          data.category);                                     //1
        attributes.put("Sub-Category",                      data.subCategory);                                  //2
        attributes.put("Type",                              AnalyticsModel.BucketsCuesAndCategoryType.BUCKET_CUES.value()); //3
        // WebEngage gets the enum's value() string, while Localytics got the enum itself. action
        // has no null check and must be non-null.
        attributes.put("Action",                            action.value());                                              //4
        attributes.put("Applied Buckets",                   data.appliedBuckets);                               //5
        attributes.put("Applied Cues",                      data.appliedCues);                                  //6
        attributes.put("Applied Cues Or Categories Count",  data.appliedCuesCount);                             //7
        attributes.put("Zero Results",                      data.resultsCount == 0);                            //8
        attributes.put("Count Of Results",                  data.resultsCount);                                 //9
        attributes.put("Count Of My Size",                  data.countOfMySize);                                //10

        // tracking the event to 3rd party
        sendWebEngageEvent("Bucket Cues Or Category Selector", attributes);

        // The Firebase Category is the fixed "Buckets Cues Selector", and the label carries the
        // category being browsed.
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Buckets Cues Selector");  //1
        bundle.putString("action", action.value());       //2
        bundle.putString("label", data.category);     //3
        // Firebase event names cannot contain spaces, so they use underscores in place of the
        // spaces in the Localytics and WebEngage names.
        StringBundleHelpers.logFirebaseEventWithIndex(data.appliedCuesCount, bundle, "value", "Bucket_Cues_Or_Category_Selector", bundle);
    }

    public static void bulkOrderPageOpen() {
        LocalyticsHelper.tagCustomEvent("bulk_purchases_clicked");
        sendWebEngageEvent("bulk_purchases_clicked");
    }

    /**
     * The email is passed through unchanged, so a null or empty email reaches both sinks as is.
     */
    public static void bulkOrderSubmit(String email) {
        LocalyticsHelper.tagCustomEvent("bulk_button_clicked",
        getCustomHashMapBuilder()
                .put("Email", email)
        );

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Email", email);
        sendWebEngageEvent("bulk_button_clicked", attributes);

    }

    /**
     * productDetail's SKU list and price must be non-null, because toString() is called on both
     * for the Firebase bundle.
     */
    public static void bundleProductAttemptToAddToCart(ProductBundleDetail productDetail) {
        if(productDetail == null) return;

        LocalyticsHelper.tagCustomEvent("Bundle Item Attempt To Add To Cart", getBundleProductLocalyticsMap(productDetail));
        sendWebEngageEvent("Bundle Item Attempt To Add To Cart", getBundleProductWebEngageMap(productDetail));

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Bundle Item Attempt To Add To Cart");  //1
        bundle.putString("action", productDetail.getSkuList().toString());                          //2
        bundle.putString("label", productDetail.getProductPrice().toString());          //3
        // The Firebase value is the bundle's discount percentage, not its price.
        StringBundleHelpers.logFirebaseEventWithIndex(productDetail.bDiscountPercentageAnalytics, bundle, "value", "Bundle_Item_Attempt_To_Add_To_Cart", bundle);
    }

    /**
     * This logs the same fields as bundleProductAttemptToAddToCart, differing only in event names.
     */
    public static void bundleProductViewed(ProductBundleDetail productDetail){
        if (productDetail == null) return;

        LocalyticsHelper.tagCustomEvent("Bundle Item Viewed", getBundleProductLocalyticsMap(productDetail));
        sendWebEngageEvent("Bundle Item Viewed", getBundleProductWebEngageMap(productDetail));

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Bundle Item Viewed");                         //1
        bundle.putString("action", productDetail.getSkuList().toString());          //2
        bundle.putString("label", productDetail.getProductPrice().toString());      //3
        StringBundleHelpers.logFirebaseEventWithIndex(productDetail.bDiscountPercentageAnalytics, bundle, "value", "Bundle_Item_Viewed", bundle);
    }

    public static void cartMerged(Context context, AnalyticsModel.AnalyticsCartMergedModel data) {
        if (data == null) return;

        // "Existing Order Total" is the literal "NA" on both Localytics and WebEngage for a merge.
        LocalyticsHelper.tagCustomEvent("Cart Updated", putBaseCart(data)
                .put("Action", data.action)
                .put("Existing Item Count", data.existingItemCount)
                .put("Existing Order Total", "NA"));

        Map<String, Object> attributes = new HashMap<>();
        putWEBaseCart(attributes, data);
        // data.action must be non-null, because value() is called on it without a check.
        attributes.put("Action", data.action.value());
        attributes.put("Existing Item Count", data.existingItemCount);
        attributes.put("Existing Order Total", "NA");

        sendWebEngageEvent("Cart Updated", attributes);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Cart Merged");                         //1
        bundle.putString("action", String.valueOf(data.countOfItems));          //2
        // This reuses the "Cart_Updated" Firebase event name from cartUpdated. Only the "Cart
        // Merged" Category separates the two, and orderTotal goes under "label" rather than
        // "value".
        StringBundleHelpers.logFirebaseEventWithIndex(data.orderTotal, bundle, "label", "Cart_Updated", bundle);
    }

    public static void cartUpdated(Context context, AnalyticsModel.AnalyticsCartChangeQuantityModel data) {
        if (data == null) return;

        LocalyticsHelper.tagCustomEvent("Cart Updated", putBaseCart(data)
                .put("Action", data.action)
                .put("Existing Item Count", data.existingItemCount)
                .put("Existing Order Total", data.existingOrderTotal));

        // These profile attributes are read from the cart via context at the time of the call, not
        // from data, so they reflect the cart after the update.
        Localytics.setProfileAttribute("No of Items in Cart", getCartItemCount(context), Localytics.ProfileScope.ORGANIZATION);
        Localytics.setProfileAttribute("Cart Total Amount", getCartGrandTotal(context), Localytics.ProfileScope.ORGANIZATION);

        Map<String, Object> attributes = new HashMap<>();
        putWEBaseCart(attributes, data);
        attributes.put("Action", data.action.value());
        attributes.put("Existing Item Count", data.existingItemCount);
        attributes.put("Existing Order Total", data.existingOrderTotal);
        attributes.put("Categories", data.categoryList);
        attributes.put("Sizes", data.sizesList);
        attributes.put("Product ID", data.productConfigSku);
        attributes.put("Product Name", data.productName);

        // The WebEngage event is "Cart Updated New", while Localytics keeps "Cart Updated".
        sendWebEngageEvent("Cart Updated New", attributes);

        // The WebEngage user attribute keys are capitalised differently from the Localytics
        // profile keys above ("No Of Items In Cart" vs "No of Items in Cart").
        getWEUser().setAttribute("Cart Total Amount", getCartGrandTotal(context));
        getWEUser().setAttribute("No Of Items In Cart", getCartItemCount(context));

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Cart Updated");                               //1
        bundle.putString("action", data.action.value());                            //2
        bundle.putString("label", data.updatedProductSize);                             //3
        StringBundleHelpers.logFirebaseEventWithIndex(data.updatedProductQuantity, bundle, "value", "Cart_Updated", bundle);
    }

    public static void cartViewed(Context context, AnalyticsModel.AnalyticsCartViewed data) {
        if (data == null) return;

        LocalyticsHelper.tagCustomEvent("Cart Viewed", putBaseCart(data));

        HashMap<String, Object> attributes = new HashMap<>();
        putWEBaseCart(attributes, data);
        attributes.put("Categories", data.categoryList);

        // The helper puts "Sizes" into the attributes and sends them as "Cart Viewed New". It
        // returns a bundle already holding Category "Cart Viewed", which the next lines fill in.
        Bundle bundle = StringBundleHelpers.putAndTrackEvent(attributes, "Sizes", data.sizesList, "Cart Viewed New", attributes, "Category", "Cart Viewed");
        bundle.putString("action", String.valueOf(data.orderTotal));                          //2
        bundle.putString("label", String.valueOf(data.savingsTotal));
        StringBundleHelpers.logFirebaseEventWithIndex(data.countOfItems, bundle, "value", "Cart_Viewed", bundle);


        // Branch receives orderTotal as revenue in INR, with the category list as custom data.
        getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.VIEW_CART)
                .setDescription("Cart Viewed")
                .setRevenue(data.orderTotal)
                .addCustomDataProperty("Content_Type", data.categoryList)
                .setCurrency(CurrencyType.INR)
                .logEvent(context);

    }

    /**
     * No Firebase event is logged here. type, data.VMFilters and data.NonVMFilters must be
     * non-null, since value() and toString() are called on them.
     */
    public static void categoryInteracted(AnalyticsModel.AnalyticsCategoryListModel data, String itemName, AnalyticsModel.CategoryItemType type, int position) {
        if (data == null) return;

        // tags the Localytics event and returns the map for the WebEngage attributes
        Map attributes = StringBundleHelpers.tagCustomEventInt(
        getCustomHashMapBuilder()
                .put("Category", data.category)                                         //1
                .put("Sub Category", data.subCategory)                                  //2
                .put("Sort By", data.sortBy)                                            //3
                .put("Has buckets", data.hasBuckets)                                    //4
                .put("Has Content Infused", data.hasContentInfused)                     //5
                .put("VM Filters", data.VMFilters)                                      //6
                .put("Non VM Filters", data.NonVMFilters)                               //7
                .put("Zero Results", data.resultsCount == 0)                            //8
                .put("Search Query", data.searchQuery)                                  //9
                .put("Search type", data.searchType)                                    //10
                .put("Item", itemName)                                                  //11
                .put("Item Type", type),                                                //12
                "Item Position", position, "Category Interacted");

        attributes.put("Category", data.category);                                     //1
        // A null or empty subCategory is sent to WebEngage as "None" so the attribute is never
        // blank. Localytics gets the raw value.
        attributes.put("Sub-Category", !AppUtils.isNullOrEmpty(data.subCategory) ? data.subCategory : "None");   //2
        attributes.put("Item Type", type.value());                                      //3
        attributes.put("Item", itemName);                                               //4
        attributes.put("Item Position", position);                                      //5
        attributes.put("Sort By", data.sortBy);                                         //6
        attributes.put("Has Buckets", data.hasBuckets);                                 //7
        attributes.put("Has Content Infused", data.hasContentInfused);                  //8
        attributes.put("VM Filters", data.VMFilters.toString());                        //9
        attributes.put("Non VM Filters", data.NonVMFilters.toString());                 //10
        attributes.put("Search Query", !AppUtils.isNullOrEmpty(data.searchQuery) ? data.searchQuery : "None");   //11
        attributes.put("Search Type", data.searchType != null ? data.searchType.value() : "None");     //12
        attributes.put("Zero Results", data.resultsCount == 0);                         //13


        // tracking the event to 3rd party
        sendWebEngageEvent("Category Interacted", attributes);
    }

    /**
     * Both models are required; if either is null, nothing is logged, including the nested
     * Category Interacted event.
     */
    public static void categoryProductInteracted(Context context,AnalyticsModel.AnalyticsCategoryListModel categoryModel,
                                                 AnalyticsModel.AnalyticsProductInteractedModel productModel){
        if(categoryModel == null || productModel == null) return;

        // The product click is first recorded as a Category Interacted event with item type
        // PRODUCT, then the listing screen is tagged.
        categoryInteracted(categoryModel, productModel.itemName, AnalyticsModel.CategoryItemType.PRODUCT, productModel.position);

        tagScreen(context, AnalyticsModel.ScreenNames.ProductListing);

        Bundle products = new Bundle();
        products.putString("item_id", productModel.sku);             //1
        products.putString("item_name", productModel.itemName);      //2
        products.putString("item_category", productModel.category);                         //3 //get category on which user clicked
        products.putString("item_brand", productModel.brand);
        products.putInt("index", productModel.position);                                    //4
        products.putString("currency", "INR");

        Bundle bundle = new Bundle();
        // The product is nested under "items" as its own bundle for the "select_content" event,
        // with the currency fixed to INR.
        bundle.putBundle("items", products);
        bundle.putString("item_list", "category");
        bundle.putString("Category", "Category Product Clicked");                               //1
        bundle.putString("action", productModel.category);                                      //2
        StringBundleHelpers.logFirebaseEvent(bundle, "label", productModel.itemName, "select_content", bundle);
    }

    /**
     * This shares the "Bucket Cues or Category Selector" event names with bucketsCuesInteracted.
     * The Type attribute (CATEGORY_SELECTOR here, BUCKET_CUES there) is what separates the two in
     * reports, so keep both sides sending it.
     */
    public static void categorySelectorInteracted(AnalyticsModel.AnalyticsCategoryListModel data) {
        if (data == null) return;

        // tags the Localytics event and returns the map for the WebEngage attributes
        Map attributes = StringBundleHelpers.tagCustomEventInt(
        getCustomHashMapBuilder()
                .put("Category", data.category)                                                     //1
                .put("Sub Category", data.subCategory)                                              //2
                .put("Type", AnalyticsModel.BucketsCuesAndCategoryType.CATEGORY_SELECTOR)           //3
                .put("Action", AnalyticsModel.CategoryListActions.APPLIED)                          //4
                .put("Applied category", data.appliedCategoryName)                                  //5
                .put("Applied cues or categories count", 1)                                         //6
                .put("Zero Results", data.resultsCount == 0)                                        //7
                .put("Count of Results", data.resultsCount),                                        //8
        "Count of My Size", data.countOfMySize, "Bucket Cues or Category Selector");

        attributes.put("Category",                          data.category);                                                     //1
        attributes.put("Sub-Category",                      data.subCategory);                                                  //2
        attributes.put("Type",                              AnalyticsModel.BucketsCuesAndCategoryType.CATEGORY_SELECTOR.value()); //3
        attributes.put("Action",                            AnalyticsModel.CategoryListActions.APPLIED.value());                         //4
        attributes.put("Applied Category",                  data.appliedCategoryName);                                          //5
        // Exactly one category is applied per selection, so the count is the literal 1 and the
        // Action is always APPLIED.
        attributes.put("Applied cues or categories count",  1);                                                                //6
        attributes.put("Zero Results",                      data.resultsCount == 0);                                            //7
        attributes.put("Count of Results",                  data.resultsCount);                                                 //8
        attributes.put("Count of My Size",                  data.countOfMySize);                                                //9

        // tracking the event to 3rd party
        sendWebEngageEvent("Bucket Cues or Category Selector", attributes);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Category Selector");                                  //1
        bundle.putString("action",  AnalyticsModel.CategoryListActions.APPLIED.value());    //2
        bundle.putString("label", data.appliedCategoryName);                                //3
        // The Firebase value here is resultsCount, whereas bucketsCuesInteracted sends
        // appliedCuesCount under the same event name.
        StringBundleHelpers.logFirebaseEventWithIndex(data.resultsCount, bundle, "value", "Bucket_Cues_Or_Category_Selector", bundle);
    }

    /**
     * Order of steps: Localytics event and profile, last-category URL, Facebook search, WebEngage,
     * screen tag, Firebase, Branch.
     */
    public static void categoryViewed(Context context, AnalyticsModel.AnalyticsCategoryListModel data) {
        if (data == null) return;

        LocalyticsHelper.tagCustomEvent("Category Viewed", getCategoryListMap(data).put("Source", getSource(context)));

        Localytics.setProfileAttribute("Last Category Viewed", data.category, Localytics.ProfileScope.ORGANIZATION);

        setLastCategoryViewed(data.url);

        // Facebook receives a search event only on a search result page with a non-empty query.
        if (!AppUtils.isNullOrEmpty(data.searchQuery) && data.isSearchResultPage) {
            Bundle bundle = new Bundle();
            bundle.putString("fb_search_string", data.searchQuery);
            FacebookAnalyticsHelper.sendDataToFb(context, "fb_mobile_search", bundle);
        }

        Map<String, Object> attributes = new HashMap<>();
        String category = data.category;
        // The "Search Results" fallback applies only on a search page whose category is null or
        // empty. For example, a search page with category "" sends "Search Results", while a
        // listing page with category "" sends the empty value unchanged.
        attributes.put("Category Name", (data.isSearchResultPage && AppUtils.isNullOrEmpty(category)) ? "Search Results" : category);    //1
        // The url is appended to a fixed host prefix; a null url becomes the text "null" after the
        // prefix.
        attributes.put("Category URL", "www.daltaro.com/" + data.url);                  //2
        attributes.put("Sub-Category", !AppUtils.isNullOrEmpty(data.subCategory) ? data.subCategory : "None");   //3
        attributes.put("Has Buckets", data.hasBuckets);                                //4
        attributes.put("Has Content", data.hasContentInfused);                         //5
        // VMFilters and NonVMFilters must be non-null here, because toString() is called on both.
        attributes.put("VM URL Filters", data.VMFilters.toString());                   //6
        attributes.put("NonVM URL Filters", data.NonVMFilters.toString());             //7
        attributes.put("Count Of Results", data.resultsCount);                         //8
        attributes.put("Count Of My Size", data.countOfMySize);                        //9
        attributes.put("Multi Category Results", data.isMultiCategoryResults);           //10
        attributes.put("Search Results", data.isSearchResultPage);                       //11
        attributes.put("Search Query", !AppUtils.isNullOrEmpty(data.searchQuery) ? data.searchQuery : "None");   //12
        attributes.put("Search Type", data.searchType != null ? data.searchType.value() : "None");     //13
        attributes.put("Algorithm", data.algoType);                                    //14
        attributes.put("Source", getSource(context));

        // tracking the event to 3rd party
        sendWebEngageEvent("Category Viewed New", attributes);


        getWEUser().setAttribute("Last Category Viewed", data.category);


        tagScreen(context, AnalyticsModel.ScreenNames.ProductListing);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Category Viewed");                                 //1
        bundle.putString("action", data.category);                                      //2
        bundle.putString("label", data.url);                                            //3
        StringBundleHelpers.logFirebaseEventWithIndex(data.resultsCount, bundle, "value", "Category_Viewed", bundle);

        if (data.isSearchResultPage){
            bundle = StringBundleHelpers.createSingleBundle("Category", "Search Performed"); //1
            // Unlike the WebEngage "Search Type" above, this has no null guard, so on a search
            // result page searchType must be non-null or this line throws.
            bundle.putString("action", data.searchType.value());                             //2
            bundle.putString("label", data.searchQuery);                                     //3
            StringBundleHelpers.logFirebaseEventWithIndex(data.resultsCount, bundle, "value", "Search_Performed", bundle);
        }

        // Listing pages log Branch VIEW_ITEMS with the product ids (an empty string when
        // configProductIds is null). Search pages log SEARCH instead.
        if(!data.isSearchResultPage){
            getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.VIEW_ITEMS)
                    .addCustomDataProperty("Content_Type", data.category)
                    .addCustomDataProperty("Content_List", data.configProductIds != null ? data.configProductIds.toString() : "")
                    .logEvent(context);
        }else{
            getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.SEARCH)
                    .setDescription("Search Results")
                    .setSearchQuery(data.searchQuery)
                    .addCustomDataProperty("Success", "true")
                    .logEvent(context);

        }
    }

    /**
     * Localytics and WebEngage carry the same payment and saving figures, and Firebase uses
     * finalPayment as the value.
     */
    public static void changeAddressClicked(AnalyticsModel.AnalyticsCheckoutStarted data) {
        if (data == null) return;

        // tags the Localytics event and returns the map for the WebEngage attributes
        Map attributes = StringBundleHelpers.tagCustomEventInt(
        getCustomHashMapBuilder()
                .put("Email", data.email)                               //1
                .put("Item Count", data.itemCount)                      //2
                .put("Order Total", data.orderTotal)                    //3
                .put("Amount Payable", data.finalPayment)               //4
                .put("Saving Total", data.totalSavings)                 //5
                .put("Saving Percent", data.savingPercent),             //6
        "Addresses Count", data.addressCount, "Change Address Clicked SSC");   //7

        attributes.put("Email",                         data.email);                                        //1
        attributes.put("Item Count",                    data.itemCount);                                    //2
        attributes.put("Order Total",                   data.orderTotal);                                   //3
        attributes.put("Amount Payable",                data.finalPayment);                                 //4
        attributes.put("Saving Total",                  data.totalSavings);                                 //5
        attributes.put("Saving Percent",                data.savingPercent);                                //6
        attributes.put("Addresses Count",               0);                                                  //7

        // tracking the event to 3rd party
        sendWebEngageEvent("Change Address Clicked SSC", attributes);


        Bundle bundle = new Bundle();
        bundle.putString("Category", "Change Address Clicked SSC");                         //1
        bundle.putString("action", "0");                                //2
        StringBundleHelpers.logFirebaseEventWithIndex(data.finalPayment, bundle, "value", "Change_Address_Clicked_SSC", bundle);
    }

    /**
     * Login is "NO" when email is null or empty, otherwise "YES". Email and Source go into the
     * Firebase bundle as given.
     */
    public static void chatBotClicked(String email, String source) {
        LocalyticsHelper.tagCustomEvent("Chat_Clicked");

        sendWebEngageEvent("Chat_Clicked");

        Bundle bundle = new Bundle();
        bundle.putString("Email", email);
        bundle.putString("Source", source);

        StringBundleHelpers.logFirebaseEvent(bundle, "Login", AppUtils.isNullOrEmpty(email) ? "NO" : "YES", "Chat_Clicked", bundle);
    }

    /**
     * This is logged straight to Firebase with no index value, unlike the helper-based events
     * above.
     */
    public static void chatBotOpened(String email, String source) {
        LocalyticsHelper.tagCustomEvent("Chatwindow_Open");

        sendWebEngageEvent("Chatwindow_Open");

        Bundle bundle = new Bundle();
        bundle.putString("Email", email);
        bundle.putString("Source", source);
        getFirebaseAnalytics().logEvent("Chatwindow_Open", bundle);
    }

    /**
     * An empty or null user email is sent as "NA" to both sinks. The email is read from context on
     * each check.
     */
    public static void checkGiftCardBalanceClicked(Context context,String cartGrandTotal) {
        LocalyticsHelper.tagCustomEvent("redeem_your_gift_card_clicked",
        getCustomHashMapBuilder()
                .put("Cart Total Amount", cartGrandTotal)
                .put("Email", AppUtils.isNullOrEmpty(getUserEmail(context)) ? "NA" : getUserEmail(context)));

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Cart Total Amount", cartGrandTotal);
        attributes.put("Email", !AppUtils.isNullOrEmpty(getUserEmail(context)) ? getUserEmail(context) : "NA");

        sendWebEngageEvent("redeem_your_gift_card_clicked", attributes);
    }

    /**
     * The Localytics event includes data.email, but the WebEngage "Checkout Address Picked New"
     * event does not.
     */
    public static void checkoutAddressPicked(Context context, AnalyticsModel.AnalyticsCheckoutAddressDisplayed data) {
        if (data == null) return;

        LocalyticsHelper.tagCustomEvent("Checkout Address Picked", getCustomHashMapBuilder()
                .put("Email", data.email)
                .put("Has Default", data.hasDefault)
                .put("Picked Default", data.pickedDefault)
                .put("Serviceable", data.isServiceable)
                .put("COD Available", data.isCODAvaliable));

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Has Default", data.hasDefault);
        attributes.put("Picked Default", data.pickedDefault);
        attributes.put("Serviceable", data.isServiceable);
        attributes.put("COD Available", data.isCODAvaliable);

        sendWebEngageEvent("Checkout Address Picked New", attributes);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Checkout Address Picked");    //1
        // The Firebase action is the email read from context, not data.email.
        bundle.putString("action", getUserEmail(context));          //2
        // hasDefault is sent as a YES/NO string label.
        bundle.putString("label", booleanToYESORNO(data.hasDefault));               //3

        getFirebaseAnalytics().logEvent("Checkout_Address_Picked", bundle);
    }
}
