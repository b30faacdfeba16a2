/*
 * Shows category buckets as a horizontal strip whose first row is a "SHOP BY →" label rather than
 * a bucket card. setData copies the caller's list and prepends that label bucket, so adapter
 * position p maps to caller index p - 1 for p ≥ 1. onBindViewHolder marks a card selected when its
 * name is a key of the app's original cue map, and a card tap opens CategoryBucketDialogFragment
 * at the matching index, passing on the dialog listener from the constructor and the scroll
 * listener from setScrollToListner. The context must be a BaseActivity.
 */
package com.daltaro.consumer.app.product.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.StringBundleHelpers;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.product.listeners.ScrollToSelectedPosition;
import com.daltaro.consumer.service.model.category.CategoryInfusionData;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;
import java.util.Map;

public class CategoryPRDBucketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row 0 is the label bucket whenever the list is non-empty; an empty input stays empty, so no
     * lone label is shown.
     */
    public ArrayList<CategoryInfusionData.Bucket> mBuckets = new ArrayList<>();
    public Context context;
    /**
     * Set by the holder's onClick to the tapped position, which still counts the label row.
     */
    public int scrollPosition;
    public DialogBaseFragment.IDialogActionCompleteListener categoryBucketListener;
    public BaseActivity baseActivity;
    public ScrollToSelectedPosition mScrollToSelectedPositionListner;


    public CategoryPRDBucketAdapter(Context context, DialogBaseFragment.IDialogActionCompleteListener listener) {
        this.context = context;
        this.baseActivity = (BaseActivity) context;
        this.categoryBucketListener = listener;
    }

    @Override
    public int getItemCount() {
        return mBuckets.size();
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BucketViewHolder holderObject = (BucketViewHolder) holder;

        CategoryInfusionData.Bucket bucket = mBuckets.get(position);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Row 0 hides the card and shows the label text, with a dimen_13 left margin as the
        // strip's inset.
        if (position == 0) {
            holderObject.mBucketView.setVisibility(View.GONE);
            holderObject.shopBy.setVisibility(View.VISIBLE);
            holderObject.shopBy.setText(bucket.getName());
            int padding_in_px = (int) context.getResources().getDimension(R.dimen.dimen_13);
            layoutParams.setMargins(padding_in_px, 0, 0, 0);
            holderObject.mParentLayout.setLayoutParams(layoutParams);
        } else {

            // Every other row resets margins and visibility, since a recycled holder keeps what
            // its previous bind set.
            layoutParams.setMargins(0, 0, 0, 0);
            holderObject.mParentLayout.setLayoutParams(layoutParams);
            holderObject.mParentLayout.setVisibility(View.VISIBLE);
            // a recycled holder from position 0 has the bucket card hidden
            holderObject.mBucketView.setVisibility(View.VISIBLE);
            holderObject.shopBy.setVisibility(View.GONE);
            holderObject.mBucketName.setText(bucket.getName());
            // onClick reads this tag; row 0 never sets one, and its card is GONE, so it takes no
            // taps.
            holderObject.mBucketView.setTag(position);

            Map<?, ?> categoryMap = baseActivity.getApp().getFilterServices().getCategoryInfusionData().getOriginalCues();

            // Matched by bucket name alone, so two buckets with the same name are both selected or
            // both not.
            boolean isSelected = categoryMap.containsKey(bucket.getName());
            holderObject.mBucketView.setSelected(isSelected);
        }
    }

    public void setData(ArrayList<CategoryInfusionData.Bucket> mBuckets) {
        // A copy: the label row goes into this adapter's list only, not into the caller's.
        this.mBuckets = mBuckets == null ? new ArrayList<>() : new ArrayList<>(mBuckets);
        if (this.mBuckets != null && this.mBuckets.size() > 0) {
            // Example: a caller passes [A, B]; the list becomes [SHOP BY →, A, B], with A at
            // position 1.
            CategoryInfusionData.Bucket bucket = new CategoryInfusionData.Bucket();
            bucket.setName("SHOP BY →");
            // The check uses Bucket.equals and stops a second label when the list already holds one.
            if (!this.mBuckets.contains(bucket)) {
                this.mBuckets.add(0, bucket);
            }
        }

        notifyDataSetChanged();
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public void setScrollToListner(ScrollToSelectedPosition listner) {
        this.mScrollToSelectedPositionListner = listner;
    }

    @Override
    public BucketViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.row_products_bucket_view, viewGroup, false);
        BucketViewHolder viewHolder = new BucketViewHolder(convertView);
        AppUtils.disableTouchTheft(convertView);
        return viewHolder;
    }

    public class BucketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.shop_by)
        public CustomTextView shopBy;

        @BindView(R.id.bucket_card_view)
        public CardView mBucketView;

        @BindView(R.id.bucket_name)
        public TextView mBucketName;

        @BindView(R.id.parent_layout)
        public LinearLayout mParentLayout;


        public BucketViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            mBucketView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Unboxes the Integer position tag set in onBindViewHolder.
            int this_position = (int) v.getTag();
            setScrollPosition(this_position);

            if (this_position != 0) {
                // Example: tapping position 2 (B above) sends bucket_click_position 1.
                Bundle args = StringBundleHelpers.createSingleBundle("user_coming_from", "Product_listing");
                // The dialog lists the buckets without the label row, so the first real bucket is 0.
                args.putInt("bucket_click_position", this_position - 1);
                CategoryBucketDialogFragment dialogFragment = CategoryBucketDialogFragment.newInstance(args);
                // Both listeners are read at tap time, so set them on the adapter before the first
                // tap; one still null then is handed to the dialog as null.
                dialogFragment.setDialogActionCompleteListener(categoryBucketListener);
                dialogFragment.setBucketScrollListener(mScrollToSelectedPositionListner);
                dialogFragment.show(baseActivity.getSupportFragmentManager(), dialogFragment.getTag());
            }
        }
    }
}
