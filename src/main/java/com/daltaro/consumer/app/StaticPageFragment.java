/*
 * Shows web content in a WebView-backed screen. The content is either HTML fetched from the menu
 * service by page type or category id, then wrapped with a bundled font, or a remote URL loaded
 * with session cookies. In onViewCreated, ButterKnife binding runs, then init: getBundleParameters
 * reads the arguments and starts loading through load(type), and initViews then sets up the
 * toolbars, WebView settings and clients. Tapped links go to shouldOverrideUrlLoading. There they
 * are loaded in place and counted, sent to BaseActivity.goTo as deep-link bundles, or opened in a
 * browser. popFragment walks WebView history while that count exceeds one and otherwise finishes
 * the activity.
 */
package com.daltaro.consumer.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.cartAndCheckout.shoppingCart.ShoppingCartActivity;
import com.daltaro.consumer.app.discover.IBackListner;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.net.URI;

/**
 * initViews registers this fragment as the hosting NavigationScreenActivity's back-press listener,
 * so hardware back presses reach popFragment.
 */
public class StaticPageFragment extends BaseFragment implements IBackListner {
    /**
     * Used for the "ABOUT US" type through loadUrl directly, without getUpdatedQueryParams, so its
     * query string is loaded exactly as written.
     */
    public static final String ABOUT_US_DEFAULT_URL = "https://www.store.example/aboutus?platform=app";
    /**
     * Set to true at the end of the first onViewCreated pass, after init has run.
     */
    public boolean isUrlLoaded;

    /**
     * The fallback page when the fragment has no arguments (type "blogs"). It is also the target
     * that "contentHome" links reload, once the webview marker has been added.
     */
    public static final String defaultUrl = "https://www.store.example/blog/";

    @BindView(R.id.contact_webview)
    public WebView webView;

    @BindView(R.id.cardview_title_bar)
    public CardView mViewToolBar;

    @BindView(R.id.toolbar_daltaro_logo)
    @Nullable
    public ImageView mToolbarDaltaroLogo;

    @BindView(R.id.view_title)
    public TextView viewTitle;

    @BindView(R.id.view_close)
    public TextView viewClose;

    @BindView(R.id.view_back)
    public TextView viewBack;

    @BindView(R.id.view_cart)
    public TextView viewCart;

    @BindView(R.id.speak_to_specialist)
    public TextView mSpeakToSpecialistBtn;

    @BindView(R.id.progressBar)
    @Nullable
    public ImageView mProgressBar;

    /**
     * Base URL given to loadDataWithBaseURL for fetched HTML. Root-relative links such as
     * "/support" from getHTMLData therefore resolve to this prefix. shouldOverrideUrlLoading
     * recognises that prefix and turns the rest into an in-app deep link.
     */
    public final String WEB_SITE_URL = "https://www.content_test.com";


    /**
     * Created in the instance initializer below, registered in onResume for
     * "Action_Finish_Static_Activity" and unregistered in onDestroy.
     */
    public BroadcastReceiver mMessageReceiver;

    /**
     * Holds the "user_coming_from" argument. The value "user_coming_from_size_chart" shows the
     * title bar and specialist button and sends type straight to loadRawHtmlByType. Any non-empty
     * value makes fininsTheActivity use the slide-down exit.
     */
    public String mUserComingFrom = null;

    /**
     * Taken from the "contactweburl" argument, or defaultUrl when there are no arguments. Blog and
     * remote loads use it, and onResume reloads it when AppUtils.isGlfUrl accepts it.
     */
    public String url;

    /**
     * Read without a presence check, so it is null when the bundle lacks "type"; load then falls
     * through to loadUrl(url).
     */
    public String type;

    public String categoryId;

