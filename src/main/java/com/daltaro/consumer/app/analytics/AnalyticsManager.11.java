package com.daltaro.consumer.app.analytics;
import android.content.Context;
import android.os.Bundle;

import app.util.StringBundleHelpers;
import com.localytics.android.Localytics;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.app.user.order.OrderItem;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.notification.AbandonNotification;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.CustomHaspMapBuilder;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <h>AnalyticsManager</h>
 * Serves as a centralized layer for consuming event tracking.
 */

public class AnalyticsManager implements Analytics, Analytics.AttributeNames,
                                         Analytics.EventNames, AppConstants,
                                         Analytics.FIREBASE_ANALYTICS_EVENT_NAME,
                                         Analytics.FIREBASE_ANALYTICS_KEYS {

    /**
     * Shared by every caller in the process and never cleared here. Events are appended in call
     * order, duplicates are kept, and nothing in this class synchronises access.
     */
    public static ArrayList<String> mPendingEvents = new ArrayList<>();
    public static void registerEvent(String event) {
        mPendingEvents.add(event);
    }

    /**
     * Sends one interaction to Localytics, WebEngage and Firebase. A null product returns before
     * any event is sent. position is zero-based: position 0 is reported as "Product Position" 1 to
     * Localytics and WebEngage, but as "index" 0 to Firebase.
     */
    public static void recommendationInteracted(Context context, AnalyticsModel.RecommendationProduct product) {

        if (product == null) {
            return;
        }

        // Localytics
        LocalyticsHelper.tagCustomEvent("Recommendation Interacted",
                getCustomHashMapBuilder()
                        .put("Item", product.itemName)
                        .put("Item ID", product.itemSku)
                        .put("Category", product.category)
                        .put("Body Profile", getBodyProfile(context))
                        .put("Recommendation Type", product.recommendationType)
                        .put("Product Position", product.position + 1)
        );

        // WebEngage
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Product Name", product.itemName);
        attributes.put("Style ID", product.itemSku);
        attributes.put("Category", product.category);
        attributes.put("Body Profile", getWEBodyProfile(context));
        // Localytics gets the recommendationType object itself, while WebEngage gets its value().
        // A null type therefore fails here, after the Localytics event has already been tagged.
        attributes.put("Recommendation Type", product.recommendationType.value());
        attributes.put("Product Position", product.position + 1);
        sendWebEngageEvent("Recommendation Product Clicked New", attributes);

        // Google Analytics
        Bundle item = new Bundle();
        item.putString("item_id", product.itemSku);
        item.putString("item_name", product.itemName);
        item.putString("item_category", product.category);
        item.putString("item_brand", product.brand);
        item.putInt("index", product.position);

        Bundle info = new Bundle();
        // A single item is nested as a Bundle, not as the list of Bundles that
        // recommendationViewed sends under the same key.
        info.putBundle("items", item);
        info.putString("item_list", "reco");
        info.putString("Category", "Recommendation Product Clicked");
        info.putString("action", product.itemName);
        // pageName must be non-null. It is only read here, after Localytics and WebEngage have
        // already been sent.
        info.putString("label", product.pageName.value());


        getFirebaseAnalytics().logEvent("select_content", info);
    }

    public static void recommendationViewed(Context context, ArrayList<ZProduct> zproducts,
                                            AnalyticsModel.RecommendationPageName page,
                                            AnalyticsModel.RecommendationType type) {
        // Any exception from any SDK is printed and swallowed. Sends after the failing call are
        // skipped, and sends before it are not rolled back.
        try {
            // Localytics
            LocalyticsHelper.tagCustomEvent("Recommendation Viewed",
                    getCustomHashMapBuilder()
                            .put("Page", page != null ? page.value() : "None")
                            .put("Type", type != null ? type.value() : "None")
                            .put("Algorithm", "Solr")
            );

            // WebEngage
            Map<String, Object> attributes = new HashMap<>();
            // A null page or type is reported as "None" to all three services, so the same page
            // and type attributes stay aligned across them.
            attributes.put("Page", page != null ? page.value() : "None");
            attributes.put("Type", type != null ? type.value() : "None");
            attributes.put("Algorithm", "Solr");
            sendWebEngageEvent("Recommendation Viewed New", attributes);

            // Google Analytics
            if (zproducts == null)
                return;

            ArrayList<Bundle> items = new ArrayList<Bundle>();
            // Collected in the same order as the Firebase items. Its toString() gives the Branch
            // value, e.g. SKUs A1 and B2 become "[A1, B2]".
            ArrayList<String> sku = new ArrayList<>();
            for (ZProduct prod : zproducts) {
                Bundle info = new Bundle();
                info.putString("item_id", prod.getSku());
                info.putString("item_name", prod.getName());
                info.putString("item_category", prod.getMainCategoryName());
                info.putString("item_brand", prod.getBrandName());
                // Currency is fixed for every item, whatever the product.
                info.putString("currency", "INR");
                items.add(info);
                sku.add(prod.getSku());
            }

            Bundle info = new Bundle();
            info.putParcelableArrayList("items", items);
            info.putString("Category", "Recommendation Viewed");
            info.putString("action", page != null ? page.value() : "None");
            info.putString("label", type != null ? type.value() : "None");
            info.putString("item_list", "Recommendation Viewed");

            getFirebaseAnalytics().logEvent("view_item_list", info);

            getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.VIEW_ITEMS)
                    .addCustomDataProperty("Content_List", sku.toString())
                    .logEvent(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void recommendationWidgetViewed(String widgetName) {
        // A null or empty widget name is reported as "NA" to every service.
        Map<String, Object> attributes = StringBundleHelpers.tagCustomEventString(
                getCustomHashMapBuilder(), "Widget Name",
                !AppUtils.isNullOrEmpty(widgetName) ? widgetName : "NA", "Recommendation_Viewed");
        attributes.put("Widget Name" , !AppUtils.isNullOrEmpty(widgetName) ? widgetName : "NA");
        sendWebEngageEvent("Recommendation_Viewed", attributes);

        Bundle info = new Bundle();
        StringBundleHelpers.logFirebaseEvent(
                info, "Widget_Name", AppUtils.isNullOrEmpty(widgetName) ? "NA" : widgetName,
                "Recommendation_Viewed", info);
    }



    /**
     * totalCartAmount is passed through as a string and is not parsed. An empty email becomes
     * "NA".
     */
    public static void redeemGiftCardBalanceClicked(Context context, String totalCartAmount) {
        LocalyticsHelper.tagCustomEvent("redeem_balance_clicked",
                getCustomHashMapBuilder()
                        .put("Cart Total Amount", totalCartAmount)
                        .put("Email", !AppUtils.isNullOrEmpty(getUserEmail(context)) ? getUserEmail(context) : "NA")
        );

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Cart Total Amount", totalCartAmount);
        attributes.put("Email", !AppUtils.isNullOrEmpty(getUserEmail(context)) ? getUserEmail(context) : "NA");
        sendWebEngageEvent("redeem_balance_clicked", attributes);
    }

    public static void registrationComplete(AnalyticsModel.LoginType typeOfLogin, AnalyticsModel.LoginSource source) {
        LocalyticsHelper.tagCustomEvent("Registration complete",
                getCustomHashMapBuilder()
                        .put("Login Type" , typeOfLogin)
                        .put("Source", source)
        );

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Login Type" , typeOfLogin);
        attributes.put("Source", source);
        sendWebEngageEvent("Registration Complete", attributes);
    }

    public static void registrationFailed(AnalyticsModel.LoginType typeOfLogin, AnalyticsModel.LoginSource source, String error) {
        LocalyticsHelper.tagCustomEvent("Login Failed",
                getCustomHashMapBuilder()
                        .put("Login Type" , typeOfLogin)
                        .put("Source", source)
                        .put("Reason", error)
        );

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Login Type" , typeOfLogin);
        attributes.put("Source", source);
        attributes.put("Reason", error);
        sendWebEngageEvent("Login Failed", attributes);
    }

    public static void registrationViewed(String typeOfLogin) {
        LocalyticsHelper.tagCustomEvent("Registration_Viewed",
                getCustomHashMapBuilder()
                        .put("Source", typeOfLogin)
        );

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Source", typeOfLogin);
        sendWebEngageEvent("Registration_Viewed", attributes);
    }

    public static void remoteNotificationClicked(Context context, String timeStamp, String campaignName) {

        // Both values are required. If either is null or empty, no service receives the click.
        if (AppUtils.isNullOrEmpty(timeStamp) || AppUtils.isNullOrEmpty(campaignName)) {
            return;
        }

        LocalyticsHelper.tagCustomEvent("Remote Notification Clicked",
                getCustomHashMapBuilder()
                        .put("Time Stamp", timeStamp)
                        .put("Email", !AppUtils.isNullOrEmpty(getUserEmail(context)) ? getUserEmail(context) : "NA")
                        .put("Campaign Name", campaignName)
        );

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Time Stamp", timeStamp);
        attributes.put("Campaign Name", campaignName);
        attributes.put("Email", !AppUtils.isNullOrEmpty(getUserEmail(context)) ? getUserEmail(context) : "NA");
        sendWebEngageEvent("Remote Notification Clicked", attributes);
    }

    public static void remoteNotificationPolling(Context context, int timeStamp) {

        // A null context returns before any event. getUserEmail needs the context.
        if (context == null) {
            return;
        }

        Map<String, Object> attributes =
                StringBundleHelpers.tagCustomEventString(
                        getCustomHashMapBuilder().put("Time Stamp", timeStamp),
                        "Email", !AppUtils.isNullOrEmpty(getUserEmail(context))
                                ? getUserEmail(context) : "NA", "Remote Notification Polled");
        attributes.put("Time Stamp", timeStamp);
        attributes.put("Email", !AppUtils.isNullOrEmpty(getUserEmail(context)) ? getUserEmail(context) : "NA");
        sendWebEngageEvent("Remote Notification Polled", attributes);
    }

    public static void remoteNotificationStatus(Context context, String eventName,
                                                AbandonNotification abandonNotification) {

        // A null notification sends nothing. eventName is supplied by the caller, so the same
        // attributes serve several notification states.
        if (abandonNotification == null) {
            return;
        }

        Map<String, Object> attributes = StringBundleHelpers.tagCustomEventString(
                getCustomHashMapBuilder().put("Campaign Name" , abandonNotification.utm_campaign).put("Time Stamp", abandonNotification.timeStamp),
                "Email", !AppUtils.isNullOrEmpty(getUserEmail(context)) ? getUserEmail(context) : "NA",
                eventName);
        attributes.put("Campaign Name" , abandonNotification.utm_campaign);
        attributes.put("Time Stamp" , abandonNotification.timeStamp);
        attributes.put("Email", !AppUtils.isNullOrEmpty(getUserEmail(context)) ? getUserEmail(context) : "NA");
        sendWebEngageEvent(eventName, attributes);
    }

    // filter can be '-1' which implies "All reviews"
    public static void reviewsFilterOrSortClicked(String sort, String filter) {
        // filter must be non-null, or equalsIgnoreCase throws before anything is sent. Only
        // Localytics gets the readable label. WebEngage receives the raw filter, including "-1".
        LocalyticsHelper.tagCustomEvent("Review Filter Or Sort",
                getCustomHashMapBuilder()
                        .put("Filter Applied" , filter.equalsIgnoreCase("-1") ? "All Reviews" : StringBundleHelpers.concatStrings(filter, " Star Rating"))
                        .put("sort" , sort)
        );

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Filter Applied" , filter);
        attributes.put("sort" , sort);
        sendWebEngageEvent("Review Filter Or Sort", attributes);
    }

    public static void removedFromWishlist(Context context,
                                           AnalyticsModel.AnalyticsWishlistProduct wishlistProduct,
                                           boolean movedToCart) {

        if (wishlistProduct == null)
            return;

        // Localytics
        LocalyticsHelper.tagCustomEvent("Removed from wishlist",
                putBaseWishlistProduct(context, wishlistProduct).put("Moved to Cart", movedToCart)
        );
        // The wishlist count is overwritten with the current total, while the amount is
        // decremented relatively by the item price. Calling this twice for one removal subtracts
        // the price twice.
        Localytics.setProfileAttribute("Number of Items in Wishlist", getWishlistCount(context), Localytics.ProfileScope.ORGANIZATION);
        Localytics.decrementProfileAttribute("Wishlist Total Amount", wishlistProduct.itemPrice, Localytics.ProfileScope.ORGANIZATION);

        // WebEngage
        Map<String, Object> attributes = new HashMap<>();
        putWEBaseWishlistProduct(attributes, context, wishlistProduct);
        attributes.put("Moved to Cart", movedToCart);
        sendWebEngageEvent("Removed From Wishlist New", attributes);

        // GA
        Bundle info = new Bundle();
        info.putString("Category", "Wishlist Remove");
        info.putString("action", getUserEmail(context));
        StringBundleHelpers.logFirebaseEvent(info, "label", wishlistProduct.itemName, "Removed_From_Wishlist", info);
    }

    public static void removeFromCart(Context context, AnalyticsModel.AnalyticsCartProduct cartProduct) {

        if (cartProduct == null)
            return;

        LocalyticsHelper.tagCustomEvent("Remove From Cart",
                putCartProduct(context, cartProduct)
        );
        // Both cart attributes are absolute values read at call time. If this runs before the cart
        // is updated, the count and total from before the removal are reported.
        Localytics.setProfileAttribute("No of Items in Cart", getCartItemCount(context), Localytics.ProfileScope.ORGANIZATION);
        Localytics.setProfileAttribute("Cart Total Amount", getCartGrandTotal(context), Localytics.ProfileScope.ORGANIZATION);

        getWEUser().setAttribute("No Of Items In Cart", getCartItemCount(context));
        getWEUser().setAttribute("Cart Total Amount", getCartGrandTotal(context));

        Map<String, Object> attributes = new HashMap<>();
        putWECartProduct(attributes, context, cartProduct);
        sendWebEngageEvent("Remove From Cart", attributes);

        // FIREBASE
        Bundle item = new Bundle();
        item.putString("item_id", cartProduct.itemConfigSku);
        item.putString("item_name", cartProduct.itemName);
        item.putString("item_category", cartProduct.category);
        item.putString("item_brand", cartProduct.brand);
        item.putString("item_variant", cartProduct.size);
        // Price and quantity are sent as ints. The quantity is also passed as the event value
        // below.
        item.putInt("price", cartProduct.itemSpecialPrice);
        item.putInt("quantity", cartProduct.quantity);
        item.putString("Dimension_1", cartProduct.itemSku);

        Bundle info = new Bundle();
        info.putBundle("items", item);
        info.putString("Category", "Removed from Cart");
        info.putString("action", cartProduct.itemName);
        info.putString("label", cartProduct.size);
        StringBundleHelpers.logFirebaseEventWithIndex(cartProduct.quantity, info,
                "value", "remove_from_cart", info);
    }

    public static void removeGiftCardClicked() {
        LocalyticsHelper.tagCustomEvent("remove_gift_card_clicked");
        sendWebEngageEvent("remove_gift_card_clicked");
    }

    public static void returnStep1SelectAddress(Context context,
                                                AnalyticsModel.AnalyticsCheckoutAddressDisplayed address,
                                                AnalyticsModel.PincodeServiceble isPincodeServiceble) {

        // All three inputs are required. isPincodeServiceble.value() would throw on null.
        if (context == null || address == null || isPincodeServiceble == null) {
            return;
        }

        LocalyticsHelper.tagCustomEvent("Return Step 1 Select Address",
                getCustomHashMapBuilder()
                        .put("Email", getUserEmail(context))
                        .put("Order ID", address.orderid)
                        .put("Pincode Serviceable" , isPincodeServiceble.value())
                        .put("Pincode Same as Delivery" , address.pickedDefault)
        );

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Email", getUserEmail(context));
        attributes.put("Order ID" ,address.orderid);
        attributes.put("Pincode Serviceable" , isPincodeServiceble.value());
        attributes.put("Pincode Same as Delivery" , address.pickedDefault);
        sendWebEngageEvent("Return Step 1 Select Address", attributes);

        // An empty order id skips only the Firebase event. Localytics and WebEngage have already
        // been sent.
        if (AppUtils.isNullOrEmpty(address.orderid)) {
            return;
        }

        Bundle info = StringBundleHelpers.createSingleBundle("Category", "Return Step 1 Select Address");
        info.putString("action", getUserEmail(context));
        StringBundleHelpers.logFirebaseEvent(info, "label", address.orderid, "Return_Step_1_Select_Address", info);
    }

    public static void returnStep2SelectItems(Context context, AnalyticsModel.AnalyticsReturnExhangeModel returnModel) {
        // A null context or model sends nothing to any service.
        if (context == null || returnModel == null) {
            return;
        }

        Map<String, Object> attributes = StringBundleHelpers.tagCustomEventInt(getCustomHashMapBuilder()
                        .put("Order Id", returnModel.orderId)
                        .put("Email", getUserEmail(context))
                        .put("Count of Return Items" , returnModel.countOfReturnItem),
                "Count of Exchange Items" , returnModel.countOfExchangeItem, "Return Step 2 Select Items");
        attributes.put("Order ID" , returnModel.orderId);
        attributes.put("Count Of Items", returnModel.countOfItems);
        attributes.put("Count of Return Items" , returnModel.countOfReturnItem);
        attributes.put("Count of Exchange Items" , returnModel.countOfExchangeItem);
        attributes.put("Email", getUserEmail(context));
        sendWebEngageEvent("Return Step 2 Select Items New", attributes);

        Bundle info = new Bundle();
        info.putString("Category", "Return Step 2 Select Items");
        info.putString("action", getUserEmail(context));
        info.putString("label", returnModel.orderId);
        StringBundleHelpers.logFirebaseEventWithIndex(returnModel.countOfItems, info, "value", "Return_Step_2_Select_Items", info);
    }

    public static void returnStep3ReviewConfirm(Context context,
                                                AnalyticsModel.AnalyticsReturnExhangeModel returnModel,
                                                AnalyticsModel.ReturnExchangeListActions actions) {

        if (returnModel == null || context == null ) {
            return;
        }

        // The type stays empty when both counts are zero. Examples: 2 exchanges and 0 returns give
        // "Exchange"; 1 return and 0 exchanges give "Return"; 1 of each gives "ReturnExcange".
        String event_type = "";
        if (returnModel.countOfExchangeItem > 0 && returnModel.countOfReturnItem == 0) {
            event_type = "Exchange";
        }

        if (returnModel.countOfReturnItem > 0 && returnModel.countOfExchangeItem == 0) {
            event_type = "Return";
        }

        if (returnModel.countOfReturnItem > 0 && returnModel.countOfExchangeItem > 0) {
            // This string is sent as written. Changing its spelling changes the reported value.
            event_type = "ReturnExcange";
        }

        LocalyticsHelper.tagCustomEvent("Return Step 3 Review Confirm",
                getCustomHashMapBuilder()
                        .put("Order Id", returnModel.orderId)
                        .put("Count of items", returnModel.countOfItems)
                        .put("Self Shipment", returnModel.isSelfShipment)
                        .put("Recommended", returnModel.countOfRecommendedProducts > 0)
                        .put("Count of recommended products" , returnModel.countOfRecommendedProducts)
                        .put("Fitcode", getBodyProfile(context))
                        .put("Count of Return Items" , returnModel.countOfReturnItem)
                        .put("Count of Exchange Items" , returnModel.countOfExchangeItem)
                        .put("Type of request", event_type)
                        .put("Email", getUserEmail(context))
                        .put("Action", actions.value())
                        .put("LTV", returnModel.refundAmount * (-1)));
        // This is incremented once per confirmed return and decremented in returnCancel. The two
        // calls must stay paired for the count to hold.
        Localytics.incrementProfileAttribute("No of Returns", 1, Localytics.ProfileScope.ORGANIZATION);
        Localytics.setProfileAttribute("Last Order Returned", "Y", Localytics.ProfileScope.ORGANIZATION);

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Order ID", returnModel.orderId);
        attributes.put("Count Of Items", returnModel.countOfItems);
        attributes.put("Self Shipment", returnModel.isSelfShipment);
        attributes.put("Count of Return Items", returnModel.countOfReturnItem);
        attributes.put("Count of Exchange Items", returnModel.countOfExchangeItem);
        attributes.put("Type of request", event_type);
        // actions is not null-checked above. A null here throws after Localytics has been tagged
        // and "No of Returns" incremented.
        attributes.put("Action", actions.value());
        attributes.put("Email" , getUserEmail(context));
        sendWebEngageEvent("Return Step 3 Review Confirm New", attributes);
        getWEUser().setAttribute("Last Order Returned", true);

        ArrayList<Bundle> items = new ArrayList<>();
        // productsSelectedForReturn must be non-null. Items that are neither exchange- nor
        // return-selected are left out of the Firebase item list.
        for (OrderItem product : returnModel.productsSelectedForReturn) { // skipping uncheckedproduct from analytics
            if (product.isExchangeSelected() || product.isReturnSelected()) {
                Bundle info = new Bundle();
                info.putString("item_id", product.getSku());
                info.putInt("quantity", product.getItemQuantity());
                items.add(info);
            }
        }
        // Google Analytics
        Bundle info = new Bundle();
        info.putString("transaction_id" , returnModel.orderId);
        info.putParcelableArrayList("items", items);
        info.putString("Category", "Return Step 3 Review Confirm");
        info.putString("action", returnModel.orderId);
        // Self shipment is sent to Firebase as a YES/NO string rather than a boolean.
        info.putString("label", booleanToYESORNO(returnModel.isSelfShipment));

        StringBundleHelpers.logFirebaseEventWithIndex(returnModel.countOfItems, info,
                "value", "purchase_refund", info);

    }


    public static void returnCancel(Context context, AnalyticsModel.AnalyticsReturnExhangeModel returnModel) {

        if (context == null || returnModel == null) {
            return;
        }

        LocalyticsHelper.tagCustomEvent("Return Cancel",
                getCustomHashMapBuilder()
                        .put("Order Id", returnModel.orderId)
                        .put("Count of items", returnModel.countOfItems)
                        .put("Count of Return Items" , returnModel.countOfReturnItem)
                        .put("Count of Exchange Items" , returnModel.countOfExchangeItem)
                        .put("Email" , getUserEmail(context))
                        .put("Self Shipment" , returnModel.isSelfShipment)
        );

        // This undoes the increment made in returnStep3ReviewConfirm. Cancelling a return that was
        // never confirmed drives the count below its true value.
        Localytics.decrementProfileAttribute("No of Returns", 1, Localytics.ProfileScope.ORGANIZATION);

        // The flag is reset for both Localytics ("N") and WebEngage (false below) after a cancel.
        Localytics.setProfileAttribute("Last Order Returned", "N", Localytics.ProfileScope.ORGANIZATION);

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Order ID" , returnModel.orderId);
        attributes.put("Count Of Items", returnModel.countOfItems);
        attributes.put("Self Shipment" , returnModel.isSelfShipment);
        attributes.put("Count of Return Items" , returnModel.countOfReturnItem);
        attributes.put("Count of Exchange Items" , returnModel.countOfExchangeItem);
        attributes.put("Email" , getUserEmail(context));
        sendWebEngageEvent("Return Cancel New", attributes);
        getWEUser().setAttribute("Last Order Returned", false);

        Bundle info = new Bundle();
        info.putString("Category", "Return Cancel");
        info.putString("action", returnModel.orderId);
        info.putString("label", booleanToYESORNO(returnModel.isSelfShipment));
        StringBundleHelpers.logFirebaseEventWithIndex(returnModel.countOfItems, info,
                "value", "Return_Cancel", info);
    }

    // Review Collection Start
    public static void reviewCollectionReviewGiven(String rating) {
        LocalyticsHelper.tagCustomEvent("Rating_given",
                getCustomHashMapBuilder()
                        .put("Rating", rating)
        );
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Rating", rating);
        sendWebEngageEvent("Rating_given", attributes);
    }

    public static void reviewCollectionOpen() {
        LocalyticsHelper.tagCustomEvent("Rating_popup_shown");
        sendWebEngageEvent("Rating_popup_shown");
    }
    // Review Collection Ends

    public static void savedCardEvents(boolean isCardAdded) {
        if (isCardAdded) {
            Localytics.incrementProfileAttribute("Number of Saved Cards", 1, Localytics.ProfileScope.ORGANIZATION);
        } else {
            Localytics.decrementProfileAttribute("Number of Saved Cards", 1, Localytics.ProfileScope.ORGANIZATION);
        }
    }

    /**
     * A null product sends nothing. countOfReviews goes to Firebase as the action string, e.g. 12
     * becomes "12".
     */
    public static void seeAllReviews(Context context,
                                     AnalyticsModel.AnalyticsBaseProduct baseProduct,
                                     int countOfReviews) {

        if (baseProduct == null) {
            return;
        }

        Map<String, Object> attributes = StringBundleHelpers.tagCustomEventInt(getCustomHashMapBuilder()
                        .put("Item ID", baseProduct.itemSku)
                        .put("Category", baseProduct.category),
                "No. of reviews", countOfReviews, "See All Reviews Viewed");
        attributes.put("Style ID", baseProduct.itemSku);
        attributes.put("Count of Reviews", countOfReviews);
        sendWebEngageEvent("See All Reviews Viewed New", attributes);

        Bundle info = new Bundle();
        info.putString("Category", "See All Reviews Viewed");
        info.putString("action", String.valueOf(countOfReviews));
        StringBundleHelpers.logFirebaseEvent(info, "label", baseProduct.itemSku, "See_All_Reviews_Viewed", info);
    }

    /**
     * A null argument sends nothing. The lists are passed to each service as they are, not joined.
     */
    public static void seeProduetDetailsSSC(AnalyticsModel.AnalyticsCheckoutStarted checkoutStarted) {
        if (checkoutStarted == null) {
            return;
        }

        LocalyticsHelper.tagCustomEvent("See Products Details Clicked SSC",
                getCustomHashMapBuilder()
                        .put("Product IDs" , checkoutStarted.productIds)
                        .put("Product SKUs " , checkoutStarted.skuList)
                        .put("Product Sizes" , checkoutStarted.sizeList)
                        .put("Product Categories" , checkoutStarted.categoryList)
                        .put("Email", checkoutStarted.email)
                        .put("Item Count" , checkoutStarted.itemCount)
                        .put("Order Total" , checkoutStarted.orderTotal)
                        .put("Amount Payable" , checkoutStarted.finalPayment)
                        .put("Saving Total" , checkoutStarted.totalSavings)
                        .put("Saving Percent" , Double.valueOf(checkoutStarted.savingPercent)));

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Product IDs" , checkoutStarted.productIds);
        attributes.put("Product SKUs ", checkoutStarted.skuList);
        attributes.put("Product Sizes" , checkoutStarted.sizeList);
        attributes.put("Product Categories" , checkoutStarted.categoryList);
        attributes.put("Email" , checkoutStarted.email);
        attributes.put("Item Count" , checkoutStarted.itemCount);
        attributes.put("Order Total" , checkoutStarted.orderTotal);
        attributes.put("Amount Payable" , checkoutStarted.finalPayment);
        attributes.put("Saving Total" , checkoutStarted.totalSavings);
        attributes.put("Saving Percent" , checkoutStarted.savingPercent);
        sendWebEngageEvent("See Products Details Clicked SSC", attributes);

        Bundle info = new Bundle();
        info.putString("Category", "See Products Details Clicked SSC");
        // The amount payable is turned into a string by concatenation, so Firebase sees text such
        // as "1299.0" rather than a number.
        info.putString("action", checkoutStarted.finalPayment + "");
        StringBundleHelpers.logFirebaseEventWithIndex(checkoutStarted.itemCount, info,
                "value", "See_Products_Details_Clicked_SSC", info);
    }

    /**
     * The no-attribute form passes null attributes and false to the full overload.
     */
    public static void sendWebEngageEvent(String eventName) {
        sendWebEngageEvent(eventName, null, false);
    }

}
