package com.daltaro.consumer.app.analytics;
import android.content.Context;
import android.os.Bundle;

import com.localytics.android.Localytics;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.app.user.order.OrderItem;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.loginv2.NewUser;
import com.daltaro.consumer.service.model.netcore.NetcoreProductModel;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.CurrencyType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Static entry points that report one user action to several analytics services. Each service gets
 * its own payload, so key spelling and value types differ between services for the same fact.
 */
public class AnalyticsManager implements Analytics, Analytics.AttributeNames,Analytics.EventNames, AppConstants, Analytics.FIREBASE_ANALYTICS_EVENT_NAME,Analytics.FIREBASE_ANALYTICS_KEYS {

    /**
     * Sends one completed order to Localytics, WebEngage, Firebase, Facebook, Branch and Netcore,
     * in that order. An exception in an early block stops every later one. grandTotal must be a
     * plain integer string such as "1299", because Long.parseLong throws on null, empty or
     * "1299.50" before any Branch or Netcore guard is reached. paymentMethod and orderedItemList
     * must be non-null.
     */
    public static void checkoutCompleted(Context context, AnalyticsModel.AnalyticsCheckoutCompleted model) {
        //Localytics start
        if (context == null || model == null){
            return;
        }
        LogUtils.d(new StringBuilder("model : ").append(model.postCode).toString());
        Localytics.tagCompletedCheckout(Long.parseLong(model.grandTotal), (long) model.itemCount,
                putUTMValues(getCustomHashMapBuilder().put("Gift Wrap", model.isOrderGiftWrapped)
                        .put("Coupon Code", model.couponCode).put("zCoins applied", model.areZCoinsApplied)
                        .put("Total Savings", model.totalSavings).put("Saving Percent", model.savingPercent)
                        .put("Order ID", model.orderIncID).put("Tax", model.taxAmount).put("Shipping Charges", model.shippingAmount)
                        .put("Login Type", getLoginType(context)).put("Payment method", model.paymentMethod).put("Recommended", model.isRecommended)
                        .put("Default Shipping Address", model.isDefaultAddress).put("Body Profile", getBodyProfile(context)).getHashMap()));

        //Localytics profile attributes
        Localytics.incrementProfileAttribute("No of Orders", 1, Localytics.ProfileScope.ORGANIZATION);
        Localytics.setProfileAttribute("No of Items in Cart", getCartItemCount(context), Localytics.ProfileScope.ORGANIZATION);
        Localytics.setProfileAttribute("Cart Total Amount", getCartGrandTotal(context), Localytics.ProfileScope.ORGANIZATION);
        // The pattern is day/month/year, formatted with the device's default locale, so the digits
        // follow that locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Localytics.setProfileAttribute("Last Checkout Date", sdf.format(Calendar.getInstance().getTime()), Localytics.ProfileScope.ORGANIZATION);
        Localytics.setProfileAttribute("Purchase Categories", model.purchaseCategories, Localytics.ProfileScope.ORGANIZATION);
        Localytics.setProfileAttribute("Last Order Pincode", model.postCode, Localytics.ProfileScope.ORGANIZATION);
        Localytics.setProfileAttribute("Last Order City", model.city, Localytics.ProfileScope.ORGANIZATION);

        // Localytics stores this as a "Y"/"N" string, while the WebEngage copy further down stores
        // a boolean. Any payment method other than COD counts as "N".
        Localytics.setProfileAttribute("Last Order COD", (model.paymentMethod == AnalyticsModel.PaymentMethod.COD) ? "Y" : "N", Localytics.ProfileScope.ORGANIZATION);
        // A new order resets the cancelled and returned flags, so these attributes describe only
        // the latest order.
        Localytics.setProfileAttribute("Last Order Cancelled", "N", Localytics.ProfileScope.ORGANIZATION);
        Localytics.setProfileAttribute("Last Order Returned", "N", Localytics.ProfileScope.ORGANIZATION);
        // After a completed checkout, custom dimension 3 is set to "Yes".
        Localytics.setCustomDimension(3, "Yes");

        //WebEngage start
        Map<String, Object> attributesWESuccessStep = new HashMap<>();
        attributesWESuccessStep.put("Order ID", model.orderIncID);
        attributesWESuccessStep.put("Email", model.email);
        attributesWESuccessStep.put("Order Total", Long.parseLong(model.grandTotal));
        attributesWESuccessStep.put("Amount Payable", Long.parseLong(model.finalPayment));
        // value() gives the payment method's string form. The enum itself is passed to Localytics
        // above.
        attributesWESuccessStep.put("Payment Mode", model.paymentMethod.value());
        attributesWESuccessStep.put("zCoins Applied", model.areZCoinsApplied);
        attributesWESuccessStep.put("Saving Total", model.totalSavings);
        attributesWESuccessStep.put("Saving Percent", model.savingPercent);
        attributesWESuccessStep.put("Coupon", model.couponCode);
        attributesWESuccessStep.put("Tax", model.taxAmount);
        attributesWESuccessStep.put("Shipping Charges", model.shippingAmount);
        attributesWESuccessStep.put("Item Count", (long) (model.itemCount));
        attributesWESuccessStep.put("Gift Wrap", model.isOrderGiftWrapped);
        attributesWESuccessStep.put("Login Type", getLoginType(context));
        attributesWESuccessStep.put("Recommended", model.isRecommended);
        attributesWESuccessStep.put("Body Profile", getWEBodyProfile(context));
        attributesWESuccessStep.put("Source",getSource(context));
        attributesWESuccessStep.put("Default Shipping Address",model.isDefaultAddress);
        sendWebEngageEvent("Order Success Viewed New", attributesWESuccessStep);

        getWEUser().setAttribute("No Of Items In Cart", getCartItemCount(context));
        // The WebEngage cart total is written as a literal 0. The Localytics attribute above reads
        // the current cart total instead.
        getWEUser().setAttribute("Cart Total Amount", 0);
        // WebEngage receives a Date object here, while Localytics receives the dd/MM/yyyy string
        // built above.
        getWEUser().setAttribute("Last Checkout Date", Calendar.getInstance().getTime());
        getWEUser().setAttribute("Last Order Pincode", model.postCode);
        getWEUser().setAttribute("Last Order Pincode", model.postCode);
        getWEUser().setAttribute("Last Order City", model.city);
        getWEUser().setAttribute("Last Order COD",(model.paymentMethod == AnalyticsModel.PaymentMethod.COD));
        getWEUser().setAttribute("Last Order Cancelled", false);
        getWEUser().setAttribute("Last Order Returned", false);

        //Firebase Event
        Bundle bundleSuccess = new Bundle();
        bundleSuccess.putString("Category", "Purchase");
        bundleSuccess.putString("action","Successful Purchase");
        // The label joins order ID and item count, e.g. "100045 , 3".
        bundleSuccess.putString("label",model.orderIncID + " , "+ model.itemCount);
        bundleSuccess.putString("value",String.valueOf(model.grandTotal));
        getFirebaseAnalytics().logEvent("Order_Success_Viewed",bundleSuccess);
        //Firebase Event
        Bundle bundleFireBaseEvent = new Bundle();
        // gaProducts is the Parcelable item list for the Firebase ecommerce events. The same list
        // feeds the Branch content items below.
        bundleFireBaseEvent.putParcelableArrayList("items",model.gaProducts);
        bundleFireBaseEvent.putString("transaction_id",model.orderIncID);
        // This falls back to "NA" when no utm_source has been stored. The same lookup feeds the
        // Netcore affiliation below.
        bundleFireBaseEvent.putString("affiliation",SharedPreferenceUtils.readString(context,"utm_source","NA", true));
        // Integer.parseInt is used here, so this value is capped at Integer.MAX_VALUE and a
        // decimal grandTotal such as "1299.50" throws, unlike the Long.parseLong calls above. The
        // int is then widened to double.
        bundleFireBaseEvent.putDouble("value",Integer.parseInt(model.grandTotal));
        bundleFireBaseEvent.putDouble("tax",model.taxAmount);
        bundleFireBaseEvent.putDouble("shipping",model.shippingAmount);
        bundleFireBaseEvent.putString("coupon",model.couponCode);
        // Step 3 is the purchase. Step 1 is logged by checkoutLogin ("begin_checkout") and step 2
        // by checkoutShippingAddressSelected ("checkout_progress").
        bundleFireBaseEvent.putLong("checkout_step",3);
        bundleFireBaseEvent.putString("checkout_option",model.paymentMethod.value());
        getFirebaseAnalytics().logEvent("ecommerce_purchase",bundleFireBaseEvent);

        tagScreen(context,AnalyticsModel.ScreenNames.ORDER_SUCCESS);

        //Firebase Event
        Bundle bd=new Bundle();
        bd.putString("Category","Order Success viewed");
        bd.putString("action",model.orderIncID);
        bd.putString("label",model.email);
        // This logs a second event under the same name as the one above, with different parameters
        // (order ID and email instead of totals). Each order therefore produces two
        // "Order_Success_Viewed" entries.
        getFirebaseAnalytics().logEvent("Order_Success_Viewed",bd);

// FACEBOOK Analytics
        Bundle logPurchase = new Bundle();
        logPurchase.putString("quote_id", getQuoteId(context));
        logPurchase.putString("fb_content_type", "product");
        logPurchase.putString("fb_currency", "INR");
        // This is another int parse of grandTotal, with the same range and decimal limits as the
        // ecommerce_purchase value.
        logPurchase.putInt("cart_total_amt", Integer.parseInt(model.grandTotal));

        logPurchase.putString("fb_content_id", model.configSkuList);

        logPurchase.putString("fb_num_items", model.qtyList);
        // Facebook receives only two payment buckets: COD, and "PG" for every other method.
        logPurchase.putString("payment_method",(model.paymentMethod == AnalyticsModel.PaymentMethod.COD)?"COD":"PG");
        logPurchase.putString("order_id", model.orderIncID);
        // The total is passed again as the raw string, alongside the parsed int in the bundle.
        FacebookAnalyticsHelper.sendDataToFbPurchase(context,logPurchase,model.grandTotal);
// end Facebook analytics

        //Branch Analytics Start

        ArrayList<BranchUniversalObject> branchUniversalObjectArrayList = getBOUList(model.gaProducts);
        LogUtils.d(new StringBuilder("GA Model Products:").append(model.gaProducts).toString());
        // No PURCHASE event is sent when getBOUList returns null. The category events below still
        // run.
        if (branchUniversalObjectArrayList!=null){
            // Revenue becomes 0 for a null or empty grandTotal. A non-numeric value still throws
            // from Double.parseDouble.
            getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.PURCHASE).addContentItems(branchUniversalObjectArrayList)
                    .setRevenue(AppUtils.isNullOrEmpty(model.grandTotal)?0:Double.parseDouble(model.grandTotal))
                    .addCustomDataProperty("Content_Type", model.categoryList)
                    .setTransactionID(model.orderIncID)
                    .setCurrency(CurrencyType.INR)

                    .logEvent(context);
        }
        LogUtils.d(new StringBuilder("Category List: ").append(model.categoryList).toString());

