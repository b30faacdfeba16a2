package com.daltaro.consumer.app.analytics;
import android.content.Context;
import android.os.Bundle;

import com.localytics.android.Localytics;
import com.daltaro.consumer.AppConstants;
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

/**
 * Each method fans one app event out to several backends: Localytics, WebEngage, Firebase, and for
 * some events Facebook and Branch. Every backend gets its own payload, so key names and values
 * must be changed in each place separately.
 */
public class AnalyticsManager implements Analytics, Analytics.AttributeNames, Analytics.EventNames, AppConstants, Analytics.FIREBASE_ANALYTICS_EVENT_NAME, Analytics.FIREBASE_ANALYTICS_KEYS {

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
			Localytics.setCustomDimension(4, isUserUsedBraCalculator(context) ? "Yes" : "No");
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
	 * checked. Only the Localytics event gets the adjusted previous count. WebEngage receives
	 * previousAddressCount unchanged.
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
		map.put("Previous Addresses Count", analyticsCheckoutSelectAddress.previousAddressCount);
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
}
