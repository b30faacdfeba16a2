/*
 * Sets up the app process at start and holds the app's service objects. onCreate builds a Dagger
 * component that fills five injected services. It registers a lifecycle handler and reads the
 * advertising ID off the main thread. It then starts the attribution, analytics and messaging SDKs
 * in a fixed order. Install-referrer data is read once per install: a saved flag decides whether
 * to connect, the connection callback hands off to a background task that turns UTM pairs into
 * preferences and a Firebase event, and only then is the flag set. Push and in-app callbacks from
 * Localytics and WebEngage send clicked links to HomeActivity in the "branch" extra.
 */
package com.daltaro.consumer.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.localytics.android.InAppCampaign;
import com.localytics.android.InAppConfiguration;
import com.localytics.android.Localytics;
import com.localytics.android.MessagingListenerV2;
import com.localytics.android.PlacesCampaign;
import com.localytics.android.PushCampaign;
import com.webengage.sdk.android.PushChannelConfiguration;
import com.webengage.sdk.android.WebEngage;
import com.webengage.sdk.android.WebEngageActivityLifeCycleCallbacks;
import com.webengage.sdk.android.WebEngageConfig;
import com.webengage.sdk.android.actions.render.CallToAction;
import com.webengage.sdk.android.actions.render.InAppNotificationData;
import com.webengage.sdk.android.actions.render.PushNotificationData;
import com.webengage.sdk.android.callbacks.InAppNotificationCallbacks;
import com.webengage.sdk.android.callbacks.PushNotificationCallbacks;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.dagger.components.ApplicationComponent;
import com.daltaro.consumer.app.dagger.components.DaggerApplicationComponent;
import com.daltaro.consumer.app.dagger.module.ApplicationModule;
import com.daltaro.consumer.app.database.HistoryDbHelper;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.firebase.RichPushService;
import com.daltaro.consumer.service.model.notification.NotificationDetails;
import com.daltaro.consumer.service.others.ApplicationLifecycleHandler;
import com.daltaro.consumer.service.others.NetcoreService;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import io.branch.referral.Branch;
import io.evdezo.hanselsdk.Evdezo;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class DaltaroApplication extends Application implements InstallReferrerStateListener {

    public static HashMap<Integer, Boolean> stylesFlipSates = new HashMap<>();
    /**
     * Stays null until initGA runs inside onCreate; parseUtm logs through analytics() inside a
     * try, so a null here only drops the event.
     */
    public static FirebaseAnalytics analytics = null;
    public String token = null;
    /**
     * These service fields start null and are built by their getters on first call; reading a
     * field directly before its getter ran gives null, and clearServicesInstances resets several
     * of them.
     */
    public UserServices mUserService;
    public WishListServices mWishListService;
    public OrderServices mOrderServices;
    public HomeDataServices mHomeDataServices;
    public FitcodeServices mFitcodeService;
    public MenuCategoryService mMenuCategoryService;
    public GiftingService mGiftingService;
    public DortaRixServices mDortaRixServices;
    public FilterServices mFilterServices;
    public NotificationServices mNotificationServices;

    /**
     * Builds the menu service on first call and returns that same instance until
     * clearServicesInstances sets the field back to null.
     */
    public MenuServices getMenuServices() {
        if (mMenuServices == null) {
            mMenuServices = new MenuServices(this);
        }
        return mMenuServices;
    }

    public MenuServices mMenuServices;

    public GoogleSignInClient googleSignInClient;

    /**
     * Set in onCreate through getAppStateHandler and registered there for both activity and
     * component callbacks.
     */
    public ApplicationLifecycleHandler appStateHandler;

    public ApplicationComponent applicationComponent;

    /**
     * Built only while the install data is not yet captured, so it stays null on later launches;
     * every use below checks it for null first.
     */
    public InstallReferrerClient referrerClient;

    /**
     * Static accessor for the shared FirebaseAnalytics instance; returns null if called before
     * initGA has run.
     */
    public static FirebaseAnalytics analytics() {
        return analytics;
    }
    /**
     * These five fields are filled by applicationComponent.inject(this) in getDependencies; they
     * are null before that call, and their getters return them as they are, with no lazy creation.
     */
    @Inject public NetcoreService mNetcoreService;
    @Inject public NewUserService mNewUserService;
    @Inject public ProductServices mProductService;
    @Inject public DiscoverServices mDiscoverServices;
    @Inject public CheckoutService mCheckoutService;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // before any other code in this class uses them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // FirebaseInitProvider does this before onCreate where the host starts the manifest's
        // providers; where it has run, this returns the same app.
        FirebaseApp.initializeApp(this);

        // Dependency Injection
        getDependencies();

        // Register the lifecycle handler for activity and component callbacks
        appStateHandler = getAppStateHandler();
        // Registers one handler for both activity events and the application's configuration and
        // memory callbacks, so both kinds of event reach the same object.
        registerActivityLifecycleCallbacks(appStateHandler);
        registerComponentCallbacks(appStateHandler);

        // Start AsyncTask to retrieve Advertising ID (Different thread)
        new Task(this).execute();

        // Of all the steps in initAnalytics, only the install-referrer and token steps catch their
        // own exceptions. An exception thrown by any other SDK step ends onCreate early.
        initAnalytics();
        // Lets vector drawables referenced from resources load through AppCompat on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

            // Evdezo is set up after initAnalytics has already requested the Firebase token; that
            // token arrives in a listener later and is also passed to Evdezo there.
            Evdezo.init(this);


    }

    /**
     * Creates the handler lazily; onCreate stores the result back in the same field, so every
     * later call returns the registered instance.
     */
    public ApplicationLifecycleHandler getAppStateHandler() {
        if (appStateHandler == null) {
            appStateHandler = new ApplicationLifecycleHandler();
        }
        return appStateHandler;
    }

    /**
     * Builds the component with a module that holds this application, then injects it. This must
     * run before any getter of an injected service is used.
     */
    private void getDependencies() {
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        applicationComponent.inject(this);
    }

    /**
     * The referrer connection is started before initGA sets analytics. Its result arrives in a
     * callback, and parseUtm then reads analytics().
     */
    public void initAnalytics() {
        initInstallRefferer();
        initFacebook();
        initBranchIO();
        initLocalytics();
        initGA();
        initWebEngage();
       setFirebaseToken();

    }

    /**
     * The token arrives asynchronously. A non-empty token is saved under "firebase_refesh_token"
     * and handed to WebEngage, Localytics and Evdezo. A failed task or an empty token changes
     * nothing.
     */
    private void setFirebaseToken() {
        LogUtils.d( "token during registration called");
        // The try covers only the token request itself; the listener runs later, so an exception
        // thrown inside it is not caught here.
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task != null && task.isSuccessful()){
                    // Store the Firebase registration token and pass it to the push SDKs.
                    String registrationToken;
                    // getResult is read only after isSuccessful is true, because on a failed task
                    // it would throw instead of returning a token.
                    registrationToken = task.getResult();
                    LogUtils.d("Registeration Token: application"+registrationToken);
                    if (!AppUtils.isNullOrEmpty(registrationToken)) {
                        SharedPreferenceUtils.writeString(getApplicationContext(), "firebase_refesh_token", registrationToken, true);
                        WebEngage.get().setRegistrationID(registrationToken);
                        Localytics.setPushRegistrationId(registrationToken);
                        Evdezo.setNewToken(getApplicationContext(),registrationToken);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The "install_parameters_captured" flag stays false until parseUtm reaches its end. Until
     * then, each launch opens a new connection. The result arrives at
     * onInstallReferrerSetupFinished because this application is passed as the listener.
     */
    private void initInstallRefferer() {
        try {
            boolean isInstallInfoCaptured = SharedPreferenceUtils.readBoolean(this, "install_parameters_captured", false, true);
            Log.i("install_utm_sources ", "isInstallInfoCaptured :" + isInstallInfoCaptured);
            if (!isInstallInfoCaptured) {
                referrerClient = InstallReferrerClient.newBuilder(this).build();
                if (referrerClient != null) {
                    referrerClient.startConnection(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initFacebook() {
        AppEventsLogger.activateApp(this);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        // The resource id is looked up only to be logged; getIdentifier returns 0 when no such
        // string resource exists.
        int resourceId = getResources().getIdentifier("facebook_app_id", "string", getPackageName());
        LogUtils.d("facebook APP ID :: " + resourceId);
    }

    /**
     * Only OK leads on to reading the referrer, and it does so on a background task. Every other
     * code just logs, which leaves the captured flag unset, so the next launch tries again.
     */
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                Log.i("install_utm_sources ", "OK");
                InstallReferrerAsyncTask asyncTask = new InstallReferrerAsyncTask(this);
                asyncTask.execute();
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                Log.i("install_utm_sources ", "FEATURE_NOT_SUPPORTED");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                Log.i("install_utm_sources ", "SERVICE_UNAVAILABLE");
                break;
            case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                Log.i("install_utm_sources ", "DEVELOPER_ERROR");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                Log.i("install_utm_sources ", "SERVICE_DISCONNECTED");
                break;
            default:
                break;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        try {
            if (referrerClient != null)
                referrerClient.startConnection(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the referrer in the background, then ends the connection on the main thread. The
     * application is held weakly; doInBackground always returns null, so onPostExecute ignores its
     * argument.
     */
    public static class InstallReferrerAsyncTask extends AsyncTask<Void, Void, String> {

        public final WeakReference<DaltaroApplication> mApplicationRef;

        public InstallReferrerAsyncTask(DaltaroApplication application) {
            mApplicationRef = new WeakReference<>(application);
        }

        @Override
        public String doInBackground(Void... voids) {
            try {
                DaltaroApplication application = mApplicationRef.get();
                // isReady is checked again because the connection can drop between the setup
                // callback and this background run.
                if (application != null && application.referrerClient != null && application.referrerClient.isReady()) {
                    Log.i("install_utm_sources ", "service connected");
                    ReferrerDetails response = application.referrerClient.getInstallReferrer();
                    if (response != null) {
                        // parseUtm runs on this background thread, so its preference writes and
                        // the analytics event happen off the main thread.
                        application.parseUtm(response.getInstallReferrer());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String referrer) {
            try {
                DaltaroApplication application = mApplicationRef.get();
                // The connection is ended only if it is still ready; after a failure in
                // doInBackground this still runs and closes it.
                if (application != null && application.referrerClient != null && application.referrerClient.isReady()) {
                    application.referrerClient.endConnection();
                    Log.i("install_utm_sources ", "service connection ended");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits the referrer on "&" and each part on "=", keeping five UTM keys. For example,
     * "utm_source=store&utm_medium=organic" gives the bundle {source: store, medium: organic},
     * writes both values to preferences, and then sets the captured flag.
     */
    private void parseUtm(String referrerString) {

        Log.i("install_referrerString", referrerString);

        // Checked again here because the referrer task can run more than once after reconnects.
        boolean isInstallInfoCaptured = SharedPreferenceUtils.readBoolean(this, "install_parameters_captured", false, true);

        if (isInstallInfoCaptured) {
            return;
        }

        // install_time is written before the format check. Because the early return below skips
        // setting the flag, a referrer without "&" gets install_time rewritten on every later
        // parse.
        SharedPreferenceUtils.writeLong(this, "install_time", System.currentTimeMillis(), true);

        // A null or empty referrer, or a single pair such as "utm_source=store" with no "&", is
        // dropped without saving any UTM value.
        if (AppUtils.isNullOrEmpty(referrerString) || !referrerString.contains("&")) {
            return;
        }

        String[] split = referrerString.split("&");
        String utm_content = null;
        String utm_source = null;
        String utm_medium = null;
        String utm_term = null;
        String utm_campaign = null;
        Bundle bundle = new Bundle();

        for (String utmDetail : split) {
            if (utmDetail.contains("=")) {
                // A part must split into exactly two pieces. "a=b=c" gives three and is skipped.
                // "utm_term=" gives one, since split drops trailing empty strings, and is skipped
                // too.
                String[] utmKeyValue = utmDetail.split("=");
                if (utmKeyValue != null && utmKeyValue.length == 2) {
                    new StringBuilder("found ").append(utmKeyValue[0]).append(" as ").append(utmKeyValue[1]).toString();
                    // Unknown keys are ignored. A repeated key overwrites its earlier value in
                    // both the bundle and preferences, so the last occurrence wins.
                    switch (utmKeyValue[0]) {
                        case "utm_source":
                            utm_source = utmKeyValue[1];
                            bundle.putString("source", utm_source);
                            // The source value is saved under several keys, and one timestamp,
                            // stored as a string of milliseconds, is shared by both date keys.
                            String new_utm_date = String.valueOf(System.currentTimeMillis());
                            SharedPreferenceUtils.writeString(this, "install_utm_source", utm_source, true);
                            SharedPreferenceUtils.writeString(this, "new_install_utm_source", utm_source, true);
                            SharedPreferenceUtils.writeString(this, "new_utm_source", utm_source, true);
                            SharedPreferenceUtils.writeString(this, "new_install_date", new_utm_date, true);
                            SharedPreferenceUtils.writeString(this, "new_utm_date", new_utm_date, true);
                            SharedPreferenceUtils.writeString(this, "utm_source", utm_source, true);
                            break;
                        case "utm_medium":
                            utm_medium = utmKeyValue[1];
                            bundle.putString("medium", utm_medium);
                            SharedPreferenceUtils.writeString(this, "install_utm_medium", utm_medium, true);
                            SharedPreferenceUtils.writeString(this, "utm_medium", utm_medium, true);
                            break;
                        case "utm_term":
                            utm_term = utmKeyValue[1];
                            bundle.putString("term", utm_term);
                            SharedPreferenceUtils.writeString(this, "install_utm_term", utm_term, true);
                            SharedPreferenceUtils.writeString(this, "utm_term", utm_term, true);
                            break;
                        case "utm_content":
                            utm_content = utmKeyValue[1];
                            bundle.putString("content", utm_content);
                            SharedPreferenceUtils.writeString(this, "install_utm_content", utm_content, true);
                            SharedPreferenceUtils.writeString(this, "utm_content", utm_content, true);
                            break;
                        case "utm_campaign":
                            utm_campaign = utmKeyValue[1];
                            bundle.putString("campaign", utm_campaign);
                            SharedPreferenceUtils.writeString(this, "install_utm_campaign", utm_campaign, true);
                            SharedPreferenceUtils.writeString(this, "utm_campaign", utm_campaign, true);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        try {
            // The event is logged even when no known key matched; in that case the bundle is
            // empty.
            analytics().logEvent("campaign_details", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The flag is set last, after the event. An exception thrown earlier in this method,
        // outside the try, leaves it unset, so the parse runs again later.
        SharedPreferenceUtils.writeBoolean(this, "install_parameters_captured", true, true);
    }

    public void initBranchIO() {
        // Branch object initialization
        Branch.getAutoInstance(this);
        // Turns on the Facebook app link check on the Branch instance tied to this application.
        Branch.getAutoInstance(this).enableFacebookAppLinkCheck();
    }

    /**
     * autoIntegrate hooks Localytics into the app's lifecycle, and the listener below decides
     * which of its pushes and in-app messages are shown and how.
     */
    public void initLocalytics() {
        Localytics.autoIntegrate(this);
        Localytics.setLoggingEnabled(false);
        Localytics.setMessagingListener(new MessagingListenerV2() {
            @Override
            public boolean localyticsShouldShowPlacesPushNotification(@NonNull PlacesCampaign placesCampaign) {
                // Places pushes are always allowed and get the same icon, colour, title, sound and
                // auto-cancel as ordinary pushes below.
                return true;
            }

            @NonNull
            @Override
            public NotificationCompat.Builder localyticsWillShowPlacesPushNotification(
                    @NonNull NotificationCompat.Builder builder, @NonNull PlacesCampaign campaign) {
                builder.setSmallIcon(AppUtils.getNotificationIcon()).setColor(ContextCompat.getColor(DaltaroApplication.this, R.color.color_brand));
                builder.setContentTitle(getString(R.string.app_name));
                builder.setAutoCancel(true);
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                return builder;
            }

            @Override
            public boolean localyticsShouldShowInAppMessage(@NonNull InAppCampaign campaign) {
                LogUtils.d("inAppCampaign : localyticsShouldShowInAppMessage" + campaign.toString());
                return true;
            }

            @Override
            public boolean localyticsShouldShowPushNotification(@NonNull PushCampaign campaign) {
                LogUtils.d("inAppCampaign : localyticsShouldShowPushNotification " + campaign);
                Map<String, String> pushAttributes = campaign.getAttributes();
                // A push with a non-empty "image_url" attribute is sent to RichPushService, with
                // all its attributes as extras. Returning false keeps Localytics from showing its
                // own notification for it; pushes without an image return true and are shown
                // normally.
                if (null != pushAttributes && !TextUtils.isEmpty(pushAttributes.get("image_url"))) {
                    Intent intent = new Intent(getApplicationContext(), RichPushService.class);
                    Bundle pushBundle = from(pushAttributes);
                    intent.putExtras(pushBundle);
                    startService(intent);
                    return false;
                }
                return true;
            }

            @Override
            public boolean localyticsShouldDeeplink(@NonNull String url) {
                // Returns false for every URL, so Localytics is told not to follow its own deep
                // links.
                return false;
            }

            @NonNull
            @Override
            public NotificationCompat.Builder localyticsWillShowPushNotification(
                    @NonNull NotificationCompat.Builder builder, @NonNull PushCampaign campaign) {
                LogUtils.d("inAppCampaign : localyticsWillShowPushNotification " + campaign);
                builder.setSmallIcon(AppUtils.getNotificationIcon()).setColor(ContextCompat.getColor(DaltaroApplication.this, R.color.color_brand));
                builder.setContentTitle(DaltaroApplication.this.getString(R.string.app_name));
                builder.setAutoCancel(true);
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                return builder;
            }

            @Override
            public void localyticsWillDismissInAppMessage() {
                LogUtils.d("inAppCampaign : localyticsWillDismissInAppMessage");
            }

            @NonNull
            @Override
            public InAppConfiguration localyticsWillDisplayInAppMessage(
                    @NonNull InAppCampaign campaign, @NonNull InAppConfiguration configuration) {
                LogUtils.d("inAppCampaign : localyticsWillDisplayInAppMessage" + campaign.getEventAttributes());
                return configuration;
            }

            @Override
            public void localyticsDidDismissInAppMessage() {
                LogUtils.d("inAppCampaign : localyticsDidDismissInAppMessage");
            }

            @Override
            public void localyticsDidDisplayInAppMessage() {
                LogUtils.d("inAppCampaign : localyticsDidDisplayInAppMessage");
            }

            @Override
            public boolean localyticsShouldDelaySessionStartInAppMessages() {
                LogUtils.d("inAppCampaign : localyticsShouldDelaySessionStartInAppMessages");
                // Returns true, asking Localytics to hold back the in-app messages it would show
                // at session start.
                return true;
            }
        });
    }

    /**
     * Copies each attribute into the bundle as a string extra, sizing the bundle to the map first;
     * a null value is stored as a null string.
     */
    private Bundle from(Map<String, String> pushAttributes) {
        Bundle bundle = new Bundle(pushAttributes.size());
        for (Map.Entry<String, String> entry : pushAttributes.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            bundle.putString(key, val);
        }
        return bundle;
    }

    public void initGA() {
        analytics = FirebaseAnalytics.getInstance(this);
    }

    private void initWebEngage() {
        // The default channel is created with high importance and badges on, and WebEngage uses it
        // for pushes that name no channel of their own.
        PushChannelConfiguration pushChannelConfiguration = new PushChannelConfiguration.Builder()
                .setNotificationChannelName("Offers,Deals and Discount")
                .setNotificationChannelDescription("exclusive offers, giveaways, or sales")
                .setNotificationChannelImportance(NotificationManagerCompat.IMPORTANCE_HIGH)
                .setNotificationChannelShowBadge(true)
                .build();

        WebEngageConfig webEngageConfig = new WebEngageConfig.Builder()
                .setPushSmallIcon(AppUtils.getNotificationIcon())
                .setPushAccentColor(ContextCompat.getColor(this, R.color.color_brand))
                .setDebugMode(false)
                .setWebEngageKey("YOUR_WEBENGAGE_LICENSE_CODE")
                .setDefaultPushChannelConfiguration(pushChannelConfiguration)
                .build();

        // WebEngage starts through these activity callbacks with the config above. The in-app and
        // push callbacks registered next route clicks into HomeActivity.
        registerActivityLifecycleCallbacks(new WebEngageActivityLifeCycleCallbacks(this, webEngageConfig));
        WebEngage.registerInAppNotificationCallback(new InAppNotificationCallbacks() {

            @Override
            public InAppNotificationData onInAppNotificationPrepared(Context context, InAppNotificationData inAppNotificationData) {
                return null;
            }

            @Override
            public void onInAppNotificationShown(Context context, InAppNotificationData inAppNotificationData) {

            }

            @Override
            public boolean onInAppNotificationClicked(Context context, InAppNotificationData inAppNotificationData, String actionId) {
                LogUtils.d("onInAppNotificationClicked" + inAppNotificationData + "   :::: " + actionId);
                JSONArray actions = inAppNotificationData.getData().optJSONArray("actions");
                if (actions != null && actions.length() > 0) {
                    int size = actions.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject action = actions.optJSONObject(i);
                        if (null != action && action.optString("actionEId").equalsIgnoreCase(actionId)) {
                            String link = action.optString("actionLink");
                            if (AppUtils.isNullOrEmpty(link)) {
                                return false;
                            } else {
                                String delimiter = "http";
                                int startIndex = link.indexOf(delimiter);
                                int endIndex = link.length();
                                if (startIndex != -1)
                                    link = link.substring(startIndex, endIndex);
                                try {
                                    LogUtils.d("InApp Link" + URLDecoder.decode(link, "UTF-8"));
                                    link = URLDecoder.decode(link, "UTF-8");
                                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                    e.printStackTrace();
                                }

                                Intent homePageIntent = new Intent(context, HomeActivity.class);
                                homePageIntent.putExtra("branch_force_new_session",
                                        true);
                                homePageIntent.putExtra("branch", link);
                                homePageIntent.addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK); // Required when starting an activity from outside of an Activity context
                                startActivity(homePageIntent);
                            }
                        }

                    }
                }
                return true;
            }

            @Override
            public void onInAppNotificationDismissed(Context context, InAppNotificationData inAppNotificationData) {

            }
        });


        WebEngage.registerPushNotificationCallback(new PushNotificationCallbacks() {

            @Override
            public PushNotificationData onPushNotificationReceived(Context context, PushNotificationData pushNotificationData) {

                try {
                    LogUtils.d("WebEngage Push :" + pushNotificationData.toString());
                    if (!AppUtils.isNullOrEmpty(pushNotificationData.getContentText()) &&
                            !pushNotificationData.getCustomData().containsKey("directPush")) {
                        NotificationDetails details = new NotificationDetails();
                        details.message = pushNotificationData.getContentText();
                        details.isPushNotification = true;
                        details.type = "OFFER";
                        details.read = true;
                        details.universal = false;
                        details.id = pushNotificationData.getVariationId();
                        details.createdAt = System.currentTimeMillis();
                        details.appDestinations = pushNotificationData.getCustomData().getString("branch");
                        HistoryDbHelper historyDbHelper = HistoryDbHelper.getInstance(DaltaroApplication.this);
                        if (historyDbHelper != null)
                            historyDbHelper.insertUserSpecificNotificationIfNotExistsInDB(details);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return pushNotificationData;
            }

            @Override
            public void onPushNotificationShown(Context context, PushNotificationData pushNotificationData) {
            }

            @Override
            public boolean onPushNotificationClicked(Context context, PushNotificationData pushNotificationData) {
                Bundle customData = pushNotificationData.getCustomData();
                if (customData != null)
                    AnalyticsManager.wePushNotificationOpen(customData);
                return false;
            }

            @Override
            public void onPushNotificationDismissed(Context context, PushNotificationData pushNotificationData) {
            }

            @Override
            public boolean onPushNotificationActionClicked(Context context, PushNotificationData pushNotificationData, String actionId) {
                return buildNavigation(pushNotificationData, actionId);

            }

        });
    }

    private boolean buildNavigation(PushNotificationData pushNotificationData, String actionId) {
        CallToAction callToAction = pushNotificationData.getCallToActionById(actionId);
        boolean isHandled = false;
        if (callToAction != null) {


            if (!callToAction.isPrimeAction()) {
                String action = callToAction.getAction();

                if (!AppUtils.isNullOrEmpty(action)) {
                    isHandled = true;
                    String link = action;


                    String delimiter = "http";
                    int startIndex = link.indexOf(delimiter);
                    int endIndex = link.length();
                    if (startIndex != -1)
                        link = link.substring(startIndex, endIndex);

                    Intent homePageIntent = new Intent(getApplicationContext(), HomeActivity.class);
                    homePageIntent.putExtra("branch_force_new_session",
                            true);
                    homePageIntent.putExtra("branch", link);
                    homePageIntent.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK); // Required when starting an activity from outside of an Activity context
                    startActivity(homePageIntent);

                }
            }
        }
        return isHandled;
    }

    /**
     * Fetches the advertising ID on a background thread, since getAdvertisingIdInfo refuses to run
     * on the main thread. A null ID leaves any earlier stored value in place, and failures such as
     * missing Play services are only printed.
     */
    public static class Task extends AsyncTask<Void, Void, Void> {
        public WeakReference<Context> contextReference;

        public Task(Context context) {
            contextReference = new WeakReference<>(context);
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // If the application was collected, the context passed here is null; the call then
                // fails and the catch below only prints it.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(contextReference.get());
                final String advid = adInfo != null ? adInfo.getId() : null;
                if (advid != null) {
                    SharedPreferenceUtils.writeString(contextReference.get(), "advertising_id", advid, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * This getter and those below follow the pattern of getMenuServices: create on first call,
     * then return the cached instance until clearServicesInstances nulls it, where it does.
     */
    public UserServices getUserServices() {
        if (mUserService == null) {
            mUserService = new UserServices(this);
        }
        return mUserService;
    }

    public WishListServices getWishListServices() {
        if (mWishListService == null) {
            mWishListService = new WishListServices(this);
        }
        return mWishListService;
    }

    /**
     * Returns the injected checkout service directly; it is null until getDependencies has run and
     * is not reset by clearServicesInstances.
     */
    public CheckoutService getCheckoutServices() {
        return mCheckoutService;
    }
    public OrderServices getOrderServices() {
        if (mOrderServices == null) {
            mOrderServices = new OrderServices(this);
        }
        return mOrderServices;
    }

    public HomeDataServices getHomeDataServices() {
        if (mHomeDataServices == null) {
            mHomeDataServices = new HomeDataServices(this);
        }
        return mHomeDataServices;
    }

    public FitcodeServices getFitcodeService() {
        if (mFitcodeService == null) {
            mFitcodeService = new FitcodeServices(this);
        }
        return mFitcodeService;
    }

    public MenuCategoryService getMenuCategoryService() {
        if (mMenuCategoryService == null) {
            mMenuCategoryService = new MenuCategoryService(this);
        }
        return mMenuCategoryService;
    }

    public GiftingService getGiftingService() {
        if (mGiftingService == null) {
            mGiftingService = new GiftingService(this);
        }
        return mGiftingService;
    }

    public DortaRixServices getDortaRixServices() {
        if (mDortaRixServices == null) {
            mDortaRixServices = new DortaRixServices(this);
        }
        return mDortaRixServices;
    }

    public FilterServices getFilterServices() {
        if (mFilterServices == null) {
            mFilterServices = new FilterServices(this);
        }
        return mFilterServices;
    }

    public NotificationServices getNotificationServices() {
        if (mNotificationServices == null) {
            mNotificationServices = new NotificationServices(this);
        }
        return mNotificationServices;
    }

    /**
     * Drops the menu, DortaRix, order, filter, user, fitcode and gifting services, so their getters
     * build fresh ones on the next call. The wish list, home data, menu category and notification
     * services are kept, as are all injected services.
     */
    public void clearServicesInstances() {
        mMenuServices = null;
        mDortaRixServices = null;
        mOrderServices = null;
        mFilterServices = null;
        mUserService = null;
        mFitcodeService = null;
        mGiftingService = null;
    }

    public GoogleSignInClient getGoogleSignInClient() {
        return googleSignInClient;
    }

    /**
     * These getters return injected fields directly and never create an instance themselves.
     */
    public NetcoreService getNetcoreService() {
        return mNetcoreService;
    }

    public NewUserService getNewUserService() {
        return mNewUserService;
    }

    public DiscoverServices getDiscoverServices() {
        return mDiscoverServices;
    }

    public ProductServices getProductServices() {
        return mProductService;
    }
}
