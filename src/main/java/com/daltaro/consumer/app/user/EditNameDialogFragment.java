/*
 * Shows a dialog for editing the user's first and last name, prefilled from the stored "firstName"
 * and "lastName" preferences. setupDialog inflates the layout and calls init, which finds the
 * views, attaches listeners and then fills the fields, so the watchers see the prefilled text.
 * Save is marked selected only while both fields are non-empty, and clicking it sends the trimmed
 * names to the user service. On success isNameChanged is set and the dialog is dismissed, and
 * dismiss passes that flag to any registered DialogCloseListener.
 */
package com.daltaro.consumer.app.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.util.StringBundleHelpers;

import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class EditNameDialogFragment extends DialogBaseFragment {

    public EditText firstName;
    public TextInputLayout firstNameLayout;
    public EditText lastName;
    public TextInputLayout lastNameLayout;
    public TextView save;
    public TextView cancel;
    public TextView errorOrSuccessMessage;
    public DialogCloseListener dialogCloseListener;
    /**
     * Set true only when the service reports success, so a cancel reports false.
     */
    public boolean isNameChanged;
    public InputMethodManager imgr;
    public Dialog dialog;
    public View rootView;

    public void setDialogCloseListener(DialogCloseListener dialogCloseListener) {
        this.dialogCloseListener = dialogCloseListener;
    }

    /**
     * The listener runs after every dismissal, cancel included, and gets the current
     * isNameChanged.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dialogCloseListener != null) {
            dialogCloseListener.closed(isNameChanged);
        }
    }

    /**
     * initListeners runs before initObjects, so the text set during prefill already passes through
     * the watchers.
     */
    @Override
    public void init() {
        super.init();
        setScreenTitle(getString(R.string.edit_name));
        initViews();
        initListeners();
        initObjects();
        imgr = (InputMethodManager) getLocalActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void initViews() {
        firstNameLayout = rootView.findViewById(R.id.first_name_layout);
        firstName = rootView.findViewById(R.id.first_name);
        lastNameLayout = rootView.findViewById(R.id.last_name_layout);
        lastName = rootView.findViewById(R.id.last_name);
        save = rootView.findViewById(R.id.view_apply);
        cancel = rootView.findViewById(R.id.view_clearall);
        errorOrSuccessMessage = rootView.findViewById(R.id.error_or_success_message);
    }

    private void initListeners() {
        save.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        firstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                highlightSave();
            }
        });
        lastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                highlightSave();
            }
        });
    }

    /**
     * Save's look is driven only by its selected state; nothing here disables it, so the click
     * handler repeats the emptiness check.
     */
    private void initObjects() {
        isNameChanged = false;
        save.setText(R.string.save);
        save.setBackgroundResource(R.drawable.selector_action_apply_button_color);
        save.setSelected(false);
        errorOrSuccessMessage.setVisibility(View.GONE);
        cancel.setText(R.string.cancel);
        // setText notifies the watchers added in initListeners, so highlightSave runs. For
        // example, stored "Ana" and "Lee" leave Save selected, and an empty stored last name
        // leaves it unselected.
        firstName.setText(SharedPreferenceUtils.readString(getLocalActivity(), "firstName", ""));
        lastName.setText(SharedPreferenceUtils.readString(getLocalActivity(), "lastName", ""));
        // Places the cursor after the prefilled first name.
        firstName.setSelection(firstName.getText().length());
        // The filters are installed after the prefill, so they apply to later edits and not to the
        // stored values just set.
        firstName.setFilters(new InputFilter[]{AppUtils.getLetterInputFilter()});
        lastName.setFilters(new InputFilter[]{AppUtils.getLetterInputFilter()});
    }

    /**
     * Selects Save first, then clears the selection if either field is empty.
     */
    private void highlightSave() {
        save.setSelected(true);
        if (TextUtils.isEmpty(firstName.getText())) {
            save.setSelected(false);
        } else if (TextUtils.isEmpty(lastName.getText())) {
            save.setSelected(false);
        }
    }

    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_clearall:
                    dismiss();
                    break;
                case R.id.view_apply:
                    // An empty field ends the click silently, without an error message or a
                    // request.
                    if (TextUtils.isEmpty(firstName.getText()) || TextUtils.isEmpty(lastName.getText())) {
                        return;
                    }
                    callEditNameAPI();
                    break;
            }
        }
    };

    /**
     * Shows the progress dialog, then sends the trimmed names; the result is handled on the UI
     * thread because it updates views.
     */
    private void callEditNameAPI() {
        ((BaseActivity)getLocalActivity()).showProgressDialog();

        getApp().getNewUserService().editName(StringBundleHelpers.getTrimmedText(firstName), StringBundleHelpers.getTrimmedText(lastName), new OperationCompleteListener() {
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
                            isNameChanged = true;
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
    public static EditNameDialogFragment newInstance(Bundle args) {
        EditNameDialogFragment fragment = new EditNameDialogFragment();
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
        void closed(boolean isNameChanged);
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
        rootView = View.inflate(getLocalActivity(), R.layout.fragment_edit_name, null);
        dialog.setContentView(rootView);
        mScreenTitle = rootView.findViewById(R.id.view_title);
        mClose = rootView.findViewById(R.id.view_close);

        init();
    }
}
