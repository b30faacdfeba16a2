/*
 * Shows a list of image URLs as thumbnails in a RecyclerView and reports the URL of a tapped
 * thumbnail to an OnUserItemSelection callback. Each bind stores the URL as the thumbnail view's
 * tag and asks DrawImageUtility to load it at two dimension-resource pixel sizes, with a default
 * placeholder. The holder's click handler reads that tag back, so the tag is the only link between
 * a tapped thumbnail and its URL.
 */
package com.daltaro.consumer.app.fitcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.utils.DrawImageUtility;
import com.daltaro.consumer.utils.LogUtils;

import java.util.ArrayList;

public class FitcodeTopRecommendedProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and may be null, in which case the adapter reports no items.
     */
    public ArrayList<String> imageList;
    public Context mContext;
    /**
     * May be null; taps are then ignored.
     */
    public OnUserItemSelection onUserItemSelection;

    public FitcodeTopRecommendedProductAdapter(Context mContext, ArrayList<String> imageList, OnUserItemSelection onUserItemSelection) {
        this.imageList = imageList;
        this.mContext = mContext;
        this.onUserItemSelection = onUserItemSelection;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FitcodeTopRecommendedProductAdapter.ItemViewHolder(
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.include_top_recommended_thumbnail_item_layout,
                    parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        FitcodeTopRecommendedProductAdapter.ItemViewHolder itemViewHolder = (FitcodeTopRecommendedProductAdapter.ItemViewHolder) holder;
        String imageUrl = imageList.get(position);
        // Rewritten on every bind because holders are recycled. onClick reads this tag to know
        // which URL was tapped.
        itemViewHolder.thumbnailImageview.setTag(imageUrl);
        // Clips the image to the view's outline, so the thumbnail takes the shape of its
        // background rather than a plain rectangle.
        itemViewHolder.thumbnailImageview.setClipToOutline(true);

        DrawImageUtility.drawImageResize(mContext, itemViewHolder.thumbnailImageview, imageUrl,
            mContext.getResources().getDimensionPixelSize(R.dimen.dimen_38),
            mContext.getResources().getDimensionPixelSize(R.dimen.dimen_58),
            R.drawable.default_load_image1
        );
    }

    @Override
    public int getItemCount() {
        // Logs the whole list via its toString. A null list is appended as the text "null", and
        // the null check happens only on the next line.
        LogUtils.d(new StringBuilder("Size : ").append(imageList).toString());
        return imageList == null ? 0 : imageList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.thumbnail_image)
        public AppCompatImageView thumbnailImageview;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the thumbnail image is clickable, not the whole item view.
            thumbnailImageview.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // A tap before the first bind finds no tag and is ignored, as is any tap when no
            // callback was given.
            if (onUserItemSelection != null && view.getTag() != null) {

                onUserItemSelection.userSelectedImage((String) view.getTag());
            }
        }
    }
}
