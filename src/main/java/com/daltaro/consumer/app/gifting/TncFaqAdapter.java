/*
 * Feeds an animated expandable list of terms and FAQ sections. Each group row shows one title from
 * parentArray, and that title is the key for the group's child rows in tncFaqData. A child whose
 * model says it is a single child is shown as plain title text and ignores clicks. Other children
 * open and close a description. Only one such child is open at a time: the selection is stored in
 * each TncFaqChildModel's selected flag and tracked by selectedFaqChild within the group recorded
 * by onGroupExpanded. A child click updates that state and then redraws everything through
 * notifyDataSetChanged.
 */
package com.daltaro.consumer.app.gifting;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.expandablelistview.AnimatedExpListAdapter;
import com.daltaro.consumer.service.model.gifting.TncFaqChildModel;

import java.util.ArrayList;
import java.util.HashMap;

public class TncFaqAdapter extends AnimatedExpListAdapter {

    public LayoutInflater mLayoutInflater;
    public String[] parentArray;
    public HashMap<String, ArrayList<TncFaqChildModel>> tncFaqData;
    /**
     * Set to -1 until a group expands; after that it holds the most recently expanded group.
     * selectionChanged indexes parentArray with it, so a child click must come after
     * onGroupExpanded.
     */
    public int selectedFaqParent = -1;
    /**
     * Position of the open child inside the selected group, or -1 when none is open.
     */
    public int selectedFaqChild = -1;
    public View openedTextView;
    public View openedImageView;
    public Context context;


    public TncFaqAdapter(Context mContext, String[] parentArray, HashMap<String, ArrayList<TncFaqChildModel>> tncFaqData) {
        context = mContext;
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.parentArray = parentArray;
        this.tncFaqData = tncFaqData;
    }


    /**
     * Rotation is set both ways on every bind because recycled header views keep the rotation from
     * their earlier use. The arrow points at 180 degrees while the group is expanded.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_gift_crad_faq_tnc_parent, parent, false);
        }
        TextView parentHeaderText = convertView.findViewById(R.id.tv_faq_tnc_header);
        ImageView parentHeaderImage = convertView.findViewById(R.id.iv_faq_tnc_header);
        if(isExpanded){
            parentHeaderImage.animate().rotation(180);
        }
        else{
            parentHeaderImage.animate().rotation(0);
        }

        parentHeaderText.setText(parentArray[groupPosition]);
        return convertView;
    }

    @Override
    public int getGroupCount() {
        // A null title array counts as zero groups. Nothing else in the adapter checks for null,
        // so the other methods assume a non-null array.
        if(parentArray==null){
            return 0;
        }
        else
        return parentArray.length;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * The row's look depends on the child's model: a single child gets a transparent background
     * with no icon or description. Otherwise the selected flag chooses between an open state (gray
     * background, icon at 180, description shown) and a closed state (tinted background, icon at
     * 0, description hidden).
     */
    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // A new row gets a ChildHolder stored in its tag, so recycled rows skip the three
        // findViewById lookups.
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = mLayoutInflater.inflate(R.layout.layout_gift_card_faq_parent, parent, false);
            holder.childInfoLayoutText = convertView.findViewById(R.id.tv_faq_header);
            holder.childInfoIcon = convertView.findViewById(R.id.iv_faq_header);
            holder.childDescription = convertView.findViewById(R.id.tv_faq_child_text);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.childInfoLayoutText.setText(tncFaqData.get(parentArray[groupPosition]).get(childPosition).getChildTitle());
        if(tncFaqData.get(parentArray[groupPosition]).get(childPosition).isSingleChild()){
            holder.childInfoIcon.setVisibility(View.GONE);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_transperant));
            holder.childDescription.setVisibility(View.GONE);
        }
        else{
            holder.childInfoIcon.setVisibility(View.VISIBLE);
            holder.childDescription.setText(tncFaqData.get(parentArray[groupPosition]).get(childPosition).getChildDescription());
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_primary_opacity_thirty));
            if(tncFaqData.get(parentArray[groupPosition]).get(childPosition).isSelected()){
                holder.childInfoIcon.animate().rotation(180);
                convertView.setBackgroundColor(context.getResources().getColor(R.color.color_gray_opacity_fifty));
                holder.childDescription.setVisibility(View.VISIBLE);
            }
            else{
                holder.childInfoIcon.animate().rotation(0);
                convertView.setBackgroundColor(context.getResources().getColor(R.color.color_primary_opacity_thirty));
                holder.childDescription.setVisibility(View.GONE);
            }
        }
        // A new listener is attached on every bind so it captures the current group and child
        // positions. Rows that are single children return at once and never change the selection.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tncFaqData.get(parentArray[groupPosition]).get(childPosition).isSingleChild()) {
                    return;
                } else {
                    selectionChanged(childPosition);
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    /**
     * Caches one child row's subviews and is stored as the row's tag.
     */
    public class ChildHolder {
        public TextView childInfoLayoutText;
        public TextView childDescription;
        public ImageView childInfoIcon;

        private ChildHolder() {}
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // A title with no entry in the map yields zero children, so getRealChildView is never
        // asked to read a missing list.
        if(tncFaqData.get(parentArray[groupPosition])==null)
        return 0;
        else
        return tncFaqData.get(parentArray[groupPosition]).size();
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return false;
    }

    // Toggles the clicked child of the expanded group, deselecting any previous one
    private void selectionChanged(int childPosition) {
      // Example: nothing open (-1) and child 2 clicked opens 2. Clicking 2 again closes it and
      // returns to -1. Clicking 4 while 2 is open closes 2 and opens 4.
      if(selectedFaqChild==-1)
      {
          selectedFaqChild =childPosition;
          tncFaqData.get(parentArray[selectedFaqParent]).get(selectedFaqChild).setSelected(true);
      }
      else if(selectedFaqChild == childPosition){
            tncFaqData.get(parentArray[selectedFaqParent]).get(selectedFaqChild).setSelected(false);
            selectedFaqChild =-1;
      }
      else{
          tncFaqData.get(parentArray[selectedFaqParent]).get(selectedFaqChild).setSelected(false);
          selectedFaqChild =childPosition;
          tncFaqData.get(parentArray[selectedFaqParent]).get(selectedFaqChild).setSelected(true);
      }
    }

    @Override
    public int getExpandedPosition() {
        // Reads the position field inherited from AnimatedExpListAdapter. This adapter never
        // changes that field except through the setter below.
        return expandedPosition;
    }

    @Override
    public void setExpandedPosition(int position) {
        expandedPosition = position;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {}

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Records which group's children the next selectionChanged call will read and update.
        // Collapsing a group leaves both this value and selectedFaqChild unchanged.
        selectedFaqParent=groupPosition;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public long getCombinedChildId(long groupId,long childId) {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }
    @Override
    public Object getGroup(int arg0) {
        return null;
    }
}
