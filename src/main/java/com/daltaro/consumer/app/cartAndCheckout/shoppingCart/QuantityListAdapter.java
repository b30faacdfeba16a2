/*
 * Supplies a list of quantity choices from 1 through quantityData, with each row showing its
 * number and a radio button checked only for the row that matches selectedQuantity.
 * selectedPosition starts at -1 and is set while rows are drawn. As a result, getSelectedPosition
 * returns the matching row's index only after getView has rendered that row; before then it still
 * returns -1.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daltaro.consumer.R;

public class QuantityListAdapter extends BaseAdapter {

    public int selectedQuantity;
    public int selectedPosition = -1;
    public int quantityData;
    public LayoutInflater inflater;

    public QuantityListAdapter(Context context, int quantityData, int selectedQuantity) {

        this.quantityData = quantityData;
        this.selectedQuantity = selectedQuantity;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count equals quantityData: a value of 5 lists 1 to 5, and 0 lists nothing.
        return quantityData;
    }

    @Override
    public Object getItem(int position) {
        // The item is just its position, boxed as an Integer, which is the same value as its id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder rowViewHolder;
        // Rows are reused: a view is inflated and its holder stored as the tag only when no view
        // is passed in; otherwise the cached holder is read back from the tag.
        if (convertView == null) {

            rowViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_sort_item, parent, false);
            rowViewHolder.mQuantityNum = convertView.findViewById(R.id.sort_name);
            rowViewHolder.mSelectedButton = convertView.findViewById(R.id.sort_selected);
            convertView.setTag(rowViewHolder);

        } else {

            rowViewHolder = (ViewHolder) convertView.getTag();
        }

        // Positions are zero-based while quantities start at 1, so position 2 shows 3 and is
        // checked when selectedQuantity is 3.
        rowViewHolder.mQuantityNum.setText(String.valueOf(position + 1));
        if (selectedQuantity == (position + 1)) {

            selectedPosition = position;
            rowViewHolder.mSelectedButton.setChecked(true);

        } else {
            // Unchecking explicitly matters because a reused row may still be checked from an
            // earlier position.
            rowViewHolder.mSelectedButton.setChecked(false);
        }

        return convertView;
    }

    /**
     * view class for repaint listview item
     */
    public class ViewHolder {

        public TextView mQuantityNum;
        public RadioButton mSelectedButton;

        /**
         * The constructor is private, so only the enclosing adapter creates these holders.
         */
        private ViewHolder() {}
    }
}