        // Each category check is independent. An order holding both bras and nightwear fires both
        // custom events. Each event carries the full order grandTotal as revenue, not the
        // category's share, while its content items are filtered to that category.
        if(model.categoryList.contains("Bras")){
            ArrayList<BranchUniversalObject> mCateStringArrayList = getBOUListFilteredByCategory(model.gaProducts, "Bras");
            if (mCateStringArrayList!=null){
                getBranchCustomEventInstance("bra_category_item_purchased")
                        .setCustomerEventAlias("bra_category_item_purchased")
                        .addContentItems(mCateStringArrayList)
                        .setRevenue(AppUtils.isNullOrEmpty(model.grandTotal)?0:Double.parseDouble(model.grandTotal))
                        .addCustomDataProperty("Content_Type", getOnlySpecifiCategoryName(model.categoryList, "Bras"))
                        .setTransactionID(model.orderIncID)
                        .setCurrency(CurrencyType.INR)
                        .logEvent(context);
            }

        }
        if(model.categoryList.contains("Nightwear")){
            ArrayList<BranchUniversalObject> mCateStringArrayList = getBOUListFilteredByCategory(model.gaProducts, "Nightwear");
            if (mCateStringArrayList!=null){
                getBranchCustomEventInstance("nightwear_category_item_purchased")
                        .setCustomerEventAlias("nightwear_category_item_purchased")
                        .addContentItems(mCateStringArrayList)
                        .setRevenue(AppUtils.isNullOrEmpty(model.grandTotal)?0:Double.parseDouble(model.grandTotal))
                        .addCustomDataProperty("Content_Type", getOnlySpecifiCategoryName(model.categoryList, "Nightwear"))
                        .setTransactionID(model.orderIncID)
                        .setCurrency(CurrencyType.INR)
                        .logEvent(context);
            }
        }
        if(model.categoryList.contains("Activewear")){
            ArrayList<BranchUniversalObject> mCateStringArrayList = getBOUListFilteredByCategory(model.gaProducts, "Activewear");
            if (mCateStringArrayList!=null){
                getBranchCustomEventInstance("activewear_category_item_purchased")
                        .setCustomerEventAlias("activewear_category_item_purchased")
                        .addContentItems(mCateStringArrayList)
                        .setRevenue(AppUtils.isNullOrEmpty(model.grandTotal)?0:Double.parseDouble(model.grandTotal))
                        .addCustomDataProperty("Content_Type", getOnlySpecifiCategoryName(model.categoryList, "Activewear"))
                        .setTransactionID(model.orderIncID)
                        .setCurrency(CurrencyType.INR)
                        .logEvent(context);
            }
        }
        //Branch Analytics End

