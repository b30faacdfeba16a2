package com.daltaro.consumer.app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.localytics.android.Localytics;
import com.webengage.sdk.android.WebEngage;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.CustomHaspMapBuilder;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that report each app event to Localytics, WebEngage and Firebase. Every provider
 * gets its own attribute map or bundle built from the same inputs. Implementing the constant
 * interfaces lets their names be used here unqualified.
 */
public class AnalyticsManager implements Analytics, Analytics.AttributeNames, Analytics.EventNames, AppConstants, Analytics.FIREBASE_ANALYTICS_EVENT_NAME, Analytics.FIREBASE_ANALYTICS_KEYS {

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
        Localytics.setCustomDimension(5, "Yes");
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
        // no break: falls through to the next case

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
