/*
 * Supplies the option rows of one fitcode selection dialog, picking the list from the dialog
 * title, and writes the tapped option back into the shared Fitcode object. The constructor chooses
 * band sizes, cup sizes, or the brands mapped to the band and cup already chosen. Each row shows
 * one string and also stores it as the view's tag. A click reads that tag, updates the matching
 * Fitcode field, and then forwards the click to the caller's listener, which sees the updated
 * Fitcode.
 */
package com.daltaro.consumer.app.fitcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.model.fitcode.Fitcode;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;

public class FitcodeSizeDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public View.OnClickListener onClickListener;

    public LayoutInflater layoutInflater;

    /**
     * Stays null when the title matches no case, or for brands when band or cup is still empty;
     * getItemCount then reports zero rows.
     */
    public ArrayList<String> optionsList;

    /**
     * The only view type; getItemViewType returns it for every position.
     */
    public final int VIEW_TYPE_ONLY_TEXT = 1;

    public String title;

    public Fitcode fitcode;

    public FitcodeSizeDialogAdapter(Context context, Fitcode fitcode, String title, View.OnClickListener listener) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.title = title;
        this.fitcode = fitcode;
        // Titles must match these strings exactly. Any other title leaves optionsList null and the
        // dialog empty.
        switch (title) {
            case "Select Band Size":
                optionsList = fitcode.getBandsList();
                break;
            case "Select Cup Size":
                optionsList = fitcode.getCupsList();
                break;
            case "Select Brand":
                // Brands need both sizes chosen first. For example, band "34" and cup "B" select
                // the inner map stored under "34", then that map's list under "B".
                if (!AppUtils.isNullOrEmpty(fitcode.getBandSize()) && !AppUtils.isNullOrEmpty(fitcode.getCupSize())) {
                    optionsList = fitcode.getSizesToBrandMapping().get(fitcode.getBandSize()).get(fitcode.getCupSize());
                }
                break;
            default:
                break;
        }
        this.onClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return optionsList == null ? 0 : optionsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ONLY_TEXT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_ONLY_TEXT:
                String text = optionsList.get(position);
                OptionTextTypeAdapter childTextHolder = (OptionTextTypeAdapter) holder;
                childTextHolder.optionTv.setText(text);
                // The text is also stored as the tag, so onClick can recover the chosen value from
                // the clicked view alone, without the row's position.
                childTextHolder.optionTv.setTag(text);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        switch (viewType) {
            case VIEW_TYPE_ONLY_TEXT:
                view = layoutInflater.inflate(R.layout.include_fitcode_option_selection_item, parent, false);
                return new OptionTextTypeAdapter(view);

        }
        // Reached only for view types other than VIEW_TYPE_ONLY_TEXT, which getItemViewType never
        // returns.
        return null;
    }

    /**
     * A non-static inner class, so onClick can read the adapter's title, fitcode and
     * onClickListener directly.
     */
    public class OptionTextTypeAdapter extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.option_txt)
        public CustomTextView optionTv;

        public OptionTextTypeAdapter(View itemView) {
            super(itemView);
            // bind has to run before the listener is set, since optionTv is still null until
            // ButterKnife assigns it.
            ButterKnife.bind(this, itemView);
            optionTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.option_txt:
                    // Uses the same title strings as the constructor to decide which Fitcode field
                    // receives the tag.
                    switch (title) {
                        case "Select Band Size":
                            fitcode.setBandSize((String) v.getTag());
                            break;
                        case "Select Cup Size":
                            fitcode.setCupSize((String) v.getTag());
                            break;
                        case "Select Brand":
                            fitcode.setBrand((String) v.getTag());
                            break;
                        default:
                            break;
                    }
                    // Runs after the Fitcode update, so the caller's listener can read the new
                    // value. The listener passed to the constructor must be non-null, or this call
                    // fails.
                    onClickListener.onClick(v);
                default:
                    break;
            }
        }
    }

}
