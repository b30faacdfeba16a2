package com.daltaro.consumer.app.analytics;
import android.content.Context;
import android.os.Bundle;

import app.util.StringBundleHelpers;
import com.localytics.android.Localytics;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.netcore.NetcoreProductModel;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.CurrencyType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that turn one app event into calls on several analytics backends. Each backend
 * gets its own event name and key spelling, so the keys are not interchangeable across backends.
 */
public class AnalyticsManager implements Analytics, Analytics.AttributeNames, Analytics.EventNames, AppConstants,
        Analytics.FIREBASE_ANALYTICS_EVENT_NAME, Analytics.FIREBASE_ANALYTICS_KEYS {

    /**
     * A null product returns before any backend is called, so no event is sent at all. Otherwise
     * one add-to-cart fans out to Localytics, WebEngage, Facebook, Firebase, Netcore and Branch,
     * in that order.
     */
    public static void itemAddedToCart(Context context, AnalyticsModel.AnalyticsCartProduct product) {
        if (null == product) {
            return;
        }

        // Localytics takes the item value as a long, hence the cast on itemPrice.
        Localytics.tagAddedToCart(product.itemName, product.itemSku, product.category, (long) product.itemPrice,
                putUTMValues(getCustomHashMapBuilder()
                        .put("Brand", product.brand)
                        .put("Item Config", product.itemConfigSku)
                        .put("Item Special Price", product.itemSpecialPrice)
                        .put("On Sale", product.onSale)
                        .put("Size", product.size)
                        .put("Recommended", product.isRecommended)
                        .put("Body Profile", getBodyProfile(context))

                        .put("Simple SKU", product.itemSku)
                        .put("Config SKU", product.itemConfigSku)
                        .put("Fitcode Size", product.isFitCode)
                        .put("Product Add To Cart Source", getAddToCartSource(context))
                        .put("Source", getSource(context))
                        .getHashMap()
        ));


        // Cart count and total are refreshed on the Localytics profile after every add. WebEngage
        // receives the same values on its user further down.
        Localytics.setProfileAttribute("No of Items in Cart", getCartItemCount(context),
                Localytics.ProfileScope.ORGANIZATION);
        Localytics.setProfileAttribute("Cart Total Amount", getCartGrandTotal(context),
                Localytics.ProfileScope.ORGANIZATION);


        Map<String, Object> eventAttributeMap = new HashMap<>();
        eventAttributeMap.put("Product Name", product.itemName);
        eventAttributeMap.put("Simple SKU ID", product.itemSku);
        eventAttributeMap.put("MRP", product.itemPrice);
        eventAttributeMap.put("Special Price", product.itemSpecialPrice);
        eventAttributeMap.put("Quantity", product.quantity);
        // The value is copied from the special price as it stands, without multiplying by
        // quantity.
        eventAttributeMap.put("Item Total", product.itemSpecialPrice);
        eventAttributeMap.put("Product Category", product.category);
        eventAttributeMap.put("Brand", product.brand);
        eventAttributeMap.put("Style ID", product.itemConfigSku);
        eventAttributeMap.put("On Sale", product.onSale);
        eventAttributeMap.put("Size", product.size);
        eventAttributeMap.put("Recommended", product.isRecommended);
        // Localytics got getBodyProfile above, while WebEngage gets getWEBodyProfile. Each backend
        // receives its own form of the body profile.
        eventAttributeMap.put("Body Profile", getWEBodyProfile(context));

        eventAttributeMap.put("Product Add To Cart Source", getAddToCartSource(context));
        eventAttributeMap.put("Fitcode Size", product.isFitCode);
        eventAttributeMap.put("Source", getSource(context));
        sendWebEngageEvent("Added To Cart New", eventAttributeMap);

        getWEUser().setAttribute("No Of Items In Cart", getCartItemCount(context));
        getWEUser().setAttribute("Cart Total Amount", getCartGrandTotal(context));


        //Facebook
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", "product");
        // Facebook and Firebase identify the product by config SKU. The simple SKU travels
        // separately, as "Dimension_1" in Firebase.
        bundle.putString("fb_content_id", product.itemConfigSku);
        bundle.putString("fb_description", product.itemName);
        bundle.putString("fb_currency", "INR");

        // "_valueToSum" is the Facebook key for the event's summed value. It gets the MRP
        // (itemPrice), not the special price.
        bundle.putString("_valueToSum", String.valueOf(product.itemPrice));

        bundle.putString("product_price", String.valueOf(product.itemPrice));
        bundle.putString("category_id", String.valueOf(product.categoryID));


        FacebookAnalyticsHelper.sendDataToFb(context, "fb_mobile_add_to_cart", bundle, product.itemPrice);

        //Firebase
        Bundle bundleItem = new Bundle();
        bundleItem.putString("item_id", product.itemConfigSku);
        bundleItem.putString("item_name", product.itemName);
        bundleItem.putString("item_category", product.category);
        bundleItem.putString("item_brand", product.brand);
        bundleItem.putString("item_variant", product.size);
        // putInt here means itemSpecialPrice is an int. Firebase therefore gets the special price,
        // while Facebook gets the MRP.
        bundleItem.putInt("price", product.itemSpecialPrice);
        // A single product is logged per call, so its index is fixed at 1.
        bundleItem.putInt("index", 1);
        bundleItem.putString("Dimension_1", product.itemSku);
        bundleItem.putString("Dimension_2", getSource(context));


        Bundle bundleFirebase = new Bundle();
        // The item goes under "items" as one nested Bundle, not as a list of bundles.
        bundleFirebase.putBundle("items", bundleItem);
        getFirebaseAnalytics().logEvent("add_to_cart", bundleFirebase);

        //Netcore
        NetcoreProductModel netcoreProductModel = new NetcoreProductModel();
        netcoreProductModel.setProductName(product.itemName);
        netcoreProductModel.setProductMrp(product.itemPrice);
        netcoreProductModel.setProductSimpleSku(product.itemSku);
        netcoreProductModel.setProductBrand(product.brand);
        netcoreProductModel.setProductCategory(product.category);
        netcoreProductModel.setProductSpecialPrice(product.itemSpecialPrice);
        netcoreProductModel.setProductMrp(product.itemPrice);
        netcoreProductModel.setSize(product.size);
        netcoreProductModel.setOnSale(product.onSale);
        netcoreProductModel.setProductRating(product.productRating);
        netcoreProductModel.setProductId(product.productId);
        netcoreProductModel.setProductType(product.productType);
        netcoreProductModel.setProductReturnable(product.isReturnable);


        ArrayList<NetcoreProductModel> productModelArrayList = new ArrayList<>();
        productModelArrayList.add(netcoreProductModel);
        // Netcore takes a list, even though an add-to-cart always carries exactly one product.
        getNetcoreEventInstance("Added_To_Cart", "add_to_cart")
                .setNetcoreProductList(productModelArrayList)
                .logNetcoreEvent(context);


        //Branch
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setContentMetadata(new ContentMetadata()
                        .setPrice((double) product.itemSpecialPrice, CurrencyType.INR)
                        .addCustomMetadata("Content_Type", product.category)
                        .setSku(product.itemConfigSku)
                        .setQuantity(1.0));

        // The event currency is INR, matching the price currency in the content metadata.
        getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.ADD_TO_CART)
                .addContentItems(branchUniversalObject)
                .setCurrency(CurrencyType.INR)
                .logEvent(context);


    }

    /**
     * A null product sends nothing. The order ID is attached to every attribute set.
     */
    public static void itemPurchased(Context context, AnalyticsModel.AnalyticsCartProduct product, int orderId) {
        if (null == product) {
            return;
        }

        Map eventAttributeMap = StringBundleHelpers.tagCustomEventString(getCustomHashMapBuilder()
                .put("Item", product.itemName)
                .put("Item ID", product.itemSku)
                .put("Item Config", product.itemConfigSku)
                .put("Item Type", product.category)
                .put("Item Price", product.itemPrice)
                .put("Size", product.size)
                .put("On Sale", product.onSale)
                .put("Recommended", product.isRecommended)
                .put("Body Profile", getBodyProfile(context))
                .put("Quantity", product.quantity)
                .put("Order ID", orderId), "Coupon Code", product.couponCode, "Item Purchased");

        // The map returned by the helper is overwritten key by key with the WebEngage values. Body
        // Profile switches from getBodyProfile to getWEBodyProfile, so WebEngage never receives
        // the Localytics form of that value.
        eventAttributeMap.put("Item", product.itemName);
        eventAttributeMap.put("Item ID", product.itemSku);
        eventAttributeMap.put("Item Config", product.itemConfigSku);
        eventAttributeMap.put("Item Type", product.category);
        eventAttributeMap.put("Item Price", product.itemPrice);
        eventAttributeMap.put("Size", product.size);
        eventAttributeMap.put("On Sale", product.onSale);
        eventAttributeMap.put("Recommended", product.isRecommended);
        eventAttributeMap.put("Body Profile", getWEBodyProfile(context));
        eventAttributeMap.put("Quantity", product.quantity);
        eventAttributeMap.put("Order ID", orderId);
        eventAttributeMap.put("Coupon Code", product.couponCode);

        sendWebEngageEvent("Item Purchased", eventAttributeMap);


    }

    public static void learnMoreViewed(String itemId, String itemCategory, String attributeName) {

        LocalyticsHelper.tagCustomEvent("Learn More Viewed",
                getCustomHashMapBuilder()
                        .put("Item ID", itemId)
                        .put("Category", itemCategory)
                        .put("Attribute Name", attributeName)
        );

        HashMap eventAttributeMap = new HashMap<>();
        // Here the item ID is stored under "Style ID" rather than "Item ID".
        eventAttributeMap.put("Style ID", itemId);


        //Firebase
        Bundle bundle = StringBundleHelpers.putAndTrackEvent(eventAttributeMap, "VM Attribute Key", attributeName,
                "Learn More Viewed New", eventAttributeMap, "Category", "Learn More Viewed");

        // action and label are added after the helper has built the bundle, and before the bundle
        // is logged.
        bundle.putString("action", attributeName);
        bundle.putString("label", itemId);

        getFirebaseAnalytics().logEvent("Learn_More_Viewed", bundle);

    }

    /**
     * All three strings go unchanged to both Localytics and WebEngage, under the same keys.
     */
    public static void loginFailed(String loginType, String source, String reason) {
        LocalyticsHelper.tagCustomEvent("Login Failed",
                getCustomHashMapBuilder()
                        .put("Login Type", loginType)
                        .put("Source", source)
                        .put("Reason", reason));

        Map<String, Object> eventAttributeMap = new HashMap<>();
        eventAttributeMap.put("Login Type", loginType);
        eventAttributeMap.put("Source", source);
        eventAttributeMap.put("Reason", reason);

        sendWebEngageEvent("Login Failed", eventAttributeMap);

    }

    /**
     * A null checkout model sends nothing. The same checkout values go to Localytics, WebEngage
     * and then Firebase as begin_checkout.
     */
    public static void loginPreCheckoutSSC(Context context, String source, String email,
            AnalyticsModel.AnalyticsCheckoutStarted analyticsCheckoutStarted) {
        if (null == analyticsCheckoutStarted) {
            return;
        }

        Map eventAttributeMap = StringBundleHelpers.tagCustomEventString(getCustomHashMapBuilder()
                        .put("Product IDs", analyticsCheckoutStarted.productIds)
                        .put("Product SKUs ", analyticsCheckoutStarted.skuList)
                        .put("Product Sizes", analyticsCheckoutStarted.sizeList)
                        .put("Product Categories", analyticsCheckoutStarted.categoryList)
                        .put("Login In Type", source)
                        .put("Email", email)
                        .put("Item Count", analyticsCheckoutStarted.itemCount)
                        .put("Order Total", analyticsCheckoutStarted.orderTotal)
                        .put("Amount Payable", analyticsCheckoutStarted.finalPayment)
                        .put("Saving Total", analyticsCheckoutStarted.totalSavings)
                        .put("Saving Percent", analyticsCheckoutStarted.savingPercent)
                        .put("zCoins Balance", analyticsCheckoutStarted.zCoinsBalance)
                        .put("zCoins Uses In Order", analyticsCheckoutStarted.zCoinsUsed)
                        .put("Is Freebie included", analyticsCheckoutStarted.isFreebieIncluded)
                        .put("Is Offer Applied", analyticsCheckoutStarted.isOfferApplied)
                        .put("Is Coupon Applied", AppUtils.isNullOrEmpty(analyticsCheckoutStarted.couponCode) ? "No" : "Yes")
                , "Gift Card Amount Redeemed", AppUtils.isNullOrEmpty(analyticsCheckoutStarted.giftCartAmount) ? "NA" : analyticsCheckoutStarted.giftCartAmount
                , "Login Complete Before Checkout View SSC");


        eventAttributeMap.put("Product IDs", analyticsCheckoutStarted.productIds);
        // The trailing space is part of the "Product SKUs " key in both maps. Keep the two
        // spellings identical, or the Localytics and WebEngage attributes will diverge.
        eventAttributeMap.put("Product SKUs ", analyticsCheckoutStarted.skuList);
        eventAttributeMap.put("Product Sizes", analyticsCheckoutStarted.sizeList);
        eventAttributeMap.put("Product Categories", analyticsCheckoutStarted.categoryList);
        eventAttributeMap.put("Login In Type", source);
        eventAttributeMap.put("Email", email);
        eventAttributeMap.put("Item Count", analyticsCheckoutStarted.itemCount);
        eventAttributeMap.put("Order Total", analyticsCheckoutStarted.orderTotal);
        eventAttributeMap.put("Amount Payable", analyticsCheckoutStarted.finalPayment);
        eventAttributeMap.put("Saving Total", analyticsCheckoutStarted.totalSavings);
        eventAttributeMap.put("Saving Percent", analyticsCheckoutStarted.savingPercent);
        eventAttributeMap.put("zCoins Balance", analyticsCheckoutStarted.zCoinsBalance);
        eventAttributeMap.put("zCoins Uses In Order", analyticsCheckoutStarted.zCoinsUsed);
        eventAttributeMap.put("Is Freebie included", analyticsCheckoutStarted.isFreebieIncluded);
        eventAttributeMap.put("Is Offer Applied", analyticsCheckoutStarted.isOfferApplied);
        // The coupon flag is "No" for a null or empty coupon code and "Yes" otherwise. The gift
        // card amount falls back to "NA" under the same test.
        eventAttributeMap.put("Is Coupon Applied", AppUtils.isNullOrEmpty(analyticsCheckoutStarted.couponCode) ? "No" : "Yes");
        eventAttributeMap.put("Gift Card Amount Redeemed", AppUtils.isNullOrEmpty(analyticsCheckoutStarted.giftCartAmount) ? "NA" : analyticsCheckoutStarted.giftCartAmount);

        sendWebEngageEvent("Login Complete Before Checkout View SSC", eventAttributeMap);

        Bundle bundle = new Bundle();
        // The Firebase items come straight from gaProducts, which must already hold parcelable
        // product entries.
        bundle.putParcelableArrayList("items", analyticsCheckoutStarted.gaProducts);
        // This event marks checkout step 1. checkout_option records whether the user was signed in
        // at that moment.
        bundle.putLong("checkout_step", 1L);
        bundle.putString("checkout_option", isUserLoggedIn(context) ? "Signed in" : "Guest");
        bundle.putString("Category", "Login Complete Before Checkout View SSC");
        bundle.putString("action", "Login Complete Before Checkout View");

        StringBundleHelpers.logFirebaseEventWithIndex(analyticsCheckoutStarted.itemCount, bundle, "label",
                "begin_checkout", bundle);


    }

    /**
     * The enum objects themselves are passed to both backends here, with no value() conversion.
     */
    public static void loginPwdProvided(AnalyticsModel.LoginType loginType, AnalyticsModel.LoginSource loginSource) {
        LocalyticsHelper.tagCustomEvent("Login pwd provided",
                getCustomHashMapBuilder()
                        .put("Login Type", loginType)
                        .put("Source", loginSource));

        Map<String, Object> eventAttributeMap = new HashMap<>();
        eventAttributeMap.put("Login Type", loginType);
        eventAttributeMap.put("Source", loginSource);

        sendWebEngageEvent("Login Pwd Provided", eventAttributeMap);

    }

    public static void loginRegistrationStarted(AnalyticsModel.LoginType loginType,
            AnalyticsModel.LoginSource loginSource) {
        LocalyticsHelper.tagCustomEvent("Login Registration started",
                getCustomHashMapBuilder()
                        .put("Login Type", loginType)
                        .put("Source", loginSource));

        Map<String, Object> eventAttributeMap = new HashMap<>();
        eventAttributeMap.put("Login Type", loginType);
        eventAttributeMap.put("Source", loginSource);
    }

    public static void loginRegistrationViewed(String source) {
        LocalyticsHelper.tagCustomEvent("Login Registration Viewed",
                getCustomHashMapBuilder()
                        .put("Source", source));

        Map<String, Object> eventAttributeMap = new HashMap<>();
        eventAttributeMap.put("Source", source);

        sendWebEngageEvent("Login Registration Viewed", eventAttributeMap);
    }

    public static void loginViaEmailViewed(String source) {
        // This event name uses underscores and is the same for Localytics and WebEngage.
        LocalyticsHelper.tagCustomEvent("Login_Email_Viewed",
                getCustomHashMapBuilder()
                        .put("Source", source));

        Map<String, Object> eventAttributeMap = new HashMap<>();
        eventAttributeMap.put("Source", source);


        sendWebEngageEvent("Login_Email_Viewed", eventAttributeMap);
    }

    public static void loginViaMobileViewed(String source) {
        LocalyticsHelper.tagCustomEvent("Login_Mobile_Viewed",
                getCustomHashMapBuilder()
                        .put("Source", source));

        Map<String, Object> eventAttributeMap = new HashMap<>();
        eventAttributeMap.put("Source", source);

        sendWebEngageEvent("Login_Mobile_Viewed", eventAttributeMap);
    }

    public static void loyaltySurfaceLoaded(AnalyticsModel.LoyaltySurfaceNames loyaltySurfaceNames,
            AnalyticsModel.Track track, String tier) {
        LocalyticsHelper.tagCustomEvent("Loyalty Surface Loaded",
                getCustomHashMapBuilder()
                        .put("Loyalty Surface Name", loyaltySurfaceNames)
                        .put("Track", track)
                        .put("Tier", tier));

        // The tier is kept on both the Localytics profile and the WebEngage user, so the two stay
        // aligned.
        Localytics.setProfileAttribute("Loyalty Tier", tier);


        Map<String, Object> eventAttributeMap = new HashMap<>();
        // WebEngage and Firebase receive the enums' value() strings, while Localytics was given
        // the enum objects themselves. Both arguments must be non-null.
        eventAttributeMap.put("Loyalty Surface Name", loyaltySurfaceNames.value());
        eventAttributeMap.put("Track", track.value());
        eventAttributeMap.put("Tier", tier);

        sendWebEngageEvent("Loyalty Surface Loaded New", eventAttributeMap);

        //User
        getWEUser().setAttribute("Loyalty Tier", tier);


        // Firebase
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Loyalty Surface Name");
        bundle.putString("action", loyaltySurfaceNames.value());
        bundle.putString("label", track.value());
        getFirebaseAnalytics().logEvent("Loyalty_Surface_Loaded", bundle);
    }

    /**
     * A null product sends nothing. Cart profile values are re-read after the move, so they
     * reflect the cart as it now stands.
     */
    public static void movedFromCart(Context context, AnalyticsModel.AnalyticsCartProduct product) {
        if (null == product) {
            return;
        }
        LocalyticsHelper.tagCustomEvent("Moved from Cart", putCartProduct(context, product));

        Localytics.setProfileAttribute("No of Items in Cart", getCartItemCount(context), Localytics.ProfileScope.ORGANIZATION);
        Localytics.setProfileAttribute("Cart Total Amount", getCartGrandTotal(context), Localytics.ProfileScope.ORGANIZATION);
        // The wishlist total grows by the item's MRP (itemPrice), while the Branch content below
        // is priced at the special price.
        Localytics.incrementProfileAttribute("Wishlist Total Amount", product.itemPrice, Localytics.ProfileScope.ORGANIZATION);

        Map<String, Object> eventAttributeMap = new HashMap<>();
        putWECartProduct(eventAttributeMap, context, product);
        eventAttributeMap.put("Quantity", product.quantity);
        // Item Total here is the line total, special price times quantity: a special price of 499
        // with quantity 2 gives 998.
        eventAttributeMap.put("Item Total", product.itemSpecialPrice * product.quantity);

        sendWebEngageEvent("Moved From Cart New", eventAttributeMap);

        getWEUser().setAttribute("No Of Items In Cart", getCartItemCount(context));
        getWEUser().setAttribute("Cart Total Amount", getCartGrandTotal(context));

        Bundle bundle = new Bundle();
        bundle.putString("item_id", product.itemConfigSku);
        bundle.putString("item_name", product.itemName);
        bundle.putString("item_category", product.category);
        bundle.putString("item_brand", product.brand);
        bundle.putString("item_variant", product.size);
        bundle.putInt("price", product.itemSpecialPrice);
        bundle.putInt("quantity", product.quantity);
        bundle.putString("Dimension_1", product.itemSku);

        Bundle bundleRemove = new Bundle();
        bundleRemove.putBundle("items", bundle);
        bundleRemove.putString("Category", "Moved from Cart");
        bundleRemove.putString("action", product.itemName);
        bundleRemove.putString("label", product.size);
        // Quantity is sent as a string under "value".
        bundleRemove.putString("value", String.valueOf(product.quantity));


        // Firebase receives this as remove_from_cart, with the single item nested under "items".
        getFirebaseAnalytics().logEvent("remove_from_cart", bundleRemove);

        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setContentMetadata(new ContentMetadata()
                        .setPrice((double) product.itemSpecialPrice, CurrencyType.INR)
                        .addCustomMetadata("Content_Type", product.category)
                        .setSku(product.itemConfigSku)
                        .setQuantity(1.0));

        // A move out of the cart is reported to Branch as ADD_TO_WISHLIST, matching the wishlist
        // total incremented above.
        getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.ADD_TO_WISHLIST)
                .addContentItems(branchUniversalObject)
                .setCurrency(CurrencyType.INR)
                .logEvent(context);
    }

    public static void myAccountViewed(Context context, int orderTotalValue, int unSeenNotificationsCount) {
        // These Localytics keys are spelled differently from the WebEngage keys below ("Precent",
        // "Number of  Orders" with two spaces, "Unseen Notification"). They are separate attribute
        // names, so edit each side only on purpose.
        LocalyticsHelper.tagCustomEvent("My Account Viewed",
                getCustomHashMapBuilder()
                        .put("Profile Photo", isProfilePhotoPresent(context))
                        .put("Profile Completeness Precent", profileCompletenessPercent(context))
                        .put("Unseen Notification Count", unSeenNotificationsCount)
                        .put("zCoins Count", getZCoinsCount(context))
                        .put("Number of  Orders", getUserOrderCount(context))
                        .put("Value of Orders", orderTotalValue));

        Localytics.setProfileAttribute("zNumber of Orders", getUserOrderCount(context), Localytics.ProfileScope.ORGANIZATION);
        Localytics.setProfileAttribute("zValue of Orders", orderTotalValue, Localytics.ProfileScope.ORGANIZATION);
        Localytics.setProfileAttribute("Profile Completeness", profileCompletenessPercent(context), Localytics.ProfileScope.ORGANIZATION);
        Localytics.setProfileAttribute("Fitcode", getBodyProfile(context), Localytics.ProfileScope.ORGANIZATION);

        Map<String, Object> eventAttributeMap = new HashMap<>();
        eventAttributeMap.put("Profile Photo", isProfilePhotoPresent(context));
        eventAttributeMap.put("Profile Completeness Percent", profileCompletenessPercent(context));
        eventAttributeMap.put("Unseen Notifications Count", unSeenNotificationsCount);
        eventAttributeMap.put("zCoins Count", getZCoinsCount(context));
        eventAttributeMap.put("Number Of Orders", getUserOrderCount(context));
        eventAttributeMap.put("Value Of Orders", orderTotalValue);
        eventAttributeMap.put("Email", getUserEmail(context));
        eventAttributeMap.put("Fitcode", getWEBodyProfile(context));

        sendWebEngageEvent("My Account Viewed New", eventAttributeMap);

        // The tier is read from shared preferences and written to the WebEngage user as stored.
        String userLoyaltyTier = SharedPreferenceUtils.readString(context, "user_loyality_tier", "");
        getWEUser().setAttribute("zNumber of Orders", getUserOrderCount(context));
        getWEUser().setAttribute("zValue of Orders", orderTotalValue);
        getWEUser().setAttribute("Loyalty Tier", userLoyaltyTier);
        getWEUser().setAttribute("Profile Completeness", profileCompletenessPercent(context));
        // The WebEngage user's Fitcode comes from getBodyProfile, while the event map above uses
        // getWEBodyProfile.
        getWEUser().setAttribute("Fitcode", getBodyProfile(context));


        Bundle bundle = new Bundle();
        bundle.putString("Category", "My Account Viewed");
        bundle.putString("action", getUserEmail(context));
        bundle.putString("label", String.valueOf(orderTotalValue));
        // Here "label" carries the order value and "value" carries the order count, both as
        // strings.
        bundle.putString("value", String.valueOf(getUserOrderCount(context)));

        getFirebaseAnalytics().logEvent("My_Account_Viewed", bundle);
    }

    public static void myProfileAddressModified(Context context,
            AnalyticsModel.AnalyticsMyProfileAddressModified analyticsMyProfileAddressModified) {
        if (null == analyticsMyProfileAddressModified) {
            return;
        }

        LocalyticsHelper.tagCustomEvent("My Profile Address modified",
                getCustomHashMapBuilder()
                        .put("ProfileOperations", analyticsMyProfileAddressModified.profileOperations)
                        .put("From", analyticsMyProfileAddressModified.from)
                        .put("Address Type", analyticsMyProfileAddressModified.addressType)
                        .put("Existing Address Count", analyticsMyProfileAddressModified.existingAddressCount)
                        .put("Home Added", analyticsMyProfileAddressModified.isHomeAdded)
                        .put("Office Added", analyticsMyProfileAddressModified.isOfficeAdded));

        Map<String, Object> eventAttributeMap = new HashMap<>();

        eventAttributeMap.put("Email", getUserEmail(context));
        // profileOperations must be non-null, because value() is dereferenced. The Localytics tag
        // above has already been sent by the time this line runs.
        eventAttributeMap.put("Operation", analyticsMyProfileAddressModified.profileOperations.value());
        eventAttributeMap.put("From", analyticsMyProfileAddressModified.from);
        eventAttributeMap.put("Address Type", analyticsMyProfileAddressModified.addressType);
        eventAttributeMap.put("Existing Address Count", analyticsMyProfileAddressModified.existingAddressCount);
        eventAttributeMap.put("Home Added", analyticsMyProfileAddressModified.isHomeAdded);
        eventAttributeMap.put("Office Added", analyticsMyProfileAddressModified.isOfficeAdded);

        sendWebEngageEvent("My Profile Address Modified New", eventAttributeMap);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "My Profile Address Modified");
        bundle.putString("action", getUserEmail(context));
        bundle.putString("label", analyticsMyProfileAddressModified.profileOperations.value());


        // The existing address count is passed to the helper along with the key "value".
        StringBundleHelpers.logFirebaseEventWithIndex(analyticsMyProfileAddressModified.existingAddressCount, bundle, "value",
                "My_Profile_Address_Modified", bundle);
    }

    public static void myProfileEdited(Context context, AnalyticsModel.ProfileInfoChanged profileInfoChanged) {
        LocalyticsHelper.tagCustomEvent("My Profile Edited",
                getCustomHashMapBuilder()
                        .put("Info Changed", profileInfoChanged));

        Map<String, Object> eventAttributeMap = new HashMap<>();

        // profileInfoChanged has no null guard. Localytics is tagged first, then value() is
        // dereferenced here.
        eventAttributeMap.put("Info Changed", profileInfoChanged.value());
        eventAttributeMap.put("Email", getUserEmail(context));

        sendWebEngageEvent("My Profile Edited New", eventAttributeMap);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "My Profile Edited");
        bundle.putString("action", getUserEmail(context));
        bundle.putString("label", profileInfoChanged.value());

        getFirebaseAnalytics().logEvent("My_Profile_Edited", bundle);
    }

    public static void myProfileOccassionsModified(Context context,
            AnalyticsModel.AnalyticsMyProfileOccasionModified analyticsMyProfileOccasionModified) {
        if (null == analyticsMyProfileOccasionModified) {
            return;
        }

        LocalyticsHelper.tagCustomEvent("My Profile Occasion modified",
                getCustomHashMapBuilder()
                        .put("ProfileOperations", analyticsMyProfileOccasionModified.profileOperations)
                        .put("Occasion Name", analyticsMyProfileOccasionModified.occasionName)
                        .put("Annual", analyticsMyProfileOccasionModified.isAnnual)
                        .put("Existing OccasionCount", analyticsMyProfileOccasionModified.existingOccasionCount)
                        .put("Birthday Added", analyticsMyProfileOccasionModified.isBirthdayAdded)
                        .put("Anniversary Added", analyticsMyProfileOccasionModified.isAnniversaryAdded));

        // Only ADD and DELETE change the occasion count; any other operation leaves it as it is.
        // The counter moves by exactly one per call, so it stays in step only if every add and
        // delete passes through here once.
        if (analyticsMyProfileOccasionModified.profileOperations == AnalyticsModel.ProfileOperations.ADD) {
            Localytics.incrementProfileAttribute("Number of Occasions", 1, Localytics.ProfileScope.ORGANIZATION);
        } else if (analyticsMyProfileOccasionModified.profileOperations == AnalyticsModel.ProfileOperations.DELETE) {
            Localytics.decrementProfileAttribute("Number of Occasions", 1, Localytics.ProfileScope.ORGANIZATION);
        }

        Map<String, Object> eventAttributeMap = new HashMap<>();

        // profileOperations must be non-null here, because value() is called on it without a
        // check.
        eventAttributeMap.put("Operation", analyticsMyProfileOccasionModified.profileOperations.value());
        eventAttributeMap.put("Occasion Name", analyticsMyProfileOccasionModified.occasionName);
        eventAttributeMap.put("Annual", analyticsMyProfileOccasionModified.isAnnual);
        eventAttributeMap.put("Existing Occasion Count", analyticsMyProfileOccasionModified.existingOccasionCount);
        eventAttributeMap.put("Birthday Added", analyticsMyProfileOccasionModified.isBirthdayAdded);
        eventAttributeMap.put("Anniversary Added", analyticsMyProfileOccasionModified.isAnniversaryAdded);

        sendWebEngageEvent("My Profile Occasion Modified New", eventAttributeMap);

        Bundle bundle = new Bundle();
        bundle.putString("Category", "My Profile Occasion Modified");
        bundle.putString("action", getUserEmail(context));
        bundle.putString("label", analyticsMyProfileOccasionModified.profileOperations.value());
        // The existing occasion count is passed to the helper along with the key "value".
        StringBundleHelpers.logFirebaseEventWithIndex(analyticsMyProfileOccasionModified.existingOccasionCount, bundle, "value",
                "My_Profile_Occasion_Modified", bundle);
    }

}
