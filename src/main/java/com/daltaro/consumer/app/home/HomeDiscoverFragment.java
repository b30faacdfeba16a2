/*
 * Shows the fragment_home_discover layout through the base class's createPersistentView and does
 * no setup of its own beyond marking its root view as initialized on the first onViewCreated.
 */
package com.daltaro.consumer.app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseFragment;

public class HomeDiscoverFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_home_discover);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // hasInitializedRootView is set true on the first pass and left as it is afterward;
        // nothing else runs either way.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
        }

    }
}
