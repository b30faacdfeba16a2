/*
 * Shows reviewed products as pages of a ViewPager, building each page with a RecyclerView-style
 * view holder. instantiateItem inflates a review item, binds the product at that position,
 * attaches it to the pager and returns the page view itself as the page key. isViewFromObject
 * matches pages by identity, and destroyItem removes that same view. The list given to the
 * constructor is kept by reference and read on every getCount and bind.
 */
package com.daltaro.consumer.app.user.order.success;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.service.model.product.ReviewProduct;

import java.util.ArrayList;

public class OrderSuccessReviewsAdapter extends PagerAdapter {
    public ArrayList<ReviewProduct> mReviewedItems;
    public LayoutInflater layoutInflater;
    public Context context;

    public OrderSuccessReviewsAdapter(Context context, ArrayList<ReviewProduct> reviewProductArrayList) {
        this.context = context;
        mReviewedItems = reviewProductArrayList;
        // The inflater is fetched once here and reused for every page.
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the inflated root, so this cast requires the root
        // of the review item layout to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return mReviewedItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder viewHolder = onCreateViewHolder(container, position);
        View view = viewHolder.itemView;
        // Binding happens before addView, so the text is filled in by the time the pager shows the
        // page. The image arrives later from Glide.
        onBindViewHolder(viewHolder, position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        ReviewProduct reviewProduct = mReviewedItems.get(position);
        holder.reviewBy.setText(reviewProduct.getReviewPostedBy());
        Glide.with(holder.itemImage.getContext())
                .load(reviewProduct.getImage())
                .apply(new RequestOptions()
                        .override((int) context.getResources().getDimension(R.dimen.dimen_60),
                                (int) context.getResources().getDimension(R.dimen.dimen_60))
                        .error(R.drawable.default_load_image)
                        .placeholder(R.drawable.default_load_image))
                .into(holder.itemImage);
        holder.itemReview.setText(reviewProduct.getReviewText());
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // attachToRoot is false, so the parent only supplies layout params; instantiateItem adds
        // the view itself.
        View itemView = layoutInflater.inflate(R.layout.order_success_review_item, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.review_by)
        public TextView reviewBy;
        @BindView(R.id.review_item_image)
        public ImageView itemImage;
        @BindView(R.id.review_detail)
        public TextView itemReview;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView through the ViewHolder binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
