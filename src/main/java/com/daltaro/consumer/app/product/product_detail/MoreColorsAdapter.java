/*
 * Shows a RecyclerView list of related colour variants of a product. Each row has a thumbnail and
 * the colour name, and is faded when out of stock. onCreateViewHolder builds rows whose ViewHolder
 * binds views with ButterKnife and attaches the adapter's shared click listener. onBindViewHolder
 * fills them from productList and stores the product ID as the card's tag. A tap on the card reads
 * that tag back and opens the product detail screen through the hosting BaseActivity.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.service.model.product.RelatedColorsProduct;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;

import java.util.ArrayList;

public class MoreColorsAdapter extends RecyclerView.Adapter<MoreColorsAdapter.ViewHolder> {

    public Context context;
    public ArrayList<RelatedColorsProduct> productList;
    public LayoutInflater layoutInflater;
    public int orientation = 0;

    /**
     * The context must be a BaseActivity, because the click listener casts it to one to launch the
     * detail screen.
     */
    public MoreColorsAdapter(Context context, ArrayList<RelatedColorsProduct> productList, int orientation) {
        this.context = context;
        this.orientation = orientation;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.productList = productList;
    }

    /**
     * Leaves productList null, so the list shows no rows until updateData supplies one.
     */
    public MoreColorsAdapter(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        if (productList != null)
            return productList.size();
        return 0;
    }

    /**
     * Replaces the list reference and redraws every row; passing null empties the list, since
     * getItemCount then returns zero.
     */
    public void updateData(ArrayList<RelatedColorsProduct> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RelatedColorsProduct product = productList.get(position);
        holder.mProductColorName.setText(product.getPrimaryColor());
        if (!AppUtils.isNullOrEmpty(product.getThumbnailUrl())) {
            Glide.with(holder.mProductImage.getContext())
                    .load(product.getThumbnailUrl())
                    .apply(new RequestOptions()
                            .error(R.drawable.default_load_image)
                            .placeholder(R.drawable.default_load_image)
                            .override((int) context.getResources().getDimension(R.dimen.product_img_width),
                                    (int) context.getResources().getDimension(R.dimen.product_img_height)))
                    .into(holder.mProductImage);
        } else {
            // Clearing cancels any Glide request still pending for this recycled view, so an
            // earlier product's image cannot land over the default image set next.
            Glide.with(holder.mProductImage.getContext()).clear(holder.mProductImage);
            holder.mProductImage.setImageResource(R.drawable.default_load_image);
        }
        // The click listener reads this tag back as an Integer to build the product it opens.
        holder.mParentLayout.setTag(product.getProductId());
        LogUtils.i("position " + position + " position % 2 :" + position % 2);
        // Both branches set alpha because rows are recycled; without the reset, a faded
        // out-of-stock row would stay faded when reused for an in-stock product.
        if (!product.isStockStatus()) {
            holder.relativeLayout.setAlpha(0.35f);
        } else {
            holder.relativeLayout.setAlpha(1f);
        }
    }

    @Override
    public MoreColorsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.more_colors_item, parent, false));
    }

    /**
     * Created as a field initializer, so it exists before any ViewHolder is built, and one
     * instance serves every row.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.parent_layout) {
                Bundle bundle = new Bundle();
                ZProduct product = new ZProduct();
                product.setProductId((Integer) v.getTag());
                bundle.putSerializable("product", product);
                // A tap from within ProductDetailFragment goes through
                // finishAndLaunchProductDetailActivity; from any other fragment it goes through
                // launchProductDetailActivity.
                if (((BaseActivity) context).getCurrentFragment() instanceof ProductDetailFragment) {
                    ((BaseActivity) context).finishAndLaunchProductDetailActivity(bundle);
                } else {
                    ((BaseActivity) context).launchProductDetailActivity(bundle);
                }
            }
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_image)
        public ImageView mProductImage;
        @BindView(R.id.product_name)
        public TextView mProductColorName;
        @BindView(R.id.parent_layout)
        public CardView mParentLayout;
        @BindView(R.id.rlInsideCardView)
        public RelativeLayout relativeLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // ButterKnife.bind must run first so the fields are set; the image height is then
            // fixed to the product_img_height dimension in pixels.
            mProductImage.getLayoutParams().height = itemView.getContext().getResources().
                    getDimensionPixelSize(R.dimen.product_img_height);
            mParentLayout.setOnClickListener(onClickListener);
        }
    }
}
