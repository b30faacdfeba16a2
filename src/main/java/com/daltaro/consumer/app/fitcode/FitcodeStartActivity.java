/*
 * Runs a paged questionnaire in a single activity, fetching questions from the discover services,
 * showing each page in a FitcodeQuestionFragment and posting the collected answers. A launch
 * bundle's fragment_type picks the entry: 20 shows DiscoverStartFragment, 3 starts a profile-only
 * flow at page 3, and any other value runs the full flow from page 0. Fragments report back
 * through the IFitcodeBaseInterface callbacks, which set Next and Skip state, titles, the current
 * page and any pending sub-question. Tapping Next either shows that sub-question or advances
 * currentPage through moveToNextScreen, which submits once no page is left. Answers build up in
 * the static selectedOptionsList, which getProfileData turns into JSON; success broadcasts a
 * finish action and opens the discover screen.
 */
package com.daltaro.consumer.app.fitcode;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.util.StringBundleHelpers;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.BraCalcStepLayout;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.discover.DiscoverStartFragment;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.fitcode.Conditions;
import com.daltaro.consumer.service.model.fitcode.Fitcode;
import com.daltaro.consumer.service.model.fitcode.Options;
import com.daltaro.consumer.service.model.fitcode.Questions;
import com.daltaro.consumer.service.model.fitcode.SubQuestions;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FitcodeStartActivity extends BaseActivity implements FitcodeQuestionBaseFragment.IFitcodeBaseInterface {

    public static final String TAG = FitcodeStartActivity.class.getSimpleName();

    /**
     * Maps a selected option id (key) to its question id (value), keeping insertion order so
     * submitted responses follow answer order. Being static, it outlives any single activity, so
     * getData and onDestroy both clear it.
     */
    public static LinkedHashMap<Integer, Integer> selectedOptionsList = new LinkedHashMap<>();

    public static boolean profileIntroShown = false;

    public DiscoverStartFragment discoverStartFragment;
    public Unbinder unbinder;
    /**
     * Sub-question set by a FULL_LENGTH answer or by a fragment; when non-null, Next shows it
     * within the current section and clears it, and when null, Next advances to the following
     * page.
     */
    public SubQuestions newQuestion;
    /**
     * Conditions looked up by id in moveToNextQuestion; filled by initaliseData after each load.
     */
    public ArrayList<Conditions> conditionsArrayList;
    /**
     * All sub-questions from the service, scanned by id in moveToNextQuestion to resolve an
     * option's linked question.
     */
    public ArrayList<SubQuestions> questionsArrayList;
    public Fitcode fitcode;
    public boolean isProfileQuestion;
    public Bundle mBundle;
    /**
     * Read from the launch bundle; a missing key gives 0, which takes the full-flow default branch
     * of launchFragment.
     */
    public int fragmentType = 0;
    /**
     * Page index 0 to 5 that maps to getListOfPages index; it stays -1 only until
     * getBundleParameters sets it to 0.
     */
    public int currentPage = -1;
    public Dialog mDialog;
    /**
     * True for the full flow and false only in the profile-only flow (mode 3). False makes
     * moveToNextScreen ignore pages below 3, hides Skip, disables the first two step taps, routes
     * submission through getSavedResponses and makes getProfileData send the saved responses.
     */
    public boolean isProfileQuizTaken = true;
    /**
     * Chooses which method getData's callback uses: moveToNextScreen when true,
     * moveToQuestionFragment when false.
     */
    public boolean retakeQuiz = false;
    /**
     * Set when Skip is tapped in the full flow; getProfileData then leaves out profile answers and
     * sends overrideProfileSize false.
     */
    public boolean isUserSkipedInFlow;
    public String optionsSelected;
    /**
     * Set by an option whose skip-profile flag is on; moveToNextScreen then submits instead of
     * showing another page.
     */
    public boolean skipLastProfileAndSubmit = false;
    public LocalBroadcastManager localBroadcastManager;

    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.skip_now)
    public CustomTextView skipNow;
    @BindView(R.id.next)
    public CustomTextView next;
    @BindView(R.id.title)
    public CustomTextView mTitle;
    @BindView(R.id.sub_title)
    public CustomTextView subTitle;
    @BindView(R.id.hint)
    public CustomTextView hint;
    @BindView(R.id.fragment_content)
    public FrameLayout frameLayoutContent;
    @BindView(R.id.profile_intro_screen)
    public RelativeLayout profileIntroScreen;
    @BindView(R.id.into_next)
    public CustomTextView intoNextTv;
    /**
     * Four step views; the taps on the first three are handled in onClick, and setStepIndicators
     * wires only completed steps for clicks.
     */
    @BindViews({R.id.quiz_step_one, R.id.quiz_step_two, R.id.quiz_step_three, R.id.quiz_step_four})
    public BraCalcStepLayout[] mQuizStepLayout;
    @BindView(R.id.quiz_steps_layout)
    public LinearLayout quizStepLayout;

    /**
     * Finishes this activity on any matching broadcast that carries extras; sendMessage puts a
     * bundle into its intent so its broadcasts pass this check.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null || intent.getExtras() == null) {
                return;
            }
            finish();
        }
    };

    /**
     * Seeds the page-one question counter at 1 that showOrHideNextButton compares against, then
     * resets paging. Without a "bundle" extra nothing is launched and mBundle stays null.
     */
    private void getBundleParameters() {
        SharedPreferenceUtils.writeInteger(FitcodeStartActivity.this, "fitcode_page_one_question_count", 1);
        currentPage = 0;
        retakeQuiz = false;
        if (getIntent().getBundleExtra("bundle") != null) {
            mBundle = getIntent().getBundleExtra("bundle");
            fragmentType = mBundle.getInt("fragment_type");
            launchFragment(fragmentType);
        }
    }

    /**
     * Caches the question and condition lists from the last fetched model; it must run after a
     * load finishes, which getData's callback ensures.
     */
    private void initaliseData() {
        questionsArrayList = getApp().getDiscoverServices().getFitcode().getQuestionsArrayList();
        conditionsArrayList = getApp().getDiscoverServices().getFitcode().getConditionsArrayList();
    }

    /**
     * Mode 20 shows the start fragment with no fetch. Mode 3 begins at page 3 with the profile
     * quiz off and flags the bundle as profile-only. Other modes log a start event and fetch from
     * page 0. getData's callback reads retakeQuiz and currentPage when it runs, not when it is
     * called.
     */
    private void launchFragment(int mode) {
        switch (mode) {
            case 20:
                discoverStartFragment = new DiscoverStartFragment();
                discoverStartFragment.setArguments(mBundle);
                fragmentTransaction(R.id.fragment_content, discoverStartFragment, false, 5);
                break;
            case 3:
                currentPage = 3;
                isProfileQuizTaken = false;
                retakeQuiz = true;
                mBundle.putBoolean("take_only_profile_quiz", true);
                getData(false);
                break;
            default:
                AnalyticsManager.nmtFitcodeEvent(this, AnalyticsModel.FitcodeEvents.NMT_FITCODE_STARTED, null);
                getData(false);
                retakeQuiz = true;
                currentPage = 0;
                break;

        }

    }

    /**
     * Clears earlier answers and fetches the questions. On the UI thread the callback clamps a
     * negative page to 0 (for example -1 becomes 0), caches the lists, and then opens the page
     * through moveToNextScreen or moveToQuestionFragment depending on retakeQuiz.
     */
    public void getData(boolean attachFragment) {
        selectedOptionsList.clear();
        showProgressDialog();
        getApp().getDiscoverServices().getFitcodeQuestions(new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean status, int errorCode, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (currentPage <= 0) {
                            currentPage = 0;
                        }
                        initaliseData();
                        if (retakeQuiz) {
                            moveToNextScreen(currentPage);
                        } else {
                            moveToQuestionFragment(currentPage, attachFragment);
                        }
                    }
                });
            }
        });

    }

    /**
     * Always puts the first page (bundle page 1) into the launch bundle, whatever page is passed;
     * page only drives the step indicators. Reusing mBundle also passes the launch extras on to
     * the fragment.
     */
    private void moveToQuestionFragment(int page, boolean attach) {
        LogUtils.d("called attatch" + attach);
        fitcode = getApp().getDiscoverServices().getFitcode();

        Fragment fragment = new FitcodeQuestionFragment();

        if (fitcode.getListOfPages() != null && fitcode.getListOfPages().size() >= 1) {
            Questions questions = fitcode.getListOfPages().get(0);
            mBundle.putParcelable("question", questions);
            mBundle.putInt("page", 1);
        }
        setStepIndicators(page);
        hideOrShowStepLayout(true);
        fragment.setArguments(mBundle);
        fragmentTransaction(R.id.fragment_content, fragment, attach, 2);
    }

    /**
     * Builds the submission body from the band, cup and brand, the customer id and the answer map.
     * Answers to profile questions go to customer.profileQuestionsResponse, and the rest go to
     * responses. Example: map {11→2, 40→7} with profile ids [7] gives responses [{questionId:2,
     * selectionId:11}] and customer {profileQuestionsResponse:[{id:7, options:[{id:40}]}]}. A
     * JSONException is only printed, so a partly built object is returned.
     */
    public JSONObject getProfileData() {
        JSONObject json = new JSONObject();
        JSONArray responses = new JSONArray();
        JSONObject profileObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            json.put("currentBandSize", fitcode.getBandSize());
            json.put("currentCupSize", fitcode.getCupSize());
            json.put("currentBrand", fitcode.getBrand());
            json.put("customerId", getCustomerId());
            // Default value; a skipped flow overwrites it with false for each profile answer it
            // meets.
            json.put("overrideProfileSize", true);

            Iterator<Map.Entry<Integer, Integer>> entries = selectedOptionsList.entrySet().iterator();
            LogUtils.d("selected questions: " + selectedOptionsList.toString());
            // An empty map skips the loop, so the body then carries only the five top-level fields
            // and no responses or customer key.
            while (entries.hasNext()) {
                JSONObject response = new JSONObject();
                Map.Entry<Integer, Integer> entry = entries.next();
                Integer optionId = entry.getKey();
                Integer questionId = entry.getValue();
                LogUtils.d("profile question :" + fitcode.getProfileQuestionIdList().toString() + " : " + questionId);
                // Each profile answer is wrapped as {id: question, options:[{id: option}]}, one
                // entry per selected option.
                if (fitcode.getProfileQuestionIdList().contains(questionId)) {
                    if (!isUserSkipedInFlow) {
                        JSONObject profileObj = new JSONObject();
                        JSONObject options = new JSONObject();
                        options.put("id", optionId);
                        profileObj.put("id", questionId);
                        profileObj.put("options", new JSONArray().put(options));
                        array.put(profileObj);
                        profileObject.put("profileQuestionsResponse", array);
                        json.put("overrideProfileSize", true);
                    } else {
                        json.put("overrideProfileSize", false);
                    }
                } else {
                    response.put("questionId", entry.getValue());
                    response.put("selectionId", entry.getKey());
                    responses.put(response);
                }
                // These keys are rewritten on every pass, so after the last entry they hold the
                // complete arrays.
                if (profileObject.optJSONArray("profileQuestionsResponse") != null)
                    json.put("customer", profileObject);
                json.put("responses", responses);
                // In the profile-only flow the server's saved responses and override flag replace
                // what this session built.
                if (!isProfileQuizTaken) {
                    json.put("responses", fitcode.getSavedResponses());
                    json.put("overrideProfileSize", fitcode.getOverrideProfileSize());
                }
            }
            LogUtils.d("json : getProfileData " + json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Used by the profile-only flow before submitting. On success it calls submitFitcode(false)
     * and leaves the progress dialog up, since the submit callback dismisses it. On failure it
     * dismisses the dialog and offers a retry that runs this whole step again.
     */
    public void getSavedResponses() {

        showProgressDialog();

        getApp().getDiscoverServices().getSavedResponses(new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int errorCode, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (status) {
                            submitFitcode(false);
                        } else {
                            dismissProgressDialog();
                            showErrorSnackBarLayout(errorCode, message, new IRetryListener() {
                                @Override
                                public void retry() {
                                    getSavedResponses();
                                }
                            });
                        }

                    }
                });
            }
        });
    }

    /**
     * The body comes from getProfileData at call time, and a retry calls this method again, so the
     * body is rebuilt. A success also sets update_pdp. Codes 400 and 500 follow the same exit but
     * add profile_size_dont_exist and leave update_pdp unset. Any other failure shows a snackbar
     * with a retry.
     */
    public void submitFitcode(final boolean showLoader) {
        if (showLoader) {
            showProgressDialog();
        }
        getApp().getDiscoverServices().submitNmt(getProfileData(), "nmt", new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int operationCode, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();

                        if (status) {
                            // Broadcasting first closes other activities registered for the finish
                            // action before the discover screen opens in fragment type 21.
                            SharedPreferenceUtils.writeBoolean(FitcodeStartActivity.this, "update_pdp", true);
                            sendMessage(FitcodeStartActivity.this);
                            Bundle bundle = new Bundle();
                            bundle.putInt("fragment_type", 21);
                            bundle.putBoolean("pick_submission_response", true);
                            bundle.putBoolean("mt", false);
                            launchDiscoverActivity(21, bundle);

                            finishActivity();

                        } else if (operationCode == 400 || operationCode == 500) {

                            sendMessage(FitcodeStartActivity.this);
                            Bundle bundle = new Bundle();
                            bundle.putInt("fragment_type", 21);
                            bundle.putBoolean("pick_submission_response", true);
                            bundle.putBoolean("mt", false);
                            bundle.putBoolean("profile_size_dont_exist", true);
                            launchDiscoverActivity(21, bundle);

                            finishActivity();

                        } else {
                            showErrorSnackBarLayout(operationCode, message, new IRetryListener() {
                                @Override
                                public void retry() {
                                    submitFitcode(showLoader);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the finish action through the local broadcast manager, so only receivers in this app
     * get it. The empty bundle is there so receivers see non-null extras.
     */
    public void sendMessage(Context context) {
        LogUtils.d("sender Broadcasting message");
        Bundle b = new Bundle();
        Intent intent = new Intent("Action_Finish_Activity");
        intent.putExtras(b);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    @Override
    public int setLayoutResourceIdentifier() {
        return R.layout.activity_fitcode_start;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are bound before init because launching and the Next-button logic touch bound
        // views.
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static answer map would otherwise carry this session's answers into the next launch.
        selectedOptionsList.clear();
        unbinder.unbind();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(mMessageReceiver);
        }
    }

    /**
     * Positions 3 and 4 collapse to 3. Steps before the position show as completed and clickable,
     * the one at it shows as started, and later ones stay default. Example: position 2 marks steps
     * 0 and 1 completed, 2 started and 3 default. Position 5 or more marks all four completed, and
     * a negative one leaves all four default.
     */
    private void setStepIndicators(int currentPosition) {
        if (currentPosition > 2 && currentPosition < 5) {
            currentPosition = 3;
        }
        if (mQuizStepLayout == null) {
            return;
        }
        for (int itr = 0; itr < mQuizStepLayout.length; itr++) {
            if (itr < currentPosition) {
                // completed
                mQuizStepLayout[itr].setViewState(BraCalcStepLayout.STATE_COMPLETED);
                // Clicks on completed steps reach onClick, which jumps back to that step.
                mQuizStepLayout[itr].setOnClickListener(this);
            } else if (itr == currentPosition) {
                // Active
                mQuizStepLayout[currentPosition].setViewState(BraCalcStepLayout.STATE_START);
                mQuizStepLayout[itr].setOnClickListener(null);
            } else {
                // disabled
                mQuizStepLayout[itr].setViewState(BraCalcStepLayout.STATE_DEFAULT);
                mQuizStepLayout[itr].setOnClickListener(null);
            }
        }
    }

    /**
     * Hides the toolbar, reads the launch parameters, then hides Next until an answer is chosen.
     */
    public void init() {
        hideToolBar();
        getBundleParameters();

        showOrHideNextButton(false);
    }

    /**
     * Clears selections on every page from index to the end. Example: with six pages, resetData(1)
     * clears pages 1 to 5 and keeps page 0. An index equal to the page count clears nothing, and a
     * larger one returns early.
     */
    public void resetData(int index) {

        if (fitcode.getListOfPages() == null || index > fitcode.getListOfPages().size())
            return;

        for (int counter = index; counter < fitcode.getListOfPages().size(); counter++) {
            resetPreviousSelection(fitcode.getListOfPages().get(counter));
        }
    }

    /**
     * Unselects each option and each option of its inline question, removes them from the answer
     * map and detaches the inline questions, so a revisited page starts blank. Only one inline
     * level is walked.
     */
    private void resetPreviousSelection(Questions questions) {
        if (questions == null || questions.getSubQuestionsArrayList() == null)
            return;
        for (SubQuestions subQuestion : questions.getSubQuestionsArrayList()) {
            if (subQuestion.getOptionsArrayList() != null) {
                for (Options option : subQuestion.getOptionsArrayList()) {
                    option.setSelected(false);
                    if (option.getInLineQuestion() != null && option.getInLineQuestion().getOptionsArrayList() != null) {
                        for (Options inlineOption : option.getInLineQuestion().getOptionsArrayList()) {
                            inlineOption.setSelected(false);
                            selectedOptionsList.remove(inlineOption.getId());
                            inlineOption.setInLineQuestion(null);
                        }
                    }
                    option.setInLineQuestion(null);
                    selectedOptionsList.remove(option.getId());
                }
            }
        }
    }

    // To handle the flow in profile quiz
    @Override
    public void hideOrShowSkipButton(boolean isProfileQuestion) {
        // The flag is stored before the null view check, so showOrHideNextButton still sees it
        // when views are unbound. Skip is shown only in the full flow and only on profile
        // questions.
        this.isProfileQuestion = isProfileQuestion;
        if (skipNow == null) {
            return;
        }
        skipNow.setVisibility(isProfileQuizTaken ? (isProfileQuestion ? View.VISIBLE : View.GONE) :
                View.GONE);
    }

    @Override
    public void hideOrShowStepLayout(boolean isStepLayout) {
        LogUtils.d("Step visiblity :" + isStepLayout);
        quizStepLayout.setVisibility(isStepLayout ? View.VISIBLE : View.GONE);
    }

    @Override
    public void scrollToTop() {
        nestedScrollView.fullScroll(View.FOCUS_UP);
        nestedScrollView.smoothScrollTo(0, 0);

    }

    /**
     * The view argument is not used. The scroll is posted so it runs after the current UI work,
     * once the newly shown content is laid out, and it always goes to the bottom.
     */
    @Override
    public void scrollToView(View view) {
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

    }

    @Override
    public void showOrHideNextButton(boolean isAnswerSelected) {
        LogUtils.d("Next Cta : " + isAnswerSelected);

        // On page 0 with more than one page, Next is forced off while the stored counter is at
        // most the number of sub-questions on page 0. Example: page 0 with 3 sub-questions and the
        // counter at its seeded 1 keeps Next off until the counter passes 3.
        int questionCount = SharedPreferenceUtils.readInteger(FitcodeStartActivity.this, "fitcode_page_one_question_count", 0);
        if (fitcode != null && currentPage == 0 &&
                fitcode.getListOfPages() != null &&
                fitcode.getListOfPages().size() > 1 &&
                questionCount <= fitcode.getListOfPages().get(0).getSubQuestionsArrayList().size())
            isAnswerSelected = false;

        if (next == null) {
            return;
        }
        // Profile questions always show Next and only enable it once answered. Other questions
        // show Next only when an answer is selected and hide it otherwise.
        if (isProfileQuestion) {

            hideOrShowSkipButton(isProfileQuestion);
            scrollToView(null);
            next.setVisibility(View.VISIBLE);
            next.setEnabled(false);
            next.setSelected(false);

            if (isAnswerSelected) {
                next.setEnabled(true);
                next.setSelected(true);
            } else {
                next.setEnabled(false);
                next.setSelected(false);
            }
        } else {
            hideOrShowSkipButton(isProfileQuestion);
            if (isAnswerSelected) {
                scrollToView(null);
                next.setVisibility(View.VISIBLE);
                next.setEnabled(true);
                next.setSelected(true);
            } else {
                next.setVisibility(View.GONE);
                next.setEnabled(false);
                next.setSelected(false);
            }
        }
    }

    @Override
    public void launchQuestionFragment() {

        // Reloads the questions and opens the first page in attach mode; it goes through
        // moveToQuestionFragment only while retakeQuiz is false.
        getData(true);
    }

    @Override
    public void moveToNextScreen(int page) {
        LogUtils.d("currentPage : moveToNextScreen" + page);

        // In the profile-only flow the regular pages 0 to 2 are ignored, so only profile pages can
        // open.
        if (!isProfileQuizTaken && page < 3)
            return;

        currentPage = page;
        boolean isAttached = false;
        Bundle bundle = new Bundle();
        Questions question = null;

        fitcode = getApp().getDiscoverServices().getFitcode();
        Fragment fragment = new FitcodeQuestionFragment();
        // Called here and again once the question is known, because Next's look depends on
        // isProfileQuestion, which the second call has for the new page.
        showOrHideNextButton(false);
        switch (page) {
            case 0:
                isAttached = false;
                if (fitcode.getListOfPages() != null && fitcode.getListOfPages().size() >= 1) {
                    question = fitcode.getListOfPages().get(0);
                    bundle.putParcelable("question", question);
                    bundle.putInt("page", 1);
                }

                setStepIndicators(page);
                break;


            case 1:
                isAttached = true;
                if (fitcode.getListOfPages() != null && fitcode.getListOfPages().size() >= 2) {
                    question = fitcode.getListOfPages().get(1);
                    bundle.putParcelable("question", question);
                    bundle.putInt("page", 2);
                }
                setStepIndicators(page);
                break;
            case 2:
                isAttached = true;
                if (fitcode.getListOfPages() != null && fitcode.getListOfPages().size() >= 3) {
                    question = fitcode.getListOfPages().get(2);
                    bundle.putParcelable("question", question);
                    bundle.putInt("page", 3);
                }
                setStepIndicators(page);
                break;
            case 3:
                // In the profile-only flow page 3 is the first screen, so it gets the same attach
                // value (false) as page 0 in the full flow.
                isAttached = isProfileQuizTaken;
                if (fitcode.getListOfPages() != null && fitcode.getListOfPages().size() >= 4) {
                    question = fitcode.getListOfPages().get(3);
                    bundle.putParcelable("question", question);
                    bundle.putInt("page", 4);
                }
                setStepIndicators(2);
                break;
            case 4:
                isAttached = true;
                if (fitcode.getListOfPages() != null && fitcode.getListOfPages().size() >= 5) {
                    question = fitcode.getListOfPages().get(4);
                    bundle.putParcelable("question", question);
                    bundle.putInt("page", 5);
                }
                setStepIndicators(2);
                break;
            case 5:
                // Leaves question null so the check below submits without showing the last profile
                // page.
                if (skipLastProfileAndSubmit) {
                    break;
                }
                isAttached = true;
                if (fitcode.getListOfPages() != null && fitcode.getListOfPages().size() >= 6) {
                    question = fitcode.getListOfPages().get(5);
                    bundle.putParcelable("question", question);
                    bundle.putInt("page", 6);
                }
                setStepIndicators(2);
                break;
            default:
                break;
        }
        if (question != null) {
            isProfileQuestion = question.isProfileQuestion();
            showOrHideNextButton(false);
        }

        LogUtils.d("options selected for skip : Next" + skipLastProfileAndSubmit + " " + page);
        if (skipLastProfileAndSubmit || question == null ||
                question.getQuestionNumber() > (fitcode.getListOfPages().size() - 1)) {
            // The full flow submits right away; the profile-only flow first fetches saved
            // responses, which getProfileData then uses.
            if (isProfileQuizTaken) {
                submitFitcode(true);
            } else {
                getSavedResponses();
            }
            setStepIndicators(3);
            return;
        }
        fragment.setArguments(bundle);
        fragmentTransaction(R.id.fragment_content, fragment, isAttached, 2);
    }

    /**
     * Wraps one sub-question in a single-entry page and passes it as both question and
     * subQuestion. No page number is set, and it is always added in attach mode.
     */
    public void launchNewQuestionsWithinSection(SubQuestions question) {
        ArrayList<SubQuestions> subQuestionsArrayList = new ArrayList<>();
        subQuestionsArrayList.add(question);
        Questions questions = new Questions();
        questions.setSubQuestionsArrayList(subQuestionsArrayList);

        Bundle bundle = new Bundle();
        bundle.putParcelable("question", questions);
        bundle.putParcelable("subQuestion", question);
        Fragment fragment = new FitcodeQuestionFragment();
        fragment.setArguments(bundle);
        fragmentTransaction(R.id.fragment_content, fragment, true,
                2);
    }

    /**
     * Hands the option to the most recently added fragment, and only if that fragment is a
     * question fragment, so the inline question shows inside the current page.
     */
    public void launchInlineQuestion(Options options) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null && fragmentManager.getFragments().size() <= 0)
            return;
        Fragment fragment = fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1);
        if (fragment != null && fragment instanceof FitcodeQuestionFragment) {
            ((FitcodeQuestionFragment) fragment).questionsList(options);
        }
    }


    @Override
    public void moveToNextQuestion(Options option) {
        if (option == null) {
            return;
        }
        if (option.getLinkQuestionId() > 0) {

            option.setInLineQuestion(null);
            SubQuestions question = null;
            for (int counter = 0; counter < questionsArrayList.size(); counter++) {
                question = questionsArrayList.get(counter);
                if (option.getLinkQuestionId() == question.getId()) {
                    switch (question.getStyle()) {
                        case "FULL_LENGTH_1":
                        case "FULL_LENGTH_2":
                            newQuestion = question;
                            break;
                        case "HOVER":
                            option.setInLineQuestion(question);
                            launchInlineQuestion(option);
                            break;
                        default:
                            break;
                    }
                }
            }
        } else if (option.getLinkConditionId() > 0) {
            Conditions conditionObj = null;
            for (int counter = 0; counter < conditionsArrayList.size(); counter++) {
                LogUtils.d(StringBundleHelpers.newBuilderFor("condition: array").append(conditionsArrayList).toString());
                conditionObj = conditionsArrayList.get(counter);
                LogUtils.d(StringBundleHelpers.newBuilderFor("condition : obj").append(conditionObj.toString()).toString());
                LogUtils.d("condition : option" + option.toString());
                // Inside a matched condition, the first option that was already answered (its id
                // is a key in the map) or is marked default is followed recursively. Example:
                // options [31, 32 default] follow 31 if 31 was chosen and 32 otherwise.
                if (option.getLinkConditionId() == conditionObj.getId()) {
                    LogUtils.d("condition : option matches");
                    ArrayList<Options> optionsArrayList = conditionObj.getConditionsOptionList();
                    for (int iter = 0; iter < optionsArrayList.size(); iter++) {
                        Options optionObj = optionsArrayList.get(iter);
                        LogUtils.d(StringBundleHelpers.newBuilderFor("condition : var obj").append(optionObj.toString()).toString());

                        LogUtils.d("condition :previous selection" + selectedOptionsList.toString() + " : " + optionObj.getId() + " : " + optionObj.isDefault());
                        if (selectedOptionsList.containsKey(optionObj.getId()) || optionObj.isDefault()) {
                            moveToNextQuestion(optionObj);
                            break;
                        }
                    }
                }
            }
        } else {
            newQuestion = null;
        }
        // This runs after any recursive call, so the skip flag ends up coming from the option the
        // user tapped, not from a condition's redirect option.
        skipLastProfileAndSubmit = false;

        LogUtils.d(StringBundleHelpers.newBuilderFor("options selected for skip :").append(skipLastProfileAndSubmit).append(" ").append(option.toString()).toString());
        if (option.getSkipProfileAndSubmit()) {
            skipLastProfileAndSubmit = true;
        }
    }

    @Override
    public void resetSelection(Questions questions) {
        skipLastProfileAndSubmit = false;
        resetPreviousSelection(questions);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and removed in onDestroy, so finish broadcasts are handled
        // while the activity is alive after its first resume.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mMessageReceiver, new IntentFilter("Action_Finish_Activity"));
    }

    @Override
    public void onBackPressed() {
        // The question fragment handles back first, then the default back action runs, and the
        // step indicators redraw from currentPage, which the fragment may have changed through
        // setCurrentPage.
        final Fragment currentFragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        if (currentFragment != null && currentFragment instanceof FitcodeQuestionFragment) {
            ((FitcodeQuestionFragment) currentFragment).onBackPressed();
        }
        super.onBackPressed();
        setStepIndicators(currentPage);
        // Back on the start fragment, the quiz chrome is hidden and the page-one counter goes to
        // 0, which lets close exit without asking.
        if (getCurrentFragment() != null && getCurrentFragment() instanceof DiscoverStartFragment) {
            mTitle.setVisibility(View.GONE);
            hideOrShowStepLayout(false);
            showOrHideNextButton(false);
            SharedPreferenceUtils.writeInteger(FitcodeStartActivity.this, "fitcode_page_one_question_count", 0);
        }
        StringBundleHelpers.logAppendedInt(StringBundleHelpers.newBuilderFor("currentPage : onBackPressed"), currentPage);

    }

    @Nullable
    @Override
    @OnClick({R.id.icon_back, R.id.icon_close, R.id.skip_now, R.id.next, R.id.quiz_step_one, R.id.quiz_step_two, R.id.quiz_step_three, R.id.into_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                // Asks for confirmation only when the user has edited a value and is on the first
                // page; otherwise it goes back normally.
                if (SharedPreferenceUtils.readBoolean(FitcodeStartActivity.this, "user_edited_value", false) && currentPage <= 0) {
                    showDialog();
                } else {
                    onBackPressed();
                }
                break;

            case R.id.icon_close:
                int questionCount = SharedPreferenceUtils.readInteger(FitcodeStartActivity.this, "fitcode_page_one_question_count", 0);
                // Closes at once when nothing was edited, or when on the first page with a counter
                // of 0 or below; otherwise it confirms that data will be lost.
                if ((currentPage <= 0 && questionCount <= 0) || !SharedPreferenceUtils.readBoolean(FitcodeStartActivity.this, "user_edited_value", false)) {
                    finish();
                    overridePendingTransition(R.anim.activity_stay, R.anim.activity_slide_down);
                } else {
                    showDialog();
                }
                break;
            case R.id.next:
                // Analytics runs before currentPage changes, so the event matches the page being
                // left.
                sendDataToAnalytics();
                // Page 0 needs band, cup and brand. While any is missing, Next scrolls to the top
                // and refreshes the fragment's list instead of moving on.
                if (currentPage == 0 &&
                        (AppUtils.isNullOrEmpty(fitcode.getBandSize()) ||
                                AppUtils.isNullOrEmpty(fitcode.getCupSize()) ||
                                AppUtils.isNullOrEmpty(fitcode.getBrand()))) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            nestedScrollView.fullScroll(View.FOCUS_UP);
                            nestedScrollView.smoothScrollTo(0, 0);
                            if (getCurrentFragment() instanceof FitcodeQuestionFragment) {
                                FitcodeQuestionFragment fragment = (FitcodeQuestionFragment) getCurrentFragment();
                                if (fragment != null) {
                                    fragment.updateAdapter();
                                }
                            }
                        }
                    });
                    return;
                }
                // A pending sub-question is shown with its own and its inline options reset, then
                // cleared so the following Next advances the page.
                if (newQuestion != null) {

                    int size = newQuestion.getOptionsArrayList() != null ? newQuestion.getOptionsArrayList().size() : 0;
                    for (int counter = 0; counter < size; counter++) {
                        Options option = newQuestion.getOptionsArrayList().get(counter);
                        option.setSelected(false);
                        if (newQuestion.getOptionsArrayList().get(counter).getInLineQuestion() != null) {
                            SubQuestions inLineQuestion = newQuestion.getOptionsArrayList().get(counter).getInLineQuestion();
                            int inlineSize = inLineQuestion == null ? 0 :
                                    inLineQuestion.getOptionsArrayList() != null ? inLineQuestion.getOptionsArrayList().size() : 0;
                            for (int inlineCounter = 0; inlineCounter < inlineSize; inlineCounter++) {
                                Options inLineOption = inLineQuestion.getOptionsArrayList().get(inlineCounter);
                                inLineOption.setInLineQuestion(null);
                                inLineOption.setSelected(false);
                            }

                        }
                        option.setInLineQuestion(null);
                    }
                    launchNewQuestionsWithinSection(newQuestion);
                    newQuestion = null;
                } else {
                    currentPage++;
                    moveToNextScreen(currentPage);
                }
                break;

            case R.id.skip_now:
                // The profile-only flow submits with saved responses. The full flow marks the
                // skip, which drops profile answers, and then submits.
                if (!isProfileQuizTaken) {
                    getSavedResponses();
                } else {
                    isUserSkipedInFlow = true;
                    submitFitcode(true);
                }
                break;

            // Step one clears answers on pages 1 onward, pops the whole back stack and reopens
            // page 0 with its answers kept. Step two does the same from page 2 and reopens page 1.
            // Both do nothing in the profile-only flow.
            case R.id.quiz_step_one:
                if (!isProfileQuizTaken) {
                    return;
                }
                newQuestion = null;
                resetData(1);
                clearFragmentBackStack(0);
                moveToNextScreen(0);
                break;
            case R.id.quiz_step_two:
                if (!isProfileQuizTaken) {
                    return;
                }
                newQuestion = null;
                resetData(2);
                clearFragmentBackStack(0);
                moveToNextScreen(1);
                break;
            // Step three keeps the first back-stack entry and all answers, then reopens page 2.
            case R.id.quiz_step_three:
                newQuestion = null;
                clearFragmentBackStack(1);
                moveToNextScreen(2);
                break;

            case R.id.into_next:
                // Leaves the intro for the question content; Skip shows only in the full flow, as
                // hideOrShowSkipButton decides.
                hideOrShowSkipButton(true);
                showOrHideNextButton(false);
                profileIntroScreen.setVisibility(View.GONE);
                frameLayoutContent.setVisibility(View.VISIBLE);
                intoNextTv.setVisibility(View.GONE);

                break;

            default:
                break;

        }

    }

    /**
     * Requests one pop for each entry above counter. Pops are not processed inside this loop, so
     * the loop advances counter instead of waiting for the count to change. Example: 4 entries and
     * counter 1 give 3 pops, leaving one entry.
     */
    public void clearFragmentBackStack(int counter) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        while (counter < fragmentManager.getBackStackEntryCount()) {
            fragmentManager.popBackStack();
            counter++;
        }
    }

    /**
     * The no button clears the edited flag and closes the quiz. Yes, or a tap on the parent
     * layout, only dismisses the dialog and stays.
     */
    public void showDialog() {
        mDialog = AppUtils.confirmationDialog(FitcodeStartActivity.this, getResources().getString(R.string.data_will_be_lost), getResources().getString(R.string.yes_big_str), getResources().getString(R.string.no_big_str), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.dialog_no:
                        SharedPreferenceUtils.writeBoolean(FitcodeStartActivity.this, "user_edited_value", false);
                        finish();
                        overridePendingTransition(R.anim.activity_stay, R.anim.activity_slide_down);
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
    public void setTitle(Questions question) {
        if (question == null) {
            mTitle.setVisibility(View.GONE);
            subTitle.setVisibility(View.GONE);
            hint.setVisibility(View.GONE);
            return;
        }
        isProfileQuestion = question.isProfileQuestion();
        mTitle.setText(question.getTitle());
        mTitle.setVisibility(AppUtils.isNullOrEmpty(question.getTitle()) ? View.GONE : View.VISIBLE);

        subTitle.setText(question.getSubTitle());
        subTitle.setVisibility(AppUtils.isNullOrEmpty(question.getSubTitle()) ? View.GONE : View.VISIBLE);

        hint.setText(question.getHint());
        hint.setVisibility(AppUtils.isNullOrEmpty(question.getHint()) ? View.GONE : View.VISIBLE);
        LogUtils.d(TAG + " : " + question.getTitle() + " " + question.getSubTitle() + " " + question.getHint());
    }

    @Override
    public void showIntroScreen(boolean isIntroScreenShown) {
        intoNextTv.setVisibility(isIntroScreenShown ? View.VISIBLE : View.GONE);
        frameLayoutContent.setVisibility(isIntroScreenShown ? View.GONE : View.VISIBLE);
        profileIntroScreen.setVisibility(!isIntroScreenShown ? View.GONE : View.VISIBLE);


    }

    @Override
    public void setCurrentPage(int page) {
        currentPage = page;
    }

    @Override
    public void setNewSubQuestion(SubQuestions question) {
        newQuestion = question;
    }

    @Override
    public void selectedOptionsForAnalytics(String options) {
        optionsSelected = options;
        StringBundleHelpers.logAppended(StringBundleHelpers.newBuilderFor("options : activity set"), optionsSelected);
    }

    /**
     * Sends nothing when no options string is stored. Otherwise the event is picked by
     * currentPage: 0 to 2 for the main pages and 3 to 5 for the profile pages, with the old size
     * sent as band and cup joined by a space.
     */
    private void sendDataToAnalytics() {
        StringBundleHelpers.logAppended(StringBundleHelpers.newBuilderFor("options : activity"), optionsSelected);
        if (AppUtils.isNullOrEmpty(optionsSelected)) {
            return;
        }

        AnalyticsModel.AnalyticsNmtFitcodeModel nmtModel = new AnalyticsModel.AnalyticsNmtFitcodeModel();
        nmtModel.brand = fitcode.getBrand();
        nmtModel.oldSize = fitcode.getBandSize() + " " + fitcode.getCupSize();
        nmtModel.optionsSeleted = optionsSelected;
        StringBundleHelpers.logAppended(StringBundleHelpers.newBuilderFor("Current Page : ").append(currentPage).append(" : "), optionsSelected);
        switch (currentPage) {
            case 0:
                AnalyticsManager.nmtFitcodeEvent(this, AnalyticsModel.FitcodeEvents.NMT_FITCODE_YOUR_BRA, nmtModel);
                break;
            case 1:
                AnalyticsManager.nmtFitcodeEvent(this, AnalyticsModel.FitcodeEvents.NMT_FITCODE_BAND, nmtModel);
                break;

            case 2:
                AnalyticsManager.nmtFitcodeEvent(this, AnalyticsModel.FitcodeEvents.NMT_FITCODE_CUP, nmtModel);
                break;

            case 3:
                AnalyticsManager.nmtFitcodeEvent(this, AnalyticsModel.FitcodeEvents.NMT_FITCODE_BP1, nmtModel);

                break;
            case 4:
                AnalyticsManager.nmtFitcodeEvent(this, AnalyticsModel.FitcodeEvents.NMT_FITCODE_BP2, nmtModel);
                break;
            case 5:
                AnalyticsManager.nmtFitcodeEvent(this, AnalyticsModel.FitcodeEvents.NMT_FITCODE_BP3, nmtModel);
                break;


            default:
                break;
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results only if the start fragment was created in mode 20, first refreshing the
        // reference from the current fragment.
        if (discoverStartFragment != null) {
            discoverStartFragment = (DiscoverStartFragment) getCurrentFragment();
            discoverStartFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Closes with the same slide-down transition used by the close button.
     */
    final void finishActivity() {
        finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_slide_down);
    }
}
