/*
 * Collects a bank card's number, name on card and expiry in a dialog, then submits them as a new
 * saved card. As the number is typed, a watcher regroups the digits with spaces. It then finds the
 * card's brand from the first six digits, using a shared map or a network lookup, and from that
 * brand sets the icon, the length limit and whether the expiry row shows. The fields isValidCard,
 * mbankCard, isNameEntered and date carry state between the watcher, the expiry picker and
 * validateCardDetails, which decides both the save button's selected look and whether a save tap
 * goes through. setupDialog must run first, because it inflates the layout, binds the views and
 * calls init to wire the listeners.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.service.model.wishlist.BankCard;
import com.daltaro.consumer.utils.AppUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound views exist only after ButterKnife.bind in setupDialog, so no method that touches them can
 * run before that call.
 */
public class AddCardDialogFragment extends DialogBaseFragment {

    /**
     * Digit count, with spaces removed, above which the watcher and showCardNoErrors run
     * CreditCardValidate on the whole number. At or below it the number counts as not valid, but
     * the watcher shows no error.
     */
    public static final int CARD_VALIDATION_CHARACTER_COUNT = 6;
    @BindView(R.id.card_number)
    public EditText mCardNumber;
    @BindView(R.id.name_on_card)
    public EditText mNameOnCard;
    @BindView(R.id.expiry_year)
    public EditText mExpiryDate;
    @BindView(R.id.card_image)
    public ImageView mCardImage;
    @BindView(R.id.card_number_error)
    public TextView mCardNumberError;
    @BindView(R.id.name_on_card_error)
    public TextView mNameOnCardError;
    @BindView(R.id.view_apply)
    public TextView save_card_details_btn;
    @BindView(R.id.expiry_date_error)
    public TextView mCardExpiryError;
    @BindView(R.id.saved_card_varify_ll)
    public LinearLayout savedCardVarifyLl;
    @BindView(R.id.view_clearall)
    public TextView mCancelAction;
    @BindView(R.id.expiry_mm_day)
    public EditText expiry_mm_day;
    @BindView(R.id.expiry_date_ll)
    public LinearLayout mExpiryLayout;
    /**
     * Set to true by the first edit of the name field and never reset. validateCardDetails can
     * only return true once this is set.
     */
    public boolean isNameEntered;
    /**
     * Written by validateCard from the brand string and read by validateCardDetails. The watcher
     * forces it back to false while the number has six or fewer digits.
     */
    public boolean isValidCard = false;
    /**
     * elapsedRealtime of the last save tap that was accepted, used to drop repeat taps within 1000
     * ms.
     */
    public long mLastClickTime = 0;
    public View rootView;
    /**
     * Assigned in init and null before that, which is why every keyboard-hiding call checks it
     * first.
     */
    public InputMethodManager imgr;

    /**
     * Captured once in initObjects; the month is in the 1-12 range the month picker uses.
     * showDateErrors compares the picked expiry against these two values.
     */
    public int currentMonth = 0;
    public int currentYear = 0;
    /**
     * Brand record for the current first six digits. It is null while fewer than six digits are
     * present and stays unchanged while a lookup is pending. It drives the length limit, whether
     * the expiry row shows and the expiry values sent in the request.
     */
    public BankCard mbankCard = null;
    public DialogBaseFragment.IDialogActionCompleteListener mIDialogActionCompleteListener;

    /**
     * With null args no arguments bundle is attached, so getArguments stays null.
     */
    public static AddCardDialogFragment newInstance(Bundle args) {
        AddCardDialogFragment fragment = new AddCardDialogFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void init() {
        super.init();
        setScreenTitle(getString(R.string.add_card));

        initViews();
        initListeners();
        initObjects();

        imgr = (InputMethodManager) getLocalActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE); // to hide keyboard


    }

