/*
 * Shows offer filter attributes as a horizontal row of selectable tabs. setData swaps in a new
 * list and redraws; onBindViewHolder labels each card in upper case, stores the attribute and its
 * position as tags for the shared click listener, and marks the card selected when the app's
 * selected offer filter map holds it, or the first card when that map is empty. Each selected bind
 * also records its position in scrollPosition, which callers read through getScrollPosition. The
 * context must be a BaseActivity, because the constructor casts it.
 */
package com.daltaro.consumer.app.product.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.service.model.Filter;
import com.daltaro.consumer.service.model.FilterArrayList;
import com.daltaro.consumer.utils.AppUtils;

import java.util.LinkedHashMap;
import java.util.Locale;

public class CategoryOffersTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setData replaces this reference with the caller's list; positions index straight into it.
     */
    public FilterArrayList<Filter.FilterAttribute> offersTabArray = new FilterArrayList<>();
    public Context context;
    /**
     * Holds the position of the last selected card that was bound, so it only reflects a selection
     * once that row has been bound.
     */
    public int scrollPosition;
    public View.OnClickListener onOfferTabClickListener;
    public LinearLayout.LayoutParams layoutParams;
    public BaseActivity baseActivity;


    public CategoryOffersTabAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.baseActivity = (BaseActivity) context;
        this.onOfferTabClickListener = onClickListener;
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getItemCount() {
        return offersTabArray.size();
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BucketViewHolder holderObject = (BucketViewHolder) holder;
        Filter.FilterAttribute filterAttribute = offersTabArray.get(position);
        holderObject.mBucketName.setText(filterAttribute.getName().toUpperCase(Locale.ENGLISH));
        // The untagged slot carries the attribute and the bucket_name-keyed slot its position, so
        // a click listener given only the view can read both.
        holderObject.mBucketView.setTag(filterAttribute);
        holderObject.mBucketView.setTag(R.id.bucket_name, position);

        boolean isSelected;
        FilterArrayList<Filter.FilterAttribute> filterAttributes;
        LinkedHashMap<String, FilterArrayList<Filter.FilterAttribute>> stringFilterArrayListMap = baseActivity.getApp().getFilterServices().getFilterData().getSelectedOfferCategoryFilterMap();
        if (stringFilterArrayListMap.size() > 0) {
            // The map is keyed by the attribute's filter name, and contains relies on
            // FilterAttribute.equals.
            filterAttributes = stringFilterArrayListMap.get(filterAttribute.getFilterName());
            isSelected = filterAttributes.contains(filterAttribute);
        } else {
            // default position in filters
            isSelected = position == 0;
        }
        // New params on every bind, because a recycled holder keeps whatever margins it last
        // received; only the first tab gets a dimen_13 left margin to inset the row.
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position == 0) {
            int padding_in_px = (int) context.getResources().getDimension(R.dimen.dimen_13);
            layoutParams.setMargins(padding_in_px, 0, 0, 0);
            holderObject.mParentLayout.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
            holderObject.mParentLayout.setLayoutParams(layoutParams);
        }
        // If several tabs are selected, the one bound last decides scrollPosition.
        if (isSelected) {
            setScrollPosition(position);
        }
        holderObject.mBucketView.setSelected(isSelected);
    }

    public void setData(FilterArrayList<Filter.FilterAttribute> offersTabArray) {
        this.offersTabArray = offersTabArray;
        notifyDataSetChanged();
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    @Override
    public BucketViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.row_products_bucket_view, viewGroup, false);
        BucketViewHolder viewHolder = new BucketViewHolder(convertView);
        AppUtils.disableTouchTheft(convertView);
        return viewHolder;
    }

    public class BucketViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bucket_card_view)
        public CardView mBucketView;

        @BindView(R.id.bucket_name)
        public TextView mBucketName;

        @BindView(R.id.parent_layout)
        public LinearLayout mParentLayout;

        public BucketViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            // Every card shares the listener passed to the adapter's constructor, which depends on
            // the tags set in onBindViewHolder.
            mBucketView.setOnClickListener(onOfferTabClickListener);
        }
    }
}
