/*
 * Fragment that fetches the cart's offers and lists them through a CartOfferAdapter in its
 * RecyclerView. On first view creation it binds views, builds the adapter with the hosting
 * CartOfferActivity as click listener, and requests offers from the checkout services. The
 * callback moves to the UI thread and dismisses the progress dialog. On success it reads the cart
 * back from the service and updates the adapter and the activity's order total; a failure shows an
 * error snackbar whose retry repeats the request.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.custom.recyclerview.LinearLayoutManagerWithSmoothScroller;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.CartNew;

public class CartTocOffers extends BaseFragment {

    /**
     * Holds the cart read from checkout services after a successful fetch, and stays null until
     * then.
     */
    public CartNew cartNew = null;
    public CartOfferAdapter cartOfferAdapter;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * The progress dialog shown here is dismissed in the callback on both success and failure, as
     * long as an activity is still attached.
     */
    private void getData(final boolean isNewRequest) {
        ((BaseActivity) getLocalActivity()).showProgressDialog();

        getApp().getCheckoutServices().getCartTocOffers(new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean isSuccess, final int errorCode, final String msg) {
                // The callback can arrive after the fragment lost its activity, and the check is
                // repeated inside the Runnable because that can also happen between posting and
                // running it.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (isSuccess) {
                            cartNew = getApp().getCheckoutServices().getCart();
                            // The adapter and order total change only when there is at least one
                            // offer; otherwise the list keeps what it showed before.
                            if (cartNew.cartLevelOfferList.size() > 0) {
                                cartOfferAdapter.updateData(cartNew);
                                ((CartOfferActivity)getActivity()).setUpOrderTotalLayout();
                            }
                        } else {
                            showErrorSnackBarLayout(errorCode, msg, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    getData(false);
                                }
                            });
                        }
                    }

                });
            }
        });
    }

    private void init() {
        initObjects();
        getData(false);
    }

    private void initObjects() {
        LinearLayoutManagerWithSmoothScroller llm = new LinearLayoutManagerWithSmoothScroller(getLocalActivity());
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The host activity must be a CartOfferActivity, because it serves as the click listener
        // for every offer row.
        cartOfferAdapter = new CartOfferAdapter(getLocalActivity(), (CartOfferActivity) getActivity());
        mRecyclerView.setAdapter(cartOfferAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.cart_toc_offers);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag makes view binding and the first fetch run only once per fragment instance
        // while it stays set, even if onViewCreated is called again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            ButterKnife.bind(this, rootView);
            init();
        }
    }

}
