/*
 * Lets the user enter a gift card number and PIN, asks the checkout services for the card's
 * balance, and on success shows the balance and expiry while hiding the inputs. One button does
 * two jobs, picked by comparing its current text with string resources: first it checks the
 * balance, then, once relabelled, it opens the home screen. validateData must run before
 * checkBalance, because it copies the trimmed inputs into cardNo and pin, which the request and
 * any retry send. Views are bound once per fragment and unbound in onDestroy.
 */
package com.daltaro.consumer.app.gifting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.cartAndCheckout.checkout.model.GiftCardModel;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener;
import com.daltaro.consumer.utils.AppUtils;

import java.util.Date;

public class ReceivedGiftCardFragment extends BaseFragment {
    public Context mContext;
    public Unbinder mUnbinder;
    /**
     * Filled by validateData and read by checkBalance; a retry resends these stored values rather
     * than reading the fields again.
     */
    public String  cardNo,pin;

    @BindView(R.id.card_no)
    public TextInputEditText cardNoEd;
    @BindView(R.id.pin)
    public TextInputEditText pinEd;

    @BindView(R.id.card_no_input_layout)
    public TextInputLayout cardInputLayout;

    @BindView(R.id.pin_input_layout)
    public TextInputLayout pinInputLayout;

    @BindView(R.id.check_blance)
    public CustomRoundTextView checkBalance;
    @BindView(R.id.gift_card_title)
    public CustomTextView giftCardTitleText;
    @BindView(R.id.gift_card_amount)
    public CustomTextView giftCardAmount;
    @BindView(R.id.gift_card_expiry_info)
    public CustomTextView giftCardExpiryInfo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext stays null unless the context is an Activity, and validateData reads its error
        // strings through it.
        if (context instanceof Activity) {
            this.mContext = context;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_received_gift_card);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guards binding and listener setup so they run only once, even if onViewCreated is called
        // again for the same root view.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            mUnbinder = ButterKnife.bind(this, rootView);
            init();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding twice would throw, so the binder is nulled after use.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }


    private void init() {
        initListners();
    }

    private void initListners() {
        checkBalance.setOnClickListener(onClickListener);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.check_blance:
                    String buttonAction = checkBalance.getText().toString().trim();
                    // validateData is evaluated first, so every tap refreshes cardNo and pin and
                    // marks empty inputs with errors; the request is sent only when both are
                    // present and the button still reads the check-balance label.
                    if(validateData()&& !AppUtils.isNullOrEmpty(buttonAction)&& buttonAction.equalsIgnoreCase(getString(R.string.check_balance))) {
                        checkBalance();
                    }else if(!AppUtils.isNullOrEmpty(buttonAction)&& buttonAction.equalsIgnoreCase(getString(R.string.start_shopping_str))){
                        ((BaseActivity)getLocalActivity()).launchHome();
                    }
                    break;
            }
        }
    };

    private void checkBalance() {
        // The activity is captured once so the callback can dismiss the same dialog it showed.
        final Activity activity = getActivity();
        if (activity != null)
            ((BaseActivity) activity).showProgressDialog();

        getApp().getCheckoutServices().checkGiftCard(cardNo, pin, new OperationCompleteObjectCallbackListener() {
            @Override
            public void operationComplete(final boolean status,final int errorCode, final String message,final Object obj) {
                // Without an activity, no dialog was shown and the result is dropped. Views are
                // only touched inside runOnUiThread, and only while the fragment is added.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) activity).dismissProgressDialog();
                            // The views are unbound and getString fails once the fragment is gone.
                            if (!isAdded()) {
                                return;
                            }
                            if (status) {
                                if(obj instanceof GiftCardModel) {
                                    GiftCardModel giftCardModel = (GiftCardModel)obj;
                                    // Expiry is compared in epoch milliseconds, the unit new Date
                                    // below also takes; an expiry equal to the current time still
                                    // counts as valid, while an expired card changes nothing on
                                    // screen.
                                    if (System.currentTimeMillis()<=giftCardModel.getData().getExpire()){
                                        // If valid
                                        giftCardTitleText.setVisibility(View.VISIBLE);
                                        giftCardAmount.setVisibility(View.VISIBLE);
                                        // The balance is passed as a string argument to the
                                        // currency-format resource.
                                        giftCardAmount.setText(getString(R.string.rs_symbole,String.valueOf(giftCardModel.getData().getAvailableBalance())));
                                        giftCardExpiryInfo.setVisibility(View.VISIBLE);
                                        giftCardExpiryInfo.setVisibility(View.VISIBLE);
                                        // Formats the expiry with the pattern dd MMM, yyyy before
                                        // inserting it into the message.
                                        giftCardExpiryInfo.setText(getString(R.string.check_balance_expiry_message,String.valueOf(AppUtils.getDateString("dd MMM, yyyy",new Date(giftCardModel.getData().getExpire())))));
                                        cardInputLayout.setVisibility(View.GONE);
                                        pinInputLayout.setVisibility(View.GONE);
                                        // Relabelling the button makes the next tap take the
                                        // start-shopping branch of the click listener.
                                        checkBalance.setText(getString(R.string.start_shopping_str));
                                    }
                                }
                            } else {
                                ((BaseActivity) activity).showErrorSnackBarLayout(errorCode,message,new BaseActivity.IRetryListener(){
                                    @Override
                                    public void retry() {
                                        // Calls checkBalance again, which shows a fresh progress
                                        // dialog before resending.
                                        checkBalance();
                                    }
                                });
                            }


                        }
                    });

                }
            }
        });
    }

    /**
     * Checks both fields before returning so that both errors can appear together; values are
     * trimmed first, so surrounding spaces are not sent.
     */
    private boolean validateData(){
        cardNo = cardNoEd.getText().toString().trim();
        pin = pinEd.getText().toString().trim();
        boolean isValid = true;
        if(AppUtils.isNullOrEmpty(cardNo)){
            cardInputLayout.setEnabled(true);
            cardInputLayout.setError(mContext.getResources().getString(R.string.card_error_msg));
            isValid = false;
        }
        if(AppUtils.isNullOrEmpty(pin)){
            pinInputLayout.setEnabled(true);
            pinInputLayout.setError(mContext.getResources().getString(R.string.pin_error_msg));
            isValid = false;
        }

        return isValid;
    }

    @OnTextChanged(R.id.card_no)
    public void changedTextOnEditCardNo(){
        // Typing in the card field drops any error shown for it; validateData sets it again on the
        // next failed check.
        cardInputLayout.setErrorEnabled(false);
        cardInputLayout.setError("");

    }

    @OnTextChanged(R.id.pin)
    public void changedTextOnEditCardPin(){
        // Same as for the card field, but for the PIN.
        pinInputLayout.setErrorEnabled(false);
        pinInputLayout.setError("");
    }


}
