package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

import java.util.ArrayList;

/**
 * Shows one text tag per string in mDataList.
 */
public class InfluencerTagTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<String> mDataList;

    /**
     * @param context   context used to inflate the item views
     * @param mDataList list of tag texts to show
     */
    public InfluencerTagTextAdapter(Context context, ArrayList<String> mDataList) {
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

    public class InfluencerTagTextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_influencer_tag)
        public CustomTextView textTag;


        public InfluencerTagTextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * @param holder   instance of @ViewHolder class
     * @param position the position of the current holder
     *                 The tag text at this position is set on the textview
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only InfluencerTagTextViewHolder is bound. Other holder types are left untouched.
        if (holder instanceof InfluencerTagTextViewHolder) {
            InfluencerTagTextViewHolder textViewHolder = (InfluencerTagTextViewHolder) holder;
            textViewHolder.textTag.setText(mDataList.get(position));
        }
    }

    /**
     * @param parent   current parent
     * @param viewType int represents the type of view
     * @return @InfluencerTagTextViewHolder object
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_influencer_tag_text, parent, false);
        return new InfluencerTagTextViewHolder(mView);
    }


}
