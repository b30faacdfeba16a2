/*
 * Lists cancellation reasons fetched from the order service and routes the chosen reason either to
 * an immediate cancellation or to CancelOrderFragment. onViewCreated runs init only once, behind
 * hasInitializedRootView. init reads the arguments, sets up the RecyclerView and requests the
 * reasons. getData builds a ReasonsAdapter with this fragment's click listener, so each reason row
 * reports its RPUReason through the view tag. For a COD order with coins "0" the listener asks for
 * confirmation and calls cancelOrderApiCall. Otherwise it pushes CancelOrderFragment with the
 * order details. onDestroy clears the list, drops the adapter and listener, and unbinds
 * ButterKnife.
 */
package com.daltaro.consumer.app.user.order.cancelorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.user.order.ReasonsAdapter;
import com.daltaro.consumer.app.user.order.history.MyOrdersActivity;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.RPUReason;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class CancelOrderReasonsFragment extends BaseFragment {

    public ReasonsAdapter reasonsAdapter;
    public RecyclerView mRecyclerView;
    public ArrayList<RPUReason> mReasonsList;
    /**
     * mZcoinsApplied defaults to "0" but is overwritten with the "appliedZcoins" argument.
     * userNavigationFrom keeps "" unless the bundle has user_coming_from.
     */
    public String mCancelledMessage, mZcoinsApplied = "0", mOrderId, mOrderTotal, mOrderPaymentMode, mOrderRefundOnCancel, userNavigationFrom = "";
    public int mOrderItemsCount = 0;
    public Dialog dialog;
    public Unbinder unbinder;

    /**
     * This listener is passed to ReasonsAdapter in getData, so clicks arrive from reason rows with
     * the id cancel_order_reason_layout.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cancel_order_reason_layout:
                    // Without an order id there is nothing to cancel, so the click is ignored.
                    if (AppUtils.isNullOrEmpty(mOrderId))
                        return;
                    if (view.getTag() != null && view.getTag() instanceof RPUReason) {
                        // The reason is stored in a field so the dialog listener and the forwarded
                        // bundle both use the most recently tapped reason.
                        mCancelledMessage = ((RPUReason) view.getTag()).getReason();
                        // If the payment mode is missing or empty, the reason is stored but
                        // nothing else happens.
                        if (null != mOrderPaymentMode && mOrderPaymentMode.length() > 0) {
                            // COD orders without applied coins are cancelled right away; others go to the refund summary screen
                            if (mOrderPaymentMode.equalsIgnoreCase("COD") && (mZcoinsApplied.equalsIgnoreCase("0"))) {
                                // Example: mode "cod" with coins "0" opens this dialog, while mode
                                // "COD" with coins "50" or mode "Prepaid" goes to the else branch.
                                // The dialog field is replaced on each such click, so the dismiss
                                // below closes the latest dialog.
                                dialog = AppUtils.getYesOrNoDialog(getLocalActivity(), getLocalActivity().getResources().getString(R.string.cancel_order_confirmation), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Here the request is sent before the dialog is dismissed,
                                        // the reverse of the order in CancelOrderFragment.
                                        cancelOrderApiCall(mOrderId, mCancelledMessage);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();

                            } else {
                                // The keys match what CancelOrderFragment.getBundleParameters
                                // reads. Payment mode, coins and user_coming_from are not added,
                                // so that fragment keeps its empty userNavigationFrom.
                                Fragment f = new CancelOrderFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("orderItemsCount", mOrderItemsCount);
                                bundle.putString("orderId", mOrderId);
                                bundle.putString("orderTotal", mOrderTotal);
                                bundle.putString("orderRefundOnCancel", mOrderRefundOnCancel);
                                bundle.putString("cancelOrderSelectedMessage", mCancelledMessage);
                                f.setArguments(bundle);
                                ((BaseActivity) getLocalActivity()).fragmentTransaction(R.id.fragment_content, f, true, 1);
                            }
                        }
                    }
                    break;
            }


        }
    };

    final void cancelOrderApiCall(final String orderId, final String cancelledMessage) {

        ((BaseActivity) getLocalActivity()).showProgressDialog();
        // The navigation source comes from the userNavigationFrom field rather than a parameter,
        // so a retry sends the current field value.
        getApp().getOrderServices().getCancelOrderApiCall(orderId, cancelledMessage, userNavigationFrom,new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int code, final String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips all UI work when the response arrives after the fragment has been
                        // removed.
                        if (!isAdded()) {
                            return;
                        }
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (status) {
                            try {
                                JSONObject object = new JSONObject(message);
                                JSONObject jsonObject = object.getJSONObject("data");
                                // Success needs a top-level "status" of "success", compared
                                // ignoring case. A "message" in data then triggers analytics,
                                // toast, reload flag and finish, while an "error" in data only
                                // shows a toast and keeps the screen. Any other status, or a parse
                                // failure, shows nothing.
                                String msg = object.getString("status");
                                if (msg.equalsIgnoreCase("success")) {
                                    if (jsonObject.has("message")) {
                                        AnalyticsManager.orderCancelled(getContext(), orderId, mOrderTotal, cancelledMessage, getApp().getOrderServices().getOrderDetails().getCountOfRecommendedProducts(), getApp().getOrderServices().getAnalyticsCheckoutCompleted());
                                        AppUtils.showToast(getLocalActivity(), jsonObject.getString("message"));
                                        MyOrdersActivity.reload = true;
                                        getLocalActivity().setResult(Activity.RESULT_OK, new Intent());
                                        getLocalActivity().finish();

                                    }
                                    else if (jsonObject.has("error"))
                                    {
                                        AppUtils.showToast(getLocalActivity(), jsonObject.getString("error"));

                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Unlike CancelOrderFragment, a 400 is not special-cased: every
                            // failure shows the snackbar, and its retry repeats the call with the
                            // same id and reason.
                            showErrorSnackBarLayout(code, message,
                                    new BaseActivity.IRetryListener() {
                                        @Override
                                        public void retry() {
                                            cancelOrderApiCall(orderId, cancelledMessage);
                                        }
                                    });
                        }
                    }
                });
            }
        });
    }

    /**
     * A missing string key yields null and a missing orderItemsCount yields 0.
     */
    private void getBundleParameters() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mOrderId = bundle.getString("orderId");
            mOrderTotal = bundle.getString("orderTotal");
            mOrderRefundOnCancel = bundle.getString("orderRefundOnCancel");
            mOrderPaymentMode = bundle.getString("orderPaymentMode");
            mZcoinsApplied = bundle.getString("appliedZcoins");
            mOrderItemsCount = bundle.getInt("orderItemsCount");
            if (bundle.containsKey("user_coming_from"))
                userNavigationFrom = bundle.getString("user_coming_from");
        }
    }


    /**
     * Shows a progress dialog and fetches the reason list. A failure offers a snackbar whose retry
     * calls getData again.
     */
    public void getData() {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp().getOrderServices().getCancelOrderReasonsApiCall(new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int code, final String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (status) {
                            // A new list is made for each successful response, so a retry never
                            // appends to reasons from an earlier fetch.
                            mReasonsList = new ArrayList<>();
                            try {
                                JSONObject object = new JSONObject(message);
                                JSONObject jsonObject = object.getJSONObject("data");
                                // This endpoint signals success with a top-level "message" key,
                                // whereas the cancel response uses "status".
                                String msg = object.getString("message");
                                if (msg.equalsIgnoreCase("success")) {
                                    // Each value in "data" becomes one RPUReason. The keys are
                                    // dropped, and the row order follows the iteration order of
                                    // keys().
                                    Iterator<String> itr = jsonObject.keys();
                                    while (itr.hasNext()) {
                                        String key = itr.next();
                                        mReasonsList.add(new RPUReason(jsonObject.getString(key)));
                                    }
                                }
                                // A new adapter is attached even when the message is not
                                // "success", in which case the list is shown empty.
                                reasonsAdapter = new ReasonsAdapter(getActivity(), onClickListener);
                                mRecyclerView.setAdapter(reasonsAdapter);
                                reasonsAdapter.updateReasons(mReasonsList);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showErrorSnackBarLayout(code, message,
                                    new BaseActivity.IRetryListener() {
                                        @Override
                                        public void retry() {
                                            getData();
                                        }
                                    });
                        }
                    }
                });
            }
        });
    }


    /**
     * The order matters: arguments first, then initViews sets up mRecyclerView, which getData's
     * callback needs.
     */
    public void init() {
        getBundleParameters();
        initViews();
        getData();
    }


    public void initViews() {
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getLocalActivity()));
        // With nested scrolling disabled, the list does not dispatch nested scroll events to a
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.cancel_order_reasons);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag keeps a re-created view from binding ButterKnife again and from fetching the
        // reasons a second time.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            // The Unbinder is kept so onDestroy can release the binding.
            unbinder = ButterKnife.bind(this, rootView);
            init();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The list is cleared and the adapter notified before the references are dropped, so any
        // view still attached redraws as empty.
        if (mReasonsList != null) {
            mReasonsList.clear();

        }

        if (reasonsAdapter != null) {
            reasonsAdapter.notifyDataSetChanged();
            reasonsAdapter = null;
        }

        // Nulling the listener removes this fragment's reference to the anonymous listener object.
        if (onClickListener != null) {
            onClickListener = null;
        }

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
