/*
 * Base class for payment fragments. It binds annotated views to the base class's rootView once the
 * view is created, and releases them together with the checkout callback when the fragment is
 * destroyed. Subclasses call the four-argument onCreateView with their own layout id and call init
 * to hide the title bar.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.cartAndCheckout.checkout.IBaseCheckoutInterface;

public class PaymentBaseFragment extends BaseFragment {
    /**
     * Callback to the checkout flow; nulled in onDestroy so the destroyed fragment drops it.
     */
    public IBaseCheckoutInterface iPaymentBaseFragmentInterface = null;
    public Unbinder mUnbinder = null;

    @Nullable
    @BindView(R.id.cardview_title_bar)
    public CardView cardview_title_bar;

    /**
     * The title bar is optional, so layouts without it skip this step.
     */
    public void init() {
        if (cardview_title_bar != null)
            cardview_title_bar.setVisibility(View.GONE);
    }

    /**
     * Takes an extra layout id, so it is an overload that subclasses call from their own
     * onCreateView, not a lifecycle override.
     */
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState, int layoutId) {
        return createPersistentView(inflater, container, savedInstanceState, layoutId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iPaymentBaseFragmentInterface != null) {
            iPaymentBaseFragmentInterface = null;
        }

        // Unbinds only if onViewCreated ran; nulling the field stops a second onDestroy from
        // unbinding twice, which would throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, rootView);
    }
}
