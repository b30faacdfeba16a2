/*
 * Sets up the two start choices once per root view and turns each click into a call on the host
 * activity. The host does all the navigation. The fragment keeps no state beyond the inherited
 * init flag.
 */
package com.daltaro.consumer.app.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.fitcode.FitcodeQuestionBaseFragment;

/**
 * First screen of the fitcode quiz host (fragment_type 20): take the quiz (the host loads the
 * questions and stacks the first page over this one) or measure yourself (the discover host,
 * fragment_type 25).
 */
public class DiscoverStartFragment extends BaseFragment implements View.OnClickListener {

    public DiscoverStartFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_discover_start);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag stops the toolbar hiding and listener setup from repeating when onViewCreated
        // runs again for the same root view from createPersistentView.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            hideToolBar();
            rootView.findViewById(R.id.discover_take_quiz).setOnClickListener(this);
            rootView.findViewById(R.id.discover_measure_yourself).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_take_quiz:
                // A host that does not implement the fitcode interface makes this choice do
                // nothing.
                if (getLocalActivity() instanceof FitcodeQuestionBaseFragment.IFitcodeBaseInterface) {
                    ((FitcodeQuestionBaseFragment.IFitcodeBaseInterface) getLocalActivity()).launchQuestionFragment();
                }
                break;
            case R.id.discover_measure_yourself:
                Bundle bundle = new Bundle();
                // The "mt" flag rides in the bundle handed with fragment type 25 to the discover
                // host.
                bundle.putBoolean("mt", true);
                ((BaseActivity) getLocalActivity()).launchDiscoverActivity(25, bundle);
                break;
            default:
                break;
        }
    }
}
