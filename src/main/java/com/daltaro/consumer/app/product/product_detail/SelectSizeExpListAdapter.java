/*
 * Shows a product's sizes as an expandable list: each category heading opens into one grid holding
 * all of that category's sizes. Group order follows the insertion order of the LinkedHashMap,
 * because group positions are mapped to keys by turning the key set into an array. A tap in a grid
 * stores the size on the product, and the tapped group and cell become the remembered selection.
 * Later rebinds of that group's grid read this selection to restore the highlight. The tap handler
 * reads mAddItemToCartCallback, isBundleProduct and isFromViewSizeCta when the tap happens, so
 * values set afterwards only affect later taps.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomGridView;
import com.daltaro.consumer.app.custom.expandablelistview.AnimatedExpListAdapter;
import com.daltaro.consumer.app.wishlist.AddItemToCartCallback;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ProductSizeObject;
import com.daltaro.consumer.service.model.product.ProductTitles;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class SelectSizeExpListAdapter extends AnimatedExpListAdapter {

    public ZProductDetails mProduct;
    public boolean mIsItemClickable;
    public FragmentActivity activity;
    /**
     * Key under which a tapped size is stored in the product's selected-size maps. It comes from
     * the current tab's category config sku, and updateAdapter replaces it.
     */
    public String mCurrentCategorOfProductSelectedConfigSku;
    public LinkedHashMap<String, ArrayList<ProductSizeObject>> mSizeHashMap;
    public AddItemToCartCallback mAddItemToCartCallback;
    public Resources mResources;
    public Context context;

    /**
     * Grid adapters are cached by childPosition, not groupPosition, so groups with the same child
     * position share one adapter. That adapter is refilled with the bound group's sizes on every
     * bind.
     */
    public HashMap<Integer, BaseAdapter> sizesAdapeterMap;

    /**
     * -1 means nothing is selected. The pair is written together, either by the grid click
     * listener or by setPreviousSelectedChildPosition.
     */
    public int previousSelectedChildPosition = -1, previousSelectedParentPosition = -1;
    /**
     * When true, tapping an in-stock size still updates the product and the callback, but
     * addToCart is not called.
     */
    public boolean isFromViewSizeCta = false;
    public boolean isBundleProduct;

    public SelectSizeExpListAdapter(Context context, ProductTitles currentTab, LinkedHashMap<String, ArrayList<ProductSizeObject>> sizeHashMap, ZProductDetails product) {
        this.mProduct = product;
        mCurrentCategorOfProductSelectedConfigSku = currentTab.getCategoryConfigSku();
        mSizeHashMap = sizeHashMap;
        mResources = context.getResources();
        // The context must be a FragmentActivity, or this cast throws. The activity's fragment
        // manager is used to show the notify dialog for out-of-stock sizes.
        activity = (FragmentActivity) context;
        this.context = context;
    }

    public boolean isFromViewSizeCta() {
        return isFromViewSizeCta;
    }

    public void setFromViewSizeCta(boolean fromViewSizeCta) {
        isFromViewSizeCta = fromViewSizeCta;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child object is just its position. The size data itself lives in the grid adapter,
        // not here.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Each group has exactly one child row, which is a grid holding every size in that
        // category.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Finds the key at groupPosition in the key set's iteration order. For example, with keys
        // "UK" then "MORE SIZES", position 1 returns the "MORE SIZES" list. A position past the
        // end throws.
        return mSizeHashMap.get(mSizeHashMap.keySet().toArray()[groupPosition]);
    }

    @Override
    public int getGroupCount() {
        // A null or empty map gives zero groups, so no heading or grid views are requested.
        if (mSizeHashMap != null && mSizeHashMap.size() > 0)
            return mSizeHashMap.size();
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View groupView,
                             ViewGroup parent) {
        ParentViewHolder holder;
        View ret = groupView;
        if (null == groupView) {
            holder = new ParentViewHolder();
            ret = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_size_header, parent, false);
            holder.mSizeHeading = ret.findViewById(R.id.size_heading);
            holder.mExpandView = ret.findViewById(R.id.view_expand);
            ret.setTag(holder);
        } else {
            holder = (ParentViewHolder) groupView.getTag();
        }
        // The heading text is the group key. Numeric keys go through the size_header_format
        // string, and other keys are shown as they are.
        String headings = (String) mSizeHashMap.keySet().toArray()[groupPosition];
        if (AppUtils.isDigit(headings))
            holder.mSizeHeading.setText(mResources.getString(R.string.size_header_format, headings));
        else
            holder.mSizeHeading.setText(headings);

        // An expanded group shows the minus icon and a selected heading; a collapsed group shows
        // the plus icon and an unselected heading.
        if (isExpanded) {
            holder.mExpandView.setImageResource(R.drawable.icon_vector_minus);
            holder.mSizeHeading.setSelected(true);
        } else {
            holder.mExpandView.setImageResource(R.drawable.icon_vector_default_plus);
            holder.mSizeHeading.setSelected(false);
        }
        return ret;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View childView, ViewGroup parent) {

        final String categoryType = (String) mSizeHashMap.keySet().toArray()[groupPosition];
        final ArrayList<ProductSizeObject> sizes = mSizeHashMap.get(categoryType);
        ChildViewHolder holder;
        View ret = childView;
        if (null == childView) {
            holder = new ChildViewHolder();
            ret = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_size_child_item, parent, false);
            holder.sizesGrid = ret.findViewById(R.id.sizes_grid_view);
            ret.setTag(holder);
        } else {
            holder = (ChildViewHolder) ret.getTag();
        }
        // The two named categories, matched case-insensitively, get a 3-column grid. Every other
        // category gets 4 columns.
        if (categoryType.equalsIgnoreCase("MORE SIZES") ||
                categoryType.equalsIgnoreCase("SIZE BY AGE")) {
            holder.sizesGrid.setNumColumns(3);
        } else {
            holder.sizesGrid.setNumColumns(4);
        }

        SelectSizesAdapter adapter = null;
        if (sizesAdapeterMap == null) {
            sizesAdapeterMap = new HashMap<Integer, BaseAdapter>();
        }
        if (!sizesAdapeterMap.containsKey(childPosition)) {
            adapter = new SelectSizesAdapter(parent.getContext());
            sizesAdapeterMap.put(childPosition, adapter);
        } else {
            adapter = (SelectSizesAdapter) sizesAdapeterMap.get(childPosition);
        }

        // The list is replaced before setSelected runs, so the restored cell index applies to this
        // group's sizes rather than the previous group's.
        adapter.updateDate(sizes);
        // The highlight is restored only in the group that was last tapped, and every such bind
        // also reports isSizeUpdated(true, false, group). Other groups are cleared with -1.
        if (previousSelectedParentPosition == groupPosition) {
            adapter.setSelected(previousSelectedParentPosition, previousSelectedChildPosition);
            if (mAddItemToCartCallback != null) {
                mAddItemToCartCallback.isSizeUpdated(true,
                        false, groupPosition);
            }
        } else {
            adapter.setSelected(-1, -1);
        }

        adapter.setItemClick(true);
        holder.sizesGrid.setAdapter(adapter);
        // A new listener is attached on each bind and captures that bind's groupPosition.
        holder.sizesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // These are recorded before the stock check, so an out-of-stock tap also becomes
                // the remembered selection that the next rebind of this group highlights.
                previousSelectedParentPosition = groupPosition;
                previousSelectedChildPosition = position;

                final ProductSizeObject size = (ProductSizeObject) parent.getAdapter().
                        getItem(position);
                // Copies the product's recommended size info onto the tapped size, or an empty
                // string when the product has no current size.
                size.setRecommendedSizeInfo(mProduct.getProductSize() != null ? mProduct.getProductSize().getRecommendedSizeInfo() : "");
                size.setChildExpandablePosition(previousSelectedChildPosition);
                size.setParentExpandablePosition(previousSelectedParentPosition);
                LogUtils.d("Size selected grid" + size.toString());
                // The size goes into the bundle map or the regular map under the current tab's
                // key. A later tap in the same tab replaces the earlier entry.
                if (isBundleProduct) {
                    mProduct.getSelectedBundleProductSizesList().put(mCurrentCategorOfProductSelectedConfigSku, size);

                } else {
                    mProduct.getSelectedProductSizesList().put(mCurrentCategorOfProductSelectedConfigSku, size);
                    LogUtils.d("Size selected grid len" + mProduct.getSelectedProductSizesList().size());
                }
                // Out of stock: opens the notify dialog with the tab name, the product and the
                // size id. The cell is not highlighted, the product's size and the callback are
                // not touched, and no analytics are sent.
                if (!size.getInStock()) {
                    Bundle args = new Bundle();
                    args.putString("current_tab_name", mCurrentCategorOfProductSelectedConfigSku);
                    args.putSerializable("product", mProduct);
                    args.putInt("oss_size_id", size.getSizeId());
                    ProductPageGetNotified productPageGetNotified = ProductPageGetNotified.newInstance(args);
                    productPageGetNotified.show(activity.getSupportFragmentManager(), productPageGetNotified.getTag());
                } else {
                    ((SelectSizesAdapter) parent.getAdapter()).setSelected(previousSelectedParentPosition, previousSelectedChildPosition);
                    mProduct.setProductSize(size);
                    if (mAddItemToCartCallback != null) {

                        mAddItemToCartCallback.isSizeUpdated(true,
                                true, groupPosition);

                        if (!isFromViewSizeCta()) {
                            mAddItemToCartCallback.addToCart();

                        }
                    }

                    // Size-selection analytics
                    final AnalyticsModel.AnalyticsProductSize analyticsProductSize = new AnalyticsModel.AnalyticsProductSize();
                    analyticsProductSize.itemName = mProduct.getName();
                    analyticsProductSize.itemSku = mProduct.getSku();
                    analyticsProductSize.category = mProduct.getMainCategoryName();
                    analyticsProductSize.itemPrice = mProduct.getMrp();
                    analyticsProductSize.isRecommended = mProduct.isRecommended();
                    analyticsProductSize.from = "Size Surface";

                    // For a set product that is not a bundle, analytics are sent only when
                    // isVaildSizeSelected returns a list whose first element is 1. The value sent
                    // joins, in title order, the selected size of each set title found in the map.
                    // For example, two titles with sizes M and L give "M,L"; if none are found,
                    // nothing is sent.
                    if (mProduct.isSetProduct() && !isBundleProduct) {
                        final ArrayList<Integer> validSetData = ProductUtils.isVaildSizeSelected(mProduct, true);
                        if (validSetData != null && validSetData.size() > 0 && validSetData.get(0) == 1) {
                            analyticsProductSize.productType = AnalyticsModel.ProductType.SET.toString();
                            final LinkedHashMap<String, ProductSizeObject> sizeHashMap = mProduct.getSelectedProductSizesList();
                            final ArrayList<ProductTitles> productTitles = mProduct.getMSetProductTitlesList();
                            final int listSize = mProduct.getMSetProductTitlesList().size();
                            ProductTitles product;
                            final StringBuilder builder = new StringBuilder();
                            ProductSizeObject productSize;
                            for (int i = 0; i < listSize; i++) {
                                product = productTitles.get(i);
                                productSize = sizeHashMap.get(product.getCategoryConfigSku());
                                if (productSize != null) {
                                    if (builder.length() == 0) {
                                        builder.append(productSize.getSize());
                                    } else {
                                        builder.append(",").append(productSize.getSize());
                                    }
                                }
                            }
                            if (builder.length() != 0) {
                                // The out-of-stock flag passed here is false, since only in-stock
                                // taps reach this branch.
                                AnalyticsManager.sizeSelected(context, analyticsProductSize, builder.toString(), !size.getInStock());
                            }
                        }
                    } else {
                        // Non-set products and bundles report only the tapped size, with type
                        // BUNDLE or SIMPLE.
                        analyticsProductSize.productType = isBundleProduct ? AnalyticsModel.ProductType.BUNDLE.toString() :
                                AnalyticsModel.ProductType.SIMPLE.toString();
                        AnalyticsManager.sizeSelected(context, analyticsProductSize, size.getSize(), !size.getInStock());
                    }
                }
            }
        });
        return ret;
    }

    public void setAddToCartListener(AddItemToCartCallback addToCartCallback) {
        mAddItemToCartCallback = addToCartCallback;
    }

    public void isItemClickable(boolean isItemclickable) {
        mIsItemClickable = isItemclickable;

    }


    public class ParentViewHolder {
        public TextView mSizeHeading;
        public ImageView mExpandView;
    }

    public class ChildViewHolder {
        public CustomGridView sizesGrid;

    }

    /**
     * The parameters are parent first, then child. This only sets the remembered selection, which
     * is applied on the next bind; it does not refresh the list.
     */
    public void setPreviousSelectedChildPosition(int previousSelectedParentPosition, int previousSelectedChildPosition) {
        this.previousSelectedChildPosition = previousSelectedChildPosition;
        this.previousSelectedParentPosition = previousSelectedParentPosition;
    }

    /**
     * Replaces the groups and the tab key, then refreshes. The remembered positions and cached
     * grid adapters are kept, so an earlier selection is applied by index to the new groups.
     */
    public void updateAdapter(LinkedHashMap<String, ArrayList<ProductSizeObject>> sizeHashMap, ProductTitles currentTab) {
        mSizeHashMap = sizeHashMap;
        mCurrentCategorOfProductSelectedConfigSku = currentTab.getCategoryConfigSku();
        notifyDataSetChanged();
    }

    public void isBundleProduct(boolean isBundleProduct) {
        this.isBundleProduct = isBundleProduct;
    }
}
