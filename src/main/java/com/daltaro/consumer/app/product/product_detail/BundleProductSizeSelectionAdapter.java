/*
 * Drives the expandable size picker of a set or bundle. updatedate swaps in three collections from
 * the host: size groups keyed by config SKU, ordered product titles, and the selection map. Each
 * group header shows the product name and its picked size. The group's one child builds a fresh
 * four-column grid from getSizes. A tap writes the size into the selection map object the host
 * passed in, reports it through AddItemToCartCallback, and may call addToCart once
 * isAllSizesSelected holds. The grid adapters keep no lasting state, so the maps decide what is
 * drawn on every bind.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.custom.CustomGridView;
import com.daltaro.consumer.app.custom.expandablelistview.AnimatedExpListAdapter;
import com.daltaro.consumer.app.wishlist.AddItemToCartCallback;
import com.daltaro.consumer.service.model.product.ProductSizeObject;
import com.daltaro.consumer.service.model.product.ProductTitles;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Size list of a set or bundle: one group per product of the set/bundle (its title), whose single
 * child is a grid of all that product's sizes. Picking an in-stock size stores it under the
 * product's config SKU (the bundle or the set selection of the product), an out-of-stock size opens
 * notify me. Once every product has a size, the pick adds to cart unless the surface was opened
 * only to choose sizes.
 */
public class BundleProductSizeSelectionAdapter extends AnimatedExpListAdapter {

    public BaseActivity activity;
    public ZProductDetails mProduct;
    public boolean isBundleProduct;
    /**
     * When true, completing every size does not add to cart; each pick is still reported.
     */
    public boolean isFromViewSizeCta;
    /**
     * Optional. Without it, picks are stored but nothing is reported and addToCart never fires.
     */
    public AddItemToCartCallback mAddItemToCartCallback;
    /**
     * The outer key is the product's config SKU and the inner key a size group. getSizes flattens
     * the inner map in insertion order.
     */
    public LinkedHashMap<String, LinkedHashMap<String, ArrayList<ProductSizeObject>>> mProductSizes = new LinkedHashMap<>();
    public ArrayList<ProductTitles> mProductTitles = new ArrayList<>();
    /**
     * One picked size per config SKU; a new pick for the same SKU replaces the old one.
     */
    public LinkedHashMap<String, ProductSizeObject> mSelectedSizes = new LinkedHashMap<>();

    public BundleProductSizeSelectionAdapter(BaseActivity activity, ZProductDetails product, boolean isBundleProduct, boolean isFromViewSizeCta) {
        this.activity = activity;
        this.mProduct = product;
        this.isBundleProduct = isBundleProduct;
        this.isFromViewSizeCta = isFromViewSizeCta;
    }

    public void setAddToCartListener(AddItemToCartCallback addToCartCallback) {
        mAddItemToCartCallback = addToCartCallback;
    }

    /**
     * Replaces all three collections by reference and redraws. The selection map given here is the
     * one the tap handler writes to.
     */
    public void updatedate(LinkedHashMap<String, LinkedHashMap<String, ArrayList<ProductSizeObject>>> productSizes, ArrayList<ProductTitles> productTitles, LinkedHashMap<String, ProductSizeObject> selectedSizes) {
        mProductSizes = productSizes;
        mProductTitles = productTitles;
        mSelectedSizes = selectedSizes;
        notifyDataSetChanged();
    }

    /** All sizes of the product of a title, size groups flattened in their order. */
    public ArrayList<ProductSizeObject> getSizes(ProductTitles title) {
        ArrayList<ProductSizeObject> sizes = new ArrayList<>();
        // A title whose SKU has no entry gets an empty list and an empty grid. For example, groups
        // {"A":[S,M],"B":[L]} flatten to [S,M,L], and grid positions index that list.
        LinkedHashMap<String, ArrayList<ProductSizeObject>> groups = mProductSizes.get(title.getCategoryConfigSku());
        if (groups != null) {
            for (ArrayList<ProductSizeObject> group : groups.values()) {
                sizes.addAll(group);
            }
        }
        return sizes;
    }

