/*
 * A dialog that takes a gift card number and PIN, checks their lengths, and asks the checkout
 * service for the card's balance. A successful reply with a card that has not expired and a
 * positive balance is stored on the shared cart object, and the cart's gift card value is set to
 * the smaller of the net payable and the balance. The host activity is then told through
 * RedeemGiftCardDialogListener, and the dialog closes. The setup runs in a fixed order: onAttach
 * takes the listener from the host, then setupDialog inflates and binds the views and calls init.
 * A text watcher on each field clears its error, and on the number field it also inserts grouping
 * spaces while the user types.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.cartAndCheckout.checkout.model.GiftCardModel;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener;
import com.daltaro.consumer.service.model.CartNew;

public class RedeemGiftCardDialogFragment extends DialogBaseFragment {

    public static final String TAG = RedeemGiftCardDialogFragment.class.getSimpleName();
    /**
     * Set in onAttach by casting the host context, and called once a redemption succeeds.
     */
    public RedeemGiftCardDialogListener redeemGiftCardDialogListener;

    @BindView(R.id.card_number_input)
    public TextInputLayout giftCardNumberInput;

    @BindView(R.id.card_pin_input)
    public TextInputLayout giftCardPinInput;

    @BindView(R.id.card_number)
    public CustomEditText giftCardNumber;

    @BindView(R.id.card_pin)
    public CustomEditText giftCardPin;

    @BindView(R.id.view_title)
    public TextView mTitle;

    @BindView(R.id.view_close)
    public TextView mClose;

    @BindView(R.id.view_apply)
    public TextView mCheckGiftCard;

    @BindView(R.id.view_clearall)
    public TextView mCancel;

    @BindView(R.id.gift_card_check_balance_layout)
    public LinearLayout checkBalanceLayout;

    @BindView(R.id.gift_card_redeem_balance_layout)
    public LinearLayout redeemBalanceLayout;
    @BindView(R.id.gift_card_balance_amount)
    public TextView giftCardBalance;

    @BindView(R.id.gift_card_balance_expire)
    public TextView giftCardExpire;

    /**
     * Holds the balance from the last successful check, and it is compared directly with the
     * cart's netPayable, so both are in the same units.
     */
    public int giftCardBalanceValue;

    /**
     * Holds the inflated dialog content, which is also the anchor for the error snackbar in
     * checkGiftCardBalance.
     */
    public View rootView;


    /**
     * The checkout service's cart, read again in init and updateCart and changed in place when a
     * card is redeemed.
     */
    public CartNew mCart;

    /**
     * One listener handles the buttons by view id: close and cancel both dismiss the dialog, and
     * apply runs the network check only after local validation passes.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.view_close:
                    dismiss();
                    break;
                case R.id.view_apply:
                    if (validateGiftCardCredentials()) {
                        checkGiftCardBalance(giftCardNumber.getText().toString(), giftCardPin.getText().toString());
                    }
                    break;
                case R.id.view_clearall:
                    dismiss();
                    break;
            }

        }
    };

    public RedeemGiftCardDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param args a bundle of arguments
     * @return A new instance of fragment RedeemGiftCardDialogFragment.
     */
    public static RedeemGiftCardDialogFragment newInstance(Bundle args) {
        RedeemGiftCardDialogFragment fragment = new RedeemGiftCardDialogFragment();
        // When args is null, no arguments bundle is attached, so getArguments stays empty.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Spaces are stripped from the card number before counting, so "1234 5678 9012 345" has 15
     * digits and fails the 16-digit minimum. The PIN's raw length is checked only if the number
     * passes, so at most one field shows an error.
     */
    private boolean validateGiftCardCredentials() {
        if (giftCardNumber.getText().toString().trim().replace(" ", "").length() < 16) {
            giftCardNumberInput.setErrorEnabled(true);
            giftCardNumberInput.setError(getString(R.string.card_error_msg));
            return false;
        } else if (giftCardPin.getText().length() < 6) {
            giftCardPinInput.setErrorEnabled(true);
            giftCardPinInput.setError(getString(R.string.pin_error_msg));
            return false;
        }
        return true;
    }

    /**
     * Shows a progress dialog and calls checkGiftCard. The callback may arrive on another thread,
     * so all UI work is moved onto the activity's UI thread. If the fragment has no activity by
     * then, the result is dropped.
     */
    public void checkGiftCardBalance(final String cardNumber, final String cardPin) {
        //check if user has enough balance to redeem the gift card
        FragmentActivity activity = getActivity();
        if (activity != null)
            ((BaseActivity) activity).showProgressDialog();
        getApp().getCheckoutServices().checkGiftCard(cardNumber, cardPin,
                new OperationCompleteObjectCallbackListener() {
                    @Override
                    public void operationComplete(final boolean status, final int code, final String message, final Object objectModel) {
                        // The activity is read again when the callback runs, because the fragment
                        // may have been detached during the request.
                        final Activity currentActivity = getActivity();
                        if (currentActivity != null)
                            currentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((BaseActivity) currentActivity).dismissProgressDialog();
                                    if (status) {
                                        // A successful status whose payload is not a GiftCardModel
                                        // produces no UI change.
                                        if (objectModel instanceof GiftCardModel) {
                                            GiftCardModel responseData = (GiftCardModel) objectModel;
                                            // getExpire is compared with the current epoch time in
                                            // milliseconds. A card that expires at this exact
                                            // millisecond is still accepted, while a balance of
                                            // zero falls through to the toast.
                                            if (System.currentTimeMillis() <= responseData.getData().getExpire()
                                                    && responseData.getData().getAvailableBalance() > 0) {
                                                giftCardBalanceValue = responseData.getData().getAvailableBalance();
                                                mCart.giftCardModel = responseData;
                                                // When a card was already redeemed, the earlier gift
                                                // card line is removed from the totals first, using
                                                // the index the service reports, so a second
                                                // redemption does not add a duplicate line.
                                                if (mCart.isGiftCardRedeemed && mCart.mTotalLineItems != null) {
                                                    mCart.mTotalLineItems.remove(getApp().getCheckoutServices().getIndexOfGiftCard());
                                                }
                                                mCart.isGiftCardRedeemed = true;
                                                AnalyticsManager.redeemGiftCardBalanceClicked(currentActivity, mCart.netPayable + "");
                                                // Caps the redeemed amount at the payable total.
                                                // With netPayable 500 and balance 800 it gives
                                                // "500", and with 900 and 800 it gives "800". The
                                                // result is stored as a string.
                                                mCart.mGiftCardValue =
                                                        mCart.netPayable < giftCardBalanceValue ?
                                                                mCart.netPayable + "" :
                                                                giftCardBalanceValue + "";
                                                // The listener runs before the PIN is copied onto
                                                // the response, and mCart.giftCardModel is the same
                                                // object. A listener that reads the PIN
                                                // synchronously therefore sees the value from before
                                                // this call.
                                                redeemGiftCardDialogListener.redeemCardValue(mCart);
                                                responseData.getData().setCardPin(cardPin);
                                                RedeemGiftCardDialogFragment.this.dismiss();
                                            } else {
                                                // The card has expired or has no balance, so the
                                                // server's message is shown.
                                                Toast.makeText(currentActivity, message, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        // On failure, a snackbar appears on rootView, and its
                                        // retry repeats the same check with the same number and
                                        // PIN.
                                        showErrorSnackBarLayout(rootView, code, message, new BaseActivity.IRetryListener() {
                                            @Override
                                            public void retry() {
                                                checkGiftCardBalance(cardNumber, cardPin);
                                            }
                                        });
                                    }
                                }
                            });
                    }
                });
    }

    @Override
    public void init() {
        super.init();
        // The cart is read again each time the views are initialised, so redemption works on the
        // service's current cart.
        mCart = getApp().getCheckoutServices().getCart();
        mTitle.setText(getString(R.string.redeem_your_gift_card));
        mCheckGiftCard.setText(getString(R.string.redeem_card));
        mCheckGiftCard.setOnClickListener(onClickListener);
        // Each watcher keeps its own field so that one class can tell the number field from the
        // PIN field.
        giftCardNumber.addTextChangedListener(new GiftCardTextWatcher(giftCardNumber));
        mCancel.setText(getString(R.string.cancel));
        mCancel.setOnClickListener(onClickListener);
        giftCardPin.addTextChangedListener(new GiftCardTextWatcher(giftCardPin));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //check if the fragment is attached to the proper view controller
        redeemGiftCardDialogListener = (RedeemGiftCardDialogListener) context;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {

        super.setupDialog(dialog, style);

        // Android requires window features to be requested before content is set, which is why
        // this comes before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window resizes for the keyboard and shows it when the dialog opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        rootView = View.inflate(getLocalActivity(), R.layout.redeem_gift_card_dialog, null);
        dialog.setContentView(rootView);
        // Binding runs after setContentView because the views are looked up inside the dialog.
        ButterKnife.bind(this, dialog);
        mScreenTitle = rootView.findViewById(R.id.view_title);
        mClose = rootView.findViewById(R.id.view_close);
        // Runs last, since init uses the views bound above.
        init();

    }

    /**
     * Lets a caller point the dialog at the service's current cart while the dialog stays open.
     */
    public void updateCart() {
        mCart = getApp().getCheckoutServices().getCart();
    }

    public interface RedeemGiftCardDialogListener {
        void redeemCardValue(CartNew mCart);

    }

    /**
     * Watches one field. Any change clears that field's error, and changes to the number field
     * also add or remove grouping spaces. Edits made to s inside afterTextChanged call this
     * watcher again.
     */
    public class GiftCardTextWatcher implements TextWatcher {

        public static final char SPACE = ' ';
        public View view;
        public boolean isDelete;

        public GiftCardTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Compares view ids, so the same watcher class serves both input fields.
            if (giftCardNumber.getId() == view.getId()) {
                giftCardNumberInput.setError("");
                giftCardNumberInput.setErrorEnabled(false);
            } else if (giftCardPin.getId() == view.getId()) {
                giftCardPinInput.setError("");
                giftCardPinInput.setErrorEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (giftCardNumber.getId() == view.getId()) {
                if (giftCardNumber.getText().toString().length() > 0) {
                    String firstDigit = giftCardNumber.getText().toString().substring(0, 1);
                    // Numbers that start with 3 are grouped 4-6-rest. The condition is true at
                    // lengths 5 and 12, and at 24 and other multiples of 12, because && binds
                    // tighter than ||. Typing "31234" becomes "3123 4", and "3123 4567890" becomes
                    // "3123 456789 0". The split count of at most 2 stops any third space.
                    if (firstDigit.equalsIgnoreCase("3")) {
                        // Both branches drop a trailing space, so a space the user types is always
                        // removed before grouping.
                        if (s.length() > 0 && (s.length() <= 5 && (s.length() % 5) == 0) ||
                                (s.length() > 5 && (s.length() % 12) == 0)) {
                            if (SPACE == s.charAt(s.length() - 1)) {
                                s.delete(s.length() - 1, s.length());
                            }
                        } else {
                            if (SPACE == s.charAt(s.length() - 1)) {
                                s.delete(s.length() - 1, s.length());
                            }
                        }
                        if (s.length() > 0 && (s.length() <= 5 && (s.length() % 5) == 0) ||
                                (s.length() > 5 && (s.length() % 12) == 0)) {
                            int inputLength = s.length();
                            if (Character.isDigit(s.charAt(inputLength - 1))) {
                                if (TextUtils.split(s.toString(), String.valueOf(SPACE)).length <= 2) {
                                    s.insert(inputLength - 1, String.valueOf(SPACE));
                                }
                            }
                        } else {
                            if (SPACE == s.charAt(s.length() - 1)) {
                                s.delete(s.length() - 1, s.length());
                            }
                        }
                    } else {
                        // When the text starts with a space, its last character is dropped; for a
                        // single " " this empties the field.
                        if (firstDigit.contains(" ")) {
                            s.delete(s.length() - 1, s.length());
                        } else {
                            // Other numbers are grouped in fours. At each length that is a
                            // multiple of 5 with a digit at the end, a space goes before that
                            // digit: "12345" becomes "1234 5" and "1234 56789" becomes "1234 5678
                            // 9". The limit of at most 4 parts allows up to five groups.
                            if (s.length() > 0 && (s.length() % 5) == 0) {
                                if (SPACE == s.charAt(s.length() - 1)) {
                                    s.delete(s.length() - 1, s.length());
                                }
                            } else {
                                if (SPACE == s.charAt(s.length() - 1)) {
                                    s.delete(s.length() - 1, s.length());
                                }
                            }
                            if (s.length() > 0 && (s.length() % 5) == 0) {
                                int inputLength = s.length();
                                if (Character.isDigit(s.charAt(inputLength - 1))) {
                                    if (TextUtils.split(s.toString(), String.valueOf(SPACE)).length <= 4) {
                                        s.insert(inputLength - 1, String.valueOf(SPACE));
                                    }
                                }
                            } else {
                                if (SPACE == s.charAt(s.length() - 1)) {
                                    s.delete(s.length() - 1, s.length());
                                }
                            }
                        }
                    }
                }
                String trimmedStringNumber = giftCardNumber.getText().toString().replace(" ", "").trim();
            }
        }
    }
}
