/*
 * Supplies grid cells for the products an offer applied to. Each cell shows the product image,
 * loaded through Glide, and a quantity badge. Cells are reused through a ViewHolder kept in the
 * view's tag.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.service.model.CartNew;

import java.util.ArrayList;

public class TocItemsGridAdapter extends BaseAdapter {

    public Context mContext;
    public ArrayList<CartNew.OfferAvailedProducts> productsArrayList;

    public TocItemsGridAdapter(Context context, ArrayList<CartNew.OfferAvailedProducts> items) {
        mContext = context;
        productsArrayList = items;
    }

    @Override
    public int getCount() {

        // A null list and an empty list both give zero cells.
        if(productsArrayList!=null&& productsArrayList.size()>0){
            return productsArrayList.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return productsArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View returnView = view;
        ViewHolder holder;
        if(returnView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            returnView = inflater.inflate(R.layout.toc_availed_items, viewGroup, false);
            holder.itemImage = returnView.findViewById(R.id.item_image);
            holder.quantityOnDiscount = returnView.findViewById(R.id.quantity_on_discount);
            returnView.setTag(holder);
        } else {
            holder = (ViewHolder) returnView.getTag();
        }

        CartNew.OfferAvailedProducts product = productsArrayList.get(i);
        // The badge appears only for quantities above one. A quantityForDiscount of 3 shows "3",
        // while 1 or 0 hides the badge with GONE so it takes no space. Both branches set
        // visibility because a reused cell may still show an earlier badge.
        if(product.quantityForDiscount > 1) {
            holder.quantityOnDiscount.setVisibility(View.VISIBLE);
            holder.quantityOnDiscount.setText(String.valueOf(product.quantityForDiscount));
        } else {
            holder.quantityOnDiscount.setVisibility(View.GONE);
        }
        // Disk caching is turned off for these images. The bitmap is sized to the dimen_40 by
        // dimen_60 pixel offsets (width, then height) and fitted inside them, and
        // default_load_image is shown if loading fails. Glide.with(mContext) ties the request to
        // the context passed into the constructor.
        Glide.with(mContext).load(product.imageUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_40), mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_60)).fitCenter()
                .error(R.drawable.default_load_image)).into(holder.itemImage);
        return returnView;
    }

    public class ViewHolder {
        public ImageView itemImage;
        public TextView quantityOnDiscount;
    }
}
