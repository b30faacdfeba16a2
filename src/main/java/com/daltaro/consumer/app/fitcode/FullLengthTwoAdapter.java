/*
 * Holds one question's options and, when a guide text is set, a trailing footer row. updateOptions
 * replaces the options, the next-question callback, its position and the guide together, then
 * redraws. A row click marks that option selected in both the list and the shared map. It then
 * calls the given click listener, the next-question callback and the next-button toggle, in that
 * order.
 */
package com.daltaro.consumer.app.fitcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.service.model.fitcode.Options;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;

/**
 * Answer rows of a FULL_LENGTH_2 question: text only, one to pick, with an optional footer row
 * showing the guide. Picking a row records it in FitcodeStartActivity.selectedOptionsList (option
 * id to question id), drops its siblings, reveals the next question and hands the click on.
 */
public class FullLengthTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_VIEW = 1;
    public static final int ITEM_FOOTER = 2;

    public Context mContext;
    public View.OnClickListener onClickListener;
    public FitcodeQuestionBaseFragment.IFitcodeBaseInterface iFitcodeBaseInterface;
    public ArrayList<Options> optionsArrayList;
    public FitcodeAdapter.showNextQuestionCallback showNextQuestionListener;
    public int nextQuestionPosition;
    public String userGuide;

    public FullLengthTwoAdapter(Context mContext, View.OnClickListener onClickListener) {
        this.mContext = mContext;
        this.onClickListener = onClickListener;
        // The cast throws unless the context implements the interface; it gives null only for a
        // null context, which the later null checks cover.
        iFitcodeBaseInterface = (FitcodeQuestionBaseFragment.IFitcodeBaseInterface) mContext;
    }

    @Override
    public int getItemCount() {
        if (optionsArrayList == null)
            return 0;
        // Three options plus a guide give 4 rows, with the footer at position 3. With no options
        // list the count is 0 even when a guide is set.
        return optionsArrayList.size() + (AppUtils.isNullOrEmpty(userGuide) ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the position equal to the option count, and getItemCount reaches that
        // position only when a guide exists.
        return (optionsArrayList != null && position == optionsArrayList.size()) ? ITEM_FOOTER : ITEM_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_firm_question_guide_info_layout, parent, false));
        }
        return new FullLengthTwoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_full_length_two, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).guideInfo.setText(userGuide);
            return;
        }
        Options options = optionsArrayList.get(position);
        FullLengthTwoHolder fullLengthHolder = (FullLengthTwoHolder) holder;
        fullLengthHolder.title.setText(options.getText());
        fullLengthHolder.subTitle.setText(options.getExplanation());
        fullLengthHolder.subTitle.setVisibility(AppUtils.isNullOrEmpty(options.getExplanation()) ? View.GONE : View.VISIBLE);
        fullLengthHolder.rowItem.setTag(options);
        // Selection state comes from the model, so a recycled row shows its own option's state
        // rather than the previous one's.
        fullLengthHolder.rowItem.setSelected(options.isSelected());
        // Binding an already picked option turns the next button on, so a page showing a prior
        // answer is usable without a new click.
        if (options.isSelected() && iFitcodeBaseInterface != null) {
            iFitcodeBaseInterface.showOrHideNextButton(true);
        }
    }

    public void updateOptions(ArrayList<Options> optionsArrayList, FitcodeAdapter.showNextQuestionCallback showNextQuestionCallback, int nextQuestionPosition, String userGuide) {
        this.optionsArrayList = optionsArrayList;
        this.showNextQuestionListener = showNextQuestionCallback;
        this.nextQuestionPosition = nextQuestionPosition;
        this.userGuide = userGuide;
        notifyDataSetChanged();
    }

    public class FullLengthTwoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rowItem;
        public TextView title;
        public TextView subTitle;

        public FullLengthTwoHolder(View itemView) {
            super(itemView);
            rowItem = itemView.findViewById(R.id.row_item_ll);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.sub_title);
            rowItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Options options = (Options) v.getTag();
            // Matching is by id. With options 4, 7 and 9 and a click on 7, option 7 is selected
            // and stored with its question id, while 4 and 9 are deselected and removed from the
            // map. Entries for other questions' options are untouched.
            for (Options option : optionsArrayList) {
                if (option.getId() == options.getId()) {
                    option.setSelected(true);
                    FitcodeStartActivity.selectedOptionsList.put(option.getId(), option.getQuestionsId());
                } else {
                    option.setSelected(false);
                    // The Integer key object is passed, so the map removes by key.
                    FitcodeStartActivity.selectedOptionsList.remove(Integer.valueOf(option.getId()));
                }
            }
            // Every row is redrawn because the click changed the selected flag of all options.
            notifyDataSetChanged();
            // The outer listener receives the clicked row view, whose tag is the picked Options.
            onClickListener.onClick(v);
            if (showNextQuestionListener != null) {
                showNextQuestionListener.showNextQuestion(nextQuestionPosition);
            }
            if (iFitcodeBaseInterface != null) {
                iFitcodeBaseInterface.showOrHideNextButton(true);
            }
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView guideInfo;

        public FooterViewHolder(View itemView) {
            super(itemView);
            guideInfo = itemView.findViewById(R.id.guide_info);
        }
    }
}
