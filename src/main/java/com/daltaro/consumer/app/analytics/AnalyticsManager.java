package com.daltaro.consumer.app.analytics;
import android.content.Context;
import android.os.Bundle;

import com.localytics.android.Localytics;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.app.analytics.LocalyticsHelper.LocalyticsConstants;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.service.model.notification.AbandonNotification;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.CustomHaspMapBuilder;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.CurrencyType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import android.app.Activity;
import androidx.core.app.NotificationManagerCompat;
import app.util.StringBundleHelpers;
import com.daltaro.consumer.app.user.order.OrderItem;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.loginv2.NewUser;
import com.daltaro.consumer.service.model.netcore.NetcoreProductModel;
import com.daltaro.consumer.service.model.product.ProductBundleDetail;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.localytics.android.Customer;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.UserProfile;
import com.webengage.sdk.android.WebEngage;
import com.webengage.sdk.android.utils.Gender;
import io.branch.referral.util.BranchEvent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method fans one app event out to several backends: Localytics, WebEngage, Firebase, and for
 * some events Facebook and Branch. Every backend gets its own payload, so key names and values
 * must be changed in each place separately.
 */
public class AnalyticsManager implements Analytics, Analytics.AttributeNames, Analytics.EventNames, AppConstants, Analytics.FIREBASE_ANALYTICS_EVENT_NAME, Analytics.FIREBASE_ANALYTICS_KEYS {

	/**
	 * Shared, mutable, static state. Callers add ids here (registerEvent), and pushEvent consumes them.
	 * Shared by every caller in the process and never cleared here. Events are appended in call
	 * order, duplicates are kept, and nothing in this class synchronises access.
	 */
	public static ArrayList<String> mPendingEvents = new ArrayList<String>();

	/**
	 * Step 4 is the only step that reads the calculator result and updates the usage dimension and
	 * profile attribute. The Localytics event is tagged for every step.
	 */
	public static void braCalculatorEvent(Context context, int step) {

		CustomHaspMapBuilder attributeMap = getCustomHashMapBuilder().put("Email", getUserEmail(context));
		if (step == 4) {
			attributeMap.put("Size", getUserSizeFromBraCal(context));
			// Custom dimension index 4 and the "Bra Size Calculator Used" attribute both take the
			// usage flag as it reads at this call. Calling before the result is stored reports
			// "No"/"N".
			Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_4_BRA_SIZE_CAL, isUserUsedBraCalculator(context) ? "Yes" : "No");
			Localytics.setProfileAttribute("Bra Size Calculator Used", isUserUsedBraCalculator(context) ? "Y" : "N", Localytics.ProfileScope.ORGANIZATION);
			Bundle b = new Bundle();
			b.putString("Category", "Bra Size Calculator");
			b.putString("action", "Step " + step);
			b.putString("label", getUserSizeFromBraCal(context));
			getFirebaseAnalytics().logEvent("Bra_Calculator_Step " + step, b);
			Map<String, Object> map = new HashMap<>();
			map.put("Result", getUserSizeFromBraCal(context));
			sendWebEngageEvent("Bra Calculator Step " + step + " New", map);
		}
		LocalyticsHelper.tagCustomEvent("Bra Calculator Step " + step, attributeMap);

