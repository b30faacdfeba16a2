/*
 * Shows a payment-failed screen with a message containing the order id, fills a progress bar from
 * 0 to 100 over five seconds, then sets a stored flag and closes the hosting activity.
 * onCreateView builds the view through the base class, and onViewCreated binds the annotated views
 * to rootView before init runs. init reads the arguments before writing the message because the
 * text depends on orderId and selectedMode. The flag written at the end is left in shared
 * preferences for other code to read.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class CheckoutPaymentFailedFragment extends BaseFragment {

    /**
     * Stays null when the arguments carry no orderId key.
     */
    public String orderId = null;
    /**
     * Defaults to -1 when no mode is passed, which selects the general failure text.
     */
    public int selectedMode = -1;
    public Unbinder mUnbinder = null;

    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar;

    @BindView(R.id.payment_failed_line_1)
    public CustomTextView mPaymentFailedInfo;

    public CheckoutPaymentFailedFragment() {
        // Required empty public constructor
    }

    /**
     * Each key is read only when present, so a missing key keeps the field's default. newInstance
     * attaches no arguments, so the caller has to supply them for the message to carry an order
     * id.
     */
    private void getBundleParametrs() {
        if (getArguments() != null && getArguments().containsKey("orderId")) {
            orderId = getArguments().getString("orderId", null);
        }

        if (getArguments() != null && getArguments().containsKey("selected_payment_mode")) {
            selectedMode = getArguments().getInt("selected_payment_mode");
        }

    }

    private void initObjects() {

        // Payment mode 13 is UPI intent
        if (selectedMode == 13) {
            mPaymentFailedInfo.setText(getActivity().getResources().getString(R.string.payment_failder_line_upi_intent, orderId));
        } else {
            mPaymentFailedInfo.setText(getActivity().getResources().getString(R.string.payment_failed_line1, orderId));
        }

        // setProgressTintList exists only from API 21, so older devices keep the default progress
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mProgressBar.setProgressTintList(
                    ColorStateList.valueOf(Color.parseColor("#6f32b2")));
        }

        // With a linear interpolator the bar advances evenly, reaching about 50 after 2.5 seconds.
        ObjectAnimator animation = ObjectAnimator.ofInt(mProgressBar, "progress", 0, 100);
        animation.setDuration(5000);
        animation.setInterpolator(new LinearInterpolator());
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The fragment may already be detached when the five seconds end; in that case
                // nothing is written and no activity is finished.
                if (getActivity() == null) {
                    return;
                }

                // The flag is stored before finish is called, so it is in place by the time the
                // activity closes.
                SharedPreferenceUtils.writeBoolean(getActivity(), "redirect_to_payment_screen", true);
                getActivity().finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animation.start();
    }

    public static CheckoutPaymentFailedFragment newInstance() {
        return new CheckoutPaymentFailedFragment();
    }

    public void init() {
        getBundleParametrs();
        initObjects();
    }
    // Base lifecycle methods
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        menu.setGroupVisible(R.menu.main, false);
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.checkout_payment_failed_layout);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound to the base class's rootView before init, because initObjects writes to
        // them at once.
        mUnbinder = ButterKnife.bind(this, rootView);
        LogUtils.d("Dortarix Payment Falied Fragment");
        init();
    }
}
