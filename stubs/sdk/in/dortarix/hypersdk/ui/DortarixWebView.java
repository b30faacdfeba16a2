// Stand-in for the payment SDK's web view (in.dortarix.hypersdk.ui.DortarixWebView): a plain WebView.
package in.dortarix.hypersdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DortarixWebView extends WebView {

    public DortarixWebView(Context context) {
        super(context);
    }

    public DortarixWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
