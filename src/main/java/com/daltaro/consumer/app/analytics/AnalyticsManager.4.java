package com.daltaro.consumer.app.analytics;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.localytics.android.Customer;
import com.localytics.android.Localytics;
import com.webengage.sdk.android.UserProfile;
import com.webengage.sdk.android.utils.Gender;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.service.model.loginv2.NewUser;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.CustomHaspMapBuilder;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import io.branch.referral.Branch;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager implements Analytics,
        Analytics.AttributeNames,
        Analytics.EventNames,
        AppConstants,
        Analytics.FIREBASE_ANALYTICS_EVENT_NAME,
        Analytics.FIREBASE_ANALYTICS_KEYS {

    /**
     * A null collection returns before any backend gets an event.
     */
    public static void collectionViewed(Context context, AnalyticsModel.AnalyticsCollectionViewed collection) {
        if (collection == null) return;

        // Localytics spells these keys "Count of ..." and WebEngage spells them "Count Of ...".
        // Each backend keeps its own spelling so its existing reports continue.
        CustomHaspMapBuilder<String> localyticsBuilder = getCustomHashMapBuilder().put("Collection Name", collection.collectionName)
                .put("Count of items", collection.countOfItems)
                .put("Count of My Size", collection.countOfMySize);

        // The low-stock count is added inside the tag call. It is the same builder, so it is still
        // part of the Localytics event.
        LocalyticsHelper.tagCustomEvent("Collection viewed", localyticsBuilder.put("Count of Low Stock items", collection.countOfLowStockItems));

        Map<String, Object> webEngageHashMap = new HashMap<>();
        webEngageHashMap.put("Collection Name", collection.collectionName);
        webEngageHashMap.put("Count Of Items", collection.countOfItems);
        webEngageHashMap.put("Count Of My Size", collection.countOfMySize);
        webEngageHashMap.put("Count Of Low Stock Items", collection.countOfLowStockItems);
        webEngageHashMap.put("Email", getUserEmail(context));
        sendWebEngageEvent("Collection Details Viewed New", webEngageHashMap, true);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, collection.gaProducts);
        bundle.putString("Category", "Collection Details Viewed");
        bundle.putString("action", getUserEmail(context));
        bundle.putString("label", collection.collectionName);
        // Firebase gets the item count as a string, e.g. 12 items gives "12".
        bundle.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(collection.countOfItems));
        bundle.putString("item_list", "wishlist");
        getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);

        // Null product ids are sent as an empty string, so Branch never receives a null property.
        getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.VIEW_ITEMS)
                .addCustomDataProperty("Content_List", collection.configProductIds != null ? collection.configProductIds.toString() : "")
                .logEvent(context);

    }

    /**
     * Custom dimension 7 is set to "Yes" on every call. Nothing in this class sets it to another
     * value.
     */
    public static void contentPageViewed(AnalyticsModel.AnalyticsArticleModel content) {
        if (content == null) return;

        LocalyticsHelper.tagCustomEvent("Content page viewed", getCustomHashMapBuilder()
                .put("Property", content.contentSource)
                .put("Content Type", content.contentType)
                .put("Content Title", content.contentTitle)
                .put("Content Url", content.url));
        Localytics.setCustomDimension(7, "Yes");


        Map<String, Object> webengageValues = new HashMap<>();
        webengageValues.put("Title", content.contentTitle);
        webengageValues.put("URL", content.url);
        sendWebEngageEvent("Article Page Viewed New", webengageValues);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Article Page Viewed");
        bundle.putString("action", content.contentTitle);
        bundle.putString("label", content.url);
        getFirebaseAnalytics().logEvent("Content_Page_Viewed", bundle);
    }

    /**
     * The rating is widened to long for Localytics and boxed as Long for WebEngage, so both
     * receive the same numeric type: 4 becomes 4L. UTM values go to Localytics only.
     */
    public static void contentRated(AnalyticsModel.AnalyticsContentModel content, int rating) {
        if (content == null) return;
        Localytics.tagContentRated(content.content,
                content.contentID,
                content.contentType,
                (long) rating,
                putUTMValues(getCustomHashMapBuilder().getHashMap()));

        Map<String, Object> webEngageHashMap = new HashMap<>();
        webEngageHashMap.put("Content", content.content);
        webEngageHashMap.put("Content ID", content.contentID);
        webEngageHashMap.put("Content Type", content.contentType);
        webEngageHashMap.put("Rating", Long.valueOf(rating));
        sendWebEngageEvent("Content Rated", webEngageHashMap);
    }

    /**
     * This event has no attributes and no Firebase or Branch counterpart.
     */
    public static void contentViewed() {
        LocalyticsHelper.tagCustomEvent("Content Viewed");
        sendWebEngageEvent("Content Viewed");
    }

    /**
     * Widget position is sent 1-based: index 0 is reported as 1.
     */
    public static void contentWidgetClicked(AnalyticsModel.AnalyticsContent content, int index, String tabName) {
        if (content == null) return;
        CustomHaspMapBuilder<String> localyticsBuilder = getCustomHashMapBuilder()
                .put("Property", content.property)
                .put("Content Type", content.contentType)
                .put("Content Title", content.contentTitle)
                .put("Widget Position", index + 1);

        LocalyticsHelper.tagCustomEvent("Content widget clicked", localyticsBuilder.put("Content Tab", tabName));

        Map<String, Object> hashMap = new HashMap<>();
        // property must be non-null: value() is called on it after the Localytics event has
        // already been tagged. Localytics gets the property object itself.
        hashMap.put("Property", content.property.value());
        hashMap.put("Content Type", content.contentType);
        hashMap.put("Content Title", content.contentTitle);
        hashMap.put("Widget Position", index + 1);
        hashMap.put("Content Tab", tabName);
        sendWebEngageEvent("Content Widget Clicked", hashMap);
    }


    public static void continueCheckoutSSC(Context context, boolean isLoggedIn, AnalyticsModel.AnalyticsCheckoutStarted checkout) {
        if (checkout == null) return;
        // "Product SKUs " ends with a space in both the Localytics and WebEngage maps. Each
        // backend keys attributes by exact name, so changing the spelling starts a separate
        // attribute.
        CustomHaspMapBuilder<String> builder = getCustomHashMapBuilder().put("Product IDs", checkout.productIds)
                .put("Product SKUs ", checkout.skuList)
                .put("Product Sizes", checkout.sizeList)
                .put("Product Categories", checkout.categoryList)
                .put("Login Status", isLoggedIn ? "Yes" : "No")
                .put("Item Count", checkout.itemCount)
                .put("Order Total", checkout.orderTotal)
                .put("Amount Payable", checkout.finalPayment)
                .put("Saving Total", checkout.totalSavings)
                .put("Saving Percent", checkout.savingPercent)
                .put("Is Freebie included", checkout.isFreebieIncluded)
                .put("Is Offer Applied", checkout.isOfferApplied)
                .put("Is Coupon Applied", AppUtils.isNullOrEmpty(checkout.couponCode) ? "No" : "Yes");

        // A null or empty gift card amount is sent as "NA", and a null or empty coupon code gives
        // "No" above.
        LocalyticsHelper.tagCustomEvent("Continue To Checkout Clicked SSC", builder.put("Gift Card Amount Redeemed", AppUtils.isNullOrEmpty(checkout.giftCartAmount) ? "NA" : checkout.giftCartAmount));

        Map<String, Object> webEngageHashMap = new HashMap<>();
        webEngageHashMap.put("Product IDs", checkout.productIds);
        webEngageHashMap.put("Product SKUs ", checkout.skuList);
        webEngageHashMap.put("Product Sizes", checkout.sizeList);
        webEngageHashMap.put("Product Categories", checkout.categoryList);
        webEngageHashMap.put("Login Status", isLoggedIn ? "Yes" : "No");
        webEngageHashMap.put("Item Count", checkout.itemCount);
        webEngageHashMap.put("Order Total", checkout.orderTotal);
        webEngageHashMap.put("Amount Payable", checkout.finalPayment);
        webEngageHashMap.put("Saving Total", checkout.totalSavings);
        webEngageHashMap.put("Saving Percent", checkout.savingPercent);
        webEngageHashMap.put("Is Freebie included", checkout.isFreebieIncluded);
        webEngageHashMap.put("Is Offer Applied", checkout.isOfferApplied);
        webEngageHashMap.put("Is Coupon Applied", AppUtils.isNullOrEmpty(checkout.couponCode) ? "No" : "Yes");
        webEngageHashMap.put("Gift Card Amount Redeemed", AppUtils.isNullOrEmpty(checkout.giftCartAmount) ? "NA" : checkout.giftCartAmount);
        sendWebEngageEvent("Continue To Checkout Clicked SSC", webEngageHashMap);

        // This event always reports checkout step 2.
        int step = 2;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, checkout.gaProducts);
        bundle.putLong("checkout_step", step);
        // checkout_option comes from the stored login state through isUserLoggedIn(context), while
        // action comes from the isLoggedIn argument. The two are not checked against each other.
        bundle.putString("checkout_option", isUserLoggedIn(context) ? "Signed in" : "Guest");
        bundle.putString("Category", "Continue To Checkout Clicked SSC");
        bundle.putString("action", isLoggedIn ? "Logged in" : "Logged out");
        bundle.putString("label", String.valueOf(checkout.itemCount));
        getFirebaseAnalytics().logEvent("begin_checkout", bundle);
    }

    public static void couponApplied(Context context, AnalyticsModel.AnalyticsCouponModel couponModel) {
        if (couponModel == null)
            return;
        LocalyticsHelper.tagCustomEvent("Coupon Applied", getCustomHashMapBuilder()
                .put("Count of items", couponModel.countOfItems)
                .put("Order Total", couponModel.orderTotal)
                .put("Coupon Code", couponModel.couponCode)
                .put("Coupon Result", couponModel.result));

        Map<String, Object> webengageHashmap = new HashMap<>();
        webengageHashmap.put("Count Of Items", couponModel.countOfItems);
        webengageHashmap.put("Order Total", couponModel.orderTotal);
        webengageHashmap.put("Coupon Code", couponModel.couponCode);
        // WebEngage gets result.value(), so result must be non-null here. Localytics gets the enum
        // itself.
        webengageHashmap.put("Coupon Result", couponModel.result.value());
        sendWebEngageEvent("Coupon Applied New", webengageHashmap);

        // Localytics and WebEngage record every result, but Firebase gets Coupon_Applied only on
        // SUCCESS.
        if (couponModel.result == AnalyticsModel.CouponResult.SUCCESS) {
            Bundle bundle = new Bundle();
            bundle.putString("Category", "Coupon Applied");
            bundle.putString("action", couponModel.email);
            bundle.putString("label", couponModel.couponCode);
            bundle.putString("value", String.valueOf(couponModel.orderTotal));
            getFirebaseAnalytics().logEvent("Coupon_Applied", bundle);
        }
    }

    /**
     * A tocPosition of -1 means the code was typed in: it is sent with position "NONE" and source
     * "text entry". Any other value is sent as its string with source "applicable list", e.g. 3
     * gives "3". The isOfferAlreadyApplied argument fills the is_coupon_already_applied key, and a
     * null or empty value is sent as "NO".
     */
    public static void couponCodeApplied(Context context, CartNew cartNew, String isOfferAlreadyApplied, int tocPosition, String couponStatus, String message) {
        if (cartNew == null) return;

        // is_offer_already_applied looks only at the first cart-level TOC entry. An empty list
        // gives "N", and cartLevelTocList must be non-null. coupon_discount is "0" when no coupon
        // is applied.
        LocalyticsHelper.tagCustomEvent("coupon_code_applied", getCustomHashMapBuilder()
                .put("coupon_code", cartNew.couponCode)
                .put("coupon_discount", cartNew.getAppliedCoupon() != null ? cartNew.getAppliedCoupon().save : "0")
                .put("cart_total", cartNew.grandTotal)
                .put("cart_sub_total", cartNew.subTotal)
                .put("cart_net_payable", cartNew.netPayable)
                .put("email_used", getUserEmail(context))
                .put("item_total", cartNew.itemsQuantity)
                .put("is_offer_already_applied", cartNew.cartLevelTocList.size() > 0 ? cartNew.cartLevelTocList.get(0).isApplied ? "Y" : "N" : "N")
                .put("is_coupon_already_applied", AppUtils.isNullOrEmpty(isOfferAlreadyApplied) ? "NO" : isOfferAlreadyApplied)
                .put("coupon_position", tocPosition == -1 ? "NONE" : tocPosition + "")
                .put("coupon_source", tocPosition != -1 ? "applicable list" : "text entry")
                .put("coupon_applied_status", couponStatus)
                .put("Cashback Amount", cartNew.getCouponCashbackAmount())
                .put("failure_message", message));

        HashMap<String, Object> webEngageHashMap = new HashMap<>();
        webEngageHashMap.put("coupon_code", cartNew.couponCode);
        webEngageHashMap.put("coupon_discount", cartNew.getAppliedCoupon() != null ? cartNew.getAppliedCoupon().save : "0");
        webEngageHashMap.put("cart_total", cartNew.grandTotal);
        webEngageHashMap.put("cart_sub_total", cartNew.subTotal);
        webEngageHashMap.put("cart_net_payable", cartNew.netPayable);
        webEngageHashMap.put("email_used", getUserEmail(context));
        webEngageHashMap.put("item_total", cartNew.itemsQuantity);
        webEngageHashMap.put("is_offer_already_applied", cartNew.cartLevelTocList.size() > 0 ? cartNew.cartLevelTocList.get(0).isApplied ? "Y" : "N" : "N");
        webEngageHashMap.put("is_coupon_already_applied", AppUtils.isNullOrEmpty(isOfferAlreadyApplied) ? "NO" : isOfferAlreadyApplied);
        webEngageHashMap.put("coupon_position", tocPosition == -1 ? "NONE" : tocPosition + "");
        webEngageHashMap.put("coupon_source", tocPosition != -1 ? "applicable list" : "text entry");
        webEngageHashMap.put("coupon_applied_status", couponStatus);
        webEngageHashMap.put("Cashback Amount", cartNew.getCouponCashbackAmount());
        webEngageHashMap.put("failure_message", message);
        sendWebEngageEvent("coupon_code_applied", webEngageHashMap);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Coupon Intelligence");
        bundle.putString("action", "Coupon Code Applied");
        bundle.putString("label", couponStatus);
        getFirebaseAnalytics().logEvent("Coupon_Code_Applied", bundle);
    }

    /**
     * cartNew must be non-null, since nothing here checks it before reading its fields.
     */
    public static void couponIntelligenceViewAllClicked(Context context, CartNew cartNew) {
        LocalyticsHelper.tagCustomEvent("view_all_coupons_clicked", getCustomHashMapBuilder()
                .put("cart_total", cartNew.grandTotal)
                .put("cart_sub_total", cartNew.subTotal)
                .put("cart_net_payable", cartNew.netPayable)
                .put("email_used", getUserEmail(context))
                .put("item_total", cartNew.itemsQuantity)
                .put("is_offer_already_applied", cartNew.cartLevelTocList.size() > 0 ? cartNew.cartLevelTocList.get(0).isApplied ? "Y" : "N" : "N")
                .put("is_coupon_already_applied", AppUtils.isNullOrEmpty(cartNew.couponCode) ? "NO" : cartNew.couponCode));

        HashMap<String, Object> webEngageHashMap = new HashMap<>();
        webEngageHashMap.put("cart_total", cartNew.grandTotal);
        webEngageHashMap.put("cart_sub_total", cartNew.subTotal);
        webEngageHashMap.put("cart_net_payable", cartNew.netPayable);
        webEngageHashMap.put("email_used", getUserEmail(context));
        webEngageHashMap.put("item_total", cartNew.itemsQuantity);
        webEngageHashMap.put("is_offer_already_applied", cartNew.cartLevelTocList.size() > 0 ? cartNew.cartLevelTocList.get(0).isApplied ? "Y" : "N" : "N");
        // This is the same rule as the Localytics map, written the other way round: the current
        // coupon code when present, otherwise "NO".
        String isCouponAlreadyApplied = (!AppUtils.isNullOrEmpty(cartNew.couponCode)) ? cartNew.couponCode : "NO";
        webEngageHashMap.put("is_coupon_already_applied", isCouponAlreadyApplied);
        sendWebEngageEvent("view_all_coupons_clicked", webEngageHashMap);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Coupon Intelligence");
        bundle.putString("action", "View All Coupons Clicked");
        bundle.putString("label", "" + cartNew.netPayable);
        getFirebaseAnalytics().logEvent("View_All_Coupons_Clicked", bundle);
    }

    /**
     * WebEngage gets no Coupon Result for removals, unlike Localytics. Unlike couponApplied, the
     * Firebase event is sent on every removal.
     */
    public static void couponRemoved(Context context, AnalyticsModel.AnalyticsCouponModel couponModel) {
        if (couponModel == null)
            return;

        LocalyticsHelper.tagCustomEvent("Coupon Removed", getCustomHashMapBuilder()
                .put("Count of items", couponModel.countOfItems)
                .put("Order Total", couponModel.orderTotal)
                .put("Coupon Code", couponModel.couponCode)
                .put("Coupon Result", couponModel.result));

        Map<String, Object> webengageHashMap = new HashMap<>();
        webengageHashMap.put("Count Of Items", couponModel.countOfItems);
        webengageHashMap.put("Order Total", couponModel.orderTotal);
        webengageHashMap.put("Coupon Code", couponModel.couponCode);
        sendWebEngageEvent("Coupon Removed New", webengageHashMap);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Coupon Removed");
        bundle.putString("action", couponModel.email);
        bundle.putString("label", couponModel.couponCode);
        bundle.putString("value", String.valueOf(couponModel.orderTotal));
        getFirebaseAnalytics().logEvent("zCoins_Removed", bundle);
    }

    /**
     * cartData and coupon must be non-null. The Firebase label below carries the cart's current
     * coupon code or "NO", not the selected coupon's code.
     */
    public static void couponSelectedFromApplicableList(Context context, CartNew cartData, CartNew.Coupon coupon, String clickSource) {
        LocalyticsHelper.tagCustomEvent("coupon_selected_from_applicable_list", getCustomHashMapBuilder()
                .put("coupon_code", coupon.couponCode)
                .put("coupon_discount", coupon.save)
                .put("cart_total", cartData.grandTotal)
                .put("cart_sub_total", cartData.subTotal)
                .put("cart_net_payable", cartData.netPayable)
                .put("email_used", getUserEmail(context))
                .put("item_total", cartData.itemsQuantity)
                .put("is_offer_already_applied", cartData.cartLevelTocList.size() > 0 ? cartData.cartLevelTocList.get(0).isApplied ? "Y" : "N" : "N")
                .put("is_coupon_already_applied", AppUtils.isNullOrEmpty(cartData.couponCode) ? "NO" : cartData.couponCode)
                .put("click_source", clickSource)
                .put("coupon_position", coupon.index));

        Map<String, Object> webEngageHashMap = new HashMap<>();

        Bundle bundle = new Bundle();

        webEngageHashMap.put("coupon_code", coupon.couponCode);
        webEngageHashMap.put("coupon_discount", coupon.save);
        webEngageHashMap.put("cart_total", cartData.grandTotal);
        webEngageHashMap.put("cart_sub_total", cartData.subTotal);
        webEngageHashMap.put("cart_net_payable", cartData.netPayable);
        webEngageHashMap.put("email_used", getUserEmail(context));
        webEngageHashMap.put("item_total", cartData.itemsQuantity);
        webEngageHashMap.put("is_offer_already_applied", cartData.cartLevelTocList.size() > 0 ? cartData.cartLevelTocList.get(0).isApplied ? "Y" : "N" : "N");
        webEngageHashMap.put("click_source", clickSource);
        webEngageHashMap.put("is_coupon_already_applied", AppUtils.isNullOrEmpty(cartData.couponCode) ? "NO" : cartData.couponCode);
        webEngageHashMap.put("coupon_position", coupon.index);

        sendWebEngageEvent("coupon_selected_from_applicable_list", webEngageHashMap);
        bundle.putString("Category", "Coupon Intelligence");
        bundle.putString("action", "Coupon Selected From Applicable List");
        bundle.putString("label", AppUtils.isNullOrEmpty(cartData.couponCode) ? "NO" : cartData.couponCode);
        getFirebaseAnalytics().logEvent("Coupon_Code", bundle);
    }

    // A coupon with nothing remaining comes from the applicable list; any other is an upsale coupon.
    public static void coupon_TC_Clicked(Context context, CartNew cartData, CartNew.Coupon coupon, String surfaceSource, int clickCount) {
        // coupon_position here is clickCount, not coupon.index as in
        // couponSelectedFromApplicableList.
        LocalyticsHelper.tagCustomEvent("coupon_t&c_clicked", getCustomHashMapBuilder()
                .put("coupon_code", coupon.couponCode)
                .put("coupon_discount", coupon.save)
                .put("cart_total", cartData.grandTotal)
                .put("cart_sub_total", cartData.subTotal)
                .put("cart_net_payable", cartData.netPayable)
                .put("email_used", getUserEmail(context))
                .put("item_total", cartData.itemsQuantity)
                .put("is_offer_already_applied", cartData.cartLevelTocList.size() > 0 ? cartData.cartLevelTocList.get(0).isApplied ? "Y" : "N" : "N")
                .put("is_coupon_already_applied", AppUtils.isNullOrEmpty(cartData.couponCode) ? "NO" : cartData.couponCode)
                .put("surface_source", surfaceSource)
                .put("section_source", coupon.remaining == 0 ? "applicable coupons" : "upsale coupons")
                .put("coupon_position", clickCount));

        Map<String, Object> webEngageHashMap = new HashMap<>();
        webEngageHashMap.put("coupon_code", coupon.couponCode);
        webEngageHashMap.put("coupon_discount", coupon.save);
        webEngageHashMap.put("cart_total", cartData.grandTotal);
        webEngageHashMap.put("cart_sub_total", cartData.subTotal);
        webEngageHashMap.put("cart_net_payable", cartData.netPayable);
        webEngageHashMap.put("email_used", getUserEmail(context));
        webEngageHashMap.put("item_total", cartData.itemsQuantity);
        webEngageHashMap.put("is_offer_already_applied", cartData.cartLevelTocList.size() > 0 ? cartData.cartLevelTocList.get(0).isApplied ? "Y" : "N" : "N");
        webEngageHashMap.put("is_coupon_already_applied", AppUtils.isNullOrEmpty(cartData.couponCode) ? "NO" : cartData.couponCode);

        webEngageHashMap.put("surface_source", surfaceSource);
        webEngageHashMap.put("section_source", coupon.remaining == 0 ? "applicable coupons" : "upsale coupons");
        webEngageHashMap.put("coupon_position", clickCount);

        sendWebEngageEvent("coupon_t&c_clicked", webEngageHashMap);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Coupon Intelligence");
        bundle.putString("action", "Coupon T&C Clicked");
        // The label uses the same remaining == 0 rule as section_source.
        bundle.putString("label", coupon.remaining == 0 ? "applicable coupons" : "upsale coupons");
        getFirebaseAnalytics().logEvent("Coupon_Tc_Clicked", bundle);

    }

    /**
     * Email is the Localytics customer id and the WebEngage login id. Firebase uses
     * profileData.getCustomerId(), and Branch uses getCustomerId(context) from stored state. The
     * full name joins first and last name with one space.
     */
    public static void customerLoggedIn(Context context, NewUser profileData) {
        if (profileData == null) return;
        Localytics.tagCustomerLoggedIn(new Customer.Builder()
                        .setCustomerId(profileData.getEmail())
                        .setEmailAddress(profileData.getEmail())
                        .setFirstName(profileData.getFirstName())
                        .setLastName(profileData.getLastName())
                        .setFullName(profileData.getFirstName() + " " + profileData.getLastName())
                        .build(),
                getLoginFrom(context),
                putUTMValues(getCustomHashMapBuilder().getHashMap()));
        Localytics.setProfileAttribute("Fitcode", getBodyProfile(context), Localytics.ProfileScope.ORGANIZATION);
        // Fitcode Started is "N" only when the body profile is exactly "None". Anything else gives
        // "Y".
        Localytics.setProfileAttribute("Fitcode Started", getBodyProfile(context).equals("None") ? "N" : "Y", Localytics.ProfileScope.ORGANIZATION);
        if (!AppUtils.isNullOrEmpty(profileData.getPhoneNumber()))
            Localytics.setProfileAttribute("Phone", profileData.getPhoneNumber(), Localytics.ProfileScope.ORGANIZATION);
        setCustomDimension(context);

        // WE profile set
        getWEUser().login(profileData.getEmail());
        // Only a prefix of "Ms." in any letter case maps to FEMALE. Any other prefix, null
        // included, maps to MALE.
        getWEUser().setUserProfile(new UserProfile.Builder()
                .setEmail(profileData.getEmail())
                .setFirstName(profileData.getFirstName())
                .setLastName(profileData.getLastName())
                .setPhoneNumber("+91" + profileData.getPhoneNumber())
                .setGender("Ms.".equalsIgnoreCase(profileData.getPrefix()) ? Gender.FEMALE : Gender.MALE)
                .build());

        getWEUser().setAttribute("Fitcode", getBodyProfile(context));
        getWEUser().setAttribute("zCoins Count", profileData.getZCoins());

        //WE tag  customer logged in event
        Map<String, Object> map = new HashMap<>();
        // Is Paying Customer is true once the order count is above zero: 0 orders gives false, 1
        // gives true.
        map.put("Is Paying Customer", profileData.getOrders() > 0);
        // An unset loyalty tier is sent as an empty string.
        map.put("Loyalty Tier", SharedPreferenceUtils.readString(context, "user_loyality_tier", ""));
        map.put("customerId", profileData.getCustomerId());
        map.put("Method", getLoginFrom(context));
        sendWebEngageEvent("Customer Logged In New", map, true);
        setLoginAndRegisterProfileAttributes(context);
        getFirebaseAnalytics().setUserId(profileData.getCustomerId());


        Bundle bundle = new Bundle();
        bundle.putString("Category", "Auth");
        bundle.putString("action", "Login");
        bundle.putString("label", getLoginFrom(context));
        bundle.putString(FirebaseAnalytics.Param.METHOD, getLoginFrom(context));
        getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.LOGIN, bundle);

        // The stored customer id is turned into a string for Branch, so a missing id is still
        // passed as text.
        Branch.getInstance().setIdentity(String.valueOf(getCustomerId(context)));
        getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.LOGIN).addCustomDataProperty("Registration_Method", getLoginFrom(context)).logEvent(context);
    }

    /**
     * UTM values are attached to the Localytics logout, and Branch logs out last.
     */
    public static void customerLoggedOut(Context context) {
        Localytics.tagCustomerLoggedOut(putUTMValues(getCustomHashMapBuilder().getHashMap()));
        setCustomDimension(context);
        // The WebEngage logout event is sent before getWEUser().logout(), so it is recorded
        // against the user who is leaving.
        sendWebEngageEvent("Customer Logged Out New");
        getWEUser().logout();
        // The Firebase user id is overwritten with the literal string "undefined", not cleared.
        getFirebaseAnalytics().setUserId("undefined");

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Auth");
        bundle.putString("action", "Logout");
        getFirebaseAnalytics().logEvent("Customer_Logged_Out", bundle);

        Branch.getInstance().logout();
    }
}
