/*
 * Supplies the rows of the filter-menu list, one for each key in a set of filter names. Each row
 * shows the name in upper case and a badge with how many options are selected under that name.
 * Each row's count comes from the fragment communicator's filter data. The row whose position
 * equals currentFilterIndex is drawn selected. Callers replace the keys and the selection through
 * updateData, which also redraws the list.
 */
package com.daltaro.consumer.app.product.filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;

import java.util.Locale;
import java.util.Set;

public class FilterMenuListAdapter extends BaseAdapter {
    /**
     * Rows follow this set's iteration order, and each lookup maps a position to a key by copying
     * the set to an array.
     */
    public Set<String> filterKeySet;
    public LayoutInflater layoutInflater;
    public FiltersDialogFragment.FilterDialogFregmentCommunicator mFregmentCommunicator = null;
    /**
     * Position of the highlighted row. setSelectedIndex changes it without redrawing the list,
     * while updateData also notifies the list.
     */
    public int currentFilterIndex = 0;
    public int dimen_16;

    public FilterMenuListAdapter(Context context, Set<String> sizes) {
        filterKeySet = sizes;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dimen_16 = context.getResources().getDimensionPixelSize(R.dimen.dimen_16);
    }

    public FilterMenuListAdapter(FiltersDialogFragment.FilterDialogFregmentCommunicator fregmentCommunicator, Context context, Set<String> sizes) {
        filterKeySet = sizes;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mFregmentCommunicator = fregmentCommunicator;
        dimen_16 = context.getResources().getDimensionPixelSize(R.dimen.dimen_16);
    }

    @Override
    public int getCount() {
        return filterKeySet == null ? 0 : filterKeySet.size();
    }

    @Override
    public String getItem(int position) {
        // Locale.ENGLISH keeps the upper-casing the same whatever the device locale, so Turkish,
        // for example, gets no dotless I.
        return filterKeySet.toArray()[position].toString().toUpperCase(Locale.ENGLISH);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView = view;
        ViewHolder holder;
        // A new row is inflated and bound only once, and its holder is stored in the view tag so
        // that recycled rows skip the view lookups.
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = layoutInflater.inflate(R.layout.row_filter_menu_item, viewGroup, false);
            ButterKnife.bind(holder, rowView);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // The selected count is looked up with the key as stored, not with the upper-cased text
        // shown on screen.
        String filterName = filterKeySet.toArray()[position].toString();
        holder.mFilterName.setText(filterName.toUpperCase(Locale.ENGLISH));
        int filterCount = mFregmentCommunicator.getServices().getFilterData().getSelectedFiltersCount(filterName);
        holder.mFilterCount.setText(String.valueOf(filterCount));
        // A zero count hides the badge completely.
        holder.mFilterCount.setVisibility(filterCount!=0?View.VISIBLE : View.GONE);
        holder.filterItemLayout.setSelected(currentFilterIndex == position);
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // First and last rows get extra outer spacing
        if (position == 0) {
            // With a single row only this branch runs, so that row gets top spacing but no bottom
            // spacing.
            layoutParams.setMargins(0, dimen_16, 0, 0);
        } else if (position == (getCount() - 1)){
            layoutParams.setMargins(0, 0, 0, dimen_16);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        holder.parentView.setLayoutParams(layoutParams);
        return rowView;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.currentFilterIndex = selectedIndex;
    }

    public void updateData(Set<String> sizes, int selectedIndex) {
        filterKeySet = sizes;
        currentFilterIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills these fields from the annotated ids.
     */
    public class ViewHolder {
        @BindView(R.id.filter_menu_name)
        public TextView mFilterName;

        @BindView(R.id.options_count)
        public TextView mFilterCount;

        @BindView(R.id.filter_parent_layout)
        public View parentView;

        @BindView(R.id.filter_item_layout)
        public View filterItemLayout;
    }
}
