/*
 * Shows a product's features in a RecyclerView, where each entry becomes either a section header
 * or a feature row. Entries live in a list of Object that getItemViewType and onBindViewHolder
 * cast to ProductDetailObject. An entry with a feature section becomes a header and every other
 * entry an item row, and onCreateViewHolder inflates the matching layout for each type. Data comes
 * from the first constructor or from updateData, which swaps the list and redraws every row. Each
 * holder finds its views through ButterKnife in its constructor.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.model.product.ProductDetailObject;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;

import java.util.ArrayList;

public class ProductFeatureDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    public LayoutInflater layoutInflater;
    /**
     * Every element must be a ProductDetailObject despite the Object element type, or typing and
     * binding fail with ClassCastException. The list is null after the single-argument constructor
     * until updateData runs.
     */
    public ArrayList<Object> mFeatureList;
    public final int TYPE_ITEM = 2, TYPE_SEPERATOR = 1, TYPE_HEADER = 0;
    public boolean showSeperator = false;

    public ProductFeatureDetailAdapter(Context context, ArrayList<Object> featureList) {
        mContext = context;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFeatureList = featureList;
    }

    /**
     * Leaves mFeatureList null. getItemCount then reports 0, so no row is typed or bound until
     * updateData supplies a list.
     */
    public ProductFeatureDetailAdapter(Context context) {
        mContext = context;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void showSeperator(boolean showSeperator) {
        this.showSeperator=showSeperator;
    }

    /**
     * Keeps the caller's list reference itself. Later edits the caller makes to that list appear
     * only on the next bind or notify. notifyDataSetChanged redraws every row.
     */
    public void updateData(ArrayList<Object> featureList){
        mFeatureList=featureList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give a count of 0.
        if (mFeatureList != null && mFeatureList.size() > 0)
            return mFeatureList.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks only for positions below getItemCount, so by the time this runs the
        // list is non-null and non-empty.
        LogUtils.d("postion Length" + position + " " + mFeatureList.size());

        ProductDetailObject productDetailObject=null;
        // An out-of-range position leaves productDetailObject null, which falls through to
        // TYPE_ITEM.
        if(position<mFeatureList.size()){
            productDetailObject=(ProductDetailObject)mFeatureList.get(position);
        }
        // Example: an entry whose feature section AppUtils.isNullOrEmpty rejects as empty, such as
        // "Display", gives TYPE_HEADER (0). An entry whose section it reports as null or empty
        // gives TYPE_ITEM (2).
        return productDetailObject !=null && !AppUtils.isNullOrEmpty(productDetailObject.getFeatureSection())?TYPE_HEADER:TYPE_ITEM;

    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an entry's id changes whenever entries ahead of it are
        // added or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LogUtils.d("postion Length onBindViewHolder");
        // The holder's view type is the one onCreateViewHolder created it for, so each cast below
        // matches the holder class built for that type.
        switch (viewHolder.getItemViewType()) {
            case TYPE_ITEM:
                ItemViewHolder itemViewHolder=(ItemViewHolder)viewHolder;
                ProductDetailObject productDetailObject=(ProductDetailObject) mFeatureList.get(position);
                itemViewHolder.mfeatureName.setText(productDetailObject.getFeatureText());
                // Both separators follow isShowSeperator in the same way, as the two expressions
                // are equivalent: visible when it is true, gone when it is false.
                itemViewHolder.mViewseperator.setVisibility(productDetailObject.isShowSeperator() ? View.VISIBLE : View.GONE);
                itemViewHolder.mPinkSepartor.setVisibility(!productDetailObject.isShowSeperator() ? View.GONE : View.VISIBLE);
                break;
            case TYPE_SEPERATOR:
                // Separator rows get no data bound.
                break;
            case TYPE_HEADER:
                ProductDetailObject detailObject = (ProductDetailObject)mFeatureList.get(position);
                HeaderViewHolder headerViewHolder = (HeaderViewHolder)viewHolder;
                // Passes the feature section as both of the first two arguments, along with the
                // semibold font name from resources. The size, gravity and padding below are set
                // again on every bind, so a recycled header always gets the same 12sp,
                // start-aligned style with dimen_15 above and below.
                headerViewHolder.mTitleOne.setSpannableStringTitle(detailObject.getFeatureSection(), detailObject.getFeatureSection(), mContext.getResources().getString(R.string.font_raleway_semibold));
                headerViewHolder.mTitleOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                headerViewHolder.mTitleOne.setGravity(Gravity.START);
                headerViewHolder.mTitleOne.setPadding(0, mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_15), 0, mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_15));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LogUtils.d("postion Length onCreateViewHolder");
        View mItemView;
        switch (viewType) {
            case TYPE_ITEM:
                // Each layout is inflated with attachToRoot false, because RecyclerView attaches
                // the row view itself.
                mItemView=layoutInflater.inflate(R.layout.row_product_feature_item, viewGroup, false);
                return new ItemViewHolder(mItemView);
            case TYPE_SEPERATOR:
                mItemView=layoutInflater.inflate(R.layout.row_product_feature_seperator_item, viewGroup, false);
                return new SeperatorViewHolder(mItemView);
            case TYPE_HEADER:
                mItemView=layoutInflater.inflate(R.layout.row_reviews_header, viewGroup, false);
                return new HeaderViewHolder(mItemView);
        }
        return null;
    }

    /**
     * Holder for feature rows. The field names must match the ids the generated ItemViewHolder
     * binding looks up.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.feature_name)
        public TextView mfeatureName;
        @BindView(R.id.view_seperator)
        public View mViewseperator;
        @BindView(R.id.view_seperator_pink)
        public View mPinkSepartor;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class SeperatorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.feature_name)
        public TextView mfeatureName;


        public SeperatorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_one)
        public CustomTextView mTitleOne;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Clears the padding on the header's root view. The title's own vertical padding is
            // applied in onBindViewHolder instead.
            itemView.setPadding(0, 0, 0, 0);
        }
    }
}
