/*
 * Shows a list of offers and a "most loved products" pager, and loads the data for both once the
 * view exists. onViewCreated runs init only the first time for a given root view. init reads
 * resources, builds the views, then starts the offers request and the most-loved request. getData
 * shows a progress dialog unless it is a refresh and calls the product service. It then returns to
 * the UI thread, stops if the fragment is no longer added, and either fills the adapter or shows a
 * snackbar whose retry repeats the same call.
 */
package com.daltaro.consumer.app.offers;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.viewpager.cover.ScreenTouchPreviewPager;
import com.daltaro.consumer.app.product.TrendingProductsViewHolder;
import com.daltaro.consumer.app.viewholder.AppFooterViewHolder;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;

public class OffersFragment extends BaseFragment {

    public RecyclerView mOfferListView;
    public OffersListAdapter mOfferAdapter;

    public Resources mResources;

    public ScreenTouchPreviewPager mProductsPager;
    public TrendingProductsViewHolder mMostLovedProductsViewHolder;

     public OffersFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_offers);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag stops init from running again if onViewCreated fires for a root view that was
        // already set up, which would rebuild the adapter and send the requests again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            init();
        }
    }
    /**
     * onRefresh only decides whether the blocking progress dialog is shown; the request and result
     * handling are the same in both cases.
     */
    public void getData(final boolean onRefresh) {
        if (!onRefresh)
            ((BaseActivity)getLocalActivity()).showProgressDialog();
        getApp().getProductServices().getHomeOffers(new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int resultCode, final String stringParam) {
                // The callback touches views and the adapter, so its work is posted to the UI
                // thread.
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    // This return comes before the dialog is dismissed and before any view is
                    // touched.
                    if (!isAdded()) return;
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (status) {
                            // The adapter is filled from the list the product service holds, not
                            // from the callback arguments; status only tells success from failure.
                            mOfferAdapter.updateData(getApp().getProductServices().getOffersData());
                            AnalyticsManager.offerPageViewed();
                        } else {

                            // Retry calls getData with the original onRefresh flag, so retrying a
                            // first load shows the progress dialog again.
                            showErrorSnackBarLayout(resultCode, stringParam, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    getData(onRefresh);
                                }
                            });
                        }
                    }
                });
            }

        });
    }

    public void init() {
        // This must run before initViews, which reads mResources for the pager title.
        mResources = getLocalActivity().getResources();
        initViews();
        getData(false);
        // This must run after initViews, which creates this holder.
        mMostLovedProductsViewHolder.getMostLovedProducts();

    }

    public void initViews() {
        mOfferListView = rootView.findViewById(R.id.recycler_view);
        mOfferListView.setLayoutManager(new LinearLayoutManager(getLocalActivity()));
        mOfferListView.setItemAnimator(new DefaultItemAnimator());
        mOfferAdapter = new OffersListAdapter(getLocalActivity());
        mOfferListView.setAdapter(mOfferAdapter);

        mProductsPager = rootView.findViewById(R.id.preview_pager);
        mProductsPager.setTitle(mResources.getString(R.string.our_most_loved_products), "Products",
                getLocalActivity().getResources().getString(R.string.font_playfairdisplay_bold));
        mMostLovedProductsViewHolder = new TrendingProductsViewHolder(getLocalActivity(), rootView, -1);
        mMostLovedProductsViewHolder.mProductsPager.hideFooterSeparator();
        mMostLovedProductsViewHolder.mProductsPager.showTopSeperatorView();
        // The footer holder is only constructed here; no reference to it is kept.
        new AppFooterViewHolder(rootView.findViewById(R.id.footer_layout), getLocalActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // These run on every resume, not just the first display, so returning to the fragment is
        // tagged again.
        AnalyticsManager.setLastViewedScreen("Offers");
        AnalyticsManager.tagScreen(getActivity(), AnalyticsModel.ScreenNames.Offers_page);

    }
}