    @Override
    public int getGroupCount() {
        return mProductTitles != null ? mProductTitles.size() : 0;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Every group has exactly one child: the whole size grid of that product.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mProductTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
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
    public View getGroupView(int groupPosition, boolean isExpanded, View groupView, ViewGroup parent) {
        View ret = groupView;
        if (ret == null) {
            ret = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_size_header, parent, false);
        }
        TextView heading = ret.findViewById(R.id.size_heading);
        ImageView expand = ret.findViewById(R.id.view_expand);
        ProductTitles title = mProductTitles.get(groupPosition);
        ProductSizeObject selected = mSelectedSizes != null ? mSelectedSizes.get(title.getCategoryConfigSku()) : null;
        // With a pick, the heading reads like "Shirt : M"; without one, only the name is shown.
        heading.setText(selected != null ? title.getCategoryName() + " : " + selected.getSize() : title.getCategoryName());
        heading.setSelected(isExpanded);
        expand.setImageResource(isExpanded ? R.drawable.icon_vector_minus : R.drawable.icon_vector_default_plus);
        return ret;
    }

    @Override
    public View getRealChildView(final int groupPosition, int childPosition, boolean isLastChild, View childView, ViewGroup parent) {
        View ret = childView;
        if (ret == null) {
            ret = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_size_child_item, parent, false);
        }
        final ProductTitles title = mProductTitles.get(groupPosition);
        final ArrayList<ProductSizeObject> sizes = getSizes(title);
        CustomGridView sizesGrid = ret.findViewById(R.id.sizes_grid_view);
        sizesGrid.setNumColumns(4);
        // A new grid adapter is built on every bind, so the highlight comes from mSelectedSizes,
        // not from the earlier adapter.
        final SelectSizesAdapter adapter = new SelectSizesAdapter(parent.getContext());
        adapter.updateDate(sizes);
        ProductSizeObject selected = mSelectedSizes != null ? mSelectedSizes.get(title.getCategoryConfigSku()) : null;
        // indexOf looks up the picked size in the flattened list using equals. If it is not found,
        // the index is -1 and no cell is highlighted.
        adapter.setSelected(selected != null ? groupPosition : -1, selected != null ? sizes.indexOf(selected) : -1);
        adapter.setItemClick(true);
        sizesGrid.setAdapter(adapter);
        sizesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same flattened list that the grid shows.
                ProductSizeObject size = sizes.get(position);
                // An out-of-stock size opens the notify sheet with the product, its config SKU as
                // the tab name and the size id, and returns without selecting anything.
                if (!size.getInStock()) {
                    Bundle args = new Bundle();
                    args.putString("current_tab_name", title.getCategoryConfigSku());
                    args.putSerializable("product", mProduct);
                    args.putInt("oss_size_id", size.getSizeId());
                    ProductPageGetNotified productPageGetNotified = ProductPageGetNotified.newInstance(args);
                    productPageGetNotified.show(activity.getSupportFragmentManager(), productPageGetNotified.getTag());
                    return;
                }
                // The group and grid positions are stored on the size object itself.
                size.setParentExpandablePosition(groupPosition);
                size.setChildExpandablePosition(position);
                mSelectedSizes.put(title.getCategoryConfigSku(), size);
                adapter.setSelected(groupPosition, position);
                if (mAddItemToCartCallback != null) {
                    // Reported after every in-stock pick, together with the group position.
                    mAddItemToCartCallback.isSizeUpdated(true, true, groupPosition);
                    // With two products and only the first picked, picking the second makes this
                    // true, and addToCart fires unless the surface came from the view-size CTA.
                    if (!isFromViewSizeCta && isAllSizesSelected()) {
                        mAddItemToCartCallback.addToCart();
                    }
                }
            }
        });
        return ret;
    }

    /** True when every product of the set/bundle has a size picked. */
    public boolean isAllSizesSelected() {
        // An empty title list returns true. A null selection map returns false as soon as there is
        // any title.
        for (ProductTitles title : mProductTitles) {
            if (mSelectedSizes == null || mSelectedSizes.get(title.getCategoryConfigSku()) == null) {
                return false;
            }
        }
        return true;
    }
}
