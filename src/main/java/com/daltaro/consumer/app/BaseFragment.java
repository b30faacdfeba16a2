package com.daltaro.consumer.app;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

/**
 * Base of the app's screens that live in a host activity. The root view is kept across view
 * recreation (createPersistentView), and the host is a BaseActivity whose progress, error snackbar
 * and toolbar the fragments use.
 */
public class BaseFragment extends Fragment implements AppConstants {

    /**
     * Set by a subclass once it has bound and filled the persistent root view, so a recreated view
     * skips that work.
     */
    public boolean hasInitializedRootView = false;

    public View rootView;

    public AppCompatActivity mFragmentActivity;

    public ICommunicator mCommunicator;

    /**
     * The host of a fragment that reads shared data from its activity.
     */
    public interface ICommunicator {
        DaltaroApplication getDaltaroApplicationContext();

        Object getData();

        void onClick(View view);
    }

    /**
     * Inflates the layout on the first call and returns the same root afterwards, detached from
     * its old parent.
     */
    public View createPersistentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutId) {
        if (rootView == null) {
            rootView = inflater.inflate(layoutId, container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * An activity given through setLocalActivity takes precedence over getActivity().
     */
    public AppCompatActivity getLocalActivity() {
        if (mFragmentActivity != null) {
            return mFragmentActivity;
        }
        return (AppCompatActivity) getActivity();
    }

    public void setLocalActivity(AppCompatActivity activity) {
        mFragmentActivity = activity;
    }

    public BaseActivity getActivityOf() {
        return (BaseActivity) getLocalActivity();
    }

    public DaltaroApplication getApp() {
        return (DaltaroApplication) getLocalActivity().getApplicationContext();
    }

    public boolean isUserLoggedIn() {
        return SharedPreferenceUtils.readBoolean(getLocalActivity(), "logged_status", false);
    }

    public void showErrorSnackBarLayout(int errorId, String errorMessage, BaseActivity.IRetryListener retryListener) {
        if (getLocalActivity() instanceof BaseActivity) {
            ((BaseActivity) getLocalActivity()).showErrorSnackBarLayout(errorId, errorMessage, retryListener);
        }
    }

    public Dialog getDialog(int layoutId, boolean cancelable) {
        return getActivityOf().getDialog(layoutId, cancelable);
    }

    public void showBackNavigationIcon() {
        if (getLocalActivity() instanceof BaseActivity) {
            ((BaseActivity) getLocalActivity()).showBackNavigationIcon();
        }
    }

    public void hideToolBar() {
        if (getLocalActivity() instanceof BaseActivity) {
            ((BaseActivity) getLocalActivity()).hideToolBar();
        }
    }

    public void showToolBar() {
        if (getLocalActivity() instanceof BaseActivity) {
            ((BaseActivity) getLocalActivity()).showToolBar();
        }
    }

    /**
     * Pops this screen from the host's back stack, or closes the host when nothing is stacked.
     */
    public void popBackStack() {
        AppCompatActivity activity = getLocalActivity();
        if (activity == null) return;
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }

    public void callToDaltaro(String phoneNo) {
        try {
            if (AppUtils.isNullOrEmpty(phoneNo)) return;
            phoneNo = phoneNo.contains("tel") ? phoneNo : "tel:" + phoneNo;
            final Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(phoneNo));
            getLocalActivity().startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            if (getContext() != null)
                Toast.makeText(getContext(), "Unable to call.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
    }

    /**
     * The elevation of the host's title bar, as DialogBaseFragment sets its own.
     */
    public void setElevation(int elevation) {
        if (getLocalActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getLocalActivity();
            AppUtils.setElevation(activity, elevation, activity.mCardviewTitleBarShadow, activity.mCardviewTitleBar);
        }
    }
}
