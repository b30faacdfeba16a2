// Stand-in for the payment SDK's bridge to its web view (in.dortarix.hypersdk.core.JBridge), with the
// member AxisUpiSdkMerchant calls: a callback is delivered by calling the named JavaScript function
// of the bridged WebView with the data as a string argument.
package in.dortarix.hypersdk.core;

import android.webkit.WebView;

import org.json.JSONObject;

public class JBridge {

    private final WebView webView;

    public JBridge(WebView webView) {
        this.webView = webView;
    }

    public void invokeCallbackInDUIWebview(final String callbackName, String data) {
        if (webView == null || callbackName == null) {
            return;
        }
        final String script = "window." + callbackName + "(" + JSONObject.quote(data) + ");";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
