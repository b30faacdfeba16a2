/*
 * Lists value-pack offers in an expandable list. Each offer is a group row with its display name
 * and an up or down icon, and exactly one child row with its description, terms link and a
 * call-to-action button. The list is set through updateData and may be null, in which case no
 * groups are shown. Group and child views are reused through a holder stored in the view tag, but
 * their subviews are looked up again on every bind. Call-to-action and terms taps are handed to
 * the hosting BaseActivity.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.custom.expandablelistview.AnimatedExpListAdapter;
import com.daltaro.consumer.service.model.product.ValuePackOffers;

import java.util.ArrayList;

public class ProductOfferViewAdapter extends AnimatedExpListAdapter {
    /**
     * Null until updateData runs. getGroupCount treats null as zero groups, so nothing is bound
     * before then.
     */
    public ArrayList<ValuePackOffers> mValuePackOffersList = null;
    public LayoutInflater mLayoutInflater;
    public Context mContext;
    /**
     * The context must be a BaseActivity, because child binding and call-to-action clicks cast it
     * to one.
     */
    public ProductOfferViewAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if(convertView==null){
            // Inflated without a parent. The holder is stored in the tag so a recycled convertView
            // brings its holder back.
            convertView = mLayoutInflater.inflate(R.layout.row_value_pack_offer_group_item, null);
            holder = new GroupViewHolder();
            convertView.setTag(holder);
        }
        else
            holder = (GroupViewHolder)convertView.getTag();
        setGroupViewData(convertView,holder,groupPosition, isExpanded);
        return convertView;
    }

    private void setGroupViewData(View convertView, GroupViewHolder holder, int groupPosition, boolean isExpanded) {
        // Reads the offer at groupPosition. Every path through this method resets the text, icon
        // and separator, so a recycled row shows no stale state.
        ValuePackOffers valuePackOffers= mValuePackOffersList.get(groupPosition);
        holder.mAttributeName=convertView.findViewById(R.id.offer_display);
        holder.mXpandColapseView=convertView.findViewById(R.id.expand_colapse_view);
        holder.mLineSeperator = convertView.findViewById(R.id.line_seperator);
        holder.mAttributeName.setText(valuePackOffers.getDisplayName());
        // An expanded group hides its separator and shows the up icon. A collapsed group shows the
        // separator and the down icon.
        if(isExpanded){
            holder.mLineSeperator.setVisibility(View.GONE);
            holder.mXpandColapseView.setText(mContext.getResources().getText(R.string.icon_circle_arrow_up));
        } else {
            holder.mLineSeperator.setVisibility(View.VISIBLE);
            holder.mXpandColapseView.setText(mContext.getResources().getText(R.string.icon_circle_arrow_down));
        }
        // The last group never shows a separator. Example: with 3 offers, group 2 hides its
        // separator even when collapsed.
        if(groupPosition==mValuePackOffersList.size()-1){
            holder.mLineSeperator.setVisibility(View.GONE);
        }
    }


    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.row_value_pack_offer_detail_item, null);
            convertView.setTag(holder);
        } else
            holder = (ChildViewHolder) convertView.getTag();
        // Only groupPosition is passed on, because every group has exactly one child.
        setChildViewData(convertView,holder,groupPosition);
        return convertView;
    }

    private void setChildViewData(View convertView, ChildViewHolder holder, int groupPosition) {
        ValuePackOffers valuePackOffers=mValuePackOffersList.get(groupPosition);
        holder.mOfferDetails = convertView.findViewById(R.id.item_details);
        holder.mAddMoreCTA = convertView.findViewById(R.id.add_more);
        holder.line_seperator = convertView.findViewById(R.id.line_seperator);
        // The link is stored in the button's tag, and the holder is set as its listener.
        // ChildViewHolder.onClick reads the tag back when the button is tapped.
        holder.mAddMoreCTA.setText(valuePackOffers.getCtaText());
        holder.mAddMoreCTA.setTag(valuePackOffers.getCtaLink());
        holder.mAddMoreCTA.setOnClickListener(holder);
        // Fills the see_tnc string resource with the offer's description.
        holder.mOfferDetails.setText(mContext.getString(R.string.see_tnc,valuePackOffers.getDescription()));
        // The separator is hidden only under the last offer's child row, and it is restored on the
        // others for recycled views.
        if(groupPosition == mValuePackOffersList.size()-1){
            holder.line_seperator.setVisibility(View.GONE);
        } else{
            holder.line_seperator.setVisibility(View.VISIBLE);
        }
        ((BaseActivity)mContext).clickTermandCondition(holder.mOfferDetails," See T&C",valuePackOffers.getTac(), mContext.getResources().getColor(R.color.color_very_dark_gray_shade_three));
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {

        // Every group has one child row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mValuePackOffersList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mValuePackOffersList!=null?mValuePackOffersList.size():0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the constant 1 rather than an offer. Child binding reads from
        // mValuePackOffersList instead.
        return 1;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, which matches hasStableIds returning false.
        return childPosition;
    }

    public void updateData(ArrayList<ValuePackOffers> valuePackOffersList) {
        mValuePackOffersList = valuePackOffersList;
        notifyDataSetChanged();
    }
    /**
     * The private constructor means only this adapter creates group holders.
     */
    public class GroupViewHolder{
        public TextView mAttributeName;
        public TextView mXpandColapseView;
        public View mLineSeperator;

        private GroupViewHolder() {}
    }

    public class ChildViewHolder implements View.OnClickListener {
        public TextView mOfferDetails;
        public TextView mAddMoreCTA;
        public View line_seperator;

        @Override
        public void onClick(View view) {
            // Only the add_more button triggers routing. Its tag, set in setChildViewData, must be
            // a String or the cast fails.
            if (view.getId() == R.id.add_more) {
                ((BaseActivity) mContext).getURLRoutingAPICall((String) view.getTag(), new Bundle());
            }
        }
    }
}
