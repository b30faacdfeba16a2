/*
 * Base fragment for the questionnaire screens. On attach it casts its host to
 * IFitcodeBaseInterface, through which subclasses drive navigation, buttons, scrolling, titles and
 * analytics. Once the view exists it binds annotated views with ButterKnife and hides the toolbar
 * through init().
 */
package com.daltaro.consumer.app.fitcode;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.service.model.fitcode.Options;
import com.daltaro.consumer.service.model.fitcode.Questions;
import com.daltaro.consumer.service.model.fitcode.SubQuestions;

public class FitcodeQuestionBaseFragment extends BaseFragment {
    public Unbinder unbinder;
    public IFitcodeBaseInterface fitcodeBaseInterface = null;

    /**
     * The host activity implements these calls, letting fragments move between questions and
     * screens and control shared chrome.
     */
    public interface IFitcodeBaseInterface {
        void moveToNextQuestion(Options options);

        void showOrHideNextButton(boolean show);

        void showIntroScreen(boolean show);

        void scrollToView(View view);

        void resetSelection(Questions questions);

        void launchQuestionFragment();

        void moveToNextScreen(int pos);

        void setNewSubQuestion(SubQuestions subQuestions);

        void hideOrShowStepLayout(boolean show);

        void setTitle(Questions questions);

        void scrollToTop();

        void setCurrentPage(int page);

        void hideOrShowSkipButton(boolean shouldHide);

        void selectedOptionsForAnalytics(String selectedOptions);
    }

    public void init() {
        hideToolBar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the hosting context implements
        // IFitcodeBaseInterface, so every host must implement it.
        fitcodeBaseInterface = (IFitcodeBaseInterface) context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding uses rootView, which is inherited from BaseFragment, rather than the view
        // parameter. The returned Unbinder is kept in unbinder.
        unbinder = ButterKnife.bind(this, rootView);
        init();
    }

}