		// This is the complement of the step 4 branch. Every step sends exactly one Firebase event
		// and one WebEngage event, and only step 4 carries the size instead of the email. For step
		// 2 that is "Bra_Calculator_Step 2" and "Bra Calculator Step 2 New".
		if (step != 4) {
			Bundle b = new Bundle();
			b.putString("Category", "Bra Size Calculator");
			b.putString("action", "Step " + step);
			getFirebaseAnalytics().logEvent("Bra_Calculator_Step " + step, b);
			Map<String, Object> map = new HashMap<>();
			map.put("Email", getUserEmail(context));
			sendWebEngageEvent("Bra Calculator Step " + step + " New", map);
		}
	}
	/**
	 * Profile attributes on Localytics and WebEngage, the custom dimension and the user identity
	 * refresh on every call. Only the "App Launch" events sit behind the background-time check.
	 */
	public static void appLaunch(Context context) {

		// The tier defaults to an empty string when none is stored and is sent unchanged to both
		// profiles.
		String loyalty_tier = SharedPreferenceUtils.readString(context, "user_loyality_tier", "");

		Localytics.setProfileAttribute("Last Platform Active", "Android", Localytics.ProfileScope.ORGANIZATION);
		Localytics.addProfileAttributesToSet("Platforms Visited", new String[]{"Android"}, Localytics.ProfileScope.ORGANIZATION);
		Localytics.setProfileAttribute("Bra Size Calculator Used", isUserUsedBraCalculator(context) ? "Y" : "N", Localytics.ProfileScope.ORGANIZATION);
		Localytics.setProfileAttribute("Fitcode Reco Viewed", isFitcodeRecommendationViewed(context) ? "Y" : "N", Localytics.ProfileScope.ORGANIZATION);
		Localytics.setProfileAttribute("Loyalty Tier", loyalty_tier);

		getWEUser().setAttribute("Last Platform Active", "Android");
		getWEUser().setAttribute("Bra Size Calculator Used", isUserUsedBraCalculator(context) ? "Y" : "N");
		getWEUser().setAttribute("Fitcode Reco Viewed", isFitcodeRecommendationViewed(context) ? "Y" : "N");
		getWEUser().setAttribute("Loyalty Tier", loyalty_tier);

		// This is boxed to Boolean so the flag is stored as a boolean attribute rather than text.
		getWEUser().setAttribute("Fitcode Quiz Taken", Boolean.valueOf(isCustomerFitProfileExist(context)));
		getWEUser().setAttribute("Fitcode", getBodyProfile(context));

		setCustomDimension(context);


		// a launch is only tracked after more than 15 seconds in the background
		long mAppWentInBackgroundTime = SharedPreferenceUtils.readLong(context, "app_went_to_background_time", 0L, true);
		// Example: a stored background time of 1,000,000 ms and a current time of 1,010,000 ms
		// give 10,000 ms, so no launch is tagged. A missing value reads as 0, so the difference is
		// the full epoch time and the first launch always counts.
		if (System.currentTimeMillis() - mAppWentInBackgroundTime > 15000L) {
			boolean is_push_enabled = isPushEnabled(context);
			HashMap<String, Object> attributeMap = new HashMap<>();
			// The same push flag is put in both launch payloads.
			attributeMap.put("Is Push Enabled", is_push_enabled);

			//localytics tracking
			LocalyticsHelper.tagCustomEvent("App Launch", getCustomHashMapBuilder().put("Is Push Enabled", is_push_enabled));

			//webengage tracking
			sendWebEngageEvent("App Launch New", attributeMap, false);

		}

		// This runs whether or not the launch event was tagged. Branch gets the id from
		// getCustomerId, and Firebase gets the stored "customerId" string. When logged out,
		// Firebase receives the literal "undefined" rather than a cleared id.
		if (isUserLoggedIn(context)) {
			Branch.getInstance().setIdentity(String.valueOf(getCustomerId(context)));
			getFirebaseAnalytics().setUserId(SharedPreferenceUtils.readString(context, "customerId", ""));
		} else {
			Branch.getInstance().logout();
			getFirebaseAnalytics().setUserId("undefined");
		}

	}

	/**
	 * Enum values are placed as objects, and reason goes in as given, so each backend serialises
	 * them itself.
	 */
	public static void LoginFailed(AnalyticsModel.LoginType loginType, AnalyticsModel.LoginSource loginSource, String reason) {
		LocalyticsHelper.tagCustomEvent("Login Failed", getCustomHashMapBuilder().put("Login Type", loginType)
				.put("Source", loginSource)
				.put("Reason", reason));

		Map<String, Object> map = new HashMap<>();
		map.put("Login Type", loginType);
		map.put("Source", loginSource);
		map.put("Reason", reason);
		sendWebEngageEvent("Login Failed", map);
	}


	/**
	 * A null product returns before any backend is touched, so no partial tracking occurs.
	 */
	public static void addedToWishlist(Context context, AnalyticsModel.AnalyticsWishlistProduct product, boolean isDefaultCollection, boolean isNewCollectionCreated) {
		if (product == null) return;

		LocalyticsHelper.tagCustomEvent("Added to wishlist", putBaseWishlistProduct(context,product)
				.put("Added To Default", isDefaultCollection)
				.put("New Collection Added", isNewCollectionCreated)
		);

		// This is set to the absolute count, so repeated calls do not drift. The next attribute is
		// incremented by itemPrice, so calling this method twice for one add counts the price
		// twice.
		Localytics.setProfileAttribute("Number of Items in Wishlist",  getWishlistCount(context),
				Localytics.ProfileScope.ORGANIZATION);
		Localytics.incrementProfileAttribute("Wishlist Total Amount", product.itemPrice,
				Localytics.ProfileScope.ORGANIZATION);

		Map<String, Object> map = new HashMap<>();
		putWEBaseWishlistProduct(map, context, product);
		map.put("Added To Default", isDefaultCollection);
		map.put("New Collection Added", isNewCollectionCreated);
		sendWebEngageEvent("Added To Wishlist New", map);

		Bundle b = new Bundle();
		b.putString("fb_content_type", "product");
		b.putString("fb_content_id", product.itemSku);
		b.putString("fb_description", product.itemName);
		b.putString("fb_currency", "INR");
		b.putString("product_price", String.valueOf(product.itemPrice));
		b.putString("category_id", String.valueOf(product.categoryID));
		// The price goes to Facebook both as the event value and as a "product_price" string in
		// the bundle.
		FacebookAnalyticsHelper.sendDataToFb(context, "fb_mobile_add_to_wishlist", b, product.itemPrice);

		Bundle b2 = new Bundle();
		b2.putString("Category", "Wishlist Add");
		b2.putString("action", getUserEmail(context));
		b2.putString("label", product.itemName);
		getFirebaseAnalytics().logEvent("Added_To_Wishlist", b2);

		// Each wishlist add is reported to Branch as quantity 1 at the item price in INR. The same
		// currency is set again on the event itself.
		BranchUniversalObject contentObj = new BranchUniversalObject()
				.setContentMetadata(new ContentMetadata()
						.setPrice((double) product.itemPrice, CurrencyType.INR)
						.addCustomMetadata("Content_Type",product.category)
						.setSku(product.itemSku)
						.setQuantity(1.0));

		getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.ADD_TO_WISHLIST)
				.addContentItems(contentObj)
				.setCurrency(CurrencyType.INR)
				.logEvent(context);

	}

	/**
	 * Only analyticsCheckoutStarted is null-checked. analyticsProductPincodeModel is dereferenced
	 * on every path and must be non-null.
	 */
	public static void addedFirstAddress(AnalyticsModel.AnalyticsCheckoutStarted analyticsCheckoutStarted, AnalyticsModel.AnalyticsProductPincodeModel
			analyticsProductPincodeModel) {
		if (analyticsCheckoutStarted == null) return;

		LocalyticsHelper.tagCustomEvent("Added Address First Time SSC", getCustomHashMapBuilder().put("Email", analyticsCheckoutStarted.email)
				.put("Item Count", analyticsCheckoutStarted.itemCount)
				.put("Order Total", analyticsCheckoutStarted.orderTotal)
				.put("Amount Payable", analyticsCheckoutStarted.finalPayment)
				.put("Saving Total", analyticsCheckoutStarted.totalSavings)
				.put("Saving Percent", analyticsCheckoutStarted.savingPercent)
				.put("COD Available", analyticsProductPincodeModel.isCODAvailable)
				.put("Pincode", analyticsProductPincodeModel.pincode)
				.put("Pincode Serviceable", analyticsProductPincodeModel.isServiceable)
		);

		Map<String, Object> map = new HashMap<>();
		map.put("Email", analyticsCheckoutStarted.email);
		map.put("Item Count", analyticsCheckoutStarted.itemCount);
		map.put("Order Total", analyticsCheckoutStarted.orderTotal);
		map.put("Amount Payable", analyticsCheckoutStarted.finalPayment);
		map.put("Saving Total", analyticsCheckoutStarted.totalSavings);
		map.put("Saving Percent", analyticsCheckoutStarted.savingPercent);
		map.put("COD Available", analyticsProductPincodeModel.isCODAvailable);
		map.put("Pincode", analyticsProductPincodeModel.pincode);
		map.put("Pincode Serviceable", analyticsProductPincodeModel.isServiceable);
		sendWebEngageEvent("Added Address First Time SSC", map);

		Bundle b = new Bundle();
		b.putString("Category", "Added Address First Time SSC");
		b.putString("action", analyticsCheckoutStarted.email);
		// The Firebase "value" here is the item count as a string, whereas the other address
		// events send the amount payable.
		b.putString("value", String.valueOf(analyticsCheckoutStarted.itemCount));
		getFirebaseAnalytics().logEvent("Added_Address_First_Time_SSC", b);

	}

	public static void addAddressClicked(AnalyticsModel.AnalyticsCheckoutStarted analyticsCheckoutStarted, int addressCount) {
		if (analyticsCheckoutStarted == null) return;

		LocalyticsHelper.tagCustomEvent("Add New Address Clicked SSC", getCustomHashMapBuilder().put("Email", analyticsCheckoutStarted.email)
				.put("Item Count", analyticsCheckoutStarted.itemCount)
				.put("Order Total", analyticsCheckoutStarted.orderTotal)
				.put("Amount Payable", analyticsCheckoutStarted.finalPayment)
				.put("Saving Total", analyticsCheckoutStarted.totalSavings)
				.put("Saving Percent", analyticsCheckoutStarted.savingPercent)
				.put("Addresses Count", addressCount)
		);

		Map<String, Object> map = new HashMap<>();
		map.put("Email", analyticsCheckoutStarted.email);
		map.put("Item Count", analyticsCheckoutStarted.itemCount);
		map.put("Order Total", analyticsCheckoutStarted.orderTotal);
		map.put("Amount Payable", analyticsCheckoutStarted.finalPayment);
		map.put("Saving Total", analyticsCheckoutStarted.totalSavings);
		map.put("Saving Percent", analyticsCheckoutStarted.savingPercent);
		map.put("Addresses Count", addressCount);
		sendWebEngageEvent("Add New Address Clicked SSC", map);

		Bundle b = new Bundle();
		b.putString("Category", "Add New Address Clicked SSC");
		b.putString("action", addressCount + "");
		b.putString("value", String.valueOf(analyticsCheckoutStarted.finalPayment));
		getFirebaseAnalytics().logEvent("Add_New_Address_Clicked_SSC", b);
	}

	/**
	 * editOrNew must be non-null, and it is matched case-insensitively against "new".
	 * analyticsCheckoutSelectAddress must also be non-null because only the first argument is
	 * checked. Localytics and WebEngage get the adjusted previous count.
	 */
	public static void addedAddressSaved(AnalyticsModel.AnalyticsCheckoutStarted analyticsCheckoutStarted, AnalyticsModel.AnalyticsCheckoutSelectAddress
			analyticsCheckoutSelectAddress, String editOrNew) {
		if (analyticsCheckoutStarted == null) return;

		int previousCount;
		if (editOrNew.equalsIgnoreCase("new")) {
			previousCount = analyticsCheckoutSelectAddress.previousAddressCount - 1;
		} else {
			previousCount = analyticsCheckoutSelectAddress.previousAddressCount;
		}
		// Only -1 is clamped. For "new", previousAddressCount 0 gives -1 and then 0, and 3 gives
		// 2. For an edit, 3 stays 3.
		if (previousCount == -1) previousCount = 0;

		LocalyticsHelper.tagCustomEvent("Address Saved SSC", getCustomHashMapBuilder().put("Email", analyticsCheckoutStarted.email)
				.put("Edit Or New", editOrNew)
				.put("Previous Addresses Count", previousCount)
				.put("Addresses Count", analyticsCheckoutSelectAddress.newAddressCount)
				.put("Pincode", analyticsCheckoutSelectAddress.pincode)
				.put("Pincode Serviceable", analyticsCheckoutSelectAddress.isServiceable)
				.put("COD Available", analyticsCheckoutSelectAddress.isCODAvailable)
				.put("Item Count", analyticsCheckoutStarted.itemCount)
				.put("Order Total", analyticsCheckoutStarted.orderTotal)
				.put("Amount Payable", analyticsCheckoutStarted.finalPayment)
				.put("Saving Total", analyticsCheckoutStarted.totalSavings)
				.put("Saving Percent", analyticsCheckoutStarted.savingPercent));

		Map<String, Object> map = new HashMap<>();
		map.put("Email", analyticsCheckoutStarted.email);
		map.put("Edit Or New", editOrNew);
		map.put("Previous Addresses Count", previousCount);
		map.put("Addresses Count", analyticsCheckoutSelectAddress.newAddressCount);
		map.put("Pincode", analyticsCheckoutSelectAddress.pincode);
		map.put("Pincode Serviceable", analyticsCheckoutSelectAddress.isServiceable);
		map.put("COD Available", analyticsCheckoutSelectAddress.isCODAvailable);
		map.put("Item Count", analyticsCheckoutStarted.itemCount);
		map.put("Order Total", analyticsCheckoutStarted.orderTotal);
		map.put("Amount Payable", analyticsCheckoutStarted.finalPayment);
		map.put("Saving Total", analyticsCheckoutStarted.totalSavings);
		map.put("Saving Percent", analyticsCheckoutStarted.savingPercent);
		sendWebEngageEvent("Address Saved SSC", map);

		Bundle b = new Bundle();
		b.putString("Category", "Address Saved SSC");
		b.putString("action", analyticsCheckoutSelectAddress.newAddressCount + "");
		b.putString("value", String.valueOf(analyticsCheckoutStarted.finalPayment));
		getFirebaseAnalytics().logEvent("Address_Saved_SSC", b);
	}

	/**
	 * analyticsCheckoutSelectAddress must be non-null, and every backend reads
	 * previousAddressCount as the address count.
	 */
	public static void alternateAddressClicked(String newAddressCount, AnalyticsModel.AnalyticsCheckoutStarted analyticsCheckoutStarted,
											   AnalyticsModel.AnalyticsCheckoutSelectAddress analyticsCheckoutSelectAddress) {
		if (analyticsCheckoutStarted == null) return;

		LocalyticsHelper.tagCustomEvent("Alternate Address Selected SSC", getCustomHashMapBuilder().put("Email", newAddressCount)
				.put("Addresses Count", analyticsCheckoutSelectAddress.previousAddressCount)
				.put("Pincode", analyticsCheckoutSelectAddress.pincode)
				.put("Pincode Serviceable", analyticsCheckoutSelectAddress.isServiceable)
				.put("COD Available", analyticsCheckoutSelectAddress.isCODAvailable)
				.put("Item Count", analyticsCheckoutStarted.itemCount)
				.put("Order Total", analyticsCheckoutStarted.orderTotal)
				.put("Amount Payable", analyticsCheckoutStarted.finalPayment)
				.put("Saving Total", analyticsCheckoutStarted.totalSavings)
				.put("Saving Percent", analyticsCheckoutStarted.savingPercent));

		Map<String, Object> map = new HashMap<>();
		map.put("Email", newAddressCount);
		map.put("Addresses Count", analyticsCheckoutSelectAddress.previousAddressCount);
		map.put("Pincode", analyticsCheckoutSelectAddress.pincode);
		map.put("Pincode Serviceable", analyticsCheckoutSelectAddress.isServiceable);
		map.put("COD Available", analyticsCheckoutSelectAddress.isCODAvailable);
		map.put("Item Count", analyticsCheckoutStarted.itemCount);
		map.put("Order Total", analyticsCheckoutStarted.orderTotal);
		map.put("Amount Payable", analyticsCheckoutStarted.finalPayment);
		map.put("Saving Total", analyticsCheckoutStarted.totalSavings);
		map.put("Saving Percent", analyticsCheckoutStarted.savingPercent);
		sendWebEngageEvent("Alternate Address Selected SSC", map);

		Bundle b = new Bundle();
		b.putString("Category", "Alternate Address Selected SSC");
		b.putString("action", analyticsCheckoutSelectAddress.previousAddressCount + "");
		b.putString("value", String.valueOf(analyticsCheckoutStarted.finalPayment));
		getFirebaseAnalytics().logEvent("Alternate_Address_Selected_SSC", b);
	}

	/**
	 * analyticsPaymentMode must be non-null. Only the WebEngage payload carries the product id,
	 * SKU, size and category lists. The Localytics event has the summary fields alone.
	 */
	public static void AddMoneyClicked(AnalyticsModel.AnalyticsCheckoutStarted checkoutStarted, AnalyticsModel.AnalyticsPaymentMode analyticsPaymentMode) {
		if (checkoutStarted == null) return;

		LocalyticsHelper.tagCustomEvent("Add Money SSC", getCustomHashMapBuilder().put("Email", checkoutStarted.email)
				.put("Item Count", checkoutStarted.itemCount)
				.put("Order Total", checkoutStarted.orderTotal)
				.put("Amount Payable", checkoutStarted.finalPayment)
				.put("Saving Total", checkoutStarted.totalSavings)
				.put("Saving Percent", checkoutStarted.savingPercent)
				.put("Is Previous Payment Attempt Failed", analyticsPaymentMode.isPreviousPaymentFailed)
				.put("Selected Payment Mode", analyticsPaymentMode.currentPaymentMode));

		HashMap<String, Object> data = new HashMap<>();
		data.put("Product IDs", checkoutStarted.productIds);
		data.put("Product SKUs ", checkoutStarted.skuList);
		data.put("Product Sizes", checkoutStarted.sizeList);
		data.put("Product Categories", checkoutStarted.categoryList);

		data.put("Email", checkoutStarted.email);
		data.put("Item Count", checkoutStarted.itemCount);
		data.put("Order Total", checkoutStarted.orderTotal);
		data.put("Amount Payable", checkoutStarted.finalPayment);
		data.put("Saving Total", checkoutStarted.totalSavings);
		data.put("Saving Percent", checkoutStarted.savingPercent);
		data.put("Is Previous Payment Attempt Failed", analyticsPaymentMode.isPreviousPaymentFailed);
		data.put("Selected Payment Mode", analyticsPaymentMode.currentPaymentMode);
		sendWebEngageEvent("Add Money SSC", data);

		Bundle b = new Bundle();
		b.putString("Category", "Add Money SSC");
		b.putString("action", analyticsPaymentMode.currentPaymentMode);
		b.putString("value", String.valueOf(checkoutStarted.finalPayment));
		getFirebaseAnalytics().logEvent("Add_Money_SSC", b);
	}

	/**
	 * There is no null guard here. cartNew, its appliedCoupon and cartLevelTocList must all be
	 * non-null.
	 */
	public static void appliedCouponClickedOnCart(Context context, CartNew cartNew) {
		LocalyticsHelper.tagCustomEvent("applied_coupon_clicked_on_cart", getCustomHashMapBuilder()
				.put("coupon_code", cartNew.couponCode)
				.put("coupon_discount", cartNew.appliedCoupon.save)
				.put("cart_total", cartNew.grandTotal)
				.put("cart_sub_total", cartNew.subTotal)
				.put("cart_net_payable", cartNew.netPayable)
				.put("email_used", getUserEmail(context))
				.put("item_total", cartNew.itemsQuantity)
				.put("is_offer_already_applied", (cartNew.cartLevelTocList.size() > 0 && cartNew.cartLevelTocList.get(0).isApplied) ? "Y" : "N"));

		HashMap<String, Object> data = new HashMap<>();
		data.put("coupon_code", cartNew.couponCode);
		data.put("coupon_discount", cartNew.appliedCoupon.save);
		data.put("cart_total", cartNew.grandTotal);
		data.put("cart_sub_total", cartNew.subTotal);
		data.put("cart_net_payable", cartNew.netPayable);
		data.put("email_used", getUserEmail(context));
		data.put("item_total", cartNew.itemsQuantity);
		// Only the first cart-level entry is inspected. The size check short-circuits before
		// get(0), so an empty list reports "N" instead of throwing.
		data.put("is_offer_already_applied", (cartNew.cartLevelTocList.size() > 0 && cartNew.cartLevelTocList.get(0).isApplied) ? "Y" : "N");
		sendWebEngageEvent("applied_coupon_clicked_on_cart", data);


		Bundle b = new Bundle();
		b.putString("Category", "Coupon Intelligence");
		b.putString("action", "Applied Coupon Clicked On Cart");
		b.putString("label", cartNew.couponCode);
		getFirebaseAnalytics().logEvent("Applied_Coupon_Clicked_On_Cart", b);
	}

	/**
	 * Coupon code and discount come from the clicked couponObj. The Firebase label instead reports
	 * the coupon already on the cart, or "NO" when that is null or empty.
	 */
	public static void applicableCouponClickedOnCart(Context context, CartNew cartNew, CartNew.Coupon couponObj, String source) {
		LocalyticsHelper.tagCustomEvent("applicable_coupon_clicked_on_cart", getCustomHashMapBuilder()
				.put("coupon_code", couponObj.couponCode)
				.put("coupon_discount", couponObj.save)
				.put("cart_total", cartNew.grandTotal)
				.put("cart_sub_total", cartNew.subTotal)
				.put("cart_net_payable", cartNew.netPayable)
				.put("email_used", getUserEmail(context))
				.put("item_total", cartNew.itemsQuantity)
				.put("is_offer_already_applied", (cartNew.cartLevelTocList.size() > 0 && cartNew.cartLevelTocList.get(0).isApplied) ? "Y" : "N")
				.put("click_source", source));

		HashMap<String, Object> data = new HashMap<>();
		data.put("coupon_code", couponObj.couponCode);
		data.put("coupon_discount", couponObj.save);
		data.put("cart_total", cartNew.grandTotal);
		data.put("cart_sub_total", cartNew.subTotal);
		data.put("cart_net_payable", cartNew.netPayable);
		data.put("email_used", getUserEmail(context));
		data.put("item_total", cartNew.itemsQuantity);
		data.put("is_offer_already_applied", (cartNew.cartLevelTocList.size() > 0 && cartNew.cartLevelTocList.get(0).isApplied) ? "Y" : "N");
		data.put("click_source", source);
		sendWebEngageEvent("applicable_coupon_clicked_on_cart", data);


		Bundle b = new Bundle();
		b.putString("Category", "Coupon Intelligence");
		b.putString("action", "Applicable Coupon Clicked On Cart");
		b.putString("label", AppUtils.isNullOrEmpty(cartNew.couponCode) ? "NO" : cartNew.couponCode);
		getFirebaseAnalytics().logEvent("Applicable_Coupon_Clicked_On_Cart", b);
	}

	/**
	 * Sent, Received and Opened share one event name on both backends. They differ only by
	 * "Notification Status", and only Sent adds "Is Push Enabled". Two payloads are built because
	 * WebEngage takes a HashMap and Localytics takes a CustomHaspMapBuilder.
	 */
	public static void AbandoneNotificationSent(Context context, CartNew cart, AbandonNotification abandonNotification) {
		// Push state is read once so both backends get the same value.
		boolean is_push_enabled = isPushEnabled(context);
		HashMap<String, Object> attributeMap = getAbandonNotificationMap(context, cart, abandonNotification);
		attributeMap.put("Notification Status", "Sent");
		attributeMap.put("Is Push Enabled", is_push_enabled);

		sendWebEngageEvent("Android Cart And Checkout Abandon Notification New", attributeMap);

		CustomHaspMapBuilder<String> customHaspMapBuilder = AnalyticsManager.getAbandonNotificationMapForLl(context, cart, abandonNotification);
		customHaspMapBuilder.put("Notification Status", "Sent");
		customHaspMapBuilder.put("Is Push Enabled", is_push_enabled);
		LocalyticsHelper.tagCustomEvent("Android Cart And Checkout Abandon Notification New", customHaspMapBuilder);

		LogUtils.d(" AbandoneNotification Sent" + attributeMap.toString());
	}

	public static void AbandoneNotificationRecieved(Context context, CartNew cart, AbandonNotification abandonNotification) {
		HashMap<String, Object> attributeMap = getAbandonNotificationMap(context, cart, abandonNotification);
		attributeMap.put("Notification Status", "Received");
		sendWebEngageEvent("Android Cart And Checkout Abandon Notification New", attributeMap);

		CustomHaspMapBuilder<String> customHaspMapBuilder = AnalyticsManager.getAbandonNotificationMapForLl(context, cart, abandonNotification);
		customHaspMapBuilder.put("Notification Status", "Received");
		LocalyticsHelper.tagCustomEvent("Android Cart And Checkout Abandon Notification New", customHaspMapBuilder);

		LogUtils.d("AbandoneNotification Received" + attributeMap.toString());
	}

	public static void AbandoneNotificationOpened(Context context, CartNew cart, AbandonNotification abandonNotification) {
		HashMap<String, Object> attributeMap = getAbandonNotificationMap(context, cart, abandonNotification);
		attributeMap.put("Notification Status", "Opened");
		sendWebEngageEvent("Android Cart And Checkout Abandon Notification New", attributeMap);

		CustomHaspMapBuilder<String> customHaspMapBuilder = AnalyticsManager.getAbandonNotificationMapForLl(context, cart, abandonNotification);
		customHaspMapBuilder.put("Notification Status", "Opened");
		LocalyticsHelper.tagCustomEvent("Android Cart And Checkout Abandon Notification New", customHaspMapBuilder);

		LogUtils.d("AbandoneNotification Opened" + attributeMap.toString());
	}
	/**
	 * Firebase gets a "select_content" event with the block details nested under "promotions".
	 * There, item_id carries the section type and creative_slot carries the matrix position.
	 */
	public static void blockLayoutItemsClicked(AnalyticsModel.AnalyticsBlockLayoutModel analyticsBlockLayoutModel) {
		if (analyticsBlockLayoutModel == null) {
			return;
		}
        LocalyticsHelper.tagCustomEvent("Blocks Layout Section Clicked", getCustomHashMapBuilder()
                .put("Section Name", analyticsBlockLayoutModel.section)
                .put("Section Type", analyticsBlockLayoutModel.sectionType)
                .put("Section Position", analyticsBlockLayoutModel.sectionPosition)
                .put("Origin URL", analyticsBlockLayoutModel.origin)
                .put("Destination URL", analyticsBlockLayoutModel.destination)
                .put("Matrix Position", analyticsBlockLayoutModel.matrixPosition)
                .put("Creative", analyticsBlockLayoutModel.creativeName));
		Map<String, Object> analyticsBlockLayoutData = new HashMap<>();
		analyticsBlockLayoutData.put("Section Name", analyticsBlockLayoutModel.section);
		analyticsBlockLayoutData.put("Section Type", analyticsBlockLayoutModel.sectionType);
		analyticsBlockLayoutData.put("Section Position", analyticsBlockLayoutModel.sectionPosition);
		analyticsBlockLayoutData.put("Origin URL", analyticsBlockLayoutModel.origin);
		analyticsBlockLayoutData.put("Destination URL", analyticsBlockLayoutModel.destination);
		analyticsBlockLayoutData.put("Matrix Position", analyticsBlockLayoutModel.matrixPosition);
		analyticsBlockLayoutData.put("Creative", analyticsBlockLayoutModel.creativeName);
		sendWebEngageEvent("Blocks Layout Section Clicked", analyticsBlockLayoutData);
        Bundle b = new Bundle();
        b.putString("item_id", analyticsBlockLayoutModel.sectionType);
        b.putString("item_name", analyticsBlockLayoutModel.section);
        b.putString("creative_name", analyticsBlockLayoutModel.creativeName);
        b.putString("creative_slot", analyticsBlockLayoutModel.matrixPosition);
        Bundle b2 = new Bundle();
        b2.putBundle("promotions", b);
        b2.putString("Category", "Blocks Layout Section Clicked");
        b2.putString("action", analyticsBlockLayoutModel.section);
        // sectionPosition is stringified because the bundle label is read as text on every event
        // in this class.
        b2.putString("label", String.valueOf(analyticsBlockLayoutModel.sectionPosition));
        getFirebaseAnalytics().logEvent("select_content", b2);
	}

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
        attributes.put("Addresses Count",               data.addressCount);                                  //7

        // tracking the event to 3rd party
        sendWebEngageEvent("Change Address Clicked SSC", attributes);


        Bundle bundle = new Bundle();
        bundle.putString("Category", "Change Address Clicked SSC");                         //1
        bundle.putString("action", String.valueOf(data.addressCount));  //2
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
        Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_3_PAYING, "Yes");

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
        Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_7_CONTENT_VIEWED, "Yes");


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
        getFirebaseAnalytics().logEvent("Coupon_Removed", bundle);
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
        param1.putString("item_id", type != null ? type.value() : "None");
        param1.putString("item_name", title);
        param1.putString("creative_name", title);
        param1.putString("creative_slot", String.valueOf(position));

        ArrayList<Bundle> bundles = new ArrayList<Bundle>();
        bundles.add(param1);

        Bundle params2 = new Bundle();
        params2.putParcelableArrayList(FirebaseAnalytics.Param.PROMOTIONS, bundles);
        params2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Homepage Widget Clicked");
        params2.putString(FirebaseAnalytics.Param.ITEM_ID, type != null ? type.value() : "None");

        params2.putString("Category", "Homepage Widget Clicked");
        params2.putString("action", type != null ? type.value() : "None");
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

        sendWebEngageEvent("Login Registration Started", eventAttributeMap);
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

    //region My Profile

    public static void myProfileViewed(Context context, int unseenNotificationCount) {
        //Localytics

        LocalyticsHelper.tagCustomEvent("My Profile viewed", getCustomHashMapBuilder()
                .put("Profile Photo", isProfilePhotoPresent(context))
                .put("Profile Completeness Precent", profileCompletenessPercent(context))
                .put("Phone", isPhoneNoPresent(context))
                .put("Count of Occasions", getOccasionCount(context))
                .put("Count of saved address", getAddressCount(context))
                .put("Unseen Notification Count", unseenNotificationCount)
                .put("Fitcode Quiz Taken",isCustomerFitProfileExist(context))
        );

        //WE
        Map<String, Object> params = new HashMap<>();
        // Each dashboard matches keys by their exact string. Spelling and casing here must stay as
        // they are, even where they differ from the Localytics keys above, such as "Count Of
        // Occasions" versus "Count of Occasions".
        params.put("Profile Photo", isProfilePhotoPresent(context));
        params.put("Profile Completeness Precent", profileCompletenessPercent(context));
        params.put("Phone", isPhoneNoPresent(context));
        params.put("Count Of Occasions", getOccasionCount(context));
        params.put("Count Of Saved Address", getAddressCount(context));
        params.put("Unseen Notification Count", unseenNotificationCount);
        // Only the WebEngage copy carries Email, so it can be tied to a user there. Localytics
        // gets no Email for this event.
        params.put("Email", getUserEmail(context));
        params.put("Fitcode Quiz Taken",isCustomerFitProfileExist(context));
        // WebEngage event names end in "New" and are separate events from the Localytics names of
        // the same screen.
        sendWebEngageEvent("My Profile Viewed New", params);

        //Firebase
        Bundle bundle = new Bundle();
        // Firebase is given a fixed Category/action/label/value layout, and every value is put as
        // a string. Counts go through String.valueOf. For example, 3 occasions is sent as "3".
        bundle.putString("Category", "My Profile Viewed");
        bundle.putString("action", getUserEmail(context));
        // Phone presence is sent as "Yes" or "No" rather than as a boolean, because the bundle
        // holds strings only.
        bundle.putString("label", isPhoneNoPresent(context) ? "Yes" : "No");
        bundle.putString("value", String.valueOf(getOccasionCount(context)));
        getFirebaseAnalytics().logEvent("My_Profile_Viewed", bundle);

    }

    //endregion

    //region My review
    public static void myReviewsViewed(Context context, int toBeReviewedCount, int reviewCount, int unseenNotificationCount) {
        //Localytics
        LocalyticsHelper.tagCustomEvent("My Reviews viewed", getCustomHashMapBuilder()
                .put("To Be Reviewed Count", toBeReviewedCount)
                .put("Review Count", reviewCount)
                .put("Unseen Notification Count", unseenNotificationCount));


        //WE
        Map<String, Object> weParams = new HashMap<String, Object>();
        // The WebEngage keys differ from the Localytics keys for the same counts, "Reviewed Count"
        // against "Review Count". Each dashboard depends on its own spelling.
        weParams.put("To Be Reviewed Count", toBeReviewedCount);
        weParams.put("Reviewed Count", reviewCount);
        weParams.put("Unseen Notifications Count", unseenNotificationCount);
        weParams.put("Email", getUserEmail(context));
        sendWebEngageEvent("My Reviews Viewed New", weParams);

        //Firebase
        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString("Category","My Reviews Viewed");
        firebaseBundle.putString("action",getUserEmail(context));
        // The label carries the to-be-reviewed count and the value carries the review count, both
        // as decimal strings.
        firebaseBundle.putString("label",String.valueOf(toBeReviewedCount));
        firebaseBundle.putString("value",String.valueOf(reviewCount));
        getFirebaseAnalytics().logEvent("My_Reviews_Viewed",firebaseBundle);
    }

    //endregion

    //region My WishList

    public static void myWishlistViewed(Context context, int collectionCount, boolean isDefaultCollection, int itemCount, int unseenNotificationCount) {
        //Localytics
        LocalyticsHelper.tagCustomEvent("My Wishlist Viewed", getCustomHashMapBuilder()
                .put("Count of Collection", collectionCount)
                .put("Default Collection", isDefaultCollection)
                .put("Count of items", itemCount)
                .put("Unseen Notification Count", unseenNotificationCount));


        //WE
        Map<String, Object> WEParmas = new HashMap<>();
        WEParmas.put("Count Of Collections", collectionCount);
        WEParmas.put("Default Collection", isDefaultCollection);
        WEParmas.put("Count Of Items", itemCount);
        WEParmas.put("Unseen Notifications Count", unseenNotificationCount);
        WEParmas.put("Email", getUserEmail(context));
        sendWebEngageEvent("My Wishlist Viewed New", WEParmas);

        //Firebase
        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString("Category","My Wishlist Viewed");
        firebaseBundle.putString("action",getUserEmail(context));
        // The label holds the item count and the value holds the collection count, the reverse of
        // the order of the method's parameters.
        firebaseBundle.putString("label",String.valueOf(itemCount));
        firebaseBundle.putString("value",String.valueOf(collectionCount));
        getFirebaseAnalytics().logEvent("My_Wishlist_Viewed",firebaseBundle);

    }

    //endregion

    //region Navigation
    public static void navigationViewed()
    {
        // This screen is tracked in Localytics only. No WebEngage or Firebase event is sent.
        LocalyticsHelper.tagCustomEvent("Navigation viewed");
    }
    //endregion

    //region New Collection Added
    public static void newCollectionAdded(Context context, AnalyticsModel.NewCollectionAddedFrom from, boolean isExistingDefaultcollection, int collectionCount) {
        //Localytics
        LocalyticsHelper.tagCustomEvent("New Collection Added", getCustomHashMapBuilder()
                .put("From", from)
                .put("Existing Default Collection", isExistingDefaultcollection)
                .put("Count of Collection", collectionCount));


        //WE
        Map<String, Object> weParams = new HashMap<>();
        // from must be non-null. Localytics has already been tagged with the enum itself by the
        // time value() is called here, so a null would record the Localytics event and then throw
        // before WebEngage and Firebase.
        weParams.put("From", from.value());
        weParams.put("Existing Default Collection", isExistingDefaultcollection);
        weParams.put("Count Of Collections", collectionCount);
        weParams.put("Email", getUserEmail(context));
        sendWebEngageEvent("New Collection Added New", weParams);

        //Firebase
        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString("Category","New Collection Added");
        firebaseBundle.putString("action",getUserEmail(context));
        // The flag is passed through booleanToYESORNO, so Firebase gets a string, not a boolean.
        firebaseBundle.putString("label",booleanToYESORNO(isExistingDefaultcollection));
        firebaseBundle.putString("value",String.valueOf(collectionCount));
        getFirebaseAnalytics().logEvent("New_Collection_Added",firebaseBundle);

    }
    //endregion

    //region NmtFitcode Event Tracking
    public static void nmtFitcodeEvent(Context context, AnalyticsModel.FitcodeEvents events, AnalyticsModel.AnalyticsNmtFitcodeModel model) {


        //validate with parameters sent

        if (context == null || events == null)
            return;

        // Logs the model through its string form, and model may be null here.
        LogUtils.d("events :" + events.value() + " : " + model);


        // params is reassigned in each case that uses it. No value carries over between calls or
        // branches.
        Map<String, Object> params;

        // case labels are FitcodeEvents ordinals
        switch (events.ordinal()) {

            // Case labels are FitcodeEvents ordinals, so they depend on the order the constants
            // are declared in. Inserting, removing or reordering a constant silently moves every
            // event after it to a different branch. Any ordinal not listed here falls to default
            // and sends nothing to any tracker.
            case 15:
                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder()
                        .put("Email", getUserEmail(context)));
                //WE
                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(events.weValue(), params);

                //Firebase
                //Category,NMT FitCode,action,Started
                Bundle firebaseBundle = new Bundle();
                firebaseBundle.putString("Category", "NMT FitCode");
                firebaseBundle.putString("action", "Started");
                // Firebase event names may contain only letters, digits and underscores, so every
                // space in the display name becomes an underscore. For example, "A B C" becomes
                // "A_B_C". replaceAll takes a regex, and a single space matches itself.
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle);

                break;

            case 16:
                // Cases that read model fields return here when model is null, before any SDK
                // call. That way no tracker gets a partial event. This check alone stops the field
                // reads below from throwing.
                if (model == null)
                    return;
                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder()
                        .put("Old Size", model.oldSize)
                        .put("Brand", model.brand)
                        .put("Email", getUserEmail(context)));


                //WE
                params = new HashMap<>();
                params.put("Old Size", model.oldSize);
                params.put("Brand", model.brand);
                params.put("Email", getUserEmail(context));
                // WebEngage is sent two events here: the parameters go under the underscored
                // display name, and weValue() is sent with no parameters.
                sendWebEngageEvent(events.value().replaceAll(" ", "_"), params);
                sendWebEngageEvent(events.weValue());

                //Firebase
                //Category,NMT FitCode,action,P1
                Bundle firebaseBundle0 = new Bundle();
                firebaseBundle0.putString("Category", "NMT FitCode");
                firebaseBundle0.putString("action", "P1");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle0);

                break;

            case 17:
                if (model == null)
                    return;

                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder()
                        .put("Option Clicked", model.optionsSeleted)
                        .put("Email", getUserEmail(context)));

                //WE
                params = new HashMap<>();
                params.put("Option Clicked", model.optionsSeleted);
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(events.value(), params);

                //Firebase
                //Category,NMT FitCode,action,P2
                Bundle firebaseBundle1 = new Bundle();
                firebaseBundle1.putString("Category", "NMT FitCode");
                firebaseBundle1.putString("action", "P2");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle1);

                break;

            case 18:
                if (model == null)
                    return;

                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder()
                        .put("Option Clicked", model.optionsSeleted)
                        .put("Email", getUserEmail(context)));

                //WE
                params = new HashMap<>();
                params.put("Option Clicked", model.optionsSeleted);
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(events.value().replaceAll(" ", "_"), params);

                //Firebase
                //Category,NMT FitCode,action,P3
                Bundle firebaseBundle2 = new Bundle();
                firebaseBundle2.putString("Category", "NMT FitCode");
                firebaseBundle2.putString("action", "P3");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle2);


                break;

            case 19:
                if (model == null)
                    return;

                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder()
                        .put("Option Clicked", model.optionsSeleted)
                        .put("Email", getUserEmail(context)));

                //WE
                params = new HashMap<>();
                params.put("Option Clicked", model.optionsSeleted);
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(events.value().replaceAll(" ", "_"), params);

                //Firebase
                //Category,NMT FitCode,action,BP1
                Bundle firebaseBundle3 = new Bundle();
                firebaseBundle3.putString("Category", "NMT FitCode");
                firebaseBundle3.putString("action", "BP1");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle3);

                break;

            case 20:
                if (model == null)
                    return;
                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder()
                        .put("Option Clicked", model.optionsSeleted)
                        .put("Email", getUserEmail(context)));

                //WE
                params = new HashMap<>();
                params.put("Option Clicked", model.optionsSeleted);
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(events.value().replaceAll(" ", "_"), params);

                //Firebase
                //Category,NMT FitCode,action,Completed
                Bundle firebaseBundle4 = new Bundle();
                firebaseBundle4.putString("Category", "NMT FitCode");
                firebaseBundle4.putString("action", "Completed");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle4);

                //Category,NMT FitCode,action,BP2
                Bundle fbBundle5 = new Bundle();
                fbBundle5.putString("Category", "NMT FitCode");
                fbBundle5.putString("action", "BP2");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), fbBundle5);



                break;

            case 21:
                if (model == null)
                    return;

                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder()
                        .put("Option Clicked", model.optionsSeleted)
                        .put("Email", getUserEmail(context)));

                //WE
                params = new HashMap<>();
                params.put("Option Clicked", model.optionsSeleted);
                params.put("Email", getUserEmail(context));
                // This case and cases 17, 22, 23, 32, 33 and 34 use the display name as-is for
                // WebEngage. Cases 16 and 18 to 20 use the underscored form, so the two sets
                // appear under differently spelled names.
                sendWebEngageEvent(events.value(), params);
                //Firebase
                //Category,NMT FitCode,action,BP3
                Bundle firebaseBundle5 = new Bundle();
                firebaseBundle5.putString("Category", "NMT FitCode");
                firebaseBundle5.putString("action", "BP3");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle5);




                break;

            case 22:
                if (model == null)
                    return;
                // These five profile updates also appear in cases 23, 24 and 26 and must stay
                // identical across all four branches. They run before the event is tagged, so the
                // event arrives with the user's Fitcode attributes already set. Custom dimension
                // slot 5 is set to "Yes" in each branch.
                getWEUser().setAttribute("Fitcode Quiz Taken", true);
                // getBodyProfile is read again for each SDK rather than once. Any change in how
                // the profile is built reaches WebEngage and Localytics separately.
                getWEUser().setAttribute("Fitcode", getBodyProfile(context));
                Localytics.setProfileAttribute("Fitcode", AnalyticsManager.getBodyProfile(context), Localytics.ProfileScope.ORGANIZATION);
                Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_5_FITCODE, "Yes");
                Localytics.setProfileAttribute("Fitcode Quiz Taken", "Y", Localytics.ProfileScope.ORGANIZATION);


                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder()
                        .put("New Size", model.newSize)
                        .put("Profile Type", model.profileType)
                        .put("Old Size", model.oldSize)
                        .put("Email", getUserEmail(context)));

                //WE
                params = new HashMap<>();
                params.put("Email", getUserEmail(context));
                params.put("New Size", model.newSize);
                params.put("Profile Type", model.profileType);
                params.put("Old Size", model.oldSize);
                sendWebEngageEvent(events.value(), params);

                //Firebase
                //Category,NMT FitCode,action,Completed
                Bundle firebaseBundle6 = new Bundle();
                firebaseBundle6.putString("Category", "NMT FitCode");
                firebaseBundle6.putString("action", "Completed");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle6);



                break;

            case 23:
                if (model == null)
                    return;
                getWEUser().setAttribute("Fitcode Quiz Taken", true);
                getWEUser().setAttribute("Fitcode", getBodyProfile(context));
                Localytics.setProfileAttribute("Fitcode", AnalyticsManager.getBodyProfile(context), Localytics.ProfileScope.ORGANIZATION);
                Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_5_FITCODE, "Yes");
                Localytics.setProfileAttribute("Fitcode Quiz Taken", "Y", Localytics.ProfileScope.ORGANIZATION);


                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder()
                        .put("New Size", model.newSize)
                        .put("Profile Type", model.profileType)
                        .put("Panty Size", model.pantySize)
                        .put("Email", getUserEmail(context)));

                //WE
                params = new HashMap<>();
                params.put("Email", getUserEmail(context));
                params.put("New Size", model.newSize);
                params.put("Profile Type", model.profileType);
                params.put("Panty Size", model.pantySize);
                sendWebEngageEvent(events.value(), params);

                //Firebase
                //Category,Fitcode,action,Completed
                Bundle firebaseBundle7 = new Bundle();
                firebaseBundle7.putString("Category", "Fitcode");
                firebaseBundle7.putString("action", "Completed");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle7);



                break;

            case 24:
                if (model == null)
                    return;


                getWEUser().setAttribute("Fitcode Quiz Taken", true);
                getWEUser().setAttribute("Fitcode", getBodyProfile(context));
                Localytics.setProfileAttribute("Fitcode", AnalyticsManager.getBodyProfile(context), Localytics.ProfileScope.ORGANIZATION);
                Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_5_FITCODE, "Yes");
                Localytics.setProfileAttribute("Fitcode Quiz Taken", "Y", Localytics.ProfileScope.ORGANIZATION);


                // The name is read once and reused for both Localytics and the underscored
                // Firebase name.
                String eventName = events.value();
                //local
                LocalyticsHelper.tagCustomEvent(eventName, getCustomHashMapBuilder()
                        .put("Email", getUserEmail(context))
                        .put("Source", model.source));

                //we event
                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                params.put("Source", model.source);
                sendWebEngageEvent(events.weValue(), params);

                //Firebase
                //Category,NMT FitCode,action,Fitcode Viewed
                Bundle firebaseBundle8 = new Bundle();
                firebaseBundle8.putString("Category", "NMT FitCode");
                firebaseBundle8.putString("action", "Fitcode Viewed");
                getFirebaseAnalytics().logEvent(eventName.replaceAll(" ", "_"), firebaseBundle8);




                break;

            case 25:
                // This case alone runs without a model. A null model sends an empty Source to
                // Localytics and WebEngage, and the Firebase event is still logged.
                String localEvent = events.value();
                //localytics
                LocalyticsHelper.tagCustomEvent(localEvent, getCustomHashMapBuilder()
                        .put("Email", getUserEmail(context))
                        .put("Source", (model != null ? model.source : "")));

                //we events
                params = new HashMap<>();
                params.put("Email", getUserEmail(context));
                params.put("Source", (model != null ? model.source : ""));
                sendWebEngageEvent(events.weValue(), params);

                //Firebase
                //Category,NMT FitCode,action,Fitcode Clicked
                Bundle firebaseBundle11 = new Bundle();
                firebaseBundle11.putString("Category", "NMT FitCode");
                firebaseBundle11.putString("action", "Fitcode Clicked");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle11);




                break;

            case 26:
                if (model == null)
                    return;
                getWEUser().setAttribute("Fitcode Quiz Taken", true);
                getWEUser().setAttribute("Fitcode", getBodyProfile(context));
                Localytics.setProfileAttribute("Fitcode", AnalyticsManager.getBodyProfile(context), Localytics.ProfileScope.ORGANIZATION);
                Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_5_FITCODE, "Yes");
                Localytics.setProfileAttribute("Fitcode Quiz Taken", "Y", Localytics.ProfileScope.ORGANIZATION);


                String pEventName = events.value();
                //local
                LocalyticsHelper.tagCustomEvent(pEventName, getCustomHashMapBuilder()
                        .put("Email", getUserEmail(context))
                        .put("Source", model.source));

                //we event
                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                params.put("Source", model.source);
                sendWebEngageEvent(events.weValue(), params);

                //Firebase
                //Category,NMT FitCode,action,Fitcode Viewed
                Bundle firebaseBundle9 = new Bundle();
                firebaseBundle9.putString("Category", "NMT FitCode");
                firebaseBundle9.putString("action", "Fitcode Viewed");
                getFirebaseAnalytics().logEvent(pEventName.replaceAll(" ", "_"), firebaseBundle9);


                break;

            case 27:
                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder().put("Email", getUserEmail(context)));
                // Besides its own event, each entry point here also tags FITCODE_STARTED. Every
                // way of entering the quiz therefore counts toward the started total. This case
                // and cases 28 to 31 log nothing to Firebase.
                LocalyticsHelper.tagCustomEvent(AnalyticsModel.FitcodeEvents.FITCODE_STARTED.value(), getCustomHashMapBuilder().put("Email", getUserEmail(context)));

                //we event
                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(events.value(), params);

                // A fresh map is needed because the first one has already been handed to
                // sendWebEngageEvent. Reusing and mutating it could change what that call holds.
                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(AnalyticsModel.FitcodeEvents.FITCODE_STARTED.weValue(), params);
                break;

            // Ordinals 28, 29 and 31 share one body. Case 30 keeps a separate copy of the same
            // steps, so a change to one must be copied to the other.
            case 28:
            case 29:
            case 31:
                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder().put("Email", getUserEmail(context)));
                LocalyticsHelper.tagCustomEvent(AnalyticsModel.FitcodeEvents.FITCODE_STARTED.value(), getCustomHashMapBuilder().put("Email", getUserEmail(context)));

                //we event
                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(events.value(), params);

                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(AnalyticsModel.FitcodeEvents.FITCODE_STARTED.weValue(), params);
                break;

            case 30:

                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder().put("Email", getUserEmail(context)));
                LocalyticsHelper.tagCustomEvent(AnalyticsModel.FitcodeEvents.FITCODE_STARTED.value(), getCustomHashMapBuilder().put("Email", getUserEmail(context)));

                //we event
                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(events.value(), params);

                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(AnalyticsModel.FitcodeEvents.FITCODE_STARTED.weValue(), params);
                break;

            case 32:
                if (model == null)
                    return;
                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder().put("Reco Type", model.recoType).put("Email", getUserEmail(context)));

                //we event
                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                params.put("Reco Type", model.recoType);
                sendWebEngageEvent(events.value(), params);



                break;

            case 33:
                if (model == null)
                    return;
                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder().put("Question Id", model.questionNo).put("Email", getUserEmail(context)));

                //we event
                params = new HashMap<String, Object>();
                // For this question event WebEngage gets Question Id and Reco Type, while
                // Localytics gets Question Id and Email.
                params.put("Question Id", model.questionNo);
                params.put("Reco Type", model.recoType);
                sendWebEngageEvent(events.value(), params);



                break;

            case 34:
                if (model == null)
                    return;
                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder().put("Top Recommended", model.topRecommended).put("Reco Type", model.recoType).put("Email", getUserEmail(context)));

                //we event
                params = new HashMap<String, Object>();
                params.put("Top Recommended", model.topRecommended);
                params.put("Reco Type", model.recoType);
                params.put("Email", getUserEmail(context));
                // The cart count is pushed as a WebEngage user attribute before the event. That
                // way the attribute is current when the event is recorded.
                getWEUser().setAttribute("No of Items in Cart", getCartItemCount(context));
                sendWebEngageEvent(events.value(), params);

                break;

            // Ordinals below 15 and above 34 reach here and are dropped without logging.
            default:
                break;
        }

    }


    public static void notificationCenterInteracted(String type, String parent, AnalyticsModel.NotificationAction action, String notificationMessage) {

        //localytics
        LocalyticsHelper.tagCustomEvent("Notification Interacted",
                getCustomHashMapBuilder().put("Type", type)
                        .put("Parent", parent)
                        .put("Action", action)
                        .put("Notification Message", notificationMessage));

        //WE
        Map<String, Object> params = new HashMap<>();
        params.put("Type", type);
        params.put("Parent", parent);
        // WebEngage receives the enum object here, while Firebase below receives action.value().
        params.put("Action", action);
        sendWebEngageEvent("Notification Interacted With New", params);

        //Firebase
        Bundle bundle = new Bundle();
        bundle.putString("Category","Notification Interacted With");
        bundle.putString("action",parent);
        // action must be non-null. Localytics and WebEngage receive the event first, and value()
        // here would throw before the Firebase event is logged. notificationMessage goes to
        // Localytics only.
        bundle.putString("label",action.value());
        getFirebaseAnalytics().logEvent("Notification_Interacted",bundle);

    }

    public static void notificationCenterViewed(Context context, int alertsCount, int updatesCount, int offersCount) {

        //localytics
        LocalyticsHelper.tagCustomEvent("Notifications Center Viewed",
                getCustomHashMapBuilder().put("Alerts Count", alertsCount)
                        .put("Updates Count", updatesCount)
                        .put("Offers Count", offersCount)
                        .put("Unseen Notification Count", getUnseenNotificationCount(context)));

        //we
        Map<String, Object> params = new HashMap<>();
        params.put("Alerts Count", alertsCount);
        params.put("Updates Count", updatesCount);
        params.put("Offers Count", offersCount);
        // The unseen count is read separately for each tracker, once here, once above and once for
        // Firebase.
        params.put("Unseen Notifications Count", getUnseenNotificationCount(context));
        // total count of the cards
        int eventCount = alertsCount + updatesCount + offersCount;
        params.put("Count", eventCount);
        // Login state is sent so that views from logged-out users can be told apart. The Firebase
        // label below reports the same flag.
        params.put("Logged In", isUserLoggedIn(context));
        sendWebEngageEvent("Notifications Center Viewed New", params);

        //Firebase
        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString("Category","Notification Center Viewed");
        firebaseBundle.putString("action",String.valueOf(eventCount));
        firebaseBundle.putString("label",booleanToYESORNO(isUserLoggedIn(context)));
        firebaseBundle.putString("value",String.valueOf(getUnseenNotificationCount(context)));
        getFirebaseAnalytics().logEvent("Notifications_Center_Viewed",firebaseBundle);

    }

    //endregion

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
        bundle.putString("value", (String.valueOf(inProcessCount + completedCount + cancelledCount)));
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

	/**
	 * Dimension slots 2 and 6 are not written here, so whatever they hold is left untouched.
	 * getBodyProfile must not return null because equalsIgnoreCase is called on it. Any profile
	 * other than "None" in any case counts as "Yes".
	 */
	public static void setCustomDimension(Context mContext) {
		Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_0_Logged_IN, isUserLoggedIn(mContext) ? "Yes" : "No");
		Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_1_LOGIN_TYPE, getLoginFrom(mContext));
		Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_3_PAYING, getUserOrderCount(mContext) > 0 ? "Yes" : "No");
		Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_4_BRA_SIZE_CAL, isUserUsedBraCalculator(mContext) ? "Yes" : "No");
		Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_5_FITCODE, getBodyProfile(mContext).equalsIgnoreCase("None") ? "No" : "Yes");
		Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_7_CONTENT_VIEWED, !isContentViewed(mContext) ? "No" : "Yes");
		// Missing segment preferences are sent as an empty string, not skipped.
		Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_8_USER_SELECTED_SEGMENT, SharedPreferenceUtils.readString(mContext, "user_segment_selected", "", true));
		Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_9_USER_SEGMENT_5050, SharedPreferenceUtils.readString(mContext, "user_segment_5050", "", true));
		Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_10_USER_SEGMENT_2080, SharedPreferenceUtils.readString(mContext, "user_segment_2080", "", true));
		Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_11_USER_SEGMENT_1090, SharedPreferenceUtils.readString(mContext, "user_segment_1090", "", true));
		Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_12_USER_SEGMENT_3565, SharedPreferenceUtils.readString(mContext, "user_segment_3565", "", true));
	}

	public static void setLastCategoryViewed(String category) {
		// Plain concatenation, so a null category becomes the text "null" at the end of the value.
		String value = "www.shop.example/" + category;
		Localytics.setProfileAttribute("Last Category Viewed URL", value, Localytics.ProfileScope.ORGANIZATION);
		getWEUser().setAttribute("Last Category Viewed URL", value);
	}

	public static void setLastViewedScreen(String mLastViewedScreen) {
		Localytics.setProfileAttribute("Last screen viewed", mLastViewedScreen, Localytics.ProfileScope.ORGANIZATION);
		getWEUser().setAttribute("Last screen viewed", mLastViewedScreen);
	}

	/**
	 * Only Localytics receives these flags, as "Y" or "N".
	 */
	public static void setLoginAndRegisterProfileAttributes(Context appContext) {
		Localytics.setProfileAttribute("Bra Size Calculator Used", isUserUsedBraCalculator(appContext) ? "Y" : "N", Localytics.ProfileScope.ORGANIZATION);

		Localytics.setProfileAttribute("Fitcode Reco Viewed",
				isFitcodeRecommendationViewed(appContext) ? "Y" : "N",
				Localytics.ProfileScope.ORGANIZATION);
	}

	public static void shared(Context context, String item, String itemId, String category, String method) {
		// UTM values are merged into the Localytics attributes only, not the WebEngage or Branch
		// payloads.
		Localytics.tagShared(item, itemId, category, method, putUTMValues(getCustomHashMapBuilder().getHashMap()));
		Map params = new HashMap();
		params.put("Content", item);
		params.put("Content ID", itemId);
		params.put("Content Type", category);
		params.put("Method", method);
		sendWebEngageEvent("Shared", params);
		BranchEvent branchOBJ = getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.SHARE);
		// Branch description is item and method joined by a comma, e.g. "Bra" and "WhatsApp" give
		// "Bra,WhatsApp".
		branchOBJ.setDescription(item + ',' + method).logEvent(context);
	}

	// CATEGORY AND SUBCATEGORY SELECTION TRACKING ON THE NAVIGATION MENU PAGE
	public static void sideNavigationInteracted(String category, String subCategory) {
		LocalyticsHelper.tagCustomEvent("Side navigation interacted",
				getCustomHashMapBuilder().put("Category", category)
						.put("Sub Category", subCategory));
		HashMap<String, Object> map = new HashMap<>();
		map.put("Category", category);
		map.put("SubCategory", subCategory);
		sendWebEngageEvent("Side Navigation Interacted", map);

		Bundle bundle = new Bundle();
		bundle.putString("Category", "Navigation menu viewed");
		bundle.putString("action", category);
		// Firebase label gives the depth of the selection: "1" when only a category was picked,
		// "2" when a subcategory was picked too.
		bundle.putString("label", AppUtils.isNullOrEmpty(subCategory) ? "1" : "2");
		getFirebaseAnalytics().logEvent("Side_Navigation_Interacted", bundle);
	}

	// TRACKING SIMILAR COLORS AND SEE SIZES INTERACTION
	public static void similarColorsOrSeeSizes(AnalyticsModel.SimilarColorsAndSizes similarColorsAndSizes) {
		// A null model skips every sink. interactionType must be non-null past this point because
		// value() is called on it.
		if (similarColorsAndSizes == null) {
			return;
		}
		LocalyticsHelper.tagCustomEvent("Similar Colors or See Sizes",
				getCustomHashMapBuilder().put("Interaction Type", similarColorsAndSizes.interactionType)
						.put("Category", similarColorsAndSizes.category)
						.put("Item", similarColorsAndSizes.itemName)
						.put("No. of Results", similarColorsAndSizes.noOfResults));
		Map<String, Object> map = new HashMap<>();
		map.put("Interaction Type", similarColorsAndSizes.interactionType.value());
		map.put("Category", similarColorsAndSizes.category);
		map.put("Item", similarColorsAndSizes.itemName);
		map.put("No Of Results", similarColorsAndSizes.noOfResults);

		sendWebEngageEvent("Similar Colors Or See Sizes", map);

		// Only SEE_COLORS reaches Firebase. Other interaction types go to Localytics and WebEngage
		// only.
		if (similarColorsAndSizes.interactionType == AnalyticsModel.ColorsAndSizeInteractionType.SEE_COLORS) {

			Bundle bundle = new Bundle();
			bundle.putString("Category", "MLT");
			bundle.putString("action", similarColorsAndSizes.itemName);
			bundle.putString("label", similarColorsAndSizes.category);
			bundle.putInt("value", similarColorsAndSizes.noOfResults);
			getFirebaseAnalytics().logEvent("Similar_Colors_Or_See_Sizes", bundle);
		}
	}

	// SIMILAR PRODUCTS VIEWED VIA MLT PRODUCTS
	public static void similarProductViewed(int mForTabIndex) {
		// Tab index is appended to the widget name, e.g. mForTabIndex 2 gives "Similiar products,
		// MLT Tab 2".
		LocalyticsHelper.tagCustomEvent("Recommendation_Viewed", getCustomHashMapBuilder()
						.put("Widget Name", "Similiar products, MLT Tab " + mForTabIndex));
		Map<String, Object> map = new HashMap<>();
		map.put("Widget Name", "Similiar products, MLT Tab " + mForTabIndex);
		sendWebEngageEvent("Recommendation_Viewed", map);

		Bundle bundle = new Bundle();
		bundle.putString("Widget_Name", "Similiar products, MLT Tab " + mForTabIndex);
		getFirebaseAnalytics().logEvent("Recommendation_Viewed", bundle);
	}

	// SIMILAR PRODUCTS CLICKED VIA MLT PRODUCTS
	public static void similiarProductClicked(int mForTabIndex, int sku) {
		LocalyticsHelper.tagCustomEvent("Recommendation_Clicked", getCustomHashMapBuilder()
						.put("Widget Name", "Similiar products, MLT Tab " + mForTabIndex).put("SKU code", sku));
		Map<String, Object> analyticsMap = new HashMap<>();
		analyticsMap.put("Widget Name", "Similiar products,MLT Tab " + mForTabIndex);
		// SKU goes to Localytics and WebEngage as an int but to Firebase as a String.
		analyticsMap.put("SKU code", sku);
		sendWebEngageEvent("Recommendation_Clicked", analyticsMap);

		Bundle bundle = new Bundle();
		bundle.putString("Widget_Name", "Similiar products, MLT Tab " + mForTabIndex);
		bundle.putString("SKU_Code", String.valueOf(sku));
		getFirebaseAnalytics().logEvent("Recommendation_Clicked", bundle);
	}

	// PRODUCT PAGE - SIZE CHART VIEWED
	public static void sizeChartViewed(String productName, String styleId, String productCategory, String sizeChartId) {
		LocalyticsHelper.tagCustomEvent("Size Chart Viewed", getCustomHashMapBuilder().put("Item",
				productName).put("Item ID", styleId).put("Category", productCategory).put("Style Chart ID",
				sizeChartId));

		HashMap<String, Object> map = new HashMap<>();
		map.put("Product Name", productName);
		map.put("Style ID", styleId);
		map.put("Product Category", productCategory);
		map.put("Size Chart ID", sizeChartId);
		sendWebEngageEvent("Size Chart Viewed New", map);

		Bundle bundle = new Bundle();
		bundle.putString("Category", "Size Chart viewed");
		bundle.putString("action", productName);
		bundle.putString("label", sizeChartId);
		getFirebaseAnalytics().logEvent("Size_Chart_Viewed", bundle);
	}

	// PRODUCT PAGE - SIZE SELECTED
	public static void sizeSelected(Context mContext, AnalyticsModel.AnalyticsProductSize sizeSelected, String sizeId, boolean isOOS) {
		// Both checks run before any sink is called, because getBodyProfile and the Branch log
		// need the context.
		if (sizeSelected == null || mContext == null) {
			return;
		}
		LocalyticsHelper.tagCustomEvent("Size Selected",
				getCustomHashMapBuilder().put("Item", sizeSelected.itemName).put("Item ID", sizeSelected
						.itemSku).put("Category", sizeSelected.category).put("Item Price", sizeSelected
						.itemPrice).put("Size", sizeId).put("OOS", isOOS).put("Recommended", sizeSelected
						.isRecommended).put("From", sizeSelected.from).put("Product Type", sizeSelected.productType).put
						("Body Profile", getBodyProfile(mContext)));
		Map<String, Object> map = new HashMap<>();
		map.put("Product Name", sizeSelected.itemName);
		map.put("Style ID", sizeSelected.itemSku);
		map.put("From", sizeSelected.from);
		map.put("Product Type", sizeSelected.productType);
		map.put("Size Selected", sizeId);
		map.put("OOS", isOOS);

		sendWebEngageEvent("Size Selected New", map);

		Bundle bundle = new Bundle();
		bundle.putString("Category", "Size Selected");
		bundle.putString("action", sizeSelected.itemName);
		bundle.putString("label", sizeId);
		getFirebaseAnalytics().logEvent("Size_Selected", bundle);
		// Branch gets a custom "Update" event keyed only by the item SKU.
		getBranchCustomEventInstance("Update").addCustomDataProperty("Content_Id",
				sizeSelected.itemSku).logEvent(mContext);
	}

	// CATEGORY LISTINGS PAGE - SORT BY OPTIONS
	public static void sortBy(AnalyticsModel.AnalyticsSortBy sortBy) {
		// A null model sends nothing to any sink.
		if (sortBy == null) {
			return;
		}
		LocalyticsHelper.tagCustomEvent("Sort By",
				getCustomHashMapBuilder().put("Category", sortBy.category).put("Sub Category", sortBy
						.subCategory).put("Is search result page", sortBy.isSearchResultPage).put("Sort Type",
				sortBy.sortType));
		HashMap<String, Object> map = new HashMap<>();

		map.put("Category", sortBy.category);
		map.put("Sub-Category", sortBy.subCategory);
		map.put("Is Search Results Page", sortBy.isSearchResultPage);
		map.put("Sort Type", sortBy.sortType);
		sendWebEngageEvent("Sort By", map);

		Bundle bundle = new Bundle();
		bundle.putString("Category", "Sort By");
		bundle.putString("action", sortBy.sortType);
		bundle.putString("label", sortBy.category);
		getFirebaseAnalytics().logEvent("Sort_By", bundle);
	}

	// CHECKOUT STARTED - amount payable and number of items
	public static void startedCheckout(Context mContext, AnalyticsModel.AnalyticsCheckoutStarted checkOutModel) {
		// Only the model is null-checked. mContext is read by every sink below, so callers must
		// pass a non-null context.
		if (checkOutModel == null) {
			return;
		}
		// Localytics takes the payable amount and item count as typed arguments. The remaining
		// attributes plus UTM values form its extra map.
		Localytics.tagStartedCheckout(checkOutModel.finalPayment, checkOutModel.itemCount, putUTMValues
				(getCustomHashMapBuilder().put("Gift Wrap", checkOutModel.isGiftWrapApplied)
				.put("Login Status", isUserLoggedIn(mContext)).put("Is Freebie included",
						checkOutModel.isFreebieIncluded).put("Body Profile", getBodyProfile
						(mContext)).getHashMap()));

		Map<String, Object> map = new HashMap<>();
		map.put("Logged In", isUserLoggedIn(mContext));
		map.put("Count Of Items", checkOutModel.itemCount);
		map.put("Total Price", checkOutModel.finalPayment);
		map.put("Coupon Code", checkOutModel.couponCode);
		map.put("Gift Wrap", checkOutModel.isGiftWrapApplied);
		// WebEngage uses getWEBodyProfile while Localytics uses getBodyProfile, so the two values
		// may differ in format.
		map.put("Body Profile", getWEBodyProfile(mContext));
		map.put("Is Freebie included", checkOutModel.isFreebieIncluded);
		map.put("Source", getSource(mContext));

		sendWebEngageEvent("Checkout Viewed New", map);

		Bundle parameters = new Bundle();
		parameters.putString("quote_id", getQuoteId(mContext));
		// Currency is fixed to INR for Facebook, matching CurrencyType.INR on the Branch purchase
		// event.
		parameters.putString("fb_currency", "INR");
		parameters.putInt("cart_total_amt", checkOutModel.finalPayment);

		// skuList and qtyList are passed as already-built strings, so the caller decides their
		// format.
		parameters.putString("fb_content_id", checkOutModel.skuList);
		parameters.putString("fb_num_items", checkOutModel.qtyList);

		FacebookAnalyticsHelper.sendDataToFb(mContext, "fb_mobile_initiated_checkout", parameters,
				checkOutModel.finalPayment);

		getFirebaseAnalytics().setUserId(isUserLoggedIn(mContext) ? SharedPreferenceUtils.readString(mContext, "customerId", "") : "undefined");

		Bundle bundle = new Bundle();
		bundle.putString("Category", "Checkout");
		bundle.putString("action", "Viewed");
		bundle.putString("label", booleanToYESORNO(isUserLoggedIn(mContext)));
		// Item count is sent as a String here, unlike the int "value" used by other Firebase
		// events in this class.
		bundle.putString("value", String.valueOf(checkOutModel.itemCount));
		getFirebaseAnalytics().logEvent("begin_checkout", bundle);

		// ADD_PAYMENT_INFO is logged with Success "true" on every call that gets this far.
		BranchUniversalObject payment_object = new BranchUniversalObject().setContentMetadata(new ContentMetadata()
				.addCustomMetadata("Success", "true"));

		getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.ADD_PAYMENT_INFO)
				.addContentItems(payment_object).logEvent(mContext);

		ArrayList<BranchUniversalObject> mBOOJ = getBOUList(checkOutModel.gaProducts);
		// INITIATE_PURCHASE is logged only when getBOUList returns a list. A null result skips it
		// without error.
		if (mBOOJ != null) {
			getBranchStandardEventInstance(BRANCH_STANDARD_EVENT.INITIATE_PURCHASE)
					.addContentItems(mBOOJ)
					.addCustomDataProperty("Payment_Info_Available", "true")
					.addCustomDataProperty("Content_Type", checkOutModel.categoryList)
					.setCurrency(CurrencyType.INR)
					.logEvent(mContext);
		}
	}

	public static void staticPageViewed(String title, String path) {
		LocalyticsHelper.tagCustomEvent("Static Page viewed", getCustomHashMapBuilder().put
				("Property", title));
		// Titles must match exactly and case-sensitively to count as policy or support pages. Any
		// other title, including a different case, falls to the static-page events. title must be
		// non-null. Localytics gets the same event on both paths.
		if (title.equals("PRIVACY POLICY") || title.equals("SUPPORT") || title.equals("RETURN POLICY")) {
			Bundle bundle = new Bundle();
			bundle.putString("Category", "Policy/Support Page");
			bundle.putString("action", title);
			bundle.putString("label", path);
			getFirebaseAnalytics().logEvent("Policy_Support_Page_Viewed", bundle);

			Map<String, Object> map = new HashMap<>();
			map.put("Title", title);
			map.put("URL", path);

			sendWebEngageEvent("Policy/Support Page Viewed New", map);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("Category", "Static Page viewed");
			bundle.putString("action", title);
			bundle.putString("label", path);
			getFirebaseAnalytics().logEvent("Static_Page_Viewed", bundle);

			Map<String, Object> map = new HashMap<>();
			map.put("Title", title);
			map.put("URL", path);

			sendWebEngageEvent("Static Page Viewed New", map);

		}
	}

	public static void stylesInteracted(AnalyticsModel.AnalyticsCategoryListModel filterModel, AnalyticsModel
			.CategoryListActions action) {
		if (filterModel == null) {
			return;
		}

		// Filter type is always STYLE here, whatever the model holds.
		LocalyticsHelper.tagCustomEvent("Filters and Styles", getCategoryListMap(filterModel).put("Action", action).put
				("Filters_Applied", filterModel.appliedFilters).put("Filter_Parent", filterModel.appliedFiltersParents)
				.put("Filter Type", AnalyticsModel.FilterOrStyle.STYLE)
						.put("Has Cues Applied", filterModel.hasCuesApplied).put

				("Has VM URL Filters Applied", filterModel.hasVMFiltersApplied).put
				("Has NonVM URL Filters Applied", filterModel.hasNONVMFiltersApplied).put("Count",
				filterModel.appliedStyleFiltersCount));

		Map<String, Object> map = new HashMap<>();
		getWeCategoryListMap(map, filterModel);
		map.put("Action", action);
		map.put("Filters Applied", filterModel.appliedFilters);
		map.put("Filters Parent", filterModel.appliedFiltersParents);
		map.put("Type", AnalyticsModel.FilterOrStyle.STYLE);
		map.put("Has Cues Applied", filterModel.hasCuesApplied);
		map.put("Has VM URL Filters Applied", filterModel.hasVMFiltersApplied);
		map.put("Has NonVM URL Filters Applied", filterModel.hasNONVMFiltersApplied);
		map.put("Count", filterModel.appliedStyleFiltersCount);

		sendWebEngageEvent("Filters/Styles New", map);

		Bundle bundle = new Bundle();
		bundle.putString("Category", "Styles");
		// action must be non-null because value() is called on it.
		bundle.putString("action", action.value());
		bundle.putString("label", filterModel.category);
		// Firebase "value" uses appliedFiltersCount while Localytics and WebEngage "Count" use
		// appliedStyleFiltersCount.
		bundle.putInt("value", filterModel.appliedFiltersCount);
		getFirebaseAnalytics().logEvent("Filter_And_Styles", bundle);
	}

	/**
	 * The email goes only to WebEngage. The Firebase event carries no address.
	 */
	public static void subscribedToNewsLetter(String email) {
		Bundle bundle = new Bundle();
		bundle.putString("Category", "Newsletter");
		bundle.putString("action", "Sign Up");
		getFirebaseAnalytics().logEvent("Newsletter_Sign_Up", bundle);
		Map<String, Object> map = new HashMap<>();
		map.put("Email", email);
		sendWebEngageEvent("Newsletter Sign Up New", map);
	}

	public static void switchedPayMentModeSwitched(AnalyticsModel.AnalyticsCheckoutStarted checkoutStarted, AnalyticsModel
			.AnalyticsPaymentMode paymentMode) {
		// Only the checkout model is null-checked. paymentMode is dereferenced below, so it must
		// be non-null.
		if (checkoutStarted == null) {
			return;
		}

		LocalyticsHelper.tagCustomEvent("Payment Mode Switched SSC", getCustomHashMapBuilder().put("Email", checkoutStarted.email)
						.put("Item Count", checkoutStarted.itemCount).put("Order Total", checkoutStarted.orderTotal).put("Amount Payable", checkoutStarted.finalPayment)
						.put("Saving Total", checkoutStarted.totalSavings).put("Saving Percent", checkoutStarted.savingPercent).put
						("Previous Payment Mode", paymentMode.previousPaymentMode)
				.put("Selected Payment Mode", paymentMode.currentPaymentMode));
		HashMap<String, Object> map = new HashMap<>();

		map.put("Email", checkoutStarted.email);
		map.put("Item Count", checkoutStarted.itemCount);
		map.put("Order Total", checkoutStarted.orderTotal);
		map.put("Amount Payable", checkoutStarted.finalPayment);
		map.put("Saving Total", checkoutStarted.totalSavings);
		map.put("Saving Percent", checkoutStarted.savingPercent);
		map.put("Previous Payment Mode", paymentMode.previousPaymentMode);
		map.put("Selected Payment Mode", paymentMode.currentPaymentMode);
		sendWebEngageEvent("Payment Mode Switched SSC", map);

		Bundle bundle = new Bundle();
		bundle.putString("Category", "Payment Mode Switched SSC");
		bundle.putString("action", paymentMode.currentPaymentMode);
		bundle.putInt("value", checkoutStarted.finalPayment);
		getFirebaseAnalytics().logEvent("Payment_Mode_Switched_SSC", bundle);
	}

	public static void tagScreen(Context mContext, AnalyticsModel.ScreenNames screenName) {
		// The instanceof test already rejects null. Non-Activity contexts skip Firebase, but
		// Localytics and WebEngage still get the screen.
		if (mContext != null && mContext instanceof Activity) {
			// Firebase receives screenName.toString() while the other sinks receive
			// screenName.value(), so the two names can differ.
			getFirebaseAnalytics().setCurrentScreen((Activity) mContext, screenName.toString(),
					(String)null); // override the original activity name with correct Screen Name
		}

		LocalyticsHelper.tagScreen(screenName.value());
		getWebEngageAnalytics().screenNavigated(screenName.value());
	}

	public static void unRegisterEvent(String event) {
		// Removes only the first matching entry, so a duplicate registration stays pending. An
		// event that is not in the list is a no-op.
		mPendingEvents.remove(event);
	}

	/**
	 * Phone update events go to Localytics and WebEngage only, not Firebase.
	 */
	public static void updatePhoneNoDisplayed(String entryPoint) {
		LocalyticsHelper.tagCustomEvent("Update_Phone_Displayed", getCustomHashMapBuilder().put("Source",
				entryPoint));
		Map<String, Object> map = new HashMap<>();
		map.put("Source", entryPoint);
		sendWebEngageEvent("Update_Phone_Displayed", map);
	}

	public static void updatePhoneNoCompleted(String entryPoint) {
		LocalyticsHelper.tagCustomEvent("Update_Phone_Completed", getCustomHashMapBuilder().put("Source",
				entryPoint));
		Map<String, Object> map = new HashMap<>();
		map.put("Source", entryPoint);
		sendWebEngageEvent("Update_Phone_Completed", map);
	}

	public static void updatePhoneNoFailed(String entryPoint) {
		LocalyticsHelper.tagCustomEvent("Update_Phone_Failed", getCustomHashMapBuilder().put("Source",
				entryPoint));
		Map<String, Object> map = new HashMap<>();
		map.put("Source", entryPoint);
		sendWebEngageEvent("Update_Phone_Failed", map);
	}

	public static void upsellCouponClicked(Context mContext, CartNew cartNew, String couponCode, String
			couponPosition) {
		// cartNew and its cartLevelTocList must be non-null. The offer flag reads only the first
		// list entry, and an empty list gives "N".
		LocalyticsHelper.tagCustomEvent("upsale_coupon_clicked_on_cart", getCustomHashMapBuilder().put("coupon_code",
				couponCode).put("cart_total", cartNew.grandTotal).put("cart_sub_total", cartNew.subTotal).put("cart_net_payable", cartNew
				.netPayable).put("email_used", getUserEmail(mContext)).put("item_total", cartNew.itemsQuantity).put
				("is_offer_already_applied", cartNew.cartLevelTocList.size() > 0 && cartNew.cartLevelTocList.get(0)
						.isApplied ? "Y" : "N").put("surface_source", couponPosition).put
				("is_coupon_already_applied", AppUtils.isNullOrEmpty(cartNew.couponCode) ? "NO" : cartNew.couponCode));

		HashMap<String, Object> map = new HashMap<>();
		map.put("coupon_code", couponCode);
		map.put("cart_total", cartNew.grandTotal);
		map.put("cart_sub_total", cartNew.subTotal);
		map.put("cart_net_payable", cartNew.netPayable);
		map.put("email_used", getUserEmail(mContext));
		map.put("item_total", cartNew.itemsQuantity);
		map.put("is_offer_already_applied", cartNew.cartLevelTocList.size() > 0 && cartNew.cartLevelTocList.get(0)
				.isApplied ? "Y" : "N");
		map.put("surface_source", couponPosition);
		map.put("is_coupon_already_applied", AppUtils.isNullOrEmpty(cartNew.couponCode) ? "NO" : cartNew
				.couponCode);
		sendWebEngageEvent("upsale_coupon_clicked_on_cart", map);

		Bundle bundle = new Bundle();
		bundle.putString("Category", "Coupon Intelligence");
		bundle.putString("action", "Upsell Coupon Clicked On Cart");
		bundle.putString("label", !AppUtils.isNullOrEmpty(cartNew.couponCode) ? cartNew.couponCode : "NO");
		getFirebaseAnalytics().logEvent("Upsale_Coupon_Clicked_On_Cart", bundle);
	}

	public static void upsellShopNowClicked(Context mContext, CartNew cartNew, CartNew.Coupon coupon, String label,
	                                        int position) {
		// coupon must be non-null because its code and cta are read immediately.
		LocalyticsHelper.tagCustomEvent("upsale_coupon_shop_now_clicked", getCustomHashMapBuilder()
						.put("coupon_code", coupon.couponCode)
						.put("category_URL", coupon.cta).put("cart_total", cartNew.grandTotal).put("cart_sub_total", cartNew
						.subTotal).put("cart_net_payable", cartNew.netPayable).put("email_used", getUserEmail(mContext)).put("item_total",
						cartNew.itemsQuantity).put("is_offer_already_applied", cartNew.cartLevelTocList.size() > 0 && cartNew.cartLevelTocList
								.get(0).isApplied ? "Y" : "N").put("surface_source", label).put("coupon_position", position)
				.put("is_coupon_already_applied", AppUtils.isNullOrEmpty(cartNew.couponCode) ? "NO" : cartNew.couponCode));
		HashMap<String, Object> map = new HashMap<>();

		map.put("coupon_code", coupon.couponCode);
		map.put("category_URL", coupon.cta);
		map.put("cart_total", cartNew.grandTotal);
		map.put("cart_sub_total", cartNew.subTotal);
		map.put("cart_net_payable", cartNew.netPayable);
		map.put("email_used", getUserEmail(mContext));
		map.put("item_total", cartNew.itemsQuantity);
		map.put("is_offer_already_applied", cartNew.cartLevelTocList.size() > 0 && cartNew.cartLevelTocList.get(0)
				.isApplied ? "Y" : "N");
		map.put("surface_source", label);
		map.put("coupon_position", position);
		map.put("is_coupon_already_applied", AppUtils.isNullOrEmpty(cartNew.couponCode) ? "NO" : cartNew
				.couponCode);
		sendWebEngageEvent("upsale_coupon_shop_now_clicked", map);

		Bundle bundle = new Bundle();
		bundle.putString("Category", "Coupon Intelligence");
		bundle.putString("action", "Upsell Coupon Shop Now Clicked");
		bundle.putString("label", AppUtils.isNullOrEmpty(cartNew.couponCode) ? "NO" : cartNew.couponCode);
		// Logged to Firebase under "Coupon_Tc_Clicked", a different name from the Localytics and
		// WebEngage event "upsale_coupon_shop_now_clicked".
		getFirebaseAnalytics().logEvent("Coupon_Tc_Clicked", bundle);
	}

  // region TRACK EVENTS

  public static void viewOrderDetailsCheckoutSSC(AnalyticsModel.AnalyticsCheckoutStarted model) {

    if (model == null) return;

    // LOCALYTICS TRACKING
    CustomHaspMapBuilder<String> locValues = getCustomHashMapBuilder()
        .put("Email",                             model. email)
        .put("Item Count",                        model. itemCount)
        .put("Order Total",                       model. orderTotal)
        .put("Amount Payable",                    model. finalPayment)
        .put("Saving Total",                      model. totalSavings)
        .put("Saving Percent",                    Double.valueOf(model. savingPercent))
        .put("zCoins Balance",                    model. zCoinsBalance)
        .put("zCoins Uses In Order",              model. zCoinsUsed)
        .put("Is Freebie included",               model. isFreebieIncluded)
        .put("Is Offer Applied",                  model. isOfferApplied)
        .put("Is Coupon Already Applied",         AppUtils.isNullOrEmpty(model.couponCode) ? "No" : "Yes")
        .put("Gift Card Amount Redeemed",         AppUtils.isNullOrEmpty(model.giftCartAmount)?"NA":model. giftCartAmount)
        .put("Click Area",                        model. clickArea)
        .put("Product IDs",                       model. productIds)
        .put("Product SKUs ",                     model. skuList)
        .put("Product Sizes",                     model. sizeList)
        .put("Product Categories",                model. categoryList);
    LocalyticsHelper.tagCustomEvent("View Order Details On Checkout SSC", locValues);

    // WEBENGAGE
    Map<String, Object> webMap = new HashMap<>();
    webMap.put("Email",                             model. email);
    webMap.put("Item Count",                        model. itemCount);
    webMap.put("Order Total",                       model. orderTotal);
    webMap.put("Amount Payable",                    model. finalPayment);
    webMap.put("Saving Total",                      model. totalSavings);
    webMap.put("Saving Percent",                    model. savingPercent);
    webMap.put("zCoins Balance",                    model. zCoinsBalance);
    webMap.put("zCoins Uses In Order",              model. zCoinsUsed);
    webMap.put("Is Freebie included",               model. isFreebieIncluded);
    webMap.put("Is Offer Applied",                  model. isOfferApplied);
    webMap.put("Is Coupon Already Applied",         AppUtils.isNullOrEmpty(model.couponCode) ? "No" : "Yes");
    webMap.put("Gift Card Amount Redeemed",         AppUtils.isNullOrEmpty(model.giftCartAmount)?"NA":model. giftCartAmount);
    webMap.put("Click Area",                        model. clickArea);
    webMap.put("Product IDs",                       model. productIds);
    webMap.put("Product SKUs ",                     model. skuList);
    webMap.put("Product Sizes",                     model. sizeList);
    webMap.put("Product Categories",                model. categoryList);
    sendWebEngageEvent("View Order Details On Checkout SSC", webMap);

    // FIREBASE
    Bundle sendBundle = new Bundle();
    sendBundle.putString("Category",     "View Order Details On Checkout SSC");
    // Concatenating with "" turns finalPayment into text, as String.valueOf does for itemCount
    // below. Firebase receives both as strings, not numbers.
    sendBundle.putString("action",       ""+model.finalPayment);
    sendBundle.putString("value",        String.valueOf(model.itemCount));
    getFirebaseAnalytics().logEvent("View_Order_Details_On_Checkout_SSC", sendBundle);

  }


  // "Checkout Viewed"
  public static void viewedCheckoutSSC(AnalyticsModel.AnalyticsCheckoutStarted model) {

    if (model == null) return;

    // LOCALYTICS TRACKING
    CustomHaspMapBuilder<String> locValues = getCustomHashMapBuilder()
        .put("Product IDs",                       model.productIds)
        .put("Product SKUs ",                     model.skuList)
        .put("Product Sizes",                     model.sizeList)
        .put("Product Categories",                model.categoryList)
        .put("Email",                             model. email)
        .put("Item Count",                        model. itemCount)
        .put("Order Total",                       model. orderTotal)
        .put("Amount Payable",                    model. finalPayment)
        .put("Saving Total",                      model. totalSavings)
        .put("Saving Percent",                    Double.valueOf(model. savingPercent))
        .put("zCoins Balance",                    model. zCoinsBalance)
        .put("zCoins Uses In Order",              model. zCoinsUsed)
        .put("Is Freebie included",               model. isFreebieIncluded)
        .put("Is Offer Applied",                  model. isOfferApplied)
        .put("Is Coupon Already Applied",         AppUtils.isNullOrEmpty(model.couponCode)?"No":"Yes")
        .put("Gift Card Amount Redeemed",         AppUtils.isNullOrEmpty(model.giftCartAmount)?"NA":model. giftCartAmount)
        .put("Has Default Address",               model. hasDefaultAddress ? "Yes" : "No")
        .put("Selected Default Address",          model. selectedDefaultAddress)
        .put("COD Available",                     model. codAvailable)
        .put("Default Payment Mode",              model. defaultPaymentMethod);
    LocalyticsHelper.tagCustomEvent("Checkout Viewed SSC", locValues);

    // WEBENGAGE
    Map<String, Object> webMap = new HashMap<>();
    webMap.put("Product IDs",                       model.productIds);
    webMap.put("Product SKUs ",                     model.skuList);
    webMap.put("Product Sizes",                     model.sizeList);
    webMap.put("Product Categories",                model.categoryList);

    webMap.put("Email",                             model.email);
    webMap.put("Item Count",                        model.itemCount);
    webMap.put("Order Total",                       model.orderTotal);
    webMap.put("Amount Payable",                    model.finalPayment);
    webMap.put("Saving Total",                      model.totalSavings);
    webMap.put("Saving Percent",                    model.savingPercent);
    webMap.put("zCoins Balance",                    model.zCoinsBalance);
    webMap.put("zCoins Uses In Order",              model.zCoinsUsed);
    webMap.put("Is Freebie included",               model.isFreebieIncluded);
    webMap.put("Is Offer Applied",                  model.isOfferApplied);
    webMap.put("Is Coupon Already Applied",         AppUtils.isNullOrEmpty(model.couponCode)?"No":"Yes");
    webMap.put("Gift Card Amount Redeemed",         AppUtils.isNullOrEmpty(model.giftCartAmount)?"NA":model. giftCartAmount);
    webMap.put("Has Default Address",               model.hasDefaultAddress);
    webMap.put("Selected Default Address",          model.selectedDefaultAddress);
    webMap.put("COD Available",                     model.codAvailable);
    webMap.put("Default Payment Mode",              model.defaultPaymentMethod);
    sendWebEngageEvent("Checkout Viewed SSC", webMap);

    Bundle sendBundle = new Bundle();
    sendBundle.putString("Category",     "Checkout Viewed SSC");
    sendBundle.putString("action",       ""+model.finalPayment);
    sendBundle.putString("value",        String.valueOf(model.itemCount));
    getFirebaseAnalytics().logEvent("Checkout_Viewed_SSC", sendBundle);
  }

  /**
   * "Push Notification Received"
   * @param payload WebEngage Push Notification Received Payload
   */
  public static void weNotificationReceived(String payload) {
    // Each attribute is put into both maps in the same loop, so Localytics and WebEngage always
    // receive identical attributes apart from the UTM ones added for WebEngage.
    try {
      CustomHaspMapBuilder<String> map = getCustomHashMapBuilder();
      Map<String, Object> weMap = new HashMap<>();
      // A payload that is not JSON, has no "custom" array, or has an entry without string "key"
      // and "value" fields throws JSONException. One bad entry drops the whole event for both
      // providers.
      JSONObject jsonObject = new JSONObject(payload);
      JSONArray jsonArray = jsonObject.getJSONArray("custom");
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject obj = jsonArray.getJSONObject(i);
        String key = obj.getString("value");
        String val = obj.getString("key");
        // The entry's "key" field becomes the attribute name and its "value" field the attribute
        // value; the local variable names are the other way round. If two entries share a "key",
        // the later one overwrites the earlier.
        weMap.put(val, key);
        map.put(val, key);
      }
      sendWebEngageEvent("Push Notification Received New", weMap);
      LocalyticsHelper.tagCustomEvent("Push Notification Received New", map);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * "Push Notification Opened"
   * @param b WebEngage Push Notification Open Payload
   */
  public static void wePushNotificationOpen(Bundle b) {
    try {
      CustomHaspMapBuilder<String> map = getCustomHashMapBuilder();
      Map<String, Object> weMap = new HashMap<>();

      // Keys absent from the bundle are left out of both maps. A key that is present but null or
      // empty is reported as "None". Both events are sent even when none of the three keys is
      // present.
      if(b.containsKey("CampaignName")) {
        String campaign = b.getString("CampaignName");
        map.put("CampaignName", AppUtils.isNullOrEmpty(campaign)?"None":campaign);
        weMap.put("CampaignName", AppUtils.isNullOrEmpty(campaign)?"None":campaign);
      }

      if(b.containsKey("CreativeName")) {
        String creative = b.getString("CreativeName");
        map.put("CreativeName", AppUtils.isNullOrEmpty(creative)?"None":creative);
        weMap.put("CreativeName", AppUtils.isNullOrEmpty(creative)?"None":creative);
      }

      if(b.containsKey("CreativeType")) {
        String type = b.getString("CreativeType");
        map.put("CreativeType", AppUtils.isNullOrEmpty(type)?"None":type);
        weMap.put("CreativeType", AppUtils.isNullOrEmpty(type)?"None":type);
      }

      sendWebEngageEvent("Push Notification Opened New", weMap);
      LocalyticsHelper.tagCustomEvent("Push Notification Opened New", map);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void zCoinsApplied(Context c, int orderTotal, int amountPayable, int zCoinsApplied, int zCoinsBalance) {
    CustomHaspMapBuilder<String> locValues = getCustomHashMapBuilder()
        .put("Order Total",         orderTotal)
        .put("Amount Payable",      amountPayable)
        .put("zCoins applied",      zCoinsApplied)
        .put("zCoins Balance",      zCoinsBalance);
    LocalyticsHelper.tagCustomEvent("zCoins applied", locValues);

    Map<String, Object> weMap = new HashMap<>();
    weMap.put("Order Total",                orderTotal);
    weMap.put("Amount Payable",             amountPayable);
    weMap.put("zCoins Applied",             zCoinsApplied);
    weMap.put("zCoins Balance",             zCoinsBalance);

    sendWebEngageEvent("zCoins Applied New", weMap);

    Bundle sendBundle       = new Bundle();
    sendBundle.putString("Category",        "zCoins Applied");
    // The user's email goes into "action" and the order total into "label", unlike the checkout
    // variant, which has no label and sends finalPayment as its value.
    sendBundle.putString("action",          getUserEmail(c));
    sendBundle.putString("label",           String.valueOf(orderTotal));
    sendBundle.putString("value",           String.valueOf(zCoinsApplied));
    getFirebaseAnalytics().logEvent("ZCoins_Applied", sendBundle);

  }

  public static void zCoinsRemoved(Context c, int orderTotal, int amountPayable, int zCoinsApplied, int zCoinsBalance) {

    CustomHaspMapBuilder<String> locValues = getCustomHashMapBuilder()
        .put("Order Total",         orderTotal)
        .put("Amount Payable",      amountPayable)
        .put("zCoins applied",      zCoinsApplied)
        .put("zCoins Balance",      zCoinsBalance);
    LocalyticsHelper.tagCustomEvent("zCoins Removed", locValues);

    Map<String, Object> weMap = new HashMap<>();
    weMap.put("Order Total",                orderTotal);
    weMap.put("Amount Payable",             amountPayable);
    weMap.put("zCoins Removed",             zCoinsApplied);
    weMap.put("zCoins Balance",             zCoinsBalance);

    sendWebEngageEvent("zCoins Removed New", weMap);

    Bundle sendBundle       = new Bundle();
    sendBundle.putString("Category",        "zCoins Removed");
    sendBundle.putString("action",          getUserEmail(c));
    sendBundle.putString("label",           String.valueOf(orderTotal));
    sendBundle.putString("value",           String.valueOf(zCoinsApplied));
    // Firebase event names are case-sensitive. This one starts with a lower-case "z", while the
    // apply event above starts with "ZCoins".
    getFirebaseAnalytics().logEvent("zCoins_Removed", sendBundle);
  }


  // region FITCODE
  public static void fitcodeEvent(Context c, AnalyticsModel.FitcodeEvents event, String val) {
    // Defaults isLoggedIn to true. Only the underbust, overbust and hip branches pass it on.
    fitcodeEvent(c,event, val, true);
  }

  // endregion

  // region COMMON

  public static void sendWebEngageEvent(String eventName, Map<String, Object> attr) {
    sendWebEngageEvent(eventName, attr, false);
  }

  public static void fitcodeEvent(Context c, AnalyticsModel.FitcodeEvents event, String val,
      boolean isLoggedIn) {

    Map<String, Object> weMap;
    Bundle sendBundle;

    // cases follow the declaration order of FitcodeEvents
    switch (event.ordinal()) {
      case 0:
        LocalyticsHelper.tagCustomEvent(event.value());
        sendWebEngageEvent(event.weValue());

        sendBundle       = new Bundle();
        sendBundle.putString("Category",     "Mt FitCode");
        sendBundle.putString("action",       "Started");

        // Firebase event names may contain only letters, digits and underscores and are limited to
        // 40 characters, so spaces in the event value are turned into underscores. For example,
        // "View Order Details On Checkout SSC" becomes the 34-character
        // "View_Order_Details_On_Checkout_SSC".
        getFirebaseAnalytics().logEvent(event.value().replaceAll(" ", "_"), sendBundle);
        break;

      case 1:
        LocalyticsHelper.tagCustomEvent(event.value());
        // The ORGANIZATION scope sets the profile attribute at organization level rather than for
        // this app only.
        Localytics.setProfileAttribute("Fitcode Started", "Y",
            Localytics.ProfileScope.ORGANIZATION);
        sendWebEngageEvent(event.weValue());

        sendBundle       = new Bundle();
        sendBundle.putString("Category",     "FitCode");
        sendBundle.putString("action",       "Quick Start Clicked");
        sendBundle.putString("label",        getUserEmail(c));
        getFirebaseAnalytics().logEvent(event.value().replaceAll(" ", "_"), sendBundle);
        break;

      case 2:
        // Underbust, overbust and hip events share one helper, which is given the measurement
        // label and the login flag.
        fitcodeUHOEvent("Underbust Measurement", c, event, val, isLoggedIn);
        break;

      case 3:
        fitcodeUHOEvent("Overbust Measurement", c, event, val, isLoggedIn);
        break;

      case 4:
        fitcodeUHOEvent("Hip Measurement", c, event, val, isLoggedIn);
        break;

      case 5:
        // Only Localytics records the recommended size. WebEngage and Firebase receive nothing for
        // this event.
        LocalyticsHelper.tagCustomEvent(event.value(),
            getCustomHashMapBuilder().put("Recommended Size", val));
        break;

      case 6:
      case 7:
      case 8:
      case 9:
        // Ordinals 6 to 9 share one branch and differ only by the event's own value and weValue()
        // and by the clicked option in val.
        LocalyticsHelper.tagCustomEvent(event.value(), getCustomHashMapBuilder()
            .put("Option Clicked", val));

        //// WEBENGAGE
        Map<String, Object> funnelMap = new HashMap<>();
        funnelMap.put("Option Clicked", val);
        funnelMap.put("Email", getUserEmail(c));
        sendWebEngageEvent(event.weValue(), funnelMap);

        sendBundle       = new Bundle();
        sendBundle.putString("Category",     "FitCode");
        sendBundle.putString("action",       event.value());
        sendBundle.putString("label",        val);
        getFirebaseAnalytics().logEvent(event.value().replaceAll(" ", "_"), sendBundle);
        break;

      case 11:

        int sizeProfileNo = 0;
        try{
          // the body profile may not be numeric
          sizeProfileNo = Integer.parseInt(getBodyProfile(c));
        }catch (Exception e){
          e.printStackTrace();
        }
        // The raw body profile text is sent to Localytics and WebEngage whether or not it parsed
        // as a number.
        Localytics.setProfileAttribute("Fitcode", getBodyProfile(c),
            Localytics.ProfileScope.ORGANIZATION);
        Localytics.setCustomDimension(LocalyticsConstants.CUSTOM_DIMENSION_5_FITCODE, "Yes");
        Localytics.setProfileAttribute("Fitcode Quiz Taken", "Y",
            Localytics.ProfileScope.ORGANIZATION);

        // WEBENGAGE - USER
        getWEUser().setAttribute("Fitcode", getBodyProfile(c));
        getWEUser().setAttribute("Fitcode Quiz Taken", true);

        // WEBENGAGE - FITCODE SAVED EVENT
        weMap = new HashMap<>();
        weMap.put("Email",                      getUserEmail(c));
        weMap.put("Profile No",                 getWEBodyProfile(c));
        weMap.put("Bra Size",                   getUserSizeFromFitcode(c));
        sendWebEngageEvent("Fitcode Saved New", weMap);

        sendBundle       = new Bundle();
        sendBundle.putString("Category",     "FitCode");
        sendBundle.putString("action",       "Saved");
        sendBundle.putString("label",        getUserSizeFromFitcode(c));
        sendBundle.putString("value",        String.valueOf(sizeProfileNo));
        getFirebaseAnalytics().logEvent(event.value().replaceAll(" ", "_"), sendBundle);
        break;

      case 12:
        LocalyticsHelper.tagCustomEvent(event.value(), getCustomHashMapBuilder()
            .put("Profile No", getBodyProfile(c))
            .put("Size", getUserSizeFromFitcode(c)));

        weMap = new HashMap<>();
        weMap.put("Email",                      getUserEmail(c));
        weMap.put("Profile No",                 getWEBodyProfile(c));
        weMap.put("Bra Size",                   getUserSizeFromFitcode(c));
        sendWebEngageEvent(event.weValue(), weMap);

        sendBundle       = new Bundle();
        sendBundle.putString("Category",     "FitCode");
        sendBundle.putString("action",       "Viewed");
        sendBundle.putString("label",        getUserEmail(c));
        getFirebaseAnalytics().logEvent(event.value().replaceAll(" ", "_"), sendBundle);
        break;

      case 13:
        LocalyticsHelper.tagCustomEvent(event.value(), getCustomHashMapBuilder()
            .put("Profile No", getBodyProfile(c))
            .put("Size", getUserSizeFromFitcode(c)));
        // Localytics
        Localytics.setProfileAttribute("Fitcode Reco Viewed", "Y",
            Localytics.ProfileScope.ORGANIZATION);

        // MEMORY
        SharedPreferenceUtils.writeBoolean(c, "Fitcode Recommendation Viewed", true, true);

        weMap = new HashMap<>();
        weMap.put("Email",                      getUserEmail(c));
        weMap.put("Profile No",                 getWEBodyProfile(c));
        weMap.put("Bra Size",                   getUserSizeFromFitcode(c));
        sendWebEngageEvent(event.weValue(), weMap);

        sendBundle       = new Bundle();
        sendBundle.putString("Category",     "FitCode");
        sendBundle.putString("action",       "Recommendation Viewed");
        sendBundle.putString("label",        getUserEmail(c));
        getFirebaseAnalytics().logEvent(event.value().replaceAll(" ", "_"), sendBundle);
        break;

      case 14:

        sendBundle       = new Bundle();
        sendBundle.putString("Category",     "FitCode");
        sendBundle.putString("action",       "retake quiz clicked");
        sendBundle.putString("label",        getUserEmail(c));
        // The event value goes to Firebase unchanged here, while the WebEngage name below has its
        // spaces replaced.
        getFirebaseAnalytics().logEvent(event.value(), sendBundle);

        weMap = new HashMap<>();
        weMap.put("Email",                      getUserEmail(c));
        weMap.put("Profile No",                 getWEBodyProfile(c));
        weMap.put("Bra Size",                   getUserSizeFromFitcode(c));
        sendWebEngageEvent(event.weValue().replaceAll(" ", "_"), weMap);
        break;
      default:
        break;
    }

  }



  // region WEBENGAGE
  public static void sendWebEngageEvent(String event, Map<String, Object> attr, boolean isLoginEvent) {
    // The caller's map gets the UTM attributes added to it. A map reused after this call still
    // holds them, and on the next send they are overwritten with the current values. A null map is
    // replaced so the UTM attributes are still sent.
    if(attr==null) {
      attr = new HashMap<>();
    }
    // UTM values are read from the LocalyticsHelper statics at send time, not when the event was
    // built. A null or empty value is sent as "na" so the attribute is always present.
    attr.put("utm_source", AppUtils.isNullOrEmpty(LocalyticsHelper.UTM_SOURCE) ? "na" : LocalyticsHelper.UTM_SOURCE);
    attr.put("utm_medium", AppUtils.isNullOrEmpty(LocalyticsHelper.UTM_MEDIUM) ? "na" : LocalyticsHelper.UTM_MEDIUM);
    attr.put("utm_campaign",
        AppUtils.isNullOrEmpty(LocalyticsHelper.UTM_CAMPAIGN) ? "na" : LocalyticsHelper.UTM_CAMPAIGN);
    attr.put("utm_term", AppUtils.isNullOrEmpty(LocalyticsHelper.UTM_TERM) ? "na" : LocalyticsHelper.UTM_TERM);
    attr.put("utm_content", AppUtils.isNullOrEmpty(LocalyticsHelper.UTM_CONTENT) ? "na" : LocalyticsHelper.UTM_CONTENT);
    attr.put("utm_id", AppUtils.isNullOrEmpty(LocalyticsHelper.UTM_ID) ? "na" : LocalyticsHelper.UTM_ID);
    attr.put("utm_ref", AppUtils.isNullOrEmpty(LocalyticsHelper.UTM_REF) ? "na" : LocalyticsHelper.UTM_REF);
    attr.put("new_utm_source",
        AppUtils.isNullOrEmpty(LocalyticsHelper.NEW_UTM_SOURCE) ? "na" : LocalyticsHelper.NEW_UTM_SOURCE);
    attr.put("new_utm_date", AppUtils.isNullOrEmpty(LocalyticsHelper.NEW_UTM_DATE) ? "na" : LocalyticsHelper.NEW_UTM_DATE);
    attr.put("new_install_utm_source",
        AppUtils.isNullOrEmpty(LocalyticsHelper.NEW_INSTALL_UTM_SOURCE) ? "na" : LocalyticsHelper.NEW_INSTALL_UTM_SOURCE);
    attr.put("new_install_date", AppUtils.isNullOrEmpty(LocalyticsHelper.NEW_INSTALL_DATE) ? "na" : LocalyticsHelper.NEW_INSTALL_DATE);

    // Install-time UTM attributes are added only for login events. The two-argument overload
    // always passes false.
    if(isLoginEvent) {
      attr.put("install_utm_source", AppUtils.isNullOrEmpty(LocalyticsHelper.INSTALL_UTM_SOURCE) ? "na":LocalyticsHelper.INSTALL_UTM_SOURCE);
      attr.put("install_utm_medium", AppUtils.isNullOrEmpty(LocalyticsHelper.INSTALL_UTM_MEDIUM) ? "na":LocalyticsHelper.INSTALL_UTM_MEDIUM);
      attr.put("install_utm_campaign",
          AppUtils.isNullOrEmpty(LocalyticsHelper.INSTALL_UTM_CAMPAIGN) ? "na":LocalyticsHelper.INSTALL_UTM_CAMPAIGN);
    }
    LogUtils.d("WebEngage Tracking" + event + " ::: " + attr.toString());
    WebEngage.get().analytics().track(event, attr);
  }

  // endregion

  // region REGISTRATION
  public static void registrationFailed(String source, String type, String errorMessage) {
    // Localytics and WebEngage share the event name "Registration_Failed" with underscores. No
    // Firebase event is sent for this.
    CustomHaspMapBuilder<String> localyticsMap = getCustomHashMapBuilder()
        .put("Source", source)
        .put("Type", type)
        .put("Reason", errorMessage);
    LocalyticsHelper.tagCustomEvent("Registration_Failed", localyticsMap);

    Map<String, Object> weMap = new HashMap<>();
    weMap.put("Source", source);
    weMap.put("Type", type);
    weMap.put("Reason", errorMessage);
    sendWebEngageEvent("Registration_Failed", weMap);
  }
  // endregion

  public static void zCoinsApplied(AnalyticsModel.AnalyticsCheckoutStarted model) {

    // A null model sends nothing to any provider. The same guard appears on every model-based
    // tracker here.
    if(model == null) return;

    CustomHaspMapBuilder<String> locValues = getCustomHashMapBuilder()
        // identities
        .put("Email",                             model. email)
        .put("Item Count",                        model. itemCount)
        .put("Order Total",                       model. orderTotal)
        .put("Amount Payable",                    model. finalPayment)
        .put("Saving Total",                      model. totalSavings)
        .put("Saving Percent",                    Double.valueOf(model. savingPercent))
        .put("zCoins Balance",                    model. zCoinsBalance)
        .put("zCoins Uses In Order",              model. zCoinsUsed);
    LocalyticsHelper.tagCustomEvent("zCoins Applied In Checkout SSC", locValues);

    Map<String, Object> weMap = new HashMap<>();
    weMap.put("Email",                             model. email);
    weMap.put("Item Count",                        model. itemCount);
    weMap.put("Order Total",                       model. orderTotal);
    weMap.put("Amount Payable",                    model. finalPayment);
    weMap.put("Saving Total",                      model. totalSavings);
    weMap.put("Saving Percent",                    model. savingPercent);
    weMap.put("zCoins Balance",                    model. zCoinsBalance);
    weMap.put("zCoins Uses In Order",              model. zCoinsUsed);

    sendWebEngageEvent("zCoins Applied In Checkout SSC", weMap);

    Bundle sendBundle   = new Bundle();
    sendBundle.putString("Category",          "zCoins Applied In Checkout SSC");
    sendBundle.putString("action",            "zCoins Applied");
    // The Firebase "value" is the amount payable, not the zCoins figure. The removal event below
    // follows the same rule.
    sendBundle.putString("value",             String.valueOf(model.finalPayment));
    getFirebaseAnalytics().logEvent("zCoins_Applied_In_Checkout_SSC", sendBundle);

  }

  public static void zCoinsRemoved(AnalyticsModel.AnalyticsCheckoutStarted model) {

    if(model == null) return;

    CustomHaspMapBuilder<String> locValues = getCustomHashMapBuilder()
        // identities
        .put("Email",                             model.email)
        .put("Item Count",                        model. itemCount)
        .put("Order Total",                       model. orderTotal)
        .put("Amount Payable",                    model. finalPayment)
        .put("Saving Total",                      model. totalSavings)
        .put("Saving Percent",                    Double.valueOf(model. savingPercent))
        .put("zCoins Balance",                    model. zCoinsBalance)
        .put("zCoins Removed",                    model. zCoinsUsed);
    LocalyticsHelper.tagCustomEvent("zCoins Removed In Checkout SSC", locValues);

    Map<String, Object> weMap = new HashMap<>();
    weMap.put("Email",                              model. email);
    weMap.put("Item Count",                         model. itemCount);
    weMap.put("Order Total",                        model. orderTotal);
    weMap.put("Amount Payable",                     model. finalPayment);
    weMap.put("Saving Total",                       model. totalSavings);
    weMap.put("Saving Percent",                     model. savingPercent);
    weMap.put("zCoins Balance",                     model. zCoinsBalance);
    weMap.put("zCoins Removed",                     model. zCoinsUsed);

    sendWebEngageEvent("zCoins Removed In Checkout SSC", weMap);

    Bundle sendBundle   = new Bundle();
    sendBundle.putString("Category",          "zCoins Removed In Checkout SSC");
    sendBundle.putString("action",            "zCoins Removed");
    sendBundle.putString("value",             String.valueOf(model.finalPayment));
    getFirebaseAnalytics().logEvent("zCoins_Removed_In_Checkout_SSC", sendBundle);

  }

  // endregion

  public static String booleanToYESORNO(boolean isZero) {
    // Returns upper-case "YES"/"NO", whereas yesOrNo returns "Yes"/"No". Use the form already
    // recorded for the attribute so that values stay comparable.
    return isZero ? "YES" : "NO";
  }

  public static String yesOrNo(boolean isZero) {
    return isZero ? "Yes" : "No";

  }
}
