/*
 * Feeds an animated expandable list in which each header string maps, through the HashMap, to a
 * list of SpannableString children. Group positions follow the order of the header list, and child
 * lookups go through the header text at that position. Group rows reuse convertView with a
 * GroupViewHolder kept in the view tag and turn an arrow to match the expansion state. Child rows
 * are inflated fresh on every call, and their text gets LinkMovementMethod so link spans respond
 * to taps.
 */
package com.daltaro.consumer.app.wishlist;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.expandablelistview.AnimatedExpListAdapter;

import java.util.HashMap;
import java.util.List;

public class SupportExpandableListAdapter extends AnimatedExpListAdapter {

    public List<String> supportListDataHeader;
    /**
     * Every header in supportListDataHeader must be a key here, because children are found by
     * header text; duplicate headers would share the same child list.
     */
    public HashMap<String, List<SpannableString>> supportListDataChild;

    public Context context;
    public LayoutInflater mLayoutInflater;


    public SupportExpandableListAdapter(Context context, List<String> listDataHeader,
                                        HashMap<String, List<SpannableString>> listChildData) {
        super();
        this.context = context;
        this.supportListDataHeader = listDataHeader;
        this.supportListDataChild = listChildData;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Looks the text view up each time instead of caching it, because getRealChildView always
     * passes a freshly inflated view.
     */
    private void setChildViewHolder(final View childView, ChildViewHolder mChildViewHolder, final int groupPosition, final int childPosition) {

        SpannableString childText   = (SpannableString) getChild(groupPosition, childPosition);
        mChildViewHolder.mSupportItemTv = childView.findViewById(R.id.support_item_detail_tv);

        mChildViewHolder.mSupportItemTv.setText(childText);
        // LinkMovementMethod passes taps on link spans inside the text to their click handlers.
        mChildViewHolder.mSupportItemTv.setMovementMethod(LinkMovementMethod.getInstance());


    }
    /**
     * Working with parent view data
     * */

    private void setGroupViewData(final View groupView, final GroupViewHolder mGroupViewHolder, final int groupPosition, final boolean isExpended) {
        String headerTitle = (String) getGroup(groupPosition);
        mGroupViewHolder.mSupportGropTextView = groupView.findViewById(R.id.about_us_group_view_tv);
        mGroupViewHolder.mSupportRelativeLayout = groupView.findViewById(R.id.about_us_group_view_rl);
        mGroupViewHolder.mExpandColapseSupportView = groupView.findViewById(R.id.expand_colapse_support_view);
        mGroupViewHolder.seperator = groupView.findViewById(R.id.bottom_seperator);
        mGroupViewHolder.mSupportGropTextView.setText(headerTitle);


        // Both branches set both the rotation and the separator, because a recycled row may still
        // carry the other state. Expanded rows get a 180 degree arrow and no separator; collapsed
        // rows get a 0 degree arrow and a visible separator.
        if (isExpended) {
            mGroupViewHolder.mExpandColapseSupportView.setRotation(180);
            mGroupViewHolder.seperator.setVisibility(View.GONE);
        }
        else {
            mGroupViewHolder.mExpandColapseSupportView.setRotation(0);
            mGroupViewHolder.seperator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {

        // No convertView reuse here: a new holder and a new layout are created for every child
        // row.
        ChildViewHolder mChildViewHolder = new ChildViewHolder();
        View v = mLayoutInflater.inflate(R.layout.static_page_support_group_item, null);
        v.setTag(mChildViewHolder);
        setChildViewHolder(v,mChildViewHolder, groupPosition, childPosition);
        return v;
    }

    public class ChildViewHolder{
        public TextView mSupportItemTv;
        public View mSupportChildView;

        private ChildViewHolder() {}
    }



    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Finds the child list through the header at that position; for example, with headers
        // ["A", "B"] and "B" mapped to three items, group 1 reports 3.
        return this.supportListDataChild.get(this.supportListDataHeader.get(groupPosition)).size();
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.supportListDataChild.get(this.supportListDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder mGroupViewHolder;
        // A new row gets a new holder stored in its tag; a recycled row gives back the holder it
        // already carries.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.static_page_support_group_view, null);
            mGroupViewHolder = new GroupViewHolder();
            convertView.setTag(mGroupViewHolder);
        }
        else {
            mGroupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        setGroupViewData(convertView, mGroupViewHolder, groupPosition, isExpanded);
        return convertView;
    }
    public class GroupViewHolder {
        public TextView mSupportGropTextView;
        public TextView mXpandColapseViewDetail;
        public RelativeLayout mSupportRelativeLayout;
        public ImageView mExpandColapseSupportView;
        public View seperator;

        private GroupViewHolder() {}
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.supportListDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.supportListDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable as items; links inside them still work through the movement
        // method set on the text.
        return false;
    }
}
