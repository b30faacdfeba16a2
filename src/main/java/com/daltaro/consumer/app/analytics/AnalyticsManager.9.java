package com.daltaro.consumer.app.analytics;
import android.content.Context;
import android.os.Bundle;

import com.localytics.android.Localytics;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.app.user.order.OrderItem;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.CustomHaspMapBuilder;
import com.daltaro.consumer.utils.LogUtils;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.CurrencyType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * These are static event helpers. Each user action is reported to Localytics, WebEngage and
 * Firebase, and some also go to Branch or Facebook. Attribute keys differ per service in spelling
 * and case, and they are sent exactly as written. The implemented interfaces supply the shared
 * constants and names.
 */
public class AnalyticsManager implements Analytics, Analytics.AttributeNames, Analytics.EventNames,
        AppConstants, Analytics.FIREBASE_ANALYTICS_EVENT_NAME, Analytics.FIREBASE_ANALYTICS_KEYS {

    /**
     * typeOfMarkedRead must be non-null, because value() is called on it for WebEngage and
     * Firebase. Localytics receives the enum object itself.
     */
    public static void notificationMarkAsAllRead(Context context, AnalyticsModel.NotificationTypeOfMarkedRead typeOfMarkedRead) {
        LocalyticsHelper.tagCustomEvent("Notifications Mark all as read", getCustomHashMapBuilder()
                .put("Type of Marked Read", typeOfMarkedRead)
                .put("Unseen Notification Count", getUnseenNotificationCount(context)));

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Type Of Marked Read", typeOfMarkedRead.value());
        attributes.put("Unseen Notification Count",getUnseenNotificationCount(context));

        sendWebEngageEvent("Notifications Mark All As Read New",attributes);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Notification Mark All As Read");
        bundle.putString("action", typeOfMarkedRead.value());
        // Firebase bundles here hold only strings, so the count is converted with String.valueOf.
        bundle.putString("label", String.valueOf(getUnseenNotificationCount(context)));
        getFirebaseAnalytics().logEvent("Notifications_Mark_All_As_Read", bundle);
    }

    public static void notifyMeSelected(Context context, AnalyticsModel.AnalyticsBaseProduct product, String selectedSizeSKU, String email, String phoneNo) {
        // A null product sends nothing to any service.
        if (product == null) {
            return;
        }
        LocalyticsHelper.tagCustomEvent("Notify me selected", getCustomHashMapBuilder()
                .put("Item", product.itemName)
                .put("Item ID", product.itemSku)
                .put("Item Type", product.category)
                .put("Size", selectedSizeSKU)
                .put("Recommended", product.isRecommended)
                .put("Body Profile", getBodyProfile(context))
                .put("Email", email)
                .put("Phone No", phoneNo));

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Product Name", product.itemName);
        attributes.put("Style ID", product.itemSku);
        attributes.put("Product Category", product.category);
        attributes.put("Size Selected", selectedSizeSKU);
        sendWebEngageEvent("Product OOS Notify Me New", attributes);

        Bundle eventsBundle = new Bundle();
        eventsBundle.putString("Category", "Product OOS NotifyMe");
        eventsBundle.putString("action", product.itemName);
        eventsBundle.putString("label", product.category);
        getFirebaseAnalytics().logEvent("Notify_me_selected", eventsBundle);
    }

    public static void offerPageViewed(){
        LocalyticsHelper.tagCustomEvent("Offera Page viewed");
        sendWebEngageEvent("Offera Page Viewed");
    }

    public static void offerViewed(String offerTitleName, int position){

        LocalyticsHelper.tagCustomEvent("Offer viewed", getCustomHashMapBuilder()
                .put("Offer Name", offerTitleName));

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Offer Name", offerTitleName);

        // Only the offer name goes to WebEngage, while Firebase also receives the banner position.
        sendWebEngageEvent("Offers Viewed New",attributes,true);

        // The promotion details are nested as their own Bundle under "promotions". The position is
        // sent both as creative_slot and as "value", in string form.
        Bundle promotions = new Bundle();
        promotions.putString("item_id", "Offers");
        promotions.putString("item_name", offerTitleName);
        promotions.putString("creative_slot",String.valueOf(position));

        Bundle bundle = new Bundle();
        bundle.putBundle("promotions", promotions);
        bundle.putString("content_type", "Offer Banner Clicked");
        bundle.putString("Category", "Offer Banner Clicked");
        bundle.putString("action", offerTitleName);
        bundle.putString("value", String.valueOf(position));
        getFirebaseAnalytics().logEvent("select_content", bundle);
    }

    /**
     * When checkoutCompleted or context is null, nothing is logged, not even the profile updates.
     */
    public static void orderCancelled(Context context,String orderID,String orderTotal,String cancelReason,int RecommendedCount,AnalyticsModel.AnalyticsCheckoutCompleted checkoutCompleted){
        if(checkoutCompleted == null || context == null){
            return;
        }
        try{
            LocalyticsHelper.tagCustomEvent("Order Cancelled",getCustomHashMapBuilder()
                    .put("Order ID", orderID)
                    .put("Order Total",orderTotal)
                    .put("Cancel Reason",cancelReason)
                    .put("Count of recommended products",RecommendedCount)
                    .put("Item ID", checkoutCompleted.skuList)
                    .put("Item Config", checkoutCompleted.configSkuList)
                    .put("Item Type",checkoutCompleted.categoryList)
                    .put("Quantity",checkoutCompleted.qtyList)
                    .put("Item Price",checkoutCompleted.priceList)
                    .put("LTV",(int)Double.parseDouble(orderTotal) * -1)
            );
        }catch (Exception e) {
            e.printStackTrace();
        }
        // These profile updates run even when the tagged event above failed to parse, so the
        // counters still advance on a bad order total.
        Localytics.setProfileAttribute("Last Order Cancelled", "Y", Localytics.ProfileScope.ORGANIZATION);
        Localytics.incrementProfileAttribute("Orders Cancel led",1L, Localytics.ProfileScope.ORGANIZATION);

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Order ID", orderID);
        attributes.put("Order Total", orderTotal);
        attributes.put("Reason", cancelReason);
        attributes.put("Email", getUserEmail(context));

        sendWebEngageEvent("Order Cancelled New", attributes);
        // This mirrors the Localytics "Y" flag as a boolean on the WebEngage user.
        getWEUser().setAttribute("Last Order Cancelled",Boolean.valueOf(true));

        // A failure building or logging the refund event is caught so that the Branch event below
        // still runs.
        try{
            Bundle bundle = new Bundle();
            bundle.putString("transaction_id", orderID);
            bundle.putString("Category", "Order Cancelled");
            bundle.putString("action", orderID);
            bundle.putString("label", cancelReason);
            bundle.putString("value", orderTotal);
            getFirebaseAnalytics().logEvent("purchase_refund", bundle);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The Branch cancellation event is logged only when the products convert to a non-null
        // list.
        ArrayList<BranchUniversalObject> branchProducts = getBOUList(checkoutCompleted.gaProducts);
        if (branchProducts != null) {

            getBranchCustomEventInstance("Cancellation").addContentItems(branchProducts)
                    .setRevenue(!AppUtils.isNullOrEmpty(orderTotal) ? Double.parseDouble(orderTotal) : 0.0)
                    .addCustomDataProperty("Content_Type", checkoutCompleted.categoryList)
                    .setCurrency(CurrencyType.INR)
                    .setTransactionID(orderID)
                    .logEvent(context);
        }
    }

    public static void orderDetailsCTAPerformed(Context context, AnalyticsModel.AnalyticsReturnExhangeModel model, AnalyticsModel.OrderCTAs ctaPaymentType){
        // All three arguments are read without further checks, so any null skips every service.
        if(context == null || model == null || ctaPaymentType == null){
            return;
        }
        LocalyticsHelper.tagCustomEvent("Order Details CTA performed", getCustomHashMapBuilder()
                .put("Order Id", model.orderId)
                .put("Email", getUserEmail(context))
                .put("Order Status", model.orderStatus)
                .put("CTA", ctaPaymentType.value()));

        Map<String, Object> attributes = new HashMap<>();
        try {
            // A non-numeric orderId leaves "Order ID" out of the map, but the event is still sent
            // with the remaining attributes.
            attributes.put("Order ID", Integer.valueOf(model.orderId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        attributes.put("Order Status", model.orderStatus);
        attributes.put("CTA", ctaPaymentType.value());
        attributes.put("Email", getUserEmail(context));

        sendWebEngageEvent("Order Details CTA Performed New", attributes);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Order Details Cta Performed");
        bundle.putString("action", model.orderId);
        bundle.putString("label", ctaPaymentType.value());
        getFirebaseAnalytics().logEvent("Order_Details_CTA_Performed", bundle);
    }

    /**
     * orderItemList must be non-null because it is iterated directly. Firebase receives its size
     * as "value", while WebEngage receives the separate itemCount argument.
     */
    public static void orderDetailsViewed(Context context, String orderId, String orderStatus, ArrayList<OrderItem> orderItemList, int itemCount, String BuyAgainCTA){
        LocalyticsHelper.tagCustomEvent("Order Details viewed", getCustomHashMapBuilder()
                .put("Order Id", orderId)
                .put("Order Status", orderStatus));

        // Firebase gets one Bundle per item keyed by the simple SKU. Branch gets the config SKUs,
        // joined by ArrayList.toString() into a single "[a, b]" string.
        ArrayList<String> itemSkuList = new ArrayList<>();
        ArrayList<Bundle> firebaseOrderedItems = new ArrayList<>();
        for (OrderItem orderItem : orderItemList) {
            Bundle item = new Bundle();
            item.putString("item_id", orderItem.getSku());
            item.putString("item_name", orderItem.getName());
            item.putString("item_category", orderItem.getCategoryName());
            item.putString("item_brand", orderItem.getBrandName());
            firebaseOrderedItems.add(item);
            itemSkuList.add(orderItem.getConfigSku());
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("items", firebaseOrderedItems);
        bundle.putString("Category", "Order Details Viewed");
        bundle.putString("action", BuyAgainCTA);
        bundle.putString("label", orderId);
        bundle.putString("value", String.valueOf(orderItemList.size()));
        bundle.putString("item_list", "Ordered Items");
        getFirebaseAnalytics().logEvent("view_item_list", bundle);

        getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.VIEW_ITEMS).addCustomDataProperty("Content_List", itemSkuList.toString())
                .setTransactionID(orderId).logEvent(context);

        // The WebEngage event is sent inside this try, so any parse failure of the order id means
        // the event is not sent at all. The Localytics, Firebase and Branch events above have
        // already gone out by then.
        try{
            Map<String, Object> attributes = new HashMap<>();
            int dash_position = -1;
            if (orderId.contains("-")) {
                dash_position = orderId.indexOf("-");
            }
            // Only the part before the first dash is sent as the numeric order id
            if (dash_position != -1) {
                String ophaid = orderId.substring(0, dash_position);
                // For "12345-2" only "12345" is sent as an Integer. A leading dash leaves an empty
                // prefix, which sends "" instead. A non-numeric prefix throws, and the catch skips
                // the whole WebEngage event.
                attributes.put("Order ID", !AppUtils.isNullOrEmpty(ophaid) ? Integer.valueOf(Integer.parseInt(ophaid)) : "");
            } else {
                attributes.put("Order ID", !AppUtils.isNullOrEmpty(orderId) ? Integer.valueOf(Integer.parseInt(orderId)) : "");
            }
            attributes.put("Order Status", orderStatus);
            attributes.put("Count Of Items",itemCount);
            attributes.put("Email",getUserEmail(context));
            sendWebEngageEvent("Order Details Viewed New",attributes);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void orderHistoryViewed(Context context, int inProcessCount, int completedCount, int cancelledCount, int notificationCount){
        LocalyticsHelper.tagCustomEvent("Order History viewed", getCustomHashMapBuilder()
                .put("In-Process Count", inProcessCount)
                .put("Completed Count", completedCount)
                .put("Cancelled Count", cancelledCount)
                .put("Unseen Notification Count", notificationCount));

        Map<String, Object> attr = new HashMap<>();
        attr.put("In-Process Count", inProcessCount);
        attr.put("Completed Count", completedCount);
        attr.put("Cancelled Count", cancelledCount);
        attr.put("Unseen Notifications Count", notificationCount);
        attr.put("Email",getUserEmail(context));
        sendWebEngageEvent("Order History Viewed New",attr);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Order History Viewed");
        // The Firebase action carries the user's email, and the label carries the in-process
        // count.
        bundle.putString("action", getUserEmail(context));
        bundle.putString("label", String.valueOf(inProcessCount));
        bundle.putString("value", (String.valueOf(cancelledCount + cancelledCount)));
        getFirebaseAnalytics().logEvent("Order_History_Viewed", bundle);

    }

    public static void orderSuccessWidgetInteracted(String userName,String orderId,AnalyticsModel.OrderSuccessWidget orderSuccessWidget,AnalyticsModel.OrderSuccessCTA orderSuccessCTA) {

        LocalyticsHelper.tagCustomEvent("Order Success Carousel CTA", getCustomHashMapBuilder()
                .put("Order Id",orderId)
                .put("email",userName)
                .put("Carousal Card",orderSuccessWidget)
                .put("CTA", orderSuccessCTA));

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Order Id",orderId);
        attributes.put("Email",userName);
        attributes.put("Carousal Card",orderSuccessWidget.value());
        attributes.put("CTA", orderSuccessCTA.value());
        sendWebEngageEvent("Order Success Primary Carousel CTA Performed New",attributes);

        Bundle event = new Bundle();
        event.putString("Category", "Order Success Carousel CTA");
        event.putString("action",orderId);
        event.putString("label",orderSuccessCTA.value());
        getFirebaseAnalytics().logEvent("Order_Success_Carousel_CTA",event);
    }

    public static void orderTrackingViewed(Context context,String orderId,String trackingField){
        // The builder is passed to tagCustomEvent after the two promo flags are added. Both flags
        // are always false here and in the WebEngage map.
        CustomHaspMapBuilder<String> attributes = getCustomHashMapBuilder()
                .put("Logged in", isUserLoggedIn(context))
                .put("Order ID", orderId);
        LocalyticsHelper.tagCustomEvent("Order Tracking viewed", attributes.put("Promo Product Displayed", false)
                .put("Promo Product Low Stock", false));

        Map<String, Object> attr = new HashMap<>();
        attr.put("Logged In", isUserLoggedIn(context));
        attr.put("Email",getUserEmail(context));
        attr.put("Order ID", orderId);
        // WebEngage receives the same two false promo flags as Localytics.
        attr.put("Promo Product Displayed", false);
        attr.put("Promo Product Low Stock", false);

        sendWebEngageEvent("Order Tracking Viewed New",attr);

        Bundle eventsBundle = new Bundle();
        eventsBundle.putString("Category","Order Tracking Viewed");
        eventsBundle.putString("action",trackingField);
        eventsBundle.putString("label",orderId);
        getFirebaseAnalytics().logEvent("Order_Tracking_Viewed",eventsBundle);
    }

    public static void otpVerificationViewed(String source){
        // The source is appended with no separator.
        LogUtils.d("otp verification viewed"+source);
        // The event name is identical in Localytics and WebEngage, and no Firebase event is sent.
        LocalyticsHelper.tagCustomEvent("OTP_Verification_Viewed",getCustomHashMapBuilder()
                .put("Source", source));

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Source", source);
        sendWebEngageEvent("OTP_Verification_Viewed", attributes);
    }

    public static void otpViewed(String source){
        LogUtils.d("otp views"+source);
        // This mirrors otpVerificationViewed with a different event name, and likewise sends
        // nothing to Firebase.
        LocalyticsHelper.tagCustomEvent("OTP_Viewed",getCustomHashMapBuilder()
                .put("Source", source));

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Source", source);
        sendWebEngageEvent("OTP_Viewed", attributes);
    }

    /**
     * Only checkoutStarted and context are null-checked, so paymentMode must be non-null, since
     * its fields are read unconditionally.
     */
    public static void payNowClicked(Context context, AnalyticsModel.AnalyticsCheckoutStarted checkoutStarted,AnalyticsModel.AnalyticsPaymentMode paymentMode){
        if(checkoutStarted == null || context == null){
            return;
        }
        LocalyticsHelper.tagCustomEvent("Pay Now Selected SSC", getCustomHashMapBuilder()
                .put("Email", checkoutStarted.email)
                .put("Item Count", checkoutStarted.itemCount)
                .put("Order Total", checkoutStarted.orderTotal)
                .put("Amount Payable", checkoutStarted.finalPayment)
                .put("Saving Total", checkoutStarted.totalSavings)
                .put("Saving Percent", Double.valueOf(checkoutStarted.savingPercent))
                .put("Is Previous Payment Attempt Failed", paymentMode.isPreviousPaymentFailed)
                .put("Selected Payment Mode", paymentMode.currentPaymentMode));

        Map<String, Object> weAttributes = new HashMap<>();
        weAttributes.put("Product IDs", checkoutStarted.productIds);
        weAttributes.put("Product SKUs ", checkoutStarted.skuList);
        weAttributes.put("Product Sizes", checkoutStarted.sizeList);
        weAttributes.put("Product Categories", checkoutStarted.categoryList);
        weAttributes.put("Email", checkoutStarted.email);
        weAttributes.put("Item Count", checkoutStarted.itemCount);
        weAttributes.put("Order Total", checkoutStarted.orderTotal);
        weAttributes.put("Amount Payable", checkoutStarted.finalPayment);
        weAttributes.put("Saving Total", checkoutStarted.totalSavings);
        weAttributes.put("Saving Percent", checkoutStarted.savingPercent);
        weAttributes.put("Is Previous Payment Attempt Failed", paymentMode.isPreviousPaymentFailed);
        weAttributes.put("Selected Payment Mode", paymentMode.currentPaymentMode);
        sendWebEngageEvent("Pay Now Selected SSC", weAttributes);

        Bundle eventsBundle = new Bundle();
        eventsBundle.putString("Category", "Pay Now Selected SSC");
        eventsBundle.putString("action", paymentMode.currentPaymentMode);
        eventsBundle.putString("value", String.valueOf(checkoutStarted.finalPayment));
        getFirebaseAnalytics().logEvent("Pay_Now_Selected_SSC", eventsBundle);

        Bundle facebookBundle = new Bundle();
        facebookBundle.putString("quote_id",getQuoteId(context));
        facebookBundle.putString("fb_currency","INR");
        // finalPayment is stored with putInt, so it is an int amount. The SKU and quantity lists
        // go in as plain strings.
        facebookBundle.putInt("cart_total_amt",checkoutStarted.finalPayment);
        facebookBundle.putString("fb_content_id",checkoutStarted.skuList);
        facebookBundle.putString("fb_num_items",checkoutStarted.qtyList);
        FacebookAnalyticsHelper.sendDataToFb(context,"fb_mobile_initiated_checkout",facebookBundle,checkoutStarted.finalPayment);

        // ADD_PAYMENT_INFO is always logged, carrying a fixed "Success" flag of "true".
        // INITIATE_PURCHASE follows only when the products convert to a non-null list.
        BranchUniversalObject branchObj = new BranchUniversalObject().
                setContentMetadata(new ContentMetadata().addCustomMetadata("Success", String.valueOf(true)));
        BranchEvent branchEvent = getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.ADD_PAYMENT_INFO).addContentItems(branchObj);
        branchEvent.logEvent(context);

        ArrayList<BranchUniversalObject> branchProducts = getBOUList(checkoutStarted.gaProducts);
        if (branchProducts != null) {

            getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.INITIATE_PURCHASE)
                    .addContentItems(branchProducts)
                    .addCustomDataProperty("Content_Type", checkoutStarted.categoryList)
                    .addCustomDataProperty("Payment_Info_Available", "true")
                    .setCurrency(CurrencyType.INR)
                    .logEvent(context);
        }
    }

    /**
     * The same fields as payNowClicked, without the previous-failure flag and without the Facebook
     * and Branch events. paymentMode must be non-null.
     */
    public static void paymentFailed(AnalyticsModel.AnalyticsCheckoutStarted checkoutStarted,AnalyticsModel.AnalyticsPaymentMode paymentMode) {
        if (checkoutStarted == null) {
            return;
        }

        LocalyticsHelper.tagCustomEvent("Payment Failed SSC", getCustomHashMapBuilder()
                .put("Email", checkoutStarted.email)
                .put("Item Count", checkoutStarted.itemCount)
                .put("Order Total", checkoutStarted.orderTotal)
                .put("Amount Payable", checkoutStarted.finalPayment)
                .put("Saving Total", checkoutStarted.totalSavings)
                .put("Saving Percent", Double.valueOf(checkoutStarted.savingPercent))
                .put("Selected Payment Mode", paymentMode.currentPaymentMode));

        Map<String, Object> weAttributes = new HashMap<>();
        weAttributes.put("Product IDs", checkoutStarted.productIds);
        weAttributes.put("Product SKUs ", checkoutStarted.skuList);
        weAttributes.put("Product Sizes", checkoutStarted.sizeList);
        weAttributes.put("Product Categories", checkoutStarted.categoryList);
        weAttributes.put("Email", checkoutStarted.email);
        weAttributes.put("Item Count", checkoutStarted.itemCount);
        weAttributes.put("Order Total", checkoutStarted.orderTotal);
        weAttributes.put("Amount Payable", checkoutStarted.finalPayment);
        weAttributes.put("Saving Total", checkoutStarted.totalSavings);
        weAttributes.put("Saving Percent", checkoutStarted.savingPercent);
        weAttributes.put("Selected Payment Mode", paymentMode.currentPaymentMode);
        sendWebEngageEvent("Payment Failed SSC", weAttributes);

        Bundle eventsBundle = new Bundle();
        eventsBundle.putString("Category", "Payment Failed SSC");
        eventsBundle.putString("action", paymentMode.currentPaymentMode);
        eventsBundle.putString("value", String.valueOf(checkoutStarted.finalPayment));
        getFirebaseAnalytics().logEvent("Payment_Failed_SSC", eventsBundle);

    }

    /**
     * This has the same shape as paymentFailed and differs only in the event names, so keep the
     * two in step when attributes change.
     */
    public static void paymentFailedPopUp(AnalyticsModel.AnalyticsCheckoutStarted checkoutStarted, AnalyticsModel.AnalyticsPaymentMode paymentMode) {
        if (checkoutStarted == null) {
            return;
        }

        LocalyticsHelper.tagCustomEvent("Payment Failed Popup Clicked SSC", getCustomHashMapBuilder()
                .put("Email", checkoutStarted.email)
                .put("Item Count", checkoutStarted.itemCount)
                .put("Order Total", checkoutStarted.orderTotal)
                .put("Amount Payable", checkoutStarted.finalPayment)
                .put("Saving Total", checkoutStarted.totalSavings)
                .put("Saving Percent", Double.valueOf(checkoutStarted.savingPercent))
                .put("Selected Payment Mode", paymentMode.currentPaymentMode));

        Map<String, Object> weAttributes = new HashMap<>();
        weAttributes.put("Product IDs", checkoutStarted.productIds);
        weAttributes.put("Product SKUs ", checkoutStarted.skuList);
        weAttributes.put("Product Sizes", checkoutStarted.sizeList);
        weAttributes.put("Product Categories", checkoutStarted.categoryList);
        weAttributes.put("Email", checkoutStarted.email);
        weAttributes.put("Item Count", checkoutStarted.itemCount);
        weAttributes.put("Order Total", checkoutStarted.orderTotal);
        weAttributes.put("Amount Payable", checkoutStarted.finalPayment);
        weAttributes.put("Saving Total", checkoutStarted.totalSavings);
        weAttributes.put("Saving Percent", checkoutStarted.savingPercent);
        weAttributes.put("Selected Payment Mode", paymentMode.currentPaymentMode);
        sendWebEngageEvent("Payment Failed Popup Clicked SSC", weAttributes);

        Bundle eventsBundle = new Bundle();
        eventsBundle.putString("Category", "Payment Failed Popup Clicked SSC");
        eventsBundle.putString("action", paymentMode.currentPaymentMode);
        eventsBundle.putString("value", String.valueOf(checkoutStarted.finalPayment));
        getFirebaseAnalytics().logEvent("Payment_Failed_Popup_Clicked_SSC", eventsBundle);

    }

    public static void pincodeChecked(Context context, AnalyticsModel.AnalyticsProductPincodeModel model) {
        if (model == null) {
            return;
        }
        LocalyticsHelper.tagCustomEvent("Pincode Checked", getCustomHashMapBuilder()
                .put("Item", model.itemName)
                .put("Item ID", model.itemSku)
                .put("Category", model.category)
                .put("Pincode", model.pincode)
                .put("Serviceable",model.isServiceable)
                .put("COD Available", model.isCODAvailable)
                .put("Recommended", model.isRecommended)
                .put("Body Profile", getBodyProfile(context)));

        // The last pincode checked is stored as a profile attribute in both Localytics and
        // WebEngage. Each check overwrites the previous value.
        Localytics.setProfileAttribute("Last Pincode Checked", model.pincode, Localytics.ProfileScope.ORGANIZATION);
        getWEUser().setAttribute("Last Pincode Checked",model.pincode);

        Map<String, Object> attr = new HashMap<>();
        attr.put("Product Name", model.itemName);
        attr.put("Style ID", model.itemSku);
        try{
            // Sent as an Integer. A non-numeric pincode leaves "Pincode" out, while the rest of
            // the event is still sent.
            attr.put("Pincode", Integer.valueOf(model.pincode));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        attr.put("Serviceable", model.isServiceable);
        attr.put("COD Available", model.isCODAvailable);
        attr.put("Recommended", model.isRecommended);
        // WebEngage uses getWEBodyProfile, while Localytics uses getBodyProfile, so the two
        // services may receive different forms of the profile.
        attr.put("Body Profile", getWEBodyProfile(context));

        sendWebEngageEvent("Pincode Check New",attr);

        Bundle eventsBundle = new Bundle();
        eventsBundle.putString("Category", "Product Page Pincode Checked");
        eventsBundle.putString("action", model.itemName);
        eventsBundle.putString("label", model.pincode);
        getFirebaseAnalytics().logEvent("Pincode_Checked", eventsBundle);
    }

    public static void productColorSelected(String selectedColor,boolean isColorInStock,String categories,String configSku){
        // The same four attributes go to Localytics and WebEngage under identical keys. Firebase
        // receives only the color and config SKU.
        LocalyticsHelper.tagCustomEvent("Color Selected", getCustomHashMapBuilder()
                .put("Color",selectedColor)
                .put("Color In Stock",isColorInStock)
                .put("Category",categories)
                .put("Config SKU",configSku));

        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("Color",selectedColor);
        attributes.put("Color In Stock",isColorInStock);
        attributes.put("Category",categories);
        attributes.put("Config SKU",configSku);
        sendWebEngageEvent("Color Selected", attributes);
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Color Selected");
        bundle.putString("label",configSku);
        bundle.putString("action",selectedColor);
        getFirebaseAnalytics().logEvent("Color_Selected",bundle);
    }

    /**
     * The source is sent only to Firebase, as "action".
     */
    public static void productDescriptionExpand(String source,String configSku,String categories){
        LocalyticsHelper.tagCustomEvent("Description expanded", getCustomHashMapBuilder()
                .put("Config SKU",configSku)
                .put("Category",categories));

        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("Config SKU",configSku);
        attributes.put("Category",categories);
        sendWebEngageEvent("Description expanded", attributes);
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Description expanded");
        bundle.putString("action", source);
        bundle.putString("label",configSku);
        getFirebaseAnalytics().logEvent("Description_Expanded",bundle);
    }

    /**
     * A null model sends nothing. The feature and category go to all three services.
     */
    public static void productDetailsRecommendationIntracted(AnalyticsModel.AnalyticsProductDetailRecommedationIntracted recommedationIntracted) {
        if(recommedationIntracted == null){
            return;
        }

        LocalyticsHelper.tagCustomEvent("More Main Features Products Viewed", getCustomHashMapBuilder()
                .put("Main Feature Selected", recommedationIntracted.selectedMainFeature)
                .put("Category", recommedationIntracted.productCategory));

        Map<String, Object> weAttributes = new HashMap<>();
        weAttributes.put("Main Feature Selected", recommedationIntracted.selectedMainFeature);
        weAttributes.put("Category", recommedationIntracted.productCategory);
        sendWebEngageEvent("More Main Features Products Viewed", weAttributes);

        Bundle eventsBundle = new Bundle();
        eventsBundle.putString("Category", "More Main Features Products Viewed");
        eventsBundle.putString("action", recommedationIntracted.selectedMainFeature);
        eventsBundle.putString("label", recommedationIntracted.productCategory);
        getFirebaseAnalytics().logEvent("More_Main_Features_Products_Viewed", eventsBundle);
    }

    /**
     * All three arguments are passed through unchanged and may be null.
     */
    public static void productFeatureClicked(String configSku,String feature,String categories){
        LocalyticsHelper.tagCustomEvent("Product Feature Clicked", getCustomHashMapBuilder()
                .put("Config SKU",configSku)
                .put("Feature",feature)
                .put("Category",categories));

        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("Config SKU",configSku);
        attributes.put("Feature",feature);
        attributes.put("Category",categories);
        sendWebEngageEvent("Product Feature Clicked", attributes);
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Product Feature Clicked");
        bundle.putString("action",feature);
        bundle.putString("label",configSku);
        getFirebaseAnalytics().logEvent("Product_Feature_Clicked",bundle);
    }
}
