package com.daltaro.consumer.app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.localytics.android.Localytics;
import com.webengage.sdk.android.utils.Gender;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.loginv2.NewUser;
import com.daltaro.consumer.service.model.netcore.NetcoreProductModel;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.CustomHaspMapBuilder;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.CurrencyType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Static entry point that sends each app event to several analytics backends. Localytics,
 * WebEngage and Firebase get most events, and some methods also send to Facebook, Netcore or
 * Branch. Each backend gets its own event and key names, so keep each copy's names as they are.
 */
public class AnalyticsManager implements Analytics, Analytics.AttributeNames, Analytics.EventNames, AppConstants, Analytics.FIREBASE_ANALYTICS_EVENT_NAME, Analytics.FIREBASE_ANALYTICS_KEYS {

    /**
     * Shared, mutable, static state. Callers add ids here, and pushEvent consumes them.
     */
    public static ArrayList<String> mPendingEvents = new ArrayList<>();

    // Runs the event only if it is still pending.
    public static void pushEvent(String uniqueId, Runnable runnable) {
        // ArrayList.remove(Object) drops only the first matching entry. Each time an id is added,
        // it allows exactly one later run. An id added twice fires twice, and an id never added
        // never fires.
        if (mPendingEvents.remove(uniqueId))
            runnable.run();
    }

    public static int profileCompletenessPercent(Context context) {
        // The key string must match, character for character, the key used when the value was
        // written. Changing its spelling would read a different entry. When nothing was stored,
        // this returns 0.
        return SharedPreferenceUtils.readInteger(context, "profile completeness precent", 0);
    }

    /**
     * Adds the UTM attributes to the given map in place and returns the same instance, so it can
     * be chained.
     */
    public static HashMap<String, String> putUTMValues(HashMap<String, String> map) {
        LocalyticsHelper.putUTMAttributes(map);
        return map;
    }

    /**
     * A null cart still yields an empty builder, so callers can keep chaining put() calls. Savings
     * are boxed as Double here. COD is sent as the enum's value() string.
     */
    public static CustomHaspMapBuilder putBaseCart(AnalyticsModel.AnalyticsCartViewed cartViewed) {

        if (cartViewed == null) {
            return getCustomHashMapBuilder();
        }

        return getCustomHashMapBuilder()
                .put("Count of items", cartViewed.countOfItems)
                .put("Count of unique items", cartViewed.countOfUniqueItems)
                .put("Count of OOS items", cartViewed.countOfOOSItems)
                .put("Count of Low Stock items", cartViewed.countOfLowStockItems)
                .put("Count of Special Price items", cartViewed.countOfSpecialPriceItems)
                .put("Order Total", cartViewed.orderTotal)
                .put("Saving Total", Double.valueOf(cartViewed.savingsTotal))
                .put("Saving Percent", Double.valueOf(cartViewed.savingsPercent))
                .put("Gift Wrap", cartViewed.isGiftWarpPresent)
                .put("COD Available", cartViewed.isCODAvailable.value());
    }

    /**
     * WebEngage keys use different capitalisation from the Localytics keys in putBaseCart. A null
     * cart leaves the caller's map unchanged.
     */
    public static void putWEBaseCart(Map<String, Object> map, AnalyticsModel.AnalyticsCartViewed cartViewed) {

        if (cartViewed == null) {
            return;
        }

        map.put("Count Of Items", cartViewed.countOfItems);
        map.put("Count Of Unique Items", cartViewed.countOfUniqueItems);
        map.put("Count Of OOS Items", cartViewed.countOfOOSItems);
        map.put("Count Of Low Stock Items", cartViewed.countOfLowStockItems);
        map.put("Count Of Special Price Items", cartViewed.countOfSpecialPriceItems);
        map.put("Order Total", cartViewed.orderTotal);
        map.put("Saving Total", cartViewed.savingsTotal);
        map.put("Saving Percent", cartViewed.savingsPercent);
        map.put("Gift Wrap", cartViewed.isGiftWarpPresent);
        // Only YES maps to true. NO and NA both become false.
        map.put("COD Available", cartViewed.isCODAvailable == AnalyticsModel.YesNoNA.YES);
    }