        // Netcore Analytics Start

        ArrayList<NetcoreProductModel> netcoreProductModels = new ArrayList<>();

        // Netcore receives one product entry per ordered item. An empty list still logs the
        // purchase, with an empty product list.
        for (int i = 0; i<model.orderedItemList.size(); i++){
            OrderItem orderItem = model.orderedItemList.get(i);
            NetcoreProductModel netcoreProductModel = new NetcoreProductModel();
            netcoreProductModel.setProductName(orderItem.getName());
            netcoreProductModel.setProductMrp(orderItem.getItemMrpPrice());
            netcoreProductModel.setProductConfigSku(orderItem.getConfigSku());
            netcoreProductModel.setProductBrand(orderItem.getBrandName());
            netcoreProductModel.setProductCategory(orderItem.getCategoryName());
            netcoreProductModel.setProductSpecialPrice(orderItem.getItemPrice());
            netcoreProductModel.setSize(orderItem.getSize());
            netcoreProductModel.setColor(orderItem.getColor());
            netcoreProductModel.setProductQuantity(orderItem.getItemQuantity());
            netcoreProductModel.setProductId(orderItem.getProductId());
            netcoreProductModel.setProductType(orderItem.getProductType());
            netcoreProductModel.setProductReturnable(orderItem.isProductReturnableFlagForNetcore());
            netcoreProductModel.setOnSale(orderItem.isOnSale());

            netcoreProductModels.add(netcoreProductModel);
        }

