/*
 * A WebViewClient for the safe-mode screen that shows a loader view while a page loads and hides
 * it when the page finishes or fails. It then checks the loaded or failing URL against the
 * config's "regexes" array and "url" prefix. On any match it asks the hosting activity, when it is
 * a DortarixSafeModeActivity, to finish with the pending-order status. The activity and config are
 * fixed at construction, and the client never takes over navigation.
 */
package in.dortarix.juspayppsafemode.d;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import in.dortarix.juspayppsafemode.GlobalConstants;
import in.dortarix.juspayppsafemode.DortarixSafeModeActivity;
import in.dortarix.juspayppsafemode.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class SafeModeWebClient extends WebViewClient {
    @NonNull
    public final Activity activity;
    @NonNull
    public final JSONObject config;
    public static final String TAG = SafeModeWebClient.class.getSimpleName();

    public SafeModeWebClient(@NonNull Activity activity, @NonNull JSONObject config) {
        this.activity = activity;
        this.config = config;

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The loader is looked up on every call, so a layout without R.id.loader_root simply skips
        // the toggle.
        View loaderRoot = activity.findViewById(R.id.loader_root);
        if (loaderRoot != null) {
            loaderRoot.setVisibility(View.VISIBLE);
        }
    }

    public final void hideLoader() {
        View loaderRoot = activity.findViewById(R.id.loader_root);
        if (loaderRoot != null) {
            loaderRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Every matching pattern and a matching return-URL prefix each call finishWithStatus, with no
     * early exit. An invalid pattern throws into the catch, skipping the remaining patterns and the
     * prefix check.
     */
    public final void checkUrlMatch(String urlString) {
        if (urlString == null) {
            return;
        }
        try {
            JSONArray regexes = config.optJSONArray("regexes");
            // A missing "url" key gives null here, which turns off the prefix check below.
            String returnUrlString = config.optString("url", null);
            // check for regex match
            if (regexes != null) {
                for (int i = 0; i < regexes.length(); i++) {
                    String regexString = regexes.optString(i, null);
                    if (regexString != null) {
                        Pattern regex = Pattern.compile(regexString);
                        Matcher matcher = regex.matcher(urlString);
                        if (matcher.matches()) {
                            if (activity instanceof DortarixSafeModeActivity)
                                ((DortarixSafeModeActivity) activity).finishWithStatus(GlobalConstants.ErrorCode.PENDING_ORDER_STATUS);
                        }
                    }
                }
            }
            // check for return url match
            if (returnUrlString != null && urlString.startsWith(returnUrlString)) {
                if (activity instanceof DortarixSafeModeActivity)
                    ((DortarixSafeModeActivity) activity).finishWithStatus(GlobalConstants.ErrorCode.PENDING_ORDER_STATUS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        hideLoader();
        // The loader is hidden before the check, so it is already gone if the activity finishes.
        checkUrlMatch(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        hideLoader();
        // Failed loads are checked too, so reaching a return URL that errors still ends the
        // session.
        checkUrlMatch(failingUrl);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        new StringBuilder("onReceivedError:: ").append(request.getUrl()).toString();
        hideLoader();
        checkUrlMatch(request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets the WebView load each URL itself, so redirects still reach
        // onPageFinished and get checked.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }


}