    public static CustomHaspMapBuilder putCartProduct(Context context, AnalyticsModel.AnalyticsCartProduct cartProduct) {

        if (cartProduct == null) {
            return getCustomHashMapBuilder();
        }

        return getCustomHashMapBuilder()
                .put("Item", cartProduct.itemName)
                .put("Item ID", cartProduct.itemSku)
                .put("Item Config", cartProduct.itemConfigSku)
                .put("Category", cartProduct.category)
                .put("Item MRP", cartProduct.itemPrice)
                .put("Item Special Price", cartProduct.itemSpecialPrice)
                .put("On Sale", cartProduct.onSale)
                .put("Size", cartProduct.size)
                .put("Recommended", cartProduct.isRecommended)
                .put("Body Profile", getBodyProfile(context));
    }

    /**
     * Sends a smaller field set than putCartProduct: no On Sale, Recommended or Body Profile. It
     * also uses WebEngage-specific key names.
     */
    public static void putWECartProduct(Map<String, Object> map, Context context, AnalyticsModel.AnalyticsCartProduct cartProduct) {

        if (cartProduct == null) {
            return;
        }

        map.put("Product Name", cartProduct.itemName);
        map.put("Product Category", cartProduct.category);
        map.put("Style ID", cartProduct.itemConfigSku);
        map.put("SKU ID", cartProduct.itemSku);
        map.put("MRP", cartProduct.itemPrice);
        map.put("Special Price", cartProduct.itemSpecialPrice);
        map.put("Size", cartProduct.size);
    }

    /**
     * Returns an empty builder for a null product, so extra put() calls by the caller still work.
     */
    public static CustomHaspMapBuilder putBaseWishlistProduct(Context context, AnalyticsModel.AnalyticsWishlistProduct wishlistProduct) {

        if (wishlistProduct == null) {
            return getCustomHashMapBuilder();
        }

        return getCustomHashMapBuilder()
                .put("Item", wishlistProduct.itemName)
                .put("Item Config", wishlistProduct.itemSku)
                .put("Item Type", wishlistProduct.category)
                .put("item Subcategory", wishlistProduct.itemSubcategory)
                .put("Item Price", wishlistProduct.itemPrice)
                .put("Recommended", wishlistProduct.isRecommended)
                .put("Body Profile", getBodyProfile(context))
                .put("Property", wishlistProduct.property)
                .put("OOS", wishlistProduct.OOS)
                .put("Product Low Stock", wishlistProduct.isProductLowStock)
                .put("My Size", wishlistProduct.mySize);
    }

    public static void putWEBaseWishlistProduct(Map<String, Object> map, Context context, AnalyticsModel.AnalyticsWishlistProduct wishlistProduct) {

        if (wishlistProduct == null) {
            return;
        }

        map.put("Item", wishlistProduct.itemName);
        map.put("Item Config", wishlistProduct.itemSku);
        map.put("Item Type", wishlistProduct.category);
        map.put("Item Price", wishlistProduct.itemPrice);
        map.put("Recommended", wishlistProduct.isRecommended);
        // WebEngage gets getWEBodyProfile here, while the Localytics copy uses getBodyProfile.
        map.put("Body Profile", getWEBodyProfile(context));
        map.put("Property", wishlistProduct.property);
        map.put("OOS", wishlistProduct.OOS);
        map.put("Product Low Stock", wishlistProduct.isProductLowStock);
        map.put("My Size", wishlistProduct.mySize);
    }

