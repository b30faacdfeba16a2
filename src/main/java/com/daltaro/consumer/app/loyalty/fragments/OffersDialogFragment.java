/*
 * Shows one loyalty offer in a dialog. Its name and description lines come from the Offers object
 * stored in the arguments under "Offers", and its coupon text is then requested from the user
 * services. setupDialog builds a dialog with no title, inflates the content, binds the views and
 * calls init(), so init() runs each time the dialog is set up. The request sends the offer id as
 * couponId and shows a progress dialog until the callback. The callback works on the UI thread,
 * writes the coupon text on success or the returned message otherwise, and then dismisses the
 * progress dialog.
 */
package com.daltaro.consumer.app.loyalty.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.custom.progressbar.CustomProgressDialog;
import com.daltaro.consumer.app.loyalty.model.Offers;
import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OffersDialogFragment extends DialogBaseFragment {

    @BindView(R.id.offer_title)
    public TextView mOfferTitle;
    @BindView(R.id.offer_msg)
    public TextView mOfferMsg;
    @BindView(R.id.desc_list)
    public LinearLayout mDescList;
    public View mRootView = null;
    public CustomProgressDialog mCustomProgressDialog = null;

    /**
     * Arguments are attached only when non-null; init() reads the Offers entry from them.
     */
    public static OffersDialogFragment newInstance(Bundle args) {
        OffersDialogFragment instance = new OffersDialogFragment();
        if (args != null)
            instance.setArguments(args);
        return instance;
    }

    @Override
    public void init() {
        super.init();
        setScreenTitle("MY LOYALTY OFFER");
        // Cleared first so that a repeated init() does not duplicate the description lines.
        mDescList.removeAllViews();
        Offers offers = (Offers) getArguments().get("Offers");
        if (offers != null) {
            mOfferTitle.setText(offers.getName());
            ArrayList<String> mDescription = offers.getDescription();
            // Each line becomes a TextView with 25dp left padding, 4dp top and bottom padding and
            // 20dp drawable padding, added at index j to keep the order.
            for (int j = 0; j < mDescription.size(); j++) {
                TextView mTV = (TextView) View.inflate(getActivity(), R.layout.bullet_textview, null);
                mTV.setPadding(AppUtils.dpToPx(getContext(), 25), AppUtils.dpToPx(getContext(), 4), 0, AppUtils.dpToPx(getContext(), 4));
                mTV.setCompoundDrawablePadding(AppUtils.dpToPx(getContext(), 20));
                mTV.setText(mDescription.get(j));
                mDescList.addView(mTV, j);
            }
        }
        // Without an offer there is no coupon id, so no request is made and the message view keeps
        // its layout text.
        if (offers == null) {
            return;
        }
        JSONObject objJsn = new JSONObject();
        try {
            // If put throws, the exception is only printed below, and neither the progress dialog
            // nor the request is started.
            objJsn.put("couponId", offers.getId());
            if (mCustomProgressDialog != null) {
                mCustomProgressDialog.show();
            }
            getApp().getUserServices().getUserLoyaltyCoupon(objJsn, new OperationCompleteObjectCallbackListener() {
                @Override
                public void operationComplete(boolean isSuccess, int stateCode, String message, Object result) {
                    final Activity activity = getActivity();
                    if (activity != null) {
                        // The fragment may no longer be attached when the callback arrives.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Views are only touched on the UI thread. A successful text result is
                                // shown as the coupon text, and the spinner is dismissed either way.
                                if (isSuccess && result instanceof String) {
                                    String mCouponText = (String) result;
                                    mOfferMsg.setText(mCouponText);
                                } else if (message != null) {
                                    mOfferMsg.setText(message);
                                }
                                if (mCustomProgressDialog != null) {
                                    mCustomProgressDialog.dismiss();
                                }
                            }
                        });
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Created before init() so that the progress dialog exists when the request starts.
        mCustomProgressDialog = new CustomProgressDialog(getContext(), R.style.ProgressDialog);
        // The window feature has to be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = View.inflate(getLocalActivity(), R.layout.offers_dialog_fragment, null);
        dialog.setContentView(mRootView);
        // Binding against the dialog finds views in its content, so it must come after
        // setContentView and before init(), which uses the bound fields.
        ButterKnife.bind(this, dialog);
        init();
    }
}
