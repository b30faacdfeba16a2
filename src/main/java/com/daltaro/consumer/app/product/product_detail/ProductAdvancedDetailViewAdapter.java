/*
 * Feeds an animated expandable list with one header group and one child row that draws a
 * ProductAdvanceDetail. updateData stores the detail and asks the list to rebind. getGroupView and
 * getRealChildView inflate a row or reuse a recycled one, then hand it to a fill method. The child
 * fill rebuilds its nested category and fitter rows from the stored detail on every bind, so
 * updateData must run before the child row is first drawn.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.expandablelistview.AnimatedExpListAdapter;
import com.daltaro.consumer.service.model.product.AdvDetailSets;
import com.daltaro.consumer.service.model.product.ProductAdvanceDetail;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ProductAdvancedDetailViewAdapter extends AnimatedExpListAdapter {

    public LayoutInflater mLayoutInflater;
    /**
     * Stays null until updateData sets it; setChildViewData reads it without a null check.
     */
    public ProductAdvanceDetail mProductAdvanceDetail = null;
    public Context context;

    public ProductAdvancedDetailViewAdapter(Context mContext) {
        this.context = mContext;

        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the position itself, because the row contents come from mProductAdvanceDetail
        // and not from per-item objects.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        // There is exactly one group: the header that opens the advanced details.
        return 1;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // One child per group, because the whole detail is drawn into that single row.
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder mGroupViewHolder;

        // A new row is inflated only when there is no recycled view; its holder travels with it in
        // the view tag.
        if (convertView == null) {

            convertView = mLayoutInflater.inflate(R.layout.adavanced_product_feature_group_item, null);
            mGroupViewHolder = new GroupViewHolder();
            convertView.setTag(mGroupViewHolder);
        } else {
            mGroupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The holder's views are looked up again inside setGroupViewData on every bind, not cached
        // here.
        setGroupViewData(convertView, mGroupViewHolder, groupPosition, isExpanded);

        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder mChildViewHolder;

        if (convertView == null) {
            mChildViewHolder = new ChildViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.advanced_feature_detail_item, null);
            convertView.setTag(mChildViewHolder);
        } else {
            mChildViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The child row content does not depend on the position passed in; everything comes from
        // mProductAdvanceDetail.
        setChildViewData(convertView, mChildViewHolder, groupPosition);

        return convertView;
    }

    /**
     * Builds the child row in three parts: the feature title, the category blocks and the fitter
     * block. Each title and its line are shown only when the text is non-empty. For every
     * AdvDetailSets a block is inflated with one row per string. For example, two sets holding 3
     * and 1 strings give two blocks with 3 and 1 rows.
     */
    private void setChildViewData(View convertView, ChildViewHolder mChildViewHolder, int childPosition) {

        mChildViewHolder.mFeaturesTitle = convertView.findViewById(R.id.feature_title);
        mChildViewHolder.mFeatureView = convertView.findViewById(R.id.feature_line);

        mChildViewHolder.mDynamicCategoryItemLayout = convertView.findViewById(R.id.category_item_layout);
        mChildViewHolder.mFitterTitle = convertView.findViewById(R.id.fitter_title);
        mChildViewHolder.mFitterView = convertView.findViewById(R.id.line_seperator_feature);

        mChildViewHolder.mDynamicFitterListLayout = convertView.findViewById(R.id.fitter_list_layout);


        // Hidden when getFeatureTitle is null or empty, so no blank heading is left.
        if (!AppUtils.isNullOrEmpty(mProductAdvanceDetail.getFeatureTitle())) {
            mChildViewHolder.mFeaturesTitle.setText(mProductAdvanceDetail.getFeatureTitle());
            mChildViewHolder.mFeaturesTitle.setVisibility(View.VISIBLE);
        } else {
            mChildViewHolder.mFeaturesTitle.setVisibility(View.GONE);
        }

        // The separator under the feature title follows the same null-or-empty test, so the two
        // show and hide together.
        if (!AppUtils.isNullOrEmpty(mProductAdvanceDetail.getFeatureTitle())) {
            mChildViewHolder.mFeatureView.setVisibility(View.VISIBLE);
        } else {
            mChildViewHolder.mFeatureView.setVisibility(View.GONE);
        }

        // Clearing is needed because a recycled row still holds the blocks from its last bind, and
        // they would otherwise be added twice.
        mChildViewHolder.mDynamicCategoryItemLayout.removeAllViews();
        mChildViewHolder.mDynamicCategoryItemLayout.setOrientation(LinearLayout.VERTICAL);

        // No null check here, so getAvdSet must return a list (an empty list adds no blocks).
        ArrayList<AdvDetailSets> advSetsArray = mProductAdvanceDetail.getAvdSet();

        for (int index = 0; index < advSetsArray.size(); index++) {

            AdvDetailSets advSets = advSetsArray.get(index);

            LinearLayout mListItem = (LinearLayout) mLayoutInflater.inflate(R.layout.advanced_detail_list, null);

            TextView mListTitle = mListItem.findViewById(R.id.category_title);
            if (!AppUtils.isNullOrEmpty(advSets.getCategoryTitle())) {
                // Locale.ENGLISH keeps upper-casing the same on every device locale; a Turkish
                // locale, for instance, would change how an "i" is upper-cased.
                mListTitle.setText(advSets.getCategoryTitle().toUpperCase(Locale.ENGLISH));
            } else {
                // Each block is freshly inflated, so only the empty case needs to set visibility;
                // the non-empty case keeps the layout default.
                mListTitle.setVisibility(View.GONE);
            }

            LinearLayout mCategoryLayout = mListItem.findViewById(R.id.category_list_layout);
            mCategoryLayout.removeAllViews();
            mCategoryLayout.setOrientation(LinearLayout.VERTICAL);


            ArrayList<String> categoryListArray = advSets.getCategorylist();

            // One inflated row per category string, added in list order.
            for (int i = 0; i < categoryListArray.size(); i++) {
                LinearLayout mlist = (LinearLayout) mLayoutInflater.inflate(R.layout.advanced_detail_list_row, null);
                TextView list_row = mlist.findViewById(R.id.category_list_row);
                list_row.setText(categoryListArray.get(i));
                mCategoryLayout.addView(mlist);
            }

            mChildViewHolder.mDynamicCategoryItemLayout.addView(mListItem);

        }

        if (!AppUtils.isNullOrEmpty(mProductAdvanceDetail.getFitterTitle())) {
            mChildViewHolder.mFitterTitle.setVisibility(View.VISIBLE);
            mChildViewHolder.mFitterTitle.setText(mProductAdvanceDetail.getFitterTitle());
        } else {
            mChildViewHolder.mFitterTitle.setVisibility(View.GONE);
        }

        if (!AppUtils.isNullOrEmpty(mProductAdvanceDetail.getFitterTitle())) {
            mChildViewHolder.mFitterView.setVisibility(View.VISIBLE);
        } else {
            mChildViewHolder.mFitterView.setVisibility(View.GONE);
        }


        // A null fitter list hides the container. An empty but non-null list shows it with no rows
        // after removeAllViews.
        if (mProductAdvanceDetail.getFitterList() != null) {
            mChildViewHolder.mDynamicFitterListLayout.setVisibility(View.VISIBLE);
            // Cleared for the same recycling reason as the category layout above.
            mChildViewHolder.mDynamicFitterListLayout.removeAllViews();
            mChildViewHolder.mDynamicFitterListLayout.setOrientation(LinearLayout.VERTICAL);

            ArrayList<String> mListFitter = mProductAdvanceDetail.getFitterList();
            for (int index = 0; index < mListFitter.size(); index++) {

                LinearLayout mFitElement = (LinearLayout) mLayoutInflater.inflate(R.layout.adavnced_fitter_detail_list, null);
                TextView mTv = mFitElement.findViewById(R.id.fitter_list);

                // Adding the row before setting its text is fine, because mTv belongs to the same
                // inflated row.
                mChildViewHolder.mDynamicFitterListLayout.addView(mFitElement);

                mTv.setText(mListFitter.get(index));
                mTv.setVisibility(View.VISIBLE);
            }

        } else {
            mChildViewHolder.mDynamicFitterListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The header text is always the "advanced" string. The icon text switches between up and down
     * arrow glyphs depending on isExpanded.
     */
    private void setGroupViewData(View view, GroupViewHolder mGroupViewHolder, int groupPosition, boolean isExpanded) {

        mGroupViewHolder.mAttribute_title = view.findViewById(R.id.product_advanced_detail);
        mGroupViewHolder.mXpandColapseViewDetail = view.findViewById(R.id.expand_colapse_advanced_view);

        mGroupViewHolder.mAttribute_title.setText(context.getString(R.string.advanced));

        if (isExpanded) {
            mGroupViewHolder.mXpandColapseViewDetail.setText(context.getResources().getText(R.string.icon_circle_arrow_up));
        } else {
            mGroupViewHolder.mXpandColapseViewDetail.setText(context.getResources().getText(R.string.icon_circle_arrow_down));

        }


    }

    /**
     * Holds the child row's views for reuse through the view tag. The private constructor means
     * only this adapter creates holders.
     */
    public class ChildViewHolder {

        public TextView mFeaturesTitle;
        public View mFeatureView;

        public TextView mFitterTitle;
        public View mFitterView;

        public TextView mCategoryTitle;

        public LinearLayout mDynamicFitterListLayout;

        public LinearLayout mDynamicFeatListLayout;

        public LinearLayout mDynamicCategoryItemLayout;
        public LinearLayout mDynamicCategoryListLayout;

        private ChildViewHolder() {}
    }

    /**
     * Holds the header row's views; the fields are refilled on each bind by setGroupViewData.
     */
    public class GroupViewHolder {

        public TextView mAttribute_title;
        public TextView mXpandColapseViewDetail;

        public View mLineSeperator;

        private GroupViewHolder() {}
    }

    /**
     * Stores only the ProductAdvanceDetail and then calls notifyDataSetChanged, so the list
     * rebinds both rows from the new data.
     */
    public void updateData(ProductAdvanceDetail mProductAdvanceDetail, AdvDetailSets mAdvDetailSets) {
        this.mProductAdvanceDetail = mProductAdvanceDetail;
        notifyDataSetChanged();
    }
}
