/*
 * Adapts a list of benefits into rows for a list or grid view, each showing an image loaded with
 * Glide, the benefit's name and a marker drawable set only when the benefit is unavailable.
 * getView reuses recycled rows: a new row is inflated once, its child views are looked up and kept
 * in a ChildViewHolder stored as the row's tag, and later binds read the holder back from that
 * tag. The constructor keeps the caller's list and inflater references as given.
 */
package com.daltaro.consumer.app.loyalty.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.loyalty.model.Benifit;

import java.util.ArrayList;

public class MyLoyaltyBenefitAdapter extends BaseAdapter {

    public LayoutInflater mLayoutInflater = null;
    public ArrayList<Benifit> mBenifitArrayList = null;

    public MyLoyaltyBenefitAdapter(ArrayList<Benifit> benifitArrayList, LayoutInflater layoutInflater) {
        this.mBenifitArrayList = benifitArrayList;
        this.mLayoutInflater = layoutInflater;
    }

    @SuppressWarnings("ALL")
    @Override
    public int getCount() {
        // A null list reports zero rows, so the hosting view shows nothing instead of calling
        // getItem or getView.
        return mBenifitArrayList == null ? 0 : mBenifitArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // The caller receives the Benifit as an Object and must cast it back.
        return mBenifitArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the benefit, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View localConvertView = convertView;
        ChildViewHolder childViewHolder = null;
        // A null convertView means there is no row to recycle, so a row is inflated without
        // attaching it to the parent and its holder is cached in the tag; otherwise the holder
        // from the earlier inflate is reused.
        if (localConvertView == null) {
            localConvertView = mLayoutInflater.inflate(R.layout.my_loyalty_benefit_child_item, parent, false);
            childViewHolder = new ChildViewHolder(localConvertView);
            localConvertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) localConvertView.getTag();
        }
        Benifit benifit = mBenifitArrayList.get(position);
        Glide.with(localConvertView.getContext()).load(benifit.getImage()).apply(new RequestOptions().fitCenter()).into(childViewHolder.mBenifitIcon);
        childViewHolder.mTextView.setText(benifit.getName());
        // Passing 0 removes the background, which matters because a recycled row may still carry
        // the marker from an unavailable benefit it showed before.
        if (!benifit.getIsAvailable()) {
            childViewHolder.mIconView.setBackgroundResource(R.drawable.ic_no);
        } else {
            childViewHolder.mIconView.setBackgroundResource(0);
        }
        return localConvertView;
    }

    /**
     * Holds the three child views of one row so getView finds them once per inflated row rather
     * than on every bind.
     */
    public class ChildViewHolder {
        public ChildViewHolder(View view) {
            mBenifitIcon = view.findViewById(R.id.benefit_image);
            mIconView = view.findViewById(R.id.benefit_avl_image);
            mTextView = view.findViewById(R.id.benefit_tv);
        }

        public ImageView mBenifitIcon;
        public TextView mIconView;
        public TextView mTextView;
    }
}
