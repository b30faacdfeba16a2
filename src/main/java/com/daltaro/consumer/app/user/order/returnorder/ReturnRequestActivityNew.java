/*
 * Drives a three-step return or exchange request for one order, with the steps shown as fragments
 * in one container. Step one shows the shipping address, step two lets the user pick items, and
 * step three confirms the request. loadRpuItems fills the order service's shared item list and
 * then opens the starting step. The Next button calls goToNextRpuStep, which validates the
 * selection and opens the next step or a yes/no dialog, and a confirmed dialog posts the items as
 * JSON through submitRPURequest. The static currentRpuStep and the shared item list tie these
 * calls together, and onDestroy resets both.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.NavigationDrawerActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.cartAndCheckout.checkout.model.LoginInfo;
import com.daltaro.consumer.app.cartAndCheckout.checkout.view.CheckoutShippingFragment;
import com.daltaro.consumer.app.custom.BraCalcStepLayout;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.user.order.OrderItem;
import com.daltaro.consumer.app.user.order.history.MyOrdersActivity;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.Order;
import com.daltaro.consumer.service.model.ShippingAddress;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReturnRequestActivityNew extends NavigationDrawerActivity implements RpuStepTwoFragment.IRpuCommunicator, RpuStepThreeFragment.IRpuCommunicator
        , CheckoutShippingFragment.ICheckoutShippingFragment {

    /**
     * Indexed 0 to 2 in step order; setStepIndicators walks this array by index, so the order of
     * the ids matters.
     */
    @BindViews({R.id.step_one, R.id.step_two, R.id.step_three})
    public BraCalcStepLayout[] mRpuStepLayouts;

    /**
     * Acts as the Previous or Cancel button; updateRpuSteps sets its label for each step.
     */
    @BindView(R.id.view_clearall)
    public CustomTextView mPrevious;

    /**
     * Acts as the Next or Confirm button; enableOrDisableNext switches it, and isNextButtonEnabled
     * reports its state to the fragments.
     */
    @BindView(R.id.view_apply)
    public CustomTextView mNext;

    @BindView(R.id.screen_title)
    public CustomTextView mScreenTitle;

    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;

    public Unbinder mUnbinder;

    @BindView(R.id.no_returns_layout)
    public LinearLayout mNoReturnLl;

    @BindView(R.id.no_returns_icon)
    public SVGIconTextView mNoReturnIcon;

    @BindView(R.id.no_returns_info)
    public CustomTextView mNoReturnInfo;

    @BindView(R.id.terms_and_conditions)
    public CustomTextView mTermsAndCondition;

    @BindView(R.id.step_layout_ll)
    public LinearLayout stepLinearLayout;

    public Bundle mBundle;

    public Order mOrderDetails;

    public Handler handler;

    public String mOrderId;

    public OrderItem mOrderItem;

    public Dialog mDialog;

    /**
     * Null until an address arrives through handlerCallback or updateShippingAddress.
     * submitRPURequest reads it without a null check, so it must be set before a request is
     * confirmed.
     */
    public ShippingAddress shippingAddress = null;

    /**
     * Set to true in submitRPURequest when the address does not allow RPU. Nothing in this class
     * sets it back to false, and it is only sent with the analytics event.
     */
    public boolean isSelfCourier = false;

    public AnalyticsModel.TypeOfRequest typeOfRequest;

    /**
     * Used only by the Previous button's double-tap guard.
     */
    public long mLastClickTime;

    public String userNavigationFrom;

    /**
     * Read from the intent. It changes the back behaviour, the labels on step two and the checks
     * that run before step three.
     */
    public boolean modifyReturnRequest = false;

    /**
     * A copy of the selected items taken once, right after loading in modify mode.
     * isUserModifiedTheOrder compares the current selection against it.
     */
    public JSONArray originalRetrunOrExchangeItems;

    public boolean isListContainsItemsToBeExchanged = false;

    // Request code received along with the shipping address.
    public int requestCode = 0;

    /**
     * Recomputed from zero on every validateStepTwo call and compared with orderThersholdAmount in
     * modify mode.
     */
    public int totalOrderNetPrice = 0;

    /**
     * Quantities, not item counts, summed by validateStepTwo and sent only in analytics models.
     */
    public int countOfReturnItems;
    public int countOfExchangeItems;


    /**
     * In modify mode step three opens only when totalOrderNetPrice is strictly greater than this.
     * For example, a total of 250 passes and a total of 200 does not.
     */
    public int orderThersholdAmount = 200;

    // Whether any item is selected for return or exchange.
    public boolean isItemsAreSelectedToReturnOrExchanged = false;
    /**
     * Holds the service's whole RPU item list, selected or not, as assigned in validateStepTwo.
     * The analytics helpers below iterate it.
     */
    public ArrayList<OrderItem> selectedProductsList;

    // Passed to step two to tell it whether to show the incomplete-record error.
    public boolean showIncompleteRecordMessage = false;

    /**
     * Static, so its value outlives this activity instance. getBundleParameters may overwrite it,
     * launchScreen and onBackPressed change it, and onDestroy puts it back to 1.
     */
    public static int currentRpuStep = 1;

    @Override
    public int setLayoutResourceIdentifier() {
        return R.layout.activity_return_request;
    }

    /**
     * Shared by the Previous and Next buttons and by the step indicators that setStepIndicators
     * makes clickable, so one switch routes every tap.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            switch (v.getId()) {

                case R.id.view_clearall:

                    // This code is to solve double tap issue for this screen.
                    if ((SystemClock.elapsedRealtime() - mLastClickTime) < 500L) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    onBackPressed();
                    break;
                case R.id.view_apply:
                    // goToNextRpuStep takes the step being left, not the target. When leaving step
                    // two it calls launchScreen(3) synchronously, so the check below sees 3 and
                    // sends the item-selection event. The event is sent only when the tap moved
                    // from step two to step three, not when the confirm dialog opens on step three.
                    int stepBeforeNext = currentRpuStep;
                    goToNextRpuStep(currentRpuStep);

                    if (stepBeforeNext == 2 && currentRpuStep == 3) {
                        AnalyticsModel.AnalyticsReturnExhangeModel model = new AnalyticsModel.AnalyticsReturnExhangeModel();
                        model.orderId = mOrderDetails.getOrderId();
                        model.countOfReturnItem = countOfReturnItems;
                        model.countOfExchangeItem = countOfExchangeItems;
                        model.countOfItems = model.countOfReturnItem + model.countOfExchangeItem;
                        AnalyticsManager.returnStep2SelectItems(getApplicationContext(), model);
                    }
                    break;
                // Only reachable from step two or three, since setStepIndicators makes an
                // indicator clickable only below the current step. In modify mode the tap is
                // ignored because the flow never returns to the address step.
                case R.id.step_one:
                    if (modifyReturnRequest)
                        return;


                    int count = 0;
                    if (getSupportFragmentManager() != null) {
                        count = getSupportFragmentManager().getBackStackEntryCount();
                    }

                    // Decrementing first makes the loop run once per back stack entry. With 2
                    // entries, count becomes 1 and the loop runs for 1 and 0, giving two
                    // onBackPressed calls, each of which also lowers currentRpuStep.
                    count--;
                    for (; count >= 0; count--)
                        onBackPressed();
                    break;
                case R.id.step_two:

                    // The step two indicator is clickable only from step three, so a single back
                    // goes from step three to step two.
                    onBackPressed();

                    break;

                case R.id.step_three:
                    launchScreen(3);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnbinder = ButterKnife.bind(this);
        // init needs the views bound above, because initObjects and initListeners touch them
        // directly.
        init();
    }

    /**
     * Stores a ShippingAddress from messages whose what is 102, with an optional requestCode in
     * the message data. It returns false, so Handler still runs its own handleMessage afterwards.
     */
    public Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // onDestroy nulls handler, so messages that arrive after teardown are dropped here.
            if (handler == null)
                return false;

            if (msg.what == 102) {
                if (msg.obj instanceof ShippingAddress) {
                    shippingAddress = (ShippingAddress) msg.obj;
                    LogUtils.d("RPU Shipping Address" + shippingAddress.toString());
                    Bundle b = msg.getData();
                    if (b != null && b.containsKey("requestCode")) {
                        requestCode = b.getInt("requestCode");
                    }
                }
            }
            return false;
        }
    };


    /**
     * The order of calls matters. Bundle parsing sets mOrderId, initObjects creates handler, and
     * loadRpuItems needs both.
     */
    private void init() {
        getBundleParameters();
        showBackNavigationIcon();
        initObjects();
        initListeners();
        loadRpuItems();
    }

    /**
     * Posts to the UI thread so fragments and service callbacks can call it from any thread. The
     * null check covers calls that arrive after the views are unbound.
     */
    public void enableOrDisableNext(final boolean isEnable) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            if( mNext == null ) {
                return;
            }
                LogUtils.d(new StringBuilder().append("EnableOrDisable").append(isEnable).toString());
                if (isEnable) {
                    mNext.setBackgroundColor(getColorValue(R.color.color_accent));
                    mNext.setEnabled(true);

                } else {
                    mNext.setBackgroundColor(getColorValue(R.color.color_very_light_gray_shade_two));
                    mNext.setEnabled(false);
                }

            }
        });
    }

    public int getColorValue(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    /**
     * The launching intent must carry extras with an Order under orderDetails. The optional
     * go_to_rpu_step overrides the static step that loadRpuItems later opens.
     */
    private void getBundleParameters() {
        mBundle = getIntent().getExtras();
        mOrderDetails = (Order) mBundle.getSerializable("orderDetails");
        mOrderId = mOrderDetails.getOrderId();
        if (mBundle.containsKey("user_coming_from")) {
            userNavigationFrom = mBundle.getString("user_coming_from");
        }

        if (mBundle.containsKey("go_to_rpu_step")) {
            currentRpuStep = mBundle.getInt("go_to_rpu_step");
        }

        if (mBundle.containsKey("modify_return_request")) {

            modifyReturnRequest = mBundle.getBoolean("modify_return_request");
        }
    }

    public void initObjects() {

        // The step strip stays hidden until loadRpuItems succeeds. updateRpuSteps(1) only sets the
        // first labels, and launchScreen later applies the real step.
        stepLinearLayout.setVisibility(View.GONE);
        updateRpuSteps(1);

        handler = new Handler(handlerCallback);
        showLayoutTitleBar( getString(R.string.tracking_order_id, mOrderId));
        ((TextView) findViewById(R.id.app_bar_right_title)).setText(getString(R.string.return_request));
    }


    /**
     * Sets the step, labels and Next state, then shows that step's fragment, reusing an existing
     * one found by its class-name tag. mBundle is the intent's extras object, so keys added here
     * accumulate and are passed on to every later step.
     */
    @Override
    public void launchScreen(int nextStepFor) {

        LogUtils.d("Screen No" + nextStepFor);

        switch (nextStepFor) {

            // Handles step 1 and any value other than 2 or 3. The shipping step starts with Next
            // enabled.
            default:
                currentRpuStep = 1;
                updateRpuSteps(currentRpuStep);

                enableOrDisableNext(true);

                CheckoutShippingFragment shippingFragment = (CheckoutShippingFragment) getSupportFragmentManager().findFragmentByTag(CheckoutShippingFragment.class.getSimpleName());

                if (shippingFragment == null) {
                    shippingFragment = CheckoutShippingFragment.newInstance();
                }

                mBundle.putBoolean("hide_edit_address", true);
                mBundle.putString("orderId", mOrderId);

                // A reused fragment keeps its argument bundle, so the new values are merged into
                // it instead of replacing it.
                if (shippingFragment.getArguments() == null)
                    shippingFragment.setArguments(mBundle);
                else
                    shippingFragment.getArguments().putAll(mBundle);

                // This step passes false as the third argument, step two passes
                // !modifyReturnRequest, and step three passes true.
                fragmentTransaction(R.id.fragment_content, shippingFragment, false, 2);

                // Refreshes the banner and Next label for an address that may already have been
                // stored before this step opened.
                updateAddress();
                break;

            case 2:
                currentRpuStep = 2;

                updateRpuSteps(currentRpuStep);

                RpuStepTwoFragment stepTwoFragment = (RpuStepTwoFragment) getSupportFragmentManager().findFragmentByTag(RpuStepTwoFragment.class.getSimpleName());

                if (stepTwoFragment == null) {
                    stepTwoFragment = RpuStepTwoFragment.newInstance();
                }

                mBundle.putBoolean("show_error", showIncompleteRecordMessage);

                if (stepTwoFragment.getArguments() == null)
                    stepTwoFragment.setArguments(mBundle);
                else
                    stepTwoFragment.getArguments().putAll(mBundle);

                fragmentTransaction(R.id.fragment_content, stepTwoFragment, !modifyReturnRequest, 2);

                // Runs after the transaction. It recomputes the totals and flags, and leaves Next
                // disabled until the selection is valid.
                enableOrDisableNext(validateStepTwo());

                break;

            case 3:
                currentRpuStep = 3;

                // Step three has nothing to validate, and its Next shows the confirm dialog.
                enableOrDisableNext(true);

                updateRpuSteps(currentRpuStep);

                RpuStepThreeFragment stepThreeFragment = (RpuStepThreeFragment) getSupportFragmentManager().findFragmentByTag(RpuStepThreeFragment.class.getSimpleName());


                if (stepThreeFragment == null) {
                    stepThreeFragment = RpuStepThreeFragment.newInstance();

                }

                if (stepThreeFragment.getArguments() == null)
                    stepThreeFragment.setArguments(mBundle);
                else
                    stepThreeFragment.getArguments().putAll(mBundle);

                fragmentTransaction(R.id.fragment_content, stepThreeFragment, true, 2);

                break;
        }
    }

    /**
     * Reports a change when the current selection differs from the snapshot in length or, compared
     * as text ignoring case, in content. Both arrays come from
     * getRPUItemsJsonArrayForModifiedState, so the same items in the same order with the same
     * values count as unchanged. A missing snapshot or an exception gives false.
     */
    private boolean isUserModifiedTheOrder() {

        boolean isUserModified = false;
        try {

            JSONArray modifiedOrderDetails = getRPUItemsJsonArrayForModifiedState();
            if (originalRetrunOrExchangeItems == null || modifiedOrderDetails == null)
                return false;

            isUserModified = (originalRetrunOrExchangeItems.length() != modifiedOrderDetails.length());

            if (!isUserModified) {
                if (!originalRetrunOrExchangeItems.toString().equalsIgnoreCase(modifiedOrderDetails.toString())) {
                    isUserModified = true;
                }
            }

        } catch (Exception exception) {

            exception.printStackTrace();
        }

        // A real change hides any earlier "not modified" error before step three opens.
        if (isUserModified)
            showOrHideError(false, "");
        return isUserModified;
    }

    public void loadRpuItems() {

        // Cleared before the request so items from an earlier load are not mixed into the new
        // list.
        getApp().getOrderServices().getRPUOrderItems().clear();
        showProgressDialog();
        // The handler passed here is the one whose callback stores shipping addresses, as
        // handlerCallback shows.
        getApp().getOrderServices().getRPUItems(mOrderId, userNavigationFrom, handler, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean isSuccess, final int responseCode, final String message) {

                if (ReturnRequestActivityNew.this == null) return;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dismissProgressDialog();

                        // The activity may have finished while the request was in flight, and then
                        // no UI is touched.
                        if (isFinishing())
                            return;

                        if (isSuccess) {
                            if (stepLinearLayout != null)
                                stepLinearLayout.setVisibility(View.VISIBLE);

                            // Taken before the user can change anything, so it records the request
                            // as it was submitted.
                            if (modifyReturnRequest) {
                                originalRetrunOrExchangeItems = getRPUItemsJsonArrayForModifiedState();
                            }

                            // Opens step 1 by default, or the step given in the intent.
                            launchScreen(currentRpuStep);

                        } else {
                            // Retry reloads from the start, which clears the shared list again.
                            showErrorSnackBarLayout(responseCode, message, new IRetryListener() {
                                @Override
                                public void retry() {
                                    loadRpuItems();
                                }
                            });
                        }
                    }
                });
            }
        });

    }

    /**
     * nextStep is 1-based, while setStepIndicators takes a 0-based index.
     */
    private void updateRpuSteps(int nextStep) {

        setStepIndicators(nextStep - 1);
        switch (nextStep) {
            case 1:
                if (shippingAddress != null && (!shippingAddress.isExchangeAvailable() && !shippingAddress.isRpuAvailable())) {
                    setNextLable(getResources().getString(R.string.i_understand_str));
                } else {
                    setNextLable(getResources().getString(R.string.next));
                }
                setPreviousLable(getResources().getString(R.string.cancel));
                break;
            case 2:
                setNextLable(getResources().getString(R.string.next));
                // In modify mode onBackPressed finishes from step two, so the button reads Cancel
                // there.
                setPreviousLable(!modifyReturnRequest ? getResources().getString(R.string.previous_str) : getResources().getString(R.string.cancel));
                break;
            case 3:
                setNextLable(getResources().getString(R.string.confirm_request));
                setPreviousLable(getResources().getString(R.string.previous_str));
                break;
        }
    }

    // Steps before the current one are marked done and clickable; the current and later ones are not clickable.
    private void setStepIndicators(int position) {
        LogUtils.d("setListenerAndStateToStepIndicators : position = " + position);
        for (int i = 0; i < mRpuStepLayouts.length; i++) {
            if (i < position) {
                mRpuStepLayouts[i].setOnClickListener(onClickListener);
                mRpuStepLayouts[i].setViewRpuState(BraCalcStepLayout.STATE_COMPLETED);
            } else {
                if (i == position) {
                    mRpuStepLayouts[position].setViewRpuState(BraCalcStepLayout.STATE_START);
                } else {
                    mRpuStepLayouts[i].setViewRpuState(BraCalcStepLayout.STATE_DEFAULT);
                }
                mRpuStepLayouts[i].setOnClickListener(null);
            }
        }
    }

    private void setPreviousLable(String previousName) {

        if(mPrevious == null)
            return;

        mPrevious.setText(previousName);
    }

    private void setNextLable(String nextName) {
        if(mNext == null)
            return;
        mNext.setText(nextName);
    }

    /**
     * Resizes the banner icon before a step-two error is shown in the shared banner.
     */
    private void showShorterErrorMessage() {
        mNoReturnIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_26));
        mNoReturnIcon.setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_5), 0,
                getResources().getDimensionPixelSize(R.dimen.dimen_5), 0);
    }

    /**
     * The argument is the step being left. Leaving step one always opens step two, leaving step
     * two runs the checks, and leaving step three asks for confirmation.
     */
    public void goToNextRpuStep(int nextStep) {
        switch (nextStep) {
            case 1:

                launchScreen(2);
                break;

            case 2:
                // If the selection is invalid nothing happens, and Next is normally already
                // disabled by launchScreen.
                if (validateStepTwo()) {
                    if (modifyReturnRequest) {
                            // In modify mode, clearing every selection goes straight to the
                            // confirm dialog with the modify message instead of to step three.
                            if(!isItemsAreSelectedToReturnOrExchanged) {
                                proceedToRpu(getResources().getString(R.string.dialog_rpu_modify_request));
                            } else {
                                // Both errors scroll to the top, where the banner is shown.
                                if (totalOrderNetPrice > orderThersholdAmount) {
                                    if(isUserModifiedTheOrder()) {
                                        showOrHideError(false, "");
                                        launchScreen(3);
                                    } else {
                                        showShorterErrorMessage();
                                        showOrHideError(true, getResources().getString(R.string.non_modified_orders));
                                        scrollToPostion(0, 0);
                                    }
                                } else {
                                    showShorterErrorMessage();
                                    showOrHideError(true, getResources().getString(R.string.order_total_less_then_thershold));
                                    scrollToPostion(0, 0);
                                }
                            }
                    } else {
                        launchScreen(3);
                    }
                }

                break;
            case 3:

                // The flag was set by the last validateStepTwo run and picks the exchange or the
                // return wording for the dialog.
                if (isListContainsItemsToBeExchanged) {
                    proceedToRpu(getResources().getString(R.string.dialog_exchange_request));

                } else {
                    proceedToRpu(getResources().getString(R.string.dialog_rpu_request));
                }
                break;
        }
    }

    /**
     * Builds the submit payload with one object for every item in the shared list. Selected items
     * carry quantity, reason code, type and, for exchanges, the simple ids from the selected size
     * map. Unselected items are sent with quantity 0 and their previous state as returnType. An
     * item whose fields throw is left out, because the put into the array is the last step of the
     * try.
     */
    private JSONArray getRPUItemsJsonArray() {
        ArrayList<OrderItem> rpuOrderItems = getApp().getOrderServices().getRPUOrderItems();

        JSONArray itemArray = new JSONArray();
        for (int i = 0; i < rpuOrderItems.size(); i++) {
            OrderItem orderItem = rpuOrderItems.get(i);
            JSONObject item = new JSONObject();

            try {
                item.put("orderItemId", orderItem.getCartItemId());
                if (orderItem.isExchangeSelected() || orderItem.isReturnSelected()) {
                    item.put("qtyReturned", orderItem.getSelectedQuantityToReturnOrExchage());
                    item.put("reasonCode", orderItem.getLevelTwoSelectedReason().getCode());
                    item.put("returnType", orderItem.isExchangeSelected() ? "EXCHANGE" : "RETURN");

                    // The free-text l2Reason is added only for reason code 296 when the reason
                    // text is not empty, and it is converted by AppUtils.convertToUTF8.
                    if (orderItem.getLevelTwoSelectedReason().getCode() == 296 &&
                            !AppUtils.isNullOrEmpty(orderItem.getLevelTwoSelectedReason().getReason())) {
                        item.put("l2Reason", AppUtils.convertToUTF8(orderItem.getLevelTwoSelectedReason().getReason()));
                    }

                    if (orderItem.isExchangeSelected()) {
                        JSONArray mExchangeProductIds = new JSONArray();
                        for (Map.Entry<String, OrderItem.RPUSize> rPUSize : orderItem.getSelectedSizeMap().entrySet()) {
                            mExchangeProductIds.put(orderItem.getSelectedSizeMap().get(rPUSize.getKey()).getSimpleId());
                        }
                        item.put("exchangeProductIds", mExchangeProductIds);
                    }
                } else {
                    item.put("qtyReturned", 0);
                    item.put("returnType", orderItem.getPreviousState());
                }

                itemArray.put(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return itemArray;
    }

    /**
     * Unlike getRPUItemsJsonArray, it includes only selected items, counting product-selected ones
     * too. Selecting or clearing an item therefore changes the array's length, which
     * isUserModifiedTheOrder checks first.
     */
    private JSONArray getRPUItemsJsonArrayForModifiedState() {
        ArrayList<OrderItem> rpuOrderItems = getApp().getOrderServices().getRPUOrderItems();

        JSONArray itemArray = new JSONArray();
        for (int i = 0; i < rpuOrderItems.size(); i++) {
            OrderItem orderItem = rpuOrderItems.get(i);
            JSONObject item = new JSONObject();

            try {

                if (orderItem.isExchangeSelected() || orderItem.isReturnSelected() || orderItem.isProductSelected()) {

                    item.put("orderItemId", orderItem.getCartItemId());
                    item.put("qtyReturned", orderItem.getSelectedQuantityToReturnOrExchage());
                    item.put("reasonCode", orderItem.getLevelTwoSelectedReason().getCode());
                    item.put("returnType", orderItem.isExchangeSelected() ? "EXCHANGE" : "RETURN");

                    if (orderItem.getLevelTwoSelectedReason().getCode() == 296 &&
                            !AppUtils.isNullOrEmpty(orderItem.getLevelTwoSelectedReason().getReason())) {
                        item.put("l2Reason", AppUtils.convertToUTF8(orderItem.getLevelTwoSelectedReason().getReason()));
                    }

                    if (orderItem.isExchangeSelected()) {
                        JSONArray mExchangeProductIds = new JSONArray();
                        for (Map.Entry<String, OrderItem.RPUSize> rPUSize : orderItem.getSelectedSizeMap().entrySet()) {
                            mExchangeProductIds.put(orderItem.getSelectedSizeMap().get(rPUSize.getKey()).getSimpleId());
                        }
                        item.put("exchangeProductIds", mExchangeProductIds);
                    }

                    itemArray.put(item);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return itemArray;
    }


    /**
     * Besides returning validity, it resets and recomputes totalOrderNetPrice, both item counts
     * and both selection flags, which goToNextRpuStep and the analytics read afterwards. The
     * result is true when an item is selected, or in modify mode, and no incomplete item was
     * found.
     */
    public boolean validateStepTwo() {

        boolean isValid = false;

        totalOrderNetPrice = 0;
        countOfReturnItems = 0;
        countOfExchangeItems = 0;

        isItemsAreSelectedToReturnOrExchanged = false;
        isListContainsItemsToBeExchanged = false;

        selectedProductsList = getApp().getOrderServices().getRPUOrderItems();
        if (selectedProductsList == null) {
            return isValid;
        }

        boolean isIncompleteRecordFound = false;
        int cartItemQty = 1;
        for (int i = 0; i < selectedProductsList.size(); i++) {
            OrderItem orderProduct = selectedProductsList.get(i);

            // Every listed item adds to the total, and an item with no selected quantity counts
            // once. For example, a selected item with quantity 2 at 150 plus an unselected item at
            // 100 gives 2*150 + 1*100 = 400.
            totalOrderNetPrice += ((orderProduct.getSelectedQuantityToReturnOrExchage() > 0 ? orderProduct.getSelectedQuantityToReturnOrExchage() : cartItemQty) * orderProduct.getItemMrpPrice());

            // This flag is reset at the start of the method. It is true when any item is
            // currently exchange-selected and picks the exchange dialog text at step three.
            if(!isListContainsItemsToBeExchanged) {
                isListContainsItemsToBeExchanged = orderProduct.isExchangeSelected();
            }

            if (!isItemsAreSelectedToReturnOrExchanged) {
                isItemsAreSelectedToReturnOrExchanged = orderProduct.isProductSelected();
            }

            // When step two is showing, its error layout is switched on and the loop stops, so
            // this item and later items are left out of the counts. When another fragment is
            // showing, the loop carries on.
            if (orderProduct.isIncompleteRpuRequest()) {
                isIncompleteRecordFound = true;

                Fragment fragment = getCurrentFragment();
                if (fragment != null && fragment instanceof RpuStepTwoFragment) {
                    ((RpuStepTwoFragment) fragment).setErrorLayout(isIncompleteRecordFound);
                    break;
                }
            }

            if (orderProduct.isReturnSelected()) {
                countOfReturnItems += orderProduct.getSelectedQuantityToReturnOrExchage();
            }
            if (orderProduct.isExchangeSelected()) {
                countOfExchangeItems += orderProduct.getSelectedQuantityToReturnOrExchage();
            }
        }

        // Modify mode with nothing selected still counts as valid, which lets the user submit an
        // emptied request through the modify dialog.
        if (isItemsAreSelectedToReturnOrExchanged || modifyReturnRequest) {
            isValid = !isIncompleteRecordFound;
        }

        return isValid;

    }

    @Override
    public void setCurruntScreenTitle(boolean isVisible, String title) {

        if(mScreenTitle == null) return;

        mScreenTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // A null title is shown as empty text.
        mScreenTitle.setText(title != null ? title : "");

    }

    @Override
    public void scrollToPostion(int x, int y) {
        if (AppUtils.isActivityGettingKilled(this)) {
            return;
        }
        if (nestedScrollView != null) {
            // Smooth scrolls with 10 extra pixels only when both coordinates are non-zero.
            // Otherwise it jumps at once, as in the (0, 0) calls that reveal the error banner.
            if (x != 0 && y != 0) {
                nestedScrollView.smoothScrollTo(x, y + 10);
            } else {
                nestedScrollView.scrollTo(x, y);
            }
        }
    }

    @Override
    public void showBackNavigationIcon() {
        super.showBackNavigationIcon();
    }

    @Override
    public void updateShippingAddress(ShippingAddress address) {
        // A null address is ignored and the last known address is kept.
        if (address == null)
            return;

        shippingAddress = address;
        updateAddress();

    }

    @Override
    public void enableOrDisableView(boolean isEnable) {
        enableOrDisableNext(isEnable);
    }

    /**
     * Only a tap on the dialog's confirming button submits the request. mDialog keeps the dialog
     * so that listener can dismiss it first.
     */
    public void proceedToRpu(final String message) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDialog = AppUtils.getYesOrNoDialog(ReturnRequestActivityNew.this, message,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                mDialog.dismiss();
                                submitRPURequest();
                            }
                        });

                mDialog.show();
            }
        });
    }

    private void submitRPURequest() {
        // Needs a non-null shippingAddress. If RPU is unavailable for the address, the request is
        // recorded as self-shipped in analytics.
        if (!shippingAddress.isRpuAvailable())
            isSelfCourier = true;

        showProgressDialog();
        // The payload is built at the moment of submission from the current shared list, through
        // getRPUItemsJsonArray.
        getApp().getOrderServices().getRPUSubmitRequest(mOrderId, requestCode,modifyReturnRequest, shippingAddress, userNavigationFrom, getRPUItemsJsonArray(), new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean isSuccess, final int responseCode, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dismissProgressDialog();
                        if (isSuccess) {

                            AnalyticsModel.AnalyticsReturnExhangeModel model = new AnalyticsModel.AnalyticsReturnExhangeModel();
                            model.orderId = mOrderDetails.getOrderId();
                            model.countOfReturnItem = countOfReturnItems;
                            model.countOfExchangeItem = countOfExchangeItems;
                            model.countOfItems = getRpuItemsSize();
                            model.isSelfShipment = isSelfCourier;
                            model.countOfRecommendedProducts = mOrderDetails != null ? mOrderDetails.getCountOfRecommendedProducts() : 0;
                            model.refundAmount = getRefundAmount();
                            model.productsSelectedForReturn = selectedProductsList;
                            AnalyticsManager.returnStep3ReviewConfirm(getApplicationContext(), model, AnalyticsModel.ReturnExchangeListActions.REQUEST);

                            AppUtils.showToast(ReturnRequestActivityNew.this, message);
                            // Sets the static reload flag on MyOrdersActivity, and the caller
                            // receives RESULT_OK together with the original intent.
                            MyOrdersActivity.reload = true;
                            setResult(RESULT_OK, getIntent());
                            finish();
                        } else {

                            // A retry submits again without showing the confirm dialog.
                            showErrorSnackBarLayout(responseCode, message, new IRetryListener() {
                                @Override
                                public void retry() {
                                    submitRPURequest();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Sums getRpuAmountPaid over every listed item, not only the selected ones.
     */
    private int getRefundAmount() {
        int amount = 0;
        for (int i = 0; i < selectedProductsList.size(); i++) {
            amount += selectedProductsList.get(i).getRpuAmountPaid();
        }

        return amount;
    }

    /**
     * Sums the selected quantities over the list, and gives 0 when the list is null or empty.
     */
    private int getRpuItemsSize() {
        int size = 0;
        if (selectedProductsList != null && selectedProductsList.size() > 0) {
            for (int i = 0; i < selectedProductsList.size(); i++) {
                size += selectedProductsList.get(i).getSelectedQuantityToReturnOrExchage();
            }
        }

        return size;
    }


    @Override
    public boolean isNextButtonEnabled() {
        return mNext == null ? false : mNext.isEnabled();
    }

    /**
     * Lets a fragment trigger the same advance as tapping Next, without the step-two analytics
     * event.
     */
    @Override
    public void launchPaymentScreen() {
       goToNextRpuStep(currentRpuStep);
    }

    /**
     * Goes back one step unless it is on step one, or on step two in modify mode, where it
     * finishes instead. For example, in modify mode step three goes back to step two, and a second
     * back closes the screen. The step and labels are updated before super pops the fragment.
     */
    @Override
    public void onBackPressed() {
        int step = currentRpuStep;
        if (step != 1 && (!modifyReturnRequest || step != 2)) {
            currentRpuStep--;
            updateRpuSteps(currentRpuStep);
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset so the next launch starts at step one unless its intent gives another step.
        currentRpuStep = 1;
        if (mNext != null) {
            mNext.setOnClickListener(null);
        }

        if (mPrevious != null) {
            mPrevious.setOnClickListener(null);
        }
        // Nulling handler makes handlerCallback ignore any messages still in the queue.
        handler = null;

        // The list is cleared and then detached, so the next screen that uses the service starts
        // empty.
        getApp().getOrderServices().getRPUOrderItems().clear();

        getApp().getOrderServices().setRpuOrderItems(null);

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void setAppbarTitle(Spanned text) {

    }

    private void initListeners() {

        mPrevious.setOnClickListener(onClickListener);
        mNext.setOnClickListener(onClickListener);
    }

    @Override
    public LoginInfo getUserLoginInfo() {
        // Wraps the current address in a LoginInfo for the shipping fragment, which calls back
        // through this interface.
        LoginInfo loginInfo = new LoginInfo(-1);
        loginInfo.setShippingAddress(shippingAddress);

        return loginInfo;
    }

    @Override
    public int getSelectedPaymentType() {
        return 0;
    }

    @Override
    public void retryNetwork(int responseCode, String msg, IRetryListener listener) {

    }

    /**
     * Resets the banner, then shows the no-exchange notice when only RPU is available. The label
     * choice matches updateRpuSteps for step one. With a null address the banner stays hidden and
     * the label is unchanged.
     */
    public void updateAddress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mNoReturnLl.setVisibility(View.GONE);
                if (shippingAddress != null) {

                    if (!shippingAddress.isExchangeAvailable() && shippingAddress.isRpuAvailable()) {

                        showOrHideError(true, getResources().getString(R.string.no_exchange_available));
                    }

                    if (shippingAddress.isRpuAvailable() || shippingAddress.isExchangeAvailable()) {
                        setNextLable(getResources().getString(R.string.next));
                    } else {

                        setNextLable(getResources().getString(R.string.i_understand_str));
                    }
                }
            }
        });
    }


    /**
     * Runs on the UI thread and returns early if any banner view is unbound. Showing fills the
     * banner with padding and a peach background and hides the terms text, while hiding only
     * collapses the container.
     */
    @Override
    public void showOrHideError(final boolean isShow, final String message) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mNoReturnLl == null || mNoReturnInfo == null || mTermsAndCondition == null) {
                    return;
                }

                if (isShow) {
                    mNoReturnLl.setVisibility(View.VISIBLE);
                    mNoReturnLl.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dimen_10), 0, getResources().getDimensionPixelOffset(R.dimen.dimen_10));
                    mNoReturnLl.setBackgroundColor(ContextCompat.getColor(ReturnRequestActivityNew.this, R.color.color_peach));

                    mNoReturnInfo.setVisibility(View.VISIBLE);
                    mTermsAndCondition.setVisibility(View.GONE);
                    mNoReturnInfo.setText(message);
                } else {
                    mNoReturnLl.setVisibility(View.GONE);
                }
            }
        });
    }
}
