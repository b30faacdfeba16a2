/*
 * Backs a grid from one list of ProductAttributes and recycles cells through a ViewHolder kept in
 * each view's tag. Each bind sets the icon text and the name, and copies the attribute's
 * isSelected flag onto both the cell and its name. Moving the highlight therefore means changing
 * the flags and redrawing.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomFontelloSvgTextview;
import com.daltaro.consumer.service.model.product.ProductAttributes;

import java.util.ArrayList;

/**
 * Grid of one row of feature attributes (up to three): each cell shows the attribute's icon and
 * name, and the picked attribute is drawn selected.
 */
public class FeatureGridAdapter extends BaseAdapter {

    public Context context;
    /**
     * Held by reference. A null list gives zero cells.
     */
    public ArrayList<ProductAttributes> productAttributes;

    public FeatureGridAdapter(Context context, ArrayList<ProductAttributes> productAttributes) {
        this.context = context;
        this.productAttributes = productAttributes;
    }

    @Override
    public int getCount() {
        return productAttributes != null ? productAttributes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return productAttributes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is given; otherwise the holder stored in the tag is
        // reused and findViewById is skipped.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feature_grid_item, parent, false);
            holder = new ViewHolder();
            holder.mIcon = convertView.findViewById(R.id.feature_icon);
            holder.mName = convertView.findViewById(R.id.feature_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductAttributes attribute = productAttributes.get(position);
        holder.mIcon.setText(attribute.getAttributeIcon());
        holder.mName.setText(attribute.getAttributeName());
        // Set on every bind, so a recycled cell loses a stale highlight when its attribute's flag
        // is false.
        convertView.setSelected(attribute.isSelected());
        holder.mName.setSelected(attribute.isSelected());
        return convertView;
    }

    public class ViewHolder {
        public CustomFontelloSvgTextview mIcon;
        public TextView mName;
    }
}