    /**
     * Only losing focus on the card number shows its error state; gaining focus leaves the field
     * unchanged.
     */
    public View.OnFocusChangeListener onFocusChangeListener = (view, hasFocus) -> {
        if (!hasFocus) {
            showCardNoErrors();
        }

    };
    /**
     * Rejects a whole inserted chunk if it contains '-', '/', '.' or ':' by returning an empty
     * replacement; otherwise it keeps the source as typed. For example, pasting "1234-5678"
     * inserts nothing at all, rather than the digits with the dash removed.
     */
    public InputFilter textFilter = new InputFilter() {
        public StringBuilder sbText;

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Rebuilt on every call only to turn source into a String, so this field just holds
            // the most recent input.
            sbText = new StringBuilder(source);
            String textGiven = sbText.toString();
            if (textGiven.contains("-") || textGiven.contains("/")
                    || textGiven.contains(".") || textGiven.contains(":")) {
                return "";
            }
            return source;
        }

    };

    /**
     * The unselected state is the save button's not-ready look, and the icon stays invisible until
     * a brand is known.
     */
    private void initViews() {
        savedCardVarifyLl.setVisibility(View.GONE);
        mCardImage.setVisibility(View.INVISIBLE);
        save_card_details_btn.setBackgroundResource(R.drawable.selector_action_apply_button_color);
        save_card_details_btn.setSelected(false);
        save_card_details_btn.setText(getString(R.string.add_card));
        mCancelAction.setText(getString(R.string.cancel));
    }

    private void initListeners() {
        mExpiryDate.setOnClickListener(buttonClickListener);
        expiry_mm_day.setOnClickListener(buttonClickListener);
        mCardNumber.addTextChangedListener(new FourDigitCardFormatWatcher());
        mCardNumber.setOnFocusChangeListener(onFocusChangeListener);
        // Any edit, deletions included, marks the name as entered and then re-runs full
        // validation.
        mNameOnCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isNameEntered = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // showSaveCardButton calls validateCardDetails, which writes error texts, so
                // typing a name can also bring up card or expiry errors.
                showSaveCardButton();
            }
        });
        save_card_details_btn.setOnClickListener(buttonClickListener);
        mCancelAction.setOnClickListener(buttonClickListener);
    }

    private void initObjects() {
        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding one gives 1-12, which matches the values of the
        // month picker.
        currentMonth = c.get(Calendar.MONTH) + 1;
    }

    /**
     * Numbers that start with 3 get spaces after the 4th and 10th digits, in a 4-6-5 layout. All
     * other numbers get a space after every fourth digit. Once spacing is done, the same pass
     * resolves the brand and the card's validity.
     */
    public class FourDigitCardFormatWatcher implements TextWatcher {

        // Change this to what you want... ' ', '-' etc..
        public static final char space = ' ';
        /**
         * String form of space, used to test whether the first character is a space.
         */
        public static final String space1 = " ";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before,
                                      int after) {
            // Do nothing.
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing.
        }

        /**
         * Changing s here notifies the watchers again, so the nested pass sees the already-spaced
         * text. Each branch inserts only when a digit sits where a space belongs, so the nested
         * pass leaves that text alone.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Remove spacing char
            if (mCardNumber.getText().toString().length() > 0) {
                // First character of the field; it selects which grouping rule applies.
                String cardType = mCardNumber.getText().toString().substring(0, 1);
                if (cardType.equalsIgnoreCase("3")) {
                    // For 3-prefixed numbers a trailing space is removed in both branches. For
                    // example, deleting the digit after "3782 " leaves length 5 ending in a space,
                    // which trims to "3782".
                    if ((s.length() > 0 && (s.length() <= 5) && (s.length() % 5) == 0) ||
                            (s.length() > 5) && (s.length() % 12) == 0) {
                        if (space == s.charAt(s.length() - 1)) {
                            s.delete(s.length() - 1, s.length());
                        }
                    } else {
                        if (space == s.charAt(s.length() - 1)) {
                            s.delete(s.length() - 1, s.length());
                        }
                    }

                    // Insert char where needed.
                    if ((s.length() > 0 && (s.length() <= 5) && (s.length() % 5) == 0) ||
                            (s.length() > 5) && (s.length() % 12) == 0) {
                        // Example: typing "37828" gives length 5 with a digit last and one
                        // space-separated part, so a space goes before that digit: "3782 8".
                        // Later, "3782 8224631" has length 12 and two parts, which gives "3782
                        // 822463 1".
                        char c = s.charAt(s.length() - 1);
                        // Only if its a digit where there should be a space we insert a space
                        if (Character.isDigit(c)
                                && TextUtils.split(s.toString(),
                                String.valueOf(space)).length <= 2) {
                            // Inserting at length-1 places the space in front of the digit that
                            // was just typed.
                            s.insert(s.length() - 1, String.valueOf(space));
                        }
                    } else {
                        if (space == s.charAt(s.length() - 1)) {
                            s.delete(s.length() - 1, s.length());
                        }
                    }
                } else if (cardType.contains(space1)) {
                    // When the text starts with a space, the last character is dropped rather than
                    // regrouped.
                    s.delete(s.length() - 1, s.length());
                } else {
                    // Groups of four: every fifth character should be a space. A trailing space
                    // left by a deletion is trimmed in both branches.
                    if ((s.length() > 0) && ((s.length()) % 5) == 0) {
                        if (space == s.charAt(s.length() - 1)) {
                            s.delete(s.length() - 1, s.length());
                        }
                    } else {
                        if (space == s.charAt(s.length() - 1)) {
                            s.delete(s.length() - 1, s.length());
                        }
                    }
                    // Insert char where needed.
                    if ((s.length() > 0) && (((s.length()) % 5) == 0)) {
                        // Example: "12345" has length 5 and ends in a digit, so it becomes "1234
                        // 5". The limit of at most four space-separated parts stops new spaces
                        // from being inserted after the fifth group.
                        char c = s.charAt(s.length() - 1);
                        // Only if its a digit where there should be a space we insert a space
                        if (Character.isDigit(c)
                                && TextUtils.split(s.toString(),
                                String.valueOf(space)).length <= 4) {
                            s.insert(s.length() - 1, String.valueOf(space));
                        }
                    } else {
                        if (space == s.charAt(s.length() - 1)) {
                            s.delete(s.length() - 1, s.length());
                        }
                    }
                }
            }
            // Bare digits, used for the brand lookup and the full-number check.
            String inputText = mCardNumber.getText().toString().replace(" ", "").trim();

            // The brand key is the first six digits. The cached map is tried first, and loadCards
            // is called whenever the map lacks that prefix, which can be on each such edit.
            if (inputText.length() >= 6) {
                final String cardBin = inputText.substring(0, 6);
                HashMap<String, BankCard> bankCardMap = getApp().getCheckoutServices().getCardTypesMap();
                // The map may be null here, and then the lookup always goes to the network.
                if (bankCardMap != null && bankCardMap.containsKey(inputText.substring(0, 6))) {
                    mbankCard = bankCardMap.get(cardBin);
                    setInputCharacterThershold();
                } else {
                    loadCards(inputText.substring(0, 6));

                }

            } else {
                // Below six digits the brand is forgotten, which resets the length limit to 23 and
                // shows the expiry row again through setInputCharacterThershold.
                mbankCard = null;
                setInputCharacterThershold();
            }

            //send 6 digit for bank card validation

            if (mbankCard != null && inputText.length() >= 6) {
                // A known brand shows its icon straight away; otherwise the icon is hidden until
                // the checks below run.
                validateCard(mbankCard.getBrand());
            } else {
                hideImage();
            }
            // Above six digits the full-number check takes over. A passing number keeps its brand,
            // or uses "UNKNOWN", which marks it valid without changing the icon. A failing number
            // shows the invalid-number error.
            if (inputText.length() > CARD_VALIDATION_CHARACTER_COUNT) {
                if (CreditCardValidate.validate(inputText)) {
                    validateCard(mbankCard != null ? mbankCard.getBrand() : "UNKNOWN");
                } else {
                    validateCard("INAVLIDCARD");
                }
            } else {
                // With six or fewer digits the card is simply not valid and no message shows. Only
                // an empty field also hides the icon. The error for a short number comes from
                // showCardNoErrors when focus leaves the field.
                if (mCardNumber.getText().toString().length() == 0) {
                    mCardImage.setVisibility(View.INVISIBLE);
                    isValidCard = false;
                    hideCardError();
                    save_card_details_btn.setSelected(false);
                } else {
                    isValidCard = false;
                    hideCardError();
                    save_card_details_btn.setSelected(false);
                }

            }
        }

    }

    /**
     * Runs on focus loss. An empty number shows the required error, six or fewer digits show the
     * invalid error, and longer numbers are checked the same way the watcher does. For example,
     * "4111 11" has six digits, so it is reported as invalid.
     */
    private void showCardNoErrors() {
        String inputText = mCardNumber.getText().toString().replace(" ", "").trim();
        if (inputText.length() == 0) {
            //position 0 is ZERO Length of the card
            validateCard("ZERO");
        } else if (mCardNumber.length() > 0) {
            if (inputText.length() > CARD_VALIDATION_CHARACTER_COUNT) {
                if (CreditCardValidate.validate(inputText))
                    validateCard(mbankCard != null ? mbankCard.getBrand() : "UNKNOWN");
                else
                    validateCard("INAVLIDCARD");
            } else {
                validateCard("INAVLIDCARD");
            }
        }
    }


    //API to expose card types(Master card,visa etc) based on card number prefix

    private void loadCards(final String cardBin) {
        // The response may arrive after the fragment is detached, which is why the callback checks
        // getActivity again before touching the activity.
        if (isAdded() && getActivity() != null) {
            ((BaseActivity) getActivity()).showProgressDialog();
            getApp().getCheckoutServices().getPaymentCards(cardBin, (success, errorCode, title, response) -> {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).dismissProgressDialog();
                // The progress dialog is dismissed first, then the result is handled on the UI
                // thread, because it updates views.
                getActivity().runOnUiThread(() -> {
                    if (success) {
                        // A successful response that is not a BankCard leaves mbankCard as it was
                        // but still reapplies the filters.
                        if (response instanceof BankCard) {
                            mbankCard = (BankCard) response;
                            validateCard(mbankCard.getBrand());
                        }
                        setInputCharacterThershold();
                        // Simulate a tap on the card number field and move the cursor to the end
                        mCardNumber.postDelayed(() -> {
                            if (mCardNumber != null && isAdded()) {
                                // After 300 ms a synthetic down/up tap is sent to the field and
                                // the cursor is moved to the end of the text. isAdded guards
                                // against the dialog having closed during the delay.
                                mCardNumber.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                        SystemClock.uptimeMillis(),
                                        MotionEvent.ACTION_DOWN, 0, 0, 0));
                                mCardNumber.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                        SystemClock.uptimeMillis(),
                                        MotionEvent.ACTION_UP, 0, 0, 0));
                                mCardNumber.setSelection(mCardNumber.getText().length());
                            }
                        }, 300);
                    } else {
                        // On failure an error bar is shown whose retry action repeats the lookup
                        // for the same six digits.
                        showErrorSnackBarLayout(rootView,errorCode,title,()->{
                            loadCards(cardBin);
                        });

                    }
                });
            });
        }
    }

    /**
     * Shared by both expiry fields, the save button and cancel, and dispatched by view id.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.expiry_mm_day:
                case R.id.expiry_year:
                    expiryDatePicker();
                    break;
                case R.id.view_apply:
                    // A save tap within 1000 ms of the last accepted one is ignored, so a double
                    // tap cannot send the card twice.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Saves only when validation passes. The keyboard is hidden here only if
                    // neither text field holds focus.
                    if (validateCardDetails()) {
                        if (imgr != null) {
                            if (!mNameOnCard.hasFocus() && !mCardNumber.hasFocus()) {
                                imgr.hideSoftInputFromWindow(mCardNumber.getWindowToken(), 0);
                            }
                        }
                        saveNewCard();
                    }
                    break;
                case R.id.view_clearall:
                    dismiss();
                    break;
            }
        }
    };

    private void hideCardError() {
        mCardNumberError.setText("");
        mCardNumber.setSelected(false);
    }

    /**
     * The field's selected state serves as its error styling flag, and hideCardError clears it
     * together with the message.
     */
    private void showCardError(String message) {
        mCardNumberError.setText(message);
        mCardNumber.setSelected(true);
    }

    private void hideNameError() {
        mNameOnCardError.setText("");
        mNameOnCard.setSelected(false);
    }

    private void hideExpiryError() {
        mCardExpiryError.setText("");
        mExpiryDate.setSelected(false);
        expiry_mm_day.setSelected(false);
    }

    /**
     * Returns true for an error and false for a valid date. date has the "MM/YYYY" form written by
     * the picker. Example: if the current month is 6, a picked month 3 in the current year is
     * flagged, while month 8 of that year passes.
     */
    private boolean showDateErrors() {
        if (date.trim().length() > 0) {
            String[] enteredDate = date.trim().split("/");
            int month = Integer.parseInt(enteredDate[0]);
            int year = Integer.parseInt(enteredDate[1]);
            // validating entered date is lesser than the current date
            if (date.trim().length() > 0 && (month < currentMonth && year == currentYear)) {
                mCardExpiryError.setText(getString(R.string.select_valid_expiry_date));
                mExpiryDate.setSelected(true);
                expiry_mm_day.setSelected(true);
                return true;
            }
            // validating entered date is lesser than the current year
            else if (date.trim().length() > 0 && (month < currentMonth && year < currentYear)) {
                mCardExpiryError.setText(getString(R.string.select_valid_expiry_date));
                mExpiryDate.setSelected(true);
                expiry_mm_day.setSelected(true);
                return true;
            } else {
                return false;
            }
        } else {
            // With no date picked yet it returns true without setting any message, so validation
            // fails quietly until an expiry is chosen.
            return true;
        }
    }

    /**
     * The selected state is only a look; the click handler validates again before saving.
     */
    private void showSaveCardButton() {
        if (validateCardDetails()) {
            save_card_details_btn.setSelected(true);
        } else {
            save_card_details_btn.setSelected(false);
        }
    }

    /**
     * Matches the trimmed, upper-cased brand to an icon and a validity flag. Null or empty input
     * changes nothing and does not refresh the button. The tokens "INAVLIDCARD", "ZERO" and
     * "UNKNOWN" must be spelled exactly as the callers pass them. Any brand not listed counts as
     * valid but hides the icon.
     */
    private void validateCard(String cardType) {
        if (!AppUtils.isNullOrEmpty(cardType)) {
            mCardImage.setVisibility(View.VISIBLE);
            switch (cardType.trim().toUpperCase(Locale.ENGLISH)) {
                case "AMEX":
                case "AMERICAN EXPRESS":
                case "AMERICANEXPRESS":
                    isValidCard = true;
                    mCardImage.setImageResource(R.drawable.icon_vector_american_express);
                    break;
                case "MASTERCARD":
                    isValidCard = true;
                    mCardImage.setImageResource(R.drawable.icon_vector_master_card);
                    break;
                case "VISA":
                    isValidCard = true;
                    mCardImage.setImageResource(R.drawable.icon_vector_visa_dark);
                    break;
                case "MAESTRO":
                    isValidCard = true;
                    mCardImage.setImageResource(R.drawable.icon_vector_maestro);
                    break;
                case "RUPAY":
                    isValidCard = true;
                    mCardImage.setImageResource(R.drawable.icon_vector_rupay);
                    break;
                case "DISCOVER":
                    isValidCard = true;
                    mCardImage.setImageResource(R.drawable.icon_vector_discover);
                    break;
                case "INAVLIDCARD":
                    isValidCard = false;
                    showCardError(getString(R.string.invalid_card_number));
                    break;
                case "ZERO":
                    mCardImage.setVisibility(View.INVISIBLE);
                    isValidCard = false;
                    showCardError(getString(R.string.card_number_required));
                    break;
                case "UNKNOWN":
                    // A card that passes the full check without a known brand is accepted and
                    // keeps whatever icon is already showing.
                    isValidCard = true;
                    break;
                default:
                    isValidCard = true;
                    mCardImage.setVisibility(View.INVISIBLE);
                    break;
            }
            // Every recognised call ends by re-running full validation, so the button tracks the
            // new card state.
            showSaveCardButton();
        }
    }

    public void setDialogActionCompleteListener(DialogBaseFragment.IDialogActionCompleteListener listener) {
        this.mIDialogActionCompleteListener = listener;
    }

    /**
     * Checks, in order, that a number is present, that isValidCard is set, the expiry (only for a
     * known non-Maestro brand) and then the name. The first failure shows its message and returns
     * false. Even with a valid name it returns true only after the name field has been edited.
     */
    private boolean validateCardDetails() {
        String name = mNameOnCard.getText().toString();
        if (mCardNumber.getText().toString().trim().length() == 0) {
            showCardError(getString(R.string.card_number_required));
            // Posted so that focusable is set on the next pass of the view's message queue rather
            // than in the middle of validation.
            mCardNumber.post(() -> mCardNumber.setFocusable(true));
            return false;
        } else {
            hideCardError();
        }

        if (!isValidCard) {
            showCardError(getString(R.string.enter_valid_card_num));
            mCardNumber.post(() -> mCardNumber.setFocusable(true));
            return false;
        } else {
            hideCardError();
        }
        // When mbankCard is null the expiry is not checked at all, and getAddCardParams then sends
        // fixed expiry values.
        if (mbankCard != null && !AppUtils.isNullOrEmpty(mbankCard.getBrand()) &&
                !mbankCard.getBrand().equalsIgnoreCase("MAESTRO")) {
            if (showDateErrors())
                return false;
            else
                hideExpiryError();
        }
        if (name.trim().length() == 0 && isNameEntered) {
            mNameOnCardError.setText(getString(R.string.please_enter_a_valid_name));
            mNameOnCard.setSelected(true);
            mNameOnCard.post(() -> mNameOnCard.setFocusable(true));
            return false;
        } else if (!AppUtils.isVaildName(name.trim())) {
            mNameOnCardError.setText(getString(R.string.please_enter_a_valid_name));
            mNameOnCard.setSelected(true);
            mNameOnCard.post(() -> {
                if (!isAdded()) return;
                mNameOnCard.setFocusable(true);
            });
            return false;
        } else {
            if (isNameEntered) {
                hideNameError();
                return true;
            }
        }
        return false;
    }

    /**
     * "MM/YYYY", written only by the picker's Set button and empty until then.
     */
    public String date = "";

    /**
     * Opens a non-cancelable dialog with month and year pickers, and hides the keyboard first so
     * it does not cover the dialog.
     */
    private void expiryDatePicker() {
        if (imgr != null) //to hide keyboard
            imgr.hideSoftInputFromWindow(mCardNumber.getWindowToken(), 0); // hiding keyboard

        AlertDialog.Builder builder = new AlertDialog.Builder(getLocalActivity());
        View layout = getLocalActivity().getLayoutInflater().inflate(R.layout.expiry_date_layout, null);
        builder.setView(layout);
        String titleName = getLocalActivity().getResources().getString(R.string.select_exp_date);
        builder.setTitle(titleName);
        builder.setCancelable(false);

        NumberPicker monthPicker = layout.findViewById(R.id.month);
        NumberPicker yearPicker = layout.findViewById(R.id.year);

        initializeMonthPicker(monthPicker);
        initializeYearPicker(yearPicker);


        /*btn positive (OK)*/
        String positiveButton = getLocalActivity().getResources().getString(R.string.dialog_set);
        String negativeButton = getLocalActivity().getResources().getString(R.string.dialog_cancel);
        builder.setPositiveButton(positiveButton, (dialog, which) -> {
            // Example: month 3 and the picked year give "03/" followed by that year. The month
            // field shows "03" and the year field shows the four-digit year.
            date = String.format(Locale.getDefault(), "%02d", monthPicker.getValue()) + "/" + yearPicker.getValue();
            expiry_mm_day.setText(String.format(Locale.getDefault(), "%02d", monthPicker.getValue()));
            mExpiryDate.setText(String.valueOf(yearPicker.getValue()));
            // showDateErrors returns false for a valid date, so this branch clears the error and
            // refreshes the button.
            if (!showDateErrors()) {
                hideExpiryError();
                showSaveCardButton();
            } else {
                save_card_details_btn.setSelected(false);
            }

        });

        /*btn negative (Cancel)*/
        builder.setNegativeButton(negativeButton, null);
        builder.show();
    }


    /**
     * Shows progress and posts the card. The callback moves to the UI thread and returns early if
     * the fragment is detached. On success it sets the static reload flag for the saved-cards
     * list, logs the analytics event and dismisses. On failure it shows the server message and
     * keeps the dialog open.
     */
    private void saveNewCard() {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        ((BaseActivity) getLocalActivity()).getApp().getDortaRixServices().addNewCard(getAddCardParams(), (isSuccess, errorCode, message) -> getLocalActivity().runOnUiThread(() -> {
            if (!isAdded()) return;
            ((BaseActivity) getLocalActivity()).dismissProgressDialog();
            if (isSuccess) {
                Toast.makeText(getLocalActivity(), getLocalActivity().getString(R.string.add_card_success_str), Toast.LENGTH_SHORT).show();
                SavedCardsFragment.reload = true;
                AnalyticsManager.savedCardEvents(true);
                dismiss();
            } else {
                Toast.makeText(getLocalActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Limits count spaces too: 17 fits 15 digits in the 4-6-5 layout plus 2 spaces, 19 fits 16
     * digits plus 3 spaces, and 23 fits 19 digits plus 4 spaces. A Maestro brand hides the expiry
     * row. textFilter is kept in every filter set.
     */
    private void setInputCharacterThershold() {

        if (mbankCard != null) {
            if (!AppUtils.isNullOrEmpty(mbankCard.getBrand()) && mbankCard.getBrand().equalsIgnoreCase("MAESTRO")) {
                mExpiryLayout.setVisibility(View.GONE);
            } else {
                mExpiryLayout.setVisibility(View.VISIBLE);
            }
            /*American Express cards are limited to 17 characters, Mastercard, Visa and
            Discover to 19, all other cards to 23*/
            switch (mbankCard.getBrand()) {
                case "AMEX":
                case "AMERICAN EXPRESS":
                case "AMERICANEXPRESS":
                    mCardNumber.setFilters(new InputFilter[]{textFilter, new InputFilter.LengthFilter(17)});

                    break;
                case "MASTERCARD":
                case "VISA":
                case "DISCOVER":
                    mCardNumber.setFilters(new InputFilter[]{textFilter, new InputFilter.LengthFilter(19)});

                    break;
                default:
                    mCardNumber.setFilters(new InputFilter[]{textFilter, new InputFilter.LengthFilter(23)});

                    break;
            }
        } else {
            mCardNumber.setFilters(new InputFilter[]{textFilter, new InputFilter.LengthFilter(23)});

        }
    }

    /**
     * Months 1-12, shown with two digits, and the wheel wraps from 12 back to 1.
     */
    private void initializeMonthPicker(NumberPicker monthPicker) {
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        monthPicker.setFormatter((int i) -> String.format(Locale.getDefault(), "%02d", i));
        monthPicker.setWrapSelectorWheel(true);
        monthPicker.setFocusable(false);
        monthPicker.setFocusableInTouchMode(false);
    }

    /**
     * Years run from the current year to 2100, so no past year can be chosen.
     */
    private void initializeYearPicker(NumberPicker yearPicker) {
        Calendar calendar = Calendar.getInstance();
        yearPicker.setMaxValue(2100);
        yearPicker.setMinValue(calendar.get(Calendar.YEAR));
        yearPicker.setWrapSelectorWheel(true);
        yearPicker.setFocusable(false);
        yearPicker.setFocusableInTouchMode(false);
    }


    /**
     * Sends the number without spaces, the two-digit month and the last two digits of the picked
     * year. If no date was picked, both expiry parts stay empty.
     */
    private JSONObject getAddCardParams() {
        String nameOnCard = mNameOnCard.getText().toString().trim();
        String cardNumber = mCardNumber.getText().toString().trim().replace(" ", "");
        String[] month_year = date.trim().split("/");
        String month = "";
        String year = "";
        if (month_year.length >= 2) {
            month = month_year[0];
            year = month_year[1].substring(month_year[1].length() - 2);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cardNumber", cardNumber);
            if (mbankCard != null && (!AppUtils.isNullOrEmpty(mbankCard.getBrand())
                    && !mbankCard.getBrand().equalsIgnoreCase("MAESTRO"))) {
                jsonObject.put("cardExpYear", year);
                jsonObject.put("cardExpMonth", month);
            } else {
                // Maestro or an unknown brand always sends these fixed expiry values, whatever the
                // picker holds.
                jsonObject.put("cardExpYear", "49");
                jsonObject.put("cardExpMonth", "12");
            }
            jsonObject.put("nickname", "");
            jsonObject.put("nameOnCard", nameOnCard);
        } catch (JSONException e) {
            // On a JSON error the object is returned with whatever was added before the failure.
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void hideImage() {
        mCardImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Binding must come before init, because init and the methods it calls use the bound views.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = View.inflate(getLocalActivity(), R.layout.fragment_add_card, null);
        dialog.setContentView(rootView);
        ButterKnife.bind(this, dialog);
        init();
    }

    /**
     * Hides the keyboard and reports the dialog as hidden to the listener, if one was set.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        //hiding keyboard if it is visible on dismiss of fragment
        if (imgr != null)
            imgr.hideSoftInputFromWindow(mCardNumber.getWindowToken(), 0);
        if (null != mIDialogActionCompleteListener) {
            mIDialogActionCompleteListener.setHiddenState(this, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (imgr != null) /*to hide keyboard*/
            imgr.hideSoftInputFromWindow(mCardNumber.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared brand map, so later card lookups start without cached prefixes.
        getApp().getCheckoutServices().getCardTypesMap().clear();
    }
}
