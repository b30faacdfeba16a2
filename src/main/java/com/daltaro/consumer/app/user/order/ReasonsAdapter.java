/*
 * Shows RPUReason rows in a RecyclerView with at most one row marked as chosen, and forwards each
 * row click to a listener supplied by the caller. updateReasons swaps in the list and triggers a
 * full rebind. On each bind, the adapter writes the selected flag into the RPUReason from the
 * stored position, keeping the models and row visuals in agreement. A click records the row
 * position, rebinds every row, then calls the outer listener with the clicked layout, whose plain
 * tag holds that row's RPUReason.
 */
package com.daltaro.consumer.app.user.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.service.model.RPUReason;

import java.util.ArrayList;

public class ReasonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public ArrayList<RPUReason> mReasonsList;
    /**
     * -1 matches no position, so no row shows as selected before the first click. updateReasons
     * does not reset this, so after a list swap the row at the old index shows as selected.
     */
    public int seletedOptions = -1;
    public Context context;
    public View.OnClickListener onClickListener;


    public ReasonsAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        onClickListener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = inflater.inflate(R.layout.cancel_orders_reasons_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder, which reads mReasonsList without a
        // null check, is not reached before a list is set.
        if (mReasonsList == null)
            return 0;

        return mReasonsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RPUReason reason = mReasonsList.get(position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;


        // A reason whose code is 296 shows the shared R.string.others text instead of its own
        // reason text.
        if (reason.getCode() != 296) {
            viewHolder.mCancelOrderReasonText.setText(reason.getReason());
        } else
            viewHolder.mCancelOrderReasonText.setText(context.getString(R.string.others));

        // The plain tag carries the RPUReason for the outer listener, while the keyed tag carries
        // the position for the click handler below.
        viewHolder.mCancelOrderReasonLayout.setTag(reason);
        viewHolder.mCancelOrderReasonLayout.setTag(R.id.cancel_order_reason_layout, position);
        // For example, with seletedOptions 2, binding row 2 sets its reason to selected and every
        // other row's reason to not selected.
        if (seletedOptions == position) {
            reason.setSelected(true);
        } else {
            reason.setSelected(false);
        }

        viewHolder.mCancelOrderReasonText.setSelected(reason.isSelected());
        viewHolder.mCancelOrderReasonLayout.setSelected(reason.isSelected());

        if (reason.isSelected())
            viewHolder.mRound.setBackgroundResource(R.drawable.circular_white_with_grey_stroke_selected);
        else
            viewHolder.mRound.setBackgroundResource(R.drawable.shape_circle_style_item_default);


        // The listener is set again on every bind because a recycled holder may now show a
        // different position.
        viewHolder.mCancelOrderReasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletedOptions = (int) v.getTag(R.id.cancel_order_reason_layout);
                // The rebind is scheduled rather than immediate, so inside the outer listener the
                // tagged RPUReason's selected flag may still hold its old value, even though
                // seletedOptions is already updated.
                notifyDataSetChanged();
                onClickListener.onClick(v);
            }
        });

    }


    /**
     * As an inner, non-static class, each holder keeps a reference to its adapter.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.payment_option_selected_name)
        public TextView mCancelOrderReasonText;
        @BindView(R.id.cancel_order_reason_layout)
        public LinearLayout mCancelOrderReasonLayout;
        @BindView(R.id.round)
        public SVGIconTextView mRound;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields by id from this row view. A missing id fails at
            // construction.
            ButterKnife.bind(this, itemView);
        }
    }

    public void updateReasons(ArrayList<RPUReason> reasons){
        // Stores the caller's list reference, and the full rebind refreshes every visible row.
        mReasonsList  = reasons;
        notifyDataSetChanged();
    }

}
