/*
 * Shows gifting occasions as a list of selectable text items and reports the chosen one to an
 * outside click listener. Selection lives in two places: selectedPosition, set when an item is
 * tapped, and each occasion's default-active flag, which binding rewrites to match it. A tap
 * stores the occasion's own item position and redraws every row. During that redraw the matching
 * row passes its text view, tagged with the occasion, to the outside listener.
 */
package com.daltaro.consumer.app.gifting;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.model.gifting.GiftingOccasions;

import java.util.ArrayList;

public class OccasionsGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public final int VIEW_ITEM = 1;
    public LayoutInflater inflater;
    public ArrayList<GiftingOccasions> giftingOccasionsArrayList;
    public Context mContext;
    public Resources mResources;
    public View.OnClickListener onClickListener;
    /**
     * -1 means nothing has been tapped yet, so the occasion flagged default-active decides the
     * selection. It is compared with adapter positions, so a tap selects the right row only when
     * getItemPosition equals the occasion's index in the list.
     */
    public int selectedPosition=-1;

    public OccasionsGridAdapter(Context context, ArrayList<GiftingOccasions> giftingOccasionsArrayList, View.OnClickListener onClickListener) {
        this.giftingOccasionsArrayList = giftingOccasionsArrayList;
        mContext = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty grid.
        if(giftingOccasionsArrayList==null)
            return 0;
        return giftingOccasionsArrayList.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_ITEM:
                OccasionsHolder occasionsHolder = (OccasionsHolder) holder;
                final GiftingOccasions occasions = giftingOccasionsArrayList.get(position);
                occasionsHolder.occassionsTv.setText(occasions.getOccasionTitle());
                // The tag carries the occasion to the holder's click handler and to the outside
                // listener.
                occasionsHolder.occassionsTv.setTag(occasions);
                // Example: tapping the occasion at index 2 sets selectedPosition to 2; on redraw
                // row 2 is flagged active and fires the listener, and every other row falls to the
                // last branch and has its flag cleared.
                if(selectedPosition==position) {
                    occasions.setDefaultActive(true);
                    if (onClickListener != null) {
                        // The listener fires each time the selected row is bound, not only on the
                        // tap itself.
                        onClickListener.onClick(occasionsHolder.occassionsTv);
                    }
                }else if(selectedPosition==-1&&occasions.getDefaultActive()){
                    if (onClickListener != null) {
                        onClickListener.onClick(occasionsHolder.occassionsTv);
                    }
                }else{
                    occasions.setDefaultActive(false);
                }
                occasionsHolder.occassionsTv.setSelected(occasions.getDefaultActive());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_ITEM:
                View menuItem = inflater.inflate(R.layout.include_gifting_item, parent, false);
                viewHolder = new OccasionsHolder(menuItem);
                break;
        }
        return viewHolder;
    }


    @Override
    public int getItemViewType(int position) {
        // Every row uses the one item layout.
        return VIEW_ITEM;
    }

    public class OccasionsHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.occasion_tv)
        public CustomTextView occassionsTv;

        public OccasionsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            occassionsTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.occasion_tv:
                    if(v.getTag()!=null){
                        GiftingOccasions occasions = (GiftingOccasions)v.getTag();
                        occasions.setDefaultActive(true);
                        selectedPosition = occasions.getItemPosition();
                        notifyDataSetChanged();
                    }

                    break;
            }
        }
    }
}
