package com.amazon.payments.hosted.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.AsyncTask;

import com.amazon.pwain.sdk.PWAINProcessPaymentRequest;
import com.amazon.pwain.sdk.PayWithAmazon;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A configuration class that holds the configuration. It is read from the cached dynamic configuration
 * or built from default values.
 * <p>
 * This is a singleton, so call {@link #initialize(android.content.Context)} to initialize it.
 */
public final class PwainConfig implements Serializable {
    /**
     * The static state is filled by initialize(Context); every constructor call also overwrites
     * dynamicConfigEndpoint and dynamicConfigPath.
     */
    public static PwainConfig instance;
    public static String packageName;
    public static String dynamicConfigEndpoint;
    public static String dynamicConfigPath;
    public static PaymentOperation storedOperation;
    public static PackageManager packageManager;
    public static PreferenceStore preferences;
    public int processingTextColor;
    public float processingTextSize;
    public String paySelectEndpoint;
    public String processPaymentPath;
    public String processingText;
    public String metricsEndpoint;
    public int titleBarBackgroundColor;
    public String metricsPath;
    public int minimumLogLevel;
    public int publishMetricsMaxRetryCount;
    public long maxMetricSize;
    public long publishMetricsInMilliSeconds;
    public boolean publishLogs;
    public boolean customTabsEnabled;
    public String responsePath;

    public PwainConfig(String paySelectEndpoint, String processPaymentPath, String responsePath,
                        String metricsEndpoint, String metricsPath, String dynamicConfigEndpoint, String dynamicConfigPath,
                        String processingText, String titleBarBackgroundColor, String processingTextColor,
                        float processingTextSize, long maxMetricSize, long publishMetricsInMilliSeconds,
                        boolean publishLogs, int minimumLogLevel, int publishMetricsMaxRetryCount, boolean customTabsEnabled) {
        this.paySelectEndpoint = paySelectEndpoint;
        this.processPaymentPath = processPaymentPath;
        this.responsePath = responsePath;
        this.metricsPath = metricsPath;
        // Each new config replaces the dynamic-config endpoint and path that the fetch task reads.
        PwainConfig.dynamicConfigEndpoint = dynamicConfigEndpoint;
        PwainConfig.dynamicConfigPath = dynamicConfigPath;
        this.metricsEndpoint = metricsEndpoint;
        this.processingText = processingText;
        // Color.parseColor throws IllegalArgumentException on a bad color; in loadConfig() that goes to
        // the catch and the defaults.
        this.titleBarBackgroundColor = Color.parseColor(titleBarBackgroundColor);
        this.processingTextColor = Color.parseColor(processingTextColor);
        this.processingTextSize = processingTextSize;
        this.maxMetricSize = maxMetricSize;
        this.publishMetricsInMilliSeconds = publishMetricsInMilliSeconds;
        this.publishLogs = publishLogs;
        this.minimumLogLevel = minimumLogLevel;
        this.publishMetricsMaxRetryCount = publishMetricsMaxRetryCount;
        this.customTabsEnabled = customTabsEnabled;
    }


    /**
     * Call this before the other static members, which read preferences, packageName and
     * packageManager without null checks. storedOperation is assigned after loadConfig(), so on the
     * first call loadConfig's error branch finds storedOperation null and records no metric.
     */
    public static PwainConfig initialize(Context context) {
        preferences = new PreferenceStore(context.getSharedPreferences("PWAINConfigSharedPref", Context.MODE_PRIVATE));
        packageName = context.getPackageName();
        packageManager = context.getPackageManager();
        instance = loadConfig();
        storedOperation = PayWithAmazon.getStoredOperation(context);
        return instance;
    }


    /**
     * True only when Chrome offers a Custom Tabs service on this device.
     */
    private boolean hasCustomTabsService(Context context) {
        Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
        serviceIntent.setPackage("com.android.chrome");
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        return resolveInfos != null && !resolveInfos.isEmpty();
    }

    public static String getPackageName() {
        return packageName;
    }

    public static PaymentOperation getStoredOperation() {
        return storedOperation;
    }

    public static boolean hasMShopApp() {
        return isMShopAppInstalled();
    }

    public static String getDynamicConfigEndpoint() {
        return dynamicConfigEndpoint;
    }

    public static String getDynamicConfigPath() {
        return dynamicConfigPath;
    }

    public static PreferenceStore getPreferences() {
        return preferences;
    }

    /**
     * Builds the config from the cached dynamic configuration and returns the instance. Without a valid
     * cache it starts fetching the dynamic configuration and returns the default config.
     *
     * @return a singleton object with configuration endpoints and other configuration values
     * initialized
     */
    public static PwainConfig loadConfig() {
        String prefsKey = "PWAINDynamicConfig";
        if (isCacheValid(prefsKey)) {
            try {
                JSONObject configObject = new JSONObject(preferences.getString(prefsKey));

                if (configObject.has("version")) {
                    Logger.log(Logger.LogLevel.DEBUG, "PWAINConfig", "Using cached config version" + configObject.get("version"), null);
                } else {
                    Logger.log(Logger.LogLevel.DEBUG, "PWAINConfig", "Using cached config", null);
                }


                // The list is split on commas and each entry must match the package name exactly;
                // in "a, b" the entry " b" keeps its space and does not match "b".
                boolean shouldLog = configObject.has("publishLogsForApps")
                        && configObject.getString("publishLogsForApps").trim().length() > 0
                        && Arrays.asList(configObject.getString("publishLogsForApps").split(",")).contains(packageName);

                // Every key read here is required; a missing key, a bad number or a bad color
                // throws into the catch.
                instance = new PwainConfig(configObject.getString("paySelectEndpoint"),
                        configObject.getString("processPaymentPath"),
                        configObject.getString("responsePath"),
                        configObject.getString("metricsEndpoint"),
                        configObject.getString("metricsPath"),
                        configObject.getString("dynamicConfigEndpoint"),
                        configObject.getString("dynamicConfigPath"),
                        configObject.getString("processingText"),
                        configObject.getString("titleBarBackgroundColor"),
                        configObject.getString("processingTextColor"),
                        Float.parseFloat(configObject.getString("processingTextSize")),
                        configObject.getLong("maxMetricSize"),
                        configObject.getLong("publishMetricsInMilliSeconds"),
                        shouldLog,
                        configObject.getInt("minimumLogLevel"),
                        configObject.getInt("publishMetricsMaxRetryCount"),
                        configObject.getBoolean("isCustomTabsEnabled")
                );
                return instance;
            } catch (Exception e) {
                // Recording the metric needs both the listener and storedOperation; the defaults are
                // returned.
                Logger.log(Logger.LogLevel.ERROR, "PWAINConfig", "json config parsing error", e);
                preferences.clearAll();
                if (PayWithAmazon.metrics != null && PwainConfig.storedOperation != null) {
                    PayWithAmazon.metrics.recordCount(Metrics.MetricEvent.PWAIN_DYNAMIC_CONFIG_FETCH_ERROR, PwainConfig.storedOperation);
                }
                return getOrCreateDefault();
            }
        } else {
            // three hours
            long configExpiry = System.currentTimeMillis() + 10800000L;
            // Stamped before the fetch starts; a successful fetch replaces it with its own expiry.
            preferences.putLong("updateConfigInMilliSeconds", configExpiry);
            Logger.log(Logger.LogLevel.DEBUG, "PWAINConfig", "Returning Default Config", null);
            // The fetch runs asynchronously, so this call still returns defaults; fetched values
            // take effect only on a later loadConfig().
            new DynamicConfigTask().execute();
            return getOrCreateDefault();
        }
    }

    /**
     * Returns any config already built, cached or default; the defaults are built only when none
     * exists.
     */
    public static PwainConfig getOrCreateDefault() {
        if (instance == null) {
            instance = new PwainConfig("https://amazonpay.amazon.in",
                    "/initiatePayment",
                    "/finish",
                    "https://amazonpay.amazon.in",
                    "/postRecords",
                    "https://amazonpay.amazon.in",
                    "/getDynamicConfig",
                    "We are processing your request, please wait",
                    "#232F3E",
                    "#FFFFFF",
                    30.0F,
                    1000L,
                    1800000L,
                    false,
                    5,
                    5,
                    true);
            return instance;
        } else {
            return instance;
        }
    }

    /**
     * packageManager is set in initialize(Context), so call that first.
     */
    public static boolean isMShopAppInstalled() {
        try {
            packageManager.getApplicationInfo("in.amazon.mShop.android.shopping", 0);
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Needs both the config flag and a Chrome Custom Tabs service.
     */
    public boolean canUseCustomTabs(Context context) {
        return customTabsEnabled && hasCustomTabsService(context);
    }

    public int getProcessingTextColor() {
        return processingTextColor;
    }

    public float getProcessingTextSize() {
        return processingTextSize;
    }

    public int getTitleBarBackgroundColor() {
        return titleBarBackgroundColor;
    }

    public long getPublishMetricsInMilliSeconds() {
        return publishMetricsInMilliSeconds;
    }

    public long getMaxMetricSize() {
        return maxMetricSize;
    }

    public String getMetricsPath() {
        return metricsPath;
    }

    public int getPublishMetricsMaxRetryCount() {
        return publishMetricsMaxRetryCount;
    }

    /**
     * @return the PaySelect endpoint URL
     * @throws MalformedURLException
     */
    public URL getPaySelectUrl() throws MalformedURLException {
        return new URL(paySelectEndpoint);
    }

    /**
     * @return the processing text
     */
    public String getProcessingText() {
        return processingText;
    }

    /**
     * The cache counts as valid only with a stored expiry, the key present and that expiry still
     * in the future.
     */
    public static boolean isCacheValid(String key) {
        return preferences.hasKey("updateConfigInMilliSeconds")
                && preferences.hasKey(key)
                && preferences.getLong("updateConfigInMilliSeconds") > System.currentTimeMillis();
    }

    public String getMetricsEndpoint() {
        return metricsEndpoint;
    }

    /**
     * Only the payment operations have a path; GET_PWAIN_BUTTON gets null.
     */
    public String getOperationPath(PaymentOperation operation) {
        switch (operation) {
            case PROCESS_PAYMENT:
            case SIGN_AND_PROCESS_PAYMENT:
                return processPaymentPath;
            default:
                return null;
        }
    }

    /**
     * Levels are compared by enum order: minimumLogLevel 3 passes WARNING, ERROR and WTF. The
     * default config has logging off.
     */
    public boolean shouldPublishLog(Logger.LogLevel logLevel) {
        return publishLogs && logLevel.ordinal() >= minimumLogLevel;
    }

    private Map<String, String> buildPaymentParams(final PWAINProcessPaymentRequest request, ResponseKeys.OpenMode openMode) {
        return new HashMap<String, String>() {{
            put("payload", request.getPayload());
            put("requestId", request.getRequestId());
            put("key", request.getKey());
            put("iv", request.getTag());
            put("redirectUrl", "amzn://amazonpay.amazon.in/" + getPackageName());
        }};
    }

    public String buildPaymentUrl(PWAINProcessPaymentRequest request, Context context, ResponseKeys.OpenMode openMode)
            throws MalformedURLException {
        return UrlUtil.buildUrlString(getPaySelectUrl(), buildPaymentParams(request, openMode),
                getOperationPath(PaymentOperation.PROCESS_PAYMENT));
    }

    /**
     * Fetches the config on a background thread; caching happens in onPostExecute on the main
     * thread.
     */
    public static class DynamicConfigTask extends AsyncTask<Void, Void, String> {
        private DynamicConfigTask() {
        }

        @Override
        public String doInBackground(Void... params) {
            return fetchConfig(params);
        }

        @Override
        public void onPostExecute(String configText) {
            cacheConfig(configText);
        }

        public String fetchConfig(Void... params) {
            Logger.log(Logger.LogLevel.DEBUG, "PWAINDynamicConfigTask", "Fetching Dynamic Config", null);
            try {

                // Reports whether the package checked by isMShopAppInstalled() is installed before the
                // fetch starts.
                if (PayWithAmazon.metrics != null && getStoredOperation() != null) {
                    if (hasMShopApp()) {
                        PayWithAmazon.metrics.recordCount(Metrics.MetricEvent.MSHOP_APP_PRESENT, getStoredOperation());
                    } else {
                        PayWithAmazon.metrics.recordCount(Metrics.MetricEvent.MSHOP_APP_NOT_PRESENT, getStoredOperation());
                    }
                }

                // The query carries key=android; the endpoint and path come from the static
                // dynamicConfigEndpoint and dynamicConfigPath.
                URL url = new URL(UrlUtil.buildUrlString(new URL(getDynamicConfigEndpoint()), new HashMap<String, String>() {{
                    put("key", "android");
                }}, getDynamicConfigPath()));
                Logger.log(Logger.LogLevel.DEBUG, "PWAINDynamicConfigTask", String.format("Making GET request to: %s", url), null);

                HttpURLConnection urlConnection =
                        (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                try {
                    int responseCode = urlConnection.getResponseCode();
                    // Any status other than 200 returns null, which the post-execute step treats as a
                    // blank response.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        Logger.log(Logger.LogLevel.DEBUG, "PWAINDynamicConfigTask", "Config fetch success", null);
                        return UrlUtil.readStream(urlConnection.getInputStream());
                    } else {
                        if (PayWithAmazon.metrics != null && getStoredOperation() != null) {
                            PayWithAmazon.metrics.recordCount(Metrics.MetricEvent.PWAIN_DYNAMIC_CONFIG_FETCH_ERROR, getStoredOperation());
                        }
                        Logger.log(Logger.LogLevel.WARNING, "PWAINDynamicConfigTask",
                                String.format(Locale.ENGLISH, "Unable to fetch config. Received following status code: %d", responseCode), null);
                    }
                } finally {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                Logger.log(Logger.LogLevel.WARNING, "PWAINDynamicConfigTask", "Unable to fetch config.", e);
                if (PayWithAmazon.metrics != null && getStoredOperation() != null) {
                    PayWithAmazon.metrics.recordCount(Metrics.MetricEvent.PWAIN_DYNAMIC_CONFIG_FETCH_ERROR, getStoredOperation());
                }
            }
            return null;
        }

        /**
         * Null or whitespace-only text is rejected before anything is cached.
         */
        public void cacheConfig(String configText) {
            super.onPostExecute(configText);
            try {
                Validation.checkNotBlank(configText, null);
            } catch (IllegalArgumentException e) {
                if (PayWithAmazon.metrics != null && getStoredOperation() != null) {
                    PayWithAmazon.metrics.recordCount(Metrics.MetricEvent.PWAIN_DYNAMIC_CONFIG_FETCH_ERROR, getStoredOperation());
                }
                Logger.log(Logger.LogLevel.WARNING, "PWAINDynamicConfigTask", "Received a blank response.", null);
                return;
            }
            Logger.log(Logger.LogLevel.DEBUG, "PWAINDynamicConfigTask", "Caching config", null);
            // Cached before parsing; if parsing fails, the text and the earlier expiry stay, and
            // loadConfig() then falls back to defaults.
            getPreferences().putString("PWAINDynamicConfig", configText);

            try {
                JSONObject configObject = new JSONObject(getPreferences().getString("PWAINDynamicConfig"));
                // In the config this value is an interval, while the stored preference of the same
                // name is an absolute time; 3600000 gives now plus one hour.
                if (!configObject.has("updateConfigInMilliSeconds")) {
                    Logger.log(Logger.LogLevel.DEBUG, "PWAINDynamicConfigTask", "updateConfigInMilliSeconds key missing. Taking default Value", null);
                    // three hours
                    configObject.put("updateConfigInMilliSeconds", 10800000L);
                }
                long configExpiry = System.currentTimeMillis() + configObject.getLong("updateConfigInMilliSeconds");
                getPreferences().putLong("updateConfigInMilliSeconds", configExpiry);
            } catch (JSONException e) {
                Logger.log(Logger.LogLevel.WARNING, "PWAINDynamicConfigTask", "JSON parsing exception", e);
            }
            // Success is reported even when the JSON parse above failed.
            if (PayWithAmazon.metrics != null && getStoredOperation() != null) {
                PayWithAmazon.metrics.recordCount(Metrics.MetricEvent.PWAIN_DYNAMIC_CONFIG_FETCH_SUCCESS, getStoredOperation());
            }
        }
    }
}
