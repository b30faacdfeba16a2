/*
 * Shows one fitcode question's options as image rows in a RecyclerView, with an optional last
 * footer row holding guide text. updateOptions supplies the options list, guide text and
 * next-question callback, and must run before any rows appear. Tapping a row, or a radio button of
 * a row's inline sub-question, rewrites the options' selected flags and the shared
 * FitcodeStartActivity.selectedOptionsList. It then rebinds, forwards the view to the outer click
 * listener and may advance to the next question. The host context, through IFitcodeBaseInterface,
 * shows or hides the Next button as answers become complete.
 */
package com.daltaro.consumer.app.fitcode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.model.fitcode.Options;
import com.daltaro.consumer.service.model.fitcode.SubQuestions;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;

import java.util.ArrayList;

public class FullLengthOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater layoutInflater;
    /**
     * Held by reference, not copied; the click handlers change the selected flags of these Options
     * and of their inline sub-options in place.
     */
    public ArrayList<Options> optionsArrayList;
    public Context mContext;
    public View.OnClickListener onClickListener;
    public FitcodeQuestionBaseFragment.IFitcodeBaseInterface iFitcodeBaseInterface;
    /**
     * ITEM_FOOTER is used only for the extra last row that exists when userGuide is non-empty.
     */
    public static final int ITEM_VIEW = 1;
    public static final int ITEM_FOOTER = 2;
    /**
     * Passed to showNextQuestionListener whenever a selection completes; both are set only through
     * updateOptions, and the listener stays null before that call.
     */
    public int nextQuestionPosition;
    public FitcodeAdapter.showNextQuestionCallback showNextQuestionListener;
    public String userGuide;

    public FullLengthOneAdapter(Context mContext, View.OnClickListener onClickListener) {
        this.mContext = mContext;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onClickListener = onClickListener;
        // The context must implement IFitcodeBaseInterface, otherwise this cast throws
        // ClassCastException and the adapter cannot be built.
        iFitcodeBaseInterface = (FitcodeQuestionBaseFragment.IFitcodeBaseInterface) mContext;
    }

    @Override
    public int getItemCount() {
        // Before updateOptions runs the list is null and nothing is shown; a non-empty guide adds
        // one footer row, so 3 options with a guide give 4 rows.
        if (optionsArrayList == null)
            return 0;
        else if(!AppUtils.isNullOrEmpty(userGuide)) {
            return  optionsArrayList.size() + 1;
        }
        return optionsArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last option is a footer, and only when guide text
        // exists: with 3 options and a guide, positions 0 to 2 are options and 3 is the footer.
        if (AppUtils.isNullOrEmpty(userGuide) || position != optionsArrayList.size()) {
            return ITEM_VIEW;
        }
        return ITEM_FOOTER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_VIEW:
                Options options = optionsArrayList.get(position);
                FullLengthOneHolder fullLengthHolder = (FullLengthOneHolder) holder;
                fullLengthHolder.title.setText(options.getText());
                fullLengthHolder.subTitle.setText(options.getExplanation());
                // The row's tag carries its Options so onClick can tell which option was tapped.
                fullLengthHolder.rowItemLl.setTag(options);
                // Uses the NMT image when it is non-empty and falls back to the plain image
                // otherwise.
                Glide.with(mContext).
                        load(AppUtils.isNullOrEmpty(options.getNmtImage()) ?
                                options.getImage() : options.getNmtImage()).
                        apply(new RequestOptions().fitCenter()).
                        into(fullLengthHolder.fullLengthImage);

                // Reset on every bind because holders are recycled; a row without an inline
                // question must not keep a panel from a previous row.
                fullLengthHolder.hover_parent_ll.setVisibility(View.GONE);
                // A plain option counts as answered when selected; for an option with an inline
                // question this is reset below, so only a selected sub-option counts.
                boolean isOptionSelected = false;
                if(options.isSelected())
                    isOptionSelected = true;

                fullLengthHolder.rowItemLl.setSelected(options.isSelected());
                fullLengthHolder.iconTick.setVisibility(options.isSelected() ? View.VISIBLE : View.GONE);

                if (options.getInLineQuestion() != null) {
                    SubQuestions subQuestions = options.getInLineQuestion();
                    //create radio-buttons
                    fullLengthHolder.hover_parent_ll.setVisibility(View.VISIBLE);
                    fullLengthHolder.hoverQuestionTxt.setText(subQuestions.getText());
                    // Detaching the listener before clearCheck and the rebuild keeps these
                    // programmatic changes from running onCheckedChanged and rewriting the
                    // selection state.
                    fullLengthHolder.radioGroup.setOnCheckedChangeListener(null);
                    fullLengthHolder.radioGroup.clearCheck();
                    // Buttons from an earlier bind of this recycled holder are removed so the
                    // group holds exactly the current sub-options.
                    fullLengthHolder.radioGroup.removeAllViews();
                    fullLengthHolder.radioGroup.setOrientation(LinearLayout.VERTICAL);
                    Glide.with(mContext).
                            load(subQuestions.getImage()).
                            apply(new RequestOptions().fitCenter()).
                            into(fullLengthHolder.hoverImage);
                    ArrayList<Options> subQuestionsOptionsArrayList = subQuestions.getOptionsArrayList();
                    isOptionSelected = false;
                    for (int i = 0; i < subQuestionsOptionsArrayList.size(); i++) {
                        Options subOptions = subQuestionsOptionsArrayList.get(i);
                        @SuppressLint("InflateParams") View radioButtonView = LayoutInflater.from(mContext).inflate(R.layout.radio_button_item, null);
                        RadioButton radioButton = radioButtonView.findViewById(R.id.radio_item);
                        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_10);
                        // This fixed width replaces the MATCH_PARENT width given above, and
                        // CENTER_HORIZONTAL centers the narrower button in the group.
                        layoutParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_250);
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        radioButton.setLayoutParams(layoutParams);
                        radioButton.setTag(subOptions);
                        // The id is the sub-option's index, so the button at index 2 gets id 2;
                        // onCheckedChanged finds the checked button through these ids.
                        radioButton.setId(i);
                        // A keyed tag holds the owning SubQuestions beside the plain tag holding
                        // the sub-option, so the checked handler can reach both.
                        radioButton.setTag(R.id.radio_item, subQuestions);
                        radioButton.setText(subOptions.getText());
                        fullLengthHolder.radioGroup.addView(radioButton);
                        // The button is already in the group at this point; the group's listener is
                        // detached during the bind, so checking it is not reported to onCheckedChanged.
                        radioButton.setChecked(subOptions.isSelected());
                        radioButton.setSelected(subOptions.isSelected());
                        if (subOptions.isSelected())
                            isOptionSelected = true;
                    }
                    // Reattached only after every button is added and checked, so later user taps
                    // are reported.
                    fullLengthHolder.radioGroup.setOnCheckedChangeListener(fullLengthHolder);
                }
                // Binding only ever shows the Next button; hiding it is left to the click
                // handlers.
                if (isOptionSelected) {
                    if(iFitcodeBaseInterface != null) {
                        iFitcodeBaseInterface.showOrHideNextButton(true);
                    }
                }
                break;
            case ITEM_FOOTER:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.guildInfo.setText(userGuide);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_VIEW:
                View fullLengthView = layoutInflater.inflate(R.layout.include_full_length_one, parent, false);
                return new FullLengthOneHolder(fullLengthView);
            case ITEM_FOOTER:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_firm_question_guide_info_layout, parent, false);
                return new FooterViewHolder(footerView);

            // Unreachable with the two view types getItemViewType returns.
            default:
                return null;
        }
    }

    public class FullLengthOneHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            RadioGroup.OnCheckedChangeListener {

        @BindView(R.id.full_length_image)
        public ImageView fullLengthImage;

        @BindView(R.id.title)
        public CustomTextView title;

        @BindView(R.id.sub_title)
        public CustomTextView subTitle;

        @BindView(R.id.row_item_ll)
        public ConstraintLayout rowItemLl;

        @BindView(R.id.hover_parent_ll)
        public LinearLayout hover_parent_ll;

        @BindView(R.id.question)
        public CustomTextView hoverQuestionTxt;

        @BindView(R.id.radio_group_ll)
        public RadioGroup radioGroup;

        @BindView(R.id.hover_image)
        public ImageView hoverImage;

        @BindView(R.id.icon_tick)
        public AppCompatImageView iconTick;

        public FullLengthOneHolder(View itemView) {
            super(itemView);
            // Must run before the listener setup below, because the bound view fields are null
            // until ButterKnife.bind fills them.
            ButterKnife.bind(this, itemView);
            rowItemLl.setOnClickListener(this);
            radioGroup.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            // Next is hidden first and shown again at the end only if the tapped option needs no
            // sub-answer.
            if (iFitcodeBaseInterface != null) {
                iFitcodeBaseInterface.showOrHideNextButton(false);
            }
            // v is always a row layout, since only rowItemLl gets this listener, and its tag was
            // set in onBindViewHolder.
            Options options = (Options) v.getTag();
            // Makes the choice single: with options A (having an inline question) and B, tapping B
            // selects B and records it, while A is deselected and removed, its sub-options are
            // deselected and removed from selectedOptionsList, and A's inline question is set to
            // null so its panel no longer appears.
            for (int i = 0; i < optionsArrayList.size(); i++) {
                optionsArrayList.get(i).setSelected(false);
                if (options.getId() == optionsArrayList.get(i).getId()) {
                    optionsArrayList.get(i).setSelected(true);
                    FitcodeStartActivity.selectedOptionsList.put(options.getId(), options.getQuestionsId());
                } else {
                    FitcodeStartActivity.selectedOptionsList.remove(Integer.valueOf(optionsArrayList.get(i).getId()));
                    if (optionsArrayList.get(i).getInLineQuestion() != null) {
                        for (int j = 0; j < optionsArrayList.get(i).getInLineQuestion().getOptionsArrayList().size(); j++) {
                            optionsArrayList.get(i).getInLineQuestion().getOptionsArrayList().get(j).setSelected(false);
                            FitcodeStartActivity.selectedOptionsList.remove(Integer.valueOf(optionsArrayList.get(i).getInLineQuestion().getOptionsArrayList().get(j).getId()));
                        }
                    }
                    optionsArrayList.get(i).setInLineQuestion(null);
                }
            }
            // Rebinds every row so ticks, selected states and cleared inline panels match the new
            // flags.
            notifyDataSetChanged();
            // Forwarded only after the model is updated, so the outer listener sees the new
            // selection.
            onClickListener.onClick(v);
            // An option with an inline question is not complete yet; the flow advances only after
            // a radio choice in onCheckedChanged.
            if (options.getInLineQuestion() == null) {
                if (showNextQuestionListener != null) {
                    showNextQuestionListener.showNextQuestion(nextQuestionPosition);
                }
                if (iFitcodeBaseInterface != null) {
                    iFitcodeBaseInterface.showOrHideNextButton(true);
                }
            } else {
                if(iFitcodeBaseInterface!=null) {
                    iFitcodeBaseInterface.showOrHideNextButton(false);
                }
            }
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // The parameter and this.radioGroup are the same group, because each holder registers
            // itself only on its own radio group.
            if (iFitcodeBaseInterface != null) {
                iFitcodeBaseInterface.showOrHideNextButton(false);
            }
            // Clears the checked and selected state of every other button so only checkedId stays
            // marked.
            for (int j = 0; j < this.radioGroup.getChildCount(); j++) {
                if (checkedId != this.radioGroup.getChildAt(j).getId()) {
                    ((RadioButton) this.radioGroup.getChildAt(j)).setChecked(false);
                    this.radioGroup.getChildAt(j).setSelected(false);
                }
            }
            // checkedId is the index id assigned in onBindViewHolder.
            RadioButton radioButton = radioGroup.findViewById(checkedId);
            radioButton.setChecked(true);
            radioButton.setSelected(true);
            // The keyed tag gives the sub-question and the plain tag the chosen sub-option, both
            // set in onBindViewHolder.
            SubQuestions radioSubQuestions = (SubQuestions) radioButton.getTag(R.id.radio_item);
            Options subOption = (Options) radioButton.getTag();
            // Keeps the sub-answer single too: the matching sub-option is selected and stored in
            // selectedOptionsList, the others are deselected and removed, and the next question is
            // requested when the match is reached.
            for (int k = 0; k < radioSubQuestions.getOptionsArrayList().size(); k++) {
                if (subOption.getId() != radioSubQuestions.getOptionsArrayList().get(k).getId()) {
                    radioSubQuestions.getOptionsArrayList().get(k).setSelected(false);
                    FitcodeStartActivity.selectedOptionsList.remove(Integer.valueOf(radioSubQuestions.getOptionsArrayList().get(k).getId()));
                } else {
                    radioSubQuestions.getOptionsArrayList().get(k).setSelected(true);
                    FitcodeStartActivity.selectedOptionsList.put(subOption.getId(), subOption.getQuestionsId());
                    if (showNextQuestionListener != null) {
                        showNextQuestionListener.showNextQuestion(nextQuestionPosition);
                    }
                }
            }
            // Next reappears only if the chosen sub-option has no further inline question of its
            // own.
            if (subOption.getInLineQuestion() == null) {
                if(iFitcodeBaseInterface!=null) {
                    iFitcodeBaseInterface.showOrHideNextButton(true);
                }
            }
            // The outer listener receives the radio button, not the row, as the clicked view.
            onClickListener.onClick(radioButton);
        }
    }

    public void updateOptions(ArrayList<Options> optionsArrayList, FitcodeAdapter.showNextQuestionCallback showNextQuestionCallback, int nextQuestionPosition, String userGuide) {
        // Logs the list being replaced, since the assignment follows.
        LogUtils.d("options :" + this.optionsArrayList);
        this.optionsArrayList = optionsArrayList;
        this.nextQuestionPosition = nextQuestionPosition;
        this.showNextQuestionListener = showNextQuestionCallback;
        this.userGuide = userGuide;
        // Rebinds all rows, because the row count and the presence of the footer may change with
        // the new list and guide.
        notifyDataSetChanged();
    }

    /**
     * Holds the footer row whose text is set to userGuide when the footer position is bound.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.guide_info)
        public CustomTextView guildInfo;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
