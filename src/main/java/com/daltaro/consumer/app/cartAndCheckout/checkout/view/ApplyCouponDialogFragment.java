/*
 * Dialog that lets the user pick a coupon from the cart's list or type a code, then applies it
 * through the checkout services. setupDialog inflates the layout, binds the views and calls init,
 * which reads the arguments and cart, wires the listeners and builds the list adapter with any
 * preselected coupon. Typing is debounced through a Handler, so a short pause highlights the
 * matching list entry. A successful apply notifies the target fragment, sets isUpdated and
 * dismisses. onDismiss then passes isUpdated to the registered listener.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.cartAndCheckout.checkout.adapters.ApplyCouponAdapter;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ApplyCouponDialogFragment extends DialogBaseFragment implements View.OnClickListener {

    @BindView(R.id.rv_coupon_list)
    public RecyclerView couponList;
    @BindView(R.id.enter_coupon_code)
    public EditText enterCode;
    @BindView(R.id.enter_coupon_code_input)
    public TextInputLayout enterCodeInputLayout;
    @BindView(R.id.apply_coupon)
    public TextView applyCoupon;

    @BindView(R.id.coupon_parent_scroll)
    public NestedScrollView scrollParrent;

    /**
     * Code currently chosen: taken from the cart or a matching couponToApply in initObjects, then
     * replaced by the trimmed text when Apply is tapped.
     */
    public String mCouponCode = null;
    /**
     * Message code for the typing debounce; the text watcher removes and reposts it, and
     * IncomingHandlerCallback acts only on this value.
     */
    public int CLEAR_OR_SELECT_SELECTON = 1;
    /**
     * Index of the coupon picked in initObjects, or -1 when none matched.
     */
    public int couponPosition = -1;
    /**
     * Bound to the looper of the thread that constructs the fragment; delayed messages are
     * delivered to IncomingHandlerCallback.
     */
    public Handler handler = new Handler(new IncomingHandlerCallback());

    /**
     * Read from the "user_coming_from" argument; only "user_coming_from_review_order", compared
     * ignoring case, makes init refresh the coupon list.
     */
    public String mWhere;
    /**
     * Set to true only by a successful apply; onDismiss passes it to
     * mIDialogActionCompleteListener.
     */
    public boolean isUpdated;

    /**
     * Coupon whose terms start open and which the list scrolls to in initObjects.
     */
    public CartNew.Coupon tncCoupon = null;
    public CartNew.Coupon couponToApply = null;
    public ArrayList<CartNew.Coupon> couponArrayList;
    public ApplyCouponAdapter applyCouponAdapter;

    /**
     * Given both to the Apply button and to the adapter, so every click arrives in onClick and is
     * told apart by view id.
     */
    public View.OnClickListener onClickListener = this;

    public DialogBaseFragment.IDialogActionCompleteListener mIDialogActionCompleteListener;

    /**
     * With a null bundle no arguments are set, so getBundleParameters reads only the cart's coupon
     * list.
     */
    public static ApplyCouponDialogFragment newInstance(Bundle bundle) {
        ApplyCouponDialogFragment fragment = new ApplyCouponDialogFragment();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init() {
        super.init();

        setScreenTitle(getString(R.string.apply_coupon));

        // Must run before initObjects, which needs mWhere, couponToApply, tncCoupon and the coupon
        // list set here.
        getBundleParameters();

        initListeners();

        initObjects();

        if (!AppUtils.isNullOrEmpty(mWhere) && mWhere.equalsIgnoreCase("user_coming_from_review_order")) {
            checkLatestCoupons();
        }
    }

    /**
     * Runs on every dismissal, whether after a successful apply or when the user closes the
     * dialog, and reports isUpdated each time.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mIDialogActionCompleteListener != null) {
            mIDialogActionCompleteListener.setHiddenState(this, isUpdated);
        }
    }

    /**
     * Asks the checkout services to fetch coupons, then on the UI thread redraws the adapter if
     * the call succeeded. The progress dialog is dismissed either way. The activity is captured
     * once, and when it is null there is neither a progress dialog nor any work in the callback.
     */
    private void checkLatestCoupons() {
        final Activity activity = this.getActivity();

        if (activity != null) {
            ((BaseActivity) activity).showProgressDialog();
        }

        getApp().getCheckoutServices().getCouponList(new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, int code,
                                          final String message) {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (status && applyCouponAdapter != null) {
                                applyCouponAdapter.notifyDataSetChanged();
                            }
                            ((BaseActivity) activity).dismissProgressDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * Enabled and selected always change together, so the Apply button's look follows whether it
     * can be tapped.
     */
    private void enableOrDisableCoupon(boolean isEnabled) {
        applyCoupon.setEnabled(isEnabled);
        applyCoupon.setSelected(isEnabled);
    }

    /**
     * The coupon list comes from the cart, not the arguments, and stays null when there is no
     * cart. The "have_a_promo_code" flag only asks for the keyboard; it does not fill in a code.
     */
    private void getBundleParameters() {
        if (getApp() != null && getApp().getCheckoutServices().getCart() != null) {
            couponArrayList = getApp().getCheckoutServices().getCart().getCouponArrayList();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            mWhere = bundle.getString("user_coming_from");
            couponToApply = (CartNew.Coupon) bundle.getSerializable("apply_coupon_code");
            tncCoupon = (CartNew.Coupon) bundle.getSerializable("tnc_coupon_code");
            if (bundle.containsKey("have_a_promo_code") && bundle.getBoolean("have_a_promo_code"))
                openKeyboard();
        }
    }

    private void initListeners() {
        applyCoupon.setOnClickListener(onClickListener);
        // Hides the soft keyboard when the list is touched, but only while the fragment is added
        // and has an activity. Returning false leaves scrolling and taps to the RecyclerView.
        couponList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ApplyCouponDialogFragment.this.isAdded() && getActivity() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
    }

    private void initObjects() {
        // Typed or pasted text is turned to upper case and cut to at most 30 characters.
        enterCode.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        enterCode.addTextChangedListener(new CustomTextWatcher());
        applyCouponAdapter = new ApplyCouponAdapter(getLocalActivity(), couponArrayList, onClickListener, mCouponCode);
        applyCouponAdapter.setSelectedPostion(couponPosition);
        couponList.setAdapter(applyCouponAdapter);
        couponList.setLayoutManager(new LinearLayoutManager(getLocalActivity()));

        // The code already applied to the cart takes precedence: couponToApply is preselected only
        // when this is empty.
        if (getApp().getCheckoutServices().getCart() != null)
            mCouponCode = getApp().getCheckoutServices().getCart().couponCode;

        if (couponArrayList != null) {
            // couponToApply is preselected only if its code appears in the list (compared ignoring
            // case).
            if (AppUtils.isNullOrEmpty(mCouponCode) && couponToApply != null) {
                // Example: couponToApply "save10" with list codes ["FLAT50", "SAVE10"] gives
                // couponPosition 1 and mCouponCode "save10".
                for (int position = 0; position < couponArrayList.size(); position++) {
                    if (couponArrayList.get(position).couponCode.equalsIgnoreCase(couponToApply.couponCode)) {
                        couponPosition = position;
                        mCouponCode = couponToApply.couponCode;
                        openKeyboard();
                        break;
                    }
                }
            }

            // Closes the terms on every coupon except those matching tncCoupon. If tncCoupon is
            // null, all are closed. If several match, the last one is scrolled to.
            for (int position = 0; position < couponArrayList.size(); position++) {
                if (tncCoupon != null && tncCoupon.couponCode.equalsIgnoreCase(couponArrayList.get(position).couponCode)) {
                    couponArrayList.get(position).isTermAndConditionOpened = true;
                    couponList.scrollToPosition(position);
                } else {
                    couponArrayList.get(position).isTermAndConditionOpened = false;
                }
            }

            // Puts the chosen code in the text box in upper case with the cursor at its end. This
            // setText fires CustomTextWatcher, which schedules the debounce and enables Apply
            // unless the code equals the one already on the cart.
            if (!AppUtils.isNullOrEmpty(mCouponCode)) {
                for (int position = 0; position < couponArrayList.size(); position++) {
                    if (couponArrayList.get(position).couponCode.equalsIgnoreCase(mCouponCode)) {
                        couponPosition = position;
                        enterCode.setText(mCouponCode.toUpperCase(Locale.ENGLISH));
                        enterCode.setSelection(mCouponCode.length());
                        openKeyboard();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Handles clicks from the Apply button and from the adapter's rows by view id; row views carry
     * either their Integer position or their Coupon in the tag.
     */
    @Override
    public void onClick(View v) {
        String where = "";

        switch (v.getId()) {
            // This id only disables the Apply button; nothing else happens for it here.
            case R.id.view_action_cta:
                enableOrDisableCoupon(false);
                break;

            case R.id.iv_radio_cuopon:
                where = "radio button";
                // falls through to the shared coupon selection

            case R.id.select_coupon_parent:
                // The tag must be the row's Integer position. The code is only copied into the
                // text box, which starts the watcher's debounce instead of applying at once.
                int position = (int) v.getTag();
                // Still "radio button" when control fell through from the radio case; otherwise
                // the row itself was tapped.
                if (where.equals("")) {
                    where = "coupon code";
                }
                enterCode.setText(couponArrayList.get(position).couponCode.toUpperCase(Locale.ENGLISH));
                AnalyticsManager.couponSelectedFromApplicableList(getContext(), getApp().getCheckoutServices().getCart(), couponArrayList.get(position), where);
                break;
            // Here the tag is the Coupon itself, not a position; with no tag the click is ignored.
            case R.id.tv_coupon_tnc:
                if (v.getTag() != null) {
                    AppUtils.scrollToView(scrollParrent, v);
                    CartNew.Coupon coupon = (CartNew.Coupon) v.getTag();
                    AnalyticsManager.coupon_TC_Clicked(getContext(), getApp().getCheckoutServices().getCart(), coupon, "coupon list", coupon.index);
                }
                break;

            case R.id.apply_coupon:
                // The trimmed text replaces mCouponCode before the call, so analytics later
                // reports what was typed; blank input sends nothing.
                mCouponCode = enterCode.getText().toString().trim();
                if (!AppUtils.isNullOrEmpty(mCouponCode))
                    applyCouponCode(mCouponCode);
                break;
            // Opens the coupon's cta as a deep link when it has one, otherwise launches home.
            // Analytics is logged in both cases as long as the view has a tag.
            case R.id.shop_now:
                if (v.getTag() != null) {
                    CartNew.Coupon coupon = (CartNew.Coupon) v.getTag();
                    if (!AppUtils.isNullOrEmpty(coupon.cta)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("deep_link_url", coupon.cta);
                        if (getActivity() != null)
                            ((BaseActivity) getActivity()).goTo(bundle);
                    } else {
                        if (getActivity() != null)
                            ((BaseActivity) getActivity()).launchHome();
                    }
                    AnalyticsManager.upsellShopNowClicked(getContext(), getApp().getCheckoutServices().getCart(), coupon, "coupon list", coupon.index);
                }
                break;
        }
    }

    /**
     * Runs after the debounce delay and loads the list from the cart if it is still null. It
     * highlights the first coupon whose remaining is 0 and whose code matches the trimmed text,
     * ignoring case. Each non-matching entry before it resets the selection to -1, so a non-empty
     * list with no match ends at -1. Example: text "ABC" with list [X remaining 0, ABC remaining
     * 0] sets -1, then 1. Rows are skipped while the fragment is detached or enterCode is null.
     */
    public class IncomingHandlerCallback implements Handler.Callback {

        private IncomingHandlerCallback() {
        }

        @Override
        public boolean handleMessage(Message message) {
            if (message.what == CLEAR_OR_SELECT_SELECTON) {
                if (couponArrayList == null && getApp().getCheckoutServices().getCart() != null)
                    couponArrayList = getApp().getCheckoutServices().getCart().getCouponArrayList();
                if (couponArrayList != null) {
                    for (int position = 0; position < couponArrayList.size(); position++) {
                        if (enterCode != null && ApplyCouponDialogFragment.this.isAdded() && getActivity() != null) {
                            if (couponArrayList.get(position).remaining == 0 && couponArrayList.get(position).couponCode.equalsIgnoreCase(enterCode.getText().toString().trim())) {
                                applyCouponAdapter.setSelectedPostion(position);
                                break;
                            } else {
                                applyCouponAdapter.setSelectedPostion(-1);
                            }
                        }
                    }
                }
            }
            // Every message counts as handled, including ones with other codes.
            return true;
        }
    }


    /**
     * Keeps the Apply button and the list highlight in step with the text. Each change cancels any
     * pending match, and non-blank text reposts it, so the match runs only after typing pauses for
     * TRIGGER_DELAY.
     */
    public class CustomTextWatcher implements TextWatcher {

        /**
         * Debounce delay in milliseconds given to sendEmptyMessageDelayed.
         */
        public final int TRIGGER_DELAY = 800;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            handler.removeMessages(CLEAR_OR_SELECT_SELECTON);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() == 0)
                enableOrDisableCoupon(false);
            // Whitespace-only text counts as blank: the highlight is cleared at once instead of
            // after the delay.
            if (s.toString().trim().length() > 0) {
                handler.removeMessages(CLEAR_OR_SELECT_SELECTON);
                handler.sendEmptyMessageDelayed(CLEAR_OR_SELECT_SELECTON, TRIGGER_DELAY);
            } else {
                applyCouponAdapter.setSelectedPostion(-1);
                enableOrDisableCoupon(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after onTextChanged, so it sets the final state of Apply. Apply is on only for
            // non-empty text that differs, ignoring case, from the code already on the cart. With
            // no cart, any non-empty text turns it on.
            String availableCouponCode = getApp().getCheckoutServices().getCart() != null ? getApp().getCheckoutServices().getCart().couponCode : "";
            enableOrDisableCoupon(!AppUtils.isNullOrEmpty(s.toString()) && !s.toString().equalsIgnoreCase(availableCouponCode));
            // Any edit clears the error left by a failed apply.
            enterCodeInputLayout.setErrorEnabled(false);
            enterCodeInputLayout.setError("");
        }
    }

    /**
     * Sends the code to the checkout services and handles the reply on the UI thread. On success
     * it calls the target fragment's onActivityResult with RESULT_OK, shows the server message as
     * a toast and dismisses. On failure it shows the message as the input error and scrolls to the
     * top. If the activity was null when the call started, the reply is ignored.
     */
    private void applyCouponCode(String mCouponCode) {
        final Activity activity = ApplyCouponDialogFragment.this.getActivity();

        if (activity != null) {
            ((BaseActivity) activity).showProgressDialog();
        }

        getApp().getCheckoutServices().applyCouponCode(mCouponCode, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int errorCode, final String message) {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) activity).dismissProgressDialog();
                            // Reset on every reply, so the value reported on dismiss reflects only
                            // the latest attempt.
                            isUpdated = false;
                            if (status) {
                                isUpdated = true;
                                Fragment targetFragment = getTargetFragment();
                                if (targetFragment != null) {
                                    targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
                                }
                                AppUtils.showToast(activity, message);
                                dismiss();
                            } else {
                                if (errorCode == 406) {
                                    enterCodeInputLayout.setError(message);
                                    scrollParrent.scrollTo(0, 0);
                                } else {
                                    enterCodeInputLayout.setError(message);
                                    scrollParrent.scrollTo(0, 0);
                                }
                            }
                            if (getApp() != null) {
                                // Uses the field mCouponCode, which onClick set to the same
                                // trimmed text, and a 1-based position: a highlighted index 2 is
                                // sent as 3, while -1 stays -1.
                                AnalyticsManager.couponCodeApplied
                                        (getContext(), getApp().getCheckoutServices().getCart(), ApplyCouponDialogFragment.this.mCouponCode, applyCouponAdapter.getSelectedPostion() == -1 ? -1 : applyCouponAdapter.getSelectedPostion() + 1, String.valueOf(status), message);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Only sets the window's soft input mode to show the keyboard and resize; it does not focus
     * the field, and does nothing while the dialog or its window is null.
     */
    public void openKeyboard() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        // The order below matters: the content view must exist before ButterKnife binds the
        // fields, and init uses those bound views, so init must come last.
        super.setupDialog(dialog, style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(View.inflate(getLocalActivity(), R.layout.apply_coupon, null));
        ButterKnife.bind(ApplyCouponDialogFragment.this, dialog);
        init();
    }

    /**
     * Replaces any earlier listener; with none set, onDismiss reports nothing.
     */
    public void setDialogActionCompleteListener(DialogBaseFragment.IDialogActionCompleteListener listener) {
        this.mIDialogActionCompleteListener = listener;
    }
}
