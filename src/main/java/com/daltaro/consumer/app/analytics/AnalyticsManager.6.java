package com.daltaro.consumer.app.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.service.model.notification.AbandonNotification;
import com.daltaro.consumer.service.model.product.ProductBundleDetail;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.CustomHaspMapBuilder;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

// Static helpers that build analytics maps and bundles and fire Firebase, Localytics and WebEngage events,
// plus small getters that read stored user and cart state.
public class AnalyticsManager implements Analytics, Analytics.AttributeNames, Analytics.EventNames, AppConstants,
        Analytics.FIREBASE_ANALYTICS_EVENT_NAME, Analytics.FIREBASE_ANALYTICS_KEYS {

    public static BranchEvent getBranchCustomEventInstance(final String eventName) {
        return new BranchEvent(eventName);
    }

    public static BranchEvent getBranchStandardEventInstance(final BRANCH_STANDARD_EVENT event) {
        return new BranchEvent(event);
    }

    public static BranchUniversalObject getBranchUniversalInstance() {
        return new BranchUniversalObject();
    }

    /**
     * Localytics gets the SKU and price lists as their toString text, while the WebEngage map
     * below gets the list objects themselves.
     */
    public static CustomHaspMapBuilder<String> getBundleProductLocalyticsMap(final ProductBundleDetail pd) {

        return getCustomHashMapBuilder()
                .put("Count Of Number Of Items In Bundle", pd.getBundleProducts().size())
                .put("Style Id", pd.getSkuList().toString())
                .put("Prices", pd.getProductPrice().toString())
                .put("Bundle Discount", pd.bDiscountPercentageAnalytics);
    }

    /**
     * Keys must match the Localytics map above so both tools report the same attribute names.
     */
    public static Map<String, Object> getBundleProductWebEngageMap(final ProductBundleDetail pd) {

        final Map<String, Object> map = new HashMap<>();
        map.put("Count Of Number Of Items In Bundle", pd.getBundleProducts().size());
        map.put("Style Id", pd.getSkuList());
        map.put("Prices", pd.getProductPrice());
        map.put("Bundle Discount", pd.bDiscountPercentageAnalytics);
        return map;
    }

    public static int getCartGrandTotal(final Context context) {
        return SharedPreferenceUtils.readInteger(context, "cartTotal", 0);
    }

    /**
     * The count is stored as a string, so it is parsed here. A missing key reads as "0" and an
     * empty value gives 0.
     */
    public static int getCartItemCount(final Context context) {
        final String count = SharedPreferenceUtils.readString(context, "cartCount", "0");
        return AppUtils.isNullOrEmpty(count) ? 0 : Integer.parseInt(count);
    }

    public static CustomHaspMapBuilder getCategoryListMap(final AnalyticsModel.AnalyticsCategoryListModel clm) {

        if (clm == null) {
            return getCustomHashMapBuilder();
        }

        String categoryName = clm.category;

        // Search pages without a category are reported as "Search Results", so the attribute is
        // never blank there.
        if (clm.isSearchResultPage && AppUtils.isNullOrEmpty(categoryName)) {

            categoryName = "Search Results";
        }
        LogUtils.d("Category Name Filter" + categoryName);
        return getCustomHashMapBuilder()
                .put("Category", categoryName)
                .put("Sub Category", clm.subCategory)
                .put("Sort By", clm.sortBy)
                .put("Has buckets", clm.hasBuckets)
                .put("Has Content Infused", clm.hasContentInfused)
                .put("VM Filters", clm.VMFilters)
                .put("Non VM Filters", clm.NonVMFilters)
                .put("No. of Results", clm.resultsCount)
                .put("Zero Results", clm.resultsCount == 0)
                .put("Count of My Size", clm.countOfMySize)
                .put("Multi-category", clm.isMultiCategoryResults)
                .put("Is search result page", clm.isSearchResultPage)
                .put("Search Query", clm.searchQuery)
                .put("Search type", clm.searchType)
                .put("Algorithm", clm.algoType);
    }

    public static CustomHaspMapBuilder<String> getCustomHashMapBuilder() {
        return new CustomHaspMapBuilder<>();
    }

    /**
     * Returns -1 when the stored id is null or empty. A stored value that is not a decimal integer
     * makes parseInt throw instead of falling back.
     */
    public static int getCustomerId(final Context context) {

        int customerId;
        if (!AppUtils.isNullOrEmpty(SharedPreferenceUtils.readString(context, "customerId", ""))) {
            customerId = Integer.parseInt(SharedPreferenceUtils.readString(context, "customerId", ""));
        } else {
            customerId = -1;
        }
        return customerId;
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return DaltaroApplication.analytics();
    }

    /**
     * Only categories 101 and 102 have a label. Every other category returns an empty string.
     */
    public static String getLocalNotificationType(final Context context, final AbandonNotification notification) {

        String notificationType = "";

        switch (notification.notificationCategory) {
            case 101: {
                notificationType = "Cart Abandon";
                break;
            }
            case 102: {
                notificationType = "Checkout Abandon";
                break;
            }
        }

        return notificationType;
    }

    /**
     * Codes 1 to 3 are the stored login sources. A missing key reads as 0 and, like any unknown
     * code, gives "NA".
     */
    public static String getLoginFrom(final Context context) {
        String loginFrom;

        final int loggedInFrom = SharedPreferenceUtils.readInteger(context, "logged_from", 0);
        switch (loggedInFrom) {
            case 1: {
                loginFrom = "Facebook";
                break;
            }
            case 2:
                loginFrom = "Google";
                break;

            case 3: {
                loginFrom = "Email";
                break;
            }

            default:
                loginFrom = "NA";

        }

        return loginFrom;
    }

    /**
     * Same stored codes as getLoginFrom but with different labels for 2 and 3. Keep both switches
     * in step when a code is added.
     */
    public static String getLoginFromForFBEvent(final Context context) {
        String loginFrom;

        final int loggedInFrom = SharedPreferenceUtils.readInteger(context, "logged_from", 0);
        switch (loggedInFrom) {
            case 1: {
                loginFrom = "Facebook";
                break;
            }
            case 2:
                loginFrom = "Google Plus";
                break;

            case 3: {
                loginFrom = "Acme";
                break;
            }

            default:
                loginFrom = "NA";

        }

        return loginFrom;
    }

    public static String getLoginType(final Context context) {
        return AnalyticsManager.isUserLoggedIn(context) ? "Member" : "Guest";
    }

    public static NetcoreEvent getNetcoreEventInstance(final String eventName, final String pushID) {
        return new NetcoreEvent(eventName, pushID);
    }

    public static CustomHaspMapBuilder<Object> getObjectHashMapBuilder() {
        return new CustomHaspMapBuilder<>();
    }

    public static int getOccasionCount(final Context context) {
        return SharedPreferenceUtils.readInteger(context, "Occasions Count", 0);
    }

    /**
     * Splits a bracketed, comma-separated list and keeps only entries equal to category, ignoring
     * case and surrounding spaces. Example: "[Bras, Panties, bras ]" with "Bras" gives "[Bras,
     * bras]". Matches keep their spelling from catStr, and a null or empty catStr gives "[]".
     */
    public static String getOnlySpecifiCategoryName(final String catStr, final String category) {

        ArrayList<String> cat;

        final ArrayList<String> catName = new ArrayList<>();
        if (!AppUtils.isNullOrEmpty(catStr)) {
            cat = new ArrayList<>(Arrays.asList(catStr.replace("[", "").replace("]", "").split(",")));

            for (final String s : cat) {
                String stringHolder = s.trim();
                if (stringHolder.equalsIgnoreCase(category.trim())) {
                    catName.add(stringHolder);
                }
            }
            return catName.toString();

        } else return catName.toString();


    }

    /**
     * Several ids collapse to WALLET. Ids not listed here, such as 7, 9, 11 and 14, map to INVALID
     * rather than throwing.
     */
    public static AnalyticsModel.PaymentMethod getPaymentMethod(final int paysrcId) {

        AnalyticsModel.PaymentMethod paymentMethod;

        switch (paysrcId) {

            case 1: {
                paymentMethod = AnalyticsModel.PaymentMethod.CREDIT_OR_DEBIT;
                break;
            }

            case 2: {
                paymentMethod = AnalyticsModel.PaymentMethod.SAVED_CARD;
                break;
            }

            case 6:
            case 8:
            case 10:
            case 15: {
                paymentMethod = AnalyticsModel.PaymentMethod.WALLET;
                break;
            }

            case 3: {
                paymentMethod = AnalyticsModel.PaymentMethod.NET_BANKING;
                break;
            }

            case 4: {
                paymentMethod = AnalyticsModel.PaymentMethod.ZERO_PAYMENT;
                break;
            }

            case 5: {
                paymentMethod = AnalyticsModel.PaymentMethod.COD;
                break;
            }

            case 12: {
                paymentMethod = AnalyticsModel.PaymentMethod.UPI;
                break;
            }

            case 13: {
                paymentMethod = AnalyticsModel.PaymentMethod.UPI_INTENT;
                break;
            }

            default: {
                paymentMethod = AnalyticsModel.PaymentMethod.INVALID;
                break;
            }
        }

        return paymentMethod;
    }

    public static String getQuoteId(final Context context) {
        return SharedPreferenceUtils.readString(context, "quoteId", "");
    }

    public static String getSource(final Context context) {
        return SharedPreferenceUtils.readString(context, "productSource", "");
    }

    public static int getUnseenNotificationCount(final Context context) {
        return SharedPreferenceUtils.readInteger(context, "unseen notification count", 0);
    }

    /**
     * A null context returns "" while a missing stored email returns "None", so callers can see
     * two different empty values.
     */
    public static String getUserEmail(final Context context) {

        if (context == null) return "";
        return SharedPreferenceUtils.readString(context, "user_email", "None");
    }

    public static int getUserOrderCount(final Context context) {
        return SharedPreferenceUtils.readInteger(context, "orders", 0);
    }

    public static int getUserPincode(final Context context) {
        return SharedPreferenceUtils.readInteger(context, "pinCode", 0);
    }

    public static String getUserSizeFromBraCal(final Context context) {
        // Passes an extra true flag that getUserSizeFromFitcode does not. The same flag appears in
        // the other bra-calculator and viewed-state readers.
        return SharedPreferenceUtils.readString(context, "bra_cal_size", "", true);
    }

    public static String getUserSizeFromFitcode(final Context context) {
        return SharedPreferenceUtils.readString(context, "fit_code_size", "");
    }

    public static int getUserZCoins(final Context context) {
        return SharedPreferenceUtils.readInteger(context, "zCoins", 0);
    }

    /**
     * Any failure while reading or parsing the stored profile id yields 0, the same value as a
     * missing key.
     */
    public static int getWEBodyProfile(final Context context) {
        try {
            return Integer.valueOf(SharedPreferenceUtils.readString(context, "fitcode profile id", "0"));
        } catch (final Exception ex) {
            return 0;
        }
    }

    public static User getWEUser() {
        return WebEngage.get().user();
    }

    /**
     * Fills the caller's map in place instead of returning a new one. A null model leaves the map
     * untouched.
     */
    public static void getWeCategoryListMap(final Map<String, Object> map, final AnalyticsModel.AnalyticsCategoryListModel clm) {

        if (clm == null) {
            return;
        }

        map.put("Category Name", clm.category);
        map.put("Category URL", "www.store.example/" + clm.url);
        map.put("Sub-Category", clm.subCategory);
        map.put("Sort By", clm.sortBy);
        map.put("Has Buckets", clm.hasBuckets);
        map.put("Has Content Infused", clm.hasContentInfused);
        map.put("VM Filters", clm.VMFilters.toString());
        map.put("Non VM Filters", clm.NonVMFilters.toString());
        map.put("Count Of Results", clm.resultsCount);
        map.put("Count Of My Size", clm.countOfMySize);
        map.put("Multi-Category", clm.isMultiCategoryResults);
        map.put("Search Results", clm.isSearchResultPage);
        map.put("Search Query", clm.searchQuery);
        map.put("Search Type", clm.searchType);

        // Must run after the puts above, because it overwrites "Category Name" on a search page
        // whose category is empty.
        String categoryName = clm.category;
        if (clm.isSearchResultPage && AppUtils.isNullOrEmpty(categoryName)) {

            map.put("Category Name", "Search Results");
        }
    }

    public static com.webengage.sdk.android.Analytics getWebEngageAnalytics() {
        return WebEngage.get().analytics();
    }

    public static int getWishlistCount(final Context context) {
        return SharedPreferenceUtils.readInteger(context, "wishlist", 0);
    }

    /**
     * Reads the same "zCoins" key as getUserZCoins, so both always return the same value.
     */
    public static int getZCoinsCount(final Context context) {
        return SharedPreferenceUtils.readInteger(context, "zCoins", 0);
    }

    public static void giftCardCheckBalanceOpenFromNavigationMenu() {

        LocalyticsHelper.tagCustomEvent("gift_balance_clicked",
                getCustomHashMapBuilder().put("Navbar", "Navbar"));

        final Map<String, Object> map = new HashMap<>();
        map.put("Navbar", "Navbar");
        sendWebEngageEvent("gift_balance_clicked", map);
    }

    public static void giftCardLandingPageOpen() {

        LocalyticsHelper.tagCustomEvent("gift_landing_viewed",
                getCustomHashMapBuilder().put("Navbar", "Navbar"));

        final Map<String, Object> map = new HashMap<>();
        map.put("Navbar", "Navbar");
        sendWebEngageEvent("gift_landing_viewed", map);
    }

    public static void giftCardOccasionChanged(final String occasionName) {

        LocalyticsHelper.tagCustomEvent("gift_ocassion_clicked",
                getCustomHashMapBuilder().put("Occasion Name", occasionName));

        final Map<String, Object> map = new HashMap<>();
        map.put("Occasion Name", occasionName);
        sendWebEngageEvent("gift_ocassion_clicked", map);
    }

    public static void giftCardOrderAddNoteClicked(String occasionName, String amount, String receiversEmail, String senderEmail) {
        LocalyticsHelper.tagCustomEvent("gift_continue_clicked",
                getCustomHashMapBuilder()
                        .put("Occasion Name", occasionName)
                        .put("Amount", amount)
                        .put("Recepient email", receiversEmail)
                        .put("sender email", senderEmail));

        final Map<String, Object> map = new HashMap<>();
        map.put("Occasion Name", occasionName);
        map.put("Amount", amount);
        map.put("Recepient email", receiversEmail);
        map.put("sender email", senderEmail);
        sendWebEngageEvent("gift_continue_clicked", map);
    }

    public static void giftCardOrderPayClicked(String occasionName, String amount, String receiversEmail, String senderEmail) {
        LocalyticsHelper.tagCustomEvent("gift_pay_clicked",
                getCustomHashMapBuilder()
                        .put("Occasion Name", occasionName)
                        .put("Amount", amount)
                        .put("Recepient email", receiversEmail)
                        .put("sender email", senderEmail));

        final Map<String, Object> map = new HashMap<>();
        map.put("Occasion Name", occasionName);
        map.put("Amount", amount);
        map.put("Recepient email", receiversEmail);
        map.put("sender email", senderEmail);
        sendWebEngageEvent("gift_pay_clicked", map);
    }

    public static void giftCardSendClicked(final String occasionName) {

        LocalyticsHelper.tagCustomEvent("send_gift_card_clicked",
                getCustomHashMapBuilder()
                        .put("Occasion Name", occasionName));

        final Map<String, Object> map = new HashMap<>();
        map.put("Occasion Name", occasionName);
        sendWebEngageEvent("send_gift_card_clicked", map);
    }

    /**
     * The WebEngage event name carries a " New" suffix that the Localytics name does not. The
     * Firebase name uses underscores because Firebase event names allow only letters, digits and
     * underscores.
     */
    public static void giftWrapApplied(final Context context) {
        LocalyticsHelper.tagCustomEvent("Gift Wrap Applied");
        Map<String, Object> map = new HashMap<>();
        map.put("Email", getUserEmail(context));
        sendWebEngageEvent("Gift Wrap Applied New", map);

        Bundle params = new Bundle();
        params.putString("Category", "Gift Wrap Applied");
        params.putString("action", getUserEmail(context));
        getFirebaseAnalytics().logEvent("Gift_Wrap_Applied", params);
    }

    public static void giftWrapRemoved(final Context context) {

        LocalyticsHelper.tagCustomEvent("Gift Wrap Removed");

        Map<String, Object> map = new HashMap<>();
        map.put("Email", getUserEmail(context));
        sendWebEngageEvent("Gift Wrap Removed New", map);

        // Unlike giftWrapApplied, this also sets the label "Cart".
        Bundle params = new Bundle();
        params.putString("Category", "Gift Wrap Removed");
        params.putString("action", getUserEmail(context));
        params.putString("label", "Cart");
        getFirebaseAnalytics().logEvent("Gift_Wrap_Removed", params);
    }

    /**
     * && binds tighter than ?:, so the offer flag is "Y" only when the list is non-empty and its
     * first entry is applied. The size check must come first so get(0) is never reached on an
     * empty list.
     */
    public static void haveA_CouponCodeClicked(final Context context, final CartNew cn) {
        LocalyticsHelper.tagCustomEvent("have_a_coupon_code_clicked", getCustomHashMapBuilder()
                .put("cart_total", cn.grandTotal)
                .put("cart_sub_total", cn.subTotal)
                .put("cart_net_payable", cn.netPayable)
                .put("email_used", getUserEmail(context))
                .put("item_total", cn.itemsQuantity)
                .put("is_offer_already_applied", cn.cartLevelTocList.size() > 0
                        && cn.cartLevelTocList.get(0).isApplied ? "Y" : "N")
                .put("is_coupon_already_applied", AppUtils.isNullOrEmpty(cn.couponCode) ? "NO" : cn.couponCode));

        Map<String, Object> map = new HashMap<>();
        map.put("cart_total", cn.grandTotal);
        map.put("cart_sub_total", cn.subTotal);
        map.put("cart_net_payable", cn.netPayable);
        map.put("email_used", getUserEmail(context));
        map.put("item_total", cn.itemsQuantity);
        // Must stay the same as the Localytics attribute above. Offers report "Y"/"N", while the
        // coupon attribute reports "NO" or the coupon code itself.
        map.put("is_offer_already_applied", cn.cartLevelTocList.size() > 0
                && cn.cartLevelTocList.get(0).isApplied ? "Y" : "N");
        map.put("is_coupon_already_applied", AppUtils.isNullOrEmpty(cn.couponCode) ? "NO" : cn.couponCode);
        sendWebEngageEvent("have_a_coupon_code_clicked", map);

        Bundle firebaseParams = new Bundle();
        firebaseParams.putString("Category", "Coupon Intelligence");
        firebaseParams.putString("action", "Have A Coupon Code Clicked");
        // LABEL -> What coupon is applied
        firebaseParams.putString("label", AppUtils.isNullOrEmpty(cn.couponCode) ? "NO" : cn.couponCode);
        getFirebaseAnalytics().logEvent("Have_A_Coupon_Code_Clicked", firebaseParams);
    }

    /**
     * position is zero-based and is reported one-based: the first banner, position 0, is sent as
     * 1.
     */
    public static void heroBannerClicked(Context context, String bannerTitle, int position, String landingURL) {
        LocalyticsHelper.tagCustomEvent("Hero Banner Clicked",
                getCustomHashMapBuilder().put("Banner", bannerTitle).put("Banner-position", position + 1));

        // The WebEngage key is "Banner-Position" while the Localytics key is "Banner-position".
        // Changing either renames the attribute that tool receives.
        Map<String, Object> webEngageAttrs = new HashMap<>();
        webEngageAttrs.put("Banner", bannerTitle);
        webEngageAttrs.put("Banner-Position", position + 1);

        sendWebEngageEvent("Hero Banner Clicked", webEngageAttrs);
    }

    public static void homeHamburgerClicked() {
        LocalyticsHelper.tagCustomEvent("Home hamburger Clicked");
        sendWebEngageEvent("Home Hamburger Clicked");
    }

    public static void homeNavigationClicked(final AnalyticsModel.HomePageButtomName s) {

        LocalyticsHelper.tagCustomEvent("Home navigation clicked",
                getCustomHashMapBuilder().put("Button Name", s));

        Map<String, Object> map = new HashMap<>();
        map.put("Button Name", s);
        sendWebEngageEvent("Home Navigation Clicked New", map);
    }

    public static void homePageHeteroCardClicked(final String title, final String url) {
        Bundle params = new Bundle();
        params.putString("Category", "Homepage Hetero Card CTA");
        params.putString("action", title);
        params.putString("label", url);
        getFirebaseAnalytics().logEvent("Homepage_Hetero_Card_CTA", params);

        Map<String, Object> map = new HashMap<>();
        map.put("Title", title);
        map.put("Landing URL", url);
        sendWebEngageEvent("Homepage Hetero Card CTA New", map);

    }

    /**
     * Fires both custom events before tagging the Home screen.
     */
    public static void homePageViewed(final Context context) {
        LocalyticsHelper.tagCustomEvent("Homepage Viewed");
        sendWebEngageEvent("Homepage Viewed New", null, true);
        tagScreen(context, AnalyticsModel.ScreenNames.Home);
    }

    /**
     * Unlike heroBannerClicked, position is sent as given, without adding 1.
     */
    public static void homeWidgetClicked(final int position, final AnalyticsModel.HomePageWidgetTypes type, final String title) {

        LocalyticsHelper.tagCustomEvent("Home Widget clicked",
                getCustomHashMapBuilder().put("Widget Position", position).put("Widget Type", type)
                        .put("Widget Name", title));
        Map<String, Object> map2 = new HashMap<>();
        map2.put("Position", position);
        // A null type or an empty title is reported as "None" in the WebEngage attributes.
        map2.put("Type", type != null ? type.value() : "None");
        map2.put("Title", !AppUtils.isNullOrEmpty(title) ? title : "None");
        map2.put("Creative", !AppUtils.isNullOrEmpty(title) ? title : "None");
        sendWebEngageEvent("Homepage Widget Clicked New", map2, true);

        // One promotion bundle, wrapped in a list, is attached under PROMOTIONS. creative_slot
        // must be a string, so position is converted.
        Bundle param1 = new Bundle();
        param1.putString("item_id", type.value() != null ? type.value() : "None");
        param1.putString("item_name", title);
        param1.putString("creative_name", title);
        param1.putString("creative_slot", String.valueOf(position));

        ArrayList<Bundle> bundles = new ArrayList<Bundle>();
        bundles.add(param1);

        Bundle params2 = new Bundle();
        params2.putParcelableArrayList(FirebaseAnalytics.Param.PROMOTIONS, bundles);
        params2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Homepage Widget Clicked");
        params2.putString(FirebaseAnalytics.Param.ITEM_ID, type.value());

        params2.putString("Category", "Homepage Widget Clicked");
        params2.putString("action", type.value());
        params2.putString("label", title);

        // Logged under the standard select_content event name, with the custom Category, action
        // and label carried as extra params.
        getFirebaseAnalytics().logEvent("select_content", params2);
    }

    public static boolean isContentViewed(final Context context) {
        return SharedPreferenceUtils.readBoolean(context, "contentViewed", false, true);
    }

    public static boolean isCustomerFitProfileExist(final Context context) {
        return SharedPreferenceUtils.readBoolean(context, "is_user_body_profile_available", false);
    }

    public static boolean isFitcodeRecommendationViewed(final Context context) {
        return SharedPreferenceUtils.readBoolean(context, "Fitcode Recommendation Viewed", false, true);
    }

    public static boolean isPhoneNoPresent(final Context context) {
        return !AppUtils.isNullOrEmpty(SharedPreferenceUtils.readString(context, "phoneNumber", ""));
    }

    public static boolean isProfilePhotoPresent(final Context context) {
        return SharedPreferenceUtils.readBoolean(context, "is_profile_photo_present", false);
    }

    /**
     * Reads the system notification setting for the app at call time. Nothing is cached in
     * preferences.
     */
    public static boolean isPushEnabled(final Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * A missing key counts as logged out, which getLoginType reports as "Guest".
     */
    public static boolean isUserLoggedIn(final Context context) {
        return SharedPreferenceUtils.readBoolean(context, "logged_status", false);
    }

    public static boolean isUserUsedBraCalculator(final Context context) {
        return SharedPreferenceUtils.readBoolean(context, "is_user_used_bra_calculator", false, true);
    }
}
