/*
 * Shows the child products of a bundle as list rows, each with a name, rating, prices, the first
 * product image and a plus sign before the next row. updateData swaps in a new list and redraws
 * it. Binding stores each product id on its row's image, and a tap on that image reads the id back
 * and opens the product detail screen through the hosting BaseActivity.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;

import java.util.ArrayList;

public class ProductBundleDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public ArrayList<ZProductDetails> mChildProductsList = null;

    /**
     * Tag key for the product id on the image view. It equals the image's own id, which is what
     * lets onClick read the tag with view.getId().
     */
    public final int KEY = R.id.b_imageView;

    public ProductBundleDetailAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // Zero until updateData supplies a list.
        return (mChildProductsList == null) ? 0 : mChildProductsList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductBundleDetailListViewHolder productBundleDetailListViewHolder = (ProductBundleDetailListViewHolder) holder;
        // Each entry is a ZProductDetails and is read here through its ZProduct type.
        ZProduct childProduct = mChildProductsList.get(position);
        productBundleDetailListViewHolder.mbundleProductName.setText(childProduct.getName());
        productBundleDetailListViewHolder.mbundleReview.setRating((float) childProduct.getRating());
        productBundleDetailListViewHolder.mProductPrice.setText(context.getResources().getString(R.string.rs_symbole, String.valueOf(childProduct.getMrp())));
        // A non-zero special price is shown and the MRP is struck through. A zero special price
        // puts the MRP in the special-price slot and hides the MRP view. For example, MRP 999 with
        // special price 799 shows 799 beside a struck-out 999, while special price 0 shows only
        // 999.
        if (childProduct.getSpecialPrice() != 0) {
            productBundleDetailListViewHolder.mbundleSpecialPrice.setText(context.getResources().getString(R.string.rs_symbole, String.valueOf(childProduct.getSpecialPrice())));
            productBundleDetailListViewHolder.mProductPrice.setPaintFlags(productBundleDetailListViewHolder.mProductPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            productBundleDetailListViewHolder.mProductPrice.setVisibility(View.VISIBLE);
        } else {
            productBundleDetailListViewHolder.mbundleSpecialPrice.setText(context.getResources().getString(R.string.rs_symbole, String.valueOf(childProduct.getMrp())));
            productBundleDetailListViewHolder.mProductPrice.setVisibility(View.GONE);
        }

        // Uses the first product shot. The image is cleared when the list is empty.
        if (childProduct.getProductShotImages().size() > 0)
            Glide.with(context).load(childProduct.getProductShotImages().get(0)).into(productBundleDetailListViewHolder.mbundlePImage);
        else
            Glide.with(context).clear(productBundleDetailListViewHolder.mbundlePImage);

        // Plus signs sit between items: with three children, rows 0 and 1 show one and row 2 does
        // not.
        if (position == (mChildProductsList.size() - 1))
            productBundleDetailListViewHolder.plusSymbol.setVisibility(View.GONE);
        else
            productBundleDetailListViewHolder.plusSymbol.setVisibility(View.VISIBLE);

        productBundleDetailListViewHolder.mbundlePImage.setTag(KEY, childProduct.getProductId());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so it gets layout params, but not attached, because
        // RecyclerView adds the row itself.
        View sView = inflater.inflate(R.layout.product_bundle_detail_list, parent, false);
        return new ProductBundleDetailListViewHolder(sView);
    }

    public class ProductBundleDetailListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.b_imageView)
        public ImageView mbundlePImage;
        @BindView(R.id.review_star)
        public RatingBar mbundleReview;
        @BindView(R.id.product_name)
        public TextView mbundleProductName;
        @BindView(R.id.product_price)
        public TextView mProductPrice;
        @BindView(R.id.special_price)
        public TextView mbundleSpecialPrice;
        @BindView(R.id.plus_symbol_button)
        public SVGIconTextView plusSymbol;

        public ProductBundleDetailListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the image opens the product; the rest of the row has no click handling here.
            mbundlePImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view != null) {
                // This lookup works only because the clicked view is the image, whose id is the
                // KEY used when binding. The launched screen gets a bare ZProduct that carries
                // only the id, under the key "product". The context must be a BaseActivity.
                Integer tag = (Integer) view.getTag(view.getId());
                Bundle bundle = new Bundle();
                ZProduct product = new ZProduct();
                product.setProductId(tag);
                bundle.putSerializable("product", product);
                ((BaseActivity) context).launchProductDetailActivity(bundle);
            }
        }
    }

    public void updateData(ArrayList<ZProductDetails> childProductsList) {
        // Replaces the list by reference and redraws every row.
        mChildProductsList = childProductsList;
        notifyDataSetChanged();
    }
}
