/*
 * Shows search suggestions in a RecyclerView as header rows and suggestion rows, from a list and
 * typed text the caller passes to updateData. getItemViewType picks the row kind from each entry's
 * header flag, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row
 * according to the entry's own view type: 2 for product names, 3 for history entries with a delete
 * button, 1 for typed-text matches with highlighted spans. Deleting a history row removes it from
 * the content provider by its inserted date and from the shared list, then redraws every row.
 */
package com.daltaro.consumer.app.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.database.HistoryContract;
import com.daltaro.consumer.service.model.SearchSuggestion;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;

public class NewSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AppConstants {

    /**
     * Row kinds for RecyclerView; they are separate from the per-entry getViewType values 1 to 3
     * that onBindViewHolder switches on.
     */
    public static final int HEADER_ITEM = 1;
    public static final int SEARCH_ITEM = 2;
    /**
     * Null until updateData runs; the delete handler removes entries from this same list object,
     * so the caller's list changes with it.
     */
    public ArrayList<SearchSuggestion> searchSuggestionArrayList;
    public LayoutInflater layoutInflater;
    /**
     * Read only when a SearchItemHolder is constructed, so rows built before
     * setOnItemClickListener runs do not get it.
     */
    public View.OnClickListener onClickListener;
    public String searchText;
    public Context context;
    public MaterialSearchView materialSearchView;

    public NewSearchAdapter(Context context, MaterialSearchView msv) {
        this.context = context;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.materialSearchView = msv;
    }