    /**
     * Sends one event to Localytics, WebEngage and Firebase. The Firebase name uses underscores
     * because Firebase event names cannot contain spaces.
     */
    public static void productMovedToNewCollection(Context context, AnalyticsModel.AnalyticsWishlistProduct wishlistProduct, boolean isNewCollectionAdded, boolean isaddedToDefault) {
        if (wishlistProduct == null) {
            return;
        }

        LocalyticsHelper.tagCustomEvent("Product Moved to new collection", putBaseWishlistProduct(context, wishlistProduct)

                .put("Added To Default", isaddedToDefault)
                .put("New Collection Added", isNewCollectionAdded));

        Map<String, Object> map = new HashMap<>();
        putWEBaseWishlistProduct(map, context, wishlistProduct);
        map.put("Added To Default", isaddedToDefault);
        map.put("New Collection Added", isNewCollectionAdded);
        sendWebEngageEvent("Product Moved To New Collection", map);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Wishlist Transfer");
        // The Firebase "action" slot carries the user's email for this event.
        bundle.putString("action", getUserEmail(context));
        bundle.putString("label", wishlistProduct.itemName);
        getFirebaseAnalytics().logEvent("Product_Moved_To_New_Collection", bundle);
    }

    /**
     * Only checkoutDetails is null-checked. inStockProducts and outOfStockProducts are
     * dereferenced directly and must be non-null.
     */
    public static void productOOSPopupSSC(AnalyticsModel.AnalyticsCheckoutStarted inStockProducts, AnalyticsModel.AnalyticsCheckoutStarted checkoutDetails, AnalyticsModel.AnalyticsCheckoutStarted outOfStockProducts) {
        if (checkoutDetails == null) {
            return;
        }

        LocalyticsHelper.tagCustomEvent("Products Out Of Stock In Checkout SSC", getCustomHashMapBuilder()
                .put("Out Of Stocks Products Count", outOfStockProducts.itemCount)
                .put("Out Of Stocks Products IDs", outOfStockProducts.productIds)
                .put("Out Of Stocks Products SKUs", outOfStockProducts.skuList)
                .put("Out Of Stocks Products Sizes", outOfStockProducts.sizeList)
                .put("Out Of Stocks Products Categories", outOfStockProducts.categoryList)
                .put("In Stocks Products IDs", inStockProducts.productIds)
                .put("In Stocks Products SKUs", inStockProducts.skuList)
                .put("In Stocks Products Sizes", inStockProducts.sizeList)
                .put("In Stocks Products Categories", inStockProducts.categoryList)
                .put("In Stocks Products Count", inStockProducts.itemCount)
                .put("Item Count", checkoutDetails.itemCount)
                .put("Order Total", checkoutDetails.orderTotal)
                .put("Amount Payable", checkoutDetails.finalPayment)
                .put("Saving Total", checkoutDetails.totalSavings)
                .put("Saving Percent", Double.valueOf(checkoutDetails.savingPercent))
                .put("zCoins Balance", checkoutDetails.zCoinsBalance)
                .put("zCoins Uses In Order", checkoutDetails.zCoinsUsed)
                .put("Is Freebie included", checkoutDetails.isFreebieIncluded)
                .put("Is Offer Applied", checkoutDetails.isOfferApplied)
                .put("Is Coupon Applied", AppUtils.isNullOrEmpty(checkoutDetails.couponCode) ? "No" : "Yes")
                .put("Gift Card Amount Redeemed", AppUtils.isNullOrEmpty(checkoutDetails.giftCartAmount) ? "NA" : checkoutDetails.giftCartAmount));

        Map<String, Object> map = new HashMap<>();
        map.put("Out Of Stocks Products Count", outOfStockProducts.itemCount);
        map.put("Out Of Stocks Products IDs", outOfStockProducts.productIds);
        map.put("Out Of Stocks Products SKUs", outOfStockProducts.skuList);
        map.put("Out Of Stocks Products Sizes", outOfStockProducts.sizeList);
        map.put("Out Of Stocks Products Categories", outOfStockProducts.categoryList);
        map.put("In Stocks Products IDs", inStockProducts.productIds);
        map.put("In Stocks Products SKUs", inStockProducts.skuList);
        map.put("In Stocks Products Sizes", inStockProducts.sizeList);
        map.put("In Stocks Products Categories", inStockProducts.categoryList);
        map.put("In Stocks Products Count", inStockProducts.itemCount);
        map.put("Item Count", checkoutDetails.itemCount);
        map.put("Order Total", checkoutDetails.orderTotal);
        map.put("Amount Payable", checkoutDetails.finalPayment);
        map.put("Saving Total", checkoutDetails.totalSavings);
        map.put("Saving Percent", checkoutDetails.savingPercent);
        map.put("zCoins Balance", checkoutDetails.zCoinsBalance);
        map.put("zCoins Uses In Order", checkoutDetails.zCoinsUsed);
        map.put("Is Freebie included", checkoutDetails.isFreebieIncluded);
        map.put("Is Offer Applied", checkoutDetails.isOfferApplied);
        map.put("Is Coupon Applied", AppUtils.isNullOrEmpty(checkoutDetails.couponCode) ? "No" : "Yes");
        map.put("Gift Card Amount Redeemed", AppUtils.isNullOrEmpty(checkoutDetails.giftCartAmount) ? "NA" : checkoutDetails.giftCartAmount);
        sendWebEngageEvent("Products Out Of Stock In Checkout SSC", map);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Products Out Of Stock In Checkout SSC");
        // String concatenation turns the count into text, e.g. 3 becomes "3".
        bundle.putString("action", "" + outOfStockProducts.itemCount);
        bundle.putString("value", String.valueOf(checkoutDetails.itemCount));
        getFirebaseAnalytics().logEvent("Products_Out_Of_Stock_In_Checkout_SSC", bundle);
    }

