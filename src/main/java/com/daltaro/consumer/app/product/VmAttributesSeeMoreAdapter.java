/*
 * Lists product attributes as a header row, one row per attribute and a footer row.
 * getItemViewType picks the row kind from the position, and onCreateViewHolder inflates a matching
 * layout and holder. onBindViewHolder fills attribute rows and wires the footer's got_it view to
 * onClickListener. That listener asks the DismissDialog callback to close the dialog.
 */
package com.daltaro.consumer.app.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.product.listeners.DismissDialog;
import com.daltaro.consumer.service.model.product.ProductAttributes;
import com.daltaro.consumer.utils.LogUtils;

import java.util.ArrayList;

public class VmAttributesSeeMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context mContext;
    public ArrayList<ProductAttributes> mFeatureList;
    public LayoutInflater layoutInflater;
    public DismissDialog callback;

    public VmAttributesSeeMoreAdapter(Context context, DismissDialog mCallback, ArrayList<ProductAttributes> allFeatures) {
        mContext = context;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFeatureList = allFeatures;
        callback = mCallback;
        // allFeatures must be non-null, since its size is read here.
        LogUtils.d("ListLen"+allFeatures.size());
    }

    final public int TYPE_HEADER = 1;
    final public int TYPE_ITEM = 2;
    final public int TYPE_FOOTER = 3;

    @Override
    public int getItemCount() {
        // Both branches give size plus two, for the header and the footer; three attributes give 5
        // rows, and an empty list gives 2.
        if (mFeatureList.size() > 0)
            return mFeatureList.size() + 2;
        else
            return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEADER;

        // Checked after the header test; with three attributes the count is 5, so position 4 is
        // the footer and positions 1 to 3 are items.
        if(position == getItemCount() - 1)
            return TYPE_FOOTER;

        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder ivh = (ItemViewHolder) holder;
            // Position minus one skips the header, so position 1 maps to list index 0.
            ProductAttributes productAttributes = mFeatureList.get(position - 1);
            ivh.mFeatureLbl.setText(productAttributes.getAttributeKey());
            ivh.mFeatureName.setText(productAttributes.getRecommendationsTitle());

            // Only position 3, the third attribute, shows "see all". Every other item row sets it
            // to GONE, which also resets recycled holders.
            if(position == 3)
                ivh.mSeeAll.setVisibility(View.VISIBLE);
            else
                ivh.mSeeAll.setVisibility(View.GONE);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder fvh = (FooterViewHolder) holder;
            // The same listener instance is attached on every bind of the footer.
            fvh.mGotIt.setOnClickListener(onClickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the three types returned by getItemViewType reach this switch, so one case always
        // assigns the holder.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                view = layoutInflater.inflate(R.layout.header_vm_attribute_learn_more, parent, false);
                holder = new HeaderViewHolder(view);
                break;

            case TYPE_ITEM:
                view = layoutInflater.inflate(R.layout.row_vm_attribute_see_more_item_type, parent, false);
                holder = new ItemViewHolder(view);
                break;
            case TYPE_FOOTER:
                view = layoutInflater.inflate(R.layout.footer_vm_attributes_learn_more, parent, false);
                holder = new FooterViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an attribute's id changes whenever rows shift.
        return position;
    }

    /**
     * Has no bound fields; the header layout is shown as inflated.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.attribute_lbl)
        public TextView mFeatureLbl;

        @BindView(R.id.attribute_name)
        public TextView mFeatureName;

        @BindView(R.id.see_all)
        public TextView mSeeAll;
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.got_it)
        public TextView mGotIt;

        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shared by footers; only a click on got_it acts, and it does nothing when no callback was
     * supplied.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.got_it:
                    if (callback != null) {
                        callback.dismissDialog();
                    }
                    break;
            }
        }
    };
}
