/*
 * Shows one page of the fit quiz: it reads a question, an optional sub-question and a page number
 * from the fragment arguments, lists the question's sub-questions in a RecyclerView through
 * FitcodeAdapter, and reports taps back to the hosting flow through fitcodeBaseInterface. Option
 * taps build a short selection string for analytics and then ask the host to advance. Size buttons
 * open a dialog whose row taps come back into the same click listener. onViewCreated binds views
 * before init, so recycleview exists when the adapter is attached. onResume sets the title, the
 * skip and next buttons and the intro screen, using the static
 * FitcodeStartActivity.profileIntroShown flag shared across pages.
 */
package com.daltaro.consumer.app.fitcode;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.fitcode.Fitcode;
import com.daltaro.consumer.service.model.fitcode.Options;
import com.daltaro.consumer.service.model.fitcode.Questions;
import com.daltaro.consumer.service.model.fitcode.SubQuestions;
import com.daltaro.consumer.utils.LogUtils;

import java.util.ArrayList;

public class FitcodeQuestionFragment extends FitcodeQuestionBaseFragment {

    public Fitcode fitcode;
    public Unbinder unbinder;
    public Questions questions;
    /**
     * Holds the comma-separated text of the options picked on this page, which is sent to the host
     * for analytics; it is emptied on back and before option or row taps.
     */
    public StringBuilder stringBuilder = new StringBuilder();

    @BindView(R.id.recycle_view)
    public RecyclerView recycleview;
    public SubQuestions subQuestion;
    public FitcodeAdapter fitcodeAdapter;
    public Context context;
    public Dialog dialog;
    /**
     * Taken from the "page" argument, which gives 0 when the key is absent, and passed with the
     * sub-questions to the adapter.
     */
    public int pageNo;
    public BaseActivity baseActivity;
    /**
     * When true, onResume never shows the intro screen.
     */
    public boolean takeOnlyProfileQuiz;

