/*
 * Shows a dialog for adding or editing the stored phone number, titled by whether the
 * "phoneNumber" preference is empty. setupDialog inflates the layout and calls init, which finds
 * the views, attaches the watcher and then prefills the field. The Save button's selected state
 * tracks AppUtils.isValidPhoneNo on the trimmed text and acts as the gate for the click, which
 * sends the last ten characters to the user service. On success isPhoneNumberChanged is set and
 * the dialog is dismissed, and dismiss passes that flag to any registered DialogCloseListener.
 */
package com.daltaro.consumer.app.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class EditPhoneDialogFragment extends DialogBaseFragment {

    public EditText phoneNumber;
    public TextView update;
    public TextView cancel;
    public TextView errorOrSuccessMessage;
    public DialogCloseListener dialogCloseListener;
    /**
     * Set true only after the service reports success, so a cancel reports false.
     */
    public boolean isPhoneNumberChanged;
    public InputMethodManager imgr;
    public Dialog dialog;
    public View rootView;

    public void setDialogCloseListener(DialogCloseListener dialogCloseListener) {
        this.dialogCloseListener = dialogCloseListener;
    }

    /**
     * The listener runs after every dismissal, cancel included.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dialogCloseListener != null) {
            dialogCloseListener.closed(isPhoneNumberChanged);
        }
    }

    @Override
    public void init() {
        super.init();
        // An empty stored number gives the "add" title, and any stored value gives the "edit"
        // title.
        if (TextUtils.isEmpty(SharedPreferenceUtils.readString(getLocalActivity(), "phoneNumber", ""))) {
            setScreenTitle(getString(R.string.add_phone_number));
        } else {
            setScreenTitle(getString(R.string.edit_phone_number));
        }
        initViews();
        initListeners();
        initObjects();
        imgr = (InputMethodManager) getLocalActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void initViews() {
        phoneNumber = rootView.findViewById(R.id.phone_number);
        update = rootView.findViewById(R.id.view_apply);
        cancel = rootView.findViewById(R.id.view_clearall);
        errorOrSuccessMessage = rootView.findViewById(R.id.error_or_success_message);
    }

    private void initListeners() {
        update.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-evaluates validity, so the selected state always reflects the
                // current trimmed text.
                update.setSelected(AppUtils.isValidPhoneNo(phoneNumber.getText().toString().trim()));
            }
        });
    }

    private void initObjects() {
        // This setText already triggers the watcher, but the selection is then cleared below, so
        // it is computed again at the end.
        phoneNumber.setText(SharedPreferenceUtils.readString(getLocalActivity(), "phoneNumber", ""));
        isPhoneNumberChanged = false;
        update.setText(R.string.save);
        update.setBackgroundResource(R.drawable.selector_action_apply_button_color);
        update.setSelected(false);
        errorOrSuccessMessage.setVisibility(View.GONE);
        cancel.setText(R.string.cancel);
        phoneNumber.setSelection(phoneNumber.getText().length());
        // Recomputes the selection after the reset above, so a valid stored number leaves Save
        // selected on opening.
        update.setSelected(AppUtils.isValidPhoneNo(phoneNumber.getText().toString().trim()));
    }

    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_clearall:
                    dismiss();
                    break;
                case R.id.view_apply:
                    // An invalid number ends the click silently, with no message and no request.
                    if (update.isSelected()) {
                        callEditPhoneAPI();
                    }
                    break;
            }
        }
    };

    private void callEditPhoneAPI() {
        ((BaseActivity)getLocalActivity()).showProgressDialog();
        String phone = phoneNumber.getText().toString().trim();
        // Keeps only the last 10 characters, so a trimmed text with fewer than 10 characters makes
        // substring throw StringIndexOutOfBoundsException. For example, "0012345678901" has 13
        // characters, and substring(3) gives "2345678901".
        phone = phone.substring(phone.length() - 10);

        getApp().getNewUserService().editPhone(phone, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, int code, final String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Returns without touching views when the fragment is no longer attached.
                        if(!isAdded())
                            return;
                        ((BaseActivity)getLocalActivity()).dismissProgressDialog();
                        // On success the flag is set before dismiss so the listener receives true.
                        // On failure the service's message is shown and the dialog stays open.
                        if (status) {
                            errorOrSuccessMessage.setVisibility(View.GONE);
                            isPhoneNumberChanged = true;
                            dismiss();
                        } else {
                            errorOrSuccessMessage.setVisibility(View.VISIBLE);
                            errorOrSuccessMessage.setText(message);
                        }
                    }
                });
            }
        });

    }

    /**
     * Arguments are attached only when a non-null bundle is given.
     */
    public static EditPhoneDialogFragment newInstance(Bundle args) {
        EditPhoneDialogFragment fragment = new EditPhoneDialogFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public interface DialogCloseListener {
        void closed(boolean isPhoneNumberChanged);
    }

    /**
     * The title feature is requested before setContentView, as Android requires, and the base
     * title and close views are assigned before init sets the title.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog = dialog;
        rootView = View.inflate(getLocalActivity(), R.layout.fragment_edit_phone, null);
        dialog.setContentView(rootView);
        mScreenTitle = rootView.findViewById(R.id.view_title);
        mClose = rootView.findViewById(R.id.view_close);

        init();
    }
}
