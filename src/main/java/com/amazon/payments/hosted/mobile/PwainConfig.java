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
     * The static state is filled by a(Context); every constructor call also overwrites k and l.
     */
    public static PwainConfig a_3;
    public static String c;
    public static String k;
    public static String l;
    public static PaymentOperation e;
    public static PackageManager d_2;
    public static PreferenceStore b;
    public int o;
    public float p;
    public String f_2;
    public String g_2;
    public String m;
    public String i;
    public int n_2;
    public String j;
    public int q;
    public int u;
    public long r;
    public long s;
    public boolean t;
    public boolean v;
    public String h;

    public PwainConfig(String paySelectEndpoint, String processPaymentPath, String responsePath,
                        String metricsEndpoint, String metricsPath, String dynamicConfigEndpoint, String dynamicConfigPath,
                        String processingText, String titleBarBackgroundColor, String processingTextColor,
                        float processingTextSize, long maxMetricSize, long publishMetricsInMilliSeconds,
                        boolean publishLogs, int minimumLogLevel, int publishMetricsMaxRetryCount, boolean customTabsEnabled) {
        this.f_2 = paySelectEndpoint;
        this.g_2 = processPaymentPath;
        this.h = responsePath;
        this.j = metricsPath;
        // Each new config replaces the dynamic-config endpoint and path that the fetch task reads.
        PwainConfig.k = dynamicConfigEndpoint;
        PwainConfig.l = dynamicConfigPath;
        this.i = metricsEndpoint;
        this.m = processingText;
        // Color.parseColor throws IllegalArgumentException on a bad color; in q() that goes to the
        // catch and the defaults.
        this.n_2 = Color.parseColor(titleBarBackgroundColor);
        this.o = Color.parseColor(processingTextColor);
        this.p = processingTextSize;
        this.r = maxMetricSize;
        this.s = publishMetricsInMilliSeconds;
        this.t = publishLogs;
        this.q = minimumLogLevel;
        this.u = publishMetricsMaxRetryCount;
        this.v = customTabsEnabled;
    }


    /**
     * Call this before the other static members, which read b, c and d_2 without null checks. e is
     * assigned after q(), so on the first call q's error branch finds e null and records no metric.
     */
    public static PwainConfig initialize(Context context) {
        b = new PreferenceStore(context.getSharedPreferences("PWAINConfigSharedPref", Context.MODE_PRIVATE));
        c = context.getPackageName();
        d_2 = context.getPackageManager();
        a_3 = q();
        e = PayWithAmazon.getStoredOperation(context);
        return a_3;
    }


    /**
     * True only when Chrome offers a Custom Tabs service on this device.
     */
    private boolean c(Context context) {
        Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
        serviceIntent.setPackage("com.android.chrome");
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        return resolveInfos != null && !resolveInfos.isEmpty();
    }

    public static String k() {
        return c;
    }

    public static PaymentOperation l() {
        return e;
    }

    public static boolean m() {
        return s();
    }

    public static String n() {
        return k;
    }

    public static String o() {
        return l;
    }

    public static PreferenceStore p() {
        return b;
    }

    /**
     * Builds the config from the cached dynamic configuration and returns the instance. Without a valid
     * cache it starts fetching the dynamic configuration and returns the default config.
     *
     * @return a singleton object with configuration endpoints and other configuration values
     * initialized
     */
    public static PwainConfig q() {
        String prefsKey = "PWAINDynamicConfig";
        if (a(prefsKey)) {
            try {
                JSONObject configObject = new JSONObject(b.getString(prefsKey));

                if (configObject.has("version")) {
                    Logger.log(Logger.LogLevel.DEBUG, "PWAINConfig", "Using cached config version" + configObject.get("version"), null);
                } else {
                    Logger.log(Logger.LogLevel.DEBUG, "PWAINConfig", "Using cached config", null);
                }


                // The list is split on commas and each entry must match the package name exactly;
                // in "a, b" the entry " b" keeps its space and does not match "b".
                boolean shouldLog = configObject.has("publishLogsForApps")
                        && configObject.getString("publishLogsForApps").trim().length() > 0
                        && Arrays.asList(configObject.getString("publishLogsForApps").split(",")).contains(c);

                // Every key read here is required; a missing key, a bad number or a bad color
                // throws into the catch.
                a_3 = new PwainConfig(configObject.getString("paySelectEndpoint"),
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
                return a_3;
            } catch (Exception e) {
                // Recording the metric needs both the listener and e; the defaults are returned.
                Logger.log(Logger.LogLevel.ERROR, "PWAINConfig", "json config parsing error", e);
                b.clearAll();
                if (PayWithAmazon.metrics != null && PwainConfig.e != null) {
                    PayWithAmazon.metrics.recordCount(Metrics.MetricEvent.PWAIN_DYNAMIC_CONFIG_FETCH_ERROR, PwainConfig.e);
                }
                return r();
            }
        } else {
            // three hours
            long configExpiry = System.currentTimeMillis() + 10800000L;
            // Stamped before the fetch starts; a successful fetch replaces it with its own expiry.
            b.putLong("updateConfigInMilliSeconds", configExpiry);
            Logger.log(Logger.LogLevel.DEBUG, "PWAINConfig", "Returning Default Config", null);
            // The fetch runs asynchronously, so this call still returns defaults; fetched values
            // take effect only on a later q().
            new a().execute();
            return r();
        }
    }

    /**
     * Returns any config already built, cached or default; the defaults are built only when none
     * exists.
     */
    public static PwainConfig r() {
        if (a_3 == null) {
            a_3 = new PwainConfig("https://amazonpay.amazon.in",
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
            return a_3;
        } else {
            return a_3;
        }
    }

    /**
     * d_2 is set in a(Context), so call that first.
     */
    public static boolean s() {
        try {
            d_2.getApplicationInfo("in.amazon.mShop.android.shopping", 0);
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Needs both the config flag and a Chrome Custom Tabs service.
     */
    public boolean canUseCustomTabs(Context context) {
        return v && c(context);
    }

    public int d() {
        return o;
    }

    public float e() {
        return p;
    }

    public int f() {
        return n_2;
    }

    public long getPublishMetricsInMilliSeconds() {
        return s;
    }

    public long getMaxMetricSize() {
        return r;
    }

    public String getMetricsPath() {
        return j;
    }

    public int getPublishMetricsMaxRetryCount() {
        return u;
    }

    /**
     * @return the PaySelect endpoint URL
     * @throws MalformedURLException
     */
    public URL b() throws MalformedURLException {
        return new URL(f_2);
    }

    /**
     * @return the processing text
     */
    public String c() {
        return m;
    }

    /**
     * The cache counts as valid only with a stored expiry, the key present and that expiry still
     * in the future.
     */
    public static boolean a(String key) {
        return b.hasKey("updateConfigInMilliSeconds")
                && b.hasKey(key)
                && b.getLong("updateConfigInMilliSeconds") > System.currentTimeMillis();
    }

    public String getMetricsEndpoint() {
        return i;
    }

    /**
     * Only the payment operations have a path; GET_PWAIN_BUTTON gets null.
     */
    public String a(PaymentOperation operation) {
        switch (operation) {
            case PROCESS_PAYMENT:
            case SIGN_AND_PROCESS_PAYMENT:
                return g_2;
            default:
                return null;
        }
    }

    /**
     * Levels are compared by enum order: minimumLogLevel 3 passes WARNING, ERROR and WTF. The
     * default config has logging off.
     */
    public boolean a(Logger.LogLevel logLevel) {
        return t && logLevel.ordinal() >= q;
    }

    private Map<String, String> a(final PWAINProcessPaymentRequest request, ResponseKeys.OpenMode openMode) {
        return new HashMap<String, String>() {{
            put("payload", request.getPayload());
            put("requestId", request.getRequestId());
            put("key", request.getKey());
            put("iv", request.getTag());
            put("redirectUrl", "amzn://amazonpay.amazon.in/" + k());
        }};
    }

    public String buildPaymentUrl(PWAINProcessPaymentRequest request, Context context, ResponseKeys.OpenMode openMode)
            throws MalformedURLException {
        String url = UrlUtil.buildUrlString(b(), a(request, openMode),
                a(PaymentOperation.PROCESS_PAYMENT));
        return url;
    }

    /**
     * Fetches the config on a background thread; caching happens in onPostExecute on the main
     * thread.
     */
    public static class a extends AsyncTask<Void, Void, String> {
        private a() {
        }

        @Override
        public String doInBackground(Void... params) {
            return a(params);
        }

        @Override
        public void onPostExecute(String configText) {
            a(configText);
        }

        public String a(Void... params) {
            Logger.log(Logger.LogLevel.DEBUG, "PWAINDynamicConfigTask", "Fetching Dynamic Config", null);
            try {

                // Reports whether the package checked by s() is installed before the fetch starts.
                if (PayWithAmazon.metrics != null && l() != null) {
                    if (m()) {
                        PayWithAmazon.metrics.recordCount(Metrics.MetricEvent.MSHOP_APP_PRESENT, l());
                    } else {
                        PayWithAmazon.metrics.recordCount(Metrics.MetricEvent.MSHOP_APP_NOT_PRESENT, l());
                    }
                }

                // The query carries key=android; the endpoint and path come from the static k and
                // l.
                URL url = new URL(UrlUtil.buildUrlString(new URL(n()), new HashMap<String, String>() {{
                    put("key", "android");
                }}, o()));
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
                        if (PayWithAmazon.metrics != null && l() != null) {
                            PayWithAmazon.metrics.recordCount(Metrics.MetricEvent.PWAIN_DYNAMIC_CONFIG_FETCH_ERROR, l());
                        }
                        Logger.log(Logger.LogLevel.WARNING, "PWAINDynamicConfigTask",
                                String.format(Locale.ENGLISH, "Unable to fetch config. Received following status code: %d", responseCode), null);
                    }
                } finally {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                Logger.log(Logger.LogLevel.WARNING, "PWAINDynamicConfigTask", "Unable to fetch config.", e);
                if (PayWithAmazon.metrics != null && l() != null) {
                    PayWithAmazon.metrics.recordCount(Metrics.MetricEvent.PWAIN_DYNAMIC_CONFIG_FETCH_ERROR, l());
                }
            }
            return null;
        }

        /**
         * Null or whitespace-only text is rejected before anything is cached.
         */
        public void a(String configText) {
            super.onPostExecute(configText);
            try {
                Validation.checkNotBlank(configText, null);
            } catch (IllegalArgumentException e) {
                if (PayWithAmazon.metrics != null && l() != null) {
                    PayWithAmazon.metrics.recordCount(Metrics.MetricEvent.PWAIN_DYNAMIC_CONFIG_FETCH_ERROR, l());
                }
                Logger.log(Logger.LogLevel.WARNING, "PWAINDynamicConfigTask", "Received a blank response.", null);
                return;
            }
            Logger.log(Logger.LogLevel.DEBUG, "PWAINDynamicConfigTask", "Caching config", null);
            // Cached before parsing; if parsing fails, the text and the earlier expiry stay, and
            // q() then falls back to defaults.
            p().putString("PWAINDynamicConfig", configText);

            try {
                JSONObject configObject = new JSONObject(p().getString("PWAINDynamicConfig"));
                // In the config this value is an interval, while the stored preference of the same
                // name is an absolute time; 3600000 gives now plus one hour.
                if (!configObject.has("updateConfigInMilliSeconds")) {
                    Logger.log(Logger.LogLevel.DEBUG, "PWAINDynamicConfigTask", "updateConfigInMilliSeconds key missing. Taking default Value", null);
                    // three hours
                    configObject.put("updateConfigInMilliSeconds", 10800000L);
                }
                long configExpiry = System.currentTimeMillis() + configObject.getLong("updateConfigInMilliSeconds");
                p().putLong("updateConfigInMilliSeconds", configExpiry);
            } catch (JSONException e) {
                Logger.log(Logger.LogLevel.WARNING, "PWAINDynamicConfigTask", "JSON parsing exception", e);
            }
            // Success is reported even when the JSON parse above failed.
            if (PayWithAmazon.metrics != null && l() != null) {
                PayWithAmazon.metrics.recordCount(Metrics.MetricEvent.PWAIN_DYNAMIC_CONFIG_FETCH_SUCCESS, l());
            }
        }
    }
}
