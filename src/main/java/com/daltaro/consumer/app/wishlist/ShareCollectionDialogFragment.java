/*
 * Shows a dialog that emails a wishlist collection together with a description the user types.
 * setupDialog inflates the layout, binds the views and calls init. init reads the ZCollection from
 * the arguments and registers this fragment as the text watcher on both fields. Every text change
 * re-checks the email and sets isValidEmail and the send button colour together. A tap on send
 * goes ahead only when that flag is set and the description has at least 20 characters; the wish
 * list service is then called and its result is handled on the UI thread. On dismissal the
 * watchers are removed and the registered listener, if any, is told the dialog is hidden.
 */
package com.daltaro.consumer.app.wishlist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.wishlist.ZCollection;

import java.util.regex.Pattern;

/**
 * Acts as the TextWatcher for both edit fields, so typing in either one re-runs the email check in
 * onTextChanged.
 */
public class ShareCollectionDialogFragment extends DialogBaseFragment implements TextWatcher {

    @BindView(R.id.view_share_description)
    public CustomEditText mShareDesciption;
    @BindView(R.id.view_share_email)
    public CustomEditText mShareEmail;
    @BindView(R.id.view_apply)
    public CustomTextView mSend;
    @BindView(R.id.view_clearall)
    public CustomTextView mCancel;
    @BindView(R.id.collection_name)
    public CustomTextView mCollectionName;
    @BindView(R.id.error_message)
    public TextView errorMessage;

    public DialogBaseFragment.IDialogActionCompleteListener mIDialogActionCompleteListener;
    public View rootView;
    public Dialog dialog;
    public ZCollection mZCollection;
    /**
     * Written only by setDefaultColor and setValidColor, so this flag and the send button
     * background always change together; the click listener reads it to decide whether sending may
     * start.
     */
    public boolean isValidEmail;

    /**
     * init reads the collection with getArguments().getSerializable("ZCollection"), so callers are
     * expected to pass a bundle holding the collection under that key; a null bundle leaves the
     * arguments unset.
     */
    public static ShareCollectionDialogFragment newInstance(Bundle bundle) {
        ShareCollectionDialogFragment shareCollectionDialogFragment = new ShareCollectionDialogFragment();
        if (bundle != null)
            shareCollectionDialogFragment.setArguments(bundle);
        return shareCollectionDialogFragment;
    }

    @Override
    public void init() {
        super.init();
        // The error text is shown only after a send attempt whose description is too short, so it
        // starts hidden.
        errorMessage.setVisibility(View.GONE);
        /**
         * Adding Collection object
         * */

        mZCollection = (ZCollection) getArguments().getSerializable("ZCollection");

        // The title line is filled only when the arguments held a collection.
        if (mZCollection != null) {
            String title = getString(R.string.collection_title, mZCollection.getName());
            mCollectionName.setSpannableStringTitle(title, "Collection", getString(R.string.font_playfairdisplay_italic));
        }

        setScreenTitle(getString(R.string.share_collection));
        /**
         * Assigning text to the buttons
         * */
        mSend.setText(getLocalActivity().getResources().getString(R.string.share));

        // Both fields share one watcher, and onTextChanged always reads the email field, so edits
        // to the description also re-check the email.
        mShareEmail.addTextChangedListener(this);
        mShareDesciption.addTextChangedListener(this);

        /**
         * Adding click event
         * */
        mSend.setOnClickListener(onClickListener);
        mCancel.setOnClickListener(onClickListener);

        /*
         *  Make it default state on initialization
         * */

        setDefaultColor();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Detaches the watchers so no more validation runs after dismissal; the listener is set
        // through setDialogActionCompleteListener and may be null.
        mShareEmail.removeTextChangedListener(this);
        mShareDesciption.removeTextChangedListener(this);
        if (null != mIDialogActionCompleteListener)
            mIDialogActionCompleteListener.setHiddenState(this, true);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_apply:

                    // Clears any earlier short-description error first; with an invalid email the
                    // tap does nothing more.
                    errorMessage.setVisibility(View.GONE);
                    if (isValidEmail)
                        requestSendEmail();
                    break;
                case R.id.view_clearall:
                    dismiss();
                    break;
            }
        }
    };


    /**
     * Reads the description untrimmed and the email trimmed, then sends only if the description
     * has at least 20 characters. The email has already been matched against
     * Patterns.EMAIL_ADDRESS in onTextChanged, which is what set isValidEmail.
     */
    private void requestSendEmail() {
        int id = mZCollection.getId();

        /**
         * Getting the description entered by the user to share
         * */
        String description = mShareDesciption.getEditableText().toString();

        /**
         * Getting the Email id to send the collection
         * */
        String email = mShareEmail.getEditableText().toString().trim();


        // Length counts every character, spaces included; for example, 19 letters plus a trailing
        // space gives 20 and passes, while 19 letters alone shows the error.
        if (description.length() >= 20) {
            shareCollectionApi(mZCollection.getId(), email, description);
            errorMessage.setVisibility(View.GONE);
        } else {

            errorMessage.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Empty text and non-matching text both fall back to the default state, so isValidEmail is
     * true only while the current trimmed email matches the pattern.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed before matching, so leading or trailing spaces do not fail the
        // pattern. requestSendEmail sends the trimmed text as well.
        String emailString = mShareEmail.getText().toString().trim();
        if (!TextUtils.isEmpty(emailString)) {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            boolean email = emailPattern.matcher(emailString).matches();
            if (email) {
                setValidColor();
            } else {
                setDefaultColor();
            }
        } else {
            setDefaultColor();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setDialogActionCompleteListener(IDialogActionCompleteListener dialogActionCompleteListener) {
        mIDialogActionCompleteListener = dialogActionCompleteListener;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // The Android window API requires features to be requested before content is set, so this
        // call has to come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog = dialog;
        rootView = View.inflate(getLocalActivity(), R.layout.fragment_collection_share, null);
        dialog.setContentView(rootView);
        ButterKnife.bind(this, this.dialog);
        init();
    }

    private void setDefaultColor() {
        isValidEmail = false;
        mSend.setBackgroundResource(R.color.color_very_light_gray_shade_two);
    }
    private void setValidColor() {
        isValidEmail = true;
        mSend.setBackgroundResource(R.color.color_primary_pink);
    }
    /**
     * Shows the activity's progress dialog and calls the wish list service. The reply is handled
     * through runOnUiThread so that the toasts and dismiss run on the UI thread.
     */
    private void shareCollectionApi(int collectionID, String email, String description) {
        // Concatenating with an empty string turns the id into text; for example, 42 becomes "42".
        String id = "" + collectionID;
        final BaseActivity baseActivity = (BaseActivity) getLocalActivity();
        baseActivity.showProgressDialog();
        getApp().getWishListServices().shareCollectionApi(id, email, description, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, int errorCode, final String errorMessage) {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Skips all UI work once the fragment is no longer attached to its
                        // activity.
                        if (!isAdded()) {
                            return;
                        }
                        baseActivity.dismissProgressDialog();
                        // On failure the dialog stays open and the service's message is shown as a
                        // toast. On success, the service's message text becomes the toast.
                        if (status) {

                            // Analytics is recorded only on success, with the collection name, its
                            // product count and "Email" as the channel.
                            AnalyticsManager.collectionShared(getLocalActivity(), mZCollection.getName(), mZCollection.getProductsCount(), "Email");

                            Toast.makeText(getLocalActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                            dismiss();
                        } else {
                            Toast.makeText(getLocalActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });


            }
        });
    }
}