    @Override
    public int getItemCount() {
        // Zero before the first updateData, so RecyclerView asks for no type or bind while the
        // list is null.
        return searchSuggestionArrayList == null ? 0 : searchSuggestionArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header entries map to HEADER_ITEM and all others to SEARCH_ITEM.
        SearchSuggestion searchSuggestion = searchSuggestionArrayList.get(position);
        if (searchSuggestion.isHeader()) {
            return HEADER_ITEM;
        } else {
            return SEARCH_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // RecyclerView set this type from getItemViewType, so the casts below match the holder
        // onCreateViewHolder built for it.
        switch (holder.getItemViewType()) {
            case HEADER_ITEM:
                SearchSuggestion searchSuggestion = searchSuggestionArrayList.get(position);
                SearchHeaderHolder searchHeaderHolder = (SearchHeaderHolder) holder;
                searchHeaderHolder.mHeaderTv.setText(searchSuggestion.getHeaderText());
                break;
            case SEARCH_ITEM:
                if (position < searchSuggestionArrayList.size()) {
                    SearchSuggestion suggest = searchSuggestionArrayList.get(position);
                    final SearchItemHolder searchItemHolder = (SearchItemHolder) holder;

                    // Holders are reused between rows, so the delete icon is hidden first and only
                    // the history case shows it again.
                    searchItemHolder.delete.setVisibility(View.GONE);
                    switch (suggest.getViewType()) {
                        // Product-name suggestion; the icon is INVISIBLE rather than GONE, so it
                        // still takes space and the text lines up with history rows.
                        case 2:
                            searchItemHolder.icon.setVisibility(View.INVISIBLE);
                            searchItemHolder.icon.setImageResource(R.drawable.ic_menu_search);
                            searchItemHolder.row.setTag(R.id.tv_search_str, suggest);
                            searchItemHolder.row.setTag(suggest.getProductName());
                            searchItemHolder.searchText.setText(suggest.getProductName());
                            break;
                        // History entry. With an empty product name the text falls back to token
                        // and category, e.g. token shoes and category Sale show "shoes in Sale".
                        case 3:
                            searchItemHolder.delete.setVisibility(View.VISIBLE);
                            // The keyed tag holds this row's position and the default tag, set
                            // below, holds the inserted date; the click handler deletes the stored
                            // row by date and the list entry by position.
                            searchItemHolder.delete.setTag(R.id.iv_delete, position);
                            searchItemHolder.row.setTag(R.id.tv_search_str, suggest);
                            searchItemHolder.searchText.setText(suggest.getProductName().length() == 0 ? suggest.getToken() + " in " + suggest.getCategory() : suggest.getProductName());
                            searchItemHolder.icon.setImageResource(R.drawable.ic_search_history);
                            searchItemHolder.icon.setVisibility(View.VISIBLE);
                            searchItemHolder.row.setTag(searchItemHolder.searchText.getText());
                            searchItemHolder.delete.setTag(suggest.getInsertedDate());
                            searchItemHolder.delete.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    // Removes the stored history row whose insert_date equals this
                                    // tag's text.
                                    if (v.getTag() != null) {
                                        clearSuggestions(v.getTag().toString());
                                    }
                                    if (v.getTag(R.id.iv_delete) != null) {
                                        int pos = (int) v.getTag(R.id.iv_delete);
                                        if (searchSuggestionArrayList != null && searchSuggestionArrayList.size() > pos) {
                                            if (searchSuggestionArrayList.get(pos - 1).isHeader()) {
                                                searchSuggestionArrayList.remove(pos);
                                                // Drop the recent-search header when it is left directly above the popular-search header
                                                if (searchSuggestionArrayList.size() > 2) {
                                                    // For [Recent, h1, Popular, p1] and pos 1: the entry
                                                    // above is a header, h1 is removed giving [Recent,
                                                    // Popular, p1], size 3 is over 2 and both header
                                                    // texts match, so Recent is removed too.
                                                    String header1 = searchSuggestionArrayList.get(0).getHeaderText();
                                                    String header2 = searchSuggestionArrayList.get(1).getHeaderText();
                                                    if (!AppUtils.isNullOrEmpty(header1) && !AppUtils.isNullOrEmpty(header2) && header1.equalsIgnoreCase(context.getResources().getString(R.string.recent_search)) && header2.equalsIgnoreCase(context.getResources().getString(R.string.popular_search))) {
                                                        searchSuggestionArrayList.remove(0);
                                                    }
                                                }
                                            } else {
                                                searchSuggestionArrayList.remove(pos);
                                            }
                                        }
                                    }
                                    // A full redraw is needed because one click may drop one or
                                    // two entries, shifting later positions; rebinding refreshes
                                    // the positions stored in other rows' delete tags.
                                    notifyDataSetChanged();
                                }
                            });
                            break;
                        // Typed-text suggestion. With both token and category it shows "token in
                        // category"; otherwise, when text has been typed, the product name with
                        // only the match colored.
                        case 1:
                            searchItemHolder.row.setTag(R.id.tv_search_str, suggest);
                            searchItemHolder.icon.setImageResource(R.drawable.ic_menu_search);
                            searchItemHolder.icon.setVisibility(View.INVISIBLE);
                            if (!AppUtils.isNullOrEmpty(suggest.getToken()) && !AppUtils.isNullOrEmpty(suggest.getCategory())) {
                                int index = -1;
                                int categoryIndex = -1;
                                String strMain = "";
                                strMain = suggest.getToken() + " in " + suggest.getCategory();
                                if (!AppUtils.isNullOrEmpty(strMain) && !AppUtils.isNullOrEmpty(searchText)) {
                                    index = strMain.toLowerCase().indexOf(searchText);
                                    // lastIndexOf takes the category's last occurrence, so a token
                                    // that contains the category word still leaves the span on the
                                    // appended category.
                                    categoryIndex = strMain.lastIndexOf(suggest.getCategory());
                                }
                                SpannableStringBuilder str = new SpannableStringBuilder(strMain);
                                if (!AppUtils.isNullOrEmpty(searchText)) {
                                    if (index != -1) {
                                        // Category spans are set only when the typed text matched.
                                        // For "bra in Sale" and search "bra", 0..3 is dark and
                                        // bold, and categoryIndex = 7 gives 7..11 in accent and bold.
                                        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_very_dark_gray_shade_four)), index, index + searchText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_accent)), categoryIndex, categoryIndex + suggest.getCategory().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                        str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), index, index + searchText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                        str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), categoryIndex, categoryIndex + suggest.getCategory().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                    }
                                }
                                searchItemHolder.searchText.setText(str);
                                searchItemHolder.row.setTag(str);

                            } else if (!AppUtils.isNullOrEmpty(searchText)) {
                                int index = -1;
                                String strMain = "";
                                strMain = suggest.getProductName();
                                // For product "Red Shirt" and typed text shirt, the lowercased
                                // name gives index 4, so characters 4 to 9 take the gray span.
                                index = strMain.toLowerCase().indexOf(searchText);
                                SpannableStringBuilder str = new SpannableStringBuilder(strMain);
                                if (searchText.length() > 0) {
                                    if (index != -1) {
                                        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_very_dark_gray_shade_two)), index, index + searchText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                    }
                                }
                                searchItemHolder.searchText.setText(str);
                                searchItemHolder.row.setTag(str);
                            }
                            break;
                        default:
                            break;
                    }
                }
        }
    }

    /**
     * Deletes every history row in the content provider whose insert_date column equals the given
     * text; the adapter list is left to the caller.
     */
    public void clearSuggestions(String timestamp) {

        context.getContentResolver().delete(HistoryContract.HistoryEntry.CONTENT_URI,
                "insert_date = ?",
                new String[]{timestamp});
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case HEADER_ITEM:
                // With a null parent the root's layout_ attributes from the XML are not applied;
                // RecyclerView gives the row its layout manager's default params instead.
                v = layoutInflater.inflate(R.layout.search_header_layout, null, false);
                return new SearchHeaderHolder(v);
            case SEARCH_ITEM:
                v = layoutInflater.inflate(R.layout.search_list_item, null, false);
                return new SearchItemHolder(v);
            default:
                break;
        }
        // Any other view type yields null. getItemViewType only returns these two.
        return null;
    }


    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Stores the typed text and the list reference itself, not a copy, then redraws every row.
     */
    public void updateData(String search, ArrayList<SearchSuggestion> searchSuggestionArrayList, boolean isSuggestionAdded) {
        this.searchText = search;
        this.searchSuggestionArrayList = searchSuggestionArrayList;
        notifyDataSetChanged();
    }

    public class SearchItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_search_str)
        public CustomTextView searchText;
        @BindView(R.id.iv_icon)
        public ImageView icon;
        @BindView(R.id.iv_delete)
        public ImageView delete;
        @BindView(R.id.row)
        public LinearLayout row;

        public SearchItemHolder(View itemView) {
            super(itemView);
            // Binding must come first: row stays null until ButterKnife fills it, so the listener
            // line would fail before it.
            ButterKnife.bind(this, itemView);
            if (onClickListener != null) {
                row.setOnClickListener(onClickListener);
            }

        }
    }

    public class SearchHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        public TextView mHeaderTv;

        public SearchHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
