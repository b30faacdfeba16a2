/*
 * Shows a category's buckets as RecyclerView rows with a formatted name, a description and an
 * image, and opens a bucket dialog when a row or its name is tapped. setData stores the whole
 * CategoryInfusionData and forces a full rebind. Each bound row carries its list index as a view
 * tag, which onClick reads back to tell the dialog which bucket was tapped. The values from
 * setPositionAndCategoryName and setDialogActionCompleteListener are only read on click, so set
 * them before rows can be tapped.
 */
package com.daltaro.consumer.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.product.list.CategoryBucketDialogFragment;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.category.CategoryInfusionData;
import com.daltaro.consumer.utils.AppUtils;

public class CategoryExploreBucketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public Context context ;
    public CategoryInfusionData categoryInfusionData;
    public BaseActivity baseActivity;
    /**
     * Not a row index: this is the position given to setPositionAndCategoryName, and it is only
     * reported to analytics on click.
     */
    public int position ;
    public String categoryName ;
    public DialogBaseFragment.IDialogActionCompleteListener dialogActionCompleteListener;
    public CategoryExploreBucketAdapter(Context context){
        this.context = context ;
        // The context must be a BaseActivity or this cast throws; its fragment manager is later
        // used to show the bucket dialog.
        baseActivity = (BaseActivity) context;
    }
    public CategoryInfusionData getData(){
        return this.categoryInfusionData ;
    }
    @Override
    public int getItemCount() {
        // With no data set the list is empty; once data is set, getBucketsList must not return
        // null.
        return categoryInfusionData!= null ? categoryInfusionData.getBucketsList().size() : 0 ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryExploreBucketAdapter.BucketViewHolder viewHolder = (BucketViewHolder)holder ;
        CategoryInfusionData.Bucket bucket = categoryInfusionData.getBucketsList().get(position);
        viewHolder.mBucketName.setText(context.getString(R.string.format_category_shop_by,bucket.getName()));
        viewHolder.mBucketDesc.setText(bucket.getDescription());
        // Both clickable views share one click handler, so each stores the row index and onClick
        // can read it from whichever view was tapped.
        viewHolder.mParentLayout.setTag(position);
        viewHolder.mBucketName.setTag(position);
        // A null or empty image string skips Glide. In that branch, clear cancels any load still
        // pending from the bucket this recycled holder showed before, so an old image cannot land
        // after the placeholder is set.
        if(bucket.getImage() != null && bucket.getImage().length()>0 )
            Glide.with(viewHolder.mBucketImage.getContext())
                    .load(bucket.getImage())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.default_load_image))
                    .into(viewHolder.mBucketImage);
        else {
            Glide.with(viewHolder.mBucketImage.getContext()).clear(viewHolder.mBucketImage);
            viewHolder.mBucketImage.setImageResource(R.drawable.default_load_image);
        }
    }

    @Override
    public BucketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_category_explore_bucket_view,parent,false);
        BucketViewHolder holder = new BucketViewHolder(view);
        AppUtils.disableTouchTheft(view);
        return holder;
    }

    public void setData(CategoryInfusionData categoryInfusionData){
        this.categoryInfusionData = categoryInfusionData ;
        notifyDataSetChanged();
    }

    public class BucketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.bucket_parent_layout)
        public View mParentLayout ;
        @BindView(R.id.bucket_name)
        public TextView mBucketName ;
        @BindView(R.id.bucket_desc)
        public TextView mBucketDesc ;
        @BindView(R.id.bucket_image)
        public ImageView mBucketImage;

        public BucketViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
            mParentLayout.setOnClickListener(this);
            mBucketName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // The tag is the row index stored in onBindViewHolder; unboxing a missing tag would
            // throw.
            bundle.putInt("bucket_click_position", (Integer) v.getTag());
            // The whole data set is passed, not only the tapped bucket, so the dialog gets every
            // bucket plus the index of the one tapped.
            bundle.putSerializable("all_buckets", categoryInfusionData);
            AnalyticsManager.exploreInteracted(categoryName, position, AnalyticsModel.ExplorePageWidgetType.BUCKET_COMPONENT, mBucketName.getText().toString());
            CategoryBucketDialogFragment categoryBucketDialogFragment = CategoryBucketDialogFragment.newInstance(bundle);
            // Forwards whatever listener was set on the adapter, which is null if
            // setDialogActionCompleteListener was never called.
            categoryBucketDialogFragment.setDialogActionCompleteListener(dialogActionCompleteListener);
            categoryBucketDialogFragment.show(baseActivity.getSupportFragmentManager(), categoryBucketDialogFragment.getTag());
        }
    }

    public void setPositionAndCategoryName(int position , String categoryName){
        this.position = position;
        this.categoryName = categoryName;
    }

    public void setDialogActionCompleteListener(DialogBaseFragment.IDialogActionCompleteListener dialogActionCompleteListener) {
        this.dialogActionCompleteListener = dialogActionCompleteListener;
    }
}
