// Stand-in for the payment SDK's callback (in.dortarix.hypersdk.ui.HyperPaymentsCallback), with the
// members the app implements.
package in.dortarix.hypersdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import in.dortarix.hypersdk.core.MerchantViewType;
import in.dortarix.hypersdk.data.DortarixResponseHandler;

import org.json.JSONObject;

public interface HyperPaymentsCallback {

    void onStartWaitingDialogCreated(View view);

    void onEvent(JSONObject data, DortarixResponseHandler handler);

    View getMerchantView(ViewGroup parent, MerchantViewType viewType);

    WebViewClient createDortarixSafeWebViewClient();

    void onWebViewReady(DortarixWebView webView);
}
