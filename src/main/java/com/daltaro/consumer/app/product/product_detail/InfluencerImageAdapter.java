package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;

import java.util.ArrayList;

/**
 * Shows one image per URL in mDataList, loaded with Glide.
 */
public class InfluencerImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<String> mDataList;

    /**
     * @param context   context used to inflate the item views
     * @param mDataList list of image urls to show
     */
    public InfluencerImageAdapter(Context context, ArrayList<String> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    /**
     * @return int represent the number of entries in the arraylist
     */
    @Override
    public int getItemCount() {
        // mDataList must not be null. The adapter keeps the caller's list, so changes to it need a
        // notify call.
        return mDataList.size();
    }

    public class InfluencerImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        public ImageView image;


        public InfluencerImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * @param holder   instance of @ViewHolder class
     * @param position the position of the current holder
     *                 The image url at this position is loaded into the imageview
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only InfluencerImageViewHolder is bound. The default image shows while loading and also
        // when the load fails.
        if (holder instanceof InfluencerImageViewHolder) {
            InfluencerImageViewHolder imageHolder = (InfluencerImageViewHolder) holder;
            Glide.with(imageHolder.image.getContext())
                    .load(mDataList.get(position)).apply(
                    new RequestOptions().
                            error(R.drawable.default_load_image).
                            placeholder(R.drawable.default_load_image)
            ).into(
                    imageHolder.image);

        }
    }

    /**
     * @param parent   current parent
     * @param viewType int represents the type of view
     * @return @InfluencerImageViewHolder object
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_image_only_card, parent, false);
        return new InfluencerImageViewHolder(mView);
    }


}