    /**
     * The Location argument is sent under the "Category" key to both Localytics and WebEngage.
     */
    public static void productOfferClicked(String ItemId, String OfferMessage, String Location) {
        LocalyticsHelper.tagCustomEvent("Offer clicked", getCustomHashMapBuilder()
                .put("Config SKU", ItemId)
                .put("Feature", OfferMessage)
                .put("Category", Location));

        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("Config SKU", ItemId);
        tempMap.put("Feature", OfferMessage);
        tempMap.put("Category", Location);
        sendWebEngageEvent("Offer clicked", tempMap);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Offer clicked");
        bundle.putString("action", OfferMessage);
        bundle.putString("label", ItemId);

        getFirebaseAnalytics().logEvent("Offer_Clicked", bundle);
    }

    public static void productFeatureSeeMore(String ItemId, String FeatureLabel, String Location) {
        LocalyticsHelper.tagCustomEvent("Product Feature See More", getCustomHashMapBuilder()
                .put("Config SKU", ItemId)
                .put("Feature", FeatureLabel)
                .put("Category", Location));

        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("Config SKU", ItemId);
        tempMap.put("Feature", FeatureLabel);
        tempMap.put("Category", Location);
        sendWebEngageEvent("Product Feature See More", tempMap);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Product Feature See More");
        bundle.putString("action", FeatureLabel);
        bundle.putString("label", ItemId);

        getFirebaseAnalytics().logEvent("Product_Feature_See_More", bundle);
    }

    /**
     * Fixed source "pdp". This event goes to Localytics and WebEngage only, not Firebase.
     */
    public static void productRatingSurfaceClicked() {
        LocalyticsHelper.tagCustomEvent("review_click", getCustomHashMapBuilder()
                .put("from", "pdp"));

        Map<String, Object> map = new HashMap<>();
        map.put("from", "pdp");
        sendWebEngageEvent("review_click", map);
    }

