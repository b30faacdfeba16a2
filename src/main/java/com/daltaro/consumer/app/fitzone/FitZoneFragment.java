/*
 * Shows the fit content widgets from the fitcode service in a vertical list. On first view
 * creation the views are bound and the adapter is built from whatever widgets the service already
 * holds. Then a logged-in user's basic profile is loaded before the widgets are fetched, while a
 * logged-out user goes straight to the fetch. The "update_fitzone" preference links the two paths:
 * each fetch clears it, and each resume reads it to choose between a full refetch and a plain
 * redraw. Callbacks return early once the fragment is no longer added.
 */
package com.daltaro.consumer.app.fitzone;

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
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.recyclerview.LinearLayoutManagerWithSmoothScroller;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class FitZoneFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    public FitZoneAdapter mFitZoneAdapter;

    /**
     * onRefresh only decides whether this method opens the progress dialog; from getUserProfile it
     * is false because that method already opened one. The dialog is dismissed on every
     * completion, and a retry repeats the call with the same flag.
     */
    final void getData(final boolean onRefresh) {
        if (onRefresh) {
            ((BaseActivity) getLocalActivity()).showProgressDialog();
        }
        // The flag is cleared when the request starts, so later resumes only redraw unless the
        // flag is set to true again.
        SharedPreferenceUtils.writeBoolean(getLocalActivity(), "update_fitzone", false);
        getApp().getFitcodeService().getFitcodeData(new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int errorCode, final String errorMessage) {
                if (!isAdded()) {
                    return;
                }
                // Added state is checked again inside the runnable because the fragment can detach
                // between posting it and running it.
                getLocalActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (status) {
                            mFitZoneAdapter.updateData(getApp().getFitcodeService().getFitCodeContentWedgits());
                        } else {
                            showErrorSnackBarLayout(errorCode, errorMessage, new BaseActivity.IRetryListener() {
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

    /**
     * On success the progress dialog stays open and getData(false) dismisses it once the widgets
     * arrive. On failure it is dismissed here and the retry repeats the profile request.
     */
    final void getUserProfile() {
        if (!isUserLoggedIn()) {
            getData(false);
            return;
        }
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp().getNewUserService().getUserProfile("basic", (status, errorMessageId, errorMessage, jsonObj) -> {
            if (!isAdded()) {
                return;
            }
            if (status) {
                getData(false);
            } else {
                ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                showErrorSnackBarLayout(errorMessageId, errorMessage, new BaseActivity.IRetryListener() {
                    @Override
                    public void retry() {
                        getUserProfile();
                    }
                });
            }
        });
    }

    private void init() {
        initObjects();
        getUserProfile();
    }

    private void initObjects() {
        LinearLayoutManagerWithSmoothScroller linearLayoutManager = new LinearLayoutManagerWithSmoothScroller(getLocalActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts from the widgets cached in the service, possibly stale or empty, and
        // updateData replaces them after a successful fetch.
        mFitZoneAdapter = new FitZoneAdapter(mRecyclerView, getLocalActivity(), getApp().getFitcodeService().getFitCodeContentWedgits());

        mRecyclerView.setAdapter(mFitZoneAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_fit_zone);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAdapter();
        AnalyticsManager.fitZoneViewed();
        AnalyticsManager.setLastViewedScreen("Fitzone");
        AnalyticsManager.tagScreen(getActivity(), AnalyticsModel.ScreenNames.Fitzone);

    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Because the view is persistent, onViewCreated can run again for the same root view, so
        // this flag keeps binding and the first load to a single run.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            ButterKnife.bind(this, this.rootView);
            init();
        }
    }

    public void updateAdapter() {
        // Skipped until initObjects has built the adapter.
        if (mFitZoneAdapter != null) {
            boolean updateData = SharedPreferenceUtils.readBoolean(getLocalActivity(), "update_fitzone", false);
            if (updateData) {
                getData(true);
            } else
                mFitZoneAdapter.notifyDataSetChanged();
        }
    }
}
