/*
 * Runs the profile-question step of the quiz. init takes the questions already held by
 * DiscoverServices, or fetches them when that list is empty, and only then builds the pager. The
 * questions list is shared by the adapter, updateNextButton, moveToNext and getProfileData, which
 * reads whichever options each page left selected. Navigation runs through the page listener, the
 * Next button and the child pages' moveToNext calls. The last page, or an option flagged to end
 * the quiz, triggers submitProfile, which sends the JSON and on success hands off to the results
 * screen. Back presses reach popFragment once onResume registers this fragment with the host.
 */
package com.daltaro.consumer.app.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.fitcode.ZOption;
import com.daltaro.consumer.service.model.fitcode.ZQuestion;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The body-profile questions of the measure-yourself flow, one page each (DiscoverQuestionFragment,
 * which reports back through IDiscoverOptionSelectedListener). A single answer moves on by itself;
 * a multi-answer page moves on with Next. After the last page (or an option that ends the quiz)
 * the measurements from the arguments and the answers are saved as the user's fit profile, and the
 * results open.
 */
public class DiscoverQuestionsPagerFragment extends BaseFragment implements IDiscoverOptionSelectedListener, IBackListner {

    public ViewPager mQuestionViewPager;
    public LinearLayout mNext;
    public TextView mNextTv;
    public RelativeLayout mFitCodeLayout;
    public ProgressBar mProgressBar;
    public ImageView diamond_image;
    public Unbinder unbinder;
    /**
     * Holds the fragment arguments, or an empty bundle when there are none. getProfileData reads
     * bandSize, cupSize and hipSize from it, and Bundle.getInt gives 0 for any that are missing.
     */
    public Bundle mBundle;
    /**
     * The same list backs the adapter and the profile JSON. It is reassigned, not filled in place,
     * when loading finishes, which is why setUpPager only creates the adapter afterwards.
     */
    public ArrayList<ZQuestion> questions = new ArrayList<>();
    public QuestionsPagerAdapter mPagerAdapter;

    public DiscoverQuestionsPagerFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_discover_questions_pager);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag stops binding and init from running a second time when onViewCreated is called
        // again for the same root view, so listeners and the pager are not added twice.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            unbinder = ButterKnife.bind(this, rootView);
            init();
        }
    }

    public void init() {
        hideToolBar();
        mBundle = getArguments() != null ? getArguments() : new Bundle();
        // Next passes no question, so moveToNext skips the end-quiz-option check and only advances
        // or submits.
        mNext.setOnClickListener(v -> moveToNext(null, -1));
        // Each page change, by swipe or by code, refreshes the visibility and enabled state of
        // Next for the newly shown question.
        mQuestionViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNextButton(position);
            }
        });
        // A non-empty cached list is used as is; a network fetch happens only when it is empty.
        questions = getApp().getDiscoverServices().getRecommendedQuestions();
        if (questions.isEmpty()) {
            getRecommendedQuestions();
        } else {
            setUpPager();
        }
    }

    public void getRecommendedQuestions() {
        final BaseActivity baseActivity = (BaseActivity) getLocalActivity();
        baseActivity.showProgressDialog();
        getApp().getDiscoverServices().getRecommendedQuestions(new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int code, final String message) {
                baseActivity.runOnUiThread(() -> {
                    baseActivity.dismissProgressDialog();
                    // The reply may arrive after the fragment is detached. The progress dialog is
                    // still dismissed, but the views and pager are left alone.
                    if (!isAdded()) {
                        return;
                    }
                    if (status) {
                        questions = getApp().getDiscoverServices().getRecommendedQuestions();
                        setUpPager();
                    } else {
                        // The retry action runs the whole fetch again, including the progress
                        // dialog.
                        showErrorSnackBarLayout(code, message, () -> getRecommendedQuestions());
                    }
                });
            }
        });
    }

    private void setUpPager() {
        mPagerAdapter = new QuestionsPagerAdapter(getChildFragmentManager());
        mQuestionViewPager.setAdapter(mPagerAdapter);
        // Next is set for page 0 right away instead of waiting for a page change.
        updateNextButton(0);
    }

    /**
     * Next shows on multi-answer pages only, usable once one of their options is picked.
     */
    private void updateNextButton(int position) {
        // Protects against a position with no question, such as page 0 of an empty list.
        if (position >= questions.size()) {
            return;
        }
        ZQuestion question = questions.get(position);
        mNext.setVisibility(question.isMultiAnswered() ? View.VISIBLE : View.GONE);
        boolean anySelected = false;
        for (ZOption option : question.getOptions()) {
            // One selected option is enough to enable Next; a fresh multi-answer page with nothing
            // picked keeps it dimmed and unclickable.
            anySelected |= option.isSelected();
        }
        enableOrDisableView(anySelected);
    }

    @Override
    public void moveToNext(ZQuestion question, int optionId) {
        boolean submitNow = false;
        if (question != null) {
            for (ZOption option : question.getOptions()) {
                // The int id from the listener is turned into text and compared with
                // getOptionId(). A matching option whose skip-profile-and-submit flag is set ends
                // the quiz at once, whatever page is showing.
                if (String.valueOf(optionId).equals(option.getOptionId()) && option.getSkipProfileAndSubmit()) {
                    submitNow = true;
                }
            }
        }
        int current = mQuestionViewPager.getCurrentItem();
        // Pages are indexed from 0. With 5 questions, current 3 moves to page 4, while current 4
        // reaches 4 >= 4 and submits instead of moving.
        if (submitNow || current >= questions.size() - 1) {
            submitProfile();
        } else {
            mQuestionViewPager.setCurrentItem(current + 1, true);
        }
    }

    @Override
    public void enableOrDisableView(boolean enable) {
        mNext.setEnabled(enable);
        mNext.setClickable(enable);
        mNextTv.setEnabled(enable);
        // Both the layout and its label are toggled so the label shows the same state, and a
        // disabled Next is drawn at 40% opacity.
        mNext.setAlpha(enable ? 1f : 0.4f);
    }

    /**
     * {customerId, bandSize, cupSize, hipSize, questions: [{id, options: [option ids]}]}, with the
     * measurements from the arguments and the options picked on every page.
     */
    public JSONObject getProfileData() {
        JSONObject json = new JSONObject();
        try {
            json.put("customerId", ((BaseActivity) getLocalActivity()).getCustomerId());
            json.put("bandSize", mBundle.getInt("bandSize"));
            json.put("cupSize", mBundle.getInt("cupSize"));
            json.put("hipSize", mBundle.getInt("hipSize"));
            JSONArray answers = new JSONArray();
            for (ZQuestion question : questions) {
                JSONArray options = new JSONArray();
                for (ZOption option : question.getOptions()) {
                    if (option.isSelected()) {
                        options.put(option.getOptionId());
                    }
                }
                // Questions with nothing picked are left out of the array rather than sent with an
                // empty options list.
                if (options.length() > 0) {
                    answers.put(new JSONObject().put("id", question.getQuestionId()).put("options", options));
                }
            }
            json.put("questions", answers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void submitProfile() {
        final BaseActivity baseActivity = (BaseActivity) getLocalActivity();
        baseActivity.showProgressDialog();
        // The JSON text of the current answers is sent together with the activity's
        // isCustomerFitProfileExist flag.
        getApp().getDiscoverServices().getCreateUserProfile(getProfileData().toString(), baseActivity.isCustomerFitProfileExist(), new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int code, final String message) {
                baseActivity.runOnUiThread(() -> {
                    baseActivity.dismissProgressDialog();
                    if (!isAdded()) {
                        return;
                    }
                    if (status) {
                        showFitcodeGenerated(baseActivity);
                    } else {
                        // A failed save leaves the user on the current page. Retrying calls
                        // submitProfile again, which rebuilds the JSON from the selections as they
                        // are then.
                        showErrorSnackBarLayout(code, message, () -> submitProfile());
                    }
                });
            }
        });
    }

    /**
     * The profile is saved: the fitcode screen shows, older results screens are closed (their
     * host listens for Action_Finish_Activity) and the new results open.
     */
    private void showFitcodeGenerated(BaseActivity baseActivity) {
        mFitCodeLayout.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(mProgressBar.getMax());
        // Clearing user_edited_value means the close button in DiscoverStartActivity will not ask
        // about losing edits afterwards.
        SharedPreferenceUtils.writeBoolean(baseActivity, "update_pdp", true);
        SharedPreferenceUtils.writeBoolean(baseActivity, "user_edited_value", false);
        Intent intent = new Intent("Action_Finish_Activity");
        // The receiver in DiscoverStartActivity ignores intents whose getExtras() is null, so an
        // empty bundle is attached to make the broadcast take effect.
        intent.putExtras(new Bundle());
        LocalBroadcastManager.getInstance(baseActivity).sendBroadcast(intent);
        Bundle bundle = new Bundle();
        bundle.putBoolean("pick_submission_response", true);
        bundle.putBoolean("mt", true);
        // The results screen is opened with the new-result flags before this activity is finished.
        baseActivity.launchDiscoverActivity(21, bundle);
        baseActivity.finish();
    }

    @Override
    public void popFragment() {
        // Back steps through earlier questions first, one page at a time, and pops this fragment
        // only from the first page.
        if (mQuestionViewPager.getCurrentItem() > 0) {
            mQuestionViewPager.setCurrentItem(mQuestionViewPager.getCurrentItem() - 1, true);
        } else {
            popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host shows its toolbar, marks the second of its three steps active and the first
        // completed, and sends back presses to this fragment.
        DiscoverStartActivity activity = (DiscoverStartActivity) getLocalActivity();
        activity.showToolbarAndStepIndicator();
        activity.updateQuizStepsIndicator(2);
        activity.setOnBackPressedListner(this);
    }

    /**
     * The pages are this fragment's children, so they are restored and removed with it; each one,
     * also one restored, reports to this fragment.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        ((DiscoverQuestionFragment) childFragment).mIOptionSelectedListener = this;
        ((DiscoverQuestionFragment) childFragment).backListner = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is only set once views were bound, so it is null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * One DiscoverQuestionFragment per question.
     */
    public class QuestionsPagerAdapter extends FragmentStatePagerAdapter {

        public QuestionsPagerAdapter(FragmentManager fragmentManager) {
            // Only the visible page is resumed; the other pages held by the adapter stay at most
            // started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Each page receives only its own question, under the recommendedQuestion key.
            bundle.putParcelable("recommendedQuestion", questions.get(position));
            Fragment fragment = new DiscoverQuestionFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
