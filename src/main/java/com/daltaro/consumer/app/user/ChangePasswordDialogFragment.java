/*
 * Shows a dialog for changing the account password, or for setting one when the stored preference
 * "is_password_linked_to_user_account" is false. setupDialog inflates the layout and calls init,
 * which reads that flag, then finds the views, attaches listeners and sets the starting button
 * state, in that order, because later steps use the views and the flag found earlier. Text
 * watchers on both fields enable the action button only when the required fields hold text, and
 * the click listener validates the input before callChangePasswordAPI sends it to the user
 * service. On success isPasswordChanged is set and the dialog is dismissed, and dismiss reports
 * both flags to any registered DialogCloseListener.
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

import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class ChangePasswordDialogFragment extends DialogBaseFragment {

    public EditText oldPassword;
    public TextInputLayout oldPasswordInputLayout;
    public EditText newPassword;
    public TextInputLayout newPasswordInputLayout;
    public TextView changePassword;
    public TextView cancel;
    public TextView errorOrSuccessMessage;
    public DialogCloseListener dialogCloseListener;
    /**
     * True only after the service reports success; initObjects resets it to false, so a cancel
     * reports false.
     */
    public boolean isPasswordChanged;
    public InputMethodManager imgr;
    /**
     * Defaults to true until init overwrites it from preferences; when false the old-password
     * field is hidden and every check that needs it is skipped.
     */
    public boolean isPasswordLinkedToAccount = true;
    public Dialog dialog;
    public View rootView;

    public void setDialogCloseListener(DialogCloseListener dialogCloseListener) {
        this.dialogCloseListener = dialogCloseListener;
    }

    /**
     * Calls super.dismiss first and then the listener, so the listener runs for every dismissal,
     * including cancel, and gets the current isPasswordChanged and isPasswordLinkedToAccount.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dialogCloseListener != null) {
            dialogCloseListener.closed(isPasswordChanged, isPasswordLinkedToAccount);
        }
    }

    @Override
    public void init() {
        super.init();
        //Check if password is linked to that account
        isPasswordLinkedToAccount = SharedPreferenceUtils.readBoolean(getContext(), "is_password_linked_to_user_account", true);
        // The flag is read on the line above before any view setup, because the title here and the
        // hint and visibility in initViews all depend on it.
        setScreenTitle(getLocalActivity().getString(isPasswordLinkedToAccount ? R.string.change_password : R.string.set_password).toUpperCase());
        initViews();
        initListeners();
        initObjects();
        imgr = (InputMethodManager) getLocalActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void initViews() {
        oldPassword = rootView.findViewById(R.id.old_password);
        oldPasswordInputLayout = rootView.findViewById(R.id.old_password_layout);
        newPassword = rootView.findViewById(R.id.new_password);
        newPasswordInputLayout = rootView.findViewById(R.id.new_password_layout);
        changePassword = rootView.findViewById(R.id.view_apply);
        cancel = rootView.findViewById(R.id.view_clearall);
        errorOrSuccessMessage = rootView.findViewById(R.id.error_or_success_message);

        oldPasswordInputLayout.setHint(getLocalActivity().getString(R.string.old_password).toUpperCase());
        // A user with no linked password only sees and fills the new-password field.
        oldPasswordInputLayout.setVisibility(isPasswordLinkedToAccount ? View.VISIBLE : View.GONE);
        // The new-password field is labelled as new when an old password exists, and as plain
        // password otherwise.
        newPasswordInputLayout.setHint(getLocalActivity().getString(isPasswordLinkedToAccount ? R.string.new_password : R.string.password_label).toUpperCase());
    }

    private void initListeners() {
        changePassword.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        // Both watchers re-evaluate the button after every edit, because the button depends on the
        // contents of both fields.
        oldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                highlightChangePassword();
            }
        });
        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                highlightChangePassword();
            }
        });
    }

    private void initObjects() {
        // The button starts disabled and unselected, and stays so until an edit triggers
        // highlightChangePassword.
        isPasswordChanged = false;
        changePassword.setText(getLocalActivity().getString(isPasswordLinkedToAccount ? R.string.change_password : R.string.set_password).toUpperCase());
        changePassword.setBackgroundResource(R.drawable.selector_action_apply_button_color);
        changePassword.setSelected(false);
        changePassword.setEnabled(false);
        errorOrSuccessMessage.setVisibility(View.GONE);
        cancel.setText(getLocalActivity().getString(R.string.cancel).toUpperCase());
    }

    /**
     * Enables the button first and then turns it off if a required field is empty. For example, if
     * linked, old "abc" and new "" disable it; if not linked, an empty old field and new "x" leave
     * it enabled.
     */
    private void highlightChangePassword() {
        changePassword.setSelected(true);
        changePassword.setEnabled(true);
        if (TextUtils.isEmpty(oldPassword.getText()) && isPasswordLinkedToAccount) {
            changePassword.setSelected(false);
            changePassword.setEnabled(false);
        } else if (TextUtils.isEmpty(newPassword.getText())) {
            changePassword.setSelected(false);
            changePassword.setEnabled(false);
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
                    // Checks run in order and the first failure shows its message and returns
                    // without calling the service. For example, a new password "abc12" has 5
                    // characters and stops at the minimum-length check.
                    if (TextUtils.isEmpty(oldPassword.getText().toString()) && (isPasswordLinkedToAccount)) {
                        errorOrSuccessMessage.setVisibility(View.VISIBLE);
                        errorOrSuccessMessage.setText("Old Password is required");
                        return;
                    }
                    if (TextUtils.isEmpty(newPassword.getText().toString())) {
                        errorOrSuccessMessage.setVisibility(View.VISIBLE);
                        errorOrSuccessMessage.setText(isPasswordLinkedToAccount ? "New Password is required" : "Please enter password");
                        return;
                    }
                    if (newPassword.getText().toString().length() < 6) {
                        errorOrSuccessMessage.setVisibility(View.VISIBLE);
                        errorOrSuccessMessage.setText("Password should be minimum 6 characters.");
                        return;
                    }
                    // The non-empty condition means an empty old field, as in the set-password
                    // case, never triggers the same-password error.
                    if (oldPassword.getText().toString().equals(newPassword.getText().toString())
                            && !TextUtils.isEmpty(oldPassword.getText().toString())) {
                        errorOrSuccessMessage.setVisibility(View.VISIBLE);
                        errorOrSuccessMessage.setText("Old and New password cannot be same");
                        return;
                    }
                    // Hides any message left over from an earlier failed attempt before the
                    // request starts.
                    errorOrSuccessMessage.setVisibility(View.GONE);
                    callChangePasswordAPI();
                    break;
            }
        }
    };

    /**
     * Shows the progress dialog, then sends the link flag and both texts; the result is moved to
     * the UI thread with runOnUiThread because it updates views.
     */
    private void callChangePasswordAPI() {
        ((BaseActivity)getLocalActivity()).showProgressDialog();

        getApp().getNewUserService().changePassword(isPasswordLinkedToAccount, oldPassword.getText().toString(), newPassword.getText().toString(), new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, int code, final String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Returns without touching views when the fragment is no longer attached
                        // to its activity.
                        if(!isAdded())
                            return;
                        ((BaseActivity)getLocalActivity()).dismissProgressDialog();
                        // On success the flag is set before dismiss so the listener receives true.
                        // On failure the server's message is shown and the dialog stays open for
                        // another try.
                        if (status) {
                            errorOrSuccessMessage.setVisibility(View.GONE);
                            isPasswordChanged = true;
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
     * Arguments are attached only when a bundle is given, so null leaves the fragment without
     * arguments.
     */
    public static ChangePasswordDialogFragment newInstance(Bundle args) {
        ChangePasswordDialogFragment fragment = new ChangePasswordDialogFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The second parameter receives isPasswordLinkedToAccount.
     */
    public interface DialogCloseListener {
        void closed(boolean isPasswordChanged, boolean isPasswordAvailable);
    }

    /**
     * Builds the dialog content itself: the title feature is requested before setContentView, as
     * Android requires, and the base fields mScreenTitle and mClose are assigned before init,
     * which sets the screen title.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog = dialog;
        rootView = View.inflate(getLocalActivity(), R.layout.fragment_change_password, null);
        dialog.setContentView(rootView);
        mScreenTitle = rootView.findViewById(R.id.view_title);
        mClose = rootView.findViewById(R.id.view_close);

        init();
    }
}
