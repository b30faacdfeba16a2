/*
 * Fills the grid of size chips for one size group from a list of filter attributes, with each chip
 * showing a size name and its count. Each chip handles its own taps through a click listener
 * instead of leaving them to the grid. Each chip also carries its attribute in its tag, so the
 * receiving listener can tell which size was tapped.
 */
package com.daltaro.consumer.app.product.filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.Filter;

import java.util.ArrayList;

public class FilterSizesGridViewAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public Context context;
    public DaltaroApplication app;
    public View.OnClickListener onFilterItemSelectedListener;
    public ArrayList<Filter.FilterAttribute> filterAttributes;

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set onFilterItemSelectedListener before the grid is shown, because taps are passed
            // straight through to it.
            onFilterItemSelectedListener.onClick(v);
        }
    };

    public FilterSizesGridViewAdapter(Context context, ArrayList<Filter.FilterAttribute> attributes) {
        this.context = context;
        app = (DaltaroApplication) context.getApplicationContext();
        filterAttributes = attributes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero chips.
        if (filterAttributes != null && filterAttributes.size() > 0) {
            return filterAttributes.size();
        }
        return 0;
    }

    @Override
    public Filter.FilterAttribute getItem(int position) {
        return filterAttributes.get(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Grid items are disabled so that the grid itself does not handle clicks; selection goes
     * through each chip's own listener.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_filter_size_child_item, parent, false);
            holder.mSize = view.findViewById(R.id.size_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Filter.FilterAttribute attribute = filterAttributes.get(position);
        holder.mSize.setTag(attribute);
        // A chip looks selected when exactly one of the two flags is set, meaning selected but not
        // updated or updated but not selected. When both flags are set, or neither, the chip looks
        // unselected.
        holder.mSize.setSelected(attribute.isSelected() != attribute.isUpdated());
        // The count is turned into text before size_value_format is filled with the name and the
        // count.
        holder.mSize.setText(context.getResources().getString(R.string.size_value_format, attribute.getName(), new StringBuilder("").append(attribute.getCount()).toString()));
        holder.mSize.setOnClickListener(onClickListener);
        return view;
    }

    public void setOnFilterItemSelectedListener(View.OnClickListener onFilterItemSelectedListener) {
        this.onFilterItemSelectedListener = onFilterItemSelectedListener;
    }

    public class ViewHolder {
        public TextView mSize;
    }
}
