package com.daltaro.consumer.app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.localytics.android.Localytics;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.CurrencyType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Static hub that sends each app event to several analytics sinks: Localytics, WebEngage through
 * sendWebEngageEvent, Firebase, and in some methods Branch and Facebook. Each sink has its own key
 * spelling, such as "No. of Results" for Localytics and "No Of Results" for WebEngage. Renaming a
 * key for one sink leaves the others unchanged.
 */
public class AnalyticsManager implements Analytics, Analytics.AttributeNames, Analytics.EventNames, AppConstants,
		Analytics.FIREBASE_ANALYTICS_EVENT_NAME, Analytics.FIREBASE_ANALYTICS_KEYS {

	/**
	 * Shared mutable static list with no synchronization. Only removal is shown here.
	 */
	public static ArrayList<String> mPendingEvents = new ArrayList<>();

	/**
	 * Dimension slots 2 and 6 are not written here, so whatever they hold is left untouched.
	 * getBodyProfile must not return null because equalsIgnoreCase is called on it. Any profile
	 * other than "None" in any case counts as "Yes".
	 */
	public static void setCustomDimension(Context mContext) {
		Localytics.setCustomDimension(0, isUserLoggedIn(mContext) ? "Yes" : "No");
		Localytics.setCustomDimension(1, getLoginFrom(mContext));
		Localytics.setCustomDimension(3, getUserOrderCount(mContext) > 0 ? "Yes" : "No");
		Localytics.setCustomDimension(4, isUserUsedBraCalculator(mContext) ? "Yes" : "No");
		Localytics.setCustomDimension(5, getBodyProfile(mContext).equalsIgnoreCase("None") ? "No" : "Yes");
		Localytics.setCustomDimension(7, !isContentViewed(mContext) ? "No" : "Yes");
		// Missing segment preferences are sent as an empty string, not skipped.
		Localytics.setCustomDimension(8, SharedPreferenceUtils.readString(mContext, "user_segment_selected", "", true));
		Localytics.setCustomDimension(9, SharedPreferenceUtils.readString(mContext, "user_segment_5050", "", true));
		Localytics.setCustomDimension(10, SharedPreferenceUtils.readString(mContext, "user_segment_2080", "", true));
		Localytics.setCustomDimension(11, SharedPreferenceUtils.readString(mContext, "user_segment_1090", "", true));
		Localytics.setCustomDimension(12, SharedPreferenceUtils.readString(mContext, "user_segment_3565", "", true));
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

		getFirebaseAnalytics().setUserId("undefined");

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
}
