/*
 * Shows the confirmation step for cancelling one order, using the order id, refund amount, item
 * count and chosen reason taken from the fragment arguments. The first onCreateView inflates the
 * layout and runs init, which reads the arguments, fills the refund and item-count views and
 * attaches one listener to both buttons. Previous pops the back stack. Confirm opens a yes/no
 * dialog and then sends the cancel request through the order service. On success the callback logs
 * analytics, shows the server message, sets the order list's reload flag and finishes the activity
 * with RESULT_OK.
 */
package com.daltaro.consumer.app.user.order.cancelorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.user.order.history.MyOrdersActivity;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;

import org.json.JSONObject;

public class CancelOrderFragment extends BaseFragment {

    /**
     * The fields start as empty strings so the length checks in the click listener and initViews
     * can run before or without arguments. getBundleParameters later replaces them with the bundle
     * values.
     */
    public String mOrderId = "", mOrderTotal = "", mOrderRefundOnCancel = "", userNavigationFrom = "", mSelectedMessage = "";
    public View rootView;
    public TextView confirm, previous;
    public int mOrderItemsCount = 0;
    public Dialog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Both buttons share this listener and are told apart by view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.view_clearall:
                    popBackStack();
                    break;
                case R.id.view_apply:
                    // The order id and the reason must both be non-empty. Otherwise only a toast
                    // is shown and no request is sent.
                    if (mOrderId.length() > 0 && mSelectedMessage.length() > 0) {
                        // mDialog is assigned before the lambda can run, so the dismiss inside the
                        // lambda closes this same dialog.
                        mDialog = AppUtils.getYesOrNoDialog(getLocalActivity(), getLocalActivity().getResources().getString(R.string.cancel_order_confirmation), view1 -> {
                            mDialog.dismiss();
                            cancelOrderApiCall(mOrderId, mSelectedMessage, userNavigationFrom);
                        });
                        mDialog.show();
                    } else {
                        AppUtils.showToast(getLocalActivity(), "Please try after sometime");
                    }
                    break;
            }
        }
    };

    /**
     * fromMponow is forwarded unchanged to the service. The progress dialog shown here is
     * dismissed in the callback only while the fragment is still added.
     */
    private void cancelOrderApiCall(final String orderId, final String cancelledMessage, String fromMponow) {

        ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp().getOrderServices().getCancelOrderApiCall(orderId, cancelledMessage, fromMponow, (status, code, message) -> getLocalActivity().runOnUiThread(() -> {
            // The callback can arrive after the fragment has been removed. Returning early keeps
            // it from touching a detached fragment or its activity.
            if (!isAdded()) {
                return;
            }
            ((BaseActivity) getLocalActivity()).dismissProgressDialog();
            if (status) {
                try {
                    // The response must hold a "data" object. Analytics and the toast run only
                    // when it has a "message" key, but the reload flag, result and finish run
                    // either way. A parse failure is only printed, so the screen stays open.
                    JSONObject object = new JSONObject(message);
                    JSONObject jsonObject = object.getJSONObject("data");
                    if (jsonObject.has("message")) {
                        AnalyticsManager.orderCancelled(getContext(), orderId, mOrderTotal, cancelledMessage, getApp().getOrderServices().getOrderDetails().getCountOfRecommendedProducts(), getApp().getOrderServices().getAnalyticsCheckoutCompleted());
                        AppUtils.showToast(getLocalActivity(), jsonObject.getString("message"));
                    }
                    MyOrdersActivity.reload = true;
                    getLocalActivity().setResult(Activity.RESULT_OK, new Intent());
                    getLocalActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // A 400 response shows the server text as a toast with no retry. Any other failure
                // shows a snackbar whose retry repeats the call with the same three arguments.
                if (code == 400) {
                    AppUtils.showToast(getLocalActivity(), message);
                } else {
                    showErrorSnackBarLayout(code, message,
                            new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    cancelOrderApiCall(orderId, cancelledMessage, fromMponow);
                                }
                            });
                }
            }
        }));
    }

    /**
     * Bundle.getString returns null for a missing key and getInt returns 0. user_coming_from is
     * read only when present, so otherwise the "" default stays.
     */
    private void getBundleParameters() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mOrderId = bundle.getString("orderId");
            mOrderTotal = bundle.getString("orderTotal");
            mOrderRefundOnCancel = bundle.getString("orderRefundOnCancel");
            mSelectedMessage = bundle.getString("cancelOrderSelectedMessage");
            mOrderItemsCount = bundle.getInt("orderItemsCount");
            if (bundle.containsKey("user_coming_from"))
                userNavigationFrom = bundle.getString("user_coming_from");
            LogUtils.v("Cancel Order screen Sub Total is:" + mOrderTotal + " Order id:" + mOrderId + " Msg is:" + mSelectedMessage + " Items cont:" + mOrderItemsCount);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate once; on later calls detach the kept view from its old parent and reuse it
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cancel_order, container, false);
            // init runs only on the first inflation, so arguments are read and listeners attached
            // once for the kept view.
            init();
        } else {
            if (rootView.getParent() != null)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }


    public void initListeners() {
        previous.setOnClickListener(clickListener);
        confirm.setOnClickListener(clickListener);
    }


    /**
     * This relies on rootView being inflated and on getBundleParameters having already filled the
     * refund and count fields.
     */
    public void initViews() {
        confirm = rootView.findViewById(R.id.view_apply);
        confirm.setText(getLocalActivity().getString(R.string.confirm));
        previous = rootView.findViewById(R.id.view_clearall);
        previous.setText(getLocalActivity().getString(R.string.previous_str));
        LinearLayout reason_main_layout = rootView.findViewById(R.id.reason_main_layout);
        reason_main_layout.setSelected(true);
        TextView nOfItemsTV = rootView.findViewById(R.id.no_of_items);
        TextView totalValueTV = rootView.findViewById(R.id.total_value);
        // The refund text is set only when non-empty; otherwise the layout's own text stays.
        if (mOrderRefundOnCancel.length() > 0) {
            totalValueTV.setText(getString(R.string.price_format, mOrderRefundOnCancel));
        }
        // The count chooses the plural form and also fills the format argument. For example, 1
        // gives the singular wording and 3 the plural.
        nOfItemsTV.setText(getResources().getQuantityString(R.plurals.no_of_items, mOrderItemsCount, mOrderItemsCount));
    }


    /**
     * The order matters: arguments feed initViews, and initListeners needs the views that
     * initViews found.
     */
    public void init() {
        getBundleParameters();
        initViews();
        initListeners();
    }
}
