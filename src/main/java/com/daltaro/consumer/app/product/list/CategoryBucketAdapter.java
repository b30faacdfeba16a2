/*
 * Feeds a RecyclerView with one expandable row per category bucket, plus a two-column grid of
 * toggleable cue labels inside the selected row. setData stores the shared CategoryInfusionData
 * and the selected index. Tapping a row header calls setSelectedPosition, and both paths rebind
 * every row through notifyDataSetChanged. On bind, the selected row toggles its cue grid open or
 * closed and asks the scroll listener to bring it into view, while every other row collapses. A
 * cue tap flips that cue's selected flag in place, marks the dialog data as changed and reports
 * the cue to the SelectedCueListener.
 */
package com.daltaro.consumer.app.product.list;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogDataUpdateListener;
import com.daltaro.consumer.app.product.listeners.ScrollToSelectedPosition;
import com.daltaro.consumer.app.product.listeners.SelectedCueListener;
import com.daltaro.consumer.service.model.category.CategoryInfusionData;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryBucketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ScrollToSelectedPosition mScrollToSelectedPositionListner;
    private CategoryInfusionData categoryInfusionData;
    private SelectedCueListener selectedCueListener;
    private DialogDataUpdateListener dialogDataUpdateListener;
    /**
     * Index of the row whose cue grid may open. The dialog's clear action passes -1, which matches
     * no row, so every row collapses.
     */
    private int selectedPosition = 0;

    BaseActivity baseActivity;

    public CategoryBucketAdapter(Context mContext, DialogDataUpdateListener dialogDataUpdateListener) {
        this.context = mContext;
        this.dialogDataUpdateListener =dialogDataUpdateListener;
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        baseActivity = (BaseActivity) mContext;
    }

    @NonNull
    @Override
    public BucketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.row_category_bucket_view, parent, false);
        BucketViewHolder holder = new BucketViewHolder(itemView);
        AppUtils.disableTouchTheft(itemView);

        return holder;
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData supplies data. The dialog fills the selected bucket list with
        // copies of this list, so the count matches the list that onBindViewHolder reads.
        return this.categoryInfusionData != null ? this.categoryInfusionData.getBucketsList().size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder mHolder, int position) {
        BucketViewHolder holder = (BucketViewHolder) mHolder;
        // Rows show the dialog's working copies of the buckets, so cue toggles here leave the
        // original buckets alone until Apply.
        CategoryInfusionData.Bucket bucket = this.categoryInfusionData.getSelectedBucketList().get(position);
        holder.mBucketName.setText(context.getString(R.string.format_category_shop_by, StringUtils.captilizeTheFirstCharacter(bucket.getName())));
        holder.mBucketDesc.setText(bucket.getDescription());
        // BucketViewHolder.onClick reads these position tags back to select this row when the
        // header or the name is tapped.
        holder.mParentLayout.setTag(position);
        holder.mBucketName.setTag(position);
        // When the URL is null or empty, any pending load is cancelled and the image is cleared.
        if (bucket.getImage() != null && bucket.getImage().length() > 0) {
            Glide.with(holder.mBucketImage.getContext())
                    .load(bucket.getImage())
                    .apply(new RequestOptions().placeholder(R.drawable.default_load_image1)).into(holder.mBucketImage);
        } else {
            Glide.with(holder.mBucketImage.getContext()).clear(holder.mBucketImage);
            holder.mBucketImage.setImageDrawable(null);
        }
        holder.mBucketDetailsLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        // The holder's current grid visibility decides the outcome. An open grid closes and the
        // row takes the app background; a closed grid opens and is rebuilt. For example, with
        // selectedPosition 2, the first bind of row 2 opens its grid, and tapping row 2 again
        // rebinds it with the grid visible, so it collapses.
        if (selectedPosition == position) {
            holder.mParentLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
            if (holder.mCueGridView.getVisibility() == View.VISIBLE) {
                holder.mCueGridView.setVisibility(View.GONE);
                holder.mParentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_app_background));

            } else {
                holder.mCueGridView.setVisibility(View.VISIBLE);
                holder.setData(this.categoryInfusionData, bucket.getCuesList());
            }
            // Every bind of the selected row requests a scroll. The dialog's listener also records
            // this position so that Apply can pass it on.
            if (mScrollToSelectedPositionListner != null) {
                mScrollToSelectedPositionListner.ScrollToPosition(position);

            }
        } else {
            holder.mParentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_app_background));
            holder.mCueGridView.setVisibility(View.GONE);

        }

    }

    /**
     * Replaces the data and the selection together, then rebinds all rows without any diffing.
     */
    public void setData(CategoryInfusionData categoryInfusionData, int selectedPosition) {
        this.categoryInfusionData = categoryInfusionData;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setScrollListner(ScrollToSelectedPosition scrollToSelectedPosition) {
        this.mScrollToSelectedPositionListner = scrollToSelectedPosition;

    }

    /**
     * Holds one bucket row. The header and the name share one click handler, and setData rebuilds
     * the cue grid from scratch each time the row expands.
     */
    class BucketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.bucket_name)
        TextView mBucketName;
        @BindView(R.id.bucket_desc)
        TextView mBucketDesc;
        @BindView(R.id.bucket_image)
        ImageView mBucketImage;
        @BindView(R.id.cues_grid_view)
        LinearLayout mCueGridView;
        @BindView(R.id.bucket_parent_layout)
        View mParentLayout;
        @BindView(R.id.bucket_details)
        LinearLayout mBucketDetailsLayout;
        /**
         * The inflater and the two pixel sizes are read once per holder. dim22 is the left padding
         * between cues in a row, and dim16 is the bottom margin between rows.
         */
        LayoutInflater inflater;
        int dim22;
        int dim16;

        public BucketViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dim22 = context.getResources().getDimensionPixelSize(R.dimen.dimen_22);
            dim16 = context.getResources().getDimensionPixelSize(R.dimen.dimen_16);
            this.mParentLayout.setOnClickListener(this);
            this.mBucketName.setOnClickListener(this);

        }

        @Override
        public void onClick(@NonNull View view) {
            // The tag is the adapter position set in onBindViewHolder, unboxed to int here.
            // Selecting it rebinds the whole list.
            setSelectedPosition((int) view.getTag());

        }

        public void setData(@NonNull CategoryInfusionData categoryInfusionData, ArrayList<CategoryInfusionData.Cue> cuesList) {
            // Clearing first keeps repeated expansions from stacking duplicate rows.
            this.mCueGridView.removeAllViews();
            // Lay the cues out two per row
            List<List<CategoryInfusionData.Cue>> cutdownCuesList = AppUtils.split(cuesList, 2);
            // With five cues split two per row, the first two rows get a dim16 bottom margin, and
            // the third row holds one cue plus a filler.
            for (int i = 0; i < cutdownCuesList.size(); i++) {
                List<CategoryInfusionData.Cue> cues = cutdownCuesList.get(i);
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Weight 1 on every child and on the filler shares the row width equally. The same
                // params object is reused for every child in the row.
                itemLayoutParams.weight = 1;
                for (int j = 0; j < cues.size(); j++) {
                    View child = this.inflater.inflate(R.layout.row_cue_item, layout, false);
                    TextView textView = child.findViewById(R.id.cue_name);
                    CategoryInfusionData.Cue cue = cues.get(j);
                    // The Cue object itself rides on the view tag, so the click handler toggles
                    // the exact instance held in the adapter's bucket list.
                    textView.setTag(cue);
                    textView.setSelected(cue.isSelected());
                    textView.setText(AppUtils.capitalize(cue.getName(), null));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Any cue tap marks the dialog data as changed, including a tap that
                            // deselects.
                            if (dialogDataUpdateListener != null){
                                dialogDataUpdateListener.setStatus(true);
                            }
                            CategoryInfusionData.Cue cueNameSelected = (CategoryInfusionData.Cue) view.getTag();
                            // The flag is flipped on the shared Cue first and then mirrored on the
                            // view, so the listener receives the already-updated state.
                            cueNameSelected.setSelected(!cueNameSelected.isSelected());
                            view.setSelected(cueNameSelected.isSelected());

                            // The listener must be set through setSelectedCueListener before any
                            // tap; the dialog does this in init.
                            selectedCueListener.selectedCue(cueNameSelected.getBucketName(), cueNameSelected);
                        }
                    });
                    textView.setTag(R.id.cue_name, R.id.position);
                    // The first cue in a row sits flush left, and each later one gets dim22 pixels
                    // of left padding.
                    if (j == 0) {
                        child.setPadding(0, 0, 0, 0);
                    } else {
                        child.setPadding(this.dim22, 0, 0, 0);
                    }
                    child.setLayoutParams(itemLayoutParams);
                    layout.addView(child);
                    // A lone cue in the last row gets an empty filler so it keeps half the width
                    if (i == cutdownCuesList.size() - 1 && cues.size() == 1) {
                        TextView filler = new TextView(context);
                        filler.setLayoutParams(itemLayoutParams);
                        layout.addView(filler);
                    }
                }
                // Every row except the last gets a dim16 bottom margin. The last row is added
                // without explicit layout params.
                if (i != cutdownCuesList.size() - 1) {
                    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mParams.setMargins(0, 0, 0, this.dim16);
                    layout.setLayoutParams(mParams);
                }
                this.mCueGridView.addView(layout);
            }

        }
    }

    public void setSelectedCueListener(SelectedCueListener selectedCueListener) {
        this.selectedCueListener = selectedCueListener;
    }

    /**
     * Called by row clicks, and by the dialog with -1 to collapse every row. The full rebind
     * re-runs the toggle logic on the selected row.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
