/*
 * Second step of a return request: lists the order items kept by the app's order services and lets
 * the user set, for each item, a quantity, a level-one and level-two reason, and up to two sizes.
 * Adapter rows send their clicks to onClickListener, with the OrderItem in the clicked view's tag;
 * each dialog writes the choice straight onto that OrderItem and then refreshes the adapter. The
 * host is cast to IRpuCommunicator in onAttach only when it is a ReturnRequestActivityNew.
 * onViewCreated binds the views before init, because initViews needs recyclerView.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.cartAndCheckout.checkout.model.LoginInfo;
import com.daltaro.consumer.app.cartAndCheckout.shoppingCart.QuantityListAdapter;
import com.daltaro.consumer.app.user.order.OrderItem;
import com.daltaro.consumer.service.model.Order;
import com.daltaro.consumer.service.model.RPUReason;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.UIUtil;

import java.util.ArrayList;
import java.util.Map;

public class RpuStepTwoFragment extends BaseFragment {

    public RpuStepTwoFragment rpuStepTwoFragment = null;
    /**
     * Set in onAttach and cleared in onDestroy; it stays null for other hosts and is passed to the
     * adapter even when null.
     */
    public IRpuCommunicator iRpuCommunicator = null;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    public RpuStepTwoAdapter rpuItemsAdapter;
    public String mOrderId;
    public Unbinder mUnbinder = null;
    public String userNavigationFrom = "";
    /**
     * Defaults to false and must be read from the arguments before initViews, since the adapter
     * only gets it in its constructor.
     */
    public boolean isModifyReturnRequest;

    /**
     * Shared with the adapter, which tags each clickable view with its OrderItem; views without a
     * tag are ignored.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.quantity:
                    if (view.getTag() != null) {
                        OrderItem orderItem = (OrderItem) view.getTag();
                        launchChangeQuantityDialog(orderItem);
                    }
                    break;
                case R.id.select_reason_one_tv:
                    if (view.getTag() != null) {
                        OrderItem orderItem = (OrderItem) view.getTag();
                        // Level one needs no preset list, so null is passed.
                        launchReasons(1,orderItem,null);
                    }
                    break;
                case R.id.select_reason_two_tv:
                    if (view.getTag() != null) {
                        OrderItem orderItem = (OrderItem) view.getTag();
                        // The level-two reason list is stored on the same view under a second tag
                        // key, the view's own id.
                        ArrayList<RPUReason> levelTwoReasons = (ArrayList<RPUReason>) view.getTag(R.id.select_reason_two_tv);
                        launchReasons(2,orderItem,levelTwoReasons);
                    }
                    break;
                case R.id.select_first_size:
                    if(view.getTag() !=null){
                        OrderItem orderItem = (OrderItem) view.getTag();
                        // The first size picker uses category title 0, and the second uses title 1
                        // only when the item has at least two titles.
                        if (orderItem != null && orderItem.getCategoryTitlesList().size() > 0) {
                            OrderItem.SetProductTitles categoryTitles =orderItem.getCategoryTitlesList().get(0);
                            launchSizeDialog(orderItem, categoryTitles);
                        }
                    }
                    break;
                case R.id.select_second_size:
                    if(view.getTag() !=null){
                        OrderItem orderItem = (OrderItem) view.getTag();
                        if (orderItem.getCategoryTitlesList().size() > 1) {
                            OrderItem.SetProductTitles categoryTitles =orderItem.getCategoryTitlesList().get(1);
                            launchSizeDialog(orderItem, categoryTitles);
                        }
                    }
                    break;
            }
        }

    };

    /**
     * Picking a level-one reason clears the level-two reason, so an earlier second choice does not
     * stay paired with a new first choice; any level other than 1 is handled as level two.
     */
    public DialogBaseFragment.IReasonDialogOnSelectListener selectReasonsListener = new DialogBaseFragment.IReasonDialogOnSelectListener() {
        @Override
        public void onSelected(Object reason, Object orderItem, int level, int pos) {
            RPUReason rpuReason =(RPUReason) reason;
            OrderItem cartItem = (OrderItem) orderItem;

            if(level == 1){
                cartItem.setLevelOneSelectedReason(rpuReason);
                cartItem.setLevelTwoSelectedReason(null);
            }else{
                cartItem.setLevelTwoSelectedReason(rpuReason);
            }
            rpuItemsAdapter.notifyDataSetChanged();
        }
    };


    public static RpuStepTwoFragment newInstance() {
        return new RpuStepTwoFragment();
    }

    /**
     * Returns early without arguments, which leaves the defaults and mOrderId null; otherwise the
     * order id comes from the serialized Order under "orderDetails".
     */
    private void getBundleParameters() {
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        if (bundle.containsKey("user_coming_from")) {
            userNavigationFrom = bundle.getString("user_coming_from");
        }

        if(bundle.containsKey("modify_return_request")){
            isModifyReturnRequest = bundle.getBoolean("modify_return_request");
        }

        Order mOrder = (Order) bundle.getSerializable("orderDetails");
        mOrderId = mOrder.getOrderId();
    }

    public void init() {
        getBundleParameters();
        initViews();
    }

    private void initViews() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the item list held by the order services, so the dialogs change those
        // same objects in place and notifyDataSetChanged is enough to show the edits.
        rpuItemsAdapter = new RpuStepTwoAdapter(getActivity(), getApp().getOrderServices().getRPUOrderItems(),
                onClickListener,isModifyReturnRequest,iRpuCommunicator);
        recyclerView.setAdapter(rpuItemsAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(2, 30);
        if (iRpuCommunicator != null) {
            iRpuCommunicator.setCurruntScreenTitle(true, getActivity().getResources().getString(R.string.return_req_step2_title));
            iRpuCommunicator.showOrHideError(false, "");
        }
    }


    /**
     * The dialog receives the level and the whole OrderItem in its bundle; the listener is
     * attached before show so the choice comes back through selectReasonsListener.
     */
    private void launchReasons(int level,OrderItem orderItem, ArrayList<RPUReason> levelTwoReasons){
        Bundle bundle = new Bundle();
        bundle.putInt("reasons_level",level);
        bundle.putSerializable("rpu_reasons",orderItem);

        RpuReasonsDialogFragment mReasonsDialogFragment = RpuReasonsDialogFragment.newInstance(bundle);
        mReasonsDialogFragment.setLevelTwoReason(levelTwoReasons);
        mReasonsDialogFragment.setDialogActionCompleteListener(selectReasonsListener);
        mReasonsDialogFragment.show(getActivity().getSupportFragmentManager(), mReasonsDialogFragment.getTag());
    }

    /**
     * The maximum quantity offered is capped by the item's return-updatable quantity; for an
     * exchange it is also capped by the smallest stock among the chosen sizes.
     */
    public void launchChangeQuantityDialog(final OrderItem orderCartProduct) {
        final Dialog dialog = getDialog(R.layout.list_view_sort, true);
        ListView listView = dialog.findViewById(R.id.list_sort);
        TextView sortName = dialog.findViewById(R.id.sort_name);
        sortName.setText(getString(R.string.select_quantity));
        int availableQuantity;
        if (orderCartProduct.isExchangeSelected()) {
            int minQty = 0;
            // minQty is reset while it is 0 or less, so it takes the first positive value and then
            // the smallest one; sizes with qty 3 and 5 give 3, and an empty map gives 0.
            for (Map.Entry<String, OrderItem.RPUSize> availableSize : orderCartProduct.getSelectedSizeMap().entrySet()) {
                if (minQty <= 0)
                    minQty = availableSize.getValue().getQty();

                if (availableSize.getValue().getQty() < minQty) {
                    minQty = availableSize.getValue().getQty();
                }

            }
            availableQuantity = minQty;
        } else {
            availableQuantity = orderCartProduct.getReturnUpdatableQuantity();
        }

        // Caps the result, for example a size minimum of 3 with 2 updatable gives 2.
        if (availableQuantity >= orderCartProduct.getReturnUpdatableQuantity()) {
            availableQuantity = orderCartProduct.getReturnUpdatableQuantity();
        }

        QuantityListAdapter quantityListAdapter =
                new QuantityListAdapter(getActivity(), availableQuantity, orderCartProduct.getSelectedQuantityToReturnOrExchage());
        listView.setAdapter(quantityListAdapter);

        listView.smoothScrollToPosition(quantityListAdapter.getSelectedPosition());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // List rows start at 0, so row 0 means a quantity of 1.
                orderCartProduct.setSelectedQuantityToReturnOrExchage(position + 1);
                dialog.dismiss();
                rpuItemsAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
        // Scrolls again after show, to the row of the current selection (quantity minus one).
        listView.smoothScrollToPosition(orderCartProduct.getSelectedQuantityToReturnOrExchage() - 1);
    }

    /**
     * Each size row's label carries its RPUSize as its tag and the SetProductTitles under the
     * label's id. A pick is saved in the item's size map, keyed by the category config sku, which
     * is the same map the quantity dialog takes its minimum over.
     */
    public void launchSizeDialog(final OrderItem orderCartProduct, final OrderItem.SetProductTitles categoryTitles) {
        final Dialog dialog = getDialog(R.layout.list_view_sort, true);
        ListView listView = dialog.findViewById(R.id.list_sort);
        TextView sortName = dialog.findViewById(R.id.sort_name);
        sortName.setText(getString(R.string.select_size));
        RpuSizeListAdapter sizeAdapter =
                new RpuSizeListAdapter(getActivity(), orderCartProduct, categoryTitles);
        listView.setAdapter(sizeAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                TextView sortName = view.findViewById(R.id.sort_name);

                if (sortName.getTag() != null) {
                    OrderItem.RPUSize rpuSizeVal = (OrderItem.RPUSize) sortName.getTag();
                    // Sizes with zero stock are ignored and the dialog stays open.
                    if (rpuSizeVal != null && rpuSizeVal.getQty() != 0) {
                        rpuSizeVal.setSelectedPostion(position);
                        orderCartProduct.getSelectedSizeMap().put(((OrderItem.SetProductTitles) sortName.getTag(R.id.sort_name)).getCategoryConfigSku(),
                                rpuSizeVal);
                        dialog.dismiss();
                        rpuItemsAdapter.notifyDataSetChanged();
                    }
                }else{
                    // A row without a size tag just closes the dialog.
                    dialog.dismiss();
                }


            }
        });
        dialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context == null)
            return;

        // Other hosts get no communicator, so the title and error updates in initViews are
        // skipped.
        if (context instanceof ReturnRequestActivityNew) {
            iRpuCommunicator = (IRpuCommunicator) context;
        }

        LogUtils.d("Fragment LC----->onAttach RPU 2");
    }

    /**
     * *********************** SUPER METHODS ****************************
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtils.d("Fragment LC----->onViewCreated RPU 2");
        super.onViewCreated(view, savedInstanceState);
        // Binds against rootView from the base class rather than the view parameter, and this must
        // happen before init uses recyclerView.
        mUnbinder = ButterKnife.bind(this, rootView);
        init();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.d("Fragment LC----->onDetach RPU 2");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.d("Fragment LC----->onCreateView RPU 2");
        // Inflation is handed to the base class with the step-two layout.
        return super.createPersistentView(inflater, container, savedInstanceState, R.layout.return_req_setp2_layout);
    }

    @Override
    public void onDestroy() {
        // Detaches the adapter, drops the host reference and unbinds the views here in onDestroy,
        // not in onDestroyView.
        super.onDestroy();
        LogUtils.d("Fragment LC----->onDestroy RPU 2");
        if (recyclerView != null) {
            recyclerView.removeAllViews();
            recyclerView.setAdapter(null);
            rpuItemsAdapter = null;
        }

        if (iRpuCommunicator != null)
            iRpuCommunicator = null;

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any open keyboard when this step's view is torn down.
        UIUtil.hideKeyboard(getActivity());
        LogUtils.d("Fragment LC----->onDestroyView RPU 2");
    }

    /**
     * Implemented by the host activity to control its title, error display, navigation,
     * next-button state and login info.
     */
    public interface IRpuCommunicator {
        void scrollToPostion(int pos, int offset);

        void setCurruntScreenTitle(boolean isShow, String title);

        void launchScreen(int screenId);

        void showOrHideError(boolean isShow, String message);

        boolean isNextButtonEnabled();

        LoginInfo getUserLoginInfo();

        void enableOrDisableView(boolean isEnable);
    }

    /**
     * Does nothing before initViews or after onDestroy, when the adapter is null; otherwise it
     * toggles the adapter's empty-reason error and redraws the rows.
     */
    public void setErrorLayout(boolean isShowError){
        if(rpuItemsAdapter == null)
            return;

        rpuItemsAdapter.showErrorEmptyReasonTv(isShowError);
        rpuItemsAdapter.notifyDataSetChanged();
    }

}
