/*
 * Drives an expandable list of product attributes. Each group row is a grid of attribute icons,
 * and the group's single child row shows the details of the selected icon. Selection is kept in
 * the ProductFeature: its parent group and child positions name the open icon, a group of -1 means
 * none, and each ProductAttributes also has its own selected flag. A tap on a grid icon updates
 * that state, refreshes the adapter, and expands or collapses the group. The child's cross,
 * learn-more and matching-products buttons share one click listener. updateData must supply the
 * ProductFeature before any row is drawn.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.custom.CustomFontelloSvgTextview;
import com.daltaro.consumer.app.custom.expandablelistview.AnimatedExpListAdapter;
import com.daltaro.consumer.app.custom.expandablelistview.CustomHeightExpListView;
import com.daltaro.consumer.app.custom.non_blocking_tooltip_view.Tooltip;
import com.daltaro.consumer.app.product.VmAttributesSeeMoreDialogFragments;
import com.daltaro.consumer.service.model.product.ProductAttributes;
import com.daltaro.consumer.service.model.product.ProductFeature;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductAttributeAdapter extends AnimatedExpListAdapter {

    public ProductFeature productFeature;
    /**
     * The only group view type; getGroupView compares getGroupType against it.
     */
    public final int VIEW_TYPE = 0;
    public Context context;
    public LayoutInflater layoutInflater;
    /**
     * Maps a group position to that group's attributes; taken from the ProductFeature in
     * updateData. While it is null the list has no groups.
     */
    public HashMap<Integer, ArrayList<ProductAttributes>> productAttributesMap;

    public View.OnClickListener fragmentOnClickListener;
    public int selectedPosition = -1;
    /**
     * Set from outside through setTooltipView; the first icon tap hides it and drops the
     * reference.
     */
    public Tooltip.TooltipView tooltipView;
    public CustomHeightExpListView expandableListView;
    public ZProduct mProduct;

    public ProductAttributeAdapter(Context context, View.OnClickListener fragmentOnClickListener, CustomHeightExpListView expandableListView, ZProduct product) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fragmentOnClickListener = fragmentOnClickListener;
        this.expandableListView = expandableListView;
        this.mProduct = product;
    }

    /**
     * One listener for the three child buttons, chosen by view id. Each button carries the
     * ProductAttributes it acts on in its default tag, set in getRealChildView.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            switch(view.getId()) {
                case R.id.cross:
                    ProductAttributes productAttributes = (ProductAttributes) view.getTag();
                    productAttributes.setSelected(false);
                    // Collapse uses the recorded group position, so it must run before that
                    // position is reset to -1 on the next line.
                    expandableListView.collapseGroup(productFeature.getParentgroupPostion());
                    productFeature.setParentgroupPostion(-1);
                    notifyDataSetChanged();
                    break;
                case R.id.learn_more:
                    // The product sits under the R.id.learn_more tag key, separate from the
                    // attribute in the default tag; both are set in getRealChildView.
                    ZProduct mProduct = (ZProduct) view.getTag(R.id.learn_more);
                    ProductAttributes productLearnMore = (ProductAttributes) view.getTag();
                    bundle.putSerializable("product", mProduct);
                    bundle.putSerializable("product_vm_attribute", productLearnMore);

                    VmAttributesSeeMoreDialogFragments mVmAttributesSeeMoreDialogFragments = VmAttributesSeeMoreDialogFragments.newInstance(bundle);
                    // The cast needs the adapter's context to be an AppCompatActivity.
                    mVmAttributesSeeMoreDialogFragments.show(((AppCompatActivity)context).getSupportFragmentManager(), mVmAttributesSeeMoreDialogFragments.getTag());

                    break;
                case R.id.matching_products:
                    ProductAttributes matchingProducts = (ProductAttributes)view.getTag();
                    ((BaseActivity)context).getURLRoutingAPICall(matchingProducts.getLink(), bundle);
                    break;
            }
        }
    };

    /**
     * Returns the child (icon) position of the current selection, read from productFeature.
     */
    private int getSelectedPosition() {
        return this.productFeature.getParentchildPosition();
    }

    @Override
    public int getGroupTypeCount() {
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.productAttributesMap.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        LogUtils.d("KKKK  getRealChildrenCount " + groupPosition);
        // One child per group: the detail panel for the selected icon.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.productAttributesMap.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null or empty map gives zero groups, so nothing is drawn before updateData.
        if (this.productAttributesMap != null && this.productAttributesMap.size() > 0)
            return this.productAttributesMap.size();
        else
            return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        IconGroupAttributeViewHolder iconGroupAttributeViewHolder = null;
        LogUtils.d("KKK  getGroupView " + groupPosition);

        int type = getGroupType(groupPosition);
        switch (type) {
            case VIEW_TYPE:
                // Both branches rebind the grid through setUpIconGroupAttributeData; a recycled
                // row gets a new FeatureGridAdapter for its position.
                if (convertView == null) {
                    convertView = this.layoutInflater.inflate(R.layout.row_vm_attribute_icon_group, null);
                    iconGroupAttributeViewHolder = new IconGroupAttributeViewHolder();
                    setUpIconGroupAttributeData(convertView, iconGroupAttributeViewHolder, groupPosition);
                    convertView.setTag(iconGroupAttributeViewHolder);
                } else {
                    iconGroupAttributeViewHolder = (IconGroupAttributeViewHolder) convertView.getTag();
                    setUpIconGroupAttributeData(convertView, iconGroupAttributeViewHolder, groupPosition);
                }
                break;
        }

        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LogUtils.d("KKK  getRealChildView " + groupPosition + " " + childPosition);
        ChildViewHolder childViewHolder = null;
        // Child views are looked up once and cached in the holder stored as the view tag.
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = layoutInflater.inflate(R.layout.row_vm_attribute_detail_info_item, null);
            childViewHolder.mItemDetails = convertView.findViewById(R.id.offer_description);
            childViewHolder.mLearnMore = convertView.findViewById(R.id.learn_more);
            childViewHolder.mMatchingProducts = convertView.findViewById(R.id.matching_products);
            childViewHolder.mArrowUp = convertView.findViewById(R.id.arrow_up);
            childViewHolder.mCross = convertView.findViewById(R.id.cross);
            childViewHolder.icon = convertView.findViewById(R.id.icon);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder)convertView.getTag();
        }

        // When no icon is selected (group -1), the row is returned as inflated or as it was last
        // filled.
        if (productFeature.getParentgroupPostion() != -1) {

            // The panel shows the globally selected attribute from productFeature, not one chosen
            // by the groupPosition argument.
            ProductAttributes mProductAttributes = productAttributesMap.get(productFeature.getParentgroupPostion()).get(productFeature.getParentchildPosition());

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) childViewHolder.mArrowUp.getLayoutParams();
            //set the arrow position
            switch (productFeature.getParentchildPosition()) {
                // Places the pointer arrow under the chosen icon. Child 0 goes to the start with a
                // dimen_30 left margin, child 1 is centered with both margins zeroed, and child 2
                // goes to the end with a dimen_30 right margin. Any other position keeps the
                // params from the previous bind.
                case 0:
                    lp.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_30);
                    lp.gravity = Gravity.START;
                    break;
                case 1:
                    lp.leftMargin = 0;
                    lp.rightMargin = 0;
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                    break;
                case 2:
                    lp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_30);
                    lp.gravity = Gravity.END;
                    break;
            }

            childViewHolder.mArrowUp.setLayoutParams(lp);
            childViewHolder.mItemDetails.setText(mProductAttributes.getAttributeDescription());
            childViewHolder.mMatchingProducts.setTag(mProductAttributes);
            // Learn more is shown only for attributes that report isHasLearnMore.
            childViewHolder.mLearnMore.setVisibility(mProductAttributes.isHasLearnMore() ? View.VISIBLE : View.GONE);
            childViewHolder.mCross.setTag(mProductAttributes);

            // The icon is reset to GONE first, so a recycled row does not keep the previous
            // attribute's icon when the new one has none.
            childViewHolder.icon.setVisibility(View.GONE);
            if (!AppUtils.isNullOrEmpty(mProductAttributes.getAttributeIcon())) {
                childViewHolder.icon.setVisibility(View.VISIBLE);
                childViewHolder.icon.setText(mProductAttributes.getAttributeIcon());
            }

            childViewHolder.mCross.setOnClickListener(onClickListener);
            childViewHolder.mMatchingProducts.setOnClickListener(onClickListener);
            // The default tag carries the attribute and the keyed tag carries the product, which
            // is how onClickListener gets both.
            if (null != childViewHolder.mLearnMore) {
                childViewHolder.mLearnMore.setTag(mProductAttributes);
                childViewHolder.mLearnMore.setTag(R.id.learn_more, mProduct);
                childViewHolder.mLearnMore.setOnClickListener(onClickListener);
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Gives a group's grid its adapter and its tap handler. A tap clears the flag on the
     * previously selected attribute unless it is the same icon, records the new group and child,
     * toggles the tapped attribute's flag, refreshes, and then expands or collapses. Example: the
     * selection is group 0, icon 1. Tapping group 1, icon 2 unselects the old attribute, selects
     * the new one and expands group 1. Tapping group 0, icon 1 again flips its flag to false and
     * collapses group 0 if it is open.
     */
    private void setUpIconGroupAttributeData(View view, IconGroupAttributeViewHolder iconGroupAttributeViewHolder, final int groupPosition) {
        iconGroupAttributeViewHolder.mAttributeIconGridView = view.findViewById(R.id.attribute_group_icons_grid);
        FeatureGridAdapter featureAdapter = new FeatureGridAdapter(context, productFeature.getProductAttributesMap().get(groupPosition));
        iconGroupAttributeViewHolder.mAttributeIconGridView.setAdapter(featureAdapter);
        iconGroupAttributeViewHolder.mAttributeIconGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                SharedPreferenceUtils.writeInteger(context, "101", 3, true);
                if (tooltipView != null) {
                    tooltipView.hide();
                    tooltipView = null;
                }

                //unselect if any previous item is selected and selected a new item
                if (productFeature.getParentgroupPostion() != -1) {
                    ProductAttributes productAttributes = productFeature.getProductAttributesMap().get(productFeature.getParentgroupPostion()).get(productFeature.getParentchildPosition());
                    // Only a different icon is cleared here. Tapping the same icon is left to the
                    // toggle below, so a second tap deselects it.
                    if (productFeature.getParentgroupPostion() != groupPosition) {
                        productAttributes.setSelected(false);
                    } else {
                        if (productFeature.getParentchildPosition() != position) {
                            productAttributes.setSelected(false);
                        }
                    }
                }

                // The positions must be recorded before the lookup below, because
                // getSelectedPosition reads the child position back from productFeature.
                productFeature.setParentchildPosition(position);
                productFeature.setParentgroupPostion(groupPosition);

                ProductAttributes productAttributes = productFeature.getProductAttributesMap().get(groupPosition).get(getSelectedPosition());

                productAttributes.setSelected(!productAttributes.isSelected());

                // Refreshes first, so the grids and child row rebind with the new flags before the
                // group changes state.
                notifyAdapter();

                // A deselected attribute collapses its group if the group is open; if the group is
                // closed it is expanded instead.
                if (productAttributes.isSelected()) {
                    expandableListView.expandGroup(groupPosition);
                } else if (expandableListView.isGroupExpanded(groupPosition)) {
                        expandableListView.collapseGroup(groupPosition);
                } else {
                    expandableListView.expandGroup(groupPosition);
                }

            }
        });
    }

    public class IconGroupAttributeViewHolder {
        public GridView mAttributeIconGridView;
    }

    public class ChildViewHolder {
        public TextView mItemDetails;
        public TextView mMatchingProducts;
        public TextView mLearnMore;
        public ImageView mArrowUp;
        public TextView mCross;
        public CustomFontelloSvgTextview icon;
    }

    /**
     * Public entry for other classes to rebind all rows.
     */
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    /**
     * Set the reference to the tooltipView
     */
    public void setTooltipView(Tooltip.TooltipView tooltipView) {
        this.tooltipView = tooltipView;
    }

    /**
     * Stores the feature and product and takes the attribute map from the feature, then rebinds.
     * The grid, child row and click handling all read this state.
     */
    public void updateData(ProductFeature mProductFeature, ZProduct mProduct) {
        this.productFeature = mProductFeature;
        this.mProduct = mProduct;
        this.productAttributesMap = mProductFeature.getProductAttributesMap();
        notifyDataSetChanged();
    }
}
