/*
 * Supplies rows for the sizes offered for one product within an order item, marking out-of-stock
 * sizes and the selected size. The constructor looks up both the size list and the selected size
 * in the item's maps, keyed by the product's category config SKU. getView then builds each row
 * from that list.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.user.order.OrderItem;

import java.util.ArrayList;

public class RpuSizeListAdapter extends BaseAdapter {

    public ArrayList<OrderItem.RPUSize> sizeList;
    public LayoutInflater inflater;
    public Context context;
    public OrderItem.RPUSize SelectedSize;
    public OrderItem.SetProductTitles productTitlesObj;
    public OrderItem orderRpuProduct;

    public RpuSizeListAdapter(Context context, OrderItem orderRpuProduct, OrderItem.SetProductTitles productTitlesObj) {
        this.orderRpuProduct = orderRpuProduct;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.productTitlesObj = productTitlesObj;
        sizeList = orderRpuProduct.getRpuSizesMap().get(productTitlesObj.getCategoryConfigSku());
        // The selected size is read once here. A later change to the item's selected-size map
        // reaches the rows only if this field is reset or a new adapter is built.
        SelectedSize = orderRpuProduct.getSelectedSizeMap().get(productTitlesObj.getCategoryConfigSku());
        this.context = context;
    }

    @Override
    public int getCount() {
        // The map lookup gives null when there are no sizes for this SKU; the count is then 0, so
        // getView is never called with a null list.
        return sizeList == null? 0 : sizeList.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the position, not the size. The size object is on each row's text-view tag
        // instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, so each field set below must be set on every call, not only when the
        // row is new.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_sort_item, parent, false);
            holder.mSize = convertView.findViewById(R.id.sort_name);
            holder.mSelectedButton = convertView.findViewById(R.id.sort_selected);
            holder.mOssLabel = convertView.findViewById(R.id.oss);
            holder.mSortLayout = convertView.findViewById(R.id.sort_layout);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }


        OrderItem.RPUSize size = sizeList.get(position);
        holder.mSize.setTag(size);
        // The keyed tag holds the product titles beside the size in the default tag, so the row's
        // text view leads back to both.
        holder.mSize.setTag(R.id.sort_name, productTitlesObj);
        holder.mSize.setText(size.getSize());
        // A quantity of 0 or less shows the out-of-stock label on a grey background. Any positive
        // quantity hides the label and restores the ripple background.
        if(size.getQty() <= 0){
            holder.mOssLabel.setVisibility(View.VISIBLE);
            holder.mSortLayout.setBackgroundColor(ContextCompat.getColor(holder.mSortLayout.getContext(), R.color.color_grey_opacity_thirty));
        }else{
            holder.mOssLabel.setVisibility(View.GONE);
            holder.mSortLayout.setBackground(ContextCompat.getDrawable(holder.mSortLayout.getContext(), R.drawable.ripple_effect));
        }

        // Sizes are matched by simple id, not by object. Both branches set the radio button, so a
        // recycled row never keeps a stale check.
        if(SelectedSize != null && SelectedSize.getSimpleId() == size.getSimpleId()) {
            holder.mSelectedButton.setChecked(true);
        }else{
            holder.mSelectedButton.setChecked(false);
        }

        return convertView;
    }

    public class ViewHolder{
        public TextView mSize;
        public TextView mOssLabel;
        public RadioButton mSelectedButton;
        public RelativeLayout mSortLayout;

        /**
         * The private constructor means holders are created only inside the adapter.
         */
        private ViewHolder() {}
    }
}
