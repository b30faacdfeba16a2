// Stand-in for the Localytics Android SDK (com.localytics.android.Localytics), which no registry
// serves. It keeps the members the app calls: it records every event, screen, custom dimension and
// profile change it is sent, one line each through android.util.Log with the tag "Localytics", and
// keeps the profile attributes and custom dimensions in memory. It sends nothing anywhere.
package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class Localytics {

    /**
     * Only ORGANIZATION is defined here, while the Localytics SDK's ProfileScope also has
     * APPLICATION; the two-argument setProfileAttribute below writes that scope by name, as a
     * string.
     */
    public enum ProfileScope {
        ORGANIZATION
    }

    private static final String TAG = "Localytics";

    private static final Map<String, Object> profile = new HashMap<>();
    private static final Map<Integer, String> customDimensions = new HashMap<>();
    private static Application application;
    private static MessagingListenerV2 messagingListener;
    private static String pushRegistrationId;
    private static boolean loggingEnabled;

    private Localytics() {
    }

    private static void record(String line) {
        Log.i(TAG, line);
    }

    private static String attributes(Map<String, String> attributes) {
        return attributes == null ? "{}" : new TreeMap<>(attributes).toString();
    }

    /**
     * The Localytics SDK's autoIntegrate registers activity lifecycle callbacks that open and
     * close sessions; this one only keeps the application and logs its package name, so no
     * sessions are tracked.
     */
    public static void autoIntegrate(Application app) {
        application = app;
        record("autoIntegrate " + app.getPackageName());
    }

    /**
     * The flag is stored, but record logs every line whatever it holds, unlike the Localytics SDK,
     * where setLoggingEnabled switches the SDK's own log output on or off.
     */
    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void setMessagingListener(MessagingListenerV2 listener) {
        messagingListener = listener;
    }

    public static void setPushRegistrationId(String registrationId) {
        pushRegistrationId = registrationId;
        record("setPushRegistrationId " + registrationId);
    }

    /**
     * The Localytics SDK's registerPush obtains a push token itself; here nothing is requested,
     * and only the id last given to setPushRegistrationId, if any, is logged.
     */
    public static void registerPush() {
        record("registerPush " + (pushRegistrationId == null ? "(no registration id)" : pushRegistrationId));
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        record("onNewIntent " + activity.getClass().getSimpleName() + " " + intent);
    }

    public static void setCustomDimension(int dimension, String value) {
        synchronized (customDimensions) {
            customDimensions.put(dimension, value);
        }
        record("setCustomDimension " + dimension + " = " + value);
    }

    private static void setProfile(String attribute, Object value, String scope) {
        synchronized (profile) {
            profile.put(attribute, value);
        }
        record("setProfileAttribute [" + scope + "] " + attribute + " = " + value);
    }

    public static void setProfileAttribute(String attribute, String value) {
        setProfile(attribute, value, "APPLICATION");
    }

    public static void setProfileAttribute(String attribute, String value, ProfileScope scope) {
        setProfile(attribute, value, scope.name());
    }

    public static void setProfileAttribute(String attribute, long value, ProfileScope scope) {
        setProfile(attribute, value, scope.name());
    }

    public static void setProfileAttribute(String attribute, String[] values, ProfileScope scope) {
        setProfile(attribute, new LinkedHashSet<>(Arrays.asList(values)), scope.name());
    }

    public static void incrementProfileAttribute(String attribute, long value, ProfileScope scope) {
        long now;
        synchronized (profile) {
            Object old = profile.get(attribute);
            now = (old instanceof Long ? (Long) old : 0L) + value;
            profile.put(attribute, now);
        }
        record("incrementProfileAttribute [" + scope.name() + "] " + attribute + " by " + value + " = " + now);
    }

    public static void decrementProfileAttribute(String attribute, long value, ProfileScope scope) {
        incrementProfileAttribute(attribute, -value, scope);
    }

    @SuppressWarnings("unchecked")
    public static void addProfileAttributesToSet(String attribute, String[] values, ProfileScope scope) {
        Set<String> set;
        synchronized (profile) {
            Object old = profile.get(attribute);
            set = old instanceof Set ? (Set<String>) old : new LinkedHashSet<String>();
            set.addAll(Arrays.asList(values));
            profile.put(attribute, set);
        }
        record("addProfileAttributesToSet [" + scope.name() + "] " + attribute + " = " + set);
    }

    public static void tagEvent(String eventName, Map<String, String> attributes) {
        record("tagEvent " + eventName + " " + attributes(attributes));
    }

    public static void tagEvent(String eventName, Map<String, String> attributes, long customerValueIncrease) {
        record("tagEvent " + eventName + " value=" + customerValueIncrease + " " + attributes(attributes));
    }

    public static void tagScreen(String screen) {
        record("tagScreen " + screen);
    }

    public static void tagAddedToCart(String itemName, String itemId, String itemType, Long itemPrice,
                                      Map<String, String> attributes) {
        record("tagAddedToCart " + itemName + " id=" + itemId + " type=" + itemType + " price=" + itemPrice
                + " " + attributes(attributes));
    }

    public static void tagStartedCheckout(long totalPrice, long itemCount, Map<String, String> attributes) {
        record("tagStartedCheckout total=" + totalPrice + " items=" + itemCount + " " + attributes(attributes));
    }

    public static void tagCompletedCheckout(long totalPrice, long itemCount, Map<String, String> attributes) {
        record("tagCompletedCheckout total=" + totalPrice + " items=" + itemCount + " " + attributes(attributes));
    }

    public static void tagContentRated(String contentName, String contentId, String contentType, Long rating,
                                       Map<String, String> attributes) {
        record("tagContentRated " + contentName + " id=" + contentId + " type=" + contentType + " rating=" + rating
                + " " + attributes(attributes));
    }

    public static void tagShared(String contentName, String contentId, String contentType, String methodName,
                                 Map<String, String> attributes) {
        record("tagShared " + contentName + " id=" + contentId + " type=" + contentType + " method=" + methodName
                + " " + attributes(attributes));
    }

    public static void tagCustomerRegistered(Customer customer, String methodName, Map<String, String> attributes) {
        record("tagCustomerRegistered " + customer + " method=" + methodName + " " + attributes(attributes));
    }

    public static void tagCustomerLoggedIn(Customer customer, String methodName, Map<String, String> attributes) {
        record("tagCustomerLoggedIn " + customer + " method=" + methodName + " " + attributes(attributes));
    }

    public static void tagCustomerLoggedOut(Map<String, String> attributes) {
        record("tagCustomerLoggedOut " + attributes(attributes));
    }
}
