/*
 * Binds one category's sizes into grid cells, striking through out-of-stock sizes and highlighting
 * at most one cell. The owning expandable adapter supplies the list through updateDate and the
 * highlighted cell through setSelected, and each call triggers a refresh. While binding, getView
 * writes the current selection positions back onto each size object.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextViewWithStrike;
import com.daltaro.consumer.service.model.product.ProductSizeObject;
import com.daltaro.consumer.utils.LogUtils;

import java.util.ArrayList;
import java.util.Locale;

public class SelectSizesAdapter extends BaseAdapter {

    public ArrayList<ProductSizeObject> sizeList;
    public Context context;
    public int childPosition = -1;
    public boolean isItemClick = true;
    public int groupPostion = -1;

    public SelectSizesAdapter(Context mContext) {
        this.context = mContext;
    }

    @Override
    public int getCount() {
        // updateDate must run before the grid asks for the count, since sizeList starts as null
        // and this would throw.
        return sizeList.size();
    }

    @Override
    public Object getItem(int position) {
        return sizeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.select_size_real_child_item, parent, false);
            holder.mSize = convertView.findViewById(R.id.size_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProductSizeObject objDto = sizeList.get(position);

        // Out-of-stock sizes are drawn with a strike, but they are still shown and can be tapped.
        holder.mSize.setVerticalStrike(!sizeList.get(position).getInStock());
        holder.mSize.setVisibility(View.VISIBLE);
        // Upper-cases with the English locale so the label does not depend on the device's locale
        // rules.
        holder.mSize.setText(objDto.getSize().toUpperCase(Locale.ENGLISH));
        holder.mSize.setTag(objDto);

        LogUtils.d("Selected Postion" + childPosition);

        // The highlighted cell's object receives the group and cell positions, and every other
        // bound object is reset to -1. The objects therefore reflect the last render.
        if (position == childPosition) {
            holder.mSize.setSelected(true);
            objDto.setParentExpandablePosition(groupPostion);
            objDto.setChildExpandablePosition(position);
        } else {
            holder.mSize.setSelected(false);
            objDto.setChildExpandablePosition(-1);
            objDto.setParentExpandablePosition(-1);
        }
        return convertView;
    }

    public void updateDate(ArrayList<ProductSizeObject> sizeList) {
        this.sizeList = sizeList;
        notifyDataSetChanged();
    }

    public void setSelected(int groupPostion, int childPosition) {
        this.groupPostion = groupPostion;
        this.childPosition = childPosition;
        notifyDataSetChanged();
    }

    public void setItemClick(boolean isItemClick) {
        this.isItemClick = isItemClick;
    }


    public class ViewHolder {
        public CustomTextViewWithStrike mSize;
    }

    public ArrayList<ProductSizeObject> getSizeList() {
        return sizeList;
    }
}
