/*
 * setupDialog inflates the layout, looks up the views and then calls init, which needs those
 * views. init reads the collection, fills in its name and hooks up a validating text watcher. The
 * watcher's validator switches isValidName and the apply colour. A valid apply calls
 * updateCollectionApi; on success it logs analytics and dismisses, and on failure it shows the
 * server message inside the dialog. Any dismissal tells the listener that the dialog is hidden.
 */
package com.daltaro.consumer.app.wishlist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.ValidationTextWatcher;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.wishlist.ZCollection;

/**
 * Dialog for renaming a wish-list collection. The collection comes under "ZCollection"; the
 * service writes the new name into that same object on success, and the host listener hears of
 * the dismissal so it can show the name.
 */
public class RenameCollectionDialogFragment extends DialogBaseFragment {

    public CustomEditText mCollectionName;
    public CustomTextView mApply;
    public CustomTextView mCancel;
    public TextView errorMessage;

    public DialogBaseFragment.IDialogActionCompleteListener mIDialogActionCompleteListener;
    public View rootView;
    public Dialog dialog;
    public ZCollection mZCollection;
    /**
     * True while the typed name is valid; the apply tap is ignored otherwise.
     */
    public boolean isValidName;

    public static RenameCollectionDialogFragment newInstance(Bundle bundle) {
        RenameCollectionDialogFragment renameCollectionDialogFragment = new RenameCollectionDialogFragment();
        // Arguments are set only when a bundle is given.
        if (bundle != null)
            renameCollectionDialogFragment.setArguments(bundle);
        return renameCollectionDialogFragment;
    }

    public void setDialogActionCompleteListener(IDialogActionCompleteListener dialogActionCompleteListener) {
        mIDialogActionCompleteListener = dialogActionCompleteListener;
    }

    @Override
    public void init() {
        super.init();
        mZCollection = (ZCollection) getArguments().getSerializable("ZCollection");

        setScreenTitle(getString(R.string.rename_collection));
        mApply.setText(R.string.rename);
        mCancel.setText(R.string.cancel);
        errorMessage.setVisibility(View.GONE);

        ValidationTextWatcher mTitleWatcher = new ValidationTextWatcher(getContext());
        mTitleWatcher.setNameValidator(validator);
        mTitleWatcher.setValidationType(ValidationTextWatcher.TYPE_NAME);
        mCollectionName.addTextChangedListener(mTitleWatcher);
        // Apply starts disabled; the watcher is already attached, so the setText below goes
        // through it, because setText notifies text watchers.
        setDefaultColor();
        if (mZCollection != null && mZCollection.getName() != null) {
            mCollectionName.setText(mZCollection.getName());
            // Puts the cursor at the end of the prefilled name.
            mCollectionName.setSelection(mCollectionName.getText().length());
        }

        mApply.setOnClickListener(onClickListener);
        mCancel.setOnClickListener(onClickListener);
    }

    /**
     * The validation type is ignored; only the valid flag picks the state and colour.
     */
    public ValidationTextWatcher.NameValidator validator = (type, valid) -> {
        if (valid)
            setValidColor();
        else
            setDefaultColor();
    };

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_apply:
                    if (isValidName)
                        renameCollection(mCollectionName.getEditableText().toString().trim());
                    break;
                case R.id.view_clearall:
                    dismiss();
                    break;
            }
        }
    };

    /**
     * The default flag is sent unchanged, so only the name changes.
     */
    private void renameCollection(final String newName) {
        final BaseActivity baseActivity = (BaseActivity) getLocalActivity();
        baseActivity.showProgressDialog();
        getApp().getWishListServices().updateCollectionApi(mZCollection, newName, mZCollection.isDefault(), new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, int errorCode, final String message) {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The answer is dropped if the dialog was detached while the request ran.
                        if (!isAdded()) {
                            return;
                        }
                        baseActivity.dismissProgressDialog();
                        if (status) {
                            AnalyticsManager.collectionModified(getLocalActivity(), AnalyticsModel.CollectionOperation.RENAME,
                                    newName, mZCollection.getProductsCount());
                            dismiss();
                        } else {
                            // On failure the dialog stays open with the server message, so the
                            // user can edit and try again.
                            errorMessage.setText(message);
                            errorMessage.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal, whether by cancel, by success or from outside.
        if (null != mIDialogActionCompleteListener)
            mIDialogActionCompleteListener.setHiddenState(this, true);
    }

    private void setDefaultColor() {
        isValidName = false;
        mApply.setBackgroundResource(R.color.color_very_light_gray_shade_two);
    }

    private void setValidColor() {
        isValidName = true;
        mApply.setBackgroundResource(R.color.color_primary_pink);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The no-title feature is requested before setContentView, because Android needs window
        // features set before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog = dialog;
        rootView = View.inflate(getLocalActivity(), R.layout.fragment_collection_rename, null);
        dialog.setContentView(rootView);
        ButterKnife.bind(this, this.dialog);
        // The four views are looked up here, after ButterKnife.bind, and before init, which uses
        // them.
        mCollectionName = rootView.findViewById(R.id.view_collection_name);
        mApply = rootView.findViewById(R.id.view_apply);
        mCancel = rootView.findViewById(R.id.view_clearall);
        errorMessage = rootView.findViewById(R.id.error_message);
        init();
    }
}
