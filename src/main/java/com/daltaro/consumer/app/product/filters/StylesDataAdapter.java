/*
 * Shows style filter attributes as cards in a two-column grid, one cell per attribute in
 * `styleArray`. Each bind sets the card's margins by grid position and fills the flip image, the
 * "name (count)" label and the check view. The check view's tags carry the attribute and its
 * position, so the click listener supplied by the owner can toggle the right model object. The
 * listener is copied into each holder when it is created, so it has to be set before the first
 * layout pass.
 */
package com.daltaro.consumer.app.product.filters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.FlipImageView;
import com.daltaro.consumer.service.model.Filter;
import com.daltaro.consumer.service.model.FilterArrayList;

public class StylesDataAdapter extends RecyclerView.Adapter<StylesDataAdapter.ViewHolder>{

    public final Context context;
    /**
     * Swapped wholesale by `updateAdapter`; `getItemCount` reads its size, so it must never be
     * null.
     */
    public FilterArrayList<Filter.FilterAttribute> styleArray;
    public View.OnClickListener onClickListener;
    public Resources mResources;


    public StylesDataAdapter(Context context, FilterArrayList<Filter.FilterAttribute> styleArray) {
        this.context = context;
        this.styleArray = styleArray;
        mResources = context.getResources();
    }

    @Override
    public int getItemCount() {
        return styleArray.size();
    }

    /**
     * Holders copy this listener in their constructor, so a later call reaches only holders
     * created afterwards.
     */
    public void setOnStyleItemSelectedListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void updateAdapter(FilterArrayList<Filter.FilterAttribute> styleArray)
    {
        this.styleArray = styleArray;
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so its constructor can read the adapter's current
     * `onClickListener`.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_select_style)
        public TextView checkedView;
        @BindView(R.id.view_style_name)
        public TextView mStyleName;
        @BindView(R.id.style_flip_iv)
        public FlipImageView mFlipImageView;
        public CardView layout;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            // The inflated row's root must be a `CardView`; `onBindViewHolder` also casts its
            // layout params to the grid's type.
            layout = (CardView) view;
            checkedView.setOnClickListener(onClickListener);
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.layout.getLayoutParams();
        int extendedMarginValue = mResources.getDimensionPixelOffset(R.dimen.dimen_8);
        int normalMarginValue = mResources.getDimensionPixelOffset(R.dimen.dimen_4);
        int bottomMarginValue = mResources.getDimensionPixelOffset(R.dimen.dimen_6);

        // Even positions are treated as the left column and odd ones as the right, which assumes a
        // span count of 2. The outer edge gets `dimen_8` and the inner edge `dimen_4`, so two
        // neighbouring cells leave a gap of twice `dimen_4`. Only positions 0 and 1, the first
        // row, get a top margin. For example, position 3 gives left `dimen_4`, top 0, right
        // `dimen_8`, bottom `dimen_6`.
        if (position % 2 == 0) {
            if (position == 0)
                params.setMargins(extendedMarginValue, extendedMarginValue,normalMarginValue , bottomMarginValue);
            else
                params.setMargins(extendedMarginValue, 0, normalMarginValue, bottomMarginValue);
        } else {
            if (position == 1)
                params.setMargins(normalMarginValue, extendedMarginValue , extendedMarginValue, bottomMarginValue );
            else
                params.setMargins(normalMarginValue, 0, extendedMarginValue, bottomMarginValue);
        }

        holder.layout.setLayoutParams(params);

        final Filter.FilterAttribute filterAttribute = styleArray.get(position);

        holder.mFlipImageView.setImageDisplay(filterAttribute.getImage());

        holder.mFlipImageView.setDescription(filterAttribute.getDescription());

        // The count is converted to a string before it is passed to the `style_format` resource.
        String text = mResources.getString(R.string.style_format,filterAttribute.getName(),String.valueOf(filterAttribute.getCount()));

        holder.mStyleName.setText(text);
        // The flip view is tagged with its position, and the face is chosen by position on every
        // bind. Without this, a recycled holder would keep the face it showed for its previous
        // item.
        holder.mFlipImageView.setTag(position);

        if(holder.mFlipImageView.isBackViewShowing(position))
            holder.mFlipImageView.showBackView();
        else
            holder.mFlipImageView.showFrontView();

        // The click listener reads the attribute from the plain tag; the position is stored
        // separately under the `R.id.position` key.
        holder.checkedView.setTag(filterAttribute);
        holder.checkedView.setTag(R.id.position, position);
        // The selection is restored from the model on every bind because holders are reused across
        // positions.
        holder.checkedView.setSelected(filterAttribute.isSelected());
    }



    @Override
    public StylesDataAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed without attaching, so the root gets layout params built for the
        // `RecyclerView`; the `RecyclerView` attaches the holder itself later.
        View photoView = LayoutInflater.from(context).inflate(R.layout.row_style_item, viewGroup, false);

        return new StylesDataAdapter.ViewHolder(photoView);
    }
}
