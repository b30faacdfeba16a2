/*
 * Feeds an animated expandable list of size groups. Each group is one key of a map from size
 * category to its attributes, and it expands to a single grid holding all of that group's sizes.
 * Groups are found by their position in the map's key order, after the generic and age-based
 * groups are moved to the end. A size tapped in a grid goes to the outer listener, and then the
 * whole list is refreshed so the header badges with per-category selected counts stay current.
 */
package com.daltaro.consumer.app.product.filters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomGridView;
import com.daltaro.consumer.app.custom.expandablelistview.AnimatedExpListAdapter;
import com.daltaro.consumer.service.model.Filter;
import com.daltaro.consumer.service.model.FilterArrayList;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FilterSizeExpListAdapter extends AnimatedExpListAdapter {
    public LinkedHashMap<String, FilterArrayList<Filter.FilterAttribute>> sizeMap;
    public FiltersDialogFragment.FilterDialogFregmentCommunicator mCommunicator = null;
    public Context context;
    public View.OnClickListener onFilterItemSelectedListener;
    public Resources mResources;
    /**
     * Scratch map that holds a group's list while its key is removed and added again; it is
     * emptied at the end of each reorder.
     */
    public LinkedHashMap<String, FilterArrayList<Filter.FilterAttribute>> tempSizeMap = null;

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // onFilterItemSelectedListener must be set before any size is tapped. The refresh that
            // follows redraws the group headers with their new counts.
            onFilterItemSelectedListener.onClick(v);
            notifyDataSetChanged();
        }
    };

    // Moves the generic and age-based size groups to the end of the map
    private void reArrangeFilters(LinkedHashMap<String, FilterArrayList<Filter.FilterAttribute>> sizeMap) {
        // Works in place on the given map and relies on LinkedHashMap insertion order, where
        // removing a key and putting it back moves it to the end. Generic sizes are moved first
        // and age sizes after them, so keys [SIZE BY AGE, UK, GENERIC SIZES] end as [UK, GENERIC
        // SIZES, SIZE BY AGE]. A map that has neither key is left untouched.
        if (sizeMap == null || (sizeMap != null && !sizeMap.containsKey("SIZE BY AGE") && !sizeMap.containsKey("GENERIC SIZES")))
            return;
        if (tempSizeMap == null) {
            tempSizeMap = new LinkedHashMap<>();
        }
        if (sizeMap.containsKey("GENERIC SIZES")) {
            tempSizeMap.put("GENERIC SIZES", sizeMap.get("GENERIC SIZES"));
            sizeMap.remove("GENERIC SIZES");
            sizeMap.put("GENERIC SIZES", tempSizeMap.get("GENERIC SIZES"));
        }
        if (sizeMap.containsKey("SIZE BY AGE")) {
            tempSizeMap.put("SIZE BY AGE", sizeMap.get("SIZE BY AGE"));
            sizeMap.remove("SIZE BY AGE");
            sizeMap.put("SIZE BY AGE", tempSizeMap.get("SIZE BY AGE"));
        }
        tempSizeMap.clear();
    }

    public FilterSizeExpListAdapter(FiltersDialogFragment.FilterDialogFregmentCommunicator fregmentCommunicator, Context context) {
        this.context = context;
        mResources = context.getResources();
        this.mCommunicator = fregmentCommunicator;
        sizeMap = fregmentCommunicator.getServices().getFilterData().getSizeMap();
        reArrangeFilters(sizeMap);
    }

    /**
     * Uses the given map in the order it arrives, without the reordering that the other
     * constructor and updateData apply.
     */
    public FilterSizeExpListAdapter(Context context, LinkedHashMap<String, FilterArrayList<Filter.FilterAttribute>> sizesMap) {
        this.context = context;
        mResources = context.getResources();
        this.sizeMap = sizesMap;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Each group has exactly one child row: the grid that holds every size in that group.
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Looks up the group's key by its position in the map's current key order, the same
        // mapping that getGroup uses.
        ArrayList<Filter.FilterAttribute> attributes = sizeMap.get(String.valueOf(sizeMap.keySet().toArray()[groupPosition]));
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_select_size_child_item, parent, false);
        }

        CustomGridView gridView = view.findViewById(R.id.sizes_grid_view);
        // A fresh grid adapter is built on every bind, recycled rows included, so the grid always
        // shows this group's attributes and sends taps to this adapter's listener.
        FilterSizesGridViewAdapter adapter = new FilterSizesGridViewAdapter(context, attributes);
        adapter.setOnFilterItemSelectedListener(onClickListener);
        gridView.setAdapter(adapter);

        return view;
    }

    @Override
    public int getGroupCount() {
        return sizeMap != null ? sizeMap.size() : 0;
    }

    @Override
    public String getGroup(int groupPosition) {
        return String.valueOf(sizeMap.keySet().toArray()[groupPosition]);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_size_header, parent, false);
        }

        ImageView viewExpand = view.findViewById(R.id.view_expand);
        TextView sizeHeading = view.findViewById(R.id.size_heading);
        TextView optionsCount = view.findViewById(R.id.options_count);

        // A position past the end gives an empty category instead of an exception.
        String sizeCategory = groupPosition < sizeMap.size() ? String.valueOf(sizeMap.keySet().toArray()[groupPosition]) : "";
        int sizeCount = mCommunicator.getServices().getFilterData().getSelectedSizesCount(sizeCategory);
        optionsCount.setText(String.valueOf(sizeCount));
        optionsCount.setVisibility(sizeCount != 0 ? View.VISIBLE : View.GONE);
        // Categories that AppUtils.isDigit accepts are shown through the size_header_format
        // string; all others are shown as they are.
        if (AppUtils.isDigit(sizeCategory)) {
            sizeHeading.setText(mResources.getString(R.string.size_header_format, sizeCategory));
        } else {
            sizeHeading.setText(sizeCategory);
        }
        sizeHeading.setSelected(isExpanded);

        if (isExpanded) {
            // If the icon is already in the selected state on entry, it keeps its current image
            // for this bind. The flag is then cleared, so the next bind sets the plus or minus
            // icon again.
            if (!viewExpand.isSelected()) {
                viewExpand.setImageResource(R.drawable.icon_vector_minus);
            }
        } else {
            if (!viewExpand.isSelected()) {
                viewExpand.setImageResource(R.drawable.icon_vector_default_plus);
            }
        }
        viewExpand.setSelected(false);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    public void setOnFilterItemSelectedListener(View.OnClickListener onFilterItemSelectedListener) {
        this.onFilterItemSelectedListener = onFilterItemSelectedListener;
    }

    public void updateData(LinkedHashMap<String, FilterArrayList<Filter.FilterAttribute>> data) {
        sizeMap = data;
        // The new map is reordered before the list is told to redraw, so positions already match
        // the final key order.
        reArrangeFilters(sizeMap);
        notifyDataSetChanged();
    }
}
