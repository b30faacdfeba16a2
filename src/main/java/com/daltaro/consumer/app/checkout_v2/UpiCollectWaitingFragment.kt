/*
 * Runs a UPI collect payment inside a WebView and reports the outcome to the host activity. It
 * loads a local HTML form, fills it with the order id, transaction token and payer VPA from the
 * fragment arguments, and submits it to the gateway. onPageFinished routes each finished URL: the
 * local form triggers the submit script, the action URL closes the progress dialog, and the
 * gateway callback page passes its response field to the JavaScript bridge. The bridge parses the
 * response as JSON, stores a payment_status in the result and finishes the activity.
 */
package com.daltaro.consumer.app.checkout_v2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import butterknife.BindView
import butterknife.ButterKnife

import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.BaseFragment
import com.daltaro.consumer.service.model.TransactionDetails
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils

import kotlin.jvm.JvmStatic

import org.json.JSONObject

/**
 * onPageFinished compares against this with exact string equality, so the URL loaded in initViews
 * and the one compared must stay identical.
 */
const val localPaytmFormUrl = "file:///android_asset/paytm.html"

class UpiCollectWaitingFragment : BaseFragment() {

    /**
     * Stays null until generateSubmissionData builds it; onPageFinished then compares finished
     * URLs against it to recognise the gateway page.
     */
    private var paytmActionUrl : String? = null
    private var upiCollectTransactionInfo : TransactionDetails? = null
    /**
     * Set in onAttach only when the host is a BaseActivity; if it is null, every progress, result
     * and finish call here does nothing.
     */
    private var bActivity : BaseActivity? = null

    @BindView(R.id.webview)
    lateinit var webView: WebView

    companion object {
        @JvmStatic
        fun newInstance(upiInfo : TransactionDetails) : UpiCollectWaitingFragment {
            UpiCollectWaitingFragment()
            LogUtils.d("TransactionDetails :" + TransactionDetails.CREATOR)
            val fragment = UpiCollectWaitingFragment()
            val bundle = Bundle()
            bundle.putParcelable("upi_waiting_screen_params", upiInfo)
            fragment.arguments = bundle
            return fragment
        }

    }

    // Builds the script that fills in the local Paytm form and submits it to the action url
    private fun generateSubmissionData() : String {
        // The order id is appended as a query parameter; for example, incrementId 1001 gives a URL
        // ending in orderId=1001.
        paytmActionUrl = StringBuilder("https://securegw.paytm.in/theia/api/v1/processTransaction?mid=YOUR_PAYTM_MID&orderId=").append(upiCollectTransactionInfo?.incrementId).toString()
        // The script finds fields by the names mid, orderId, txnToken and payerAccount and the
        // form by the id payment_formu, so the local HTML page must use those names.
        return StringBuilder("javascript:console.log(document.getElementById('mid').value);")
            .append("document.getElementsByName('mid')[0].value='YOUR_PAYTM_MID';")
            .append("document.getElementsByName('orderId')[0].value='").append(upiCollectTransactionInfo?.incrementId).append("';")
            .append("document.getElementsByName('txnToken')[0].value='").append(upiCollectTransactionInfo?.paytmTransactionId).append("';")
            .append("document.getElementsByName('payerAccount')[0].value='").append(upiCollectTransactionInfo?.vpa).append("';")
            .append("document.getElementById('payment_formu').action='").append(paytmActionUrl).append("';")
            .append("document.getElementById('payment_formu').submit();")
            .toString()
    }

    private fun getBundleParameters() {
        val args = arguments
        if (args != null) {
            // Must run before the first page finishes, because generateSubmissionData reads this
            // value.
            upiCollectTransactionInfo = args.getParcelable("upi_waiting_screen_params")
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initViews() {
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = false

        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.domStorageEnabled = true
        webView.isScrollbarFadingEnabled = true
        webView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        WebView.setWebContentsDebuggingEnabled(false)
        // The script in onPageFinished calls showHTML through the name HtmlViewer, so both places
        // must use the same name.
        webView.addJavascriptInterface(MyJavaScriptInterface(), "HtmlViewer")

        // The dialog stays open while the local form and the callback page load. It is closed when
        // the action URL or any other page finishes.
        bActivity?.showProgressDialog()
        webView.loadUrl(localPaytmFormUrl)
    }

    private fun setUpWebViewAndLoad() {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                LogUtils.d("Response Page Load url $url")
                if (url != null) {
                    if(url.equals(localPaytmFormUrl)) {
                        view?.evaluateJavascript(generateSubmissionData(), null)
                    } else if (url.equals(paytmActionUrl)) {
                        bActivity?.dismissProgressDialog()
                   } else if (url.contains("https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=")) {
                        // Hands the callback response to MyJavaScriptInterface.showHTML
                        webView.loadUrl("javascript:HtmlViewer.showHTML(document.getElementById(\'response\').value);")
                    } else {
                        bActivity?.dismissProgressDialog()
                    }
                }
            }

            // Deferring to the default keeps every navigation, including the gateway redirects,
            // inside this WebView.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        // The safe cast leaves bActivity null for a host that is not a BaseActivity, rather than
        // throwing.
        bActivity = activity as? BaseActivity
    }

    fun onBackPressed() {
        val data = Bundle()
        // Leaving this way always reports 14, with RESULT_OK.
        data.putInt("payment_status", 14)
        bActivity?.setResult(Activity.RESULT_OK, Intent().putExtras(data))
        bActivity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.upi_waiting_screen, container, false)
        ButterKnife.bind(this, rootView)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read first, then the page load starts, then the client that reacts to page
        // completion is installed.
        getBundleParameters()
        initViews()
        setUpWebViewAndLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class MyJavaScriptInterface {
        @JavascriptInterface
        fun showHTML(html: String) {
            LogUtils.d("HTML :"+ html)
            try {
                val responseJson = JSONObject(html)
                val b = Bundle()

                val status = responseJson.optString("STATUS")
                val respCode = responseJson.optString("RESPCODE")
                val statusMessage = responseJson.optString("RESPMSG")

                b.putInt("payment_status", 7)
                // The status starts at 7 and becomes 13 only when STATUS equals TXN_SUCCESS,
                // ignoring case, and RESPCODE is exactly "01". For example, "txn_success" with
                // "01" gives 13, while "TXN_SUCCESS" with "1" gives 7 and shows RESPMSG. Missing
                // keys read as empty strings, so they also give 7.
                if  (status.equals("TXN_SUCCESS", true) && respCode ==  "01") {
                    b.putInt("payment_status", 13)
                } else {
                    AppUtils.showToast(bActivity, statusMessage)
                }

                bActivity?.setResult(Activity.RESULT_OK, Intent().putExtras(b))
                bActivity?.finish()
            } catch (ex : Exception) {
                ex.printStackTrace()
                val failure = Bundle()
                failure.putInt("payment_status", 7)
                bActivity?.setResult(Activity.RESULT_OK, Intent().putExtras(failure))
                bActivity?.finish()
            }
        }
    }

}