        // Revenue and grand total are the same parsed value. Both fall back to 0 for an empty
        // grandTotal.
        getNetcoreEventInstance("Purchase", "purchase")
                .setNetcoreProductList(netcoreProductModels)
                .setAffiliation(SharedPreferenceUtils.readString(context,"utm_source","NA", true))
                .setCoupon(model.couponCode)
                .setGrandTotal(AppUtils.isNullOrEmpty(model.grandTotal)?0:Double.parseDouble(model.grandTotal))
                .setShippingAmount(model.shippingAmount)
                .setTax(model.taxAmount)
                .setRevenue(AppUtils.isNullOrEmpty(model.grandTotal)?0:Double.parseDouble(model.grandTotal))
                .setTransactionId(model.orderIncID)
                .setTotalSavings(model.totalSavings)
                .setTotalItemsCount(model.itemCount)
                .setTotalSavingsPercent(model.savingPercent)
                .setIsGiftWarpApplied(model.isOrderGiftWrapped)
                .setIsZcoinsApplied(model.areZCoinsApplied)
                .setPaymentMode(model.paymentMethod.value())
                .logNetcoreEvent(context);

        //Netcore Analytics End

    }

    /**
     * Only the model is null-checked. Context is passed straight to the helpers, and paymentMethod
     * is dereferenced at the WebEngage step.
     */
    public static void checkoutFailed(Context context, AnalyticsModel.AnalyticsCheckoutFailedModel model) {
        if (model == null){
            return;
        }
        //Localytics
        LocalyticsHelper.tagCustomEvent("Checkout Place Order failed",
                getCustomHashMapBuilder().put("Login Type", getLoginType(context)).put("Payment method", model.paymentMethod)
                        .put("Order ID", model.orderID).put("Order Total", model.orderTotal).put("Amount Payable", model.amountPayable));
        Localytics.incrementProfileAttribute("Orders Failed", 1, Localytics.ProfileScope.ORGANIZATION);

        //web engage
        Map<String, Object> attributesWETotalAmountStep5Failed = new HashMap<>();
        attributesWETotalAmountStep5Failed.put("Payment Mode", model.paymentMethod.value());
        // The attribute type depends on the input. It is an empty String when orderID is empty, or
        // a Long when present, e.g. "100045" becomes 100045L. A non-numeric ID throws
        // NumberFormatException.
        attributesWETotalAmountStep5Failed.put("Order ID", AppUtils.isNullOrEmpty(model.orderID) ? "" : Long.valueOf(model.orderID));
        attributesWETotalAmountStep5Failed.put("Order Total", model.orderTotal);
        attributesWETotalAmountStep5Failed.put("Amount Payable", model.amountPayable);
        sendWebEngageEvent("Checkout Step 5 Failure New", attributesWETotalAmountStep5Failed,true);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Checkout Step 5 Failure");
        bundle.putString("action", model.email);
        bundle.putString("label", model.orderID);
        bundle.putString("value", String.valueOf(model.orderTotal));
        getFirebaseAnalytics().logEvent("Checkout_Place_Order_Failed", bundle);
    }

    /**
     * Logs checkout step 1, then records either a login or a registration for the same user before
     * sending the WebEngage and Firebase payloads.
     */
    public static void checkoutLogin(Context context, AnalyticsModel.AnalyticsCheckoutLoginModel model, NewUser user) {
        if (model == null){
            return;
        }
        //Localytics
        LocalyticsHelper.tagCustomEvent("Checkout Step 1 Login New",
                getCustomHashMapBuilder().put("Email", getUserEmail(context)).put("Guest Checkout", model.isGuestUser));

        // The flag defaults to false, so a user with no stored flag is treated as newly
        // registered.
        if (SharedPreferenceUtils.readBoolean(context,"is_existing_user", false)){
            customerLoggedIn(context, user);
        }else{
            customerRegistered(context, user);
        }

        //WebEngage
        Map<String, Object> attributesWECheckoutLoginStep1New = new HashMap<>();
        attributesWECheckoutLoginStep1New.put("Email", getUserEmail(context));
        attributesWECheckoutLoginStep1New.put("Guest Checkout", model.isGuestUser);
        attributesWECheckoutLoginStep1New.put("Product ID List",model.productConfigList);
        attributesWECheckoutLoginStep1New.put("Product Name List",model.productNameList);
        // The CSV keys reuse the list fields here. The shipping-address step uses separate CSV
        // strings for the same keys.
        attributesWECheckoutLoginStep1New.put("Product ID Csv", model.productConfigList);
        attributesWECheckoutLoginStep1New.put("Product Csv", model.productNameList);
        sendWebEngageEvent("Checkout Step 1 Login New", attributesWECheckoutLoginStep1New);


        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("items",model.gaProducts);
        bundle.putLong("checkout_step", 1);
        // checkout_option and label both come from the login state. The label is negated, so it
        // reads YES for a guest.
        bundle.putString("checkout_option", isUserLoggedIn(context)?"Signed in":"Guest");
        bundle.putString("Category", "Checkout Step 1 Login");
        bundle.putString("action", getUserEmail(context));
        bundle.putString("label", booleanToYESORNO(!isUserLoggedIn(context)));
        getFirebaseAnalytics().logEvent("begin_checkout",bundle);
    }

    public static void checkoutShippingAddressSelected(Context context, AnalyticsModel.AnalyticsCheckoutSelectAddress model) {
        if (model == null){
            return;
        }
        //localytics
        LocalyticsHelper.tagCustomEvent("Checkout Step 2 Shipping address",
                getCustomHashMapBuilder().put("Email", model.email).put("Has Default Address", model.hasDefaultAddress)
                        .put("Selected Default Address", model.didSelectDefaultAddress).put("COD Avaliable", model.isCODAvaliable));


        //WebEngage
        Map<String, Object> attributesCDACheckout = new HashMap<>();
        attributesCDACheckout.put("Has Default Address", model.hasDefaultAddress);
        attributesCDACheckout.put("Selected Default Address", model.didSelectDefaultAddress);
        attributesCDACheckout.put("COD Avaliable", model.isCODAvaliable);
        attributesCDACheckout.put("Product ID List",model.productConfigList);
        attributesCDACheckout.put("Product Name List",model.productNameList);
        attributesCDACheckout.put("Product ID Csv", model.productConfigSkuCsvString);
        attributesCDACheckout.put("Product Csv", model.productNameCsvString);
        sendWebEngageEvent("Checkout Step 2 Shipping Address New", attributesCDACheckout);
        //Firebase event
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("items",model.gaProducts);
        bundle.putLong("checkout_step", 2);
        bundle.putString("checkout_option", isUserLoggedIn(context)?"Signed in":"Guest");
        bundle.putString("Category", "Checkout Step 2 Select Address");
        bundle.putString("action", model.email);
        bundle.putString("label", booleanToYESORNO(!isUserLoggedIn(context)));
        getFirebaseAnalytics().logEvent("checkout_progress",bundle);
    }

    /**
     * Takes no Context. The email comes from the model rather than from stored user data.
     */
    public static void clickedOrderDetailsCarouselCheckoutSSC(AnalyticsModel.AnalyticsCheckoutStarted model) {
        if (model == null){
            return;
        }
        //Localytics
        LocalyticsHelper.tagCustomEvent("Order Details Carousel Clicked SSC",
                getCustomHashMapBuilder().put("Product IDs", model.productIds)
                        .put("Product SKUs ", model.skuList)
                        .put("Product Sizes", model.sizeList)
                        .put("Product Categories", model.categoryList)
                        .put("Email", model.email)
                        .put("Item Count", model.itemCount)
                        .put("Order Total", model.orderTotal)
                        .put("Amount Payable", model.finalPayment)
                        .put("Saving Total", model.totalSavings)
                        .put("Saving Percent", model.savingPercent )
        );
        //WebEngage
        Map<String, Object> attributesWEOrderDetailsCarouselClickedSSC = new HashMap<>();
        attributesWEOrderDetailsCarouselClickedSSC.put("Product IDs", model.productIds);
        attributesWEOrderDetailsCarouselClickedSSC.put("Product SKUs ", model.skuList);
        attributesWEOrderDetailsCarouselClickedSSC.put("Product Sizes", model.sizeList);
        attributesWEOrderDetailsCarouselClickedSSC.put("Product Categories", model.categoryList);
        attributesWEOrderDetailsCarouselClickedSSC.put("Email", model.email);
        attributesWEOrderDetailsCarouselClickedSSC.put("Item Count", model.itemCount);
        attributesWEOrderDetailsCarouselClickedSSC.put("Order Total", model.orderTotal);
        attributesWEOrderDetailsCarouselClickedSSC.put("Amount Payable", model.finalPayment );
        attributesWEOrderDetailsCarouselClickedSSC.put("Saving Total", model.totalSavings);
        attributesWEOrderDetailsCarouselClickedSSC.put("Saving Percent", model.savingPercent );
        sendWebEngageEvent("Order Details Carousel Clicked SSC", attributesWEOrderDetailsCarouselClickedSSC);

        //Firebase Event
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Order_Details_Carousel_Clicked_SSC");
        // The empty-string prefix turns finalPayment into a String whatever its type, e.g. 1299
        // becomes "1299".
        bundle.putString("action", "" + model.finalPayment);
        // The item count goes under "value", and the Firebase event name differs from the Category
        // string.
        bundle.putString("value", String.valueOf(model.itemCount));
        getFirebaseAnalytics().logEvent("See_Products_Details_Clicked_SSC", bundle);
    }

