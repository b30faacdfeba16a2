/*
 * Shows an introductory screen in the discover flow and moves on to the body-measurement pager
 * when its button is pressed. View setup is guarded by a flag so ButterKnife binding and toolbar
 * setup run only once per kept view.
 */
package com.daltaro.consumer.app.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.service.model.AnalyticsModel;

public class DiscoverBeforeYouStart extends BaseFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_discover_before_you_start);
    }

    private void init() {
        hideToolBar();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The flag keeps binding and init from running again when the same root view is reused.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            ButterKnife.bind(this, rootView);
            init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DiscoverStartActivity) getLocalActivity()).showDiscoverToolbar();
        ((DiscoverStartActivity) getLocalActivity()).hideQuizStepLayout();
    }


    @OnClick(R.id.got_it)
    public void onClick(View view) {
        if (view.getId() == R.id.got_it) {
            // The analytics event is sent before the transaction, so it is logged even if the
            // navigation fails.
            AnalyticsManager.fitcodeEvent(getContext(), AnalyticsModel.FitcodeEvents.FITCODE_GOT_CLICKED);
            ((BaseActivity) getLocalActivity()).fragmentTransaction(R.id.fragment_content, new BodyMeasurementPagerFragmet(), true, 4);
        }
    }


}