    /**
     * Returns without sending anything when reviewModel is null. Otherwise it reports to
     * Localytics, WebEngage, the content-rated path, Firebase and Branch, in that order.
     */
    public static void productReviewSubmitted(Context context, AnalyticsModel.AnalyticsReviewModel reviewModel) {
        if (reviewModel == null) {
            return;
        }

        LocalyticsHelper.tagCustomEvent("Product Review Submitted", getCustomHashMapBuilder()
                .put("Item", reviewModel.itemName)
                .put("Item ID", reviewModel.itemSku)
                .put("Category", reviewModel.category)
                .put("Reviewer Email", getUserEmail(context))
                .put("Character Count", reviewModel.characterCount)
                .put("Anonymous", reviewModel.isAnonymous)
                .put("Star Rating", reviewModel.rating));

        // Marked at organization scope, so the flag is stored on the profile shared across the
        // organization's apps rather than per app.
        Localytics.setProfileAttribute("Has Reviewed Product", "Y", Localytics.ProfileScope.ORGANIZATION);

        Map<String, Object> map = new HashMap<>();
        map.put("Product Name", reviewModel.itemName);
        map.put("Style ID", reviewModel.itemSku);
        map.put("Product Category", reviewModel.category);
        map.put("Reviewer Email", getUserEmail(context));
        map.put("Character Count", reviewModel.characterCount);
        map.put("Anonymous", reviewModel.isAnonymous);
        map.put("Star Rating", reviewModel.rating);
        // WebEngage receives this under a separate event name from the Localytics event.
        sendWebEngageEvent("Product Review Submitted New", map);

        AnalyticsModel.AnalyticsContentModel contentModel = new AnalyticsModel.AnalyticsContentModel();
        contentModel.content = reviewModel.itemName;
        contentModel.contentID = reviewModel.itemSku;
        contentModel.contentType = reviewModel.category;
        // Passes the review's name, SKU and category as a generic content model, together with the
        // same rating.
        contentRated(contentModel, reviewModel.rating);


        // Both branches log the same Firebase event name with different slot meanings. From
        // product details, action is the item name, label the category and value the character
        // count. Otherwise, action is the email, label the item name and value the rating.
        if (reviewModel.isFromProductDetails) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("Category", "Product Review Submitted");
            bundle1.putString("action", reviewModel.itemName);
            bundle1.putString("label", reviewModel.category);
            bundle1.putString("value", String.valueOf(reviewModel.characterCount));
            getFirebaseAnalytics().logEvent("Product_Review_Submitted", bundle1);
        } else {
            Bundle bundle1 = new Bundle();
            bundle1.putString("Category", "Product Review Submitted");
            bundle1.putString("action", getUserEmail(context));
            bundle1.putString("label", reviewModel.itemName);
            bundle1.putString("value", String.valueOf(reviewModel.rating));
            getFirebaseAnalytics().logEvent("Product_Review_Submitted", bundle1);
        }

