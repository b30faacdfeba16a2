/*
 * Drives a bulk-order form screen. Once views are bound, init wires the click listener and the
 * text watchers. A tap on submit runs verifyBulkOrderCredentials, and only if that passes does
 * submitBulkOrder send the field values to the gifting service. The service result then either
 * swaps the form for the success panel or shows a snackbar whose retry resends the same values.
 * mUnbinder is the state shared across these steps: callbacks that arrive after onDestroy has
 * cleared it return without touching views.
 */
package com.daltaro.consumer.app.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.StringBundleHelpers;

import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.viewholder.AppFooterViewHolder;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.utils.AppUtils;

public class BulkPurchases extends BaseFragment implements View.OnClickListener{

    /**
     * Non-null only between the first onViewCreated and onDestroy, so async callbacks test it to
     * know whether the bound view fields still hold views.
     */
    public Unbinder mUnbinder;
    @BindView(R.id.bulk_order_name_input) public TextInputLayout bulkOrderNameInput;
    @BindView(R.id.bulk_order_email_input) public TextInputLayout bulkOrderEmailInput;
    @BindView(R.id.bulk_order_ph_number_input) public TextInputLayout bulkOrderPhoneInput;
    @BindView(R.id.bulk_order_organization_input) public TextInputLayout bulkOrderOrganizationInput;
    @BindView(R.id.bulk_order_name) public EditText bulkOrderName;
    @BindView(R.id.bulk_order_ph_number) public EditText bulkOrderPhone;
    @BindView(R.id.bulk_order_email) public EditText bulkOrderEmail;
    @BindView(R.id.bulk_order_organization) public EditText bulkOrderOrganization;
    @BindView(R.id.submit_bulk_order) public CustomRoundTextView submitBulkOrder;
    @BindView(R.id.bulk_order_footer_layout) public LinearLayout mFooterLayout;
    @BindView(R.id.bulk_order_success) public LinearLayout bulkOrderSuccess;
    @BindView(R.id.bulk_order_form) public ScrollView bulkOrderForm;
    @BindView(R.id.tv_continue_shopping_bulk_order) public CustomRoundTextView continueShoping;



    /**
     * Must run after ButterKnife.bind, because every field it touches is set by the binding. The
     * organization field gets no watcher because it is never validated.
     */
    private void init(){
        bulkOrderSuccess.setVisibility(View.GONE);
        submitBulkOrder.setOnClickListener(this);
        bulkOrderName.addTextChangedListener(new BulkOrderTextWatcher(bulkOrderName));
        bulkOrderPhone.addTextChangedListener(new BulkOrderTextWatcher(bulkOrderPhone));
        bulkOrderEmail.addTextChangedListener(new BulkOrderTextWatcher(bulkOrderEmail));
        // The holder is built only for its effect on the footer layout; no reference to it is
        // kept.
        new AppFooterViewHolder(mFooterLayout, getLocalActivity());
        continueShoping.setOnClickListener(this);
    }

