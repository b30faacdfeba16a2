/*
 * Shows the third step of a return or exchange request: a read-only summary of the chosen items,
 * grouped into an exchange section and a return section, with the refund total in a footer. Once
 * the view is created, init reads the arguments and builds the list. loadItems pulls the selected
 * items from the app's order services, puts a title-only entry before each non-empty group, sums
 * the refund, and pushes both into the adapter. The host activity is reached through
 * IRpuCommunicator, which is set in onAttach and cleared in onDestroy.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.user.order.OrderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class RpuStepThreeFragment extends BaseFragment {

    public IRpuCommunicator iRpuCommunicator = null;
    public Unbinder mUnbinder = null;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    public ArrayList<OrderItem> localOrderItemArrayList = new ArrayList<>();
    public RpuStepThreeAdpater rpuItemsAdapter;
    /**
     * Sum of quantity times per-unit refund over return-selected entries, recomputed on each load.
     */
    public int refundAmountOnReturn = 0;
    public boolean isModifyReturnRequest;

    private void calculateRefundUponReturn() {
        if (localOrderItemArrayList == null)
            return;
        refundAmountOnReturn = 0;
        // An item chosen for both return and exchange sits in the list twice, so an identity set
        // makes each object count only once.
        Set<OrderItem> counted = Collections.newSetFromMap(new IdentityHashMap<OrderItem, Boolean>());
        for (int i = 0; i < localOrderItemArrayList.size(); i++) {
            OrderItem item = localOrderItemArrayList.get(i);
            if (item.isReturnSelected() && counted.add(item)) {
                // For example, one item with quantity 2 and a refund of 150, plus another with
                // quantity 1 and a refund of 80, gives 380.
                refundAmountOnReturn = refundAmountOnReturn + item.getSelectedQuantityToReturnOrExchage() * item.getRefundUponReturn();
            }
        }
    }

    private void getBundleParameters() {
        Bundle bundle = getArguments();
        // When the key is absent, isModifyReturnRequest keeps its default of false.
        if (bundle.containsKey("modify_return_request"))
            isModifyReturnRequest = bundle.getBoolean("modify_return_request");
    }

    public RpuStepThreeFragment() {
    }

    public static RpuStepThreeFragment newInstance() {
        return new RpuStepThreeFragment();
    }

    /**
     * This must run after ButterKnife has bound recyclerView, because initViews uses it.
     */
    public void init() {
        getBundleParameters();
        initViews();
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with the same list object that loadItems clears and refills.
        rpuItemsAdapter = new RpuStepThreeAdpater(getActivity(), localOrderItemArrayList);
        recyclerView.setAdapter(rpuItemsAdapter);
        // With nested scrolling off, the list does not take part in nested scrolling with an
        // enclosing scroll container.
        recyclerView.setNestedScrollingEnabled(false);
        loadItems();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            // Only a ReturnRequestActivityNew host is used as the communicator. It gets
            // scrollToPostion(0, 0), this step's title, and a hidden error.
            if (context instanceof ReturnRequestActivityNew) {
                iRpuCommunicator = (IRpuCommunicator) context;
                if (iRpuCommunicator != null) {
                    iRpuCommunicator.scrollToPostion(0, 0);
                    iRpuCommunicator.setCurruntScreenTitle(true, getActivity().getResources().getString(R.string.return_req_step3_title));
                    iRpuCommunicator.showOrHideError(false, "");
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built through BaseFragment with return_req_setp2_layout, which must contain
        // the recycler_view bound below.
        return super.createPersistentView(inflater, container, savedInstanceState, R.layout.return_req_setp2_layout);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields are bound against BaseFragment's rootView before init, so initViews sees a
        // non-null recyclerView.
        mUnbinder = ButterKnife.bind(this, rootView);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is detached and dropped before unbind nulls recyclerView.
        if (recyclerView != null) {
            recyclerView.removeAllViews();
            recyclerView.setAdapter(null);
            rpuItemsAdapter = null;
        }

        if (iRpuCommunicator != null)
            iRpuCommunicator = null;


        if (mUnbinder != null)
            mUnbinder.unbind();

    }

    private void loadItems() {
        // Clearing first stops repeated loads from duplicating entries. The exchange group goes in
        // before the return group, giving EXCHANGE header, exchanges, RETURN header, returns.
        localOrderItemArrayList.clear();
        ArrayList<OrderItem> orderItemsForExchange = new ArrayList<>();
        ArrayList<OrderItem> orderItemsForReturn = new ArrayList<>();
        ArrayList<OrderItem> orderItems = getApp().getOrderServices().getRPUOrderItems();
        for (int i = 0; i < orderItems.size(); i++) {
            OrderItem item = orderItems.get(i);
            // These are two independent checks, so an item selected for both lands in both groups.
            if (item.isReturnSelected())
                orderItemsForReturn.add(item);
            if (item.isExchangeSelected())
                orderItemsForExchange.add(item);
        }
        if (orderItemsForExchange.size() > 0) {
            OrderItem exchange = new OrderItem();
            exchange.setTitle("EXCHANGE");
            orderItemsForExchange.add(0, exchange);
            localOrderItemArrayList.addAll(orderItemsForExchange);
        }
        if (orderItemsForReturn.size() > 0) {
            OrderItem returnItem = new OrderItem();
            returnItem.setTitle("RETURN");
            orderItemsForReturn.add(0, returnItem);
            localOrderItemArrayList.addAll(orderItemsForReturn);
        }

        calculateRefundUponReturn();
        // The refund must be set before updateItems, so the refreshed row count already includes
        // the footer.
        rpuItemsAdapter.setRefundAmountOnReturn(refundAmountOnReturn);
        rpuItemsAdapter.updateItems(localOrderItemArrayList);
    }

    /**
     * Callbacks the host activity implements; this step calls only scrollToPostion,
     * setCurruntScreenTitle and showOrHideError.
     */
    public interface IRpuCommunicator {

        void scrollToPostion(int currentScreen, int delay);

        void enableOrDisableView(boolean enable);

        void setCurruntScreenTitle(boolean showVisible, String screenTitle);

        void launchScreen(int launchScreenPos);

        void showOrHideError(boolean show, String message);
    }
}
