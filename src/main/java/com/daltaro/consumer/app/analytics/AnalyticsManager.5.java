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
import com.daltaro.consumer.service.model.notification.AbandonNotification;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.CustomHaspMapBuilder;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.CurrencyType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AnalyticsManager implements Analytics, Analytics.AttributeNames, Analytics.EventNames, AppConstants,
        Analytics.FIREBASE_ANALYTICS_EVENT_NAME, Analytics.FIREBASE_ANALYTICS_KEYS {
    /**
     * A null user returns before any service is touched. Otherwise the email serves as the
     * Localytics customer id. A null first or last name appears as the text "null" in the full
     * name.
     */
    public static void customerRegistered(Context context, NewUser userInfo) {
        if (userInfo == null) return;
        Customer.Builder customerBuilder = new Customer.Builder();
        Customer customer = customerBuilder.setCustomerId(userInfo.getEmail())
                .setEmailAddress(userInfo.getEmail())
                .setFirstName(userInfo.getFirstName())
                .setLastName(userInfo.getLastName())
                .setFullName(userInfo.getFirstName() + " " + userInfo.getLastName())
                .build();
        HashMap<String, String> UTMAttributes = new HashMap<>();
        // "Phone No" is always present in the registration attributes, with "None" when the number
        // is null or empty.
        if (!AppUtils.isNullOrEmpty(userInfo.getPhoneNumber())) UTMAttributes.put("Phone No", userInfo.getPhoneNumber());
        else UTMAttributes.put("Phone No", "None");
        LocalyticsHelper.putUTMAttributes(UTMAttributes);
        Localytics.tagCustomerRegistered(customer, getLoginFrom(context), UTMAttributes);
        // The "Phone" profile attribute is set only when a number exists; unlike "Phone No" above,
        // it has no placeholder.
        if (!AppUtils.isNullOrEmpty(userInfo.getPhoneNumber())) {
            Localytics.setProfileAttribute("Phone", userInfo.getPhoneNumber(), Localytics.ProfileScope.ORGANIZATION);
        }
        // Localytics gender is "Female" only for an exact, case-sensitive "Ms." prefix; any other
        // prefix, including null, is reported as "Male".
        Localytics.setProfileAttribute("Gender", "Ms.".equals(userInfo.getPrefix()) ? "Female" : "Male", Localytics.ProfileScope.ORGANIZATION);
        Localytics.setProfileAttribute("Age", "18", Localytics.ProfileScope.ORGANIZATION);
        Date today = Calendar.getInstance().getTime();
        // The date is formatted with the default time zone and locale, using the same "yyyy-MM-dd"
        // string for both Localytics and WebEngage "Account Created".
        String registerDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(today);
        Localytics.setProfileAttribute("Account Created", registerDate, Localytics.ProfileScope.ORGANIZATION);
        setCustomDimension(context);
        // login runs before setUserProfile and setAttribute so that the profile and attributes
        // below are recorded against this email identity.
        AnalyticsManager.getWEUser().login(userInfo.getEmail());
        AnalyticsManager.getWEUser().setUserProfile(new UserProfile.Builder()
                .setEmail(userInfo.getEmail())
                .setFirstName(userInfo.getFirstName())
                .setLastName(userInfo.getLastName())
                .setPhoneNumber("+91" + userInfo.getPhoneNumber())
                .setGender("Ms.".equalsIgnoreCase(userInfo.getPrefix()) ? Gender.FEMALE : Gender.MALE)
                .build());
        AnalyticsManager.getWEUser().setAttribute("Account Created", registerDate);
        AnalyticsManager.getWEUser().setAttribute("Method", getLoginFrom(context));
        AnalyticsManager.getWEUser().setAttribute("zCoins Count", Integer.valueOf(userInfo.getZCoins()));
        final Map<String, Object> eventData = new HashMap<>();
        // A user counts as paying when they have at least one order; 0 orders gives false.
        eventData.put("Is Paying Customer", userInfo.getOrders() > 0);
        eventData.put("Loyalty Tier", SharedPreferenceUtils.readString(context, "user_loyality_tier", ""));
        eventData.put("customerId", userInfo.getCustomerId());
        eventData.put("Method", getLoginFrom(context));
        sendWebEngageEvent("Customer Registered New", eventData, true);
        setLoginAndRegisterProfileAttributes(context);
        Bundle loginParams = new Bundle();
        loginParams.putString("fb_registration_method", AnalyticsManager.getLoginFromForFBEvent(context));
        loginParams.putString("fb_currency", "INR");
        // The stored order value defaults to 0 and is sent as text, e.g. 0 becomes "0".
        String orderValue = String.valueOf(SharedPreferenceUtils.readInteger(context, "Orders value", 0));
        loginParams.putString("_valueToSum", orderValue);
        FacebookAnalyticsHelper.sendDataToFb(context, "fb_mobile_complete_registration", loginParams);
        // The user id is set before SIGN_UP is logged, so that event is already attributed to this
        // customer.
        getFirebaseAnalytics().setUserId(userInfo.getCustomerId());
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Auth");
        bundle.putString("action", "Register");
        bundle.putString("label", getLoginFrom(context));
        bundle.putString("method", getLoginFrom(context));
        getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
        getFirebaseAnalytics().setUserProperty("Email", AnalyticsManager.getUserEmail(context));
        Branch.getInstance().setIdentity(String.valueOf(AnalyticsManager.getCustomerId(context)));
        AnalyticsManager.getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION)
                .addCustomDataProperty("Registration_Method", getLoginFrom(context)).logEvent(context);
    }

    /**
     * Event and attribute names are matched as exact strings by each service. Localytics receives
     * "Count of Collection" and WebEngage "Count Of Collection", so keep each spelling as it is.
     */
    public static void defaultCollectionSet(Context context, boolean existingCollection, int collectionCount) {
        LocalyticsHelper.tagCustomEvent("Default Collection Set", getCustomHashMapBuilder().put("Existing Default Collection",
                existingCollection).put("Count of Collection", collectionCount));
        Map<String, Object> attributeMap = new HashMap<>();
        attributeMap.put("Existing Default Collection", existingCollection);
        attributeMap.put("Count Of Collection", collectionCount);
        attributeMap.put("Email", getUserEmail(context));
        sendWebEngageEvent("Default Collection Set New", attributeMap);
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Default Collection Set");
        bundle.putString("action", getUserEmail(context));
        // Firebase gets the flag as a YES/NO string instead of a boolean.
        bundle.putString("label", booleanToYESORNO(existingCollection));
        bundle.putString("value", String.valueOf(collectionCount));
        getFirebaseAnalytics().logEvent("Default_Collection_Set", bundle);
    }

    /**
     * A null cart model sends nothing.
     */
    public static void donateClicked(Context context, AnalyticsModel.AnalyticsCartViewed analyticsCartModel) {
        if (analyticsCartModel == null) return;
        LocalyticsHelper.tagCustomEvent("Donate Now Clicked", getCustomHashMapBuilder().put("Items In Cart", analyticsCartModel.countOfUniqueItems)
                .put("Order Total", analyticsCartModel.orderTotal));
        Map<String, Object> attributeMap = new HashMap<>();
        // The base cart entries go in first, so the two puts below replace any base entry with the
        // same key.
        putWEBaseCart(attributeMap, analyticsCartModel);
        attributeMap.put("Items In Cart", analyticsCartModel.countOfUniqueItems);
        attributeMap.put("Order Total", analyticsCartModel.orderTotal);
        sendWebEngageEvent("Donate Now Clicked", attributeMap);

    }

    /**
     * The key and the value are the same text, either "Landing page" or "Navbar".
     */
    public static void eGiftCardPageOpened(boolean fromLandingPage) {
        String value = fromLandingPage ? "Landing page" : "Navbar";
        LocalyticsHelper.tagCustomEvent("gift_ecard_viewed", getCustomHashMapBuilder().put(value, value));
        Map<String, Object> attributeMap = new HashMap<>();
        attributeMap.put(value, value);
        sendWebEngageEvent("gift_ecard_viewed", attributeMap);
    }

    /**
     * Only analyticsCheckoutStarted is null-checked; checkoutSelectAddress is dereferenced
     * unconditionally and must be non-null. Localytics takes "Email" from checkoutSelectAddress,
     * while WebEngage takes it from analyticsCheckoutStarted.
     */
    public static void editAddressClicked(AnalyticsModel.AnalyticsCheckoutStarted analyticsCheckoutStarted, AnalyticsModel.AnalyticsCheckoutSelectAddress checkoutSelectAddress) {
        if (analyticsCheckoutStarted == null) return;
        LocalyticsHelper.tagCustomEvent("Edit Address Selected SSC", getCustomHashMapBuilder().put("Email", checkoutSelectAddress.email)
                .put("Addresses Count", checkoutSelectAddress.previousAddressCount).put("Selected Address Position",
                        checkoutSelectAddress.addressPosition).put("Pincode", checkoutSelectAddress.pincode).put("Pincode Serviceable",
                        checkoutSelectAddress.isServiceable).put("COD Available", checkoutSelectAddress.isCODAvailable)
                .put("Item Count", analyticsCheckoutStarted.itemCount).put("Order Total", analyticsCheckoutStarted.orderTotal)
                .put("Amount Payable", analyticsCheckoutStarted.finalPayment).put("Saving Total", analyticsCheckoutStarted.totalSavings)
                .put("Saving Percent", Double.valueOf(analyticsCheckoutStarted.savingPercent)));
        Map<String, Object> attributeMap = new HashMap<>();
        attributeMap.put("Email", analyticsCheckoutStarted.email);
        attributeMap.put("Addresses Count", checkoutSelectAddress.previousAddressCount);
        attributeMap.put("Selected Address Position", checkoutSelectAddress.addressPosition);
        attributeMap.put("Pincode", checkoutSelectAddress.pincode);
        attributeMap.put("Pincode Serviceable", checkoutSelectAddress.isServiceable);
        attributeMap.put("COD Available", checkoutSelectAddress.isCODAvailable);
        attributeMap.put("Item Count", analyticsCheckoutStarted.itemCount);
        attributeMap.put("Order Total", analyticsCheckoutStarted.orderTotal);
        attributeMap.put("Amount Payable", analyticsCheckoutStarted.finalPayment);
        attributeMap.put("Saving Total", analyticsCheckoutStarted.totalSavings);
        attributeMap.put("Saving Percent", analyticsCheckoutStarted.savingPercent);
        sendWebEngageEvent("Edit Address Selected SSC", attributeMap);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Edit Address Selected SSC");
        // Concatenating with "" turns the numeric position into the string the bundle needs.
        bundle.putString("action", "" + checkoutSelectAddress.addressPosition);
        bundle.putString("value", String.valueOf(analyticsCheckoutStarted.finalPayment));
        getFirebaseAnalytics().logEvent("Edit_Address_Selected_SSC", bundle);
    }

    /**
     * position is zero-based and is reported one-based, so 0 becomes 1. WebEngage calls
     * type.value(), so type must be non-null there, while Localytics receives the enum itself.
     */
    public static void exploreInteracted(String category, int position, AnalyticsModel.ExplorePageWidgetType type, String name) {
        LocalyticsHelper.tagCustomEvent("Explore Interacted", getCustomHashMapBuilder().put("Category", category)
                .put("Widget Position", position + 1).put("Widget Type", type).put("Widget Name", name));
        Map<String, Object> attributeMap = new HashMap<>();
        attributeMap.put("Category", category);
        attributeMap.put("Widget Position", position + 1);
        attributeMap.put("Widget Type", type.value());
        attributeMap.put("Widget Name", name);
        sendWebEngageEvent("Explore Interacted", attributeMap);
    }

    public static void exploreViewed(String category) {
        LocalyticsHelper.tagCustomEvent("Explore Viewed", getCustomHashMapBuilder().put("Category", category));
        Map<String, Object> attributeMap = new HashMap<>();
        attributeMap.put("Category", category);
        sendWebEngageEvent("Explore Viewed", attributeMap);
    }

    /**
     * A null model sends nothing. WebEngage calls toString on appliedFilters and
     * appliedFiltersParents, so both must be non-null.
     */
    public static void filtersInteracted(AnalyticsModel.AnalyticsCategoryListModel categoryListModel, AnalyticsModel.CategoryListActions action, boolean isQuickFilter, boolean isFitcodeQuickFilter) {
        if (categoryListModel == null) return;
        LocalyticsHelper.tagCustomEvent("Filters and Styles", getCategoryListMap(categoryListModel)
                .put("Action", action)
                .put("Filters_Applied", categoryListModel.appliedFilters)
                .put("Filter_Parent", categoryListModel.appliedFiltersParents)
                .put("Type", AnalyticsModel.FilterOrStyle.FILTER)
                .put("Is Quick Filter", isQuickFilter ? "YES" : "NO")
                .put("Is Fitcode Quick Filter", isFitcodeQuickFilter ? "YES" : "NO")
                .put("Has Cues Applied", categoryListModel.hasCuesApplied)
                .put("Has VM URL Filters Applied", categoryListModel.hasVMFiltersApplied)
                .put("Has NonVM URL Filters Applied", categoryListModel.hasNONVMFiltersApplied)
                .put("Count", categoryListModel.appliedFiltersCount));

        final Map<String, Object> attributeMap = new HashMap<>();
        getWeCategoryListMap(attributeMap, categoryListModel);
        attributeMap.put("Type", AnalyticsModel.FilterOrStyle.FILTER.value());
        attributeMap.put("Action", action.value());
        // WebEngage keys here are "Filters Applied" and "Filters Parent", whereas Localytics uses
        // "Filters_Applied" and "Filter_Parent".
        attributeMap.put("Filters Applied", categoryListModel.appliedFilters.toString());
        attributeMap.put("Filters Parent", categoryListModel.appliedFiltersParents.toString());
        attributeMap.put("Is Quick Filter", isQuickFilter ? "YES" : "NO");
        attributeMap.put("Is Fitcode Quick Filter", isFitcodeQuickFilter ? "YES" : "NO");
        attributeMap.put("Has Cues Applied", categoryListModel.hasCuesApplied);
        attributeMap.put("Has VM URL Filters Applied", categoryListModel.hasVMFiltersApplied);
        attributeMap.put("Has NonVM URL Filters Applied", categoryListModel.hasNONVMFiltersApplied);
        attributeMap.put("Count", categoryListModel.appliedFiltersCount);
        sendWebEngageEvent("Filters/Styles New", attributeMap);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "Filters");
        bundle.putString("action", action.value());
        bundle.putString("label", categoryListModel.category);
        bundle.putString("value", String.valueOf(categoryListModel.appliedFiltersCount));
        getFirebaseAnalytics().logEvent("Filter_And_Styles", bundle);
    }

    public static void fitZoneViewed() {
        LocalyticsHelper.tagCustomEvent("Fitzone viewed");
        sendWebEngageEvent("Fitzone Viewed");
    }

    /**
     * Delegates to the four-argument overload with a null fitcode and true.
     */
    public static void fitcodeEvent(Context context, AnalyticsModel.FitcodeEvents event) {
        fitcodeEvent(context, event, null, true);
    }

    /**
     * addKey names the measurement attribute only for WebEngage; Localytics always uses
     * "Measurement".
     */
    public static void fitcodeUHOEvent(String addKey, Context context, AnalyticsModel.FitcodeEvents event, String fitcode, boolean isValid) {
        LocalyticsHelper.tagCustomEvent(event.value(), getCustomHashMapBuilder().put("Measurement", fitcode).put("is valid measurement", isValid));
        Map<String, Object> attributeMap = new HashMap<>();
        attributeMap.put(addKey, fitcode);
        attributeMap.put("Is Valid Measurement", isValid);
        attributeMap.put("Email", getUserEmail(context));
        sendWebEngageEvent(event.weValue(), attributeMap);
        Bundle bundle = new Bundle();
        bundle.putString("Category", "FitCode");
        bundle.putString("action", event.value());
        bundle.putString("label", fitcode);
        // Spaces in the event value become underscores for the Firebase event name, e.g. "A B C"
        // becomes "A_B_C". Other whitespace is left as it is.
        getFirebaseAnalytics().logEvent(event.value().replaceAll(" ", "_"), bundle);

    }

    /**
     * Both enums are stored as objects in the WebEngage map, not through value() as in the other
     * events.
     */
    public static void fitzoneInteracted(AnalyticsModel.FitzoneWidgetTypes widgetType, AnalyticsModel.FitcodeWidgetState widgetState) {
        LocalyticsHelper.tagCustomEvent("Fitzone Interacted", getCustomHashMapBuilder().put("Widget Type", widgetType).put("Widget State", widgetState));
        Map<String, Object> attributeMap = new HashMap<>();
        attributeMap.put("Widget Type", widgetType);
        attributeMap.put("Widget State", widgetState);
        sendWebEngageEvent("Fitzone Interacted", attributeMap);
    }

    public static void forgetPasswordViewed(String source) {
        LocalyticsHelper.tagCustomEvent("Forgot_Password_Viewed", getCustomHashMapBuilder().put("Source", source));
        Map<String, Object> attributeMap = new HashMap<>();
        attributeMap.put("Source", source);
        sendWebEngageEvent("Forgot_Password_Viewed", attributeMap);
    }

    /**
     * A null model sends nothing; the same guard applies to every freebie event below.
     */
    public static void freebieAddedToCart(AnalyticsModel.AnalyticsFreebieModel freebieModel) {
        if (freebieModel == null) return;
        LocalyticsHelper.tagCustomEvent("Freebie Added To Cart", getCustomHashMapBuilder()
                .put("Location", freebieModel.location)
                .put("All Products SKU", freebieModel.productsSkuList)
                .put("Added Product SKU", freebieModel.addedFreebieProductSku)
                .put("Added Size", freebieModel.addedFreebieProductSize));
        final HashMap<String, Object> attributeMap = new HashMap<>();
        attributeMap.put("Location", freebieModel.location);
        attributeMap.put("All Products SKU", freebieModel.productsSkuList);
        attributeMap.put("Added Product SKU", freebieModel.addedFreebieProductSku);
        attributeMap.put("Added Size", freebieModel.addedFreebieProductSize);
        sendWebEngageEvent("Freebie Added To Cart", attributeMap);
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Freebie Added To Cart");
        bundle.putString("action", freebieModel.addedFreebieProductSku);
        bundle.putString("label", freebieModel.addedFreebieProductSize);
        getFirebaseAnalytics().logEvent("Freebie_Added_To_Cart", bundle);

    }

    public static void freebieProductsLoaded(AnalyticsModel.AnalyticsFreebieModel freebieModel) {
        if (freebieModel == null) return;
        LocalyticsHelper.tagCustomEvent("Freebie Product List Loaded", getCustomHashMapBuilder()
                .put("All Products SKU", freebieModel.productsSkuList)
                .put("Freebie Products SKUs List", freebieModel.freebieProductsSkuList));
        final HashMap<String, Object> attributeMap = new HashMap<>();
        attributeMap.put("All Products SKU", freebieModel.productsSkuList);
        attributeMap.put("Freebie Products SKUs List", freebieModel.freebieProductsSkuList);
        sendWebEngageEvent("Freebie Product List Loaded", attributeMap);
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Freebie Product List Loaded");
        // productsSkuList is put with putString, so it is a String here and in the WebEngage map.
        bundle.putString("action", freebieModel.productsSkuList);
        bundle.putString("label", freebieModel.freebieProductsSkuList);
        getFirebaseAnalytics().logEvent("Freebie_Product_List_Loaded", bundle);

    }

    public static void freebieRemoved(AnalyticsModel.AnalyticsFreebieModel freebieModel) {
        if (freebieModel == null) return;
        LocalyticsHelper.tagCustomEvent("Freebie Removed From Cart", getCustomHashMapBuilder()
                .put("Location", freebieModel.location)
                .put("All Products SKU", freebieModel.productsSkuList)
                .put("Removed Product SKU", freebieModel.removedFreebieProductSku)
                .put("Removed Size", freebieModel.removedFreebieProductSize));
        final HashMap<String, Object> attributeMap = new HashMap<>();
        attributeMap.put("Location", freebieModel.location);
        attributeMap.put("All Products SKU", freebieModel.productsSkuList);
        attributeMap.put("Removed Product SKU", freebieModel.removedFreebieProductSku);
        attributeMap.put("Removed Size", freebieModel.removedFreebieProductSize);
        sendWebEngageEvent("Freebie Removed From Cart", attributeMap);
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Freebie Removed From Cart");
        bundle.putString("action", freebieModel.removedFreebieProductSku);
        bundle.putString("label", freebieModel.productsSkuList);
        getFirebaseAnalytics().logEvent("Freebie_Removed_From_Cart", bundle);

    }

    public static void freebieSizeSelected(AnalyticsModel.AnalyticsFreebieModel freebieModel) {
        if (freebieModel == null) return;
        LocalyticsHelper.tagCustomEvent("Freebie Size Selected", getCustomHashMapBuilder()
                .put("Location", freebieModel.location)
                .put("All Products SKU", freebieModel.productsSkuList)
                .put("Selected Product Sku", freebieModel.selectedFreebieProductSku)
                .put("Selected Size", freebieModel.selectedFreebieProductSize));
        final HashMap<String, Object> attributeMap = new HashMap<>();
        attributeMap.put("Location", freebieModel.location);
        attributeMap.put("All Products SKU", freebieModel.productsSkuList);
        attributeMap.put("Selected Product Sku", freebieModel.selectedFreebieProductSku);
        attributeMap.put("Selected Size", freebieModel.selectedFreebieProductSize);
        sendWebEngageEvent("Freebie Size Selected", attributeMap);
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Freebie Size Selected");
        bundle.putString("action", freebieModel.selectedFreebieProductSku);
        bundle.putString("label", freebieModel.selectedFreebieProductSize);
        getFirebaseAnalytics().logEvent("Freebie_Size_Selected", bundle);

    }

    public static void freebieSkipped(AnalyticsModel.AnalyticsFreebieModel freebieModel) {
        if (freebieModel == null) return;
        LocalyticsHelper.tagCustomEvent("Freebie Skipped From Cart", getCustomHashMapBuilder()
                .put("All Products SKU", freebieModel.productsSkuList)
                .put("Freebie Products SKUs List", freebieModel.freebieProductsSkuList)
                .put("Selected Product Sku", freebieModel.selectedFreebieProductSku)
                .put("Selected Size", freebieModel.selectedFreebieProductSize));
        final HashMap<String, Object> attributeMap = new HashMap<>();
        attributeMap.put("All Products SKU", freebieModel.productsSkuList);
        attributeMap.put("Selected Product Sku", freebieModel.selectedFreebieProductSku);
        attributeMap.put("Freebie Products SKUs List", freebieModel.freebieProductsSkuList);
        attributeMap.put("Selected Size", freebieModel.selectedFreebieProductSize);
        sendWebEngageEvent("Freebie Skipped From Cart", attributeMap);
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Freebie Skipped From Cart");
        // Only the freebie SKU list is sent to Firebase for a skip; no label is set.
        bundle.putString("action", freebieModel.freebieProductsSkuList);
        getFirebaseAnalytics().logEvent("Freebie_Skipped_From_Cart", bundle);

    }

    /**
     * cart and notification must be non-null; both are dereferenced without a check.
     */
    public static HashMap<String, Object> getAbandonNotificationMap(Context context, CartNew cart, AbandonNotification notification) {
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("Notification Type", getLocalNotificationType(context, notification));
        attributes.put("Number Of Items", cart.itemsCount);
        attributes.put("Categories Of Items", cart.categoryList);
        attributes.put("Sub Total Amount", cart.subTotalWithDiscount);
        attributes.put("Discount", cart.discountAmount);
        attributes.put("Abandon Step", getAbandonStep(context, notification));
        attributes.put("Time Type", notification.notificationTypeForAnalytics);
        return attributes;
    }

    /**
     * The Localytics variant reports "Sub Total Amount" from cart.subTotal, while
     * getAbandonNotificationMap uses cart.subTotalWithDiscount. The remaining keys match, so the
     * two services receive different subtotals for the same notification.
     */
    public static CustomHaspMapBuilder<String> getAbandonNotificationMapForLl(Context context, CartNew cart, AbandonNotification notification) {
        return getCustomHashMapBuilder().put("Notification Type", getLocalNotificationType(context, notification))
                .put("Number Of Items", cart.itemsCount)
                .put("Categories Of Items", cart.categoryList)
                .put("Sub Total Amount", cart.subTotal)
                .put("Discount", cart.discountAmount)
                .put("Abandon Step", getAbandonStep(context, notification))
                .put("Time Type", notification.notificationTypeForAnalytics);
    }

    /**
     * Falls back to 0 when no count has been stored.
     */
    public static int getAddressCount(Context context) {
        return SharedPreferenceUtils.readInteger(context, "Address Count", 0);
    }

    /**
     * Category 101 always maps to "Cart". Category 102 reads the stored checkout step, with "" if
     * none was saved. Any other category yields an empty string.
     */
    public static String getAbandonStep(Context context, AbandonNotification notification) {
        String step = "";
        switch (notification.notificationCategory) {
            // abandoned cart
            case 101:
                step = "Cart";
                break;
            // abandoned checkout
            case 102:
                step = SharedPreferenceUtils.readString(context, "checkout_abandon_step", "");
                break;
        }
        return step;
    }

    /**
     * Falls back to "NA" when no source has been stored.
     */
    public static String getAddToCartSource(Context context) {
        return SharedPreferenceUtils.readString(context, "product_add_to_cart_source", "NA");
    }

    /**
     * Falls back to "None" when no profile id has been stored.
     */
    public static String getBodyProfile(Context context) {
        return SharedPreferenceUtils.readString(context, "fitcode profile id", "None");
    }

    /**
     * A null cartItems returns null, and an empty list returns an empty list. Missing keys fall
     * back to "NA" for text and 0 for price and quantity. Price and quantity are read with getInt,
     * so a value stored under another type also comes back as 0.
     */
    public static ArrayList<BranchUniversalObject> getBOUList(ArrayList<Bundle> cartItems) {
        ArrayList<BranchUniversalObject> bouList = null;
        if (cartItems != null) {
            bouList = new ArrayList<>();
            for (Bundle bundle : cartItems) {
                BranchUniversalObject bouObject = getBranchUniversalInstance();
               bouObject.setContentMetadata(new ContentMetadata()
                        .setSku(bundle.containsKey(FirebaseAnalytics.Param.ITEM_ID) ? bundle.getString(FirebaseAnalytics.Param.ITEM_ID) : "NA")
                        .setProductName(bundle.containsKey(FirebaseAnalytics.Param.ITEM_NAME) ? bundle.getString(FirebaseAnalytics.Param.ITEM_NAME) : "NA")
                        .setProductBrand(bundle.containsKey(FirebaseAnalytics.Param.ITEM_BRAND) ? bundle.getString(FirebaseAnalytics.Param.ITEM_BRAND) : "NA")
                        .setProductVariant(bundle.containsKey(FirebaseAnalytics.Param.ITEM_VARIANT) ? bundle.getString(FirebaseAnalytics.Param.ITEM_VARIANT) : "NA")
                        .setPrice(bundle.containsKey(FirebaseAnalytics.Param.PRICE) ? (double) bundle.getInt(FirebaseAnalytics.Param.PRICE) : 0, CurrencyType.INR)
                        .setQuantity((double) (bundle.containsKey(FirebaseAnalytics.Param.QUANTITY) ? bundle.getInt(FirebaseAnalytics.Param.QUANTITY) : 0)));
                bouList.add(bouObject);
            }
        }
        return bouList;
    }

    /**
     * Each bundle is built into an object, but it is kept only when ITEM_CATEGORY exists and
     * matches category ignoring case. Bundles without a category are dropped. A null cartItems
     * returns null rather than an empty list.
     */
    public static ArrayList<BranchUniversalObject> getBOUListFilteredByCategory(ArrayList<Bundle> cartItems, String category) {
        ArrayList<BranchUniversalObject> bouList = null;
        if (cartItems != null) {
            bouList = new ArrayList<>();
            for (Bundle bundle : cartItems) {
                BranchUniversalObject bouObject = getBranchUniversalInstance();
                bouObject.setContentMetadata(new ContentMetadata()
                        .setSku(bundle.containsKey(FirebaseAnalytics.Param.ITEM_ID) ? bundle.getString(FirebaseAnalytics.Param.ITEM_ID) : "NA")
                        .setProductName(bundle.containsKey(FirebaseAnalytics.Param.ITEM_NAME) ? bundle.getString(FirebaseAnalytics.Param.ITEM_NAME) : "NA")
                        .setProductBrand(bundle.containsKey(FirebaseAnalytics.Param.ITEM_BRAND) ? bundle.getString(FirebaseAnalytics.Param.ITEM_BRAND) : "NA")
                        .setProductVariant(bundle.containsKey(FirebaseAnalytics.Param.ITEM_VARIANT) ? bundle.getString(FirebaseAnalytics.Param.ITEM_VARIANT) : "NA")
                        .setPrice(bundle.containsKey(FirebaseAnalytics.Param.PRICE) ? (double) bundle.getInt(FirebaseAnalytics.Param.PRICE) : 0, CurrencyType.INR)
                        .setQuantity((double) (bundle.containsKey(FirebaseAnalytics.Param.QUANTITY) ? bundle.getInt(FirebaseAnalytics.Param.QUANTITY) : 0)));
                // category is only the argument to equalsIgnoreCase, so a null category matches
                // nothing.
                if (bundle.containsKey(FirebaseAnalytics.Param.ITEM_CATEGORY) && bundle.getString(FirebaseAnalytics.Param.ITEM_CATEGORY).equalsIgnoreCase(category))
                    bouList.add(bouObject);
            }
        }
        return bouList;
    }

}