    /**
     * Shows a progress dialog if the fragment is still attached, then calls the service. The four
     * arguments are captured so that a retry can resend them unchanged.
     */
    final void submitBulkOrder(final String name, final String mobile, final String email, final String orgname) {
        FragmentActivity activity = getActivity();
        if (activity != null)
            ((BaseActivity) activity).showProgressDialog();
        getApp().getGiftingService().createBulkOrder(name, mobile, email,orgname,new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int errorCode, final String message) {
                // getActivity is read again here because the fragment may have been detached while
                // the request ran. If it is null, the progress dialog is left as is.
                final Activity act = getActivity();
                if (act != null) {
                    // Posting to the UI thread lets the view changes below run there, whichever
                    // thread delivers the result.
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity)act).dismissProgressDialog();
                            // After onDestroy has unbound the views, the fields are null, so this
                            // returns before they are used.
                            if (mUnbinder == null) {
                                return;
                            }
                            if (status) {
                                bulkOrderSuccess.setVisibility(View.VISIBLE);
                                bulkOrderForm.setVisibility(View.GONE);
                                // The address is read again from the email field rather than taken
                                // from the captured argument.
                                AnalyticsManager.bulkOrderSubmit(bulkOrderEmail.getText().toString().trim());

                            } else {
                                ((BaseActivity) act).showErrorSnackBarLayout(errorCode, message, new BaseActivity.IRetryListener() {
                                    @Override
                                    public void retry() {
                                        // Resends the captured values, so any edits made to the
                                        // form since the first attempt are not picked up.
                                        submitBulkOrder(name, mobile, email,orgname);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs every check without stopping early, so all faulty fields get an error at once. For one
     * field, a failing validity check comes after a failing emptiness check, so its message
     * replaces the first.
     */
    private boolean verifyBulkOrderCredentials() {
        boolean formVerified = true;
        if (TextUtils.isEmpty(bulkOrderName.getText())) {
            bulkOrderNameInput.setError(getString(R.string.please_enter_your_name));
            formVerified = false;
        }
        if (!AppUtils.isValidName(bulkOrderName.getText().toString().trim())) {
            bulkOrderNameInput.setError(getString(R.string.please_enter_a_valid_name));
            formVerified = false;
        }
        if (TextUtils.isEmpty(bulkOrderPhone.getText())) {
            bulkOrderPhoneInput.setError(getString(R.string.please_enter_your_number));
            formVerified = false;
        }
        if (!AppUtils.isValidPhoneNo(bulkOrderPhone.getText().toString())) {
            bulkOrderPhoneInput.setError(getString(R.string.please_enter_a_valid_number));
            formVerified = false;
        }
        if(TextUtils.isEmpty(bulkOrderEmail.getText())){
            bulkOrderEmailInput.setError(getString(R.string.please_enter_your_email));
            formVerified = false;
        }
        if (!AppUtils.isValidEmail(bulkOrderEmail.getText().toString())) {
            bulkOrderEmailInput.setError(getString(R.string.please_enter_a_valid_email));
            formVerified = false;
        }
        // Clears the three error labels only when every check passed; otherwise the errors just
        // set stay visible.
        if (formVerified) {
            bulkOrderNameInput.setError("");
            bulkOrderPhoneInput.setError("");
            bulkOrderEmailInput.setError("");
        }
        return formVerified;
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the submit button and the continue-shopping button, told apart
        // by view id.
        switch (v.getId()){
            case R.id.submit_bulk_order:
                boolean formVerified = verifyBulkOrderCredentials();
                if (formVerified) {
                    // Name, email and organization go through getTrimmedText, while the phone is
                    // passed exactly as typed.
                    submitBulkOrder(StringBundleHelpers.getTrimmedText(bulkOrderName), bulkOrderPhone.getText().toString(),
                            StringBundleHelpers.getTrimmedText(bulkOrderEmail), StringBundleHelpers.getTrimmedText(bulkOrderOrganization));
                }
                break;
            case R.id.tv_continue_shopping_bulk_order:
                ((BaseActivity)getLocalActivity()).launchHome();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Layout creation is delegated to the base fragment's persistent-view helper.
        return createPersistentView(inflater,container,savedInstanceState,R.layout.fragment_bulk_order);
    }

    @Override
    public void onDestroy() {
        // Unbinding here nulls all bound fields, and nulling mUnbinder tells pending callbacks to
        // skip view updates.
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag makes binding and init happen once per fragment instance, so listeners and
        // watchers are not added twice when onViewCreated runs again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            mUnbinder = ButterKnife.bind(this, rootView);
            init();
        }
    }

    /**
     * Clears the error label of the field being edited as soon as its text changes. The view
     * passed in is matched by id against the three watched fields.
     */
    public class BulkOrderTextWatcher implements TextWatcher {
        public View view;
        public BulkOrderTextWatcher(View view) {
            this.view = view;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (bulkOrderName.getId() == view.getId()) {
                bulkOrderNameInput.setError("");
            } else if (bulkOrderPhone.getId() == view.getId()) {
                bulkOrderPhoneInput.setError("");
            }else if(bulkOrderEmail.getId()==view.getId()){
                bulkOrderEmailInput.setError("");
            }

        }
        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
