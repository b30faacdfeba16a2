package com.daltaro.consumer.app.user.order.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.service.model.OrderHistory;

import java.util.ArrayList;

/**
 * One order card per OrderHistory of a My orders tab. The cards are OrderHistoryHolders, which open
 * the order detail on a tap and pass reorder taps to the callback.
 */
public class MyOrdersAdapter extends RecyclerView.Adapter<OrderHistoryHolder> {

    public Context context;
    public ArrayList<OrderHistory> orderHistories;
    public CallbackToFragment callbackToFragment;

    public MyOrdersAdapter(Context context, ArrayList<OrderHistory> orderHistories) {
        this.context = context;
        this.orderHistories = orderHistories;
    }

    public void setCallback(CallbackToFragment callbackToFragment) {
        this.callbackToFragment = callbackToFragment;
    }

    public void updateData(ArrayList<OrderHistory> orderHistories) {
        this.orderHistories = orderHistories;
        notifyDataSetChanged();
    }

    @Override
    public OrderHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_history_item, parent, false);
        return new OrderHistoryHolder(view, context, callbackToFragment);
    }

    @Override
    public void onBindViewHolder(OrderHistoryHolder holder, int position) {
        // holders made before setCallback keep the callback they were given
        holder.callbackToFragment = callbackToFragment;
        holder.setOrderHistory(orderHistories.get(position));
    }

    @Override
    public int getItemCount() {
        return orderHistories == null ? 0 : orderHistories.size();
    }
}