        BranchEvent branchEvent = AnalyticsManager.getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.RATE);
        branchEvent.addCustomDataProperty("Rating_Value", String.valueOf(reviewModel.rating));
        branchEvent.addCustomDataProperty("Content_Type", reviewModel.category);
        branchEvent.addCustomDataProperty("Content_Id", reviewModel.itemSku);
        // The rating is reported against a maximum of 5.
        branchEvent.addCustomDataProperty("Max_Rating_Value", "5.0");
        branchEvent.logEvent(context);
    }

    /**
     * Does nothing for a null model. The product URL is built by plain concatenation with no
     * scheme. A null productURL becomes the text "null" after the slash.
     */
    public static void productViewed(Context context, AnalyticsModel.AnalyticsProductViewed productViewed) {

        if (productViewed == null) {
            return;
        }

        LocalyticsHelper.tagCustomEvent("Product Viewed", getCustomHashMapBuilder()
                .put("Item", productViewed.itemName)
                .put("Item ID", productViewed.itemSku)
                .put("Category", productViewed.category)
                .put("Brand", productViewed.brand)

                .put("Color", productViewed.color)
                .put("OOS", productViewed.OOS)
                .put("Star Rating", Double.valueOf(productViewed.starRating))
                .put("Item MRP", productViewed.itemPrice)

                .put("Special Price", productViewed.specialPrice)
                .put("My Size Available", productViewed.mySizeAvailable)
                .put("COD Available", productViewed.isCODAvailable)
                .put("Added to wishlist", productViewed.isAddedToWishlist)

                .put("Returnable", productViewed.isReturnable)
                .put("Count of Colors", productViewed.countOfColors)
                .put("VM Images", productViewed.hasVMImages)
                .put("Video", productViewed.hasVideo)

                .put("Reviwed", productViewed.isReviewed)
                .put("Count of Reviews", productViewed.countOfReviews)
                .put("Collection", productViewed.isCollection)
                .put("Fitters Note", productViewed.hasFittersNote)

                .put("Recommended", productViewed.isRecommended)
                .put("Body Profile", getBodyProfile(context))
                .put("Config SKU", productViewed.itemSku)

                .put("Source", getSource(context)));

        Localytics.setProfileAttribute("Last Product Viewed", productViewed.itemName, Localytics.ProfileScope.ORGANIZATION);
        getWEUser().setAttribute("Last Product Viewed", productViewed.itemName);
        // The Localytics attribute, the WebEngage attribute, the WebEngage event and the Netcore
        // model all build the same URL string. Keep the four in step.
        Localytics.setProfileAttribute("Last Product Viewed URL", "www.store.example/" + productViewed.productURL, Localytics.ProfileScope.ORGANIZATION);
        getWEUser().setAttribute("Last Product Viewed URL", new StringBuilder("www.store.example/").append(productViewed.productURL).toString());

        // Set only for out-of-stock views. An in-stock view leaves the previous value in place.
        if (productViewed.OOS) {
            Localytics.setProfileAttribute("Last out of stock product Viewed", productViewed.itemName, Localytics.ProfileScope.ORGANIZATION);
        }
        Map<String, Object> tempMap = new HashMap<>();

        tempMap.put("Product Name", productViewed.itemName);
        tempMap.put("Product URL", "www.store.example/" + productViewed.productURL);
        tempMap.put("Style ID", productViewed.itemSku);
        tempMap.put("Category", productViewed.category);
        tempMap.put("Brand", productViewed.brand);
        tempMap.put("Color", productViewed.color);
        tempMap.put("OOS", productViewed.OOS);
        tempMap.put("Star Rating", productViewed.starRating);
        tempMap.put("MRP", productViewed.itemPrice);
        tempMap.put("Special Price", productViewed.specialPrice);
        // Calls value() on the enum, so mySizeAvailable must be non-null here. The Localytics copy
        // passes the enum itself.
        tempMap.put("My Size Available", productViewed.mySizeAvailable.value());
        // YES becomes true. NO and NA both become false. The same applies to "Added In Wishlist"
        // and "Reviewed".
        tempMap.put("COD Available", productViewed.isCODAvailable == AnalyticsModel.YesNoNA.YES);
        tempMap.put("Added In Wishlist", productViewed.isAddedToWishlist == AnalyticsModel.YesNoNA.YES);
        tempMap.put("Returnable", productViewed.isReturnable);
        tempMap.put("Count Of Colors", productViewed.countOfColors);
        tempMap.put("VM Images", productViewed.hasVMImages);
        tempMap.put("Video", productViewed.hasVideo);
        tempMap.put("Reviewed", productViewed.isReviewed == AnalyticsModel.YesNoNA.YES);
        tempMap.put("Count Of Reviews", productViewed.countOfReviews);
        tempMap.put("Collection", productViewed.isCollection);
        tempMap.put("Fitters Note", productViewed.hasFittersNote);
        tempMap.put("Source", getSource(context));
        // Null or empty hierarchy levels, discount and image URL are sent as "NA" rather than
        // omitted.
        tempMap.put("MCH1", AppUtils.isNullOrEmpty(productViewed.MchLevel1data) ? "NA" : productViewed.MchLevel1data);
        tempMap.put("MCH2", AppUtils.isNullOrEmpty(productViewed.MchLevel2data) ? "NA" : productViewed.MchLevel2data);
        tempMap.put("MCH3", AppUtils.isNullOrEmpty(productViewed.MchLevel3data) ? "NA" : productViewed.MchLevel3data);
        tempMap.put("Discount", AppUtils.isNullOrEmpty(productViewed.discountString) ? "NA" : productViewed.discountString);
        tempMap.put("Product Image URL", AppUtils.isNullOrEmpty(productViewed.productImageUrl) ? "NA" : productViewed.productImageUrl);
        sendWebEngageEvent("Product Viewed New", tempMap);

        Bundle fbBundle = new Bundle();
        fbBundle.putString("fb_content_type", "product");
        fbBundle.putString("fb_content_id", productViewed.itemSku);
        fbBundle.putString("fb_description", productViewed.itemName);
        fbBundle.putString("fb_currency", "INR");
        // Facebook's summed value and price use the MRP (itemPrice). Branch below reports the
        // special price instead.
        fbBundle.putString("_valueToSum", String.valueOf(productViewed.itemPrice));
        fbBundle.putString("product_price", String.valueOf(productViewed.itemPrice));
        fbBundle.putString("category_id", String.valueOf(productViewed.categoryID));

        FacebookAnalyticsHelper.sendDataToFb(context, "fb_mobile_content_view", fbBundle);
        // Tags the Product_Details screen as part of the product view.
        tagScreen(context, AnalyticsModel.ScreenNames.Product_Details);

        Bundle bundle = new Bundle();
        bundle.putString("item_id", productViewed.itemSku);
        bundle.putString("item_name", productViewed.itemName);
        bundle.putString("item_category", productViewed.category);
        bundle.putString("item_brand", productViewed.brand);
        bundle.putString("currency", "INR");
        bundle.putString("content_type", productViewed.category);
        bundle.putString("Category", "Product Viewed");
        bundle.putString("action", productViewed.itemName);
        bundle.putString("label", productViewed.category);
        // The Firebase "value" slot carries the count of VM attributes, not a price.
        bundle.putString("value", String.valueOf(productViewed.countOfVMAttributes));
        getFirebaseAnalytics().logEvent("view_item", bundle);


        NetcoreProductModel netcoreProductModel = new NetcoreProductModel();
        netcoreProductModel.setProductReviewsCount(productViewed.countOfReviews);
        netcoreProductModel.setProductId(productViewed.productId);
        netcoreProductModel.setProductName(productViewed.itemName);
        netcoreProductModel.setProductMrp(productViewed.itemPrice);
        netcoreProductModel.setProductConfigSku(productViewed.itemSku);
        netcoreProductModel.setProductRating(productViewed.starRating);
        netcoreProductModel.setProductAvaliableColors(productViewed.countOfColors);
        netcoreProductModel.setProductBrand(productViewed.brand);
        // Stock is the inverse of the OOS flag.
        netcoreProductModel.setProductInStock(!productViewed.OOS);
        netcoreProductModel.setProductImageUrl(AppUtils.isNullOrEmpty(productViewed.productImageUrl) ? "NA" : productViewed.productImageUrl);
        netcoreProductModel.setProductCategory(productViewed.category);
        netcoreProductModel.setProductReturnable(productViewed.isReturnable);
        netcoreProductModel.setProductSpecialPrice(productViewed.specialPrice);
        netcoreProductModel.setProductUrl("www.store.example/" + productViewed.productURL);
        netcoreProductModel.setColor(productViewed.color);
        netcoreProductModel.setProductCategoryId(productViewed.categoryID);
        netcoreProductModel.setProductType(productViewed.productType);
        netcoreProductModel.setOnSale(productViewed.onSale);

        // The Netcore event takes a list, so the single viewed product is wrapped in a one-element
        // list.
        ArrayList<NetcoreProductModel> productsList = new ArrayList<>();
        productsList.add(netcoreProductModel);

        getNetcoreEventInstance("Product_Viewed", "view").setNetcoreProductList(productsList).logNetcoreEvent(context);

        BranchEvent branchEvent = getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.VIEW_ITEM);
        branchEvent.addCustomDataProperty("Price", String.valueOf(productViewed.specialPrice));
        branchEvent.addCustomDataProperty("Content_Type", productViewed.category);
        branchEvent.addCustomDataProperty("Content_Id", productViewed.itemSku);
        branchEvent.setCurrency(CurrencyType.INR);
        branchEvent.logEvent(context);
    }

    /**
     * userProfileData must be non-null, since its getters are called without a check. Localytics
     * gets only zCoins and completeness, while WebEngage gets the full profile.
     */
    public static void profileAPICalled(Context context, NewUser userProfileData) {
        Localytics.setProfileAttribute("zCoins Count", getUserZCoins(context), Localytics.ProfileScope.ORGANIZATION);
        Localytics.setProfileAttribute("Profile Completeness", profileCompletenessPercent(context), Localytics.ProfileScope.ORGANIZATION);

        getWEUser().setEmail(getUserEmail(context));
        getWEUser().setFirstName(userProfileData.getFirstName());
        getWEUser().setLastName(userProfileData.getLastName());
        // Only a "Ms." prefix (any case) maps to FEMALE. Any other prefix, including null, maps to
        // MALE.
        getWEUser().setGender("Ms.".equalsIgnoreCase(userProfileData.getPrefix()) ? Gender.FEMALE : Gender.MALE);
        // "+91" is prepended as is. For example, 9000000000 becomes +919000000000, so the stored
        // number is expected without a country code.
        getWEUser().setPhoneNumber(new StringBuilder("+91").append(userProfileData.getPhoneNumber()).toString());
        getWEUser().setAttribute("Fitcode", getBodyProfile(context));
        getWEUser().setAttribute("Fitcode Quiz Taken", isCustomerFitProfileExist(context));
        getWEUser().setAttribute("zCoins Count", getUserZCoins(context));
        getWEUser().setAttribute("Profile Completeness", profileCompletenessPercent(context));
        // Any non-zero count, including a negative one, reports true.
        getWEUser().setAttribute("Has Reviewed Product", userProfileData.getReviewCount() != 0);
        getWEUser().setAttribute("Is Paying Customer", userProfileData.getOrders() != 0);

        getFirebaseAnalytics().setUserProperty("Email", getUserEmail(context));


        // Runs last, after the profile attributes and the Firebase email property have been set.
        setCustomDimension(context);
    }

    /**
     * A null or empty widget name is sent as "NA" to all three backends. Firebase keys use
     * underscores, and the int SKU is converted to a string for the bundle.
     */
    public static void recommendationClicked(String widgetName, int skuCode) {

        LocalyticsHelper.tagCustomEvent("Recommendation_Clicked", getCustomHashMapBuilder()
                .put("Widget Name", AppUtils.isNullOrEmpty(widgetName) ? "NA" : widgetName)
                .put("SKU code", skuCode));

        Map<String, Object> map = new HashMap<>();
        map.put("Widget Name", AppUtils.isNullOrEmpty(widgetName) ? "NA" : widgetName);
        map.put("SKU code", skuCode);

        sendWebEngageEvent("Recommendation_Clicked", map);


        Bundle bundle = new Bundle();
        bundle.putString("Widget_Name", AppUtils.isNullOrEmpty(widgetName) ? "NA" : widgetName);
        bundle.putString("SKU_Code", String.valueOf(skuCode));
        getFirebaseAnalytics().logEvent("Recommendation_Clicked", bundle);
    }
}
