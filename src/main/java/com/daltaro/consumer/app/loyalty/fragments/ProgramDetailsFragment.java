/*
 * Shows a loyalty program's details as HTML in a WebView. The host supplies the data through
 * mCommunicator. onAttach captures the host and onViewCreated binds the WebView through
 * ButterKnife. Each onResume then re-reads the host's data, picks out a StaticContentInfo, and, if
 * it finds one, loads that object's HTML string into the WebView.
 */
package com.daltaro.consumer.app.loyalty.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.loyalty.model.MyLoyalty;
import com.daltaro.consumer.app.loyalty.model.StaticContentInfo;

public class ProgramDetailsFragment extends BaseFragment {

    public LayoutInflater mLayoutInflater = null;
    public StaticContentInfo mStaticContentInfo = null;
    @BindView(R.id.program_details)
    public WebView mProgramDetailsWebView;

    public Unbinder mUnbinder = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the context is an Activity; any other context throws
        // ClassCastException.
        mLayoutInflater = ((Activity) context).getLayoutInflater();
        // mCommunicator is set here only when the host implements ICommunicator, and onResume
        // calls getData on it directly, so the host is expected to implement it.
        if (context instanceof ICommunicator) {
            mCommunicator = (ICommunicator) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_my_prograam_datails);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data may be a whole MyLoyalty, whose static content is taken, or a StaticContentInfo
        // used as is. Any other object leaves the value from an earlier resume in place.
        Object object = mCommunicator.getData();
        if (object instanceof MyLoyalty) {
            mStaticContentInfo = ((MyLoyalty) object).getStaticContentInfo();
        }
        if (object instanceof StaticContentInfo) {
            mStaticContentInfo = (StaticContentInfo) object;
        }
        // If no content is found, init is skipped and the WebView keeps whatever it showed before.
        if (mStaticContentInfo != null) {
            init();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs only while the inherited flag is unset, and it sets the flag. The binding
        // fills mProgramDetailsWebView, which init uses in onResume, and the lifecycle runs
        // onViewCreated first.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            mUnbinder = ButterKnife.bind(this, rootView);
        }
    }

    private void init() {
        mProgramDetailsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // With null base and history URLs, the HTML string is loaded directly as a UTF-8 text/html
        // document. The client set above only passes its callbacks through to the defaults.
        mProgramDetailsWebView.loadDataWithBaseURL(null, mStaticContentInfo.getHtmlString(), "text/html", "UTF-8", null);
    }
}
