/*
 * Builds the activity shell in onCreate: it binds the toolbar and the three step indicators,
 * registers a local broadcast receiver, reads the bundle extra and places the chosen first screen
 * in fragment_content. Hosted screens then control the toolbar and step bar through the public
 * show/hide and indicator methods, and claim the back button with setOnBackPressedListner. Back
 * and close both end in finishActivity, which plays the slide-down exit. Close asks for
 * confirmation first when the user_edited_value preference is set. The receiver is added in
 * onCreate and removed in onDestroy.
 */
package com.daltaro.consumer.app.discover;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.custom.BraCalcStepLayout;
import com.daltaro.consumer.app.fitcode.FitcodeResultsFragment;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

/**
 * Hosts the fit profile screens chosen by "fragment_type" in the "bundle" extra: 21 the fitcode
 * results, 25 the measure-yourself flow (before you start, measurements, profile questions). The
 * bundle is handed on as the fragment's arguments. It finishes when a new quiz result is
 * broadcast (Action_Finish_Activity), so only the newest results screen stays.
 */
public class DiscoverStartActivity extends BaseActivity implements FitcodeResultsFragment.FitcodeResultCallback {

    public Bundle mBundle;
    public int fragmentType = 0;
    /**
     * The screen that last registered for back presses, or null when none has.
     */
    public IBackListner backPressedListner = null;
    public View mDiscoverToolbar;
    public LinearLayout quizStepLayout;
    /**
     * The three step views in order, so index i is step i+1 for updateQuizStepsIndicator.
     */
    public BraCalcStepLayout[] mQuizStepLayout;
    public Dialog mDialog;
    public LocalBroadcastManager localBroadcastManager;

    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extras are required: the broadcast from DiscoverQuestionsPagerFragment carries an
            // empty bundle just to pass this check.
            if (context == null || intent == null || intent.getExtras() == null) {
                return;
            }
            // This is a plain finish, without the slide-down animation that finishActivity adds.
            finish();
        }
    };

    @Override
    public int setLayoutResourceIdentifier() {
        return R.layout.activity_discover_start;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolBar();
        mDiscoverToolbar = findViewById(R.id.discover_toolbar);
        quizStepLayout = findViewById(R.id.quiz_steps_layout);
        mQuizStepLayout = new BraCalcStepLayout[]{findViewById(R.id.quiz_step_one), findViewById(R.id.quiz_step_two), findViewById(R.id.quiz_step_three)};
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.icon_close).setOnClickListener(this);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mMessageReceiver, new IntentFilter("Action_Finish_Activity"));

        mBundle = getIntent().getBundleExtra("bundle");
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        // A missing bundle or key reads as 0, which launchFragment treats as unknown, so the
        // activity closes.
        fragmentType = mBundle.getInt("fragment_type");
        launchFragment(fragmentType);
    }

    private void launchFragment(int mode) {
        Fragment fragment;
        switch (mode) {
            case 21:
                fragment = new FitcodeResultsFragment();
                break;
            case 25:
                // The measurement pages check the values against these limits; they are loaded
                // while the user reads the first page.
                getSizeThersholdValues(false, mBundle);
                fragment = new DiscoverBeforeYouStart();
                break;
            default:
                // An unknown type closes the activity before any fragment is added.
                finish();
                return;
        }
        // The whole incoming bundle, fragment_type included, becomes the fragment's arguments.
        fragment.setArguments(mBundle);
        fragmentTransaction(R.id.fragment_content, fragment, false, 5);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.icon_close:
                // Edited measurements ask before they are dropped.
                if (SharedPreferenceUtils.readBoolean(this, "user_edited_value", false)) {
                    showDialog();
                } else {
                    finishActivity();
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The listener handles back only while its screen is the one shown.
        if (backPressedListner != null && getCurrentFragment() == backPressedListner) {
            backPressedListner.popFragment();
            return;
        }
        // With no active listener, back pops the fragment back stack when it has entries;
        // otherwise the activity closes with the slide-down exit.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            finishActivity();
        }
    }

    public void setOnBackPressedListner(IBackListner listner) {
        backPressedListner = listner;
    }

    public void showDiscoverToolbar() {
        mDiscoverToolbar.setVisibility(View.VISIBLE);
    }

    public void hideDiscoverToolbar() {
        mDiscoverToolbar.setVisibility(View.GONE);
    }

    public void hideQuizStepLayout() {
        quizStepLayout.setVisibility(View.GONE);
    }

    public void showToolbarAndStepIndicator() {
        showDiscoverToolbar();
        quizStepLayout.setVisibility(View.VISIBLE);
    }

    /**
     * step counts from 1: the steps before it are completed, it is active, the later ones wait.
     */
    public void updateQuizStepsIndicator(int step) {
        for (int itr = 0; itr < mQuizStepLayout.length; itr++) {
            // For step 2, index 0 gets state 2, index 1 gets state 1 and index 2 gets state 0.
            if (itr < step - 1) {
                mQuizStepLayout[itr].setViewState(2);
            } else if (itr == step - 1) {
                mQuizStepLayout[itr].setViewState(1);
            } else {
                mQuizStepLayout[itr].setViewState(0);
            }
        }
    }

    public void showDialog() {
        // Each call builds a new dialog. It is kept in mDialog so the click handler can dismiss
        // it.
        mDialog = AppUtils.confirmationDialog(this, getResources().getString(R.string.data_will_be_lost), getResources().getString(R.string.yes_big_str), getResources().getString(R.string.no_big_str), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // "no" leaves without saving; "yes" or the background keeps the user here.
                    case R.id.dialog_no:
                        // Resetting the flag before leaving keeps later flows from asking about
                        // edits that were already thrown away.
                        SharedPreferenceUtils.writeBoolean(DiscoverStartActivity.this, "user_edited_value", false);
                        finishActivity();
                        break;
                    case R.id.dialog_yes:
                    case R.id.parent_layout:
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mDialog.show();
    }

    @Override
    public void hideOrShowQuizLayout(boolean isHide) {
        // FitcodeResultsFragment calls this through FitcodeResultCallback: true hides the step
        // bar, false shows it.
        quizStepLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void hideOrShowFitcodeToolbar(boolean isHide) {
        // Same convention for the toolbar: true hides it, false shows it.
        mDiscoverToolbar.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is set in onCreate right before the receiver is registered, so null means
        // there is nothing to unregister.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(mMessageReceiver);
        }
    }

    final void finishActivity() {
        finish();
        // Called right after finish so the screen leaves with the slide-down animation instead of
        // the default transition.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_slide_down);
    }
}
