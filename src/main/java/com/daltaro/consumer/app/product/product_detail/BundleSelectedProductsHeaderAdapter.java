/*
 * Renders one header cell per product title. updateData swaps in the title list and the size map
 * by reference and redraws all cells. Each bind loads the title's image with Glide and looks up
 * the picked size under the config SKU. The adapter does not watch the map, so a new pick shows
 * only after updateData or a notify call rebinds the cells.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.service.model.product.ProductSizeObject;
import com.daltaro.consumer.service.model.product.ProductTitles;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Header strip of the set/bundle size surface: one cell per product of the set or bundle with its
 * picture and the size picked for it so far (looked up by config SKU), or "SELECT SIZE".
 */
public class BundleSelectedProductsHeaderAdapter extends RecyclerView.Adapter<BundleSelectedProductsHeaderAdapter.ViewHolder> {

    public Context context;
    public ArrayList<ProductTitles> productTitles = new ArrayList<>();
    /**
     * Keyed by config SKU. A null map is treated as no picks.
     */
    public LinkedHashMap<String, ProductSizeObject> selectedSizes = new LinkedHashMap<>();

    public BundleSelectedProductsHeaderAdapter(Context context) {
        this.context = context;
    }

    public void updateData(ArrayList<ProductTitles> productTitles, LinkedHashMap<String, ProductSizeObject> selectedSizes) {
        this.productTitles = productTitles;
        this.selectedSizes = selectedSizes;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bundle_selected_product_header_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductTitles title = productTitles.get(position);
        Glide.with(holder.mImage.getContext())
                .load(title.getProductImageUrl())
                .apply(new RequestOptions().placeholder(R.drawable.default_load_image).error(R.drawable.default_load_image))
                .into(holder.mImage);
        // A missing entry or a null map shows the select-size text.
        ProductSizeObject size = selectedSizes != null ? selectedSizes.get(title.getCategoryConfigSku()) : null;
        holder.mSize.setText(size != null ? size.getSize() : context.getString(R.string.select_size));
        // Cells that have a size are marked selected, so their state-dependent styling differs
        // from unpicked ones.
        holder.mSize.setSelected(size != null);
    }

    @Override
    public int getItemCount() {
        // A null title list gives zero cells.
        return productTitles != null ? productTitles.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImage;
        public TextView mSize;

        public ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.selected_product_image);
            mSize = itemView.findViewById(R.id.selected_product_size);
        }
    }
}
