/*
 * Dialog that collects a sender name, a recipient name and an optional message for a gift wrap and
 * passes them to the hosting activity. setupDialog inflates the layout, binds the views and calls
 * init, which pre-fills fields from the arguments, wires the three buttons to onClickListener and
 * installs name validation. Losing focus sets or clears an error, and typing only clears an error
 * once the name becomes valid. Apply checks the sender, then the recipient, and calls addGiftWrap
 * and dismisses only when both pass; onAttach requires the host to implement
 * AddGiftWrapDialogListener.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.StringBundleHelpers;

import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.utils.AppUtils;

public class AddGiftWrapDialogFragment extends DialogBaseFragment {


    @BindView(R.id.view_title)
    public TextView mTitle;
    @BindView(R.id.view_close)
    public TextView mClose;
    @BindView(R.id.sender_name)
    public EditText mSenderName;
    @BindView(R.id.recipient_name)
    public EditText mRecipientName;
    @BindView(R.id.message)
    public EditText mGiftWrapMessage;
    @BindView(R.id.view_apply)
    public TextView mAddGiftWrap;
    @BindView(R.id.view_clearall)
    public TextView mCancel;
    @BindView(R.id.gift_wrap_desc)
    public TextView mGiftWrapDesc;
    @BindView(R.id.sender_name_input)
    public TextInputLayout mSenderNameInput;
    @BindView(R.id.recipient_name_input_layout)
    public TextInputLayout mRecipientNameInputLayout;

    public View rootView;
    public AddGiftWrapDialogListener mAddGiftWrapDialogListener;


    /**
     * With null arguments the fragment has none, and init skips the pre-fill.
     */
    public static AddGiftWrapDialogFragment newInstance(Bundle arguments) {
        AddGiftWrapDialogFragment fragment = new AddGiftWrapDialogFragment();
        if (arguments != null)
            fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void init() {
        super.init();

        // Each of the three keys is optional; missing ones leave their field empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("sender_name"))
                mSenderName.setText(bundle.getString("sender_name"));

            if (bundle.containsKey("recipient_name"))
                mRecipientName.setText(bundle.getString("recipient_name"));

            if (bundle.containsKey("gift_wrap_message"))
                mGiftWrapMessage.setText(bundle.getString("gift_wrap_message"));

        }

        Spannable wordtoSpan = new SpannableString(getResources().getString(R.string.gift_wrap_desc));
        // Colours characters 0 to 5 of the description pink, so gift_wrap_desc must be at least
        // six characters long or setSpan throws IndexOutOfBoundsException.
        wordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_primary_pink)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mGiftWrapDesc.setText(wordtoSpan);

        mTitle.setText(getString(R.string.add_a_gift_wrap));
        mAddGiftWrap.setText(getString(R.string.add_gift_wrap_btn));
        mCancel.setText(getString(R.string.cancel));
        mCancel.setOnClickListener(onClickListener);
        mAddGiftWrap.setOnClickListener(onClickListener);
        mClose.setOnClickListener(onClickListener);
        // The watchers treat a null or zero-length error as no error, so both fields start out
        // cleared.
        mSenderNameInput.setError("");
        mRecipientNameInputLayout.setError("");


        mSenderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Acts only while an error is showing and clears it as soon as the text passes
            // isValidFirstName; new errors appear only on focus loss or Apply.
            @Override
            public void afterTextChanged(Editable s) {
                if ((mSenderNameInput.getError() != null) && (mSenderNameInput.getError().length() > 0)) {
                    if (AppUtils.isValidFirstName(mSenderName.getText().toString()))
                        mSenderNameInput.setError("");
                }
            }
        });

        mSenderName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On losing focus, empty text gives the "enter your name" error, other invalid
                // text the "valid name" error, and valid text clears the error.
                if (!hasFocus) {
                    if (!AppUtils.isValidFirstName(mSenderName.getText().toString())) {
                        if (mSenderName.getText().toString().length() == 0)
                            mSenderNameInput.setError(getResources().getString(R.string.please_enter_your_name));
                        else
                            mSenderNameInput.setError(getResources().getString(R.string.please_enter_a_valid_name));
                    } else {
                        mSenderNameInput.setError("");
                    }
                }
            }
        });

        mRecipientName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((mRecipientNameInputLayout.getError() != null) && (mRecipientNameInputLayout.getError().length() > 0)) {
                    if (AppUtils.isValidFirstName(mRecipientName.getText().toString()))
                        mRecipientNameInputLayout.setError("");
                }
            }
        });

        mRecipientName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // The text is trimmed before validation, but the emptiness test uses the
                    // untrimmed length, so spaces alone count as non-empty.
                    if (!AppUtils.isValidFirstName(mRecipientName.getText().toString().trim())) {
                        if (mRecipientName.getText().toString().length() == 0)
                            mRecipientNameInputLayout.setError(getResources().getString(R.string.please_enter_recipient_name));
                        else
                            mRecipientNameInputLayout.setError(getResources().getString(R.string.please_enter_a_valid_name));
                    } else {
                        mRecipientNameInputLayout.setError("");
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement AddGiftWrapDialogListener, or this cast throws
        // ClassCastException when the dialog attaches.
        mAddGiftWrapDialogListener = (AddGiftWrapDialogListener) context;
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Cancel and close both dismiss without calling the listener, so nothing is added.
                case R.id.view_clearall:
                case R.id.view_close:
                    AddGiftWrapDialogFragment.this.dismiss();
                    break;
                case R.id.view_apply:
                    // The sender is checked first, and the recipient only once the sender passes,
                    // so each Apply press marks and focuses at most one field.
                    if (!AppUtils.isValidFirstName(mSenderName.getText().toString())) {
                        if (mSenderName.getText().toString().length() == 0)
                            mSenderNameInput.setError(getResources().getString(R.string.please_enter_your_name));
                        else
                            mSenderNameInput.setError(getResources().getString(R.string.please_enter_a_valid_name));
                        mSenderName.requestFocus();
                    } else if (!AppUtils.isValidFirstName(mRecipientName.getText().toString())) {
                        if (mRecipientName.getText().toString().length() == 0)
                            mRecipientNameInputLayout.setError(getResources().getString(R.string.please_enter_recipient_name));
                        else
                            mRecipientNameInputLayout.setError(getResources().getString(R.string.please_enter_a_valid_name));
                        mRecipientName.requestFocus();
                    } else {
                        // Names are trimmed through StringBundleHelpers and the message is trimmed
                        // here; the message is not validated and may be empty.
                        mAddGiftWrapDialogListener.addGiftWrap(StringBundleHelpers.getTrimmedText(mSenderName),
                                StringBundleHelpers.getTrimmedText(mRecipientName),
                                mGiftWrapMessage.getText().toString().trim());
                        AddGiftWrapDialogFragment.this.dismiss();
                    }
                    break;
            }
        }
    };

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(final Dialog dialog, final int style) {
        super.setupDialog(dialog, style);
        // The no-title feature must be requested before setContentView, which Android requires.
        // The soft-input flags open the keyboard and resize the window around it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootView = View.inflate(getLocalActivity(), R.layout.add_gift_wrap_dialog, null);
        dialog.setContentView(rootView);
        // Binds from the dialog's content view, which was set just above, so the fields must be
        // found after setContentView.
        ButterKnife.bind(this, dialog);

        mScreenTitle = rootView.findViewById(R.id.view_title);
        mClose = rootView.findViewById(R.id.view_close);


        // init is called last because it uses every bound view.
        init();
    }

    /**
     * Implemented by the hosting activity, which onAttach casts to this type; it receives the
     * trimmed sender and recipient names and the message.
     */
    public interface AddGiftWrapDialogListener {
        void addGiftWrap(String senderName, String recipientName, String giftWrapMessage);
    }
}
