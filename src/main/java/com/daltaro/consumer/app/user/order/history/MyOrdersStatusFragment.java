/*
 * Shows a list of past orders in a RecyclerView and lets each row start a reorder. The list
 * arrives through setOrderHistories, either before the view exists (it is stored and given to the
 * adapter during init) or after (the adapter is updated in place). A row's reorder tap comes back
 * through callBackToFragment. That callback sends an analytics event and calls reorderItem, which
 * calls the order service asynchronously with a progress dialog. On success it opens the shopping
 * cart. On failure it shows an error snackbar whose retry sends the same request again.
 */
package com.daltaro.consumer.app.user.order.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.cartAndCheckout.shoppingCart.ShoppingCartActivity;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.OrderHistory;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;

public class MyOrdersStatusFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public ArrayList<OrderHistory> orderHistories;
    public MyOrdersAdapter myOrdersAdapter;

    public MyOrdersStatusFragment() {

    }

    /**
     * Passed to the adapter in initObjects so rows can report reorder taps. A null or empty order
     * id is ignored, so neither the request nor the analytics event is sent.
     */
    public CallbackToFragment callBackToFragment = new CallbackToFragment() {
        @Override
        public void reorderItems(String orderid, String orderStatus) {
            if (!AppUtils.isNullOrEmpty(orderid)) {
                reorderItem(orderid);

                AnalyticsModel.AnalyticsReturnExhangeModel reorderModel = new AnalyticsModel.AnalyticsReturnExhangeModel();
                reorderModel.setOrderId(orderid);
                reorderModel.orderStatus = orderStatus;
                AnalyticsManager.orderDetailsCTAPerformed(getActivity(), reorderModel, AnalyticsModel.OrderCTAs.REORDER);
            }

        }
    };

    private void init(){
        initObjects();
    }

    private void initObjects() {
        // The root view is cast directly, so the layout's root element must be a RecyclerView or
        // this throws ClassCastException.
        recyclerView = (RecyclerView) rootView;
        // orderHistories is still null here if setOrderHistories has not been called yet; the
        // adapter receives whatever list is stored at this moment.
        myOrdersAdapter = new MyOrdersAdapter(getLocalActivity(), orderHistories);
        myOrdersAdapter.setCallback(callBackToFragment);
        recyclerView.setAdapter(myOrdersAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Runs asynchronously. The progress dialog shown here is dismissed only inside the UI-thread
     * runnable, on both success and failure.
     */
    final void reorderItem(final String orderId) {
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity) getActivity()).showProgressDialog();
        getApp().getOrderServices().reOrderItems(orderId, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int code, final String message) {
                // The service answers later, by which time the fragment may be detached; returning
                // here avoids casting a null activity and touching views that are gone.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // The listener's calling thread is not assumed to be the main thread, so dialog,
                // toast and navigation work is posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getActivity()).dismissProgressDialog();
                        if (status) {
                            AppUtils.showToast(getActivity(), message);
                            ((BaseActivity) getActivity()).launchActivity(ShoppingCartActivity.class, null, 1);
                        } else {
                            showErrorSnackBarLayout(code, message, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    // Retry calls reorderItem again with the same id, which shows
                                    // a new progress dialog and registers a new listener.
                                    reorderItem(orderId);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_my_orders);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // createPersistentView can hand back a root view that was already built. The flag makes
        // the view binding and adapter setup run only once, so a second adapter never replaces the
        // first.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            ButterKnife.bind(this, rootView);
            init();
        }
    }

    /**
     * Safe to call before the view is created: the list is kept for initObjects, and the adapter
     * is refreshed only once it exists.
     */
    public void setOrderHistories(ArrayList<OrderHistory> orderHistories) {
        this.orderHistories = orderHistories;
        if (myOrdersAdapter != null)
            myOrdersAdapter.updateData(orderHistories);
    }
}
