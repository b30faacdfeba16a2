/*
 * Lists the promotional sizes of one cart product as radio-button rows, checking the row whose
 * childId matches the cart's selectedFreebeeSize. Each row shows the size text and carries the
 * size object as a tag on its text view.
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
import com.daltaro.consumer.service.model.CartNew;

import java.util.ArrayList;

public class SizeListAdapter extends BaseAdapter {

    public LayoutInflater inflater;

    public ArrayList<CartNew.PromotionalProductSize> sizesList;
    public CartNew cart;

    public SizeListAdapter(Context context, CartNew.CartProduct item,CartNew cart)
    {
        inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sizesList = item.getPromotionalProductSizes();
        this.cart = cart;
    }

    @Override
    public int getCount() {
        // The product may have no size list, and reporting zero rows means getView is never asked
        // for one.
        if(sizesList == null) {
            return 0;
        }
        return sizesList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not a size object. The size for a row is reachable through
        // the tag set on mQuantityNum below.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_sort_item, viewGroup, false);
            holder.mQuantityNum = view.findViewById(R.id.sort_name);
            holder.mSelectedButton = view.findViewById(R.id.sort_selected);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }
        CartNew.PromotionalProductSize productSize = sizesList.get(i);
        holder.mQuantityNum.setTag(productSize);
        holder.mQuantityNum.setText(productSize.size);
        // Every branch sets the checked state explicitly, because a recycled row can still be
        // checked from an earlier position. For example, with sizes whose childIds are 1, 2 and 3
        // and a selected childId of 2, only the second row ends up checked; with no selection,
        // none is.
        if(cart != null && cart.selectedFreebeeSize != null) {
            CartNew.PromotionalProductSize selectedFreebeeSize = cart.selectedFreebeeSize;
            if (selectedFreebeeSize.childId == productSize.childId) {
                holder.mSelectedButton.setChecked(true);
            } else {
                holder.mSelectedButton.setChecked(false);
            }
        } else {
            holder.mSelectedButton.setChecked(false);
        }
        return view;
    }

    public class ViewHolder {
        public TextView mQuantityNum;
        public RadioButton mSelectedButton;

        /**
         * The constructor is private, so holders are created only by the enclosing adapter.
         */
        private ViewHolder() {}
    }
}