//Collections
     public static void collectionModified(Context context,AnalyticsModel.CollectionOperation operation, String collectionName, int productCount) {
        //Localytics
        LocalyticsHelper.tagCustomEvent("Collection modified",
                getCustomHashMapBuilder().put("ProfileOperations", operation).put("Collection Name", collectionName)
                        .put("Count of items", productCount));
        //WebEngage
        Map<String, Object> attributesWECollectionModified = new HashMap<>();
        attributesWECollectionModified.put("ProfileOperations", operation);
        attributesWECollectionModified.put("Collection Name", collectionName);
        attributesWECollectionModified.put("Count Of Items", productCount);
        attributesWECollectionModified.put("Email", getUserEmail(context));
        sendWebEngageEvent("Collection Modified New", attributesWECollectionModified);

        //Firebase Event
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Collection Modified");
        bundle.putString("action", getUserEmail(context));
        // operation must be non-null here. Localytics and WebEngage receive the enum itself, while
        // Firebase receives its value() string.
        bundle.putString("label", operation.value());
        bundle.putString("value", String.valueOf(productCount));
        getFirebaseAnalytics().logEvent("Collection_Modified", bundle);
    }

    /**
     * Logs the share to the three event services and also fires a Branch SHARE event, using the
     * collection name as its description.
     */
    public static void collectionShared(Context context,String collectionName, int productCount, String shareType) {
        //Localytics
        LocalyticsHelper.tagCustomEvent("Collection shared",
                getCustomHashMapBuilder().put("Collection Name", collectionName).put("Count of items", productCount)
                        .put("Shared via", shareType));

        //WebEngage
        Map<String, Object> attributesWECollectionShared = new HashMap<>();
        attributesWECollectionShared.put("Collection Name", collectionName);
        attributesWECollectionShared.put("Count of items", productCount);
        attributesWECollectionShared.put("Email", getUserEmail(context));
        attributesWECollectionShared.put("Shared Via", shareType);
        sendWebEngageEvent("Collection Shared New", attributesWECollectionShared);

        //Firebase Event
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Collection Shared");
        bundle.putString("action", getUserEmail(context));
        bundle.putString("label", collectionName);
        bundle.putString("value", String.valueOf(productCount));
        getFirebaseAnalytics().logEvent("Collection_Shared", bundle);

        //Branch share event
        getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.SHARE)
                .setDescription(collectionName)
                .logEvent(context);
    }

    /**
     * Sends only a Firebase select_content event. The single product goes in a nested Bundle under
     * "items" rather than a list, and the list name is fixed as "wishlist".
     */
    public static void collectionProductInteracted(AnalyticsModel.AnalyticsProductInteractedModel model, String collectionName) {
        if(model == null){
            return;
        }
        //Firebase Event
        Bundle bundleProduct = new Bundle();
        bundleProduct.putString("item_id",model.sku);
        bundleProduct.putString("item_name",model.itemName);
        bundleProduct.putString("item_category",model.category);
        bundleProduct.putString("item_brand",model.brand);
        // This is the product's position in the collection list, from the model.
        bundleProduct.putInt("index",model.position);
        bundleProduct.putString("currency","INR");

        Bundle bundle = new Bundle();
        bundle.putBundle("items",bundleProduct);
        bundle.putString("item_list","wishlist");

        bundle.putString("Category", "Collection Details Product Clicked");
        bundle.putString("action", model.itemName);
        bundle.putString("label", collectionName);
        getFirebaseAnalytics().logEvent("select_content", bundle);
    }

}
