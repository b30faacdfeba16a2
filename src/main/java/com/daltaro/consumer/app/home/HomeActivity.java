/*
 * Runs the home screen. It hosts a HomeFragment and routes each entry point to another screen
 * through goTo and the launch helpers: local and remote notification extras, direct-push extras,
 * plain web links and Branch referral callbacks. Along the way it records UTM attribution through
 * setSessionSource. onStart fetches the app configuration, and that request's success path checks
 * the font file and calls setUpTimer, which stores the parsed server time that startTimer reads to
 * decide the sale strip state. startTimer and onDestroy share countDownTimer and isTimerStarted,
 * and the strip state reaches receivers as "sale_timer_action" local broadcasts.
 */
package com.daltaro.consumer.app.home;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.localytics.android.Localytics;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.NavigationDrawerActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.cartAndCheckout.shoppingCart.ShoppingCartActivity;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.TimerStripModel;
import com.daltaro.consumer.service.model.notification.AbandonNotification;
import com.daltaro.consumer.service.model.wishlist.ZCollection;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.DownloadFileFromServer;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.NetworkUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.verloop.sdk.Verloop;

import java.io.File;
import java.net.URI;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends NavigationDrawerActivity {

    @BindView(R.id.update_latest_version_ll)
    public LinearLayout update_latest_version_ll;

    @BindView(R.id.update_latest_version_top_ll)
    public LinearLayout update_latest_version_top_ll;

    @BindView(R.id.update_close_tv)
    public TextView update_latest_version_close_tv;

    @BindView(R.id.update_latest_version_button)
    public TextView update_latest_version_button;

    @BindView(R.id.update_latest_version_bottom_top_ll)
    public LinearLayout update_latest_version_bottom_top_ll;

    @BindView(R.id.update_latest_version_bottom_ll)
    public LinearLayout update_latest_version_bottom_ll;

    /**
     * Set by ButterKnife.bind in onCreate; onDestroy unbinds it and nulls it, so a second destroy
     * skips the unbind.
     */
    public Unbinder mUnbinder = null;

    /**
     * Created in initObjects; onNewIntent forwards "scroll_to" extras to it and onDestroy drops
     * the reference.
     */
    public HomeFragment mHomeFragment;
    /**
     * Assigned in onResume when no "directPush" extra is present; otherwise the Branch listener
     * fetches it itself before reading referring params.
     */
    public Branch mBranch;

    @Override
    public int setLayoutResourceIdentifier() {
        return R.layout.activity_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("Lifecycle Home Activity OnCreate");
        // Removes the window background drawable so only the layout paints the screen.
        getWindow().setBackgroundDrawable(null);
        mUnbinder = ButterKnife.bind(this);
        // init issues the home fragment transaction before it checks the launch extras, so any
        // onboarding redirect is started after the home fragment has been requested.
        init();
        Localytics.registerPush();

        new Verloop(this, configureVerLoop(""));

    }

    private void init() {
        setElevationToAppBar(4.0F);
        initObjects();
        getBundleParameters();
        showShadow(true);
    }

    private void initObjects() {
        mHomeFragment = new HomeFragment();
        fragmentTransaction(R.id.fragment_content, mHomeFragment, false, 5);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("Lifecycle Home Activity onDestroy");
        // Empties the product services' per-user size map when the home screen goes away, so its
        // entries do not outlive this activity.
        getApp().getProductServices().getUserSizeLinkedHashmap().clear();
        mHomeFragment = null;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // Resetting the flag and cancelling the countdown stops further "sale_timer_action"
        // broadcasts after destroy and lets a new instance start its own timer.
        isTimerStarted = false;
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start refetches the configuration; its callback drives the font download and the
        // sale strip timer.
        getAppConfigurations();
        // Starts a Branch session with the current intent's data URI, or null when there is no
        // intent, and delivers results to branchReferralInitListener.
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).withData(getIntent() != null ? getIntent().getData() : null).init();
        LogUtils.d("Lifecycle Home Activity onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("Lifecycle Home Activity onStop");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d("Lifecycle Home Activity onStop");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtils.d("Lifecycle Home Activity onRestart");
    }



    //To handle notification
    @Override
    public void onNewIntent(Intent intent) {
        LogUtils.d("Lifecycle onNewIntent bundle value-->" + intent.getExtras() + " data value-->" + intent.getData());
        // setIntent comes first so that onResume and the Branch reInit below read this intent's
        // extras and data instead of the launching intent's.
        setIntent(intent);
        Localytics.onNewIntent(this, intent);
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey("scroll_to")) {
                // A "scroll_to" extra goes to the home fragment's goToLink; a value stored under
                // that key that is not an int reads as 0.
                mHomeFragment.goToLink(intent.getExtras().getInt("scroll_to"));
            }
        }
        super.onNewIntent(intent);
        // reInit reruns the Branch session on the new intent, so a link opened while the activity
        // is alive reaches the same listener as in onStart.
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).reInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("Lifecycle Home Activity onResume");
        // Local-notification and APPSFLYER extras are replaced with an empty bundle after use, so
        // a later onResume does not act on them twice. The "remote_notification_action" key alone
        // is removed after it is reported.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // A tapped local notification resets the local-notification event flag and cancels
            // notification id 1000. It then reads an optional coupon and UTM data and forwards
            // them to the shopping cart with request code 10.
            if (bundle.containsKey("action_type")) {
                SharedPreferenceUtils.writeBoolean(HomeActivity.this, "is_local_notification_opened_evnt_triggered", false);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancel(1000);
                String coupon_code = "";
                int action_type = bundle.getInt("action_type");
                String note_type = bundle.getString("local_notification_type_for_analytics");
                if (bundle.containsKey("apply_coupon_code")) {
                    coupon_code = bundle.getString("apply_coupon_code");
                    // Only a present coupon key sets the apply_coupon preference; otherwise
                    // coupon_code stays the empty string that is passed on.
                    SharedPreferenceUtils.writeBoolean(HomeActivity.this, "apply_coupon", true, true);
                }
                AbandonNotification allUtmData = null;
                if (bundle.containsKey("all_utm_data")) {
                    allUtmData = (AbandonNotification) bundle.getSerializable("all_utm_data");
                }
                try {
                    JSONObject jsonObject = null;
                    // The UTM object is built only when the notification carried a non-empty
                    // utm_source; otherwise setSessionSource receives null.
                    if (null != allUtmData && !AppUtils.isNullOrEmpty(allUtmData.utm_source)) {
                        jsonObject = new JSONObject();
                        jsonObject.put("utm_source", allUtmData.utm_source);
                        jsonObject.put("utm_campaign", allUtmData.utm_campaign);
                        jsonObject.put("utm_content", allUtmData.utm_content);
                        jsonObject.put("utm_medium", allUtmData.utm_medium);
                        jsonObject.put("utm_term", allUtmData.utm_term);

                    }
                    getApp().getHomeDataServices().setSessionSource(jsonObject, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // every action type opens the shopping cart
                if (action_type != 105) {
                    notificationIntentService.CancelAlarm(getApplicationContext());
                    Bundle secNotificationBundle = new Bundle();
                    secNotificationBundle.putString("user_coming_from", "local_notification");
                    secNotificationBundle.putString("apply_coupon_code", coupon_code);
                    secNotificationBundle.putInt("action_type", action_type);
                    secNotificationBundle.putString("local_notification_type_for_analytics", note_type);

                    launchActivity(ShoppingCartActivity.class, secNotificationBundle, 10);
                } else {
                    notificationIntentService.CancelAlarm(getApplicationContext());
                    Bundle cartBundle = new Bundle();
                    cartBundle.putString("user_coming_from", "local_notification");
                    cartBundle.putString("apply_coupon_code", coupon_code);
                    cartBundle.putInt("action_type", action_type);
                    cartBundle.putString("local_notification_type_for_analytics", note_type);

                    launchActivity(ShoppingCartActivity.class, cartBundle, 10);
                }
                // Emptying the extras keeps the next onResume, and the "directPush" check below,
                // from acting on this notification again.
                getIntent().replaceExtras(new Bundle());

            } else if (bundle.containsKey("remote_notification_action")) {
                LogUtils.d("random time" + bundle.getString("random_time"));
                // String.valueOf turns a missing campaign name into the text "null" before it is
                // reported.
                AnalyticsManager.remoteNotificationClicked(HomeActivity.this, bundle.getString("time_stamp"), String.valueOf(bundle.getString("campaign_name")));
                // Only the trigger key is removed, so a later resume skips the report while the
                // other extras stay on the intent.
                getIntent().removeExtra("remote_notification_action");
            } else if (bundle.containsKey("APPSFLYER")) {
                // The APPSFLYER value is copied into "deep_link_url", the key that every other
                // route in this class fills before calling goTo.
                bundle.putString("deep_link_url", bundle.getString("APPSFLYER"));
                goTo(bundle);
                getIntent().replaceExtras(new Bundle());
            }
        }

        BaseActivity.FinishPDPActivity = false;
        AnalyticsManager.setLastViewedScreen("Home");
        AnalyticsManager.tagScreen(this, AnalyticsModel.ScreenNames.Home);


        // The local-notification and APPSFLYER branches above empty the extras, so direct-push
        // routing runs only when neither of those matched.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("directPush")) {
            handleDirectPushNotifications(getIntent().getExtras());
            getIntent().replaceExtras(new Bundle());
        } else {
            // This is the only place mBranch is set; the Branch listener fetches the instance
            // itself when it is still null.
            mBranch = Branch.getInstance(getApplicationContext());
        }

        LogUtils.d("Intent Set Data :" + getIntent().getData());


        if ((getIntent().getData() != null)) {
            String path = getIntent().getData().toString();
            if (!AppUtils.isNullOrEmpty(path)) {
                // URIs on the app's own link hosts or custom scheme are left for Branch, and any
                // other URI is treated as a web deep link. The data is cleared before goTo so that
                // a later resume does not reopen it, and its query is then parsed for UTM
                // attribution.
                if (!path.contains("applink.shopapp.example") && !path.contains("shopapp://") && !path.contains("links.shopapp.example")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("deep_link_url", getIntent().getData().toString());
                    getIntent().setData(null);
                    goTo(bundle);
                    setUtmParamsToAtrribution(bundle.getString("deep_link_url"));
                }
            }

            // A bare custom-scheme URI carries nothing to route, so it is simply dropped from the
            // intent.
            if ((!AppUtils.isNullOrEmpty(path) && path.equalsIgnoreCase("shopapp://"))) {
                getIntent().setData(null);
            }
        }


    }

    private void getBundleParameters() {
        //to check the destination
        Bundle bundle = getIntent().getExtras();
        // Only the nested "bundle" extra is inspected; without it, or without "user_coming_from"
        // inside it, the launch stays on the home fragment.
        if (bundle != null) {
            if (getIntent().getBundleExtra("bundle") != null) {
                Bundle mBundle = getIntent().getBundleExtra("bundle");
                if (mBundle.containsKey("user_coming_from")) {
                    boolean isQuizCompleted = SharedPreferenceUtils.readBoolean(HomeActivity.this, "is_user_completed_quiz", false);
                    LogUtils.d("Is Profile" + isQuizCompleted);
                    // The saved quiz flag picks the destination: true opens the discover screen
                    // and false opens the fitcode screen.
                    if (isQuizCompleted) {
                        goToDiscoverFromOnBoardingScreen(true, mBundle);
                    } else {
                        goToDiscoverFromOnBoardingScreen(false, mBundle);
                    }
                }
            }
        }
    }


    /**
     * The result handling is posted to the UI thread and does nothing unless status is true.
     */
    public void getAppConfigurations() {
        getApp().getUserServices().getAppConfigurations(new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean status, int resultCode, String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status) {
                            LogUtils.i("app_update_info--->api " + getApp().getUserServices().getAppConfig());
                            try {
                                File fonts = AppUtils.getFile(false, HomeActivity.this, "fonts", "shopapp_fonts.ttf");
                                int updatedVersion = SharedPreferenceUtils.readInteger(HomeActivity.this, "updated_font_version", -1, true);
                                int mCurrentVersion = SharedPreferenceUtils.readInteger(HomeActivity.this, "current_font_version", -1, true);
                                // A download is needed when the font file is missing or empty, or
                                // when the stored current version is below the updated version.
                                // Both versions default to -1, so when neither is stored only a
                                // missing or empty file triggers it.
                                if (!fonts.exists() || fonts.length() == 0 || mCurrentVersion < updatedVersion) {
                                    if (NetworkUtils.isNetworkAvailable(HomeActivity.this.getBaseContext())) {
                                        String url = SharedPreferenceUtils.readString(getApplicationContext(), "font_url", "https://cdn.shopapp.example/intl/assets/fonts-cdn/fontello.ttf", true);
                                        if (url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
                                            url = "https://" + url.substring(7);
                                        }
                                        DownloadFileFromServer downloadFileFromServer = new DownloadFileFromServer(getApp().getApplicationContext(), url, "fonts", new OperationCompleteListener() {
                                            @Override
                                            public void operationComplete(boolean status, int resultCode, String data) {
                                                if (status) {
                                                    // The font mapping list is refreshed only after a
                                                    // successful download.
                                                    getFontMappingList();
                                                }
                                            }
                                        });
                                        downloadFileFromServer.execute();
                                    }
                                }

                            } catch (Exception e) {
                                // Exceptions from the font check are swallowed so setUpTimer and
                                // the fragment timer refresh below still run.
                                e.printStackTrace();
                            }
                            setUpTimer();

                            // The visible home fragment re-reads its timer only after setUpTimer
                            // has stored the server time.
                            if (getCurrentFragment() != null && getCurrentFragment() instanceof HomeFragment) {
                                HomeFragment mHome = (HomeFragment) getCurrentFragment();
                                if (mHome != null) {
                                    mHome.setTimer();
                                }
                            }

                        }
                    }
                });

            }
        });
    }

    //setting up timer for strip
    public void setUpTimer() {
        // "Date" holds the server date string; without one nothing happens here and the strip gets
        // no new broadcast.
        String timerDate = SharedPreferenceUtils.readString(this, "Date", "", true);
        if (!AppUtils.isNullOrEmpty(timerDate)) {
            try {
                long serverTime = AppUtils.timerDate(timerDate, "EEE,dd MMM yyyy HH:mm:ss z").getTime();
                // The parsed time must be written before startTimer, because startTimer reads it
                // back from this preference (default 0) instead of taking it as an argument.
                SharedPreferenceUtils.writeLong(HomeActivity.this, "server_time_in_milli", serverTime, true);
                startTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Receives Branch session results started in onStart and onNewIntent; an error is only logged.
     */
    public Branch.BranchReferralInitListener branchReferralInitListener = new Branch.BranchReferralInitListener() {
        @Override
        public void onInitFinished(JSONObject referringParams, BranchError error) {
            if (error == null) {
                String dlPath = null;
                JSONObject latestParams = null;
                try {
                    if (mBranch == null) {
                        mBranch = Branch.getInstance(getApplicationContext());
                    }
                    latestParams = mBranch.getLatestReferringParams();
                    JSONObject firstParams = mBranch.getFirstReferringParams();

                    if (latestParams != null) {
                        Log.i("branch:latestRef", latestParams.toString());
                    }
                    if (firstParams != null) {
                        Log.i("branch:firstparm", firstParams.toString());
                    }

                    // Install attribution from the first referring params runs only while the
                    // "is_utm_updated" preference reads false.
                    boolean utm_updated = SharedPreferenceUtils.readBoolean(getApplicationContext(), "is_utm_updated", false, true);
                    if (!utm_updated) {
                        LogUtils.d("first referring params : " + firstParams.toString());
                        getInstallAttributionFromBranch(firstParams);
                    }


                    // A "dlPath" in the session's referring params takes priority: the latest
                    // params become the session source, and the path, normalised by getValidUrl,
                    // is routed. Otherwise a "+non_branch_link" in the latest params is only
                    // parsed for UTM values, not routed.
                    if (referringParams.has("dlPath")) {
                        getApp().getHomeDataServices().setSessionSource(latestParams, null);
                        dlPath = referringParams.getString("dlPath");
                        Log.i("path :: ", dlPath);
                        Bundle bundle = new Bundle();
                        bundle.putString("deep_link_url", AppUtils.getValidUrl(dlPath));
                        goTo(bundle);
                    } else if (latestParams != null && latestParams.has("+non_branch_link")) {
                        String nonBranchUrl = latestParams.getString("+non_branch_link");

                        setUtmParamsToAtrribution(nonBranchUrl);
                    }

                    if (latestParams != null) {
                        String campaign = "NA", content = "NA", source = "NA", medium = "NA", term = "NA";
                        // Branch's own ~channel, ~feature and ~campaign fill source, medium and
                        // campaign when utm_source is absent, and any other params read the utm_*
                        // keys with "NA" for absent ones. For example
                        // {"~channel":"email","~feature":"share"} gives source "email", medium
                        // "share" and campaign "NA".
                        if (!latestParams.has("utm_source") && latestParams.has("~channel")) {

                            source = latestParams.optString("~channel", "NA");
                            medium = latestParams.optString("~feature", "NA");
                            campaign = latestParams.optString("~campaign", "NA");

                        } else if (latestParams.has("dlPath") && latestParams.has("utm_source")) {
                            // all values stay "NA"
                        } else {
                            source = latestParams.optString("utm_source", "NA");
                            campaign = latestParams.optString("utm_campaign", "NA");
                            content = latestParams.optString("utm_content", "NA");
                            medium = latestParams.optString("utm_medium", "NA");
                            term = latestParams.optString("utm_term", "NA");

                        }

                        // Nothing is sent when source is empty or "na" in any letter case.
                        // Otherwise the five values, plus new_utm_source and a current-millis
                        // new_utm_date, go to setSessionSource, possibly after the dlPath branch
                        // above already set one.
                        if (!AppUtils.isNullOrEmpty(source) && !source.equalsIgnoreCase("na")) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("utm_source", source);
                                jsonObject.put("utm_campaign", campaign);
                                jsonObject.put("utm_content", content);
                                jsonObject.put("utm_medium", medium);
                                jsonObject.put("utm_term", term);
                                jsonObject.put("new_utm_source", source);
                                jsonObject.put("new_utm_date", System.currentTimeMillis());

                                Log.i("latest reffer for sess", jsonObject.toString());
                                getApp().getHomeDataServices().setSessionSource(jsonObject, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                LogUtils.i("MyApp" + error.getMessage());
            }
        }
    };

    // method to handle deep links delivered through a direct push
    private void handleDirectPushNotifications(Bundle mBundle) {
        // A null bundle or an empty "branch" value leaves the push unhandled.
        if (null == mBundle)
            return;

        String newUrl = mBundle.getString("branch");

        if (AppUtils.isNullOrEmpty(newUrl))
            return;

        String webpath = null;
        String widget = null;

        //checking for /
        int lastPos = newUrl.indexOf("/");
        // The split is at the first slash: "order-details/123" gives widget "order-details" and
        // webpath "123", and "a/b/c" gives "a" and "b/c". Without a slash the widget is "home" and
        // webpath stays null.
        if (lastPos != -1) {
            widget = newUrl.substring(0, lastPos);
            webpath = newUrl.substring(lastPos + 1);
        } else {
            widget = "home";
        }

        if (!AppUtils.isNullOrEmpty(widget)) {
            // Every '#' is removed, so "#product/42" routes as "product" with webpath "42".
            widget = widget.replace("#", "");
        }

        // Only the widget name, not the full value, is stored as "deep_link_url" for the default
        // goTo route.
        mBundle.putString("deep_link_url", widget);
        // The widget is lowercased with an English locale so matching does not depend on the
        // device language.
        switch (widget.toLowerCase(Locale.ENGLISH)) {
            case "order-details":
                if (!AppUtils.isNullOrEmpty(webpath)) {
                    mBundle.putString("orderId", webpath);
                    launchOrderDetailActivity(mBundle);
                } else {
                    // Order details without an id open the order list instead.
                    openUserOrders(null);

                }
                break;
            case "product":
                if (!AppUtils.isNullOrEmpty(webpath)) {
                    // Precondition: webpath must be an integer string, since Integer.parseInt
                    // throws NumberFormatException on anything else.
                    loadProductDetailsFragment(Integer.parseInt(webpath));
                }
                break;
            case "wishlist":
            case "collection":
                if (!AppUtils.isNullOrEmpty(webpath)) {
                    Bundle mMybundle = new Bundle();
                    ZCollection mUserCollection = new ZCollection();
                    // The same integer rule applies; the collection is passed with only its id set
                    // and "loadCollectionItems" true, and without a webpath the wishlist opens
                    // with no bundle.
                    mUserCollection.setId(Integer.parseInt(webpath));
                    mMybundle.putBoolean("loadCollectionItems", true);
                    mMybundle.putSerializable("ZCollection", mUserCollection);
                    openUserWishlist(mMybundle);
                } else {
                    openUserWishlist(null);
                }
                break;
            default:
                goTo(mBundle);
                break;
        }

    }

    private void setUtmParamsToAtrribution(String url) {
        if (!AppUtils.isNullOrEmpty(url) && !AppUtils.isExternalUrl(url)) {
            if (url.startsWith("shopapp://")) {
                url = "https://" + url.substring("shopapp://".length());
            }
            URI uri = AppUtils.getURIObj(url);
            // Nothing happens when the URI cannot be built or has no query.
            if (uri != null && uri.getQuery() != null) {
                LogUtils.d("Query :" + uri.getQuery());
                String[] params = uri.getQuery().split("&");
                String source = "NA", campaign = "NA", content = "NA", medium = "NA", term = "NA";

                if (params != null) {
                    for (int j = 0; j < params.length; j++) {
                        // A pair without a value is skipped, and only the text between the first
                        // and second '=' is kept. Keys match by substring in the order source,
                        // campaign, medium, term, content, so "utm_source=fb&utm_medium=cpc" gives
                        // source "fb", medium "cpc" and "NA" for the rest.
                        String[] keyValue = params[j].split("=");
                        if (keyValue.length >= 2) {
                            if (params[j].contains("utm_source")) {
                                source = keyValue[1];
                            } else if (params[j].contains("utm_campaign")) {
                                campaign = keyValue[1];
                            } else if (params[j].contains("utm_medium")) {
                                medium = keyValue[1];
                            } else if (params[j].contains("utm_term")) {
                                term = keyValue[1];
                            } else if (params[j].contains("utm_content")) {
                                content = keyValue[1];
                            }
                        }
                    }
                }

                StringBuilder utmLog = new StringBuilder();
                utmLog.append("utm_source : ").append(source)
                        .append(" utm_campaign : ").append(campaign)
                        .append(" utm_medium :").append(medium)
                        .append(" utm_term : ").append(term)
                        .append(" utm_content : ").append(content);

                Log.i("install_home", utmLog.toString());

                // As with the Branch params, an empty or "NA" source sends nothing; otherwise the
                // same seven-field object goes to setSessionSource.
                if (!AppUtils.isNullOrEmpty(source) && !source.equalsIgnoreCase("na")) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("utm_source", source);
                        jsonObject.put("utm_campaign", campaign);
                        jsonObject.put("utm_content", content);
                        jsonObject.put("utm_medium", medium);
                        jsonObject.put("utm_term", term);
                        jsonObject.put("new_utm_source", source);
                        jsonObject.put("new_utm_date", System.currentTimeMillis());
                        getApp().getHomeDataServices().setSessionSource(jsonObject, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Shared by startTimer and onDestroy; startTimer creates a new countdown only while
     * isTimerStarted is false.
     */
    public CountDownTimer countDownTimer;
    /**
     * Set true on each tick, and false on finish, on cancel outside the sale, on error and on
     * destroy.
     */
    public boolean isTimerStarted;

    private void startTimer() {

        // One bundle is reused for every broadcast from this call, including each tick, so later
        // puts overwrite earlier values.
        final Bundle innerBundle = new Bundle();

        try {
            innerBundle.putString("show_strip", "false");
            // The display message is cleared first so that only the pre-sale and post-sale
            // branches set it.
            final TimerStripModel timerStripModel = getApp().getUserServices().getTimerStripModel();
            timerStripModel.setDisplayMessage("");

            if (timerStripModel.getShowStrip()) {
                long mServerTime = SharedPreferenceUtils.readLong(this, "server_time_in_milli", 0, true);
                long mStartTime = timerStripModel.getSaleStartTime();
                long mEndTime = timerStripModel.getSaleEndTime();
                boolean isSale;

                innerBundle.putString("text_color", timerStripModel.getStripTextColor());
                innerBundle.putString("strip_color", timerStripModel.getStripColor());
                LogUtils.d("timer : " + timerStripModel.toString());

                // A sale that ends before it starts ends the method here with no broadcast.
                if (mEndTime < mStartTime) {
                    innerBundle.putBoolean("show_strip", false);
                    return;
                }


                // All comparisons against the stored server time are strict: before start is
                // pre-sale, strictly between start and end is sale, and after end is post-sale. A
                // server time exactly equal to start or end matches none, so isSale is false and
                // no message is added.
                if (mStartTime > mServerTime) { //Pre Sale Message
                    //updating preference
                    timerStripModel.setDisplayMessage(timerStripModel.getPreSaleMessage());
                    // Pre-sale and post-sale messages are saved into the model as its display
                    // message and written back to user services; the sale case leaves it empty
                    // because the countdown supplies the text.
                    getApp().getUserServices().setTimerStripModel(timerStripModel);
                    isSale = false;
                    innerBundle.putBoolean("show_strip", true);
                    innerBundle.putString("message", timerStripModel.getPreSaleMessage());
                } else if (mServerTime > mStartTime && mServerTime < mEndTime) { //Sale Message
                    isSale = true;
                    innerBundle.putBoolean("show_strip", true);
                    innerBundle.putString("message", timerStripModel.getSaleMessage());
                } else if (mServerTime > mEndTime) { //Post Sale Message
                    //updating preference
                    timerStripModel.setDisplayMessage(timerStripModel.getPostSaleMessage());
                    getApp().getUserServices().setTimerStripModel(timerStripModel);
                    isSale = false;
                    innerBundle.putBoolean("show_strip", true);
                    innerBundle.putString("message", timerStripModel.getPostSaleMessage());
                } else {
                    isSale = false;
                }

                // The preference is true only while the sale range matched.
                SharedPreferenceUtils.writeBoolean(this, "is_strip_visible", isSale, true);


                LogUtils.d("sale : " + isSale + "  :  " + timerStripModel.toString());
                if (isSale) {
                    // The countdown length comes from isIntervalGreater with the stored server
                    // time, the sale end and 5, and it ticks every second. Because the server time
                    // was stored when the configuration arrived, the countdown starts from that
                    // moment rather than from now.
                    long interval = AppUtils.isIntervalGreater(mServerTime, timerStripModel.getSaleEndTime(), 5);
                    if (!isTimerStarted) {
                        countDownTimer = new CountDownTimer(interval, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                isTimerStarted = true;
                                long hh = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                                // For 3,725,000 ms left: hh = 1, mm = 62 - 60 = 2, ss = 3725 -
                                // 3720 = 5, shown as "01 hr : 02 min : 05 sec". 65,000 ms gives
                                // "01 min : 05 sec" and 9,000 ms gives "09 sec".
                                long mm = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
                                long ss = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                                String time = "";
                                if (hh > 0) {
                                    time = String.format(Locale.getDefault(), "%02d hr : %02d min : %02d sec", hh, mm, ss);
                                } else if (mm > 0) {
                                    time = String.format(Locale.getDefault(), "%02d min : %02d sec", mm, ss);
                                } else {
                                    time = String.format(Locale.getDefault(), "%02d sec", ss);
                                }


                                // On every tick the "<timer>" placeholder in the sale message is
                                // replaced with the formatted time.
                                innerBundle.putString("message", timerStripModel.getSaleMessage().replace("<timer>", time));
                                Intent intent = new Intent("sale_timer_action");
                                intent.putExtras(innerBundle);
                                LogUtils.d("sale :" + time);
                                LocalBroadcastManager.getInstance(HomeActivity.this.getApplicationContext()).sendBroadcast(intent);

                            }

                            @Override
                            public void onFinish() {

                                // On finish the strip receives the post-sale message with the same
                                // colours.
                                isTimerStarted = false;
                                Intent intent = new Intent("sale_timer_action");
                                innerBundle.putString("message", timerStripModel.getPostSaleMessage());
                                intent.putExtras(innerBundle);
                                LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(intent);
                            }
                        };
                        countDownTimer.start();
                    }
                } else {
                    // Outside the sale, any running countdown is cancelled and a single broadcast
                    // carries the pre-sale or post-sale message, or no message when no range
                    // matched.
                    if (countDownTimer != null)
                        countDownTimer.cancel();

                    isTimerStarted = false;
                    Intent intent = new Intent("sale_timer_action");
                    intent.putExtras(innerBundle);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                }
            } else {
                // When the model says not to show the strip, receivers are told show_strip false.
                Intent intent = new Intent("sale_timer_action");
                innerBundle.putBoolean("show_strip", false);
                intent.putExtras(innerBundle);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }

        } catch (Exception e) {
            // Any exception cancels the countdown and tells receivers to hide the strip.
            e.printStackTrace();
            isTimerStarted = false;
            if (countDownTimer != null)
                countDownTimer.cancel();
            Intent intent = new Intent("sale_timer_action");
            innerBundle.putBoolean("show_strip", false);
            intent.putExtras(innerBundle);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        }
    }

    /**
     * A null listener is passed, so nothing here waits on the result.
     */
    public void getFontMappingList() {
        getApp().getUserServices().getFontMappingList(null);
    }

    /**
     * install_utm_* keys take priority: when install_utm_source exists, campaign and medium come
     * only from install_utm_campaign and install_utm_medium; otherwise all three come from the
     * plain utm_* keys. Absent keys leave empty strings.
     */
    private void getInstallAttributionFromBranch(JSONObject jsonObject) throws JSONException {
        String source = "";
        String campaign = "";
        String medium = "";
        Log.i("install_firstRefPar : ", jsonObject.toString());
        if (jsonObject.has("install_utm_source")) {
            source = jsonObject.getString("install_utm_source");
            if (jsonObject.has("install_utm_campaign")) {
                campaign = jsonObject.getString("install_utm_campaign");
            }

            if (jsonObject.has("install_utm_medium")) {
                medium = jsonObject.getString("install_utm_medium");
            }
        } else {
            if (jsonObject.has("utm_source")) {
                source = jsonObject.getString("utm_source");
            }
            if (jsonObject.has("utm_campaign")) {
                campaign = jsonObject.getString("utm_campaign");
            }

            if (jsonObject.has("utm_medium")) {
                medium = jsonObject.getString("utm_medium");
            }
        }

        // An empty source stores nothing, but the install report below is sent either way.
        if (!AppUtils.isNullOrEmpty(source)) {
            SharedPreferenceUtils.writeString(getApplicationContext(), "new_utm_source", source, true);
            SharedPreferenceUtils.writeString(getApplicationContext(), "new_utm_date", String.valueOf(System.currentTimeMillis()), true);

            SharedPreferenceUtils.writeString(getApplicationContext(), "install_utm_source", source, true);
            SharedPreferenceUtils.writeString(getApplicationContext(), "install_utm_campaign", campaign, true);
            SharedPreferenceUtils.writeString(getApplicationContext(), "install_utm_medium", medium, true);

            SharedPreferenceUtils.writeString(getApplicationContext(), "new_install_utm_source", source, true);
            SharedPreferenceUtils.writeString(getApplicationContext(), "new_install_date", String.valueOf(System.currentTimeMillis()), true);

        }

        // The stored advertising id is reported, or "NA" when none was saved.
        String deviceId = SharedPreferenceUtils.readString(this, "advertising_id", "NA", true);
        LogUtils.d("From Branch _device ID : " + deviceId);
        getApp().getUserServices().reportInstallAttribution(deviceId);

    }

    /**
     * true opens the discover screen with fragment type 21, adding "user_coming_from" =
     * "on_boarding_fitcode" only when the bundle has none; false opens the fitcode screen with
     * fragment type 49. Both write into the caller's bundle.
     */
    private void goToDiscoverFromOnBoardingScreen(boolean isProfileReceived, Bundle bundle) {
        if (isProfileReceived) {
            if (!bundle.containsKey("user_coming_from")) {
                bundle.putString("user_coming_from", "on_boarding_fitcode");
            }
            bundle.putInt("fragment_type", 21);
            launchDiscoverActivity(21, bundle);

        } else {
            bundle.putInt("fragment_type", 49);
            launchFitcodeActivity(bundle);

        }
    }


}
