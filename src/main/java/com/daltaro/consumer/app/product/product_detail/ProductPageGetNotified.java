/*
 * Collects an email and an optional phone number in a dialog and sends them, with a size id, to
 * the product service's notifyMe call, while a similar-products strip is shown below. setupDialog
 * inflates the layout, binds the views, reads the product, tab name and size id from the
 * arguments, and then runs init, which wires input validation and loads similar products. The
 * Apply view is marked selected only while the input is acceptable, and onClick sends the request
 * only in that state. notifyMe handles the service result on the UI thread. On success it logs
 * analytics and closes; on failure it shows an error bar with a retry.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class ProductPageGetNotified extends DialogBaseFragment {

    /**
     * The bundle is attached only when it is non-null. Without a "product" entry, mProduct stays
     * null and init fails at mProduct.getProductId(), so callers must pass one.
     */
    public static ProductPageGetNotified newInstance(Bundle bundle) {
        ProductPageGetNotified frag = new ProductPageGetNotified();
        if (bundle != null) {
            frag.setArguments(bundle);
        }
        return frag;
    }

    @BindView(R.id.view_apply)
    public TextView notifyMe;

    @BindView(R.id.view_clearall)
    public TextView cancel;

    @BindView(R.id.email_id)
    public EditText emailId;

    @BindView(R.id.phone_number)
    public EditText phone_no;

    @Override
    public void init() {
        super.init();

        setScreenTitle(getString(R.string.get_notified));

        notifyMe.setText(R.string.apply);
        cancel.setText(R.string.cancel);

        notifyMe.setBackgroundResource(R.drawable.selector_action_apply_button_color);

        // The holder is built on rootView, so setupDialog must inflate rootView before init runs;
        // it also receives the current product's id.
        similarProductViewHolder = new SimilarProductViewHolder(getLocalActivity(), rootView, 10, mProduct.getProductId());

        similarProductViewHolder.mProductsPager.mPagerTitle.setText(getString(R.string.view_similar_products));

        //hide upper horizontal line
        similarProductViewHolder.mProductsPager.hideTopSeperatorView();

        // Show footer separator
        similarProductViewHolder.mProductsPager.showFooterSupperator();

        // Apply starts unselected, so tapping it does nothing until the watchers below accept the
        // input.
        notifyMe.setSelected(false);

        // Both watchers run the same check after each edit. The trimmed email must pass
        // isValidEmail, and the trimmed phone must either pass isValidPhoneNo or be empty. For
        // example, a valid email with a blank phone selects Apply, while the same email with a
        // phone that fails isValidPhoneNo deselects it.
        emailId.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                if (AppUtils.isValidEmail(emailId.getText().toString().trim()) && (AppUtils.isValidPhoneNo(phone_no.getText().toString().trim()) || phone_no.getText().toString().trim().isEmpty()))
                    notifyMe.setSelected(true);
                else
                    notifyMe.setSelected(false);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // This mirrors the email watcher, so editing either field re-evaluates both fields
        // together.
        phone_no.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                if (AppUtils.isValidEmail(emailId.getText().toString().trim()) && (AppUtils.isValidPhoneNo(phone_no.getText().toString().trim()) || phone_no.getText().toString().trim().isEmpty()))
                    notifyMe.setSelected(true);
                else
                    notifyMe.setSelected(false);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // This runs after the watchers are attached, so setting the stored email fires the email
        // watcher. With an empty phone field, that can select Apply straight away.
        if (SharedPreferenceUtils.readBoolean(getContext(), "logged_status", false)) {
            emailId.setText(SharedPreferenceUtils.readString(getContext(), "user_email", ""));
        }
        getSimilarProducts();
    }

    /**
     * Copies optional arguments into fields. A missing key leaves its field untouched, so mSizeId
     * stays 0 and currentTabName stays null.
     */
    private void getBundleParameters() {
        Bundle args = this.getArguments();
        if (args != null) {
            if (args.containsKey("product")) {
                mProduct = (ZProductDetails) args.getSerializable("product");
            }
            if (args.containsKey("current_tab_name")) {
                currentTabName = args.getString("current_tab_name");
            }
            if (args.containsKey("oss_size_id")) {
                mSizeId = args.getInt("oss_size_id");
            }
        }
    }

    /* Get the similar products */
    private void getSimilarProducts() {
        similarProductViewHolder.getSimilarProducts();
    }


    public void notifyMe() {
        // Assumes the hosting context is a BaseActivity. The activity is captured here so the
        // progress dialog can still be dismissed even if the fragment detaches before the
        // callback.
        final BaseActivity activity = (BaseActivity) getContext();
        activity.showProgressDialog();
        String email = emailId.getText().toString().trim();
        String phone = phone_no.getText().toString().trim();
        // The result is handled inside runOnUiThread, so the progress dialog and the views are
        // touched on the UI thread.
        getApp().getProductServices().notifyMe(mSizeId, email, phone, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissProgressDialog();
                        // The progress dialog is dismissed first, so it never stays up. Everything
                        // after this needs an attached fragment for getContext, getView and
                        // dismiss.
                        if (!isAdded()) return;
                        if (status) {
                            AppUtils.showToast(((BaseActivity) getContext()), message);

                            // Notify Me Selected
                            //<editor-fold desc="Analytics Code">
                            AnalyticsModel.AnalyticsBaseProduct analyticsBaseProduct = new AnalyticsModel.AnalyticsBaseProduct();
                            analyticsBaseProduct.itemName = mProduct.getName();
                            analyticsBaseProduct.itemSku = mProduct.getSku();
                            analyticsBaseProduct.itemPrice = mProduct.getMrp();
                            analyticsBaseProduct.category = mProduct.getMainCategoryName();
                            analyticsBaseProduct.isRecommended = mProduct.isRecommended();

                            // Analytics looks up the size chosen under currentTabName. Any
                            // exception here is caught and printed, so a failed lookup never
                            // blocks the dismiss below.
                            try {
                                AnalyticsManager.notifyMeSelected(getContext(), analyticsBaseProduct, mProduct.getSelectedProductSizesList().get(currentTabName).getSize(), emailId.getText().toString(), phone_no.getText().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //</editor-fold>

                            dismiss();
                            // The selected sizes are cleared on success, just as on close or
                            // cancel in onClick.
                            mProduct.getSelectedProductSizesList().clear();
                        } else {
                            // On failure, the error bar's retry calls notifyMe again, which
                            // re-reads the current text of both fields.
                            showErrorSnackBarLayout(getView(), code, message, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    notifyMe();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Set from the "product" argument; init, notifyMe and onClick all dereference it.
     */
    public ZProductDetails mProduct;
    /**
     * The size id sent to the service; it is 0 when the argument is absent.
     */
    public int mSizeId;
    /**
     * The key used to look up the selected size for analytics.
     */
    public String currentTabName;
    public SimilarProductViewHolder similarProductViewHolder;

    /**
     * Inflated in setupDialog and handed to SimilarProductViewHolder.
     */
    public View rootView;

    /**
     * Close and Cancel both clear the selected sizes and close the dialog. Apply acts only when
     * the watchers have marked it selected.
     */
    @OnClick({R.id.view_close, R.id.view_clearall, R.id.view_apply})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_close:
            case R.id.view_clearall:
                mProduct.getSelectedProductSizesList().clear();
                dismiss();
                break;
            case R.id.view_apply:
                if (notifyMe.isSelected())
                    notifyMe();
                break;
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Android requires window features to be requested before setContentView, so this must
        // stay ahead of the next lines.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = View.inflate(getContext(), R.layout.fragment_get_notified, null);
        dialog.setContentView(rootView);
        // Binding against the dialog fills the @BindView fields and click handlers, and init
        // depends on both.
        ButterKnife.bind(this, dialog);
        // Arguments are read before init because init uses mProduct.
        getBundleParameters();
        init();
    }
}
