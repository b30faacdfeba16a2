/*
 * Shows a questionnaire page as a RecyclerView that reveals questions one at a time.
 * updateQuestion supplies the sub-question list and page number. Each row's style string picks one
 * of four row kinds, which are inflated in onCreateViewHolder and filled in onBindViewHolder from
 * the shared Fitcode answers. Only the first questionCount rows are shown. The callback handed to
 * the nested option adapters raises questionCount as options are picked. On page 1 that count is
 * stored in shared preferences, so a later updateQuestion can restore progress.
 */
package com.daltaro.consumer.app.fitcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.fitcode.Fitcode;
import com.daltaro.consumer.service.model.fitcode.SubQuestions;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;

public class FitcodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the row kinds returned by getItemViewType. They only need to be distinct and to
     * match the cases in onCreateViewHolder and onBindViewHolder.
     */
    public static final int VIEW_TYPE_BRA_MEASURMENT = 1;
    public static final int VIEW_TYPE_BRA_BRAND = 2;
    public static final int VIEW_FULL_LENGTH_ONE = 3;
    public static final int VIEW_FULL_LENGTH_TWO = 4;

    public Context mContext;
    public ArrayList<SubQuestions> questionsArrayList = new ArrayList<>();
    public showNextQuestionCallback showNextQuestionLisenter;
    public View.OnClickListener onClickListener;
    public Fitcode fitCode;
    /**
     * questionCount is how many rows from the start of questionsArrayList are shown, beginning at
     * 1. pageNo turns on page-1-only behaviour such as analytics and saving progress.
     */
    public int questionCount = 1, pageNo = 0;
    /**
     * Holds the last value read from preferences in updateQuestion.
     */
    public int answeredQuestionCount;

    public FitcodeAdapter(Context context, Fitcode fitcode, View.OnClickListener lisenter) {
        mContext = context;
        fitCode = fitcode;
        onClickListener = lisenter;
        // The nested option adapters call this with the position of the question whose option was
        // picked.
        showNextQuestionLisenter = (index) -> {
            if (pageNo == 1) {
                AnalyticsModel.AnalyticsNmtFitcodeModel eventData = new AnalyticsModel.AnalyticsNmtFitcodeModel();
                // Analytics numbers questions from 1, and the two bra rows come first, so the
                // question at index 0 is reported as number 2.
                eventData.questionNo = index + 2;
                AnalyticsManager.nmtFitcodeEvent(mContext, AnalyticsModel.FitcodeEvents.NMT_YOUR_BRA_CLICKED, eventData);
            }
            if (questionsArrayList.size() > questionCount) {
                // This reveals rows up to two past the answered index, capped at the list size and
                // never lower than before. Example with 5 questions: index 0 with a count of 1
                // gives max(1, min(3, 5)) = 3, and index 3 gives min(6, 5) = 5.
                questionCount = Math.max(questionCount, Math.min(index + 3, questionsArrayList.size()));
                if (pageNo == 1) {
                    SharedPreferenceUtils.writeInteger(mContext, "fitcode_page_one_question_count", questionCount);
                }
                notifyDataSetChanged();
            }
            // When the second-to-last question is answered on page 1, size + 1 is stored. Example
            // with 5 questions: index 3 stores 6, and updateQuestion later clamps it back to 5.
            if (pageNo == 1 && index == (questionsArrayList.size() - 2)) {
                SharedPreferenceUtils.writeInteger(mContext, "fitcode_page_one_question_count", questionsArrayList.size() + 1);
            }
        };
    }

    @Override
    public int getItemCount() {
        // Returns the revealed count rather than the list size, so rows past questionCount are not
        // bound.
        return ((questionsArrayList == null) ? 0 : questionCount);
    }


    @Override
    public int getItemViewType(int position) {
        LogUtils.d("position :ViewType" + position);
        // A switch on a String uses equals(), so a null style throws NullPointerException. Unknown
        // styles map to -1.
        switch (questionsArrayList.get(position).getStyle()) {
            case "BRA_MEASURMENT":
                return VIEW_TYPE_BRA_MEASURMENT;

            case "BRA_BRAND":
                return VIEW_TYPE_BRA_BRAND;
            case "FULL_LENGTH_1":
                return VIEW_FULL_LENGTH_ONE;
            case "FULL_LENGTH_2":
                return VIEW_FULL_LENGTH_TWO;
            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubQuestions subQuestions = questionsArrayList.get(position);
        // The view type is recomputed from the row's style to choose which holder cast and fields
        // apply.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_BRA_MEASURMENT:
                ((BraMeasurmentHolder) holder).selectBandSize.setSelected(true);
                ((BraMeasurmentHolder) holder).errorInfo.setVisibility(View.GONE);
                if (!AppUtils.isNullOrEmpty(fitCode.getBandSize())) {
                    // If the row already shows a band size different from the one in fitCode, the
                    // cup size and brand picked for the old band are dropped. Example: the row
                    // shows 34 and fitCode holds 36, so both are cleared. An empty row text keeps
                    // them.
                    if (!AppUtils.isNullOrEmpty(((BraMeasurmentHolder) holder).selectBandSize.getText().toString()) && !fitCode.getBandSize().equalsIgnoreCase(((BraMeasurmentHolder) holder).selectBandSize.getText().toString())) {
                        fitCode.setCupSize(null);
                        fitCode.setBrand(null);
                    }
                    ((BraMeasurmentHolder) holder).selectBandSize.setText(fitCode.getBandSize());
                    ((BraMeasurmentHolder) holder).selectCupSize.setOnClickListener(onClickListener);
                    ((BraMeasurmentHolder) holder).selectCupSize.setSelected(true);
                    // This preference flag records whether a band size is currently set. It is
                    // written on every bind of this row.
                    SharedPreferenceUtils.writeBoolean(mContext, "user_edited_value", true);
                } else {
                    ((BraMeasurmentHolder) holder).selectCupSize.setOnClickListener(null);
                    ((BraMeasurmentHolder) holder).selectCupSize.setSelected(false);
                    // Without a band size the cup picker gets no click listener and is shown
                    // unselected, so a cup cannot be chosen first.
                    SharedPreferenceUtils.writeBoolean(mContext, "user_edited_value", false);
                }
                if (!AppUtils.isNullOrEmpty(fitCode.getCupSize())) {
                    // A changed cup size drops the previously chosen brand, just as a changed band
                    // size drops both cup and brand.
                    if (!AppUtils.isNullOrEmpty(((BraMeasurmentHolder) holder).selectCupSize.getText().toString()) && !fitCode.getCupSize().equalsIgnoreCase(((BraMeasurmentHolder) holder).selectCupSize.getText().toString()))
                        fitCode.setBrand(null);
                    ((BraMeasurmentHolder) holder).selectCupSize.setText(fitCode.getCupSize());
                } else
                    ((BraMeasurmentHolder) holder).selectCupSize.setText(mContext.getResources().getString(R.string.cup_size_hint));

                // On page 1, once band and cup are both set, the count rises to 2 so the brand row
                // becomes part of the list. No notify call is made here.
                if (pageNo == 1 && !AppUtils.isNullOrEmpty(fitCode.getBandSize()) && !AppUtils.isNullOrEmpty(fitCode.getCupSize()) && questionCount < 2) {
                    questionCount = 2;
                }

                // The missing-cup error shows only once every question is revealed, meaning the
                // user is at the end of the page.
                if (questionCount == questionsArrayList.size()) {
                    if (AppUtils.isNullOrEmpty(fitCode.getCupSize())) {
                        ((BraMeasurmentHolder) holder).errorInfo.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case VIEW_TYPE_BRA_BRAND:
                ((BraBrandMeasurmentHolder) holder).errorInfo.setVisibility(View.GONE);
                // The brand picker's clickability and selected state follow the cup size. A
                // missing band also removes the listener.
                if (AppUtils.isNullOrEmpty(fitCode.getBandSize())) {
                    ((BraBrandMeasurmentHolder) holder).selectBrand.setOnClickListener(null);
                }
                if (!AppUtils.isNullOrEmpty(fitCode.getCupSize())) {
                    ((BraBrandMeasurmentHolder) holder).selectBrand.setSelected(true);
                    ((BraBrandMeasurmentHolder) holder).selectBrand.setOnClickListener(onClickListener);
                } else {
                    ((BraBrandMeasurmentHolder) holder).selectBrand.setOnClickListener(null);
                    ((BraBrandMeasurmentHolder) holder).selectBrand.setSelected(false);
                    ((BraBrandMeasurmentHolder) holder).selectBrand.setText(mContext.getResources().getString(R.string.brand));
                }
                // The brand text is set after the block above, so a chosen brand or the hint
                // always wins over earlier text.
                if (!AppUtils.isNullOrEmpty(fitCode.getBrand())) {
                    ((BraBrandMeasurmentHolder) holder).selectBrand.setText(fitCode.getBrand());
                } else {
                    ((BraBrandMeasurmentHolder) holder).selectBrand.setText(mContext.getResources().getString(R.string.brand));
                }
                // With band, cup and brand all set on page 1, a count of 2 becomes 3 and reveals
                // the next row. Example: a questionCount of 2 becomes 3, while a count of 4 is
                // left unchanged.
                if (pageNo == 1 && !AppUtils.isNullOrEmpty(fitCode.getBandSize()) && !AppUtils.isNullOrEmpty(fitCode.getCupSize()) && !AppUtils.isNullOrEmpty(fitCode.getBrand()) && questionCount > 1 && questionCount < 3) {
                    questionCount = 3;
                }
                if (questionCount == questionsArrayList.size()) {
                    // The brand error appears only when all rows are revealed, no brand is chosen
                    // and the picker is enabled, which happens when a cup size exists.
                    if (AppUtils.isNullOrEmpty(fitCode.getBrand()) && ((BraBrandMeasurmentHolder) holder).selectBrand.isSelected()) {
                        ((BraBrandMeasurmentHolder) holder).errorInfo.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case VIEW_FULL_LENGTH_ONE:
                ((FullLengthOneHolder) holder).questions.setText(subQuestions.getText());
                ((FullLengthOneHolder) holder).fullLengthOneAdapter.updateOptions(subQuestions.getOptionsArrayList(), showNextQuestionLisenter, subQuestions.getQuestionPosition(), subQuestions.getGuideInfo());
                break;

            case VIEW_FULL_LENGTH_TWO:
                ((FullLengthTwoHolder) holder).questions.setText(subQuestions.getText());
                ((FullLengthTwoHolder) holder).fullLengthTwoAdapter.updateOptions(subQuestions.getOptionsArrayList(), showNextQuestionLisenter, subQuestions.getQuestionPosition(), subQuestions.getGuideInfo());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case VIEW_TYPE_BRA_MEASURMENT:
                // The two full-length row kinds share one layout and differ only in which nested
                // adapter their holder builds.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_measurement_brand_selection_layout, parent, false);
                return new BraMeasurmentHolder(itemView);
            case VIEW_TYPE_BRA_BRAND:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_bra_brand_layout, parent, false);
                return new BraBrandMeasurmentHolder(itemView);
            case VIEW_FULL_LENGTH_ONE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fitcode_question_ll, parent, false);
                return new FullLengthOneHolder(itemView);

            case VIEW_FULL_LENGTH_TWO:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fitcode_question_ll, parent, false);
                return new FullLengthTwoHolder(itemView);
        }
        // A view type with no case, such as the -1 from getItemViewType, reaches this return of
        // null.
        return null;
    }

    public class BraMeasurmentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.select_band_size)
        public CustomTextView selectBandSize;

        @BindView(R.id.select_cup_size)
        public CustomTextView selectCupSize;
        @BindView(R.id.dont_know_size)
        public CustomTextView dontKnowSize;
        @BindView(R.id.use_measuring_tap_instead)
        public CustomTextView useMeasuringTapInstead;
        @BindView(R.id.error_info)
        public CustomTextView errorInfo;
        @BindView(R.id.bra_measurment_ll)
        public LinearLayout braMeasurmentLl;

        /**
         * This binds the fields through ButterKnife and points every picker at the shared click
         * listener. It sends a question-1 analytics event each time a holder is created, whatever
         * the page.
         */
        public BraMeasurmentHolder(View addressView) {
            super(addressView);
            ButterKnife.bind(this, addressView);
            selectBandSize.setOnClickListener(onClickListener);
            selectCupSize.setOnClickListener(onClickListener);
            dontKnowSize.setOnClickListener(onClickListener);
            useMeasuringTapInstead.setOnClickListener(onClickListener);
            AnalyticsModel.AnalyticsNmtFitcodeModel eventData = new AnalyticsModel.AnalyticsNmtFitcodeModel();
            eventData.questionNo = 1;
            AnalyticsManager.nmtFitcodeEvent(mContext, AnalyticsModel.FitcodeEvents.NMT_YOUR_BRA_CLICKED, eventData);


        }
    }

    public class BraBrandMeasurmentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.select_brand)
        public CustomTextView selectBrand;
        @BindView(R.id.error_info)
        public CustomTextView errorInfo;


        public BraBrandMeasurmentHolder(View braBrandView) {
            super(braBrandView);
            ButterKnife.bind(this, braBrandView);
            selectBrand.setOnClickListener(onClickListener);
            // This row's analytics event, reported as question 2, is sent only on page 1.
            if (pageNo == 1) {
                AnalyticsModel.AnalyticsNmtFitcodeModel eventData = new AnalyticsModel.AnalyticsNmtFitcodeModel();
                eventData.questionNo = 2;
                AnalyticsManager.nmtFitcodeEvent(mContext, AnalyticsModel.FitcodeEvents.NMT_YOUR_BRA_CLICKED, eventData);
            }
        }
    }

    public class FullLengthOneHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.question)
        public CustomTextView questions;
        @BindView(R.id.recycleview)
        public RecyclerView recyclerView;
        /**
         * Each holder owns one nested adapter, created once and refilled on every bind through
         * updateOptions.
         */
        public FullLengthOneAdapter fullLengthOneAdapter;

        public FullLengthOneHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            fullLengthOneAdapter = new FullLengthOneAdapter(mContext, onClickListener);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(fullLengthOneAdapter);
        }

    }

    public class FullLengthTwoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.question)
        public CustomTextView questions;
        @BindView(R.id.recycleview)
        public RecyclerView recyclerView;
        public FullLengthTwoAdapter fullLengthTwoAdapter;

        public FullLengthTwoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            fullLengthTwoAdapter = new FullLengthTwoAdapter(mContext, onClickListener);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(fullLengthTwoAdapter);
        }

    }


    /**
     * Replaces the question list and page number. On page 1 it also restores how many questions
     * were revealed from the stored count.
     */
    public void updateQuestion(ArrayList<SubQuestions> questionsArrayList, int pageNo) {
        // The log line prints the list held before the replacement below.
        LogUtils.d("questionsArrayList :" + this.questionsArrayList.toString() + "" + pageNo);
        this.questionsArrayList = questionsArrayList;
        notifyDataSetChanged();
        this.pageNo = pageNo;
        if (pageNo == 1) {
            // The stored value defaults to 1, which leaves questionCount unchanged. Larger values
            // are clamped to the list size. Example: 6 stored with 5 questions gives a
            // questionCount of 5.
            answeredQuestionCount = SharedPreferenceUtils.readInteger(mContext, "fitcode_page_one_question_count", 1);
            if (answeredQuestionCount > 1) {
                questionCount = answeredQuestionCount;
                if (questionCount > this.questionsArrayList.size()) {
                    questionCount = this.questionsArrayList.size();
                }
            }
        }
    }

    /**
     * This is the callback type passed to the nested option adapters, receiving the position of
     * the answered question.
     */
    public interface showNextQuestionCallback {
        void showNextQuestion(int pos);
    }
}
