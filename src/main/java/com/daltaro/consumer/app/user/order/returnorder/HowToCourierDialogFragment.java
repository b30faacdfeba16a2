/*
 * Shows an informational dialog with an agree-and-continue button and an optional close view.
 * setupDialog removes the title bar, inflates the layout, binds the views and click handlers, and
 * then runs init, which sets the title from a string resource. Tapping continue notifies the
 * listener set through setDialogActionCompleteListener with a null list and index -1, since no
 * item is chosen. Both actions dismiss the dialog.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.custom.CustomTextView;

public class HowToCourierDialogFragment extends DialogBaseFragment {

    @BindView(R.id.agree_and_continue)
    public CustomTextView mContinue;

    public Dialog dialog;
    public View rootView;
    /**
     * Optional; when it is unset, continue only dismisses the dialog.
     */
    public IDialogOnSelectListener mIDialogActionCompleteListener;

    private void getBundleParameters() {
        getArguments();
    }

    public static HowToCourierDialogFragment newInstance(Bundle args) {
        HowToCourierDialogFragment fragment = new HowToCourierDialogFragment();
        if (args != null)
            fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init() {
        super.init();
        setScreenTitle(getString(R.string.see_how_to_courier));
        getBundleParameters();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    @OnClick({R.id.agree_and_continue, R.id.view_close})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agree_and_continue:
                if (mIDialogActionCompleteListener != null) {
                    mIDialogActionCompleteListener.onSelected(null, -1);
                }
                dismiss();
                break;
            case R.id.view_close:
                dismiss();
                break;

        }
    }
    public void setDialogActionCompleteListener(IDialogOnSelectListener iDialogOnSelectListener) {
        mIDialogActionCompleteListener = iDialogOnSelectListener;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        this.dialog = dialog;
        // Must run before setContentView below, because window features cannot be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog = dialog;

        rootView = View.inflate(getLocalActivity(), R.layout.how_to_courier_dialog, null);
        dialog.setContentView(rootView);
        ButterKnife.bind(this, this.dialog);
        init();

    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
