/*
 * Shows a dialog that collects an e-mail address and sends it to the subscribe service.
 * setupDialog inflates the layout, binds the views to the dialog and then runs init, which sets
 * the title and calls initViews. initViews pre-fills the address for a logged-in user and attaches
 * the text watcher. While the user types, the watcher schedules a delayed message on the
 * main-thread handler, and when it fires the button is enabled only if the text matches
 * Patterns.EMAIL_ADDRESS. A tap validates the text again and calls sendFeedBack, whose success
 * path notifies the listener given to setDialogActionCompleteListener and then dismisses the
 * dialog.
 */
package com.daltaro.consumer.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class SubscribeToUsDialogFragment extends DialogBaseFragment {

    /**
     * Arguments are attached only when non-null, so newInstance(null) gives a fragment with no
     * arguments bundle at all.
     */
    public static SubscribeToUsDialogFragment newInstance(Bundle args)
    {
        SubscribeToUsDialogFragment subscribeToUsDialogFragment = new SubscribeToUsDialogFragment();
        if (null != args)
        {
            subscribeToUsDialogFragment.setArguments(args);
        }
        return subscribeToUsDialogFragment;
    }

    public Dialog dialog;

    public View rootView;

    @BindView(R.id.your_email)
    public EditText yourEmail;
    @BindView(R.id.subscribe_to_us_btn_ll)
    public LinearLayout mSubscribeToUsLl;
    @BindView(R.id.subscribe_to_us_btn)
    public TextView subscribeToUsBtn;

    /**
     * On a successful subscription it receives setHiddenState(this, true) and is called without a
     * null check, so it has to be set before a request can succeed.
     */
    public DialogBaseFragment.IDialogActionCompleteListener iDialogActionCompleteListener;
    @Override
    public void init() {
        super.init();

        setScreenTitle(getString(R.string.subscribe_to_us_str));

        getBundleParameters();

        initViews();
    }


    private void getBundleParameters() {
        getArguments();
    }


    private void initViews() {

        // A logged-in user starts with the button enabled and the stored address filled in, with
        // the cursor at its end. Everyone else starts with the button disabled until the delayed
        // check passes.
        boolean isLogged = SharedPreferenceUtils.readBoolean(getContext(), "logged_status", false);

        if(isLogged){
            mSubscribeToUsLl.setSelected(true);
            subscribeToUsBtn.setEnabled(true);

            // With no stored address the field is empty while the button stays enabled; the click
            // handler then rejects the empty text with a toast.
            yourEmail.setText(SharedPreferenceUtils.readString(getContext(), "user_email", ""));
            yourEmail.setSelection(yourEmail.getText().length());
        } else{
            mSubscribeToUsLl.setSelected(false);
            subscribeToUsBtn.setEnabled(false);
        }

        // The watcher is added after the pre-fill, so the setText above schedules no check.
        yourEmail.addTextChangedListener(textWatcher);

    }


    /**
     * Message code for the delayed check; removeMessages cancels only messages that carry this
     * code.
     */
    public int TRIGGER_IS_VALID_EMAIL = 1;
    /**
     * Delay in milliseconds between the last edit and the validity check.
     */
    public final int TRIGGER_DELAY = 300;
    // Enables the subscribe button once the typed text settles on a valid e-mail
    public Handler handler = new Handler(Looper.getMainLooper())
    {

        @Override
        public void handleMessage(Message msg) {

           if(msg.what == TRIGGER_IS_VALID_EMAIL){
               if(isValidEmail()){
                   mSubscribeToUsLl.setSelected(true);
                   subscribeToUsBtn.setEnabled(true);
               } else{
                   mSubscribeToUsLl.setSelected(false);
                   subscribeToUsBtn.setEnabled(false);
               }
           }
        }
    };


    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // A pending check is cancelled on every edit, so an old check cannot toggle the button
            // while typing continues.
            handler.removeMessages(TRIGGER_IS_VALID_EMAIL);
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Empty or whitespace-only text schedules nothing, and the pending check was already
            // removed, so the button keeps its last state. Clearing a valid address therefore
            // leaves the button enabled.
            if(editable.toString().trim().length() > 0){
                handler.removeMessages(TRIGGER_IS_VALID_EMAIL);
                handler.sendEmptyMessageDelayed(TRIGGER_IS_VALID_EMAIL, TRIGGER_DELAY);
            }
        }
    };

    private boolean isValidEmail(){
        String email = yourEmail.getText().toString().trim();
        // matches() requires the whole trimmed string to be an address, not just a part of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    /**
     * The progress dialog is shown before the request starts. The callback's UI work is posted
     * with runOnUiThread because the service may call it off the main thread.
     */
    private void sendFeedBack(String emailId) {
        final BaseActivity activity = (BaseActivity)getLocalActivity();
        activity.showProgressDialog();
        activity.getApp().getMenuServices().subscribeToUs(emailId, new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean state, int code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed before the isAdded check, so the spinner goes away even when
                        // the fragment has already been removed.
                        activity.dismissProgressDialog();
                        if(!isAdded()){
                            return;
                        }
                        // The service message is shown for every outcome; on failure the dialog
                        // stays open so the user can retry.
                        AppUtils.showToast(getLocalActivity(), message);
                        if (state) {
                            AnalyticsManager.subscribedToNewsLetter(emailId);
                            iDialogActionCompleteListener.setHiddenState(SubscribeToUsDialogFragment.this, true);
                            dismiss();
                        }
                    }
                });

            }
        });

    }

    @OnClick(R.id.subscribe_to_us_btn)
    @Optional
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_close:
                dismiss();
                break;
            case R.id.subscribe_to_us_btn:
                // Empty text and invalid text get separate toasts, and only text that passes both
                // checks reaches sendFeedBack.
                String email = yourEmail.getText().toString().trim();
                if (email.length() == 0) {
                    AppUtils.showToast(getLocalActivity(), "Please enter your Email Id");
                    return;
                }
                // This check uses AppUtils.isValidEmail, not the Patterns check that enables the
                // button, so the two can disagree.
                if(!AppUtils.isValidEmail(email)){
                    AppUtils.showToast(getLocalActivity(), "Please enter valid Email Id");
                    return;
                }
                sendFeedBack(email);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    public void setDialogActionCompleteListener(IDialogActionCompleteListener iDialogActionCompleteListener) {
        this.iDialogActionCompleteListener = iDialogActionCompleteListener;
    }


    /**
     * The title feature is requested before setContentView, as Android requires. Views are bound
     * against the dialog because they live in its content, and init runs last because initViews
     * uses the bound fields.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        this.dialog = dialog;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.dialog = dialog;

        rootView = View.inflate(getContext(), R.layout.dialog_subscribe_to_us, null);

        dialog.setContentView(rootView);
        ButterKnife.bind(this, this.dialog);
        init();
    }
}