    /**
     * Shared by the back, cart and specialist buttons. The back branch clears and drops the
     * WebView before finishing, so onDestroy later skips its own WebView cleanup and only clears
     * cookies.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_back:
                    if (webView != null) {
                        webView.clearCache(true);
                        webView.clearHistory();
                        webView = null;
                    }
                    fininsTheActivity();
                    break;
                // Opens the cart through the hosting BaseActivity with request value 4; the cast
                // assumes the host is a BaseActivity.
                case R.id.view_cart:
                    ((BaseActivity) getActivity()).launchActivity(ShoppingCartActivity.class, null, 4);
                    break;
                // Passes the support phone number string resource to the call helper.
                case R.id.speak_to_specialist:
                    callToDaltaro(getLocalActivity().getResources().getString(R.string.support_phone_no_srt));
                    break;

            }
        }
    };

    /**
     * CookieManager is a process-wide singleton, so this removes every WebView cookie the app
     * holds; the context serves only as a null guard. flush persists the removal to storage.
     */
    public static void clearCookies(Context context) {
        if (context == null)
            return;
        LogUtils.d("Using clearCookies code for API >=" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /**
     * Missing keys keep the field defaults: url null, mScreenTitle "" and the empty analytics
     * strings. With no bundle at all, the screen falls back to the blog index. load runs here, so
     * the content request starts before initViews configures the WebView and installs its clients.
     */
    private void getBundleParameters() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getString("contactweburl") != null) {
                url = bundle.getString("contactweburl");
            }
            if (bundle.getString("user_coming_from") != null) {
                mUserComingFrom = bundle.getString("user_coming_from");
            }
            if (bundle.getString("screeen_title") != null) {
                mScreenTitle = bundle.getString("screeen_title");
            }

            // containsKey differs from the null checks above: a key present with a null value
            // overwrites the field with null.
            if (bundle.containsKey("categoryid")) {
                categoryId = bundle.getString("categoryid");
            }

            if(bundle.containsKey("Contet_source")){
                contentSource = bundle.getString("Contet_source");
            }
            if (bundle.containsKey("categoryname")) {
                contentTitle = bundle.getString("categoryname");
            }

            type = bundle.getString("type");

            LogUtils.d("type : " + type);

            // Resets the menu service's shared raw HTML to an empty string before the new fetch
            // starts. Both raw-HTML callbacks read it back from the service.
            getApp().getMenuServices().setRawHtmlData("");
        } else {
            type = "blogs";
            url = defaultUrl;
        }
        load(type);
    }

    private String getHTMLData(String message) {
        if (message.contains("sans-serif")) {
            message = message.replace("sans-serif", "'raleway_regular'");
        }

        if (message.contains("href=\"#sizeCal")) {
            message = message.replace("href=\"#sizeCal\"", "href=\"/sizeCal\"");
        }

        if (message.contains("href=\"#support")) {
            message = message.replace("href=\"#support\"", "href=\"/support\"");
        }

        if (message.contains("href=\"#trackorder")) {
            message = message.replace("href=\"#trackorder\"", "href=\"/trackorder\"");
        }

        String open = "<html><head>" +
                "<style>" +
                "@font-face {" +
                "font-family: 'raleway_regular';" +
                "src: url('file:///android_asset/fonts/raleway_regular.ttf');" +
                "}" +
                "body {" +
                "font-family: 'raleway_regular';" +
                "}" +
                "</style>" +
                "</head><body>";
        // The order of these steps does not matter, because open is only concatenated at the
        // return.
        if (message.contains("href=\"#orderHistory")) {
            message = message.replace("href=\"#orderHistory\"", "href=\"/orderHistory\"");
        }

        return open + message + "</body></html>";
    }

    /**
     * Does nothing once webView has been dropped by back or onDestroy, or when url is null or
     * empty. For URLs accepted by AppUtils.isGlfUrl it enables JavaScript and empties the cookie
     * jar. It then sets the session and device cookies for that URL and flushes them before the
     * page request.
     */
    private void loadUrl(String url) {

        LogUtils.d("Url in load:" + url);


        if (webView != null && !AppUtils.isNullOrEmpty(url)) {
            if (AppUtils.isGlfUrl(url)) {
                webView.getSettings().setJavaScriptEnabled(true);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(@NonNull Boolean aBoolean) {

                    }
                });
                // Uses the stored refresh token, falling back to an empty string, so a signed-out
                // user sends "token=".
                cookieManager.setCookie(url, "token=" + SharedPreferenceUtils.readString(getActivity(), "refresh_token",""));
                cookieManager.setCookie(url, "device_type=android");
                CookieManager.getInstance().flush();
            }

            //Loading url in web view
            webView.loadUrl(url);

        }

    }


    /**
     * Swaps the base toolbar for this fragment's own title bar card. initViews may call it twice,
     * for a blog URL and the returns-work type; repeating it sets the same visibility and
     * listeners again.
     */
    public void configureViews() {
        hideToolBar();
        mViewToolBar.setVisibility(View.VISIBLE);
        viewCart.setOnClickListener(onClickListener);
        viewBack.setOnClickListener(onClickListener);
        if (viewTitle != null) viewTitle.setText(mScreenTitle);

    }


    /**
     * Always finishes the hosting activity; only the exit animation varies. The returns-work type,
     * or any non-empty mUserComingFrom such as the size chart, slides down. Otherwise the
     * back-in/back-out pair is used.
     */
    public void fininsTheActivity() {
        if (!AppUtils.isNullOrEmpty(type) && type.equalsIgnoreCase("see_how_daltaro_returns_work")) {
            getLocalActivity().finish();
            getLocalActivity().overridePendingTransition(R.anim.activity_stay, R.anim.activity_slide_down);
        } else if (AppUtils.isNullOrEmpty(mUserComingFrom)) {
            getLocalActivity().finish();
            getLocalActivity().overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        } else {
            getLocalActivity().finish();
            getLocalActivity().overridePendingTransition(R.anim.activity_stay, R.anim.activity_slide_down);
        }
    }

    /**
     * Adds the marker webview=android to a URL's query while keeping any fragment after it. It
     * overwrites finalDestination as a side effect. It returns null when AppUtils cannot build a
     * URI. If an exception is thrown, it returns url as last assigned, so it returns the
     * standardized URL when getStandardUrl itself succeeded. The marker is skipped when the URL
     * already contains queryParamsValues.
     */
    public String getUpdatedQueryParams(String url) {

        try {
            url = AppUtils.getStandardUrl(url);
            finalDestination = AppUtils.getURIObj(url);
            StringBuilder queryParams = new StringBuilder();
            StringBuilder fullURL = new StringBuilder();

            if (finalDestination == null) {
                return null;
            }
            if (AppUtils.isNullOrEmpty(finalDestination.getQuery()) && AppUtils.isNullOrEmpty(finalDestination.getFragment())) {
                if (!url.contains(queryParamsValues)) {
                    queryParams.append("?webview=").append(AppUtils.convertToUTF8("android"));
                }
                fullURL.append(url).append(queryParams);
            } else if (AppUtils.isNullOrEmpty(finalDestination.getQuery()) && !AppUtils.isNullOrEmpty(finalDestination.getFragment())) {
                if (!url.contains(queryParamsValues)) {
                    queryParams.append("?webview=").append(AppUtils.convertToUTF8("android"));
                }
                fullURL.append(url.substring(0, url.indexOf("#"))).append(queryParams).append(url.substring(url.indexOf("#")));
            } else if (!AppUtils.isNullOrEmpty(finalDestination.getQuery()) && AppUtils.isNullOrEmpty(finalDestination.getFragment())) {
                queryParams.append(finalDestination.getQuery());
                if (!url.contains(queryParamsValues)) {
                    queryParams.append("&webview=").append(AppUtils.convertToUTF8("android"));
                }
                fullURL.append(url.substring(0, url.indexOf("?") + 1)).append(queryParams);
            } else if (!AppUtils.isNullOrEmpty(finalDestination.getQuery()) && !AppUtils.isNullOrEmpty(finalDestination.getFragment())) {
                queryParams.append(finalDestination.getQuery());
                if (!url.contains(queryParamsValues)) {
                    queryParams.append("&webview=").append(AppUtils.convertToUTF8("android"));
                }
                queryParams.append("#").append(finalDestination.getFragment());
                fullURL = fullURL.append(url.substring(0, url.indexOf("?") + 1)).append(queryParams);
            }
            LogUtils.d("Encoded Url" + fullURL.toString());
            return fullURL.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }


    /**
     * Scratch URI written by getUpdatedQueryParams, handleBlogLinks and isBlogUrl. Each call
     * overwrites it, so it only holds the most recent parse.
     */
    public URI finalDestination = null;
    /**
     * Starts at 1 for the first page. loadUrlLinkInWebview raises it for each new URL, and
     * popFragment lowers it on each history step. load resets it to 1 for the blogs, dynamic_forms
     * and load_url types. popFragment steps back only while it is above 1.
     */
    public int NoOfInnerWebpageLoadedCount = 1;
    /**
     * The last URL passed to loadUrlLinkInWebview. An immediate repeat is neither counted nor
     * tracked again. popFragment clears it after goBack, so reopening the same link counts again.
     */
    public String previousUrl = "";
    /**
     * Checked as a plain substring of the whole URL, so a URL already carrying it anywhere gets no
     * second marker.
     */
    public String queryParamsValues = "webview=android";


    /**
     * Starts from the "Contet_source" argument. loadUrlLinkInWebview switches it to the
     * CONTENT_PAGE value, and it is sent with every content analytics event.
     */
    public String contentSource = "";
    public String contentTitle = "";

    /**
     * Routes a link by host and path. For hosts whose authority contains "store.example", a /blog
     * path without a fragment loads in place with the marker. A /blog path with a fragment, or any
     * other path starting with '/', goes to goTo as a deep link. The remaining hosts, paths not
     * starting with '/' and unparsable URLs open in the browser. Exceptions are printed and the
     * link is dropped.
     */
    public void handleBlogLinks(String redirectedUrl) {
        try {
            redirectedUrl = AppUtils.getStandardUrl(redirectedUrl);
            finalDestination = AppUtils.getURIObj(redirectedUrl);

            if (finalDestination != null) {
                if (finalDestination.getAuthority() != null
                        && finalDestination.getAuthority().contains("store.example")
                        && finalDestination.getPath() != null) {

                    if (finalDestination.getPath().startsWith("/blog")) {

                        if (finalDestination.getFragment() == null) {

                            // The defaultUrl conversion only serves as the condition here; the
                            // page loaded is the link's own converted URL.
                            if (getUpdatedQueryParams(defaultUrl) != null) {


                                loadUrlLinkInWebview(getUpdatedQueryParams(redirectedUrl));


                            }
                        } else {

                            // The deep link carries the full standardized URL, fragment included,
                            // whereas the branch below passes only the part after the slash.
                            Bundle deepLinkBundle = new Bundle();
                            deepLinkBundle.putInt("user_coming_from", 2);
                            deepLinkBundle.putString("deep_link_url", redirectedUrl);
                            ((BaseActivity) getLocalActivity()).goTo(deepLinkBundle);

                        }
                    } else if (finalDestination.getPath().startsWith("/")) {

                        String path = AppUtils.getUrlAfterSlash(redirectedUrl);
                        Bundle bundleGlfFragmet = new Bundle();
                        bundleGlfFragmet.putInt("user_coming_from", 2);
                        bundleGlfFragmet.putString("deep_link_url", path);
                        ((BaseActivity) getLocalActivity()).goTo(bundleGlfFragmet);

                    } else {
                        ((BaseActivity) getLocalActivity()).openInBrowser(redirectedUrl);
                    }
                } else {
                    ((BaseActivity) getLocalActivity()).openInBrowser(redirectedUrl);
                }
            } else {
                ((BaseActivity) getLocalActivity()).openInBrowser(redirectedUrl);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Arguments must be read before initViews, because its toolbar and logo choices depend on
     * mUserComingFrom, url and type. The elevation applied is a negative dimension resource.
     */
    public void init() {
        getBundleParameters();
        initViews();
        setElevation(getLocalActivity().getResources().getDimensionPixelSize(R.dimen.neg_dimen_5));
    }


    /**
     * Needs the ButterKnife views bound. It picks the toolbar mode, installs the WebView settings,
     * and adds clients that intercept every link and drive the progress indicator.
     */
    public void initViews() {
        viewClose.setVisibility(View.GONE);
        viewBack.setVisibility(View.VISIBLE);
        viewCart.setVisibility(View.VISIBLE);
        //Setting for hardware back key pressed
        ((NavigationScreenActivity) getLocalActivity()).setOnBackPressedListner(this);
        Glide.with(getLocalActivity())
                .asGif()
                .load(R.drawable.progress_bar_gifs)
                .into(mProgressBar);
        // Size chart mode shows the title bar and a specialist button wired to the shared click
        // listener. Every other caller hides both unless the blog or returns-work checks below
        // show the title bar again.
        if (!AppUtils.isNullOrEmpty(mUserComingFrom) && mUserComingFrom.equalsIgnoreCase("user_coming_from_size_chart")) {
            configureViews();
            mSpeakToSpecialistBtn.setVisibility(View.VISIBLE);
            mSpeakToSpecialistBtn.setOnClickListener(onClickListener);
        } else {
            mSpeakToSpecialistBtn.setVisibility(View.GONE);
            mViewToolBar.setVisibility(View.GONE);
        }
        // The logo's Glide signature is the stored logo timestamp. Changing that preference
        // therefore loads a fresh image instead of the cached one. When none is stored, the
        // current time is the default, giving a new key on each call.
        if (isBlogUrl(url)) {
            long lastLogoUpdateTimeStamp = SharedPreferenceUtils.readLong(getLocalActivity(),
                    "logo_updation_time_stamp", System.currentTimeMillis(), true);
            mToolbarDaltaroLogo.setVisibility(View.VISIBLE);
            Glide.with(getLocalActivity())
                    .load("https://cdn.store.example/live/images/logo-2019.png")
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.icon_vector_logo)
                            .override(AppUtils.dpToPx(getActivity(), 104), AppUtils.dpToPx(getActivity(), 32))
                            .error(R.drawable.icon_vector_logo)
                            .signature(new ObjectKey(String.valueOf(lastLogoUpdateTimeStamp))))
                    .into(mToolbarDaltaroLogo);
            viewTitle.setVisibility(View.GONE);
            configureViews();
        }

        if (!AppUtils.isNullOrEmpty(type) && type.equalsIgnoreCase("see_how_daltaro_returns_work")) {
            configureViews();
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        // This static call turns off remote debugging for every WebView in the process, not only
        // this one.
        WebView.setWebContentsDebuggingEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.setWebViewClient(new WebViewClient() {

            // Dismisses the progress dialog on each finished page. A finished URL with a non-empty
            // fragment that AppUtils does not treat as external is handed to goTo. That bundle
            // uses the string "glf" as user_coming_from, not the integers used elsewhere.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (getLocalActivity() != null)
                    ((BaseActivity) getLocalActivity()).dismissProgressDialog();

                URI uri = AppUtils.getURIObj(url);
                if (uri != null) {
                    String fragment = uri.getFragment();
                    if (!AppUtils.isNullOrEmpty(fragment) && !AppUtils.isNullOrEmpty(url) && !AppUtils.isExternalUrl(url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("deep_link_url", url);
                        bundle.putString("user_coming_from", "glf");
                        ((BaseActivity) getLocalActivity()).goTo(bundle);
                    }
                }

            }

            // This overload reports errors for any failed resource, not only the main page, so a
            // missing image also hides the progress indicators. The log shows the fragment's url
            // field, not the failed request.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.d("URL: onReceivedError" + url);
                if (mProgressBar != null)
                    mProgressBar.setVisibility(View.GONE);
                if (getLocalActivity() != null)
                    ((BaseActivity) getLocalActivity()).dismissProgressDialog();
            }

            // Always returns true, so the WebView never navigates by itself; every tapped link is
            // either loaded explicitly or handed off here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String redirectedUrl) {
                LogUtils.d("URL: shouldOverrideUrlLoading" + redirectedUrl);


                Bundle bundle = new Bundle();
                bundle.putInt("user_coming_from", 2);


                if (redirectedUrl != null) {

                    // Links relative to the local base URL are treated as in-app deep links
                    if (redirectedUrl.startsWith(WEB_SITE_URL)) {
                        String path = redirectedUrl.replaceAll(WEB_SITE_URL, "");
                        if (path != null && path.startsWith("/")) {
                            bundle.putInt("user_coming_from", 3);
                            path = path.substring(1, path.length());

                            if (path.equalsIgnoreCase("back")) {
                                popFragment();
                            } else {
                                bundle.putString("deep_link_url", path);
                                ((BaseActivity) getLocalActivity()).goTo(bundle);
                            }
                        }


                    } else {
                        // A link AppUtils.getValidUrl can convert is matched on the converted
                        // form. As judged by containsOrEquals, "contentHome" reloads the blog
                        // index and "back" pops. Blog URLs go to handleBlogLinks, and anything
                        // else becomes a deep link.
                        if (AppUtils.getValidUrl(redirectedUrl) != null) {

                            String deepLinkUrl = AppUtils.getValidUrl(redirectedUrl);


                            if (AppUtils.containsOrEquals(deepLinkUrl, "contentHome")) {

                                if (getUpdatedQueryParams(defaultUrl) != null) {


                                    loadUrlLinkInWebview(getUpdatedQueryParams(defaultUrl));


                                }

                            } else if (AppUtils.containsOrEquals(deepLinkUrl, "back")) {
                                popFragment();
                            } else if (isBlogUrl(deepLinkUrl)) {
                                handleBlogLinks(deepLinkUrl);
                            } else {
                                Bundle bundleGlfFragmet = new Bundle();
                                bundleGlfFragmet.putInt("user_coming_from", 2);
                                bundleGlfFragmet.putString("deep_link_url", deepLinkUrl);
                                ((BaseActivity) getLocalActivity()).goTo(bundleGlfFragmet);
                            }

                        } else if (isBlogUrl(redirectedUrl)) {
                            handleBlogLinks(redirectedUrl);
                        } else {
                            // The fallback passes the raw link as a deep link, with the bundle's
                            // integer user_coming_from value of 2.
                            bundle.putString("deep_link_url", redirectedUrl);
                            ((BaseActivity) getLocalActivity()).goTo(bundle);
                        }
                    }

                    return true;
                }


                // A null URL is consumed as well, so the WebView stays on the current page.
                return true;
            }


        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // The indicator view is optional in the layout, so progress updates are ignored
                // when it is absent.
                if (mProgressBar == null)
                    return;
                if (progress < 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                } else {
                    mProgressBar.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * Returns false for null or empty input. Otherwise it standardizes the URL, overwrites
     * finalDestination, and leaves the decision to AppUtils.isBlogUrl.
     */
    public boolean isBlogUrl(String url) {
        if (AppUtils.isNullOrEmpty(url)) return false;
        url = AppUtils.getStandardUrl(url);
        finalDestination = AppUtils.getURIObj(url);
        return AppUtils.isBlogUrl(url);
    }

    /**
     * In size chart mode, type itself is the fetch key. Otherwise this case-sensitive switch maps
     * labels to keys, and some labels share a page: easy_return and RETURN POLICY both use
     * returnPolicy.html. Unlisted or empty types load url as given.
     */
    public void load(String type) {

        if (!AppUtils.isNullOrEmpty(type)) {

            if (mUserComingFrom != null && mUserComingFrom.equalsIgnoreCase("user_coming_from_size_chart")) {
                loadRawHtmlByType(type);
            } else {
                switch (type) {
                    case "SUPPORT":
                        loadRawHtmlByType("contact_us");
                        break;
                    case "FAQs":
                        loadRawHtmlByType("faq.html");
                        break;
                    case "shipping_dispatch":
                        loadRawHtmlByType("ShippingRates.html");
                        break;
                    case "ABOUT US":
                        loadUrl(ABOUT_US_DEFAULT_URL);
                        break;
                    case "RETURN POLICY":
                        loadRawHtmlByType("returnPolicy.html");
                        break;
                    case "PRIVACY POLICY":
                        loadRawHtmlByType("privacyPolicy.html");
                        break;
                    case "TERMS OF USE":
                        loadRawHtmlByType("termsOfUse.html");
                        break;
                    case "category_id":
                        loadRawHtmlById(categoryId);
                        break;
                    case "discreet_package":
                        loadRawHtmlByType("discreetPackaging.html");
                        break;
                    case "easy_return":
                        loadRawHtmlByType("returnPolicy.html");
                        break;
                    case "dispatch_within_24_hrs":
                        loadRawHtmlByType("faq.html");
                        break;
                    case "see_how_daltaro_returns_work":
                        loadRawHtmlByType("howDaltaroReturnsWork.html");
                        break;
                    // Logs the view and routes url through handleBlogLinks. The reset comes after
                    // loadUrlLinkInWebview has already raised the counter from 1 to 2; setting it
                    // back to 1 makes the first blog page the bottom of back navigation.
                    case "blogs":
                        triggerBlogContentViewedEvent(url);
                        handleBlogLinks(url);
                      if(webView != null)
                          webView.clearHistory();
                      NoOfInnerWebpageLoadedCount = 1;
                        break;
                    // Both types add the webview marker and load url without handleBlogLinks'
                    // routing. The placement of the reset makes no difference here, since loadUrl
                    // never changes the counter.
                    case "dynamic_forms":
                        if(webView != null)
                            webView.clearHistory();
                        loadUrl(getUpdatedQueryParams(url));
                        NoOfInnerWebpageLoadedCount = 1;
                        break;
                    case "load_url":
                        if(webView != null)
                            webView.clearHistory();
                        NoOfInnerWebpageLoadedCount = 1;
                        loadUrl(getUpdatedQueryParams(url));
                        break;
                    default:
                        loadUrl(url);
                        break;
                }
            }
        } else {
            //loading other than blog urls by default:
            loadUrl(url);
        }

    }

    /**
     * Shows the progress dialog and fetches a page by category id. The result is handled on the UI
     * thread and ignored once the WebView is dropped or the fragment is detached. On success the
     * callback's third argument becomes the title and the analytics content type. The HTML comes
     * from the service's getRawHtmlData, not from the callback.
     */
    public void loadRawHtmlById(final String categoryId) {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp().getMenuServices().getStaticWebPagesById(categoryId, new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean operationSuccess, int operationId, String contentTitle) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null && isAdded()) {
                            ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                            if (operationSuccess) {//operation success

                                viewTitle.setText(contentTitle);

                                SharedPreferenceUtils.writeBoolean(getContext(), "contentViewed", true, true);

                                AnalyticsModel.AnalyticsArticleModel articleModel = new AnalyticsModel.AnalyticsArticleModel();
                                articleModel.contentSource = contentSource;
                                articleModel.contentType = contentTitle;
                                // The callback parameter contentTitle shadows the field, so the
                                // field is reached through StaticPageFragment.this.
                                articleModel.contentTitle = StaticPageFragment.this.contentTitle;
                                articleModel.url = getApp().getMenuServices().getUrl();

                                AnalyticsManager.contentPageViewed(articleModel);

                                webView.loadDataWithBaseURL(WEB_SITE_URL, getHTMLData(getApp().getMenuServices().getRawHtmlData()), "text/html", "UTF-8", null);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Fetches the page for the given key. The static-page analytics event fires whenever the
     * fragment is still attached, even on failure. The callback's message argument is not used;
     * the HTML again comes from getRawHtmlData.
     */
    public void loadRawHtmlByType(final String type_constant) {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp().getMenuServices().getStaticWebPagesByType(type_constant, new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean operationSuccess, int operationId, String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null && isAdded()) {
                            AnalyticsManager.staticPageViewed(type, type_constant);

                            ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                            if (operationSuccess) {//operation success
                                webView.loadDataWithBaseURL(WEB_SITE_URL, getHTMLData(getApp().getMenuServices().getRawHtmlData()), "text/html", "UTF-8", null);
                            }
                        }
                    }
                });

            }
        });
    }


    /**
     * Requires an AppCompatActivity host; any other context type throws ClassCastException at this
     * cast.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            setLocalActivity((AppCompatActivity) context);
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

    }

    /**
     * hasInitializedRootView in onViewCreated means binding and init run once per fragment
     * instance even if this view is created again.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_contact_web_page);
    }

    /**
     * Set in onViewCreated and released in onDestroy.
     */
    public Unbinder mUnbinder = null;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the cache and history before dropping the WebView reference, and always clears
        // all app cookies. The null checks elsewhere depend on this reference being cleared.
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView = null;
        }
        // Does nothing when the local activity is null.
        clearCookies(getLocalActivity());
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // localBroadcastManager is non-null only after onResume has registered the receiver.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(mMessageReceiver);
        }


    }

    /**
     * Pauses what the WebView can pause, such as animations, while the fragment is not in the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView == null)
            return;

        webView.onPause();
    }

    /**
     * Cookie-carrying URLs are reloaded on each resume, so the token cookie is refreshed from
     * preferences. Receiver registration is skipped once the WebView has been dropped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView == null)
            return;
        webView.onResume();
        if (!AppUtils.isNullOrEmpty(url) && AppUtils.isGlfUrl(url)) {
            loadUrl(url);
        }

        localBroadcastManager = localBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(mMessageReceiver, new IntentFilter("Action_Finish_Static_Activity"));
    }


    public LocalBroadcastManager localBroadcastManager;

    {
        // Finishes the activity only for broadcasts that carry extras; an intent without extras is
        // ignored.
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (context == null || intent == null || intent.getExtras() == null)
                    return;
                getActivity().finish();
            }
        };
    }

    /**
     * rootView comes from createPersistentView, and init needs the views bound first, so binding
     * must come before init.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (hasInitializedRootView)
            return;
        hasInitializedRootView = true;
        mUnbinder = ButterKnife.bind(this, rootView);
        init();
        isUrlLoaded = true;
    }

    /**
     * From the "screeen_title" argument; configureViews shows it, and loadRawHtmlById replaces it
     * with the fetched title.
     */
    public String mScreenTitle = "";

    /**
     * Example: blogs open at count 1, tapping an article raises it to 2, and back calls goBack and
     * drops it to 1. The next back clears, drops and releases the WebView, then finishes the
     * activity.
     */
    @Override
    public void popFragment() {
        if ((webView != null) && (webView.canGoBack()) && (NoOfInnerWebpageLoadedCount > 1)) {
            webView.goBack();
            previousUrl = "";
            if (NoOfInnerWebpageLoadedCount > 0) {
                --NoOfInnerWebpageLoadedCount;
            }
        } else {
            if (webView != null) {
                webView.clearCache(true);
                webView.clearHistory();
                webView.removeAllViews();
                webView = null;
            }
            fininsTheActivity();
        }
    }

    /**
     * Hands the URL to the host's browser launcher without touching the WebView.
     */
    public void loadWebPageByUrl(String url) {
        ((BaseActivity) getLocalActivity()).openInBrowser(url);
    }

    /**
     * Marks content as viewed in preferences and sends an article event with the current
     * contentSource and the given url. No title is set in that event.
     */
    public void triggerBlogContentViewedEvent(String url) {
        SharedPreferenceUtils.writeBoolean(getContext(), "contentViewed", true, true);
        AnalyticsModel.AnalyticsArticleModel articleModel = new AnalyticsModel.AnalyticsArticleModel();
        articleModel.contentSource = contentSource;
        articleModel.url = url;

        AnalyticsManager.contentPageViewed(articleModel);
    }

    /**
     * contentSource is switched before the event fires, so in-WebView navigation is reported as a
     * content page. Only a URL different from previousUrl raises the counter and sends analytics,
     * but the page is loaded every time.
     */
    public void loadUrlLinkInWebview(String url) {
        contentSource = AnalyticsModel.ContentProperty.CONTENT_PAGE.value();
        if (!previousUrl.equals(url)) {
            previousUrl = url;
            ++NoOfInnerWebpageLoadedCount;
            triggerBlogContentViewedEvent(url);
        }
        loadUrl(url);
    }


}
