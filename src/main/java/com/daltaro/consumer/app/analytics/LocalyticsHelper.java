/*
 * Sends analytics events to Localytics and attaches campaign attribution values kept in public
 * static fields. Every tagCustomEvent overload ends in the HashMap version. That version puts the
 * event name into the map under the "eventName" key, adds fourteen utm attributes, and hands the
 * map to a background AsyncTask. The task takes the name and an optional LTV back out of the map,
 * calls Localytics.tagEvent and logs the attributes as indented JSON. The static fields are read
 * when an event is tagged, so a value set later only reaches later events.
 */
package com.daltaro.consumer.app.analytics;

import android.os.AsyncTask;

import com.localytics.android.Localytics;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.CustomHaspMapBuilder;
import com.daltaro.consumer.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalyticsHelper implements AppConstants {

    /**
     * Current attribution values, read by putUTMAttributes on every tagging call; a null or empty
     * value is sent as "na".
     */
    public static String UTM_SOURCE = "";
    public static String UTM_MEDIUM = "";
    public static String UTM_CAMPAIGN = "";
    public static String UTM_CONTENT = "";
    public static String UTM_TERM = "";
    public static String UTM_REF = "";
    public static String UTM_ID = "";

    /**
     * Install-time attribution values, read by putUTMAttributes on each tagging call in the same
     * way as the current ones.
     */
    public static String INSTALL_UTM_MEDIUM = "";
    public static String INSTALL_UTM_CAMPAIGN = "";
    public static String INSTALL_UTM_SOURCE = "";
    public static String INSTALL_UTM_CONTENT = "";
    public static String INSTALL_UTM_TERM = "";

    public static String NEW_INSTALL_DATE = "";
    public static String NEW_INSTALL_UTM_SOURCE = "";

    public static String NEW_UTM_SOURCE = "";
    public static String NEW_UTM_DATE = "";

    /**
     * Custom dimension indexes plus the event and attribute names shared by callers; EVENT_NAME is
     * the internal key that carries the event name through the attribute map to the background
     * task.
     */
    public interface LocalyticsConstants {

        public static final int CUSTOM_DIMENSION_0_Logged_IN = 0;
        public static final int CUSTOM_DIMENSION_1_LOGIN_TYPE = 1;
        public static final int CUSTOM_DIMENSION_2_OFFLINE_CUSTOMER = 2;
        public static final int CUSTOM_DIMENSION_3_PAYING = 3;
        public static final int CUSTOM_DIMENSION_4_BRA_SIZE_CAL = 4;
        public static final int CUSTOM_DIMENSION_5_FITCODE = 5;
        public static final int CUSTOM_DIMENSION_7_CONTENT_VIEWED = 7;
        public static final int CUSTOM_DIMENSION_8_USER_SELECTED_SEGMENT = 8;
        public static final int CUSTOM_DIMENSION_9_USER_SEGMENT_5050 = 9;
        public static final int CUSTOM_DIMENSION_10_USER_SEGMENT_2080 = 10;
        public static final int CUSTOM_DIMENSION_11_USER_SEGMENT_1090 = 11;
        public static final int CUSTOM_DIMENSION_12_USER_SEGMENT_3565 = 12;
        public static final int CUSTOM_DIMENSION_13_AB_TESTING = 13;

        public static final String EVENT_APP_OPEN= "App Open";
        public static final String EVENT_NAME = "eventName";
        public static final String EVENT_PRODUCT_VIEWED = "Product Viewed";
        public static final String EVENT_ITEMS_IN_CART = "Items in Cart";
        public static final String EVENT_CART_VIEW = "Cart View";
        public static final String EVENT_CATEGORY_VIEWED = "Category Viewed";
        public static final String EVENT_ITEM_PURCHASED = "Item Purchased";
        public static final String ITEM = "Item";
        public static final String ITEM_COUNT = "Item Count";
        public static final String ORDER_ID = "Order ID";
        public static final String ITEM_ID = "Item ID";
        public static final String SIZE = "Size";
        public static final String ITEM_PRICE = "Item Price";
        public static final String BRAND = "Brand";
        public static final String CATEGORY = "Category";
        public static final String SUB_CATEGORY = "Sub Category";
        public static final String ITEM_TYPE = "Item Type";

        public static final String QUANTITY = "Quantity";

        public static final String TOTAL_VALUE = "Total Value";
        public static final String LTV = "LTV";
        public static final String PAYMENT_METHOD = "Payment Method";
        public static final String NO_OF_ITEMS_IN_CART = "No Of Items in Cart";

        public static final String CUSTOMER_ID = "Customer Id";


        /**
         * LOGGED_IN and YES hold the same text, as do LOGGED_OUT and NO, so both pairs reach
         * Localytics as the same attribute value.
         */
        public static final String LOGGED_IN = "Yes";
        public static final String LOGGED_OUT = "No";

        public static final String NONE = "None";

        public static final String YES = "Yes";
        public static final String NO = "No";
        public static final String GENDER = "Gender";
        public static final String ITEM_CONFIG = "Item Config";
        public static final String NO_OF_ORDERS = "No Of Orders";
        public static final String ACCOUNT_CREATED = "Account Created";
        public static final String VISIT_NO = "Visit No";
        public static final String COUPON_CODE = "Coupon Code";
        public static final String ZCOINS_APPLIED = "Zcoins Applied";
        public static final String NEW_USER = "New";
        public static final String GIFT_WRAP = "Gift Wrap";
        public static final String TOTAL_SAVINGS = "Total Savings";
        public static final String ON_SALE = "On Sale";
        public static final String NO_OF_RETURNS = "No Of Returns";
        public static final String LAST_PRODUCT_VIEWED = "Last Product Viewed";
        public static final String LAST_BRAND_VIEWED = "Last Brand Viewed";
        public static final String LAST_CATEGORY_VIEWED = "Last Category Viewed"; }

    public static void tagScreen(String screenName) {

        Localytics.tagScreen(screenName);
    }

    public static void tagCustomEvent(String eventName,CustomHaspMapBuilder customHaspMapBuilder) {

        tagCustomEvent(eventName,customHaspMapBuilder.getHashMap());
    }
    /**
     * Starts from a new empty map, so the event carries only its name and the utm attributes.
     */
    public static void tagCustomEvent(String eventName) {
        tagCustomEvent(eventName,new HashMap<String,String>());
    }
    /**
     * The caller's map is changed in place and then handed to the background task, so any key the
     * caller set under "eventName" or a utm name is overwritten, and changes made to the map after
     * this call may be seen by the task.
     */
    public static void tagCustomEvent(String eventName, HashMap<String, String> attributes) {

        attributes.put(LocalyticsConstants.EVENT_NAME, eventName);

        // The name and utm values go into the map before execute, so the task reads a complete
        // map.
        putUTMAttributes(attributes);

        // A new task for each event, because an AsyncTask instance can be executed only once.
        new LocalyticsAsyncTask().execute(attributes);
    }

    /**
     * Puts fourteen fixed keys into the map, each replacing any earlier value; for example
     * UTM_SOURCE "" is sent as utm_source "na", and UTM_SOURCE "google" is sent as "google".
     */
    public static void putUTMAttributes(HashMap<String, String> attributes) {

        attributes.put("utm_source", AppUtils.isNullOrEmpty(UTM_SOURCE) ? "na" : UTM_SOURCE);
        attributes.put("utm_medium", AppUtils.isNullOrEmpty(UTM_MEDIUM) ? "na" : UTM_MEDIUM);
        attributes.put("utm_campaign", AppUtils.isNullOrEmpty(UTM_CAMPAIGN) ? "na" : UTM_CAMPAIGN);
        attributes.put("utm_term", AppUtils.isNullOrEmpty(UTM_TERM) ? "na" : UTM_TERM);
        attributes.put("utm_content", AppUtils.isNullOrEmpty(UTM_CONTENT) ? "na" : UTM_CONTENT);
        attributes.put("utm_ref", AppUtils.isNullOrEmpty(UTM_REF) ? "na" : UTM_REF);
        attributes.put("utm_id", AppUtils.isNullOrEmpty(UTM_ID) ? "na" : UTM_ID);
        attributes.put("install_utm_source", AppUtils.isNullOrEmpty(INSTALL_UTM_SOURCE) ? "na" : INSTALL_UTM_SOURCE);
        attributes.put("install_utm_medium", AppUtils.isNullOrEmpty(INSTALL_UTM_MEDIUM) ? "na" : INSTALL_UTM_MEDIUM);
        attributes.put("install_utm_campaign", AppUtils.isNullOrEmpty(INSTALL_UTM_CAMPAIGN) ? "na" : INSTALL_UTM_CAMPAIGN);
        attributes.put("new_install_utm_source", AppUtils.isNullOrEmpty(NEW_INSTALL_UTM_SOURCE) ? "na" : NEW_INSTALL_UTM_SOURCE);
        attributes.put("new_install_date", AppUtils.isNullOrEmpty(NEW_INSTALL_DATE) ? "na" : NEW_INSTALL_DATE);
        attributes.put("new_utm_source", AppUtils.isNullOrEmpty(NEW_UTM_SOURCE) ? "na" : NEW_UTM_SOURCE);
        attributes.put("new_utm_date", AppUtils.isNullOrEmpty(NEW_UTM_DATE) ? "na" : NEW_UTM_DATE);

    }

    /**
     * The private constructor limits creation to LocalyticsHelper, whose tagCustomEvent always
     * executes it with exactly one map.
     */
    public static class LocalyticsAsyncTask extends AsyncTask<HashMap<String, String>, Void, Void> {

        private LocalyticsAsyncTask() {
        }

        @Override
        public Void doInBackground(HashMap<String, String>[] values) {

            // Only the first map is read, matching the single map passed to execute.
            HashMap<String, String> attributes = values[0];

            String eventName = attributes.get(LocalyticsConstants.EVENT_NAME);
            // The event name is removed so it isn't also sent as an ordinary attribute.
            attributes.remove(LocalyticsConstants.EVENT_NAME);

            // The lifetime value travels as an attribute and is passed to Localytics separately
            if (attributes.containsKey(LocalyticsConstants.LTV)) {
                // The LTV text is parsed as an int and then widened, so "1500" becomes 1500L,
                // while text such as "12.5" or a value above the int range throws
                // NumberFormatException on the background thread.
                long ltv = Integer.parseInt(attributes.get(LocalyticsConstants.LTV));

                // Removed before tagging so the value is passed once, as the lifetime value
                // argument, and not also as an attribute.
                attributes.remove(LocalyticsConstants.LTV);
                Localytics.tagEvent(eventName, attributes, ltv);

            } else {

                Localytics.tagEvent(eventName, attributes);
            }

            try {
                // toString(2) indents the JSON by two spaces; the event is already tagged by now,
                // so a JSONException here only affects the log.
                LogUtils.d("daltaroLocalyticsLog EventName: "+eventName+"\n attributes: "+new JSONObject(attributes).toString(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
