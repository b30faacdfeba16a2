/*
 * Fills in an order number and email, checks both, and asks the order service for that order. On
 * success the email is saved under "order_tracking_email" and the result card is drawn from the
 * order details the service holds. A 400, 403 or 404 reply shows as an inline message. Any other
 * failure shows a snackbar whose retry runs the lookup again.
 */
package com.daltaro.consumer.app.user.order.trackorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.user.order.history.OrderHistoryHolder;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.UIUtil;

/**
 * Order tracking for a user who is not logged in (screen type 17): the order number and the email
 * the order was placed with give the order's status card. The email is kept as the order tracking
 * email, which the cancel and return requests send for such an order.
 */
public class OrderTrackingFragment extends BaseFragment {

    public EditText mOrderIdEt;
    public EditText mEmailEt;
    public TextView mErrorTv;
    public TextView mTrackButton;
    public LinearLayout mResultLayout;

    public OrderTrackingFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_order_tracking);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs only once for this root view, so the listener and the prefilled fields are not
        // set again when onViewCreated runs a second time on the same view.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            init();
        }
    }

    public void init() {
        mOrderIdEt = rootView.findViewById(R.id.track_order_id_et);
        mEmailEt = rootView.findViewById(R.id.track_order_email_et);
        mErrorTv = rootView.findViewById(R.id.track_order_error);
        mTrackButton = rootView.findViewById(R.id.track_order_button);
        mResultLayout = rootView.findViewById(R.id.track_order_result_layout);
        // The result card and the error line both stay hidden until a lookup answers.
        mResultLayout.setVisibility(View.GONE);
        mErrorTv.setVisibility(View.GONE);

        Bundle bundle = getArguments();
        // An order id from the arguments is used only when it is present and non-empty; otherwise
        // the field keeps whatever text it had.
        if (bundle != null && !AppUtils.isNullOrEmpty(bundle.getString("orderId"))) {
            mOrderIdEt.setText(bundle.getString("orderId"));
        }
        mEmailEt.setText(SharedPreferenceUtils.readString(getLocalActivity(), "order_tracking_email", ""));
        mTrackButton.setOnClickListener(v -> trackOrder());
    }

    /**
     * Checks the two fields, then asks for the order; a wrong number or email comes back as the
     * server's message under the fields.
     */
    public void trackOrder() {
        final String orderId = mOrderIdEt.getText().toString().trim();
        final String email = mEmailEt.getText().toString().trim();
        // The order id is checked before the email, so when both are bad only the order-id message
        // shows; for example "   " trims to "" and stops here.
        if (orderId.isEmpty()) {
            showError(getString(R.string.track_order_enter_order_id));
            return;
        }
        if (!AppUtils.isValidEmail(email)) {
            showError(getString(R.string.track_order_enter_valid_email));
            return;
        }
        mErrorTv.setVisibility(View.GONE);
        UIUtil.hideKeyboard(getLocalActivity());
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        // The callback is moved onto the UI thread, and the isAdded check drops the answer if the
        // fragment was detached while the request ran.
        getApp().getOrderServices().getTrackOrderDetails(orderId, email, (status, code, message) -> getLocalActivity().runOnUiThread(() -> {
            if (!isAdded()) {
                return;
            }
            ((BaseActivity) getLocalActivity()).dismissProgressDialog();
            if (status) {
                // The email is saved only after a successful lookup, so a mistyped email never
                // replaces the saved one.
                SharedPreferenceUtils.writeString(getLocalActivity(), "order_tracking_email", email);
                mResultLayout.setVisibility(View.VISIBLE);
                // The card is built from the order details the service keeps after the call, not
                // from the callback's arguments.
                new OrderHistoryHolder(mResultLayout, getLocalActivity())
                        .setOrderHistory(getApp().getOrderServices().getOrderDetails().getOrderHistory());
                AnalyticsManager.orderTrackingViewed(getLocalActivity(), orderId, "order id and email");
            } else if (code == 400 || code == 403 || code == 404) {
                mResultLayout.setVisibility(View.GONE);
                // An empty server message falls back to the local "not found" text.
                showError(AppUtils.isNullOrEmpty(message) ? getString(R.string.track_order_not_found) : message);
            } else {
                showErrorSnackBarLayout(code, message, new BaseActivity.IRetryListener() {
                    @Override
                    public void retry() {
                        // A retry reads both fields again, so edits made after the failure are
                        // used.
                        trackOrder();
                    }
                });
            }
        }));
    }

    private void showError(String message) {
        mErrorTv.setText(message);
        mErrorTv.setVisibility(View.VISIBLE);
    }
}