    /**
     * Leaves questions and subQuestion unchanged when their keys are missing. takeOnlyProfileQuiz
     * is first reset to false, so an absent key means false.
     */
    private void getBundleParameters() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("question")) {
                questions = bundle.getParcelable("question");
            }
            if (bundle.containsKey("subQuestion")) {
                subQuestion = bundle.getParcelable("subQuestion");
            }
            pageNo = bundle.getInt("page");
            takeOnlyProfileQuiz = false;
            if (bundle.containsKey("take_only_profile_quiz")) {
                takeOnlyProfileQuiz = bundle.getBoolean("take_only_profile_quiz");
            }
        }
    }

    @Override
    public void init() {
        getBundleParameters();
        // When no question was passed, nothing is built and fitcodeAdapter stays null;
        // updateAdapter checks for that.
        if (questions != null) {
            initObjects();
        }
        if (fitcodeBaseInterface != null) {
            // The next button is hidden on entry, because this page advances when an option is
            // tapped.
            fitcodeBaseInterface.showOrHideNextButton(false);
        }
    }

    private void initObjects() {
        // The same Fitcode object is given to the page adapter and to each size dialog adapter.
        fitcode = getApp().getDiscoverServices().getFitcode();
        fitcodeAdapter = new FitcodeAdapter(context, fitcode, onClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getLocalActivity());
        recycleview.setLayoutManager(layoutManager);
        recycleview.setAdapter(fitcodeAdapter);
        // The adapter receives the sub-question list and the page number, and notifyDataSetChanged
        // then redraws the rows.
        fitcodeAdapter.updateQuestion(questions.getSubQuestionsArrayList(), pageNo);
        fitcodeAdapter.notifyDataSetChanged();
        recycleview.setNestedScrollingEnabled(false);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fitcode_question_recyclerview);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before init, because initObjects uses recycleview. The Unbinder is
        // kept so the binding can be cleared later.
        unbinder = ButterKnife.bind(this, rootView);
        this.init();
        if (fitcodeBaseInterface != null) {
            fitcodeBaseInterface.scrollToTop();
        }
    }

    /**
     * One listener serves the page adapter and every size dialog, and it branches on the id of the
     * tapped view. Option views carry their Options object as the view tag.
     */
    public View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.options:
                if (fitcodeBaseInterface == null) {
                    return;
                }
                // Clearing first means the analytics string holds only the option from this tap.
                stringBuilder.setLength(0);
                optionsSelectedToAnalytics((Options) view.getTag());
                fitcodeBaseInterface.moveToNextQuestion((Options) view.getTag());
                fitcodeBaseInterface.scrollToView(view);
                break;
            case R.id.row_item_ll:
                if (fitcodeBaseInterface == null) {
                    return;
                }
                stringBuilder.setLength(0);
                optionsSelectedToAnalytics((Options) view.getTag());
                fitcodeBaseInterface.moveToNextQuestion((Options) view.getTag());
                break;
            case R.id.select_cup_size:
                showSizeSelectionDialog(fitcode, "Select Cup Size");
                break;
            case R.id.select_band_size:
                showSizeSelectionDialog(fitcode, "Select Band Size");
                break;
            case R.id.select_brand:
                showSizeSelectionDialog(fitcode, "Select Brand");
                break;
            // A row in the size dialog: the page list is refreshed to show the pick, and then the
            // dialog stored by showSizeSelectionDialog is closed.
            case R.id.option_txt:
                fitcodeAdapter.notifyDataSetChanged();
                dialog.dismiss();
                break;
            // Both buttons log the same event and then launch the discover activity with
            // fragment_type 3.
            case R.id.dont_know_size:
            case R.id.use_measuring_tap_instead:
                AnalyticsManager.nmtFitcodeEvent(getActivity(), AnalyticsModel.FitcodeEvents.NMT_TO_MT_CLICK, null);
                Bundle bundle = new Bundle();
                bundle.putInt("fragment_type", 3);
                baseActivity.launchDiscoverActivity(25, bundle);
                break;
            // Unlike the option and row branches, this one does not clear stringBuilder, so
            // selections add up across taps.
            default:
                if (fitcodeBaseInterface == null) {
                    return;
                }
                optionsSelectedToAnalytics((Options) view.getTag());
                fitcodeBaseInterface.moveToNextQuestion((Options) view.getTag());
                break;
        }
    };

    /**
     * Appends the option text unless that text already occurs anywhere in the string, then trims
     * the string to its first and latest entries. Example: "A,B" plus C gives "A,B,C"; the first
     * comma is at 1 and the last at 3, so the result is "A" + ",C" = "A,C". With "A,B" the two
     * indexes match and nothing is trimmed.
     */
    private void optionsSelectedToAnalytics(Options option) {
        if (stringBuilder.length() > 0) {
            if (!stringBuilder.toString().contains(option.getText())) {
                stringBuilder.append(",").append(option.getText());
            }
        } else {
            stringBuilder.append(option.getText());
        }

        // Keep only the first and the most recent selection
        String result = stringBuilder.toString();
        if (result != null && result.contains(",")) {
            int firstIndex = result.indexOf(",");
            int lastIndex = result.lastIndexOf(",");
            if (firstIndex != lastIndex) {
                stringBuilder.setLength(0);
                stringBuilder.append(result.substring(0, firstIndex)).append(result.substring(lastIndex));
            }
        }
        LogUtils.d("selected : options" + stringBuilder.toString());
        if (fitcodeBaseInterface != null) {
            // The trimmed string is handed to the host.
            fitcodeBaseInterface.selectedOptionsForAnalytics(stringBuilder.toString());
        }
    }

    /**
     * Clears the analytics string and asks the host to reset this question's selection. It
     * restores the skip button from the question's profile flag and steps the host page back by
     * one when the question number is non-negative: question 3 gives page 2, and question 0 gives
     * page -1.
     */
    public void onBackPressed() {
        stringBuilder.setLength(0);
        if (questions != null && fitcodeBaseInterface != null) {
            fitcodeBaseInterface.resetSelection(questions);
            fitcodeBaseInterface.hideOrShowSkipButton(questions.isProfileQuestion());
            if (questions.getQuestionNumber() >= 0) {
                fitcodeBaseInterface.setCurrentPage(questions.getQuestionNumber() - 1);
            }
            // Hands the host this page's sub-question, or null when none was passed in the
            // arguments.
            if (subQuestion != null) {
                fitcodeBaseInterface.setNewSubQuestion(subQuestion);
            } else {
                fitcodeBaseInterface.setNewSubQuestion(null);

            }

        }
    }

    /**
     * Runs only when the tapped option carries an inline question. Every option in every
     * sub-question is visited: selected ones receive that inline question, and the rest lose
     * theirs. The list is then always pushed back to the adapter, so fitcodeAdapter must already
     * exist, which requires a non-null questions.
     */
    public void questionsList(Options option) {
        LogUtils.d("sub question option : " + option);
        if (option.getInLineQuestion() != null) {
            if (questions.getSubQuestionsArrayList() != null) {
                for (int subQuestionSize = 0; subQuestionSize < questions.getSubQuestionsArrayList().size(); subQuestionSize++) {
                    ArrayList<Options> optionsList = questions.getSubQuestionsArrayList().get(subQuestionSize).getOptionsArrayList();
                    for (int subOptionsSize = 0; subOptionsSize < optionsList.size(); subOptionsSize++) {
                        Options options = optionsList.get(subOptionsSize);
                        if (options.isSelected()) {
                            options.setInLineQuestion(option.getInLineQuestion());
                        } else {
                            options.setInLineQuestion(null);
                            options.setSelected(false);
                        }
                    }
                    LogUtils.d("sub question options \n" + subQuestionSize + " : " + questions.getSubQuestionsArrayList().get(subQuestionSize).toString());
                }
            }
        }
        fitcodeAdapter.updateQuestion(questions.getSubQuestionsArrayList(), pageNo);
    }

    /**
     * Reuses the sort dialog layout, hiding its ListView and showing its RecyclerView instead. The
     * title is also passed to the adapter. The dialog is kept in a field so that the option_txt
     * tap can dismiss it.
     */
    private void showSizeSelectionDialog(Fitcode fitcode, String title) {
        dialog = getDialog(R.layout.list_view_sort, true);
        ListView listView = dialog.findViewById(R.id.list_sort);
        RecyclerView dialogRecyclerView = dialog.findViewById(R.id.dialog_recycleview);
        TextView textView = dialog.findViewById(R.id.sort_name);
        textView.setText(title);
        listView.setVisibility(View.GONE);
        dialogRecyclerView.setVisibility(View.VISIBLE);
        FitcodeSizeDialogAdapter fitcodeSizeDialogAdapter = new FitcodeSizeDialogAdapter(getActivity(), fitcode, title, onClickListener);
        dialogRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dialogRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        dialogRecyclerView.setAdapter(fitcodeSizeDialogAdapter);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (questions == null) return;
        if (fitcodeBaseInterface != null && !questions.getShowIntroScreen()) {
            fitcodeBaseInterface.setTitle(questions);
            fitcodeBaseInterface.selectedOptionsForAnalytics(stringBuilder.toString());
        }
        // A non-profile question clears the shared flag, so the intro can be shown again when a
        // later question asks for it.
        if (!questions.isProfileQuestion())
            FitcodeStartActivity.profileIntroShown = false;
        fitcodeBaseInterface.showIntroScreen(false);
        // The intro appears only when the question asks for it, it has not been shown since the
        // flag was last cleared, and the quiz is not profile-only. Setting the flag stops it from
        // showing again when the fragment resumes.
        if (questions.getShowIntroScreen() && !FitcodeStartActivity.profileIntroShown && !takeOnlyProfileQuiz) {
            FitcodeStartActivity.profileIntroShown = true;
            fitcodeBaseInterface.setTitle(null);
            fitcodeBaseInterface.hideOrShowSkipButton(false);
            fitcodeBaseInterface.showOrHideNextButton(false);
            fitcodeBaseInterface.showIntroScreen(true);
            AnalyticsManager.nmtFitcodeEvent(getActivity(), AnalyticsModel.FitcodeEvents.NMT_BP_QUIZ_INTRO_VIEWED, null);
        } else if (questions.isProfileQuestion()) {
            fitcodeBaseInterface.setTitle(questions);
            fitcodeBaseInterface.hideOrShowSkipButton(true);
            fitcodeBaseInterface.showOrHideNextButton(false);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host to be a BaseActivity, or it throws ClassCastException;
        // baseActivity is used to launch the discover activity.
        baseActivity = (BaseActivity) context;
    }

    /**
     * Does nothing when the adapter was never built.
     */
    public void updateAdapter() {
        if (fitcodeAdapter != null) {
            fitcodeAdapter.notifyDataSetChanged();
        }
    }
}
